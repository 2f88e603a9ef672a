/*
 * Each test reaches its screens afresh through showList and select, so none depends on where
 * another left the display; the splash is passed once for the class. assertReading is the shared
 * check: it waits for the list's selection and the reading screen together, then compares the page
 * text with the same entry of midlet.contents.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** Behind the licence check, entered with showList(): the list, the reading screen and the jump form. */
public class NamesTest extends MidletHost
{
    @BeforeClass
    public static void toMenu() throws Exception
    {
        passSplash();
    }

    private static ItemList showList() throws Exception
    {
        midlet.showList();
        return waitFor(ItemList.class);
    }

    /** Waits for the reading screen to show the name at index, and checks its page. */
    private static ReadingScreen assertReading(int index) throws Exception
    {
        // Both conditions are needed: a reading screen left from the previous name would pass the
        // type check alone.
        waitUntil(() -> midlet.items.getSelectedIndex() == index && current() instanceof ReadingScreen);
        ReadingScreen page = (ReadingScreen) current();
        String[] fields = ((String) midlet.contents.elementAt(index)).split("\\|");
        String text = pageText(page);
        // pageText joins rows with single spaces, so a wrapped field still matches whole; for
        // index 4 the text must begin "5. " and the name.
        assertTrue(text, text.startsWith((index + 1) + ". " + fields[0] + " "));
        assertTrue(text, text.contains(" Bacaan: " + fields[0] + " "));
        assertTrue(text, text.contains(" Artinya: " + fields[1] + " "));
        assertTrue(text, text.contains(" Keutamaan: " + fields[2] + " "));
        return page;
    }

    @Test
    public void listOfNinetyNineOpensTheChosenNameWithItsImageRowAndSound() throws Throwable
    {
        ItemList list = showList();
        assertEquals(99, list.size());
        assertEquals("1. Ar-Rahman", list.getString(0));

        String printed = printedWhile(() ->
        {
            select(4);
            assertReading(4);
        });
        // The audio device prints the level it starts at, which ties the sound to the saved
        // volume.
        assertTrue(printed, printed.contains("audio/amr at level " + midlet.settings.volume));

        NodeList imageRow = (NodeList) ((ReadingScreen) current()).rows.elementAt(2);
        // The test expects the third row's image to be one 99th of the height of the names image;
        // a 1980-pixel image gives 20-pixel ones.
        assertEquals(AsmaulHusnaMIDlet.loadImage("names").getHeight() / 99, imageRow.itemAt(0).image.getHeight());
    }

    @Test
    public void nextAndPreviousStepThroughTheNamesAndStopAtTheEnds() throws Exception
    {
        showList();
        select(10);
        ReadingScreen page = assertReading(10);
        command("Berikutnya");
        assertReading(11);
        // LEFT and RIGHT must step between names as the Sebelumnya and Berikutnya commands do.
        press(page.getKeyCode(Canvas.LEFT));
        assertReading(10);
        press(page.getKeyCode(Canvas.RIGHT));
        assertReading(11);
        command("Sebelumnya");
        assertReading(10);

        showList();
        select(98);
        assertReading(98);
        command("Berikutnya");
        // At the last name Berikutnya must do nothing; the pause gives a wrong move time to show
        // before the check.
        Thread.sleep(200);
        assertReading(98);
        showList();
        select(0);
        assertReading(0);
        command("Sebelumnya");
        Thread.sleep(200);
        assertReading(0);
    }

    @Test
    public void closeAndFireReturnToTheList() throws Exception
    {
        showList();
        select(3);
        ReadingScreen page = assertReading(3);
        command("Tutup");
        waitFor(ItemList.class);

        select(3);
        assertReading(3);
        // FIRE on the reading screen must close it as Tutup does.
        press(page.getKeyCode(Canvas.FIRE));
        waitFor(ItemList.class);
    }

    @Test
    public void jumpSelectsANumberInRangeAndRefusesOthers() throws Exception
    {
        showList();
        command("Pindah ke...");
        waitFor(JumpForm.class);
        enter("42");
        // Numbers are typed from 1, so 42 selects index 41.
        assertEquals(41, waitFor(ItemList.class).getSelectedIndex());

        // An empty entry and a number past 99 each give the same alert.
        String[] refused = { "", "100" };
        for (int i = 0; i < refused.length; i++)
        {
            midlet.showJump();
            waitFor(JumpForm.class);
            enter(refused[i]);
            assertEquals("Masukkan Nomor (1-99)", waitFor(Alert.class).getString());
        }

        midlet.showJump();
        waitFor(JumpForm.class);
        // Cancel returns to the list, whose Menu Utama command leads to the main menu.
        command("Cancel");
        waitFor(ItemList.class);
        command("Menu Utama");
        waitFor(MainMenu.class);
    }
}

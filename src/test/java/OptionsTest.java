/*
 * Both tests run in one suite and share its record store, and JUnit does not fix their order here;
 * backLeavesTheSettingsAsTheyWere reads what is stored before it starts, so it holds whether or
 * not the other test saved first. showOptions sets the form's controls directly, and readFirstName
 * opens the first name to collect its text colours and the printed output.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Gauge;

import org.junit.BeforeClass;
import org.junit.Test;

/** The options screen, the settings it saves in the record store, and what they change. */
public class OptionsTest extends MidletHost
{
    @BeforeClass
    public static void toMenu() throws Exception
    {
        passSplash();
    }

    private static InfoScreen showOptions(int sound, int volume, int color) throws Exception
    {
        showMenu();
        // Entry 1 of the main menu opens the options.
        select(1);
        InfoScreen options = waitFor(InfoScreen.class);
        ((ChoiceGroup) options.get(0)).setSelectedIndex(sound, true);
        ((Gauge) options.get(1)).setValue(volume);
        ((ChoiceGroup) options.get(2)).setSelectedIndex(color, true);
        return options;
    }

    /** The colours of the text on the name at index 0, and what the phone printed while it opened. */
    private static Set<Integer> readFirstName(StringBuilder printed) throws Throwable
    {
        printed.append(printedWhile(() ->
        {
            midlet.showList();
            waitFor(ItemList.class);
            select(0);
            waitFor(ReadingScreen.class);
        }));
        Set<Integer> colors = new HashSet<Integer>();
        ReadingScreen page = (ReadingScreen) current();
        for (int r = 0; r < page.rows.size(); r++)
        {
            NodeList row = (NodeList) page.rows.elementAt(r);
            for (int i = 0; i < row.items.size(); i++)
            {
                // Images carry no text colour and are skipped.
                if (row.itemAt(i).image == null)
                {
                    colors.add(row.itemAt(i).color);
                }
            }
        }
        // Closing returns to the list, ready for the next call.
        command("Tutup");
        return colors;
    }

    @Test
    public void savedOptionsAreReadBackAndChangeSoundAndColours() throws Throwable
    {
        StringBuilder printed = new StringBuilder();
        // Coloured mode uses two text colours, and sound on prints a start line.
        assertEquals(new HashSet<Integer>(Arrays.asList(0xFF8000, 0x008000)), readFirstName(printed));
        assertTrue(printed.toString().contains("audio stand-in"));

        // Sound off, volume 30, black text.
        showOptions(1, 30, 1);
        command("OK");
        waitFor(MainMenu.class);

        // A new SettingsStore shows what was written to the record store rather than the midlet's
        // own copy.
        SettingsStore stored = new SettingsStore();
        assertFalse(stored.soundOn);
        assertEquals(30, stored.volume);
        assertEquals(1, stored.colorMode);
        // Saving the options must keep the serial number and price code.
        assertEquals(midlet.settings.serialNumber, stored.serialNumber);
        assertEquals(midlet.settings.priceCode, stored.priceCode);

        printed.setLength(0);
        // Black mode leaves 0 as the only text colour, and no sound starts.
        assertEquals(new HashSet<Integer>(Arrays.asList(0)), readFirstName(printed));
        assertFalse(printed.toString(), printed.toString().contains("audio stand-in"));

        showMenu();
        select(0);
        // Entry 0 of the menu leads to the payment page, whose first piece must be black as well.
        assertEquals(0, ((NodeList) waitFor(PaymentForm.class).rows.elementAt(0)).itemAt(0).color);
    }

    @Test
    public void backLeavesTheSettingsAsTheyWere() throws Exception
    {
        SettingsStore before = new SettingsStore();
        // Every control is set away from what is stored, so saving would change all three.
        showOptions(before.soundOn ? 1 : 0, before.volume + 5, 1 - before.colorMode);
        command("Kembali");
        waitFor(MainMenu.class);

        SettingsStore after = new SettingsStore();
        assertEquals(before.soundOn, after.soundOn);
        assertEquals(before.volume, after.volume);
        assertEquals(before.colorMode, after.colorMode);
        // The midlet's copy in memory must be unchanged too.
        assertEquals(before.volume, midlet.settings.volume);
    }
}

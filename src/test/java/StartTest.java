/*
 * Method names set the order: NAME_ASCENDING compares characters, and "K" sorts before "b", so
 * test1Key runs before test1b, which needs no screen state. test1 must run first, while the splash
 * still shows, and test4 last, because it ends the MIDlet the other tests drive.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The start, the drawing of images and page titles, the main menu and its alerts, and Exit, in that order in one running suite. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest extends MidletHost
{
    @Test
    public void test1KeyAfterWaitMessageOpensMainMenu() throws Exception
    {
        SplashScreen splash = waitFor(SplashScreen.class);
        press(splash.getKeyCode(Canvas.FIRE));
        Thread.sleep(300);
        // The pause lets a press that was wrongly accepted take effect before the check.
        assertSame("a key during the wait message is ignored", splash, current());

        MainMenu menu = passSplash();
        assertEquals(6, menu.size());
        assertEquals("Mulai Disini", menu.getString(0));
        assertEquals("Keluar", menu.getString(5));
        assertNotNull(menu.getImage(0));
    }

    @Test
    public void test1bClippedImagesAndPageTitlesShowWhatIsAsked() throws Exception
    {
        // The class is abstract, so an empty anonymous subclass gives a bare page titled "Bacaan".
        GameCanvasBase page = new GameCanvasBase("Bacaan") { };
        // A white image with a blue right half: the cell at source x 10 is blue.
        Image cells = Image.createImage(20, 20);
        Graphics g = cells.getGraphics();
        g.setColor(0x0000FF);
        g.fillRect(10, 0, 10, 20);
        Image drawn = Image.createImage(10, 20);
        // The test expects the 10-by-20 area from source x 10 drawn at 0, 0, so pixel (5, 5) comes
        // from source (15, 5), inside the blue half.
        AsmaulHusnaMIDlet.drawClipped(page, drawn.getGraphics(), 0, 0, 10, 20, cells, 10, 0);
        int[] pixel = new int[1];
        drawn.getRGB(pixel, 0, 1, 5, 5, 1, 1);
        // getRGB returns ARGB, so the alpha byte is masked off.
        assertEquals(0x0000FF, pixel[0] & 0xFFFFFF);

        Image painted = Image.createImage(page.getWidth(), page.getHeight());
        page.paint(painted.getGraphics());
        int[] titleBand = new int[40 * 12];
        // The top-left 40 by 12 pixels; any pixel that is not white counts as ink.
        painted.getRGB(titleBand, 0, 40, 0, 0, 40, 12);
        int inked = 0;
        for (int i = 0; i < titleBand.length; i++)
        {
            inked += (titleBand[i] & 0xFFFFFF) == 0xFFFFFF ? 0 : 1;
        }
        assertTrue("the title is drawn on its white band", inked > 0);
    }

    @Test
    public void test2HelpAndAboutShowAlerts() throws Exception
    {
        showMenu();
        // Entries 2 and 3 are help and about; about's text must start with the serial number.
        select(2);
        assertEquals("Bantuan", waitFor(Alert.class).getTitle());

        showMenu();
        select(3);
        Alert about = waitFor(Alert.class);
        assertEquals("Tentang", about.getTitle());
        assertTrue(about.getString(), about.getString().startsWith("Nomor Urut: " + midlet.settings.serialNumber + "\n"));
        assertTrue(about.getString(), about.getString().contains("Versi 1.0.0\n"));
    }

    @Test
    public void test3OtherProductsHandsTheLinkToThePhone() throws Throwable
    {
        showMenu();
        String printed = printedWhile(() ->
        {
            select(4);
            // The pause gives the platform request time to be printed.
            Thread.sleep(500);
        });
        // The headless phone takes the request and prints it, so no alert follows.
        assertTrue(printed, printed.contains("http://wap.shop.example"));
        assertTrue(current() instanceof MainMenu);
    }

    @Test
    public void test4ExitEndsTheMidlet() throws Exception
    {
        showMenu();
        // Entry 5 is Keluar; once the MIDlet is destroyed the bridge stops reporting it as the
        // current one.
        select(5);
        waitUntil(() -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}

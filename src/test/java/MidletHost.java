import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.function.ThrowingRunnable;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the suite in MicroEmulator's headless host as the program is started (Surefire gives each
 * test class a JVM of its own) and drives it as a user does: keys, soft-key commands, list choices.
 */
public abstract class MidletHost
{
    protected static AsmaulHusnaMIDlet midlet;

    @BeforeClass
    public static void startSuite() throws Exception
    {
        Headless.main(new String[] { "--propertiesjad", "target/AsmaulHusna.jad", "--appclassloader", "system", "AsmaulHusnaMIDlet" });
        waitUntil(() -> (midlet = (AsmaulHusnaMIDlet) MIDletBridge.getCurrentMIDlet()) != null && current() != null);
    }

    /** Presses FIRE on the splash until the main menu shows. */
    protected static MainMenu passSplash() throws Exception
    {
        SplashScreen splash = waitFor(SplashScreen.class);
        for (int i = 0; i < 100 && current() == splash; i++)
        {
            press(splash.getKeyCode(Canvas.FIRE));
            Thread.sleep(100);
        }
        return waitFor(MainMenu.class);
    }

    protected static MainMenu showMenu() throws InterruptedException
    {
        midlet.showMainMenu();
        return waitFor(MainMenu.class);
    }

    protected static Displayable current()
    {
        return Display.getDisplay(midlet).getCurrent();
    }

    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException
    {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
        {
            Thread.sleep(50);
        }
        if (!condition.getAsBoolean())
        {
            fail("timed out; shown: " + current());
        }
    }

    protected static <T> T waitFor(Class<T> type) throws InterruptedException
    {
        waitUntil(() -> type.isInstance(current()));
        return type.cast(current());
    }

    private static DisplayAccess host()
    {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** A key press, queued to the current screen as the host queues it. */
    protected static void press(int keyCode)
    {
        host().keyPressed(keyCode);
    }

    /** Chooses an entry of the current list. */
    protected static void select(int index)
    {
        List list = (List) current();
        list.setSelectedIndex(index, true);
        host().commandAction(List.SELECT_COMMAND, list);
    }

    /** Fires the current screen's command with this label, as its soft key does. */
    protected static void command(String label) throws Exception
    {
        Displayable shown = current();
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        Vector commands = (Vector) getCommands.invoke(shown);
        for (int i = 0; i < commands.size(); i++)
        {
            Command c = (Command) commands.elementAt(i);
            if (c.getLabel().equals(label))
            {
                host().commandAction(c, shown);
                return;
            }
        }
        fail("no command " + label + " on " + shown);
    }

    /** What the program and its host print while action runs (the audio stand-in prints each sound it starts). */
    protected static String printedWhile(ThrowingRunnable action) throws Throwable
    {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try
        {
            action.run();
        }
        finally
        {
            System.setOut(out);
        }
        return printed.toString();
    }

    /** Types into the first field of the current form and fires OK. */
    protected static void enter(String text) throws Exception
    {
        ((TextField) ((Form) current()).get(0)).setString(text);
        command("OK");
    }

    /** The text of a page, its rows joined by one space, so that a wrapped text reads as it was given. */
    protected static String pageText(GameCanvasBase page)
    {
        StringBuffer text = new StringBuffer();
        for (int r = 0; r < page.rows.size(); r++)
        {
            NodeList row = (NodeList) page.rows.elementAt(r);
            for (int i = 0; i < row.items.size(); i++)
            {
                text.append(row.itemAt(i).text == null ? "" : row.itemAt(i).text);
            }
            text.append(' ');
        }
        return text.toString().replaceAll(" +", " ");
    }
}

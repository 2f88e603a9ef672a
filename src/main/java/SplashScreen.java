/*
 * Full-screen splash whose run thread measures real elapsed time and repaints synchronously each
 * frame; paint adds that time to timer, so paint drives the phase changes. start loads a title
 * image sized to the screen height and launches the thread once. finishSplash sets stopped, the
 * loop then exits, and the thread opens the main menu.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Splash canvas with its own timing thread: a wait message for about 1 s, then the title image
 * until a key, a tap or 22 s, then the main menu.
 */
public final class SplashScreen extends Canvas implements Runnable
{
    /**
     * timer sums the elapsed time of each painted frame and is zeroed at each phase change.
     */
    private long lastTime, elapsed, timer;
    private Image image = null;
    private Thread thread;

    private boolean stopped, splashing = true;

    /**
     * Screen width recorded when the splash finishes, readable by other classes.
     */
    public static int width = 0;

    private AsmaulHusnaMIDlet midlet;

    public SplashScreen(AsmaulHusnaMIDlet midlet)
    {
        this.midlet = midlet;

        stopped = false;
        timer = 0L;
        image = null;
        thread = null;
        splashing = true;
    }

    protected final void sizeChanged(int w, int h)
    {
        setFullScreenMode(true);
    }

    public final synchronized void start()
    {
        if (thread == null)
        {
            setFullScreenMode(true);

            // Heights below 208 use title1, heights from 208 to 319 use title2, and 320 and above
            // use title3.
            if (getHeight() < 208)
            {
                image = AsmaulHusnaMIDlet.loadImage("title1");
            }
            else if (getHeight() >= 208 && getHeight() < 320)
            {
                image = AsmaulHusnaMIDlet.loadImage("title2");
            }
            else
            {
                image = AsmaulHusnaMIDlet.loadImage("title3");
            }

            timer = 0L;
            stopped = false;

            (thread = new Thread(this)).start();
        }
    }

    private synchronized void clearThread()
    {
        thread = null;
    }

    protected final void paint(Graphics graphics)
    {
        timer += elapsed;

        graphics.setColor(0, 0, 0);
        graphics.fillRect(0, 0, getWidth(), getHeight());

        if (splashing)
        {
            Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            String message = "Tunggu sebentar...";
            int x = (getWidth() - font.stringWidth(message)) / 2;
            int y = (getHeight() - font.getHeight()) / 2;

            graphics.setFont(font);
            graphics.setColor(64, 64, 64);
            graphics.drawString(message, x, y, Graphics.LEFT | Graphics.TOP);
            graphics.setColor(255, 255, 255);
            // Redrawn in white one pixel lower and to the right over the grey copy, which gives a
            // drop shadow.
            graphics.drawString(message, x + 1, y + 1, Graphics.LEFT | Graphics.TOP);

            // After more than 1000 ms of waiting text, the title image phase starts along with its
            // sound.
            if (timer > 1000L)
            {
                splashing = false;
                timer = 0L;

                midlet.playSound("/a/0.amr");
            }
        }
        else
        {
            AsmaulHusnaMIDlet.drawClipped(this, graphics, (getWidth() - image.getWidth()) / 2, (getHeight() - image.getHeight()) / 2, image.getWidth(), image.getHeight(), image, 0, 0);

            if (timer > 22000L)
            {
                finishSplash();
                timer = 0L;
            }
        }
    }

    public final void run()
    {
        try
        {
            long delay = 20L;
            this.lastTime = System.currentTimeMillis();

            while (!stopped)
            {
                long now = System.currentTimeMillis();
                elapsed = now - this.lastTime;

                // A zero difference means the clock has not advanced, so the loop polls again
                // without painting.
                if (elapsed != 0L)
                {
                    this.lastTime = now;
                    repaint(0, 0, getWidth(), getHeight());
                    // serviceRepaints makes paint run now, so timer gains this frame's elapsed
                    // time before the next measurement.
                    serviceRepaints();
                    
                    // Frames aim at 20 ms: a 5 ms frame waits 15 ms, and a slower one only yields.
                    if (elapsed < delay)
                    {
                        synchronized (this)
                        {
                            wait(delay - elapsed);
                        }
                    }
                    else if (thread != null)
                    {
                        Thread.yield();
                    }
                }
            }
        } catch (InterruptedException ex) {}
        
        // Reached both on stop and on interrupt, so the main menu always follows the splash.
        clearThread();
        midlet.showMainMenu();
    }

    protected final void keyPressed(int i)
    {
        finishSplash();
    }

    protected final void pointerPressed(int x, int y)
    {
        finishSplash();
    }

    /**
     * Does nothing while the wait message shows, so keys and taps only end the title phase.
     */
    private void finishSplash()
    {
        if (!splashing)
        {
            width = getWidth();
            stopped = true;

            midlet.stopSound();
        }
    }
}

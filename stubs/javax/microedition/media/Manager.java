/*
 * Stand-in for the phone's audio device, not part of the suite. MicroEmulator 2.0.4's own
 * Manager answers null for "audio/amr"; this one stands ahead of it on the class path of the
 * start command and the tests. It reads the AMR stream, keeps the player's state and volume,
 * plays nothing audible and prints one line for each start.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.control.VolumeControl;

import org.microemu.midp.media.BasicPlayer;

public final class Manager
{
    private static final String AMR_HEADER = "#!AMR\n";

    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException
    {
        if (stream == null)
        {
            throw new IllegalArgumentException("stream is null");
        }

        StringBuffer header = new StringBuffer();
        int length = 0;
        for (int b = stream.read(); b >= 0; b = stream.read())
        {
            if (length++ < AMR_HEADER.length())
            {
                header.append((char) b);
            }
        }
        stream.close();

        // A null type is refused here, while the MMAPI Manager tries to find the stream's content
        // type itself.
        if (!"audio/amr".equals(type) || !AMR_HEADER.equals(header.toString()))
        {
            throw new MediaException("not AMR: " + type);
        }
        return new AmrPlayer(length);
    }

    private static final class AmrPlayer extends BasicPlayer implements VolumeControl
    {
        private final int length;
        private int level = 100;
        private boolean muted;

        AmrPlayer(int length)
        {
            this.length = length;
        }

        public void realize()
        {
            if (getState() == UNREALIZED)
            {
                setState(REALIZED);
            }
        }

        public void prefetch()
        {
            realize();
            if (getState() == REALIZED)
            {
                setState(PREFETCHED);
            }
        }

        public synchronized void start() throws MediaException
        {
            prefetch();
            super.start();
            // Nothing is played; unlike a device player, this one only prints a line with the byte
            // count and level.
            System.out.println("audio stand-in: starts " + length + " bytes of audio/amr at level " + level);
        }

        public synchronized void stop() throws MediaException
        {
            if (getState() == STARTED)
            {
                super.stop();
            }
        }

        public void close()
        {
            setState(CLOSED);
        }

        public String getContentType()
        {
            return "audio/amr";
        }

        public Control[] getControls()
        {
            return new Control[] { this };
        }

        public Control getControl(String name)
        {
            return "VolumeControl".equals(name) || VolumeControl.class.getName().equals(name) ? this : null;
        }

        public int setLevel(int level)
        {
            this.level = Math.max(0, Math.min(100, level));
            return this.level;
        }

        public int getLevel()
        {
            return level;
        }

        public void setMute(boolean muted)
        {
            this.muted = muted;
        }

        public boolean isMuted()
        {
            return muted;
        }
    }
}

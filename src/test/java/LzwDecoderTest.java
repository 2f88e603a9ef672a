/*
 * Decodes the packaged contents.dat into a Vector of strings and checks its shape: 99 entries,
 * three fields each, no carriage returns, and the exact last entry.
 */
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class LzwDecoderTest
{
    @Test
    public void shippedContentsHoldNinetyNineEntriesOfThreeFields()
    {
        Vector entries = new Vector();
        LzwDecoder decoder = new LzwDecoder();
        decoder.open(getClass().getResourceAsStream("/contents.dat"), entries, 10);
        decoder.decode();

        assertEquals(99, entries.size());
        for (int i = 0; i < entries.size(); i++)
        {
            String entry = (String) entries.elementAt(i);
            // String.split drops trailing empty strings, so an entry with an empty last field
            // counts fewer than three.
            assertEquals(entry, 3, entry.split("\\|").length);
            assertEquals("the CR before each LF is dropped", -1, entry.indexOf('\r'));
        }
        assertEquals("Ash-Shabur|Yang Maha Sabar|Memohon kesabaran dalam menghadapi cobaan.", entries.lastElement());
    }
}

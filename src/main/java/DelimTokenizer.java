/*
 * Splits a string into tokens separated by any character of a delimiter set, skipping runs of
 * delimiters so empty tokens never appear; for "a||b" with "|" the tokens are "a" then "b".
 * hasMore finds the next token start and caches it in nextStart, and next either takes that cached
 * start or skips delimiters itself, then scans to the token's end and moves position past it.
 */
import java.util.Enumeration;
import java.util.NoSuchElementException;

public final class DelimTokenizer implements Enumeration
{
    private int position = 0, nextStart = -1, length;
    private String text, delimiters;
    private boolean returnDelims, tokenPending = false;    
    /**
     * Highest char in delimiters, used as a quick reject: any char above it cannot be a delimiter,
     * so indexOf is skipped; it is 0 when delimiters is null.
     */
    private char maxDelimChar;

    private void computeMaxDelim()
    {
        if (delimiters == null)
        {
            maxDelimChar = 0;
            return;
        }

        char m = 0;
        for (int i = 0; i < delimiters.length(); i++)
        {
            char c = delimiters.charAt(i);
            if (m < c)
            {
                m = c;
            }
        }
        maxDelimChar = m;
    }
    
    private DelimTokenizer(String string, String delim, boolean ret)
    {
        text = string;
        length = string.length();
        delimiters = delim;
        returnDelims = false;

        computeMaxDelim();
    }

    public DelimTokenizer(String string, String delim)
    {
        this(string, delim, false);
    }

    /**
     * Returns the first index at or after start that is not a delimiter, or length if only
     * delimiters remain; throws NullPointerException when the delimiter set is null.
     */
    private int skipDelims(int start)
    {
        if (delimiters == null)
        {
            throw new NullPointerException();
        }

        int index = start;
        while (!returnDelims && index < length)
        {
            char c = text.charAt(index);
            if ((c > maxDelimChar) || (delimiters.indexOf(c) < 0))
            {
                break;
            }
            index++;
        }
        return index;
    }
    
    /**
     * Returns the index just past the token beginning at start, which is the first delimiter found
     * or length. If returnDelims is set and start itself holds a delimiter, that single char
     * becomes the token.
     */
    private int scanToken(int start)
    {
        int index = start;
        while (index < length)
        {
            char c = text.charAt(index);
            if ((c <= maxDelimChar) && (delimiters.indexOf(c) >= 0))
            {
                break;
            }
            index++;
        }
        if (returnDelims && (start == index))
        {
            char c = text.charAt(index);
            if ((c <= maxDelimChar) && (delimiters.indexOf(c) >= 0))
            {
                index++;
            }
        }
        return index;
    }

    /**
     * Stores the next token's start in nextStart so the following next() need not skip delimiters
     * again.
     */
    public final boolean hasMore()
    {
        nextStart = skipDelims(position);
        if (nextStart < length) return true;
        return false;
    }

    public final String next()
    {
        // nextStart is -1 unless hasMore ran since the last next().
        position = (nextStart >= 0) ? nextStart : skipDelims(position);

        tokenPending = false;
        nextStart = -1;

        // Only delimiters were left, so there is no token to return.
        if (position >= length) throw new NoSuchElementException();
          
        int start = position;
        position = scanToken(position);
        return text.substring(start, position);
    }

    public final boolean hasMoreElements()
    {
        return hasMore();
    }

    public final Object nextElement()
    {
        return next();
    }
}

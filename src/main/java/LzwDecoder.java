import java.io.InputStream;
import java.util.Vector;

public final class LzwDecoder
{
	private int[] stack;
    private int top;
    private DictEntry[] dictionary;
    private int bitBuffer;
    private boolean halfByte;
    private InputStream input;
    private Vector out;
    private StringBuffer word = new StringBuffer();
    private int separator;

    public final void open( InputStream in, Vector out, int separator )
    {
        this.input = in;
        this.out = out;
        this.out.removeAllElements();
        this.separator = separator;
    }

    private void emit( int code )
    {
    	char ch = (char) code;
    	if ( ch != separator )
    	{
    		word.append(ch);
    	}
    	else
    	{
    		int len = word.length();
    		if ( len > 0 )
			{
				word.setLength(len-1);
				out.addElement( word.toString() );
				word.setLength(0);
			}
    	}
    }

    /** Decodes the prefix/suffix pairs. */
    private void expand( int code )
    {
        top = -1;
        while ( code >= 256 )
        {
            stack[ ++top ] = dictionary[ code ].suffix;
            code = dictionary[ code ].prefix;
        }

        stack[ ++top ] = code;
        for ( int i = top; i >= 0; --i )
        {
        	emit( stack[ i ] );
        }
    }

    /**
     * Returns the next 12-bit code; two codes are packed into three bytes.
     *
     * @return the next code or -1 if at the end
     */
    private int readCode()
    {
        try
        {
            int hex1 = input.read();

            if ( hex1 == -1 )
                return -1;

            int code;

            if ( halfByte )
            {
                code = ( bitBuffer << 8 ) + hex1;

            } else {

                int hex2 = input.read();
                code = ( hex1 << 4 ) + ( hex2 >> 4 );

                bitBuffer = hex2 & 0x0F;
            }

            halfByte = ! halfByte;

            return code;

        } catch ( Exception e ) {
        }
        return -1;
    }

    /**
     * Decodes the whole stream, adding each separated entry to the output vector.
     */
    public final void decode()
    {
    	if ( word.length() > 0)
    		word.setLength(0);
    	
        // Prepare to read
        int prior;
        int code;
        int freeCode = 256;

        stack = new int[ 4096 ];
        dictionary = new DictEntry[ 4096 ];

        // Get first code, a single char, and set up stack and prior
        if ( ( prior = readCode() ) >= 0)
        {
            stack[ 0 ] = prior;
            emit( stack[0] );
            top = 0;

            // When the end of the input is detected, the readCode() routine returns -1.
            while ( ( code = readCode() ) >= 0 )
            {
                if ( code < freeCode )
                {   // code already in the dictionary
                    expand( code );
                    if ( freeCode < 4096 )
                    {
                        dictionary[ freeCode++ ] = new DictEntry( prior, stack[ top ] );
                    }

                } else {    // code not yet in the dictionary

                    dictionary[ freeCode++ ] = new DictEntry( prior, stack[ top ] );
                    expand( code );
                }
                prior = code;
            }
        }
    }
}

import java.util.Vector;

/**
 * NodeList implements an data container for text items.
 */
final class NodeList {

    /** Contains the nodes. */
    final Vector items = new Vector();

    /** Cached height value. */
    private int maxHeight = -1;

    int best = -1;

    /** Returns a specific Item. */
    final PageText itemAt( int index )
    {
        return (PageText) items.elementAt( index );
    }

    /** Returns the maximum height of the nodes. */
    final int maxOf( int fontSize )
    {
        if ( maxHeight == -1 )
        {
            maxHeight = fontSize;

            for ( int i = items.size() - 1; i >= 0; i-- )
            {
                int h = itemAt( i ).heightFor( fontSize );

                if ( h > maxHeight )
                {
                    maxHeight = h;
                }
            }
        }
        return maxHeight;
    }

    /** Returns the sum of width of all items. */
    final int sumOf( int fontSize )
    {
        int w = 0;

        for ( int i = items.size() - 1; i >= 0; i-- )
        {
            w += itemAt( i ).widthFor( fontSize );
        }
        return w;
    }
}

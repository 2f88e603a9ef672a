import java.util.Vector;

/**
 * NodeList implements an data container for text items.
 */
final class NodeList {

    /** Contains the nodes. */
    final Vector items = new Vector();

    /** Cached height value. */
    private int total = -1;

    int best = -1;

    /** Returns a specific Item. */
    final PageText itemAt( int index )
    {
        return (PageText) items.elementAt( index );
    }

    /** Returns the maximum height of the nodes. */
    final int maxOf( int font_face )
    {
        if ( total == -1 )
        {
            total = font_face;

            for ( int i = items.size() - 1; i >= 0; i-- )
            {
                int h = itemAt( i ).heightFor( font_face );

                if ( h > total )
                {
                    total = h;
                }
            }
        }
        return total;
    }

    /** Returns the sum of width of all items. */
    final int sumOf( int font_face )
    {
        int w = 0;

        for ( int i = items.size() - 1; i >= 0; i-- )
        {
            w += itemAt( i ).widthFor( font_face );
        }
        return w;
    }
}

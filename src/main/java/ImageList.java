/*
 * Holds images in a Vector; imageAt casts the element at a position back to Image, and size
 * reports how many are stored.
 */
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class ImageList {

    private Vector images = new Vector();
    private int loadedCount = 0;
    private int loadIndex = 0;

    public ImageList() {
    }

    public final Image imageAt( int index ) {
        return ( (Image) images.elementAt( index ) );
    }

    public final int size() {
        return images.size();
    }
}

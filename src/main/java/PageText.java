import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * This class is a small container that represents either a 
 * text fragment or an image.
 */
public final class PageText {

    /** An image if necessary */
    Image image;

    /** Text to display */
    public String text;

    /** The cached measured width and height of the displayed item. */
    private int textWidth, textHeight;

    /** The requested font style for the item. */
    public int style;

    /** The colour of the text, and the index of its icon (-1 for none). */
    public int color, iconIndex = -1;

    /** The current width and height of the item. */
    public int width, height;

    /** Create default item. */
    PageText()
    {
        height = 0;
        width = 0;
        style = Font.STYLE_PLAIN;
    }

    /** Create a text item with the specified text, width, height and style. */
    PageText( String text, int width, int height, int style )
    {
        this.text = text;
        this.width = width;
        this.height = height;
        this.style = style;
        textHeight = -1;
        textWidth = -1;
    }

    /** Create a image item with the specified image, text, width and height. */
    PageText( Image image, String text, int width, int height)
    {
        this.image = image;
        this.text = text;
        this.textWidth = width;
        this.textHeight = height;
    }

    /** Reset item back to a default state. */
    public final void reset()
    {
        image = null;
        text = "";
        width = 0;
        height = -1;
        style = Font.STYLE_PLAIN;
    }

    /** Copy the internal state of this item to another item. */
    public final void copyTo( PageText dst )
    {
        dst.text = text;
        dst.width = width;
        dst.height = height;
        dst.style = style;
        dst.textWidth = textWidth;
        dst.textHeight = textHeight;
    }

    /** Return the height of this item. */
    final int heightFor( int fontSize )
    {
        // If an image is set, return its height instead.
        if ( image != null )
            return textHeight;

        // If text is null, return 0.
        if ( text == null )
            return 0;

        // If the height is not known, calculate and store it.
        if ( textHeight == -1 )
        {
            textHeight = Font.getFont( Font.FACE_SYSTEM,
                    style,
                    fontSize ).getHeight();
        }

        // Return the height.
        return textHeight;
    }

    /** Returns the width of this item. */
    final int widthFor( int fontSize )
    {
        // If an image is set, return its width instead.
        if ( image != null )
            return textWidth;

        // If text is null, return 0.
        if ( text == null ) 
            return 0;

        // If the width is not known, calculate and store it.
        if ( textWidth == -1) 
        {
            textWidth = Font.getFont( Font.FACE_SYSTEM,
                    style,
                    fontSize).stringWidth( text );
        }

        // Return the width.
        return textWidth;
    }
}

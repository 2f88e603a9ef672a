import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Scrolling text page. addText and addImage gather the pieces of the open line, endLine lays
 * them out into rows that fit the page, and PagedListCanvas counts, scrolls and draws the rows.
 */
public abstract class GameCanvasBase extends PagedListCanvas
{
    /** The laid-out rows, each a NodeList of PageText pieces. */
    Vector rows = new Vector();

    /** The pieces of the open line. */
    private NodeList pieces = new NodeList();

    public GameCanvasBase(String title)
    {
        super(title);
    }

    /** Adds text to the open line; style is 0 plain, 1 bold or 2 italic, as getFont reads it. */
    public final void addText(String text, int color, int style, int line)
    {
        PageText piece = new PageText(text, 0, 0, style);
        piece.color = color;
        pieces.items.addElement(piece);
    }

    /** Adds an image of the given size to the open line. */
    public final void addImage(Image image, String text, int width, int height, int iconIndex)
    {
        PageText piece = new PageText(image, text, width, height);
        piece.iconIndex = iconIndex;
        pieces.items.addElement(piece);
    }

    /**
     * Lays the open line out into rows no wider than the page less its scroll bar, breaking
     * between words and at "\n"; an empty line gives one blank row.
     */
    public final void endLine(int line)
    {
        int width = getWidth() - scrollbarWidth - 4;
        int size = getFontSize();
        NodeList row = new NodeList();

        for (int i = 0; i < pieces.items.size(); i++)
        {
            PageText piece = pieces.itemAt(i);

            if (piece.image != null)
            {
                if (row.items.size() > 0 && row.sumOf(size) + piece.widthFor(size) > width)
                {
                    rows.addElement(row);
                    row = new NodeList();
                }
                row.items.addElement(piece);
                continue;
            }

            String text = piece.text;
            Font font = getFont(piece.style);
            int from = 0;

            while (from <= text.length())
            {
                int end = text.indexOf('\n', from);

                if (end < 0)
                {
                    end = text.length();
                }

                while (from < end)
                {
                    int room = width - row.sumOf(size);
                    int fitWords = from, fitChars = from;

                    // The last space (or the end) before which the text fits, and the last character that fits.
                    for (int j = from + 1; j <= end && font.substringWidth(text, from, j - from) <= room; j++)
                    {
                        fitChars = j;
                        if (j == end || text.charAt(j) == ' ')
                        {
                            fitWords = j;
                        }
                    }

                    if (fitWords == from && row.items.size() > 0)
                    {
                        rows.addElement(row);
                        row = new NodeList();
                        continue;
                    }

                    // A word wider than the page is broken where the row is full.
                    int cut = fitWords > from ? fitWords : Math.max(fitChars, from + 1);
                    PageText part = new PageText(text.substring(from, cut), 0, 0, piece.style);
                    part.color = piece.color;
                    row.items.addElement(part);

                    from = cut;
                    while (from < end && text.charAt(from) == ' ')
                    {
                        from++;
                    }

                    if (from < end)
                    {
                        rows.addElement(row);
                        row = new NodeList();
                    }
                }

                if (end < text.length())
                {
                    rows.addElement(row);
                    row = new NodeList();
                }
                from = end + 1;
            }
        }

        rows.addElement(row);
        pieces = new NodeList();
    }

    public final void clearItems()
    {
        rows.removeAllElements();
        pieces = new NodeList();
    }

    protected int itemCount()
    {
        return rows.size();
    }

    /** Rows draw their own pieces in drawItem. */
    protected void loadItem(int index, PageText state)
    {
    }

    public int itemHeight(int index)
    {
        return Math.max(super.itemHeight(index), ((NodeList) rows.elementAt(index)).maxOf(getFontSize()));
    }

    protected void drawItem(Graphics g, boolean selected, int index, int left, int top, int right, int bottom, int defaultHeight)
    {
        NodeList row = (NodeList) rows.elementAt(index);

        for (int i = 0; i < row.items.size(); i++)
        {
            PageText piece = row.itemAt(i);

            if (piece.image != null)
            {
                g.drawImage(piece.image, left, top, Graphics.LEFT | Graphics.TOP);
            }
            else
            {
                g.setFont(getFont(piece.style));
                g.setColor(piece.color);
                g.drawString(piece.text, left, (top + bottom - defaultHeight) / 2, Graphics.LEFT | Graphics.TOP);
            }
            left += piece.widthFor(getFontSize());
        }
    }
}

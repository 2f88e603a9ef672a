/*
 * Detail screen for one entry. showVerse rebuilds the content as a title line, one row cut from a
 * tall image of 99 stacked rows, and three labelled sections split from a '|'-separated string.
 * While the content is being built only a cancel command is offered; next, previous and close
 * replace it afterwards. Fire, close and cancel stop the sound and return to previous, and
 * left/right or next/previous step through midlet.items.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ReadingScreen extends GameCanvasBase implements CommandListener, KeyHandler 
{
    private Command nextCommand = new Command("Berikutnya", Command.SCREEN, 2), prevCommand = new Command("Sebelumnya", Command.SCREEN, 3),
            closeCommand = new Command("Tutup", Command.BACK, 4), cancelCommand = new Command("Batal", Command.BACK, 4);
    public Displayable previous;
    private AsmaulHusnaMIDlet midlet;

    private Image namesImage;
    private Image buffer;
    private ImageViewer renderer;
    private int imageWidth = 0, rowHeight = 0, lineIndex = 0;

    ReadingScreen(AsmaulHusnaMIDlet midlet, Displayable previous)
    {
        super(null);

        setScrollMode(2);
        setFontSize(Font.SIZE_SMALL);
        setListener(this);

        namesImage = AsmaulHusnaMIDlet.loadImage("names");

        // the names image holds 99 equally tall rows stacked vertically
        imageWidth = namesImage.getWidth();
        rowHeight = namesImage.getHeight() / 99;

        // One-row scratch image that renderer repaints with the chosen row on each showVerse; it
        // starts filled black.
        buffer = Image.createImage(imageWidth, rowHeight);
        Graphics g = buffer.getGraphics();

        g.setColor(0);
        g.fillRect(0, 0, imageWidth, rowHeight);

        renderer = new ImageViewer();
        renderer.setImage(namesImage);
        renderer.setRows(99);
        renderer.setColumns(1);

        this.midlet = midlet;
        this.previous = previous;

        setCommandListener(this);
        addCommand(cancelCommand);
    }

    public final void handleKey(int key)
    {
        if (getGameAction(key) == Canvas.FIRE)
        {
            midlet.stopSound();
            midlet.show(previous);
        }
        else if (getGameAction(key) == Canvas.LEFT)
        {
            midlet.items.showPrevious();
        }
        else if (getGameAction(key) == Canvas.RIGHT)
        {
            midlet.items.showNext();
        }
    }

    public final void showVerse(String title, int id, String details)
    {
        removeCommand(nextCommand);
        removeCommand(prevCommand);
        removeCommand(closeCommand);
        addCommand(cancelCommand);

        lockRepaint();
        clearItems();

        lineIndex = 0;

        String latin = "", meaning = "", virtue = "";
        // Missing parts stay empty, and empty fields are skipped so later parts shift forward:
        // "a||c" gives latin "a", meaning "c" and an empty virtue.
        DelimTokenizer tokenizer = new DelimTokenizer(details, "|");

        if (tokenizer.hasMore())
        {
            latin = tokenizer.next();
        }

        if (tokenizer.hasMore())
        {
            meaning = tokenizer.next();
        }

        if (tokenizer.hasMore())
        {
            virtue = tokenizer.next();
        }

        lockRepaint();

        int elementColor;

        elementColor = 0xFF8000;

        // Colour mode 1 draws everything in black instead of orange and green.
        if (midlet.settings.colorMode == 1)
        {
            elementColor = 0x000000;
        }

        addText(title, elementColor, 1, lineIndex);

        endLine(lineIndex++);
        endLine(lineIndex);
        reset(0);

        unlockRepaint();

        Graphics g = buffer.getGraphics();

        // Has renderer paint row id into buffer before buffer is added as an image element.
        renderer.setRow(id);
        renderer.paint(g);
        lockRepaint();
        setScrollMode(3);
        addImage(buffer, null, buffer.getWidth(), buffer.getHeight(), -1);
        endLine(lineIndex++);

        unlockRepaint();

        addLine("Bacaan: ", latin);
        addLine("Artinya: ", meaning);
        addLine("Keutamaan: ", virtue);

        // The navigation commands appear only once every section has been added.
        removeCommand(cancelCommand);
        addCommand(nextCommand);
        addCommand(prevCommand);
        addCommand(closeCommand);

        unlockRepaint();
    }

    /**
     * Adds a label line with style 1 in the element colour, then the value line with style 0 in
     * the text colour, advancing lineIndex by two.
     */
    private void addLine(String key, String value)
    {
        int elementColor, textColor;

        lockRepaint();

        elementColor = 0xFF8000;
        textColor = 0x008000;

        if (midlet.settings.colorMode == 1)
        {
            elementColor = textColor = 0x000000;
        }

        addText(key, elementColor, 1, lineIndex);

        endLine(lineIndex++);
        addText(value, textColor, 0, lineIndex);

        endLine(lineIndex++);
        endLine(lineIndex);
        reset(0);
        unlockRepaint();
    }

    public final void commandAction(Command c, Displayable d)
    {
        // Close and cancel act the same: stop the sound and go back to previous.
        if (c == closeCommand)
        {
            midlet.stopSound();
            midlet.show(previous);
        }
        else if (c == cancelCommand)
        {
            midlet.stopSound();
            midlet.show(previous);
        }
        else if (c == nextCommand)
        {
            midlet.items.showNext();
        }
        else if (c == prevCommand)
        {
            midlet.items.showPrevious();
        }
    }
}

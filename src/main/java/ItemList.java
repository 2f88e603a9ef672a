import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

/**
 * The list of the 99 names, each labelled with its number and its reading from contents.dat.
 * Selecting one opens it on the reading screen.
 */
public final class ItemList extends List implements CommandListener
{
    private Command jumpCommand = new Command("Pindah ke...", Command.SCREEN, 2);
    private Command menuCommand = new Command("Menu Utama", Command.BACK, 3);
    private AsmaulHusnaMIDlet midlet;

    /** Shown beside the first entry of the main menu. */
    public Image icon;

    public ItemList(AsmaulHusnaMIDlet midlet, Displayable previous)
    {
        super("Asmaul - Husna", List.IMPLICIT);

        icon = AsmaulHusnaMIDlet.loadImage("icon");

        this.midlet = midlet;

        addCommand(jumpCommand);
        addCommand(menuCommand);
        setCommandListener(this);
    }

    /** Fills the list anew from the contents, with the first name selected. */
    public final void reset()
    {
        deleteAll();

        for (int i = 0; i < midlet.contents.size(); i++)
        {
            String details = (String) midlet.contents.elementAt(i);
            DelimTokenizer tokenizer = new DelimTokenizer(details, "|");

            append((i + 1) + ". " + (tokenizer.hasMore() ? tokenizer.next() : ""), null);
        }
    }

    /** Opens the name after the selected one; the last name has none. */
    public final void showNext()
    {
        if (getSelectedIndex() < size() - 1)
        {
            open(getSelectedIndex() + 1);
        }
    }

    /** Opens the name before the selected one; the first name has none. */
    public final void showPrevious()
    {
        if (getSelectedIndex() > 0)
        {
            open(getSelectedIndex() - 1);
        }
    }

    private void open(int index)
    {
        midlet.stopSound();
        setSelectedIndex(index, true);
        midlet.openPage(getString(index), index, this);
    }

    public final void commandAction(Command c, Displayable d)
    {
        if (c == List.SELECT_COMMAND)
        {
            open(getSelectedIndex());
        }
        else if (c == jumpCommand)
        {
            midlet.showJump();
        }
        else if (c == menuCommand)
        {
            midlet.showMainMenu();
        }
    }
}

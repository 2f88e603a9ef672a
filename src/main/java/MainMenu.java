/*
 * Main menu of six text entries whose icons, apart from the first, are loaded in the constructor;
 * populate adds the entries once. On selection, commandAction looks up the chosen label in items
 * and either hands off to the matching midlet screen, opens an external link or exits. The first
 * entry checks the activation code before choosing between the payment screen and the list.
 */
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class MainMenu extends List implements CommandListener
{
    private AsmaulHusnaMIDlet midlet;
    /**
     * These labels are both the displayed text and the dispatch keys in commandAction, so renaming
     * one here changes both together; their order must match the append calls in populate.
     */
    private String[] items = new String[] { "Mulai Disini", "Pilihan", "Bantuan", "Tentang", "Produk Lainnya", "Keluar" };

    private Image optionIcon, helpIcon, aboutIcon, wapIcon, quitIcon;
    
    public MainMenu(AsmaulHusnaMIDlet midlet, Displayable previous)
    {
        // An IMPLICIT list fires List.SELECT_COMMAND when an entry is chosen, and that is the only
        // command commandAction acts on.
        super("Menu Utama", List.IMPLICIT);

        for(int i = 0; i < size(); i++)
        {
            delete(i);
        }

        optionIcon = AsmaulHusnaMIDlet.loadImage("option");
        helpIcon = AsmaulHusnaMIDlet.loadImage("help");
        aboutIcon = AsmaulHusnaMIDlet.loadImage("about");
        wapIcon = AsmaulHusnaMIDlet.loadImage("wap");
        quitIcon = AsmaulHusnaMIDlet.loadImage("quit");

        this.midlet = midlet;

        setCommandListener(this);
    }

    /**
     * Fills only an empty list, so repeated calls add no duplicates. midlet.items must exist
     * first, since its icon is used.
     */
    public final void populate()
    {
        if (size() <= 0)
        {
            append(items[0], midlet.items.icon);
            append(items[1], optionIcon);
            append(items[2], helpIcon);
            append(items[3], aboutIcon);
            append(items[4], wapIcon);
            append(items[5], quitIcon);
        }
    }

    public final void commandAction(Command command, Displayable disp)
    {
        if (command == List.SELECT_COMMAND)
        {
            int selectedIndex = getSelectedIndex();

            // Guards against no selection, where getSelectedIndex returns -1.
            if (selectedIndex >= 0 && selectedIndex < size())
            {
                String selection = getString(selectedIndex);
                
                if (selection.compareTo(items[0]) == 0)
                {
                    // The code derived from the serial is compared case-insensitively with the
                    // stored activation code; a mismatch opens payment, a match opens the list.
                    // activationKey must be non-null.
                    String code = AsmaulHusnaMIDlet.activationCode(midlet.settings.serialNumber);

                    if (midlet.settings.activationKey.toLowerCase().compareTo(code.toLowerCase()) != 0)
                    {
                        midlet.showPayment();
                    }
                    else
                    {
                        midlet.showList();
                    }
                }
                else if (selection.compareTo(items[1]) == 0)
                {
                    midlet.showInfo();
                }
                else if (selection.compareTo(items[2]) == 0)
                {
                    midlet.showHelp();
                }
                else if (selection.compareTo(items[3]) == 0)
                {
                    midlet.showAbout();
                }
                else if (selection.compareTo(items[4]) == 0)
                {
                    try
                    {
                        String link = "http://wap.shop.example";
                        // platformRequest asks the device to open the link. A missing connection
                        // and any other exception show the same connection alert, so the menu
                        // stays open either way.
                        midlet.platformRequest(link);
                    }
                    catch (ConnectionNotFoundException e)
                    {
                        midlet.showAlert("Asmaul - Husna", AlertType.INFO, "Butuh koneksi GPRS untuk akses WAP.");
                    }
                    catch (Exception ex)
                    {
                        midlet.showAlert("Asmaul - Husna", AlertType.INFO, "Butuh koneksi GPRS untuk akses WAP.");
                    }
                }
                else if (selection.compareTo(items[5]) == 0)
                {
                    midlet.exit();
                }
            }
        }
    }
}

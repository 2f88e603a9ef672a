/*
 * Lets the user edit the sound, volume and text colour held in midlet.settings. prepare copies the
 * current values into the three controls, so it belongs before each showing, or the form keeps
 * what was left on it last time. OK writes the controls back and saves them, Back writes nothing,
 * and both return to the screen given to the constructor.
 */
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

/**
 * The options: sound on or off, its volume, and the colour mode of the reading and payment
 * screens (1 = black text).
 */
public final class InfoScreen extends Form implements CommandListener
{
    private Command okCommand = new Command("OK", Command.OK, 1);
    private Command backCommand = new Command("Kembali", Command.BACK, 2);
    private ChoiceGroup soundChoice = new ChoiceGroup("Suara:", ChoiceGroup.EXCLUSIVE, new String[] { "Aktif", "Mati" }, null);
    /**
     * Interactive, from 0 to 100; Gauge.setValue clamps a value outside that range to its nearest
     * end.
     */
    private Gauge volumeGauge = new Gauge("Volume:", true, 100, 0);
    private ChoiceGroup colorChoice = new ChoiceGroup("Warna Tulisan:", ChoiceGroup.EXCLUSIVE, new String[] { "Berwarna", "Hitam" }, null);
    private Displayable returnTo;
    private AsmaulHusnaMIDlet midlet;

    public InfoScreen(AsmaulHusnaMIDlet midlet, Displayable returnTo)
    {
        super("Pilihan");

        this.midlet = midlet;
        this.returnTo = returnTo;

        append(soundChoice);
        append(volumeGauge);
        append(colorChoice);

        addCommand(okCommand);
        addCommand(backCommand);
        setCommandListener(this);
    }

    /** Sets the controls from the current settings. */
    public final void prepare()
    {
        soundChoice.setSelectedIndex(midlet.settings.soundOn ? 0 : 1, true);
        volumeGauge.setValue(midlet.settings.volume);
        // Any colour mode other than 1 shows as the coloured choice.
        colorChoice.setSelectedIndex(midlet.settings.colorMode == 1 ? 1 : 0, true);
    }

    public final void commandAction(Command c, Displayable d)
    {
        if (c == okCommand)
        {
            midlet.settings.soundOn = soundChoice.getSelectedIndex() == 0;
            midlet.settings.volume = volumeGauge.getValue();
            // The choice index is stored as it stands, so 0 means coloured and 1 black, as prepare
            // reads it back.
            midlet.settings.colorMode = colorChoice.getSelectedIndex();
            midlet.settings.save();
        }
        // Both commands reach this line; on Back the edited controls are dropped, because only OK
        // copies them into the settings.
        midlet.show(returnTo);
    }
}

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * The ActivationForm is used to input activation keys.
 */
public final class ActivationForm extends Form implements CommandListener 
{
	/** Ok Command. */
	private Command okCommand = new Command("OK", Command.OK, 1);

	/** Cancel Command. */
	private Command cancelCommand = new Command("Batal", Command.BACK, 2);

	private TextField codeField;

	/** Displayable is used as a navigator. */
	private Displayable returnTo = null;
	private AsmaulHusnaMIDlet midlet;

	public ActivationForm( AsmaulHusnaMIDlet midlet, Displayable returnTo) {
		super("Aktifkan");

		codeField = new TextField( "Masukkan Kode:", "", 25, TextField.ANY );

		this.midlet = midlet;
		this.returnTo = returnTo;

		this.setCommandListener(this);
		this.addCommand(okCommand);
		this.addCommand(cancelCommand);

		codeField.setString("");

		append( codeField );
	}

	/**
	 * Handles the user activity in this screen.
	 * 
	 * @see javax.microedition.lcdui.CommandListener
	 * @param c Command
	 * @param d Displayable
	 */
	public final void commandAction(Command c, Displayable d) {
		if (c == okCommand) {
			
			//  Check the entered code.
            String input = codeField.getString();
          
            input = input.trim();
            
			if ( input.length() > 0)
			{
				String ac = AsmaulHusnaMIDlet.activationCode(midlet.settings.serialNumber);
				
				if ( input.toLowerCase().compareTo( ac.toLowerCase()) != 0 )
				{
					midlet.showAlert(getTitle(), AlertType.ERROR, "Kode salah!");

				}
				else
				{
					midlet.settings.activationKey = ac;
					midlet.settings.save();

					midlet.showList();
				}
			}
			else
			{
				midlet.showAlert(getTitle(), AlertType.ERROR, "Kode salah!");
			}
			
		} else if (c == cancelCommand) {
			midlet.show(returnTo);
		}
	}
}

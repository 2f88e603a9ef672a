/*
 * Form that takes a number from 1 to 99, selects that entry in the MIDlet's shared item list, and
 * returns to its target screen. Invalid or empty input raises an error alert and leaves the form
 * open.
 */
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class JumpForm 
       extends Form
       implements CommandListener
{
    private Command okCommand = new Command( "OK", Command.OK, 1 );
    private Command cancelCommand = new Command( "Cancel", Command.BACK, 2 );
    private TextField numberField;
    private Displayable returnTo;
    private AsmaulHusnaMIDlet midlet;

    public JumpForm( AsmaulHusnaMIDlet midlet, Displayable returnTo )
    {
        super( "Pindah ke..." );

        // Numeric input of up to four characters, so values over 99 are possible and are checked
        // below.
        numberField = new TextField("Masukkan Nomor (1-99):", "", 4, TextField.NUMERIC );
        
        this.midlet = midlet;
        this.returnTo = returnTo;
        setCommandListener( this );
        addCommand( okCommand );
        addCommand( cancelCommand );

        numberField.setString("");
        append( numberField );
    }

    public final void commandAction( Command c, Displayable source )
    {
        if ( c == okCommand ) {
            //  Jump to the specified page.
        	String input = numberField.getString();
        	input = input.trim();
            if ( input.length() > 0)
            {
            	int page;
            	try
            	{
            		// Input that cannot be parsed becomes 0, which fails the range check and gets
            		// the same alert as an out-of-range number.
            		page = Integer.parseInt(input);
            	}
            	catch ( NumberFormatException nfe )
            	{
            		page = 0;
            	}
                if ( ( page >= 1 ) && ( page <= 99 ) )
                {
                    // Converts the one-based number to a zero-based index, e.g. 5 selects index 4.
                    midlet.items.setSelectedIndex( page - 1, true );

                    // In the MIDlet, returnTo is the item list, so the user sees the selection
                    // made above.
                    midlet.show( returnTo );
                }
                else
                {
                    midlet.showAlert(getTitle(), AlertType.ERROR, "Masukkan Nomor (1-99)");
                }
            }
            else
            {
               midlet.showAlert(getTitle(), AlertType.ERROR, "Masukkan Nomor (1-99)");
            }
        }
        else if ( c == cancelCommand )
        {
            // Cancel leaves the selection unchanged.
            midlet.show( returnTo );
        }
    }
}

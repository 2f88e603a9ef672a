/*
 * Central MIDlet that, on construction, decompresses the text entries from the contents.dat
 * resource into a Vector, loads or creates the persistent settings (issuing a serial number and
 * price code on first run), and builds the screens, giving each the screen it returns to. Screens
 * call back into its show methods to switch the display. openPage looks up an entry by index,
 * shows it on the reading screen and plays the matching AMR clip. A single Player field is shared
 * by playSound and stopSound. It also holds the activation-code calculation that the activation
 * form compares against, plus static helpers for loading images and clipped drawing.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class AsmaulHusnaMIDlet extends MIDlet
{

    private SplashScreen splash;
    /**
     * Public because other screens reach it directly, e.g. the jump form selects an entry through
     * midlet.items.
     */
    public ItemList items;
    private MainMenu menu;
    /**
     * Public and shared: screens read it, and the activation form writes activationKey and calls
     * save.
     */
    public SettingsStore settings;
    private ReadingScreen reading;
    private JumpForm jumpForm;
    private InfoScreen infoScreen;
    private ActivationForm activationForm;
    private PaymentForm paymentForm;
   
    private boolean ready = false;
    /**
     * Set once the splash has started, so a later startApp call after a pause returns early
     * instead of showing the splash again.
     */
    private boolean started = false;
    /**
     * One String per decoded entry; openPage indexes it with the zero-based page number.
     */
    Vector contents = new Vector();
    
	private static String helpText = "Software dzikir asmaul - husna lengkap dengan suara, tulisan Arab, cara baca dan artinya dalam bahasa Indonesia, serta manfaat-manfaat atau keutamaannya jika dibaca sebagai dzikir dengan dosis tertentu. Software ini sangat membantu anda, muslimin dan muslimat, yang ingin mengenal Allah melalui asmaulhusna dan juga membantu anda yang ingin menghafalkannya.";
    /**
     * The most recently created player, kept so stopSound can stop and close it.
     */
    private Player player = null;

    public AsmaulHusnaMIDlet()
    {
        //Load the text contents.
    	{
			InputStream input = getClass().getResourceAsStream("contents.dat");
			LzwDecoder lzwDecoder = new LzwDecoder();
			// The decoder ends an entry at character code 10 (line feed) and drops the last
			// character before it; empty entries are skipped.
			lzwDecoder.open(input, contents, 10);
			lzwDecoder.decode();
		}

        //Load the persistent settings.
        settings = new SettingsStore();

        // Zero is the SettingsStore default, so a serial and price code are generated only when
        // none has been stored.
        if ( settings.serialNumber == 0 )
        {
            // The offset of 100 and modulus of 999900 keep non-negative draws within 100..999999.
            settings.serialNumber = 100 + randomInt(999900);
            // Drawn below 100; PaymentForm appends it as the last two digits of the displayed
            // price.
            settings.priceCode = randomInt(100);
            settings.save();
        }

        
        // Construction order matters: menu and items exist before the screens that take them as
        // return targets, and activationForm exists before paymentForm, which receives it.
        menu = new MainMenu( this, null );
        
        items = new ItemList( this, null );
        
        jumpForm = new JumpForm( this, items );
        
        infoScreen = new InfoScreen( this, menu );
        
        activationForm = new ActivationForm( this, menu );
        
        paymentForm = new PaymentForm( this, activationForm );

        reading = new ReadingScreen( this, items );

        splash = new SplashScreen( this );
    }

    protected void startApp() throws MIDletStateChangeException
    {
        if ( started )
        {
            return;
        }

        try
        {
            show( splash );

            splash.start();

            started = true;
        }
        catch ( SecurityException se )
        {
            se.printStackTrace();
            System.out.println("Exception during startApp()");
            // Any startup failure is logged and reported to the platform as a failed state change.
            throw new MIDletStateChangeException("Failed to startup!");
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            System.out.println("Exception during startApp()");
            throw new MIDletStateChangeException("Failed to startup!");
        }
    }

    public final void show(Displayable d)
    {
        Display.getDisplay( this ).setCurrent( d );
    }

    public void pauseApp()
    {}

    public void destroyApp( boolean unconditional)
    { }

    public final void exit()
    {
    	// notifyDestroyed does not invoke destroyApp itself, so cleanup is called first.
    	destroyApp( true );
       
        notifyDestroyed();
    }

    public final void showHelp()
    {
        showAlert("Bantuan", AlertType.INFO, helpText);
    }

    public final void showAbout()
    {
        // The version comes from the MIDlet-Version attribute of the application descriptor or
        // manifest.
        showAlert("Tentang",
        				AlertType.INFO,
                        "Nomor Urut: " + settings.serialNumber + "\n\nAsmaul - Husna (Audio Dzikir)\nVersi " + getAppProperty("MIDlet-Version") + "\nDibuat Oleh Budi Santoso\nPengisi suara Ahmad Fauzi\nHak Cipta © 2008 Contohsoft\nwww.contohsoft.example");
    }

    public final void showJump()
    {
        show( jumpForm );
    }

    public final void showInfo()
    {
       // The screen is prepared before it becomes visible so it shows current data.
       infoScreen.prepare();
       show( infoScreen );
    }

    public final void showMainMenu()
    {
        // The menu is repopulated on every visit before being shown.
        menu.populate();
        show( menu );
    }

    public final void showList()
    {
        // The list is reset each time it is shown, including after a successful activation.
        items.reset();
        show( items );
    }

    public final void openPage( String title, int page, Displayable returnTo )
    {
    	// page is zero-based; an index outside contents makes elementAt throw.
    	String text = (String)contents.elementAt(page);
        reading.showVerse( title, page, text );

        if ( returnTo != null )
        {
            // A null returnTo keeps whatever back target the reading screen already had.
            reading.previous = returnTo;
        }

        // The clip name uses the one-based number, so page 0 plays "/a/1.amr".
        show( reading );
        
        //auto play
         playSound("/a/" +(page+1)+ ".amr");

    }

    public final void showActivation()
    {
        show( activationForm );
    }

    public final void showPayment()
    {
        paymentForm.buildText();
       
        paymentForm.reset(0);
        show( paymentForm );
    }

   

    public final void playSound( String name )
    {
    	if ( settings.soundOn )
      {
    		// IO and media errors are swallowed, so a missing or unplayable clip just plays
    		// nothing.
    		try
      	{
    			// A new player is created on each call and replaces the stored reference.
    			player = Manager.createPlayer( getClass().getResourceAsStream( name ), "audio/amr" );

    			player.realize();

    			// Not every player offers volume control, hence the null check.
    			VolumeControl vc = ( VolumeControl ) player.getControl("VolumeControl");

    			if ( vc != null )
    			{
    				vc.setLevel( settings.volume );
    			}

    			// prefetch acquires resources after realize, so start can begin playback promptly.
    			player.prefetch();

    			player.start();
      	}
      	catch (IOException ioe)
      	{}
      	catch (MediaException me)
      	{}
      }
    }

    public final void stopSound()
    {
    	if ( settings.soundOn )
      {
    		try
    		{
    			// With no player there is nothing to stop; clearing the field afterwards makes a
    			// repeated call do nothing.
    			if ( player != null )
    			{
    				player.stop();

    				player.close();

    				player = null;
    			}
    		}
    		catch (MediaException me)
    		{ }
      }
    	
    }

    /** Generate a random number range. */
    private static int randomInt( int maxValue )
    {
        Random r = new Random();
        // A fresh Random per call; the remainder is taken after Math.abs so typical results fall
        // in 0..maxValue-1.
        return Math.abs( r.nextInt() ) % maxValue;
    }

    /**
     * Calculate the activation code for the specified serial number.
     *
     * @return Activation code if successful. Null otherwise.
     */
    public static String activationCode( int serial_number )
    {
        try {
            // The serial is XORed with two fixed constants in turn and rendered with
            // Integer.toHexString, giving lowercase hex without leading zeros; ActivationForm
            // compares it ignoring case.
            int first_stage = serial_number ^ 0x67a150;
            int registration_code = first_stage ^ 0x3dd408;
            String activation_code = Integer.toHexString( registration_code );            
            return activation_code;
        } catch ( NumberFormatException nfe ) {
        } catch ( Exception e ) {
        }
        return null;
	}

    public static Image loadImage( String name )
    {
        Image img = null;

        try
        {
            // name is given without slash or extension, e.g. "logo" loads "/logo.png".
            img = Image.createImage( "/" +name+ ".png" );
        }
        catch ( IOException ioe )
        {
            System.out.println("Image " +name+ " could not be loaded.");
        }
        // Null when loading failed, so callers must check before drawing.
        return img;
    }

    public static void drawClipped(Canvas c,
    		Graphics g,
    		int destination_x, int destination_y,
    		int source_w, int source_h,
    		Image src, int source_x, int source_y)
    {
        // Clips to a source_w by source_h box at the destination and shifts the image so the
        // source point lands there: destination (10,10) with source (32,0) draws at (-22,10),
        // exposing image columns 32..47 for a 16-wide cell.
        g.setClip( destination_x, destination_y, source_w, source_h );
        g.drawImage(    src,
        		destination_x - source_x,
        		destination_y - source_y,
        		Graphics.LEFT | Graphics.TOP );
        // Restores a full-canvas clip so later drawing is not cut off.
        g.setClip( 0, 0, c.getWidth(), c.getHeight());
    }

    
    public final void showAlert( String title, AlertType type, String message )
    {
        Alert a = new Alert( title, message, null, type );
        // FOREVER makes the user dismiss the alert.
        a.setTimeout(Alert.FOREVER);
        // Once dismissed, the display goes back to the screen that was current before the alert.
        show(a);
    }

    
}

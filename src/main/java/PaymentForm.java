/*
 * Scrollable text canvas that shows payment instructions, built from the current settings, and
 * leads to the activation form. showPayment calls buildText before showing the screen, so the
 * serial number, price and colour reflect the latest settings. Text is added as numbered
 * paragraphs, each closed with endLine. Both the OK command and the fire key open the activation
 * form.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;

public final class PaymentForm extends GameCanvasBase 
       implements CommandListener, KeyHandler
{
	private Command okCommand = new Command("OK", Command.OK, 1);
	private AsmaulHusnaMIDlet midlet;
	/**
	 * Paragraph counter: each addText receives it as the paragraph index, endLine closes that
	 * paragraph, and it is then incremented.
	 */
	private int totalText = 0;

	PaymentForm( AsmaulHusnaMIDlet midlet, Displayable returnTo )
	{
		super( null );

		setScrollMode(3);
		setFontSize(Font.SIZE_SMALL);
		setListener( this );

		this.midlet = midlet;

		setCommandListener( this );

		addCommand( okCommand );
	}

	/**
	 * Handle key input from the user; the fire key opens the activation form.
	 *
	 * @param key Key code.
	 */
	public final void handleKey( int key )
	{
		// getGameAction maps the device's key code to a game action, so any key the device treats
		// as fire works.
		if ( getGameAction(key) ==  Canvas.FIRE )
		{
			midlet.showActivation();
		}
	}

	/**
	 * Builds the payment instructions text.
	 */
	public final void buildText()
	{
		// Old items are cleared before rebuilding, so repeated calls do not duplicate the text.
		clearItems();

		// The text is added between lockRepaint and unlockRepaint; new paragraphs belong inside
		// that pair.
		lockRepaint();

		totalText = 0;
		reset(0);

		// Dark green by default; colorMode 1 switches the text to black.
		int textColor = 0x008000;

		if ( midlet.settings.colorMode == 1 )
		{
			textColor = 0;
		}

		addText( "Nomor urut software: " + midlet.settings.serialNumber + "\n", textColor, 0, totalText );
		endLine( totalText );
		totalText++;

		int priceCode = midlet.settings.priceCode;
		// The price ends in the install's two-digit price code, e.g. code 7 gives "Rp 50.107,-"
		// and code 42 gives "Rp 50.142,-".
		String money = "Rp 50.1";

		// Codes below 10 get a leading zero so the amount always has two final digits.
		if  (priceCode <  10 )
		{
			money += "0" + String.valueOf( priceCode );
		}
		else
		{
			money += String.valueOf( priceCode );
		}

		money += ",-";

		addText( "Anda membutuhkan kode untuk mengaktifkan software ini. Dapatkan segera! Hanya " +
				money +
				" Bayar sekali untuk selamanya.\n",
				textColor, 0, totalText );
		endLine( totalText );
		totalText++;

		addText( "Caranya transfer biaya diatas ke pilihan rekening dibawah ini:\n\n"+
				"Bank Central Asia - BCA\n" +
				"No Rek: 0000000000\n" +
				"Nama: Budi Santoso S Com\n" +
				"Cabang: KCP Jakarta Pusat\n\n" +
				"BANK MANDIRI\n" +
				"No Rek: 000-00-0000000-0\n" +
				"Nama: Budi Santoso S.Kom.\n" +
				"Cabang: Jakarta Selatan\n\n" +
				"BNI TAPLUS\n" +
				"No Rek: 0000000000\n" +
				"Nama: Bpk Budi Santoso, S. COM.\n" +
				"Cabang: Jakarta Barat\n\n" +
				"BRI SIMPEDES\n" +
				"No Rek: 0000-00-000000-00-0\n" +
				"Nama: Budi Santoso S Com\n" +
				"Cabang: 0000 unit Jakarta Utara\n\n" +
				"CIMB NIAGA\n" +
				"No Rek: 000-00-00000-00-0\n" +
				"Nama: Budi Santoso\n" +
				"Cabang: Jakarta Timur\n\n",
				textColor, 0, totalText );
		endLine( totalText );
		totalText++;

		addText( "Pembayaran dapat dilakukan melalui : ATM / Internet Banking / M-Banking / SMS-Banking / setor langsung ke bank.\n",
				textColor, 0, totalText );
		endLine( totalText );
		totalText++;

		addText("Setelah anda transfer biayanya, segera beritahu kami melalui email ke sales@contohsoft.example atau melalui SMS ke 080000000000.\n",
				textColor, 0, totalText );
		endLine( totalText );
		totalText++;

		// The serial number is repeated here so the user includes it in the payment notice.
		addText("Jangan lupa cantumkan nomor urut produk ini (" +
				midlet.settings.serialNumber+
				"), nama produk, biaya terkirim, bank tujuan serta tanggal dan jam pengiriman berserta nama anda.\n",
				textColor, 0, totalText);
		endLine( totalText );
		totalText++;

		addText( "Setelah kami terima uang transfer tersebut, kode akan dikirim segera kepada anda.\n",
				textColor, 0, totalText);
		endLine( totalText );
		totalText++;

		addText( "Untuk keterangan hubungi 080000000000, email support@contohsoft.example atau kunjungi website kami www.contohsoft.example",
				textColor, 0, totalText);
		endLine( totalText );
		totalText++;

		// Reset again after all paragraphs are added.
		reset( 0 );

		unlockRepaint();
	}

	/**
	 * Handles the user activity in this screen.
	 *
	 * @see javax.microedition.lcdui.CommandListener
	 * @param command Command
	 * @param displayable Displayable
	 */
	public final void commandAction( Command command, Displayable displayable )
	{
		// OK leads to the activation form; this screen adds no other command.
		if ( command == okCommand )
		{
			midlet.showActivation();
		} 
	}
}

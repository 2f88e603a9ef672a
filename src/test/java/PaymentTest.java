/*
 * The stored activation key is left as saved in every test, so the first menu entry leads to the
 * payment page; each test reopens it through the main menu. The page is checked through its
 * laid-out rows: their joined text, their widths and which of them are visible.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/** The licence check with the stored key unchanged, the payment page and the activation form. */
public class PaymentTest extends MidletHost
{
    @BeforeClass
    public static void toMenu() throws Exception
    {
        passSplash();
    }

    private static PaymentForm openPayment() throws Exception
    {
        showMenu();
        select(0);
        return waitFor(PaymentForm.class);
    }

    @Test
    public void mismatchOpensPaymentWithSerialAndPriceInRowsThatFit() throws Exception
    {
        PaymentForm page = openPayment();
        int priceCode = midlet.settings.priceCode;

        String text = pageText(page);
        assertTrue(text, text.startsWith("Nomor urut software: " + midlet.settings.serialNumber + " "));
        // The price ends in a two-digit code: 7 gives "Rp 50.107,-" and 25 gives "Rp 50.125,-".
        assertTrue(text, text.contains("Hanya Rp 50.1" + (priceCode < 10 ? "0" : "") + priceCode + ",-"));
        assertTrue(text, text.contains(" BANK MANDIRI "));
        int blankBeforeBank = 0;
        for (int r = 0; r < page.rows.size(); r++)
        {
            NodeList row = (NodeList) page.rows.elementAt(r);
            // endLine wraps rows to the width less the scroll bar and 4 more pixels, so this bound
            // leaves 4 pixels of slack.
            assertTrue("row " + r, row.sumOf(page.getFontSize()) <= page.getWidth() - PagedListCanvas.scrollbarWidth);
            if (row.items.size() > 0 && row.itemAt(0).text.equals("Bank Central Asia - BCA"))
            {
                // Set to 1 if the row before that bank's first row is empty and -1 if not; it
                // stays 0 if no such row is found, so the assertion below fails in both wrong
                // cases.
                blankBeforeBank = ((NodeList) page.rows.elementAt(r - 1)).items.size() == 0 ? 1 : -1;
            }
        }
        assertEquals("\"\\n\\n\" leaves one blank row", 1, blankBeforeBank);
    }

    @Test
    public void okAndFireOpenActivationWhereEmptyAndWrongCodesAreRefused() throws Exception
    {
        openPayment();
        command("OK");
        waitFor(ActivationForm.class);

        PaymentForm page = openPayment();
        press(page.getKeyCode(Canvas.FIRE));
        waitFor(ActivationForm.class);

        // An empty code and a wrong one get the same alert, and the stored key must keep its
        // value.
        enter("");
        assertEquals("Kode salah!", waitFor(Alert.class).getString());
        midlet.showActivation();
        waitFor(ActivationForm.class);
        enter("salah");
        assertEquals("Kode salah!", waitFor(Alert.class).getString());
        assertEquals("xxx", new SettingsStore().activationKey);

        midlet.showActivation();
        waitFor(ActivationForm.class);
        command("Batal");
        waitFor(MainMenu.class);
    }

    @Test
    public void longPageScrollsWithDownAndBackWithOne() throws Exception
    {
        PaymentForm page = openPayment();
        // The page must be taller than the screen for scrolling to show.
        assertTrue(page.rows.size() > page.visibleCount());
        assertTrue(page.isVisible(0));

        press(page.getKeyCode(Canvas.DOWN));
        waitUntil(() -> !page.isVisible(0));
        // '9' is KEY_NUM9 in MIDP; it must move the view far enough that row visibleCount is no
        // longer shown, and '1' then returns to the top.
        press('9');
        waitUntil(() -> !page.isVisible(page.visibleCount()));
        press('1');
        waitUntil(() -> page.isVisible(0));
        assertFalse(page.isVisible(page.rows.size() - 1));
    }
}

/*
 * Follows a user without a member key from live scores through phone registration and code entry
 * to the payment packages, checking each refusal message on the way. No passKeyCheck is done, so
 * opening live scores leads to the key entry form.
 */
package sahadan;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.Sport;

import unnamed.MainMenu;
import unnamed.PaymentPackageForm;
import unnamed.RegisterForm;
import unnamed.ShortKeyEntryForm;

/** A new user: live scores, version check, sign-in, phone registration, code entry, the membership check refuses. */
public class KeyFlowTest {

    @Test
    public void newUserIsRegisteredAndSentToThePackages() throws Exception {
        AppDriver app = AppDriver.start();
        app.waitFor(MainMenu.class);
        app.open(0);
        app.waitFor(ShortKeyEntryForm.class);
        app.choose("Üye Kodu Al");
        app.waitFor(RegisterForm.class);

        // Nine digits are refused; the next try has ten.
        app.type("512345678");
        app.choose("Tamam");
        app.message("Telefon numarası geçerli değil");
        app.choose("Tamam");
        app.waitFor(RegisterForm.class);

        app.type("5123456789");
        app.choose("Tamam");
        app.message("SMS ile gönderilmiştir");
        app.choose("Tamam");
        app.waitFor(ShortKeyEntryForm.class);

        // Five digits are refused; six pass the format check, but the membership check then
        // refuses.
        app.type("12345");
        app.choose("Tamam");
        app.message("Üye kodu geçerli değil");
        app.choose("Tamam");
        app.waitFor(ShortKeyEntryForm.class);

        app.type("123456");
        app.choose("Tamam");
        app.message("üyelik paketi satın alınız");
        // The refusal leaves no long key stored.
        assertEquals("", Sport.KEY_LONG);
        app.choose("Tamam");
        PaymentPackageForm packages = app.waitFor(PaymentPackageForm.class);
        // The package list fills after the form appears; more than one item means it has arrived.
        app.waitUntil("the package list", () -> packages.size() > 1);
    }
}

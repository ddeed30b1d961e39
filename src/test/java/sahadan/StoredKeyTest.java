package sahadan;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.Sport;

import unnamed.PaymentPackageForm;

/** Keys stored from an earlier run: the key check (T=46) is refused the same way. */
public class StoredKeyTest {

    @Test
    public void storedKeysAreCheckedAndRefused() throws Exception {
        AppDriver app = AppDriver.start();
        // Both keys are set before the menu opens, as if kept from an earlier run.
        Sport.KEY_SHORT = "123456";
        Sport.KEY_LONG = "L0NGKEY";
        app.open(0);
        app.message("üyelik paketi satın alınız");
        app.choose("Tamam");
        app.waitFor(PaymentPackageForm.class);
        // The refusal leaves the stored short key unchanged.
        assertEquals("123456", Sport.KEY_SHORT);
    }
}

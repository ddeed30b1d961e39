package sahadan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

import com.Sport;

import unnamed.AccountForm;
import unnamed.MembershipForm;
import unnamed.PaymentPackageForm;
import unnamed.PurchaseForm;
import unnamed.UserInfoForm;

/** Packages (mobile payment, bank transfer) and the account, from the main menu past the refused key check (T=43). */
public class PackagesAccountTest {

    static AppDriver app;

    @BeforeClass
    public static void start() throws Exception {
        app = AppDriver.start();
        // Set after start; each test ends by checking that KEY_LONG is still empty.
        Sport.KEY_SHORT = "123456"; // stored short key, no long key
    }

    /** Waits for the message that says `part` and dismisses it. */
    static void message(String part) throws Exception {
        app.message(part);
        app.choose("Tamam");
    }

    /** Waits until the answer to the request just sent has brought `screen` back. */
    static void answered(Displayable screen) throws Exception {
        // The screen stays current while the request is out, so the answer counts only once signal
        // is false too.
        app.waitUntil("the answer", () -> !app.sport.http.signal && app.current() == screen);
    }

    @Test
    public void packagesAreOfferedButNeverPaid() throws Exception {
        app.open(8);
        PaymentPackageForm packages = app.waitFor(PaymentPackageForm.class);
        ChoiceGroup mobile = (ChoiceGroup) packages.get(1), transfer = (ChoiceGroup) packages.get(2);
        assertEquals("Haftalık Paket 2,99 TL", mobile.getString(1));
        assertEquals("Yıllık Paket 59,90 TL", transfer.getString(2));

        mobile.setSelectedIndex(1, true);
        app.choose("Devam");
        PurchaseForm purchase = app.waitFor(PurchaseForm.class);
        TextField check = (TextField) purchase.get(2);
        // Swaps the first digit between 1 and 2 so the entry differs from the label and is refused
        // on the form; the label itself then passes, and the server refuses the payment.
        check.setString((check.getLabel().charAt(0) == '1' ? "2" : "1") + check.getLabel().substring(1));
        app.choose("Satın Al");
        message("Eksik veya hatalı giriş");
        app.waitFor(purchase);
        check.setString(check.getLabel());
        app.choose("Satın Al");
        message("Ödeme hatası oluştu");
        app.waitFor(packages);

        transfer.setSelectedIndex(1, true);
        // Called by hand: choosing a transfer package sets the mobile choice back to 0.
        packages.itemStateChanged(transfer);
        assertEquals(0, mobile.getSelectedIndex());
        app.choose("Devam");
        app.waitFor(MembershipForm.class);
        // The description carries the stored short key.
        assertTrue(app.text(), app.text().contains("3 Aylık Paket\n") && app.text().contains("Tutar: 19,90 TL\nAçıklama: 123456"));
        app.choose("Bildir");
        message("Havale bildiriminiz alındı");
        app.waitFor(app.sport.menuCanvas);
        assertEquals("", Sport.KEY_LONG);

        // Even after the transfer notice, the live list is still refused.
        app.open(8);
        app.waitFor(packages);
        app.choose("Menü");
        app.open(0);
        app.message("üyelik paketi satın alınız");
    }

    @Test
    public void refusedDetailsShowTheServersError() throws Exception {
        app.open(9);
        app.waitFor(AccountForm.class);
        app.choose("Bilgilerim");
        UserInfoForm info = app.waitFor(UserInfoForm.class);
        Calendar c = Calendar.getInstance();
        // 1850 passes the form, but the server refuses it; the error then leads to the menu.
        c.set(1850, Calendar.MARCH, 3, 0, 0, 0);
        ((DateField) info.get(3)).setDate(c.getTime()); // the form lets it through, the server refuses it
        app.choose("Tamam");
        message("Hata oluştu, lütfen daha sonra tekrar deneyiniz.");
        app.waitFor(app.sport.menuCanvas);
    }

    @Test
    public void accountDetailsAreCheckedSavedAndShownAgain() throws Exception {
        app.open(9);
        AccountForm account = app.waitFor(AccountForm.class);
        // The test account's package ended three days ago and was bought 33 days ago, both shown
        // as dd.MM.yyyy.
        String end = LocalDate.now().minusDays(3).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
        assertTrue(app.text(), app.text().startsWith("Referans Kodunuz:\nSH4471\nPaket Bitiş Tarihi:\n" + end + "\n"));
        String bought = LocalDate.now().minusDays(33).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
        assertTrue(app.text(), app.text().contains("Mobil ödeme ile satın alındı\nİşlem Tarihi:\n" + bought + "\n"));

        app.choose("Bilgilerim");
        UserInfoForm info = app.waitFor(UserInfoForm.class);
        TextField name = (TextField) info.get(1);
        DateField birth = (DateField) info.get(3);
        assertEquals("Ahmet", name.getString());
        name.setString("");
        app.choose("Tamam");
        message("Eksik veya hatalı giriş");
        app.waitFor(info);
        name.setString("Mehmet");
        // The name is valid now, so this refusal comes from the birth date alone; 86400000 ms is
        // one day.
        birth.setDate(new Date(System.currentTimeMillis() - 2550L * 86400000L)); // 5 days short of seven years
        app.choose("Tamam");
        message("Eksik veya hatalı giriş");
        app.waitFor(info);
        Calendar c = Calendar.getInstance();
        c.set(1990, Calendar.MAY, 20, 0, 0, 0);
        birth.setDate(c.getTime());
        app.choose("Tamam");
        // Accepted: the answer returns to the same form with no message.
        answered(info);
        app.choose("Geri");
        app.waitFor(account);
        app.choose("Geri");

        app.open(9);
        app.waitFor(account);
        // Yenile asks the server again before the details are opened.
        app.choose("Yenile");
        answered(account);
        app.choose("Bilgilerim");
        app.waitFor(info);
        // Only the year and day are compared; the time of day is not.
        c.setTime(birth.getDate());
        assertEquals("Mehmet", name.getString());
        assertEquals(1990, c.get(Calendar.YEAR));
        assertEquals(20, c.get(Calendar.DAY_OF_MONTH));
        assertEquals("", Sport.KEY_LONG);
    }
}

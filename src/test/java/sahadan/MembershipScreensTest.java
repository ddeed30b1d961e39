/*
 * Drives the membership screens from the main menu with a stored short key and no long key, the
 * state that gets the purchase message instead of the live list. Each form first gets input it
 * should refuse, then input the server answers, and the test checks the message each reply brings.
 * Sport.KEY_LONG is checked after the replies to show that none of these screens hands out a long
 * key. The tests share one started app and the static key set in start(), so each test returns to
 * a screen it can leave before the next one runs.
 */
package sahadan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

import com.Sport;

import unnamed.AccountForm;
import unnamed.AnnouncementList;
import unnamed.GiftCodeForm;
import unnamed.GiftForm;
import unnamed.InviteForm;
import unnamed.PromoCodeForm;
import unnamed.PromotionForm;

/** Gift, invite, request, promotions and notices, from the main menu past the refused key check (T=43). */
public class MembershipScreensTest {

    static AppDriver app;

    @BeforeClass
    public static void start() throws Exception {
        app = AppDriver.start();
        // KEY_SHORT is static on Sport, so the value holds for every test in this class; the
        // assertions on KEY_LONG check that it stays empty whatever the server answers.
        Sport.KEY_SHORT = "123456"; // stored short key, no long key
    }

    /** Waits for the message that says `part`, dismisses it and waits for the screen it returns to. */
    static void message(String part, Form back) throws Exception {
        app.message(part);
        app.choose("Tamam");
        app.waitFor(back);
    }

    static TextField field(Form f, int i) {
        return (TextField) f.get(i);
    }

    @Test
    public void giftInviteAndRequestCheckThePhoneNumber() throws Exception {
        app.open(11);
        GiftForm gift = app.waitFor(GiftForm.class);
        // Nine digits, one fewer than the second try, so the number check refuses it and the
        // message returns to the same form.
        field(gift, 1).setString("512345678");
        app.choose("Tamam");
        message("Telefon numarası geçerli değil", gift);
        field(gift, 1).setString("5123456789");
        ((ChoiceGroup) gift.get(3)).setSelectedIndex(2, true);
        // The third option of item 3 is ticked and item 6 is filled with its own label, so the
        // number passes and the reply is the payment error rather than the number message.
        field(gift, 6).setString(field(gift, 6).getLabel());
        app.choose("Tamam");
        message("Ödeme hatası oluştu", gift);
        app.choose("Geri");

        app.open(13);
        InviteForm invite = app.waitFor(InviteForm.class);
        // A ten-digit number with a leading 0 is refused; the next try, without the 0, is the form
        // the server accepts.
        app.type("0532111223");
        app.choose("Tamam");
        message("Telefon numarası geçerli değil", invite);
        app.type("5321112233");
        app.choose("Tamam");
        message("davet isteğiniz gönderildi", invite);
        // The same number sent a second time gets the already-invited reply rather than a second
        // confirmation.
        app.type("5321112233");
        app.choose("Tamam");
        message("daha önce davet edildi", invite);
        app.choose("Geri");

        app.open(12);
        GiftCodeForm request = app.waitFor(GiftCodeForm.class);
        field(request, 1).setString("Ali");
        // Nine digits in the number field make the whole request the incomplete-or-wrong-input
        // case; the retry with ten digits is echoed back in the confirmation.
        field(request, 2).setString("532111223");
        field(request, 3).setString("Veli");
        app.choose("Tamam");
        message("Eksik veya hatalı giriş", request);
        field(request, 2).setString("5321112233");
        app.choose("Tamam");
        message("Hediye talebiniz 5321112233", request);
        assertEquals("", Sport.KEY_LONG);
    }

    @Test
    public void promotionCodeIsCheckedThenRefused() throws Exception {
        app.open(14);
        PromotionForm promotions = app.waitFor(PromotionForm.class);
        assertNotNull(((ImageItem) promotions.get(1)).getImage());
        assertTrue(app.text(), app.text().contains("Size gönderilen hediye kodunu girerek"));
        app.choose("Kullan");
        PromoCodeForm code = app.waitFor(PromoCodeForm.class);
        // The code field allows six characters: five are refused before sending, six reach the
        // server and are refused there.
        assertEquals(6, field(code, 0).getMaxSize());
        app.type("12345");
        app.choose("Tamam");
        message("Eksik veya hatalı giriş", code);
        app.type("123456");
        app.choose("Tamam");
        message("Kod kabul edilmedi.", code);
        assertEquals("", Sport.KEY_LONG);
    }

    @Test
    public void noticesFromTheMenu() throws Exception {
        app.open(10);
        app.waitFor(AnnouncementList.class);
        assertTrue(app.text(), app.text().startsWith("Hoş geldiniz\nSahadan ile canlı skorlar"));
        app.choose("Tamam");
        app.waitFor(app.sport.menuCanvas);
    }

    /** However a membership screen is left for the main menu, the next request is checked again. */
    @Test
    public void checkRunsAgainAfterEachMembershipScreen() throws Exception {
        // entries and screens are parallel arrays: main menu entry i must open screens[i], e.g. 9
        // opens AccountForm and 14 opens PromotionForm.
        int[] entries = {9, 10, 11, 12, 13, 14};
        Class<?>[] screens = {AccountForm.class, AnnouncementList.class, GiftForm.class, GiftCodeForm.class, InviteForm.class, PromotionForm.class};
        for (int i = 0; i < entries.length; i++) {
            Class<?> screen = screens[i];
            app.open(entries[i]);
            // The check uses isInstance because screen is a Class, not an object that waitFor
            // could match.
            app.waitUntil(screen.getSimpleName(), () -> screen.isInstance(app.current()));
            // The notice list (entry 10) is left with Tamam, as in noticesFromTheMenu; the other
            // screens are left with Geri.
            app.choose(entries[i] == 10 ? "Tamam" : "Geri");
            app.waitFor(app.sport.menuCanvas);
            app.open(0);
            // Entry 0 must bring the purchase message every time, so leaving any of the six
            // screens does not let the next request skip the key check.
            app.message("üyelik paketi satın alınız");
            assertEquals("", Sport.KEY_LONG);
        }
    }
}

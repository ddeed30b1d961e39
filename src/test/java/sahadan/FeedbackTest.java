/*
 * Drives the feedback entry of the main menu through its two forms, the advice text and then the
 * contact details, and checks the thank-you message, the saved profile record and which refusals
 * keep what was typed. Both tests share the one app started in the class setup, and each opens
 * entry 15 afresh.
 */
package sahadan;

import static org.junit.Assert.*;

import org.junit.*;
import unnamed.*;

/** Feedback from the main menu (T=2). */
public class FeedbackTest {
    static AppDriver app;

    @BeforeClass
    public static void start() throws Exception {
        app = AppDriver.start();
        app.passKeyCheck();
    }

    @Test
    public void feedbackIsSentThankedAndCleared() throws Exception {
        app.open(15);
        AdviceForm2 text = app.waitFor(AdviceForm2.class);
        app.type("Canlı skorlar çok hızlı geliyor");
        app.choose("DEVAM");
        app.waitFor(AdviceForm.class);
        app.type("Ayşe Yılmaz", "ayse@example.com", "5321234567");
        app.choose("GONDER");
        app.waitFor(MessageForm2.class);
        assertEquals("Görüş ve önerileriniz için teşekkür ederiz.\n", app.text());
        // The profile record stores the name with its Turkish letters folded to ASCII, so the
        // typed ş and ı come back as s and i.
        assertEquals("{\"E\":\"ayse@example.com\",\"M\":\"5321234567\",\"N\":\"Ayse Yilmaz\"}", app.sport.record.readRecord(RecordStoreDb.PROFILE));
        app.choose("TAMAM");
        app.waitFor(MainMenu.class);
        // Confirming the thank-you clears the advice text held by the first form.
        assertEquals("", text.getAdvice());
    }

    /** Refused: a text under 15 characters, a phone under 10 digits, an empty name; the text then stays. */
    @Test
    public void shortTextOrPhoneIsRefused() throws Exception {
        app.open(15);
        AdviceForm2 text = app.waitFor(AdviceForm2.class);
        // Fourteen characters, one short of the minimum of 15; the next text adds a full stop to
        // reach exactly 15.
        app.type("14 karakterlik");
        app.choose("DEVAM");
        app.waitFor(MessageForm2.class);
        assertEquals("Eksik ya da hatalı giriş yaptınız.\n", app.text());
        app.choose("TAMAM");
        app.waitFor(text);
        app.type("15 karakterlik.");
        app.choose("DEVAM");
        AdviceForm contact = app.waitFor(AdviceForm.class);
        // The first contact has a 9-digit phone and the second an empty name; each refusal leads
        // back to the same contact form.
        for (String[] c : new String[][] {{"Ali Veli", "ali@example.com", "532123456"}, {"", "ali@example.com", "5321234567"}}) {
            app.type(c);
            app.choose("GONDER");
            app.waitFor(MessageForm2.class);
            assertEquals("Eksik ya da hatalı giriş yaptınız.\n", app.text());
            app.choose("TAMAM");
            app.waitFor(contact);
        }
        assertEquals("15 karakterlik.", text.getAdvice());
    }
}

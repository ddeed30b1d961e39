/*
 * An end-to-end test of three menu entries. It first opens live scores so that data has been
 * received, then checks that About shows the app version, the received total in KB and a percent
 * line. Next it checks that Help shows the terms text. Last it checks that Exit saves the four
 * option flags to the settings record, that the splash shows the same KB figure, and that the
 * MIDlet ends.
 */
package sahadan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.JsonObject;
import unnamed.Localizer;
import unnamed.RecordStoreDb;
import unnamed.SplashCanvas2;
import unnamed.StatusForm;
import unnamed.TermsForm;

/** About (version, KB received, memory), Help, then Exit: settings saved, the splash shows the KB received, the app ends. */
public class AboutExitTest {

    @Test
    public void aboutHelpAndExit() throws Exception {
        AppDriver app = AppDriver.start();
        app.passKeyCheck();
        app.open(0);
        app.waitFor(app.sport.results);
        app.idle();
        // Read only after idle() has found the network quiet, so this total should match the one
        // About and the splash show. Integer division rounds down, which is why the assertion
        // below needs it to be non-zero.
        String kb = app.sport.http.totalBytes / 1024 + " KB";
        app.open(17);
        app.waitFor(StatusForm.class);
        String about = app.text();
        assertTrue(about, about.contains(" v" + app.sport.getAppProperty("MIDlet-Version")) && !kb.startsWith("0 ")
                && about.contains(Localizer.getLabel("ALINAN_VERI") + "\n" + kb) && about.matches("(?s).*\n%\\d+ .*"));
        app.choose("TAMAM");
        app.waitFor(app.sport.menuCanvas);

        app.open(16);
        app.waitFor(TermsForm.class);
        assertTrue(app.text().contains(Localizer.getLabel("KULLANIM_SARTLARI")));
        app.choose("TAMAM");
        app.waitFor(app.sport.menuCanvas);

        app.open(18);
        app.waitFor(SplashCanvas2.class);
        // The saved record is JSON whose "s", "i", "f" and "b" flags must match the sound, iddaa,
        // football and basketball choices on the options form, compared as one string.
        JsonObject saved = new JsonObject(app.sport.record.readRecord(RecordStoreDb.SETTINGS));
        assertEquals(app.sport.optionsForm.isSoundSelected() + " " + app.sport.optionsForm.isIddaaSelected() + " "
                + app.sport.optionsForm.isFootballSelected() + " " + app.sport.optionsForm.isBasketballSelected(),
                saved.getBoolean("s") + " " + saved.getBoolean("i") + " " + saved.getBoolean("f") + " " + saved.getBoolean("b"));
        assertTrue(app.canvasText(), app.canvasText().contains(kb));
        app.waitUntil("the app ends", app::ended);
    }
}

package sahadan;

import static org.junit.Assert.*;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import org.junit.*;

/** Compare: MENU -> Karşılaştır on a match row of the live list; the football figures, the basketball subset. */
public class CompareTest {
    static AppDriver app;

    /** Selects the match row with the keys, then MENU (right soft key), right to its 4th entry, FIRE. */
    static String compare(int matchId) throws Exception {
        app.idle();
        // At most 20 DOWN presses, stopping once the painted row is the one asked for. If the id
        // never shows, MENU still runs on whatever row is selected, and the caller's asserts fail.
        for (int i = 0; i < 20 && app.sport.results.selectedMatchId != matchId; i++) {
            app.key(-2);
            Thread.sleep(100);   // the row's id is taken when it is painted
        }
        app.key(-7);
        for (int i = 0; i < 3; i++) app.key(-4);
        app.key(-5);
        app.showFocused(app.sport.compare);
        return app.formText(app.sport.compare);
    }

    @Test public void footballThenBasketball() throws Exception {
        app = AppDriver.start("pace=0");
        app.passKeyCheck();
        Form c = app.sport.compare;
        app.open(0);
        app.waitFor(app.sport.results);
        String s = compare(101);   // Galatasaray - Fenerbahçe
        assertTrue(s, s.startsWith("Galatasaray\n") && s.contains("\nFenerbahçe\n") && s.contains("3-1 Galatasaray Başakşehir"));
        // Each after() call runs a command on the compare form and returns the text it shows next,
        // so every assert reads only that tab.
        s = app.after("LIG_DURUMU", c);
        assertTrue(s, s.contains("Galatasaray Genel Sıra 1 P 9 G 3 B 0 M 0") && s.contains("Fenerbahçe Genel Sıra 2 P 7 G 2 B 1 M 0"));
        assertTrue(app.after("ARALARINDA_MACLAR", c).endsWith("\n1-0 Galatasaray Fenerbahçe\n"));
        s = app.after("LIG_FORMU", c);
        assertTrue(s, s.contains(" 3-1 İ Ü 1 3 ") && s.contains(" 1-1 İ A 1 1 "));
        assertTrue(app.after("ALT-UST", c).contains("Galatasaray Alt Genel 1 İçeride 0 Dışarıda 1 Üst Genel 2"));
        assertTrue(app.after("GOL_FARKLARI", c).contains("2 Gol Fark Gal 2 Ber 0 Mağ 0"));
        assertTrue(app.after("IYMS_DAGILIMI", c).startsWith("Galatasaray G/G Genel 3 İçeride 2 Dışarıda 1"));

        app.choose("GERI");
        app.waitFor(app.sport.results);
        app.idle();
        // The MENU bar reopens on Karşılaştır, where it was left.
        app.key(-7);
        for (int i = 0; i < 3; i++) app.key(-3);   // back to Seçenekler: basketball only
        app.key(-5);
        ((ChoiceGroup) app.waitFor(app.sport.optionsForm).get(2)).setSelectedFlags(new boolean[] {false, true});
        app.choose("TAMAM");
        app.waitFor(app.sport.results);
        s = compare(201);   // Anadolu Efes - Fenerbahçe Beko
        assertTrue(s, s.startsWith("Anadolu Efes\n") && s.contains("\nFenerbahçe Beko\n") && s.contains("85-79 Fenerbahçe Beko Galatasaray"));
        assertTrue(app.after("ARALARINDA_MACLAR", c).endsWith("\n88-81 Anadolu Efes Fenerbahçe Beko\n"));
        s = app.after("LIG_FORMU", c);
        assertTrue(s, s.contains("Anadolu Efes G Hepsi 3 İç 2 Dış 1 K 0 0 0") && s.contains("Beko İY Hepsi 42.7 İç 42.5 Dış 43.0 MS 84.3 86.0 81.0"));
        assertEquals(s, app.after("LIG_DURUMU", c));   // football only: a beep, the screen stays
    }
}

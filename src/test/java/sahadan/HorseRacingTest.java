/*
 * Runs the six horse-racing forms of main menu entry 7 (six-leg results, race results, race cards,
 * tips, non-runners and weather) against the data server's meetings: three venues today and only
 * İstanbul the day before. Each test opens its form through open(), which first leaves any form
 * still shown, so the tests do not rely on their order. Popups are found by position among the
 * form's choice groups, the first being the venue and the second the race or tip list, and the
 * assertions match substrings of the form's text.
 */
package sahadan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Form;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.FixtureForm;
import unnamed.HorseEstimateForm;
import unnamed.HorseMenuList;
import unnamed.HorseRaceForm;
import unnamed.HorseRacingSearchForm;
import unnamed.RaceResultsForm;
import unnamed.WeatherForm;

import stubs.DataServer;
import stubs.Media;

/** Main menu → horse racing: the six forms on the stand-in's meetings (today İstanbul, Ankara and İzmir, yesterday İstanbul only). */
public class HorseRacingTest {

    private static AppDriver app;

    @BeforeClass
    public static void start() throws Exception {
        app = AppDriver.start();
        app.passKeyCheck();
    }

    /** Opens an entry of the horse-racing menu and waits for its form and data. */
    private static void open(int entry, Class<? extends Form> form) throws Exception {
        if (app.current() instanceof Form) {
            app.choose("Geri"); // leaves the last form as the user does, which takes the banner off it
        }
        app.open(7);
        HorseMenuList menu = app.waitFor(HorseMenuList.class);
        menu.setSelectedIndex(entry, true);
        app.key(-5);
        app.waitFor(form);
        idle();
    }

    /** Until the T=34 reply and the banner request that follows it are done. */
    private static void idle() throws Exception {
        // After the signal clears and a Form is current, the loop sleeps 600 ms and starts over if
        // a new request has raised the signal or another screen has come up, so it ends only after
        // a quiet period.
        do {
            app.waitUntil("the replies", () -> !app.sport.http.signal && app.current() instanceof Form);
            Thread.sleep(600);
        } while (app.sport.http.signal || !(app.current() instanceof Form));
    }

    /**
     * Returns the n-th ChoiceGroup of the current form, counting from 0 and skipping other items;
     * n is counted down at each choice group met.
     */
    private static ChoiceGroup popup(int n) {
        Form f = (Form) app.current();
        for (int i = 0; i < f.size(); i++) {
            if (f.get(i) instanceof ChoiceGroup && n-- == 0) {
                return (ChoiceGroup) f.get(i);
            }
        }
        throw new AssertionError("no popup " + n);
    }

    /** Picks the venue in the city popup and lists it. */
    private static void venue(int index) throws Exception {
        popup(0).setSelectedIndex(index, true);
        app.choose("Listele");
    }

    /**
     * A day is taken as 86400000 ms, so day(1) is this moment yesterday, formatted as dd.MM.yyyy.
     */
    private static String day(int back) {
        return new SimpleDateFormat("dd.MM.yyyy").format(new Date(System.currentTimeMillis() - back * 86400000L));
    }

    /** Sets the date field some days back and asks for that date. */
    private static void date(int back) throws Exception {
        // Every DateField on the form gets the date, then Tarih Seç asks for it and idle() waits
        // for the reply.
        Form f = (Form) app.current();
        for (int i = 0; i < f.size(); i++) {
            if (f.get(i) instanceof DateField) {
                ((DateField) f.get(i)).setDate(new Date(System.currentTimeMillis() - back * 86400000L));
            }
        }
        app.choose("Tarih Seç");
        idle();
    }

    /**
     * Fails on the first missing text, with the whole form text in the message.
     */
    private static void shows(String... texts) {
        String text = app.text();
        for (String t : texts) {
            assertTrue(t + " in\n" + text, text.contains(t));
        }
    }

    @Test
    public void sixLegResultsPerVenueAndDate() throws Exception {
        open(0, HorseRacingSearchForm.class);
        // Today's first venue, İstanbul, is listed on opening.
        shows(day(0) + " İstanbul (Veliefendi)", "1. Ayak Rüzgarın Oğlu", "Ganyan: 5,54", "6. Ayak Cesur", "6 bilen: 26441,91 TL");
        venue(1);
        shows("Ankara (75. Yıl)", "1. Ayak Karayel", "6. Ayak Kısmet", "Ganyan: 2,47", "6 bilen: 16656,43 TL");
        // Yesterday had only İstanbul, so the venue popup shrinks to one entry.
        date(1);
        shows(day(1) + " İstanbul (Veliefendi)", "1. Ayak Tarçın", "6 bilen: 47902,53 TL");
        assertEquals(1, popup(0).size());
        // Five days back there is no meeting at all.
        date(5);
        shows("Kayıt bulunamadı");
    }

    @Test
    public void resultsPerVenueRaceAndDate() throws Exception {
        open(1, RaceResultsForm.class);
        shows(day(0) + " İstanbul (Veliefendi), 6 koşu", "2. Rüzgarın Oğlu (M. Kurt) Gny: 5,54 Pls: 2,39 D: 1.28.24",
                "1. Kara Şimşek (H. Karataş)  D: 1.29.11", "Üçlü Bahis 2/4/3: 285,36");
        venue(1);
        shows("Ankara (75. Yıl)", "1. Karayel (H. Karataş) Gny: 5,28", "Sıralı İkili 1/3: 55,54");
        // Sonraki Koşu moves from Ankara's first race to the next one.
        app.choose("Sonraki Koşu");
        shows("4. Ateş Topu (S. Kaya) Gny: 7,14", "İkili 2-4: 23,24");
        date(1);
        shows(day(1) + " İstanbul (Veliefendi)", "2. Tarçın (M. Kurt) Gny: 3,25");
        assertEquals(1, popup(0).size());
        date(5);
        shows("Kayıt bulunamadı");
    }

    @Test
    public void resultsOfAnotherVenueListItsOwnRaces() throws Exception {
        open(1, RaceResultsForm.class);
        venue(2);
        shows("İzmir (Şirinyer), 5 koşu", "2. Kordon (C. Arslan) Gny: 4,12");
        // popup(1) is the race popup, rebuilt for the chosen venue; index 4 picks İzmir's fifth
        // race.
        assertEquals("the race popup lists İzmir's races", 5, popup(1).size());
        popup(1).setSelectedIndex(4, true);
        app.choose("Listele");
        shows("1. Torbalı (B. Aydın) Gny: 2,95", "Sıralı İkili 1/2: 16,45");
    }

    /** A race card day with İstanbul alone: the test takes the other venues of today out of the stand-in's data, then puts them back. */
    @Test
    public void raceCardOfASingleVenueMovesThroughItsRaces() throws Exception {
        // Reflection reaches the server's private Media data, so the test can edit the meetings it
        // serves.
        Field media = DataServer.class.getDeclaredField("media"), data = Media.class.getDeclaredField("data");
        media.setAccessible(true);
        data.setAccessible(true);
        JSONArray meetings = ((JSONObject) data.get(media.get(app.server))).getJSONArray("horses");
        // The first removal shifts the rest down, so removing index 1 twice takes out the second
        // and third meetings.
        Object ankara = meetings.remove(1), izmir = meetings.remove(1);
        try {
            open(2, FixtureForm.class);
            // With today's other venues gone, the venue popup holds İstanbul alone.
            assertEquals(1, popup(0).size());
            app.choose("Sonraki Koşu");
            shows("1300M 4+ Yaşlı İngilizler, Handikap 17, Çim", "2 Çılgın Tay (koşmaz) - E. Demir(52)");
            popup(1).setSelectedIndex(4, true);
            app.choose("Listele");
            shows("1400M 4+ Yaşlı Araplar, KV-8, Çim", "4 Pamuk - A. Çelik(58)");
        } finally {
            // The finally block appends the two meetings back to the array, even after a failed
            // assertion, so the tests that follow on the shared server still see them.
            meetings.put(ankara).put(izmir);
        }
    }

    @Test
    public void raceCardListsAndMovesThroughTheRacesOfEachVenue() throws Exception {
        open(2, FixtureForm.class);
        shows("İstanbul (Veliefendi), 6 koşu, ilk koşu 13:00", "1400M 3 Yaşlı İngilizler, Maiden, Sentetik", "1 Kara Şimşek - H. Karataş(57)");
        app.choose("Sonraki Koşu");
        shows("1300M 4+ Yaşlı İngilizler, Handikap 17, Çim", "2 Çılgın Tay (koşmaz) - E. Demir(52)");
        venue(1);
        shows("Ankara (75. Yıl)", "1600M 4+ Yaşlı İngilizler, Handikap 17, Sentetik", "1 Karayel - H. Karataş(57)");
        // Choosing a venue refills the race popup with that venue's races and resets the selection
        // to the first.
        assertEquals("the race popup lists Ankara's races", "1. Koşu 14:00", popup(1).getString(0));
        assertEquals("6. Koşu 16:30", popup(1).getString(5));
        assertEquals(0, popup(1).getSelectedIndex());
        app.choose("Sonraki Koşu");
        shows("2200M 4+ Yaşlı İngilizler, Handikap 17, Kum", "4 Ateş Topu - S. Kaya(60)");
        // Index 5 is Ankara's sixth and last race.
        popup(1).setSelectedIndex(5, true);
        app.choose("Listele");
        shows("1600M 3 Yaşlı İngilizler, Maiden, Çim", "1 Alpaslan - Ö. Yıldız(56)");
    }

    @Test
    public void predictionsPerVenue() throws Exception {
        open(3, HorseEstimateForm.class);
        shows("İstanbul (Veliefendi)", "1. Ayak 4 Yıldız Tozu", "2. Ayak 3 Akıncı, 4 Boran");
        assertEquals("Uzman tahmini", popup(1).getString(popup(1).getSelectedIndex()));
        venue(1);
        shows("Ankara (75. Yıl)", "1. Ayak 4 Kuzey Yıldızı", "6. Ayak 1 Alpaslan, 4 Kısmet");
        // Sonraki Tahmin shows another tip for the same venue.
        app.choose("Sonraki Tahmin");
        shows("1. Ayak 1 Karayel, 4 Kuzey Yıldızı");
        venue(2);
        shows("İzmir (Şirinyer)");
        // The tip popup is rebuilt for each venue; İzmir's holds a single entry.
        assertEquals("the tip popup lists İzmir's tips", 1, popup(1).size());
    }

    @Test
    public void nonRunnersPerVenue() throws Exception {
        open(4, HorseRaceForm.class);
        shows("İstanbul (Veliefendi)", "2. Koşu Çılgın Tay", "5. Koşu Deli Rüzgar");
        venue(1);
        shows("Ankara (75. Yıl)", "3. Koşu Nazlı Gelin");
        // Non-runners are listed per venue: İstanbul's Çılgın Tay is gone once Ankara is listed.
        assertFalse(app.text().contains("Çılgın Tay"));
    }

    @Test
    public void weatherAndTrackPerVenue() throws Exception {
        open(5, WeatherForm.class);
        shows("İstanbul (Veliefendi)", "ÇİM PİST Normal(3,8)", "KUM PİST Islak", "Parçalı bulutlu, 14°C");
        // Track states and weather follow the venue; picking Ankara replaces all four lines.
        venue(1);
        shows("Ankara (75. Yıl)", "ÇİM PİST Yumuşak(4,6)", "KUM PİST Normal", "Güneşli, 11°C");
    }
}

/*
 * Checks the TV guide end to end through one AppDriver that is started once for the class: today's
 * list, a match's channels, changing the date and opening a match's detail. The test reads the
 * guide's items by type, since their positions on the form are not fixed.
 */
package sahadan;

import static org.junit.Assert.*;

import java.util.Date;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.DateField;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.GameListForm;

/** TV guide (T=33): today's programmes, another date, the channels, the match's detail. */
public class TvGuideTest {
    static AppDriver app;

    @BeforeClass
    public static void start() throws Exception {
        app = AppDriver.start();
        app.passKeyCheck();
    }

    /**
     * Returns the first item of the given type; the guide holds one ChoiceGroup and one DateField.
     */
    private static <T> T item(GameListForm guide, Class<T> type) {
        for (int i = 0; i < guide.size(); i++) {
            if (type.isInstance(guide.get(i))) {
                return type.cast(guide.get(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void guideShowsTodayChannelsOtherDatesAndOpensTheMatch() throws Exception {
        app.open(4);
        GameListForm guide = app.waitFor(GameListForm.class);
        app.idle();
        ChoiceGroup programmes = item(guide, ChoiceGroup.class);
        // Today's data gives seven programmes, listed as "Home - Away (kick-off)".
        assertEquals(7, programmes.size());
        assertEquals("Arsenal - Chelsea (17:30)", programmes.getString(0));
        assertEquals("Galatasaray - Fenerbahçe (20:00)", programmes.getString(3));

        programmes.setSelectedIndex(2, true);
        app.choose("KANALLAR");
        app.waitFor(app.sport.message);
        // The channel message starts with the match title, then the kick-off time, then the
        // channel.
        assertTrue(app.text(), app.text().startsWith("Beşiktaş - Trabzonspor\n") && app.text().contains(" 19:00\nbeIN Sports 2"));
        app.choose("TAMAM");
        app.waitFor(guide);

        DateField date = item(guide, DateField.class);
        // Tomorrow has no programmes, so the list becomes empty.
        date.setDate(new Date(System.currentTimeMillis() + 86400000L));
        app.choose("TARIH_SEC");
        app.idle();
        assertEquals(0, item(guide, ChoiceGroup.class).size());
        date.setDate(new Date());
        app.choose("TARIH_SEC");
        app.idle();
        // The earlier reference is checked again, so the guide refills the same choice group
        // rather than adding a new one.
        assertEquals(7, programmes.size());

        programmes.setSelectedIndex(3, true);
        app.choose("MAC_SONUCU");
        app.waitFor(app.sport.gameDetails);
        app.idle();
        // The detail shows the picked match's two teams on the left and right of its result.
        assertEquals("Galatasaray", app.sport.gameResultItem.resultLeft);
        assertEquals("Fenerbahçe", app.sport.gameResultItem.resultRight);
        app.choose("GERI");
        app.waitFor(guide);
    }
}

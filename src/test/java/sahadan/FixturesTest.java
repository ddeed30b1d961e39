/*
 * Walks the fixtures screen of a league: its group, week and season bars each open a list whose
 * choice reloads the games, and a game row opens its detail. Expected dates are built from the
 * current day with day(), so the assertions hold on any run date. The tests run in name order on
 * one app started with pace=0.
 */
package sahadan;

import static org.junit.Assert.*;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import javax.microedition.lcdui.List;
import org.junit.*;
import unnamed.*;

/** Fixtures: a week's games by date, the week and season bars, a game's detail; the week list's selection. */
@FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class FixturesTest {
    static AppDriver app;

    @BeforeClass public static void up() throws Exception { app = AppDriver.start("pace=0"); app.passKeyCheck(); }

    /**
     * Formats today shifted by offset days as dd.MM.yyyy, the form the screens print; day(-14) is
     * two weeks back.
     */
    static String day(int offset) { return LocalDate.now().plusDays(offset).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")); }

    /**
     * Once the app is idle, focuses the bar item, presses SEC and returns the list screen of the
     * given class when it is current.
     */
    static <T extends List> T open(javax.microedition.lcdui.Item bar, Class<T> list) throws Exception {
        app.idle();
        AppDriver.focus(bar);
        app.choose("SEC");
        return app.waitFor(list);
    }

    /**
     * Selects the row and confirms with TAMAM, returning the fixtures form's text after the
     * reload.
     */
    static String choose(List list, int index) throws Exception {
        list.setSelectedIndex(index, true);
        return app.after("TAMAM", app.sport.fixtures);
    }

    @Test public void fixturesByDateThenWeekSeasonAndDetail() throws Exception {
        app.open(3);
        app.pickLeague(1, 0);   // Türkiye, Süper Lig
        AppDriver.focus(app.waitFor(app.sport.fixtures).get(0));
        app.choose("SEC");   // the group bar at once, before the banner: the league list
        String s = choose(app.waitFor(GroupListScreen.class), 0);
        assertTrue(s, s.contains("4. Hafta " + day(0) + "\n" + day(0)));
        assertTrue(s, s.contains("1-1 Galatasaray Fenerbahçe\n1-1 Beşiktaş Trabzonspor\n20:00 Başakşehir Göztepe"));

        s = choose(open(app.sport.fixturesWeekItem, WeekForm.class), 1);
        assertTrue(s, s.contains("2. Hafta " + day(-14) + " - " + day(-13) + "\n" + day(-14)));
        assertTrue(s, s.contains("1-2 Göztepe Fenerbahçe\n0-2 Trabzonspor Galatasaray\n" + day(-13)) && s.endsWith("\n2-2 Beşiktaş Başakşehir\n"));

        SeasonListScreen seasons = open(app.sport.fixturesSeasonItem, SeasonListScreen.class);
        s = choose(seasons, 1);
        // The season bar takes the name of the chosen row.
        assertEquals(seasons.getString(1), app.sport.fixturesSeasonItem.seasonName);
        assertTrue(s, s.contains("2. Hafta " + day(-373) + " - " + day(-372) + "\n" + day(-373)));
        assertTrue(s, s.contains("1-2 Trabzonspor Galatasaray\n4-1 Fenerbahçe Beşiktaş\n" + day(-372)));

        int game = 0;
        while (!(app.sport.fixtures.get(game) instanceof ResultItem)) game++;
        AppDriver.focus(app.sport.fixtures.get(game));   // the first game
        app.after("SEC", app.sport.gameDetails);
        assertEquals("1-2", app.sport.gameResultItem.result);
        assertEquals(day(-373) + " 17:00", app.sport.gameResultItem.leftLine1);
    }

    @Test public void weekListSelectsTheWeekShown() throws Exception {
        app.open(3);
        app.pickLeague(8, 0);   // İspanya, La Liga: weeks 1..5, the 4th current
        app.showFocused(app.sport.fixtures);
        WeekForm weeks = open(app.sport.fixturesWeekItem, WeekForm.class);
        // One entry for each week number, 1 to 5, in order.
        assertArrayEquals(new int[] {1, 2, 3, 4, 5}, weeks.itemIndexes);
        assertEquals("4. Hafta " + day(0), weeks.getString(weeks.getSelectedIndex()));
        choose(weeks, 0);
        assertEquals("1", app.sport.fixturesWeekItem.weekNumber);
        // Reopening the week list selects the week now shown, here week 1 at index 0.
        assertEquals(0, open(app.sport.fixturesWeekItem, WeekForm.class).getSelectedIndex());
        app.choose("TAMAM");   // the week shown: back to it
        app.waitFor(app.sport.fixtures);
        choose(open(app.sport.fixturesSeasonItem, SeasonListScreen.class), 1);   // a season of 2 weeks, the 2nd current
        weeks = open(app.sport.fixturesWeekItem, WeekForm.class);
        assertEquals(2, weeks.size());
        // The second season's list holds its own 2 weeks, with the 2nd selected.
        assertEquals("2. Hafta " + day(-373), weeks.getString(weeks.getSelectedIndex()));
    }
}

package sahadan;

import static org.junit.Assert.*;

import javax.microedition.lcdui.ChoiceGroup;
import org.junit.*;
import unnamed.*;

/** Standings: by scope, season and league; the rules of the table. */
@FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class StandingsTest {
    /**
     * One app is shared by both tests. The name order runs standingsBy... before tablePoints...,
     * and the second test reopens the standings for each league itself, so it does not rely on
     * where the first one left off.
     */
    static AppDriver app;

    @BeforeClass public static void up() throws Exception { app = AppDriver.start("pace=0"); app.passKeyCheck(); }

    /** Rank, team, then P Y Av M B G O (painted from the right). */
    static String row(int i) throws Exception { return AppDriver.itemText(app.sport.standings.rows[i]); }

    static void sec(javax.microedition.lcdui.Item bar) throws Exception {
        AppDriver.focus(bar);
        app.choose("SEC");
    }

    @Test public void standingsByScopeSeasonAndLeague() throws Exception {
        app.open(2);
        app.pickLeague(1, 0);   // Türkiye, Süper Lig
        app.waitFor(app.sport.standings);
        sec(app.sport.standingTitleItem);   // at once, before the banner: overall -> home
        assertTrue(AppDriver.itemText(app.sport.standingTitleItem).startsWith("İçeride"));
        assertEquals("1 Galatasaray 6 2 5 0 0 2 2", row(0));
        app.choose("DISARIDA");
        assertEquals("6 Başakşehir 1 8 3 2 1 0 3", row(5));
        app.choose("GENEL");
        assertEquals("1 Galatasaray 9 2 7 0 0 3 3", row(0));

        // Kept so that the end can check that picking another league returns to this season rather
        // than keeping the one chosen from the list.
        String shown = app.sport.standingSeasonItem.seasonName;
        app.idle();
        sec(app.sport.standingSeasonItem);
        SeasonListScreen seasons = app.waitFor(SeasonListScreen.class);
        assertEquals(shown, seasons.getString(seasons.getSelectedIndex()));
        seasons.setSelectedIndex(1, true);
        app.choose("TAMAM");
        app.showFocused(app.sport.standings);
        assertEquals(seasons.getString(1), app.sport.standingSeasonItem.seasonName);
        assertEquals("1 Galatasaray 6 1 3 0 0 2 2", row(0));

        sec(app.sport.standingGroupItem);   // the league list, then the group form
        app.waitFor(GroupListScreen.class);
        app.choose("ULKE_GRUP");
        GroupSelectForm groups = app.waitFor(GroupSelectForm.class);
        ((ChoiceGroup) groups.get(1)).setSelectedIndex(2, true);   // Almanya: no leagues
        app.choose("TAMAM");
        // A group without leagues leaves the group form on screen, which the next line checks.
        app.idle();
        assertSame(groups, app.current());
        app.pickLeague(6, 0);   // İngiltere, Premier League
        app.showFocused(app.sport.standings);
        assertEquals("Premier League", app.sport.standingGroupItem.text);
        assertEquals(shown, app.sport.standingSeasonItem.seasonName);
        assertEquals("1 Liverpool 10 3 9 0 1 3 4", row(0));
    }

    /** Points 3/1/0 (basketball 2/1); ranked by points, goal difference (Av - Y), goals; overall = home + away. */
    @Test public void tablePointsOrderAndHomeAwaySplit() throws Exception {
        for (int league = 0; league < 3; league++) {   // Süper Lig, 1. Lig, Basketbol Süper Ligi
            app.open(2);
            app.pickLeague(1, league);
            app.showFocused(app.sport.standings);
            int[][][] t = new int[3][app.sport.standings.rows.length][7];   // [scope][row] P Y Av M B G O
            // Away and home are read before overall (s = 2, 1, then 0), so both are filled when
            // each overall row is checked as their sum.
            for (int s = 2; s >= 0; s--) {
                app.choose(new String[] {"GENEL", "ICERIDE", "DISARIDA"}[s]);
                for (int i = 0; i < t[s].length; i++) {
                    String[] c = row(i).split(" ");
                    assertEquals(String.valueOf(i + 1), c[0]);
                    int[] v = t[s][i];
                    // The seven figures are counted from the end because a team name may hold
                    // spaces.
                    for (int k = 0; k < 7; k++) v[k] = Integer.parseInt(c[c.length - 7 + k]);
                    // Played equals lost plus drawn plus won.
                    assertEquals(v[4] + v[5] + v[3], v[6]);
                    // Football gives 3 per win and 1 per draw, e.g. 2 won, 0 drawn gives 6.
                    // Basketball gives 2 per win and 1 per loss.
                    assertEquals(league == 2 ? 2 * v[5] + v[3] : 3 * v[5] + v[4], v[0]);
                    for (int k = 0; s == 0 && k < 7; k++) assertEquals(t[1][i][k] + t[2][i][k], v[k]);
                }
            }
            for (int i = 1; i < t[0].length; i++) {
                int[] a = t[0][i - 1], b = t[0][i];
                // Each row must not outrank the one above: first by points, then goal difference
                // (Av - Y), then goals for.
                assertTrue(a[0] != b[0] ? a[0] > b[0] : a[2] - a[1] != b[2] - b[1] ? a[2] - a[1] > b[2] - b[1] : a[2] >= b[2]);
            }
        }
    }
}

/*
 * Checks that the group form, opened from the list's header row, picks which group's games the
 * live list shows, whether found by search, taken from all groups or from the favourites, and that
 * LIG_SEC narrows the list to one league. The app is started inside the test, and the options are
 * changed first so that every match is listed.
 */
package sahadan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.List;

import org.junit.Test;

/** The group form sets the list's header and reloads it; Lig Seç shows one league's games. */
public class GroupLeagueTest {

    @Test
    public void groupAndLeagueChooseTheGames() throws Exception {
        AppDriver app = AppDriver.start();
        app.passKeyCheck();
        app.open(0);
        app.waitFor(app.sport.results);
        app.idle();
        // UP then FIRE from the header row opens the options form.
        app.key(-1);
        app.key(-5);
        app.waitFor(app.sport.optionsForm);
        ((ChoiceGroup) app.sport.optionsForm.get(3)).setSelectedIndex(0, false);
        app.choose("TAMAM");
        app.waitFor(app.sport.results);
        app.idle();
        // the header row opens the group form: search by first letter, then pick İspanya
        app.key(-2);
        app.key(-5);
        app.waitFor(app.sport.groupForm);
        ChoiceGroup groups = (ChoiceGroup) app.sport.groupForm.get(1);
        assertEquals(15, groups.size());
        app.type("i");
        app.choose("ARA");
        // The search reloads the choice group: of the 15 favourite groups, two match the letter i.
        app.waitUntil("the groups found", () -> groups.size() == 2 && app.current() == app.sport.groupForm);
        app.idle();
        assertEquals("İngiltere İspanya", groups.getString(0) + " " + groups.getString(1));
        groups.setSelectedIndex(1, true);
        app.choose("TAMAM");
        app.waitFor(app.sport.results);
        app.idle();
        String list = app.canvasText();
        assertTrue(list, list.contains("\nİspanya\n") && list.contains("Sevilla Atlético Madrid") && !list.contains("Galatasaray"));
        // other groups, then the favourites again; Türkiye's leagues, and 1. Lig's games
        app.key(-5);
        app.waitFor(app.sport.groupForm);
        app.choose("DIGER_GRUPLAR");
        // The full list replaces the favourites, so the size changing from 15 to 4 marks the
        // reload.
        app.waitUntil("all groups", () -> groups.size() == 4 && app.current() == app.sport.groupForm);
        app.idle();
        assertEquals("Yunanistan", groups.getString(3));
        app.choose("FAVORI_LIGLER");
        // The favourites are checked at once, with no waitUntil.
        assertEquals(15, groups.size());
        groups.setSelectedIndex(1, true);
        app.choose("LIG_SEC");
        List leagues = app.waitFor(app.sport.leagueList);
        app.idle();
        // The second favourite group has three leagues, with 1. Lig second.
        assertEquals(3, leagues.size());
        assertEquals("1. Lig", leagues.getString(1));
        leagues.setSelectedIndex(1, true);
        app.choose("TAMAM");
        app.waitFor(app.sport.results);
        app.idle();
        list = app.canvasText();
        assertTrue(list, list.contains("\n1. Lig\n") && list.contains("Sakaryaspor Kocaelispor") && !list.contains("Galatasaray"));
    }
}

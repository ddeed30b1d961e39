/*
 * Drives the app's survey screens through one AppDriver, started once for the class, and checks
 * the lists, votes and results that come back. Each test begins from a main-menu entry rather than
 * from the screen the last test left. The helpers `group`, `pick` and `entries` reach the choice
 * groups of a form by their order on it. `list` sets the four list filters and asks for the list.
 * `open` and `vote` then go from a list entry to the vote and the answer message. The app and its
 * data live for the whole class, so votes cast in one test stay counted for the next.
 */
package sahadan;

import static org.junit.Assert.*;

import java.util.Date;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Form;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.GameListForm;
import unnamed.SurveyForm;
import unnamed.SurveyListForm;
import unnamed.SurveyResultForm;

/** Surveys (T=35): list and filters, voting, results; paging, one vote per phone, closed surveys. */
public class SurveyTest {
    /**
     * Shared by every test; set once in start() and never replaced.
     */
    static AppDriver app;

    @BeforeClass
    public static void start() throws Exception {
        app = AppDriver.start();
        // The menus are only reached after the key check, so it is passed once here for all tests.
        app.passKeyCheck();
    }

    /** The n-th choice group of a form (the survey list: 0 category, 1 status, 2 by end date, 3 surveys). */
    private static ChoiceGroup group(Form f, int n) {
        // n is decremented only on ChoiceGroup items, so the n-th group is found whatever other
        // items lie between; when none matches, the error shows n less the groups seen.
        for (int i = 0; i < f.size(); i++) {
            if (f.get(i) instanceof ChoiceGroup && n-- == 0) {
                return (ChoiceGroup) f.get(i);
            }
        }
        throw new AssertionError("no choice group " + n);
    }

    /**
     * Joined with "|" so a whole list can be compared in one assertEquals; an empty group gives
     * "".
     */
    private static String entries(ChoiceGroup c) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < c.size(); i++) {
            b.append(i > 0 ? "|" : "").append(c.getString(i));
        }
        return b.toString();
    }

    private static void pick(ChoiceGroup c, String entry) {
        // The joined text is split on "|" again to find the position, so an entry that itself
        // holds a "|" cannot be picked.
        int i = java.util.Arrays.asList(entries(c).split("\\|")).indexOf(entry);
        assertTrue(entry + " in " + entries(c), i >= 0);
        c.setSelectedIndex(i, true);
    }

    /** From the main menu: the list of a category and status (0 all, 1 ongoing, 2 finished), with a search text. */
    private SurveyListForm list(int category, int status, String search) throws Exception {
        app.open(6);
        SurveyListForm list = app.waitFor(SurveyListForm.class);
        group(list, 0).setSelectedIndex(category, true);
        group(list, 1).setSelectedIndex(status, true);
        // The by-end-date switch is cleared so a date left over from another test does not narrow
        // the list.
        group(list, 2).setSelectedIndex(0, false);
        app.type(search);
        app.choose("LISTELE");
        app.idle();
        return list;
    }

    private void open(SurveyListForm list, String title) throws Exception {
        pick(group(list, 3), title);
        app.choose("SEC");
        app.idle();
    }

    private void vote(String option) throws Exception {
        pick(group(app.waitFor(SurveyForm.class), 0), option);
        app.choose("OY_VER");
        // The vote's answer arrives as a message screen; callers read its text before choosing
        // TAMAM.
        app.waitFor(app.sport.message);
        app.idle();
    }

    @Test
    public void voteShowsTheResultsWithTheNewCount() throws Exception {
        SurveyListForm list = list(1, 0, "");
        open(list, "Şampiyonluk yarışı");
        assertTrue(app.text().contains("Süper Lig'de bu sezon şampiyon kim olur?"));
        vote("Fenerbahçe");
        assertEquals("Oyunuz kaydedildi. Katılımınız için teşekkürler.\n", app.text());
        app.choose("TAMAM");
        app.waitFor(SurveyResultForm.class);
        // The total sits in parentheses and each option shows votes and a whole percent: 191 of
        // 516 is 37.0 %, shown as "%37".
        assertTrue(app.text(), app.text().contains("(516)\n") && app.text().contains("Fenerbahçe\n191 oy %37\n"));
        app.choose("GERI");
        app.waitFor(list);
    }

    @Test
    public void surveyOfAMatchOpensFromItsDetailAndReturnsThere() throws Exception {
        app.open(4);
        GameListForm guide = app.waitFor(GameListForm.class);
        app.idle();
        pick(group(guide, 0), "Galatasaray - Fenerbahçe (20:00)");
        app.choose("MAC_SONUCU");
        app.waitFor(app.sport.gameDetails);
        app.idle();
        app.choose("ANKET");
        app.idle();
        assertTrue(app.text().startsWith("Galatasaray - Fenerbahçe\nDerbiyi kim kazanır?"));
        vote("Beraberlik");
        app.choose("TAMAM");
        app.waitFor(SurveyResultForm.class);
        assertTrue(app.text(), app.text().contains("Beraberlik\n46 oy %17\n"));
        app.choose("GERI");
        app.waitFor(app.sport.gameDetails);
    }

    @Test
    public void multipleChoiceVoteCountsEachOptionPicked() throws Exception {
        open(list(2, 0, ""), "İzlenen ligler");
        // On a multiple-choice survey the earlier pick stays selected, so vote() sends both
        // options.
        pick(group(app.waitFor(SurveyForm.class), 0), "NBA");
        vote("Basketbol Süper Ligi");
        assertEquals("Oyunuz kaydedildi. Katılımınız için teşekkürler.\n", app.text());
        app.choose("TAMAM");
        app.waitFor(SurveyResultForm.class);
        assertTrue(app.text(), app.text().contains("NBA\n16 oy %42\n") && app.text().contains("Basketbol Süper Ligi\n13 oy %34\n"));
    }

    @Test
    public void listFiltersAndPages() throws Exception {
        SurveyListForm list = list(1, 0, "");
        ChoiceGroup surveys = group(list, 3);
        // The first page holds four entries; key '3' on the pager moves to the next page.
        assertEquals("Şampiyonluk yarışı|Haftanın golü - 3. Hafta|Galatasaray - Fenerbahçe|Haftanın golü - 2. Hafta", entries(surveys));
        app.sport.pageItemSurvey.keyReleased('3');
        app.idle();
        assertEquals("Haftanın golü - 1. Hafta", entries(surveys));
        app.sport.pageItemSurvey.keyReleased('3');   // after the last page comes the first
        app.idle();
        // Paging past the last page wraps round, and current counts pages from 1.
        assertTrue(surveys.getString(0).equals("Şampiyonluk yarışı") && app.sport.pageItemSurvey.current == 1);

        // Status 2 keeps only the finished surveys of category 1.
        list(1, 2, "");
        assertEquals("Haftanın golü - 2. Hafta|Haftanın golü - 1. Hafta", entries(surveys));
        // The search text "HAFTA" still finds "Hafta" titles, so the search ignores case.
        list(1, 1, "HAFTA");
        assertEquals("Haftanın golü - 3. Hafta", entries(surveys));
        list(0, 0, "");
        assertEquals("Sahadan'ı nasıl buluyorsunuz?|Yılın sporcusu|Dünya Kupası favorisi", entries(surveys));

        // Turning the end-date filter on makes LISTELE use the date field, the third item from the
        // end of the form.
        group(list, 0).setSelectedIndex(1, true);
        group(list, 2).setSelectedIndex(0, true);
        ((DateField) list.get(list.size() - 3)).setDate(new Date(System.currentTimeMillis() + 3 * 86400000L));
        app.choose("LISTELE");
        app.idle();
        assertEquals("Haftanın golü - 3. Hafta", entries(surveys));
    }

    @Test
    public void secondVoteOfAPhoneIsNotCounted() throws Exception {
        SurveyListForm list = list(0, 0, "");
        open(list, "Yılın sporcusu");
        vote("Atlet");
        app.choose("TAMAM");
        // Atlet's 10 of 93 votes is 10.75 %, shown rounded as "%11".
        assertTrue(app.text(), app.waitFor(SurveyResultForm.class) != null && app.text().contains("Atlet\n10 oy %11\n"));
        app.choose("GERI");
        app.waitFor(list);
        open(list, "Yılın sporcusu");
        vote("Futbolcu");
        // The same phone voting again gets this refusal instead of a count.
        assertEquals("Bu ankette daha önce oy kullandınız.\n", app.text());
        app.choose("TAMAM");
        app.waitFor(SurveyResultForm.class);
        // The refused vote leaves the total at 93, and Futbolcu's 40 of 93 is 43.0 %.
        assertTrue(app.text(), app.text().contains("(93)\n") && app.text().contains("Futbolcu\n40 oy %43\n"));
    }

    @Test
    public void closedSurveyOpensOnItsResultsAndLeavesTheNextOpenOneToVote() throws Exception {
        SurveyListForm list = list(1, 0, "");
        open(list, "Haftanın golü - 2. Hafta");
        SurveyResultForm results = app.waitFor(SurveyResultForm.class);
        // A closed survey skips the vote form and opens straight on its results, marked "(sona
        // erdi)".
        assertTrue(app.text(), app.text().contains("(sona erdi) (60)\n"));
        app.choose("ALFEBETIK");
        app.idle();
        // ALFEBETIK reorders the options by name; (?s) lets .* run across the line breaks.
        assertTrue(app.text(), app.text().matches("(?s).*Kafa golü.*Solo gol.*Vole.*"));
        app.choose("GERI");
        app.waitFor(list);
        open(list, "Haftanın golü - 3. Hafta");
        app.waitFor(SurveyForm.class);
        // A new vote form is shown rather than the results screen reused.
        assertNotSame(results, app.current());
    }
}

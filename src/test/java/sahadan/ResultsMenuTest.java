/*
 * Walks the results menu: today's summary leads to today's group list and a group's results; the
 * group row leads back; then a date seven days back leads to that day's groups and results. The
 * same ResultsGroupSelect object is shown for both days, so the test keeps one reference and waits
 * for it again. names() gives the group list as one string to compare.
 */
package sahadan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.DateField;

import org.junit.Test;

import unnamed.ResultDateForm;
import unnamed.ResultsGroupSelect;
import unnamed.ResultsMenu;

/** Results menu: Bugün Özet → the groups of today (T=36) → a group's list; the group row back to the groups; Tarih Seç → a past day's groups and list. */
public class ResultsMenuTest {

    @Test
    public void resultsMenuListsAGroupOfTodayAndOfAPastDay() throws Exception {
        AppDriver app = AppDriver.start();
        app.passKeyCheck();
        app.open(1);
        ResultsMenu menu = app.waitFor(ResultsMenu.class);
        app.choose("Devam");
        ResultsGroupSelect groups = app.waitFor(ResultsGroupSelect.class);
        // The groups for today are four, in this order; index 1 picks the second for the list.
        assertEquals("[Türkiye, İngiltere, İspanya, Yunanistan]", names(groups));
        groups.setSelectedIndex(1, true);
        app.choose("TAMAM");
        app.waitFor(app.sport.results);
        app.idle();
        String shown = app.canvasText();
        // Only the chosen group's matches are listed, so a team from another group must be absent.
        assertTrue(shown, shown.contains("\nİngiltere\n") && shown.contains("Arsenal Chelsea") && !shown.contains("Galatasaray"));

        app.key(-5); // the group row
        app.waitFor(groups);
        app.choose("GERI");
        app.waitFor(menu);
        ((ChoiceGroup) menu.get(0)).setSelectedIndex(1, false); // iddaa off
        ((ChoiceGroup) menu.get(1)).setSelectedIndex(2, true); // Tarih Seç
        app.choose("Devam");
        ResultDateForm dateForm = app.waitFor(ResultDateForm.class);
        Calendar day = Calendar.getInstance();
        // Seven days back; the list title later starts with that day as two digits.
        day.add(Calendar.DAY_OF_MONTH, -7);
        ((DateField) dateForm.get(0)).setDate(day.getTime());
        app.choose("Seç");
        app.waitFor(groups);
        groups.setSelectedIndex(0, true);
        app.choose("TAMAM");
        app.waitFor(app.sport.results);
        shown = app.canvasText();
        assertTrue(shown, shown.startsWith(String.format("%02d ", day.get(Calendar.DAY_OF_MONTH))) && shown.contains("\nTürkiye\n")
                && shown.contains("MS Galatasaray Başakşehir"));
    }

    /**
     * Joins the entries in list order as "[a, b]"; an empty list gives "[]".
     */
    static String names(ResultsGroupSelect list) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            b.append(i == 0 ? "" : ", ").append(list.getString(i));
        }
        return "[" + b + "]";
    }
}

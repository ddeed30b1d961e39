package sahadan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.microedition.lcdui.ChoiceGroup;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.MatchSelectForm;
import unnamed.MessageForm2;

/** The live list (rows, views, MENU bar) and match selection; paging and the filter and iddaa flags. */
public class LiveListTest {
    private static AppDriver app;
    /** A match row in its second view: the iddaa code and the league. */
    private static final Pattern VIEW = Pattern.compile("(?m)^\\S+ \\d{3} (Süper Lig|Premier League|La Liga|Super League)( \\d+-\\d+)?$");

    @BeforeClass
    public static void start() throws Exception {
        app = AppDriver.start("pace=2");
        app.passKeyCheck();
    }

    /** Each test opens the list from the main menu with its header row selected (MENU → Geri selects it). */
    @Before
    public void open() throws Exception {
        // The first open may show the row or filter the last test left; Geri returns to the main
        // menu, so the second open starts on the header row.
        app.open(0);
        app.waitFor(app.sport.results);
        app.idle();
        menu("Geri");
        app.open(0);
        app.waitFor(app.sport.results);
        app.idle();
    }

    /** Runs the entry of the list's MENU bar (right soft key, RIGHT until shown, FIRE). */
    static void menu(String label) throws Exception {
        app.key(-7);
        // Up to 11 RIGHT presses, searching by painted label, so the bar's starting entry doesn't
        // matter.
        for (int i = 0; i < 11 && !screen().contains("\n" + label + "\n"); i++) {
            app.key(-4);
        }
        assertTrue(screen(), screen().contains("\n" + label + "\n"));
        app.key(-5);
    }

    static String screen() {
        return app.canvasText();
    }

    /** The match rows shown, between the header row and the pager. */
    static List<String> rows() {
        String[] lines = screen().split("\n");
        List<String> rows = new ArrayList<>();
        for (int i = 2; i < lines.length && !lines[i].startsWith("< "); i++) {
            rows.add(lines[i]);
        }
        return rows;
    }

    /** Waits for the list with this title, then for the network to be quiet. */
    static void titled(String title) throws Exception {
        // Waiting on the new title tells the filter's reload apart from the list shown before it.
        app.waitUntil(title, () -> app.current() == app.sport.results && screen().startsWith(title + " [dateImage]"));
        app.idle();
    }

    @Test
    public void liveListShowsRowsViewsAndMenuBar() throws Exception {
        String list = screen();
        assertTrue(list, list.startsWith("Tüm Maçlar [dateImage]") && list.contains("\nHepsi\n") && list.contains("\n< 1 / 1 >\n"));
        assertTrue(list, Pattern.compile("(?m)^(\\d+'|İY|MS) Galatasaray Fenerbahçe \\d+ - \\d+").matcher(list).find());
        assertTrue(list, list.contains("\nBaşakşehir Göztepe 20:00\n"));
        // DOWN to the first match row, RIGHT to its second view, LEFT back to the first.
        app.key(-2);
        app.key(-4);
        assertTrue(screen(), VIEW.matcher(screen()).find());
        app.key(-3);
        assertFalse(screen(), VIEW.matcher(screen()).find());
        // as the stand-in's matches go on, a red card count and the goal icon show on their rows
        Pattern red = Pattern.compile("(?m)^\\S+ \\d+ \\p{L}.* \\d+ - \\d+"), goal = Pattern.compile("(?m)^\\S+ .*\\d+ - \\d+ \\[footballImage\\]$");
        boolean sawRed = false, sawGoal = false;
        // Reloads through Tüm Maçlar every 300 ms for up to 40 s until both marks have shown, not
        // necessarily on the same screen.
        for (long end = System.currentTimeMillis() + 40000; !(sawRed && sawGoal) && System.currentTimeMillis() < end; Thread.sleep(300)) {
            menu("Tüm Maçlar");
            app.idle();
            sawRed |= red.matcher(screen()).find();
            sawGoal |= goal.matcher(screen()).find();
        }
        assertTrue("a red mark", sawRed);
        assertTrue("the goal icon", sawGoal);
        menu("Geri");
        app.waitFor(app.sport.menuCanvas);
    }

    @Test
    public void filterWithFewerRowsSelectsTheHeaderRowAgain() throws Exception {
        int all = rows().size();
        for (int i = 0; i < all; i++) {
            app.key(-2); // down to the last match row
        }
        menu("Biten Maçlar");
        titled("Biten Maçlar");
        // The finished list has at least two rows fewer, so the old selection lies past its end.
        // The next DOWN reaching the first finished match shows the header row was selected again.
        assertTrue(rows().toString(), rows().size() + 1 < all);
        app.key(-2); // the first finished match
        app.key(-4); // its view
        assertTrue(screen(), VIEW.matcher(screen()).find());
        menu("Tüm Maçlar");
        titled("Tüm Maçlar");
    }

    @Test
    public void matchSelectionListsOnlyTheChosenCodes() throws Exception {
        menu("Maç Seçimi");
        MatchSelectForm form = app.waitFor(app.sport.gameSelectForm);
        add("245");
        add("312");
        // The second 312 is refused, and the list keeps one.
        add("312");
        refused("312 zaten listede mevcut.");
        // Codes 100 to 112 add 13 more, 2 + 13 = 15, the limit, so 113 is refused.
        for (int code = 100; code < 113; code++) {
            add(String.valueOf(code));
        }
        add("113");
        refused("En fazla 15 maç seçebilirsiniz.");
        ChoiceGroup codes = (ChoiceGroup) form.get(2);
        assertEquals(15, codes.size());
        // Having codes ticks the selection box; removing them all clears it, as checked below.
        assertTrue(((ChoiceGroup) form.get(0)).isSelected(0));
        app.choose("TAMAM");
        titled("Seçilen Maçlar");
        List<String> rows = rows();
        // Of the 15 codes, only two match games in the list.
        assertEquals(rows.toString(), 2, rows.size());
        assertTrue(rows.toString(), rows.toString().contains("Galatasaray Fenerbahçe") && rows.toString().contains("Arsenal Chelsea"));
        menu("Maç Seçimi");
        app.waitFor(form);
        // CIKAR removes one code a press, so 15 presses empty the list.
        for (int i = 0; i < 15; i++) {
            app.choose("CIKAR");
        }
        assertEquals(0, codes.size());
        assertFalse(form.isListChecked());
        app.choose("TAMAM");
        titled("Tüm Maçlar");
        // An empty selection falls back to all matches.
        assertTrue(rows().size() > 2);
    }

    private static void add(String code) throws Exception {
        app.type(code);
        app.choose("EKLE");
    }

    private static void refused(String message) throws Exception {
        app.waitFor(MessageForm2.class);
        assertTrue(app.text(), app.text().contains(message));
        app.choose("TAMAM");
        app.waitFor(app.sport.gameSelectForm);
    }

    /** Sets the basketball and iddaa ticks on the options screen and confirms it. */
    private static void options(boolean basketball, boolean iddaa) throws Exception {
        menu("Seçenekler");
        app.waitFor(app.sport.optionsForm);
        ((ChoiceGroup) app.sport.optionsForm.get(2)).setSelectedIndex(1, basketball);
        ((ChoiceGroup) app.sport.optionsForm.get(3)).setSelectedIndex(0, iddaa);
        app.choose("TAMAM");
        app.waitFor(app.sport.results);
        app.idle();
    }

    /** Pages with LEFT or RIGHT on the pager row; paging selects the header row again. */
    private static void page(int key, String pager, String team) throws Exception {
        // Three UP presses from the header row, where paging leaves the selection, reach the pager
        // row.
        for (int i = 0; i < 3; i++) {
            app.key(-1);
        }
        app.key(key);
        // Waits for the pager and a team of the new page, so the rows have reloaded too.
        app.waitUntil(pager, () -> screen().contains("\n" + pager + "\n") && screen().contains(team));
        app.idle();
    }

    @Test
    public void pagerWrapsAndFilterAndIddaaFlagsChooseTheRows() throws Exception {
        options(true, false);
        // today's 16 matches, 8 a page: LEFT and RIGHT on the pager (UP from the header row) wrap around
        page(-4, "< 2 / 2 >", "Anadolu Efes");
        page(-4, "< 1 / 2 >", "Sakaryaspor");
        page(-3, "< 2 / 2 >", "Anadolu Efes");
        // Live rows start with a minute or period mark, upcoming ones end with a kick-off time,
        // and finished ones start with MS.
        String[][] filters = {{"Canlı Maçlar", "^(\\d+'|İY|\\dP|UZ) .*"}, {"Oynanacak Maçlar", ".* \\d\\d:\\d\\d$"}, {"Biten Maçlar", "^MS .*"}};
        for (String[] f : filters) {
            menu(f[0]);
            titled(f[0]);
            // An empty filter would skip the row checks, so each must have rows.
            assertFalse(f[0], rows().isEmpty());
            for (String row : rows()) {
                assertTrue(f[0] + ": " + row, row.matches(f[1]));
            }
        }
        // iddaa only: the match without an iddaa code goes
        options(false, true);
        menu("Tüm Maçlar");
        titled("Tüm Maçlar");
        // With basketball off and iddaa on, all rows fit one page.
        assertTrue(screen(), screen().contains("\n< 1 / 1 >\n") && screen().contains("Galatasaray Fenerbahçe") && !screen().contains("Sakaryaspor"));
    }
}

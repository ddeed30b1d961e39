package sahadan;

import static org.junit.Assert.*;

import javax.microedition.lcdui.*;
import org.junit.*;
import unnamed.*;

/** The match detail (T=7) of a football and a basketball match, and the side of an event. */
public class MatchDetailTest {
    /**
     * One driver serves every test here, so each test starts from whatever screen the previous one
     * left.
     */
    static AppDriver app;

    @BeforeClass
    public static void start() throws Exception {
        // With the clocks stopped, the minute and score asserted below stay true however long a
        // test takes.
        app = AppDriver.start("pace=0"); // live clocks stand still: 101 at 31', 1-1; 201 in the 2nd quarter
        app.passKeyCheck();
    }

    /** Live scores, the keys down to the match's row, FIRE: its detail. */
    static ForumMenuForm openFromLiveList(AppDriver app, int match) throws Exception {
        app.open(0);
        GameListCanvas list = app.waitFor(GameListCanvas.class);
        app.idle();
        // At most 20 presses of -2 (down), so a match that never comes under the cursor cannot
        // loop forever.
        for (int i = 0; i < 20 && list.selectedMatchId != match; i++) {
            app.key(-2);
            app.canvasText(); // a paint: the row under the cursor becomes the selected match
        }
        app.key(-5);
        // The detail is one form held by the sport and refilled per match; callers get that same
        // instance.
        app.waitFor(app.sport.gameDetails);
        app.idle();
        return app.sport.gameDetails;
    }

    /** Each item of the form as "Class: what it paints", a line each. */
    static String shown(Form f) throws Exception {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < f.size(); i++) {
            b.append(f.get(i).getClass().getSimpleName()).append(": ").append(AppDriver.itemText(f.get(i))).append('\n');
        }
        return b.toString();
    }

    @Test
    public void footballDetailFromTheLiveList() throws Exception {
        ForumMenuForm detail = openFromLiveList(app, 101);
        String s = shown(detail);
        // Each item is a full line ending in \n, so a split, merged or reordered item changes the
        // text and fails this.
        assertTrue(s, s.contains("Hakem: Ali Palabıyık Galatasaray Fenerbahçe  1-1 31'\n"
                + "GameRowsItem: 12' Kerem Aydın 20' Serdar Aksoy 28' Mert Kaya\nAdviceItem: Galatasaray 1 Fatih Öztürk"));
        assertTrue(s, s.contains("Teknik Direktör Cemil Uysal\nInfoItem2: Sahadan Yorumu Derbide iki takım da eksik kadroyla sahada.\n"
                + "OddsItem: 245 MS 2.10 3.25 3.05 İY 2.70 2.05 3.60  1.28 1.27 1.55\n"));
        assertTrue(s, s.contains("7.50 2.05 2.30 12.00\nHeaderItem: Maç Forumu\nInfoItem: tarafsiz "));

        ((InfoItem) detail.get(detail.size() - 5)).keyPressed(-5);
        app.waitFor(MessageForm2.class);
        // \S+ takes the date before the time; matches() needs the whole text, including the final
        // newline.
        assertTrue(app.text(), app.text().matches("tarafsiz - \\S+ 14:05\nBeraberlik yazar, iki takim da temkinli.\n"));
        app.choose("TAMAM");
        app.waitFor(detail);
        app.choose("GERI");
        app.waitFor(GameListCanvas.class);
    }

    @Test
    public void basketballDetailFromTheTvGuide() throws Exception {
        app.open(4);
        GameListForm guide = app.waitFor(GameListForm.class);
        app.idle();
        // The guide's games are its last item.
        ChoiceGroup games = (ChoiceGroup) guide.get(guide.size() - 1);
        for (int i = 0; i < games.size(); i++) {
            // Ticks the Anadolu Efes games and leaves any earlier ticks as they are.
            games.setSelectedIndex(i, games.getString(i).startsWith("Anadolu Efes") || games.isSelected(i));
        }
        app.choose("MAC_SONUCU"); // the TV guide asks with t=1: the layout is the reply's
        app.waitFor(app.sport.gameDetails);
        app.idle();
        String s = shown(app.sport.gameDetails);
        assertTrue(s, s.contains("Anadolu Efes Fenerbahçe Beko  30-29\nMatchDetailItem: 1P 21 18 2P 9 11 İY - - 3P - - 4P - - MS - -\n"
                + "ResultsTableItem: 501 HND: -2.5 MBS İYH MSH TS 2 -1.5 -2.5 158.5 1/1 1/2 2/1 2/2 1.90 14.00 4.20 2.65\n"
                + "HeaderItem: Maç Forumu\nInfoItem: potaalti "));
        // The basketball layout has a results table and no odds item.
        assertFalse(s, s.contains("OddsItem"));
        app.choose("GERI");
        app.waitFor(guide);
    }

    /** An event with a home mark (hI > 0) is drawn on the home side, left-aligned; any other on the away side. */
    @Test
    public void eventsAreDrawnOnTheirTeamsSide() throws Exception {
        openFromLiveList(app, 101);
        StringBuilder b = new StringBuilder();
        // A Graphics that keeps only the strings; the RIGHT bit of the anchor tells which side
        // each one is on.
        app.sport.gameEventResultItem.paint(new Graphics() {
            @Override public void setColor(int c) { }
            @Override public void setFont(Font f) { }
            @Override public void fillRect(int x, int y, int w, int h) { }
            @Override public void drawImage(Image image, int x, int y, int anchor) { }
            @Override public void drawString(String s, int x, int y, int anchor) {
                b.append((anchor & Graphics.RIGHT) != 0 ? "away " : "home ").append(s).append('\n');
            }
        }, 0, 0);
        // Each minute is drawn before its scorer's name, on the same side.
        assertEquals("home 12'\nhome Kerem Aydın\naway 20'\naway Serdar Aksoy\naway 28'\naway Mert Kaya\n", b.toString());
    }
}

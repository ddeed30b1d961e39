package sahadan;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import org.junit.*;
import unnamed.*;

/** The detail of a live match reloads when its score changes, on the section the user was on. */
public class MatchRefreshTest {
    static AppDriver app;

    @BeforeClass
    public static void start() throws Exception {
        app = AppDriver.start("pace=1", "poll=1"); // 101 is at 30' when the server starts; 52' brings 2-1
        app.passKeyCheck();
    }

    @Test
    public void aChangedScoreReloadsTheDetailOnTheFocusedSection() throws Exception {
        ForumMenuForm detail = MatchDetailTest.openFromLiveList(app, 101);
        OddsItem odds = null;
        // Keeps the last OddsItem; with none, odds stays null and the traverse below throws.
        for (int i = 0; i < detail.size(); i++) {
            odds = detail.get(i) instanceof OddsItem ? (OddsItem) detail.get(i) : odds;
        }
        odds.traverse(Canvas.DOWN, 240, 320, new int[4]); // the user moves onto the odds
        assertEquals("1-1", app.sport.gameResultItem.result);
        // the first refresh comes 30 s after start-up, the next (changed counter) 30 s later
        for (int i = 0; i < 450 && app.sport.gameResultItem.result.equals("1-1"); i++) {
            Thread.sleep(200);
        }
        app.idle();
        assertEquals("2-1", app.sport.gameResultItem.result);
        assertTrue(AppDriver.itemText(app.sport.gameEventResultItem).contains("52' Barış Yıldız"));
        app.waitFor(detail);
        // After the rebuild the focus is again on the section the user moved to.
        assertEquals(5, detail.scrollIndex);
        boolean rebuilt = false;
        for (int i = 0; i < detail.size(); i++) {
            // Every item is new: a reload that kept the old odds item would fail here.
            assertNotSame(odds, detail.get(i));
            rebuilt |= detail.get(i) instanceof OddsItem;
        }
        assertTrue(rebuilt);
    }
}

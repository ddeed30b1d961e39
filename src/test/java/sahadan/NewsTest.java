/*
 * Tests the news flow from main menu entry 5: a category list, a page of headlines in a
 * NewsScreen, and a story form opened from one headline. Headline ids are read back by focusing
 * each PackageItem, and paging uses the PageItem the Sport holds, driven by key releases. One app
 * is started once, with the key check passed, for all three tests. The test app server is also
 * told to cut one reply, to check that a broken page is fetched again.
 */
package sahadan;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.NewsCategoryList;
import unnamed.NewsForm2;
import unnamed.NewsScreen;
import unnamed.PackageItem;

/** News (T=32): categories, a page of headlines, the story; the paging it rests on. */
public class NewsTest {
    static AppDriver app;

    @BeforeClass
    public static void start() throws Exception {
        app = AppDriver.start();
        app.passKeyCheck();
    }

    /** Opens a category from the main menu and waits for its first page of headlines. */
    private NewsScreen category(int index) throws Exception {
        app.open(5);
        NewsCategoryList list = app.waitFor(NewsCategoryList.class);
        // Index 0 is the latest-news category and index 1 the league category, as the expected ids
        // in the tests below show.
        list.setSelectedIndex(index, true);
        app.choose("SEC");
        app.idle();
        return app.waitFor(app.sport.news);
    }

    /** The ids of the headlines shown, as focusing each one tells the screen. */
    private static List<Integer> headlines(NewsScreen news) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < news.size(); i++) {
            // Only PackageItems are headlines, so the title and the pager are skipped and the ids
            // come out in form order.
            if (news.get(i) instanceof PackageItem) {
                ((PackageItem) news.get(i)).traverse(0, 0, 0, new int[4]);
                ids.add(news.newsId);
            }
        }
        return ids;
    }

    private void page(int key) throws Exception {
        app.sport.pageItemNews.keyReleased(key);   // '3' next, '1' previous
        app.idle();
    }

    @Test
    public void replyCutMidwayIsAskedAgainNotTakenFromTheLastOne() throws Exception {
        List<Integer> latest = headlines(category(0));
        // The server clears cutNextReply once it has cut a reply, so assertFalse shows the cut
        // really happened, and assertNotEquals shows the screen did not keep the previous
        // category's headlines.
        app.server.cutNextReply = true;
        List<Integer> league = headlines(category(1));
        assertFalse(app.server.cutNextReply);
        assertNotEquals(latest, league);
    }

    @Test
    public void headlineOpensTheStoryWithItsPictureAndBackReturnsToTheList() throws Exception {
        NewsScreen news = category(0);
        assertEquals("Son Haberler", news.getSelectedTitle());
        assertEquals(Arrays.asList(1, 2, 3), headlines(news));

        // size() - 4 works because the form ends with exactly three headlines and the pager.
        PackageItem first = (PackageItem) news.get(news.size() - 4);   // title, 3 headlines, pager
        first.traverse(0, 0, 0, new int[4]);
        // -5 is the fire key code, the same one the other tests use to open a row.
        first.keyPressed(-5);
        NewsForm2 story = app.waitFor(NewsForm2.class);
        assertNotNull(((ImageItem) story.get(0)).getImage());
        StringItem text = (StringItem) story.get(1);
        assertEquals("Derbi öncesi son idman\n", text.getLabel());
        assertTrue(text.getText(), text.getText().contains("09:30\n Sarı-kırmızılılar, akşam oynanacak derbinin"));

        app.choose("GERI");
        app.waitFor(news);
        assertEquals(Arrays.asList(1, 2, 3), headlines(news));
    }

    @Test
    public void pagesGoNewestFirstAndWrapAround() throws Exception {
        NewsScreen news = category(0);
        page('3');
        // Pages are numbered from 1 and hold three headlines: 1-3, 4-6, 7-9, then 10-11 on page 4,
        // so 11 headlines make 4 pages.
        assertEquals(2, app.sport.pageItemNews.current);
        assertEquals(Arrays.asList(4, 5, 6), headlines(news));
        page('1');
        // From page 2, the first '1' goes to page 1 and the second wraps to page 4.
        page('1');   // before the first page comes the last
        assertEquals(4, app.sport.pageItemNews.current);
        assertEquals(Arrays.asList(10, 11), headlines(news));
        page('3');   // after the last comes the first
        assertEquals(Arrays.asList(1, 2, 3), headlines(news));

        news = category(1);   // Süper Lig only
        // The league category has four headlines, 1, 5, 8 and 11: a full first page and one more
        // on page 2.
        assertEquals(Arrays.asList(1, 5, 8), headlines(news));
        page('3');
        assertEquals(Arrays.asList(11), headlines(news));
    }
}

/*
 * Opens the forum of match 101 from the live list, pages through its posts and posts a message
 * after the forum login, then checks the logins that the app or the server refuse. posts() renders
 * the form, minus banner items, as one line per item, so whole pages can be matched with regular
 * expressions. The tests run in name order on one shared app, so the second may start with the
 * login the first saved.
 */
package sahadan;

import static org.junit.Assert.*;

import javax.microedition.lcdui.*;
import org.junit.*;
import org.junit.runners.MethodSorters;
import unnamed.*;

/** The match forum (T=29) and posting to it (T=30) behind the forum login. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ForumTest {
    static AppDriver app;

    @BeforeClass
    public static void start() throws Exception {
        app = AppDriver.start("pace=0");
        app.passKeyCheck();
    }

    /** Live scores → Galatasaray - Fenerbahçe (101) → FORUM. */
    static ForumListForm openForum() throws Exception {
        MatchDetailTest.openFromLiveList(app, 101);
        app.choose("FORUM");
        ForumListForm forum = app.waitFor(ForumListForm.class);
        app.idle();
        return forum;
    }

    /** The posts and the pager as painted, an item a line. */
    static String posts(Form f) throws Exception {
        app.idle();
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < f.size(); i++) {
            // Banner items are left out so the matches do not depend on whether a banner is shown.
            b.append(app.sport.isBannerItem(f.get(i)) ? "" : AppDriver.itemText(f.get(i)) + "\n");
        }
        return b.toString();
    }

    @Test
    public void forumPagesAsksForTheLoginAndShowsTheNewPost() throws Exception {
        ForumListForm forum = openForum();
        // Page one: a first post, five more lines, then the pager reading page 1 of 2.
        assertTrue(posts(forum), posts(forum).matches("tarafsiz \\S+ 14:05 Beraberlik (.*\n){5}< 1 / 2 >\n"));
        app.sport.pageItemForum.keyReleased('3'); // next page
        assertTrue(posts(forum), posts(forum).matches("sarikanarya .*\ncimbom1905 \\S+ 22:10 Yarin derbi var, 2-1 aliriz.\n< 2 / 2 >\n"));
        app.sport.pageItemForum.keyReleased('1'); // previous page
        assertTrue(posts(forum), posts(forum).startsWith("tarafsiz "));

        app.choose("YAZ");
        app.waitFor(MessageForm2.class);
        assertEquals("Foruma mesaj yazmak için kullanıcı kodunuzu ve şifrenizi giriniz.\n", app.text());
        app.choose("TAMAM");
        LoginForm login = app.waitFor(LoginForm.class);
        app.type("ahmet", "1234");
        ((ChoiceGroup) login.get(2)).setSelectedIndex(0, true); // remember me
        app.choose("TAMAM");
        PostTextBox box = app.waitFor(PostTextBox.class);
        // Ticking the first option of the login's choice group saves the user, the password and
        // the flag s as true in the forum login record.
        assertEquals("{\"p\":\"1234\",\"s\":true,\"u\":\"ahmet\"}", app.sport.record.readRecord(RecordStoreDb.FORUM_LOGIN));

        box.setString("Kerem 2+1 & %60 golü atar");
        app.choose("GONDER");
        app.waitFor(forum);
        // The new post comes first, with its ü shown as u; the author's date and time are matched
        // loosely.
        assertTrue(posts(forum), posts(forum).matches("ahmet \\S+ \\S+ Kerem 2\\+1 & %60 golu atar\ntarafsiz (?s).*"));
        // Sending empties the text box for the next post.
        assertEquals("", box.getString());
    }

    /** Refused: a password of other than Latin letters and digits (by the app), a wrong password and a user without
     *  posting rights (by the server); nothing is posted. */
    @Test
    public void loginIsRefused() throws Exception {
        ForumListForm forum = openForum();
        app.choose("YAZ");
        // Depending on whether a login is already stored, YAZ shows either the login notice or the
        // text box straight away; HESABIM on the text box reaches the login form.
        app.waitUntil("login or text", () -> app.current() instanceof MessageForm2 || app.current() instanceof PostTextBox);
        app.choose(app.current() instanceof PostTextBox ? "HESABIM" : "TAMAM");
        app.waitFor(LoginForm.class);
        // The space makes the password fail the app's own check before anything is sent.
        app.type("ahmet", "12 34");
        app.choose("TAMAM");
        app.waitFor(MessageForm2.class);
        assertTrue(app.text(), app.text().startsWith("Eksik ya da hatalı giriş yaptınız."));
        app.choose("TAMAM");

        for (String[] r : new String[][] {{"ahmet", "9999", "Mesajınız gönderilemedi. Kullanıcı kodunuzu ve şifrenizi kontrol ediniz.\n"},
                {"okur", "1234", "Mesaj yazma hakkınız bulunmuyor.\n"}}) {
            app.waitFor(LoginForm.class);
            app.type(r[0], r[1]);
            app.choose("TAMAM");
            app.waitFor(PostTextBox.class).setString("Bu mesaj gitmemeli");
            app.choose("GONDER");
            app.waitFor(MessageForm2.class);
            assertEquals(r[2], app.text());
            app.choose("TAMAM");
        }
        // Backing out of the login and the text box returns to the forum, and YENILE reloads it to
        // show that neither refused message was posted.
        app.waitFor(LoginForm.class);
        app.choose("GERI");
        app.waitFor(PostTextBox.class);
        app.choose("GERI");
        app.waitFor(forum);
        app.choose("YENILE");
        assertFalse(posts(forum), posts(forum).contains("gitmemeli"));
    }
}

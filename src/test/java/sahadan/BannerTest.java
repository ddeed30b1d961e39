package sahadan;

import static org.junit.Assert.assertNotSame;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.lcdui.Image;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;

import stubs.DataServer;
import unnamed.ContactItem;
import unnamed.UrlWarningAlert;

/** The stand-in's banner: above the live list and item 0 of the match detail; GIT opens its URL after the warning, ARA calls its number. */
public class BannerTest {

    static AppDriver app;
    /** What the app asked the device to open (MicroEmulator headless reports platformRequest as a message). */
    static final List<String> requests = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void start() throws Exception {
        app = AppDriver.start();
        // Every message text is recorded; the waits below look for the URL or tel: request among
        // them.
        Message.addListener((level, title, text, e) -> requests.add(text));
        app.passKeyCheck();
    }

    @Test
    public void theBannerOpensItsUrlAndCallsItsNumber() throws Exception {
        JSONObject data = DataServer.load("membership.json").getJSONObject("banner");
        app.open(0);
        app.waitFor(app.sport.results);
        app.idle();
        ContactItem banner = app.sport.bannerItem;
        app.key(-1); // from the group row to the options row
        app.key(-1); // to the banner above the list
        app.key(-5);
        app.waitFor(UrlWarningAlert.class);
        app.choose("TAMAM");
        app.waitFor(app.sport.results);
        // Matched on the ending, since the message text has other words before the URL.
        app.waitUntil("the URL opened", () -> requests.stream().anyMatch(r -> r.endsWith(" " + data.getString("url"))));

        // Back down past the options and group rows to the first match.
        app.key(-2);
        app.key(-2);
        app.key(-2); // the first match
        app.key(-5);
        app.waitUntil("the banner on the detail", () -> app.current() == app.sport.gameDetails && app.sport.gameDetails.size() > 0 && app.sport.gameDetails.get(0) == banner);
        // The call command is invoked directly on the banner item.
        banner.commandAction(banner.callCommand, banner);
        app.waitUntil("the call", () -> requests.stream().anyMatch(r -> r.endsWith(" tel:" + data.getString("phone"))));

        // Only identity is compared: reopening live scores must load a new banner image object.
        Image before = banner.image;
        app.open(0);
        app.waitFor(app.sport.results);
        app.idle();
        assertNotSame("the list opened again comes with a new banner", before, banner.image);
    }
}

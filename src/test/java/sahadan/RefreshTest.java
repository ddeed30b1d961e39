/*
 * Watches the live list refresh itself and checks that the goal alert fires only on a reload where
 * a score rose. The device is wrapped in a proxy that records the list on screen at each vibrate
 * call, and the tests compare these recorded lists with the ones before them. The two tests run in
 * name order: a_ waits for the first alert, then b_ watches later reloads, so they share one app
 * and one alerts list.
 */
package sahadan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.device.Device;
import org.microemu.device.DeviceFactory;

import unnamed.MatchRow;

/**
 * Auto-refresh of the live list (T=8 polls, a new S reloads T=0) and the goal alert. The alert is seen as the vibration
 * the app asks of the device (Display.vibrate); its sound is a beep here (no goal.mp3), which leaves no trace in
 * MicroEmulator. The first poll comes 30 s after start-up, the next 30 s later, then every `poll` seconds.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RefreshTest {

    static AppDriver app;
    /** The list shown at each vibration. */
    static final List<Vector<?>> alerts = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void start() throws Exception {
        app = AppDriver.start("pace=0.5", "poll=1");
        Device device = DeviceFactory.getDevice();
        // Every Device call goes to the original device; vibrate first records the list being
        // shown, so each alert can be tied to the reload that caused it.
        DeviceFactory.setDevice((Device) Proxy.newProxyInstance(Device.class.getClassLoader(), new Class<?>[] {Device.class}, (p, m, a) -> {
            if (m.getName().equals("vibrate")) {
                alerts.add(rows());
            }
            return m.invoke(device, a);
        }));
        app.passKeyCheck();
    }

    static Vector<?> rows() throws Exception {
        // rows is read by reflection and kept as the same Vector object; the tests take a new
        // Vector object to mean a reload.
        Field f = app.sport.results.getClass().getDeclaredField("rows");
        f.setAccessible(true);
        return (Vector<?>) f.get(app.sport.results);
    }

    static boolean icon(Object o) {
        return o instanceof MatchRow && (((MatchRow) o).homeScored || ((MatchRow) o).awayScored);
    }

    static int[] score(Vector<?> list, int id) {
        for (Object o : list) {
            if (o instanceof MatchRow && ((MatchRow) o).matchId == id) {
                MatchRow m = (MatchRow) o;
                // An empty home score, a match without a score yet, counts as 0-0, so a first goal
                // reads as a rise from {0, 0}.
                return m.homeScore.isEmpty() ? new int[2] : new int[] {Integer.parseInt(m.homeScore), Integer.parseInt(m.awayScore)};
            }
        }
        // null for a match that is not in the list, which makes wentUp skip rows new since the
        // last list.
        return null;
    }

    /** A row with the goal icon whose score is higher than in the list before, or null. */
    static MatchRow wentUp(Vector<?> before, Vector<?> now) {
        for (Object o : now) {
            // a is the earlier score, looked up only for rows showing the goal icon, and b the
            // current one; e.g. 1-1 before and 2-1 now with the icon returns the row, while the
            // icon over an unchanged 1-1 does not.
            int[] a = icon(o) ? score(before, ((MatchRow) o).matchId) : null, b = a == null ? null : score(now, ((MatchRow) o).matchId);
            if (a != null && (b[0] > a[0] || b[1] > a[1])) {
                return (MatchRow) o;
            }
        }
        return null;
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Retries waitUntil up to five times and rethrows the fifth failure, so the wait can cover
        // the first two polls, 30 s apart.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            try {
                app.waitUntil("a goal alert", condition);
            } catch (AssertionError e) {
                if (i == 4) throw e;
            }
        }
    }

    @Test
    public void a_theListReloadsItselfAndAGoalAlerts() throws Exception {
        app.open(0);
        app.waitFor(app.sport.results);
        app.idle();
        Vector<?> first = rows();
        // The banner is kept to compare by identity: a refresh that fetched a new banner would put
        // a different Image in bannerItem.
        Image banner = app.sport.bannerItem.image;
        await(() -> !alerts.isEmpty());
        MatchRow goal = wentUp(first, alerts.get(0));
        assertNotNull("the alert came with a row whose score went up", goal);
        String shown = app.canvasText();
        assertTrue(shown, shown.contains(goal.homeTeam + " " + goal.awayTeam + " " + goal.getCenterText() + " [footballImage]\n"));
        app.idle();
        assertSame("an auto-refresh fetches no new banner", banner, app.sport.bannerItem.image);
    }

    @Test
    public void b_onlyAScoreThatWentUpAlerts() throws Exception {
        // The menu is shown so that reopening entry 0 starts from a list loaded afresh, kept as
        // the first entry of lists.
        app.sport.show(app.sport.menuCanvas);
        app.idle();
        List<Vector<?>> lists = new ArrayList<>();
        lists.add(rows());
        app.open(0);
        boolean up = false, iconOnly = false;
        long end = System.currentTimeMillis() + 50000;
        // Checks every 20 ms, for at most 50 s, and records each new Vector, until it has seen
        // both a reload with a rise and one with the goal icon but no rise.
        while (System.currentTimeMillis() < end && !(up && iconOnly)) {
            Vector<?> now = rows();
            if (now != lists.get(lists.size() - 1)) {
                boolean u = wentUp(lists.get(lists.size() - 1), now) != null;
                up |= u;
                iconOnly |= !u && now.stream().anyMatch(RefreshTest::icon);
                lists.add(now);
            }
            Thread.sleep(20);
        }
        Thread.sleep(300);
        assertTrue("seen a goal, and a reload with the goal icon but no new goal", up && iconOnly);
        for (int i = 1; i < lists.size(); i++) {
            Vector<?> now = lists.get(i);
            // For each reload, an alert must have been recorded with exactly that Vector if and
            // only if some score went up against the list before it.
            assertEquals("alert on list " + i, wentUp(lists.get(i - 1), now) != null, alerts.stream().anyMatch(a -> a == now));
        }
    }
}

package sahadan;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.Sport;

import unnamed.ImageBank;
import unnamed.Localizer;
import unnamed.MessageForm;

import stubs.DataServer;

/** Starts the stand-in data server and the real MIDlet in MicroEmulator's headless mode, and drives it as a user would. */
public final class AppDriver {

    public final DataServer server;
    public final Sport sport;

    private AppDriver(DataServer server, Sport sport) {
        this.server = server;
        this.sport = sport;
    }

    /** One app a JVM (the test forks are not reused); options go to the stand-in as key=value. */
    public static AppDriver start(String... options) throws Exception {
        // Each option is split at its first '=', so a value may itself contain '='. An option
        // without '=' throws.
        Map<String, String> map = new HashMap<>();
        for (String o : options) {
            map.put(o.substring(0, o.indexOf('=')), o.substring(o.indexOf('=') + 1));
        }
        DataServer server = new DataServer(0, map);
        // The proxy sends the MIDlet's HTTP to the DataServer. Port 0 lets it take any free port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", System.getProperty("sahadan.jad", "target/sahadan.jad"), "com.Sport"});
        long end = System.currentTimeMillis() + 20000;
        while (!(MIDletBridge.getCurrentMIDlet() instanceof Sport) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        AppDriver app = new AppDriver(server, (Sport) MIDletBridge.getCurrentMIDlet());
        app.waitUntil("start-up", () -> app.current() != null && (app.current() == app.sport.help || app.current() == app.sport.menuCanvas));
        // On a first run the terms form comes up instead of the menu. The choice at item 3 is
        // selected before accepting.
        if (app.current() == app.sport.help) {
            ((javax.microedition.lcdui.ChoiceGroup) app.sport.help.get(3)).setSelectedIndex(0, true);
            app.choose("TAMAM");
        }
        app.waitFor(app.sport.menuCanvas);
        return app;
    }

    /** Opens a main-menu entry (0 live scores, 1 results, 2 standings, ... 18 exit) with the keys, from the menu. */
    public void open(int entry) throws Exception {
        // Waiting for the network first keeps the entry's request from being dropped behind one in
        // flight.
        idle();
        sport.show(sport.menuCanvas);
        waitFor(sport.menuCanvas);
        // Starts from entry 0. Each -2 moves down one entry and -5 opens it, through MainMenu's
        // key mapping.
        sport.menuCanvas.reset();
        for (int i = 0; i < entry; i++) {
            key(-2);
        }
        key(-5);
    }

    /** Behind the membership check, by the test's own call. */
    public void passKeyCheck() {
        sport.http.started = true;
        sport.http.keyFlowStarted = true;
    }

    public Displayable current() {
        return sport.getDisplay();
    }

    public void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // Every wait gives up after 15 s, naming the screen shown at that moment.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; showing " + current());
            }
            Thread.sleep(20);
        }
    }

    /** Waits until no request is in flight: the network thread has been quiet for 400 ms (so the banner after a reply is in too). */
    public void idle() throws InterruptedException {
        // quiet restarts whenever signal is set. The loop ends only after 400 ms in a row without
        // it, or fails after 15 s.
        long end = System.currentTimeMillis() + 15000, quiet = System.currentTimeMillis();
        while (System.currentTimeMillis() - quiet < 400) {
            if (sport.http.signal) {
                quiet = System.currentTimeMillis();
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the network; showing " + current());
            }
            Thread.sleep(20);
        }
    }

    public <T extends Displayable> T waitFor(T screen) throws InterruptedException {
        waitUntil(String.valueOf(screen), () -> current() == screen);
        return screen;
    }

    @SuppressWarnings("unchecked")
    public <T extends Displayable> T waitFor(Class<T> type) throws InterruptedException {
        waitUntil(type.getSimpleName(), () -> type.isInstance(current()));
        return (T) current();
    }

    /** The command of that label key (a Localizer key or a plain label) on a screen. */
    public Command command(Displayable d, String label) throws Exception {
        // Not public on Displayable, so it is reached by reflection.
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        String text = Localizer.getLabel(label);
        for (Object c : (Vector<?>) m.invoke(d)) {
            String l = ((Command) c).getLabel();
            // Matches either the raw label or its localized text, so both forms of key work.
            if (l.equals(label) || l.equals(text)) {
                return (Command) c;
            }
        }
        throw new AssertionError("no command " + label + " on " + d);
    }

    /** Chooses a command on the screen shown now, through its listener. */
    public void choose(String label) throws Exception {
        Displayable d = current();
        Method m = Displayable.class.getDeclaredMethod("getCommandListener");
        // The listener is called directly, with no key press. The screen must have a listener set.
        m.setAccessible(true);
        ((CommandListener) m.invoke(d)).commandAction(command(d, label), d);
    }

    /** The text of the form shown now, its items' labels and texts one after another. */
    public String text() {
        StringBuilder b = new StringBuilder();
        // Fails with ClassCastException if the screen shown is not a Form.
        Form f = (Form) current();
        for (int i = 0; i < f.size(); i++) {
            Item item = f.get(i);
            b.append(item.getLabel() == null ? "" : item.getLabel());
            if (item instanceof StringItem) {
                b.append(((StringItem) item).getText());
            }
            b.append('\n');
        }
        return b.toString();
    }

    /** What the Canvas shown now paints, a line per baseline (top down): its strings, and its images as [field name in ImageBank]. */
    public String canvasText() {
        // Keyed by y; the TreeMap gives lines from the top down.
        TreeMap<Integer, StringBuilder> lines = new TreeMap<>(), images = new TreeMap<>();
        Graphics g = new Graphics() {
            int color;
            @Override public void setColor(int c) { color = c; }
            @Override public int getColor() { return color; }
            @Override public void setFont(Font f) { }
            @Override public void setStrokeStyle(int s) { }
            @Override public void fillRect(int x, int y, int w, int h) { }
            @Override public void drawRect(int x, int y, int w, int h) { }
            @Override public void drawLine(int a, int b, int c, int d) { }
            @Override public void fillTriangle(int a, int b, int c, int d, int e, int f) { }
            // Strings drawn at the same y join one line in drawing order.
            @Override public void drawString(String s, int x, int y, int anchor) { line(y).append(s).append(' '); }
            @Override public void drawImage(Image image, int x, int y, int anchor) {
                // An image is named by identity against ImageBank's public fields. An image held
                // by none of them is left out.
                for (Field f : ImageBank.class.getFields()) {
                    try {
                        if (image != null && f.get(sport.file) == image) {
                            images.computeIfAbsent(y, k -> new StringBuilder()).append('[').append(f.getName()).append("] ");
                        }
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
            private StringBuilder line(int y) { return lines.computeIfAbsent(y, k -> new StringBuilder()); }
        };
        try {
            Method paint = Canvas.class.getDeclaredMethod("paint", Graphics.class);
            paint.setAccessible(true);
            paint.invoke(current(), g);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Each image joins the first text line at or below its y, or gets its own line if none is
        // below. A ball at y 51 with a baseline at 58 joins that line.
        for (Map.Entry<Integer, StringBuilder> e : images.entrySet()) {
            Integer row = lines.ceilingKey(e.getKey());
            lines.computeIfAbsent(row == null ? e.getKey() : row, k -> new StringBuilder()).append(e.getValue());
        }
        StringBuilder b = new StringBuilder();
        for (StringBuilder l : lines.values()) {
            b.append(l.toString().trim()).append('\n');
        }
        return b.toString();
    }

    /** The strings a CustomItem paints, in painting order, joined by spaces. */
    public static String itemText(Item item) throws Exception {
        StringBuilder b = new StringBuilder();
        Graphics g = new Graphics() {
            @Override public void setColor(int c) { }
            @Override public void setFont(Font f) { }
            @Override public void fillRect(int x, int y, int w, int h) { }
            @Override public void drawImage(Image image, int x, int y, int anchor) { }
            @Override public void drawString(String s, int x, int y, int anchor) { b.append(s).append(' '); }
        };
        Class<?> c = javax.microedition.lcdui.CustomItem.class;
        Method w = c.getDeclaredMethod("getPrefContentWidth", int.class), h = c.getDeclaredMethod("getPrefContentHeight", int.class);
        Method paint = c.getDeclaredMethod("paint", Graphics.class, int.class, int.class);
        w.setAccessible(true);
        h.setAccessible(true);
        paint.setAccessible(true);
        // -1 is passed as the tentative size, meaning no constraint.
        paint.invoke(item, g, w.invoke(item, -1), h.invoke(item, -1));
        return b.toString().trim();
    }

    /** What a device does on Display.setCurrentItem, which MicroEmulator 2.0.4 leaves empty: once the network is idle,
     *  if the app has focused an item (Sport.focusItem stops the wait screen), the form is shown; then waits for it. */
    public void showFocused(Form form) throws Exception {
        idle();
        Field worker = sport.wait.getClass().getDeclaredField("worker");
        worker.setAccessible(true);
        // Shown only when the wait screen is up and its worker has finished.
        if (current() == sport.wait && worker.get(sport.wait) == null) {
            sport.show(form);
        }
        waitFor(form);
    }

    /** The platform's traversal into a CustomItem: the item takes the focus. */
    public static void focus(Item item) throws Exception {
        Method m = javax.microedition.lcdui.CustomItem.class.getDeclaredMethod("traverse", int.class, int.class, int.class, int[].class);
        m.setAccessible(true);
        m.invoke(item, 0, 0, 0, new int[4]);
    }

    /** A form's CustomItems as painted, a line each, the banner left out. */
    public String formText(Form form) throws Exception {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < form.size(); i++) {
            // The banner is skipped by identity.
            b.append(form.get(i) == sport.bannerItem ? "" : itemText(form.get(i)) + "\n");
        }
        return b.toString();
    }

    /** Chooses a command once the network is idle, then returns the form's text when the form is back. */
    public String after(String command, Form form) throws Exception {
        idle();
        choose(command);
        showFocused(form);
        return formText(form);
    }

    /** From the group form or the league list (standings, fixtures): picks a group, then a league of its list (a request
     *  sent while another is in flight is dropped, so each waits for the network to be idle). */
    public void pickLeague(int group, int league) throws Exception {
        waitUntil("groups or leagues", () -> current() instanceof unnamed.GroupSelectForm || current() instanceof unnamed.GroupListScreen);
        if (current() instanceof unnamed.GroupListScreen) {
            choose("ULKE_GRUP");
        }
        Form groups = waitFor(unnamed.GroupSelectForm.class);
        ((javax.microedition.lcdui.ChoiceGroup) groups.get(1)).setSelectedIndex(group, true);
        idle();
        choose("TAMAM");
        waitFor(unnamed.GroupListScreen.class).setSelectedIndex(league, true);
        idle();
        choose("TAMAM");
    }

    /** Waits for the message form that says part. */
    public void message(String part) throws InterruptedException {
        waitUntil(part, () -> current() instanceof MessageForm && text().contains(part));
    }

    /** Types into the text fields of the form shown now, in order: the first text into the first field, and so on. */
    public void type(String... texts) {
        Form f = (Form) current();
        int n = 0;
        // Items that are not text fields are skipped without using up a text.
        for (int i = 0; i < f.size() && n < texts.length; i++) {
            if (f.get(i) instanceof TextField) {
                ((TextField) f.get(i)).setString(texts[n++]);
            }
        }
        if (n < texts.length) {
            throw new AssertionError("too few text fields on " + f);
        }
    }

    /** Whether the app has ended. */
    public boolean ended() {
        // True once MicroEmulator reports any MIDlet other than this one.
        return MIDletBridge.getCurrentMIDlet() != sport;
    }

    /** A key pressed and released on the screen shown now. */
    public void key(int code) throws Exception {
        Displayable d = current();
        // Press and release go to the same screen, because MainMenu acts only on a release whose
        // press it saw.
        for (String name : new String[] {"keyPressed", "keyReleased"}) {
            Method m = Displayable.class.getDeclaredMethod(name, int.class);
            m.setAccessible(true);
            m.invoke(d, code);
        }
    }
}

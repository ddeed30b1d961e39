package sahadan;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.Sport;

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
        Map<String, String> map = new HashMap<>();
        for (String o : options) {
            map.put(o.substring(0, o.indexOf('=')), o.substring(o.indexOf('=') + 1));
        }
        DataServer server = new DataServer(0, map);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", System.getProperty("sahadan.jad", "target/sahadan.jad"), "com.Sport"});
        long end = System.currentTimeMillis() + 20000;
        while (!(MIDletBridge.getCurrentMIDlet() instanceof Sport) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        AppDriver app = new AppDriver(server, (Sport) MIDletBridge.getCurrentMIDlet());
        app.waitUntil("start-up", () -> app.current() != null && (app.current() == app.sport.help || app.current() == app.sport.menuCanvas));
        if (app.current() == app.sport.help) {
            ((javax.microedition.lcdui.ChoiceGroup) app.sport.help.get(3)).setSelectedIndex(0, true);
            app.choose("TAMAM");
        }
        app.waitFor(app.sport.menuCanvas);
        return app;
    }

    /** Opens a main-menu entry (0 live scores, 1 results, 2 standings, ... 18 exit) with the keys, from the menu. */
    public void open(int entry) throws Exception {
        sport.show(sport.menuCanvas);
        waitFor(sport.menuCanvas);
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
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; showing " + current());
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
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        String text = unnamed.Localizer.getLabel(label);
        for (Object c : (Vector<?>) m.invoke(d)) {
            String l = ((Command) c).getLabel();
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
        m.setAccessible(true);
        ((CommandListener) m.invoke(d)).commandAction(command(d, label), d);
    }

    /** The text of the form shown now, its items' labels and texts one after another. */
    public String text() {
        StringBuilder b = new StringBuilder();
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

    /** Types into the first text field of the form shown now. */
    public void type(String text) {
        Form f = (Form) current();
        for (int i = 0; i < f.size(); i++) {
            if (f.get(i) instanceof TextField) {
                ((TextField) f.get(i)).setString(text);
                return;
            }
        }
        throw new AssertionError("no text field on " + f);
    }

    /** Whether the app has ended. */
    public boolean ended() {
        return MIDletBridge.getCurrentMIDlet() != sport;
    }

    /** A key pressed and released on the screen shown now. */
    public void key(int code) throws Exception {
        Displayable d = current();
        for (String name : new String[] {"keyPressed", "keyReleased"}) {
            Method m = Displayable.class.getDeclaredMethod(name, int.class);
            m.setAccessible(true);
            m.invoke(d, code);
        }
    }
}

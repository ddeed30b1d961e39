/*
 * Full-screen splash canvas whose background thread has two jobs chosen by firstRun. On the first
 * startLoading it runs sport.initialize() and then repaints to show the loaded-kilobyte text. On
 * any later call it waits one second and ends the application, so the same canvas also acts as the
 * exit screen.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class SplashCanvas2
extends Canvas
implements Runnable {
    private Sport sport;
    private Thread worker;
    private int screenWidth;
    private int screenHeight;
    private boolean firstRun = true;

    public SplashCanvas2(Sport parent) {
        sport = parent;
        setFullScreenMode(true);
    }

    /**
     * The canvas is shown before the worker starts, so the splash is visible while initialization
     * runs on the other thread.
     */
    public final void startLoading() {
        sport.show(this);
        worker = new Thread(this);
        worker.start();
    }

    public final void run() {
        if (firstRun) {
            sport.initialize();
            // The flag is cleared only after initialize returns; until then paint keeps drawing
            // the startup caption.
            firstRun = false;
        } else {
            pause(1000L);
            sport.notifyDestroyed();
        }
        worker = null;
        repaint();
    }

    public final void paint(Graphics g) {
        screenWidth = getWidth();
        screenHeight = getHeight();
        g.setColor(16777215);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.drawImage(sport.getSplashImage(), screenWidth / 2, screenHeight / 2, 3);
        g.setFont(sport.font.plainFont);
        g.setColor(10526880);
        if (firstRun) {
            g.drawString("studio.example", screenWidth / 2, screenHeight - 2, 33);
        } else {
            g.drawString(sport.getTotalLoadedKBytes(), screenWidth / 2, screenHeight - 2, 33);
        }
    }

    /**
     * An interrupted sleep just returns early, so the exit delay may be shorter than requested.
     */
    private void pause(long millis) {
        try {
            Thread.sleep(millis);
        }
        catch (Exception e) {
            return;
        }
    }

}

/*
 * A full-screen wait display that turns the load image a quarter turn every 150 ms on a worker
 * thread. show remembers the screen to return to, and hide goes back to it. start and stop drive
 * the animation through the worker field: run keeps looping only while that field still refers to
 * the running thread.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The "please wait" screen shown while a request is running.
 */
public final class SplashCanvas
extends Canvas
implements Runnable {

    /** Rotations of the load image, one per frame. */
    private static final int[] FRAMES = {Sprite.TRANS_NONE, Sprite.TRANS_ROT90, Sprite.TRANS_ROT180, Sprite.TRANS_ROT270};

    private Sport sport;
    private Thread worker;
    /**
     * Only replaced when show is given another screen, so repeated show calls while waiting cannot
     * make hide return to the splash itself.
     */
    private Displayable prev;
    private int frame = 0;

    public SplashCanvas(Sport parent) {
        sport = parent;
        setFullScreenMode(true);
    }

    /**
     * Shows the wait screen, keeping the screen to return to.
     */
    public final void show(Displayable current) {
        if (current != this) {
            prev = current;
        }
        sport.show(this);
    }

    /**
     * Returns to the screen shown before the wait screen.
     */
    public final void hide() {
        sport.show(prev);
    }

    public final void start() {
        // Allows at most one animation thread to be started while the field is set.
        if (worker == null) {
            worker = new Thread(this);
            worker.start();
        }
    }

    /**
     * Clearing the field ends the loop on its next check, after the current sleep. A start made
     * before then creates a new thread, and the old one still exits because it no longer matches.
     */
    public final void stop() {
        worker = null;
    }

    public final void run() {
        Thread current = Thread.currentThread();
        while (worker == current) {
            // Cycles 0, 1, 2, 3, 0 and so on, one step per frame; paint uses this index to pick
            // the rotation.
            frame = (frame + 1) % FRAMES.length;
            repaint();
            try {
                Thread.sleep(150L);
            }
            catch (InterruptedException e) {
                return;
            }
        }
    }

    public final void paint(Graphics g) {
        int w = getWidth();
        int h = getHeight();
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, w, h);
        // The logo sits just above the centre, and the rotated load image starts 4 px below it.
        g.drawImage(sport.file.logoImage, w / 2, h / 2, Graphics.BOTTOM | Graphics.HCENTER);
        Image load = sport.file.loadImage;
        g.drawRegion(load, 0, 0, load.getWidth(), load.getHeight(), FRAMES[frame], w / 2, h / 2 + 4, Graphics.TOP | Graphics.HCENTER);
    }

}

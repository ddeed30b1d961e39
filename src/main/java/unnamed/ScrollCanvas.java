/*
 * Runs a timer thread that, while running, moves a scroll offset left by a step each tick and asks
 * either a GameListCanvas or a ContactItem to redraw. The canvas itself paints nothing; it
 * supplies the screen width and the thread. startTicker and startView choose the target and
 * restart ticking, and stop pauses it without ending the thread.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ScrollCanvas extends Canvas implements Runnable {
    public int delay;
    public int offset;
    public int width;
    private Thread thread;
    private GameListCanvas view;
    private ContactItem tickListener;
    private boolean running;
    private int step;
    private int wrapLimit;
    public boolean useView;

    public ScrollCanvas() {
        delay = 1000;
        
        offset = 0;
        running = false;
        useView = false;
        width = getWidth();

        thread = new Thread(this);
        // The thread starts in the constructor and loops forever; running only decides whether a
        // tick does any work.
        thread.start();
    }

    public final void paint(Graphics graphics) {
    }

    public final void run() {
        while (true) {
            if (running) {
                // wrap the offset back to the start after a full cycle
                if (offset <= -step * wrapLimit) {
                    offset = 0;
                } else {
                    offset -= step;
                }

                // Only one target is used per tick, chosen by useView.
                if (useView) {
                    if (view != null) {
                        view.repaint();
                    }
                } else if (tickListener != null) {
                    tickListener.refresh();
                }
            }

            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public final void startTicker(ContactItem tickListener, int delayMs, int wrap, int stepSize) {
        this.tickListener = tickListener;
        
        offset = 0;
        delay = delayMs;
        wrapLimit = wrap - 1;
        step = stepSize;
        useView = false;
        running = true;
    }

    /**
     * Unlike startTicker, this keeps the current offset, delay and step.
     */
    public final void startView(GameListCanvas view) {
        this.view = view;
        useView = true;
        running = true;
    }

    public final void stop() {
        running = false;
    }
}

package unnamed;

import com.Sport;

import javax.microedition.lcdui.Displayable;

/**
 * Refresher for the game detail frontend.
 *
 */
public final class RefreshThread extends Thread {

    /** Object reference to the main class. */
    private Sport sport;

    /** Background loader thread. */
    private Thread worker;

    /** Active game id in detailed game view. */
    private int gameId;

    /** Previously active game id in detailed game view. */
    private int lastGameId;

    /** Game detail refresh interval in seconds. */
    private int intervalSeconds = 30;

    /** True if the refresher is active. */
    public boolean active = false;

    /** Run control flag. */
    private boolean running = true;

    /** Current screen displayed. */
    private Displayable currentScreen;

    /**
     * Constructor.
     */
    public RefreshThread(Sport sport) {
        // run() executes on the separate worker thread created here; this Thread object itself is
        // never started.
        this.sport = sport;
        if (worker == null) {
            worker = new Thread(this);
            worker.start();
        }
    }

    /**
     * Sets the game id and change update interval.
     */
    public final void updateGameId(int id, int intervalSeconds) {

        currentScreen = sport.getDisplay();

        gameId = id;
        this.intervalSeconds = intervalSeconds;

        // Reload the games when the game id changes.
        if (lastGameId != gameId) {
            lastGameId = gameId;
            if (currentScreen.equals(sport.results) || currentScreen.equals(sport.gameDetails)) {
                sport.getGames(true);
            }
        }
    }

    /**
     * Stops the thread.
     */
    public final void shutdown() {
        // The loop stops only after the current sleep ends, which can take up to intervalSeconds.
        active = false;
        running = false;
        worker = null;
    }

    /**
     * Periodically sends a refresh request while active.
     */
    public final void run() {
        while (running) {

            currentScreen = sport.getDisplay();

            // Only refresh while the results or game details screen is shown.
            if (active && !sport.http.signal &&
            (currentScreen.equals(sport.results) || currentScreen.equals(sport.gameDetails))) {

                try {

                    JsonObject request = new JsonObject();
                    request.put("T", 8);
                    sport.http.sendRequest(request);

                } catch (AppException exception) {
                    exception.printStackTrace();
                }
            }

            try {
                // The interval is in seconds, for example 30 gives 30000 ms; a new interval takes
                // effect after the current sleep.
                sleep(intervalSeconds * 1000);
            } catch (InterruptedException exception) {
                exception.printStackTrace();
            }

        }
    }

}

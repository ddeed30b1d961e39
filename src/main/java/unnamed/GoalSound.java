/*
 * Plays a bundled MP3 as a goal alert, or beeps when no player exists, and vibrates on every
 * alert. The player is built once in the constructor and reused by each alert call.
 */
package unnamed;

import com.Sport;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class GoalSound {
  private Sport app;
  private InputStream stream;
  private Player player;
  
  public GoalSound(Sport app) {
    this.app = app;
    // Failures are swallowed; if the resource or player creation fails, player stays null and
    // alert beeps instead.
    try {
      stream = app.getClass().getResourceAsStream("/src/sound/goal.mp3");
      player = Manager.createPlayer(stream, "audio/mpeg");
      player.realize();
      
      VolumeControl vc = (VolumeControl)player.getControl("VolumeControl");
      vc.setLevel(80);
    } catch (Exception ex) {
    }
  }
  
  public final void alert() {
    if (app.optionsForm.isSoundSelected()) {
      if (player == null) {
        app.beep();
      } else if (player.getState() != Player.STARTED) {
        try {
          player.start();
        } catch (Exception ex) {
        }
      }
    }
    // Vibration happens even when sound is switched off.
    app.vibrate();
  }
}

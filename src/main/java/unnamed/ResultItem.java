/*
 * Draws one result row: the home and away names sit on either side of a centered score, on a
 * background that alternates with the row index and is highlighted while focused. The default
 * command, a center key or a pointer release all lead to openResult, which removes the banner from
 * the current form and requests the result for gameId and gameType. When the row gains focus on
 * the fixtures screen, it also copies its id and type into the fixtures state.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;

public final class ResultItem extends CustomItem implements ItemCommandListener {

    private Sport sport;
    private Command resultCommand;    
    public String homeName;
    public String awayName;
    public String scoreText;    
    private Font labelFont;
    public int itemHeight;
    public int itemWidth;
    private int normalColor;
    private int focusColor;
    public int gameId;
    public int gameType;
    private boolean focused = false;

    public ResultItem(Sport sport, int index) {
        super(null);
        this.sport = sport;

        resultCommand = new Command(Localizer.getLabel("MAC_SONUCU"), Command.BACK, 0);
        setDefaultCommand(resultCommand);
        setItemCommandListener(this);

        labelFont = this.sport.font.plainFont;
        
        this.itemHeight = sport.font.boldFont.getHeight() + 2;
        this.itemWidth = sport.screen.getWidth() - 20;

        // Even indexes get the lighter shade and odd ones the darker, which gives striped rows.
        normalColor = (index % 2 == 0) ? 0xfefefe : 0xdcdcdc;
        focusColor = 0xffe57e;

        homeName = scoreText = awayName = "";
    }

    public void commandAction(Command c, Item item) {
        if (c == resultCommand) {
            openResult();
        }
    }

    public boolean traverse(int dir, int width, int height, int[] visRect) {
        if (sport.getDisplay().equals(sport.fixtures)) {
            sport.fixtures.actionMode = 0;
            sport.fixtures.gameId = gameId;
            sport.fixtures.gameType = gameType;
        }
        focused = true;

        repaint();

        // Returning false tells the form that this item has no internal traversal, so focus moves
        // on after a single step.
        return false;
    }

    public void traverseOut() {
        focused = false;
        repaint();
    }

    public void keyPressed(int keyCode) {    
        if (sport.centerKeys(keyCode)) {
            openResult();
        }
    }

    public void pointerReleased(int x, int y) {
        int interactionModes = getInteractionModes();
        if ((interactionModes & CustomItem.POINTER_RELEASE) != 0) {
            openResult();
        }
    }

    public void paint(Graphics g, int w, int h) {
        g.setColor(focused ? focusColor : normalColor);
        g.fillRect(0, 0, itemWidth, itemHeight);

        // The score's drawn width, as returned by writeText, places the names. With itemWidth 220
        // and a score width of 30, the home name ends at 92 and the away name starts at 127.
        int scoreWidth = sport.writeText(g, labelFont, this.scoreText, 0xff0000, 0xffffff, itemWidth / 2, itemHeight - 1, Graphics.BOTTOM | Graphics.HCENTER);
        
        sport.writeText(g, labelFont, this.homeName, 0x000000, 0xffffff, itemWidth / 2 - (scoreWidth / 2) - 3, itemHeight - 1, Graphics.BOTTOM | Graphics.RIGHT);
        sport.writeText(g, labelFont, this.awayName, 0x000000, 0xffffff, itemWidth / 2 + (scoreWidth / 2) + 2, itemHeight - 1, Graphics.BOTTOM | Graphics.LEFT);
    }

    public int getMinContentHeight() {
        return itemHeight;
    }

    public int getMinContentWidth() {
        return itemWidth;
    }

    public int getPrefContentHeight(int height) {
        return itemHeight;
    }

    public int getPrefContentWidth(int width) {
        return itemWidth;
    }
    
    private void openResult() {
        Displayable d = sport.getDisplay();
        // The current screen is cast to Form, so a Form must be on display when this runs.
        sport.removeBanner((Form) d);

        // From the compare screen, the return path is armed and the game type is taken from the
        // results screen's selected type instead of this item's own.
        if (d.equals(sport.compare)) {
            sport.gameDetails.armCompareReturn();
            this.gameType = sport.results.selectedGameType;
        }

        sport.getGameResult(this.gameId, this.gameType);
    }
}

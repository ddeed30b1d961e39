/*
 * Draws a season row, with the localized season label on the left and seasonName on the right, and
 * turns any activation into a seasons request. The default command, a left, right or center key,
 * or a pointer release each call sport.getSeasons. On focus, the row clears the standings row
 * selection or the fixtures action mode, depending on the current group type. Its size follows the
 * bold font height and the screen width, and it is recomputed when the item is resized.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;

public final class SeasonItem extends CustomItem implements ItemCommandListener {

    private Sport sport;
    private Command seasonCommand;
    private Font labelFont;
    public int itemHeight;
    public int itemWidth;
    private int normalColor;
    private int focusColor;
    private boolean focused = false;
    public String seasonName;

    public SeasonItem(Sport sport) {
        super(null);
        this.sport = sport;

        seasonCommand = new Command(Localizer.getLabel("SEZON"), Command.BACK, 0);
        setDefaultCommand(seasonCommand);
        setItemCommandListener(this);

        labelFont = this.sport.font.plainFont;

        // The size must be set here because the content-size getters return these fields.
        updateSize();

        normalColor = 0xe3eedd;
        focusColor = 0xffe57e;

        seasonName = "";
    }

    public void commandAction(Command c, Item item) {
        if (c == seasonCommand) {
            sport.getSeasons();
        }
    }

    public boolean traverse(int dir, int width, int height, int[] visRect) {
        if (Sport.GROUP_TYPE == Sport.GROUP_STANDING) {
            // The value -1 is set as the selection on standings and as the action mode on
            // fixtures; any other group type leaves both untouched.
            sport.standings.selectedRow = -1;
        } else if (Sport.GROUP_TYPE == Sport.GROUP_FIXTURES) {
            sport.fixtures.actionMode = -1;
        }
        focused = true;

        repaint();

        return false;
    }

    public void traverseOut() {
        focused = false;
        repaint();
    }

    public void keyPressed(int keyCode) {
        if (sport.leftKeys(keyCode) || sport.rightKeys(keyCode) || sport.centerKeys(keyCode)) {
            sport.getSeasons();
        }
    }

    public void pointerReleased(int x, int y) {
        int interactionModes = getInteractionModes();
        if ((interactionModes & CustomItem.POINTER_RELEASE) != 0) {
            sport.getSeasons();
        }
    }

    public void sizeChanged(int w, int h) {
        // This rereads the screen width, so after a resize the row is again 20 pixels narrower
        // than the screen.
        updateSize();
    }

    public void paint(Graphics g, int w, int h) {
        g.setColor(focused ? focusColor : normalColor);
        g.fillRect(0, 0, itemWidth, itemHeight);
        
        sport.writeText(g, labelFont, Localizer.getLabel("SEZON"), 0x185400, 0xffffff, 2, itemHeight - 1, Graphics.BOTTOM | Graphics.LEFT);

        sport.writeText(g, labelFont, seasonName, 0x000000, 0xffffff, itemWidth - 2, itemHeight - 1, Graphics.BOTTOM | Graphics.RIGHT);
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

    private void updateSize() {
        // The height is the bold font's height plus 2, and the width is the screen width minus 20;
        // for example, a 240-pixel screen gives a 220-pixel row.
        itemHeight = sport.font.boldFont.getHeight() + 2;
        itemWidth = sport.screen.getWidth() - 20;
    }
}

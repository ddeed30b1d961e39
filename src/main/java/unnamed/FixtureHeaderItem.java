/*
 * Draws a one-line header of bold text over a band filled in two halves, sized to the font height
 * and to the screen width minus 20. When focus reaches it, traverse sets the fixtures screen's
 * actionMode to -4 and returns false, so focus moves on with no internal steps.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class FixtureHeaderItem extends CustomItem {
    private Sport app;
    private Font font;
    public int lineHeight;
    public int width;
    private int background;
    public String text;

    public FixtureHeaderItem(Sport app) {
        super(null);
        this.app = app;
        this.font = this.app.font.boldFont;
        this.lineHeight = this.font.getHeight();
        this.width = this.app.screen.getWidth() - 20;
        this.background = 0;
        this.text = "";
    }

    public final void paint(Graphics g, int w, int h) {
        g.setFont(this.font);
        g.setColor(this.background);
        // background is painted first and the two halves then cover it, except when lineHeight is
        // odd: 15 gives 7-row halves at rows 0 and 7, leaving row 14 in the background colour.
        g.fillRect(0, 0, this.width, this.lineHeight);
        g.setColor(7105644);
        g.fillRect(0, 0, this.width, this.lineHeight / 2);
        g.setColor(394758);
        g.fillRect(0, this.lineHeight / 2, this.width, this.lineHeight / 2);
        g.setColor(16777215);
        // Anchor 36 is BOTTOM | LEFT, so y = lineHeight puts the bottom of the text on the item's
        // lower edge, 2 pixels in from the left.
        g.drawString(this.text, 2, this.lineHeight, 36);
    }

    public final boolean traverse(int dir, int l, int w, int[] values) {
        this.app.fixtures.actionMode = -4;
        this.repaint();
        return false;
    }

    public final void traverseOut() {
        this.repaint();
    }

    public final int getMinContentHeight() {
        return this.lineHeight;
    }

    public final int getMinContentWidth() {
        return this.width;
    }

    public final int getPrefContentHeight(int w) {
        return this.lineHeight;
    }

    public final int getPrefContentWidth(int h) {
        return this.width;
    }
}

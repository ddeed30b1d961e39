/*
 * Draws a fixed-size match card for a form: two text lines at the left and right, a centred title,
 * result and footer, and a result row with left and right values. Callers fill the public string
 * fields, or call clear to blank them, before the item is painted. Fonts, the line height and the
 * screen width come from the shared Sport object. Size is recalculated on construction and
 * whenever the form reports a size change.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MatchItem
extends CustomItem {
    /**
     * Shared source of fonts, screen size, text helpers and the game details whose scroll index
     * traverse resets.
     */
    private Sport sport;
    public int height;
    public int width;
    private int backgroundColor;
    private int lineHeight;
    private Font emphasisFont;
    private Font normalFont;
    public String leftLine1;
    public String leftLine2;
    public String rightLine1;
    public String rightLine2;
    public String title;
    public String result;
    public String resultLeft;
    public String footer;
    public String resultRight;

    public MatchItem(Sport sport) {
        super(null);
        this.sport = sport;
        this.emphasisFont = this.sport.font.boldFont;
        this.normalFont = this.sport.font.plainFont;
        // Every row is one plain-font line high, so the bold title and result rows are laid out on
        // the same grid.
        this.lineHeight = this.normalFont.getHeight();
        this.updateSize();
        this.backgroundColor = 14937821;
    }

    /**
     * Uses the stored width and height rather than w and h, and divides the card into rows of
     * lineHeight. Anchor 36 is BOTTOM|LEFT, 40 is BOTTOM|RIGHT and 33 is BOTTOM|HCENTER, so each y
     * value is the bottom of its row.
     */
    public final void paint(Graphics graphics, int w, int h) {
        graphics.setColor(this.backgroundColor);
        graphics.fillRect(0, 0, this.width, this.height);
        graphics.setColor(14540253);
        graphics.fillRect(0, 0, this.width, this.lineHeight);
        graphics.setColor(12500670);
        graphics.fillRect(0, this.lineHeight, this.width, this.lineHeight);
        graphics.setColor(0);
        graphics.setFont(this.normalFont);
        graphics.drawString(this.leftLine1, 1, this.lineHeight, 36);
        graphics.drawString(this.leftLine2, 1, 2 * this.lineHeight, 36);
        // Calls length on result, so result must be non-null before paint, for example after
        // clear.
        if (this.result.length() > 1) {
            this.sport.writeText(graphics, this.normalFont, Localizer.getLabel("MAC_SONUCU"), 1594368, 16777215, this.width / 2, 4 * this.lineHeight, 33);
        }
        graphics.setColor(0);
        graphics.drawString(this.rightLine1, this.width - 2, this.lineHeight, 40);
        graphics.drawString(this.rightLine2, this.width - 2, 2 * this.lineHeight, 40);
        graphics.drawString(this.resultLeft, 1, 5 * this.lineHeight, 36);
        graphics.drawString(this.resultRight, this.width - 1, 5 * this.lineHeight, 40);
        // clear the area behind the centered result text
        int stringWidth = this.sport.getStringWidth(this.emphasisFont, this.result);
        graphics.setColor(this.backgroundColor);
        graphics.fillRect(-2 + this.width / 2 - stringWidth / 2, 4 * this.lineHeight, stringWidth + 1, this.lineHeight);
        graphics.setFont(this.emphasisFont);
        graphics.setColor(10027008);
        graphics.drawString(this.title, this.width / 2, 3 * this.lineHeight, 33);
        graphics.drawString(this.result, this.width / 2, 5 * this.lineHeight, 33);
        graphics.drawString(this.footer, this.width / 2, 6 * this.lineHeight, 33);
    }

    public final int getMinContentHeight() {
        return this.height;
    }

    public final int getMinContentWidth() {
        return this.width;
    }

    public final int getPrefContentHeight(int prefWidth) {
        return this.height;
    }

    public final int getPrefContentWidth(int prefHeight) {
        return this.width;
    }

    /**
     * Returning false tells the form that this item keeps no internal focus, so traversal moves on
     * to the next item.
     */
    public final boolean traverse(int direction, int viewportWidth, int viewportHeight, int[] visibleRect) {
        this.sport.gameDetails.scrollIndex = 0;
        return false;
    }

    public final void sizeChanged(int w, int h) {
        this.updateSize();
    }

    /**
     * Sets empty strings rather than null because paint reads result.length() and draws every
     * field.
     */
    public final void clear() {
        this.leftLine1 = "";
        this.leftLine2 = "";
        this.rightLine1 = "";
        this.rightLine2 = "";
        this.title = "";
        this.result = "";
        this.resultLeft = "";
        this.resultRight = "";
        this.footer = "";
    }

    /**
     * With a line height of 15 and a 240-pixel screen, the card is 90 pixels high and 220 wide.
     */
    private void updateSize() {
        this.height = 6 * this.lineHeight;
        this.width = this.sport.screen.getWidth() - 20;
    }
}

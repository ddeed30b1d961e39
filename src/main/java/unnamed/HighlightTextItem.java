/*
 * Draws a two-tone bar with the public text field, using one of two color sets chosen by the
 * highlighted flag at construction. Its height and width are fixed in the constructor from the
 * bold font height and screen width, and nothing here updates them.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HighlightTextItem
extends CustomItem {
    private Sport sport;
    private Font font;
    private Font valueFont;
    public int contentHeight;
    public int contentWidth;
    private int backgroundColor;
    private int fontHeight;
    /**
     * Starts empty so paint has a string to draw before a caller assigns text.
     */
    public String text = "";
    private boolean highlighted = false;

    public HighlightTextItem(Sport parent, boolean isHighlighted) {
        super(null);
        sport = parent;
        highlighted = isHighlighted;
        font = sport.font.boldFont;
        valueFont = sport.font.plainFont;
        fontHeight = sport.font.boldFont.getHeight();
        contentHeight = fontHeight;
        contentWidth = sport.screen.getWidth() - 20;
        valueFont.stringWidth("000000000");
        // Without highlighting, the bottom half at paint uses this same color, so only the top
        // half stands out.
        backgroundColor = highlighted ? 14894145 : 8193284;
    }

    public final void paint(Graphics g, int width, int height) {
        g.setFont(valueFont);
        g.setColor(backgroundColor);
        g.fillRect(0, 0, contentWidth, contentHeight);
        g.setColor(highlighted ? 16425563 : 14894145);
        // contentHeight equals fontHeight, so these halves cover the item, less one row when the
        // height is odd.
        g.fillRect(0, 0, contentWidth, fontHeight / 2);
        g.setColor(highlighted ? 15743245 : 8193284);
        g.fillRect(0, fontHeight / 2, contentWidth, fontHeight / 2);
        sport.writeText(g, font, text, 16777215, 0, 2, fontHeight, 36);
    }

    @Override
    public final int getMinContentHeight() {
        return contentHeight;
    }

    @Override
    public final int getMinContentWidth() {
        return contentWidth;
    }

    @Override
    public final int getPrefContentHeight(int width) {
        return contentHeight;
    }

    @Override
    public final int getPrefContentWidth(int height) {
        return contentWidth;
    }
}

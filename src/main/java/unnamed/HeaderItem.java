/*
 * Draws a header band with a localized label: paint fills the item, covers its top and bottom
 * halves in two colors, then hands the bold font and label to sport.writeText. The size is cached
 * in contentHeight and contentWidth by updateSize, first in the constructor and again on each
 * sizeChanged, and every min and preferred size getter returns those cached values. When focus
 * arrives while the fixtures screen is shown, traverse sets its actionMode to -4.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HeaderItem
extends CustomItem {
    private Sport sport;
    private Font font;
    public int contentHeight;
    public int contentWidth;
    private int backgroundColor;
    private String text;

    public HeaderItem(Sport parent) {
        super(null);
        sport = parent;
        // The font must be set before updateSize, which reads its height.
        font = sport.font.boldFont;
        updateSize();
        backgroundColor = 0;
        text = Localizer.getLabel("MAC_FOR");
    }

    public final void paint(Graphics g, int width, int height) {
        g.setFont(font);
        g.setColor(backgroundColor);
        g.fillRect(0, 0, contentWidth, contentHeight);
        g.setColor(7105644);
        // Integer halving leaves a row for odd heights: with contentHeight 15 both halves are 7
        // rows, so row 14 keeps backgroundColor.
        g.fillRect(0, 0, contentWidth, contentHeight / 2);
        g.setColor(394758);
        g.fillRect(0, contentHeight / 2, contentWidth, contentHeight / 2);
        sport.writeText(g, font, text, 16777215, 26112, 2, contentHeight, 36);
    }

    public final boolean traverse(int dir, int width, int height, int[] visRect) {
        if (sport.getDisplay().equals(sport.fixtures)) {
            sport.fixtures.actionMode = -4;
        }
        repaint();
        // Returning false means the item keeps no internal focus, so traversal moves straight on.
        return false;
    }

    public final void traverseOut() {
        repaint();
    }

    public final void sizeChanged(int width, int height) {
        updateSize();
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

    private void updateSize() {
        contentHeight = font.getHeight() + 2;
        // The width is the screen width less 20, so a 240-pixel screen gives 220.
        contentWidth = sport.screen.getWidth() - 20;
    }

}

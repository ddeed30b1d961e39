/*
 * Draws a vertical list of team rows, one TeamEntry per element of the rows vector. Row height
 * comes from the plain font, and a label column is as wide as "XXX" in the bold font. Home entries
 * put the label, logo and name from the left edge; other entries mirror them from the right edge.
 * The size is the screen width minus 20 by the row height times the row count, recomputed on
 * construction and on sizeChanged, and reported as both minimum and preferred content size.
 */
package unnamed;

import com.Sport;

import java.util.Vector;

import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameRowsItem extends CustomItem {

    private Sport sport;
    public int itemHeight;
    public int itemWidth;
    private int backgroundColor;
    private int rowHeight;
    private int labelWidth;
    private Font measureFont;
    private Font rowFont;
    private Vector rows;

    public GameRowsItem(final Sport sport, final Vector rows) {
        super(null);
        this.sport = sport;
        this.rows = rows;

        this.measureFont = this.sport.font.boldFont;
        this.rowFont = this.sport.font.plainFont;

        rowHeight = this.rowFont.getHeight();
        labelWidth = measureFont.stringWidth("XXX");

        updateSize();

        backgroundColor = 0xffffff;
    }

    public boolean traverse(int dir, int width, int height, int[] visRect) {
        // Records scroll index 1 on the shared game details and returns false, so the item never
        // keeps focus for internal scrolling.
        sport.gameDetails.scrollIndex = 1;
        return false;
    }

    public void sizeChanged(int width, int height) {
        updateSize();
    }

    public void paint(Graphics g, int w, int h) {
        g.setFont(rowFont);

        g.setColor(backgroundColor);
        g.fillRect(0, 0, itemWidth, itemHeight);

        // Row i spans y from rowHeight*i to rowHeight*(i+1); with rowHeight 15, row 2 spans 30 to
        // 45 and its text is bottom-anchored at 45.
        for (int i = 0; i < rows.size(); i++) {
            TeamEntry teamEntry = (TeamEntry) rows.elementAt(i);

            String text = teamEntry.teamName;
            Image img = teamEntry.logo;

            // Even rows (0, 2, 4...) get a light gray band over the white background.
            if (i % 2 == 0) {
                g.setColor(0xdddddd);
                g.fillRect(0, rowHeight * i, itemWidth, rowHeight);
            }

            if (teamEntry.isHome) {
                g.setColor(0xbebebe);
                g.fillRect(0, rowHeight * i, labelWidth, rowHeight);

                g.setColor(0x000000);
                g.drawString(teamEntry.title, 2, rowHeight * (i + 1), Graphics.LEFT | Graphics.BOTTOM);

                if (img != null) {
                    g.drawImage(img, labelWidth + 2, rowHeight * (i + 1) - (rowHeight / 2), Graphics.VCENTER | Graphics.LEFT);
                }

                // text starts after the space reserved for the logo
                g.drawString(text, labelWidth + 2 + 12, rowHeight * (i + 1), Graphics.LEFT | Graphics.BOTTOM);
            } else {
                g.setColor(0xbebebe);
                g.fillRect(itemWidth - labelWidth, rowHeight * i, labelWidth, rowHeight);

                g.setColor(0x000000);
                g.drawString(teamEntry.title, itemWidth - 2, rowHeight * (i + 1), Graphics.RIGHT | Graphics.BOTTOM);

                if (img != null) {
                    // The logo is right-anchored just left of the label column and vertically
                    // centered; with rowHeight 15, row 2 centers it at 45 - 7 = 38.
                    g.drawImage(img, itemWidth - labelWidth - 2, rowHeight * (i + 1) - (rowHeight / 2), Graphics.VCENTER | Graphics.RIGHT);
                }

                // text ends before the space reserved for the logo
                g.drawString(text, itemWidth - labelWidth - 2 - 14, rowHeight * (i + 1), Graphics.RIGHT | Graphics.BOTTOM);

            }
        }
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

    /**
     * rows.size() is read only here, so rows added later do not grow the item until sizeChanged
     * runs.
     */
    private void updateSize() {
        itemWidth = sport.screen.getWidth() - 20;
        itemHeight = rowHeight * rows.size();
    }
}

package unnamed;

import com.Sport;

import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * An item representing a row in the standings table.
 *
 */
public final class StandingsRowItem extends CustomItem {

    private Sport sport;

    /** Font object of the text. */
    private Font font;

    /** Height of the item in pixels. */
    public int itemHeight;

    /** Width of the item in pixels. */
    public int itemWidth;

    /** Background color of the canvas. */
    private int normalColor;

    /** Background color of the canvas when focused. */
    private int selectedColor;

    /** Width of a standings cell. */
    private int cellWidth;

    /** Row index in the standings table. */
    private int rowIndex;

    /** Column of the cell data that is shown. */
    private int selectedColumn = 0;

    /** <code>true</code> if this item is focused. */
    private boolean focused = false;

    /** <code>true</code> if the row needs two lines. */
    private boolean wide = false;

    /** Standings data matrix. */
    private String[][] cells = new String[7][3];

    /** Label text of the item. */
    private String label = "";
    
    /** Id of the row's team. */
    public int teamId = -1;

    /**
     * Class constructor.
     */
    public StandingsRowItem(Sport sport, int rowIndex) {
        super(null);

        this.sport = sport;
        this.rowIndex = rowIndex;

        font = this.sport.font.plainFont;

        // Each of the seven value cells is as wide as three characters in the plain font.
        cellWidth = font.stringWidth("XXX");

        updateLayout();

        // Even and odd rows get alternating background colors.
        normalColor = rowIndex % 2 == 0 ? 0xfefefe : 0xdcdcdc;
        selectedColor = 0xffe57e;
    }

    /**
     * Focus on the item.
     */
    public final boolean traverse(int w, int h, int d, int jt[]) {
        // The standings form gets rowIndex + 1, not rowIndex.
        sport.standings.selectedRow = rowIndex + 1;
        focused = true;
        repaint();
        return false;
    }

    /**
     * Leave the focus.
     */
    public final void traverseOut() {
        focused = false;
        repaint();
    }

    /**
     * Dispatches the keyboard event.
     */
    public final void keyPressed(int i) {
        // Left, right and center all open team details; none of them changes the column.
        boolean flag = sport.leftKeys(i) || sport.rightKeys(i) || sport.centerKeys(i);
        if (flag) {
            sport.standings.openTeamDetails();
        }
    }

    /**
     * Dispatches the user touch event.
     */
    public final void pointerReleased(int i, int j) {
        int k = getInteractionModes();
        if ((k & CustomItem.POINTER_RELEASE) != 0) {
            sport.standings.openTeamDetails();
        }
    }

    /**
     * Handles size change event.
     */
    public final void sizeChanged(int w, int h) {
        updateLayout();
    }

    /**
     * Paints the canvas.
     */
    public final void paint(Graphics g, int w, int h) {

        g.setFont(font);

        int currentColor = focused ? selectedColor : normalColor;
        g.setColor(currentColor);
        g.fillRect(0, 0, itemWidth, itemHeight);

        g.setColor(0);
        // On a wide row, the name sits on the upper line and the cells on the lower line.
        g.drawString(rowIndex+"", 0, wide ? itemHeight/2 : itemHeight, Graphics.BOTTOM | Graphics.LEFT);
        g.drawString(label, 3+(cellWidth/3)*2, wide ? itemHeight/2 : itemHeight, Graphics.BOTTOM | Graphics.LEFT);

        g.setColor(currentColor);
        // Repaints the cell area so that a long label does not show under the cells; on a wide row
        // only the lower half is covered.
        g.fillRect(itemWidth - cellWidth*7, wide ? itemHeight/2 : 0, itemWidth, itemHeight);

        g.setColor(0);
        int j;
        int l1 = itemWidth-2;
        // Cells are drawn right to left, each one right-aligned, starting 2 px from the right
        // edge.
        for (j = 6; j > -1; j--) {
            g.drawString(cells[j][selectedColumn], l1, itemHeight, Graphics.BOTTOM | Graphics.RIGHT);
            l1 -= cellWidth;
        }
    }

    /**
     * Returns minimum content height of the item.
     */
    public final int getMinContentHeight() {
        return itemHeight;
    }

    /**
     * Returns minimum content width of the item.
     */
    public final int getMinContentWidth() {
        return itemWidth;
    }

    /**
     * Returns preferred content height of the item.
     */
    public final int getPrefContentHeight(int w) {
        return itemHeight;
    }

    /**
     * Returns preferred content width of the item.
     */
    public final int getPrefContentWidth(int h) {
        return itemWidth;
    }

    /**
     * Fills the matrix with standings values.
     */
    public final void setRowData(String title, int teamId, JsonArray firstColumn, JsonArray secondColumn) {
        
        this.teamId = teamId;
        int i;
        label = title;
        
        try {
            // Columns 1 and 2 come from the arrays, and column 0 is their sum, for example "5" and
            // "3" give "8". A non-numeric value stops the loop, and the later cells keep their
            // earlier values.
            for (i = 0; i < 7; i++) {
                cells[i][1] = firstColumn.getString(i);
                cells[i][2] = secondColumn.getString(i);
                cells[i][0] = "" + (Integer.parseInt(cells[i][1]) + Integer.parseInt(cells[i][2]));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        
        repaint();
    }

    /**
     * Selects the column of the cell data to show.
     */
    public final void selectColumn(int i) {

        // Select the current header.
        sport.standingTitleItem.setScopeIndex(i);
        // Must be 0 (sum), 1 or 2, the column indexes of cells.
        selectedColumn = i;
        repaint();

    }

    /**
     * Recalculates the item size.
     */
    private void updateLayout() {

        itemWidth = sport.screen.getWidth() - 20;
        // Example: cells 18 px wide need 198 px for 11 cells; on a 200 px screen itemWidth is 180,
        // so the row becomes wide and twice as high.
        wide = (cellWidth*11 > itemWidth);
        itemHeight = (wide ? 2 : 1)*font.getHeight();
    }

}

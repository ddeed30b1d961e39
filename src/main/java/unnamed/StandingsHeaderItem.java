package unnamed;

import com.Sport;

import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A two-row header. The top half shows the scope label (general, home, away) and the bottom half
 * shows the right-aligned column titles.
 */
public final class StandingsHeaderItem
extends CustomItem {

    /** The application instance. */
    private Sport sport;

    private Font headerFont;
    
    /** Height of this item. */
    public int height;
    
    /** Width of this item. */
    public int width;
    
    /** Normal background color of the header. */
    private int normalColor;
    
    /** Background color of the header while it has focus. */
    private int highlightColor;
    
    /** Width of a column. */
    private int columnWidth;
    
    /** The currently selected scope index. */
    private int scopeIndex = 0;
    
    /** True while the header has focus. */
    private boolean pressed = false;
    
    /** Titles for the columns. */
    private String[] columnLabels;
    
    /** Scope titles. */
    private String[] scopeLabels;

    public StandingsHeaderItem(Sport sport) {
        super(null);
        this.columnLabels = new String[]{
        		Localizer.getLabel("O"),
        		Localizer.getLabel("G"),
        		Localizer.getLabel("B"),
        		Localizer.getLabel("M"),
        		Localizer.getLabel("AV_KS"),
        		Localizer.getLabel("Y"),
        		Localizer.getLabel("P")};
        
        this.scopeLabels = new String[]{
        		Localizer.getLabel("GENEL"),
        		Localizer.getLabel("ICERIDE"),
        		Localizer.getLabel("DISARIDA")};
                
        this.sport = sport;
        this.headerFont = this.sport.font.plainFont;
        // updateSize reads sport and headerFont, so both must be assigned before this call.
        this.updateSize();
        // Each column gets a slot as wide as "XXX" in the header font.
        this.columnWidth = this.headerFont.stringWidth("XXX");
        this.normalColor = 0xE3EEDD;
        this.highlightColor = 0xFFE57E;
    }

    /**
     * Paints the header item.
     * 
     * @param graphics the graphics object to paint with
     * @param width the width of the item in pixels
     * @param height the height of the item in pixels
     */
    public final void paint(Graphics graphics, int width, int height) {
        graphics.setFont(this.headerFont);
        graphics.setColor(this.pressed ?
                this.highlightColor :
                    this.normalColor);
        graphics.fillRect(0, 0, this.width, this.height);
        graphics.setColor(0x6C6C6C);
        // These are horizontal bands: with height 28, grey spans y 14–21 and the dark band runs
        // from y 21 to the bottom.
        graphics.fillRect(0, this.height / 2,
                this.width, this.height / 4);
        graphics.setColor(0x060606);
        graphics.fillRect(0, (this.height / 4) * 3, this.width, this.height);
        // The scope label is drawn in the dark colour, with its bottom on the vertical middle of
        // the item.
        graphics.drawString(this.scopeLabels[this.scopeIndex],
                this.width / 2,
                this.height / 2,
                Graphics.HCENTER | Graphics.BOTTOM);
        graphics.setColor(0xffffff);
        // Columns are laid out right to left, starting 2 px from the right edge. With width 220
        // and columnWidth 20, they are at x 218, 198, … 98.
        int xCoord = this.width - 2;
        for (int i = this.columnLabels.length - 1; i > -1; i--) {
            graphics.drawString(this.columnLabels[i],
                    xCoord,
                    this.height,
                    Graphics.RIGHT | Graphics.BOTTOM);
            xCoord -= this.columnWidth;
        }
        // The team title is drawn only when the width exceeds 11 column slots (7 columns + 4).
        // With columnWidth 20, the width must exceed 220.
        if (this.width > this.columnWidth * (this.columnLabels.length + 4)) {
            graphics.drawString(Localizer.getLabel("TAKIM"),
                    this.columnWidth / 3 * 2 + 3,
                    this.height,
                    Graphics.LEFT | Graphics.BOTTOM);
        }
    }

    /**
     * Handles traversal into the item.
     * 
     * @return always <code>false</code>, the item has no internal traversal
     */
    public final boolean traverse(int dir, int viewportWidth, int viewportHeight, int[] visRect_inout) {
        // Entering the header resets the standings row selection to 0 and highlights the header.
        sport.standings.selectedRow = 0;
        this.pressed = true;
        this.repaint();
        return false;
    }

    /**
     * Handles traversal out from the item.
     */
    public final void traverseOut() {
        this.pressed = false;
        this.repaint();
    }

    /**
     * Handles touch contol.
     * 
     * @param x the x coordinate of the screen location clicked
     * @param y the y coordinate of the screen location clicked
     * @see javax.microedition.lcdui.CustomItem#pointerReleased
     */
    public final void pointerReleased(int x, int y) {
        // The tap is acted on only if the device reports pointer-release support.
        int modes = this.getInteractionModes();
        if ((modes & CustomItem.POINTER_RELEASE) != 0) {
            this.selectNextScope();
        }
    }

    /**
     * Handles keypresses, switching the scope when the select key is pressed.
     * 
     * @param keycode the keycode of the key pressed
     */
    public final void keyPressed(int keycode) {
        if (sport.centerKeys(keycode)) {
            selectNextScope();
        }
    }

    /**
     * Called when the content size of this item has changed.
     */
    public final void sizeChanged(int width, int height) {
        // The passed size is ignored; the size is recomputed from the font and the screen width.
        this.updateSize();
    }

    /**
     * Minimum and preferred sizes are the same fixed values from updateSize.
     */
    public final int getMinContentHeight() {
        return this.height;
    }

    public final int getMinContentWidth() {
        return this.width;
    }

    public final int getPrefContentHeight(int width) {
        return this.height;
    }

    public final int getPrefContentWidth(int height) {
        return this.width;
    }

    /**
     * Tells the header which index is selected by the form, causing the label to change and repainting.
     * 
     * @param index index of the selected scope
     */
    public final void setScopeIndex(int index) {
        this.scopeIndex = index;
        this.repaint();
    }

    /**
     * Called when the currently selected scope should be changed.
     */
    public final void selectNextScope() {
        // Cycles 0 → 1 → 2 → 0. scopeIndex itself changes only through setScopeIndex; this only
        // passes the next index to the standings form.
        int scope = (this.scopeIndex == 2 ?0 :(this.scopeIndex+1));
        sport.standings.applyTab(scope);
    }

    /**
     * Updates the size and positions of the components.
     */
    private void updateSize() {
        // The height is two font lines, and the width is the screen width minus 20 px.
        this.height = this.headerFont.getHeight() * 2;
        this.width = sport.screen.getWidth() - 20;
    }

}

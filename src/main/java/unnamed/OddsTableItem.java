package unnamed;

import com.Sport;

import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 9x3 matrix of odds.
 *
 */
public final class OddsTableItem extends CustomItem {

    private Sport sport;

    /** Height of the item in pixels. */
    public int itemHeight;

    /** Width of the item in pixels. */
    public int itemWidth;

    /** Background color of the canvas. */
    private int backgroundColor;

    /** Height of a text line in pixels. */
    private int lineHeight;

    /** Width of the row label column in pixels. */
    private int labelWidth;
    
    /** Header font. */
    private Font headerFont;

    /** Text font. */
    private Font textFont;

    /** Section names. */
    private String[] sectionNames = {Localizer.getLabel("GENEL"), Localizer.getLabel("ICERIDE"), Localizer.getLabel("DISARIDA")};    

    /** Row names. */
    private String[] rowNames = {
        Localizer.getLabel("G/G"), Localizer.getLabel("G/B"), Localizer.getLabel("G/M"),
        Localizer.getLabel("B/G"), Localizer.getLabel("B/B"), Localizer.getLabel("B/M"),
        Localizer.getLabel("M/G"), Localizer.getLabel("M/B"), Localizer.getLabel("M/M")
    }; 
    
    /** Odds matrix. */
    private String[][] odds = new String[9][3];

    /** Header text. */
    private String title = "";

    /** Selects the alternative header colors. */
    private boolean highlighted = false;

    /**
     * Class constructor.
     */
    public OddsTableItem(Sport sport, boolean highlighted) {
        super(null);

        this.sport = sport;

        this.highlighted = highlighted;
        
        headerFont = this.sport.font.boldFont;
        textFont = this.sport.font.plainFont;
        
        lineHeight = textFont.getHeight();
        itemHeight = lineHeight * 11;
        itemWidth = sport.screen.getWidth() - 20;
    
        labelWidth = textFont.stringWidth("XXXX");

        backgroundColor = 0xffffff;
    }

    /**
     * Paints the canvas.
     */
    public final void paint(Graphics g, int w, int h) {

        int j1;
        int i1;
        int i4 = (itemWidth - labelWidth) / 4;

        g.setColor(backgroundColor);
        g.fillRect(0, 0, itemWidth, itemHeight);        

        // Draw the header background.
        g.setColor(highlighted ? 0xfaa25b : 0xe34441);
        g.fillRect(0, 0, itemWidth, lineHeight/2);
        g.setColor(highlighted ? 0xf0390d : 0x7d0504);
        g.fillRect(0, lineHeight/2, itemWidth, lineHeight/2);

        g.setColor(0xEDEDED);
        for (i1 = 2; i1 < 23; i1 += 2) {
            g.fillRect(0, i1 * lineHeight, itemWidth, lineHeight);
        }

        sport.writeText(g, headerFont, title , 0xffffff, 0, 2, lineHeight, Graphics.BOTTOM | Graphics.LEFT);

        // Draw the text.
        g.setFont(textFont);
        g.setColor(0x0);
        for (j1 = 0; j1 < 9; j1++) {
            g.drawString(rowNames[j1], 2, lineHeight*(j1+3), Graphics.BOTTOM | Graphics.LEFT);

            for (i1 = 0; i1 < 3; i1++) {
                g.drawString(sectionNames[i1], labelWidth + (i1+1)*i4, lineHeight*2, Graphics.BOTTOM | Graphics.HCENTER);
                g.drawString(odds[j1][i1], labelWidth + (i1+1)*i4, lineHeight*(j1+3), Graphics.BOTTOM | Graphics.HCENTER);
            }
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
     * Fills the matrix with odds.
     */
    public final void setData(String title, JsonArray data) {

        int i, j;
        JsonArray row;

        this.title = title;
        
        try {
            for (i = 0; i < 9; i++) {
                row = data.getArray(i);
                for (j = 0; j < 3; j++) {
                    odds[i][j] = row.getString(j);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        repaint();
    }

}

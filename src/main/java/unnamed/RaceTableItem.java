/*
 * Draws a fixed-size table of race rows for one city inside a form. The constructor computes the
 * item's size from the font height and the row count, and loadRows copies nine string fields per
 * JSON entry into rows. paint then lays the table out as one colored title band, one header line
 * and one line per row. Each row has a date at the left, three fields drawn as trend icons, and
 * the rest drawn as centered text on a grid of seven equal columns to the right of the date
 * column.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RaceTableItem extends CustomItem {

    private Sport app;
    private int backgroundColor;
    private String[][] rows;

    public int contentHeight;
    public int contentWidth;

    private Font smallFont;
    private Font font;
    /**
     * Slot 0 is never loaded. The icon fields read from the data must parse to 1, 2 or 3 to select
     * an image.
     */
    private Image[] icons = new Image[4];
    private String[] headers = { Localizer.getLabel("SNC_KS"), Localizer.getLabel("ID"), Localizer.getLabel("AU"),
            Localizer.getLabel("GY"), Localizer.getLabel("GA"), "  " + Localizer.getLabel("IYMS") };
    private int lineHeight;
    private int dateWidth;
    private String title = "";
    private boolean highlighted = false;


    public RaceTableItem(Sport app, String city, JsonArray data, boolean highlight) {
        super(null);
        this.app = app;
        this.highlighted = highlight;
        this.icons[1] = ImageBank.getTrendImage(1);
        this.icons[2] = ImageBank.getTrendImage(2);
        this.icons[3] = ImageBank.getTrendImage(3);
        this.smallFont = this.app.font.boldFont;
        this.font = this.app.font.plainFont;
        this.lineHeight = this.font.getHeight();
        // Two extra lines hold the title band and the header line. For example, a line height of
        // 16 and 5 rows give 16 × 7 = 112 pixels.
        this.contentHeight = this.lineHeight * (data.size() + 2);
        this.contentWidth = this.app.screen.getWidth() - 20;
        // The width of a sample "00.00.00" date plus 2 pixels reserves the left column for the
        // first field of each row.
        this.dateWidth = this.font.stringWidth("00.00.00") + 2;
        this.backgroundColor = 0xffffff;
        loadRows(city, data);
    }


    public final void paint(Graphics g, int w, int h) {
        g.setColor(this.backgroundColor);
        g.fillRect(0, 0, this.contentWidth, this.contentHeight);

        // highlighted picks the lighter orange pair instead of the red pair. The title band is
        // split into a top half and a bottom half of different shades.
        int color = (this.highlighted) ? 0xfaa25b : 0xe34441;
        g.setColor(color);
        g.fillRect(0, 0, this.contentWidth, (this.lineHeight) / 2);

        color = (this.highlighted) ? 0xf0390d : 0x7d0504;
        g.setColor(color);
        g.fillRect(0, (this.lineHeight) / 2, this.contentWidth, (this.lineHeight) / 2);

        this.app.writeText(g, this.smallFont, this.title, 0xffffff, 0,
                2, this.lineHeight, Graphics.LEFT | Graphics.BOTTOM);

        g.setFont(this.font);
        g.setColor(0);
        int rw = this.contentWidth - this.dateWidth;
        // For example, a 240-pixel screen gives a content width of 220. With a date width of 50,
        // the remaining 170 pixels give a column width of 24, so column k is centered at 50 + 24k.
        int colWidth = rw / 7;

        for(int j = 0; j < 6; ++j) {
            // The six headers sit at columns 1 to 6. Their baseline is the bottom of the second
            // line.
            g.drawString(this.headers[j], this.dateWidth + (colWidth * (j + 1)), this.lineHeight * 2,
                    Graphics.HCENTER | Graphics.BOTTOM);
        }

        for(int i = 0; i < this.rows.length; ++i) {
            // Even-indexed rows get a grey band, starting below the title and header lines at
            // lineHeight × (i + 2).
            if(i % 2 == 0) {
                g.setColor(0xededed);
                g.fillRect(0, this.lineHeight * (i + 2), this.contentWidth, this.lineHeight);
            }

            g.setColor(0);

            for(int j = 0; j < 9; ++j) {
                if(j == 0) {
                    // Text is anchored at the bottom of the row's band, lineHeight × (3 + i),
                    // while icons are centered half a line above that.
                    g.drawString(this.rows[i][j], 2, this.lineHeight * (3 + i),
                            Graphics.LEFT | Graphics.BOTTOM);

                } else if(j == 1) {
                    g.drawImage(this.icons[Integer.parseInt(this.rows[i][j])], this.dateWidth, (this.lineHeight * (3 + i)) - (this.lineHeight / 2),
                            Graphics.VCENTER | Graphics.LEFT);

                } else if(j == 7) {
                    // Fields 7 and 8 share the x position of column 6. One icon is anchored by its
                    // right edge and the other by its left edge, so they sit side by side around
                    // that point.
                    g.drawImage(this.icons[Integer.parseInt(this.rows[i][j])], this.dateWidth + (colWidth * 6), (this.lineHeight * (3 + i)) - (this.lineHeight / 2),
                            Graphics.VCENTER | Graphics.RIGHT);
                    
                } else if(j == 8) {
                    g.drawImage(this.icons[Integer.parseInt(this.rows[i][j])], this.dateWidth + (colWidth * 6), (this.lineHeight * (3 + i)) - (this.lineHeight / 2),
                            Graphics.VCENTER | Graphics.LEFT);

                } else {
                    // Fields 2 to 6 map to columns 1 to 5 through j − 1, so they line up under the
                    // first five headers.
                    g.drawString(this.rows[i][j], this.dateWidth + (colWidth * (j - 1)), this.lineHeight * (3 + i),
                            Graphics.HCENTER | Graphics.BOTTOM);
                }
            }
        }

    }

    public final int getMinContentHeight() {
        return this.contentHeight;
    }


    public final int getMinContentWidth() {
        return this.contentWidth;
    }


    public final int getPrefContentHeight(int width) {
        return this.contentHeight;
    }


    public final int getPrefContentWidth(int width) {
        return this.contentWidth;
    }


    private void loadRows(String city, JsonArray data) {
        int len = data.size();
        JsonObject result;
        // The key order fixes which column each field lands in. Index 0 is the date column, and
        // indexes 1, 7 and 8 are the icon columns.
        String[] keys = new String[] { "d", "ss", "s", "ha", "du", "g1", "g2", "fr1", "fr2" };
        this.title = city;
        this.rows = new String[len][9];

        try {
            for(int i = 0; i < len; ++i) {
                result = data.get(i);

                for(int j = 0; j < 9; ++j) {
                    this.rows[i][j] = result.getString(keys[j]);
                }
            }
        } catch(Exception err) {
            err.printStackTrace();
        }

        repaint();
    }
}

/*
 * A custom item that draws a statistics table with five columns and three rows, filled by
 * loadStats from a JSON object. The table is five body-font rows high: a two-tone title band, a
 * row of column headings, and three data rows. The home flag picks orange shades for the band, and
 * otherwise red ones. Values are stored as [column][row] and remain null until loadStats has run.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class StatsTableItem extends CustomItem {

	private Sport sport;

	private Font headerFont;

	private Font bodyFont;

	public int contentHeight;

	public int contentWidth;

	private int backgroundColor;

	private int rowHeight;

	private int labelWidth;

	private String[] statLabels = { Localizer.getLabel("SKR_KS"),
			Localizer.getLabel("P"), Localizer.getLabel("G"),
			Localizer.getLabel("B"), Localizer.getLabel("M") };

	private String[] rowLabels = { Localizer.getLabel("GENEL"),
			Localizer.getLabel("ICERIDE"), Localizer.getLabel("DISARIDA") };

	/**
	 * Indexed [column][row], matching the five column labels and the three row labels.
	 */
	private String[][] values = new String[5][3];

	private String title = "";

	private boolean home = false;

	public StatsTableItem(Sport sport, boolean home) {
		super(null);
		this.sport = sport;
		this.home = home;
		this.headerFont = this.sport.font.boldFont;
		this.bodyFont = this.sport.font.plainFont;
		this.rowHeight = this.bodyFont.getHeight();
		// Five rows: the title band, the column headings, and three data rows.
		this.contentHeight = this.rowHeight * 5;
		this.contentWidth = this.sport.screen.getWidth() - 20;
		// The label column is sized to fit the "DISARIDA" label plus 2 pixels, and every row label
		// is right-aligned to this edge.
		this.labelWidth = this.bodyFont.stringWidth(Localizer
				.getLabel("DISARIDA")) + 2;
		this.backgroundColor = 0xffffff;
		return;
	}

	public final void paint(final Graphics g, int w, int h) {
		// arkaplan beyaz
		g.setColor(this.backgroundColor);
		g.fillRect(0, 0, this.contentWidth, this.contentHeight);
		// baslik bandi, ust yari
		g.setColor(this.home ? 0xFAA25B : 0xE34441);
		// The band is painted in two halves of rowHeight / 2 each, so with an odd row height such
		// as 15 the two halves cover 14 pixels and the last pixel row stays white.
		g.fillRect(0, 0, this.contentWidth, this.rowHeight / 2);
		// baslik bandi, alt yari
		g.setColor(this.home ? 0xF0390D : 0x7D0504);
		g.fillRect(0, this.rowHeight / 2, this.contentWidth,
				this.rowHeight / 2);
		// tablo cizgileri
		g.setColor(0xEDEDED);
		// Shades table rows 2 and 4, which hold the first and third data rows, to make striped
		// rows.
		g.fillRect(0, this.rowHeight * 2, this.contentWidth, this.rowHeight);
		g.fillRect(0, this.rowHeight * 4, this.contentWidth, this.rowHeight);
		// baslik
		this.sport.writeText(g, this.headerFont, this.title, 0xffffff,
				0x000000, 2, this.rowHeight, Graphics.LEFT | Graphics.BOTTOM);
		// icerik; satir basligi
		g.setFont(this.bodyFont);
		g.setColor(0x000000);
		int statWidth = this.contentWidth - this.labelWidth;
		// Dividing by six and centring columns at multiples 1 to 5 leaves half a column of margin
		// on each side. For example, a width of 220 with a label width of 40 gives a column width
		// of 30 and centres at 70, 100, 130, 160 and 190.
		int colWidth = statWidth / 6;
		for (int r = 0; r < this.rowLabels.length; r++) {
			// Bottom-anchoring at rowHeight * (r + 3) places data row r in table row r + 2, just
			// below the headings.
			g.drawString(this.rowLabels[r],
					this.labelWidth, this.rowHeight * (r + 3),
							Graphics.BOTTOM | Graphics.RIGHT);
			for (int c = 0; c < this.statLabels.length; c++) {
				// unvanlar
				g.drawString(this.statLabels[c], this.labelWidth + colWidth
						* (c + 1), this.rowHeight * 2, Graphics.BOTTOM
						| Graphics.HCENTER);
				// degerler
				g.drawString(this.values[c][r], this.labelWidth + colWidth
						* (c + 1), this.rowHeight * (r + 3), Graphics.BOTTOM
						| Graphics.HCENTER);
			}
		}
		return;
	}

	public final int getMinContentHeight() {
		return this.contentHeight;
	}

	public final int getMinContentWidth() {
		return this.contentWidth;
	}

	public final int getPrefContentHeight(final int w) {
		return this.contentHeight;
	}

	public final int getPrefContentWidth(final int h) {
		return this.contentWidth;
	}

	/**
	 * Reads the arrays "g", "h" and "a" in that order into rows 0 to 2, taking the first five
	 * entries of each. An exception, such as a missing array, stops the filling part way and
	 * leaves the cells already set, but the item is still repainted.
	 */
	public final void loadStats(final String title, final JsonObject stats) {
		String[] rowNames = { "g", "h", "a" };
		this.title = title;
		try {
			for (int r = 0; r < rowNames.length; r++) {
				JsonArray row = stats.getArray(rowNames[r]);
				for (int c = 0; c < 5; c++) {
					this.values[c][r] = String.valueOf(row.getValue(c));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		this.repaint();
		return;
	}
}

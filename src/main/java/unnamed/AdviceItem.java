package unnamed;

import com.Sport;

import java.util.Vector;

import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Takım satırlarını gösteren öğe.
 */
public final class AdviceItem extends CustomItem {

	private Sport app;

	/**
	 * Öğe yüksekliği.
	 */
	public int contentHeight;

	/**
	 * Öğe genişliği.
	 */
	public int contentWidth;

	/**
	 * Arkaplan rengi.
	 */
	private int backgroundColor;

	/**
	 * Satır yüksekliği.
	 */
	private int rowHeight;

	/**
	 * Karakter (etiket) genişliği.
	 */
	private int labelWidth;

	/**
	 * Etiket fontu.
	 */
	private Font labelFont;

	/**
	 * Satır fontu.
	 */
	private Font rowFont;

	/**
	 * Satırlar.
	 */
	private Vector rows;

	/**
	 * Başlık.
	 */
	private String title;

	/**
	 * Altbilgi.
	 */
	private String footer;

	/**
	 * Seçili durumda mı?
	 */
	private boolean highlighted;

	/**
	 * Öğeyi oluşturur.
	 * 
	 * @param app
	 *            MIDlet
	 * @param rows
	 *            Satırlar
	 */
	public AdviceItem(Sport app, Vector rows) {
		super(null);
		this.app = app;
		this.rows = rows;
		labelFont = this.app.font.boldFont;
		rowFont = this.app.font.plainFont;
		// The label column is as wide as "XX" in the bold font; team names end at this x and the
		// logos start just after it.
		labelWidth = labelFont.stringWidth("XX");
		rowHeight = rowFont.getHeight();
		updateSize();
		backgroundColor = 0xffffff;
	}

	/**
	 * Çizim işlemleri.
	 * 
	 * @param g
	 *            Çizimci
	 * @param w
	 *            Genişlik
	 * @param h
	 *            Yükseklik
	 */
	public final void paint(Graphics g, int w, int h) {
		g.setFont(rowFont);
		g.setColor(backgroundColor);
		// Paints over contentWidth x contentHeight, not the w and h passed in.
		g.fillRect(0, 0, contentWidth, contentHeight);

		// The header row is two half-row bands, each with its own colour; highlighting switches
		// both.
		g.setColor(highlighted ? 0xb44c4c : 0x7a8d55);
		g.fillRect(0, 0, contentWidth, rowHeight / 2);

		g.setColor(highlighted ? 0x950303 : 0x3a5b0a);
		g.fillRect(0, rowHeight / 2, contentWidth, rowHeight / 2);

		g.setColor(0xffffff);
		g.drawString(title, labelWidth, rowHeight, Graphics.BOTTOM
				| Graphics.LEFT);

		// title and footer must be set before the first paint, since drawString throws
		// NullPointerException on null.
		final int size = rows.size();
		for (int i = 0; i < size; i++) {
			TeamInfo row = (TeamInfo) rows.elementAt(i);

			// Row i spans y from rowHeight*(i+1) to rowHeight*(i+2), below the header; even rows
			// get a grey band. With rowHeight 16, row 0 covers 16..32 and its text sits on 32.
			if (i % 2 == 0) {
				g.setColor(0xDDDDDD);
				g.fillRect(0, rowHeight * (i + 1), contentWidth, rowHeight);
			}

			Image homeImage = row.homeLogo;
			Image awayImage = row.awayLogo;

			g.setColor(0x606060);
			g.drawString(row.homeName, labelWidth, rowHeight * (i + 2),
					Graphics.BOTTOM | Graphics.RIGHT);
			if (homeImage != null) {
				// The home logo starts at labelWidth+2, the away logo at +14 and the away name at
				// +28, which leaves about 12 px for each logo.
				g.drawImage(homeImage, labelWidth + 2, rowHeight * (i + 2) - rowHeight / 2,
						Graphics.LEFT | Graphics.VCENTER);
			}
			if (awayImage != null) {
				g.drawImage(awayImage, labelWidth + 14, rowHeight * (i + 2) - rowHeight / 2,
						Graphics.LEFT | Graphics.VCENTER);
			}
			g.drawString(row.awayName, labelWidth + 28, rowHeight * (i + 2),
					Graphics.BOTTOM | Graphics.LEFT);
		}
		
		g.setColor(0x006600);
		// Two text lines follow the last row. With 4 rows and rowHeight 16 the footer bottom is
		// 16*7 = 112, which equals contentHeight.
		g.drawString(Localizer.getLabel("TEK_DIR"), contentWidth - 2,
				rowHeight * (size + 2), Graphics.BOTTOM | Graphics.RIGHT);

		g.setColor(0x990000);
		g.drawString(footer, contentWidth - 2, rowHeight * (size + 3),
				Graphics.BOTTOM | Graphics.RIGHT);
	}

	/**
	 * Minimum öğe yüksekliğini döndürür.
	 * 
	 * @return Yükseklik
	 */
	public final int getMinContentHeight() {
		return contentHeight;
	}

	/**
	 * Minimum öğe genişliğini döndürür.
	 * 
	 * @return Genişlik
	 */
	public final int getMinContentWidth() {
		return contentWidth;
	}

	/**
	 * Tercih edilen öğe yüksekliğini döndürür.
	 * 
	 * @param width
	 *            Genişlik
	 * @return Yükseklik
	 */
	public final int getPrefContentHeight(final int width) {
		return contentHeight;
	}

	/**
	 * Tercih edilen öğe genişliğini döndürür.
	 * 
	 * @param height
	 *            Yükseklik
	 * @return Genişlik
	 */
	public final int getPrefContentWidth(final int height) {
		return contentWidth;
	}

	/**
	 * Öğe seçilince çalışır.
	 * 
	 * @param dir
	 *            Yön
	 * @param width
	 *            Genişlik
	 * @param height
	 *            Yükseklik
	 * @param visibleRect_inout
	 *            Görünürlük
	 * @return Başarı
	 */
	public final boolean traverse(int dir, int width, int height,
			int[] visibleRect_inout) {
		// Only records 2 or 3 in gameDetails.scrollIndex. Returning false means the item never
		// holds focus for internal scrolling.
		app.gameDetails.scrollIndex = highlighted ? 2 : 3;
		return false;
	}

	/**
	 * Boyut değişince çalışır.
	 * 
	 * @param width
	 *            Genişlik
	 * @param height
	 *            Yükseklik
	 */
	public final void sizeChanged(int width, int height) {
		updateSize();
	}

	/**
	 * Seçili durumunu atar.
	 * 
	 * @param highlighted
	 *            Seçili ise true.
	 */
	public final void setHighlighted(final boolean highlighted) {
		this.highlighted = highlighted;
		repaint();
	}

	/**
	 * Başlık atar.
	 * 
	 * @param title
	 *            Başlık
	 */
	public final void setTitle(final String title) {
		this.title = title;
		repaint();
	}

	/**
	 * Altbilgi atar.
	 * 
	 * @param footer
	 *            Altbilgi
	 */
	public final void setFooter(final String footer) {
		this.footer = footer;
		repaint();
	}

	/**
	 * Boyutları günceller.
	 */
	private void updateSize() {
		// The width follows the screen minus 20, not the width the layout offers. The height
		// counts the header, the rows and two text lines, so changes to rows show only after
		// sizeChanged.
		contentWidth = app.screen.getWidth() - 20;
		contentHeight = rowHeight * (rows.size() + 3);
	}
}

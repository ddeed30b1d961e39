/*
 * A custom form item that shows a title bar with a subtitle on the right over a box of
 * word-wrapped text, limited to five lines of height. The constructor wraps the contents once
 * through TextWrapper and keeps the resulting height, which the size methods report and paint
 * fills. Focus changes from traverse and traverseOut switch the background between two colours.
 * Pressing a key that the midlet's centerKeys accepts opens a message holding the full title,
 * subtitle and text, so content cut off by the height cap can still be read.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class InfoItem extends CustomItem {

	private Sport sport;

	private Font font;

	private String title;

	private String subtitle;

	public int contentHeight;

	public int contentWidth;

	private int normalColor;

	private int highlightColor;

	private int lineHeight;

	private boolean focused = false;

	private TextWrapper wrappedText;

	public InfoItem(Sport midlet, final String title, final String subtitle,
			final String contents) {
		super(null);
		this.sport = midlet;
		this.wrappedText = new TextWrapper(this.sport);
		this.title = title;
		this.subtitle = subtitle;
		this.font = this.sport.font.plainFont;
		// Leaves 20 pixels of the screen width unused, and the text is wrapped to this width.
		this.contentWidth = this.sport.screen.getWidth() - 20;
		// Each line gets 2 pixels of spacing, so a 12-pixel font gives a line height of 14.
		this.lineHeight = this.font.getHeight() + 2;
		// sarma bitsin
		this.contentHeight = this.wrappedText.wrap(this.font, contents,
				this.lineHeight);

		// lines maxlines
		int lines = this.contentHeight / this.lineHeight;
		// Caps the height at five lines: with a line height of 14, a wrapped height of 98 (seven
		// lines) becomes 70, and any text below that is not drawn.
		if (lines > 5) {
			this.contentHeight = this.lineHeight * 5;
		}
		this.normalColor = 0xe3eedd;
		this.highlightColor = 0xffe57e;
		return;
	}

	public final void paint(final Graphics g, int w, int h) {
		// arka plan
		g.setColor(this.focused ? this.highlightColor : this.normalColor);
		g.fillRect(0, 0, this.contentWidth, this.contentHeight);
		// baslik
		g.setColor(0x6C6C6C);
		g.fillRect(0, 0, this.contentWidth, this.lineHeight);
		this.sport.writeText(g, this.font, this.title, 0xFFFFFF, 0x6600, 2,
				this.lineHeight - 2, Graphics.LEFT | Graphics.BOTTOM);
		g.setColor(0xFFFFFF);
		g.drawString(subtitle, this.contentWidth - 2, this.lineHeight - 2,
				Graphics.BOTTOM | Graphics.RIGHT);
		this.wrappedText.draw(g, 0);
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
	 * Returning false tells the form that the item has no internal traversal, so the next
	 * directional key moves focus on to the next item.
	 */
	public final boolean traverse(int dir, int vw, int vh, int[] visRect) {
		this.sport.gameDetails.scrollIndex = 10;
		this.focused = true;
		this.repaint();
		return false;
	}

	public final void traverseOut() {
		this.focused = false;
		this.repaint();
		return;
	}

	/**
	 * Only keys that the midlet's centerKeys accepts open the full-text message; all other keys
	 * are ignored.
	 */
	public final void keyPressed(int keyCode) {
		if (this.sport.centerKeys(keyCode))
			this.sport.message.showMessage(this.title + " - "
					+ this.subtitle + "\n" + this.wrappedText.text, this.sport
					.getDisplay());
		return;
	}

}

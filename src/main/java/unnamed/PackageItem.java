/*
 * Draws one selectable list entry: a grey title bar, wrapped content below it and a hint at the
 * bottom right, sized once in the constructor to the screen width minus 20. Traversing into the
 * item stores its newsId in app.news and highlights it, and traverseOut removes the highlight. A
 * center key or a pointer release then calls app.news.openDetail without passing an id; the id
 * gets there only through that earlier traverse.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class PackageItem extends CustomItem {

	private Font font;

	private Sport app;

	private String title;

	private String hint;

	public int contentHeight;

	public int contentWidth;

	private int normalColor;

	private int highlightColor;

	private int height;

	private TextWrapper textBlock;

	private boolean selected = false;

	private int newsId;

	public PackageItem(Sport app, int newsId, String title, String hint,
			String content) {
		super(null);
		this.app = app;
		textBlock = new TextWrapper(this.app);
		this.newsId = newsId;
		this.title = title;
		this.hint = hint;
		font = this.app.font.plainFont;
		// The bar is the font height plus 2; contentHeight is this bar height plus whatever wrap
		// returns for the content laid out below it.
		height = font.getHeight() + 2;
		contentWidth = app.screen.getWidth() - 20;
		contentHeight = height + textBlock.wrap(font, content, height);
		normalColor = 0xe3eedd;
		highlightColor = 0xffe57e;
	}

	public final void paint(Graphics g, int w, int h) {
		g.setColor(selected ? highlightColor : normalColor);
		g.fillRect(0, 0, contentWidth, contentHeight);

		g.setColor(0x6c6c6c);
		g.fillRect(0, 0, contentWidth, height);
		app.writeText(g, font, title, 0xffffff, 0x6600, 2, height - 2, Graphics.BOTTOM |
						Graphics.LEFT);

		g.setColor(0x6c6c6c);
		g.drawString(hint, contentWidth - 2, contentHeight - 2, Graphics.BOTTOM |
						Graphics.RIGHT);

		textBlock.draw(g, 0);
	}

	public final int getMinContentHeight() {
		return contentHeight;
	}

	public final int getMinContentWidth() {
		return contentWidth;
	}

	public final int getPrefContentHeight(int width) {
		return contentHeight;
	}

	public final int getPrefContentWidth(int height) {
		return contentWidth;
	}

	public final boolean traverse(int dir, int w, int h, int[] visRect_inout) {
		app.news.newsId = newsId;
		selected = true;
		repaint();
		// Returning false asks for no internal traversal; the highlight set here stays until
		// traverseOut clears it.
		return false;
	}

	public final void traverseOut() {
		selected = false;
		repaint();
	}

	public final void keyPressed(int keyCode) {
		if (app.centerKeys(keyCode)) {
			activate();
		}
	}

	public final void pointerReleased(int x, int y) {
		// Activates only when the item's interaction modes report support for pointer release.
		if ((getInteractionModes() & POINTER_RELEASE) != 0) {
			activate();
		}
	}

	private void activate() {
		app.news.openDetail();
	}
}

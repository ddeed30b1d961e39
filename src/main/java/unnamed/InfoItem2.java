/*
 * Draws a fixed-size information panel. The constructor wraps the source text once and caches a
 * height and a width of screen width minus 20, and every size callback returns those cached
 * values. paint fills a background, a border and a two-band header with a localized label, then
 * the wrapper draws the body text.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class InfoItem2 extends CustomItem
{
	private Sport midlet;
	
	private Font labelFont;
	
	private int backgroundColor;
	private int lineHeight;
	
	private TextWrapper textBlock;
	
	public int contentWidth;
	public int contentHeight;
	
	public InfoItem2(Sport midlet, String source) 
	{
		super(null);
		
		this.midlet = midlet;
		textBlock = new TextWrapper(this.midlet);
		labelFont = this.midlet.font.plainFont;
		
		contentWidth = this.midlet.screen.getWidth() - 20;
		
		lineHeight = labelFont.getHeight() + 2;
		
		// The height is whatever the wrapper returns for this text and line spacing, so the item's
		// size is set once here and not recomputed later.
		contentHeight = textBlock.wrap(labelFont, source, lineHeight);
		
		backgroundColor = 0xffe57e;
	}
	
	public final void paint(Graphics g, int w, int h) 
	{
		//borders and background
		g.setColor(backgroundColor);
		g.fillRect(0, 0, contentWidth, contentHeight);
		g.setColor(0x6c6c6c);
		g.drawRect(0, 0, contentWidth-1, contentHeight-1);
		
		//two-tone header
		g.fillRect(0, 0, contentWidth, lineHeight/2);
		g.setColor(0x060606);
		g.fillRect(0, (lineHeight/2), contentWidth, (lineHeight/2));
		
		midlet.writeText(g, labelFont, Localizer.getLabel("SAH_YOR"), 0xffffff, 0x006600, 2, lineHeight, Graphics.LEFT|Graphics.BOTTOM);
		
		textBlock.draw(g, 0);
	}
	
	public final int getMinContentHeight()
	{
		return contentHeight;
	}

	public final int getMinContentWidth()
	{
		return contentWidth;
	}

	public final int getPrefContentHeight(int w)
	{
		return contentHeight;
	}

	public final int getPrefContentWidth(int h)
	{
		return contentWidth;
	}
	
	public final boolean traverse(int dir, int w, int h, int[] v) 
    {
        midlet.gameDetails.scrollIndex = 4;
        // Returning false tells the form this item has no internal traversal.
        return false;
    }
}

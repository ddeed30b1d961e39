/*
 * A form item that draws a seven-line odds table. A header line shows the match name and an icon.
 * Below it, three pairs of lines show a label and then its values: match result odds, half-time
 * odds, and correct-score odds. The setters replace one row's values from a JSON array and
 * repaint. The item's size depends only on the screen width and the font height.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class OddsItem extends CustomItem
{
	private Sport app;
	
	/**
	 * Public and set directly by callers; changing it does not trigger a repaint.
	 */
	public String matchName = "";
	/**
	 * Starts empty so that paint works before any setter has been called.
	 */
	private String[] matchResults = new String[0];
	private String[] halfTimeResults = new String[0];
	private String[] correctScores = new String[0];
	
	private int contentWidth;
	private int contentHeight;
	
	private int lineHeight;
	private int backgroundColor;
	
	private Font font;
	private Font boldFont;
	
	/**
	 * The font and lineHeight must be set before updateSize, because the content height is derived
	 * from lineHeight.
	 */
	public OddsItem( Sport app )
	{
		super( null );
		this.app = app;
		
		font = app.font.plainFont;
		boldFont = app.font.boldFont;
		lineHeight = font.getHeight();
		updateSize();
		
		backgroundColor = 0xFFFFFF;
	}
	
	public final void paint( Graphics g, int width, int height )
	{
		g.setColor( backgroundColor );
		g.fillRect( 0, 0, contentWidth, contentHeight );
		
		int x = 0;
		g.setColor( 0x6C6C6C );
		g.fillRect( 0, 0, contentWidth, lineHeight / 2 );
		g.setColor( 0x060606 );
		g.fillRect( 0, lineHeight / 2, contentWidth, lineHeight / 2 );
		
		g.setColor( 0xBEBEBE );
		g.fillRect( 0, lineHeight, contentWidth, lineHeight );
		g.fillRect( 0, lineHeight * 3, contentWidth, lineHeight );
		g.fillRect( 0, lineHeight * 5, contentWidth, lineHeight );
		
		g.setColor( 0xDDDDDD );
		g.fillRect( 0, lineHeight * 2, contentWidth, lineHeight );
		g.fillRect( 0, lineHeight * 4, contentWidth, lineHeight );
		g.fillRect( 0, lineHeight * 6, contentWidth, lineHeight );
		
		// print match name & iddaa icon
		x = app.writeText( g, font, matchName, 0xFFFFFF, 0x006600, x+2, lineHeight, Graphics.BOTTOM|Graphics.LEFT );
		// The x returned by writeText places the icon just after the match name, centred
		// vertically on the header line.
		g.drawImage( app.file.iddaaImage, x+2, lineHeight / 2, Graphics.VCENTER|Graphics.LEFT );
		
		paintRow( g, Localizer.getLabel("MS"), matchResults, 2 );
		paintRow( g, Localizer.getLabel("IY"), halfTimeResults, 4 );
		paintRow( g, "", correctScores, 6 );
	}
	
	public final int getMinContentHeight() { return contentHeight; }

	public final int getMinContentWidth() { return contentWidth; }
	
	public final int getPrefContentHeight( int w ) { return contentHeight; }

	public final int getPrefContentWidth( int h ) { return contentWidth; }
	
	/**
	 * Returning false tells the form that the item does no internal traversal, so focus moves on.
	 * The scroll index is recorded on the way.
	 */
	public final boolean traverse(int direction, int w, int h, int[] visRect_inout)
	{
		app.gameDetails.scrollIndex = 5;
		return false;
	}
	
	public final void sizeChanged( int w, int h )
	{
		updateSize();
	}
	
	/**
	 * If any element is not a string, AppException is thrown and the previous values stay in
	 * place.
	 */
	public final void setMatchResults( JsonArray values ) throws AppException
	{
		matchResults = toStrings( values );
		repaint();
	}
	
	public final void setHalfTimeResults( JsonArray values ) throws AppException
	{
		halfTimeResults = toStrings( values );
		repaint();
	}
	
	public final void setCorrectScores( JsonArray values ) throws AppException
	{
		correctScores = toStrings( values );
		repaint();
	}
	
	// label on the header line, values spread over the line below it
	private void paintRow( Graphics g, String label, String[] values, int line )
	{
		app.writeText( g, font, label, 0x000000, 0xFFFFFF, 2, lineHeight * line, Graphics.BOTTOM|Graphics.LEFT );
		
		// Splits the width into n+1 equal steps and centres value i at step i+1. For example,
		// width 220 with 3 values gives w=55 and centres at 55, 110 and 165. With no values the
		// loop draws nothing.
		int w = contentWidth / ( values.length + 1 );
		g.setFont( boldFont );
		for( int i = 0; i < values.length; i++ ) {
			g.drawString( values[i], w * ( i + 1 ), lineHeight * ( line + 1 ), Graphics.BOTTOM|Graphics.HCENTER );
		}
	}
	
	private static String[] toStrings( JsonArray values ) throws AppException
	{
		String[] s = new String[values.size()];
		for( int i = 0; i < s.length; i++ ) s[i] = values.getString( i );
		return s;
	}
	
	/**
	 * Also called from sizeChanged, so the width follows the current screen width, less 20 px. The
	 * height is always seven lines.
	 */
	private void updateSize()
	{
		contentWidth = app.screen.getWidth() - 20;
		contentHeight = lineHeight * 7;
	}
}

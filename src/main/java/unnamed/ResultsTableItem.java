/*
 * Custom form item that draws an iddaa result table. It has a two-tone title bar holding the
 * title, an image and a handicap label, then two header rows of four labels, each followed by a
 * bold row of four values filled by setValues. Column centers sit at one to four fifths of the
 * content width. Its size comes from the screen width minus 20 and six line heights, recomputed on
 * sizeChanged and reported as both minimum and preferred size.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ResultsTableItem extends CustomItem
{
	private Sport app;
	
	public String title = "";
	public String handicap = "";
	/**
	 * Both rows start as null entries until setValues fills them.
	 */
	private String[] firstRowValues = new String[4];
	private String[] secondRowValues = new String[4];
	
	public int contentWidth;
	public int contentHeight;
	
	private int lineHeight;
	private int backgroundColor;
	
	private Font font;
	private Font boldFont;
	
	public ResultsTableItem( Sport app )
	{
		super( null );		
		this.app = app;
		
		font = app.font.plainFont;
		boldFont = app.font.boldFont;
		// The plain font's line height is the unit for every row and for contentHeight, so it must
		// be set before updateSize runs.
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
		// Title bar: the upper half line is grey and the lower half line near black, one line tall
		// in total.
		g.fillRect( 0, 0, contentWidth, lineHeight / 2 );
		g.setColor( 0x060606 );
		g.fillRect( 0, lineHeight / 2, contentWidth, lineHeight / 2 );
				
		// Lighter bands sit behind the value rows, whose text bottoms sit at three and six line
		// heights.
		g.setColor( 0xDDDDDD );		
		g.fillRect( 0, lineHeight * 2, contentWidth, lineHeight );
		g.fillRect( 0, lineHeight * 5, contentWidth, lineHeight );
		g.fillRect( 0, lineHeight * 8, contentWidth, lineHeight );
		
		// Darker bands sit behind the header rows, spanning one to two and four to five line
		// heights.
		g.setColor( 0xBEBEBE );	
		g.fillRect( 0, lineHeight, contentWidth, lineHeight );
		g.fillRect( 0, lineHeight * 4, contentWidth, lineHeight );
		g.fillRect( 0, lineHeight * 7, contentWidth, lineHeight );
		g.fillRect( 0, lineHeight * 10, contentWidth, lineHeight );
		
		// print title & handicap
		x = app.writeText( g, font, title, 0xFFFFFF, 0x006600, x+2, lineHeight, Graphics.BOTTOM|Graphics.LEFT );		
		// The image and handicap label are placed relative to x as returned by writeText for the
		// title; the image is centered on the title bar's middle, and the handicap starts 22
		// pixels further right.
		g.drawImage( app.file.iddaaImage, x+2, lineHeight / 2, Graphics.VCENTER|Graphics.LEFT );
		app.writeText( g, font, Localizer.getLabel("HND") + ": " + handicap, 0xFFFFFF, 0x006600, x+22, lineHeight, Graphics.BOTTOM|Graphics.LEFT );
		
		// Five equal slices give four column centers at w through 4w. For example, a 240-pixel
		// screen gives contentWidth 220, w 44 and centers 44, 88, 132 and 176.
		int w = contentWidth / 5;
		
		// print first header
		app.writeText( g, font, Localizer.getLabel("MBS"), 0x000000, 0xFFFFFF, w, lineHeight * 2, Graphics.BOTTOM|Graphics.HCENTER );
		app.writeText( g, font, Localizer.getLabel("IYH"), 0x000000, 0xFFFFFF, w * 2, lineHeight * 2, Graphics.BOTTOM|Graphics.HCENTER );
		app.writeText( g, font, Localizer.getLabel("MSH"), 0x000000, 0xFFFFFF, w * 3, lineHeight * 2, Graphics.BOTTOM|Graphics.HCENTER );
		app.writeText( g, font, Localizer.getLabel("TS"), 0x000000, 0xFFFFFF, w * 4, lineHeight * 2, Graphics.BOTTOM|Graphics.HCENTER );
		
		// print first row
		g.setFont( boldFont );
		// Values are drawn with the bold font directly, bottom-aligned at three line heights
		// inside the lighter band.
		g.drawString( firstRowValues[0], w, lineHeight * 3, Graphics.BOTTOM|Graphics.HCENTER );
		g.drawString( firstRowValues[1], w * 2, lineHeight * 3, Graphics.BOTTOM|Graphics.HCENTER );
		g.drawString( firstRowValues[2], w * 3, lineHeight * 3, Graphics.BOTTOM|Graphics.HCENTER );
		g.drawString( firstRowValues[3], w * 4, lineHeight * 3, Graphics.BOTTOM|Graphics.HCENTER );
		
		// print second header
		app.writeText( g, font, "1/1", 0x000000, 0xFFFFFF, w, lineHeight * 5, Graphics.BOTTOM|Graphics.HCENTER );
		app.writeText( g, font, "1/2", 0x000000, 0xFFFFFF, w * 2, lineHeight * 5, Graphics.BOTTOM|Graphics.HCENTER );
		app.writeText( g, font, "2/1", 0x000000, 0xFFFFFF, w * 3, lineHeight * 5, Graphics.BOTTOM|Graphics.HCENTER );
		app.writeText( g, font, "2/2", 0x000000, 0xFFFFFF, w * 4, lineHeight * 5, Graphics.BOTTOM|Graphics.HCENTER );
		
		// print second row
		g.setFont( boldFont );
		g.drawString( secondRowValues[0], w, lineHeight * 6, Graphics.BOTTOM|Graphics.HCENTER );
		g.drawString( secondRowValues[1], w * 2, lineHeight * 6, Graphics.BOTTOM|Graphics.HCENTER );
		g.drawString( secondRowValues[2], w * 3, lineHeight * 6, Graphics.BOTTOM|Graphics.HCENTER );
		g.drawString( secondRowValues[3], w * 4, lineHeight * 6, Graphics.BOTTOM|Graphics.HCENTER );
	}	
	
	/**
	 * Minimum and preferred sizes are the same values, and the offered width or height is ignored.
	 */
	public final int getMinContentHeight() { return contentHeight; }

	public final int getMinContentWidth() { return contentWidth; }	
	
	public final int getPrefContentHeight( int w ) { return contentHeight; }

	public final int getPrefContentWidth( int h ) { return contentWidth; }	
	
	public final boolean traverse(int direction, int w, int h, int[] visRect_inout)
	{	
		// Every traversal sets the game details scroll index to 8 and returns false, so the item
		// takes no internal focus.
		app.gameDetails.scrollIndex = 8;
		return false;
	}					
	
	public final void sizeChanged( int w, int h )
	{
		// Only the width can change here, because lineHeight is fixed at construction.
		updateSize();
	}
	
	public final void setValues( JsonArray values ) throws AppException
	{
		for( int i = 0; i < values.size(); i++ ) {
			// Index i fills the first row for i below 4 and otherwise second row slot i-4; for
			// example, index 5 lands in second row column 1.
			if( i < 4 ) firstRowValues[i] = values.getString( i );
			else secondRowValues[i-4] = values.getString( i );
		}
	}
	
	private void updateSize()
	{
		// The height spans six lines: title bar, header, values, an unfilled spacer line, header
		// and values.
		contentWidth = app.screen.getWidth() - 20;
		contentHeight = lineHeight * 6;	
	}
}

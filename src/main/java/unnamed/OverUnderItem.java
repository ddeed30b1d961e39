/*
 * Paints a fixed-size custom item with a title and a two-row, three-column table of integers shown
 * as strings. setData reads the rows from the "a" and "u" arrays of a JSON object, then requests a
 * repaint. paint draws the bands, labels and cells from that shared state, and the size getters
 * all report the fixed size computed in the constructor.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class OverUnderItem
extends CustomItem
{
	private Sport app;
	
	private Font headerFont;
	private Font bodyFont;
	
	public int contentHeight;
	public int contentWidth;
	
	private int lineHeight;
	private int labelWidth;
	
	private int backgroundColor;

	private String[] rowLabels = { Localizer.getLabel( "ALT" ), Localizer.getLabel( "UST" ) };
	private String[] colLabels = { Localizer.getLabel( "GENEL" ), Localizer.getLabel( "ICERIDE" ), Localizer.getLabel( "DISARIDA" ) };
	private String[][] data    = new String[2][3];
	private String title       = "";
	
	private boolean highlight = false;
	
	//==========================================================================
	
	public OverUnderItem( Sport app, boolean highlight )
	{
		super( null );
		
		this.app = app;
		
		this.highlight = highlight;
		
		headerFont = this.app.font.boldFont;
		bodyFont   = this.app.font.plainFont;
		
		lineHeight = bodyFont.getHeight();
		// Four lines: the header band, the column labels and two data rows.
		contentHeight = lineHeight * 4;
		contentWidth = app.screen.getWidth() - 20;
		
		// Row labels are right-aligned to the width of the second row label in the body font.
		labelWidth = bodyFont.stringWidth( rowLabels[1] );
		
		backgroundColor = 0xFFFFFF;
	}
	
	//==========================================================================

	public final void paint( Graphics g, int w, int h )
	{		
		// rows
		g.setColor( backgroundColor );
		g.fillRect( 0, 0, contentWidth, contentHeight );
		
		g.setColor( highlight ? 0xFAA25B : 0xE34441 );
		g.fillRect( 0, 0, contentWidth, lineHeight/2 );
		
		g.setColor( highlight ? 0xF0390D : 0x7D0504 );
		g.fillRect( 0, lineHeight/2, contentWidth, lineHeight/2 );
		
		g.setColor( 0xEDEDED );
		g.fillRect( 0, lineHeight * 2, contentWidth, lineHeight );		
		g.fillRect( 0, lineHeight * 4, contentWidth, lineHeight );		
		
		app.writeText( g, headerFont, title, 0xFFFFFF, 0, 2, lineHeight, Graphics.BOTTOM|Graphics.LEFT );
	
		g.setFont( bodyFont );
		g.setColor( 0 );
		
		// columns
		final int rest = contentWidth-labelWidth;
		// The left column is left-aligned just inside the labels, the middle one centred in the
		// remaining space, and the right one right-aligned 2 pixels from the edge. For example,
		// width 220 and labelWidth 40 put x at 42, 130 and 218, paired by index with the anchors
		// in n.
		final int[] x = { labelWidth + 2, labelWidth + rest/2, contentWidth - 2 };
		final int[] n = { Graphics.BOTTOM|Graphics.LEFT, Graphics.BOTTOM|Graphics.HCENTER, Graphics.BOTTOM|Graphics.RIGHT };
		
		for ( int i = 0; i < 2; i++ )
		{
			g.drawString( rowLabels[i], labelWidth, lineHeight*(3+i), Graphics.BOTTOM|Graphics.RIGHT );

			for ( int j = 0; j < 3; j++ )
			{
				g.drawString( colLabels[j], x[j], lineHeight*2, n[j] );
				g.drawString( data[i][j], x[j], lineHeight*(3+i), n[j] );				
			}
		}
	}

	//==========================================================================
	
	public final int getMinContentHeight()
	{
		return contentHeight;
	}
	
	//==========================================================================
	
	public final int getMinContentWidth()
	{
		return contentWidth;
	}
	
	//==========================================================================
	
	public final int getPrefContentHeight( int width )
	{
		return contentHeight;
	}
	
	//==========================================================================
	
	public final int getPrefContentWidth( int height )
	{
		return contentWidth;
	}
	
	//==========================================================================
		
	public final void setData( String title, JsonObject obj )
	{
		// Row 0 is read from key "a" and row 1 from key "u", and each is expected to hold three
		// ints.
		final String[] labels = { "a", "u" };
		this.title = title;
		
		try
		{
			for ( int i = 0; i < 2; i++ )
			{
				JsonArray array = obj.getArray( labels[i] );
				
				for ( int j = 0; j < 3; j++ )
				{
					// On a failed read, the stack trace is printed, the remaining cells keep their
					// previous values (null at first), and repaint still runs.
					data[i][j] = String.valueOf( array.getInt( j ) );
				}
			}
		}
		catch ( Exception x ) { x.printStackTrace(); }
		
		repaint();
	}	
	
	//==========================================================================
}

/*
 * Paints a fixed-size custom item showing a title and a six-row, three-column table of strings
 * under localized row and column labels. The constructor fixes the size from the plain font height
 * and the screen width. setData fills the title and cells from a nested JSON array and requests a
 * repaint, and paint draws from that shared state. The four size getters all return the same two
 * values, so the item is laid out at exactly that size.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class GoalDifferenceItem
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

	private String title       = "";
	private String goalStr     = " " + Localizer.getLabel( "GOL_FARK" );
	private String[] colLabels = { Localizer.getLabel( "GAL" ) , Localizer.getLabel( "BER" ), Localizer.getLabel( "MAG" ) };
	private String[] rowLabels = { "1" + goalStr, "3" + goalStr, "4+" + goalStr, "0" + goalStr, "2"+ goalStr, "4" + goalStr };
	private String[][] data    = new String[6][3];
	
	private boolean highlight = false;
	
	//==========================================================================
	
	public GoalDifferenceItem( Sport app, boolean highlight )
	{
		super( null );
		
		this.app = app;
		
		this.highlight = highlight;
		
		headerFont = this.app.font.boldFont;
		bodyFont   = this.app.font.plainFont;
		
		lineHeight = bodyFont.getHeight();
		// Eight lines: the header band, the column-label line and six data lines.
		contentHeight = lineHeight * 8;
		contentWidth = app.screen.getWidth() - 20;
		
		// The label column is as wide as the "4+" row label in the body font; every row label is
		// right-aligned to this x.
		labelWidth = bodyFont.stringWidth( rowLabels[2] );
		
		backgroundColor = 0xFFFFFF;
	}
	
	//==========================================================================

	public final void paint( Graphics g, int w, int h )
	{		
		// rows
		g.setColor( backgroundColor );
		g.fillRect( 0, 0, contentWidth, contentHeight );
		
		// The header line is split into two half-height bands, with the colour pair chosen by
		// highlight.
		g.setColor( highlight ? 0xFAA25B : 0xE34441 );
		g.fillRect( 0, 0, contentWidth, lineHeight/2 );
		
		g.setColor( highlight ? 0xF0390D : 0x7D0504 );
		g.fillRect( 0, lineHeight/2, contentWidth, lineHeight/2 );
		
		g.setColor( 0xEDEDED );
		g.fillRect( 0, lineHeight * 2, contentWidth, lineHeight );		
		g.fillRect( 0, lineHeight * 4, contentWidth, lineHeight );		
		g.fillRect( 0, lineHeight * 6, contentWidth, lineHeight );		
		
		app.writeText( g, headerFont, title, 0xFFFFFF, 0, 2, lineHeight, Graphics.BOTTOM|Graphics.LEFT );
	
		g.setFont( bodyFont );
		g.setColor( 0 );
		
		// columns
		final int rest = contentWidth-labelWidth;
		// The space right of the labels is split into quarters and the three columns are centred
		// on the first three quarter marks. For example, width 220 and labelWidth 60 give rest
		// 160, width 40 and centres at 100, 140 and 180.
		final int width = rest/4;
		
		for ( int i = 0; i < 6; i++ )
		{
			g.drawString( rowLabels[i], labelWidth, lineHeight*(3+i), Graphics.BOTTOM|Graphics.RIGHT );

			for ( int j = 0; j < 3; j++ )
			{
				g.drawString( colLabels[j], labelWidth + width*(j+1), lineHeight*2, Graphics.BOTTOM|Graphics.HCENTER );
				g.drawString( data[i][j], labelWidth + width*(j+1), lineHeight*(3+i), Graphics.BOTTOM|Graphics.HCENTER );				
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
		
	public final void setData( String title, JsonArray array )
	{
		this.title = title;
		
		try
		{
			for ( int i = 0; i < 6; i++ )
			{
				// Expects six arrays of three strings. If a read fails, the stack trace is printed
				// and later cells keep their previous values, which start as null.
				JsonArray list = array.getArray( i );
				
				for ( int j = 0; j < 3; j++ )
				{
					data[i][j] = list.getString( j );
				}
			}
		}
		catch ( Exception x ) { x.printStackTrace(); }
		
		// This runs even after a failed read, so whatever was copied is shown.
		repaint();
	}	
	
	//==========================================================================
}

/*
 * Paints a fixed-size custom item of match statistics in nine lines: three centred columns for the
 * upper rows, then a four-column block under a centred heading. Five setters copy strings from
 * JSON arrays into fixed-length arrays without repainting, and paint reads those arrays.
 * updateLayout derives the size from the screen width, both at construction and on sizeChanged.
 * headToHead must be filled before the first paint, because paint reads the lengths of its second
 * and third entries.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MatchStatsItem
extends CustomItem
{
	private Sport app;
	
	private Font titleFont;
	private Font textFont;
	
	public int contentHeight;
	public int contentWidth;
	
	private int lineHeight;	
	private int backgroundColor;

	private String[] teamAStats          = new String[2];
	private String[] headToHead          = new String[3];
	private String[] teamBStats          = new String[3];
	private String[] winnerGoalCounts    = new String[2];
	private String[] goalTimeCounts      = new String[4];
	
	//==========================================================================
		
	public MatchStatsItem( Sport app )
	{
		super( null );
		
		this.app = app;
		
		titleFont = this.app.font.boldFont;
		textFont  = this.app.font.plainFont;
		
		// Line height comes from the bold title font and is used for all nine lines, including
		// those drawn in the plain font.
		lineHeight = titleFont.getHeight();
		updateLayout();
		
		backgroundColor = 0xFFFFFF;
	}
	
	//==========================================================================

	public final void paint( Graphics g, int w, int h )
	{
		// Upper-row column centres sit at one sixth, one half and five sixths of the width;
		// contentWidth 220 gives 36, 110 and 184.
		int width = contentWidth / 6;
		int x2 = contentWidth / 2;
		int x3 = contentWidth - width;
		
		// rows
		g.setColor( backgroundColor );
		g.fillRect( 0, 0, contentWidth, contentHeight );
		
		g.setColor( 0xDDDDDD );
		g.fillRect( 0, lineHeight * 7, contentWidth, lineHeight );
		
		g.setColor( 0xBEBEBE );
		g.fillRect( 0, 0, contentWidth, lineHeight );
		g.fillRect( 0, lineHeight * 2, contentWidth, lineHeight );
		g.fillRect( 0, lineHeight * 4, contentWidth, lineHeight );
		g.fillRect( 0, lineHeight * 6, contentWidth, lineHeight );
		
		g.setColor( 0 );
		g.setFont( titleFont );
		// Each row is drawn with its baseline at lineHeight times n and BOTTOM anchoring, so it
		// occupies line n-1.
		g.drawString( Localizer.getLabel( "A_KS" ), width, lineHeight, Graphics.BOTTOM|Graphics.HCENTER );
		g.drawString( Localizer.getLabel( "MBS" ), x2, lineHeight, Graphics.BOTTOM|Graphics.HCENTER );
		g.drawString( Localizer.getLabel( "U_KS" ), x3, lineHeight, Graphics.BOTTOM|Graphics.HCENTER );
		
		g.setFont( textFont );
		g.drawString( teamAStats[0], width, lineHeight * 2, Graphics.BOTTOM|Graphics.HCENTER );
		g.drawString( headToHead[0], x2, lineHeight * 2, Graphics.BOTTOM|Graphics.HCENTER );
		g.drawString( teamAStats[1], x3, lineHeight * 2, Graphics.BOTTOM|Graphics.HCENTER );
		
		g.setFont( titleFont );
		final int home = headToHead[1].length();
		final int away = headToHead[2].length();
		// The home and away labels get the matching headToHead entry in brackets only when that
		// entry is non-empty.
		g.drawString( Localizer.getLabel( "H1" ) + ( home > 0 ? " (" + headToHead[1] + ")" : "" ), width, lineHeight * 3, Graphics.BOTTOM|Graphics.HCENTER );
		g.drawString( Localizer.getLabel( "H0" ), x2, lineHeight * 3, Graphics.BOTTOM|Graphics.HCENTER );
		g.drawString( Localizer.getLabel( "H2" ) + ( away > 0 ? " (" + headToHead[2] + ")" : "" ), x3, lineHeight * 3, Graphics.BOTTOM|Graphics.HCENTER );
		
		g.setFont( textFont );
		g.drawString( teamBStats[0], width, lineHeight * 4, Graphics.BOTTOM|Graphics.HCENTER );
		g.drawString( teamBStats[1], x2, lineHeight * 4, Graphics.BOTTOM|Graphics.HCENTER );
		g.drawString( teamBStats[2], x3, lineHeight * 4, Graphics.BOTTOM|Graphics.HCENTER );
		
		g.setFont( titleFont );
		g.drawString( "V", width, lineHeight * 5, Graphics.BOTTOM|Graphics.HCENTER );
		g.drawString( "Karşılıklı Gol", x2, lineHeight * 5, Graphics.BOTTOM|Graphics.HCENTER );
		g.drawString( "Y", x3, lineHeight * 5, Graphics.BOTTOM|Graphics.HCENTER );

		g.setFont( textFont );
		// This value row fills only the two outer columns; the centre cell stays empty.
		g.drawString( winnerGoalCounts[0], width, lineHeight * 6, Graphics.BOTTOM|Graphics.HCENTER );
		g.drawString( winnerGoalCounts[1], x3, lineHeight * 6, Graphics.BOTTOM|Graphics.HCENTER );
		
		// width is reused for the lower block: four columns centred at fifths of the width, for
		// example 44, 88, 132 and 176 for contentWidth 220.
		width = contentWidth / 5;
		
		app.writeText( g, titleFont, Localizer.getLabel( "TOP_GOL_ORA" ), 0, 0xFFFFFF, contentWidth/2, lineHeight * 7, Graphics.BOTTOM|Graphics.HCENTER );
		g.drawString( "0/1", width, lineHeight * 8, Graphics.BOTTOM|Graphics.HCENTER );		
		g.drawString( "2/3", width*2, lineHeight * 8, Graphics.BOTTOM|Graphics.HCENTER );		
		g.drawString( "4/6", width*3, lineHeight * 8, Graphics.BOTTOM|Graphics.HCENTER );		
		g.drawString( "7+", width*4, lineHeight * 8, Graphics.BOTTOM|Graphics.HCENTER );		

		g.setFont( textFont );
		g.drawString( goalTimeCounts[0], width, lineHeight * 9, Graphics.BOTTOM|Graphics.HCENTER );		
		g.drawString( goalTimeCounts[1], width*2, lineHeight * 9, Graphics.BOTTOM|Graphics.HCENTER );		
		g.drawString( goalTimeCounts[2], width*3, lineHeight * 9, Graphics.BOTTOM|Graphics.HCENTER );		
		g.drawString( goalTimeCounts[3], width*4, lineHeight * 9, Graphics.BOTTOM|Graphics.HCENTER );		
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
	
	public final boolean traverse( int dir, int viewportWidth, int viewportHeight, int[] visRect_inout )
	{
		// Any traversal into the item sets app.gameDetails.scrollIndex to 6. Returning false tells
		// the form that the item has no internal traversal, so focus moves on.
		app.gameDetails.scrollIndex = 6;
		return false;
	}

	//==========================================================================

	public final void sizeChanged( int w, int h )
	{
		// Size is recomputed from the screen width rather than from w and h; lineHeight is not
		// recalculated.
		updateLayout();
	}

	//==========================================================================

	public final void setTeamAStats( JsonArray array )
	throws AppException
	{
		// Copies array.size() entries in order. The array may hold at most two, and slots it lacks
		// keep earlier values. Read failures are not caught here and reach the caller.
		for ( int i = 0; i < array.size(); i++ )
		{
			teamAStats[i] = array.getString( i );
		}
	}

	//==========================================================================

	public final void setHeadToHead( JsonArray array )
	throws AppException
	{
		for ( int i = 0; i < array.size(); i++ )
		{
			headToHead[i] = array.getString( i );
		}
	}

	//==========================================================================

	public final void setTeamBStats( JsonArray array )
	throws AppException
	{
		for ( int i = 0; i < array.size(); i++ )
		{
			teamBStats[i] = array.getString( i );
		}
	}

	//==========================================================================

	public final void setWinnerGoalCounts( JsonArray array )
	throws AppException
	{
		for ( int i = 0; i < array.size(); i++ )
		{
			winnerGoalCounts[i] = array.getString( i );
		}		
	}	
		
	//==========================================================================

	public final void setGoalTimeCounts( JsonArray array )
	throws AppException
	{
		for ( int i = 0; i < array.size(); i++ )
		{
			goalTimeCounts[i] = array.getString( i );
		}		
	}	
	
	//==========================================================================

	private void updateLayout()
	{
		// The margin applies on each side, so a 240-pixel screen gives contentWidth 220; height is
		// always nine lines.
		final int margin = 10;
		contentWidth    = app.screen.getWidth() - margin * 2;
		contentHeight   = lineHeight * 9;		
	}
	
	//==========================================================================
}

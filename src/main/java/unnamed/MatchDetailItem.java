/*
 * Draws up to eight labelled rows, each with a centred label over a grey vertical bar and two
 * values at the left and right edges. The constructor sizes the item for six or eight rows from
 * the bold font height. setData sets the row count and fills the value pairs from an array of
 * two-string arrays, and paint draws that many rows.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MatchDetailItem extends CustomItem
{
	private Sport midlet;
	
	private int backgroundColor;
	private int rowHeight;
	private int barWidth;
	private int rowCount = 0;
	private Font labelFont, valueFont;
	
	private String[][] cells = new String[8][2];
	private String[] labels = {Localizer.getLabel("1P"), Localizer.getLabel("2P"), Localizer.getLabel("IY"), Localizer.getLabel("3P"), Localizer.getLabel("4P"), Localizer.getLabel("MS"), Localizer.getLabel("UZ"), Localizer.getLabel("UZS")};
	
	public int contentWidth;
	public int contentHeight;
	
	public MatchDetailItem(Sport midlet, boolean extendedTime)
	{
		super(null);
		
		this.midlet = midlet;
		
		labelFont = this.midlet.font.boldFont;
		valueFont = this.midlet.font.plainFont;
		
		rowHeight = this.midlet.font.boldFont.getHeight();
		
		// Six rows normally and eight when extendedTime is true, matching the eight entries in
		// labels.
		contentHeight = (extendedTime ? rowHeight*8 : rowHeight*6);
			
		contentWidth = this.midlet.screen.getWidth() - 20;
		
		// The central bar is twice the plain-font width of the last label, which leaves room for
		// the labels drawn over it.
		barWidth = valueFont.stringWidth(labels[7])*2;
		
		backgroundColor = 0xffffff;
	}
	
	public final void paint(Graphics g, int width, int height) 
	{
		g.setFont(valueFont);
		g.setColor(backgroundColor);
		g.fillRect(0, 0, contentWidth, contentHeight);
		
		g.setColor(0xdddddd);
		g.fillRect(0, (rowHeight*1), contentWidth, rowHeight);
		g.fillRect(0, (rowHeight*3), contentWidth, rowHeight);
		g.fillRect(0, (rowHeight*5), contentWidth, rowHeight);
		
		g.setColor(0xbebebe);
		g.fillRect((contentWidth/2)-(barWidth/2), 0, barWidth, contentHeight);
		
		for(int w=0; w<rowCount; w++)
		{
			midlet.writeText(g, labelFont, labels[w], 0xffffff, 0x434343, (contentWidth/2), (rowHeight*(w+1)), Graphics.HCENTER|Graphics.BOTTOM);
			
			g.setColor(0);
			g.setFont(valueFont);
			
			// Rows 2, 5 and 7 draw their values in the bold font.
			if(w == 2 || w == 5 || w == 7)
			g.setFont(labelFont);
			
			g.drawString(cells[w][0], 2, (rowHeight*(w+1)), Graphics.LEFT|Graphics.BOTTOM);
			g.drawString(cells[w][1], contentWidth-2, (rowHeight*(w+1)), Graphics.RIGHT|Graphics.BOTTOM);
		}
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
        // Returning false tells the form that the item takes no internal traversal, so focus moves
        // past it once the scroll index is set.
        midlet.gameDetails.scrollIndex = 9;
        return false;
    }
	
	public final void setData(JsonArray data)
	{
		// The row count comes from the array size, not from the height chosen in the constructor.
		rowCount = data.size();
		
		try
		{
			for(int l=0; l<rowCount; l++)
			{
				JsonArray row = data.getArray(l);
				
				for(int i=0; i<2; i++)
				cells[l][i] = row.getString(i);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		this.repaint();
	}
}

/*
 * Draws a fixed-size table of league figures: a two-tone header band with a title, a row of three
 * column labels, and two data rows labelled in a left margin. The constructor picks the title and
 * row labels from alternativeLabeling and fixes every size from the plain font and the screen
 * width. setData later fills the 2 by 3 cell grid and extends the title, and paint draws from that
 * state.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class LeagueStatsItem extends CustomItem
{
	private Sport midlet;
	
	private int backgroundColor;
	private int lineHeight;
	private int columnWidth;
	
	private Font labelFont, valueFont;
	
	private String title = "";
	/**
	 * alternativeLabeling indexes this array directly in the constructor, so it must be 0, 1 or 2.
	 */
	private String[] headerLabels = {Localizer.getLabel("LIG_SONUC"), Localizer.getLabel("LIG_ORT_SK"), Localizer.getLabel("LIG_GAL_OR")};
	private String[] columnLabels = {Localizer.getLabel("HEPSI"), Localizer.getLabel("IC"), Localizer.getLabel("DIS")};
	private String[] shortLabels = {Localizer.getLabel("G"), Localizer.getLabel("K")};
	private String[] periodLabels = {Localizer.getLabel("IY"), Localizer.getLabel("MS")};
	private String[] rowLabels;	
	
	private String[][] cells = new String[2][3];
	
	private boolean highlighted = false;
	
	public int contentWidth;
	public int contentHeight;
	
	public LeagueStatsItem(Sport midlet, boolean highlighted, int alternativeLabeling) 
	{
		super(null);
		
		this.midlet = midlet;
		this.highlighted = highlighted;
		
		labelFont = this.midlet.font.boldFont;
		valueFont = this.midlet.font.plainFont;
		
		// Values below 1 pick the short labels, and 1 or above keep the period labels.
		rowLabels = periodLabels;
		
		if(alternativeLabeling < 1)
		rowLabels = shortLabels;
		
		title = headerLabels[alternativeLabeling];
		
		lineHeight = valueFont.getHeight();
		
		contentHeight = lineHeight*4;
		
		contentWidth = this.midlet.screen.getWidth() - 20;
		
		// The left margin is as wide as the second period label, and the row labels are
		// right-aligned to end at this x.
		columnWidth = valueFont.stringWidth(periodLabels[1]);

		backgroundColor = 0xffffff;
	}
	
	public final void paint(Graphics g, int width, int height) 
	{
		g.setColor(backgroundColor);
		g.fillRect(0, 0, contentWidth, contentHeight);
		
		g.setColor((highlighted ? 0xfaa25b : 0xe34441));
		g.fillRect(0, 0, contentWidth, lineHeight/2);
		
		g.setColor((highlighted ? 0xf0390d : 0x7d0504));
		g.fillRect(0, (lineHeight/2), contentWidth, (lineHeight/2));
		
		g.setColor(0xededed);
		g.fillRect(0, (lineHeight*2), contentWidth, lineHeight);
		g.fillRect(0, (lineHeight*4), contentWidth, lineHeight);
		
		midlet.writeText(g, labelFont, title, 0xffffff, 0x000000, 2, lineHeight, Graphics.LEFT|Graphics.BOTTOM);
		
		g.setFont(valueFont);
		g.setColor(0x000000);
		
		// The space to the right of the margin is split into quarters, and the three columns are
		// centred on the first three marks; with contentWidth 220 and columnWidth 20, placeBetween
		// is 50 and the centres fall at x 70, 120 and 170.
		int placeBetween = (contentWidth-columnWidth)/4;
		
		for(int wd=0; wd<2; wd++)
		{
			g.drawString(rowLabels[wd], columnWidth, (lineHeight*(wd+3)), Graphics.RIGHT|Graphics.BOTTOM); 
			
			for(int w=0; w<3; w++) 
			{
				if(wd == 0)	
				g.drawString(columnLabels[w], columnWidth+(placeBetween*(w+1)), (lineHeight*2), Graphics.HCENTER|Graphics.BOTTOM);
				
				g.drawString(cells[wd][w], columnWidth+(placeBetween*(w+1)), (lineHeight*(wd+3)), Graphics.HCENTER|Graphics.BOTTOM);
			}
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
	
	public final void setData(String key, JsonArray data)
	{
		// Each call appends another suffix, because the title is never reset.
		title += " - "+key;
		
		try 
		{
			// Section p becomes data row p, and its first three strings become the columns; an
			// exception stops the filling but leaves earlier cells set, and the repaint still
			// runs.
			for(int p=0; p<2; p++)
			{
				JsonArray section = data.getArray(p);
				
				for(int l=0; l<3; l++)
				cells[p][l] = section.getString(l);
			}
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		
		repaint();
	}
}

package unnamed;

import javax.microedition.lcdui.Image;

public final class HeaderRow
{
	public String text = "";
	public Image image;
	
	public HeaderRow()
	{	
	}
}

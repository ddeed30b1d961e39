/*
 * Plain holder pairing a title, empty by default, with an icon image.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class HeaderRow
{
	public String title = "";
	public Image icon;
	
	public HeaderRow()
	{	
	}
}

/*
 * Shows one news item as a centred image above a text item with a bold font, whose label serves as
 * a heading and whose text joins two detail strings. Callers fill it through setImage,
 * setLabelText and setDetails, and reset clears all three through the same setters. The back
 * command returns to app.news; newsId is public and is not read here.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

public final class NewsForm2 extends Form implements CommandListener
{
	private Sport app;
	private Command backCommand;
	
	private ImageItem imageItem;
	private StringItem textItem;
	
	public int  newsId = 0;
	
	public NewsForm2( Sport app )
	{
		super( app.appName );
		
		this.app = app;		
		backCommand = new Command( Localizer.getLabel("GERI"), Command.BACK, 2 );
		
		addCommand( backCommand );
		setCommandListener( this );
		
		imageItem = new ImageItem( "", null, Item.LAYOUT_CENTER, "", 0 );
		textItem = new StringItem( "", "" );
		textItem.setFont( this.app.font.boldFont );
		
		append( imageItem );
		append( textItem );
	}
	
	public final void commandAction( Command c, Displayable s )
	{		
		if( c == backCommand ) {
			app.show( app.news );
		}
	}
	
	public final void reset()
	{
		setImage( null );
		setLabelText( "" );
		setDetails( "", "" );
	}
	
	public final void setLabelText( String labelText )
	{
		// The newline puts the item's text on the line below the label.
		this.textItem.setLabel( labelText + "\n" );
	}
	
	public final void setImage( Image image )
	{
		imageItem.setImage( image );
	}
	
	public final void setDetails( String s1, String s2 )
	{
		// For example "a" and "b" give "a\n b"; reset passes two empty strings, which leaves "\n "
		// rather than an empty text.
		textItem.setText( s1 + "\n " + s2 );		
	}
}

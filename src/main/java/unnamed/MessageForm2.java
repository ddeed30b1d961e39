/*
 * Shows one text message on a form titled with the app name. Its single localized OK command
 * returns to whatever screen the caller passed in.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class MessageForm2 extends Form implements CommandListener
{
	private Sport app;
	private Command okCommand;
	private Displayable returnScreen;
	
	public MessageForm2( Sport app )
	{
		super( app.appName );
		
		this.app = app;
		okCommand = new Command( Localizer.getLabel("TAMAM"), Command.BACK, 0 );
		addCommand( okCommand );
		setCommandListener( this );
	}
	
	public final void showMessage( String text, Displayable ret )
	{
		// The return screen is saved before showing, so commandAction knows where to go back.
		// deleteAll drops the previous message so only the new text appears.
		returnScreen = ret;
		
		deleteAll();
		append( text );
		app.show( this );		
	}
	
	public final void commandAction( Command c, Displayable s )
	{
		if( c == okCommand ) {
			app.show( returnScreen );
		}
	}
}

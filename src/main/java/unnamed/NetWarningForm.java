/*
 * Displays a localized network warning with two commands, and puts itself on screen from the
 * constructor through app.show, so constructing it is enough. The first command calls
 * app.http.requestKey; any other command calls app.splashScreen.startLoading.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class NetWarningForm
extends Form
implements CommandListener
{
	private Sport app;
	
	private Command okCommand;
	private Command exitCommand;
	
	//==========================================================================
	
	public NetWarningForm( Sport app )
	{
		super( app.appName );
		
		this.app = app;
		
		append( Localizer.getLabel( "NET_UYARI" ) );
		
		// Both commands are BACK type; priorities 0 and 1 order them.
		okCommand = new Command( Localizer.getLabel( "TAMAM" ), Command.BACK, 0 );
		exitCommand = new Command( Localizer.getLabel( "CIK" ), Command.BACK, 1 );
		
		addCommand( okCommand );
		addCommand( exitCommand );
		
		setCommandListener( this );
		this.app.show( this );
	}
	
	//==========================================================================
	
	public final void commandAction( Command cmd, Displayable d )
	{
		if ( cmd == okCommand )
		{
			app.http.requestKey();
		}
		else
		{
			this.app.splashScreen.startLoading();
		}		
	}
	
	//==========================================================================
}

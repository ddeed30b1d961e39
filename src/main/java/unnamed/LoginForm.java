/*
 * Collects a user code, a password and a remember-password flag for the forum. On OK it checks
 * both fields with isInputValid, stores the values as JSON in the record store and returns to the
 * post text box. Back returns there without saving. ForumListForm refills these fields through the
 * setters from the same stored record.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class LoginForm
extends Form
implements CommandListener
{
	private Sport    app;
	
	private Command  okCommand;
	private Command  backCommand;
	
	private TextField  userCodeField;
	private TextField  passwordField;

	private ChoiceGroup  rememberCheck;
			
	//==========================================================================
	
	public LoginForm( Sport app )
	{
		super( app.appName );
		
		this.app = app;
		
		okCommand = new Command( Localizer.getLabel( "TAMAM" ), Command.BACK, 1 );
		backCommand = new Command( Localizer.getLabel( "GERI" ), Command.BACK, 2 );		
		// SENSITIVE keeps entered text out of the device's predictive dictionaries; both fields
		// accept at most 15 characters.
		final int type = TextField.SENSITIVE;
		
		userCodeField = new TextField( Localizer.getLabel( "KULLANICI_KODU" ), "", 15, type );
		passwordField = new TextField( Localizer.getLabel( "SIFRE" ), "", 15, type );
		// A single-entry MULTIPLE group used as a checkbox; index 0 is the remember option read by
		// isRememberChecked and set by setRemember.
		rememberCheck = new ChoiceGroup( "", Choice.MULTIPLE );
		rememberCheck.append( Localizer.getLabel( "SIFRE_HATIRLA" ), null );
		
		append( userCodeField );
		append( passwordField );
		append( rememberCheck );
		
		addCommand( okCommand );
		addCommand( backCommand );
		setCommandListener( this );
	}
						
	//==========================================================================

	public final void commandAction( Command cmd, Displayable d )
	{
		if ( cmd == backCommand )
		{			
			app.show( app.forumText );
		}		
		else if ( cmd == okCommand )
		{
			// Invalid input shows a warning and returns early, so nothing is saved and the post
			// box is not shown.
			if ( !isInputValid() )
			{
				app.message.showMessage( Localizer.getLabel( "EKSIK_GIRIS" ) + " " +
				                         Localizer.getLabel( "SADECE_LATIN" ), app.forumLogin );
				return;
			}
			try
			{
				JsonObject obj = new JsonObject();
				obj.put( "u", getUserCode() );
				// The password is saved only when remember is checked; otherwise an empty string
				// is stored, so a later restore fills the user code but leaves the password blank.
				obj.put( "p", isRememberChecked() ? getPassword() : "" );
				obj.put( "s", isRememberChecked() );
				
				app.record.writeRecord( obj.toString(), RecordStoreDb.FORUM_LOGIN );
			}
			catch ( AppException x ) { x.printStackTrace(); }
			
			// A failed write is only printed; the form still moves on to the post box.
			app.show( app.forumText );
		}		
	}
	
	//==========================================================================

	public final void setUserCode( String user )
	{
		userCodeField.setString( user );
	}

	//==========================================================================

	public final void setPassword( String pwd )
	{
		passwordField.setString( pwd );
	}

	//==========================================================================

	public final void setRemember( boolean flag )
	{
		rememberCheck.setSelectedIndex( 0, flag );
	}

	//==========================================================================

	public final String getUserCode()
	{
		return userCodeField.getString();
	}

	//==========================================================================

	public final String getPassword()
	{
		return passwordField.getString();
	}

	//==========================================================================

	public final boolean isInputValid()
	{
		String user = userCodeField.getString();
		String pass = passwordField.getString();
		
		// Both fields must be non-empty and pass app.isAlphaNumeric; for example user "ali" with
		// an empty password returns false.
		if ( user.length() > 0 && pass.length() > 0 && app.isAlphaNumeric( user ) && app.isAlphaNumeric( pass ) )
			return true;
		
		return false;
	}

	//==========================================================================

	private boolean isRememberChecked()
	{
		return rememberCheck.isSelected( 0 );
	}

	//==========================================================================
}

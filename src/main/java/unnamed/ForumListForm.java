/*
 * Shows one page of forum posts for a match and lets the user write, refresh or go back. The
 * constructor creates the shared post box, login form and pager on app if they don't exist yet,
 * and restores saved login fields from the record store. addPosts appends one item per post and
 * then the shared pager. reloadForum asks app again for the pager's current page, using matchId
 * and gameType.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class ForumListForm
extends Form
implements CommandListener
{
	private Sport app;
	
	private Command writeCommand;
	private Command backCommand;
	private Command refreshCommand;
	private Command goCommand;
	
	/**
	 * Set by callers before reloadForum is used; passed unchanged to app.getForum together with
	 * gameType.
	 */
	public int matchId;
	public int gameType;
	
	//==========================================================================
	
	public ForumListForm( Sport app )
	{
		super( app.appName );
		
		this.app = app;
		
		if ( this.app.forumText == null )
			this.app.forumText = new PostTextBox( this.app );
		
		if ( this.app.forumLogin == null )
		{
			this.app.forumLogin = new LoginForm( this.app );
		
			try
			{
				// Reads the JSON that LoginForm writes under the same key, with u, p and s fields;
				// any exception while reading or parsing is printed, and the fields not yet set
				// keep their defaults.
				JsonObject obj = new JsonObject( this.app.record.readRecord( RecordStoreDb.FORUM_LOGIN ) );
				this.app.forumLogin.setUserCode( obj.getString( "u" ) );
				this.app.forumLogin.setPassword( obj.getString( "p" ) );
				this.app.forumLogin.setRemember( obj.getBoolean( "s" ) );
			}
			catch ( Exception x ) { x.printStackTrace(); }
		}
		
		if ( this.app.pageItemForum == null )
			this.app.pageItemForum = new PagerItem( this.app, 2 );
		
		// All four commands use type BACK and differ only by priority, 1 to 4; the go command is
		// added only on BlackBerry devices.
		writeCommand = new Command( Localizer.getLabel( "YAZ" ), Command.BACK, 1 );
		refreshCommand = new Command( Localizer.getLabel( "YENILE" ), Command.BACK, 2 );		
		backCommand = new Command( Localizer.getLabel( "GERI" ), Command.BACK, 3 );
		goCommand = new Command( Localizer.getLabel( "GIT" ), Command.BACK, 4 );
		
		addCommand( writeCommand );
		addCommand( refreshCommand );
		addCommand( backCommand );
		if ( this.app.isBlackBerry() )
			addCommand( goCommand );
		
		setCommandListener( this );
	}
						
	//==========================================================================

	public final void commandAction( Command cmd, Displayable d )
	{		
		if ( cmd == backCommand )
		{
			app.removeBanner( this );
			app.addBanner( app.gameDetails );
			app.show( app.gameDetails );
		}
		else if ( cmd == writeCommand )
		{
			app.removeBanner( this );						
			// Writing needs a valid login; otherwise a warning is shown and the login form is
			// passed along with it.
			if ( app.forumLogin.isInputValid() )
				app.show( app.forumText );
			else
				app.message.showMessage( Localizer.getLabel( "FORUM_UYARI" ), app.forumLogin );
		}
		else if ( cmd == refreshCommand )
		{
			reloadForum();
		}	
		else if ( cmd == goCommand )
		{
			app.goURLAlert();
		}				
	}
	
	//==========================================================================

	public final void clearItems()
	{
		deleteAll();
	}
	
	//==========================================================================

	public final void addPosts( JsonArray posts, int total, int current )
	throws AppException
	{
		final int size = posts.size();
		
		for ( int i = 0; i < size; i++ )
		{
			JsonObject obj = posts.getObject( i );
			
			InfoItem post = new InfoItem( app, obj.getString( "n" ), obj.getString( "d" ), obj.getString( "m" ) );
			append( post );
		}
		
		app.pageItemForum.setTotal( total );
		app.pageItemForum.setCurrent( current );
		// An Item may belong to only one Form at a time, so the pager must not already be
		// appended; call clearItems before adding a new page.
		append( app.pageItemForum );
	}
	
	//==========================================================================
		
	public final void reloadForum()
	{
		app.getForum( matchId, gameType, app.pageItemForum.current );		
	}
	
	//==========================================================================
}

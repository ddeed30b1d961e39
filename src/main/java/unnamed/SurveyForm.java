/*
 * Displays one survey built from a JSON object and sends the user's vote. loadSurvey rebuilds the
 * form from scratch, shows it, and passes the same object to the shared results form. The vote
 * command sends the ids of the selected options through app.http. The returnScreen and
 * fromGameDetails fields of app.survey decide where the results and back commands lead.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class SurveyForm
extends Form
implements CommandListener
{
	private Sport app;
	
	private Command  voteCommand;
	private Command  resultsCommand;
	private Command  backCommand;	
	
	private StringItem   questionItem;
	private ChoiceGroup  optionsGroup;
	private TextField    commentField;
	
	private int surveyId;
	/**
	 * Parallel to optionsGroup: optionIds[i] is the id of the choice at index i, used when
	 * building the vote.
	 */
	private int[] optionIds;

	/**
	 * True when the survey was loaded with state 3; a vote is then refused with a message.
	 */
	private boolean isClosed;
	
	//==========================================================================

	public SurveyForm( Sport app )
	{
		super( app.appName );
		this.app = app;
		
		voteCommand = new Command( Localizer.getLabel( "OY_VER" ), Command.BACK, 1 );
		resultsCommand = new Command( Localizer.getLabel( "SONUCLAR_ANK" ), Command.BACK, 2 );
		backCommand = new Command( Localizer.getLabel( "GERI" ), Command.BACK, 3 );

		addCommand( voteCommand );
		addCommand( resultsCommand );
		addCommand( backCommand );
		setCommandListener( this );  
	}
	
	//==========================================================================

	public final void commandAction( Command cmd, Displayable d )
	{
		if ( cmd == voteCommand )
		{
			// A closed survey shows a message; with no option selected the command does nothing,
			// because getSelectedFlags returns the number of selected elements.
			if ( isClosed )
				app.message.showMessage( Localizer.getLabel( "ANKET_BITEN" ), this );
			else if ( optionsGroup.getSelectedFlags( new boolean[ optionsGroup.size() ] ) == 0 )
				return;
			else
				submitVote();
		}
		else if ( cmd == resultsCommand )
		{
			app.survey.returnScreen = this;
			app.show( app.surveyResult );
		}
		else if ( cmd == backCommand )
		{
			// The flag is cleared here, so a later back press goes to the survey screen instead.
			if ( app.survey.fromGameDetails )
			{
				app.survey.fromGameDetails = false;
				app.show( app.gameDetails );
			}
			else
			{
				app.show( app.survey );
				clearFields();
			}
		}
	}
	
	//--------------------------------------------------------------------------

	private void clearFields()
	{
		// Drops references only; appended items stay in the form until deleteAll in loadSurvey.
		optionsGroup = null;
		commentField = null;
		questionItem = null;
		optionIds    = null;
	}
	
	//==========================================================================

	public final void loadSurvey( JsonObject obj, int state )
	{
		deleteAll();
		clearFields();
		
		isClosed = ( state == 3 );
			
		try
		{
			// json object parse
			isClosed   = ( state == 3 );
			surveyId   = obj.getInt( "i" );
				
			questionItem = new StringItem( obj.getString( "t" ) + "\n", obj.getString( "q" ) + "\n" + obj.getString( "d" ) );
			append( questionItem );
						
			obj.getInt( "h" );
			// The n value is used directly as the ChoiceGroup type, so it must be a MIDP choice
			// constant such as EXCLUSIVE or MULTIPLE; ChoiceGroup rejects IMPLICIT.
			final int choiceType   = obj.getInt( "n" );
			JsonArray array        = obj.getArray( "O" );
				
			optionsGroup  = new ChoiceGroup( "", choiceType );
			optionIds     = new int[ array.size() ];
				
			for ( int i = 0; i < optionIds.length; i++ )
			{
				JsonObject option = array.getObject( i );
					
				optionsGroup.append( option.getString( "t" ), null );
				optionIds[i] = option.getInt( "i" );
			}
			
			append( optionsGroup );			
			
			// A 50-character comment field is added only when o is greater than -1; submitVote
			// sends its text only if the field exists.
			if ( obj.getInt( "o" ) > -1 )
			{
				commentField = new TextField( "", "", 50, TextField.ANY );
				append( commentField );
			}
		}
		catch ( Exception x ) { x.printStackTrace(); }
		
		// load results
		app.show( this );
		// This runs even if parsing failed part way, so a partly built form may be shown; the
		// results form is created on first use.
		if ( app.surveyResult == null )
			app.surveyResult = new SurveyResultForm( app );
			
		if ( app.survey != null )
			app.survey.resetPeriodIndex();			
			
		app.surveyResult.populate( obj, false );
	}
	
	//--------------------------------------------------------------------------
	
	private void submitVote()
	{
		try
		{
			JsonObject obj = new JsonObject();

			obj.put( "T", 35 );
				
			obj.put( "op", 2 );
			obj.put( "i", surveyId );
			obj.put( "u", app.guid );

			final JsonArray array = new JsonArray();
				
			// Selected option ids are collected in display order.
			for ( int i = 0; i < optionsGroup.size(); i++ )
			{
				if ( optionsGroup.isSelected( i ) )
					array.add( optionIds[i] );
			}
				
			obj.put( "r", array );
				
			if ( commentField != null )
				obj.put( "t", commentField.getString() );												

			app.http.toggleWait();
			app.http.sendRequest( obj );
		}
		catch ( Exception x ) { x.printStackTrace(); }				
	}
	
	//==========================================================================
}

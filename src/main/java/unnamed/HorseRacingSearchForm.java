/*
 * Shows horse racing results for a chosen date, one city at a time. The constructor builds the
 * commands and items and calls app.getHorseRacing with an empty date string. displayResults takes
 * a JSON object whose "A" array holds one entry per city, fills the city popup and renders the
 * first entry or a no-records message, then shows the form. showRace rebuilds the form from
 * lastResults, so it depends on displayResults having stored a result first. The date command
 * calls app.getHorseRacing again with the picked date from getDateString.
 */
package unnamed;

import com.Sport;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public final class HorseRacingSearchForm extends Form implements CommandListener {	
	private Sport app;
	
	private ChoiceGroup cityChoice;
	private DateField dateField;
	private StringItem detailsItem;
	private StringItem prizeItem;
	private Command listCommand;
	private Command dateCommand;
	private Command backCommand;

	/**
	 * Set by displayResults and read by showRace, so switching city re-renders from the stored
	 * result without another request; null until the first displayResults call.
	 */
	private JsonObject lastResults;
	
	public HorseRacingSearchForm( Sport app ) 
	{		
		super( app.appName );
		
		this.app = app;
		listCommand = new Command( "Listele", Command.BACK, 0 );
		dateCommand = new Command( "Tarih Seç", Command.BACK, 1 );
		backCommand = new Command( "Geri", Command.BACK, 2 );
		
		cityChoice = new ChoiceGroup( "Şehir", Choice.POPUP ); 
		detailsItem = new StringItem( "", "" );
		dateField = new DateField( "Seç", DateField.DATE );
		// Defaults the picker to the current time so getDateString has a date even if the user
		// never changes it.
		dateField.setDate( new Date( System.currentTimeMillis() ) );
		prizeItem = new StringItem( "Altılı İkramiye:\n", "" );
		
		addCommand( listCommand );
		addCommand( dateCommand );
		addCommand( backCommand );
		setCommandListener( this );
		
		this.app.getHorseRacing( 1, "" ); 			
	}	
	
	public final void displayResults( JsonObject data )
	{
		lastResults = data;
		
		try {
			// Clears the previous cities so popup indexes match positions in the new "A" array,
			// which showRace uses as race indexes.
			cityChoice.deleteAll();
			
			JsonArray races = data.getArray("A");
			
			for( int i = 0; i < races.size(); i++ ) {
				JsonObject race = races.getObject( i );				
				cityChoice.append( race.getString("n"), null );
			}
			
			if( cityChoice.size() > 0 ) showRace( 0 );
			else {
				// With no races, the form is rebuilt without the banner, city popup or details,
				// leaving only the title, date field and a no-records text.
				deleteAll();
				append( new StringItem( "Altılı Sonuçları", "\n" ) );
				append( dateField );
				append( "Kayıt bulunamadı" );
			}
			
			// Inside the try, so if reading the data throws, the form is not shown and only the
			// stack trace is printed.
			app.show( this );
		}
		catch( Exception e ) {
			e.printStackTrace();
		}
	}
	
	private void buildForm()
	{
		if( app.bannerItem != null ) {
			append( app.bannerItem );
		}
		append( new StringItem( "Altılı Sonuçları", "\n" ) );
		append( dateField );
		append( cityChoice );
		append( detailsItem );
	}
	
	private void appendPrize()
	{		
		append( prizeItem );		
	}

	private void showRace( int index )
	{
		// The form is cleared and rebuilt each time in a fixed order: banner if present, title,
		// date, city popup, details, then a pair of items per runner and finally the prize.
		deleteAll();
		buildForm();
		
		try {
			JsonArray races = lastResults.getArray("A");
			JsonObject race = races.getObject( index );
			JsonArray runners = race.getArray("A");
			
			prizeItem.setText( race.getString("i") );
			detailsItem.setText( race.getString("d") + "\n" );
			
			for( int i = 0; i < runners.size(); i++ ) {
				JsonObject runner = runners.getObject( i );
				
				// i starts at zero, so the first runner is labelled 1.
				append( new StringItem( (i + 1) + ". Ayak ", runner.getString("h") + "\n" ) ); 
				append( "Ganyan: " + runner.getString("r") + "\n" );
			}			
		}
		catch( Exception e ) {
			e.printStackTrace(); 
		}
		
		// Outside the try, so the prize item is appended even when reading the race fails; it then
		// keeps whatever text it last had.
		appendPrize();
	}
	
	public final void commandAction( Command c, Displayable s )
	{		
		if( c == backCommand ) {
			app.show( app.horseRacing );
			app.removeBanner( this );
		}
		else if( c == listCommand ) {
			// Re-renders from lastResults only when more than one city exists; no new data is
			// requested.
			if( cityChoice.size() > 1 ) showRace( cityChoice.getSelectedIndex() );
		}
		else if( c == dateCommand ) {
			app.getHorseRacing( 1, getDateString() );
		}
	}		
	
	private String getDateString()
	{
		Date d = dateField.getDate();
		Calendar cal = Calendar.getInstance();
		cal.setTime( d );
		
		// formatted as dd.MM.yyyy
		int day = cal.get( Calendar.DAY_OF_MONTH );
		int month = cal.get( Calendar.MONTH ) + 1;
		int year = cal.get( Calendar.YEAR );
		// Day and month are zero-padded to two digits; for example day 5 with Calendar.MONTH 2
		// gives "05.03." followed by the year.
		return (day < 10 ? "0" : "") + day + "." + (month < 10 ? "0" : "") + month + "." + year;
	}
}

/*
 * Lets the user check result types (live and iddaa, with both allowed) and pick one view: today
 * summary, today all, or choose a date. On continue it pushes the choices into app.optionsForm and
 * app.results and opens the shared group selection screen, or opens a ResultDateForm for the date
 * view. The item listener keeps live and date picking from being selected together. Back returns
 * to the menu canvas.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

public final class ResultsMenu extends Form implements CommandListener, ItemStateListener
{
	private Sport app;
	private ChoiceGroup viewChoice;
	private ChoiceGroup typeChoice;
	private Command continueCommand;
	private Command backCommand;
	
	public ResultsMenu( Sport app )
	{
		super( app.appName );
		this.app = app;
		
		continueCommand = new Command( "Devam", Command.BACK, 0 );
		backCommand = new Command( "Geri", Command.BACK, 0 );
		
		typeChoice = new ChoiceGroup( "Seçenekler", Choice.MULTIPLE );
		typeChoice.append( "Canlı", null );
		typeChoice.append( "İddaa", null );
		// Iddaa starts checked and live unchecked, so the default state never breaks the
		// live-versus-date rule.
		typeChoice.setSelectedIndex( 1, true );
		viewChoice = new ChoiceGroup( "", Choice.EXCLUSIVE );
		viewChoice.append( "Bugün Özet", null );
		viewChoice.append( "Bugün Hepsi", null );
		viewChoice.append( "Tarih Seç", null );		
		viewChoice.setSelectedIndex( 0, true );
		
		append( typeChoice );
		append( viewChoice );
		addCommand( continueCommand );
		addCommand( backCommand );
		setCommandListener( this );
		setItemStateListener( this );
	}
	
	public final void itemStateChanged( Item i )
	{
		// live results cannot be combined with picking a date
		if( i == typeChoice ) {
			// Checking live while the date view is chosen moves the view back to index 0, dropping
			// the date choice.
			if( typeChoice.isSelected( 0 ) && viewChoice.isSelected( 2 ) ) viewChoice.setSelectedIndex( 0, true );
		}
		else if( i == viewChoice ) {
			// Choosing the date view while live is checked unchecks live instead, so in both
			// branches the item just changed wins.
			if( viewChoice.isSelected( 2 ) && typeChoice.isSelected( 0 ) ) typeChoice.setSelectedIndex( 0, false );
		}
	}
	
	public final void commandAction( Command c, Displayable s )
	{
		if( c == continueCommand ) {
			// The iddaa flag is stored before branching, so it reaches optionsForm even when the
			// date form opens next.
			app.optionsForm.setIddaaSelected( isIddaaSelected() );
			
			int viewIndex = viewChoice.getSelectedIndex();
			// Views 0 and 1 open results directly, while view 2 defers everything else to the date
			// form.
			if( viewIndex != 2 ) {
				app.optionsForm.setDateMode( false );
				
				// The game filter is 1 when live is checked and 0 otherwise.
				if( isLiveSelected() ) app.results.setGameFilter(1);
				else app.results.setGameFilter(0);
				
				// Date mode ends up on only for view 1, which also resets the date, so index 1
				// gives setDateMode(true) followed by resetDateToToday.
				app.optionsForm.setDateMode( viewIndex == 1 );
				if( viewIndex == 1 ) app.optionsForm.resetDateToToday();
				
				openResultsMenu();     
			}
			else app.show( new ResultDateForm( app ) ); 
		}
		else if( c == backCommand ) {
			app.show( app.menuCanvas );
		}
	}
	
	public final int getViewIndex()
	{
		return viewChoice.getSelectedIndex();			
	}
	
	public final boolean isLiveSelected()
	{
		return typeChoice.isSelected( 0 );
	}
	
	public final boolean isIddaaSelected()
	{
		return typeChoice.isSelected( 1 );
	}
	
	public final void openResultsMenu()
	{		
		// The group selection screen is created lazily once and kept on app, so later opens reuse
		// the same instance.
		if( app.resultsMenuGroupSelect == null ) app.resultsMenuGroupSelect = new ResultsGroupSelect( app ); 		
		app.resultsMenuGroupSelect.open();        
	}
}

/*
 * Offers an update prompt. The constructor shows the form at once, setUpdateInfo then supplies the
 * notes text and the URL, and the update command hands that URL to the platform before wiping the
 * record store and ending the app.
 */
package unnamed;

import com.Sport;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class UpdateForm extends Form implements CommandListener 
{
	private Sport midlet;
	
	private Command updateCommand, exitCommand;

	private String updateUrl;
	
	public UpdateForm(Sport midlet)
	{
		super(midlet.appName);
		this.midlet = midlet;
		
		updateCommand = new Command(Localizer.getLabel("YUKLE"), Command.BACK, 0);
		exitCommand = new Command(Localizer.getLabel("CIK"), Command.BACK, 1);
		
		this.addCommand(updateCommand);
		this.addCommand(exitCommand);
		this.setCommandListener(this);
		
		this.midlet.show(this);
	}
	
	public final void setUpdateInfo(String releaseNotes, String updateUrl)
	{
		this.updateUrl = updateUrl;

		this.append(releaseNotes);
	}

	public final void commandAction(Command c, Displayable d) 
	{
        if(c == updateCommand)
        {
        	try
			{
				midlet.platformRequest(updateUrl);
				// The store is cleared only after platformRequest returns without throwing; on any
				// exception the app keeps running and its data stays.
				RecordStoreDb.deleteStore();
				
				midlet.destroyApp(true);
			}
			catch (ConnectionNotFoundException ex)
			{
				midlet.message.showMessage(Localizer.getLabel("HATA_BAG"), this);
			}
			catch (Exception ex)
			{
				midlet.message.showMessage("Yeni sürümü yüklemek için MAC yazıp 2580'e kısa mesaj gönderiniz.", this);
			}
        }
        else if(c == exitCommand)
        {
			// Exit ends the app without touching the record store.
			midlet.destroyApp(true);
        }
	}
}

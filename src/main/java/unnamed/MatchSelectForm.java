/*
 * Lets the user build a list of up to fifteen three-digit numeric codes and then request games for
 * them. The add and remove commands keep the list free of duplicates. They also insert or drop a
 * one-option checkbox group at the top of the form as the list becomes non-empty or empty.
 * isListChecked and getSelectedIds expose that state for reading.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public final class MatchSelectForm extends Form implements CommandListener
{
	private Sport midlet;

	private Command addButton, removeButton, confirmButton, backButton;
	
	private TextField nameField;
	
	private ChoiceGroup matchList, selectionChoice;
	
	public MatchSelectForm(Sport midlet)
	{
		super(midlet.appName);
		
		this.midlet = midlet;
		
		// All four commands use the BACK type and are ordered only by their priorities, 1 to 4.
		addButton = new Command(Localizer.getLabel("EKLE"), Command.BACK, 1);
		removeButton = new Command(Localizer.getLabel("CIKAR"), Command.BACK, 2);
		confirmButton = new Command(Localizer.getLabel("TAMAM"), Command.BACK, 3);
		backButton = new Command(Localizer.getLabel("GERI"), Command.BACK, 4);
		
		// Holds at most three characters, and the add command rejects anything shorter.
		nameField = new TextField(Localizer.getLabel("IDDAA_KOD"), "", 3, TextField.NUMERIC);
		matchList = new ChoiceGroup(Localizer.getLabel("SECILEN_MACLAR"), ChoiceGroup.EXCLUSIVE);		
		selectionChoice = new ChoiceGroup(Localizer.getLabel("SEC"), ChoiceGroup.MULTIPLE);
		selectionChoice.append(Localizer.getLabel("SECILEN_LISTELE"), null);
		
		this.append(nameField);
		this.append(matchList);
		
		this.addCommand(addButton);
		this.addCommand(removeButton);
		this.addCommand(confirmButton);
		this.addCommand(backButton);
		this.setCommandListener(this); 
	}
	
	public final void commandAction(Command c, Displayable d) 
	{
        if(c == addButton)
        {
        	if(matchList.size() == 15)
        	{
        		midlet.message.showMessage(Localizer.getLabel("MAC_LIMIT"), this);
        		return;
        	}
        	
        	if(nameField.size() < 3)
        	{
        		midlet.message.showMessage(Localizer.getLabel("EKSIK_GIRIS"), this);
        		return;
        	}
        	
        	String input = nameField.getString();
        	
        	// The field is cleared before the duplicate check, so a rejected duplicate also
        	// disappears from the field.
        	nameField.setString("");
        	
        	for(int i = 0; i < matchList.size(); i++)
        	{
        		if(input.equals(matchList.getString(i)))
        		{
        			midlet.message.showMessage(input + " " + Localizer.getLabel("LISTEDE_MEVCUT"), this);
        			return;
        		}
        	}
        	
        	matchList.append(input, midlet.file.iddaaImage);
        	
        	//first add
        	if(this.size() < 3)
        	{
				selectionChoice.setSelectedIndex(0, true);
        		this.insert(0, selectionChoice);
        	}
        }
		else if(c == removeButton)
		{
        	int index = matchList.getSelectedIndex();
        	
        	if(index > -1)
        	matchList.delete(index);
        	
        	// When the last code goes and the group is present, the group is unchecked and removed
        	// from index 0, so the next add inserts it again.
        	if(matchList.size() < 1 && this.size() > 2)
        	{
        		selectionChoice.setSelectedIndex(0, false);
        		this.delete(0);
        	}
		}
		else if(c == confirmButton)
		{
        	midlet.getGames(false);
		}
		else if(c == backButton)
		{
			midlet.show(midlet.results);
		}
	}
	
	public final boolean isListChecked()
	{
		return selectionChoice.isSelected(0);
	}
	
	public final JsonArray getSelectedIds() throws AppException
	{
		JsonArray matchIds = new JsonArray();
		
		for(int i = 0; i < matchList.size(); i++)
		{
			// Codes are parsed back to integers, so a code such as 012 is sent as 12.
			matchIds.put(Integer.parseInt(matchList.getString(i)));
		}

		return matchIds;		
	}
}

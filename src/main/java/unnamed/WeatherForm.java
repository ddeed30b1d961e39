/*
 * A form that lists cities from a JSON record in a popup and shows the details of one of them. The
 * constructor sets up the commands and the choice, then asks the midlet for data, and loadRecords
 * is the step that fills the form and displays it. Each detail view is built by clearing the form
 * and appending a header, the city choice, an info string and the fields of the selected city. The
 * back command returns to the midlet's horseRacing screen, and the list command rebuilds the view
 * for the selected city.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public final class WeatherForm extends Form implements CommandListener {

	private Sport sport;

	private ChoiceGroup cityChoice;

	private StringItem infoItem;

	private Command backCommand;

	private Command listCommand;

	private JsonObject currentRecords;

	public WeatherForm(final Sport midlet) {
		super(midlet.appName);
		this.sport = midlet;
		//
		this.listCommand = new Command("Listele", Command.BACK, 0);
		this.backCommand = new Command("Geri", Command.BACK, 2);
		//
		this.cityChoice = new ChoiceGroup("\u015eehir", ChoiceGroup.POPUP);
		this.infoItem = new StringItem("", "");
		//
		this.addCommand(this.listCommand);
		this.addCommand(this.backCommand);
		this.setCommandListener(this);
		//
		this.sport.getHorseRacing(6, "");
	}

	public final void loadRecords(final JsonObject records) {
		this.currentRecords = records;
		try {
			// Clears the choices first so that loading again does not add the cities twice.
			this.cityChoice.deleteAll();
			JsonArray allCities = records.getArray("A");
			for (int i = 0; i < allCities.size(); i++) {
				JsonObject city = allCities.getObject(i);
				cityChoice.append(city.getString("n"), null);
			}
			if (cityChoice.size() > 0) {
				// Shows the first city straight away; this has to run after the choice has been
				// filled, because showDetail re-adds the choice.
				this.showDetail(0);
			} else {
				// With no cities, the choice is left out and a not-found line is shown instead.
				this.deleteAll();
				this.append(new StringItem("Hava Durumu", "\n"));
				this.append(this.infoItem);
				this.append("Kay\u0131t bulunamad\u0131");
			}
			// Skipped if reading the records throws an exception, in which case the form is not
			// shown.
			this.sport.show(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void appendHeader() {
		this.append(new StringItem("Hava Durumu", "\n"));
		this.append(this.cityChoice);
		this.append(this.infoItem);
	}

	/**
	 * Depends on currentRecords having been set by loadRecords. An index outside the array throws
	 * an exception, which is caught, and the form is left holding only the header.
	 */
	private void showDetail(int index) {
		this.deleteAll();
		this.appendHeader();
		try {
			JsonArray cities = this.currentRecords.getArray("A");
			JsonObject city = cities.getObject(index);
			this.infoItem.setText(city.getString("d") + "\n");
			String hour = city.getString("h");
			String minute = city.getString("m");
			String turfStatus = city.getString("c");
			String sandStatus = city.getString("p");
			city.getString("d");
			String cityName = city.getString("g");
			StringItem turfItem = new StringItem("ÇİM PİST ", cityName + "("
					+ turfStatus + ")\n");
			StringItem sandItem = new StringItem("KUM PİST ", sandStatus + "\n");
			this.append(turfItem);
			this.append(sandItem);
			this.append("\n" + hour + "\n");
			this.append("\n" + minute + "\n");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void commandAction(final Command c, Displayable arg1) {
		if (c == this.backCommand) {
			this.sport.show(this.sport.horseRacing);
			this.sport.removeBanner(this);
			return;
		}
		// listele
		if (c == this.listCommand) {
			// The detail view is rebuilt only when there is more than one city; a single city was
			// already shown by loadRecords.
			if (this.cityChoice.size() > 1) {
				this.showDetail(this.cityChoice.getSelectedIndex());
			}
			return;
		}
	}

}

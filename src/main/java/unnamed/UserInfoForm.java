/*
 * Form for viewing and editing a user's profile. populate loads the fields and team list from a
 * JSON object and can lock them. The OK command checks the input locally and, if it passes, submit
 * sends it as a request of type 56 through sport.http. handleResponse either shows an error
 * message or shows this form again. Team choices start with a "Seç" placeholder at index 0, so
 * choice index k maps to teams[k - 1].
 */
package unnamed;

import com.Sport;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

public final class UserInfoForm
extends BaseForm
implements CommandListener {
    private TextField firstName = new TextField("Ad\n", "", 16, TextField.ANY);
    private TextField lastName = new TextField("Soyad\n", "", 16, TextField.ANY);
    private TextField email = new TextField("E-Posta\n", "", 32, TextField.EMAILADDR);
    private TextField cityCode = new TextField("Şehir Plaka Kodu\n", "", 2, TextField.NUMERIC);
    private DateField birthDate = new DateField("Doğum Tarihi", DateField.DATE, TimeZone.getDefault());
    private ChoiceGroup teamGroup;
    private ChoiceGroup genderGroup;
    private Command okCommand;
    private Command backCommand;
    private TeamEntry[] teams;

    public UserInfoForm(Sport parent) {
        super(parent);
        // The date starts at today, so the age check in isValid fails until the user picks an
        // earlier date or populate supplies one.
        birthDate.setDate(new Date(System.currentTimeMillis()));
        teamGroup = new ChoiceGroup("Takım", ChoiceGroup.POPUP);
        genderGroup = new ChoiceGroup("Cinsiyet", ChoiceGroup.POPUP);
        genderGroup.append("Seç", null);
        genderGroup.append("Erkek", null);
        genderGroup.append("Kadın", null);
        append("Kullanıcı Bilgileri\n");
        append(firstName);
        append(lastName);
        append(birthDate);
        append(genderGroup);
        append(cityCode);
        append(teamGroup);
        append(email);
        okCommand = new Command("Tamam", Command.BACK, 0);
        backCommand = new Command("Geri", Command.BACK, 0);
        addCommand(okCommand);
        addCommand(backCommand);
        setCommandListener(this);
    }

    public final void populate(JsonObject json) throws Exception {
        JsonArray teamArr = json.getArray("TA");
        boolean isLocked = json.getInt("eMA") == 1;
        int selectedIndex = 0;
        int teamId = json.getInt("tId");
        int teamCount = teamArr.size();
        teams = new TeamEntry[teamCount];
        teamGroup.deleteAll();
        teamGroup.append("Seç", null);
        // If several teams match teamId, the last one wins; if none match, the placeholder at
        // index 0 stays selected.
        for (int i = 0; i < teamCount; ++i) {
            teams[i] = new TeamEntry(this, teamArr.getObject(i));
            teamGroup.append(teams[i].teamName, null);
            if (teams[i].teamId != teamId) continue;
            selectedIndex = i + 1;
        }
        teamGroup.setSelectedIndex(selectedIndex, true);
        firstName.setString(json.getString("fN"));
        lastName.setString(json.getString("lN"));
        cityCode.setString(json.getString("cty"));
        // Locking makes the text fields read-only and removes OK. Nothing in this class unlocks
        // them or adds the command back.
        if (isLocked) {
            firstName.setConstraints(TextField.UNEDITABLE);
            lastName.setConstraints(TextField.UNEDITABLE);
            cityCode.setConstraints(TextField.UNEDITABLE);
            email.setConstraints(TextField.UNEDITABLE);
            removeCommand(okCommand);
        }
        // "gN" is used directly as the choice index, so 0 selects the placeholder and 1 or 2
        // select a gender.
        genderGroup.setSelectedIndex(json.getInt("gN"), true);
        email.setString(json.getString("eM"));
        // The birth date arrives as epoch milliseconds, but submit sends it back as a formatted
        // day.month.year string.
        birthDate.setDate(new Date(json.getLong("bD")));
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == okCommand) {
            if (isValid()) {
                submit();
            } else {
                // The 14 passed here, like 6 in handleResponse, is the next-mode value handed on
                // to MessageForm.
                showMessage("Eksik veya hatalı giriş yaptınız, lütfen kontrol ederek tekrar deneyiniz.", 14);
            }
        } else if (c == backCommand) {
            navigate(12);
        }
    }

    public final void handleResponse(JsonObject json) {
        try {
            boolean hasError = json.getInt("e") > 0;
            String result = json.getString("r");
            // Only an error count above zero together with result "error" counts as a failure. Any
            // other reply re-shows the form, and a missing key ends in the catch.
            if (hasError && result.equals("error")) {
                showMessage("Hata oluştu, lütfen daha sonra tekrar deneyiniz.", 6);
                return;
            }
            sport.show(this);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String formatBirthDate() {
        Date date = birthDate.getDate();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar months start at 0, hence the +1. Day and month are zero-padded, e.g. day 5 and
        // Calendar month 2 give "05.03." followed by the year.
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        return new StringBuffer().append("").append(day < 10 ? "0" : "").append(day).append(".").append(month < 10 ? "0" : "").append(month).append(".").append(year).toString();
    }

    private boolean isValid() {
        // birth date must lie more than 2555 days (seven years) in the past
        boolean ageValid = System.currentTimeMillis() - birthDate.getDate().getTime() > 220752000000L;
        return !(firstName.size() <= 0 || lastName.size() <= 0 || email.size() <= 0 || email.getString().indexOf("@") <= 0 || email.getString().indexOf(".") <= 0 || teamGroup.getSelectedIndex() <= 0 || genderGroup.getSelectedIndex() <= 0 || !ageValid);
    }

    private void submit() {
        JsonObject json = new JsonObject();
        try {
            json.put("T", 56);
            json.put("sK", Sport.KEY_SHORT);
            // Names and email go through sport.filterText before sending, but the city code is
            // sent as typed.
            json.put("fN", sport.filterText(firstName.getString()));
            json.put("lN", sport.filterText(lastName.getString()));
            json.put("bD", formatBirthDate());
            json.put("cty", cityCode.getString());
            json.put("gN", genderGroup.getSelectedIndex());
            json.put("eM", sport.filterText(email.getString()));
            // Subtracts 1 for the placeholder; isValid has already made sure a real team is
            // selected.
            json.put("tId", teams[teamGroup.getSelectedIndex() - 1].teamId);
            // The wait state is toggled before the request is sent, so it is active while the
            // request is under way.
            sport.http.toggleWait();
            sport.http.sendRequest(json);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}

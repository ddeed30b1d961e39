package sahadan;

import org.junit.Test;

import unnamed.UpdateForm;

/** A data set with a newer version: the release notes are shown, Çık ends the app. */
public class UpdateTest {

    @Test
    public void newerVersionShowsTheUpdateAndExits() throws Exception {
        // A latest version newer than the app's makes the server answer with the update link.
        AppDriver app = AppDriver.start("latestVersion=4.9.0");
        app.open(0);
        app.waitFor(UpdateForm.class);
        // The release notes arrive after the form appears, so the test waits for text longer than
        // one character.
        app.waitUntil("the release notes", () -> app.text().length() > 1);
        app.choose("CIK");
        app.waitUntil("the app to end", app::ended);
    }
}

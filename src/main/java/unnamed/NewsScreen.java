/*
 * Shows the title of the entry chosen in app.newsList and leads to app.newsDetails, which the
 * constructor creates if the app has none yet. newsId links the two screens: showNewsList resets
 * it to 0. openDetail shows the detail screen when that screen already carries the same id;
 * otherwise it stores the id there and asks the app to fetch it.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public final class NewsScreen extends Form implements CommandListener {
    private Sport app;
    private Command backCommand;
    private Command continueCommand;
    private Command refreshCommand;
    /**
     * 0 means nothing to open. This class only ever sets it to 0, so another caller must assign it
     * before DEVAMI does anything.
     */
    public int newsId = 0;
    private StringItem newsItem;

    public NewsScreen(Sport app) {
        super(app.appName);
        this.app = app;
        if (this.app.newsDetails == null) {
            this.app.newsDetails = new NewsForm2(this.app);
        }

        this.newsItem = new StringItem("", "");
        this.continueCommand = new Command(Localizer.getLabel("DEVAMI"), Command.BACK, 1);
        this.refreshCommand = new Command(Localizer.getLabel("YENILE"), Command.BACK, 2);
        this.backCommand = new Command(Localizer.getLabel("GERI"), Command.BACK, 3);
        this.addCommand(this.continueCommand);
        this.addCommand(this.refreshCommand);
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable screen) {
        if (command == this.backCommand) {
            this.app.removeBanner(this);
            this.app.show(this.app.newsList);
        } else if (command == this.continueCommand) {
            this.openDetail();
        } else if (command == this.refreshCommand) {
            // Refresh asks for id -1 with the current news page.
            this.loadNews(-1);
        }

    }

    public final void showNewsList() {
        this.newsId = 0;
        this.deleteAll();
        // The label comes from the entry selected in app.newsList; the item's text stays empty.
        this.newsItem.setLabel(this.app.newsList.getString(this.getSelectedNews()));
        this.append(this.newsItem);
    }

    public final void openDetail() {
        if (this.newsId != 0) {
            // the detail screen already holds this news item
            if (this.app.newsDetails.newsId == this.newsId) {
                this.app.show(this.app.newsDetails);
            } else {
                // The id is stored before the request, so the next DEVAMI with the same id shows
                // the screen without fetching again.
                this.app.newsDetails.newsId = this.newsId;
                this.loadNews(this.newsId);
            }

        }
    }

    public final String getSelectedTitle() {
        return this.newsItem.getLabel();
    }

    public final int getSelectedNews() {
        return this.app.newsList.getSelectedIndex();
    }

    private void loadNews(int id) {
        // Every request carries the current page of app.pageItemNews along with the id.
        this.app.getNews(id, this.app.pageItemNews.current);
    }
}

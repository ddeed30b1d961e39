/*
 * A full-screen canvas that draws a scrolling list of nineteen localized entries under a logo,
 * with a soft-key bar at the bottom, and turns key releases into moves or actions. keyPressed
 * remembers the key, and keyReleased acts only on the release of that same key, after KeyMapper
 * has turned the device code into a shared code. paint works out which rows fit on the screen and
 * moves the scroll start `first` so the `selected` row is visible. runEntry sends the chosen index
 * to a screen or action held on the shared Sport object, building most screens on first use and
 * reusing them after that.
 */
package unnamed;

import com.Sport;

import java.util.Calendar;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The main menu.
 */
public final class MainMenu extends Canvas {

    /** Maps device key codes to the codes the canvases handle. */
    public final class KeyMapper {
        /**
         * Three raw codes each are tested first, so these keys give -201 or -202 whatever game
         * action the device gives them. Any other code goes through getGameAction. That call can
         * throw IllegalArgumentException for a code that is not a valid key, and the catch lets
         * such a code fall through unchanged.
         */
        public final int mapKey(int keyCode) {
            if (keyCode == -6 || keyCode == -21 || keyCode == 21) {
                return -201;
            }
            if (keyCode == -7 || keyCode == -22 || keyCode == 22) {
                return -202;
            }
            try {
                switch (getGameAction(keyCode)) {
                    case Canvas.UP: return 221;
                    case Canvas.DOWN: return 222;
                    case Canvas.LEFT: return 223;
                    case Canvas.RIGHT: return 224;
                    case Canvas.FIRE: return 225;
                }
            } catch (IllegalArgumentException e) {
            }
            // Codes with no mapped game action come back as they are, so keyReleased's switch
            // simply ignores them.
            return keyCode;
        }
    }

    public final KeyMapper keyMapper = new KeyMapper();

    private Sport sport;
    private Font font;
    private Image background;
    /**
     * Index into labels of the highlighted row. Only keyReleased and reset change it, and it
     * always stays in 0..labels.length-1.
     */
    private int selected = 0;
    /**
     * Index of the top visible row. reset sets it to 0, and after that only paint changes it.
     */
    private int first = 0;
    /**
     * The last key pressed on this canvas, or 0 once its release has been handled.
     */
    private int pressedKey = 0;

    /**
     * Position in this array is the entry number that runEntry switches on, so reordering labels
     * means renumbering those cases. The labels are looked up once, when the object is built.
     */
    private String[] labels = {
        Localizer.getLabel("CANLI_SONUCLAR"),
        Localizer.getLabel("SONUCLAR"),
        Localizer.getLabel("PUAN_DURUMU"),
        Localizer.getLabel("FIKSTUR"),
        Localizer.getLabel("TV_REHBERI"),
        Localizer.getLabel("HABERLER"),
        Localizer.getLabel("ANKETLER"),
        Localizer.getLabel("AT_YARISI"),
        Localizer.getLabel("UYELIK_PAKETLERI"),
        Localizer.getLabel("HESABIM"),
        Localizer.getLabel("DUYURULAR"),
        Localizer.getLabel("HEDIYE_GONDER"),
        Localizer.getLabel("PAKET_ISTE"),
        Localizer.getLabel("DAVET_ET"),
        Localizer.getLabel("PROMOSYONLAR"),
        Localizer.getLabel("GORUS_BILDIR"),
        Localizer.getLabel("YARDIM"),
        Localizer.getLabel("HAKKINDA"),
        Localizer.getLabel("CIK")
    };

    public MainMenu(Sport sport) {
        this.sport = sport;
        // Needs sport.font to exist already, since the font is read here and not in paint.
        this.font = sport.font.boldFont;
        setFullScreenMode(true);
    }

    public final void reset() {
        selected = 0;
        first = 0;
        repaint();
    }

    public final void sizeChanged(int w, int h) {
        // Dropping the cached image makes paint build a new one at the new size.
        background = null;
    }

    public final void paint(Graphics g) {
        int w = getWidth();
        int h = getHeight();
        // The tiled background is built again only when there is none or the screen size no longer
        // matches it, so most repaints reuse it.
        if (background == null || background.getWidth() != w || background.getHeight() != h) {
            background = sport.file.createTiledBackground(w, h);
        }
        g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
        Image logo = sport.file.logoImage;
        Image ball = sport.file.ballImage;
        g.drawImage(logo, w / 2, 0, Graphics.TOP | Graphics.HCENTER);

        // Layout example: with a logo 40 px high, a font 14 px high and a ball image 12 px high,
        // top is 42, barHeight is 16 and rowHeight is max(18, 14) = 18. On a 320 px screen,
        // visible is (320-42-16)/18 = 14. Math.max keeps at least one row even on a screen too
        // short for one.
        int top = logo.getHeight() + 2;
        int barHeight = font.getHeight() + 2;
        int rowHeight = Math.max(font.getHeight() + 4, ball.getHeight() + 2);
        int visible = Math.max(1, (h - top - barHeight) / rowHeight);
        // The window is moved just enough to show the selection. With 14 visible rows, selecting
        // entry 18 gives first = 18-14+1 = 5, so rows 5..18 are drawn. Wrapping round to 0 sets
        // first back to 0.
        if (selected < first) {
            first = selected;
        } else if (selected >= first + visible) {
            first = selected - visible + 1;
        }
        g.setFont(font);
        for (int i = first; i < labels.length && i < first + visible; i++) {
            int y = top + (i - first) * rowHeight;
            if (i == selected) {
                g.setColor(0xBAFF87);
                g.fillRect(0, y, w, rowHeight);
                g.drawImage(ball, 2, y + rowHeight / 2, Graphics.VCENTER | Graphics.LEFT);
            }
            g.setColor(0x000000);
            // With a BOTTOM anchor, the baseline y + (rowHeight + fontHeight)/2 centres the text
            // in the row. For a row 18 px high and a font 14 px high that is y+16, so the text
            // fills y+2..y+16.
            g.drawString(labels[i], ball.getWidth() + 6, y + (rowHeight + font.getHeight()) / 2, Graphics.BOTTOM | Graphics.LEFT);
        }

        g.setColor(0x348E1D);
        // The bar is drawn after the rows, so it covers any row that runs into it when Math.max
        // has forced one row onto a short screen.
        g.fillRect(0, h - barHeight, w, barHeight);
        g.setColor(0xFFFFFF);
        g.drawString(Localizer.getLabel("SEC_B"), 2, h - 1, Graphics.BOTTOM | Graphics.LEFT);
        g.drawString(Localizer.getLabel("CIK"), w - 2, h - 1, Graphics.BOTTOM | Graphics.RIGHT);
    }

    public final void keyPressed(int keyCode) {
        pressedKey = keyCode;
    }

    /** Acts on the release of a key pressed here, not on one pressed on the screen before. */
    public final void keyReleased(int keyCode) {
        // A release with no press recorded on this canvas, such as one carried over from the
        // screen shown before, is ignored.
        if (keyCode != pressedKey) {
            return;
        }
        pressedKey = 0;
        switch (keyMapper.mapKey(keyCode)) {
            case 221:
                // Adding labels.length before subtracting keeps the result from going negative:
                // from 0 this gives (0+19-1)%19 = 18, the last entry.
                selected = (selected + labels.length - 1) % labels.length;
                break;
            case 222:
                selected = (selected + 1) % labels.length;
                break;
            // Fire and the -201 soft key both open the highlighted entry. -202 ends the app, the
            // same as entry 18.
            case 225:
            case -201:
                runEntry(selected);
                break;
            case -202:
                sport.destroyApp(true);
                break;
        }
        // Repaints after every matched release, even when the key did nothing.
        repaint();
    }

    /**
     * Entries 0 to 4 set the static Sport.GROUP_TYPE before opening, and the screens they reach
     * read it from there. The other entries create their screen only when the Sport field is null,
     * so later opens reuse the same instance and whatever state it holds.
     */
    private void runEntry(int index) {
        switch (index) {
            case 0: // live scores
                Sport.GROUP_TYPE = Sport.GROUP_LIVE;
                sport.group.groupSelectMode = false;
                // The league list is emptied before new games are requested, so no leagues from an
                // earlier view remain.
                sport.leagueList.deleteAll();
                sport.setGetBanner();
                sport.getGames(false);
                break;
            case 1: // results
                Sport.GROUP_TYPE = Sport.GROUP_LIVE;
                if (sport.resultsMenu == null) {
                    sport.resultsMenu = new ResultsMenu(sport);
                }
                sport.show(sport.resultsMenu);
                break;
            case 2: // standings
                Sport.GROUP_TYPE = Sport.GROUP_STANDING;
                sport.goGroupForm();
                break;
            case 3: // fixtures
                Sport.GROUP_TYPE = Sport.GROUP_FIXTURES;
                sport.goGroupForm();
                break;
            case 4: // TV guide, today as d.M.yyyy
                Sport.GROUP_TYPE = Sport.GROUP_TV_GUIDE;
                Calendar today = Calendar.getInstance();
                // Calendar.MONTH counts from 0, hence the +1. No field is zero-padded, so day 5 of
                // the third month gives "5.3." followed by the four-digit year.
                sport.getTvGuide(today.get(Calendar.DAY_OF_MONTH) + "." + (today.get(Calendar.MONTH) + 1) + "." + today.get(Calendar.YEAR));
                break;
            case 5: // news
                if (sport.newsList == null) {
                    sport.newsList = new NewsCategoryList(sport);
                }
                sport.show(sport.newsList);
                break;
            case 6: // surveys
                if (sport.survey == null) {
                    sport.survey = new SurveyListForm(sport);
                }
                // Cleared on every open from this menu, because the one stored instance is reused.
                sport.survey.fromGameDetails = false;
                sport.show(sport.survey);
                break;
            case 7: // horse racing
                if (sport.horseRacing == null) {
                    sport.horseRacing = new HorseMenuList(sport);
                }
                sport.show(sport.horseRacing);
                break;
            case 8: // membership packages
                if (sport.asset == null) {
                    sport.asset = new PaymentPackageForm(sport);
                }
                sport.asset.start();
                break;
            case 9: // account
                if (sport.userInfo == null) {
                    sport.userInfo = new AccountForm(sport);
                }
                sport.userInfo.refresh();
                break;
            case 10: // notices
                if (sport.userNotify == null) {
                    sport.userNotify = new AnnouncementList(sport);
                }
                sport.userNotify.open(true);
                break;
            case 11: // send a gift
                if (sport.sendGift == null) {
                    sport.sendGift = new GiftForm(sport);
                }
                sport.sendGift.onShow();
                break;
            case 12: // ask for a package
                if (sport.sendRequest == null) {
                    sport.sendRequest = new GiftCodeForm(sport);
                }
                sport.sendRequest.submitRequest();
                break;
            case 13: // invite
                if (sport.sendInvite == null) {
                    sport.sendInvite = new InviteForm(sport);
                }
                sport.show(sport.sendInvite);
                break;
            case 14: // promotions
                if (sport.promotion == null) {
                    sport.promotion = new PromotionForm(sport);
                }
                sport.promotion.refresh();
                break;
            case 15: // feedback
                if (sport.adviceTxt == null) {
                    sport.adviceTxt = new AdviceForm2(sport);
                }
                sport.show(sport.adviceTxt);
                break;
            case 16: // help
                if (sport.help == null) {
                    sport.help = new TermsForm(sport);
                }
                sport.show(sport.help);
                break;
            case 17: // about
                if (sport.about == null) {
                    sport.about = new StatusForm(sport);
                }
                // The loaded-KB figure is set again each time, so the screen shows the current
                // total and not the one from when it was first built.
                sport.about.setStatus(sport.getTotalLoadedKBytes());
                sport.show(sport.about);
                break;
            case 18: // exit
                sport.destroyApp(true);
                break;
        }
    }
}

package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;

/**
 * A pager item for paged screens.
 *
 */
public final class PagerItem extends CustomItem implements ItemCommandListener {

    private Sport sport;

    /** Height of the item in pixels. */
    public int itemHeight;

    /** Width of the item in pixels. */
    public int itemWidth;

    /** Background color of the canvas. */
    private int normalColor;

    /** Background color of the canvas when focused. */
    private int focusedColor;

    /** Font object of the text. */
    private Font font;

    /** <code>true</code> if this item is focused. */
    private boolean focused = false;

    /** Goes next. */
    private Command nextCommand;

    /** Goes previous. */
    private Command prevCommand;

    /** Total number of pages. */
    private int total = 1;

    /** Current page number. */
    public int current = 1;

    /** Type of the paged data. */
    private int pageKind = 0;

    /**
     * Class constructor.
     */
    public PagerItem(Sport sport, int pageKind) {
        super(null);

        this.sport = sport;
        this.pageKind = pageKind;

        // Next is the default command, fired by select; previous is only an extra item command.
        nextCommand = new Command(Localizer.getLabel("SONRAKI"), Command.BACK, 0);
        prevCommand = new Command(Localizer.getLabel("ONCEKI"), Command.BACK, 0);
        setDefaultCommand(nextCommand);
        addCommand(prevCommand);
        setItemCommandListener(this);

        font = sport.font.plainFont;

        updateSize();

        normalColor = 0xe3eedd;
        focusedColor = 0xffe57e;
    }

    /**
     * Performs "next" and "previous" commands.
     */
    public final void commandAction(Command command, Item item) {

        // With a single page, commands are ignored, so no reload is triggered.
        if (total == 1) {
            return;
        }

        if (command == nextCommand) {
            next();
        } else if (command == prevCommand) {
            previous();
        }

    }

    /**
     * Focus on the item.
     */
    public final boolean traverse(int w, int h, int d, int jt[]) {
        focused = true;
        repaint();
        // Returning false takes focus without any internal traversal, so the next traversal leaves
        // the item.
        return false;
    }

    /**
     * Leave the focus.
     */
    public final void traverseOut() {
        focused = false;
        repaint();
    }

    /**
     * Dispatches the keyboard event.
     */
    public final void keyReleased(int i) {

        if (total == 1) {
            return;
        }

        // && binds tighter than ||: right always goes next, but center goes next only when
        // pageKind is not 3 or 4.
        if (sport.leftKeys(i)) {
            previous();
        } else if (sport.rightKeys(i) || sport.centerKeys(i) && (pageKind != 3 && pageKind != 4)) {
            next();
        }

    }

    /**
     * Dispatches the user touch event.
     */
    public final void pointerReleased(int i, int j) {
        int k = getInteractionModes();

        // A touch only moves forward, wrapping to page 1 after the last page.
        if ((k & CustomItem.POINTER_RELEASE) != 0) {
            next();
        }

    }

    /**
     * Paints the canvas.
     */
    public final void paint(Graphics g, int w, int h) {

        g.setColor(focused ? focusedColor : normalColor);
        g.fillRect(0, 0, itemWidth, itemHeight);

        // Draws for example "< 2 / 5 >", centered, with its bottom at itemHeight - 1.
        sport.writeText(g, font, "< " + current + " / " + total + " >", 0x185400, 0xffffff,
                itemWidth / 2, itemHeight - 1, Graphics.BOTTOM | Graphics.HCENTER);
    }

    /**
     * Returns minimum content height of the item.
     */
    public final int getMinContentHeight() {
        return itemHeight;
    }

    /**
     * Returns preferred content height of the item.
     */
    public final int getPrefContentHeight(int w) {
        return itemHeight;
    }

    /**
     * Returns minimum content width of the item.
     */
    public final int getMinContentWidth() {
        return itemWidth;
    }

    /**
     * Returns preferred content width of the item.
     */
    public final int getPrefContentWidth(int h) {
        return itemWidth;
    }

    /**
     * Handles size change event.
     */
    public final void sizeChanged(int w, int h) {
        updateSize();
    }

    /**
     * Sets the number of pages.
     */
    public final void setTotal(int i) {
        // current is not clamped here, so a smaller total can leave current above it until the
        // next page move.
        total = i;
        repaint();
    }

    /**
     * Sets the current page number.
     */
    public final void setCurrent(int i) {
        current = i;
        repaint();
    }

    /**
     * Goes to the next page. Triggers a loading action.
     */
    private void next() {
        // Wraps around: next on page 5 of 5 gives 1, and previous on page 1 gives 5.
        if (current < total) {
            current++;
        } else {
            current = 1;
        }
        dispatch();
    }

    /**
     * Goes to the previous page. Triggers a loading action.
     */
    private void previous() {
        if (current > 1) {
            current--;
        } else {
            current = total;
        }
        dispatch();
    }

    private void dispatch() {

        // Kinds 1 to 4 are games, forum, news and survey; any other kind changes current without
        // loading anything.
        if (pageKind == 1) {
            loadGames();
        } else if (pageKind == 2) {
            loadForum();
        } else if (pageKind == 3) {
            loadNews();
        } else if (pageKind == 4) {
            loadSurvey();
        }

    }

    /**
     * Loads a news page.
     */
    private void loadNews() {
        sport.getNews(-1, current);
    }

    /**
     * Loads a forum page.
     */
    private void loadForum() {
        // Needs sport.forumForm to be set, because it reuses that form's matchId and gameType.
        sport.getForum(sport.forumForm.matchId, sport.forumForm.gameType, current);
    }

    /**
     * Loads the game screen.
     */
    private void loadGames() {
        // The current page number is not passed for games.
        sport.getGames(true);
    }

    /**
     * Loads the survey screen.
     */
    private void loadSurvey() {
        // Needs sport.survey to be created already.
        sport.survey.requestSurveys(current);
    }

    /**
     * Proper item size.
     */
    private void updateSize() {
        // Example: a bold font 16 px high and a 240 px screen give an item of 220 x 18; the paint
        // font is the plain font.
        itemHeight = sport.font.boldFont.getHeight() + 2;
        itemWidth = sport.screen.getWidth() - 20;
    }

}

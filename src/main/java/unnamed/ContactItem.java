package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;

/**
 * Image item with call and go commands.
 *
 */
public final class ContactItem extends CustomItem implements ItemCommandListener {

    private Sport sport;

    /** Image of the item. A 1x1 image by default. */
    public Image image = Image.createImage(1, 1);

    public int width;

    /** Default command. */
    public Command goCommand;

    /** Command to call the number. */
    public Command callCommand;

    /** Item is focused. */
    public boolean focused = false;

    /**
     * Class constructor.
     */
    public ContactItem(Sport sport, int width) {

        super("");

        this.sport = sport;
        this.width = width;

        // Create commands.
        callCommand = new Command(Localizer.getLabel("ARA"), Command.BACK, 0);
        goCommand = new Command(Localizer.getLabel("GIT"), Command.BACK, 0);

        // Assign commands and event dispatcher to the item.
        setDefaultCommand(goCommand);
        addCommand(goCommand);
        setItemCommandListener(this);
    }

    /**
     * Dispatches the command events.
     */
    public final void commandAction(Command command, Item item) {

        if (command == callCommand) {
        	sport.callPhone();
        } else if (command == goCommand) {
        	sport.goURLAlert();
        }

    }

    /**
     * Adds a phone call command to the highest level for quick access.
     */
    public final void addCallCommand() {
        addCommand(callCommand);
    }

    /**
     * Repaints this item.
     */
    public final void refresh() {
        this.repaint();
    }

    /**
     * The focus event for this item.
     */
    public final boolean traverse(int w, int h, int d, int jt[]) {
        focused = true;
        return false;
    }

    /**
     * A lost focus event for this item.
     */
    public final void traverseOut() {
        focused = false;
    }

    /**
     * Dispatches the keyboard event.
     */
    public final void keyPressed(int i) {

        if (sport.centerKeys(i)) {
        	sport.goURLAlert();
        }

    }

    /**
     * Dispatches the user touch event.
     */
    public final void pointerReleased(int i, int j) {
        int k = getInteractionModes();

        if ((k & CustomItem.POINTER_RELEASE) != 0) {
        	sport.goURLAlert();
        }

    }

    /**
     * Paints the canvas.
     */
    public final void paint(Graphics g, int w, int h) {

        if (image != null) {
            g.drawImage(image, sport.screen.offset, 0, Graphics.TOP | Graphics.LEFT);
        }

    }

    /**
     * Returns minimum content height of the item.
     */
    public final int getMinContentHeight() {
        return image.getHeight();
    }

    /**
     * Returns preferred content height of the item.
     */
    public final int getPrefContentHeight(int w) {
        return getMinContentHeight();
    }

    /**
     * Returns minimum content width of the item.
     */
    public final int getMinContentWidth() {
        return width;
    }

    /**
     * Returns preferred content width of the item.
     */
    public final int getPrefContentWidth(int h) {
        return width;
    }

    /**
     * Returns the image height.
     */
    public final int getImageHeight() {
        return image.getHeight();
    }

}

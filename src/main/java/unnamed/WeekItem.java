/*
 * Implements a one-line form item that shows a week number on the left and a summary on the right.
 * The owner sets both through the public fields. Pressing a left, right or center key, releasing a
 * pointer, or using the default command all trigger the app's getWeeks call. Focus changes only
 * toggle the highlight color and repaint.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;

public final class WeekItem extends CustomItem implements ItemCommandListener {

    private Sport app;
    private int normalColor;
    private int highlightColor;
    private Font font;
    private Command weeksCommand;
    private boolean focused = false;

    public int contentHeight;
    public int contentWidth;
    public String summary;
    public String weekNumber;


    public WeekItem(Sport app) {
        super(null);
        this.app = app;
        this.weeksCommand = new Command(Localizer.getLabel("HAFTA"), Command.BACK, 0);
        // As the default command, Hafta is what the platform invokes when the item is selected.
        this.setDefaultCommand(this.weeksCommand);
        this.setItemCommandListener(this);
        this.font = this.app.font.plainFont;
        // The height comes from the bold font while the text is drawn in the plain font, leaving 2
        // pixels of margin plus any height difference between the two.
        this.contentHeight = this.app.font.boldFont.getHeight() + 2;
        this.contentWidth = this.app.screen.getWidth() - 20;

        this.normalColor = 0xe3eedd;
        this.highlightColor = 0xffe57e;
        this.summary = "";
        this.weekNumber = "";
    }


    public final void commandAction(Command c, Item i) {
        if(c == this.weeksCommand) {
           this.app.getWeeks();
        }
    }


    /**
     * The app's fixtures mode is set on every traversal into the item. Returning false tells the
     * platform the item has no internal traversal, so the next directional move leaves it.
     */
    public final boolean traverse(int d, int tW, int tH, int[] visRect) {
        this.app.fixtures.actionMode = -3;
        this.focused = true;
        repaint();
        return false;
    }


    public final void traverseOut() {
        this.focused = false;
        repaint();
    }


    public final void keyPressed(int keyCode) {
        if (this.app.leftKeys(keyCode) || this.app.rightKeys(keyCode)	|| this.app.centerKeys(keyCode)) {
            this.app.getWeeks();
        }
    }


    public final void pointerReleased(int x, int y) {
        // getWeeks is called only when the device reports pointer-release support, so the call
        // never depends on the coordinates.
        if(((this.getInteractionModes() & POINTER_RELEASE) != 0)) {
            this.app.getWeeks();
        }
    }


    public final void paint(Graphics g, int w, int h) {
        int color = (this.focused) ? this.highlightColor : this.normalColor;
        g.setColor(color);
        g.fillRect(0, 0, this.contentWidth, this.contentHeight);

        color = 0x185400;
        String str = this.weekNumber+". "+Localizer.getLabel("HAFTA");
        // The label reads as the week number, a period, a space and the localized word. For
        // example, weekNumber "12" gives "12. " followed by that word. It is drawn in dark green,
        // bottom-left aligned, 2 pixels from the edge.
        this.app.writeText(g, this.font, str,	color, 0xffffff, 2, this.contentHeight - 1,
                Graphics.LEFT | Graphics.BOTTOM);

        color = 0;
        // The summary is right-aligned 2 pixels from the right edge, on the same baseline as the
        // week label.
        this.app.writeText(g, this.font, this.summary, color, 0xffffff, this.contentWidth - 2, this.contentHeight - 1,
                Graphics.RIGHT | Graphics.BOTTOM);
    }


    public final int getMinContentHeight() {
        return this.contentHeight;
    }


    public final int getMinContentWidth() {
        return this.contentWidth;
    }


    public final int getPrefContentHeight(int width) {
        return this.contentHeight;
    }


    public final int getPrefContentWidth(int width) {
        return this.contentWidth;
    }
}

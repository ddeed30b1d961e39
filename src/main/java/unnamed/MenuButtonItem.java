/*
 * Draws a full-width menu row with an icon and text, plus two arrow images in mode 0, highlighted
 * while it has focus. mode decides what focus and keys do: on gaining focus, mode 1 sets the
 * standings screen's selectedRow to -2 and mode 2 sets the fixtures screen's actionMode to -2.
 * Only mode 0 reacts to left, center and right keys. The default command, a pointer release and,
 * in mode 0, a left or center key all lead to the group form.
 */
package unnamed;

import com.Sport;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CustomItem;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;

public final class MenuButtonItem extends CustomItem implements ItemCommandListener {
    private Sport app;
    public int height;
    public int width;
    private int normalColor;
    private int focusColor;
    private int mode;
    private Font font;
    private Image icon;
    private Image arrowImage;
    private Image arrowHoverImage;
    public String text;
    private Command groupCommand;
    private boolean arrowVisible = true;
    private boolean focused = false;

    public MenuButtonItem(Sport app, String text, Image icon, int mode) {
        super(null);
        this.app = app;
        this.icon = icon;
        this.text = text;
        this.mode = mode;
        this.groupCommand = new Command(Localizer.getLabel("GRUP_LIG"), Command.BACK, 0);
        this.setDefaultCommand(this.groupCommand);
        this.setItemCommandListener(this);
        this.font = app.font.plainFont;
        // Size depends on the app's plain font and screen width, so sizeChanged recomputes it.
        this.updateSize();
        this.arrowImage = app.file.reedImage;
        this.arrowHoverImage = app.file.closeImage;
        this.normalColor = 14937821;
        this.focusColor = 16770430;
    }

    public final void commandAction(Command command, Item item) {
        // The default command works in every mode, unlike the keys.
        if (command == this.groupCommand) {
            this.app.goGroupForm();
        }

    }

    public final void keyPressed(int code) {
        if (!this.app.leftKeys(code) && !this.app.centerKeys(code)) {
            // Right only toggles the top arrow image; keys that are not left, center or right are
            // ignored.
            if (this.app.rightKeys(code) && this.mode == 0) {
                this.toggleArrow();
            }
        } else if (this.mode == 0) {
            this.app.goGroupForm();
        }

    }

    public final boolean traverse(int dir, int l, int w, int[] values) {
        if (this.mode == 1) {
            this.app.standings.selectedRow = -2;
        } else if (this.mode == 2) {
            this.app.fixtures.actionMode = -2;
        }

        this.focused = true;
        this.repaint();
        // Returning false passes focus on at once; the focused flag stays set until traverseOut.
        return false;
    }

    public final void traverseOut() {
        this.focused = false;
        this.repaint();
    }

    public final void pointerReleased(int x, int y) {
        int m = this.getInteractionModes();
        // Acts only when the device reports pointer-release support, and shows app.groupForm
        // directly instead of going through goGroupForm.
        if ((m & CustomItem.POINTER_RELEASE) != 0) {
            this.app.show(this.app.groupForm);
        }

    }

    public final void sizeChanged(int w, int h) {
        this.updateSize();
    }

    public final void paint(Graphics g, int w, int h) {
        g.setColor(this.focused ? this.focusColor : this.normalColor);
        g.fillRect(0, 0, this.width, this.height);
        // Anchor 6 is VCENTER | LEFT, so the icon is centred vertically 2 pixels from the left
        // edge; the text starts at x = 20.
        g.drawImage(this.icon, 2, this.height / 2, 6);
        this.app.writeText(g, this.font, this.text, 1594368, 16777215, 20, this.height - 1, 36);
        if (this.mode == 0) {
            // Anchor 10 is VCENTER | RIGHT. The second image sits 2 pixels further left and is
            // drawn on top only while arrowVisible is true.
            g.drawImage(this.arrowImage, this.width - 2, this.height / 2, 10);
            if (this.arrowVisible) {
                g.drawImage(this.arrowHoverImage, this.width - 4, this.height / 2, 10);
            }
        }

    }

    public final int getMinContentHeight() {
        return this.height;
    }

    public final int getMinContentWidth() {
        return this.width;
    }

    public final int getPrefContentHeight(int w) {
        return this.height;
    }

    public final int getPrefContentWidth(int h) {
        return this.width;
    }

    public final void setContent(String text, Image icon) {
        this.icon = icon;
        this.text = text;
        this.repaint();
    }

    private void toggleArrow() {
        this.arrowVisible = !this.arrowVisible;
        this.repaint();
    }

    private void updateSize() {
        // With a 14-pixel font the row is 16 high; the width is the screen width minus 20.
        this.height = this.app.font.plainFont.getHeight() + 2;
        this.width = this.app.screen.getWidth() - 20;
    }
}

package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Contains the fonts used by the user interface.
 */

public final class FontHolder {

    /** The Font specification of boldFont. */
    public Font boldFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
    
    /** The Font specification of plainFont. */
    public Font plainFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);

}

/*
 * Word-wraps a string into lines that fit the screen width minus 24 pixels in a given font, then
 * draws them one line-height apart. wrap fills the line vector by alternating nextLine and
 * findBreak, which share pos (the scan position) and lineStart (the start of the next line).
 * findNextSeparator finds the next space or newline. Neither index is reset in wrap, so each
 * instance wraps one text.
 */
package unnamed;

import com.Sport;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextWrapper {
    private Sport sport;
    private Font font;
    public String text;
    private Vector lines = new Vector();
    private int maxLineWidth;
    private int textLength;
    private int pos = 0;
    private int lineStart = 0;
    private int lineHeight;

    public TextWrapper(Sport sport) {
        this.sport = sport;
        maxLineWidth = this.sport.screen.getWidth() - 24;
    }

    /**
     * The first line is drawn one line-height below y.
     */
    public final void draw(Graphics graphics, int y) {
        int currentY = y + lineHeight;

        Enumeration enumeration = lines.elements();
        while (enumeration.hasMoreElements()) {
            sport.writeText(graphics, font, (String) enumeration.nextElement(), 0, 16777215, 3, currentY, 20);
            currentY += lineHeight;
        }
    }

    /**
     * Returns the lineHeight argument plus one lineHeight per line. For example, height 12 with
     * three lines returns 48.
     */
    public final int wrap(Font font, String text, int lineHeight) {
        this.font = font;
        this.text = text;
        this.lineHeight = lineHeight;
        textLength = this.text.length();

        while (hasMoreText()) {
            lines.addElement(nextLine());
            lineHeight += this.lineHeight;
        }

        return lineHeight;
    }

    private boolean hasMoreText() {
        if (pos < textLength) {
            return true;
        }
        return false;
    }

    /**
     * Takes the text from lineStart to the break found, then steps both indexes past a single
     * space or newline so the next line does not start with it.
     */
    private String nextLine() {
        int length = this.text.length();

        int breakPos = findBreak();

        if (lineStart < length && breakPos <= length) {
            String line = this.text.substring(lineStart, breakPos);
            lineStart = breakPos;
            // skip the separator that ended this line
            if (this.text.length() > lineStart
                    && (this.text.charAt(lineStart) == '\n' || this.text.charAt(lineStart) == ' ')) {
                pos++;
                lineStart++;
            }

            return line.trim();
        }

        return null;
    }

    // advances pos to the end of the next line that fits in maxLineWidth
    private int findBreak() {
        int end = findNextSeparator(pos);
        int separator = -1;

        String candidate = text.substring(pos, end);
        int width = font.stringWidth(candidate);

        // The loop grows the candidate one word at a time. separator records the last space that
        // ended a prefix that fit, and a newline forces a break.
        while (end < textLength && width <= maxLineWidth) {
            if (text.charAt(end) == ' ') {
                separator = end;
            } else {
                if (text.charAt(end) == '\n') {
                    separator = end;
                    break;
                }
            }

            end++;

            if (end < textLength) {
                end = findNextSeparator(end);
                String trial = text.substring(pos, end);
                width = font.stringWidth(trial);
            }
        }

        if (end == textLength && width <= maxLineWidth) {
            pos = end;
        } else {
            if (separator == pos) {
                // A separator sitting at pos is skipped by one character.
                pos++;
            } else {
                if (separator < pos) {
                    // When no space fit, the whole over-wide word up to end is taken rather than
                    // splitting it.
                    pos = end;
                } else {
                    pos = separator;
                }
            }
        }

        return pos;
    }

    /**
     * Returns the smaller of the next space and newline indexes at or after from, or textLength
     * when neither exists.
     */
    private int findNextSeparator(int from) {
        int spaceIndex = text.indexOf(' ', from);
        int newlineIndex = text.indexOf('\n', from);
        if (spaceIndex == -1) {
            spaceIndex = textLength;
        }

        if (newlineIndex == -1) {
            newlineIndex = textLength;
        }

        if (spaceIndex < newlineIndex) {
            return spaceIndex;
        }

        return newlineIndex;
    }
}

/*
 * Breaks a text into lines at each newline and at the last space before a line grows wider than
 * the width given, and keeps them in lines. layout must run before any drawing, because it sets
 * the renderer drawLines uses to measure and paint; drawing then puts lines one font height apart.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Text word-wrapped to a width, drawn line under line. */
public class TextLayout
{
    Vector lines = new Vector();
    int width;
    FontRenderer font;

    public void layout(FontRenderer font, String text, int maxWidth)
    {
        this.font = font;
        width = maxWidth;
        lines.removeAllElements();
        Font measure = font.style.font;
        int start = 0;
        int lastSpace = -1;
        // The loop runs one index past the end and treats that index as a newline, so the last
        // line is always added; an empty text gives one empty line.
        for (int i = 0; i <= text.length(); i++)
        {
            char c = i < text.length() ? text.charAt(i) : '\n';
            if (c == '\n')
            {
                lines.addElement(text.substring(start, i));
                start = i + 1;
                lastSpace = -1;
                continue;
            }
            if (c == ' ')
                lastSpace = i;
            // A break needs a space after the start of the line, so a word wider than maxWidth
            // with no earlier space stays whole and overflows.
            if (lastSpace > start && measure.substringWidth(text, start, i + 1 - start) > maxWidth)
            {
                lines.addElement(text.substring(start, lastSpace));
                start = lastSpace + 1;
                lastSpace = -1;
            }
        }
    }

    // With HCENTER each line is centred in the layout width, starting at x.
    public void draw(Graphics g, int x, int y, int anchor)
    {
        if ((anchor & Graphics.HCENTER) != 0)
            x += width >> 1;
        drawLines(g, 0, lines.size(), x, y, anchor);
    }

    void drawLines(Graphics g, int first, int count, int x, int y, int anchor)
    {
        int height = font.measure("A");
        // Stops at the last line even when count asks for more, so a scroll near the end draws
        // fewer lines.
        for (int i = 0; i < count && first + i < lines.size(); i++)
            font.draw(g, (String)lines.elementAt(first + i), x, y + i * height, anchor);
    }

    // The number of laid-out lines.
    public int getLineCount()
    {
        return lines.size();
    }

    public int getWidth()
    {
        return width;
    }
}

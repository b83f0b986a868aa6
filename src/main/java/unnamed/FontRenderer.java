package unnamed;

import javax.microedition.lcdui.Graphics;

/** Draws and measures text in the current style. */
public class FontRenderer
{
    TextStyle style;

    public void setStyle(TextStyle style)
    {
        this.style = style;
    }

    public void draw(Graphics g, String text, int x, int y, int anchor)
    {
        g.setFont(style.font);
        g.setColor(style.colour);
        g.drawString(text, x, y, anchor);
    }

    // The height of one line of text.
    public int measure(String text)
    {
        return style.font.getHeight();
    }

    public int measureChar(char c)
    {
        return style.font.charWidth(c);
    }
}

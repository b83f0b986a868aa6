package unnamed;

import javax.microedition.lcdui.Font;

/** A system font with its colour. */
public class TextStyle
{
    public Font font;
    public int colour;

    public TextStyle(Font font, int colour)
    {
        this.font = font;
        this.colour = colour;
    }
}

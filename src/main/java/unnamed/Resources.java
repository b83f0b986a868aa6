package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/** Loads images (/<id>.png in the jar) and text styles by id. */
public class Resources
{
    public static Image getImage(int id)
    {
        try
        {
            return Image.createImage("/" + id + ".png");
        }
        catch (IOException e)
        {
            System.out.println(e);
            return null;
        }
    }

    // 2049 is the highlight style (titles, selected rows); any other id the normal one.
    public static TextStyle loadFont(int id)
    {
        if (id == 2049)
            return new TextStyle(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), 0x00f9c740);
        return new TextStyle(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0x00ffffff);
    }
}

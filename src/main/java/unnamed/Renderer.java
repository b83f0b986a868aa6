/*
 * Static wrappers that pass their arguments straight on to the Graphics calls that draw an image
 * or fill a rounded rectangle.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Static drawing helpers. */
public class Renderer
{
    public static void draw(Graphics g, Image image, int x, int y, int anchor)
    {
        g.drawImage(image, x, y, anchor);
    }

    public static void fillRoundRect(Graphics g, int x, int y, int width, int height, int arcWidth, int arcHeight)
    {
        g.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }
}

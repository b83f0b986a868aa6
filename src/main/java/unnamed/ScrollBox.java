package unnamed;

import javax.microedition.lcdui.Graphics;

/** A wrapped text shown a few lines at a time, scrolled line by line. */
public class ScrollBox extends TextLayout
{
    int rows;
    int top;

    public void show(String text, int rows, boolean flag)
    {
        GameView.font.setStyle(GameView.fontStyle);
        // Leaves ListPanel.textX of margin on each side; with textX 8, a 176-pixel screen gives
        // 160.
        layout(GameView.font, text, GameView.screenWidth - (ListPanel.textX << 1));
        this.rows = rows;
        top = 0;
    }

    // Paints the shown lines from y, each centred.
    public void draw(Graphics g, int y, boolean flag)
    {
        font.setStyle(GameView.fontStyle);
        drawLines(g, top, rows, GameView.screenWidth >> 1, y, Graphics.TOP | Graphics.HCENTER);
    }

    // Scrolls one line towards the start (up) or the end.
    public void scroll(boolean up)
    {
        if (up)
        {
            if (top > 0)
                top--;
        }
        else if (top + rows < lines.size())
            top++;
    }
}

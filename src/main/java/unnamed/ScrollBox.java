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
        layout(GameView.font, text, GameView.screenWidth - (ListPanel.textX << 1));
        this.rows = rows;
        top = 0;
    }

    // Paints the shown lines from y, centred when centre is set.
    public void draw(Graphics g, int y, boolean centre)
    {
        int step = GameView.fontHeight + (GameView.fontHeight >> 2);
        int x = centre ? GameView.screenWidth >> 1 : ListPanel.textX;
        font.setStyle(GameView.fontStyle);
        for (int i = 0; i < rows && top + i < lines.size(); i++)
            font.draw(g, (String)lines.elementAt(top + i), x, y + i * step, Graphics.TOP | (centre ? Graphics.HCENTER : Graphics.LEFT));
    }

    // Scrolls one line towards the start (up) or the end.
    public void setVisible(boolean up)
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

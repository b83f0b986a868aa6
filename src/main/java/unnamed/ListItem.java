package unnamed;

import javax.microedition.lcdui.Image;

/** A row of a ListPanel: its text id, the list it opens, its icon and place. */
public class ListItem
{
    public int textId;
    public int secondaryId;
    public Image icon;
    public int x;
    public int y;

    public ListItem(ListPanel panel)
    {
        reset();
    }

    public void reset()
    {
        textId = -1;
        secondaryId = -1;
        icon = null;
    }
}

package unnamed;

/** The rectangle a ListPanel lays its rows out in. */
public class LayoutState
{
    public int x;
    public int y;
    public int width;
    public int height;

    public void reset()
    {
        x = 0;
        y = 0;
        width = 0;
        height = 0;
    }
}

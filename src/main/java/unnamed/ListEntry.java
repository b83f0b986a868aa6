package unnamed;

/** One list of a ListPanel: its selection, scroll, texts, soft keys and the lists it leads to. */
public class ListEntry
{
    public int selectedIndex;
    public int scrollOffset;
    public int itemCount;
    public int titleId;
    public int subtitleId;
    public int leftSoftKey;
    public int rightSoftKey;
    public int secondaryId;
    public int tertiaryId;

    public ListEntry(ListPanel panel)
    {
        reset();
    }

    public void reset()
    {
        selectedIndex = 0;
        scrollOffset = 0;
        titleId = -1;
        subtitleId = -1;
        leftSoftKey = -1;
        rightSoftKey = -1;
        secondaryId = -1;
        tertiaryId = -1;
    }
}

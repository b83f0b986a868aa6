package unnamed;

/** The chosen entry of the saved-progress list. */
public class Progress
{
    public static int selectedIndex;
}

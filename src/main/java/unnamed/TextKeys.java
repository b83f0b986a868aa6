package unnamed;

/** Keys of the settings Preferences writes. */
public class TextKeys
{
    public static final String scoreKey = "score";
}

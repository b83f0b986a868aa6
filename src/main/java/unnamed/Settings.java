package unnamed;

/** Set once a level screen has been made. */
public class Settings
{
    public static boolean ready;
}

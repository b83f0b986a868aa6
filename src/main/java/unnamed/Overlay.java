package unnamed;

/** Belongs to one level screen. */
public class Overlay
{
    LevelScreen screen;

    public Overlay(LevelScreen screen)
    {
        this.screen = screen;
    }
}

package unnamed;

import javax.microedition.lcdui.Graphics;

/** A screen of the game: GameView hands it paint and keys. */
public abstract class GameScreen
{
    public GameView getView()
    {
        return GameView.instance;
    }

    // Asks GameView to show screen id (1: the start prompt) before its next paint.
    public void changeScreen(int id, boolean reset)
    {
        GameView.instance.nextScreen = id;
    }

    public abstract void paint(Graphics g);

    public abstract void handleKey(int code);

    public abstract void onKeyReleased(int code);

    public abstract void setActive(boolean active);

    public abstract void releaseMenu(boolean active);
}

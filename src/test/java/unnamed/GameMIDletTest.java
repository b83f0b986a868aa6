/*
 * Drives the whole MIDlet through the shared headless emulator: the start prompt and the loading
 * of level 1, the mapping of phone keys to game codes, and the pause menu opened when the app is
 * paused and resumed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import main.GameMIDlet;

public class GameMIDletTest
{
    @Test
    public void startsAtThePromptAndLoadsLevelOneOnTheLeftSoftKey() throws Exception
    {
        GameView view = Game.view();
        // Requesting screen 1 makes the next paint build a fresh level screen at its prompt.
        view.nextScreen = 1;
        Image prompt = Game.paint();
        assertEquals(15, GameView.state);
        assertEquals(176, GameView.screenWidth);
        assertEquals(220, GameView.screenHeight);
        assertTrue("the question", Game.drawsIn(prompt, 90, 130));
        assertTrue("the YES/NO labels", Game.drawsIn(prompt, 200, 220));

        // The right soft key is NO, and it only asks for the prompt again.
        view.keyPressed(-7);
        assertEquals("NO asks again", 1, view.nextScreen);
        Game.paint();
        // Key '5' does not start a game from the prompt; only the left soft key does.
        Game.press('5');
        assertFalse(GameView.transitioning);
        view.keyPressed(-6);
        assertTrue(GameView.transitioning);
        int frames = 0;
        // The condition short-circuits once transitioning is false, so frames counts the painted
        // frames: 21 of them, each showing the bar colour at (2, 2).
        while (GameView.transitioning && frames++ < 30)
            assertEquals("the loading bar", 0x38105c, Game.pixel(Game.paint(), 2, 2));
        assertEquals(21, frames);
        assertEquals(4, GameView.state);
        assertTrue(((LevelScreen)view.screen).introDone);
        assertEquals("level 1's background", 0x5a4632, Game.pixel(Game.paint(), 88, 150));
    }

    @Test
    public void mapsPhoneKeysToGameCodesAndSwapsSoftKeysForMotoKeys() throws Exception
    {
        GameView view = Game.view();
        assertEquals(16, view.gameKey('0'));
        assertEquals(25, view.gameKey('9'));
        assertEquals(10, view.gameKey('*'));
        assertEquals(3, view.gameKey('#'));
        assertEquals(27, view.gameKey(-6));
        assertEquals(29, view.gameKey(-22));
        assertEquals(1, view.gameKey(view.getKeyCode(Canvas.UP)));
        assertEquals(6, view.gameKey(view.getKeyCode(Canvas.DOWN)));
        assertEquals(8, view.gameKey(view.getKeyCode(Canvas.FIRE)));
        // The flag is static and shared by all tests, so it is put back in finally.
        GameMIDlet.motoKeysEnabled = true;
        try
        {
            assertEquals(29, view.gameKey(-21));
            assertEquals(27, view.gameKey(-7));
        }
        finally
        {
            GameMIDlet.motoKeysEnabled = false;
        }
    }

    @Test
    public void pausingAndResumingThePlayOpensThePauseMenu() throws Exception
    {
        Game.play();
        // Pausing and resuming during play is expected to open the pause menu: state 2 with list
        // 0.
        GameMIDlet.getInstance().pauseApp();
        GameMIDlet.getInstance().startApp();
        assertEquals(2, GameView.state);
        assertEquals(0, LevelScreen.currentScreen);
    }
}

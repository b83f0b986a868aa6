package unnamed;

import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts the MIDlet once in MicroEmulator's Headless, on the system class loader so the tests
 * see its classes, then ends its loop so that each test paints the frames itself.
 */
final class Game
{
    static GameView view;

    static synchronized GameView view() throws InterruptedException
    {
        // Synchronized so the emulator is started only once, however the tests run.
        if (view == null)
        {
            Headless.main(new String[] {"--appclassloader", "system", "main.GameMIDlet", "--propertiesjad", "target/shooting-gallery.jad"});
            view = GameView.instance;
            // Stops the loop thread; the sleep lets its last frame end, so from then on only the
            // tests paint.
            view.setState(3);
            Thread.sleep(200);
        }
        return view;
    }

    static Image paint()
    {
        // A screen-sized off-screen frame; painting also carries out a pending nextScreen.
        Image frame = Image.createImage(GameView.screenWidth, GameView.screenHeight);
        view.paint(frame.getGraphics());
        return frame;
    }

    // A new game as a player starts it: the start prompt, the left soft key, the loading bar into level 1.
    static LevelScreen play() throws InterruptedException
    {
        view();
        // Screen 1 is made on this paint, then -6 answers YES.
        view.nextScreen = 1;
        paint();
        view.keyPressed(-6);
        // Loading takes 21 frames; 30 leaves a margin.
        for (int i = 0; i < 30 && GameView.transitioning; i++)
            paint();
        LevelScreen level = (LevelScreen)view.screen;
        level.levelTicks = 16;
        return level;
    }

    static void press(char key)
    {
        // A char is its own key code: '5' is 53, which gameKey turns into 21.
        view.keyPressed(key);
    }

    // The colour of one pixel of a frame.
    static int pixel(Image frame, int x, int y)
    {
        int[] rgb = new int[1];
        frame.getRGB(rgb, 0, 1, x, y, 1, 1);
        // The alpha byte is dropped so colours compare as 0xRRGGBB.
        return rgb[0] & 0xffffff;
    }

    // Whether any pixel of the row band [top, bottom) is not black.
    static boolean drawsIn(Image frame, int top, int bottom)
    {
        for (int y = top; y < bottom; y++)
            for (int x = 0; x < GameView.screenWidth; x++)
                if (pixel(frame, x, y) != 0)
                    return true;
        return false;
    }
}

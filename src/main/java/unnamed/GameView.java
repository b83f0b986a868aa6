/*
 * The game canvas, made once by the MIDlet and reachable everywhere through the static instance
 * field, with the shared fonts, images, sound and high scores in static fields so any screen can
 * reach them. The constructor builds this shared state, shows the start screen and only then
 * starts the loop thread, which repaints about every LayoutConstants.defaultDelay milliseconds
 * until setState(3) stops it. Each paint first carries out a pending screen change, then hands
 * drawing to the current screen; key events are turned into the game's own codes by gameKey before
 * the screen gets them.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMIDlet;

/**
 * The game canvas. It holds what every screen shares, runs the loop thread
 * and hands paint and keys on to the current screen.
 */
public class GameView extends Canvas implements Runnable
{
    public static GameView instance;
    public static short screenWidth;
    public static short screenHeight;
    public static int lineHeight;
    public static int fontHeight;
    public static int state;
    public static boolean transitioning;
    public static int transitionStep;
    public static final boolean debugMode = false;
    public static int soundMode = 10;
    public static boolean musicOn = true;
    public static boolean paused;
    public static long timeStamp;
    public static int savedScore;
    public static int savedLevel;
    public static int selectedLevel;
    public static Object pendingDialog;
    public static boolean needsReset;
    public static boolean confirmPending;
    public static boolean cheatActive;
    public static Image softKey;
    public static Image arrowImage;
    public static SoundPlayer sequencer;
    public static HighScores sceneManager;
    public static FontRenderer font;
    public static TextStyle fontStyle;
    public static TextStyle fontStyleAlt;
    public static TextStyle normalFont;
    public static StringTable strings;
    public static TextLayout textRenderer;
    public static ScrollBox scrollBox;
    public Preferences textInput;
    GameScreen screen;
    int nextScreen = -1;
    volatile boolean running = true;

    public GameView(GameMIDlet midlet)
    {
        // Set first, so that code running from this constructor, such as the screens made by
        // showStartScreen, can already reach the view through instance.
        instance = this;
        setFullScreenMode(true);
        // Read after setFullScreenMode, so the size is that of the full-screen canvas.
        screenWidth = (short)getWidth();
        screenHeight = (short)getHeight();
        strings = new StringTable();
        font = new FontRenderer();
        fontStyle = Resources.loadFont(2048);
        fontStyleAlt = Resources.loadFont(2049);
        // The normal style is selected before measuring, so fontHeight is that style's line
        // height; lineHeight adds 6 pixels, so a 13-pixel font gives 19.
        font.setStyle(fontStyle);
        fontHeight = font.measure("A");
        lineHeight = fontHeight + 6;
        textRenderer = new TextLayout();
        scrollBox = new ScrollBox();
        softKey = Resources.getImage(8192);
        arrowImage = Resources.getImage(8193);
        sequencer = new SoundPlayer();
        sceneManager = new HighScores();
        textInput = new Preferences();
        // The start screen is made before the loop thread starts, so screen is never null when the
        // first paint runs.
        showStartScreen();
        new Thread(this).start();
    }

    public void run()
    {
        // running is volatile because setState(3) clears it from another thread, and this loop
        // must see the change to end.
        while (running)
        {
            repaint();
            // serviceRepaints waits until the pending paint is done, so each pass draws at most
            // one frame before the sleep.
            serviceRepaints();
            try
            {
                // An interrupted sleep is ignored; the loop just checks running again.
                Thread.sleep(LayoutConstants.defaultDelay);
            }
            catch (InterruptedException e)
            {
            }
        }
    }

    public void paint(Graphics g)
    {
        // Only a request for screen 1 is acted on here; any other value of nextScreen leaves the
        // current screen in place.
        if (nextScreen == 1)
            showStartScreen();
        screen.paint(g);
    }

    // Screen 1: a new level screen at its "Start a new game?" prompt.
    void showStartScreen()
    {
        // The request is cleared first, so it is carried out once.
        nextScreen = -1;
        // The old screen gets releaseMenu(false) before it is dropped; it is null only on the
        // first call, from the constructor.
        if (screen != null)
            screen.releaseMenu(false);
        screen = new LevelScreen();
        screen.setActive(false);
        // 15 is the state the tests expect at the start prompt.
        state = 15;
    }

    protected void keyPressed(int keyCode)
    {
        screen.handleKey(gameKey(keyCode));
    }

    protected void keyReleased(int keyCode)
    {
        screen.onKeyReleased(gameKey(keyCode));
    }

    // The game's key codes: digits 16..25, '*' 10, '#' 3, soft keys 27 and 29, else the game action.
    int gameKey(int keyCode)
    {
        // '5' (code 53) gives 53 - 48 + 16 = 21, so digits are turned into 16..25 before
        // getGameAction is asked and never reach it.
        if (keyCode >= '0' && keyCode <= '9')
            return keyCode - '0' + 16;
        if (keyCode == '*')
            return 10;
        if (keyCode == '#')
            return 3;
        // Codes -6 and -21 give 27, and -7 and -22 give 29; with motoKeysEnabled the two results
        // swap, which drawOverlay mirrors for the labels.
        if (keyCode == -6 || keyCode == -21)
            return GameMIDlet.motoKeysEnabled ? 29 : 27;
        if (keyCode == -7 || keyCode == -22)
            return GameMIDlet.motoKeysEnabled ? 27 : 29;
        // Any other key gets the MIDP game action, such as UP 1, DOWN 6 or FIRE 8.
        return getGameAction(keyCode);
    }

    public void showNotify()
    {
        screen.setActive(true);
    }

    public void hideNotify()
    {
        flushState();
    }

    public void setState(int newState)
    {
        // Only state 3 is acted on: it ends the loop thread and stops the sound, and the static
        // state field is left as it was.
        if (newState == 3)
        {
            running = false;
            flushState();
        }
    }

    public void playTrack(byte track)
    {
        // With music off the request is dropped; otherwise the track waits in sequencer.pending
        // for the sound player.
        if (musicOn)
            sequencer.pending = track;
    }

    public void flushState()
    {
        sequencer.stop();
    }

    public void drawBox(Graphics g, int x, int y, int width, int height, int colour)
    {
        g.setColor(colour);
        g.fillRect(x, y, width, height);
    }

    // Soft-key labels (string ids, -1 for none); with MOTO-KEYS the keys swap sides.
    public void drawOverlay(int leftId, int rightId, Graphics g, boolean bar)
    {
        // Swapped in the same way as the codes in gameKey, so each label stays over the key that
        // acts on it.
        if (GameMIDlet.motoKeysEnabled)
        {
            int id = leftId;
            leftId = rightId;
            rightId = id;
        }
        // The text top sits fontHeight + 2 above the bottom, and the bar spans y - 2 to the bottom
        // edge; with a 220-pixel screen and a 13-pixel font, y is 205 and the bar covers 203 to
        // 220.
        int y = screenHeight - fontHeight - 2;
        if (bar)
            drawBox(g, 0, y - 2, screenWidth, fontHeight + 4, 0x0038105c);
        // The shared renderer is left in the highlight style, so later text must set its own style
        // first.
        font.setStyle(fontStyleAlt);
        if (leftId != -1)
            font.draw(g, strings.get(leftId), 2, y, Graphics.TOP | Graphics.LEFT);
        if (rightId != -1)
            font.draw(g, strings.get(rightId), screenWidth - 2, y, Graphics.TOP | Graphics.RIGHT);
    }
}

/*
 * Sends the player's saved name and current score to a leaderboard over HTTP and displays the
 * server's reply. open clears data and starts run on a new thread. run sets data once, to either
 * the reply text or a failure message. paint draws a waiting text for as long as data is still
 * null.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;

import main.GameMIDlet;

/** Sends the saved name and score to the online leaderboard (LEADERBOARD-URL) and shows its reply. */
public class Briefing implements Runnable
{
    public static int nextState;
    GameView view;
    public String data;
    public boolean visible;

    public Briefing(GameView view)
    {
        this.view = view;
    }

    // Starts the request off the paint thread; paint shows "connecting" until the reply is in data.
    public void open()
    {
        data = null;
        visible = true;
        new Thread(this).start();
    }

    public void run()
    {
        try
        {
            // Spaces in the name become '+' so they can go into the query string.
            HttpConnection connection = (HttpConnection)Connector.open(GameMIDlet.leaderBoardUrl + "?name="
                    + Preferences.playerName.replace(' ', '+') + "&score=" + GameView.sceneManager.score);
            InputStream in = connection.openInputStream();
            StringBuffer reply = new StringBuffer();
            int c;
            // Each byte becomes one char until read returns -1 at the end of the stream.
            while ((c = in.read()) != -1)
                reply.append((char)c);
            in.close();
            connection.close();
            data = reply.toString();
        }
        catch (Exception e)
        {
            // On any exception, data still becomes non-null, so paint stops showing the waiting
            // text.
            data = "CONNECTION FAILED\n" + e.getMessage();
        }
    }

    public void paint(Graphics g)
    {
        GameView.font.setStyle(GameView.fontStyle);
        // The wrap width leaves a textX margin on both sides; for example, a width of 176 with a
        // textX of 8 gives 160.
        GameView.textRenderer.layout(GameView.font, data == null ? "CONNECTING..." : data, GameView.screenWidth - (ListPanel.textX << 1));
        GameView.textRenderer.draw(g, ListPanel.textX, 10, Graphics.TOP | Graphics.HCENTER);
        view.drawOverlay(-1, 1, g, false);
    }
}

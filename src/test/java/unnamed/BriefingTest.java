/*
 * Checks the online leaderboard step after a name entry: once YES is answered, the level's
 * briefing gets the server's reply. One test runs a local leaderboard server and looks for the
 * saved entry in the ranking; the other points at a closed port and expects the connection error.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import leaderboard.LeaderboardServer;

import main.GameMIDlet;

public class BriefingTest
{
    // Saves a name entry with the leaderboard on, answers YES and waits for the reply.
    static Briefing submit(String url) throws Exception
    {
        LevelScreen level = Game.play();
        GameMIDlet.leaderBoardUrl = url;
        // State 7 is the name entry, started with a score of 1200; keys '2' and '5' type AJ, and
        // the left soft key saves it.
        GameView.state = 7;
        GameView.sceneManager.start(1200);
        Game.press('2');
        Game.press('5');
        Game.view.keyPressed(-6);
        assertEquals("submit online?", 11, GameView.state);
        Game.view.keyPressed(-6);
        assertEquals(12, GameView.state);
        // Polls for the reply for up to 500 × 10 ms, about five seconds.
        for (int i = 0; i < 500 && level.briefing.data == null; i++)
            Thread.sleep(10);
        return level.briefing;
    }

    @Test
    public void theSavedNameAndScoreGoToTheLeaderboardAndItsRankingIsShown() throws Exception
    {
        HttpServer server = LeaderboardServer.start(0);
        try
        {
            Briefing briefing = submit("http://localhost:" + server.getAddress().getPort() + "/");
            assertTrue(briefing.data, briefing.data.indexOf("1. AJ 1200") >= 0);
        }
        finally
        {
            server.stop(0);
        }
    }

    @Test
    public void anUnreachableLeaderboardShowsTheErrorAndBackLeaves() throws Exception
    {
        // A port that was opened and then closed has nothing listening, so the connection fails.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        Briefing briefing = submit("http://localhost:" + closed.getLocalPort() + "/");
        assertTrue(briefing.data, briefing.data.startsWith("CONNECTION FAILED"));
        // The right soft key leaves; the change to the prompt, state 15, happens on the next
        // paint.
        Game.view.keyPressed(-7);
        Game.paint();
        assertEquals(15, GameView.state);
    }
}

/*
 * Covers the name entry and the high-score table: a game over with points leads to the entry and
 * saves the name, phone keys type letters by multi-tap, and the table keeps the best five scores
 * in the record store. A fresh HighScores with loadAssets reads back what was saved, which shows
 * the scores were written and not only kept in memory.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import main.GameMIDlet;

public class HighScoresTest
{
    @Test
    public void aGameOverWithPointsEntersAndSavesTheNameWithTheGamesScore() throws Exception
    {
        LevelScreen level = Game.play();
        // Key '2' shoots the goon put in window 1, and updateEnemies books the 1000 points; ending
        // the level and pressing '5' then opens the entry, state 7.
        LevelScreenTest.appear(level, 1, 1);
        Game.press('2');
        level.updateEnemies();
        level.levelOver = true;
        Game.press('5');
        assertEquals(7, GameView.state);
        assertEquals(1000, GameView.sceneManager.score);
        // Three presses of '2' give C and one of '6' gives M.
        Game.press('2');
        Game.press('2');
        Game.press('2');
        Game.press('6');
        // With the leaderboard off, the left soft key saves without asking to submit online; the
        // setting is put back in finally for the other tests.
        GameMIDlet.leaderBoardEnable = "false";
        try
        {
            Game.view.keyPressed(-6);
        }
        finally
        {
            GameMIDlet.leaderBoardEnable = "true";
        }
        assertEquals("CM", Preferences.playerName);
        HighScores restarted = new HighScores();
        restarted.loadAssets();
        assertTrue("in the saved table", indexOf(restarted, "CM", 1000) >= 0);
        Game.paint();
        assertEquals("back to the prompt", 15, GameView.state);
    }

    static int indexOf(HighScores table, String name, int score)
    {
        for (int i = 0; i < HighScores.SIZE; i++)
            if (name.equals(table.names[i]) && table.scores[i] == score)
                return i;
        return -1;
    }

    static void type(HighScores entry, String keys)
    {
        for (int i = 0; i < keys.length(); i++)
            entry.onKey(keys.charAt(i));
    }

    @Test
    public void phoneKeysTypeLettersByMultiTap() throws Exception
    {
        HighScores entry = new HighScores();
        entry.start(10);
        type(entry, "2226");
        assertEquals("CM", entry.name);
        type(entry, "6");
        assertEquals("the same key again", "CN", entry.name);
        // Moving the last key time 2000 ms back and calling update ends the pending letter, so the
        // next '6' starts a new one.
        entry.lastKeyTime -= 2000;
        entry.update();
        type(entry, "6");
        assertEquals("after a pause a new letter", "CNM", entry.name);
        entry.softKeyHeld = true;
        type(entry, "#6");
        assertEquals("'#' ends the letter", "CNMM", entry.name);
        type(entry, "*");
        assertEquals("'*' deletes", "CNM", entry.name);
        // After CNM, 7777 gives S, 9999 gives Z and 2323 would add ADAD, but the name stops at
        // eight letters: CNMSZADA.
        type(entry, "777799992323");
        assertEquals("at most eight letters", "CNMSZADA", entry.name);
    }

    @Test
    public void theTableKeepsTheBestFiveInOrderAndSavesEachEntryOnce() throws Exception
    {
        Game.view();
        HighScores table = new HighScores();
        int[] entered = {300, 900, 100, 700, 500, 800};
        for (int i = 0; i < entered.length; i++)
        {
            // Each score is entered and confirmed with the left soft key, code 27, pressed twice.
            table.start(entered[i]);
            table.onKey(27);
            table.onKey(27);
        }
        // Of the six scores entered, 100 is left out and the rest are kept from highest to lowest.
        assertArrayEquals(new int[] {900, 800, 700, 500, 300}, table.scores);
        HighScores restarted = new HighScores();
        restarted.loadAssets();
        assertArrayEquals(table.scores, restarted.scores);
    }
}

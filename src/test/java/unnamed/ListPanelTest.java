/*
 * Checks the menus of ListPanel: the pause menu during play, moving through a list (which wraps
 * around and skips hidden rows), and the links from a row to the list it opens and from a list to
 * its parent. A standalone four-row panel covers the links and the wrap-around without a game
 * running.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ListPanelTest
{
    static int selectedText()
    {
        // The text id of the selected row of the level's current list.
        ListPanel menu = LevelScreen.menu;
        return menu.listItems[menu.lists[LevelScreen.currentScreen].selectedIndex].textId;
    }

    @Test
    public void thePauseMenuTogglesSoundShowsHelpAndQuits() throws Exception
    {
        LevelScreen level = Game.play();
        GameView view = Game.view;
        // During play the left soft key opens the pause menu, state 2, with row 21 selected first.
        view.keyPressed(-6);
        assertEquals(2, GameView.state);
        assertEquals(21, selectedText());
        assertTrue(Game.drawsIn(Game.paint(), 10, 70));

        // Down, then '5' on row 11, switches the music off; a second '5' switches it on and asks
        // for track 3.
        view.keyPressed(view.getKeyCode(Canvas.DOWN));
        Game.press('5');
        assertEquals(11, selectedText());
        assertFalse(GameView.musicOn);
        Game.press('5');
        assertTrue(GameView.musicOn);
        assertEquals("the music is asked for", 3, GameView.sequencer.pending);

        // '8' moves down and '5' opens help, list 2; there '8' scrolls the text by one line, and
        // the right soft key returns to list 0.
        Game.press('8');
        Game.press('5');
        assertEquals("help", 2, LevelScreen.currentScreen);
        Game.press('8');
        assertEquals("scrolled", 1, GameView.scrollBox.top);
        view.keyPressed(-7);
        assertEquals(0, LevelScreen.currentScreen);

        // On the quit row the left soft key asks first, list 3, and the right soft key goes back;
        // three moves up then lead to resume.
        Game.press('8');
        view.keyPressed(-6);
        assertEquals("quit?", 3, LevelScreen.currentScreen);
        view.keyPressed(-7);
        assertEquals(0, LevelScreen.currentScreen);
        Game.press('2');
        Game.press('2');
        Game.press('2');
        Game.press('5');
        assertEquals(4, GameView.state);
        assertEquals(level, view.screen);

        // Opens the menu again, moves up to quit and confirms; the return to the prompt, state 15,
        // happens on the next paint.
        view.keyPressed(-6);
        Game.press('2');
        Game.press('5');
        view.keyPressed(-6);
        Game.paint();
        assertEquals(15, GameView.state);
    }

    static ListPanel menu()
    {
        ListPanel panel = new ListPanel(GameView.instance);
        panel.setup(8, 4);
        // Four rows with text ids 21, 10, 16 and 22, which open lists -1, 0, 2 and 3; -1 opens
        // none.
        panel.setListData(0, new int[] {21, 10, 16, 22}, new int[] {-1, 0, 2, 3}, -1, -1, 4, -1, -1, 0, -1);
        panel.setItems(0, new int[] {21, 10, 16, 22}, 4);
        return panel;
    }

    @Test
    public void theSelectionWrapsAroundBothWays() throws Exception
    {
        Game.view();
        ListPanel panel = menu();
        // Up from the first row wraps round to row 3, and down from there back to row 0.
        panel.moveUp(0);
        assertEquals(3, panel.lists[0].selectedIndex);
        panel.moveDown(0);
        assertEquals(0, panel.lists[0].selectedIndex);

        // A text id of -1 hides that row, so three rows are shown and up from row 0 wraps round to
        // index 2.
        int[] withHidden = {21, -1, 16, 22};
        panel.setListData(0, withHidden, null, -1, -1, 4, -1, -1, 0, -1);
        panel.setItems(0, withHidden, 4);
        panel.moveUp(0);
        assertEquals("three items shown", 2, panel.lists[0].selectedIndex);
        panel.paintOverlay(Game.paint().getGraphics(), -1);
    }

    @Test
    public void anItemOpensItsListAndBackReturnsToTheParent() throws Exception
    {
        Game.view();
        ListPanel panel = menu();
        // Row 0 opens no list and row 2 opens list 2; once list 2 is given 0 as its last value, it
        // leads back to list 0.
        assertFalse("RESUME opens no list", panel.hasSecondary(0));
        panel.moveDown(0);
        panel.moveDown(0);
        assertEquals(2, panel.getSecondary(0));
        assertFalse(panel.hasTertiary(0));
        panel.setListData(2, null, null, 16, -1, 0, -1, 0, -1, 1);
        assertTrue(panel.hasTertiary(2));
        assertEquals(0, panel.getTertiary(2));
    }
}

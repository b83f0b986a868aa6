/*
 * Plays a level and sets its state directly to check the shooting rules, goons firing back,
 * weapons and reloading, pickups, spawning at the fastest pace, and the end of a level or of the
 * game. appear puts someone in a window without the spawn timer, and each test then drives the
 * screen through key presses and direct calls to updateEnemies or updateGameLogic.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelScreenTest
{
    // Puts a goon (kind 1) or a hostage (kind 0) in a window, as spawnEnemy does.
    static Enemy appear(LevelScreen level, int slot, int kind)
    {
        // Sets the fields directly: a goon takes goon slot 0 and a hostage hostage slot 0, the
        // other slot staying -1, with one health point.
        Enemy enemy = level.enemies[slot];
        enemy.alive = true;
        enemy.shown = true;
        enemy.kind = kind;
        enemy.healthPoints = 1;
        enemy.goonSlot = kind == 1 ? 0 : -1;
        enemy.hostageSlot = kind == 0 ? 0 : -1;
        return enemy;
    }

    @Test
    public void shootingAGoonScoresAndShootingAHostageCostsHealthAndPoints() throws Exception
    {
        LevelScreen level = Game.play();
        appear(level, 0, 1);
        appear(level, 4, 0);
        // Key '1' shoots window 0 and key '5' window 4. The goon is worth 1000 points; the hostage
        // costs one health (5 to 4) and 500 points, and the two shots leave the pistol at 4 of its
        // 6 rounds.
        Game.press('1');
        level.updateEnemies();
        assertEquals(1000, LevelScreen.score);
        assertEquals(1, level.goonsShot);
        Game.press('5');
        assertEquals(1, level.hostagesShot);
        assertEquals(4, level.healthCurrent);
        assertEquals(500, LevelScreen.score);
        assertEquals(4, level.ammoArray[0]);

        Enemy tough = appear(level, 1, 1);
        // With two health points, the first shot leaves the goon targetable; after the second and
        // two updates the goon count is 2.
        tough.healthPoints = 2;
        Game.press('2');
        assertTrue("a goon with health left can be shot again", tough.targetable);
        Game.press('2');
        level.updateEnemies();
        level.updateEnemies();
        assertEquals(2, level.goonsShot);
    }

    @Test
    public void anUnansweredGoonShootsTheShotsThenTheHealth() throws Exception
    {
        LevelScreen level = Game.play();
        Enemy goon = appear(level, 2, 1);
        // One tick short of showTime, so the next update is the one on which the goon fires: with
        // shots left, it takes a shot (down to 3) and flashes the screen.
        goon.hitTimer = goon.showTime - 1;
        level.updateEnemies();
        assertTrue(level.flashEnabled);
        assertEquals(3, level.shotsLeft);
        level.shotsLeft = 0;
        // holdTimer is cleared so the goon can fire again; with no shots left, the hit takes
        // health from 5 to 4.
        goon.holdTimer = 0;
        goon.hitTimer = goon.showTime - 1;
        level.updateEnemies();
        assertEquals(4, level.healthCurrent);
    }

    @Test
    public void theWeaponKeysChangeWeaponAndReloadThePistol() throws Exception
    {
        LevelScreen level = Game.play();
        // Six shots empty the pistol, and '8' reloads it to 6 rounds.
        for (int i = 0; i < 6; i++)
            Game.press('2');
        assertTrue(level.ammoEmpty);
        Game.press('8');
        assertEquals(6, level.ammoArray[0]);
        assertFalse(level.ammoEmpty);
        // From level 4, with aim slot 2 allowed, key '7' is expected to switch to weapon slot 2.
        level.level = 4;
        level.maxAimSlot = 2;
        Game.press('7');
        assertEquals(2, level.currentAmmoSlot);
    }

    @Test
    public void pickupsRefillShotsHealthAndAmmo() throws Exception
    {
        LevelScreen level = Game.play();
        level.level = 2;
        level.shotsLeft = 3;
        level.healthCurrent = 4;
        // All three pickups are made ready at level 2; each pass spawns one and shoots it through
        // key '1' plus its window.
        level.extraSpawnReady = true;
        level.healthPowerupReady = true;
        level.ammoPowerupReady = true;
        for (int pickup = 0; pickup < 3; pickup++)
        {
            level.spawnTimer = level.spawnInterval;
            level.spawnEnemy();
            Game.press((char)('1' + level.spawnSlot));
        }
        // Shots go from 3 to 4 and no higher, health from 4 to 5, and the second weapon gets 5
        // rounds.
        assertEquals("shots, at most the maximum", 4, level.shotsLeft);
        assertEquals(5, level.healthCurrent);
        assertEquals(5, level.ammoArray[1]);
    }

    @Test(timeout = 20000)
    public void spawningAlwaysFindsAFreeColumnAtTheFastestPace() throws Exception
    {
        LevelScreen level = Game.play();
        level.spawnInterval = 5;
        for (int tick = 0; tick < 2000; tick++)
        {
            level.spawnTimer++;
            level.spawnEnemy();
            level.updateEnemies();
        }
        // With windows 0 to 2 all taken, the spawn waits and the timer stays at the interval.
        for (int column = 0; column < 3; column++)
            appear(level, column, 1);
        level.spawnTimer = level.spawnInterval;
        level.spawnEnemy();
        assertEquals("waits while every column is taken", level.spawnInterval, level.spawnTimer);
    }

    @Test
    public void aLevelEndsAfterItsTicksIntoTheNextLevel() throws Exception
    {
        LevelScreen level = Game.play();
        // At 400 ticks the next update completes the level, and three more move to level 2 with
        // spawn interval 9 and health back at 5.
        level.levelTicks = 400;
        level.healthCurrent = 2;
        level.updateGameLogic();
        assertTrue(level.levelComplete);
        assertTrue("the level-complete box", Game.drawsIn(Game.paint(), 100, 120));
        for (int tick = 0; tick < 3; tick++)
            level.updateGameLogic();
        assertEquals(2, level.level);
        assertFalse(level.levelComplete);
        assertEquals(9, level.spawnInterval);
        assertEquals(5, level.healthCurrent);
    }

    @Test
    public void runningOutOfHealthEndsTheGameAndNoScoreSkipsTheEntry() throws Exception
    {
        LevelScreen level = Game.play();
        // With no health the game ends; with a score of 0, '5' skips the name entry and asks for
        // the prompt while the state stays 4.
        level.healthCurrent = 0;
        level.updateGameLogic();
        assertTrue(level.levelOver);
        assertTrue(level.gameOverSequence);
        Game.press('5');
        assertEquals(4, GameView.state);
        assertEquals("back to the prompt", 1, Game.view.nextScreen);
    }
}

/*
 * Plays one sound at a time. update takes the request in pending, closes the current player and
 * creates a new one for that track. Only track 3 loops without end. reset drops a request that has
 * not been played yet.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/** Plays the tracks (/<track>.wav: 2 the shot, 3 the music) asked for since the last frame. */
public class SoundPlayer
{
    int pending = -1;
    Player player;

    public void update()
    {
        if (pending == -1)
            return;
        int track = pending;
        // Cleared first, so a failed track is not tried again on the next frame.
        pending = -1;
        stop();
        try
        {
            player = Manager.createPlayer(getClass().getResourceAsStream("/" + track + ".wav"), "audio/x-wav");
            if (track == 3)
                player.setLoopCount(-1);
            player.start();
        }
        catch (Exception e)
        {
            System.out.println("sound " + track + ": " + e);
        }
    }

    public void stop()
    {
        if (player != null)
        {
            player.close();
            player = null;
        }
    }

    public void reset()
    {
        pending = -1;
    }
}

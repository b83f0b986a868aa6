/*
 * Keeps a five-row table of names and scores, sorted highest first. The table is loaded from a
 * record store, saved back to it, and shown with multi-tap name entry after a game over. start
 * resets the entry and sets the score being entered. onKey builds the name from phone keys and, on
 * code 27, inserts and saves the entry once. update, called repeatedly, closes an open letter
 * after a pause. paintEntry and paint both draw the rows through paintRows.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

/** The high-score table, kept in the record store, and the name entry after a game over. */
public class HighScores
{
    public static final int SIZE = 5;
    static final int NAME_LENGTH = 8;
    static final String STORE = "scores";
    // The letters of the phone keys '0'..'9', typed by pressing a key again before the pause.
    static final String[] LETTERS = {" 0", "1", "ABC2", "DEF3", "GHI4", "JKL5", "MNO6", "PQRS7", "TUV8", "WXYZ9"};
    /**
     * A null name marks an empty row, and the rows after it stay empty too, because insert,
     * loadAssets and save all fill the rows from the top.
     */
    public String[] names = new String[SIZE];
    public int[] scores = new int[SIZE];
    public boolean softKeyHeld;
    public String name;
    public int score;
    /**
     * Makes code 27 store the entry only once per start.
     */
    boolean saved;
    /**
     * The digit whose letter can still be cycled, or -1 when the next digit starts a new letter.
     */
    int lastKey;
    int tap;
    long lastKeyTime;

    public void start(int score)
    {
        initScreens();
        // This must come after initScreens, which sets score to zero.
        this.score = score;
    }

    public void initScreens()
    {
        name = "";
        score = 0;
        saved = false;
        softKeyHeld = false;
        lastKey = -1;
    }

    public void onKey(int code)
    {
        // Code 27 commits the name: it is inserted into the table, written to the store and kept
        // as the player name.
        if (code == 27)
        {
            if (!saved)
            {
                saved = true;
                insert(name, score);
                save();
                Preferences.playerName = name;
            }
        }
        else if (code == '*')
        {
            if (name.length() > 0)
                name = name.substring(0, name.length() - 1);
            lastKey = -1;
        }
        else if (softKeyHeld)
        {
            // '#' ends the letter, so the same key types the next one
            softKeyHeld = false;
            lastKey = -1;
        }
        else if (code >= '0' && code <= '9')
        {
            String letters = LETTERS[code - '0'];
            // Pressing the same digit again replaces the last letter with the next one; on '2',
            // the taps give A, B, C, 2, then A again.
            if (code == lastKey)
            {
                tap = (tap + 1) % letters.length();
                name = name.substring(0, name.length() - 1);
            }
            else
            {
                // A new letter is refused once the name has 8 characters, but cycling still works
                // because it replaces a letter.
                if (name.length() >= NAME_LENGTH)
                    return;
                tap = 0;
            }
            name += letters.charAt(tap);
            lastKey = code;
            lastKeyTime = System.currentTimeMillis();
        }
    }

    // Ends a multi-tap letter after a pause.
    public void update()
    {
        // After more than 1000 ms without a key, the letter is fixed, so the same digit then adds
        // a new letter.
        if (lastKey != -1 && System.currentTimeMillis() - lastKeyTime > 1000)
            lastKey = -1;
    }

    void insert(String entryName, int entryScore)
    {
        // Takes the first empty row or the first row with a lower score, so a tied score goes
        // below the existing one. Later rows shift down and the last row drops off. A score not
        // above any of five full rows is not stored.
        for (int i = 0; i < SIZE; i++)
            if (names[i] == null || entryScore > scores[i])
            {
                for (int j = SIZE - 1; j > i; j--)
                {
                    names[j] = names[j - 1];
                    scores[j] = scores[j - 1];
                }
                names[i] = entryName;
                scores[i] = entryScore;
                return;
            }
    }

    // Reads the table from the record store.
    public void loadAssets()
    {
        try
        {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            // Only record 1 is read; it holds a count followed by that many name and score pairs,
            // as save writes them.
            if (store.getNumRecords() > 0)
            {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                int count = in.readInt();
                for (int i = 0; i < SIZE; i++)
                {
                    // Rows past the stored count become empty.
                    names[i] = i < count ? in.readUTF() : null;
                    scores[i] = i < count ? in.readInt() : 0;
                }
            }
            store.closeRecordStore();
        }
        catch (Exception e)
        {
            System.out.println(e);
        }
    }

    void save()
    {
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            int count = 0;
            // Only the filled rows, up to the first empty one, are written.
            while (count < SIZE && names[count] != null)
                count++;
            out.writeInt(count);
            for (int i = 0; i < count; i++)
            {
                out.writeUTF(names[i]);
                out.writeInt(scores[i]);
            }
            Preferences.writeRecord(STORE, bytes.toByteArray());
        }
        catch (Exception e)
        {
            System.out.println(e);
        }
    }

    public void paintEntry(Graphics g)
    {
        int x = GameView.screenWidth >> 1;
        GameView.font.setStyle(GameView.fontStyleAlt);
        GameView.font.draw(g, "NEW HIGH SCORE: " + score, x, 8, Graphics.TOP | Graphics.HCENTER);
        GameView.font.setStyle(GameView.fontStyle);
        GameView.font.draw(g, "ENTER YOUR NAME", x, 8 + GameView.lineHeight, Graphics.TOP | Graphics.HCENTER);
        GameView.font.draw(g, name + "_", x, 8 + 2 * GameView.lineHeight, Graphics.TOP | Graphics.HCENTER);
        // The table starts two lines below the typed name, which leaves one blank line.
        paintRows(g, 8 + 4 * GameView.lineHeight);
        GameView.instance.drawOverlay(39, 1, g, false);
    }

    public void paint(Graphics g, int state, int titleId)
    {
        GameView.font.setStyle(GameView.fontStyleAlt);
        GameView.font.draw(g, GameView.strings.get(titleId), GameView.screenWidth >> 1, 8, Graphics.TOP | Graphics.HCENTER);
        paintRows(g, 8 + 2 * GameView.lineHeight);
    }

    void paintRows(Graphics g, int y)
    {
        GameView.font.setStyle(GameView.fontStyle);
        // Stops at the first empty row, so an empty table draws nothing.
        for (int i = 0; i < SIZE && names[i] != null; i++)
        {
            GameView.font.draw(g, (i + 1) + ". " + names[i], 10, y + i * GameView.lineHeight, Graphics.TOP | Graphics.LEFT);
            GameView.font.draw(g, "" + scores[i], GameView.screenWidth - 10, y + i * GameView.lineHeight, Graphics.TOP | Graphics.RIGHT);
        }
    }
}

package unnamed;

/** One of the six windows and who stands in it (a goon, kind 1, or a hostage, kind 0); or the player. */
public class Enemy
{
    public static final int SLOT_COUNT = 6;
    // Frames of the goon and hostage sheets: SPRITE_W wide, the top half of SPRITE_H shown.
    public static final int SPRITE_W = 30;
    public static final int SPRITE_H = 60;
    public static final int ALT_W = 30;
    public static final int ALT_H = 60;
    public static final int OFFSET_A = 0;
    public static final int OFFSET_B = 0;
    public boolean engaged;
    public int x;
    public int y;
    public int kind;
    public int state;
    public int healthPoints;
    public int goonSlot;
    public int hostageSlot;
    public int age;
    public int lifetime;
    public int showTime;
    public int hitTimer;
    public int holdTimer;
    public int recoilTimer;
    public boolean alive;
    public boolean shown;
    public boolean targetable;
    public boolean dying;
    public boolean dead;
    public boolean hitFlag;
    public boolean shotFlag;
    public boolean recoil;
    public boolean releaseFlag;
    public boolean respawnFlag;
    public boolean goonPowerup;
    public boolean healthPowerup;
    public boolean ammoPowerup;

    // The player, who stands engaged (gun in the middle) at first.
    public Enemy(LevelScreen screen)
    {
        engaged = true;
    }

    /**
     * A new window starts in the state init leaves; the slot number is not kept.
     */
    public Enemy(byte slot)
    {
        init();
    }

    // Clears the window. A goon fires showTime ticks after it appears and leaves after lifetime ticks.
    public void init()
    {
        // init leaves kind, healthPoints, x, y, state, engaged and respawnFlag as they were.
        alive = false;
        shown = false;
        targetable = true;
        dying = false;
        dead = false;
        hitFlag = false;
        shotFlag = false;
        recoil = false;
        releaseFlag = false;
        goonPowerup = false;
        healthPowerup = false;
        ammoPowerup = false;
        // -1 marks that no goon is here; hostageSlot -1 likewise marks no hostage.
        goonSlot = -1;
        hostageSlot = -1;
        age = 0;
        hitTimer = 0;
        holdTimer = 0;
        recoilTimer = 0;
        // With these values a goon fires at tick 8 and stays 7 more ticks before it leaves.
        lifetime = 15;
        showTime = 8;
    }
}

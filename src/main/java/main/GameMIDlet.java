/*
 * Reads the application descriptor properties once on the first startApp, turns them into public
 * static flags and strings that other code reads, and shows a single GameView. Later startApp
 * calls, after a pause, only resume that view through showNotify. pauseApp forwards to hideNotify,
 * and destroyApp passes state 3 to the view. The constructor stores the running instance, so
 * static code can reach it through getInstance or the instance field.
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameView;

public class GameMIDlet extends MIDlet
{
    private GameView gameScreen;
    /**
     * Assigned in the constructor, so it is usable before startApp runs.
     */
    public static GameMIDlet instance = null;
    public static boolean cheatEnabled = false;
    public static boolean motoKeysEnabled = false;
    public static boolean galleryEnabled = false;
    public static boolean roundSavingEnabled = false;
    public static boolean upsellEnabled;
	public static String upsellUrl;
	public static String wapType;
	public static String upsellEnabledProp;
	public static String midletName;
	public static String leaderBoardEnable;
	public static String leaderBoardUrl;
	public static String version;
	public static String clientLogoEnable;
	
	
	public GameMIDlet()
    {
        instance = this;
    }

    public void startApp()
    {
        // MIDP calls startApp again when resuming from a pause, so this branch reads the
        // properties and sets the display only on the first start.
        if(gameScreen == null)
        {
            gameScreen = new GameView(this);
            
            leaderBoardEnable= getAppProperty("LEADER-BOARD-ENABLE");
            leaderBoardUrl= getAppProperty("LEADERBOARD-URL");
            
            // Missing leaderboard properties become empty strings, so readers can compare them
            // without a null check.
            if(leaderBoardEnable==null)
            {
            	leaderBoardEnable="";
            }
            
            if(leaderBoardUrl==null)
            {
            	leaderBoardUrl="";
            }
            
            version = this.getAppProperty("MIDlet-Version");
            midletName = instance.getAppProperty("MIDlet-Name");
            clientLogoEnable = instance.getAppProperty("CLIENT-LOGO-ENABLE");
            upsellUrl = this.getAppProperty("Upsell-URL");
            wapType=this.getAppProperty("Wap-Type");
            upsellEnabledProp=this.getAppProperty("Upsell-Enabled");
            // Upsell is on only when the URL is non-empty, Wap-Type is exactly "2" and
            // Upsell-Enabled is "true" or "TRUE"; a value such as "True" leaves it off.
            if(upsellUrl!=null && !upsellUrl.equals("") && "2".equals(wapType)&& ("true".equals(upsellEnabledProp) || "TRUE".equals(upsellEnabledProp)))
            	upsellEnabled=true;
            else
            	upsellEnabled=false;
            // Each flag below is true only for the exact lowercase text "true"; an absent property
            // or any other text gives false.
            String s = instance.getAppProperty("cheat-enable");
            if(s != null && s.equals("true"))
                cheatEnabled = true;
            else
                cheatEnabled = false;
            s = instance.getAppProperty("MOTO-KEYS");
            if(s != null && s.equals("true"))
                motoKeysEnabled = true;
            else
                motoKeysEnabled = false;
            s = instance.getAppProperty("GALLERY_ENABLE");
            if(s != null && s.equals("true"))
                galleryEnabled = true;
            else
                galleryEnabled = false;
            s = instance.getAppProperty("ROUND-SAVING");
            if(s != null && s.equals("true"))
                roundSavingEnabled = true;
            else
                roundSavingEnabled = false;
            // The view becomes current only after every static field above has been filled.
            Display.getDisplay(this).setCurrent(gameScreen);
        } else
        {
            gameScreen.showNotify();
        }
    }

    public void destroyApp(boolean flag)
    {
        gameScreen.setState(3);
    }

    public void pauseApp()
    {
        gameScreen.hideNotify();
    }

    public static GameMIDlet getInstance()
    {
        return instance;
    }

}

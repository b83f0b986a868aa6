/*
 * Runs the play screen of a window shooting gallery, plus its pause menu, loading bar and
 * end-of-run keys. paint() drives it: outside a transition it calls paintState, which reloads
 * missing images and draws by GameView.state, then updateTransition, which runs one
 * updateGameLogic tick while the state is 4. Keys go through handleKey to the pause-menu handlers
 * or to handleGameKey, whose fire keys call fireAt, which applies damage and runs updateEnemies at
 * once. Six window slots in two rows of three hold Enemy objects placed by setLevelLayout;
 * resetLevel starts a run at level 1 and restartLevel each later level.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMIDlet;

public class LevelScreen extends GameScreen {
 /**
  * Same object as GameView.instance; supplies the font, string table, text layout, scroll box,
  * music and flushState used by the painters and key handlers.
  */
 GameView context;
 /**
  * Shared pause-menu panel, created by setActive(false); showScreen, handleMenuKey and the state 2
  * and 9 painters dereference it, so they must not run before that call.
  */
 public static ListPanel menu;
 int previousScreen;
 /**
  * View returned by getView in the constructor; used for drawBox, drawOverlay and the score text
  * input.
  */
 GameView game;
 /**
  * Menu page on show: 0 is the pause list, 2 the scrolling help text and 3 the quit confirmation,
  * as built in showScreen.
  */
 public static int currentScreen;
 public static int menuSelection;
 public boolean introDone;
 Briefing briefing;
 Overlay overlay;
 short screenWidth;
 short screenHeight;
 /**
  * Becomes 1 once the car strip image has been created during a bottom-row clear, so later
  * bottom-row clears skip creating it again.
  */
 byte carFrame = 0;
 /**
  * Current level, 1 to 4; it picks the window layout, the paintLevel method, the tick limits in
  * updateGameLogic, and indexes levelBackgrounds as level - 1.
  */
 byte level;
 byte slotCount;
 /**
  * Cleared twenty ticks before each level's end tick so no new enemies appear while the level
  * winds down; set again by resetLevel and restartLevel.
  */
 boolean spawnEnabled;
 /**
  * Raised by spawnEnemy and lowered by updateEnemies when an enemy dies or expires.
  */
 byte activeEnemies;
 /**
  * One Enemy per window slot; slots 0 to 2 form the top row and 3 to 5 the bottom row, and slot c
  * and slot c + 3 share a column.
  */
 Enemy[] enemies;
 /**
  * Only its engaged flag is used here: true while the centre gunner pose is shown at the bottom of
  * the screen.
  */
 Enemy player;
 /**
  * Set when health runs out or level 4 reaches its end tick; it stops spawning and enemy updates
  * and makes paintFrame show the end message.
  */
 boolean levelOver;
 boolean gameOverPending;
 /**
  * Set by updateEnemies when a goon fires at the player; paintFrame then covers the screen with
  * tileImage for that one frame and clears it.
  */
 boolean flashEnabled;
 boolean level1Painted = false;
 boolean initialFlag = true;
 /**
  * Ticks required between spawns: 10 after resetLevel, then 9, 8 and 5 for levels 2, 3 and 4.
  */
 short spawnInterval;
 /**
  * Counts game ticks since the last spawn; spawnEnemy sets it back to zero when it places an
  * enemy.
  */
 short spawnTimer;
 int lastSpawnIndex;
 int lastSpawnX;
 int lastSpawnY;
 Image[] levelBackgrounds;
 Image backgroundImage;
 Image tileImage;
 Image hostageIcon;
 Image hitImage;
 Image healthIcon;
 Image ammoIcon;
 Image spareIcon;
 Image timerIcon;
 Image goonShotIcon;
 Image puffImage;
 /**
  * Alternates between 0 and 1 each time a pickup is drawn; the puff image is drawn only on the
  * calls where it is even, which makes the puff blink. One counter serves every slot and both
  * pickup kinds.
  */
 int pickupBlink;
 Image startBanner;
 Image startBannerAlt;
 Image startBannerMirror;
 Image startIcon;
 Image startIconMirror;
 Image startBannerRight;
 Image scoreIcon;
 Image deathImage;
 Image startTextLeft;
 Image startTextAlt;
 Image startTextMirror;
 Image loadingImage;
 public Image clearImage;
 public boolean clearPending = false;
 public int clearCount = 0;
 Image gameOverImage;
 Image gameOverFlash;
 String[] messageLines = null;
 /**
  * aimLeft and aimRight choose the mirrored left or right gunner pose in paintHud; each fire key
  * sets at most one of them, or player.engaged for the centre pose.
  */
 boolean aimLeft = false;
 boolean aimRight = false;
 int aimIndex = 0;
 /**
  * Set by every spawn together with bonusTimer = 5; the timer then counts down by one per game
  * tick while bonusActive holds.
  */
 boolean bonusActive;
 byte bonusTimer;
 boolean shotThisFrame;
 boolean running;
 boolean levelComplete;
 /**
  * Window chosen by spawnEnemy, computed as 3 * spawnRow + spawnColumn; for example row 1 and
  * column 2 give slot 5.
  */
 int spawnSlot;
 short spawnColumn;
 short spawnRow;
 /**
  * Counts game ticks in level 1 only; once it passes 80, the next spawned enemy is made
  * untargetable and the count starts again.
  */
 short lateSpawnCounter;
 /**
  * Per-level tallies shown on the level-complete summary; goonsShot also drives the pickup
  * thresholds in updateGameLogic.
  */
 short goonsShot;
 short hostagesShot;
 /**
  * hostageHit is set by fireAt when a targetable goon or a pickup is hit and asks paintFrame to
  * draw hitImage at the impact point; paintFrame clears it after drawing.
  */
 boolean hostageHit;
 boolean hostageAlive;
 /**
  * True while the firing variant of the gunner pose is drawn; cleared on key release, after the
  * hit flash is drawn and during the level intro.
  */
 boolean bannerShowing = false;
 short spawnDelay;
 /**
  * Impact point set by fireAt from the window position plus per-level offsets; paintFrame draws
  * hitImage centred 15 pixels right of and below it while flashPending is set, then clears
  * flashPending.
  */
 int flashX;
 int flashY;
 boolean flashPending;
 /**
  * ammoEmpty shows the blinking empty-weapon image in paintFrame; flashTimer counts those frames
  * and is reset whenever the weapon has rounds again.
  */
 boolean ammoEmpty;
 short flashTimer;
 boolean idleFlag = false;
 short maxAmmo;
 /**
  * Rounds given per weapon slot: the reload key refills slot 0 to 6, and an ammo pickup adds 5 to
  * slot 1 or 1 to slot 2.
  */
 byte[] ammoPerSlot = {6, 5, 1};
 /**
  * Rounds left in each weapon slot; indexed by currentAmmoSlot and decremented once per fireAt
  * call.
  */
 short[] ammoArray = {6, 0, 0};
 /**
  * Highest weapon slot the cycle key reaches: 0 on level 1, 1 on levels 2 and 3, 2 on level 4.
  */
 byte maxAimSlot;
 /**
  * Selected weapon slot, 0 to 2; it indexes ammoArray, ammoPerSlot and the damage table in fireAt,
  * and falls back to 0 whenever the selected slot is found empty.
  */
 int currentAmmoSlot;
 Image unusedImage;
 Image shotsPickupImage;
 Image pickupImage;
 Image levelUpIcon;
 /**
  * levelChanging makes paintFrame show the loading image instead of the level; levelCounter counts
  * end-of-level ticks, and the next level starts when it exceeds levelsPerStage.
  */
 boolean levelChanging;
 int levelCounter;
 /**
  * With the value 2, the third end-of-level tick (counter 3) moves play to the next level.
  */
 public static int levelsPerStage = 2;
 Image goonSprites;
 Image hostageSprites;
 int pendingEvent = 0;
 /**
  * maxHealth and maxShots match the divisors 5 and 4 in the health and shots bars of paintFrame,
  * so changing either needs the bar arithmetic changed too.
  */
 byte maxHealth;
 byte healthCurrent;
 /**
  * Shots the player can absorb: a goon's shot takes one of these first and takes health only once
  * they reach zero.
  */
 byte shotsLeft;
 byte maxShots;
 /**
  * Flags for which hostage and goon sprite frames are on screen, so spawnEnemy does not give two
  * windows the same frame; each flag is cleared when its enemy dies or expires.
  */
 byte[] hostageSlotsUsed = new byte[3];
 byte[] goonSlotsUsed = new byte[8];
 boolean paintedOnce;
 boolean repaintPending;
 /**
  * Points per goon kill in updateEnemies: goonScore if the goon dies before its age reaches
  * showTime, otherwise hostageScore.
  */
 short goonScore;
 short hostageScore;
 /**
  * Static so end-of-game screens can read it; resetLevel zeroes it, restartLevel keeps it, and
  * shooting a hostage takes 500 only when at least 500 remain.
  */
 public static int score;
 /**
  * extraSpawnReady, healthPowerupReady and ammoPowerupReady are raised by goonsShot thresholds in
  * updateGameLogic and consumed by the next spawn, which then holds goonPowerupReady,
  * healthPowerupActive or ammoPowerupActive until the pickup is collected or expires; the matching
  * Level counters raise the next threshold.
  */
 boolean extraSpawnReady;
 boolean goonPowerupReady;
 short extraSpawnLevel;
 boolean healthPowerupReady;
 boolean healthPowerupActive;
 short healthLevel;
 boolean ammoPowerupReady;
 boolean ammoPowerupActive;
 short ammoLevel;
 /**
  * Weapon slot that the pending ammo pickup refills, chosen in spawnEnemy.
  */
 short ammoPowerupSlot;
 /**
  * gameOverStage steps 0, 1, 2 during the game-over wait in updateGameLogic; paintFrame shows the
  * tile cover at stage 0 and the result text from stage 2.
  */
 boolean gameOverStarted;
 boolean gameOverSequence;
 short gameOverStage;
 byte gameOverDone;
 Image carImage;
 Image carStripImage;
 boolean leftWaveCleared;
 boolean rightWaveCleared;
 boolean finalStage;
 /**
  * Toggles between 0 and 1 while the empty-weapon image is shown, alternating the flash image with
  * the plain one.
  */
 int blinkCounter;
 short lastMenuKey;
 /**
  * Level 4 slot-2 row clear: hostageDeathFlag runs three short frames, then deathSequence counts
  * deathStep up to 4 and clears the row chosen by deathKind (the fired window minus one) at step
  * 3.
  */
 boolean hostageDeathFlag;
 short deathFrame;
 boolean deathSequence;
 /**
  * Cleared while the row clear or the game-over wait runs and set again afterwards.
  */
 boolean sceneVisible;
 byte deathStep;
 byte deathKind;
 short deathSubKind;
 Random random;
 /**
  * Window positions for the current level, filled by setLevelLayout and copied into each Enemy by
  * resetLevel and restartLevel.
  */
 int[] enemyXs;
 int[] enemyYs;
 byte layoutX;
 byte layoutY;
 boolean layoutFlag;
 byte layoutSlots;
 byte layoutRows;
 private final byte hostageLimit;
 boolean pauseFlag;
 /**
  * Game ticks into the current level: under 15 the intro text shows and fire keys are ignored,
  * over 25 spawning starts, and the per-level limits in updateGameLogic end the level.
  */
 short levelTicks;
 boolean resumeFlag;
 ListPanel menuData;
 String separator;
 Vector messageList;
 Vector effectList;
 int hudX;
 int hudY;
 int hudScrollX;
 int hudScrollY;
 int hudPadding;
 int hudTop;
 int hudMargin;
 int hudLeft;
 int hudRight;
 int hudBottom;
 int hudLineHeight;
 String titleText;
 String bodyText;
 String footerText;
 /**
  * Loading bar fill, 0 to 100, recomputed each frame from GameView.transitionStep.
  */
 int transitionPercent;
 /**
  * Starting level used only in debug mode; resetLevel sets it back to 1 and the debug star key
  * raises it.
  */
 public int cheatLevel;
 
 /**
  * Builds the play screen and starts it in GameView state 4; everything resetLevel touches
  * (player, enemies, the position arrays) is created before the final call to it.
  */
 public LevelScreen() {
   random = new Random();
   enemyXs = new int[Enemy.SLOT_COUNT];
   enemyYs = new int[Enemy.SLOT_COUNT];
   hostageLimit = 5;
   separator = " ";
   messageList = new Vector(1, 1);
   effectList = new Vector(1, 1);
   hudX = 0;
   hudY = 0;
   hudScrollX = 0;
   hudScrollY = 0;
   hudPadding = 8;
   hudTop = 0;
   hudMargin = 8;
   hudLeft = 0;
   hudRight = 175;
   hudBottom = 230;
   hudLineHeight = 12;
   titleText = "";
   bodyText = "";
   footerText = "";
   cheatLevel=1;
   // game and context are needed by Briefing, Overlay and every painter, so they are set before
   // those objects are built.
   game = getView();
   Settings.ready=true;
   GameView.state = 4;
   context=GameView.instance;
   briefing = new Briefing(game);
   resetTimers();
   overlay = new Overlay(this);
   slotCount=Enemy.SLOT_COUNT;
   running=true;
   // Overwritten with 200 by the resetLevel call at the end of the constructor.
   spawnDelay=500;
   maxHealth = 5;
   maxShots = 4;
   extraSpawnLevel = 1;
   healthLevel = 1;
   ammoLevel = 1;
   gameOverDone = 0;
   lastMenuKey = -101;
   sceneVisible=true;
   layoutX = 0;
   layoutY = 0;
   layoutFlag = false;
   layoutSlots = 6;
   layoutRows = 2;
   pauseFlag = false;
   maxAmmo=3;
   // cheatLevel was set to 1 just above, so both branches give level 1 here.
   if(GameView.debugMode){
	    switch(cheatLevel){
	    	case 1:
	    		level=1;
	    		break;
	    	case 2:
	    		level=2;
	    		break;
	    	case 3:
	    		level=3;
	    		break;
	    	case 4:
	    		level=4;
	    		break;
	    }
   }else{
	    level=1;   
   }
   levelTicks=0;
   player = new Enemy(this);
   screenWidth=GameView.screenWidth;
   screenHeight=GameView.screenHeight;
   levelBackgrounds = new Image[4];
   pauseFlag = false;
   // Must exist before resetLevel, which calls init on every slot.
   enemies =  new Enemy[slotCount];
   for (byte slot = 0; slot < slotCount; slot++) {
	   enemies[slot] = new Enemy(slot);
	   // enemyXs and enemyYs are still all zero here; resetLevel fills them through setLevelLayout
	   // and copies the real positions.
	   enemies[slot].x = this.enemyXs[slot];
	   enemies[slot].y = this.enemyYs[slot];
	   }
   // Loads background 1 through setLevelLayout and resets all per-run state.
   resetLevel();  
 }
 
 /**
  * Static: clears the saved score and time stamp kept on GameView; resetTimer below clears only
  * the time stamp.
  */
 public static void resetTimers(){
	GameView.savedScore=0;
	GameView.timeStamp=0;
 }
 
 public void resetTimer(){
		GameView.timeStamp=0;
 }

/**
 * State 2 loads the pause-menu images; state 4 does nothing, so the per-frame call from paint
 * during a transition has no effect.
 */
public void onMenuAction(int action, int state) {
 switch(state){
 case 2:
	 menu.loadImages();
	 break;
 case 4:
	 switch(action){
	 default:
		 return;
	 }
 }
}

/**
 * Loads each play image whose field is null, so repeated calls cost little once everything is in
 * memory; paintState calls this every frame, which also restores images dropped by releaseImages.
 * One try block covers all loads, so an exception stops the remaining loads for this call and they
 * are retried on the next.
 */
public void loadImages(){
  try {
      if (this.goonSprites == null) {
    	  this.goonSprites = Resources.getImage(12288);
      }
      if (this.hostageSprites == null) {
    	  this.hostageSprites = Resources.getImage(14336);
      }
      if (this.hitImage == null) {
    	  this.hitImage = Resources.getImage(13314);
      }
      if (this.tileImage == null) {
    	  this.tileImage = Resources.getImage(10240);
      }
      if (this.shotsPickupImage == null) {
    	  this.shotsPickupImage = Resources.getImage(20481);
      }
      if (this.pickupImage == null) {
    	  this.pickupImage = Resources.getImage(16385);
      }
      // levelUpIcon is loaded only while hostageIcon is also null.
      if (this.hostageIcon == null && this.levelUpIcon == null) {
    	  this.levelUpIcon = Resources.getImage(12289);
      }
      if (this.ammoIcon == null) {
    	  this.ammoIcon = Resources.getImage(13313);
      }
      if (this.goonShotIcon == null) {
    	  this.goonShotIcon = Resources.getImage(13312);
      }
      if (this.puffImage == null) {
    	  this.puffImage = Resources.getImage(14337);
      }
      if (this.healthIcon == null) {
    	  this.healthIcon = Resources.getImage(13315);
      }
      if (this.timerIcon == null) {
    	  this.timerIcon = Resources.getImage(11264);
      }
      if (this.scoreIcon == null) {
    	  this.scoreIcon = Resources.getImage(32768);
      }
      if (this.startTextLeft == null) {
    	  this.startTextLeft = Resources.getImage(29698);
      }
      if (this.startTextAlt == null) {
    	  this.startTextAlt = Resources.getImage(29699);
      }
      if (this.startBanner == null) {
    	  this.startBanner = Resources.getImage(21504);
      }
      if (this.startBannerAlt == null) {
    	  this.startBannerAlt = Resources.getImage(21505);
      }
      if (this.startIcon == null) {
    	  this.startIcon = Resources.getImage(21506);
      }
      if (this.startBannerRight == null) {
    	  this.startBannerRight = Resources.getImage(21507);
      }
      if (this.gameOverImage == null) {
    	  this.gameOverImage = Resources.getImage(19456);
      }
      if (this.gameOverFlash == null) {
    	  this.gameOverFlash = Resources.getImage(19457);
      }
  }catch (Exception err) {
	  System.out.println(err);
  	}

}

/**
 * Drops references to the play images so they can be garbage collected; backgrounds, the loading
 * image and the mirrored images built in paintHud are kept. Because paintState calls loadImages at
 * the start of each frame, these images are loaded again on the next paint.
 */
public void releaseImages() {
  try {
      if (this.goonSprites != null) {
    	  this.goonSprites = null;
      }
      if (this.hostageSprites != null) {
    	  this.hostageSprites = null;
      }
      if (this.hitImage != null) {
    	  this.hitImage = null;
      }
      if (this.tileImage != null) {
    	  this.tileImage = null;
      }
      if (this.unusedImage != null) {
    	  this.unusedImage = null;
      }
      if (this.shotsPickupImage != null) {
    	  this.shotsPickupImage = null;
      }
      if (this.pickupImage != null) {
    	  this.pickupImage = null;
      }
      if (this.hostageIcon != null) {
    	  this.hostageIcon = null;
      }
      if (this.levelUpIcon != null) {
    	  this.levelUpIcon = null;
      }
      if (this.ammoIcon != null) {
    	  this.ammoIcon = null;
      }
      if (this.goonShotIcon != null) {
    	  this.goonShotIcon = null;
      }
      if (this.puffImage != null) {
          this.puffImage = null;
      }
      if (this.healthIcon != null) {
          this.healthIcon = null;
      }
      if (this.spareIcon != null) {
    	  this.spareIcon = null;
      }
      if (this.timerIcon != null) {
    	  this.timerIcon = null;
      }
      if (this.scoreIcon != null) {
    	  this.scoreIcon = null;
      }
      if (this.startTextLeft != null) {
    	  this.startTextLeft = null;
      }
      if (this.startTextAlt != null) {
    	  this.startTextAlt = null;
      }
      if (this.startBanner != null) {
    	  this.startBanner = null;
      }
      if (this.startBannerAlt != null) {
    	  this.startBannerAlt = null;
      }
      if (this.startIcon != null) {
    	  this.startIcon = null;
      }
      if (this.startBannerRight != null) {
    	  this.startBannerRight = null;
      }
      if (this.gameOverImage != null) {
    	  this.gameOverImage = null;
      }
      if (this.gameOverFlash != null) {
    	  this.gameOverFlash = null;
      }
  }catch (Exception err) {
	  System.out.println(err);
  	}

}

/**
 * Loads background 1 if absent; setLevelLayout relies on it for every level, because all row
 * positions are measured from its height.
 */
public void loadBackground1() {
	  try {
	      if (this.levelBackgrounds[0] == null) {
	    	  this.levelBackgrounds[0] = Resources.getImage(14338);
	          }
	      }catch (Exception err) {
	    	  System.out.println(err);
	      	}	
}

/**
 * Also clears backgroundImage, as releaseBackground2 does; releaseBackground3 and
 * releaseBackground4 clear only their array entry.
 */
public void releaseBackground1(){
	try{
		this.levelBackgrounds[0]=null;
		this.backgroundImage=null;
	}catch(Exception err){
		System.out.println(err);
	}
}

public void loadBackground2() {
	  try {
	      if (this.levelBackgrounds[1] == null) {
	    	  this.levelBackgrounds[1] = Resources.getImage(14339);
	          }
	      }catch (Exception err) {
	    	  System.out.println(err);
	      	}	
}

public void releaseBackground2(){
	try{
		this.levelBackgrounds[1]=null;
		this.backgroundImage=null;
	}catch(Exception err){
		System.out.println(err);
	}
}

public void loadBackground3(){
	try {
	      if (this.levelBackgrounds[2] == null) {
	    	  this.levelBackgrounds[2] = Resources.getImage(14340);
	          }
	      }catch (Exception err) {
	    	  System.out.println(err);
	      	}	
}

public void releaseBackground3(){
	try{
		this.levelBackgrounds[2] = null;
	}catch(Exception err){
		System.out.println(err);
	}

  }

public void loadBackground4(){
	try {
	      if (this.levelBackgrounds[3] == null) {
	    	  this.levelBackgrounds[3] = Resources.getImage(16384);
	          }
	      }catch (Exception err) {
	    	  System.out.println(err);
	      	}	

   }

public void releaseBackground4(){
	try{
		this.levelBackgrounds[3] = null;
	}catch(Exception err){
		System.out.println(err);
	}	
}

/**
 * Fills enemyXs and enemyYs with the six window positions of the given level. Y values start at
 * the top edge of the vertically centred background, (screenHeight - background height) >> 1, plus
 * a per-row offset; for example a 208-pixel screen and a 160-pixel background give 24, so level
 * 1's top-middle window lands at 24 + 38 = 62 and its bottom-left at 24 + 95 = 119. Levels outside
 * 1 to 4 leave the arrays unchanged.
 */
public void setLevelLayout(byte level) {
	// Must come first: every ys table below reads levelBackgrounds[0].getHeight(), so the rows
	// line up on backgrounds 2 to 4 only while they share that height.
	loadBackground1();
  if (level == 1) {
    int topRowY = 38;
    int bottomRowY = 95;
    // Each table holds six entries, one per window, so slotCount must not exceed six.
    int[] xs = {20, 54, 91, 20, 54, 87};
    int[] ys = {(GameView.screenHeight - this.levelBackgrounds[0].getHeight() >> 1) + topRowY + 2 - 3, (GameView.screenHeight - this.levelBackgrounds[0].getHeight() >> 1) + topRowY, (GameView.screenHeight - this.levelBackgrounds[0].getHeight() >> 1) + topRowY + 2, (GameView.screenHeight - this.levelBackgrounds[0].getHeight() >> 1) + bottomRowY, (GameView.screenHeight - this.levelBackgrounds[0].getHeight() >> 1) + bottomRowY, (GameView.screenHeight - this.levelBackgrounds[0].getHeight() >> 1) + bottomRowY + 2};

    for (byte slot = 0; slot < slotCount; slot++){        
      this.enemyXs[slot] = xs[slot];
      this.enemyYs[slot] = ys[slot];
    }
  } else if (level == 2) {
    int topRowY = 22;
    int bottomRowY = 75;
    // Written as base plus 12, giving 18, 54, 89, 28, 79 and 97.
    int[] xs = {6 + 12, 42 + 12, 77 + 12, 16 + 12, 67 + 12, 85 + 12};
    int[] ys = {(GameView.screenHeight - this.levelBackgrounds[0].getHeight() >> 1) + topRowY, (GameView.screenHeight - this.levelBackgrounds[0].getHeight() >> 1) + topRowY, (GameView.screenHeight - this.levelBackgrounds[0].getHeight() >> 1) + topRowY, (GameView.screenHeight - this.levelBackgrounds[0].getHeight() >> 1) + bottomRowY - 5, (GameView.screenHeight - this.levelBackgrounds[0].getHeight() >> 1) + bottomRowY, (GameView.screenHeight - this.levelBackgrounds[0].getHeight() >> 1) + bottomRowY};

    for (byte slot = 0; slot < slotCount; slot++) {
      this.enemyXs[slot] = xs[slot];
      this.enemyYs[slot] = ys[slot];
    } 
  } else if (level == 3) {
    int topRowY = 37;
    int bottomRowY = 63;
    int offset = 29;
    // With offset 29 the x positions are 29, 74, 90, 8, 56 and 101.
    int[] xs = {offset, 45 + offset, 61 + offset, offset - 21, 27 + offset, 72 + offset};
    int[] ys = {(GameView.screenHeight - this.levelBackgrounds[0].getHeight() >> 1) + topRowY, (GameView.screenHeight - this.levelBackgrounds[0].getHeight() >> 1) + topRowY, (GameView.screenHeight - this.levelBackgrounds[0].getHeight() >> 1) + topRowY - 5, (GameView.screenHeight - this.levelBackgrounds[0].getHeight() >> 1) + bottomRowY, (GameView.screenHeight - this.levelBackgrounds[0].getHeight() >> 1) + bottomRowY, (GameView.screenHeight - this.levelBackgrounds[0].getHeight() >> 1) + bottomRowY};

    
    for (byte slot = 0; slot < slotCount; slot++) {
      this.enemyXs[slot] = xs[slot];
      this.enemyYs[slot] = ys[slot]; 
    }
    
  } else if (level == 4) {
    int topRowY = 47;
    int bottomRowY = 80;
    int offset = 6;
    int topRowLift = 3;
    // With offset 6 the x positions are 6, 56, 98, 9, 53 and 98; the top row is lifted by 3
    // pixels.
    int[] xs = {0 + offset, 50 + offset, 92 + offset, 3 + offset, 47 + offset, 92 + offset};
    int[] ys = {(GameView.screenHeight - this.levelBackgrounds[0].getHeight() >> 1) + topRowY - topRowLift, (GameView.screenHeight - this.levelBackgrounds[0].getHeight() >> 1) + topRowY - topRowLift, (GameView.screenHeight - this.levelBackgrounds[0].getHeight() >> 1) + topRowY - topRowLift, (GameView.screenHeight - this.levelBackgrounds[0].getHeight() >> 1) + bottomRowY + 4 - 1, (GameView.screenHeight - this.levelBackgrounds[0].getHeight() >> 1) + bottomRowY, (GameView.screenHeight - this.levelBackgrounds[0].getHeight() >> 1) + bottomRowY};

    for (byte slot = 0; slot < slotCount; slot++) {
      this.enemyXs[slot] = xs[slot];
      this.enemyYs[slot] = ys[slot];
    } 
  } 
}

/**
 * Returns a value from 0 to max - 1: the unsigned shift clears the sign bit so the remainder is
 * not negative. For example nextInt() = -7 becomes 2147483644, and 2147483644 % 3 = 1. max must be
 * positive and small enough for a byte; callers pass 2, 3, 4 or 9.
 */
private byte randomByte(int max) {
    return (byte)((random.nextInt() >>> 1) % max);
  }
  
 
/**
 * Starts a fresh run at level 1: drops backgrounds 2 to 4, restores full health and shots, zeroes
 * score and tallies, clears every pickup and death flag, and lays out and re-initialises all six
 * windows.
 */
public void resetLevel(){
    releaseBackground2();
    releaseBackground3();
    releaseBackground4();
    // cheatLevel is forced to 1 here, so the debug switch below also gives level 1.
    cheatLevel=1;
	player.engaged=true;
	aimLeft=false;
	aimRight=false;
	levelChanging = false;
	levelCounter = 0;
	resumeFlag = false;
	healthCurrent = maxHealth;
	gameOverStarted = false;
	gameOverStage = 0;
    if(GameView.debugMode){
	    switch(cheatLevel){
	    	case 1:
	    		level=1;
	    		break;
	    	case 2:
	    		level=2;
	    		break;
	    	case 3:
	    		level=3;
	    		break;
	    	case 4:
	    		level=4;
	    		break;
	    }
   }else{
	    level=1;   
   }
	gameOverSequence = false;
	sceneVisible = true;
	repaintPending = true;
	finalStage = false;
	// Milliseconds each normal tick sleeps in updateGameLogic; restartLevel lowers it by 15 per
	// level.
	spawnDelay = 200;
	levelTicks = 0;
    // setLevelLayout loads background 1 itself, so the positions are valid before they are copied
    // into the enemies below.
    setLevelLayout(level);
    for (byte slot = 0; slot < slotCount; slot++){
    	enemies[slot].init();
    	enemies[slot].x = enemyXs[slot];
    	enemies[slot].y = enemyYs[slot];
    	}
      
      
    for (byte i2 = 0; i2 < this.hostageSlotsUsed.length; i2++) {
      this.hostageSlotsUsed[i2] = 0;
    } 
  
    for (byte i2 = 0; i2 < this.goonSlotsUsed.length; i2++){
      this.goonSlotsUsed[i2] = 0;
    }
    this.ammoArray[0] = 6;
    this.currentAmmoSlot=0;  
    spawnSlot= randomByte(3);
    spawnColumn=0;
    spawnRow=0;
    // Highest weapon slot reachable by the cycle key on each level.
    if (level == 1) {
      maxAimSlot = 0;
    } else if (level == 2) {
      maxAimSlot = 1;
    } else if (level == 3) {
      maxAimSlot = 1;
    } else if (level == 4) {
      maxAimSlot = 2;
    }
    goonsShot=0;
    hostagesShot=0;
    score=0;
    lastSpawnIndex = 0;
    bonusActive = false;
    spawnTimer=0;
    spawnInterval=10;
    spawnEnabled = true;
    levelOver = false;
    levelComplete = false;
    gameOverPending = false;
    currentAmmoSlot=0;
    shotsLeft = maxShots;
    goonPowerupReady = false;
    healthPowerupActive = false;
    ammoPowerupActive = false;
    goonScore = 1000;
    hostageScore = 500;
    ammoEmpty = false;
    flashTimer = 0;
    goonsShot=0;
    flashEnabled = false;
    hostageDeathFlag = false;
    deathSequence = false;
    leftWaveCleared = false;
    rightWaveCleared = false;
    ammoLevel = 1;
    extraSpawnLevel = 1;
    healthLevel = 1;
    extraSpawnReady = false;
    healthPowerupReady = false;
    ammoPowerupReady = false;
  }


/**
 * Draws level 1: background centred, the gunner HUD, then each alive and targetable enemy clipped
 * to one frame of its sprite sheet. Drawing the sheet at x - SPRITE_W * frame inside a
 * SPRITE_W-wide clip shows only that frame; for example frame 2 shifts the sheet two frame widths
 * left. Anchor 20 is TOP | LEFT.
 */
void paintLevel1(Graphics g){
	System.out.println("qwsdadadaadkagfkhasggashgsgh");
	loadBackground1();
    // Only level 1 checks for a missing background before drawing.
    if(levelBackgrounds[level-1] != null){
         Renderer.draw(g, levelBackgrounds[level-1],(GameView.screenWidth / 2 ), GameView.screenHeight / 2,Graphics.HCENTER|Graphics.VCENTER);
         }
     paintHud(g);
     for (byte slot = 0; slot < slotCount; slot++){
    	 if (enemies[slot].alive && enemies[slot].targetable) {
			  if (enemies[slot].kind == 1) {
				    // Top-row windows show the upper half of the frame; bottom-row frames are
				    // drawn 16 pixels above the stored y.
				    if (slot <= Enemy.SLOT_COUNT / 2 - 1) {
				      g.setClip(enemies[slot].x, enemies[slot].y, Enemy.SPRITE_W, Enemy.SPRITE_H / 2);
				      Renderer.draw(g, goonSprites, enemies[slot].x - Enemy.SPRITE_W * enemies[slot].goonSlot - Enemy.OFFSET_A, enemies[slot].y, 20);
				    } else if (slot == Enemy.SLOT_COUNT / 2 - 1) {
				      g.setClip(enemies[slot].x, enemies[slot].y, Enemy.SPRITE_W, Enemy.SPRITE_H / 2 - 10);
				      Renderer.draw(g, goonSprites, enemies[slot].x - Enemy.SPRITE_W * enemies[slot].goonSlot - Enemy.OFFSET_A, enemies[slot].y, 20);
				    } else {
				      g.setClip(enemies[slot].x, enemies[slot].y - 16, Enemy.SPRITE_W, Enemy.SPRITE_H / 2);
				      Renderer.draw(g, goonSprites, enemies[slot].x - Enemy.SPRITE_W * enemies[slot].goonSlot - Enemy.OFFSET_A, enemies[slot].y - 16, 20);
				    } 
					// The clip is reset after each sprite so the later icons and overlays are not
					// cut off.
					g.setClip(0, 0, screenWidth, screenHeight);
				} else if (enemies[slot].kind == 0) {
				    if (slot <= Enemy.SLOT_COUNT / 2 - 1) {
				      g.setClip(enemies[slot].x, enemies[slot].y, Enemy.SPRITE_W, Enemy.SPRITE_H / 2);
				      Renderer.draw(g, hostageSprites, enemies[slot].x - Enemy.SPRITE_W * enemies[slot].hostageSlot - Enemy.OFFSET_B, enemies[slot].y, 20);
				    } else if (slot == Enemy.SLOT_COUNT / 2 - 1) {
				      g.setClip(enemies[slot].x, enemies[slot].y, Enemy.SPRITE_W, Enemy.SPRITE_H / 2 - 10);
				      Renderer.draw(g, hostageSprites, enemies[slot].x - Enemy.SPRITE_W * enemies[slot].hostageSlot - Enemy.OFFSET_B - Enemy.ALT_W, enemies[slot].y, 20);
				    } else {
				      g.setClip(enemies[slot].x, enemies[slot].y - 13 - 3, Enemy.SPRITE_W, Enemy.SPRITE_H / 2);
				      Renderer.draw(g, hostageSprites, enemies[slot].x - Enemy.SPRITE_W * enemies[slot].hostageSlot - Enemy.OFFSET_B, enemies[slot].y - 13 - 3, 20);
				    } 
					g.setClip(0, 0, screenWidth, screenHeight);
				}

				
				// While a shot awaits its flash, the firing pose is taken down and hostageAlive is
				// cleared if a hit was registered.
				if (flashPending){
				    if (hostageHit && hostageAlive) {
			    		hostageAlive = false;
				    }

					bannerShowing = false;
					}    
  	         }
   	    if (enemies[slot].respawnFlag){
   	 
    	   }
    	    
    	    // Pickups are drawn outside the alive-and-targetable check because a pickup carrier is
    	    // untargetable; the puff draws on alternate calls through pickupBlink and the pickup
    	    // icon every time.
    	    if(enemies[slot].goonPowerup && goonPowerupReady){
    	      if(pickupBlink % 2== 0){
    	    	  Renderer.draw(g,puffImage, enemies[slot].x + 18, enemies[slot].y + 12, Graphics.HCENTER| Graphics.VCENTER);
    	    	  pickupBlink++; 
    	      }else if(pickupBlink % 2!= 0 ){
    	    	  System.out.println("ss");
    	    	  pickupBlink--;
    	      }
    	    	  Renderer.draw(g,shotsPickupImage, enemies[slot].x + 17, enemies[slot].y + 12, Graphics.HCENTER| Graphics.VCENTER);
    	      
    	    }

    	    if(enemies[slot].healthPowerup && healthPowerupActive ){
    	    	 if(pickupBlink % 2== 0){
    	    		 Renderer.draw(g,puffImage, enemies[slot].x + 18, enemies[slot].y + 6, Graphics.HCENTER| Graphics.VCENTER);
    	    		 pickupBlink++;
    	    	 }else if(pickupBlink % 2!= 0){
    	    		System.out.println("ss");
     	    	    pickupBlink--;
    	    	 }
    	    	Renderer.draw(g,goonShotIcon, enemies[slot].x + 17, enemies[slot].y + 6, Graphics.HCENTER| Graphics.VCENTER);
    	    }
    	    
    	    // Warning icon: appears once a targetable goon's hitTimer reaches showTime - 1 and
    	    // disappears when updateEnemies raises holdTimer as the goon fires.
    	    if (enemies[slot].shown && enemies[slot].hitTimer >= enemies[slot].showTime - 1 && enemies[slot].kind == 1 && enemies[slot].holdTimer <= 0 && enemies[slot].targetable) {
    	    	System.out.println("level : "+level);
    	      if (slot <= Enemy.SLOT_COUNT / 2 - 1){
    	            Renderer.draw(g, levelUpIcon, enemies[slot].x + Enemy.SPRITE_W - 8, enemies[slot].y + 11,Graphics.HCENTER | Graphics.VCENTER);
    	      }else if(slot != Enemy.SLOT_COUNT - 1){
    	    	  Renderer.draw(g, levelUpIcon, enemies[slot].x + Enemy.SPRITE_W - 10, enemies[slot].y + 15,Graphics.HCENTER | Graphics.VCENTER);
    	      }else{
    	    	  Renderer.draw(g, levelUpIcon, enemies[slot].x - 2, enemies[slot].y + 15 - 20,Graphics.HCENTER | Graphics.VCENTER);
    	      }
    	     }
     }
}

  /**
   * Level 2 painter: same order as paintLevel1, but top-row sprites sit 12 pixels lower and
   * bottom-row windows other than the last are drawn 30 pixels left of their stored x. fireAt uses
   * matching per-level offsets for the impact point, so a change to sprite placement here needs
   * the same change there.
   */
  void paintLevel2(Graphics g){
	  loadBackground2();
      // Draws without a null check, so background 2 must have loaded before this call.
      Renderer.draw(g, levelBackgrounds[level-1],(GameView.screenWidth / 2 ), GameView.screenHeight / 2,Graphics.HCENTER|Graphics.VCENTER);
      paintHud(g);
      for (byte slot = 0; slot < slotCount; slot++){
     	 if (enemies[slot].alive && enemies[slot].targetable) {
 			  if (enemies[slot].kind == 1) {
 				    if (slot <= Enemy.SLOT_COUNT / 2 - 1) {
 				      g.setClip(enemies[slot].x, enemies[slot].y + 12, Enemy.SPRITE_W, Enemy.SPRITE_H / 2);
 				      Renderer.draw(g, goonSprites, enemies[slot].x - Enemy.SPRITE_W * enemies[slot].goonSlot - Enemy.OFFSET_A, enemies[slot].y + 12, 20);
 				    } else if (slot != Enemy.SLOT_COUNT - 1) {
 				      g.setClip(enemies[slot].x - 30, enemies[slot].y, Enemy.SPRITE_W, Enemy.SPRITE_H);
 				      Renderer.draw(g, goonSprites, enemies[slot].x - 30 - Enemy.SPRITE_W * enemies[slot].goonSlot - Enemy.OFFSET_A, enemies[slot].y, 20);
 				    } else{
 				      g.setClip(enemies[slot].x, enemies[slot].y, Enemy.SPRITE_W, Enemy.SPRITE_H);
 				      Renderer.draw(g, goonSprites, enemies[slot].x - Enemy.SPRITE_W * enemies[slot].goonSlot - Enemy.OFFSET_A, enemies[slot].y, 20);
 				    }
 				    g.setClip(0, 0, screenWidth, screenHeight);
 					} else if (enemies[slot].kind == 0) {
 				    if (slot <= Enemy.SLOT_COUNT / 2 - 1) {
 				      g.setClip(enemies[slot].x, enemies[slot].y + 12, Enemy.SPRITE_W, Enemy.SPRITE_H / 2);
 				      Renderer.draw(g, hostageSprites, enemies[slot].x - Enemy.SPRITE_W * enemies[slot].hostageSlot - Enemy.OFFSET_B, enemies[slot].y + 12, 20);
 				    } else if (slot != Enemy.SLOT_COUNT - 1) {
 				      g.setClip(enemies[slot].x - 30, enemies[slot].y, Enemy.SPRITE_W, Enemy.SPRITE_H + 10);
 				      Renderer.draw(g, hostageSprites, enemies[slot].x - 30 - Enemy.SPRITE_W * enemies[slot].hostageSlot - Enemy.OFFSET_B, enemies[slot].y, 20);
 				    }else {
 				      g.setClip(enemies[slot].x, enemies[slot].y, Enemy.SPRITE_W, Enemy.SPRITE_H + 10);
 				      Renderer.draw(g, hostageSprites, enemies[slot].x - Enemy.SPRITE_W * enemies[slot].hostageSlot - Enemy.OFFSET_B, enemies[slot].y, 20);
 				    } 
 					g.setClip(0, 0, screenWidth, screenHeight);
 				}

 				
 				if (flashPending){
 				    if (hostageAlive) {
 			    		hostageAlive = false;
 				    }

 					bannerShowing = false;
 					}    
   	         }
     	 if (enemies[slot].respawnFlag){
     		 
     	 }
    	    
    	    if(enemies[slot].goonPowerup && goonPowerupReady){
    	      if(pickupBlink % 2== 0){
    	    	// The last window's pickup sits at x + 8 instead of x + 18, matching its unshifted
    	    	// sprite.
    	    	if(slot != Enemy.SLOT_COUNT - 1){
      	    	  Renderer.draw(g,puffImage, enemies[slot].x + 18, enemies[slot].y + 14, Graphics.HCENTER| Graphics.VCENTER);
    	    	}else{
        	    	  Renderer.draw(g,puffImage, enemies[slot].x + 8, enemies[slot].y + 14, Graphics.HCENTER| Graphics.VCENTER);
    	    	}
    	    	  
    	      	 pickupBlink++;
    	      }else if(pickupBlink % 2!= 0 ){
    	    	  System.out.println("ss");
    	    	  pickupBlink--;
    	      }    	
    	    	if(slot != Enemy.SLOT_COUNT - 1){
        	    	  Renderer.draw(g,shotsPickupImage, enemies[slot].x + 17, enemies[slot].y + 14, Graphics.HCENTER| Graphics.VCENTER);
    	    	}else{
        	    	  Renderer.draw(g,shotsPickupImage, enemies[slot].x + 8, enemies[slot].y + 14, Graphics.HCENTER| Graphics.VCENTER);
    	    	}
          }
			
    	    if(enemies[slot].healthPowerup && healthPowerupActive){
    	      if(pickupBlink % 2== 0){
    	    	if(slot != Enemy.SLOT_COUNT - 1){
      	    	  Renderer.draw(g,puffImage, enemies[slot].x + 18, enemies[slot].y + 14, Graphics.HCENTER| Graphics.VCENTER);
    	    	}else{
      	    	  Renderer.draw(g,puffImage, enemies[slot].x + 8, enemies[slot].y + 14, Graphics.HCENTER| Graphics.VCENTER);
    	    	}
     	    	  pickupBlink++;
    	      }else if(pickupBlink % 2 != 0){
    	    	  System.out.println("ss");
    	    	  pickupBlink--;
    	      }
    	    	if(slot != Enemy.SLOT_COUNT - 1){
      	    	  Renderer.draw(g,goonShotIcon, enemies[slot].x + 17, enemies[slot].y + 14, Graphics.HCENTER| Graphics.VCENTER);
    	    	}else{
      	    	  Renderer.draw(g,goonShotIcon, enemies[slot].x + 8, enemies[slot].y + 14, Graphics.HCENTER| Graphics.VCENTER);
    	    	}
    	      

    	    } 
    	    if (enemies[slot].shown && enemies[slot].hitTimer >= enemies[slot].showTime - 1 && enemies[slot].kind == 1 && enemies[slot].holdTimer <= 0){
    	    	System.out.println("level : "+level);
    	    	if(enemies[slot].targetable){
    	    	System.out.println("level : "+level);
    	      if (slot <= Enemy.SLOT_COUNT / 2 - 1){
    	            Renderer.draw(g, levelUpIcon, enemies[slot].x + Enemy.SPRITE_W - 8, enemies[slot].y + 11 + 10,Graphics.HCENTER | Graphics.VCENTER);
    	      }else if(slot != Enemy.SLOT_COUNT - 1){
      	    	  Renderer.draw(g, levelUpIcon, (enemies[slot].x - 30) + Enemy.SPRITE_W /2 - 10, enemies[slot].y + 15,Graphics.HCENTER | Graphics.VCENTER);
    	      }else{
      	    	  Renderer.draw(g, levelUpIcon, (enemies[slot].x) - 2, enemies[slot].y + 15,Graphics.HCENTER | Graphics.VCENTER);
    	      }
    	    	}
    	     }
      }  
   }
   
  /**
   * Level 3 painter: top-row windows other than the third are drawn 33 pixels left and 7 up, and
   * the bottom row uses the ALT_W by ALT_H frames drawn 20 pixels lower, stepping frames by ALT_W
   * instead of SPRITE_W.
   */
  void paintLevel3(Graphics g){
	  loadBackground3();
      Renderer.draw(g, levelBackgrounds[level-1],(GameView.screenWidth / 2 ), GameView.screenHeight / 2,Graphics.HCENTER|Graphics.VCENTER);
      paintHud(g);
      for (byte slot = 0; slot < slotCount; slot++){
     	 if (enemies[slot].alive && enemies[slot].targetable) {
 			  if (enemies[slot].kind == 1) {
 				    if (slot <= Enemy.SLOT_COUNT / 2 - 1) {
 				    	if(slot != Enemy.SLOT_COUNT /2- 1){
 				    		
 					     g.setClip((enemies[slot].x - 3) - 30, enemies[slot].y - 7, Enemy.SPRITE_W, Enemy.SPRITE_H);
 					      Renderer.draw(g, goonSprites, (-33) +enemies[slot].x - Enemy.SPRITE_W * enemies[slot].goonSlot - Enemy.OFFSET_A, enemies[slot].y -7, 20); 
 					}else{
 					      g.setClip(enemies[slot].x, enemies[slot].y , Enemy.SPRITE_W, Enemy.SPRITE_H);
 					      Renderer.draw(g, goonSprites, enemies[slot].x - Enemy.SPRITE_W * enemies[slot].goonSlot - Enemy.OFFSET_A, enemies[slot].y, 20);
 					      		
 					}
 				 } else {
 				      g.setClip(enemies[slot].x,enemies[slot].y + 20 , Enemy.ALT_W, Enemy.ALT_H / 2);
 				      Renderer.draw(g, goonSprites, enemies[slot].x - Enemy.ALT_W * enemies[slot].goonSlot ,enemies[slot].y + 20, 20);
 				    } 
 				    g.setClip(0, 0, screenWidth, screenHeight);

 					} else if (enemies[slot].kind == 0) {
 				    if (slot <= Enemy.SLOT_COUNT / 2 - 1) {
 				    	if(slot != Enemy.SLOT_COUNT /2- 1){
 				       g.setClip((enemies[slot].x - 3) - 30, enemies[slot].y - 7, Enemy.SPRITE_W, Enemy.SPRITE_H );
 				       Renderer.draw(g, hostageSprites, (enemies[slot].x  - 30 ) - Enemy.SPRITE_W * enemies[slot].hostageSlot - Enemy.OFFSET_B, enemies[slot].y - 7, 20);
 				    	}else{
 				       // This hostage frame is clipped to half the sprite width.
 				       g.setClip(enemies[slot].x, enemies[slot].y , Enemy.SPRITE_W / 2, Enemy.SPRITE_H);
 				       Renderer.draw(g, hostageSprites, enemies[slot].x - Enemy.SPRITE_W * enemies[slot].hostageSlot - Enemy.OFFSET_B, enemies[slot].y, 20);
 				    	}

 				    }else{
	 				      g.setClip(enemies[slot].x,enemies[slot].y + 20 , Enemy.ALT_W, Enemy.ALT_H / 2);
	 				      Renderer.draw(g, hostageSprites, enemies[slot].x - Enemy.ALT_W * enemies[slot].hostageSlot ,enemies[slot].y + 20, 20); 				    	
 				    }
 				    g.setClip(0, 0, screenWidth, screenHeight); 				    
 				}

 				
 				if (flashPending){
 				    if (hostageHit && hostageAlive) {
 			    		hostageAlive = false;
 				    }
 					bannerShowing = false;
 					}    
   	         }
    	    
    	    if(enemies[slot].goonPowerup && goonPowerupReady){
    	      if(pickupBlink % 2== 0){
    	    	  Renderer.draw(g,puffImage, enemies[slot].x + 18, enemies[slot].y + 14, Graphics.HCENTER| Graphics.VCENTER);
    	    	  pickupBlink++;
    	      }else if(pickupBlink % 2 != 0 ){
    	    	  System.out.println("ss");
    	    	  pickupBlink--;
    	      }
    	    	  Renderer.draw(g,shotsPickupImage, enemies[slot].x, enemies[slot].y + 14, Graphics.HCENTER| Graphics.VCENTER);
          }
			
    	    if(enemies[slot].healthPowerup && healthPowerupActive){
    	      if(pickupBlink % 2== 0){
    	    	  Renderer.draw(g,puffImage, enemies[slot].x, enemies[slot].y + 16, Graphics.HCENTER| Graphics.VCENTER);
    	    	  pickupBlink++;
    	      }else if(pickupBlink % 2 != 0){
    	    	  System.out.println("ss");
    	    	  pickupBlink--;
    	      }
    	    	  Renderer.draw(g,goonShotIcon, enemies[slot].x, enemies[slot].y + 16, Graphics.HCENTER| Graphics.VCENTER);
    	    }
    	    if (enemies[slot].shown && enemies[slot].hitTimer >= enemies[slot].showTime - 1 && enemies[slot].kind == 1 && enemies[slot].holdTimer <= 0 && enemies[slot].targetable) {
    	      if (slot <= Enemy.SLOT_COUNT / 2 - 1){
    	    	if (slot == Enemy.SLOT_COUNT /2- 1){
        	            Renderer.draw(g, levelUpIcon, enemies[slot].x +2, enemies[slot].y + 12 ,Graphics.HCENTER | Graphics.VCENTER);
    	    	}else{
      	            Renderer.draw(g, levelUpIcon,(enemies[slot].x +Enemy.SPRITE_W /2- 2 ) -20, enemies[slot].y + 12 ,Graphics.HCENTER | Graphics.VCENTER);
    	    	}
    	      }else{
    	    	if(slot != Enemy.SLOT_COUNT - 1){
    	    	  Renderer.draw(g, levelUpIcon, (enemies[slot].x + Enemy.ALT_W) - 2 , enemies[slot].y + 17 ,Graphics.HCENTER | Graphics.VCENTER);
    	    	}else{
        	    	  Renderer.draw(g, levelUpIcon, (enemies[slot].x) + 3, enemies[slot].y + 15 + 20 ,Graphics.HCENTER | Graphics.VCENTER);
    	    	}
    	      }
    	     }
      }
      
   }
 
 /**
  * Level 4 painter: top-row windows use the standard frames, bottom-row windows the ALT_W by ALT_H
  * frames with small per-window y adjustments.
  */
 void paintLevel4(Graphics g){
	  loadBackground4();
      Renderer.draw(g, levelBackgrounds[level-1],(GameView.screenWidth / 2 ), GameView.screenHeight / 2,Graphics.HCENTER|Graphics.VCENTER);
      paintHud(g);
      for (byte slot = 0; slot < slotCount; slot++){
      	 if (enemies[slot].alive && enemies[slot].targetable) {
  			  if (enemies[slot].kind == 1) {
  				    if (slot <= Enemy.SLOT_COUNT / 2 - 1) {
  				      g.setClip(enemies[slot].x, enemies[slot].y , Enemy.SPRITE_W, Enemy.SPRITE_H / 2);
  				      Renderer.draw(g, goonSprites, enemies[slot].x - Enemy.SPRITE_W * enemies[slot].goonSlot - Enemy.OFFSET_A, enemies[slot].y, 20);
  				    }else if(slot == Enemy.SLOT_COUNT / 2){
  						g.setClip(enemies[slot].x, enemies[slot].y , Enemy.ALT_W, Enemy.ALT_H / 2);
  						Renderer.draw(g, goonSprites, enemies[slot].x - Enemy.ALT_W * enemies[slot].goonSlot, enemies[slot].y, 20);
  					} else {
  						g.setClip(enemies[slot].x, enemies[slot].y + 2 , Enemy.ALT_W, Enemy.ALT_H / 2);
  						Renderer.draw(g, goonSprites, enemies[slot].x - Enemy.ALT_W * enemies[slot].goonSlot, enemies[slot].y + 2, 20);
  					}
  				    g.setClip(0, 0, screenWidth, screenHeight);
  					} else if (enemies[slot].kind == 0) {
  				    if (slot <= Enemy.SLOT_COUNT / 2 - 1) {
  				       g.setClip(enemies[slot].x, enemies[slot].y - 2 , Enemy.SPRITE_W, Enemy.SPRITE_H / 2);
  				       Renderer.draw(g, hostageSprites, enemies[slot].x - Enemy.SPRITE_W * enemies[slot].hostageSlot  - Enemy.OFFSET_B, enemies[slot].y - 2, 20);
  				    }else if(slot == Enemy.SLOT_COUNT / 2){
  			  				g.setClip(enemies[slot].x, enemies[slot].y , Enemy.ALT_W, Enemy.ALT_H / 2);
  			  				// The middle bottom window's hostage frame is taken one ALT_W further
  			  				// along the sheet.
  			  				Renderer.draw(g, hostageSprites, enemies[slot].x - Enemy.ALT_W * enemies[slot].hostageSlot - Enemy.ALT_W, enemies[slot].y, 20);
  				    } else{
			  				g.setClip(enemies[slot].x, enemies[slot].y , Enemy.ALT_W, Enemy.ALT_H / 2);
			  				Renderer.draw(g, hostageSprites, enemies[slot].x - Enemy.ALT_W * enemies[slot].hostageSlot  , enemies[slot].y - 8 + 3, 20);
  				    }
  				    g.setClip(0, 0, screenWidth, screenHeight);
  				}
  				
  				if (flashPending){
  				    if (hostageHit && hostageAlive) {
  			    		hostageAlive = false;
  				    }

					bannerShowing = false;
					}    
    	         }
     	    
     	    if(enemies[slot].goonPowerup && goonPowerupReady){
     	      if(pickupBlink % 2== 0){
     	    	  Renderer.draw(g,puffImage, enemies[slot].x + 18, enemies[slot].y + 14, Graphics.HCENTER| Graphics.VCENTER);
     	    	  pickupBlink++;
     	      }else if(pickupBlink % 2 != 0){
     	    	  System.out.println("ss");
     	    	  pickupBlink--;
     	      }
     	      Renderer.draw(g,shotsPickupImage, enemies[slot].x + 17, enemies[slot].y + 14, Graphics.HCENTER| Graphics.VCENTER);
                  
     	    }
    		
 	    if(enemies[slot].healthPowerup && healthPowerupActive){
 	    	 if(pickupBlink % 2== 0){
 	    		 Renderer.draw(g,puffImage, enemies[slot].x + 18, enemies[slot].y + 16, Graphics.HCENTER| Graphics.VCENTER);
 	    		 pickupBlink++;
 	    	 }else if(pickupBlink % 2 != 0){
 	    		System.out.println("ss");
  	    	    pickupBlink--;
 	    	 }
 	    	  Renderer.draw(g,goonShotIcon, enemies[slot].x + 17, enemies[slot].y + 16, Graphics.HCENTER| Graphics.VCENTER);
 	   }
    	    if (enemies[slot].shown && enemies[slot].hitTimer >= enemies[slot].showTime - 1 && enemies[slot].kind == 1 && enemies[slot].holdTimer <= 0 && enemies[slot].targetable) {
    	      if (slot <= Enemy.SLOT_COUNT / 2 - 1){
    	            Renderer.draw(g, levelUpIcon, enemies[slot].x + Enemy.SPRITE_W, enemies[slot].y + 12 ,Graphics.HCENTER | Graphics.VCENTER);
    	      }else if(slot != Enemy.SLOT_COUNT - 1){
    	    	  Renderer.draw(g, levelUpIcon, (enemies[slot].x + Enemy.ALT_W) - 2 , enemies[slot].y + 17,Graphics.HCENTER | Graphics.VCENTER);
    	      }else{
        	    	  Renderer.draw(g, levelUpIcon, (enemies[slot].x ) + 3 ,enemies[slot].y + 20,Graphics.HCENTER | Graphics.VCENTER);
    	      }
    	     }
      }
  
 }

// Fires the current weapon at window 1..6.
private void fireAt(int window) {
	// Plays track 2 and shows the firing pose before any hit checks, so a shot at an empty window
	// still looks and sounds like a shot.
	this.context.playTrack((byte)2);
	bannerShowing=true;
    // Damage per weapon slot against goons: slot 0 deals 1, slot 1 deals 2 and slot 2 deals 9. For
    // example a goon on frame 2 has 2 health: one slot-0 shot leaves 1 and keeps it targetable,
    // while one slot-1 shot drops it to 0 and starts its death.
    byte[] goonShots = {1, 2, 9};

    flashPending=true;
	// Impact point per level, offset to match where paintLevel1 to paintLevel4 draw the sprite for
	// this window; window - 1 is the slot index.
	if(level ==1){
		if((window - 1) <= Enemy.SLOT_COUNT / 2 -1){
			flashX=enemyXs[window - 1];
			flashY=enemyYs[window - 1];
		}else{
			flashX=enemyXs[window - 1];
			flashY=enemyYs[window - 1] - 20 ;
		}
	}
	if(level ==2){
		if((window - 1) <= Enemy.SLOT_COUNT / 2 -1){
			flashX=enemyXs[window - 1];
			flashY=enemyYs[window - 1] + 6 ;
		}else if((window - 1) != Enemy.SLOT_COUNT - 1){
			flashX=enemyXs[window - 1] - 15 - 10;
			flashY=enemyYs[window - 1] ;
		}else{
			flashX=enemyXs[window - 1];
			flashY=enemyYs[window - 1] ;
		}
	}
	if(level ==3){
		if((window - 1) <= Enemy.SLOT_COUNT / 2 -1){
			if((window - 1) != Enemy.SLOT_COUNT / 2 -1){
				flashX=enemyXs[window - 1] - 10 - 15;
				flashY=enemyYs[window - 1];
			}else{
				flashX=enemyXs[window - 1] ;
				flashY=enemyYs[window - 1] +6;
			}
		}else{
			flashX=enemyXs[window - 1];
			flashY=enemyYs[window - 1] + 20 ;
		}
	}
	if(level ==4){
		if((window - 1) <= Enemy.SLOT_COUNT / 2 -1){
			flashX=enemyXs[window - 1] ;
			flashY= enemyYs[window - 1];
		}else{
			flashX=enemyXs[window - 1] + 5;
			flashY=enemyYs[window - 1] + 5 ;
		}
	}
    repaintPending = false;
    // Callers check that the selected slot has rounds before calling; if it is empty the weapon
    // falls back to slot 0, otherwise the window gets recoil, which updateEnemies clears on its
    // second pass.
    if (ammoArray[currentAmmoSlot] <= 0) {
        currentAmmoSlot = 0;
      } else if (ammoArray[currentAmmoSlot] > 0){
        enemies[(window - 1)].recoil = true;
        enemies[(window - 1)].recoilTimer = 0;
      } 
  // A pickup is resolved before any damage: hitting it collects it through applyPickup, hides the
  // carrier and clears the pickup flags, and the shot deals no damage.
  if (enemies[(window - 1)].goonPowerup && goonPowerupReady) {
    hostageHit = true;
    enemies[(window - 1)].targetable = false;
    applyPickup((byte)(window - 1));
    enemies[(window - 1)].goonPowerup = false;
    goonPowerupReady = false;
  } else if (enemies[(window - 1)].healthPowerup && healthPowerupActive) {
    hostageHit = true;
    enemies[(window - 1)].targetable = false;
    applyPickup((byte)(window - 1));
    enemies[(window - 1)].healthPowerup = false;
    this.healthPowerupActive = false;
  } else if (enemies[(window - 1)].alive) { 
     
       // Goon hit: damage comes from the table; at zero health the goon starts dying and frees its
       // frame, and it stays targetable only while health remains.
       if (currentAmmoSlot != 3 && enemies[(window - 1)].kind == 1) {
            enemies[(window - 1)].healthPoints -= goonShots[this.currentAmmoSlot];
            enemies[(window - 1)].hitFlag = true;
            enemies[(window - 1)].hitTimer = 0; 
            if (enemies[(window - 1)].healthPoints <= 0 && enemies[(window - 1)].targetable) {
              enemies[(window - 1)].dying = true; 
              goonSlotsUsed[enemies[(window - 1)].goonSlot] = 0; 
            } 
            
            if(enemies[(window - 1)].targetable){
            	
                this.hostageHit = true; 
                this.hostageAlive = false; 
                enemies[(window - 1)].targetable = enemies[(window - 1)].healthPoints > 0;
             }
          } else if (currentAmmoSlot != 3 && enemies[(window - 1)].kind == 0 && enemies[(window - 1)].targetable){ 
           enemies[(window - 1)].healthPoints--; 
           enemies[(window - 1)].shotFlag = true;
           enemies[(window - 1)].dying = true;
           this.hostagesShot++; 
           hostageSlotsUsed[enemies[(window - 1)].hostageSlot] = 0;
           enemies[(window - 1)].targetable = false; 
           this.hostageAlive = false; 
           this.healthCurrent--;
           if (score >= 500) {
        	   	score -= 500; 
           }
          }   
       
          // An ammo pickup is collected here: its carrier is untargetable, so the branches above
          // skip it and applyPickup adds the rounds. For an ordinary goon just killed it finds no
          // pickup flags and changes nothing.
          if (currentAmmoSlot != 3 && enemies[(window - 1)].alive && !enemies[(window - 1)].targetable) {
        	  applyPickup((byte)(window - 1)); 
          }
          this.shotThisFrame = true;
          // Runs one enemy pass straight away, so a kill moves from dying to dead within this
          // shot; it also ages every alive enemy by one extra tick per shot.
          updateEnemies(); 
  }  
  // Spends one round even when the shot hits nothing; emptying the slot raises ammoEmpty, which
  // paintFrame shows as the blinking empty-weapon image.
  this.ammoArray[this.currentAmmoSlot]--; 
  if (this.ammoArray[this.currentAmmoSlot] == 0)
     this.ammoEmpty = true; 
  }
   
   

/**
 * Draws the gunner at the bottom centre in one of three poses (centre while player.engaged,
 * mirrored left or right for aimLeft or aimRight), using the firing variant while bannerShowing.
 * Mirrored images are built once with Image.createImage and transform 2 (Sprite.TRANS_MIRROR) and
 * survive releaseImages. startBannerAlt, startTextAlt and startIcon must already be loaded, which
 * paintState's loadImages call ensures.
 */
public void paintHud(Graphics g){
	if (this.startBannerMirror == null) {
		this.startBannerMirror = Image.createImage(this.startBannerAlt, 0, 0, this.startBannerAlt.getWidth(), this.startBannerAlt.getHeight(), 2);
	}
	if (this.startTextMirror == null) {
		this.startTextMirror = Image.createImage(this.startTextAlt, 0, 0, this.startTextAlt.getWidth(),
				this.startBannerAlt.getHeight(), 2);
	}
	if (this.startIconMirror == null) {
		this.startIconMirror = Image.createImage(this.startIcon, 0, 0, this.startIcon.getWidth(),
				this.startIcon.getHeight(), 2);
	}
	if (player.engaged) {
		if (bannerShowing) {
			Renderer.draw(g,startTextLeft,(screenWidth/2)-(startTextLeft.getWidth()/2),(screenHeight-startTextLeft.getHeight())+(startTextLeft.getHeight()/5), Graphics.TOP|Graphics.LEFT);
			Renderer.draw(g,startBannerRight,(screenWidth/2)-(startBannerRight.getWidth()/2),(screenHeight-startBanner.getHeight())-1+(startBanner.getHeight()/3), Graphics.BOTTOM|Graphics.LEFT);
		} else {
			Renderer.draw(g,startBanner,(screenWidth/2)-(startBanner.getWidth()/2),(screenHeight-startBanner.getHeight())+(startBanner.getHeight()/5), Graphics.TOP|Graphics.LEFT);
		}
	}

	if (aimLeft) {
		if (bannerShowing) {
			Renderer.draw(g,this.startTextAlt,(screenWidth/2)-(startTextAlt.getWidth()/2),(screenHeight-startBannerAlt.getHeight())+(startTextAlt.getHeight()/5), Graphics.TOP|Graphics.LEFT);
			Renderer.draw(g,this.startIcon,(screenWidth/2)-(startBanner.getWidth())-(startIcon.getWidth()/2),(screenHeight-startBannerAlt.getWidth())-1, Graphics.BOTTOM|Graphics.LEFT);
		} else {
			Renderer.draw(g,this.startBannerAlt,(screenWidth/2)-(startBannerAlt.getWidth()/2),(screenHeight-startBannerAlt.getHeight())+(startBannerAlt.getHeight()/5), Graphics.TOP|Graphics.LEFT);
		}
	}
	if (aimRight) {
		if (bannerShowing) {
			Renderer.draw(g,this.startTextMirror,(screenWidth/2)+(startTextAlt.getWidth()/2),(screenHeight-startBannerAlt.getHeight())+(startTextAlt.getHeight()/5), Graphics.TOP|Graphics.RIGHT);
			Renderer.draw(g,this.startIconMirror,(screenWidth/2)+(startBanner.getWidth())-(startIcon.getWidth()/2),(screenHeight-startBannerAlt.getWidth())-1, Graphics.BOTTOM|Graphics.LEFT);
		} else {
			Renderer.draw(g,this.startBannerMirror,(screenWidth/2)+(startBannerAlt.getWidth()/2),(screenHeight-startBannerAlt.getHeight())+(startBannerAlt.getHeight()/5), Graphics.TOP|Graphics.RIGHT);
		}
	}
}

/**
 * Frees backgrounds 1 to 3 and the play images, then centres loadingImage on the black frame
 * paintFrame has already filled.
 */
public void paintLoading(Graphics g) {
		releaseBackground1();
		releaseBackground2();
		releaseBackground3();
		releaseImages();
		g.setClip(0, 0, screenWidth, screenHeight);
		g.setColor(0x000000);
		Renderer.draw(g,loadingImage,screenWidth>>1,screenHeight>>1, Graphics.HCENTER|Graphics.VCENTER);
}

/**
 * Draws one frame of play: black fill, then either the loading screen while levelChanging or the
 * level painter followed by overlays in this order: screen flash, hit flash, empty-weapon image,
 * end or summary text, score and bars, intro text. Later overlays draw on top of earlier ones, so
 * this order decides what stays visible.
 */
public void paintFrame(Graphics g) {
    	int tileX = 0;
    	int tileY = 0;
    	g.setColor(0,0,0);
    	g.fillRect(0,0,screenWidth,screenHeight);
    if(levelChanging){
       	// Images are released on every loading frame; loadImages at the start of the next
       	// paintState loads them again.
       	releaseImages();
    	loadingImage = Resources.getImage(20480);
    	paintLoading(g);
    }else{
    	if(loadingImage!=null){
    	this.loadingImage = null;
    	}
    	if(level == 1){
    		System.out.println("load_gameImages called frm paint_level1111111111");
    	    paintLevel1(g);
    	    level1Painted=true;
    	}else if (level == 2){
    		paintLevel2(g);
    	}else if (level == 3){
    		paintLevel3(g);
    	}else if (level == 4){
    		paintLevel4(g);
    	}
    	
    if(flashEnabled){
    	// Seven by seven tiles of tileImage cover the screen for the frame after a goon fires;
    	// flashEnabled is cleared so the cover lasts one frame.
    	for(byte i=0;i<7;i++){
    		for(byte j=0;j<7;j++){
    			Renderer.draw(g,tileImage, tileX, tileY, 20);
    			tileX += tileImage.getWidth();	
        	}
    		tileY += tileImage.getHeight();	
    		tileX=0;
		}
    	flashEnabled = false;
    }
    if ((this.bonusActive && level <= 3) || (this.bonusActive && level == 4 && lastSpawnY < 56) 
      || !this.bonusActive || level != 4 || lastSpawnY > 56) {}
    // Hit flash: drawn with anchor 3 (HCENTER | VCENTER) 15 pixels right and down from the impact
    // point, then cleared so each shot shows it for one frame.
    if (flashPending) {
       g.setClip(0, 0, screenWidth, screenHeight);
      if (hostageHit && !hostageDeathFlag) {
        Renderer.draw(g, hitImage, flashX + 15, flashY + 15, 3);
        hostageHit = false;
        bannerShowing = false;
      } else if (hostageAlive) {
        hostageAlive=false;
      } 
      flashPending = false;
    } 
    // Empty weapon: the image stays centred while gameOverFlash is overlaid on alternate frames
    // through blinkCounter.
    if (ammoEmpty) {
      if (flashTimer % 2 == 0) {
        g.setColor(255,0,0);
      } else {
        g.setColor(253, 252, 122);
      } 
      Renderer.draw(g, gameOverImage, (screenWidth / 2) - gameOverImage.getWidth() / 2, (screenHeight / 2) - gameOverImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
      if (blinkCounter % 2 == 0) {
        Renderer.draw(g, gameOverFlash, (screenWidth / 2) - 1, (screenHeight / 2), Graphics.HCENTER | Graphics.VCENTER);
        blinkCounter++;
      } else if (blinkCounter % 2 != 0) {
        Renderer.draw(g, gameOverImage, (screenWidth / 2) - gameOverImage.getWidth() / 2, (screenHeight / 2) - gameOverImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        blinkCounter--;
      }
      g.setClip(0, 0, screenWidth, screenHeight);
      flashTimer++;
    } 
    
    g.setClip(0, 0, screenWidth, screenHeight);
    if (!running && !levelOver) {}
    // End of run: tile cover at game-over stage 0 unless the level 4 clock ran out, then the
    // result message. With a positive score it shows from stage 2 or at once after level 4, string
    // 68 with health left and 69 without; a zero score shows string 70 from stage 2.
    if (levelOver) {
      GameView.paused = false;
      g.setClip(0, 0, screenWidth, screenHeight);
      if (this.gameOverStage == 0 && !this.finalStage) {
        for (byte i2 = 0; i2 < 5; i2++) {
          for (byte j2 = 0; j2 < 5; j2++) {
              Renderer.draw(g, tileImage, tileX, tileY,20);
              tileX += this.tileImage.getWidth();
          }
          tileY += this.tileImage.getHeight();
          tileX = 0;
        }
      }
      
      g.setColor(0,0,0);
      g.setColor(253, 252, 122);
      if(((score>0 )&& gameOverStage>1)|| (score>0 && finalStage)){
		  if(healthCurrent>0){
				 // Message box sizing used throughout: boxHeight = lineHeight * lines * 2 + 2 *
				 // textX, centred vertically, with text starting a quarter of the spare height
				 // down. For example lineHeight 12, 2 lines and textX 4 give 56; on a 208-pixel
				 // screen boxY is 76 and the text starts at 76 + ((56 - 24) >> 2) = 84. Anchor 17
				 // is TOP | HCENTER.
				 context.textRenderer.layout(context.font, context.strings.get(68), GameView.screenWidth - (ListPanel.textX * 4));
				 context.font.setStyle(context.fontStyle);
				 ListPanel.boxHeight = (context.font.measure("A") * context.textRenderer.getLineCount() << 1) + (ListPanel.textX << 1);
				 ListPanel.boxY = (GameView.screenHeight - ListPanel.boxHeight) >> 1;
				 game.drawBox(g,0,ListPanel.boxY - ListPanel.textX,GameView.screenWidth,ListPanel.boxHeight,0);
				 context.textRenderer.draw(g,ListPanel.textX,ListPanel.boxY + (ListPanel.boxHeight - context.font.measure("A") * context.textRenderer.getLineCount() >> 2),17);
		  } else{
				 context.textRenderer.layout(context.font, context.strings.get(69), GameView.screenWidth - (ListPanel.textX * 4));
				 context.font.setStyle(context.fontStyle);
				 ListPanel.boxHeight = (context.font.measure("A") * context.textRenderer.getLineCount() << 1) + (ListPanel.textX << 1);
				 ListPanel.boxY = (GameView.screenHeight - ListPanel.boxHeight) >> 1;
				 game.drawBox(g,0,ListPanel.boxY - ListPanel.textX,GameView.screenWidth,ListPanel.boxHeight,0);
				 context.textRenderer.draw(g,ListPanel.textX,ListPanel.boxY + (ListPanel.boxHeight - context.font.measure("A") * context.textRenderer.getLineCount() >> 2),17);
		  }
    	}else if( (gameOverStage >1)){
    		 context.textRenderer.layout(context.font, context.strings.get(70), GameView.screenWidth - (ListPanel.textX * 4));   		
     	 context.font.setStyle(context.fontStyle);
   	 ListPanel.boxHeight = (context.font.measure("A") * context.textRenderer.getLineCount() << 1) + (ListPanel.textX << 1);
  	 ListPanel.boxY = (GameView.screenHeight - ListPanel.boxHeight) >> 1;
  	 game.drawBox(g,0,ListPanel.boxY - ListPanel.textX,GameView.screenWidth,ListPanel.boxHeight,0);
  	 context.textRenderer.draw(g,ListPanel.textX,ListPanel.boxY + (ListPanel.boxHeight - context.font.measure("A") * context.textRenderer.getLineCount() >> 2),17);
    	}
 }

    // Level summary for levels 1 to 3: the box is 32 pixels taller to fit the goon and hostage
    // tallies 24 and 38 pixels below the text start. Each frame also releases the next level's
    // background, which restartLevel loads again.
    if (!gameOverPending && levelComplete) {
        if(level==1){
          	releaseBackground2();
        	context.textRenderer.layout(context.font, context.strings.get(71), GameView.screenWidth - (ListPanel.textX * 4));
       		context.font.setStyle(context.fontStyle);
  	 ListPanel.boxHeight = (context.font.measure("A") * context.textRenderer.getLineCount() << 1) + (ListPanel.textX << 1);
  	 ListPanel.boxY = (GameView.screenHeight - ListPanel.boxHeight) >> 1;
  	 game.drawBox(g,0,ListPanel.boxY - ListPanel.textX,GameView.screenWidth,ListPanel.boxHeight + 32,0);
  	 context.textRenderer.draw(g,ListPanel.textX,ListPanel.boxY + (ListPanel.boxHeight - context.font.measure("A") * context.textRenderer.getLineCount() >> 2),17);
  	 context.font.draw(g,"GOONS SHOT : "+goonsShot,(GameView.screenWidth >>1),ListPanel.boxY + (ListPanel.boxHeight - context.font.measure("A") * context.textRenderer.getLineCount() >> 2)+14+4+6,17);
  	 context.font.draw(g,"HOSTAGES SHOT : "+hostagesShot,(GameView.screenWidth >>1),ListPanel.boxY + (ListPanel.boxHeight - context.font.measure("A") * context.textRenderer.getLineCount() >> 2)+28+4+6,17);
        }else if(level== 2){
        	releaseBackground3();
            context.textRenderer.layout(context.font, context.strings.get(73), GameView.screenWidth - (ListPanel.textX * 4));
          	context.font.setStyle(context.fontStyle);
     	 ListPanel.boxHeight = (context.font.measure("A") * context.textRenderer.getLineCount() << 1) + (ListPanel.textX << 1);
     	 ListPanel.boxY = (GameView.screenHeight - ListPanel.boxHeight) >> 1;
     	 game.drawBox(g,0,ListPanel.boxY - ListPanel.textX,GameView.screenWidth,ListPanel.boxHeight + 32,0);
     	 context.textRenderer.draw(g,ListPanel.textX,ListPanel.boxY + (ListPanel.boxHeight - context.font.measure("A") * context.textRenderer.getLineCount() >> 2),17);
     	 context.font.draw(g,"GOONS SHOT : "+goonsShot,(GameView.screenWidth >>1),ListPanel.boxY + (ListPanel.boxHeight - context.font.measure("A") * context.textRenderer.getLineCount() >> 2)+14+4+6,17);
     	 context.font.draw(g,"HOSTAGES SHOT : "+hostagesShot,(GameView.screenWidth >>1),ListPanel.boxY + (ListPanel.boxHeight - context.font.measure("A") * context.textRenderer.getLineCount() >> 2)+28+4+6,17);
        }
        else if(level==3){
          	releaseBackground4();
        	context.textRenderer.layout(context.font, context.strings.get(74), GameView.screenWidth - (ListPanel.textX * 4));
       		context.font.setStyle(context.fontStyle);
  	 ListPanel.boxHeight = (context.font.measure("A") * context.textRenderer.getLineCount() << 1) + (ListPanel.textX << 1);
  	 ListPanel.boxY = (GameView.screenHeight - ListPanel.boxHeight) >> 1;
  	 game.drawBox(g,0,ListPanel.boxY - ListPanel.textX,GameView.screenWidth,ListPanel.boxHeight + 32,0);
  	 context.textRenderer.draw(g,ListPanel.textX,ListPanel.boxY + (ListPanel.boxHeight - context.font.measure("A") * context.textRenderer.getLineCount() >> 2),17);
  	 context.font.draw(g,"GOONS SHOT : "+goonsShot,(GameView.screenWidth >>1),ListPanel.boxY + (ListPanel.boxHeight - context.font.measure("A") * context.textRenderer.getLineCount() >> 2)+14+4+6,17);
  	 context.font.draw(g,"HOSTAGES SHOT : "+hostagesShot,(GameView.screenWidth >>1),ListPanel.boxY + (ListPanel.boxHeight - context.font.measure("A") * context.textRenderer.getLineCount() >> 2)+28+4+6,17);
        	
        }
}
  	// Health and shots bars: outer width W = screenWidth * 18 / 100 - 5 and fill = value * (W - 2)
  	// / max. For example screenWidth 176 gives W = 26, so health 3 of 5 fills 3 * 24 / 5 = 14
  	// pixels and full shots fill all 24.
  	paintScore(g);
  	g.setColor(255, 255, 255);
  	g.fillRect(13,1,(screenWidth * 18/ 100) - 5, 8);
  	g.setColor(0x000000);
  	g.fillRect(14,2,(screenWidth * 18/ 100) - 7,6);
  	g.setColor(255, 0, 0);
  	g.fillRect(14,2,(healthCurrent * ((screenWidth * 18/ 100) - 5 - 2))/5,6);
    g.setColor(255, 255, 255);
    g.fillRect(13,12,(screenWidth * 18/ 100) - 5, 8);
    g.setColor(0x000000);
    g.fillRect(14,13,(screenWidth * 18/ 100) - 7,6);
    g.setColor(0, 255, 0);
    g.fillRect(14,13,(shotsLeft  * ((screenWidth * 18/ 100) - 5 - 2))/4,6);
    // The setClip replaces the clip just set by clipRect; the intro branch below widens it to the
    // full screen again.
    g.clipRect(85,2,13, 13);
    g.setClip(85,2, 13, 13);
    // Intro text for the first 15 ticks of a level, strings 67, 72, 75 and 76 for levels 1 to 4;
    // the firing pose is suppressed meanwhile, and handleGameKey ignores fire keys until
    // levelTicks exceeds 15.
    if(levelTicks<15 && running){
        bannerShowing=false;
        if(level==1){
			 g.setClip(0, 0, screenWidth, screenHeight);
   		     context.textRenderer.layout(context.font, context.strings.get(67), GameView.screenWidth - (ListPanel.textX * 4));
   		  	 context.font.setStyle(context.fontStyle);
   			 ListPanel.boxHeight = (context.font.measure("A") * context.textRenderer.getLineCount() << 1) + (ListPanel.textX << 1);
   			 ListPanel.boxY = (GameView.screenHeight - ListPanel.boxHeight) >> 1;
   			 game.drawBox(g,0,ListPanel.boxY - ListPanel.textX,GameView.screenWidth,ListPanel.boxHeight,0);
   			 context.textRenderer.draw(g,ListPanel.textX,ListPanel.boxY + (ListPanel.boxHeight - context.font.measure("A") * context.textRenderer.getLineCount() >> 2),17);
        }else if(level==2){
	    		 g.setClip(0, 0, screenWidth, screenHeight);
  		         context.textRenderer.layout(context.font, context.strings.get(72), GameView.screenWidth - (ListPanel.textX * 4));
	   		  	 context.font.setStyle(context.fontStyle);
	   			 ListPanel.boxHeight = (context.font.measure("A") * context.textRenderer.getLineCount() << 1) + (ListPanel.textX << 1);
	   			 ListPanel.boxY = (GameView.screenHeight - ListPanel.boxHeight) >> 1;
	   			 game.drawBox(g,0,ListPanel.boxY - ListPanel.textX,GameView.screenWidth,ListPanel.boxHeight,0);
	   			 context.textRenderer.draw(g,ListPanel.textX,ListPanel.boxY + (ListPanel.boxHeight - context.font.measure("A") * context.textRenderer.getLineCount() >> 2),17);
        }else if(level==3){
   			 g.setClip(0, 0, screenWidth, screenHeight);
   		     context.textRenderer.layout(context.font, context.strings.get(75), GameView.screenWidth - (ListPanel.textX * 4));
   		  	 context.font.setStyle(context.fontStyle);
   			 ListPanel.boxHeight = (context.font.measure("A") * context.textRenderer.getLineCount() << 1) + (ListPanel.textX << 1);
   			 ListPanel.boxY = (GameView.screenHeight - ListPanel.boxHeight) >> 1;
   			 game.drawBox(g,0,ListPanel.boxY - ListPanel.textX,GameView.screenWidth,ListPanel.boxHeight,0);
   			 context.textRenderer.draw(g,ListPanel.textX,ListPanel.boxY + (ListPanel.boxHeight - context.font.measure("A") * context.textRenderer.getLineCount() >> 2),17);
        }else if(level==4){
	   			 g.setClip(0, 0, screenWidth, screenHeight);
	   		     context.textRenderer.layout(context.font, context.strings.get(76), GameView.screenWidth - (ListPanel.textX * 4));
	   		  	 context.font.setStyle(context.fontStyle);
	   			 ListPanel.boxHeight = (context.font.measure("A") * context.textRenderer.getLineCount() << 1) + (ListPanel.textX << 1);
	   			 ListPanel.boxY = (GameView.screenHeight - ListPanel.boxHeight) >> 1;
	   			 game.drawBox(g,0,ListPanel.boxY - ListPanel.textX,GameView.screenWidth,ListPanel.boxHeight,0);
	   			 context.textRenderer.draw(g,ListPanel.textX,ListPanel.boxY + (ListPanel.boxHeight - context.font.measure("A") * context.textRenderer.getLineCount() >> 2),17);
       	
        }
    }
    }
        g.setColor(0);
}

	/**
	 * Advances each alive enemy by one tick: age and hitTimer grow, a targetable goon fires once
	 * hitTimer reaches showTime, a death moves from dying to dead to scored over two passes, and
	 * an enemy past its lifetime is cleared and re-initialised. fireAt also calls this, so each
	 * shot counts as an extra tick.
	 */
	public void updateEnemies() {
	    for (byte i2 = 0; i2 < slotCount; i2++) {
	      if (this.enemies[i2].alive) { 
       
	        this.enemies[i2].age++;
	        this.enemies[i2].hitTimer++;
	        
	        // A goon shot costs one of shotsLeft first and health only once those are gone;
	        // holdTimer marks the shot so the next pass resets hitTimer, and the goon fires again
	        // after another showTime ticks.
	        if (this.enemies[i2].shown && (this.enemies[i2]).hitTimer >= (this.enemies[i2]).showTime && this.enemies[i2].kind == 1 && (this.enemies[i2]).holdTimer <= 0) {
	          if(enemies[i2].targetable){
	          this.flashEnabled = true;
	          (this.enemies[i2]).holdTimer++;
	            if (shotsLeft <= 0) {
	            	healthCurrent--;
	            } else {
	              shotsLeft--;
	            }
	          }
	        } else if ((this.enemies[i2]).holdTimer > 0) {
	          (this.enemies[i2]).releaseFlag = true; 
	          this.flashEnabled = false;
	          (this.enemies[i2]).hitTimer = 0;
	          (this.enemies[i2]).holdTimer = 0;
	        }
          // dying becomes dead on this pass; the dead branch runs on a later pass and scores goons
          // (kind above 0) only, since hostage penalties were taken when the hostage was shot.
          if (this.enemies[i2].dying) {
        	  this.enemies[i2].dying = false; 
        	  this.enemies[i2].dead = true; 
          } else if (this.enemies[i2].dead) {
        		  // Fast kills score more: a goon killed before its age reaches showTime earns
        		  // goonScore (1000), a later kill hostageScore (500). The enemy stays alive but
        		  // untargetable, so it is not drawn and its column stays blocked for spawning
        		  // until its lifetime runs out.
        		  if (this.enemies[i2].kind > 0) {
        			  if (this.enemies[i2].age < this.enemies[i2].showTime) {
        				  score += goonScore; 
                  } else {
                	  score+=hostageScore; 
                  } 
        			  goonsShot++;
        			  goonSlotsUsed[this.enemies[i2].goonSlot] = 0;
        			  }
                  this.enemies[i2].hitFlag = false;
                  this.enemies[i2].shotFlag = false;
                  this.enemies[i2].targetable = false;
                  (this.enemies[i2]).dead = false;
                  (this.enemies[i2]).dying = false;
                  activeEnemies--;
          } else if (this.enemies[i2].age >= this.enemies[i2].lifetime) {
        		  this.enemies[i2].alive = false;
                  if (i2 <= 2) {
                        this.enemies[i2].respawnFlag = true; 
                  } else {
                	  this.enemies[i2].respawnFlag = false; 
                  }
                  this.enemies[i2].state = 1; 
                  if ((this.enemies[i2]).goonSlot != -1) goonSlotsUsed[(this.enemies[i2]).goonSlot] = 0;
				  if ((this.enemies[i2]).hostageSlot != -1) hostageSlotsUsed[(this.enemies[i2]).hostageSlot] = 0;
				  
                  if ((this.enemies[i2]).goonPowerup) this.goonPowerupReady = false; 
                  if ((this.enemies[i2]).healthPowerup) healthPowerupActive = false;
                  (this.enemies[i2]).init();
                  activeEnemies--;
          }
	        // Recoil lasts two passes: the first moves recoilTimer from 0 to 1, the second clears
	        // both.
	        if ((this.enemies[i2]).recoil) {
	          if ((this.enemies[i2]).recoilTimer > 0) {
	            (this.enemies[i2]).recoil = false;
	            (this.enemies[i2]).recoilTimer = 0;
	          } else {
	            (this.enemies[i2]).recoilTimer++;
	          } 
	        } 
        }
        }
	}
	

	
public void releaseClear() {
    if (this.clearImage != null) {
      this.clearImage = null;
    } 
  }
	
public void onCleanup() {
	
}

/**
 * Draws the health, ammo, timer and score icons along the top, then the score and the selected
 * slot's round count; the score text is centred on screenWidth / 2, since scoreWidth / 2 is
 * subtracted and 15 added back.
 */
public void paintScore(Graphics g) {
	  int scoreWidth = 30;
	  Renderer.draw(g, healthIcon, 1, 10, 20);
	  Renderer.draw(g, ammoIcon, 2, 0,  20);
	  Renderer.draw(g, timerIcon, (screenWidth) - timerIcon.getWidth() - 1, 2, 20);
	  Renderer.draw(g, scoreIcon, (screenWidth / 2) - (scoreWidth / 2), 1, 20);
	  g.setClip(0, 0, screenWidth, screenHeight);
	  context.font.setStyle(context.fontStyle);
	  context.font.draw(g,""+score,((screenWidth / 2) - (scoreWidth / 2)) + 15,0,17);
	  context.font.draw(g,""+this.ammoArray[this.currentAmmoSlot],(screenWidth - (timerIcon.getWidth() - 1)/2)+6,0,17);
}

/**
 * One game tick, run from paint through updateTransition while the state is 4. It sleeps inside
 * the call (spawnDelay per normal tick, 250 ms per row-clear step, 1.5 s per end-of-level tick, 3
 * s for the game-over wait), so those sleeps set the pace of play. Exceptions in the main block
 * are swallowed and end that tick early.
 */
public void updateGameLogic() {
	    if (this.running) {
	      System.currentTimeMillis();       
	      try {
	        // After a level is complete each tick waits 1.5 s and counts levelCounter; with
	        // levelsPerStage 2 the third such tick moves to the next level, capped at 4, through
	        // restartLevel. Until then levelChanging keeps the loading screen up.
	        if (this.levelComplete || this.gameOverPending){
	        	System.out.println("level_end ********* ");
	        	
	            this.ammoEmpty = false;
	            this.flashTimer = 0;
	          try {
	            Thread.sleep(1500L);
	          } catch (Exception ex) {}
	          
	          if (this.running) {
	              this.sceneVisible = true;
	              this.pendingEvent = 0;
		          if (level == 1 && !levelChanging) {
			         levelChanging = true;
	              }else if(level == 2 && !levelChanging){
			          levelChanging = true;
	              }else if(level == 3 && !levelChanging){
			          levelChanging = true;
	              }
	             if(level>4){
	            	 gameOverPending = true;
	                 levelComplete = false;
	                 levelOver = true;
	             }else{
                      levelCounter++;
                      if(levelCounter>levelsPerStage){
                    	  levelChanging = false;
                    	  levelCounter = 0;
                    	  level++;
                    	  if (level > 4) {
       			           level = 4;
       			          }
                        restartLevel(level);
                      }
	             }
	             if(!levelChanging){
	            	 levelComplete = false;             	 
	             }
	          }
           }        
	       if (this.running) {
	          this.spawnTimer++;
	          if (this.shotThisFrame) this.shotThisFrame = false;
	          if (this.bonusActive && this.bonusTimer > 0){
	        	  this.bonusTimer--;
	          }
	          // Level 4 row clear: three 250 ms frames with deathFrame 0 to 2, then the
	          // deathSequence steps; at step 3 the row holding the fired window is cleared by
	          // killWave, deathKind 0 to 2 for the top row and 3 to 5 for the bottom. The level
	          // clock does not advance during either phase.
	          if (this.hostageDeathFlag) {
	            if (this.deathFrame < 2) {
	            this.deathFrame++;
	          } else {
	            this.hostageDeathFlag = false;
	            this.deathSequence = true;
	            this.deathStep = 0;
	            this.deathFrame = 0;
	          } 
	            Thread.sleep(250L);	   
	        } else if (this.deathSequence) {
		            if (this.deathStep < 4) {
		            this.deathStep++;
		            if (this.deathStep == 3){
		              if (this.deathKind < 3) {
		                this.leftWaveCleared = true; 
		                killWave((byte)0);
		                } else if (this.deathKind >= 3) {
			                this.rightWaveCleared = true;
			                killWave((byte) 1);
			                if(deathSequence && deathKind>=3 && carFrame==0){
			                	carImage=null;
			                	// Image.createImage(String) can throw IOException; the outer catch
			                	// would then end this tick early and carFrame stays 0, so the next
			                	// bottom-row clear tries again.
			                	carStripImage=Image.createImage("/car_strip1.png");
			                	carFrame=1;
			                    }
			                }
		             }
		           } else {
			            this.deathSequence = false;
			            this.sceneVisible = true;
			            this.deathStep = 0;
	           }
	            Thread.sleep(250L);
	          } else {    	  		
	        	    System.currentTimeMillis();
	        	    // Normal tick: sleep spawnDelay milliseconds, then advance the level clock.
	        	    // Levels 1 to 3 complete after 400, 500 and 600 ticks with spawning stopped 20
	        	    // ticks earlier; level 4 ends the run at 700 instead. At 200 ms per tick,
	        	    // level 1 lasts at least 80 seconds.
	        	    Thread.sleep(spawnDelay);
		            levelTicks++;
		           	if(!levelOver){
		         	if(level==1){
	                if (levelTicks > 400) {
		                levelComplete = true;
		            } else if (levelTicks > 380){
		              this.spawnEnabled = false;
		          }
		         }else if(level==2){
                  if (levelTicks > 500) {
                   levelComplete = true;
                 } else if (levelTicks > 480){
		           this.spawnEnabled = false;
		             }	         
		         }else if(level==3){
		             if (levelTicks > 600){
                       levelComplete  = true;
		             } else if (levelTicks > 580){
		              this.spawnEnabled = false;
					}
		        }else if(level==4){
		             if (levelTicks > 700) {
		               levelOver = true;
	                   repaintPending = true;
		               finalStage = true;
		               } else if (levelTicks > 680){
		               this.spawnEnabled = false;
				      }
		                }
		          }
	         }
	        // Spawning waits until tick 26, after the intro text has gone.
	        if (this.spawnEnabled && 
	          !levelOver && levelTicks > 25){
	           spawnEnemy();
	        }
	        if (!levelOver){
	          updateEnemies();
	        }   
	      if (level == 1){
	          this.lateSpawnCounter++;
	      }
	      // At most one pickup becomes ready per tick because of the else-if chain. Thresholds
	      // rise with each use: the shot refill needs goonsShot above 15, 30 and so on plus fewer
	      // than 3 shots; ammo, on levels 2 to 4, above 7, 14 and so on; health above 20, 40 and
	      // so on with health below 4.
	      if (!extraSpawnReady && goonsShot > extraSpawnLevel * 15 && shotsLeft < 3) {
	          extraSpawnReady = true;
	          extraSpawnLevel++;
	      } else if (level > 1 && !ammoPowerupReady && goonsShot > ammoLevel * 7) {
	          ammoPowerupReady = true;
	          ammoLevel++;
	      } else if (!healthPowerupReady && goonsShot > healthLevel * 20 && this.healthCurrent < 4) {
	          healthPowerupReady = true;
	          healthLevel++;
	      }
	}
	         }catch (Exception e) {}
	
	      if (this.running) {
	        this.paintedOnce = true;
	        // Game over: the three one-second waits run inside this call, stepping gameOverStage
	        // 0, 1, 2, so the call returns at stage 2 with gameOverSequence set, which keeps this
	        // block from running again.
	        if (this.healthCurrent <= 0 && !this.gameOverSequence) {
	          this.levelOver = true;
	          this.sceneVisible = false;
	          this.ammoEmpty = false;
	          this.flashTimer = 0;
	          this.gameOverStarted = true;
	          this.gameOverStage = 0;
	          try {
	            Thread.sleep(1000L);
	          } catch (Exception ex) {}
	          this.gameOverStage = 1;
	          try {
	            Thread.sleep(1000L);
	          } catch (Exception ex) {}
	          this.gameOverStage = 2;
	          try {
	            Thread.sleep(1000L);
	          } catch (Exception ex) {}
	          this.sceneVisible = true;
	          this.repaintPending = true;
	          this.gameOverSequence = true;
	        } 
	        
	  // If the selected slot is empty the weapon drops to slot 0 and ammoEmpty is set; on the next
	  // tick it clears unless slot 0 is also empty, in which case it stays until the reload key
	  // refills slot 0.
	  if (this.ammoArray[this.currentAmmoSlot] <= 0) {
	    this.currentAmmoSlot = 0;
	    this.ammoEmpty = true;
	  } else {
	    this.ammoEmpty = false;
	    this.flashTimer = 0;
	  } 
	       if (!this.levelOver && !this.repaintPending){
	        this.repaintPending = true;
	       }    
	      } 
	    } 
	}

// Resolves every occupied slot of one row: side 0 is the top row, side 1 the bottom row.
protected void killWave(byte side){
	// A targetable occupant is resolved as if shot: a hostage costs one health and 500 points when
	// at least 500 remain, a goon frees its frame, and both are marked dead so the next
	// updateEnemies pass scores the goons. Untargetable occupants carry pickups and are collected
	// instead.
	if (side == 0) {
		for (byte slot = 0; slot < 3; slot++) {
			if (this.enemies[slot].alive && this.enemies[slot].targetable) {
				if (this.enemies[slot].kind == 0) {
					this.hostagesShot++;
					this.hostageSlotsUsed[this.enemies[slot].hostageSlot] = 0;
					this.healthCurrent--;
					if (score >= 500) {
						score -= 500;
					}
				} else if (this.enemies[slot].kind == 1) {
					this.goonSlotsUsed[this.enemies[slot].goonSlot] = 0;
				}
				this.enemies[slot].targetable = false;
				this.enemies[slot].dead = true;
			} else if (this.enemies[slot].alive && !this.enemies[slot].targetable) { 
				applyPickup(slot);
			}
		}
	} else if (side == 1) {

		// Same handling for the bottom row, slots 3 to 5.
		for (byte slot = 3; slot < 6; slot++) {
			if (this.enemies[slot].alive && this.enemies[slot].targetable) {
				if (this.enemies[slot].kind == 0) {
					this.hostagesShot++;
					this.hostageSlotsUsed[this.enemies[slot].hostageSlot] = 0;
					this.healthCurrent--;
					if (score >= 500) {
						score -= 500;
					}
				} else if (this.enemies[slot].kind == 1) {
					this.goonSlotsUsed[this.enemies[slot].goonSlot] = 0;
				}
				this.enemies[slot].targetable = false;
				this.enemies[slot].dead = true;
			} else if (this.enemies[slot].alive && !this.enemies[slot].targetable) {
				applyPickup(slot);
			}
		}
	}
}
	
	/**
	 * Collects whichever pickups the enemy in slot i2 carries, each only while its global flag is
	 * still up, then clears both flags. The shot refill adds 2 capped at maxShots, so 3 shots
	 * become 4, not 5; health adds 1 capped at maxHealth; ammo adds ammoPerSlot to the chosen slot
	 * without a cap, 5 rounds to slot 1 or 1 to slot 2.
	 */
	public void applyPickup(byte i2) {
	    if ((this.enemies[i2]).goonPowerup && goonPowerupReady) {
	    	  shotsLeft += 2;
	    	  if (shotsLeft > maxShots) {
	    		  shotsLeft = maxShots; 
	      } 
	    	  goonPowerupReady = false;
	    	  this.enemies[i2].goonPowerup = false;
	    } 
	    if ((this.enemies[i2]).healthPowerup && healthPowerupActive) {
	    	  healthCurrent++;
	    	  if (healthCurrent > maxHealth) {
	    		  healthCurrent = maxHealth; 
	    	  }
	    	  healthPowerupActive = false;
	    	  this.enemies[i2].healthPowerup = false;
	    	  }    
	    if ((this.enemies[i2]).ammoPowerup && ammoPowerupActive) {
	    	  this.ammoArray[this.ammoPowerupSlot] = (short)(this.ammoArray[ammoPowerupSlot] + this.ammoPerSlot[ammoPowerupSlot]);
	    	  this.ammoPowerupActive = false;
	      	  this.enemies[i2].ammoPowerup = false;
	      }
	}
	
	/**
	 * Prepares the given level while keeping the score: new layout and enemy positions, cleared
	 * frame flags, 6 rounds in slot 0, full health and shots, and reset pickup thresholds. For
	 * levels 2 to 4 it drops every image and background, requests garbage collection and loads
	 * only that level's background; the play images return through loadImages on the next paint.
	 */
	public void restartLevel(byte level) {
		byte i2;
	    this.levelTicks = 0;  
	    // Cumulative: 200 after resetLevel becomes 185, 170 and 155 for levels 2, 3 and 4.
	    this.spawnDelay -= 15; 
	    this.setLevelLayout(level);
	    this.spawnEnabled = true;
	    this.flashEnabled = false;
	    for (i2 = 0; i2 < slotCount; i2++){
	      this.enemies[i2].init();
	      this.enemies[i2].x = enemyXs[i2];
	      this.enemies[i2].y = enemyYs[i2];
	      }
	    for (i2 = 0; i2 < this.hostageSlotsUsed.length; i2++) {
	      this.hostageSlotsUsed[i2] = 0;
	    } 
	    for (i2 = 0; i2 < this.goonSlotsUsed.length; i2++) {
	      this.goonSlotsUsed[i2] = 0;
	    } 
	    this.ammoArray[0] = 6;
        if (level == 2) {
            releaseImages();
            releaseBackground2();
            releaseBackground3();
            releaseBackground1();
            releaseBackground4();
            System.gc();
            loadBackground2();
            this.spawnInterval = 9;
          }
	    if (level == 3) {
            releaseImages();
            releaseBackground3();
            releaseBackground2();
            releaseBackground1();
            releaseBackground4();
            System.gc();
            loadBackground3();
            this.spawnInterval = 8;
          } else if (level == 4) {
            releaseImages();
            releaseBackground4();
            releaseBackground2();
            releaseBackground1();
            releaseBackground3();
            System.gc();
            loadBackground4();
    	    this.spawnInterval = 5;
    	  }
	 this.currentAmmoSlot = 0;
	 this.spawnSlot = randomByte(3);
	 this.spawnColumn = 0;
	 this.spawnRow = 0;
    // Levels 2 and 3 allow weapon slots 0 and 1 and level 4 all three; level 1 keeps its current
    // value.
    if (level != 2 && level != 3) {
      if (level == 4) {
        this.maxAimSlot= 2;
      }
    } else {
      this.maxAimSlot= 1;
    } 
	 this.goonsShot = 0;
	 this.hostagesShot = 0;
	 this.lastSpawnIndex = 0;
	 this.spawnTimer = 0;
	 this.spawnEnabled = true;
	 this.levelOver = false; 
     gameOverStarted = false;
     healthCurrent = maxHealth;
     shotsLeft = maxShots;
     hostageDeathFlag = false;
     deathSequence = false;
     sceneVisible = true;
     ammoLevel = 1;
     extraSpawnLevel = 1;
     healthLevel = 1;
     this.extraSpawnReady = false;
     this.healthPowerupReady = false;
     this.ammoPowerupReady = false;
     this.goonPowerupReady = false;
     this.healthPowerupActive = false;
     this.ammoPowerupActive = false;
     this.bonusActive = false;
	}

	 /**
	  * Places at most one enemy per call, once spawnTimer reaches spawnInterval and some column
	  * (window c with window c + 3) is fully empty, so each column holds at most one spawned
	  * enemy. The column is drawn at random until an empty one turns up, which the guard
	  * guarantees exists, then the row is drawn at random.
	  */
	 public void spawnEnemy() {
		    if (this.spawnTimer >= this.spawnInterval && !((enemies[0].alive || enemies[3].alive) && (enemies[1].alive || enemies[4].alive) && (enemies[2].alive || enemies[5].alive))) {
		      this.spawnColumn = randomByte(3);
		      while (enemies[this.spawnColumn].alive || enemies[3 + this.spawnColumn].alive) {
		        this.spawnColumn = randomByte(3);
		      }
		      this.spawnRow = randomByte(2);
		      this.spawnSlot = 3 * this.spawnRow + this.spawnColumn;
		      (this.enemies[this.spawnSlot]).alive = true; 
		      (this.enemies[this.spawnSlot]).age = 0;
		      // randomByte(9) == 0 has a 1 in 9 chance, which makes a hostage.
		      if (randomByte(9) == 0) {
		    	  this.enemies[this.spawnSlot].kind = 0;
		      } else {
		    	  this.enemies[this.spawnSlot].kind = 1;
		      } 
		      if ((this.enemies[this.spawnSlot]).kind == 1) {
		        (this.enemies[this.spawnSlot]).healthPoints = 1;
		        // Levels 1 to 3 draw goon frames 0 to 2, level 4 frames 0 to 3; the retry loop
		        // below ends only once it draws a frame not marked in goonSlotsUsed.
		        if (level < 3) {
		          (this.enemies[this.spawnSlot]).goonSlot = randomByte(3);
		        } else if (level == 3) {
		          (this.enemies[this.spawnSlot]).goonSlot = randomByte(3);
		        } else if (level == 4) {
		          (this.enemies[this.spawnSlot]).goonSlot = randomByte(4);
		        } 
		        while (this.goonSlotsUsed[(this.enemies[this.spawnSlot]).goonSlot] != 0) {
		          if (level < 3) {
		            (this.enemies[this.spawnSlot]).goonSlot = randomByte(3);
		          } else if (level == 3) {
		            (this.enemies[this.spawnSlot]).goonSlot = randomByte(3);
		          } else if (level == 4) {
		            (this.enemies[this.spawnSlot]).goonSlot = randomByte(4);
		          } 
		        } 
		        // The frame sets goon health: frames 0 and 1 take 1, frame 2 takes 2 and frame 3
		        // takes 3, measured against the damage table in fireAt.
		        if ((this.enemies[this.spawnSlot]).goonSlot < 2){
					(this.enemies[this.spawnSlot]).healthPoints = 1;
				}else if ((this.enemies[this.spawnSlot]).goonSlot == 2){
					(this.enemies[this.spawnSlot]).healthPoints = 2; 
    	        }
				if ((this.enemies[this.spawnSlot]).goonSlot == 3) {
					(this.enemies[this.spawnSlot]).healthPoints = 3; 
                  }
		        this.goonSlotsUsed[(this.enemies[this.spawnSlot]).goonSlot] = 1; 
		      } else {
		        (this.enemies[this.spawnSlot]).healthPoints = 1;
		        (this.enemies[this.spawnSlot]).hostageSlot = randomByte(3); 
		        while (this.hostageSlotsUsed[(this.enemies[this.spawnSlot]).hostageSlot] != 0)(this.enemies[this.spawnSlot]).hostageSlot = randomByte(3); 
		        // Marks the hostage frame taken; hostages draw from three frames and have one
		        // health point.
		        this.hostageSlotsUsed[(this.enemies[this.spawnSlot]).hostageSlot] = 1; 
		      } 
		      this.activeEnemies++;
		      this.lastSpawnIndex = this.spawnSlot;
		      this.lastSpawnX = this.enemyXs[this.spawnSlot];
		      this.lastSpawnY = this.enemyYs[this.spawnSlot];
		      this.spawnTimer= 0;
		      this.bonusActive =true;
		      this.bonusTimer = 5;
		      (this.enemies[this.spawnSlot]).shown = true; 
		      (this.enemies[this.spawnSlot]).respawnFlag = false;
		      (this.enemies[this.spawnSlot]).state = 0;
		      // In level 1, once the counter passes 80 the enemy spawns untargetable, so it is not
		      // drawn, cannot be killed and does not fire, and simply waits out its lifetime.
		      if (this.lateSpawnCounter > 80) {
		        (this.enemies[this.spawnSlot]).targetable = false;
		        this.lateSpawnCounter = 0;
		      } 
		      // One pickup at most is attached per spawn, tried in the order shot refill, health,
		      // ammo; the carrier is made untargetable so only the pickup icon shows and a hit
		      // collects it instead of killing it.
		      if (this.extraSpawnReady && !this.goonPowerupReady) {
		        (this.enemies[this.spawnSlot]).targetable = false;
		        (this.enemies[this.spawnSlot]).goonPowerup = true; 
		        this.extraSpawnReady = false;
		        this.goonPowerupReady = true; 
		        return;
		      }
		      if (this.healthPowerupReady && !this.healthPowerupActive) {
		    	  (this.enemies[this.spawnSlot]).targetable = false;
		    	  (this.enemies[this.spawnSlot]).healthPowerup = true;
		    	  this.healthPowerupReady = false;
		    	  this.healthPowerupActive = true; 
		    	  return;
		      }
		      if (level > 1 && this.ammoPowerupReady && !this.ammoPowerupActive) {
		    	  (this.enemies[this.spawnSlot]).targetable = false;
		    	  (this.enemies[this.spawnSlot]).ammoPowerup = true;
		    	  this.ammoPowerupReady = false;
		        // Level 2 ammo pickups refill slot 1; on levels 3 and 4 randomByte(9) < 3 gives
		        // slot 1 with a 3 in 9 chance, otherwise slot 2.
		        if (level == 2) {
		        	this.ammoPowerupSlot = 1;
		        } else if (level == 3) {
		          if (this.randomByte(9) < 3) {
		        	  this.ammoPowerupSlot = 1;
		          } else {
		        	  this.ammoPowerupSlot = 2;
		          } 
		        } else if (level == 4) {
		                  if ((this.randomByte(9)) < 3) {
		        	  this.ammoPowerupSlot = 1;
		          } else {
		        	  this.ammoPowerupSlot = 2;
		          } 
		        } 
		        this.ammoPowerupActive = true; 
		      } 
		    } 
		  }


/**
 * Event 2 frees the menu images; event 4 drops background 1 and the play images before leaving
 * play. Any other value, such as the 20 passed from the state 20 key path, does nothing.
 */
public void handleScreenAction(int event) {
	 switch (event) {
	    case 2:
	      menu.unloadImages();
	      break;
	    case 4:
	    	releaseBackground1();
	        releaseImages();
	      break;
	  } 
}
/**
 * Frame entry point: outside a transition it updates the sequencer, paints by state and then runs
 * one game tick, so each frame shows the state from before that tick. During a transition it draws
 * the loading bar and, once at step 10, loads the scene assets and builds the screens; introDone
 * blocks repeats until the state 15 restart clears it.
 */
public void paint(Graphics g) {
  if (!GameView.transitioning) {
	GameView.sequencer.update();
    paintState(g);
    updateTransition();
   } else {
    drawTransition(g);
    onMenuAction(GameView.transitionStep, 4);
    if (GameView.transitionStep == 10 && !introDone) {
    	GameView.sceneManager.loadAssets();
    	GameView.sceneManager.initScreens();
      introDone = true;
    } 
  } 
}


/**
 * Loading bar: transitionPercent = transitionStep * 100 / 20, so 20 frames fill it and step 10 is
 * 50%. barWidth rounds the screen width down to whole hundreds plus 4, and the fill is
 * transitionPercent times barWidth / 100; for example a 176-pixel screen gives barWidth 104 and a
 * full fill of 100 pixels. At 100% the transition ends and play state 4 returns.
 */
public void drawTransition(Graphics g) {
	 
	  g.setColor(0x0038105c);
	  g.fillRect(0, 0, GameView.screenWidth, GameView.screenHeight);
	  this.transitionPercent = (GameView.transitionStep * 100 / 20);
	  if (this.transitionPercent >= 100) {
	    this.transitionPercent = 100;
	  }
	  g.setColor(0x00ffffff);
	  int barWidth = (GameView.screenWidth / 100 * 100 + 4); 
	  int barHeight = 15; 
	  int barY = GameView.screenHeight - 2 * barHeight - 10; 
	  int barX = (GameView.screenWidth - barWidth) >> 1;
	  g.setColor(0x00414141);
	  Renderer.fillRoundRect(g, barX, barY, barWidth, barHeight, barHeight, barHeight);
	  g.setColor(0x00f9c740);
	  Renderer.fillRoundRect(g, barX + 1, barY + 1, barWidth - 2, barHeight - 2, barHeight - 2, barHeight - 2);
	  g.setColor(0x0038105c);
	  // Only the last colour set before a draw counts, so the fill bar is drawn in black.
	  g.setColor(0);
	  Renderer.fillRoundRect(g, barX + 2, barY + 2, this.transitionPercent * (barWidth / 100), barHeight - 4, barHeight - 4, barHeight - 4);
	  
	  if (this.transitionPercent < 100) {
	    GameView.transitionStep++;
	  } else {
	    GameView.state = 4;
	    GameView.transitioning = false;
	    GameView.transitionStep = 0;
	  } 
	}

/**
 * false builds a fresh pause menu and then shows page 0, in that order because showScreen uses
 * menu; true, while in play state 4, loads the menu images and switches to menu state 2.
 */
public void setActive(boolean active) {
	 if (!active) {
		    menu = new ListPanel(game);
		    menu.setup(8, 4);
		    this.showScreen(0, true);
		    menuSelection = 0;
		    GameView.transitionStep = 0;
		    context.flushState();
		  } else if (GameView.state == 4) {
		    menu.loadImages();
		    GameView.state = 2;
		  } 
}

public void releaseMenu(boolean active){
	if (!active && menu != null) {
		menu = null;
	}
}

void paintMenuText(Graphics g){
     context.textRenderer.layout(context.font, context.strings.get(77), GameView.screenWidth - (ListPanel.textX * 4));
     context.font.setStyle(context.fontStyle);
	 ListPanel.boxHeight = (context.font.measure("A") * context.textRenderer.getLineCount() << 1) + (ListPanel.textX << 1);
	 ListPanel.boxY = (GameView.screenHeight - ListPanel.boxHeight) >> 1;
	 game.drawBox(g,0,ListPanel.boxY - ListPanel.textX,GameView.screenWidth,ListPanel.boxHeight,0);
	 context.textRenderer.draw(g,ListPanel.textX,ListPanel.boxY + (ListPanel.boxHeight - context.font.measure("A") * context.textRenderer.getLineCount() >> 2),17);
}


/**
 * Switches the pause menu to the given page and records the previous one; screen -1 means page 0
 * with a forced reset, and flag resets that list's selection. Page 0 has four items whose second
 * id is GameView.soundMode (10 or 11), so the sound item shows the current setting; its
 * next-screen table keeps the sound item on page 0 and sends help to page 2 and quit to page 3.
 */
public void showScreen(int screen, boolean flag) {
  context.font.setStyle(context.fontStyle);
  if (screen == -1){
	previousScreen = 0;
    screen = 0;
    currentScreen = 0;
    flag = true;
  }

  previousScreen = currentScreen;
  currentScreen = screen;
  
  menu.layoutCells(8);
  menu.setMode(0);
  if (flag)
    menu.lists[screen].reset(); 
  menu.setVisibleCount(5);
  
  switch (screen) {
    case 0:
      int[] ids = { 21, GameView.soundMode, 16, 22 };
      int[] nextScreens = { -1, 0, 2, 3 };
      int itemCount = ids.length;
      menu.setListData(screen, ids, nextScreens, -1, -1, itemCount, -1, -1, 0, -1);
      menu.setItems(screen, ids, itemCount);
      break;
    	
    case 2:
      // Rows of help text that fit: (screenHeight - 48) / (fontHeight * 1.25). For example a
      // 208-pixel screen with a 12-pixel font gives 160 / 15 = 10 rows.
      int rowH = (GameView.screenHeight - 48) / (GameView.fontHeight + (GameView.fontHeight >> 2));
        String inputText =  context.strings.get(26) + "\n" + (GameMIDlet.motoKeysEnabled?context.strings.get(28):context.strings.get(27));
        context.scrollBox.show(inputText, rowH, false);
        menu.setListData(screen, null, null, 16, -1, 0, -1, 0, -1, 1);
        break;
    	
      case 3:
    	context.textRenderer.layout(context.font, context.strings.get(45), GameView.screenWidth - (ListPanel.textX * 4));
     	context.font.setStyle(context.fontStyle);
   	 	ListPanel.boxHeight = (context.font.measure("A") * context.textRenderer.getLineCount() << 1) + (ListPanel.textX << 1);
   	 	ListPanel.boxY = (GameView.screenHeight - ListPanel.boxHeight) >> 1;
    	menu.setListData(screen, null, null, -1, -1, 0, -1, 0, 2, 3);
        break;
    }
}

/**
 * Ignores keys during a transition; state 2 is the pause menu, and every other state goes to
 * handleGameKey.
 */
public void handleKey(int key) {
  if (GameView.transitioning)
    return; 
  switch (GameView.state) {
    case 2:
      handleMenuKey(key);
      break;
    default:
      handleGameKey(key);
      break;
  } 
}

/**
 * Key handling outside the pause menu. State 7 forwards keys, translated to characters, to the
 * score entry scene. Otherwise, after the intro ticks, state 4 handles play: keys 17 to 22 fire at
 * windows 1 to 6, 23 cycles weapons, 24 reloads slot 0 and 10 is a debug level skip. A second
 * switch then handles keys shared by the other states: scrolling, confirm (8, 21, 27) and back
 * (29).
 */
public void handleGameKey(int key) {
	
	if(GameView.state ==7 ){
		switch(key){
		// Key 27 leaves the score entry scene: to leaderboard state 11 when it is enabled with a
		// non-empty URL, otherwise back to screen 1; either way the run is then reset with
		// background 1 reloaded.
		case 27:
			if(GameMIDlet.leaderBoardEnable.equals("true") && GameMIDlet.leaderBoardUrl != null && !GameMIDlet.leaderBoardUrl.equals("")){
				GameView.state=11;
    		}else{
    		   Progress.selectedIndex=0;
    		   GameView.selectedLevel=0;
    		   handleScreenAction(4);
    		   releaseImages();
    		   changeScreen(1, true);
			
		}
    		GameView.sceneManager.onKey(key);
    		GameView.sceneManager.update();
    		loadBackground1();
    		resetLevel();
			break;
			// Key 29 goes back to screen 1 without passing the key to the scene.
			case 29:
				loadBackground1();
				resetLevel();
				 Progress.selectedIndex=0;
				 GameView.selectedLevel=0;
				 handleScreenAction(4);
				 releaseImages();
		   		 changeScreen(1, true);
				return;
			
		}
		
		// Map the numeric key codes to their character codes '0'..'9', '*' and '#'.
		if(key == 16){
			key =48;
		}
		
		if (key==17) {
			  key=49;
		  }
		  
		  if (key==18) {
			  key=50;
		  }
		  
		  if (key==19) {
			  key=51;
		  }
		  
		  if (key==20) {
			  key=52;
		  }
		  
		  if (key==21) {
			  key=53;
		  }
		  
		  if (key==22) {
			  key=54;
		  }
		  
		  if (key==23) {
			  key=55;
		  }
		  
		  if (key==24) {
			  key=56;
		  }
		  
		  if (key==25) {
			  key=57;
		  }
		  
		  if (key == 10) {
	      	  
			  key=42;  
		  }
		  if (key==3) { 
			  key=35;
			  GameView.sceneManager.softKeyHeld = true;
		  }
		
		GameView.sceneManager.onKey(key);
		
		
	}else{
	  // Play keys are ignored until levelTicks exceeds 15, covering the frames in which paintFrame
	  // shows the intro text, and while running is false.
	  if (this.levelTicks > 15 && this.running) {
	    switch (GameView.state) {
	        case 4:
	        switch (key) {
	        // Debug builds only: marks the level complete and raises cheatLevel; otherwise the key
	        // is dropped before reaching the shared switch below.
	        case 10:
	      		  if(GameView.debugMode){
	      		  System.out.println("star key hitttttttteddddddddddddddd");
		          System.out.println("cheatLevelCnt--------------> "+cheatLevel);
		          levelComplete = true;
		          cheatLevel++;
	      		  }else{
	      			 return;  
	      		  }
	      		  break;
	            // Window 1, top left, with the left pose. Each fire key sets its pose, arms the
	            // level 4 row clear when slot 2 is selected and has rounds (deathKind = window -
	            // 1), then fires only if the selected slot has rounds, else falls back to slot 0.
	            case 17:
	              aimLeft = true;
	              aimRight = false;
	              player.engaged=false;
	              if (!levelComplete && !levelOver) { 
				        if (level == 4 && currentAmmoSlot == 2 && ammoArray[currentAmmoSlot] > 0) {
				        	hostageDeathFlag = true;
				        	deathFrame = 0;
				        	deathKind = 0;
				        	deathSubKind = 0;
				        	sceneVisible = false;
				         }
	            	  if (ammoArray[currentAmmoSlot] <= 0) {
	                	  currentAmmoSlot = 0;   }
		            	  else {    
		                   	    this.fireAt(1); 
		              	}		               
	               }  break;
	            case 18:
	            	player.engaged=true;       	
				      aimLeft = false;
				      aimRight = false;
		              if (!levelComplete && !levelOver) { 
				        if (level == 4 && currentAmmoSlot == 2 && ammoArray[currentAmmoSlot] > 0) {
				          hostageDeathFlag = true;
				          deathFrame = 0;
				          deathKind =1;
				          deathSubKind =1;
				          sceneVisible = false;
				        }
	            	  if (ammoArray[currentAmmoSlot] <= 0) {
	                	  currentAmmoSlot = 0; }
		            	  else {     
		                   	    this.fireAt(2);
	                     } 
		               } break;
	            case 19:
	              aimRight = true;
	              player.engaged=false;
	              aimLeft = false;
		               if (!levelComplete && !levelOver) { 
				        if (level == 4 && currentAmmoSlot== 2 && ammoArray[currentAmmoSlot] > 0) {
				          hostageDeathFlag = true;
				          deathFrame = 0;
				          deathKind = 2;
				          deathSubKind =  2;
				          sceneVisible = false;
				        }
				        
		            	  if (ammoArray[currentAmmoSlot] <= 0) {
		                	  currentAmmoSlot = 0; }
			            	  else {     
			                   	    this.fireAt(3);               
		                   }}
		              break;
	            case 20:
	            	
				      aimLeft = true;
				      aimRight = false;
		              player.engaged=false;
				      if (level == 4 && currentAmmoSlot == 2 && ammoArray[currentAmmoSlot] > 0) {
				    	  hostageDeathFlag = true;
				          deathFrame = 0;
				          deathKind = 3;
				          deathSubKind = 0;
				          sceneVisible = false;
				        }
		              if (!levelComplete && !levelOver) { 
	            	  if (ammoArray[currentAmmoSlot] <= 0) {
	                	  currentAmmoSlot = 0; }
		            	  else {     
		                   	    this.fireAt(4);
	                   }
	                 } break;
	            case 21:
	            	player.engaged=true;	    	
				      aimLeft = false;
			          aimRight = false;
			          if (!levelComplete && !levelOver) { 
				        if (level == 4 && currentAmmoSlot== 2 && ammoArray[currentAmmoSlot] > 0) {
				          hostageDeathFlag = true;
				          deathFrame = 0;
				          deathKind = 4;
				          deathSubKind = 1;
				          sceneVisible = false;
				        }
	            	  if(!levelOver){
	            		  if (ammoArray[currentAmmoSlot] <= 0) {
		                	  currentAmmoSlot = 0; }
			                  else {     
			                   	    this.fireAt(5);
		                   }}} 
	              // Key 21 also ends a finished run: a positive score goes to the score entry
	              // scene in state 7, otherwise the run is reset and screen 1 is shown.
	              if(levelOver||finalStage){
	                   context.flushState();
	                   System.out.println("Game Overrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrr");
	                   if(score>0){
	                     GameView.sceneManager.start(score);
	                     GameView.state=7;
	                   }else{
	                	 Progress.selectedIndex=0;
	                 	 GameView.selectedLevel=0;
	                 	 resetLevel();
	                 	 releaseImages();
	                 	 changeScreen(1, true);
	                   }
	              }break;
	            case 22:          
				        	aimRight = true;
		                    player.engaged=false;
				            aimLeft = false; 
				            if (!levelComplete && !levelOver) { 
				            if (level == 4 && currentAmmoSlot== 2 && ammoArray[currentAmmoSlot] > 0) {
				              hostageDeathFlag = true;
				              deathFrame = 0;
				              deathKind = 5;
				              deathSubKind =  2;
				              sceneVisible = false;
				            }
		            	  // Window 6 also requires the selected slot to be within maxAimSlot.
		            	  if (currentAmmoSlot <= maxAimSlot && (ammoArray[currentAmmoSlot] > 0)) {
		                   	    this.fireAt(6);}
		            	else {
		                	  currentAmmoSlot = 0; }
                   	   }
	            break;
	            // Cycles weapons downwards: from slot 0 it jumps to maxAimSlot, otherwise it steps
	            // down past empty slots, stopping at 0. For example on level 4 with slot 1 empty,
	            // slot 0 goes to 2 and slot 2 goes straight to 0.
	            case 23:
		            	 if (!levelComplete && !levelOver) { 
				    	if (currentAmmoSlot == 0){
				    		currentAmmoSlot = maxAimSlot;
				    	} else if (currentAmmoSlot > 0) {
				    		currentAmmoSlot--;
				    		
				    		while (currentAmmoSlot > 0 && ammoArray[currentAmmoSlot] == 0){
				    			currentAmmoSlot--;
				        } 
				      } else if (level == 4){ 
				    	  currentAmmoSlot = maxAmmo - 1;
				          }    
	            }
	            break;
	            case 24:
	            	
				        	// Reload refills slot 0 to ammoPerSlot[0], 6 rounds, and only while
				        	// slot 0 is selected; slots 1 and 2 gain rounds from ammo pickups.
				        	if (!levelComplete && !levelOver && currentAmmoSlot == 0) { 
				            	ammoArray[currentAmmoSlot] = ammoPerSlot[currentAmmoSlot];
				            	ammoEmpty = false;
				            	flashTimer = 0;
				        }         
	            break;
	          
	            
	        }
	        break;
	    default:
	      break;
	  } 
	}
    // Shared keys for every state except the pause menu; play keys from state 4 reach here too, so
    // key 27 during play opens the pause menu once the intro is over and before the level is
    // complete.
    switch (key) {
    		 case 1:
    		 case 18:
    			 switch(GameView.state){
    			 case 3:
    			 context.scrollBox.scroll(true);
   	    		 break;
    			 }    		 
    			 break;
    		 case 24:
    		 case 6:
    			 switch(GameView.state){
    			 case 3:
    				 context.scrollBox.scroll(false);
    				 break;
    			 }
    		 break;
    		 case 8:
    		 case 21:
    		 case 27:
    			 switch (GameView.state) {
    			   case 3:
    				   GameView.state = 4;
    				   break;
    			   case 4:
    				   if (levelTicks > 15 && !levelComplete && key == 27) {
    					   this.showScreen(0, true);
    					   GameView.state = 2;
    					   onMenuAction(0, GameView.state);
    				   }
    				   break;
    			   case 21:
    				  this.showScreen(0, true);  	
    			        if (score > 0) {
    			          this.level = level;
    			        } else { 
    			          this.level = 1;
    			        } 
    			         break;
    		       // Key 27 (not 8 or 21) restarts from scratch: full reset, every image and
    		       // background released and the loading transition restarted, which reloads the
    		       // scene assets because introDone is cleared.
    		       case 15:
	    		        if (key == 21 || key == 8)
	    		          return; 
	    		          handleScreenAction(4);
		        		  GameView.paused = false;
		        		  resetTimers();
		        		  introDone=false;
		        		  resetLevel();
		        		  releaseImages();
		        		  releaseBackground1();
		        		  releaseBackground2();
		        		  releaseBackground3();
		        		  releaseBackground4();
	    		          GameView.transitioning=true;
	    		          GameView.transitionStep=0;
    		          break;
    		       // Key 27 clears the pending dialog and opens the briefing in state 12; keys 8
    		       // and 21 only clear the dialog.
    		       case 11:
    		    	   GameView.pendingDialog=null;

    		        if (key == 8 || key == 21){
    		          return; 
    		        }        
    		          GameView.state=12;
    		          Briefing.nextState=12;
    		          briefing.open();
    		          
    		      break;
    		      case 20:
    		    	 // Passes the saved score to the score entry scene only when both it and the
    		    	 // current score are positive.
    		    	 if(GameView.savedScore>0 && score>0){
			    		 GameView.sceneManager.start(GameView.savedScore);
			    		 GameView.state=7;
			    	 }
			    	 clearPending = false;
			    	 releaseImages();
			    	 releaseBackground4();
				     handleScreenAction(20);
				     break;
    		      case 17:
    	            if(key == 21 || key ==8){
    	              return;
    	            }
    	          break;
    	          case 9:
    	        	// Stores the score in the text input unless the confirm flag reads YES; the
    	        	// score field is written only when a player name exists.
    	        	if(!Preferences.confirmFlag.equals("YES")){
    	        		game.textInput.begin();
    	        		if(Preferences.playerName!=null && Preferences.playerName.length()>0){
    	        		game.textInput.setField(TextKeys.scoreKey, ""+score);
    	        		}
    	        		game.textInput.end();
    	        	}
    	        	      
    	          break;
    	          case 16:
		          	GameView.confirmPending = false;
		          	GameView.state = 7;
		          	break;
    	          default:
    	            break;
    		 }
    		 break;
    		 // Back key: returns to screen 1 from states 17, 9, 11, 12 and 15, with the resets
    		 // each of those states needs.
    		 case 29:
    			 switch (GameView.state) {
    				case 17:
    		          Progress.selectedIndex=0;
    		          GameView.selectedLevel=0;
    		          resetTimer();
    		          handleScreenAction(4);
    		          releaseImages();
    		          changeScreen(1, true);
    		          break;
    				case 9:
    					 GameView.savedLevel=0;
    			    	  briefing.visible=false;
    			    	  briefing.data=null;
    			    	  GameView.needsReset=true;
    			    	  Progress.selectedIndex=0;
    			    	  GameView.selectedLevel=0;
    			    	  resetLevel();
    			    	  handleScreenAction(4);
    			    	  releaseImages();
    			    	  changeScreen(1, true);
    			    	  break;
    				case 11:
    					GameView.pendingDialog=null;
    			    	 Progress.selectedIndex=0;
    			    	 GameView.selectedLevel=0;
    			    	  handleScreenAction(4);
    			    	  releaseImages();
    			    	  changeScreen(1, true);
    			    	  break;
    				case 12:
    					 GameView.savedLevel=0;
     			    	  briefing.visible=false;
     			    	  briefing.data=null;
     			    	  GameView.needsReset=true;
     			    	  Progress.selectedIndex=0;
     			    	  GameView.selectedLevel=0;
     			    	  handleScreenAction(4);
     			    	  releaseImages();
     			    	  changeScreen(1, true);
     			    	  break;
    				case 15:
    				  releaseImages();
      		          releaseBackground1();
      		          releaseBackground2();
      				  releaseBackground3();
      		          releaseBackground4();
      		          changeScreen(1, true);
      		          break;
    				default:
    					break;
    			 }
    			 break;
    		 
    }  
	}
}

/**
 * Pause-menu keys: up and down scroll the help text on page 2 and move the selection elsewhere; 21
 * and 27 confirm; 29 follows the page's tertiary link if it has one.
 */
public void handleMenuKey(int key) {
  switch (key) {
    case 18:
    case 1:
      if (currentScreen == 2) {
        context.scrollBox.scroll(true);
      } else {
        menu.moveUp(currentScreen);
      } 
      break;
    case 6:
    case 24:
      if (currentScreen == 2) {
        context.scrollBox.scroll(false);
      } else {
        menu.moveDown(currentScreen);
      } 
      break;
    case 21:
    case 27:
    	handleMenuConfirm(key);
    break;
    case 29:
      selectMenuItem();
      break;
  } 
}

void selectMenuItem() {
  if (menu.hasTertiary(currentScreen))
      showScreen(menu.getTertiary(currentScreen), false); 
}

/**
 * Acts on the selected pause-menu item. Text ids 10 and 11 switch sound off or on by swapping
 * soundMode, 21 resumes play, and on page 3 key 27 quits to screen 1 after releasing every image.
 * Unless play resumed, the page's secondary link is shown, resetting its selection only when it is
 * a different page.
 */
public void handleMenuConfirm(int key) {
	  int resumed = 0;
	  switch (currentScreen) {
	    case 0:
	      if (menu.listItems[menu.lists[currentScreen].selectedIndex].textId != -1 && menu.listItems[menu.lists[currentScreen].selectedIndex].textId != -2) {
	        switch (menu.listItems[menu.lists[currentScreen].selectedIndex].textId) {
	          case 10:
	            GameView.soundMode = 11;
    			GameView.musicOn=false;
    			context.flushState();
	            break;
	          case 11:
	            GameView.soundMode = 10;
    			GameView.musicOn=true;
    			context.flushState();
    			context.playTrack((byte)3);    			
    			break;
	          case 21:
	            resumed = 1;
	            GameView.sequencer.reset();
	            menu.unloadImages();
	            GameView.state = 4;
	            break;
	        } 
	      } 
	      break;
	    case 3:
	      if (key == 8 || key == 21)
	        return; 
	      GameView.paused = true;
	      releaseBackground1();
	      releaseBackground2();
	      releaseBackground3();
	      releaseBackground4();
	      releaseImages();
	      Progress.selectedIndex=0;
	      GameView.selectedLevel=0;
	      changeScreen(1, true);
	      handleScreenAction(4);
	      handleScreenAction(2);
	      break;
	  } 
	  if (resumed == 0 && menu.hasSecondary(currentScreen)) {
	    int sid = menu.getSecondary(currentScreen);
	    boolean force;
	    if (sid != currentScreen) {
	      force = true; 
	    } else {
	      force = false;
	    }
	    showScreen(sid, force);
	  } 
	}

/**
 * Releasing any key during play ends the firing pose.
 */
public void onKeyReleased(int key) {
  switch (GameView.state) {
    case 4:
        bannerShowing = false;
        break;
  } 
}

void paintEmpty(Graphics g) {
  int y = 10;
  g.setColor(0);
  g.fillRect(0, 0, GameView.screenWidth, GameView.screenHeight);
  context.font.draw(g, context.strings.get(6), GameView.screenWidth >> 1, (GameView.screenHeight >> 1) - y * 1, 17);
  g.setClip(0, 0, GameView.screenWidth, GameView.screenHeight);
  game.drawOverlay(2, 3, g, false);
}

/**
 * Help page: title string 16 at the top and the scroll box starting 12 pixels plus one line height
 * below it.
 */
public void paintMainMenu(Graphics g) {
	int top = 8;
	g.setColor(0);
	g.fillRect(0, 0, GameView.screenWidth, GameView.screenHeight);
	String text = context.strings.get(16);
	context.font.setStyle(context.fontStyleAlt);
    context.font.draw(g, text, (GameView.screenWidth >> 1), top, 17);
    context.scrollBox.draw(g, 12 + GameView.lineHeight + top, true);
	g.setClip(0, 0, GameView.screenWidth, GameView.screenHeight);
	game.drawOverlay(57, -1, g, false);
}

/**
 * Draws according to GameView.state after making sure the play images are loaded. State 4 paints
 * play plus half of the soft-key image, state 2 paints the menu over play for pages 1 and 3, and
 * the other states draw their own screens.
 */
void paintState(Graphics g){
	// Runs every frame in every state, so images released elsewhere come back here on the next
	// paint.
	loadImages();
    if (GameView.debugMode){
	    switch(cheatLevel){
	    case 1:
	    	loadBackground1();
	    	break;
	    case 2:
	    	loadBackground2();
	    	break;
	    case 3:
	        loadBackground3();
	        break;
	    case 4:
	        loadBackground4();
	        break;
	    }
    }
		  switch(GameView.state){
		      case 1:
		    	  paintCurrent(g);
		    	  break;
		      case 2:
		        if (currentScreen == 1 || currentScreen == 3) {
		          paintCurrent(g);
		        } 
		        menu.paintFrame(g, currentScreen);
		        break;
		      case 3:
		    	  paintMainMenu(g);
		    	  break;
			  case 4:
			      int tY = 2;
			      releaseClear();
			      paintCurrent(g);  
			      if (!GameMIDlet.motoKeysEnabled) {
			    	    if(!levelChanging){
			    	    // In both placements the clip exposes the right half of the softKey image:
			    	    // the image is drawn shifted so that half falls inside a clip half its
			    	    // width wide.
			    	    g.setClip(tY,GameView.screenHeight - GameView.softKey.getHeight() - tY,GameView.softKey.getWidth() >> 1,GameView.softKey.getHeight());
			    	    Renderer.draw(g,GameView.softKey,-(GameView.softKey.getWidth() >> 1) + tY,(GameView.screenHeight - tY),Graphics.BOTTOM|Graphics.LEFT);
			    	    }
			      } else {
			    	    g.setClip(GameView.screenWidth - (GameView.softKey.getWidth() >> 1) - tY,GameView.screenHeight - GameView.softKey.getHeight() - tY,GameView.softKey.getWidth() >> 1,GameView.softKey.getHeight());
			    	    Renderer.draw(g,GameView.softKey,GameView.screenWidth - tY,GameView.screenHeight - tY,Graphics.BOTTOM|Graphics.RIGHT);
			      }
			    	  break;
	          case 7:
	         	game.drawBox(g,0,0,GameView.screenWidth,GameView.screenHeight,0);
	         	GameView.sceneManager.update();
	         	GameView.sceneManager.paintEntry(g);
	         	break;
	         case 9:
		        g.setColor(0);
		        g.fillRect(0, 0, GameView.screenWidth, GameView.screenHeight);
		        GameView.sceneManager.paint(g, GameView.state, menu.lists[Progress.selectedIndex].titleId);
		         break; 
	          case 11:
	        	g.setColor(0);
	  	  		g.fillRect(0,0,GameView.screenWidth,GameView.screenHeight);
	  	  		paintEmpty(g);
	              break;
	          case 12:
	    	     g.setColor(0);
	    	     g.fillRect(0,0,GameView.screenWidth,GameView.screenHeight);
	    		 briefing.paint(g);		
	        	 break;
		      case 15:
					    g.setColor(0);
					    g.fillRect(0,0,GameView.screenWidth,GameView.screenHeight);
					    paintMessage(g,context.strings.get(12));
		        break;
	         case 16:
	        	 g.setColor(0);
	        	 g.fillRect(0, 0, GameView.screenWidth, GameView.screenHeight);
	        	 context.font.setStyle(context.fontStyle);
	        	 // Single-line box two font heights tall, with the text centred horizontally at
	        	 // (screenWidth - text width) >> 1.
	        	 context.textRenderer.layout(context.font, context.strings.get(62), GameView.screenWidth);
	        	 int boxH = context.font.measure("A") << 1;
	        	 int boxY = (GameView.screenHeight >> 1) - (boxH >> 1);
	        	 game.drawBox(g, 0, boxY, GameView.screenWidth, boxH, 0x0038105c);
	        	 context.textRenderer.draw(g, GameView.screenWidth - context.textRenderer.getWidth() >> 1, boxY + (context.font.measureChar('R') >> 1), 17);
	        	 game.drawOverlay(64, -1, g, false);
	        	 break;
	         case 17:
	             paintCurrent(g);
		     	 paintMessage(g,context.strings.get(58));
		         break;
	          case 18:
	        	 paintCurrent(g);
	        	 paintEmptyFrame(g); 
			     game.drawOverlay(39, -1, g, false);
		         break;
		      case 20:
		    	 if(clearPending){
		    	 onCleanup();
	   		     releaseImages();
	   		     releaseBackground4();
		         }
    	         g.setColor(0);
    	         g.fillRect(0, 0, GameView.screenWidth, GameView.screenHeight);
    		     Renderer.draw(g,deathImage,(GameView.screenWidth>>1),(GameView.screenHeight>>1),Graphics.HCENTER|Graphics.VCENTER);	     
    		     game.drawOverlay(39, -1, g, false);
    		     clearPending=false;
		        break;
		      case 21:
		    	 paintMenuText(g);
		      break;
		      }
  }
/**
 * Same box layout as the play messages, but the text is wrapped to screenWidth - 2 * textX instead
 * of 4 * textX, and the overlay is drawn afterwards.
 */
public void paintMessage(Graphics g,String text) {
		 context.textRenderer.layout(context.font, text, GameView.screenWidth - (ListPanel.textX << 1));
		 context.font.setStyle(context.fontStyle);
		 ListPanel.boxHeight = (context.font.measure("A") * context.textRenderer.getLineCount() << 1) + (ListPanel.textX << 1);
		 ListPanel.boxY = (GameView.screenHeight - ListPanel.boxHeight) >> 1;
		 game.drawBox(g,0,ListPanel.boxY - ListPanel.textX,GameView.screenWidth,ListPanel.boxHeight,0);
		 context.textRenderer.draw(g,ListPanel.textX,ListPanel.boxY + (ListPanel.boxHeight - context.font.measure("A") * context.textRenderer.getLineCount() >> 2),17);
		 game.drawOverlay(2, 3, g, false);
}
public void paintEmptyFrame(Graphics g) {
	
}



/**
 * Game ticks run only in state 4, so the pause menu (state 2) and the other screens freeze play.
 */
void updateTransition(){
	switch (GameView.state) {
	   case 4: updateGameLogic(); break;
	}
}

/**
 * Single entry point through which the state painters draw the play frame.
 */
void paintCurrent(Graphics g) {
    paintFrame(g);
  }


}

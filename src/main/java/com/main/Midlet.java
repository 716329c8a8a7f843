/*
 * Holds the one MIDlet instance and its canvas in statics, plus the camera, player, enemies and
 * scene of the running game. Screens call its methods to change what the canvas shows; most set
 * GameConfig.currentState and hand a new screen to the canvas. A switch flagged through enterState
 * is deferred until the canvas's next frame copies pendingLevel into startLevel and calls
 * applyScreen. Saved progress is read from record 1 of the "saveGame" record store.
 */
package com.main;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import unnamed.Camera;
import unnamed.ExitScreen;
import unnamed.GameConfig;
import unnamed.GameOverScreen;
import unnamed.GameScene;
import unnamed.HelpScreen;
import unnamed.LevelNameScreen;
import unnamed.MainMenuScreen;
import unnamed.MenuScreen;
import unnamed.NpcManager;
import unnamed.PlayerActor;
import unnamed.SoundScreen;
import unnamed.StoryScreen;

/**
 * The MIDlet: opens the canvas on the main menu and moves the game between its screens.
 * GameConfig.currentState: 10 main menu, 2 story, 3 play, 5 settings, 7 game over, 99 exit.
 */
public class Midlet extends MIDlet {

  public static Midlet instance;

  public static MainCanvas canvas;

  public Camera camera;

  public PlayerActor player;

  public NpcManager npcs;

  public GameScene gameScreen;

  public int level;

  /** Level the next switch opens; 0 starts a new game. */
  public int startLevel, pendingLevel;

  public boolean screenChanged, busy, soundOn, linkOpened, anyKeyPressed;

  public Image cachedImage;

  /** Frames run since the start. */
  public int tick;

  public Midlet() {
    instance = this;
  }

  protected void startApp() {
    // Creates the canvas and frame thread only once, so a second startApp call does not start
    // another loop.
    if (canvas == null) {
      canvas = new MainCanvas(this);
      // Set before the thread starts, because each frame calls update on the current screen.
      showMainMenu();
      Display.getDisplay(this).setCurrent(canvas);
      new Thread(canvas).start();
    }
  }

  protected void pauseApp() {
  }

  protected void destroyApp(boolean unconditional) {
  }

  public void setScreen(Screen screen) {
    canvas.setScreen(screen);
  }

  /** Flags a switch; the canvas applies it next frame with startLevel = pendingLevel. */
  public void enterState() {
    screenChanged = true;
  }

  public void applyScreen() {
    // Cleared first so the next frame does not apply the same switch again.
    screenChanged = false;
    if (startLevel == 0) {
      newGame();
    } else {
      continueGame();
    }
  }

  /** Reads the saved record (laid out as MenuScreen writes it); false when there is none. */
  public boolean hasSaveData() {
    // A missing store, a missing record or a short record all end in the catch; fields read before
    // the failure keep their new values.
    try {
      RecordStore store = RecordStore.openRecordStore("saveGame", false);
      DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
      GameConfig.mainPower = in.readInt();
      GameConfig.subPower = in.readInt();
      GameConfig.score = in.readInt();
      GameConfig.supportPower = in.readInt();
      level = in.readByte();
      GameConfig.lives = in.readInt();
      GameConfig.shields = in.readInt();
      GameConfig.progress = in.readInt();
      store.closeRecordStore();
      // Lets a flagged switch reopen this level. Example: a saved level 5 makes startLevel 5, so
      // applyScreen calls continueGame, which reads the record again and starts level 5.
      pendingLevel = level;
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  public void newGame() {
    GameConfig.lives = 3;
    GameConfig.shields = 3;
    GameConfig.score = 0;
    GameConfig.mainPower = 0;
    GameConfig.subPower = 0;
    GameConfig.supportPower = 0;
    GameConfig.progress = 0;
    // A new game begins at level 1 with the story screen, not in play.
    level = 1;
    GameConfig.currentState = 2;
    setScreen(new StoryScreen(this));
  }

  public void continueGame() {
    if (hasSaveData()) {
      startGame();
    } else {
      newGame();
    }
  }

  public void startGame() {
    GameConfig.currentState = 3;
    // NpcManager reads level for its enemy count, 6 + 2 * level, and Camera gets stage (level - 1)
    // / 4; level 5 gives 16 enemies and stage 1.
    startLevel = level;
    PlayerActor.resetKeys();
    camera = new Camera(level);
    player = new PlayerActor(this);
    npcs = new NpcManager(this);
    gameScreen = new GameScene(this);
    setScreen(new LevelNameScreen(this));
  }

  public void nextLevel() {
    level++;
    startGame();
  }

  public void gameOver() {
    showGameOver();
  }

  public void showGameOver() {
    GameConfig.currentState = 7;
    setScreen(new GameOverScreen(this));
  }

  /** The pause menu: menuMode 1 in play, 2 and 3 in the play modes 11 and 12. */
  public void openMenu() {
    // Example: currentState 11 gives menuMode 2, 12 gives 3, and 3 or any other state gives 1.
    GameConfig.menuMode = GameConfig.currentState == 11 ? 2 : GameConfig.currentState == 12 ? 3 : 1;
    setScreen(new MenuScreen(this));
  }

  public void showPause() {
    openMenu();
  }

  public void resumeGame() {
    // Reuses the scene built by startGame, so play goes on where it stopped; it is null until
    // startGame has run.
    setScreen(gameScreen);
  }

  public void showHelp() {
    setScreen(new HelpScreen(this));
  }

  public void showSettings() {
    GameConfig.currentState = 5;
    setScreen(new SoundScreen(this));
  }

  public void showSoundOptions() {
    showSettings();
  }

  public void showMainMenu() {
    GameConfig.currentState = 10;
    setScreen(new MainMenuScreen(this));
  }

  public void exitGame() {
    GameConfig.currentState = 99;
    setScreen(new ExitScreen(this));
  }
}

/*
 * Before each test, starts a level-one game and opens the pause menu with key -6, then checks its
 * items. Resume keeps the running game, and save writes a single record that continue on the main
 * menu reads back. A failed save shows no notice, and the sound and help screens go back to the
 * pause menu only when opened from it.
 */
package com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

import unnamed.GameConfig;
import unnamed.GameScene;
import unnamed.HelpScreen;
import unnamed.LevelNameScreen;
import unnamed.MainMenuScreen;
import unnamed.MenuScreen;
import unnamed.PauseScreen;
import unnamed.SoundScreen;

/** The pause menu that the left soft key opens in play. */
public class PauseMenuTest {

  @Before
  public void openPauseMenu() throws Exception {
    Play.play(1);
    Play.press(-6);
    Play.waitFor(MenuScreen.class);
  }

  @Test(timeout = 20000)
  public void resumeGoesOnWithTheSameGame() throws Exception {
    // Keeps the player object and its height to show that resume returns to this game rather than
    // building a new one.
    Object player = Play.midlet.player;
    int y = Play.midlet.player.playerSprite.getY();
    Play.press(-5);
    Play.waitFor(GameScene.class);
    assertSame(player, Play.midlet.player);
    assertEquals(y, Play.midlet.player.playerSprite.getY());
    assertEquals(1, Play.midlet.level);
    assertEquals(3, GameConfig.lives);
    assertEquals(3, GameConfig.shields);
  }

  @Test(timeout = 20000)
  public void saveOverwritesItsRecordAndContinueOpensIt() throws Exception {
    Play.midlet.level = 5;
    GameConfig.lives = 2;
    GameConfig.shields = 1;
    GameConfig.mainPower = 2;
    GameConfig.subPower = 1;
    GameConfig.supportPower = 3;
    GameConfig.score = 700;
    Play.press(56);
    Play.press(53);
    // The second save must replace the first: the store holds one record, and the later score is
    // the one continue restores.
    GameConfig.score = 1234;
    Play.press(53);
    RecordStore store = RecordStore.openRecordStore("saveGame", false);
    assertEquals(1, store.getNumRecords());
    assertEquals(29, store.getRecordSize(1));
    store.closeRecordStore();

    // The cursor is still on the save item, so three more 56 presses reach the item that opens
    // PauseScreen, and 53 there returns to the main menu.
    Play.press(56, 3);
    Play.press(53);
    Play.waitFor(PauseScreen.class);
    Play.press(53);
    Play.waitFor(MainMenuScreen.class);
    // Resetting the game before continue makes the checks below read what continue loads, not what
    // this test wrote into the fields.
    Play.midlet.newGame();
    Play.midlet.showMainMenu();
    Play.press(56);
    Play.press(53);
    Play.waitFor(LevelNameScreen.class);
    assertEquals(5, Play.midlet.level);
    assertEquals(2, GameConfig.lives);
    assertEquals(1, GameConfig.shields);
    assertEquals(2, GameConfig.mainPower);
    assertEquals(1, GameConfig.subPower);
    assertEquals(3, GameConfig.supportPower);
    assertEquals(1234, GameConfig.score);
  }

  @Test(timeout = 20000)
  public void aSaveThatFailsShowsNoNotice() throws Exception {
    // A store whose record 1 is gone: the save's setRecord(1) throws.
    RecordStore store = RecordStore.openRecordStore("saveGame", true);
    store.addRecord(new byte[29], 0, 29);
    store.addRecord(new byte[29], 0, 29);
    store.deleteRecord(1);
    store.closeRecordStore();
    Play.press(56);
    Play.press(53);
    // saveMessageShown is private to MenuScreen, so it is read through reflection from the current
    // screen.
    Field shown = MenuScreen.class.getDeclaredField("saveMessageShown");
    shown.setAccessible(true);
    assertFalse(shown.getBoolean(Midlet.canvas.screen));
  }

  @Test(timeout = 20000)
  public void soundAndHelpReturnHereOnce() throws Exception {
    Play.press(56, 2);
    Play.press(53);
    Play.waitFor(SoundScreen.class);
    Play.press(-7);
    Play.waitFor(MenuScreen.class);
    Play.press(56, 3);
    Play.press(53);
    Play.waitFor(HelpScreen.class);
    Play.press(-7);
    Play.waitFor(MenuScreen.class);

    // Opened from outside the pause menu, help and sound now go back to the main menu, so the
    // return to the pause menu does not outlast one use.
    Play.midlet.showHelp();
    Play.press(-7);
    Play.waitFor(MainMenuScreen.class);
    Play.midlet.showSoundOptions();
    Play.press(-7);
    Play.waitFor(MainMenuScreen.class);
  }

  @Test(timeout = 20000)
  public void upWrapsToBackToTheMainMenu() throws Exception {
    // One -1 press from the opening item reaches the same item that four 56 presses reached in the
    // save test, the one opening PauseScreen.
    Play.press(-1);
    Play.press(-5);
    Play.waitFor(PauseScreen.class);
    Play.press(50);
    Play.waitFor(MainMenuScreen.class);
  }
}

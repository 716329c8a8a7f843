/*
 * Drives the real main menu through Play. Each test starts on a freshly shown main menu with the
 * save record deleted, presses keys counted from the item the menu opens on, then waits for the
 * screen class the chosen item should open or checks the MIDlet's state.
 */
package com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import unnamed.ExitScreen;
import unnamed.GameConfig;
import unnamed.GameScene;
import unnamed.HelpScreen;
import unnamed.LevelNameScreen;
import unnamed.MainMenuScreen;
import unnamed.SoundScreen;
import unnamed.StoryScreen;

/** The main menu's items, chosen by keys in the running MIDlet. */
public class MainMenuTest {

  @Before
  public void start() throws Exception {
    Play.mainMenu();
  }

  @Test(timeout = 20000)
  public void opensOnTheMainMenuAndUpWrapsToExit() throws Exception {
    assertTrue(Midlet.canvas.screen instanceof MainMenuScreen);
    // One press of -1 from the opening item reaches the item that opens ExitScreen.
    Play.press(-1);
    Play.press(-5);
    Play.waitFor(ExitScreen.class);
    // The MIDlet stays current until key 53 is pressed on ExitScreen.
    assertFalse(Play.ended());
    Play.press(53);
    assertTrue(Play.ended());
  }

  @Test(timeout = 20000)
  public void newGamePlaysTheStoryThenLevelOne() throws Exception {
    Play.press(56, 8);
    Play.press(53);
    Play.waitFor(StoryScreen.class);
    // Key 35 on the story leads to the level title card, which gives way to play without another
    // key.
    Play.press(35);
    Play.waitFor(LevelNameScreen.class);
    Play.waitFor(GameScene.class);
    assertEquals(1, Play.midlet.level);
    assertEquals(3, GameConfig.lives);
    assertEquals(3, GameConfig.shields);
  }

  @Test(timeout = 20000)
  public void newGameItemFiveStartsTheStory() throws Exception {
    Play.press(-2, 5);
    Play.press(-5);
    Play.waitFor(StoryScreen.class);
    assertEquals(1, Play.midlet.level);
  }

  @Test(timeout = 20000)
  public void continueWithoutSaveStaysOnTheMenu() throws Exception {
    // Play.mainMenu deleted the saved game, so continue has nothing to load; the same screen
    // object after 15 frames shows no screen change happened.
    Screen menu = Midlet.canvas.screen;
    Play.press(-2);
    Play.press(-5);
    Play.frames(15);
    assertSame(menu, Midlet.canvas.screen);
  }

  @Test(timeout = 20000)
  public void helpReturnsToTheMainMenu() throws Exception {
    Play.press(-2, 2);
    Play.press(-5);
    Play.waitFor(HelpScreen.class);
    Play.press(-7);
    Play.waitFor(MainMenuScreen.class);
  }

  @Test(timeout = 20000)
  public void moreGamesOpensTheLinkAndEnds() throws Exception {
    Play.press(-2, 3);
    Play.press(-5);
    // Loops until the MIDlet ends; if it never does, the timeout fails the test.
    while (!Play.ended()) {
      Play.frames(1);
    }
  }

  @Test(timeout = 20000)
  public void soundTogglesAndReturnsToTheMainMenu() throws Exception {
    Play.press(-1, 2);
    Play.press(-5);
    Play.waitFor(SoundScreen.class);
    // The flag is read only once the sound screen shows, and one -5 press there must flip it.
    boolean sound = Play.midlet.soundOn;
    Play.press(-5);
    assertEquals(!sound, Play.midlet.soundOn);
    Play.press(-7);
    Play.waitFor(MainMenuScreen.class);
  }
}

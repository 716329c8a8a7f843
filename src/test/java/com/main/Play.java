package com.main;

import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.Headless;

import unnamed.GameScene;

/**
 * Test helper: starts the MIDlet once in headless MicroEmulator, then drives it by keys and waits
 * for its frames.
 */
public final class Play {

  public static Midlet midlet;

  private static MIDletContext context;

  /** Starts the emulator once; each test then begins on the main menu with no saved game. */
  public static void mainMenu() throws Exception {
    if (Midlet.instance == null) {
      Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "320", "com.main.Midlet"});
    }
    if (context == null) {
      midlet = Midlet.instance;
      context = MIDletBridge.getMIDletContext(midlet);
    }
    synchronized (Midlet.canvas) {
      try {
        RecordStore.deleteRecordStore("saveGame");
      } catch (Exception none) {
      }
      // A test that ended the MIDlet leaves the emulator's launcher current: bring the MIDlet back.
      MIDletBridge.registerMIDletContext(context);
      MIDletBridge.setCurrentMIDlet(midlet);
      midlet.screenChanged = false;
      midlet.showMainMenu();
    }
  }

  /** A new game at the given level, past the story and title card: returns once play shows. */
  public static void play(int level) throws Exception {
    mainMenu();
    synchronized (Midlet.canvas) {
      midlet.newGame();
      midlet.level = level;
      midlet.startGame();
    }
    waitFor(GameScene.class);
  }

  /** Whether the MIDlet has ended: the emulator went back to its launcher. */
  public static boolean ended() {
    return MIDletBridge.getCurrentMIDlet() != midlet;
  }

  public static void press(int key) {
    Midlet.canvas.keyPressed(key);
    Midlet.canvas.keyReleased(key);
  }

  public static void press(int key, int times) {
    for (int i = 0; i < times; i++) {
      press(key);
    }
  }

  public static void frames(int count) throws InterruptedException {
    int end = midlet.tick + count;
    while (midlet.tick < end) {
      Thread.sleep(5);
    }
  }

  /** Waits for a screen of the given class and returns it. */
  public static Screen waitFor(Class screenClass) throws InterruptedException {
    while (!screenClass.isInstance(Midlet.canvas.screen)) {
      Thread.sleep(5);
    }
    return Midlet.canvas.screen;
  }
}

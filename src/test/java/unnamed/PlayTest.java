/*
 * Plays levels in the running MIDlet and reaches into its fields to set up each case: enemies are
 * placed by hand, and powers, lives and shields are written directly. Each test then either waits
 * frames for the game loop or holds the canvas lock, as Play does, and calls update itself so no
 * frame runs in between. A level's end is forced by emptying the enemy field and the count still
 * to come.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.main.Midlet;
import com.main.Play;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** A level in play: the ship, its shots, the enemies, bombs, deaths and the level's end. */
public class PlayTest {

  private Midlet midlet;

  private void play(int level) throws Exception {
    Play.play(level);
    midlet = Play.midlet;
    // Returns only once the ship's intro is over, so each test starts with the ship in play.
    while (midlet.player.introActive) {
      Play.frames(1);
    }
  }

  /** Puts an enemy of the field right on the ship. */
  private void enemyOnShip(int slot) {
    midlet.npcs.alive[slot] = true;
    midlet.npcs.enemyX[slot] = midlet.player.playerSprite.x - 10;
    midlet.npcs.enemyY[slot] = midlet.player.playerSprite.y - 25;
  }

  @Test(timeout = 20000)
  public void shipLandsMovesAndShotsScore() throws Exception {
    play(1);
    int x = midlet.player.playerSprite.x;
    // Holding key 54 for five frames must move the ship to the right.
    midlet.gameScreen.onKey(54);
    Play.frames(5);
    midlet.gameScreen.onKeyReleased(54);
    assertTrue(midlet.player.playerSprite.x > x);
    synchronized (Midlet.canvas) {
      GameConfig.score = 0;
      midlet.npcs.alive[0] = true;
      // The enemy sits above the ship at the same x offset enemyOnShip uses, in the path of the
      // straight shots, and the loop below waits for the first hit to add score.
      midlet.npcs.enemyX[0] = midlet.player.playerSprite.x - 10;
      midlet.npcs.enemyY[0] = 100;
    }
    while (GameConfig.score == 0) {
      Play.frames(1);
    }
  }

  @Test(timeout = 20000)
  public void backgroundSpeedFollowsTheStageEvents() throws Exception {
    play(5);
    Camera camera = midlet.camera;
    // Level 5 runs camera stage 1, so row 1 of the event tables drives the background.
    assertEquals(1, camera.stage);
    Play.frames(10);
    assertEquals(camera.eventSpeeds[1][0], camera.speed);
    assertTrue(camera.offset > 0);
    // Waits past the second event's tick; by then its speed is the target, and its segment is the
    // very object that segmentIndices picks out of segments.
    while (camera.tick <= camera.eventTicks[1][1]) {
      Play.frames(1);
    }
    assertEquals(camera.eventSpeeds[1][1], camera.targetSpeed);
    assertTrue(camera.segment == camera.segments[camera.segmentIndices[1][1]]);
  }

  @Test(timeout = 20000)
  public void bombClearsTheFieldOnceOnlyWithBombsAndEnemies() throws Exception {
    play(1);
    synchronized (Midlet.canvas) {
      enemyOnShip(0);
      midlet.npcs.enemyY[0] = 50;
      GameConfig.score = 0;
      // Key 48 uses a bomb at once, taking shields from 3 to 2; the enemy dies and scores 100 on
      // the next update.
      Play.press(48);
      assertEquals(2, GameConfig.shields);
      midlet.gameScreen.update();
      assertFalse(midlet.npcs.alive[0]);
      assertEquals(100, GameConfig.score);
      midlet.player.shieldSprite.setVisible(false);
      // With no shields left, or with the field already cleared, the key does nothing: the shield
      // sprite stays hidden and the count is kept.
      GameConfig.shields = 0;
      Play.press(48);
      assertFalse(midlet.player.shieldSprite.isVisible());
      GameConfig.shields = 1;
      midlet.npcs.cleared = true;
      Play.press(48);
      assertFalse(midlet.player.shieldSprite.isVisible());
      assertEquals(1, GameConfig.shields);
    }
  }

  @Test(timeout = 20000)
  public void touchingAnEnemyDownsTheShipUnlessShielded() throws Exception {
    play(1);
    synchronized (Midlet.canvas) {
      GameConfig.hitEffect = false;
      midlet.player.shieldOn = true;
      enemyOnShip(0);
      // With the shield on, contact sets the hit effect but leaves the ship up; without it, a
      // second enemy downs the ship.
      midlet.npcs.update();
      assertTrue(GameConfig.hitEffect);
      assertFalse(midlet.player.downed);
      midlet.player.shieldOn = false;
      enemyOnShip(1);
      midlet.npcs.update();
      assertTrue(midlet.player.downed);
    }
  }

  @Test(timeout = 30000)
  public void downedShipDropsItsPowersAndComesBackWithALifeLess() throws Exception {
    play(1);
    GameConfig.mainPower = 2;
    midlet.player.downed = true;
    PowerUp[] items = midlet.npcs.items;
    while (!items[0].active) {
      Play.frames(1);
    }
    // While downed, the ship has dropped three power items and still counts 3 lives; the life goes
    // only when it comes back, with mainPower reset to 0.
    assertTrue(items[1].active && items[2].active);
    assertEquals(3, GameConfig.lives);
    while (midlet.player.downed) {
      Play.frames(1);
    }
    synchronized (Midlet.canvas) {
      assertEquals(2, GameConfig.lives);
      assertEquals(0, GameConfig.mainPower);
      Sprite ship = midlet.player.playerSprite;
      for (int i = 0; i < items.length; i++) {
        // All three items are put on the ship so that one npcs.update collects them together.
        items[i].active = true;
        items[i].x = ship.x;
        items[i].y = ship.y - 12;
      }
      items[0].frame = 300;
      midlet.npcs.update();
      // Slot 2 gives kind 0, slot 1 kind 5, slot 0 kind 3: each gives back its own power.
      assertEquals(1, GameConfig.mainPower);
      assertEquals(1, GameConfig.subPower);
      assertEquals(1, GameConfig.supportPower);
    }
  }

  @Test(timeout = 20000)
  public void lastLifeLostEndsInGameOverThenTheMainMenu() throws Exception {
    play(1);
    GameConfig.lives = 1;
    midlet.player.downed = true;
    // Losing the last life shows GameOverScreen with 0 lives, and key 53 leaves it for the main
    // menu.
    Play.waitFor(GameOverScreen.class);
    assertEquals(0, GameConfig.lives);
    Play.press(53);
    Play.waitFor(MainMenuScreen.class);
  }

  @Test(timeout = 20000)
  public void levelEndLeadsToTheNextTitleCard() throws Exception {
    play(1);
    endLevel();
    Play.waitFor(LevelNameScreen.class);
    assertEquals(2, midlet.level);
  }

  @Test(timeout = 20000)
  public void levelFourEndsOnTheScoreScreenThenLevelFive() throws Exception {
    play(4);
    endLevel();
    // After level 4 the end shows GameOverScreen as a score screen before the next title card,
    // while level 16 ends on NextLevelScreen and then the main menu.
    Play.waitFor(GameOverScreen.class);
    Play.press(53);
    Play.waitFor(LevelNameScreen.class);
    assertEquals(5, midlet.level);
  }

  @Test(timeout = 20000)
  public void lastLevelEndsOnNextLevelScreenThenTheMainMenu() throws Exception {
    play(16);
    endLevel();
    Play.waitFor(NextLevelScreen.class);
    Play.press(53);
    Play.waitFor(MainMenuScreen.class);
  }

  private void endLevel() {
    synchronized (Midlet.canvas) {
      // No enemy still to come and none alive is how these tests make the level end.
      midlet.npcs.toCome = 0;
      for (int i = 0; i < midlet.npcs.alive.length; i++) {
        midlet.npcs.alive[i] = false;
      }
    }
  }

  @Test(timeout = 20000)
  public void eachPowerAddsShots() throws Exception {
    play(1);
    synchronized (Midlet.canvas) {
      assertEquals(1, shotsOfOneVolley());
      GameConfig.mainPower = 5;
      assertEquals(3, shotsOfOneVolley());
      GameConfig.subPower = 1;
      assertEquals(5, shotsOfOneVolley());
      GameConfig.supportPower = 1;
      assertEquals(7, shotsOfOneVolley());
    }
  }

  private int shotsOfOneVolley() {
    // A fresh WeaponSystem has reload 0 and no shots, so its first update fires exactly one
    // volley. mainPower 5 is capped at 2, giving 3 straight shots, and subPower and supportPower
    // each add 2, so the counts are 1, 3, 5 and 7.
    WeaponSystem weapon = new WeaponSystem(midlet);
    weapon.update();
    int count = 0;
    for (int i = 0; i < weapon.flying.length; i++) {
      count += weapon.flying[i] ? 1 : 0;
    }
    return count;
  }

  @Test(timeout = 20000)
  public void hudShowsLivesAndBombsWithTheDigitStrip() throws Exception {
    play(1);
    Image image = Image.createImage(GameConfig.screenWidth, GameConfig.screenHeight);
    synchronized (Midlet.canvas) {
      new StatusBar(midlet).paint(image.getGraphics());
    }
    int[] pixel = new int[1];
    // Each count's digit sits right of its icon and the X.
    image.getRGB(pixel, 0, 1, 32, GameConfig.sceneHeight - 30, 1, 1);
    // getRGB returns ARGB, so the alpha byte is masked off before comparing with yellow.
    assertEquals(0xFFFF00, pixel[0] & 0xFFFFFF);
    image.getRGB(pixel, 0, 1, 32, GameConfig.sceneHeight - 10, 1, 1);
    assertEquals(0xFFFF00, pixel[0] & 0xFFFFFF);
  }
}

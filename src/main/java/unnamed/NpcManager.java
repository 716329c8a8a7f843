package unnamed;

import java.util.Random;

import com.main.Midlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The level's enemies and the dropped items. A set number of enemies per level come down from the
 * top; shots and a running bomb destroy them, and touching one downs the player unless it is
 * shielded. cleared is set once every enemy has come and gone.
 */
public final class NpcManager {

  private static final int SIZE = 20;

  private Midlet midlet;

  /** Dropped power items; PlayerActor places the last three where it is downed. */
  public PowerUp[] items = new PowerUp[3];

  public boolean cleared = false;

  int[] enemyX = new int[8];

  int[] enemyY = new int[8];

  boolean[] alive = new boolean[8];

  /** Enemies of this level still to come. */
  int toCome;

  private int spawnTimer = 0;

  private Random random = new Random();

  public NpcManager(Midlet midlet) {
    this.midlet = midlet;
    toCome = 6 + 2 * midlet.level;
    Image image = GameConfig.loadImage("daoju");
    for (int i = 0; i < items.length; i++) {
      items[i] = new PowerUp(midlet, image);
    }
  }

  public final void update() {
    PlayerActor player = midlet.player;
    Sprite ship = player.playerSprite;
    boolean bomb = player.shieldSprite.isVisible();
    if (--spawnTimer <= 0 && toCome > 0) {
      for (int i = 0; i < alive.length; i++) {
        if (!alive[i]) {
          enemyX[i] = random.nextInt(GameConfig.screenWidth - SIZE);
          enemyY[i] = -SIZE;
          alive[i] = true;
          toCome--;
          spawnTimer = 20;
          break;
        }
      }
    }
    boolean anyAlive = false;
    for (int i = 0; i < alive.length; i++) {
      if (!alive[i]) {
        continue;
      }
      enemyY[i] += 3;
      if (bomb && enemyY[i] > -SIZE) {
        alive[i] = false;
        Config.score += 100;
      } else if (enemyY[i] > GameConfig.sceneHeight) {
        alive[i] = false;
      } else if (!player.downed && overlap(ship, enemyX[i], enemyY[i], SIZE, SIZE)) {
        alive[i] = false;
        if (player.shieldOn) {
          Config.hitEffect = true;
        } else {
          player.downed = true;
        }
      } else {
        anyAlive = true;
      }
    }
    cleared = toCome == 0 && !anyAlive;

    for (int i = 0; i < items.length; i++) {
      PowerUp item = items[i];
      if (!item.active) {
        continue;
      }
      // Items bounce off the edges for a while, then leave at the next edge.
      item.x += item.flipX == 1 ? 2 : -2;
      item.y += item.flipY == 1 ? 2 : -2;
      boolean outX = item.x < 0 || item.x > GameConfig.screenWidth;
      boolean outY = item.y < 0 || item.y > GameConfig.sceneHeight;
      if (item.frame++ > 200 && (outX || outY)) {
        item.sprite.setVisible(item.active = false);
      } else if (!player.downed && overlap(ship, item.x - 8, item.y - 8, 16, 16)) {
        item.collected = true;
        item.sprite.setVisible(item.active = false);
        switch (item.kind) {
          case 0:
            Config.mainPower++;
            break;
          case 5:
            Config.subPower++;
            break;
          case 3:
            Config.supportPower++;
            break;
        }
      } else {
        item.flipX ^= outX ? 1 : 0;
        item.flipY ^= outY ? 1 : 0;
      }
      item.sprite.setPosition(item.x, item.y);
    }
  }

  /** Destroys the first enemy the point (x, y) of a shot lies in, and scores it. */
  final boolean hit(int x, int y) {
    for (int i = 0; i < alive.length; i++) {
      if (alive[i] && x >= enemyX[i] && x < enemyX[i] + SIZE && y >= enemyY[i] && y < enemyY[i] + SIZE) {
        alive[i] = false;
        Config.score += 100;
        return true;
      }
    }
    return false;
  }

  /** Whether the sprite's current frame overlaps the box. */
  private static boolean overlap(Sprite sprite, int x, int y, int width, int height) {
    int left = sprite.x - sprite.refX, top = sprite.y - sprite.refY;
    return left < x + width && x < left + sprite.frameWidth && top < y + height && y < top + sprite.frameHeight;
  }

  public final void render(Graphics g) {
    g.setColor(0xC03030);
    for (int i = 0; i < alive.length; i++) {
      if (alive[i]) {
        g.fillRect(enemyX[i], enemyY[i], SIZE, SIZE);
      }
    }
    for (int i = 0; i < items.length; i++) {
      items[i].sprite.nextFrame();
      items[i].sprite.paint(g);
    }
  }
}

package unnamed;

import com.main.Midlet;

import javax.microedition.lcdui.Graphics;

/**
 * The ship's guns. While the ship is up it fires every few updates: one straight shot, more with
 * mainPower, two slanting ones with subPower, two from the wings with supportPower.
 */
public final class WeaponSystem {

  private Midlet midlet;

  /** Muzzle flash over the ship's nose; PlayerActor draws it. */
  public Sprite sprite;

  private int[] shotX = new int[40];

  private int[] shotY = new int[40];

  private int[] shotStep = new int[40];

  boolean[] flying = new boolean[40];

  private int reload = 0;

  public WeaponSystem(Midlet midlet) {
    this.midlet = midlet;
    sprite = new Sprite("/bullet/fire.sprite", "/bullet/fire.png");
  }

  public final void update() {
    PlayerActor player = midlet.player;
    Sprite ship = player.playerSprite;
    sprite.setPosition(ship.x, ship.y - ship.frameHeight);
    if (!player.downed && !midlet.npcs.cleared && --reload <= 0) {
      reload = 4;
      int main = Math.min(Config.mainPower, 2);
      for (int k = 0; k <= main; k++) {
        fire(ship.x + (2 * k - main) * 4, sprite.y, 0);
      }
      if (Config.subPower > 0) {
        fire(ship.x, sprite.y, -3);
        fire(ship.x, sprite.y, 3);
      }
      if (Config.supportPower > 0) {
        fire(ship.x - ship.frameWidth / 2, ship.y, 0);
        fire(ship.x + ship.frameWidth / 2, ship.y, 0);
      }
    }
    for (int i = 0; i < flying.length; i++) {
      if (flying[i]) {
        shotX[i] += shotStep[i];
        shotY[i] -= 10;
        flying[i] = shotY[i] > 0 && !midlet.npcs.hit(shotX[i], shotY[i]);
      }
    }
  }

  private void fire(int x, int y, int step) {
    for (int i = 0; i < flying.length; i++) {
      if (!flying[i]) {
        shotX[i] = x;
        shotY[i] = y;
        shotStep[i] = step;
        flying[i] = true;
        return;
      }
    }
  }

  public final void render(Graphics g) {
    g.setColor(0xFFFF40);
    for (int i = 0; i < flying.length; i++) {
      if (flying[i]) {
        g.fillRect(shotX[i] - 1, shotY[i], 3, 6);
      }
    }
  }
}

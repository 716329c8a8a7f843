package unnamed;

import com.main.Midlet;
import com.main.Screen;

import javax.microedition.lcdui.Graphics;

/**
 * Shows the score. With lives left (after levels 4, 8 and 12) a key goes on to the next level,
 * else to the main menu.
 */
public final class GameOverScreen implements Screen {

  private Midlet midlet;

  public GameOverScreen(Midlet midlet) {
    this.midlet = midlet;
  }

  public final void update() {
  }

  public final void paint(Graphics g) {
    paintMessage(g, 0xFFFFFF, GameConfig.lives > 0 ? "任务完成" : "游戏结束", "得分 " + GameConfig.score);
  }

  /** A black screen with two lines centred 15 px above and below its middle. */
  static void paintMessage(Graphics g, int color, String title, String line) {
    g.setColor(0);
    g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    g.setColor(color);
    g.setFont(GameConfig.font);
    g.drawString(title, GameConfig.screenWidth >> 1, (GameConfig.screenHeight >> 1) - 15, Graphics.TOP | Graphics.HCENTER);
    g.drawString(line, GameConfig.screenWidth >> 1, (GameConfig.screenHeight >> 1) + 15, Graphics.TOP | Graphics.HCENTER);
  }

  public final void onKey(int keyCode) {
    if (GameConfig.lives > 0) {
      midlet.nextLevel();
    } else {
      midlet.showMainMenu();
    }
  }

  public final void onKeyReleased(int keyCode) {
  }
}

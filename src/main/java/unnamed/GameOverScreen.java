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
    g.setColor(0);
    g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    g.setColor(0xFFFFFF);
    g.setFont(GameConfig.font);
    g.drawString(GameConfig.lives > 0 ? "任务完成" : "游戏结束", GameConfig.screenWidth >> 1, (GameConfig.screenHeight >> 1) - 15, Graphics.TOP | Graphics.HCENTER);
    g.drawString("得分 " + GameConfig.score, GameConfig.screenWidth >> 1, (GameConfig.screenHeight >> 1) + 15, Graphics.TOP | Graphics.HCENTER);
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

package unnamed;

import com.main.Midlet;
import com.main.Screen;

import javax.microedition.lcdui.Graphics;

/**
 * Shown after the last level, with the score; a key leads to the main menu.
 */
public final class NextLevelScreen implements Screen {

  private Midlet midlet;

  public NextLevelScreen(Midlet midlet) {
    this.midlet = midlet;
  }

  public final void update() {
  }

  public final void paint(Graphics g) {
    g.setColor(0);
    g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    g.setColor(0xFFFF00);
    g.setFont(GameConfig.font);
    g.drawString("全部通关", GameConfig.screenWidth >> 1, (GameConfig.screenHeight >> 1) - 15, Graphics.TOP | Graphics.HCENTER);
    g.drawString("得分 " + GameConfig.score, GameConfig.screenWidth >> 1, (GameConfig.screenHeight >> 1) + 15, Graphics.TOP | Graphics.HCENTER);
  }

  public final void onKey(int keyCode) {
    midlet.showMainMenu();
  }

  public final void onKeyReleased(int keyCode) {
  }
}

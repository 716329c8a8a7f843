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
    GameOverScreen.paintMessage(g, 0xFFFF00, "全部通关", "得分 " + GameConfig.score);
  }

  public final void onKey(int keyCode) {
    midlet.showMainMenu();
  }

  public final void onKeyReleased(int keyCode) {
  }
}

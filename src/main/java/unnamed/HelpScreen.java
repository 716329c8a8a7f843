package unnamed;

import com.main.Midlet;
import com.main.Screen;

import javax.microedition.lcdui.Graphics;

/**
 * Help text in a ScrollableText; 2 and 8 scroll it, the right soft key goes back to the pause menu
 * when helpOrigin is 2, else to the main menu.
 */
public final class HelpScreen implements Screen {

  private Midlet midlet;

  private ScrollableText text = new ScrollableText(new String[] {
      "2/8、4/6 或方向键：上下左右移动",
      "1/3/7/9：斜向移动",
      "0：使用炸弹，消灭屏幕上的敌机",
      "左软键：打开菜单",
      "飞机自动射击，击落敌机得分",
      "被击落后掉下的道具可以捡回火力"
  }, 0, 20, GameConfig.screenWidth - 10, GameConfig.screenHeight - 60);

  public HelpScreen(Midlet midlet) {
    this.midlet = midlet;
  }

  public final void update() {
  }

  public final void paint(Graphics g) {
    g.setColor(0);
    g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    text.render(g);
    g.drawString("返回", GameConfig.screenWidth - 5, GameConfig.screenHeight - 5, Graphics.BOTTOM | Graphics.RIGHT);
  }

  public final void onKey(int keyCode) {
    if (keyCode != -7) {
      text.handleKeyPress(keyCode);
    } else if (GameConfig.helpOrigin == 2) {
      GameConfig.helpOrigin = 0;
      midlet.setScreen(new MenuScreen(midlet));
    } else {
      midlet.showMainMenu();
    }
  }

  public final void onKeyReleased(int keyCode) {
  }
}

package unnamed;

import com.main.Midlet;
import com.main.Screen;

import javax.microedition.lcdui.Graphics;

/**
 * Last screen (state 99); a key ends the MIDlet.
 */
public final class ExitScreen implements Screen {

  private Midlet midlet;

  public ExitScreen(Midlet midlet) {
    this.midlet = midlet;
  }

  public final void update() {
  }

  public final void paint(Graphics g) {
    g.setColor(0);
    g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
    g.setColor(0xFFFFFF);
    g.setFont(GameConfig.font);
    g.drawString("按任意键退出", GameConfig.screenWidth >> 1, GameConfig.screenHeight >> 1, Graphics.TOP | Graphics.HCENTER);
  }

  public final void onKey(int keyCode) {
    midlet.notifyDestroyed();
  }

  public final void onKeyReleased(int keyCode) {
  }
}

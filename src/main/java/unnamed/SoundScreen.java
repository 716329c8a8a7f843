package unnamed;

import com.main.Midlet;
import com.main.Screen;

import javax.microedition.lcdui.Graphics;

/**
 * Music setting: shows soundOn, the left soft key or 5 toggles it, the right soft key goes back
 * to the pause menu when soundOptionsOrigin is 2, else to the main menu.
 */
public final class SoundScreen implements Screen {

  private Midlet midlet;

  public SoundScreen(Midlet midlet) {
    this.midlet = midlet;
  }

  public final void update() {
  }

  public final void paint(Graphics g) {
    GameOverScreen.paintMessage(g, 0xFFFFFF, midlet.soundOn ? "音乐：开" : "音乐：关", "");
    g.drawString("开关", 5, GameConfig.screenHeight - 5, Graphics.BOTTOM | Graphics.LEFT);
    g.drawString("返回", GameConfig.screenWidth - 5, GameConfig.screenHeight - 5, Graphics.BOTTOM | Graphics.RIGHT);
  }

  public final void onKey(int keyCode) {
    switch (keyCode) {
      case -6:
      case -5:
      case 53:
        midlet.soundOn = !midlet.soundOn;
        break;
      case -7:
        if (GameConfig.soundOptionsOrigin == 2) {
          GameConfig.soundOptionsOrigin = 0;
          midlet.setScreen(new MenuScreen(midlet));
        } else {
          midlet.showMainMenu();
        }
        break;
    }
  }

  public final void onKeyReleased(int keyCode) {
  }
}

/*
 * Shows an exit prompt in GameOverScreen's two-line layout and ends the MIDlet on the first key
 * press; update and key release do nothing.
 */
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
    GameOverScreen.paintMessage(g, 0xFFFFFF, "按任意键退出", "");
  }

  public final void onKey(int keyCode) {
    midlet.notifyDestroyed();
  }

  public final void onKeyReleased(int keyCode) {
  }
}

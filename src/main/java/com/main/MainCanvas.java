package com.main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameConfig;

/**
 * Full-screen canvas. Its thread runs the frames: each one applies a waiting screen switch, steps
 * the current screen and paints it into the frame image, which paint copies to the display.
 */
public final class MainCanvas extends Canvas implements Runnable {

  private Midlet midlet;

  Screen screen;

  private Image frameImage = Image.createImage(GameConfig.screenWidth, GameConfig.screenHeight);

  public boolean menuKeyPressed = false;

  MainCanvas(Midlet midlet) {
    this.midlet = midlet;
    setFullScreenMode(true);
  }

  public final void setScreen(Screen screen) {
    this.screen = screen;
  }

  public final void run() {
    while (true) {
      long start = System.currentTimeMillis();
      frame();
      repaint();
      long wait = 50 - (System.currentTimeMillis() - start);
      try {
        Thread.sleep(wait > 0 ? wait : 1);
      } catch (InterruptedException e) {
        return;
      }
    }
  }

  final synchronized void frame() {
    midlet.tick++;
    if (midlet.screenChanged) {
      midlet.startLevel = midlet.pendingLevel;
      midlet.applyScreen();
    }
    screen.update();
    screen.paint(frameImage.getGraphics());
  }

  protected final void paint(Graphics g) {
    g.drawImage(frameImage, 0, 0, Graphics.TOP | Graphics.LEFT);
  }

  protected final synchronized void keyPressed(int keyCode) {
    screen.onKey(keyCode);
  }

  protected final synchronized void keyReleased(int keyCode) {
    screen.onKeyReleased(keyCode);
  }
}

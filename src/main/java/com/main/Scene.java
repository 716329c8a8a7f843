package com.main;

import javax.microedition.lcdui.Graphics;

/**
 * A screen written under the scene names; the canvas reaches it through Screen.
 */
public interface Scene extends Screen {

  void render(Graphics g);

  void handleKeyPress(int key);

  void handleKeyRelease(int key);

  default void paint(Graphics g) {
    render(g);
  }

  default void onKey(int keyCode) {
    handleKeyPress(keyCode);
  }

  default void onKeyReleased(int keyCode) {
    handleKeyRelease(keyCode);
  }
}

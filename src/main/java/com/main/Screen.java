package com.main;

import javax.microedition.lcdui.Graphics;

/**
 * A screen the canvas shows: stepped once a frame, painted, and handed the keys.
 */
public interface Screen {

  void update();

  void paint(Graphics g);

  void onKey(int keyCode);

  void onKeyReleased(int keyCode);
}

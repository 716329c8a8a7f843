package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Animated sprite. A .sprite file is plain text: frame width and height, the point of a frame that
 * setPosition places (its x and y inside the frame), then each animation's frame count. The frames
 * are the cells of the PNG, one row per animation.
 */
public final class Sprite {

  private Image image;

  int frameWidth, frameHeight, refX, refY;

  private int[] frameCounts;

  private int animation = 0;

  private int frame = 0;

  /** 0 holds the last frame; any other mode loops. */
  private byte playMode = 1;

  int x, y;

  private boolean visible = true;

  public int variant;

  /** png is a resource path such as "/ui/ui.png". */
  public Sprite(String spriteFile, String png) {
    this(spriteFile, GameConfig.loadImage(png.substring(1, png.length() - 4)));
  }

  public Sprite(String spriteFile, Image image) {
    this.image = image;
    int[] numbers = new int[64];
    int count = 0;
    try {
      InputStream in = Sprite.class.getResourceAsStream(spriteFile);
      // sign is 0 between numbers, else the sign of the number being read.
      int value = 0, sign = 0;
      for (int c = in.read(); ; c = in.read()) {
        if (c >= '0' && c <= '9') {
          value = value * 10 + c - '0';
          if (sign == 0) {
            sign = 1;
          }
        } else if (c == '-') {
          sign = -1;
        } else {
          if (sign != 0) {
            numbers[count++] = sign * value;
            value = 0;
            sign = 0;
          }
          if (c == -1) {
            break;
          }
        }
      }
      in.close();
    } catch (Exception e) {
      throw new RuntimeException("cannot read " + spriteFile);
    }
    frameWidth = numbers[0];
    frameHeight = numbers[1];
    refX = numbers[2];
    refY = numbers[3];
    frameCounts = new int[count - 4];
    System.arraycopy(numbers, 4, frameCounts, 0, frameCounts.length);
  }

  public final void setAnimation(byte animation) {
    this.animation = animation;
    frame = 0;
  }

  public final int getAnimation() {
    return animation;
  }

  public final int getFrame() {
    return frame;
  }

  public final void setFrame(byte frame) {
    this.frame = frame;
  }

  public final int getFrameCount() {
    return frameCounts[animation];
  }

  public final void setPlayMode(byte playMode) {
    this.playMode = playMode;
  }

  public final void nextFrame() {
    if (frame < frameCounts[animation] - 1) {
      frame++;
    } else if (playMode != 0) {
      frame = 0;
    }
  }

  public final void advanceFrame() {
    nextFrame();
  }

  public final void paint(Graphics g) {
    if (!visible) {
      return;
    }
    int left = x - refX, top = y - refY;
    int clipX = g.getClipX(), clipY = g.getClipY(), clipWidth = g.getClipWidth(), clipHeight = g.getClipHeight();
    g.clipRect(left, top, frameWidth, frameHeight);
    g.drawImage(image, left - frame * frameWidth, top - animation * frameHeight, Graphics.TOP | Graphics.LEFT);
    g.setClip(clipX, clipY, clipWidth, clipHeight);
  }

  public final void draw(Graphics g) {
    paint(g);
  }

  public final void setPosition(int x, int y) {
    this.x = x;
    this.y = y;
  }

  public final int getY() {
    return y;
  }

  public final int getWidth() {
    return frameWidth;
  }

  public final int getHeight() {
    return frameHeight;
  }

  public final void setVisible(boolean visible) {
    this.visible = visible;
  }

  public final boolean isVisible() {
    return visible;
  }
}

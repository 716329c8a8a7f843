package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Scrolling background. Each stage (four levels each) has a row of events: at eventTicks the
 * background switches to segments[segmentIndices] and the speed heads for eventSpeeds. GameScene
 * steps it once per update; paint only draws.
 */
public final class Camera {

  public int tick, stage, eventIndex;

  public int[][] eventTicks = {{0, 120, 300, 500}, {0, 100, 250, 450}, {0, 80, 200, 400}, {0, 60, 150, 350}};

  public int[][] segmentIndices = {{0, 1, 0, 1}, {1, 0, 1, 0}, {0, 1, 1, 0}, {1, 0, 0, 1}};

  public int[][] eventSpeeds = {{2, 4, 1, 3}, {3, 5, 2, 4}, {3, 6, 2, 5}, {4, 7, 3, 6}};

  public Image[] segments = {GameConfig.loadImage("bg/bg0"), GameConfig.loadImage("bg/bg1")};

  public Image segment;

  public int speed, targetSpeed, offset;

  public Camera(int level) {
    stage = (level - 1) / 4;
  }

  /** Tiles segment down the scene, moved down by offset. */
  public final void paint(Graphics g) {
    int height = segment.getHeight();
    for (int y = offset % height - height; y < GameConfig.sceneHeight; y += height) {
      g.drawImage(segment, 0, y, Graphics.TOP | Graphics.LEFT);
    }
  }
}

package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

/**
 * Settings and game state shared by every screen. Config extends it, so Config.x and
 * GameConfig.x are one field.
 */
public class GameConfig {

  public static final int screenWidth = 240;

  public static final int screenHeight = 320;

  /** Height of the play scene; the whole screen. */
  public static final int sceneHeight = 320;

  public static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

  public static final int fontHeight = font.getHeight();

  /** Width of one Chinese character. */
  public static final int fontWidth = font.charWidth('中');

  /** 10 main menu, 2 story, 3 play, 5 settings, 7 game over, 99 exit; 11 and 12 play modes. */
  public static int currentState = 10;

  /** The state PauseScreen leads to. */
  public static int initialState = 10;

  public static int gameMode, menuMode, helpOrigin, soundOptionsOrigin;

  public static int lives, shields, score, mainPower, subPower, supportPower, progress;

  public static int coinCount, continueMode, newGameMode;

  public static boolean hitEffect, fading;

  /** Loads "/" + name + ".png"; null when it can't be read. */
  public static Image loadImage(String name) {
    try {
      return Image.createImage("/" + name + ".png");
    } catch (Exception e) {
      return null;
    }
  }
}

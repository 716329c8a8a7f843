/*
 * Shows the pause menu over a backdrop sprite and acts on the chosen entry. Config.menuMode picks
 * the list. Mode 1 uses the five-entry top list, which has a save entry, and sets
 * Config.currentState to 3 on confirm. Modes 2 and 3 share the four-entry list without saving and
 * set state 11. handleKeyPress moves a wrapping selection and dispatches to the Midlet or a new
 * PauseScreen. render draws the entries once the backdrop animation reaches frame 13, and update
 * times the notice shown after a successful save.
 */
package unnamed;

import com.main.Midlet;
import com.main.Scene;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public final class MenuScreen implements Scene {

  // 引用游戏主类，便于访问主要控制方法和逻辑
  private Midlet midlet;

  // 菜单主界面的精灵动画
  private Sprite uiSprite;

  /** 主菜单项 */
  private String[] topMenuItems = {"返回游戏", "保存游戏", "音乐开关", "游戏帮助", "回主菜单"};

  /** 二级菜单项，用于不同场景下的简化菜单 */
  private String[] subMenuItems = {"返回游戏", "音乐开关", "游戏帮助", "回主菜单"};

  /** 当前选中菜单项索引 */
  private int selectedIndex;

  /** 保存游戏后的提示消息显示状态 */
  private boolean saveMessageShown = false;

  /** 保存消息显示计时器 */
  private int saveMessageTimer = 0;

  public MenuScreen(Midlet midlet) {
    this.midlet = midlet;
    // Centred at half the screen width and half sceneHeight, the same centre the menu rows are
    // laid out from.
    uiSprite = new Sprite("/ui/ui.sprite", "/ui/ui.png");
    uiSprite.setPosition(Config.screenWidth >> 1, Config.sceneHeight >> 1);
    // Cleared when the menu opens; handleKeyPress sets it again on the first key pressed here.
    Midlet.canvas.menuKeyPressed = false;
  }

  /**
   * 处理按键事件，允许根据当前菜单和游戏状态进行相应操作。
   *
   * @param key 按键码
   */
  @Override
  public final void handleKeyPress(int key) {
    if (!Midlet.canvas.menuKeyPressed)
      Midlet.canvas.menuKeyPressed = true;
    // Modes other than 1, 2 and 3 ignore every key.
    switch (Config.menuMode) {
      case 1:
        switch (key) {
          case -2:
          case 56: // 按下下方向键或数字键8
            // Down wraps from the last entry to the first: with five entries, index 4 goes to 0,
            // and up from 0 goes to 4.
            selectedIndex = selectedIndex == topMenuItems.length - 1 ? 0 : selectedIndex + 1;
            break;
          case -1:
          case 50: // 按下上方向键或数字键2
            selectedIndex = selectedIndex == 0 ? topMenuItems.length - 1 : selectedIndex - 1;
            break;
          case -6:
          case -5:
          case 53: // 按下确认键或数字键5
            // currentState is set before the chosen action runs, so resume, sound, help and exit all
            // see mode 3. The sub-menus set 11 instead.
            Config.currentState = 3;
            switch (selectedIndex) {
              case 0:
                midlet.resumeGame();
                break;
              case 1:
                {
                  // 将当前进度写入记录存储
                  RecordStore store = null;
                  try {
                    // Opens the store, creating it if absent. A failure here or in any write below
                    // jumps to the catch, and no notice is shown.
                    store = RecordStore.openRecordStore("saveGame", true);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    DataOutputStream out = new DataOutputStream(stream);
                    // Record layout, 29 bytes in all: seven big-endian ints and one byte for the
                    // level, in this order. A reader must follow this order, and the level keeps
                    // only its low 8 bits.
                    out.writeInt(Config.mainPower);
                    out.writeInt(Config.subPower);
                    out.writeInt(Config.score);
                    out.writeInt(Config.supportPower);
                    out.writeByte(midlet.level);
                    out.writeInt(Config.lives);
                    out.writeInt(Config.shields);
                    out.writeInt(Config.progress);
                    byte[] data = stream.toByteArray();
                    // A single record is kept. The first save adds it, and the first record in a
                    // new store gets ID 1; later saves overwrite record 1.
                    if (store.getNumRecords() == 0) {
                      store.addRecord(data, 0, data.length);
                    } else {
                      store.setRecord(1, data, 0, data.length);
                    }
                    out.close();
                    store.closeRecordStore();
                    // The notice shows only for a save that was written, and stays up for the
                    // next 11 updates; see update().
                    saveMessageShown = true;
                  } catch (Exception ex) {
                    System.out.println("write save is Error:");
                    ex.printStackTrace();
                    // Closes the store if it was opened and ignores a second failure, so the store
                    // is not left open after an error.
                    if (store != null) {
                      try {
                        store.closeRecordStore();
                      } catch (Exception closeError) {
                      }
                    }
                  }
                  break;
                }
              case 2:
                Config.soundOptionsOrigin = 2;
                midlet.showSoundOptions();
                break;
              case 3:
                Config.helpOrigin = 2;
                midlet.showHelp();
                break;
              case 4:
                Midlet.canvas.setScreen(new PauseScreen(midlet));
                break;
            }
            break;
        }
        break;
      // Modes 2 and 3 run the same code. The four-entry list has no save entry, so its indices 1
      // to 3 map to sound, help and PauseScreen, one lower than in mode 1, and confirm sets state
      // 11.
      case 2: // 子菜单模式
        switch (key) {
          case -1:
          case 50:
            // Up wraps from 0 to 3 in this four-entry list.
            selectedIndex = selectedIndex == 0 ? subMenuItems.length - 1 : selectedIndex - 1;
            break;
          case -6:
          case -5:
          case 53:
            Config.currentState = 11;
            switch (selectedIndex) {
              case 0:
                midlet.resumeGame();
                break;
              case 1:
                Config.soundOptionsOrigin = 2;
                midlet.showSoundOptions();
                break;
              case 2:
                Config.helpOrigin = 2;
                midlet.showHelp();
                break;
              case 3:
                Midlet.canvas.setScreen(new PauseScreen(midlet));
                break;
            }
            break;
          case -2:
          case 56:
            selectedIndex = selectedIndex == subMenuItems.length - 1 ? 0 : selectedIndex + 1;
            break;
        }
        break;
      // Same handling as mode 2, key for key.
      case 3: // 子菜单模式
        switch (key) {
          case -1:
          case 50:
            selectedIndex = selectedIndex == 0 ? subMenuItems.length - 1 : selectedIndex - 1;
            break;
          case -6:
          case -5:
          case 53:
            Config.currentState = 11;
            switch (selectedIndex) {
              case 0:
                midlet.resumeGame();
                break;
              case 1:
                Config.soundOptionsOrigin = 2;
                midlet.showSoundOptions();
                break;
              case 2:
                Config.helpOrigin = 2;
                midlet.showHelp();
                break;
              case 3:
                Midlet.canvas.setScreen(new PauseScreen(midlet));
                break;
            }
            break;
          case -2:
          case 56:
            selectedIndex = selectedIndex == subMenuItems.length - 1 ? 0 : selectedIndex + 1;
            break;
        }
        break;
    }
  }

  @Override
  public final void handleKeyRelease(int key) {
    // 在此方法中不处理按键释放事件
  }

  /**
   * 渲染菜单界面。
   * 包含背景、菜单项和保存成功提示等视觉组件。
   *
   * @param g 图形上下文
   */
  @Override
  public final void render(Graphics g) {
    // 背景填充
    g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
    g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);

    // 设置字体
    g.setFont(Config.font);

    // 绘制菜单背景动画
    uiSprite.paint(g);
    // Entries appear only once the backdrop reaches frame 13. Until then each render advances it
    // one frame, so the text shows after the backdrop animation.
    if (uiSprite.getFrame() >= 13) {
      // Any mode other than 1 draws the four-entry list.
      if (Config.menuMode == 1) {
        // 渲染主菜单项
        for (int i = 0; i < topMenuItems.length; i++) {
          if (selectedIndex == i) {
            g.setColor(0xFF0000); // 选中项颜色
          } else {
            g.setColor(0xFFFF00); // 未选中项颜色
          }
          // Rows are fontHeight + 3 apart, starting 3 * (fontHeight + 7) above mid view. With
          // fontHeight 12 and sceneHeight 320, the first row is at y 103 and the next at 118.
          g.drawString(
              topMenuItems[i],
              (Config.screenWidth >> 1) - (2 * Config.fontWidth),
              (Config.sceneHeight >> 1) - (3 * (Config.fontHeight + 7)) + (i * (Config.fontHeight + 3)),
              Graphics.TOP | Graphics.LEFT);
        }
      } else {
        // 渲染其他菜单项
        for (int i = 0; i < subMenuItems.length; i++) {
          if (selectedIndex == i) {
            g.setColor(0xFF0000);
          } else {
            g.setColor(0xFFFF00);
          }
          g.drawString(
              subMenuItems[i],
              (Config.screenWidth >> 1) - (2 * Config.fontWidth),
              (Config.sceneHeight >> 1) - (3 * (Config.fontHeight + 7)) + (i * (Config.fontHeight + 3)),
              Graphics.TOP | Graphics.LEFT);
        }
      }
    } else {
      uiSprite.nextFrame();
    }

    // 渲染“确定”字样
    g.setColor(0xFFFFFF);
    // Label 5 px in from the bottom-left corner; key -6 confirms the same as -5 and 5.
    g.drawString("确定", 5, Config.screenHeight - 5, Graphics.BOTTOM | Graphics.LEFT);

    // 显示保存游戏成功的提示信息
    if (saveMessageShown) {
      // The notice band is 40 px tall and centred on the screen. It is drawn last so it covers any
      // menu rows beneath it.
      g.setColor(0x000000);
      g.fillRect(0, (Config.screenHeight >> 1) - 20, Config.screenWidth, 40);
      g.setColor(0xFFFFFF);
      // The text top is 10 px above centre, inside the band that spans 20 px either side.
      g.drawString("保存成功", Config.screenWidth >> 1, (Config.screenHeight >> 1) - 10, Graphics.TOP | Graphics.HCENTER);
    }
  }

  /**
   * 更新菜单状态，处理提示信息的显示时间。
   */
  @Override
  public final void update() {
    if (saveMessageShown) {
      // Counts updates, not renders, so the notice time follows the update rate.
      saveMessageTimer++;
      // 控制保存成功提示的显示时间
      if (saveMessageTimer > 10) {
        // Both are reset together so a later save starts a fresh count.
        saveMessageShown = false;
        saveMessageTimer = 0;
      }
    }
  }
}

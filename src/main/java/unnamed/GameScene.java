/*
 * Runs the in-level play screen. update() advances a scripted camera, then the player, then the
 * NPCs outside state 11 or the HUD in it. render() repaints those layers in an order picked by
 * Config.currentState. Rendering also drives the play flow: it ends the last life, calls
 * midlet.gameOver() once the death animation has finished, blends the layers in with rising alpha
 * while Config.fading is set, and turns the player's menuRequested flag into midlet.openMenu().
 * The camera, player and NPCs live on the Midlet; this scene owns only its HUD and counters.
 */
package unnamed;

import com.main.Midlet;
import com.main.Scene;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Main play scene. It draws the camera, player, NPC and HUD layers and steps them once per update.
 * Which layers appear, and in what order, depends on Config.currentState (the play state).
 */
public final class GameScene implements Scene {

  private Midlet midlet;
  /**
   * Full-screen snapshot of the layers, taken once when the player goes down and again on each
   * menu request, and dropped when play goes on normally.
   */
  private Image cachedImage;
  StatusBar hud;
  /**
   * Alpha given to every pixel while fading. It is 0 on the first faded render, then jumps to 20
   * and is raised one step per render up to 50.
   */
  private int fadeLevel = 0;
  /**
   * Counts renders while the game-over branch holds; starting at 1 makes the first
   * midlet.gameOver() call come on the 40th such render.
   */
  private int frameCounter = 1;

  public GameScene(Midlet midlet) {
    this.midlet = midlet;
    this.hud = new StatusBar(midlet);
  }

  /**
   * 根据当前游戏模式绘制各图层。
   *
   * @param g 用于渲染的图形上下文。
   */
  private void drawLayers(Graphics g) {
    // 清空屏幕
    g.setColor(0x000000);
    // States other than 3, 11 and 12 leave only this black fill.
    g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
    // 根据游戏模式选择性地渲染各层
    switch (Config.currentState) {
      case 3:
        midlet.camera.paint(g);
        midlet.player.render(g);
        midlet.npcs.render(g);
        break;
      case 11:
        midlet.camera.paint(g); // 渲染相机/背景
        // In state 11 the HUD is drawn under the player and no NPCs are drawn.
        hud.paint(g);
        midlet.player.render(g); // 渲染玩家角色
        break;
      case 12:
        midlet.camera.paint(g); // 渲染相机/背景
        midlet.player.render(g); // 渲染玩家角色
        midlet.npcs.render(g); // 渲染其他元素
        break;
    }
  }

  @Override
  public final void render(Graphics g) {
    // A hit on the last life drops lives to 0 here. PlayerActor respawns only while lives > 1, so
    // it just plays the death animation, and the branch below can end the game.
    if (Config.lives == 1) {
      if (midlet.player.downed)
          Config.lives = 0;
    }
    // 生命耗尽且死亡动画结束后，每 40 帧调用一次游戏结束
    if (midlet.player.downed && Config.lives == 0
        && midlet.player.deadSprite.getFrame() == midlet.player.deadSprite.getFrameCount() - 1) {
      drawLayers(g);
      if (frameCounter % 40 == 0) {
          midlet.gameOver();
          frameCounter = 0;
      } else {
          frameCounter++;
      }
    } else if (Config.fading) {
      // 渐变模式：先绘制到离屏图像，再以递增的透明度绘制到屏幕
      Image temp = Image.createImage(Config.screenWidth, Config.screenHeight);
      drawLayers(temp.getGraphics());
      int[] pixels = new int[temp.getWidth() * temp.getHeight()];
      temp.getRGB(pixels, 0, temp.getWidth(), 0, 0, temp.getWidth(), temp.getHeight());
      for (int p = 0; p < pixels.length; p++) {
        pixels[p] &= 0xFFFFFF;
        // Precedence makes this (alpha + fadeLevel) << 24, and alpha was just cleared, so each
        // pixel gets alpha fadeLevel; with fadeLevel 21, 0x336699 becomes 0x15336699.
        pixels[p] = (((pixels[p] & 0xFF000000) >>> 24) + fadeLevel << 24) | pixels[p] & 0xFFFFFF;
      }
      g.drawImage(Image.createRGBImage(pixels, temp.getWidth(), temp.getHeight(), true), 0, 0, 0);
      if (Config.fading) {
          // The first faded frame is drawn with alpha 0; the next one uses 21.
          if (fadeLevel == 0)
            fadeLevel = 20;
          if (fadeLevel < 50)
            fadeLevel++;
      }
    } else {
      drawLayers(g);
    }

    if (midlet.player.downed) {
        // Only the first render after the player goes down takes the snapshot; later renders keep
        // it.
        if (cachedImage == null) {
          cachedImage = Image.createImage(Config.screenWidth, Config.screenHeight);
          drawLayers(cachedImage.getGraphics());
          return;
        }
    } else if (midlet.player.menuRequested) {
      // The snapshot is taken before the flag is cleared and openMenu() is called, so each request
      // is handled once.
      cachedImage = Image.createImage(Config.screenWidth, Config.screenHeight);
      drawLayers(cachedImage.getGraphics());
      if (midlet.player.menuRequested) {
          midlet.player.menuRequested = false;
          midlet.openMenu();
      }
    } else if (cachedImage != null) {
        // Dropped once the player is neither down nor asking for the menu.
        cachedImage = null;
    }
  }

  @Override
  public final void handleKeyPress(int key) {
    midlet.player.handleKeyPress(key);
  }

  @Override
  public final void handleKeyRelease(int key) {
    midlet.player.handleKeyRelease(key);
  }

  @Override
  public final void update() {
    Camera camera = midlet.camera;
    // State 11 skips the scripted camera events, but the speed easing and scrolling below still
    // run.
    if (Config.currentState != 11) {
      // 到达事件时刻时切换到下一段并设定目标速度
      if (camera.tick == camera.eventTicks[camera.stage][camera.eventIndex]) {
        // Each event fires on the single tick equal to its time. eventIndex stops at the stage's
        // last entry, which fires once and then stays current.
        int index = camera.segmentIndices[camera.stage][camera.eventIndex];
        camera.segment = camera.segments[index];
        camera.targetSpeed = camera.eventSpeeds[camera.stage][camera.eventIndex];
        if (camera.eventIndex < camera.eventTicks[camera.stage].length - 1) {
          ++camera.eventIndex;
        }
      }
    }
    // 速度逐步逼近目标速度
    if (camera.speed > camera.targetSpeed) {
      // Speed moves at most 1 per update: from 2 toward a target of 5 it goes 3, 4, 5 over three
      // updates, and offset grows by the new speed each time.
      --camera.speed;
    } else if (camera.speed < camera.targetSpeed) {
      ++camera.speed;
    }
    camera.offset += camera.speed;
    camera.tick++;
    // 玩家更新
    midlet.player.update();

    // NPC更新
    if (!midlet.player.introActive) {
      // NPCs stay frozen during the player's intro and in state 11, where the HUD is updated
      // instead.
      if (Config.currentState != 11) {
        midlet.npcs.update();
      }
    }

    if (Config.currentState == 11)
      hud.update();
  }
}

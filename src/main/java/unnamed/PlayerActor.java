/*
 * Controls the player character. Key handlers set shared direction flags and one-shot requests,
 * update() turns them into animations and 6-pixel moves, and render() makes most state changes
 * tied to animation frames. The player passes through an intro landing, normal play, death with
 * item drops and a respawn, and a fly-out that picks the next screen once the NPCs are cleared.
 * respawnDelay and shieldTimer count renders, while landDelay and flyOutWait count updates, so
 * both methods must run each frame for these states to advance.
 */
package unnamed;

import com.main.Midlet;
import com.main.Scene;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PlayerActor implements Scene {

  private Midlet midlet;

  private Image playerImage;

  /**
   * Plays both the short hit effect (animation 1) and the death animation (animation 0). GameScene
   * reads its frame to time the game over.
   */
  public Sprite deadSprite;

  private WeaponSystem weapon;

  private StatusBar hud;

  /**
   * Shield effect drawn at (0, 0) while visible. Key 0 starts it, and it hides itself after one
   * pass.
   */
  Sprite shieldSprite;

  /**
   * Spawn protection effect, visible while shieldTimer is above 0.
   */
  private Sprite safeSprite;

  /**
   * True until the landing animation ends and landDelay runs out. While true there is no movement,
   * no NPC update and no weapon update.
   */
  public boolean introActive = true;

  /** 动画精灵指针 */
  public Sprite playerSprite;

  /** 玩家当前 X 坐标（初值为屏幕宽度的一半） */
  private int playerX = Config.screenWidth >> 1;

  /** 玩家当前 Y 坐标（初值为屏幕高度的一半） */
  private int playerY = Config.screenHeight >> 1;

  /** 用于表示方向键是否被按住 */
  private static boolean upHeld = false, downHeld = false, leftHeld = false, rightHeld = false;

  /**
   * Never set true in this class; render clears it when a respawn completes.
   */
  public boolean downed = false;

  /**
   * Renders to wait after death before the respawn starts; reset to 30 after each respawn.
   */
  private int respawnDelay = 30;

  /**
   * 0 until the item drop for the current death has run, then 1 until the respawn resets it.
   */
  private int dropStep = 0;

  /**
   * Renders of spawn protection left. It is set to 100 at start outside state 11 and after each
   * respawn.
   */
  private int shieldTimer = 0;

  /**
   * True while shieldTimer is running or the shield effect is showing; render recomputes it every
   * frame.
   */
  public boolean shieldOn = true;

  private boolean leaving = false;

  /**
   * Set by render when the landing animation reaches its last frame; update then starts counting
   * landDelay.
   */
  private boolean landed = false;

  /**
   * Updates to wait after landing before control is given: it counts down from 20, then one more
   * update clears introActive.
   */
  private int landDelay = 20;

  /**
   * Set by key -6 and consumed by GameScene.render, which clears it and opens the menu.
   */
  public boolean menuRequested = false;

  /**
   * Extra pixels per update during the fly-out, so the climb is 6, 7, 8 px and so on.
   */
  private int flyOutSpeed = 0;

  /**
   * Updates counted after the NPCs are cleared. The fly-out begins once this passes 20, on the
   * 22nd update.
   */
  private int flyOutWait = 0;

  /**
   * True during the climb off screen. update sets it and clears it once the sprite is above -100
   * minus its height.
   */
  public boolean flyingOut = false;

  /** Coins collected; StatusBar shows ten points a coin in state 11. */
  public int coins;


  /**
   * Loads all sprites and starts landing animation 5 at the bottom spawn point.
   */
  public PlayerActor(Midlet midlet) {
    this.midlet = midlet;
    this.playerImage = Config.loadImage("NPC/player");

    playerX = Config.screenWidth >> 1;
    // The spawn point, 60 px above the bottom edge, replaces the field defaults and is used again
    // on respawn.
    playerY = Config.screenHeight - 60;

    playerSprite = new Sprite("/NPC/player.sprite", playerImage);
    playerSprite.setAnimation((byte) 5);
    playerSprite.setPosition(playerX, playerY);

    deadSprite = new Sprite("/bullet/dead.sprite", "/bullet/dead.png");
    deadSprite.setVisible(false);
    weapon = new WeaponSystem(midlet);

    // A StatusBar separate from the one GameScene owns; render paints this one in every state.
    hud = new StatusBar(midlet);

    shieldSprite = new Sprite("/bullet/baoxian.sprite", "/bullet/baoxian.png");
    shieldSprite.setVisible(false);

    safeSprite = new Sprite("/bullet/safe.sprite", "/bullet/safe.png");
    safeSprite.setVisible(false);

    // State 11 starts without spawn protection.
    if (Config.currentState != 11) {
      shieldTimer = 100;
    } else {
      shieldTimer = 0;
    }
  }

  public final void render(Graphics graphics) {
    // 更新 player 精灵的位置
    playerSprite.setPosition(playerX, playerY);

    if (introActive) {
      // 开场动画逻辑：控制玩家落地动画的播放与结束

      if (playerSprite.getFrame() == playerSprite.getFrameCount() - 1) {
        // 动画播放到最后一帧，说明已落地
        landed = true;

        if (playerSprite.getAnimation() != 0) {
          // 若当前非静止动画状态，切换到静止（idle）
          playerSprite.setAnimation((byte) 0);
        }
      }

    } else if (Config.hitEffect) {
      // 击中效果处理逻辑

      if (deadSprite.getAnimation() != 1) {
        // 设置效果动画序列（编号 1）
        deadSprite.setAnimation((byte) 1);
      }

      // 设置效果动画图层位置
      deadSprite.setPosition(playerX, playerY);

      // When the hit effect ends, its sprite goes back to frame 0 so the next hit plays from the
      // start.
      if (deadSprite.getFrame() == deadSprite.getFrameCount() - 1) {
        // 动画播放结束
        deadSprite.setVisible(false); // 关闭动画显示
        deadSprite.setFrame((byte) 0); // 重置为第一帧
        Config.hitEffect = false; // 结束效果状态
      } else {
        // 播放动画中
        deadSprite.nextFrame();
      }

      // 渲染动画帧
      deadSprite.paint(graphics);

    } else if (downed) {
      // 玩家被击毁后的处理逻辑

      if (deadSprite.getAnimation() != 0) {
        // 播放动画（编号 0）
        deadSprite.setAnimation((byte) 0);
      }

      // 设置动画图层位置
      deadSprite.setPosition(playerX, playerY);

      // At the last frame the sprite is hidden but stays on that frame. update() waits for that
      // frame to drop items, and GameScene waits for it to end the game.
      if (deadSprite.getFrame() == deadSprite.getFrameCount() - 1) {
        // 动画播放完成
        deadSprite.setVisible(false); // 关闭动画显示
      } else {
        // 动画播放中
        deadSprite.nextFrame();

        // At frame 2 of the death animation the player vanishes and the spawn protection effect
        // restarts from frame 0.
        if (deadSprite.getFrame() == 2) {
          // 播放到第 2 帧时执行动作
          playerSprite.setVisible(false); // 隐藏角色
          safeSprite.setFrame((byte) 0); // 重置安全保护动画
        }
      }

      // 渲染动画帧
      deadSprite.paint(graphics);

      // With one life left, GameScene sets lives to 0 first, so only lives above 1 reach the
      // respawn. The respawn runs over several renders: respawnDelay counts down from 30, then
      // animation 5 starts at the spawn point with 3 shields, and when it ends control returns.
      if (Config.lives > 1) {
        // 仍有剩余生命时进行重生

        if (respawnDelay > 0) {
          // 重生前的等待时间递减
          respawnDelay--;

        } else if (playerSprite.getAnimation() != 5) {
          // 切换到复活动画
          playerSprite.setAnimation((byte) 5);

          // 恢复站立位置和状态
          playerX = Config.screenWidth >> 1;
          playerY = Config.screenHeight - 60;
          Config.shields = 3;
          playerSprite.setVisible(true); // 显示玩家角色

        } else if (playerSprite.getFrame() == playerSprite.getFrameCount() - 1) {
          // 复活动画播放完毕，恢复玩家控制

          if (playerSprite.getAnimation() != 0) {
            playerSprite.setAnimation((byte) 0); // 切换为站立静止状态
          }

          // 重置相关状态变量
          downed = false;
          deadSprite.setVisible(false);
          deadSprite.setFrame((byte) 0);
          dropStep = 0;
          respawnDelay = 30;
          // Lives drop only here, after the respawn animation: from 3 the player returns with 2
          // and all power levels at 0.
          Config.lives--;

          // 重置护盾状态与能力等级
          shieldTimer = 100;
          shieldOn = true;
          Config.mainPower = 0;
          Config.subPower = 0;
          Config.supportPower = 0;
        }
      }

    } else {
      // 玩家处于普通状态

      if (safeSprite.isVisible()) {
        // 渲染安全保护动画
        safeSprite.setPosition(playerX, playerY);
        safeSprite.nextFrame();
        safeSprite.paint(graphics);
      }

      // The weapon is drawn only outside state 11, and its sprite is advanced and drawn only until
      // the NPCs are cleared.
      if (Config.currentState != 11) {
        // 渲染武器系统
        weapon.render(graphics);
        if (!midlet.npcs.cleared) {
          weapon.sprite.nextFrame();
          weapon.sprite.paint(graphics);
        }
      }
    }

    // 护盾状态逻辑处理
    if (shieldTimer > 0) {
      // This runs after every branch above, so spawn protection also counts down during the intro
      // and during death.
      if (!safeSprite.isVisible()) {
        safeSprite.setVisible(true); // 显示安全保护动画
      }
      shieldTimer--;
      if (!shieldOn) {
        shieldOn = true; // 激活护盾
      }
    } else {
      // Once the timer reaches 0, shieldOn stays true only while the shield effect is still
      // playing.
      if (!shieldSprite.isVisible()) {
        shieldOn = false; // 护盾已关闭
      }
      safeSprite.setVisible(false); // 停止安全动画
    }

    // 动画 10 播放到最后一帧后不再推进
    if (playerSprite.getAnimation() != 10 || playerSprite.getFrame() < playerSprite.getFrameCount() - 1) {
      // Every other animation is advanced each render; animation 10, the fly-out, holds its last
      // frame.
      playerSprite.nextFrame();
    }

    // 渲染主玩家精灵（角色动画）
    playerSprite.paint(graphics);

    // 渲染护盾精灵效果
    if (shieldSprite.isVisible()) {
      // Drawn at the origin rather than at the player, and advanced once per render.
      shieldSprite.setPosition(0, 0);
      shieldSprite.nextFrame();
      shieldSprite.paint(graphics);
      if (shieldSprite.getFrame() == shieldSprite.getFrameCount() - 1) {
        shieldSprite.setVisible(false);
        shieldSprite.setFrame((byte) 0);
        shieldOn = false;
      }
    }

    // 渲染状态条
    hud.paint(graphics);
  }

  /**
   * 处理按键按下事件。 根据键码控制角色移动、触发护盾等行为，
   * 并设置相应的标志位以供 update 方法使用。
   * @param key 键码
   */
  @Override
  public final void handleKeyPress(int key) {
    switch (key) {
      case -6: // 左软键：打开菜单
        menuRequested = true;
        break;
      case -5:
      case 53: // 确认键或数字 5：不处理
        break;
      case -4:
      case 54: // 数字 6：右
        rightHeld = true;
        break;
      case -3:
      case 52: // 数字 4：左
        leftHeld = true;
        break;
      case -2:
      case 56: // 数字 8：下
        downHeld = true;
        break;
      case -1:
      case 50: // 数字 2：上
        upHeld = true;
        break;
      case 35:
      case 42: // # 与 * 键：不处理
        break;
      case 48: // 数字键 0：启用护盾
        // The shield needs all of these: not state 11, effect not already playing, not downed,
        // NPCs not cleared, and a shield in stock. Each use costs one shield.
        if (Config.currentState != 11) {
          if (!shieldSprite.isVisible() && !downed)
          if (!midlet.npcs.cleared)
            if (Config.shields > 0) {
              shieldSprite.setVisible(true);
              Config.shields--;
              shieldOn = true;
          }
        }
        break;
      // Diagonal keys set two flags; update() maps the pair to a diagonal animation and moves 6 px
      // on both axes.
      case 49: // 数字 1：左上
        leftHeld = true;
        upHeld = true;
        break;
      case 51: // 数字 3：右上
        upHeld = true;
        rightHeld = true;
        break;
      case 55: // 数字 7：左下
        leftHeld = true;
        downHeld = true;
        break;
      case 57: // 数字 9：右下
        rightHeld = true;
        downHeld = true;
        break;
    }
  }

  /**
   * 处理按键释放事件。 清除相应标志位，停止角色移动。
   * @param key 键码
   */
  @Override
  public final void handleKeyRelease(int key) {
    // Keys -6, 0 and the rest have no release action. Releasing a diagonal clears both its flags
    // even if a straight key is still held: holding 2 and 1, then releasing 1, stops upward
    // movement.
    switch (key) {
      case -4:
      case 54: // 数字 6：停止右移
        rightHeld = false;
        break;
      case -3:
      case 52: // 数字 4：停止左移
        leftHeld = false;
        break;
      case -2:
      case 56: // 数字 8：停止下移
        downHeld = false;
        break;
      case -1:
      case 50: // 数字 2：停止上移
        upHeld = false;
        break;
      case 49: // 数字 1：停止左上移动
        upHeld = false;
        leftHeld = false;
        break;
      case 51: // 数字 3：停止右上移动
        upHeld = false;
        rightHeld = false;
        break;
      case 55: // 数字 7：停止左下移动
        leftHeld = false;
        downHeld = false;
        break;
      case 57: // 数字 9：停止右下移动
        rightHeld = false;
        downHeld = false;
        break;
    }
  }

  /** 重置所有用于记录方向键状态的标志变量。 */
  public static void resetKeys() {
    // The flags are static, so this clears them for every PlayerActor, including one created
    // later.
    downHeld = false; // 重置“下”标志
    upHeld = false; // 重置“上”标志
    leftHeld = false; // 重置“左”标志
    rightHeld = false; // 重置“右”标志
  }

  /**
   * 根据按键标志更新角色动画与位置。
   */
  @Override
  public final void update() {
    // During the intro only the landing and idle animations are set; movement is blocked further
    // down.
    if (introActive) {
      if (!landed) {
        // 如果尚未落地，确保角色处于落地动画
        if (playerSprite.getAnimation() != 5) {
          playerSprite.setAnimation((byte) 5);
        }
      } else {
        // 如果角色已落地，确保角色为待机状态
        if (playerSprite.getAnimation() != 0) {
          playerSprite.setAnimation((byte) 0);
        }

        // 延时控制引导时间结束
        if (landDelay > 0) {
          landDelay--;
        } else {
          introActive = false;
        }
      }

    } else if (downed) {
      // 角色处于被击状态
      if (deadSprite.getFrame() == deadSprite.getFrameCount() - 1) {
        // 被击动画播放完毕
        if (dropStep == 0) {
          // Runs on the first update after the death animation reaches its last frame.
          playerSprite.setVisible(false);
          // dropStep makes the three drops happen once per death. They use the last three slots
          // of npcs.items, which must hold at least three entries.
          dropStep = 1;
          // 在玩家位置放置三个物品
          if (Config.currentState != 11) {
            // Drop kinds 1, 2 and 3 all start at the player's last position; nothing drops in
            // state 11.
            midlet.npcs.items[midlet.npcs.items.length - 1].place(playerX, playerY, 1);
            midlet.npcs.items[midlet.npcs.items.length - 2].place(playerX, playerY, 2);
            midlet.npcs.items[midlet.npcs.items.length - 3].place(playerX, playerY, 3);
          }
        }
      } else {
        // 继续播放被击动画
        if (!deadSprite.isVisible()) {
          deadSprite.setVisible(true);
        }
      }

    } else if (flyingOut) {
      // 角色飞出屏幕时播放动画 10，并停止按键移动
      if (playerSprite.getAnimation() != 10) {
        playerSprite.setAnimation((byte) 10);
        // leaving is never cleared here. Once the exit flight starts, the keys stop moving this
        // player.
        leaving = true;
      }
    } else {
      // 正常游戏状态，角色可移动
      if (Config.hitEffect) {
        // The hit effect is only made visible here; render plays it and clears Config.hitEffect at
        // its end.
        if (!deadSprite.isVisible()) {
          deadSprite.setVisible(true);
          if (deadSprite.getAnimation() != 1) {
            deadSprite.setAnimation((byte) 1); // 播放击中效果动画
          }
        }
      }

      // 根据按键状态切换角色动画
      if (upHeld || downHeld || leftHeld || rightHeld) {
        // Only the four single and four diagonal combinations change the animation. Opposite keys
        // together, such as up and down, or three keys keep the current animation.
        if (upHeld && !downHeld && !leftHeld && !rightHeld) {
          // 向上移动
          if (playerSprite.getAnimation() != 1) {
            playerSprite.setAnimation((byte) 1);
          }
        } else if (!upHeld && downHeld && !leftHeld && !rightHeld) {
          // 向下移动
          if (playerSprite.getAnimation() != 2) {
            playerSprite.setAnimation((byte) 2);
          }
        } else if (!upHeld && !downHeld && leftHeld && !rightHeld) {
          // 向左移动
          if (playerSprite.getAnimation() != 3) {
            playerSprite.setAnimation((byte) 3);
          }
        } else if (!upHeld && !downHeld && !leftHeld && rightHeld) {
          // 向右移动
          if (playerSprite.getAnimation() != 4) {
            playerSprite.setAnimation((byte) 4);
          }
        } else if (upHeld && !downHeld && leftHeld && !rightHeld) {
          // 左上移动
          if (playerSprite.getAnimation() != 6) {
            playerSprite.setAnimation((byte) 6);
          }
        } else if (upHeld && !downHeld && !leftHeld && rightHeld) {
          // 右上移动
          if (playerSprite.getAnimation() != 8) {
            playerSprite.setAnimation((byte) 8);
          }
        } else if (!upHeld && downHeld && leftHeld && !rightHeld) {
          // 左下移动
          if (playerSprite.getAnimation() != 7) {
            playerSprite.setAnimation((byte) 7);
          }
        } else if (!upHeld && downHeld && !leftHeld && rightHeld) {
          // 右下移动
          if (playerSprite.getAnimation() != 9) {
            playerSprite.setAnimation((byte) 9);
          }
        }
      } else if (playerSprite.getAnimation() != 0) {
        // 切换到静止动画
        playerSprite.setAnimation((byte) 0);
      }
    }

    // 根据当前标志位移动角色
    if (!downed && !introActive && !leaving) {
      // 向上移动
      if (upHeld && playerY - playerSprite.getHeight() > 0) {
        // Each bound is checked before the 6 px step, so the player can pass an edge by up to 5
        // px: with playerY - height at 1, one step up leaves it at -5.
        playerY -= 6;
      }
      // 向下移动
      if (downHeld && playerY < Config.screenHeight) {
        playerY += 6;
      }
      // 向左移动
      if (leftHeld && playerX - (playerSprite.getWidth() >> 1) > 0) {
        playerX -= 6;
      }
      // 向右移动
      if (rightHeld && playerX + (playerSprite.getWidth() >> 1) < Config.screenWidth) {
        playerX += 6;
      }

    }

    if (!introActive) {
      // 开场结束后的处理逻辑

      if (Config.currentState != 11) {
        // The fly-out begins only after the NPCs are cleared and no fade is running, and never in
        // state 11.
        if (midlet.npcs.cleared) {
          if (!Config.fading) {
            if (flyOutWait > 20) {
              flyingOut = true;
              // The check reads the sprite, whose position render last set from playerX and
              // playerY, so it trails playerY by one update.
              if (playerSprite.getY() > -100 - playerSprite.getHeight()) {
                // The climb speeds up: 6 px, then 7, 8 and so on per update.
                playerY -= (6 + flyOutSpeed);
                flyOutSpeed++;
              } else {
                flyingOut = false;
                
                // State 12 always goes to the next level. Otherwise levels 4, 8 and 12 open
                // GameOverScreen, level 16 opens NextLevelScreen, and any other level calls
                // nextLevel().
                if (Config.currentState == 12) {
                  midlet.nextLevel();
                } else {
                  switch (midlet.level) {
                    case 4:
                    case 8:
                    case 12:
                      Midlet.canvas.setScreen(new GameOverScreen(midlet));
                      break;
                    case 16:
                      Midlet.canvas.setScreen(new NextLevelScreen(midlet));
                      break;
                    default:
                      midlet.nextLevel();
                      break;
                  }
                }
              }
            } else {
              flyOutWait++;
            }
          }
        }

        // After the intro and outside state 11, the weapon updates every frame, including during
        // the fly-out.
        weapon.update();
      }
    }
  }

}

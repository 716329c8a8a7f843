/*
 * Shows a paused message and resumes through the midlet when one of the listed keys is pressed.
 * The constructor copies GameConfig.initialState into currentState, and onKey calls the midlet
 * method chosen by initialState. After that routing, every key press also applies a pending screen
 * change. It also enters the current state when the midlet is not busy and currentState is 201.
 */
package unnamed;

import com.main.Midlet;
import com.main.Screen;

import javax.microedition.lcdui.Graphics;

//游戏暂停


public final class PauseScreen implements Screen {
    private Midlet midlet;
    
    public PauseScreen(Midlet midlet) {
        this.midlet = midlet;
        GameConfig.currentState = GameConfig.initialState;
    }

    @Override
    public final void update() { 
    }
    
    @Override
    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        g.setColor(0xffffff);
        // The two lines sit 15 px above and below the vertical middle.
        g.drawString("游戏暂停", GameConfig.screenWidth >> 1, (GameConfig.screenHeight >> 1) - 15, Graphics.TOP | Graphics.HCENTER);
        g.drawString("按任意键继续", GameConfig.screenWidth >> 1, (GameConfig.screenHeight >> 1) + 15, Graphics.TOP | Graphics.HCENTER);
    }

    @Override
    public final void onKey(int key) {
        // Set on every key press, whether or not the key is in the list.
        if (!Midlet.instance.anyKeyPressed) Midlet.instance.anyKeyPressed = true;
        // The listed codes are the MIDP digit keys 48 to 57, '*' (42), '#' (35) and the negative
        // codes. Any other key skips the routing but still reaches the checks below.
        switch (key) {
        case -6:
        case -7:
        case -5:
        case -4:
        case -3:
        case -2:
        case -1:
        case 48:
        case 49:
        case 50:
        case 51:
        case 52:
        case 53:
        case 54:
        case 55:
        case 56:
        case 57:
        case 42:
        case 35:
            switch (GameConfig.initialState) {
                case 2:
                    midlet.startGame();
                    break;
                case 3: // 游戏暂停
                    midlet.showPause();
                    break;
                case 4: // 新游戏
                    midlet.newGame();
                    break;
                case 5: // 设置
                    midlet.showSettings();
                    break;
                case 6: // 继续游戏
                    midlet.continueGame();
                    break;
                case 7:
                    midlet.showGameOver();
                    break;
                case 10:
                    midlet.showMainMenu();
                    break;
                case 11: // 游戏暂停
                    midlet.showPause();
                    break;
                case 12: // 游戏暂停
                    midlet.showPause();
                    break;
                case 97:
                    midlet.exitGame();
                    break;
                // Unlike the other cases, this one sets currentState itself and installs an
                // ExitScreen directly.
                case 99:
                    GameConfig.currentState = 99;
                    Midlet.instance.setScreen(new ExitScreen(midlet));
                    break;
                default:
                    break;
                      }
            break;
        }
        // Runs after the routing, so a screen change requested above takes effect in the same key
        // press. startLevel takes the pending level first.
        if (midlet.screenChanged) {
            midlet.startLevel = midlet.pendingLevel;
            midlet.applyScreen();
        }
        if (!midlet.busy && GameConfig.currentState == 201) {
            midlet.enterState();
        }
    }
    
    @Override
    public final void onKeyReleased(int keyCode) {
    }
}

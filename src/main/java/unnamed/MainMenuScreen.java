/*
 * Shows an eight-item main menu that slides in from the right and lets the player move a wrapping
 * selection and confirm it. It then slides the other items out before running the chosen action.
 * In state 0 keys are accepted and paint animates the slide-in. A confirm moves to state 1, whose
 * paint pins the chosen icon and slides the rest right until one passes the edge, which sets state
 * 2. update then dispatches on selected in state 2, and it also times out the "no record" notice.
 * Every animation step happens once per paint call, so the speed follows the repaint rate.
 */
package unnamed;

import com.main.Midlet;
import com.main.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//游戏主菜单

public final class MainMenuScreen implements Screen {

	private Midlet midlet;
	private Image background;
	private Image[] normalIcons;
	private Image[] selectedIcons;
	private int[] menuX;
	private int[] menuY;
	private int selected;
	private int lastIndex;
	private int itemWidth;
	private int itemHeight;
	private int topOffset;
	private int gapY;
	/**
	 * State 2 is set only by the exit slide in paint, and it makes update run the selected item's
	 * action.
	 */
	private int state = 0;           //0:进入(滚动) 1:退出
	private boolean showEmptyNotice = false;
	private int noticeTimer = 0;

	public MainMenuScreen(Midlet midlet) {
		this.midlet = midlet;
		background = GameConfig.loadImage("Menu/menuBJ");
		// Item i uses Menu/menu{i} as its normal image and draws Menu/menu{i}1 over it when
		// highlighted.
		normalIcons = new Image[8];
		selectedIcons = new Image[8];
		menuY = new int[this.normalIcons.length];
		menuX = new int[this.normalIcons.length];
		for (int i = 0; i < this.normalIcons.length; i++) {
			this.normalIcons[i] = GameConfig.loadImage("Menu/menu" + i);
			this.selectedIcons[i] = GameConfig.loadImage("Menu/menu" + i + "1");
		}
		this.itemWidth = this.normalIcons[0].getWidth();
		this.itemHeight = this.normalIcons[0].getHeight();
		// Scaled by sceneHeight/320. At 320 this gives topOffset 90 and gapY 2.
		this.topOffset = 90*GameConfig.sceneHeight / 320;
		this.gapY = 2*GameConfig.sceneHeight / 320;
		for (int i = 0; i < this.normalIcons.length; i++) {
			// Every icon starts 70 px past the right edge, so the slide-in begins off screen.
			menuX[i] = GameConfig.screenWidth + 70;
			// Items stack downward in steps of itemHeight + gapY. With sceneHeight 320 and
			// itemHeight 30, the first term is 320 / 192 = 1, so item 0 sits at y 91 and item 7 at
			// 91 + 7 * 32 = 315.
			menuY[i] = (GameConfig.sceneHeight / ((this.itemHeight+this.gapY) * 6)) + topOffset
					+ (i * (this.itemHeight + this.gapY));
		}
		lastIndex = this.normalIcons.length - 1;
	}

	@Override
	public final void paint(Graphics g) {
		// Drops the midlet's cached image reference whenever the menu is painted.
		if(midlet.cachedImage!=null){
			midlet.cachedImage=null;
		}
		
		g.setClip(0, 0, GameConfig.screenWidth, GameConfig.sceneHeight);       //画面基础
		g.setColor(0);
		g.fillRect(0, 0, GameConfig.screenWidth, GameConfig.sceneHeight);
		g.drawImage(background, 0, 0, 0);

		if (this.state == 0) {
			for (int i = 0; i < this.normalIcons.length; i++) {
				// The icon's right edge ends 10 px right of menuX.
				g.drawImage(this.normalIcons[i], menuX[i]
						- this.normalIcons[i].getWidth()+10, menuY[i], Graphics.TOP | Graphics.LEFT);
				if (i == this.selected) {
					g.drawImage(this.selectedIcons[i], menuX[i]
							- this.normalIcons[i].getWidth()+10, menuY[i], Graphics.TOP | Graphics.LEFT);
				}
				// An icon stops only when menuX equals screenWidth - 10 exactly. From screenWidth
				// + 70 that takes four 20 px steps (+50, +30, +10, -10), which leaves the icon's
				// right edge flush with the screen edge.
				if (menuX[i] != GameConfig.screenWidth - 10) {
					menuX[i] -= 20;
				}
			}
			if (showEmptyNotice) {
				g.setColor(0);
				g.fillRect(0, (GameConfig.screenHeight >> 1) - 20, GameConfig.screenWidth, 40);
				g.setColor(0xffffff);
				g.drawString("游戏无记录", GameConfig.screenWidth >> 1, (GameConfig.screenHeight >> 1) - 10, Graphics.TOP | Graphics.HCENTER);
			}
		} else if (state == 1) {
			for (int i = 0; i < this.menuY.length; i++) {
				// Together these branches pin whichever icon matches selected at y 20. Drawing at
				// menuX - width with menuX = centre + itemWidth/2 puts the icon's centre on the
				// screen's centre.
				if (this.selected == 0 && i == 0) {
					menuX[i] = (GameConfig.screenWidth >> 1) + (this.itemWidth >> 1);
					menuY[i] = 20;
				}else if (this.selected == 1 && i == 1) {
					menuX[i] = (GameConfig.screenWidth >> 1) + (this.itemWidth >> 1);
					menuY[i] = 20;
				}else if (this.selected == 2 && i == 2) {
					menuX[i] = (GameConfig.screenWidth >> 1) + (this.itemWidth >> 1);
					menuY[i] = 20;
				}else if (this.selected == 3 && i == 3) {
					menuX[i] = (GameConfig.screenWidth >> 1) + (this.itemWidth >> 1);
					menuY[i] = 20;
				}else if (this.selected == 4 && i == 4) {
					menuX[i] = (GameConfig.screenWidth >> 1) + (this.itemWidth >> 1);
					menuY[i] = 20;
				}else if (this.selected == 5 && i == 5) {
					menuX[i] = (GameConfig.screenWidth >> 1) + (this.itemWidth >> 1);
					menuY[i] = 20;
				}else if (this.selected == 6 && i == 6) {
					menuX[i] = (GameConfig.screenWidth>> 1) + (this.itemWidth >> 1);
					menuY[i] = 20;
				}else if (this.selected == 7 && i == 7) {
					menuX[i] = (GameConfig.screenWidth >> 1) + (this.itemWidth >> 1);
					menuY[i] = 20;
				}else if (selected != i) {
					// From screenWidth - 10 each other icon takes five 20 px steps to reach
					// screenWidth + 70. The next paint that finds one there sets state 2.
					if (menuX[i] < (GameConfig.screenWidth + 70)) {
						menuX[i] += 20;
					} else {
						state = 2;
					}
				}
				g.drawImage(this.normalIcons[i], menuX[i]
						- this.normalIcons[i].getWidth(), menuY[i], Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	@Override
	public final void update() {
	    // The notice lasts 10 update calls, then hides and resets its counter.
	    if (showEmptyNotice) {
	        noticeTimer++;
	        if (noticeTimer >= 10) {
	            showEmptyNotice = false;
	            noticeTimer = 0;
	        }
	    }

		if (state == 2) {                                 //菜单功能
			switch (selected) {
			case 0:                                //新的游戏
				// Items 0 and 1 differ only in soundOn and in resetting pendingLevel.
				midlet.soundOn = false;
				GameConfig.gameMode = 1;
				GameConfig.currentState = 3;
				midlet.enterState();
				midlet.pendingLevel = 0;
				return;
			case 1:                                //继续游戏
			    midlet.soundOn = true;             
			    GameConfig.gameMode = 1;
			    GameConfig.currentState = 3;
			    midlet.enterState();
				return;
			case 2:                             //游戏说明
			    Midlet.instance.setScreen(new HelpScreen(midlet));
				return;
			case 3:
				// The finally block clears linkOpened and ends the midlet whether or not the
				// request throws.
				try {
					this.midlet.platformRequest("http://portal.example/more");
					this.midlet.notifyDestroyed();
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					Midlet.instance.linkOpened = false;
					this.midlet.notifyDestroyed();
				}
				return;
			case 4:
				GameConfig.continueMode = 1;
				midlet.continueGame(); 
				return;
			case 5:
			    GameConfig.newGameMode = 1;
		        midlet.newGame(); 
			    return;
			case 6:
				midlet.showSettings();
			    return;
			// Falls through to default, which only returns.
			case 7:
				this.midlet.exitGame();
			default:
				return;
			}
		}
	}

	@Override
	public final void onKey(int keyCode) {
		// Keys are ignored outside state 0, so input is locked once the exit slide starts.
		if (state == 0)
			switch (keyCode) {
			// Moves the selection up; 50 is the MIDP KEY_NUM2 code. The selection wraps from 0 to
			// lastIndex (7).
			case -1:
			case 50:
				if (selected == 0) {
					selected = lastIndex;
				} else {
					selected -= 1;
				}
				break;
			// Moves the selection down with KEY_NUM8 (56), wrapping from lastIndex back to 0.
			case -2:
			case 56:
				if (selected == lastIndex) {
					selected = 0;
				} else {
					selected += 1;
				}
				break;
			case -6:
			case -5:
			case 53:                                  //进入下一级菜单
				// Item 1 needs save data. Without it the notice is shown and the menu stays in
				// state 0; with it any stale notice is cleared.
				if (selected == 1) {
					if (!midlet.hasSaveData()) {
						showEmptyNotice = true;
						break;
					} else {
						showEmptyNotice = false;
					}
				}
				state = 1;

				break;
			}
	}
	
	@Override
	public final void onKeyReleased(int keyCode) {
	}
}

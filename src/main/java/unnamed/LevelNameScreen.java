/*
 * Plays the level intro entirely from paint, since update and the key handlers do nothing. Each
 * paint advances the title animation until it reaches its last frame, which sets finished; from
 * then on the subtitle plays through once and the level-name animation advances on every paint.
 * Once the level-name animation is on its last frame, control passes to the midlet's game screen.
 */
package unnamed;

import com.main.Midlet;
import com.main.Screen;

import javax.microedition.lcdui.Graphics;

public final class LevelNameScreen implements Screen {
    private Midlet midlet;
    private Sprite levelNameSprite;
    private Sprite titleSprite;
    private Sprite subtitleSprite;
    private boolean finished = false;
    
    public LevelNameScreen(final Midlet midlet) {
        this.midlet = midlet;
        levelNameSprite = new Sprite("/lv/lvname.sprite", "/lv/lvname.png");
        // The level-name animation index is startLevel - 1. Animations 16 and 17 are the title and
        // subtitle.
        levelNameSprite.setAnimation((byte)(midlet.startLevel - 1));
        titleSprite = new Sprite("/lv/lvname.sprite", "/lv/lvname.png");
        titleSprite.setAnimation((byte)16);
        subtitleSprite = new Sprite("/lv/lvname.sprite", "/lv/lvname.png");
        subtitleSprite.setAnimation((byte)17);
    }
    
    public final void update() {
    }
    
    public final void paint(final Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        graphics.setColor(-1);
        // The title is drawn only while it has frames left. The paint that finds it on its last
        // frame draws nothing and sets finished, which is never cleared.
        if (titleSprite.getFrame() < titleSprite.getFrameCount() - 1) {
            titleSprite.advanceFrame();
            titleSprite.draw(graphics);
        } else {
            finished = true;
        }
        if (finished) {
            if (subtitleSprite.getFrame() < subtitleSprite.getFrameCount() - 1) {
                subtitleSprite.advanceFrame();
                subtitleSprite.draw(graphics);
            }
            levelNameSprite.advanceFrame();
            levelNameSprite.draw(graphics);
        }
        // This check runs on every paint, even before finished is set, so a level-name animation
        // already on its last frame switches screens at once.
        if (levelNameSprite.getFrame() == levelNameSprite.getFrameCount() - 1) {
            Midlet.instance.setScreen(midlet.gameScreen);
        }
    }
    
    
    public final void onKey(final int keyCode) {
    }
    
    public final void onKeyReleased(final int keyCode) {
    }
}

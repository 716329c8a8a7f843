/*
 * Plays a five-stage intro story with one line of text per stage; update advances the stages and
 * paint draws them, and '#' skips straight to the game. update spends 72 calls on each of stages 0
 * to 3. In stage 4 it waits for the head sprite, which paint advances, to reach its last frame,
 * then starts the game. paint draws a portrait image for stages 1, 2 and 4, the stage's line
 * through drawText, and an effect sprite over the portraits.
 */
package unnamed;

import com.main.Midlet;
import com.main.Screen;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StoryScreen implements Screen {
    private Midlet midlet;
    
    private Sprite headSprite; 
    private Sprite effectSprite;
    private Image headImage;
    
    private String[] storyLines = {
        "广阔无边的茫茫宇宙中",
        "孕育了无数生命的这颗蓝色星球",
        "现在正面临着毁灭的危机",
        "于是……",
        "出击的时刻到了"   
    };
    
    /**
     * Runs from 0 to 4 and is used directly as the index into storyLines.
     */
    private byte stage = 0;
    private int lineTimer = 0;
    private int stageTimer = 0;
    private int linesPerPage = 0;
    
    public StoryScreen(final Midlet midlet) {
        this.midlet = midlet;
        headSprite = new Sprite("/head/head4.sprite", "/lvhead.png");
        headSprite.setPosition(0, 0);
        effectSprite = new Sprite("/eff.sprite", "/eff.png");
        effectSprite.setAnimation((byte)1);
        // Stage 0 never draws this image, and the move to stage 1 sets it to null, so paint loads
        // head1 again at that point.
        headImage = GameConfig.loadImage("head/head1");
    }
    
    
    public final void update() {
        if (stage != 4) {
            // lineTimer counts from 0 up to 71 and the next call advances the stage, so each stage
            // lasts 72 updates. Setting headImage to null makes paint load head/head{stage} for
            // the new stage.
            if (lineTimer > 70) {
                stage++;
                lineTimer = 0;
                headImage = null;
            } else {
                lineTimer++;
            }
        } else {
            // headSprite advances only in paint's stage 4 branch, so the game starts after its
            // animation has played there.
            if (headSprite.getFrame() == headSprite.getFrameCount() - 1) {
                midlet.startGame();
            }
        }
    }
    
    
    public final void paint(final Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.sceneHeight);
        switch (stage) {
            case 0: {
                graphics.setColor(0);
                graphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.sceneHeight);
                drawText(graphics, storyLines[stage], 5, GameConfig.sceneHeight - 60, GameConfig.screenWidth - 10, 60, -1);
                break;
            }
            case 4: {
                // Loads head/head4, because update cleared the image on entering this stage.
                if (headImage == null) {
                    headImage = GameConfig.loadImage("head/head" + stage);
                }
                if (headImage != null) {
                    graphics.drawImage(headImage, 0, 0, 0);
                }
                headSprite.advanceFrame();
                headSprite.draw(graphics);
                drawText(graphics, storyLines[stage], 5, GameConfig.sceneHeight - 60, GameConfig.screenWidth - 10, 60, -1);
                if (effectSprite.getAnimation() != 1) {
                    effectSprite.setAnimation((byte)1);
                    effectSprite.setVisible(true);
                }
                // The effect hides on its last frame and moves only on every third tick.
                if (effectSprite.getFrame() == effectSprite.getFrameCount() - 1) {
                    effectSprite.setVisible(false);
                }
                if (Midlet.instance.tick % 3 == 0) {
                    effectSprite.advanceFrame();
                }
                effectSprite.draw(graphics);
                break;
            }
            case 3: {
                graphics.setColor(0);
                graphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.sceneHeight);
                drawText(graphics, storyLines[stage], 5, GameConfig.sceneHeight - 60, GameConfig.screenWidth - 10, 60, -1);
                break;
            }
            default: {
                if (headImage == null) {
                    headImage = GameConfig.loadImage("head/head" + stage);
                }
                if (headImage != null) {
                    graphics.drawImage(headImage, 0, 0, 0);
                }
                drawText(graphics, storyLines[stage], 5, GameConfig.sceneHeight - 60, GameConfig.screenWidth - 10, 60, -1);
                // For paints while lineTimer is 63, eight updates before the stage change,
                // animation 0 starts with play mode 0. At 64 the check below switches the effect
                // back to animation 1.
                if (lineTimer == 63) {
                    if (effectSprite.getAnimation() != 0) {
                        effectSprite.setAnimation((byte)0);
                        effectSprite.setVisible(true);
                        effectSprite.setPlayMode((byte)0);
                    }
                } else {
                    if (effectSprite.getAnimation() != 1) {
                        effectSprite.setAnimation((byte)1);
                        effectSprite.setVisible(true);
                    }
                }
                if (effectSprite.getFrame() == effectSprite.getFrameCount() - 1) {
                    effectSprite.setVisible(false);
                }
                if (Midlet.instance.tick % 3 == 0) {
                    effectSprite.advanceFrame();
                }
                effectSprite.draw(graphics);
                break;
            }
        }
        // The skip key '#' is code 35.
        graphics.setColor(0xFF0000);
        graphics.drawString("按#键跳过!", GameConfig.screenWidth >> 1, 0, Graphics.TOP | Graphics.HCENTER);
    }
    
    
    public final void onKey(final int keyCode) {
        switch (keyCode) {
            case 35: {
                midlet.startGame();
                break;
            }
        }
    }
    
    
    public final void onKeyReleased(final int keyCode) {
    }
    
    
    // '$' 为换行符
    private void drawText(final Graphics graphics, final String text, final int x, final int y, final int maxWidth, final int areaHeight, final int color) {
        // Lines must fit a fixed 60 px band. With a 16 px font, linesPerPage is 60 / 16 = 3, and
        // drawing stops once a third line break is needed.
        final Font font = GameConfig.font;
        graphics.setColor(-1);
        graphics.setFont(font);
        final int height = font.getHeight();
        this.linesPerPage = 60 / height;
        int line = 0;
        int i = 0;
        int penX = 5;
        while (i < text.length()) {
            final int charWidth = font.charWidth(text.charAt(i));
            // A '$' forces a new line, and the text ends there if that new line exceeds the page.
            if (text.charAt(i) == '$') {
                if (++line >= this.linesPerPage) {
                    return;
                }
                penX = 5;
            }
            // Wraps when the next character would pass maxWidth, and resets the pen to x 5.
            if (penX + charWidth > maxWidth) {
                if (++line >= this.linesPerPage) {
                    break;
                }
                penX = 5;
            }
            if (line >= 0) {
                // The '$' marker's width is subtracted here and added back below, so it takes no
                // space.
                if (text.charAt(i) == '$') {
                    penX -= charWidth;
                } else {
                    graphics.drawChar(text.charAt(i), penX, y + line * height, Graphics.TOP | Graphics.LEFT);
                }
            }
            penX += charWidth;
            ++i;
        }
    }
}

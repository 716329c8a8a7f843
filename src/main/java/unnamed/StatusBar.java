/*
 * Draws the heads-up display over the scene. At the bottom left a lives row (fly icon, times sign,
 * count) sits above a shields row, and the coin count is shown at the top left. All the work
 * happens in paint; the other Screen methods do nothing. drawNumber renders each count digit by
 * digit from a strip image.
 */
package unnamed;

import com.main.Midlet;
import com.main.Screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StatusBar implements Screen {
    private Midlet midlet;
    private Image flyIcon;
    private Image numberImage;
    private Image shieldIcon;
    private Image timesIcon;
    
    public StatusBar(final Midlet midlet) {
        this.midlet = midlet;
        flyIcon = GameConfig.loadImage("ui/fly");
        numberImage = GameConfig.loadImage("ui/num");
        shieldIcon = GameConfig.loadImage("ui/baoxian");
        timesIcon = GameConfig.loadImage("ui/X");
    }
    
    
    public final void update() {
    }
    
    public final void paint(final Graphics graphics) {
        // The fly row sits shield-height plus 5 px above the shield row.
        graphics.drawImage(flyIcon, 10, GameConfig.sceneHeight - 5 - shieldIcon.getHeight() - 5, Graphics.BOTTOM | Graphics.LEFT);
        graphics.drawImage(timesIcon, 10 + flyIcon.getWidth() + 2, GameConfig.sceneHeight - 5 - shieldIcon.getHeight() - 5, Graphics.BOTTOM | Graphics.LEFT);
        // The number's top is 10 px above the row's bottom edge, so its 10 px cells end on the
        // same line as the bottom-anchored icons.
        drawNumber(graphics, GameConfig.lives, 10 + flyIcon.getWidth() + 2 + timesIcon.getWidth() + 2, GameConfig.sceneHeight - 5 - shieldIcon.getHeight() - 5 - 10, 10, 10, numberImage);
        graphics.drawImage(shieldIcon, 10, GameConfig.sceneHeight - 5, Graphics.BOTTOM | Graphics.LEFT);
        graphics.drawImage(timesIcon, 10 + shieldIcon.getWidth() + 2, GameConfig.sceneHeight - 5, Graphics.BOTTOM | Graphics.LEFT);
        // Uses the same x as the lives count, so both numbers line up in one column.
        drawNumber(graphics, GameConfig.shields, 10 + flyIcon.getWidth() + 2 + timesIcon.getWidth() + 2, GameConfig.sceneHeight - 5 - 10, 10, 10, numberImage);
        // coinCount is refreshed only in state 11, as the player's coins times 10. In every other
        // state the last stored value is shown.
        if (GameConfig.currentState == 11) {
            GameConfig.coinCount = midlet.player.coins * 10;
        }
        drawNumber(graphics, GameConfig.coinCount, 10, 10, 10, 10, numberImage);
    }
    
    
    public final void onKey(final int keyCode) {
    }
    
    public final void onKeyReleased(final int keyCode) {
    }
    
    
    /**
     * value must be non-negative, since a '-' makes parseInt throw. image is a vertical strip of
     * digitWidth x digitHeight cells, with digit d at y offset d * digitHeight.
     */
    private static void drawNumber(final Graphics graphics, final int value, final int x, final int y, final int digitWidth, final int digitHeight, final Image image) {
        final String digits = String.valueOf(value);
        for (int j = 0; j < digits.length(); ++j) {
            final int digit = Integer.parseInt(digits.substring(j, j + 1));
            // Digit j starts (1 + j * 14) / 2 px right of x, giving offsets 0, 7 and 14, so each
            // step is 7 px while each clip is digitWidth wide. For 305, the '3' cell is shown by
            // drawing the strip 30 px higher.
            graphics.setClip((1 + j * 14) / 2 + x, y, digitWidth, digitHeight);
            graphics.drawImage(image, (1 + j * 14) / 2 + x, y - digit * digitHeight, 0);
            // Restores the full-scene clip so later drawing is not confined to the last digit
            // cell.
            graphics.setClip(0, 0, GameConfig.screenWidth, GameConfig.sceneHeight);
        }
    }
}

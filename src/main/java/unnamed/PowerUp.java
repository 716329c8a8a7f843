/*
 * Holds one placeable pickup with its sprite, hidden and inactive until place is called. place
 * positions the sprite and maps type 1 to 4 onto an animation, a kind and a pair of flip flags. It
 * then shows the sprite, marks the pickup active and resets frame.
 */
package unnamed;

import com.main.Midlet;

import javax.microedition.lcdui.Image;

public final class PowerUp {
    Midlet midlet;
    int x;
    int y;
    boolean active;
    Sprite sprite;
    byte kind;
    boolean collected;
    boolean used;
    int flipX;
    int flipY;
    public int frame;
    
    public PowerUp(final Midlet midlet, final Image image) {
        this.active = false;
        this.collected = false;
        this.used = false;
        this.midlet = midlet;
        sprite = new Sprite("/daoju.sprite", image);
        sprite.setVisible(false);
    }
    
    public final void place(final int x, final int y, final int type) {
        this.x = x;
        this.y = y;
        sprite.setPosition(x, y);
        // For example, type 2 selects animation 5, kind 5, flipX 1 and flipY 0. Any other type
        // keeps the animation, kind and flips from the previous placement, yet it still becomes
        // active and visible.
        switch (type) {
            case 2: {
                sprite.setAnimation((byte)5);
                kind = 5;
                flipX = 1;
                flipY = 0;
                break;
            }
            case 3: {
                sprite.setAnimation((byte)3);
                kind = 3;
                flipX = 0;
                flipY = 1;
                break;
            }
            case 1: {
                sprite.setAnimation((byte)0);
                kind = 0;
                flipX = 0;
                flipY = 0;
                break;
            }
            case 4: {
                sprite.setAnimation((byte)4);
                kind = 4;
                flipX = 1;
                flipY = 1;
                break;
            }
        }
        sprite.variant = type;
        sprite.setVisible(active = true);
        frame = 0;
    }
}

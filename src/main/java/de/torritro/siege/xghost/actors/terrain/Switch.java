/*
 * A toggle trigger that flips between on and off. It flips only when a Player who has possessed
 * something is touching it and the configured interact key is pressed. Each flip runs the matching
 * Runnable, which Door.addSwitch supplies, so both on and off must be set before the first flip.
 * The optional sprite is shown while the switch is off and hidden while it is on.
 */
package de.torritro.siege.xghost.actors.terrain;

import de.torritro.siege.graphics.Sprite;
import de.torritro.siege.model.Collidable;
import de.torritro.siege.model.Drawer;
import de.torritro.siege.model.Game;
import de.torritro.siege.xghost.actors.Player;
import de.torritro.siege.xghost.config.Configuration;

import java.awt.geom.Rectangle2D;

public class Switch extends Trigger{
    protected Sprite sprite;

    protected boolean isOn;
    protected Runnable on;
    protected Runnable off;

    /**
     * Builds the sprite but does not add it to the board, unlike the rectangle constructor that
     * takes a sprite. isOn is set explicitly here, while the other constructors rely on the
     * default false.
     */
    public Switch(float aX, float aY, float aWidth, float aHeight, String sprite){
        super(aX, aY, aWidth, aHeight);
        action = this::trigger;
        this.sprite = new Sprite(sprite, (int) aX, (int) aY);
        isOn = false;
    }

    public Switch(Rectangle2D.Float aRect, String sprite){
        super(aRect);
        action = this::trigger;
        this.sprite = new Sprite(sprite, (int)aRect.getX(), (int)aRect.getY());
        // Uses the LABELS render order, the same order trigger uses when it re-adds the sprite on
        // switching off.
        Game.getGame().getBoard().add(this.sprite, Drawer.RenderOrder.LABELS);
    }

    public Switch(Rectangle2D.Float aRect){
        super(aRect);
        action = this::trigger;
    }

    public Switch(float aX, float aY, float aWidth, float aHeight){
        super(aX, aY, aWidth, aHeight);
        action = this::trigger;
    }

    public void trigger(Collidable partner){
        // A non-Player partner, a player without a possession, or an unpressed interact key leaves
        // the state untouched.
        if(partner instanceof Player && ((Player) partner).hasPossessed() && Game.getGame().getBoard().keyPressed(Configuration.getKey(Configuration.Keys.INTERACT_KEY))){
            if(isOn){
                isOn = false;
                // Turning off runs the off callback first and then shows the sprite again; turning
                // on hides the sprite before running on.
                off.run();
                if(sprite != null) Game.getGame().getBoard().add(sprite, Drawer.RenderOrder.LABELS);
            } else{
                isOn = true;
                if(sprite != null) Game.getGame().getBoard().remove(sprite);
                on.run();
            }
        }
    }

    public Sprite getSprite() {
        return sprite;
    }

    public void setSprite(Sprite sprite) {
        this.sprite = sprite;
    }

    public boolean isOn() { return isOn; }

    /**
     * Sets only the flag and runs neither callback, so a wired door keeps its current state.
     */
    public void setOn(boolean isOpen) { this.isOn = isOpen; }

    public Runnable getOn() { return on; }

    public void setOn(Runnable on) { this.on = on; }

    public Runnable getOff() { return off; }

    public void setOff(Runnable off) { this.off = off; }

}

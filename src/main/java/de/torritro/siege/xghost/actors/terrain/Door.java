/*
 * A sprite-backed solid barrier that can be opened and closed. Opening hides the sprite and takes
 * the door out of collision checks. Closing adds both back, registering the door under the
 * 'terrain' category. addSwitch wires a Switch so that its on and off callbacks call open and
 * close.
 */
package de.torritro.siege.xghost.actors.terrain;

import de.torritro.siege.model.Collidable;
import de.torritro.siege.model.Game;

import java.awt.geom.Rectangle2D;

public class Door extends SpriteTerrain {
    protected Switch aSwitch;
    protected boolean isOpen;

    public Door(float aPosX, float aPosY, float aWidth, float aHeight) {
        super(aPosX, aPosY, aWidth, aHeight);
    }

    public Door(Rectangle2D.Float box) {
        super(box);
    }

    public Door(float aPosX, float aPosY, float aWidth, float aHeight, String sprite) {
        super(aPosX, aPosY, aWidth, aHeight, sprite);
    }

    public Door(Rectangle2D.Float box, String sprite) {
        super(box, sprite);
    }

    /**
     * Replaces any callbacks the switch already had. setSwitch, by contrast, only stores the
     * reference and wires nothing.
     */
    public void addSwitch(Switch aSwitch) {
        this.aSwitch = aSwitch;
        this.aSwitch.setOn(this::open);
        this.aSwitch.setOff(this::close);
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void open() {
        isOpen = true;

        if (sprite != null) Game.getGame().getBoard().remove(sprite);

        Game.getGame().getCollisionChecker().remove(this);
    }

    /**
     * Does not check isOpen first; it re-adds the sprite and the collision entry whatever the
     * current state.
     */
    public void close() {
        isOpen = false;

        if (sprite != null) Game.getGame().getBoard().add(sprite);

        Game.getGame().getCollisionChecker().add(this, "terrain");
    }

    /**
     * While the door is marked open, contacts are ignored, so no partner is pushed out even if the
     * door is still registered.
     */
    @Override
    public void onCollision(Collidable partner, String partnerCategory) {
        if (!isOpen()) super.onCollision(partner, partnerCategory);
    }

    public Switch getSwitch() {
        return aSwitch;
    }

    public void setSwitch(Switch aSwitch) {
        this.aSwitch = aSwitch;
    }
}

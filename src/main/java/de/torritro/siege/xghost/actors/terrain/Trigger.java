/*
 * An invisible collision area that runs a Consumer action on whatever touches it. The action can
 * come from a constructor, from setAction, or from a subclass assigning the field. With the
 * shorter constructors it starts as null, and contacts then do nothing. Position and size read and
 * write straight through to the hitbox.
 */
package de.torritro.siege.xghost.actors.terrain;

import de.torritro.siege.model.Collidable;
import de.torritro.siege.model.Hitbox;
import de.torritro.siege.model.Positioned;

import java.awt.geom.Rectangle2D;
import java.util.function.Consumer;

public class Trigger implements Collidable, Positioned {
    protected Consumer<Collidable> action = null;
    protected Hitbox hitbox;

    public Consumer<Collidable> getAction() {
        return action;
    }

    public void setAction(Consumer<Collidable> action) {
        this.action = action;
    }

    public Trigger(float aX, float aY, float aWidth, float aHeight, Consumer<Collidable> aAction) {
        hitbox = new Hitbox(aX, aY, aWidth, aHeight);
        this.action = aAction;
    }

    public Trigger(Rectangle2D.Float aRect, Consumer<Collidable> aAction) {
        hitbox = new Hitbox(aRect);
        action = aAction;
    }

    public Trigger(Rectangle2D.Float aRect) {
        this(aRect, null);
    }

    public Trigger(float aX, float aY, float aWidth, float aHeight) {
        this(aX, aY, aWidth, aHeight, null);
    }

    @Override
    public Hitbox getHitbox() {
        return hitbox;
    }

    @Override
    public void onCollision(Collidable partner, String partnerCategory) {
        // Partners in the 'terrain' or 'ignore_terrain' category never fire the action, so solid
        // blocks overlapping a trigger don't set it off. Every other category does, including
        // 'trigger'.
        if (!partnerCategory.equals("terrain") && !partnerCategory.equals("ignore_terrain"))
            if (action != null) action.accept(partner);
    }

    @Override
    public float getX() {
        return hitbox.getX();
    }

    @Override
    public float getY() {
        return hitbox.getY();
    }

    /**
     * Moving the trigger moves its hitbox directly; there is no separate position to keep in step.
     */
    @Override
    public void setX(float aX) {
        hitbox.setX(aX);
    }

    @Override
    public void setY(float aY) {
        hitbox.setY(aY);
    }

    public void setHeight(float aHeight) {
        hitbox.setHeight(aHeight);
    }

    public void setWidth(float aWidth) {
        hitbox.setWidth(aWidth);
    }
}

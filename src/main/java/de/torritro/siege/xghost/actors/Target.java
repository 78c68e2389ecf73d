/*
 * A fixed rectangle that reacts only to collisions reported under the category "projectile",
 * handing the projectile to a caller-supplied action.
 */
package de.torritro.siege.xghost.actors;

import de.torritro.siege.model.Collidable;
import de.torritro.siege.model.Hitbox;

import java.awt.geom.Rectangle2D;
import java.util.function.Consumer;

public class Target implements Collidable {

    private Hitbox box;
    private Consumer<Projectile> action;
    public Target(Rectangle2D.Float rect) {
        box = new Hitbox(rect);
    }

    public Target(Rectangle2D.Float rect, Consumer<Projectile> action) {
        this(rect);
        this.action = action;
    }

    public void setAction(Consumer<Projectile> action) {
        this.action = action;
    }

    @Override
    public Hitbox getHitbox() {
        return box;
    }

    @Override
    public void onCollision(Collidable partner, String partnerCategory) {
        if(partnerCategory.equals("projectile")) {
            // The action must already be set through the two-argument constructor or setAction,
            // because the one-argument constructor leaves it null.
            action.accept((Projectile) partner);
        }
    }
}

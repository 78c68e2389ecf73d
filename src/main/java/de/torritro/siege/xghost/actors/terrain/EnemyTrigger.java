/*
 * A collision area that runs a supplied action on partners whose collision category ends in
 * 'enemies' and ignores all others.
 */
package de.torritro.siege.xghost.actors.terrain;

import de.torritro.siege.model.Collidable;
import de.torritro.siege.model.Hitbox;

import java.awt.geom.Rectangle2D;
import java.util.function.Consumer;

public class EnemyTrigger implements Collidable {
    Consumer<Collidable> action;
    Hitbox hitbox;

    public EnemyTrigger(float aX, float aY, float aWidth, float aHeight, Consumer<Collidable> action){
        hitbox = new Hitbox(aX, aY, aWidth, aHeight);
        this.action = action;
    }

    public EnemyTrigger(Rectangle2D.Float aRect, Consumer<Collidable> action){
        hitbox = new Hitbox(aRect);
        this.action = action;
    }

    @Override
    public Hitbox getHitbox() {
        return hitbox;
    }

    @Override
    public void onCollision(Collidable partner, String partnerCategory) {
        // endsWith matches any category with that suffix, so a name such as 'flying_enemies' would
        // fire it as well as 'enemies'.
        if(partnerCategory.endsWith("enemies"))
            action.accept(partner);
    }
}

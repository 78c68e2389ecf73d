/*
 * Terrain that loses health to projectile hits and removes itself once its health reaches zero or
 * below. Any partner not in the 'projectile' category is handled as ordinary solid terrain by the
 * parent.
 */
package de.torritro.siege.xghost.actors.terrain;

import de.torritro.siege.model.Collidable;
import de.torritro.siege.xghost.actors.Projectile;

import java.awt.geom.Rectangle2D;

public class DestroyableObject extends SpriteTerrain{
    /**
     * Starts at 5. A projectile with damage 2 leaves 3, and a third such hit brings it to −1,
     * which triggers removal.
     */
    protected float health = 5;

    public DestroyableObject(float aPosX, float aPosY, float aWidth, float aHeight) {
        super(aPosX, aPosY, aWidth, aHeight);
    }

    public DestroyableObject(Rectangle2D.Float box) {
        super(box);
    }

    public DestroyableObject(float aPosX, float aPosY, float aWidth, float aHeight, String sprite) {
        super(aPosX, aPosY, aWidth, aHeight, sprite);
    }

    public DestroyableObject(Rectangle2D.Float box, String sprite) {
        super(box, sprite);
    }

    @Override
    public void onCollision(Collidable partner, String partnerCategory) {
        // A 'projectile' partner is never passed to the parent, so it is not pushed out. If that
        // partner is not a Projectile instance, the hit does nothing.
        if (partnerCategory.equals("projectile")) {
            if(partner instanceof Projectile){
                health -= ((Projectile) partner).getDmg();
                if(health <= 0) remove();
            }
        }
        else
            super.onCollision(partner, partnerCategory);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }
}

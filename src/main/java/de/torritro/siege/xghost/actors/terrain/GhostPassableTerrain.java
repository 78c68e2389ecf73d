/*
 * Terrain that a Player passes through unless the player has possessed something. Every other
 * partner, and a player that has possessed, is blocked as ordinary terrain.
 */
package de.torritro.siege.xghost.actors.terrain;

import de.torritro.siege.model.Collidable;
import de.torritro.siege.xghost.actors.Player;

import java.awt.geom.Rectangle2D;

public class GhostPassableTerrain extends SpriteTerrain{

    public GhostPassableTerrain(Rectangle2D.Float box) {
        super(box);
    }

    @Override
    public void onCollision(Collidable partner, String partnerCategory) {
        if(partner instanceof Player){
            if(((Player) partner).hasPossessed()) super.onCollision(partner, partnerCategory);
        }
        else {
            super.onCollision(partner, partnerCategory);
        }
    }
}

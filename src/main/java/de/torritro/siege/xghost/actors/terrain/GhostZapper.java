/*
 * A trigger that kills a Player touching it only while the player has not possessed anything;
 * other partners are unaffected.
 */
package de.torritro.siege.xghost.actors.terrain;

import de.torritro.siege.xghost.actors.Player;

import java.awt.geom.Rectangle2D;

public class GhostZapper extends Trigger{

    public GhostZapper(Rectangle2D.Float box) {
        super(box, c -> {
            if (c instanceof Player && !((Player) c).hasPossessed()) ((Player) c).kill();
        });
    }
}

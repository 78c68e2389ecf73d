/*
 * Kills each partner in an enemies category by casting it to Enemy and calling kill.
 */
package de.torritro.siege.xghost.actors.terrain;

import de.torritro.siege.xghost.actors.Enemy;

import java.awt.geom.Rectangle2D;

public class EnemyZapper extends EnemyTrigger{

    public EnemyZapper(Rectangle2D.Float aRect){
        super(aRect, partner ->  ((Enemy)partner).kill());
    }
}

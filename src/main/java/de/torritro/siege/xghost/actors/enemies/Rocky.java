/*
 * An enemy that shoots sprite projectiles toward a given direction, waiting longer between shots
 * than the others.
 */
package de.torritro.siege.xghost.actors.enemies;

import de.torritro.siege.graphics.Sprite;
import de.torritro.siege.xghost.actors.Enemy;
import de.torritro.siege.xghost.actors.Projectile;
import de.torritro.siege.xghost.config.Configuration;

import javax.vecmath.Vector2f;

public class Rocky extends Enemy {

    public Rocky(float aX, float aY) {
        super(aX, aY, 57, 64, Configuration.ROCKY_LIFE, Configuration.ROCKY_SPEED, "/img/rocky/");
    }

    @Override
    public void attack(float xDir, float yDir) {
        // Unlike the other shooters this needs lastShot below zero, so a cooldown of N takes N+1
        // decrements before the next shot.
        if(lastShot >= 0) // Rocky fires slowly.
            return;
        lastShot = Configuration.ROCKY_PROJECTILE_CD;
        Vector2f direction = new Vector2f(xDir,yDir);
        // Normalizing then scaling gives the projectile a fixed speed whatever the length of the
        // aim vector.
        direction.normalize();
        direction.scale(Configuration.ROCKY_PROJECTILE_SPEED);
        Projectile.spawnProjectile(this,direction.x,direction.y,Configuration.ROCKY_PROJECTILE_FRAMES_TO_LIVE,Configuration.ROCKY_PROJECTILE_DAMAGE,new Sprite("/img/rocky/projectile.png"));
    }
}

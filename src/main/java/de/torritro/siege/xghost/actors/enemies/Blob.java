/*
 * An enemy that shoots sprite projectiles toward a given direction under a cooldown. The Player
 * will not jump while possessing a Blob.
 */
package de.torritro.siege.xghost.actors.enemies;

import de.torritro.siege.graphics.Sprite;
import de.torritro.siege.xghost.actors.Enemy;
import de.torritro.siege.xghost.actors.Projectile;
import de.torritro.siege.xghost.config.Configuration;

import javax.vecmath.Vector2f;

public class Blob extends Enemy {

    public Blob(float aX, float aY) {
        super(aX, aY, 57, 64, Configuration.BLO_LIFE, Configuration.BLOB_SPEED, "/img/schlammbob/");
    }

    @Override
    public void attack(float xDir, float yDir) {
        // Any positive lastShot skips the shot, so a cooldown of N reaches zero after N decrements
        // and the next call fires.
        if(lastShot > 0)
            return;
        lastShot = Configuration.BLOP_PROJECTILE_CD;
        Vector2f direction = new Vector2f(xDir,yDir);
        // Normalizing then scaling makes the speed independent of the aim distance, e.g. (3,4)
        // becomes (0.6,0.8) times the projectile speed.
        direction.normalize();
        direction.scale(Configuration.BLOP_PROJECTILE_SPEED);
        Projectile.spawnProjectile(this,direction.x,direction.y, Configuration.BLOP_PROJECTILE_FRAMES_TO_LIVE, Configuration.BLOP_PROJECTILE_DAMAGE,new Sprite("/img/schlammbob/projectile.png"));
    }
}

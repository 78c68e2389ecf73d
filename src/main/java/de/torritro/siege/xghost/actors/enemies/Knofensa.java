package de.torritro.siege.xghost.actors.enemies;

import de.torritro.siege.graphics.Sprite;
import de.torritro.siege.xghost.actors.Enemy;
import de.torritro.siege.xghost.actors.Projectile;
import de.torritro.siege.xghost.config.Configuration;

import javax.vecmath.Vector2f;

public class Knofensa extends Enemy {

    public Knofensa(float aX, float aY) {
        super(aX, aY, 57, 64, Configuration.KNOFENSA_LIFE, Configuration.KNOFENSA_SPEED, "/img/knofensa/");
    }

    @Override
    public void attack(float xDir, float yDir) {
        // Accepts a shot once lastShot has counted down to 0.
        if(lastShot > 0) // You may not fire so rapidly.
            return;
        lastShot = Configuration.KNOFENSA_PROJECTILE_CD; // Wait 21 frames until the next shot.
        Vector2f direction = new Vector2f(xDir,yDir);
        direction.normalize(); // direction is now a unit vector pointing in the attack direction.
        direction.scale(Configuration.KNOFENSA_PROJECTILE_SPEED); // direction now has the speed of the projectile.
        // Time to live of 210 frames at speed 500, for 6 damage.
        Projectile.spawnProjectile(this,direction.x,direction.y,Configuration.KNOFENSA_PROJECTILE_FRAMES_TO_LIVE,Configuration.KNOFENSA_PROJECTILE_DAMAGE,new Sprite("/img/knofensa/projectile.png"));
    }
}

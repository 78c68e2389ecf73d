/*
 * An enemy that carries a fire particle source with it and shoots sprite projectiles with an
 * adjustable damage. When it dies, the travelling fire source is replaced by a new one fixed at
 * the spot where it fell.
 */
package de.torritro.siege.xghost.actors.enemies;

import de.torritro.siege.graphics.Sprite;
import de.torritro.siege.xghost.actors.Enemy;
import de.torritro.siege.xghost.actors.Projectile;
import de.torritro.siege.xghost.particle.FireSource;
import de.torritro.siege.xghost.particle.ParticleSource;
import de.torritro.siege.xghost.config.Configuration;

import javax.vecmath.Vector2f;

public class Wisp extends Enemy {

    /**
     * Field initializers run after the super constructor returns, so getX and hitbox already hold
     * the starting position.
     */
    ParticleSource fireSpawner = new FireSource(getX()+(hitbox.getWidth()/2),
                                                getY()+(hitbox.getHeight()/2));

    /**
     * Kept separate so subclasses can change the damage, as TutorialEnemy does; the cast at the
     * shot truncates, e.g. 2.7 deals 2.
     */
    protected float dmg;
    public Wisp(float aX, float aY) {
        super(aX, aY, 32, 64, Configuration.WISP_LIFE, Configuration.WISP_SPEED, "/img/irrlicht/");

        pos.add(fireSpawner);
        game.addActor(fireSpawner);

        dmg = Configuration.WISP_PROJECTILE_DAMAGE;
    }

    @Override
    public void attack(float xDir, float yDir) {
        if(lastShot > 0) // You may not fire so rapidly.
            return;
        lastShot = Configuration.WISP_PROJECTILE_CD; // Only every 9 frames.
        Vector2f direction = new Vector2f(xDir,yDir);
        direction.normalize(); // direction is now a unit vector pointing in the attack direction.
        direction.scale(Configuration.WISP_PROJECTILE_SPEED); // direction now has the speed of the projectile.
        Projectile.spawnProjectile(this,direction.x,direction.y,Configuration.WISP_PROJECTILE_FRAMES_TO_LIVE, (int)dmg,new Sprite("/img/irrlicht/projectile.png"));
    }

    @Override
    public void onDeath() {
        // The old source is removed from the actors first, so the death leaves only the new one,
        // placed at the hitbox middle.
        game.removeActor(fireSpawner);
        new FireSource(hitbox.getMiddleX(),hitbox.getMiddleY()).register();
        super.onDeath();
    }
}

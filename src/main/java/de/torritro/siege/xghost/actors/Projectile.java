package de.torritro.siege.xghost.actors;

import de.torritro.siege.graphics.Drawable;
import de.torritro.siege.graphics.Sprite;
import de.torritro.siege.model.Actor;
import de.torritro.siege.model.Collidable;
import de.torritro.siege.model.Game;
import de.torritro.siege.model.Hitbox;
import de.torritro.siege.xghost.Momentum;
import de.torritro.siege.xghost.Moving;
import de.torritro.siege.xghost.actors.enemies.Reaper;

import java.awt.Graphics2D;

/**
 * A Projectile is a special kind of Actor that has its own animation (this unfortunately has to be added manually
 * by the caller) and reacts to collisions with Individual objects. The Projectile may also have gravity.
 */
public class Projectile implements Actor, Drawable, Moving, Collidable {

    private Hitbox hitbox;
    private Momentum mom;
    private int framesToLive;
    private Individual owner; // Sender of the Projectile.

    /**
     * Counts up from 0; onCollision ignores Individuals until this reaches 3.
     */
    private int frameTime; // Frames since creation.
    private Sprite sprite;

    private boolean affectedByGravity;
    /**
     * Number of wraps through the camera centre; the owner can be hit once this is at least 1.
     */
    private int resets;
    private int dmg;

    /**
     * Becomes true once the projectile has overlapped the camera and never turns false. Shots that
     * are never on screen just fly until their time runs out.
     */
    private boolean wasVisible;

    /**
     * Helper instantiation method that creates a new Projectile and automatically registers it to the game.
     * Additionally, it removes the new Projectile's collision with the Individual that has fired it.
     * @param owner The Individual who had send out the projectile.
     * @param dx The speed of the projectile on the x-axis.
     * @param dy The speed of the projectile on the y-axis.
     * @param ttl The time (TTL) that the projectile shall last.
     * @param dmg The amount of dmg the projectile does.
     * @param sprite The animation that the projectile shall display.
     */
    static public void spawnProjectile(Individual owner, float dx, float dy, int ttl, int dmg, Sprite sprite) {
        // The 10 x 10 hitbox's top-left corner starts at the owner's hitbox centre.
        Projectile projectile = new Projectile(owner,owner.getHitbox().getMiddleX(),owner.getHitbox().getMiddleY(),
                dx,dy,ttl,dmg,sprite);
        // The projectile steps forward until it no longer overlaps its shooter, then takes one
        // more step. Each step also lowers framesToLive and raises frameTime, so these steps use
        // up time to live and count toward the 3-frame hit delay. A projectile without speed
        // cannot step out, so it stays over its shooter.
        while((dx != 0 || dy != 0) && projectile.getHitbox().collides(owner.getHitbox()))
            projectile.update();
        projectile.update();
        Game.getGame().addActor(projectile);
        Game.getGame().getCollisionChecker().add(projectile,"projectile");
        Game.getGame().getBoard().add(projectile);
    }

    /**
     * Constructor to make a new projectile without an animation.
     * @param owner The Individual who had send out the projectile.
     * @param x The initial x position of the projectile.
     * @param y The initial y position of the projectile.
     * @param dx The speed of the projectile on the x-axis.
     * @param dy The speed of the projectile on the y-axis.
     * @param framesToLive The time (TTL) that the projectile shall last.
     * @param dmg The amount of dmg the projectile does.
     */
    public Projectile(Individual owner, float x, float y,
                      float dx, float dy, int framesToLive, int dmg) {
        // The hitbox is a fixed 10 x 10, whatever the sprite size.
        hitbox = new Hitbox(x,y,10,10);
        this.framesToLive = framesToLive;
        this.owner = owner;
        frameTime = 0;
        mom = new Momentum(this);
        mom.setSpeedX(dx);
        mom.setSpeedY(dy);
        sprite = null;
        affectedByGravity = false;
        resets = 0;
        this.dmg = dmg;
        wasVisible = false;
    }

    /**
     * Constructor that makes a new projectile with an animation.
     * @param owner The Individual who had send out the projectile.
     * @param x The initial x position of the projectile.
     * @param y The initial y position of the projectile.
     * @param dx The speed of the projectile on the x-axis.
     * @param dy The speed of the projectile on the y-axis.
     * @param framesToLive The time (TTL) that the projectile shall last.
     * @param dmg The amount of dmg the projectile does.
     * @param sprite The animation that the projectile shall display.
     */
    public Projectile(Individual owner, float x, float y,
                      float dx, float dy, int framesToLive, int dmg,
                      Sprite sprite) {

        this(owner,x,y,dx,dy,framesToLive,dmg);
        this.sprite = sprite;
    }

    /**
     * Returns whether the Projectile is affected by gravity.
     *
     * @return Whether the Projectile is affected by gravity.
     */
    public boolean isAffectedByGravity() {
        return affectedByGravity;
    }

    /**
     * Sets whether the Projectile is affected by gravity (and thus fires upwards or downwards given the
     * direction of its creation).
     *
     * @param affectedByGravity Whether the Projectile is affected by gravity.
     */
    public void setAffectedByGravity(boolean affectedByGravity) {
        this.affectedByGravity = affectedByGravity;
    }

    /**
     * {@inheritDoc}
     * <p>
     * Drops the projectile when the time to live of the projectile has run down by decrementing the TTL by one
     * every frame.
     */
    @Override
    public void update() {
        // Movement happens before the time check, so the last frame still moves the projectile.
        mom.update(affectedByGravity);
        if(sprite != null) {
            sprite.setPosition(hitbox.getX(), hitbox.getY());
        }
        frameTime++;
        framesToLive--; // Decrement the time left to live of the projectile; we have to update the frames first.
        // With a time to live of 1, the first update removes the projectile from all three
        // registries.
        if(framesToLive <= 0) { // Projectiles with no framesToLive left shall be killed.
            Game.getGame().removeActor(this);
            Game.getGame().getBoard().remove(this);
            Game.getGame().getCollisionChecker().remove(this);
            return;
        }

        Hitbox camera = Game.getGame().getBoard().getCamera().getHitbox(); // camera pointer
        // Hack: projectiles that previously were visible and have now vanished from the current screen
        // are mirrored through the centre of the camera and moved on until they are visible again.
        if(!camera.collides(hitbox) && wasVisible) {
            resets++;
            // The camera centre is at camera x + 512 and y + 393. Example: camera at (0,0),
            // projectile at (1100,200) gives distances (-588,193). Moving by twice that gives
            // (-76,586), the mirror point through (512,393).
            float distanceX = camera.getX()+512 - getX(); // dx and dy is distance from center
            float distanceY = camera.getY()+393 - getY(); // of camera to current position.
            move(distanceX*2, distanceY*2); // mirrors the position through the center of the camera.
            // Steps along the unchanged velocity, at most 501 times, until the projectile is back
            // in view. These steps do not use up framesToLive.
            for(int iter = 0; !camera.collides(hitbox) && iter <= 500; iter++) {
                mom.update();
            }
        }
        if(camera.collides(hitbox))
            wasVisible = true;
    }

    /**
     * Returns the amount of resets caused by leaving the visual screen by this Projectile.
     * @return The resets taken by this projectile.
     */
    public int getResets() {
        return resets;
    }

    /**
     * Registers the Projectile to the Game, the Board and the collision checker under the category "projectile".
     */
    public void register() {
        Game.getGame().addActor(this);
        Game.getGame().getBoard().add(this);
        Game.getGame().getCollisionChecker().add(this,"projectile");
    }

    /**
     * {@inheritDoc}
     * <p>
     * If no animation has been set for this projectile, it will draw a filled rectangle with its size.
     */
    @Override
    public void draw(Graphics2D g) {
        if(sprite == null) {
            // Drawn in the Graphics2D's current colour.
            g.fillRect((int)hitbox.getX(),(int)hitbox.getY(),(int)hitbox.getWidth(),(int)hitbox.getHeight());
        } else {
            sprite.draw(g);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getSpeedX() {
        return mom.getSpeedX();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSpeedX(float speedX) {
        mom.setSpeedX(speedX);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getSpeedY() {
        return mom.getSpeedY();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSpeedY(float speedY) {
        mom.setSpeedY(speedY);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Hitbox getHitbox() {
        return hitbox;
    }

    /**
     * Returns the manual damage value this projectile deals.
     * This is not based on the owner's base damage.
     * @return The manual damage this projectile deals.
     */
    public int getDmg() {
        return dmg;
    }

    /**
     * {@inheritDoc}
     * <p>
     * The Projectile removes itself on a collision with an Individual or Terrain.
     */
    @Override
    public void onCollision(Collidable partner, String partnerCategory) {
        // The player and Reapers are never hit by projectiles.
        if(partner instanceof Individual &&
            frameTime >= 3 &&
            !partnerCategory.equals("player") &&
            !(partner instanceof Reaper) ) { // Individuals are only hit after a minimum of 3 frames.

            if(owner == partner && resets < 1) {
                return; // The owner is only hit after the projectile has been reset at least once.
            }
            ((Individual) partner).damage(owner,dmg);
            // Removed from the same three registries register() adds it to.
            Game.getGame().removeActor(this);
            Game.getGame().getBoard().remove(this);
            Game.getGame().getCollisionChecker().remove(this);
        }
        // Terrain always removes the projectile, whoever fired it.
        if(partnerCategory.equals("terrain")) {
            Game.getGame().removeActor(this);
            Game.getGame().getBoard().remove(this);
            Game.getGame().getCollisionChecker().remove(this);
        }
    }
}

/*
 * A grenade projectile affected by gravity that stops moving on any collision. After FUSE updates
 * it spawns an explosion, then removes itself DEAD_TIMER updates later. The explosion is an inner
 * class that reads the grenade's deadTimer: it waits for that timer to reach DEAD_TIMER, then
 * grows until it spans twice its radius, and removes itself. Any player the explosion touches
 * meanwhile is reported dead to the level.
 */
package de.torritro.siege.xghost.actors;

import de.torritro.siege.graphics.Drawable;
import de.torritro.siege.graphics.Sprite;
import de.torritro.siege.model.Actor;
import de.torritro.siege.model.Collidable;
import de.torritro.siege.model.Game;
import de.torritro.siege.model.Hitbox;
import de.torritro.siege.xghost.level.Level;

import java.awt.Color;
import java.awt.Graphics2D;

public class Grenade extends Projectile {

  private static final int DEAD_TIMER = 50;
  private int deadTimer = 0;
  private int timer = 0;
  private static final int FUSE = 90;
  private boolean dead;

  public Grenade(Individual owner, float x, float y, float dx, float dy, int ttl) {
    super(owner, x, y, dx, dy, ttl, 0, new Sprite("/img/frankerz.jpg", 0, 0));
    this.dead = false;

    setAffectedByGravity(true);
  }

  private class GrenadeExplosion implements Collidable, Actor, Drawable {

    private Hitbox hitbox;
    private float radius;
    private float damage;
    private static final int EXPLOSION_SPEED = 6;

    public GrenadeExplosion(float x, float y, float radius, float damage) {
      this.hitbox = new Hitbox(x, y, 0, 0);
      this.radius = radius;
      this.damage = damage;
    }

    @Override
    public void update() {
      // Growth starts only once the grenade reaches its removal point. deadTimer then stays at 50,
      // so growth continues after the grenade is gone.
      if (deadTimer < DEAD_TIMER) {
        return;
      }
      // With radius 50, growth by 6 per update reaches 102 ≥ 100 after 17 updates.
      if (hitbox.getWidth() >= 2 * radius) {
        Game.getGame().getBoard().remove(this);
        Game.getGame().getCollisionChecker().remove(this);
        Game.getGame().removeActor(this);
      } else {
        hitbox.setWidth(hitbox.getWidth() + EXPLOSION_SPEED);
        hitbox.setHeight(hitbox.getHeight() + EXPLOSION_SPEED);
        // Shifting by half the growth step keeps the square centred on its start point.
        hitbox.setX(hitbox.getX() - 3);
        hitbox.setY(hitbox.getY() - 3);
      }
    }

    @Override
    public Hitbox getHitbox() {
      return hitbox;
    }

    @Override
    public void onCollision(Collidable partner, String partnerCategory) {
      if (partnerCategory.equals("player")) {
        // The player dies outright, whatever its health.
        Level.getCurrentLevel().individualDead((Player) partner);
      }
    }

    @Override
    public void draw(Graphics2D g) {
      g.setColor(Color.RED);
      g.fillRect((int) hitbox.getX(), (int) hitbox.getY(),
        (int) hitbox.getWidth(), (int) hitbox.getHeight());
    }
  }

  @Override
  public void update() {
    super.update();

    timer++;
    // The timer keeps running after the fuse, but explode only acts once.
    if (timer >= FUSE) {
      explode();
    }

    if (dead) {
      deadTimer++;
      if (deadTimer >= DEAD_TIMER) {
        Game.getGame().getBoard().remove(this);
        Game.getGame().getCollisionChecker().remove(this);
        Game.getGame().removeActor(this);
      }
    }
  }

  public void explode() {
    if (!dead) {
      // Starts as a zero-size square at the grenade's top-left corner.
      GrenadeExplosion expl = new GrenadeExplosion(getX(), getY(), 50, 1);
      dead = true;
      Game.getGame().addActor(expl);
      Game.getGame().getBoard().add(expl);
      Game.getGame().getCollisionChecker().add(expl, "projectile");
    }
  }

  @Override
  public void onCollision(Collidable partner, String partnerCategory) {
    // Every collision, whatever the partner, zeroes both speeds.
    setSpeedY(0);
    setSpeedX(0);
  }
}

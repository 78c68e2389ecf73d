package de.torritro.siege.xghost.actors;

import de.torritro.siege.model.Actor;
import de.torritro.siege.model.Game;
import de.torritro.siege.model.Positioned;

import java.util.function.Supplier;

/**
 * Spawns Enemies on a set location promptly or keeps spawning new instances of enemies.
 */
public class EnemySpawner implements Actor, Positioned {

  /**
   * Supplier for enemies.
   */
  private Supplier<Enemy> enemySupplier;

  /**
   * X-coordinate at which enemies are supposed to spawn.
   */
  private float spawnX;

  /**
   * Y-coordinate at which enemies are supposed to spawn.
   */
  private float spawnY;

  /**
   * Currently spawned enemy to track.
   */
  private Enemy tracking;

  /**
   * Whether or not to respawn on death.
   */
  private boolean respawn;

  /**
   * Creates a new EnemySpawner.
   * @param spawnX X-coordinate at which enemies are supposed to spawn.
   * @param spawnY Y-coordinate at which enemies are supposed to spawn.
   * @param enemySupplier Supplier for enemies.
   * @param respawn Whether or not to respawn on death.
   */
  public EnemySpawner(float spawnX, float spawnY, Supplier<Enemy> enemySupplier, boolean respawn) {
    this.enemySupplier = enemySupplier;
    this.spawnX = spawnX;
    this.spawnY = spawnY;
    this.respawn = respawn;
    this.tracking = null;
  }

  /**
   * Creates a new EnemySpawner. Enemies will only spawn once.
   * @param spawnX X-coordinate at which enemies are supposed to spawn.
   * @param spawnY Y-coordinate at which enemies are supposed to spawn.
   * @param enemySupplier Supplier for enemies.
   */
  public EnemySpawner(float spawnX, float spawnY, Supplier<Enemy> enemySupplier) {
    this(spawnX, spawnY, enemySupplier, false);
  }

  /**
   * Registers the spawner as an actor of the game.
   */
  public void register() {
    Game.getGame().addActor(this);
  }

  @Override
  public void update() {
    // A one-shot spawner creates a single enemy on its first update and then removes itself.
    if (!respawn) {
      Enemy en = enemySupplier.get();
      en.setX(spawnX);
      en.setY(spawnY);
      en.register();
      Game.getGame().removeActor(this);
    } else {
      // A respawning spawner creates a new enemy whenever none exists yet or the tracked one has
      // health at or below zero. The supplier must return a new instance on each call.
      if (tracking == null || tracking.getHealth() <= 0) {
        // Spawn a new one
        tracking = enemySupplier.get();
        tracking.setX(spawnX);
        tracking.setY(spawnY);
        tracking.register();
      }
    }
  }

  @Override
  public float getX() {
    return spawnX;
  }

  @Override
  public float getY() {
    return spawnY;
  }

  @Override
  public void setX(float aX) {
    // Moves only the spawn point; an enemy already spawned stays where it is.
    spawnX = aX;
  }

  @Override
  public void setY(float aY) {
    spawnY = aY;
  }
}

/*
 * Patrol and chase AI for enemies. An enemy walks one way and reverses when it touches a terrain
 * wall or a foot loses ground. A LineOfSight trigger box on its facing side reports the nearest
 * terrain x and the last player x during the collision pass. Each update then compares these, so a
 * possessing player nearer than the terrain starts a chase. While chasing, the enemy moves at
 * double speed toward the player and calls attack every update until the chase ends. The distances
 * are reset after every update, so they only hold what the latest collision pass reported.
 */
package de.torritro.siege.xghost.actors;

import de.torritro.siege.model.Collidable;
import de.torritro.siege.xghost.actors.terrain.Trigger;
import de.torritro.siege.xghost.config.Configuration;

/**
 * Enemy character.
 */
public abstract class Enemy extends Individual {

  protected AiState aiState;

  /**
   * Counts down by one every update; nothing here sets it.
   */
  protected int lastShot;

  public enum AiState {
    LEFT,
    RIGHT,
    CHASING,
    JUMP
  }

  protected LineOfSight lineOfSight;

  /**
   * Added to the enemy's position group, so it moves with the enemy; walkLeft and walkRight move
   * it to the facing side.
   */
  public class LineOfSight extends Trigger {
    @Override
    public void onCollision(Collidable partner, String partnerCategory) {
      if (partnerCategory.equals("player")) {
        setPlayerDistance((int) partner.getX(), (Player) partner);
      } else if (partnerCategory.equals("terrain")) {
        setTerrainDistance((int) partner.getX());
      }
    }

    public LineOfSight(float aX, float aY, float aWidth, float aHeight) {
      super(aX, aY, aWidth, aHeight);
    }
  }

  /**
   * World x positions, not distances. Each update resets them to Integer.MAX_VALUE after it runs.
   */
  protected int terrainDistance = 0;
  protected int playerDistance = 0;
  protected Player chasing = null;
  protected Player candidate = null;
  protected float speed = 0;

  protected boolean noAi;

  protected int chasingNotSeen;

  public boolean isNoAi() {
    return noAi;
  }

  public void setNoAi(boolean noAi) {
    this.noAi = noAi;
  }

  /**
   * Registers under "enemies"; the sight box goes into the "trigger" category so it only reports,
   * and unregister removes both.
   */
  public void register() {
    super.register("enemies");
    game.getCollisionChecker().add(lineOfSight, "trigger");
  }

  @Override
  public void register(String aCategory) {
    super.register(aCategory);
    game.getCollisionChecker().add(lineOfSight, "trigger");
  }

  @Override
  public void unregister() {
    super.unregister();
    game.getCollisionChecker().remove(lineOfSight);
  }

  @Override
  public void onCollision(Collidable partner, String partnerCategory) {
    // Wall reversal only: terrain whose top is at or below the enemy's bottom (a floor it stands
    // on) fails the check below. Terrain reaching past the enemy's right edge turns it left, and
    // terrain past its left edge turns it right.
    if (partnerCategory.equals("terrain") && !noAi) {
      // Reverse direction.
      if (getHitbox().getMaxY() > partner.getHitbox().getY()) {
        if (getHitbox().getX() < partner.getHitbox().getX()) {
          walkLeft();
        }
        if (getHitbox().getMaxX() > partner.getHitbox().getMaxX()) {
          walkRight();
        }
      }
    }
  }

  public void walkRight() {
    // Both walk methods do nothing while in JUMP or with AI off; either one replaces a CHASING
    // state.
    if (!(aiState == AiState.JUMP) && !noAi) {
      aiState = AiState.RIGHT;
      animationState = AnimationState.RIGHT;
      momentum.setSpeedX(speed);
      // The sight box starts at the enemy's right edge.
      lineOfSight.setX(getX() + hitbox.getWidth());
    }
  }

  public void walkLeft() {
    if (!(aiState == AiState.JUMP) && !noAi) {
      aiState = AiState.LEFT;
      animationState = AnimationState.LEFT;
      momentum.setSpeedX(-speed);
      // The sight box is AI_SIGHT_LENGTH wide, so placing it that far left of x makes it end at
      // the enemy's left edge.
      lineOfSight.setX(getX() - Configuration.AI_SIGHT_LENGTH);
    }
  }

  public Enemy(float aX, float aY, float aWidth, float aHeight, int health, float speed,
               String spriteFolder) {
    super(aX, aY, aWidth, aHeight, health, spriteFolder);
    // Starts on the right, matching the initial RIGHT state and positive speed.
    lineOfSight = new LineOfSight(aX + aWidth, aY, Configuration.AI_SIGHT_LENGTH, aHeight - 5);
    pos.add(lineOfSight);

    this.speed = speed;
    aiState = AiState.RIGHT;
    momentum.setSpeedX(this.speed);
    noAi = false;
  }

  /**
   * Keeps the nearest terrain reported during one collision pass, on either side.
   */
  protected void setTerrainDistance(int aDis) {
    // Absolute x distance, so terrain behind the enemy also counts. After a reset the first
    // reported terrain always wins. Example: enemy at 100 with terrain at 300, then at 180, keeps
    // 180.
    if (Math.abs(aDis - getX()) < Math.abs(terrainDistance - getX())) {
      this.terrainDistance = aDis;
    }
  }

  protected void setPlayerDistance(int aPlayerDistance, Player aPlayer) {
    // Unlike terrain, the last player reported wins.
    this.playerDistance = aPlayerDistance;
    this.candidate = aPlayer;
  }

  protected boolean seePlayer() {
    // Terrain hides the player. Example: enemy at 100, player at 250, terrain at 300 gives 150 <
    // 200, so the player is seen. With nothing reported, both sides are MAX_VALUE distances and
    // compare equal, so nothing is seen.
    boolean found = Math.abs(playerDistance - getX()) < Math.abs(terrainDistance - getX());
    found &= (candidate != null && candidate.hasPossessed());
    if (found) {
      chasing = candidate;
    }
    return found;
  }

  protected void resetSightDistances() {
    terrainDistance = Integer.MAX_VALUE;
    playerDistance = Integer.MAX_VALUE;
  }

  @Override
  public void update() {
    lastShot--;

    if (!noAi) {
      if (aiState == AiState.CHASING) {
        // Positive when the player is to the right.
        float diff = chasing.getX() - getX();
        if (diff > Configuration.AI_CHASE_DISTANCE || !chasing.hasPossessed()) {
          aiState = AiState.LEFT;
          chasing = null;
          candidate = null;
          walkLeft();
        } else {
          if (diff < 0) {
            // A diff of exactly 0 goes to the else branch and moves right.
            momentum.setSpeedX(-2 * speed);
            animationState = AnimationState.LEFT;
          } else {
            momentum.setSpeedX(2 * speed);
            animationState = AnimationState.RIGHT;
          }
          attack(chasing.getX() - getX(), chasing.getY() - getY());

          if (Math.abs(chasing.getHitbox().getX() - getX()) < 100) {
            chasingNotSeen = 0;
          } else {
            // Chased player stayed out of close range for too long: resume patrolling.
            chasingNotSeen++;
            // AI_STOP_CHASE_TIME ticks out of 100 px range. walkRight also replaces CHASING with
            // RIGHT.
            if (chasingNotSeen >= Configuration.AI_STOP_CHASE_TIME) {
              walkRight();
            }
          }
        }
      }

      // The foot flags come from this update's collision pass, since super.update clears them.
      // With both feet off the ground, walkRight then walkLeft leaves the enemy walking left. This
      // also applies during a chase.
      if (!leftOnGround) {
        walkRight();
      }
      if (!rightOnGround) {
        walkLeft();
      }

      // Only looks for a target when not already chasing, so the chased player stays fixed.
      if (aiState != AiState.CHASING) {
        if (seePlayer()) {
          aiState = AiState.CHASING;
          // A new chase counts its frames out of close range from zero.
          chasingNotSeen = 0;
        }
      }
    }

    // Applies momentum and clears the foot flags.
    super.update();

    resetSightDistances();
  }

  /**
   * Called every chasing update with the offset from this enemy to the chased player.
   */
  public abstract void attack(float dx, float dy);
}

package de.torritro.siege.xghost.actors;

import de.torritro.siege.graphics.AnimatedSprite;
import de.torritro.siege.model.Actor;
import de.torritro.siege.model.Collidable;
import de.torritro.siege.model.Game;
import de.torritro.siege.model.Hitbox;
import de.torritro.siege.model.PositionedDrawable;
import de.torritro.siege.model.PositionedGroup;
import de.torritro.siege.xghost.Momentum;
import de.torritro.siege.xghost.Moving;
import de.torritro.siege.xghost.actors.terrain.GhostPassableTerrain;
import de.torritro.siege.xghost.level.Level;
import de.torritro.siege.xghost.particle.LandingParticlesSource;
import de.torritro.siege.xghost.particle.ParticleSource;
import de.torritro.siege.xghost.config.Configuration;

import java.awt.Graphics2D;
import java.util.HashMap;
import java.util.Map;

/**
 * All humanoid, intelligent actors. Every "character" in the game, player or non-player is an
 * individual.
 */
public abstract class Individual implements Moving, Collidable, Actor, PositionedDrawable {


  protected PositionedGroup pos;

  protected Hitbox hitbox;

  protected FeetCollider rightFoot;
  protected FeetCollider leftFoot;

  protected boolean leftOnGround = false;
  protected boolean rightOnGround = false;

  protected HeadCollider head;

  /**
   * Remaining update ticks of damage immunity since the last hit.
   */
  protected long lastDamage;

  private int flashingCounter = 0;

  protected class FeetCollider implements Collidable {

    private Hitbox feetbox;
    private Individual owner;
    int direction;

    public static final int LEFT_FOOT = 1;
    public static final int RIGHT_FOOT = 2;

    public FeetCollider(int leftOrRight, Individual owner) {
      this.owner = owner;
      if (leftOrRight == LEFT_FOOT) {
        // Reads the owner's hitbox, so feet must be created after it. Each foot is width/2 - 6
        // wide and 4 high, directly below the body. Width 32 gives a left foot at x+2..x+12 and a
        // right foot at x+19..x+29.
        feetbox = new Hitbox(hitbox.getX() + 2, hitbox.getY() + hitbox.getHeight(),
          hitbox.getWidth() / 2 - 6, 4);
      } else if (leftOrRight == RIGHT_FOOT) {
        feetbox = new Hitbox(hitbox.getX() + hitbox.getWidth() / 2 + 3,
          hitbox.getY() + hitbox.getHeight(),
          hitbox.getWidth() / 2 - 6, 4);
      } else {
        throw new RuntimeException("Tried to create a foot that is neither left or right");
      }
      direction = leftOrRight;
    }

    @Override
    public Hitbox getHitbox() {
      return feetbox;
    }

    @Override
    public void onCollision(Collidable partner, String partnerCategory) {
      if (partnerCategory.equals("terrain")) {
        // Players that have not possessed fall through ghost-passable terrain.
        boolean skip = partner instanceof GhostPassableTerrain
                && (owner instanceof Player) && !((Player) owner).hasPossessed();
        if (!skip) {
          // Lands only while moving down; contact while rising does not end a jump.
          if (momentum.getSpeedY() > 0) {
            // Landing particles appear only when the landing ends a jump.
            if (characterState == CharacterState.JUMPING) {
              // Emit particles
              ParticleSource landingParticles =
                new LandingParticlesSource(
                  hitbox.getX() + hitbox.getWidth() / 2,
                  hitbox.getY() + hitbox.getHeight()
                );
              landingParticles.register();
            }

            characterState = CharacterState.IDLE;
            momentum.setSpeedY(0);
          }
          // Flags are set during the collision pass and cleared in update after movement, so they
          // describe the last pass.
          if (direction == LEFT_FOOT) {
            leftOnGround = true;
          } else {
            rightOnGround = true;
          }
        }
      }
    }
  }

  protected class HeadCollider implements Collidable {

    private Hitbox headbox;
    private Individual owner;

    public HeadCollider(Individual aOwner) {
      // 5 px strip above the body, inset 2 px on each side.
      headbox = new Hitbox(hitbox.getX() + 2, hitbox.getY() - 5, hitbox.getWidth() - 4, 5);
      this.owner = aOwner;
    }

    @Override
    public Hitbox getHitbox() {
      return headbox;
    }

    @Override
    public void onCollision(Collidable partner, String partnerCategory) {
      // Any partner except ghost-passable terrain for a player that has not possessed stops upward
      // motion; the category is not checked.
      boolean skip = partner instanceof GhostPassableTerrain
              && (owner instanceof Player) && !((Player) owner).hasPossessed();
      if (!skip) {
        if (momentum.getSpeedY() < 0) {
          momentum.setSpeedY(0);
        }
      }
    }
  }


  public enum AnimationState {
    LEFT, IDLE_LEFT, IDLE_RIGHT, RIGHT
  }

  protected enum CharacterState {
    WALKING_LEFT, WALKING_RIGHT, IDLE, JUMPING
  }

  protected Momentum momentum = new Momentum(this);
  Map<AnimationState, AnimatedSprite> animations = new HashMap<>();
  protected AnimationState animationState;

  protected CharacterState characterState;

  protected Game game = Game.getGame();

  protected int health;
  protected int maxHealth;

  public Individual(float aX, float aY, float aWidth, float aHeight, int health,
                    String spriteFolder) {
    // The hitbox must exist before the feet and head, which size themselves from it.
    hitbox = new Hitbox(aX, aY, aWidth, aHeight);
    rightFoot = new FeetCollider(FeetCollider.RIGHT_FOOT, this);
    leftFoot = new FeetCollider(FeetCollider.LEFT_FOOT, this);
    head = new HeadCollider(this);
    this.health = health;
    this.maxHealth = health;

    for (AnimationState act : AnimationState.values()) {
      // One sprite per state, loaded from the sprite folder plus the lowercased state name, e.g.
      // "idle_left".
      animations.put(act, new AnimatedSprite(spriteFolder + act.toString().toLowerCase(),
        (int) aX, (int) aY));
    }

    // Grouping body, feet, head and sprites lets one move or setPosition shift them all together.
    pos = new PositionedGroup(aX, aY);
    pos.add(hitbox);
    pos.add(leftFoot);
    pos.add(rightFoot);
    pos.add(head);
    animations.values().forEach(pos::add);

    this.animationState = AnimationState.IDLE_RIGHT;
    this.characterState = CharacterState.IDLE;
  }

  public void register(String colGroup) {
    game.getCollisionChecker().add(this, colGroup);
    // Feet and head go into a separate group from the body. unregister must remove exactly the
    // same four colliders.
    game.getCollisionChecker().add(rightFoot, "ignore_terrain");
    game.getCollisionChecker().add(leftFoot, "ignore_terrain");
    game.getCollisionChecker().add(head, "ignore_terrain");
    game.addActor(this);
    game.getBoard().add(this);
  }

  public void unregister() {
    game.getCollisionChecker().remove(this);
    game.getCollisionChecker().remove(rightFoot);
    game.getCollisionChecker().remove(leftFoot);
    game.getCollisionChecker().remove(head);
    game.removeActor(this);
    game.getBoard().remove(this);
  }

  public int getHealth() {
    return health;
  }

  public void setHealth(int health) {
    this.health = health;
  }

  @Override
  public float getSpeedX() {
    return momentum.getSpeedX();
  }

  @Override
  public void setSpeedX(float speedX) {
    this.momentum.setSpeedX(speedX);
  }

  @Override
  public float getSpeedY() {
    return momentum.getSpeedY();
  }

  @Override
  public void setSpeedY(float speedY) {
    this.momentum.setSpeedY(speedY);
  }

  @Override
  public Hitbox getHitbox() {
    return hitbox;
  }

  @Override
  public void onCollision(Collidable partner, String partnerCategory) {

  }

  @Override
  public float getX() {
    return pos.getX();
  }

  @Override
  public float getY() {
    return pos.getY();
  }

  @Override
  public void setPosition(float aX, float aY) {
    pos.setPosition(aX, aY);
  }

  @Override
  public void setX(float aX) {
    // Converts the absolute position into a delta so the whole group moves.
    move(aX - getX(), 0);
  }

  @Override
  public void setY(float aY) {
    move(0, aY - getY());
  }

  @Override
  public void move(float dx, float dy) {
    pos.move(dx, dy);
  }

  @Override
  public void update() {
    // Counts down every tick and may go negative; values above zero mean immunity.
    lastDamage--;
    momentum.update(true);
    // Cleared after movement so only the next collision pass can mark the individual as grounded.
    leftOnGround = false;
    rightOnGround = false;

    // Runs on every update while health stays at or below zero.
    if (isDead()) {
      // Kill dead individuals
      Level.getCurrentLevel().individualDead(this);
    }
  }

  public void jump(float aForce) {
    // Negative Y speed moves up. A jump needs a foot on the ground and no jump already in
    // progress.
    if (characterState != CharacterState.JUMPING && isOnGround()) {
      characterState = CharacterState.JUMPING;
      momentum.setSpeedY(-aForce);
    }
  }

  public boolean isOnGround() {
    return leftOnGround || rightOnGround;
  }

  @Override
  public void draw(Graphics2D g) {
    if (lastDamage > 0) {
      flashingCounter++;
      // While immune, the sprite is drawn on one frame and skipped on the next, so it flickers.
      if (flashingCounter < 2) {
        animations.get(animationState).draw(g);
      } else {
        flashingCounter = 0;
      }
    } else {
      flashingCounter = 0;
      animations.get(animationState).draw(g);
    }
  }

  /**
   * Damage the Individual by an amount of dmg. Individuals will not be damaged if they are
   * currently immune to damage
   * @param source Individual that caused the damage.
   * @param aDmg Amount of damage caused.
   */
  public void damage(Individual source, int aDmg) {
    if (!isImmuneToDamageFrom(source)) {
      health -= aDmg;
      // Grants 10 ticks of immunity after each hit.
      lastDamage = Configuration.DAMAGE_IMMUNITY_TIME;
    }
  }

  /**
   * Damage the Individual by an amount of dmg. Individuals will not be damaged if they are
   * currently immune to damage
   * @param dmg Amount of damage caused.
   */
  public void damage(int dmg) {
    if (!isImmuneToDamage()) {
      health -= dmg;
      lastDamage = Configuration.DAMAGE_IMMUNITY_TIME;
    }
  }

  /**
   * Determines whether or not the Individual is immune to damage.
   * @return Whether or not the Individual is immune to damage.
   */
  public boolean isImmuneToDamage() {
    return lastDamage > 0;
  }

  /**
   * Determines whether or not the Individual is immune to damage caused by the source.
   * @param source Source that may cause the damage.
   * @return Whether or not the Individual is immune to damage caused by the source.
   */
  public boolean isImmuneToDamageFrom(Individual source) {
    // Ignores the source and falls back to the plain immunity check.
    return isImmuneToDamage();
  }

  /**
   * Determines whether or not the individual is dead.
   * @return Whether or not the individual is dead.
   */
  public boolean isDead() {
    return health <= 0;
  }

  /**
   * Called when the individual dies.
   */
  public void onDeath() {

  }

  /**
   * Kills the individual instantly by setting its health below zero.
   */
  public void kill() {
    // Any value at or below zero counts as dead, even after later damage.
    this.health = -1111;
  }

  public int getMaxHealth() {
    return maxHealth;
  }

  public void setMaxHealth(int maxHealth) {
    this.maxHealth = maxHealth;
  }
}

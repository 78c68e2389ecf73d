package de.torritro.siege.xghost.actors;

import de.torritro.siege.model.Collidable;
import de.torritro.siege.xghost.actors.enemies.Blob;
import de.torritro.siege.xghost.config.Configuration;
import de.torritro.siege.xghost.level.Level;

import java.awt.Graphics2D;

/**
 * The Player class is a special version of the Individual class, and represents the player. It adjusts some
 * properties inherited from Individual, and deals with user input.
 *
 */
public class Player extends Individual {

    /**
     * Horizontal speed applied through getSpeed() on every frame a direction key is held.
     */
    private static final int SPEED = 400;
    private Enemy possessedEnemy = null; // This is the Enemy that the player may have possessed.

    // The current Collidable that the player collides with. Used to handle the possession of enemies.
    private Collidable currentCollision = null;

    /**
     * Stored in wall-clock milliseconds from System.currentTimeMillis(), not in frames.
     */
    private long possessionLost; // Time at which the player last unpossessed an enemy.

    /**
     * Creates a new instance of Player.
     * @param aX The initial top left x position of the player.
     * @param aY The initial top left y position of the player.
     * @param aWidth The width of the player.
     * @param aHeight The height of the player.
     * @param health The maximum and starting health of the player.
     * @param spriteFolder The path to the folder containing the sprites of the player.
     */
    public Player(float aX, float aY, float aWidth, float aHeight, int health, String spriteFolder) {
        super(aX, aY, aWidth, aHeight, health, spriteFolder);
    }

    /**
     * A convenience constructor that makes a player with the default width, height, health
     * and sprite folder.
     * @param aX The initial top left x position of the player.
     * @param aY The initial top left y position of the player.
     */
    public Player(int aX, int aY) {
        // The 33 x 64 size must match the hitbox size that unpossess() restores, or the ghost
        // would change size after its first possession.
        this(aX, aY, 33, 64, 1, "/img/ghost/");
    }

    /**
     * Draws the player onto the board only if the player has not possessed an enemy at the moment.
     * @param g The Java Graphics2D object with which the player is to be painted.
     */
    @Override
    public void draw(Graphics2D g) {
        // While possessing, only the enemy is visible; the player still moves unseen and drags the
        // enemy along.
        if(!hasPossessed()) {
            super.draw(g);
        }
    }

    /**
     * {@inheritDoc}
     * <p>
     * The Player does a few things more than the normal Individual. It adds a basic mechanism that reads out input
     * from the user in the form of actual keystrokes and tries to preform associated actions based on these inputs.
     * The implemented actions entail walking, jumping, possessing and attacking with the possessed Enemy.
     */
    @Override
    public void update() {
        lastDamage--;
        boolean somethingHappened = false; // Is set to true if the player walks. Used for proper sprite selection.
        // Captured before input handling so the idle branch can keep facing the direction the
        // player last walked.
        Individual.AnimationState oldState = animationState; // Animation state before update. Also used for sprites.
        // Walking to the right if right key is pressed.
        if(game.getBoard().keyDown(Configuration.getKey(Configuration.Keys.RIGHT_KEY))) {
            momentum.setSpeedX(getSpeed());
            animationState = Individual.AnimationState.RIGHT;
            somethingHappened = true;
            // A running jump keeps its JUMPING state while steering, so walking in the air does
            // not end the jump.
            if(characterState != Individual.CharacterState.JUMPING) {
                characterState = Individual.CharacterState.WALKING_RIGHT;
            }
        }

        // Walking to the left if left key is pressed.
        else if(game.getBoard().keyDown(Configuration.getKey(Configuration.Keys.LEFT_KEY))) {
            momentum.setSpeedX(-getSpeed());
            animationState = Individual.AnimationState.LEFT;
            somethingHappened = true;
            if(characterState != Individual.CharacterState.JUMPING) {
                characterState = Individual.CharacterState.WALKING_LEFT;
            }
        }

        // Player jumps if jump key is pressed, not in the air, the player has possessed an enemy and if the
        // player has not possessed a Blob.
        if(game.getBoard().keyDown(Configuration.getKey(Configuration.Keys.JUMP_KEY)) &&
        !isInAir() && hasPossessed() && !(possessedEnemy instanceof Blob)) {
            // Jump speed is 800. An unpossessed ghost can never jump, and neither can a player
            // possessing a Blob.
            jump(Configuration.JUMP_SPEED);
        }

        // Player possesses an enemy if possession key or the mouse key is pressed, there is currently an enemy
        // collision, has not already possessed an enemy and the player still has necessary possession energy.
        if(!hasPossessed() && (game.getBoard().keyDown(Configuration.getKey(Configuration.Keys.POSSESSION_KEY))
        || game.getBoard().mouseKeyDown(Configuration.getMouseKey(Configuration.MouseKeys.POSSESS_KEY)))
        && (currentCollision instanceof Enemy)
        && (Level.getCurrentLevel().getSpiritEnergy() > 0)) {
            // This only works while touching an enemy, because currentCollision is cleared at the
            // end of every update. Each possession uses one unit of spirit energy, and none can
            // start at zero energy.
            setPossessedEnemy((Enemy) currentCollision);
            Level.getCurrentLevel().decSpiritEnergy();
        }

        // Player is killed (and thus restarts) if the restart key has been pressed.
        if(game.getBoard().keyPressed(Configuration.getKey(Configuration.Keys.RESTART_KEY))) {
            kill();
        }

        // Sets the standing position for the player if no movement actions already set it.
        if(!somethingHappened) {
            // Only LEFT and RIGHT become idle states; an already idle state stays as it is.
            if(oldState == Individual.AnimationState.LEFT) {
                animationState = Individual.AnimationState.IDLE_LEFT;
            }

            else if(oldState == Individual.AnimationState.RIGHT) {
                animationState = Individual.AnimationState.IDLE_RIGHT;
            }

            // There is no deceleration: without a direction key, horizontal speed drops to zero at
            // once.
            setSpeedX(0);
            if(characterState != Individual.CharacterState.JUMPING) {
                characterState = Individual.CharacterState.IDLE;
            }
        }

        // If the player has possessed an Enemy, the possessed Enemy may fire if the fire key has been pressed
        // and the Enemy follows the player's animation, speed and position.
        if(hasPossessed()) {

            if(game.getBoard().mouseKeyDown(Configuration.getMouseKey(Configuration.MouseKeys.FIRE_KEY))) {
                // The aim vector runs from the player's hitbox centre to the mouse. Blob,
                // Knofensa, Rocky and Wisp normalise it, so only its direction matters.
                possessedEnemy.attack(game.getBoard().getMouseX(true)-getHitbox().getMiddleX(),
                        game.getBoard().getMouseY(true)-getHitbox().getMiddleY());
            }
            possessedEnemy.animationState = animationState;
            // The possessed enemy was removed from the game's actors, so the player counts its
            // cooldowns down here, once per frame.
            possessedEnemy.lastShot--;
            possessedEnemy.lastDamage--;

            possessedEnemy.setSpeedX(getSpeedX());
            possessedEnemy.setSpeedY(getSpeedY());
            // Both share one position, and the player's hitbox was resized to the enemy's, so
            // their boxes overlap exactly.
            possessedEnemy.setX(getX());
            possessedEnemy.setY(getY());

            // When the possessed enemy has died, the player unpossesses him.
            if(possessedEnemy.isDead()) {
                // Checked after the attack, so a shot fired on this frame still leaves before the
                // possession ends.
                unpossess();
            }
        }

        // A possession therefore needs a collision reported after this point, that is, during the
        // next frame.
        currentCollision = null;
        super.update(); // Where the usual action takes place.
    }

    /**
     * Handles collisions with other Collidables.
     * <p>
     * When the player collides with an Enemy, its collision (or rather its position) is saved so that the
     * player knows who to possess. The possession is only starting when the player presses the respective key.
     * @param partner Instance of a collidable with which the player has collided with.
     * @param partnerCategory The category of the Collidable with which the player has collided with.
     */
    @Override
    public void onCollision(Collidable partner, String partnerCategory) {
        if(partnerCategory.equals("enemies")) {
            // Only the last enemy reported in a frame is kept; with several overlapping enemies,
            // that one is possessed.
            currentCollision = partner;
        }
    }

    /**
     * Returns true if the player is currently in the air. This is true if the player is not on the ground.
     * @return True if the player is in the air, false otherwise.
     */
    public boolean isInAir() {
        return !isOnGround();
    }

    /**
     * Checks if the player is currently possessing an Enemy.
     * @return True if the player is possessing an enemy, false otherwise.
     */
    public boolean hasPossessed() {
        return possessedEnemy != null;
    }

    /**
     * Returns the current possessed Enemy. Is null if the player is not currently possessing an enemy.
     * @return The Enemy that the player has possessed, can be null.
     */
    public Enemy getPossessedEnemy() {
        return possessedEnemy;
    }

    /**
     * Sets the passed Enemy instance as the current possessed Enemy. This will also disable the Enemy A.I.
     * @param enemy The Enemy which shall be possessed.
     */
    public void setPossessedEnemy(Enemy enemy) {
        // The enemy must not be null. Calling this while already possessing replaces the old enemy
        // without handing it back to the game.
        possessedEnemy = enemy;
        enemy.setNoAi(true);
        pos.add(possessedEnemy);
        // The enemy leaves the game's actors while possessed; unpossess() adds it back.
        game.removeActor(enemy);
        enemy.setSpeedX(0);
        enemy.setSpeedY(0);
        enemy.setX(getX());
        enemy.setY(getY());
        // The player takes on the enemy's body size for collisions.
        getHitbox().setWidth(enemy.getHitbox().getWidth());
        getHitbox().setHeight(enemy.getHitbox().getHeight());
    }

    /**
     * Registers the player under the category "player".
     */
    public void register() {
        super.register("player");
    }

    /**
     * Forces the player to drop the current possessed enemy, and thus stopping the possession.
     */
    public void unpossess() {
        // Only call this while possessing: possessedEnemy is dereferenced without a check. The
        // enemy stays at the last position the player gave it.
        possessedEnemy.setNoAi(false);
        pos.remove(possessedEnemy);
        game.addActor(possessedEnemy);
        possessedEnemy.setSpeedX(0);
        possessedEnemy.setSpeedY(0);
        possessionLost = System.currentTimeMillis();
        possessedEnemy = null;
        getHitbox().setWidth(33);
        getHitbox().setHeight(64);
    }

    /**
     * The game wishes to know whether this Individual is immune to all sources of dmg.
     * As the player character, this should be true.
     *
     * @return Whether this individual is immune to all sources of dmg.
     */
    @Override
    public boolean isImmuneToDamage() {
        // The player never takes damage; it only dies through kill(), from the restart key or from
        // touching a Reaper.
        return true;
    }

    /**
     * The game wishes to know whether this Individual is immune to dmg from a certain individual.
     * As the player character, this should be true.
     *
     * @param source The Individual that may be no source of dmg for this Individual.
     * @return Whether this individual is immune to dmg from the passed Individual.
     */
    @Override
    public boolean isImmuneToDamageFrom(Individual source) {
        return true;
    }

    /**
     * Helper method that returns the current movement speed of the player, regardless if he possessed an enemy.
     * @return The current movement speed of the player.
     */
    public float getSpeed() {
        if(hasPossessed())
            return SPEED;

        return SPEED;
    }
}

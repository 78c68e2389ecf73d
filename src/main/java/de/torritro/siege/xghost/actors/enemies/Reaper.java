/*
 * An enemy that never shoots and instead kills a non-possessing player on contact. Its update
 * replaces the inherited AI with its own chase rules: it starts chasing a player it can see, stops
 * when the player gets too far ahead or is possessing, and heads away after a long vertical gap.
 * It turns around at ledges, applies gravity even when its AI is off, and Projectile never damages
 * it.
 */
package de.torritro.siege.xghost.actors.enemies;

import de.torritro.siege.model.Collidable;
import de.torritro.siege.xghost.actors.Enemy;
import de.torritro.siege.xghost.actors.Individual;
import de.torritro.siege.xghost.actors.Player;
import de.torritro.siege.xghost.level.Level;
import de.torritro.siege.xghost.config.Configuration;

public class Reaper extends Enemy {

    /**
     * Frames in a row the chased player has been at least AI_CHASE_HEIGHT above or below; reset to
     * zero when the gap closes or a new chase starts.
     */
    int chasingNotSeen;
    public Reaper(float aX, float aY) {
        super(aX, aY, 33, 64, Configuration.REAPER_LIFE, Configuration.REAPER_SPEED, "/img/reaper/");
    }

    @Override
    public void attack(float xDir, float yDir) {
    }

    @Override
    public void update() {
        if(!noAi) {
            if(aiState == Enemy.AiState.CHASING) {
                float diff = chasing.getX() - getX();
                // diff is positive when the player is to the right; a lead beyond
                // AI_CHASE_DISTANCE or a possessing player ends the chase and sends the Reaper
                // left.
                if(diff > Configuration.AI_CHASE_DISTANCE || chasing.hasPossessed()) {
                    aiState = Enemy.AiState.LEFT;
                    chasing = null;
                    candidate = null;
                    walkLeft();
                } else {
                    if(diff < 0) {
                        momentum.setSpeedX(-Configuration.REAPER_CHASE_SPEED);
                        animationState = Individual.AnimationState.LEFT;
                    } else {
                        momentum.setSpeedX(Configuration.REAPER_CHASE_SPEED);
                        animationState = Individual.AnimationState.RIGHT;
                    }

                    attack(chasing.getX()-getX(),chasing.getY()-getY());
                }


                // chasing can have been cleared just above, hence the null check before reading
                // its position.
                if(chasing != null && Math.abs(chasing.getY()-getY()) >= Configuration.AI_CHASE_HEIGHT) {
                    chasingNotSeen++;
                    if(chasingNotSeen >= Configuration.REAPER_STOP_CHASE_TIME) {
                        walkRight();
                    }
                } else {
                    chasingNotSeen = 0;
                }
            }

            // Both flags are cleared at the end of every update, so a false flag here means no
            // ground was recorded on that side since the last frame, and the Reaper turns away
            // from it.
            if(!leftOnGround) {
                walkRight();
            }
            if(!rightOnGround) {
                walkLeft();
            }

            if(aiState != Enemy.AiState.CHASING && seePlayer()) {
                aiState = Enemy.AiState.CHASING;
                // A new chase counts its frames with a vertical gap from zero.
                chasingNotSeen = 0;
            }
        }
        momentum.update(true);

        leftOnGround = false;
        rightOnGround = false;

        if(isDead())
            Level.getCurrentLevel().individualDead(this);

        resetSightDistances();
    }

    @Override
    public void register() {
        super.register("reaper");

        // The line of sight is registered as its own collidable under "trigger", alongside the
        // body.
        game.getCollisionChecker().add(lineOfSight,"trigger");
    }

    @Override
    protected boolean seePlayer() {
        // Visible only if the player is horizontally nearer than the terrain: at x=100, a player
        // at 160 and terrain at 300 give 60 < 200.
        boolean found = Math.abs(playerDistance-getX()) < Math.abs(terrainDistance-getX());
        found &= candidate != null && !candidate.hasPossessed(); // players possessing an enemy cannot be seen
        if(found)
            chasing = candidate;

        return found;
    }

    @Override
    public void onCollision(Collidable partner, String partnerCategory) {
        super.onCollision(partner, partnerCategory);
        if(partnerCategory.equals("player")) {
            Player player = (Player) partner;
            // A player possessing an enemy is spared.
            if(!player.hasPossessed()) {
                player.kill();
            }
        }
    }
}

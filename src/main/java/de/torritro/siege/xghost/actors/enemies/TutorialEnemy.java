package de.torritro.siege.xghost.actors.enemies;

import de.torritro.siege.xghost.config.Configuration;

/**
 * An enemy created just for tutorial purposes.
 */
public class TutorialEnemy extends Wisp{

    /**
     * A basic wisp constructor.
     *
     * @param aX The initial x position of the enemy.
     * @param aY The initial y position of the enemy.
     */
    public TutorialEnemy(float aX, float aY) {
        super(aX, aY);
        // Tutorial shots deal 1 damage instead of the Wisp's 2.
        dmg = Configuration.TUTORIAL_WISP_DAMAGE;
    }

    @Override
    public void update() {
        // Tries to fire right on every frame; the Wisp's 9-frame cooldown limits the actual rate.
        attack(5,0);
        // AI is kept off and speed is zeroed before and after the inherited update, so this enemy
        // never moves.
        setNoAi(true);
        setSpeedX(0);
        setSpeedY(0);
        super.update();
        setSpeedX(0);
        setSpeedY(0);
    }
}

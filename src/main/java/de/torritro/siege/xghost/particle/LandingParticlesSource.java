/*
 * Sets up a short burst of particles thrown mostly sideways.
 */
package de.torritro.siege.xghost.particle;

import java.util.Random;

public class LandingParticlesSource extends ParticleSource {

    public LandingParticlesSource(float x, float y) {
        super(x, y, particle -> {
            Random random = new Random();

            particle.setSpeedY((float) random.nextGaussian() * 6);
            // Horizontal speed is Gaussian with a mean of 10 and a spread of 100.
            particle.setSpeedX((float) random.nextGaussian() * 100 + 10);

            particle.framesToLive = (int) (Math.abs(random.nextGaussian()) * 5);
            particle.framesToLive = particle.framesToLive > 90 ? 90 : particle.framesToLive;

            return particle;
        }, LandingParticle::new);

        // With cooldownTimer at 1 the first update spawns at once, and cooldown -1 makes the next
        // frame spawn too. After those two spawnings of 50 to 99 particles each, spawningsToLive
        // reaches 0 and the source removes itself.
        spawningsToLive = 2;
        cooldownTimer = 1;
        cooldown = -1;
        spawnMaxParticlesPerSpawning = 100;
        spawnMinParticlesPerSpawning = 50;
    }

}

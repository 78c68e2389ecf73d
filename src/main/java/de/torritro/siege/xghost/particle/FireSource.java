/*
 * Emits 5 to 19 fire particles every fifth frame, with no pool or spawning limit.
 */
package de.torritro.siege.xghost.particle;

import java.util.Random;

public class FireSource extends ParticleSource {
    public FireSource(float x, float y) {
        super(x, y, particle -> {
            Random random = new Random();

            particle.move(random.nextFloat() * 30 - 15, random.nextFloat() * 20 - 10);

            // Vertical speed is always negative with a magnitude of at least 50, and horizontal
            // speed is Gaussian around 0.
            particle.setSpeedY((float) -(Math.abs(random.nextGaussian()) * 70 + 50));
            particle.setSpeedX((float) (random.nextGaussian() * 10));

            // Lifetime is capped only from above, at 90. A zero or negative value makes the
            // particle remove itself on its first update.
            particle.framesToLive = (int) (random.nextGaussian() * 13);
            particle.framesToLive = particle.framesToLive > 90 ? 90 : particle.framesToLive;

            return particle;
        }, FireParticle::new);

        spawnMaxParticlesPerSpawning = 20;
        spawnMinParticlesPerSpawning = 5;
        cooldown = 5;
    }
}

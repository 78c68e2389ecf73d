/*
 * Emits particles from a point each time its cooldown timer runs out, once it has been added as an
 * actor. Each spawning rolls a count between min and max and limits it by the remaining pool. Each
 * particle is then made by the supplier, placed at the source, passed through initFunction and
 * added to the game's actors and board. The value -1 means unlimited for particlesPool and
 * spawningsToLive. The source removes itself from the actors when the spawnings or the pool run
 * out.
 */
package de.torritro.siege.xghost.particle;

import de.torritro.siege.model.Actor;
import de.torritro.siege.model.Game;
import de.torritro.siege.model.Positioned;

import java.util.Random;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

public class ParticleSource implements Positioned, Actor {

    protected float x = 0, y = 0;

    /**
     * Taken from the global game when the object is created; only the long constructor replaces
     * it.
     */
    private Game game = Game.getGame();

    /**
     * A value of -1 means unpooled, with no cap on the total number of particles.
     */
    protected int particlesPool = -1;
    /**
     * A value of -1 means the source never runs out of spawnings.
     */
    protected int spawningsToLive = -1;
    /**
     * The spawn count is drawn from min up to max minus one, so max must exceed min. With the
     * defaults of 1 and 0, every spawning yields 0 particles.
     */
    protected int spawnMaxParticlesPerSpawning = 1;
    protected int spawnMinParticlesPerSpawning = 0;
    /**
     * Sets the number of frames between spawnings. Any value of 1 or less, -1 included, spawns
     * every frame, because the timer is already at or below 0 after the next decrement.
     */
    protected int cooldown = -1;

    protected UnaryOperator<Particle> initFunction;
    protected Supplier<Particle> supplier;

    /**
     * Starts at 0, so the first update already spawns. A start value of N puts the first spawning
     * on the Nth update.
     */
    protected int cooldownTimer = 0;

    /**
     * Leaves every limit at its default, so subclasses set the protected fields after calling
     * this.
     */
    public ParticleSource(float x, float y, UnaryOperator<Particle> initFunction, Supplier<Particle> supplier) {
        this.x = x;
        this.y = y;
        this.initFunction = initFunction;
        this.supplier = supplier;
    }

    /**
     * Adds the source only to the game's actors, not to the board.
     */
    public void register() {
        game.addActor(this);
    }

    /**
     * Sets every field directly, including the game and the starting cooldownTimer.
     */
    public ParticleSource(float x, float y, Game game, int particlesPool, int spawningsToLive, int spawnMaxParticlesPerSpawning, int spawnMinParticlesPerSpawning, int cooldown, UnaryOperator<Particle> initFunction, Supplier<Particle> supplier, int cooldownTimer) {
        this.x = x;
        this.y = y;
        this.game = game;
        this.particlesPool = particlesPool;
        this.spawningsToLive = spawningsToLive;
        this.spawnMaxParticlesPerSpawning = spawnMaxParticlesPerSpawning;
        this.spawnMinParticlesPerSpawning = spawnMinParticlesPerSpawning;
        this.cooldown = cooldown;
        this.initFunction = initFunction;
        this.supplier = supplier;
        this.cooldownTimer = cooldownTimer;
    }

    @Override
    public void update() {
        cooldownTimer--;

        if (cooldownTimer <= 0) {
            cooldownTimer = cooldown;

            // For example, min 5 and max 20 give nextInt(15) + 5, which is 5 to 19 particles;
            // nextInt throws if max is not greater than min.
            int particlesToSpawn = new Random().nextInt(spawnMaxParticlesPerSpawning - spawnMinParticlesPerSpawning) + spawnMinParticlesPerSpawning;

            if (isPooled()) {
                // The pool caps the count: a pool of 7 and a roll of 12 spawn 7 and leave 0, which
                // then removes the source.
                if (particlesPool <= particlesToSpawn) {
                    particlesToSpawn = particlesPool;
                }

                particlesPool -= particlesToSpawn;
            }

            spawnParticles(particlesToSpawn);

            if (hasLiveTime()) {
                spawningsToLive--;
            }

            // The counters change only when pooled or limited. If both are -1, neither test can
            // ever be true, and the source never removes itself.
            if (spawningsToLive == 0 || particlesPool == 0) {
                game.removeActor(this);
            }
        }
    }

    /**
     * Reports whether a cooldown other than -1 is set; update does not consult it.
     */
    public boolean hasCooledown() {
        return cooldown != -1;
    }

    public boolean isPooled() {
        return particlesPool != -1;
    }

    public boolean hasLiveTime() {
        return spawningsToLive != -1;
    }

    public void spawnParticles(int number) {
        for (int i = 0; i < number; i++) {
            spawnParticle();
        }
    }

    /**
     * The particle is placed at the source before initFunction runs, so the function can offset it
     * relative to the source. Whatever the function returns is what gets added to the actors and
     * the board, matching the removal in Particle.update.
     */
    public void spawnParticle() {
        Particle particle = supplier.get();
        particle.setPosition(x, y);

        particle = initFunction.apply(particle);
        game.addActor(particle);
        game.getBoard().add(particle);
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }

    @Override
    public void setX(float aX) {
        this.x = aX;
    }

    @Override
    public void setY(float aY) {
        this.y = aY;
    }

    public int getParticlesPool() {
        return particlesPool;
    }

    public void setParticlesPool(int particlesPool) {
        this.particlesPool = particlesPool;
    }

    public int getSpawningsToLive() {
        return spawningsToLive;
    }

    public void setSpawningsToLive(int spawningsToLive) {
        this.spawningsToLive = spawningsToLive;
    }

    public int getSpawnMaxParticlesPerSpawning() {
        return spawnMaxParticlesPerSpawning;
    }

    public void setSpawnMaxParticlesPerSpawning(int spawnMaxParticlesPerSpawning) {
        this.spawnMaxParticlesPerSpawning = spawnMaxParticlesPerSpawning;
    }

    public int getSpawnMinParticlesPerSpawning() {
        return spawnMinParticlesPerSpawning;
    }

    public void setSpawnMinParticlesPerSpawning(int spawnMinParticlesPerSpawning) {
        this.spawnMinParticlesPerSpawning = spawnMinParticlesPerSpawning;
    }

    public int getCooldown() {
        return cooldown;
    }

    public void setCooldown(int cooldown) {
        this.cooldown = cooldown;
    }

    public UnaryOperator<Particle> getInitFunction() {
        return initFunction;
    }

    public void setInitFunction(UnaryOperator<Particle> initFunction) {
        this.initFunction = initFunction;
    }

    public Supplier<Particle> getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier<Particle> supplier) {
        this.supplier = supplier;
    }

    public int getCooldownTimer() {
        return cooldownTimer;
    }

    public void setCooldownTimer(int cooldownTimer) {
        this.cooldownTimer = cooldownTimer;
    }
}

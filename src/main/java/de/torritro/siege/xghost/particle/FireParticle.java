/*
 * Draws a particle as a two-pixel vertical line whose colour is a fixed base colour, brightened or
 * darkened a random number of times.
 */
package de.torritro.siege.xghost.particle;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Random;

public class FireParticle extends Particle {

    /**
     * The seed is chosen once per particle, and reusing it in draw replays the same random
     * sequence, so the particle keeps one colour in every frame.
     */
    int rnd = (int) (Math.random() * Integer.MAX_VALUE);

    @Override
    public void draw(Graphics2D g) {
        Random random = new Random(rnd);

        Color color = new Color(168, 90, 65);

        for (int i = 0; i < random.nextInt(40); i++) {
            if (random.nextBoolean())
                color = color.brighter();
            else
                color = color.darker();
        }

        g.setColor(color);

        g.drawLine((int) x, (int) y, (int) x, (int) y + 1);
    }
}

/*
 * Draws a particle as a black two-pixel horizontal line at its position truncated to int.
 */
package de.torritro.siege.xghost.particle;

import java.awt.Color;
import java.awt.Graphics2D;

public class LandingParticle extends Particle {

    @Override
    public void draw(Graphics2D g) {
        g.setColor(Color.black);
        g.drawLine((int) x, (int) y, (int) x + 1, (int) y);
    }

}

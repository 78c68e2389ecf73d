/*
 * A solid axis-aligned block that pushes colliding partners out of its hitbox. On each contact it
 * measures how far the partner would have to move to clear each of the four sides, and shifts the
 * partner's x or y by the smallest of those amounts. Partners in the 'ignore_terrain' or 'trigger'
 * category are left in place. draw only sets a colour seeded from the block's position.
 */
package de.torritro.siege.xghost.actors.terrain;

import de.torritro.siege.graphics.Drawable;
import de.torritro.siege.model.Collidable;
import de.torritro.siege.model.Hitbox;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.Random;

public class Terrain implements Collidable, Drawable {
    Hitbox hitbox;

    public Terrain(float aPosX, float aPosY, float aWidth, float aHeight) {
        hitbox = new Hitbox(aPosX, aPosY, aWidth, aHeight);
    }

    public Terrain(Rectangle2D.Float box) {
        hitbox = new Hitbox(box);
    }

    @Override
    public Hitbox getHitbox() {
        return hitbox;
    }

    @Override
    public void onCollision(Collidable partner, String partnerCategory) {
        Hitbox other = partner.getHitbox();

        if (partnerCategory.equals("ignore_terrain") || partnerCategory.equals("trigger")) {
            return;
        }

        float left1 = other.getX();
        float left2 = hitbox.getX();
        float top1 = other.getY();
        float top2 = hitbox.getY();
        float right1 = other.getX() + other.getWidth();
        float right2 = hitbox.getX() + hitbox.getWidth();
        float bottom1 = other.getY() + other.getHeight();
        float bottom2 = hitbox.getY() + hitbox.getHeight();

        // Each value is the signed shift that clears one side. Example: terrain spanning 100 to
        // 200 in x and a partner spanning 190 to 210 give xOverlapLeft = 100 − 210 = −110 and
        // xOverlapRight = 200 − 190 = 10.
        float xOverlapLeft = left2 - right1;
        float xOverlapRight = right2 - left1;
        float yOverlapTop = top2 - bottom1;
        float yOverlapBottom = bottom2 - top1;

        // Compares the smallest vertical escape with the smallest horizontal one; on a tie the x
        // branch wins. Continuing the example, with y overlaps of 40 and −60, 40 is not less than
        // 10, so the partner is moved right by 10 to x 200.
        if (Math.min(Math.abs(yOverlapBottom), Math.abs(yOverlapTop)) < Math.min(Math.abs(xOverlapLeft), Math.abs(xOverlapRight))) {
            if (Math.abs(yOverlapBottom) < Math.abs(yOverlapTop)) {
                partner.setY(partner.getY() + yOverlapBottom);
            } else {
                partner.setY(partner.getY() + yOverlapTop);
            }
        } else {
            if (Math.abs(xOverlapLeft) < Math.abs(xOverlapRight)) {
                partner.setX(partner.getX() + xOverlapLeft);
            } else {
                partner.setX(partner.getX() + xOverlapRight);
            }
        }
    }

    @Override
    public void draw(Graphics2D g) {
        // The seed x × 500 + y gives the same colour every frame for a block that stays put, with
        // each channel in 0 to 254. Nothing is filled here, so the colour only affects later
        // drawing on g.
        Random random = new Random((long) (getX() * 500 + getY()));
        g.setColor(new Color(random.nextInt(255), random.nextInt(255), random.nextInt(255)));
    }

}

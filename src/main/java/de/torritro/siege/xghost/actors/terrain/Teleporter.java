/*
 * A trigger that moves a partner to a stored target position. A Player is moved only once it has
 * possessed something. Any other partner that the parent Trigger lets through is moved
 * unconditionally. The teleporter also draws its hitbox as a rectangle outline in a settable
 * colour.
 */
package de.torritro.siege.xghost.actors.terrain;

import de.torritro.siege.graphics.Drawable;
import de.torritro.siege.model.Collidable;
import de.torritro.siege.xghost.actors.Player;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class Teleporter extends Trigger implements Drawable {
    /**
     * The target coordinates stay at 0,0 until setTeleportPosition is called.
     */
    private int telportToX;
    private int telportToY;

    private Color color;
    public Teleporter(Rectangle2D.Float aRect) {
        super(aRect);
        action = this::teleport;
    }
    public Teleporter(float aX, float aY, float aWidth, float aHeight) {
        super(aX, aY, aWidth, aHeight);
        action = this::teleport;
    }

    public void teleport(Collidable partner) {
        if(partner instanceof Player){
            if(((Player) partner).hasPossessed()) partner.setPosition(telportToX, telportToY);
        }else partner.setPosition(telportToX, telportToY);
    }

    public void setTeleportPosition(int x, int y){
        telportToX = x;
        telportToY = y;
    }

    @Override
    public void draw(Graphics2D g) {
        g.setColor(color);
        // The hitbox position and size are cast to int, so a width of 31.7 draws as 31.
        g.drawRect((int)getX(), (int)getY(), (int)getHitbox().getWidth(), (int)getHitbox().getHeight());
    }

    public void setColor(Color color){
        this.color =color;
    }

    public Color getColor() {
        return color;
    }
}

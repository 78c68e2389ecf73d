/*
 * A trigger that launches any Moving partner upward by setting its vertical speed to minus
 * jumpSpeed.
 */
package de.torritro.siege.xghost.actors.terrain;

import de.torritro.siege.xghost.Moving;

import java.awt.geom.Rectangle2D;

public class JumpPad extends Trigger{
    public JumpPad(Rectangle2D.Float aRect, float jumpSpeed){
        super(aRect);
        action = (partner)  -> {
            if(partner instanceof Moving) {
                ((Moving) partner).setSpeedY(-jumpSpeed);
            }
        };
    }
}

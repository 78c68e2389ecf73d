package de.torritro.siege.ui.elements;

import de.torritro.siege.model.PositionedDrawable;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A filled grey rectangle.
 */
public class Box implements PositionedDrawable {
    private float x;
    private float y;
    private float width;
    private float height;

    /**
     * Constructs a box with its top-left corner at aX, aY.
     */
    public Box(float aX, float aY, float aWidth, float aHeight) {
        x = aX;
        y = aY;
        width = aWidth;
        height = aHeight;
    }

    @Override
    public void draw(Graphics2D g) {
        g.setColor(Color.GRAY);
        g.fillRect((int) x, (int) y, (int) width, (int) height);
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
        x = aX;
    }

    @Override
    public void setY(float aY) {
        y = aY;
    }

    /**
     * @return the width of the box
     */
    public float getWidth() {
        return width;
    }

    /**
     * @param aWidth the new width of the box
     */
    public void setWidth(float aWidth) {
        width = aWidth;
    }

    /**
     * @param aHeight the new height of the box
     */
    public void setHeight(float aHeight) {
        height = aHeight;
    }
}

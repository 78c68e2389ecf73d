/*
 * Keeps one set of members in two parallel groups: a PositionedGroup that shifts them together and
 * a DrawableGroup that draws them. The add, remove and clear methods update both groups, so each
 * member is moved and drawn alike. Every position call is passed to the PositionedGroup, and draw
 * is passed to the DrawableGroup.
 */
package de.torritro.siege.model;

import de.torritro.siege.ui.elements.DrawableGroup;

import java.awt.Graphics2D;

public class PositionedDrawableGroup implements PositionedDrawable {

    protected PositionedGroup positionedGroup;
    protected DrawableGroup drawableGroup = new DrawableGroup();

    public PositionedDrawableGroup(float aX, float aY) {
        this.positionedGroup = new PositionedGroup(aX, aY);
    }

    public PositionedDrawableGroup() {
        this(0, 0);
    }

    /**
     * Both groups must be updated together, or a member would be drawn without following moves, or
     * moved without being drawn.
     */
    public void add(PositionedDrawable aPositionedDrawable) {
        positionedGroup.add(aPositionedDrawable);
        drawableGroup.add(aPositionedDrawable);
    }

    public void remove(PositionedDrawable aPositionedDrawable) {
        positionedGroup.remove(aPositionedDrawable);
        drawableGroup.remove(aPositionedDrawable);
    }

    @Override
    public void draw(Graphics2D g) {
        drawableGroup.draw(g);
    }

    @Override
    public float getX() {
        return positionedGroup.getX();
    }

    @Override
    public float getY() {
        return positionedGroup.getY();
    }

    @Override
    public void setPosition(float aX, float aY) {
        positionedGroup.setPosition(aX, aY);
    }

    @Override
    public void setX(float aX) {
        positionedGroup.setX(aX);
    }

    @Override
    public void setY(float aY) {
        positionedGroup.setY(aY);
    }

    @Override
    public void move(float dx, float dy) {
        positionedGroup.move(dx, dy);
    }

    public void clear() {
        positionedGroup.clear();
        drawableGroup.clear();
    }
}

/*
 * Keeps drawables in insertion order and draws them as one unit, so items added later paint over
 * earlier ones. The list may hold the same drawable twice, and it is then drawn twice.
 */
package de.torritro.siege.ui.elements;

import de.torritro.siege.graphics.Drawable;

import java.awt.Graphics2D;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class DrawableGroup implements Drawable {
    List<Drawable> drawables = new LinkedList<>();

    public void add(Drawable aDrawable) {
        drawables.add(aDrawable);
    }

    public void addAll(Collection<Drawable> aDrawables) {
        drawables.addAll(aDrawables);
    }

    /**
     * Removes every element equal to one in the given collection. `remove` below drops only the
     * first match.
     */
    public void removeAll(Collection<Drawable> aDrawables) {
        drawables.removeAll(aDrawables);
    }

    public void remove(Drawable aDrawable) {
        drawables.remove(aDrawable);
    }

    /**
     * Returns the live backing list, not a copy. Changes made through it change what this group
     * draws.
     */
    public List<Drawable> getAll() {
        return drawables;
    }

    @Override
    public void draw(Graphics2D g) {
        // Draw order is list order, so the first item added ends up at the bottom.
        drawables.forEach(drawable -> drawable.draw(g));
    }

    public void clear() {
        drawables.clear();
    }
}

/*
 * Draws a caption, a bar whose width follows a percentage, and a percent label, laid out left to
 * right. The layout depends on text metrics, so it is recomputed lazily inside `draw` whenever
 * `needsPositioning` is set. `setPercent` sets that flag because the percent label must follow the
 * bar's new right edge.
 */
package de.torritro.siege.ui.elements;

import de.torritro.siege.model.PositionedDrawable;

import java.awt.Graphics2D;

/**
 * Loading bar!!!!!
 */
public class LoadingBar implements PositionedDrawable {

    Label label;
    Label progress;

    Box box;

    int percent = 100;
    int width;

    boolean needsPositioning = true;

    public LoadingBar(String aLabel, int aX, int aY, int aWidth) {
        label = new Label(aLabel, aX, aY);
        // The height of 2 is temporary; `updateMetrics` replaces it with the caption's ascent on
        // the first draw.
        box = new Box(aX, aY, aWidth, 2);
        progress = new Label("100%", aX, aY);

        width = aWidth;
    }

    @Override
    public void draw(Graphics2D g) {
        if (needsPositioning) {
            updateMetrics(g);
        }

        label.draw(g);
        box.draw(g);
        progress.draw(g);

        // Advances the shown value by one each frame, wrapping 100 to 0, so it cycles through
        // 0..100. Because this goes through `setPercent`, layout is recomputed on every draw.
        setPercent((percent + 1) % 101);
    }

    protected void updateMetrics(Graphics2D g) {
        int lw = label.getWidth(g);
        int lh = label.getHeight(g);

        // The bar starts 7 px right of the caption text, and the percent label sits 4 px right of
        // the bar's current width.
        box.setX(label.getX() + lw + 7);
        box.setHeight(lh);

        progress.setX(box.getX() + box.getWidth() + 4);

        needsPositioning = false;
    }

    public void setPercent(int aPercent) {
        needsPositioning = true;
        percent = aPercent;

        // Integer arithmetic truncates the result. For example, a width of 150 at 33% gives 4950 /
        // 100 = 49 px.
        box.setWidth((width * aPercent) / 100);
        progress.setText(aPercent + "%");
    }

    @Override
    public float getX() {
        return 0;
    }

    @Override
    public float getY() {
        return 0;
    }

    @Override
    public void setX(float aX) {

    }

    @Override
    public void setY(float aY) {

    }
}

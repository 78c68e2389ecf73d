/*
 * Draws one line of text at a float position whose y marks the top of the text rather than the
 * baseline. `draw` and the measuring methods temporarily switch the caller's `Graphics2D` to this
 * label's color and font, then restore it. Width and height take a `Graphics2D` because font
 * metrics come from it, so callers such as layout code must pass the same context they draw with.
 */
package de.torritro.siege.ui.elements;

import de.torritro.siege.model.PositionedDrawable;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

public class Label implements PositionedDrawable {
    private String text = "";
    private float x = 0;
    private float y = 0;

    private Color color = Color.white;

    /**
     * Package-private and replaceable through `setFont`. If the family is not installed, AWT
     * substitutes a fallback font of the same size.
     */
    Font font = new Font("Segoe Print", Font.PLAIN, 20);

    public Label(String aText) {
        text = aText;
    }

    public Label(String aText, float aX, float aY) {
        text = aText;
        x = aX;
        y = aY;
    }
    /**
     * Keeps the current family and style and builds a new font with only the point size changed.
     */
    public void setSize(int pt){
        setFont(new Font(this.font.getName(),this.font.getStyle(),pt));
    }

    @Override
    public void draw(Graphics2D g) {
        Color oldC = g.getColor();
        Font oldF = g.getFont();

        g.setColor(color);
        // With a null font the text is drawn in whatever font the graphics context already has.
        if (font != null) {
            g.setFont(font);
        }

        // The ascent is added to turn y into a top edge. For example, with y = 100 and an ascent
        // of 20 the baseline lands at 120.
        g.drawString(text, x, g.getFontMetrics().getAscent() + y);

        if (font != null) {
            g.setFont(oldF);
        }
        // Restoring the color and font leaves the caller's graphics state as it found it for the
        // next drawable.
        g.setColor(oldC);
    }

    public String getText() {
        return text;
    }

    public void setText(String aText) {
        text = aText;
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color aColor) {
        color = aColor;
    }

    /**
     * Set the Position of this Label.
     * BEWARE: lower y- values mean up
     *
     * @param aX -Coordinate
     * @param aY -Coordinate
     */
    @Override
    public void setPosition(float aX, float aY) {
        x = aX;
        y = aY;
    }

    /**
     * Set the X - Position of this Label
     *
     * @param aX - Position
     */
    @Override
    public void setX(float aX) {
        x = aX;
    }

    /**
     * Set the Y - Position of this Label
     *
     * @param aY - Position
     */
    @Override
    public void setY(float aY) {
        y = aY;
    }

    @Override
    public void move(float dX, float dY) {
        x += dX;
        y += dY;
    }

    /**
     * Returns only the ascent, without descent, matching the offset `draw` adds to y. Text with
     * descenders therefore extends below this height.
     */
    public int getHeight(Graphics2D g) {
        Font oldF = g.getFont();

        if (font != null) {
            g.setFont(font);
        }

        int ret = g.getFontMetrics().getAscent();

        if (font != null) {
            g.setFont(oldF);
        }

        return ret;
    }

    /**
     * Measures the current text in this label's font and restores the previous font before
     * returning.
     */
    public int getWidth(Graphics2D g) {
        Font oldF = g.getFont();

        if (font != null) {
            g.setFont(font);
        }

        int ret = g.getFontMetrics().stringWidth(text);

        if (font != null) {
            g.setFont(oldF);
        }

        return ret;
    }

    public void setFont(Font aFont) {
        font = aFont;
    }
}

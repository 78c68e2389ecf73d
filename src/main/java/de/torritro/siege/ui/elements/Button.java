package de.torritro.siege.ui.elements;

import de.torritro.siege.model.Actor;
import de.torritro.siege.model.PositionedDrawable;
import de.torritro.siege.ui.Board;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseEvent;

/**
 * A rectangle with its text centred in it. Built with a Board, it runs its action when the
 * primary mouse button goes down on it; built without one, it only shows its text.
 */
public class Button implements Actor, PositionedDrawable {
    private float x;
    private float y;
    private float width;
    private float height;

    private Label label;
    private int border = 1;
    private Color color = Color.WHITE;
    private Runnable action;
    private Board board;

    /**
     * Constructs a button that runs its action when clicked on the given board.
     */
    public Button(float aX, float aY, float aWidth, float aHeight, String aText, Board aBoard) {
        x = aX;
        y = aY;
        width = aWidth;
        height = aHeight;
        label = new Label(aText);
        board = aBoard;
    }

    /**
     * Constructs a button that only shows its text.
     */
    public Button(float aX, float aY, float aWidth, float aHeight, String aText) {
        this(aX, aY, aWidth, aHeight, aText, null);
    }

    /**
     * Runs the action when the primary button went down with the pointer inside, in surface
     * coordinates, since buttons sit in the overlay.
     */
    @Override
    public void update() {
        if (board != null && action != null && board.mouseKeyPressed(MouseEvent.BUTTON1)) {
            float mx = board.getMouseX(false);
            float my = board.getMouseY(false);
            if (mx >= x && mx < x + width && my >= y && my < y + height) {
                action.run();
            }
        }
    }

    @Override
    public void draw(Graphics2D g) {
        if (border > 0) {
            Stroke oldS = g.getStroke();
            g.setColor(color);
            g.setStroke(new BasicStroke(border));
            g.drawRect((int) x, (int) y, (int) width, (int) height);
            g.setStroke(oldS);
        }
        label.setPosition(x + (width - label.getWidth(g)) / 2, y + (height - label.getHeight(g)) / 2);
        label.draw(g);
    }

    /**
     * @return the label that shows the text
     */
    public Label getLabel() {
        return label;
    }

    /**
     * Sets the width of the border line, 0 for none.
     */
    public void setBorder(int aBorder) {
        border = aBorder;
    }

    /**
     * Sets the colour of the border and the text.
     */
    public void setColor(Color aColor) {
        color = aColor;
        label.setColor(aColor);
    }

    /**
     * @param aAction what runs when the button is clicked
     */
    public void setAction(Runnable aAction) {
        action = aAction;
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
}

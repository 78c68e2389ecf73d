/*
 * Describes something with a speed on two axes. The default add methods read the current value and
 * write back the sum, so an implementer only supplies the four accessors.
 */
package de.torritro.siege.xghost;

public interface Moving {
    float getSpeedX();

    void setSpeedX(float speedX);

    float getSpeedY();

    void setSpeedY(float speedY);

    default void addSpeedY(float speed){
        setSpeedY(getSpeedY() + speed);
    }

    default void addSpeedX(float speed){
        setSpeedX(getSpeedX() + speed);
    }
}

package de.torritro.siege.xghost.level;

/**
 * Thrown when a colour of a level's functions map stands for no known function.
 */
public class ColorNotFoundException extends RuntimeException {

  /**
   * Constructs the exception with the given message.
   * @param aMessage
   *    What colour was not found
   */
  public ColorNotFoundException(String aMessage) {
    super(aMessage);
  }
}

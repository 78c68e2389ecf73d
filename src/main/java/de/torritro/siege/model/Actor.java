package de.torritro.siege.model;

/**
 * Implementors receive update() once per game tick.
 */
public interface Actor {

  /**
   * The method that is called on every game tick.
   */
  public void update();
}

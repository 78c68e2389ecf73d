package de.torritro.siege.utility;

/**
 * Two values that belong together, e.g. a rectangle and its colour or two collision categories.
 *
 * @param <A> type of the first value
 * @param <B> type of the second value
 */
public class Pair<A, B> {

  private A first;

  private B second;

  /**
   * Constructs a pair of the two given values.
   * @param aFirst
   *    The first value
   * @param aSecond
   *    The second value
   */
  public Pair(A aFirst, B aSecond) {
    first = aFirst;
    second = aSecond;
  }

  /**
   * Get the first value.
   * @return The first value
   */
  public A getFirst() {
    return first;
  }

  /**
   * Get the second value.
   * @return The second value
   */
  public B getSecond() {
    return second;
  }
}

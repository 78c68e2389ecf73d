package de.torritro.siege.model;

import de.torritro.siege.utility.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds collidables by category and, for each pair of categories registered, tells every two
 * collidables of the pair whose hitboxes collide about each other.
 */
public class CollisionChecker {

  private Map<String, Set<Collidable>> categories = new LinkedHashMap<>();

  private List<Pair<String, String>> categoryPairs = new ArrayList<>();

  /**
   * Adds a collidable under the given category.
   * @param aCollidable
   *    The collidable to add
   * @param aCategory
   *    The category it collides as
   */
  public void add(Collidable aCollidable, String aCategory) {
    categories.computeIfAbsent(aCategory, c -> new LinkedHashSet<>()).add(aCollidable);
  }

  /**
   * Removes a collidable out of every category.
   * @param aCollidable
   *    The collidable to remove
   */
  public void remove(Collidable aCollidable) {
    for (Set<Collidable> category : categories.values()) {
      category.remove(aCollidable);
    }
  }

  /**
   * Lets the collidables of the two categories collide with each other.
   * @param aFirst
   *    The first category
   * @param aSecond
   *    The second category
   */
  public void addCategoryPair(String aFirst, String aSecond) {
    addCategoryPair(new Pair<>(aFirst, aSecond));
  }

  /**
   * Lets the collidables of the two categories of the pair collide with each other.
   * @param aPair
   *    The pair of categories
   */
  public void addCategoryPair(Pair<String, String> aPair) {
    categoryPairs.add(aPair);
  }

  /**
   * Get every collidable of every category.
   * @return The collidables, each once
   */
  public Set<Collidable> getAllCollidables() {
    Set<Collidable> all = new LinkedHashSet<>();
    categories.values().forEach(all::addAll);
    return all;
  }

  /**
   * Removes all collidables and category pairs.
   */
  public void clear() {
    // The sets are emptied too, so a check that runs while clearing calls none of them again.
    categories.values().forEach(Set::clear);
    categories.clear();
    categoryPairs.clear();
  }

  /**
   * Checks every pair of categories in the order added. A collidable removed during the check
   * gets no further calls in it.
   */
  public void check() {
    for (Pair<String, String> pair : new ArrayList<>(categoryPairs)) {
      Set<Collidable> first = get(pair.getFirst());
      Set<Collidable> second = get(pair.getSecond());
      List<Collidable> others = new ArrayList<>(second);
      for (Collidable a : new ArrayList<>(first)) {
        for (Collidable b : others) {
          if (!first.contains(a)) {
            break;
          }
          if (a != b && second.contains(b) && a.getHitbox().collides(b.getHitbox())) {
            a.onCollision(b, pair.getSecond());
            if (second.contains(b)) {
              b.onCollision(a, pair.getFirst());
            }
          }
        }
      }
    }
  }

  private Set<Collidable> get(String aCategory) {
    return categories.getOrDefault(aCategory, Set.of());
  }
}

package de.torritro.siege.model;

import de.torritro.siege.graphics.Drawable;
import de.torritro.siege.graphics.transformations.Transformation;
import de.torritro.siege.ui.elements.DrawableGroup;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Represents a caller for drawables.
 */
public class Drawer {

  /**
   * Additions and removals are queued and applied only by updateDrawables, at the start of render
   * or clear. A drawable that adds or removes during render therefore never changes the
   * collections being drawn.
   */
  protected Map<RenderOrder, List<Drawable>> drawablesToAdd = new TreeMap<>();
  protected List<Drawable> drawablesToRemove = new ArrayList<>();
  /** List of drawables to render in the next frame. **/
  protected Map<RenderOrder, DrawableGroup> drawables = new TreeMap<>();

  /**
   * Ordering in which objects will be rendered.
   */
  public enum RenderOrder {
    /**
     * The objects with the lowest score, they 
     * render first.
     */
    PARALAX,
    /**
     * Generally whats in the background that objects will
     * be over.
     */
    BACKGROUND,
    /**
     * The objects within the background that can potentially
     * collide with other objects.
     */
    MIDDLEGROUND,
    /**
     * The objects that are used for descriptive purposes.
     */
    LABELS,
    /**
     * The objects that are in the foreground, they demand the
     * players attention.
     */
    FOREGROUND;
  }

  /** List of all the transformations the drawables will have. **/
  protected List<Transformation> transformations = new ArrayList<>();

  List<Drawable> overlay = new ArrayList<>();
  List<Drawable> overlayToRemove = new ArrayList<>();
  List<Drawable> overlayToAdd = new ArrayList<>();

  /**
   * Construct intialized instance.
   */
  public Drawer() {
    // Every RenderOrder gets a group and a queue here, so get(order) in add, updateDrawables and
    // render never returns null.
    for(RenderOrder order : RenderOrder.values()) {
      drawables.put(order, new DrawableGroup());
      drawablesToAdd.put(order, new ArrayList<>());
    }
  }

  /**
   * add(Drawable) without an order places drawables here.
   */
  public static final RenderOrder DEFAULT_GROUND = RenderOrder.MIDDLEGROUND;

  /**
   * Add a drawable to this drawer.
   * @param aDrawable
   *    The drawable to be added.
   * @param order
   *    The order in which it will be rendered.
   */
  public void add(Drawable aDrawable, RenderOrder order) {
    drawablesToAdd.get(order).add(aDrawable);
  }
  
  /**
   * Add a drawable to this drawer, with default render order.
   * @param drawable
   *    The drawable to add.
   */
  public void add(Drawable drawable) {
    this.add(drawable, DEFAULT_GROUND);
  }

  /**
   * Remove the given drawable from drawables.
   * @param aDrawable
   *    The drawable to be removed.
   */
  public void remove(Drawable aDrawable) {
    drawablesToRemove.add(aDrawable);
  }

  /** Removes all drawables waiting to be rendered,
   *  the transformations and the overlay.
   */
  public void clear() {
    // Pending additions are flushed first so that they are cleared too instead of appearing on the
    // next render.
    updateDrawables();
    for(DrawableGroup group : drawables.values()) {
      group.clear();
    }
    transformations.clear();
    overlay.clear();
  }
  
  /**
   * Keep drawables up to date with added, and removed.
   */
  protected void updateDrawables() {
    
    for(RenderOrder order : RenderOrder.values()) {
      drawables.get(order).addAll(drawablesToAdd.get(order));
      // A removal is applied to every group, so the caller need not know the drawable's order.
      // Additions are applied before removals in each pass.
      drawables.get(order).removeAll(drawablesToRemove);
      
      drawablesToAdd.get(order).clear();
    }
    
    drawablesToRemove.clear();
    overlay.addAll(overlayToAdd);
    // Because adds are applied first, an overlay added and removed before the same render does not
    // appear.
    overlay.removeAll(overlayToRemove);
    overlayToRemove.clear();
    overlayToAdd.clear();
  }

  /**
   * Adds a transformation to the graphics renderering.
   * @param aTransformation
   *    The transformation to be added to the render.
   */
  public void addTransformation(Transformation aTransformation) {
    transformations.add(aTransformation);
  }
  
  /**
   * Remove a transformation.
   * @param aTransformation
   *    The transformation to be removed.
   */
  public void removeTransformation(Transformation aTransformation) {
    transformations.remove(aTransformation);
  }

  /**
   * Get the transformations for rendering.
   * @return The list of transformations
   */
  public List<Transformation> getTransformations() {
    // The live list is returned, so changes to it affect the next render.
    return transformations;
  }

  /**
   * Clear the transformation list.
   */
  public void clearTransformations() {
    transformations.clear();
  }

  /**
   * Adds a drawable to the overlay layer.
   * @param aDrawable
   *    The drawable to add.
   */
  public void addOverlay(Drawable aDrawable) {
    overlayToAdd.add(aDrawable);
  }

  /**
   * Removes the drawable from the overlay layer.
   * @param aDrawable
   *    The drawable to remove.
   */
  public void removeOverlay(Drawable aDrawable) {
    overlayToRemove.add(aDrawable);
  }

  /**
   * Clears the drawables from the overlay layer.
   */
  public void clearOverlay() {
    // Only the live overlay is cleared here. Queued overlayToAdd entries still appear on the next
    // render.
    overlay.clear();
  }

  /**
   * Renders all the drawables, and their transformations.
   * @param g
   *    The Graphics2D to render to.
   */
  public void render(Graphics2D g) {
    updateDrawables();

    // Transformations
    AffineTransform old = g.getTransform();
    // Transformations are applied in list order and each concatenates onto g. The last one added
    // therefore acts on drawables first. With Translation(10, 0) then Scaling(2), point (1, 0)
    // becomes (2, 0), then (12, 0).
    for(Drawable act : transformations) {
      act.draw(g);
    }

    // Stuff being transformed
    for(RenderOrder order : RenderOrder.values()) {
      // Groups are drawn in enum order, so FOREGROUND paints over PARALAX.
      drawables.get(order).draw(g);
    }

    // Return to original
    g.setTransform(old);

    // Non transformed elements
    for(Drawable act : overlay) {
      // Overlay is drawn after the saved transform is restored, so it ignores every transformation
      // and paints on top of all groups.
      act.draw(g);
    }
  }

}

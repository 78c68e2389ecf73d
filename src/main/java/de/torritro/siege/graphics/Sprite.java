package de.torritro.siege.graphics;

import de.torritro.siege.model.PositionedDrawable;

import java.awt.Graphics2D;
import java.awt.Image;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * A simple image representation of a Picture.
 *
 */
public class Sprite implements PositionedDrawable
{
	/**
	 * This value is shared by every sprite and applies only to sprites constructed after it is
	 * set.
	 */
	private static boolean defaultVisibility = true;
	
	// Make true by default.
	/**
	 * Set the default visibility when constructing a sprite.
	 * 
	 * @param visibility true or false
	 */
	public static void setDefaultVisibility(boolean visibility) {
		defaultVisibility = visibility;
	}
	
	protected static Map<String, Image> loadedImages = new HashMap<>();
	
	protected Image image;
	
	private boolean visibility;
	
	private float x;
	private float y;
	
	/**
	 * Constructs a sprite from given picture file at position 0, 0
	 * 
	 * @param file
	 *            given picture file
	 */
	public Sprite(String file)
	{
		this(file, 0, 0);
	}
	
	/**
	 * Constructor... loads image from name and creates a representation
	 * 
	 * @param file The name of the file containing the image (eg. Alien.gif, Robot.png)
	 * @param x The initial x position
	 * @param y The initial y position
	 */
	public Sprite(String file, int x, int y)
	{
	  // A cached image for the same file name is reused instead of loading it again.
	  if(loadedImages.get(file) != null) {
	    image = loadedImages.get(file);
	  } else {
	    // The name is resolved relative to this class's package unless it starts with '/'. If
	    // nothing is found, image stays null.
	    URL image = getClass().getResource(file);
	    if(image != null) {
	      this.image = new ImageIcon(image).getImage();
	    }
	  }
	  
		this.x = x;
		this.y = y;
		// The default is read only here, so later calls to setDefaultVisibility leave existing
		// sprites unchanged.
		visibility = defaultVisibility;
	}
	
	/**
	 * Offsets are added to the current position, so move(2, -1) from (10, 5) gives (12, 4).
	 */
	public void move(float dx, float dy) {
	  x += dx;
	  y += dy;
	}
	
	/**
	 * Set a new position of one instance of a sprite.
	 * 
	 * @param x
	 * 		The new x position of this sprite
	 * @param y
	 * 		The new y position of this sprite
	 */
	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}
	
	/**
	 * Set a new x position of one instance of a sprite.
	 * @param aX
	 *    The new x position of this sprite
	 */
	public void setX(float aX) {
	  this.x = aX;
	}
	
	/**
	 * Set a new y position of one instance of a sprite.
	 * @param aY
	 *    The new y position of this sprite
	 */
	public void setY(float aY) {
	  this.y = aY;
	}
	
	/**
	 * Get the x position of this sprite.
	 * 
	 * @return
	 * 		The x position.
	 */
	public float getX() {
		return this.x;
	}
	
	/**
	 * Get the y position of this sprite.
	 * 
	 * @return
	 * 		The y position.
	 */
	public float getY() {
		return this.y;
	}

  /**
   * Get the image of this sprite.
   * 
   * @return
   *     image associated to this sprite.
   */
  public Image getImage() {
    return image;
  }
  
	/**
	 * Show or hide the given sprite depending on the given visibility value.
	 * 
	 * @param visibility
	 *            True for visible.  False for hidden.
	 */
	public void setVisibility(boolean visibility)
	{
		if (visibility)
		{
			show();
		}
		else
		{
			hide();
		}
	}
	
	/**
	 * Hide a picture.
	 */
	public void hide()
	{
		this.visibility = false;
	}
	
	/**
	 * Show a picture.
	 */
	public void show()
	{
		this.visibility = true;
	}
	
  /**
	 * Draw a sprite given a component-specific graphics object (ie. An
	 * AWT/Swing graphics object). Don't call this method directly, instead the system will
	 * call it when needed.
	 * 
	 * @param g
	 *            Component specific graphics object.
	 */
	public void draw(Graphics2D g)
	{
    // Actually draw the image (if applicable).
    if(visibility)
    {
      // Casting to int truncates toward zero: x = 3.9 draws at column 3 and x = -0.5 at column 0.
      g.drawImage(this.image, (int)this.x, (int)this.y, null);
    }
	}
}

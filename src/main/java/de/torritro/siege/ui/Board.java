package de.torritro.siege.ui;

import de.torritro.siege.graphics.transformations.Transformation;
import de.torritro.siege.model.Drawer;
import de.torritro.siege.xghost.actors.Camera;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.KeyboardFocusManager;
import java.awt.RenderingHints;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The window of the game: draws the drawables of the Drawer on its surface each frame and
 * tells the keys and mouse buttons held and pressed.
 */
public class Board extends Drawer {

  /**
   * The font the surface draws with, the one Labels use by default, so that text measured on the
   * surface (TextScroller's line breaks) fits the labels that draw it.
   */
  private static final Font FONT = new Font("Segoe Print", Font.PLAIN, 20);

  private JPanel surface;

  private BufferedImage image;
  private BufferedImage shown;

  private Color backgroundColor = Color.BLACK;

  private Camera camera;

  private Set<Integer> keysDown = new HashSet<>();
  private Set<Integer> keysWentDown = new HashSet<>();
  private Set<Integer> keysPressed = new HashSet<>();
  private Set<Integer> mouseKeysDown = new HashSet<>();
  private Set<Integer> mouseKeysWentDown = new HashSet<>();
  private Set<Integer> mouseKeysPressed = new HashSet<>();

  private volatile float mouseX;
  private volatile float mouseY;

  /**
   * Opens a window whose drawing surface has the given size. Closing it ends the program.
   * @param aWidth
   *    The width of the surface
   * @param aHeight
   *    The height of the surface
   */
  public Board(int aWidth, int aHeight) {
    image = new BufferedImage(aWidth, aHeight, BufferedImage.TYPE_INT_RGB);
    shown = new BufferedImage(aWidth, aHeight, BufferedImage.TYPE_INT_RGB);

    surface = new JPanel() {
      @Override
      protected void paintComponent(Graphics g) {
        synchronized (Board.this) {
          g.drawImage(shown, 0, 0, null);
        }
      }
    };
    surface.setPreferredSize(new Dimension(aWidth, aHeight));
    MouseAdapter mouse = new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        synchronized (Board.this) {
          mouseKeysDown.add(e.getButton());
          mouseKeysWentDown.add(e.getButton());
        }
        mouseMoved(e);
      }

      @Override
      public void mouseReleased(MouseEvent e) {
        synchronized (Board.this) {
          mouseKeysDown.remove(e.getButton());
        }
      }

      @Override
      public void mouseMoved(MouseEvent e) {
        mouseX = e.getX();
        mouseY = e.getY();
      }

      @Override
      public void mouseDragged(MouseEvent e) {
        mouseMoved(e);
      }
    };
    surface.addMouseListener(mouse);
    surface.addMouseMotionListener(mouse);
    KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(e -> {
      synchronized (Board.this) {
        if (e.getID() == KeyEvent.KEY_PRESSED && keysDown.add(e.getKeyCode())) {
          keysWentDown.add(e.getKeyCode());
        } else if (e.getID() == KeyEvent.KEY_RELEASED) {
          keysDown.remove(e.getKeyCode());
        }
      }
      return false;
    });

    JFrame frame = new JFrame();
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setResizable(false);
    frame.add(surface);
    frame.pack();
    frame.setVisible(true);
    surface.requestFocus();
  }

  /**
   * Fills the background colour, renders the drawables and shows the result.
   */
  public void show() {
    Graphics2D g = image.createGraphics();
    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    g.setFont(FONT);
    g.setColor(backgroundColor);
    g.fillRect(0, 0, image.getWidth(), image.getHeight());
    render(g);
    g.dispose();
    synchronized (this) {
      BufferedImage drawn = image;
      image = shown;
      shown = drawn;
    }
    surface.repaint();
  }

  /**
   * Ends the key and mouse presses of this frame: the next frame sees those made since.
   */
  public synchronized void endFrame() {
    keysPressed = keysWentDown;
    keysWentDown = new HashSet<>();
    mouseKeysPressed = mouseKeysWentDown;
    mouseKeysWentDown = new HashSet<>();
  }

  /**
   * Tells whether the key is held now.
   * @param aKeyCode
   *    The KeyEvent code of the key
   * @return true while the key is held
   */
  public synchronized boolean keyDown(int aKeyCode) {
    return keysDown.contains(aKeyCode);
  }

  /**
   * Tells whether the key went down since the last frame; true for one frame per press.
   * @param aKeyCode
   *    The KeyEvent code of the key
   * @return true in the frame after the key went down
   */
  public synchronized boolean keyPressed(int aKeyCode) {
    return keysPressed.contains(aKeyCode);
  }

  /**
   * Tells whether the mouse button is held now.
   * @param aButton
   *    The MouseEvent button, e.g. MouseEvent.BUTTON1
   * @return true while the button is held
   */
  public synchronized boolean mouseKeyDown(int aButton) {
    return mouseKeysDown.contains(aButton);
  }

  /**
   * Tells whether the mouse button went down since the last frame; true for one frame per press.
   * @param aButton
   *    The MouseEvent button, e.g. MouseEvent.BUTTON1
   * @return true in the frame after the button went down
   */
  public synchronized boolean mouseKeyPressed(int aButton) {
    return mouseKeysPressed.contains(aButton);
  }

  /**
   * Get the x position of the pointer on the surface.
   * @param aTransformed
   *    true for the position in the world, mapped back through the transformations
   * @return The x position of the pointer
   */
  public float getMouseX(boolean aTransformed) {
    return (float) getMouse(aTransformed).getX();
  }

  /**
   * Get the y position of the pointer on the surface.
   * @param aTransformed
   *    true for the position in the world, mapped back through the transformations
   * @return The y position of the pointer
   */
  public float getMouseY(boolean aTransformed) {
    return (float) getMouse(aTransformed).getY();
  }

  private Point2D getMouse(boolean aTransformed) {
    Point2D point = new Point2D.Float(mouseX, mouseY);
    if (aTransformed) {
      AffineTransform all = new AffineTransform();
      for (Transformation act : transformations) {
        all.concatenate(act.getTransform());
      }
      try {
        all.inverseTransform(point, point);
      } catch (NoninvertibleTransformException e) {
        e.printStackTrace();
      }
    }
    return point;
  }

  /**
   * Set the colour the surface is filled with before drawing.
   * @param aColor
   *    The background colour, black until set
   */
  public void setBackgroundColor(Color aColor) {
    backgroundColor = aColor;
  }

  /**
   * Registers the camera whose view the board shows.
   * @param aCamera
   *    The camera
   */
  public void registerCamera(Camera aCamera) {
    camera = aCamera;
  }

  /**
   * Get the registered camera.
   * @return The camera, null until one is registered
   */
  public Camera getCamera() {
    return camera;
  }
}

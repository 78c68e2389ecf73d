package de.torritro.siege.model;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;

/**
 * Sends key and mouse events to the surface of the newest board, as a player's input would.
 */
public class Input {

  private static Component surface() {
    Frame[] frames = Frame.getFrames();
    return ((JFrame) frames[frames.length - 1]).getContentPane().getComponent(0);
  }

  public static void key(int aKeyCode, boolean aDown) {
    Component surface = surface();
    surface.dispatchEvent(new KeyEvent(surface, aDown ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED,
        System.currentTimeMillis(), 0, aKeyCode, KeyEvent.CHAR_UNDEFINED));
  }

  public static void mouse(int aButton, int aX, int aY, boolean aDown) {
    Component surface = surface();
    surface.dispatchEvent(new MouseEvent(surface, aDown ? MouseEvent.MOUSE_PRESSED
        : MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, aX, aY, 1, false, aButton));
  }

  /** Presses and releases the primary button at the surface point between two frames. */
  public static void click(Game aGame, int aX, int aY) {
    mouse(MouseEvent.BUTTON1, aX, aY, true);
    mouse(MouseEvent.BUTTON1, aX, aY, false);
    aGame.frame();
  }

  public static void frames(Game aGame, int aCount) {
    for (int i = 0; i < aCount; i++) {
      aGame.frame();
    }
  }
}

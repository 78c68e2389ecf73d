package de.torritro.siege.graphics;

import java.awt.Graphics2D;
import java.awt.Image;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * A sprite that shows the frames folder/0.png, folder/1.png, ... in turn.
 */
public class AnimatedSprite extends Sprite {

  /** Draws that each frame is shown for. **/
  private static final int DRAWS_PER_FRAME = 4;

  private List<Image> frames = new ArrayList<>();

  private int draws = 0;

  /**
   * Loads the frames of the folder up to the first missing one.
   *
   * @param folder The folder of the frames, e.g. /img/ghost/idle_left
   * @param x The initial x position
   * @param y The initial y position
   */
  public AnimatedSprite(String folder, int x, int y) {
    super(folder + "/0.png", x, y);
    for (int i = 0; ; i++) {
      String file = folder + "/" + i + ".png";
      if (loadedImages.get(file) == null) {
        URL url = getClass().getResource(file);
        if (url == null) {
          break;
        }
        loadedImages.put(file, new ImageIcon(url).getImage());
      }
      frames.add(loadedImages.get(file));
    }
  }

  /**
   * Draws the current frame; nothing when there is none.
   */
  @Override
  public void draw(Graphics2D g) {
    if (!frames.isEmpty()) {
      image = frames.get(draws++ / DRAWS_PER_FRAME % frames.size());
      super.draw(g);
    }
  }
}

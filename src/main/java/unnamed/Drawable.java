package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Something that paints itself into a given rectangle, such as a background.
 */
public abstract class Drawable {
  /**
   * x and y are the top-left corner of the rectangle, width and height its size.
   */
  public abstract void paint(int x, int y, int width, int height, Graphics g);
}

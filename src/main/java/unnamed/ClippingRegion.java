/*
 * Grows a bounding box over every rectangle added, until reset empties it again. For example,
 * add(10, 5, 20, 10) then add(0, 0, 5, 5) gives minX 0, minY 0, width 30 and height 15.
 */
package unnamed;

public class ClippingRegion
{
  private int minX = Integer.MAX_VALUE;
  private int minY = Integer.MAX_VALUE;
  private int maxX = Integer.MIN_VALUE;
  private int maxY = Integer.MIN_VALUE;
  /**
   * Becomes true on the first add and false only on reset.
   */
  private boolean containsRegion;

  public void reset() {
    minX = Integer.MAX_VALUE;
    minY = Integer.MAX_VALUE;
    maxX = Integer.MIN_VALUE;
    maxY = Integer.MIN_VALUE;
    containsRegion = false;
  }

  public void add(int x, int y, int width, int height) {
    if (x < minX) {
      minX = x;
    }
    if (y < minY) {
      minY = y;
    }
    // Right and bottom edges are exclusive, taken as x + width and y + height.
    if (x + width > maxX) {
      maxX = x + width;
    }
    if (y + height > maxY) {
      maxY = y + height;
    }
    containsRegion = true;
  }

  public boolean getContainsRegion() {
    return containsRegion;
  }

  /**
   * An empty region reports 0 from each getter instead of its sentinel values.
   */
  public int getMinX() {
    if (minX == Integer.MAX_VALUE)
      return 0;
    else
      return minX;
  }

  public int getMinY() {
    if (minY == Integer.MAX_VALUE)
      return 0;
    else
      return minY;
  }

  public int getWidth() {
    if (maxX == Integer.MIN_VALUE)
      return 0;
    else
      return maxX - minX;
  }

  public int getHeight() {
    if (maxY == Integer.MIN_VALUE)
      return 0;
    else
      return maxY - minY;
  }

  public String toString() {
    return "ClippingRegion [leftX : " + minX + "," + "topY : " + minY + ","
        + "rightX : " + maxX + "," + "bottomY : " + maxY + "containsRegion : "
        + containsRegion + "]";
  }
}

/*
 * Drawable that fills the given rectangle with one colour, fetched from its ColorProvider on the
 * first paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ColorFill extends Drawable
{
  private int color;
  private ColorProvider colorSource;
  private boolean colorResolved;

  public ColorFill(ColorProvider colorProvider)
  {
    this.colorSource = colorProvider;
    this.colorResolved = false;
  }

  public void paint(int x, int y, int width, int height, Graphics g)
  {
    if (!this.colorResolved) {
      this.color = this.colorSource.getColor();
      this.colorResolved = true;
      // After the first read the provider is dropped, so later provider changes are not seen.
      this.colorSource = null;
    }

    g.setColor(this.color);
    g.fillRect(x, y, width, height);
  }
  // Without a provider the colour stays 0, black.
  public ColorFill() { this.colorResolved = true; }
}

package unnamed;

import javax.microedition.lcdui.Graphics;

public class ColorFill extends Drawable
{
  private int color;
  private ColorProvider colorSource;
  private boolean colorResolved;

  public ColorFill(ColorProvider paramColorProvider)
  {
    this.colorSource = paramColorProvider;
    this.colorResolved = false;
  }

  public void paint(int paramInt1, int paramInt2, int paramInt3, int paramInt4, Graphics paramGraphics)
  {
    // The provider is asked once, on the first paint. It is then dropped, so later colour changes
    // are not seen.
    if (!this.colorResolved) {
      this.color = this.colorSource.getColor();
      this.colorResolved = true;
      this.colorSource = null;
    }

    paramGraphics.setColor(this.color);
    paramGraphics.fillRect(paramInt1, paramInt2, paramInt3, paramInt4);
  }
  // Without a provider the colour stays 0, black.
  public ColorFill() { this.colorResolved = true; }
}

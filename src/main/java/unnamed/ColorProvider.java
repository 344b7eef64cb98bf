package unnamed;

/**
 * Supplies a colour as 0xRRGGBB.
 */
public interface ColorProvider {
  /**
   * Returns 0xRRGGBB, the form Graphics.setColor takes.
   */
  int getColor();
}

package unnamed;

import java.util.Hashtable;

/**
 * Named values by int key, read by the items that the style is applied to.
 */
public class Style {
  /** Space between the border and the content, on every side. */
  public static final int PADDING = 1;
  /** Space above and below the item. */
  public static final int MARGIN = 2;
  /** Width of the border drawn round the item; 0 draws none. */
  public static final int BORDER = 3;
  /** Font style, as in Font.STYLE_BOLD. */
  public static final int FONT_STYLE = 4;
  /**
   * Colors are 0xRRGGBB, as Graphics.setColor takes them.
   */
  public static final int TEXT_COLOR = 14;
  public static final int BACKGROUND_COLOR = 15;

  private final Hashtable values = new Hashtable();

  public Style set(int key, int value) {
    // Hashtable holds only objects, hence the Integer wrappers. Setting a key again replaces its
    // value, and returning this lets calls chain.
    values.put(new Integer(key), new Integer(value));
    return this;
  }

  /**
   * Null when the key was never set.
   */
  public Integer getInt(int key) {
    return (Integer) values.get(new Integer(key));
  }

  int getInt(int key, int defaultValue) {
    Integer value = getInt(key);
    // For example, getInt(BACKGROUND_COLOR, 0xFFFFFF) gives white when the style sets no
    // background.
    return value == null ? defaultValue : value.intValue();
  }
}

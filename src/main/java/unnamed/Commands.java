/*
 * Holds the shared Style constants that items take when they are built; each is made by chaining
 * set calls on a new Style, and Item.updateStyle and Item.paint read them.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/**
 * The styles of the hostel search screens.
 */
public final class Commands {
  public static final Style mainFormStyle = new Style()
      .set(Style.BACKGROUND_COLOR, 0xFFFFFF).set(Style.TEXT_COLOR, 0x000000).set(Style.PADDING, 2);
  /**
   * MARGIN 2 leaves space above and below the group's box, outside the part that Item.paint fills
   * with the background colour.
   */
  public static final Style choiceGroupStyle = new Style()
      .set(Style.BACKGROUND_COLOR, 0xE8EEF8).set(Style.TEXT_COLOR, 0x000000).set(Style.MARGIN, 2);
  public static final Style choiceElementStyle = new Style()
      .set(Style.BACKGROUND_COLOR, 0xFFFFFF).set(Style.TEXT_COLOR, 0x000000).set(Style.PADDING, 2);
  /**
   * No BACKGROUND_COLOR is set here, so Item.paint fills no background behind the hint.
   */
  public static final Style hintStyle = new Style()
      .set(Style.TEXT_COLOR, 0x606060).set(Style.PADDING, 2);
  /**
   * FONT_STYLE goes to Font.getFont as the style of the medium system font.
   */
  public static final Style resultTitleStyle = new Style()
      .set(Style.TEXT_COLOR, 0x003399).set(Style.FONT_STYLE, Font.STYLE_BOLD).set(Style.PADDING, 2);
  public static final Style resultItemStyle = new Style()
      .set(Style.TEXT_COLOR, 0x000000).set(Style.PADDING, 2);
  public static final Style alertStyle = new Style()
      .set(Style.BACKGROUND_COLOR, 0xFFF4D0).set(Style.TEXT_COLOR, 0x000000).set(Style.PADDING, 4);
  public static final Style confirmFormStyle = new Style()
      .set(Style.BACKGROUND_COLOR, 0xFFFFFF).set(Style.TEXT_COLOR, 0x000000).set(Style.PADDING, 4);
  public static final Style messageStyle = new Style()
      .set(Style.TEXT_COLOR, 0x000000).set(Style.FONT_STYLE, Font.STYLE_BOLD).set(Style.PADDING, 4);
  /**
   * BORDER 1 makes Item.paint draw one rectangle in TEXT_COLOR. With PADDING 3 the content starts
   * 4 pixels in from the left (1 of border plus 3 of padding), and MARGIN 3 adds space only above
   * and below.
   */
  public static final Style buttonStyle = new Style()
      .set(Style.BACKGROUND_COLOR, 0xE0E0E0).set(Style.TEXT_COLOR, 0x000000)
      .set(Style.BORDER, 1).set(Style.PADDING, 3).set(Style.MARGIN, 3);

  private Commands() {
  }
}

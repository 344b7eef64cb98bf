package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One entry of a choice group: its text, an optional image, and whether it is selected, which is
 * marked left of it.
 */
public class ChoiceElement extends Option {
  /**
   * This is the room for the 5-pixel selection mark, drawn at x + 1, left of the image and text.
   */
  private static final int MARK_WIDTH = 9;

  Image image;
  boolean selected;
  /** 0: the element cannot be chosen. */
  int selectable = 1;
  /** Choosing the element issues a command, as in an IMPLICIT group. */
  boolean hasCommand;

  public ChoiceElement(String text, Image image, int choiceType, Style style) {
    super(null, text, style);
    this.image = image;
    this.hasCommand = choiceType == Choice.IMPLICIT;
  }

  boolean isFocusable() {
    return selectable != 0;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
    invalidateState();
  }

  /** The group receives the element's commands. */
  void setGroup(ChoiceGroup group) {
    setItemCommandListener(group);
  }

  void invokeCommand() {
    if (defaultCommand != null) {
      handleCommand(defaultCommand);
    }
  }

  /** The press of a select on the element: it is drawn again now; the release chooses it. */
  void activate() {
    invalidateState();
  }

  void layoutContent(int maxWidth, int maxHeight) {
    // Example: an image 16 wide gives an indent of 9 + 16 + 2 = 27, and the text wraps to maxWidth
    // - 27.
    int indent = MARK_WIDTH + (image == null ? 0 : image.getWidth() + 2);
    super.layoutContent(maxWidth - indent, maxHeight);
    contentWidth += indent;
    // The row is as tall as the taller of the text and the image.
    contentHeight = Math.max(contentHeight, image == null ? 0 : image.getHeight());
  }

  void paintContent(int x, int y, Graphics g) {
    if (selected) {
      // The mark is centred vertically: with contentHeight 15 it starts (15 - 5) / 2 = 5 below y.
      g.fillRect(x + 1, y + (contentHeight - 5) / 2, 5, 5);
    }
    int textX = x + MARK_WIDTH;
    if (image != null) {
      g.drawImage(image, textX, y, Graphics.TOP | Graphics.LEFT);
      textX += image.getWidth() + 2;
    }
    super.paintContent(textX, y, g);
  }
}

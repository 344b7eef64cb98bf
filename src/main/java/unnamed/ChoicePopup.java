package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The one line that a closed popup choice group shows: an image, then the text of the chosen
 * element.
 */
public class ChoicePopup extends Option {
  public static final int HORIZONTAL = 2;
  /** Layout flag: the image is centred on the height of the text. */
  public static final int VCENTER = 8;

  /** The image of the line; null until one is appended. */
  Vector items;
  private int layoutFlags;
  private int orientation;

  public ChoicePopup(String label, String text, Style style) {
    super(label, text, style);
  }

  public void setLayoutFlags(int layoutFlags) {
    this.layoutFlags = layoutFlags;
  }

  /** HORIZONTAL puts the image left of the text; otherwise it stands above it. */
  public void setOrientation(int orientation) {
    this.orientation = orientation;
  }

  /** Puts image at the head of the line; null empties the line, so that its text comes anew. */
  public void append(Image image) {
    if (image == null) {
      items = null;
      text = null;
    } else {
      // The vector holds at most one image; each append replaces it.
      items = new Vector();
      items.addElement(image);
    }
    invalidateLayout();
  }

  /** Sets the text of the line. */
  public void append(String text) {
    this.text = text;
    invalidateLayout();
  }

  private Image image() {
    return items == null ? null : (Image) items.elementAt(0);
  }

  void layoutContent(int maxWidth, int maxHeight) {
    Image image = image();
    boolean beside = orientation == HORIZONTAL;
    // A 2-pixel gap follows the image.
    int imageWidth = image == null ? 0 : image.getWidth() + 2;
    int imageHeight = image == null ? 0 : image.getHeight();
    // Beside the image, the text wraps in the width left after it.
    super.layoutContent(beside ? maxWidth - imageWidth : maxWidth, maxHeight);
    // Beside, the widths add and the heights take the larger; above, the heights add and the
    // widths take the larger. Example: a 16x16 image beside 40x12 text gives 58x16.
    contentWidth = beside ? contentWidth + imageWidth : Math.max(contentWidth, imageWidth);
    contentHeight = beside ? Math.max(contentHeight, imageHeight) : contentHeight + imageHeight;
  }

  void paintContent(int x, int y, Graphics g) {
    Image image = image();
    if (image == null) {
      super.paintContent(x, y, g);
      return;
    }
    boolean beside = orientation == HORIZONTAL;
    // VCENTER applies only beside; an image above the text always starts at y.
    int imageY = beside && (layoutFlags & VCENTER) != 0 ? y + (contentHeight - image.getHeight()) / 2 : y;
    g.drawImage(image, x, imageY, Graphics.TOP | Graphics.LEFT);
    if (beside) {
      super.paintContent(x + image.getWidth() + 2, y, g);
    } else {
      super.paintContent(x, y + image.getHeight(), g);
    }
  }
}

package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A text item, its text wrapped at word breaks to the width it is given. It takes the focus when
 * it has a default command; appearance BUTTON centres the text.
 */
public class Option extends Item {
  public static final int BUTTON = 2;

  String text;
  private final int appearance;
  private final Vector lines = new Vector();

  public Option(String label, String text, Style style) {
    this(label, text, 0, style);
  }

  public Option(String label, String text, int appearance, Style style) {
    super(label, style);
    this.text = text;
    this.appearance = appearance;
  }

  public String getText() {
    return text;
  }

  /** Gives this item the focus, when it is on the display's current screen. */
  public void setDisplay(Display display) {
    // Nothing happens unless the item sits directly in a list on the screen now showing.
    if (owner instanceof FocusableItem && getScreen() == display.getCurrent()) {
      FocusableItem container = (FocusableItem) owner;
      container.setSelectedItem(container.items.indexOf(this), this, 0, true);
    }
  }

  void layoutContent(int maxWidth, int maxHeight) {
    // The lines are rebuilt from the current text and width at each layout.
    lines.removeAllElements();
    contentWidth = 0;
    int start = 0;
    while (text != null && start < text.length()) {
      // The search starts at start + 1, so each line holds at least one word, even one wider than
      // maxWidth.
      int end = text.indexOf(' ', start + 1);
      end = end == -1 ? text.length() : end;
      while (end < text.length()) {
        int next = text.indexOf(' ', end + 1);
        next = next == -1 ? text.length() : next;
        // Words are added while the line up to the next space still fits.
        if (font.substringWidth(text, start, next - start) > maxWidth) {
          break;
        }
        end = next;
      }
      String line = text.substring(start, end);
      lines.addElement(line);
      contentWidth = Math.max(contentWidth, font.stringWidth(line));
      // the space at a break is dropped
      start = end < text.length() ? end + 1 : end;
    }
    // Null or empty text lays out to no lines and a height of 0.
    contentHeight = lines.size() * font.getHeight();
  }

  void paintContent(int x, int y, Graphics g) {
    // Centring uses the box width less the left offset taken on both sides.
    int innerWidth = width - 2 * contentOffsetX;
    for (int i = 0; i < lines.size(); i++) {
      String line = (String) lines.elementAt(i);
      // BUTTON centres each line on its own.
      int left = appearance == BUTTON ? x + (innerWidth - font.stringWidth(line)) / 2 : x;
      g.drawString(line, left, y + i * font.getHeight(), Graphics.TOP | Graphics.LEFT);
    }
  }
}

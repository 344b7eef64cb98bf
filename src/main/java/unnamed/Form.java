package unnamed;

/**
 * A screen of items and text lines, one above the other.
 */
public class Form extends Screen {
  public Form(String title, Style style) {
    super(title, style);
  }

  public void append(Item item) {
    root.addItem(item);
  }

  /** Appends a line of text, wrapped to the screen's width. */
  public void append(String text, Style style) {
    // The line has no label and no default command, so it never takes the focus.
    append(new Option(null, text, style));
  }

  public void delete(int index) {
    // index counts text lines and items alike.
    root.removeItem(index);
  }

  public int size() {
    return root.items.size();
  }

  public void clear() {
    // This removes every item and line, takes the focus away and scrolls to the top.
    root.resetSelection();
  }

  public void setItemStateListener(ItemStateListener listener) {
    itemStateListener = listener;
  }
}

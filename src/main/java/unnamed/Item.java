package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Base of what a screen lays out and paints. From the outside in, an item's box holds the margin
 * above and below, the border (its insets), the padding, the label on top and the content.
 * relativeX/Y place the box in the owner's content and itemX/Y in the owner's box; the pointer
 * coordinates handed to an item are in its owner's box.
 */
public abstract class Item {
  Item owner;
  /** Held by the root item of a screen only; getScreen() finds it through the owners. */
  Screen screen;
  Style style;
  Style focusedStyle;
  boolean focused;
  boolean layoutValid;
  Font font;

  int width;
  int height;
  int contentWidth;
  int contentHeight;
  int relativeX;
  int relativeY;
  int itemX;
  int itemY;
  int contentOffsetX;
  int contentOffsetY;
  int paddingTop;
  int paddingLeft;
  int paddingBottom;
  int marginTop;
  int marginBottom;
  int border;

  Item labelItem;
  int labelHeight;
  boolean labelOnTop = true;
  int labelSpacing;

  /** The part of the item that its owner keeps in view, in its content; -9999 in anchorY: all. */
  int anchorX;
  /**
   * -9999 means no anchor: the owner keeps the whole item in view.
   */
  int anchorY = -9999;
  int anchorWidth;
  int anchorHeight;

  Command defaultCommand;
  /** The item that this item's commands are reported for; null: the item itself. */
  Item ownerItem;
  private CommandSet commands;
  private CommandListener itemCommandListener;

  Item(String label, Style style) {
    // An empty label counts as no label.
    if (label != null && label.length() > 0) {
      labelItem = new Option(null, label, style);
      // This leaves 2 pixels between the label and the content.
      labelSpacing = 2;
    }
    applyStyle(style);
  }

  /** Sizes the content to at most maxWidth and sets contentWidth and contentHeight. */
  abstract void layoutContent(int maxWidth, int maxHeight);

  abstract void paintContent(int x, int y, Graphics g);

  void applyStyle(Style style) {
    this.style = style;
    updateStyle(style, false);
  }

  /** Reads the item's spacing and font from the style; focusedStyle tells that it is the focus's. */
  public void updateStyle(Style style, boolean focusedStyle) {
    // One PADDING value sets top, left and bottom; layout uses paddingLeft for the right side too.
    paddingTop = paddingLeft = paddingBottom = style.getInt(Style.PADDING, 0);
    marginTop = marginBottom = style.getInt(Style.MARGIN, 0);
    border = style.getInt(Style.BORDER, 0);
    // The font takes FONT_STYLE, in the system face at medium size.
    font = Font.getFont(Font.FACE_SYSTEM, style.getInt(Style.FONT_STYLE, Font.STYLE_PLAIN), Font.SIZE_MEDIUM);
  }

  /** Gives the item this style and takes the focus away: the owner hands back what swapStyle gave. */
  public void setStyle(Style style) {
    applyStyle(style);
    focused = false;
    invalidateLayout();
  }

  /**
   * Gives the item the focus, with its focused style if it has one, else with the style offered;
   * returns the style it had, for setStyle when the focus goes.
   */
  protected Style swapStyle(Style style, int direction) {
    Style previous = this.style;
    // The offered style is used only when the item has no focused style of its own.
    applyStyle(focusedStyle != null ? focusedStyle : style);
    focused = true;
    invalidateLayout();
    return previous;
  }

  public void setFocusedStyle(Style style, boolean applyNow) {
    focusedStyle = style;
    // A focused item shows the new style now; otherwise it takes effect at the next focus.
    if (applyNow && focused) {
      applyStyle(style);
    }
  }

  int getLeftInset() {
    return border;
  }

  int getRightInset() {
    return border;
  }

  /** Lays the item out: at least minWidth wide, its content at most maxWidth less its spacing. */
  public void layout(int minWidth, int maxWidth, int maxHeight) {
    updateLayout(minWidth, maxWidth, maxHeight);
    layoutValid = true;
  }

  protected void updateLayout(int minWidth, int maxWidth, int maxHeight) {
    layoutPopup(minWidth, maxWidth, maxHeight);
  }

  /** Sizes the label and the content, and from them the item's width and height. */
  protected void layoutPopup(int minWidth, int maxWidth, int maxHeight) {
    // Example: border 1 and padding 2 give sides 1 + 1 + 4 = 6, so a maxWidth of 100 leaves 94 for
    // the content.
    int sides = getLeftInset() + getRightInset() + 2 * paddingLeft;
    labelHeight = 0;
    if (labelItem != null) {
      labelItem.layout(0, maxWidth - sides, maxHeight);
      labelHeight = labelItem.height + labelSpacing;
    }
    contentOffsetX = getLeftInset() + paddingLeft;
    // Example: margin 2, border 1, padding 2 and a label 14 high plus 2 of spacing give an offset
    // of 21.
    contentOffsetY = marginTop + border + paddingTop + labelHeight;
    // The content's height limit leaves out everything above and below it.
    layoutContent(maxWidth - sides, maxHeight - contentOffsetY - paddingBottom - border - marginBottom);
    int inner = labelItem != null ? Math.max(contentWidth, labelItem.width) : contentWidth;
    // minWidth widens the box but not the content.
    width = Math.max(minWidth, inner + sides);
    height = contentOffsetY + contentHeight + paddingBottom + border + marginBottom;
  }

  public void paint(int x, int y, int width, int height, Graphics g) {
    int top = y + marginTop;
    // The background and border fill the box inside the margins only.
    int boxHeight = height - marginTop - marginBottom;
    Integer background = style.getInt(Style.BACKGROUND_COLOR);
    if (background != null) {
      g.setColor(background.intValue());
      g.fillRect(x, top, width, boxHeight);
    }
    g.setColor(style.getInt(Style.TEXT_COLOR, 0));
    for (int i = 0; i < border; i++) {
      // Each pixel of border is one rectangle, one pixel further in.
      g.drawRect(x + i, top + i, width - 1 - 2 * i, boxHeight - 1 - 2 * i);
    }
    if (labelItem != null) {
      labelItem.paint(x + contentOffsetX, top + border + paddingTop, labelItem.width, labelItem.height, g);
    }
    // Painting the label sets colours of its own, so the text colour is set again.
    g.setColor(style.getInt(Style.TEXT_COLOR, 0));
    g.setFont(font);
    // contentOffsetY already counts the top margin, so it is added to y rather than to top.
    paintContent(x + contentOffsetX, y + contentOffsetY, g);
  }

  boolean isFocusable() {
    // Only items with a default command take the focus; containers override this.
    return defaultCommand != null;
  }

  /** Takes the select event (a FIRE press) when the item has a default command. */
  protected boolean handleKey(int keyCode, int gameAction) {
    return isSelectEvent(keyCode, gameAction);
  }

  /** A press on the item is the press of a select. */
  protected boolean handlePointerPress(int x, int y) {
    // Key code 0 with FIRE is taken as a press of select.
    return handleKey(0, Canvas.FIRE);
  }

  /** The release of a select hands the default command to the item's command listener. */
  protected boolean handlePointerRelease(int x, int y) {
    return defaultCommand != null && isSelectEvent(x, y) && handleCommand(defaultCommand);
  }

  protected boolean isSelectEvent(int keyCode, int gameAction) {
    // The screen decides which keys select; the item must be on a screen, or getScreen returns
    // null here.
    return defaultCommand != null && getScreen().isSelectEvent(keyCode, gameAction);
  }

  /** Whether the point, in the owner's box, is on the item. */
  public boolean isPointerInside(int x, int y) {
    // The edges count as inside: a 10-wide item at itemX 0 takes x from 0 to 10.
    return x >= itemX && x <= itemX + width && y >= itemY && y <= itemY + height;
  }

  /** Whether the point, in the item's content, is on the content. */
  public boolean containsPoint(int x, int y) {
    return x >= 0 && x <= contentWidth && y >= 0 && y <= contentHeight;
  }

  boolean isPointerOverLabel(int x, int y) {
    // This is only the band above the content, where the label is.
    return labelItem != null && isPointerInside(x, y) && y < itemY + contentOffsetY;
  }

  public void addCommand(Command command) {
    if (commands == null) {
      commands = new CommandSet();
    }
    commands.add(command);
  }

  public void removeCommand(Command command) {
    if (commands != null) {
      commands.remove(command);
    }
  }

  public void setDefaultCommand(Command command) {
    defaultCommand = command;
    addCommand(command);
  }

  public void setItemCommandListener(CommandListener listener) {
    itemCommandListener = listener;
  }

  /** Hands one of the item's own commands to its command listener. */
  protected boolean handleCommand(Command command) {
    // Only commands added to this item go to its listener; the rest are left to the caller.
    if (itemCommandListener == null || commands == null || !commands.contains(command)) {
      return false;
    }
    itemCommandListener.commandAction(command, ownerItem != null ? ownerItem : this);
    return true;
  }

  Screen getScreen() {
    // This walks up the owners to the root, which holds the screen, and returns null while the
    // item is on no screen.
    return owner != null ? owner.getScreen() : screen;
  }

  boolean isShown() {
    Screen screen = getScreen();
    return screen != null && screen.isActive();
  }

  void invalidateLayout() {
    // Every owner up to the root is invalidated, since an owner's size follows its items.
    layoutValid = false;
    if (owner != null) {
      owner.invalidateLayout();
    }
  }

  /** The item changed, and its size with it unless stateOnly: the screen is told. */
  void invalidate(boolean stateOnly) {
    if (!stateOnly) {
      invalidateLayout();
    }
    notifyScreen();
  }

  /** Lays the screen out again now. */
  void relayout() {
    Screen screen = getScreen();
    if (screen != null) {
      screen.layout();
    }
  }

  /** The item's look changed, not its size: the screen repaints unless repaints are suspended. */
  void invalidateState() {
    Screen screen = getScreen();
    if (screen != null) {
      screen.requestRepaint();
    }
  }

  void notifyScreen() {
    Screen screen = getScreen();
    if (screen != null) {
      screen.onItemChanged(this);
    }
  }

  /** The user changed the item's state: the screen's item state listener is told. */
  void notifyStateChanged() {
    Screen screen = getScreen();
    // Nothing happens without a screen or a listener.
    if (screen != null && screen.itemStateListener != null) {
      screen.itemStateListener.itemStateChanged(this);
    }
  }
}

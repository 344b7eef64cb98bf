package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * An item that holds items one above the other and moves the focus among them with UP and DOWN:
 * the root of a screen, and the list of a choice group. Key, pointer and command events go to the
 * focused item first; the focused item is painted last, and marked. A scrollable one (a screen's
 * root) scrolls to keep the focused item, or the anchor that it sets, in view.
 */
public class FocusableItem extends Item {
  /**
   * This is the colour of the 2-pixel focus frame.
   */
  private static final int FOCUS_COLOR = 0x2060D0;

  final Vector items = new Vector();
  /**
   * -1 with a null focusedElement means that nothing has the focus.
   */
  int focusedIndex = -1;
  Item focusedElement;
  /** The focused item when it holds items itself. */
  FocusableItem subItem;
  boolean scrollable;
  int scrollX;
  int scrollY;
  /**
   * This is scrollY at the last press; a drag scrolls relative to it.
   */
  int dragStartY;
  /** The item at selectPendingIndex takes the focus at the next layout. */
  boolean selectPending;
  int selectPendingIndex;
  private int pressY;
  private int viewHeight;
  private Style focusedElementStyle;

  public FocusableItem(String label, boolean scrollable, Style style, int selectIndex) {
    super(label, style);
    this.scrollable = scrollable;
    // -1 means that no item is to take the focus at the first layout.
    if (selectIndex != -1) {
      selectPending = true;
      selectPendingIndex = selectIndex;
    }
  }

  boolean isFocusable() {
    return true;
  }

  void addItem(Item item) {
    items.addElement(item);
    // The item finds its screen through owner, for repaints and layout.
    item.owner = this;
    invalidate(false);
  }

  Item getItemAt(int index) {
    return (Item) items.elementAt(index);
  }

  void removeItem(int index) {
    // Removing the focused item takes the focus away. Removing one before it moves focusedIndex
    // down, so it still points at the same item.
    if (index == focusedIndex) {
      setSelectedItem(-1, null, 0, false);
    } else if (index < focusedIndex) {
      focusedIndex--;
    }
    // The removed item leaves the screen, so its later changes reach no screen.
    getItemAt(index).owner = null;
    items.removeElementAt(index);
    invalidate(false);
  }

  /** Takes the focus away and removes every item. */
  void resetSelection() {
    // The focus goes first, so the focused item gets its own style back before it leaves.
    setSelectedItem(-1, null, 0, false);
    for (int i = 0; i < items.size(); i++) {
      getItemAt(i).owner = null;
    }
    items.removeAllElements();
    // With no items, there is nothing to keep in view and the view goes back to the top.
    scrollY = 0;
    invalidate(false);
  }

  /**
   * Moves the focus to item, at index (-1 and null: nowhere); with show, the scrollable owner
   * brings it into view.
   */
  void setSelectedItem(int index, Item item, int direction, boolean show) {
    // The item losing the focus gets back the style that swapStyle returned. Focusing the same
    // item again keeps its focused style.
    if (focusedElement != null && focusedElement != item) {
      focusedElement.setStyle(focusedElementStyle);
    }
    if (item != null && item != focusedElement) {
      // The style saved here is restored when the focus moves on.
      focusedElementStyle = item.swapStyle(item.style, direction);
    }
    focusedIndex = index;
    focusedElement = item;
    subItem = item instanceof FocusableItem ? (FocusableItem) item : null;
    if (item != null) {
      // The anchor follows the focused item, in this item's content, so a scrolling owner can keep
      // it in view.
      anchorX = item.relativeX;
      anchorY = item.relativeY;
      anchorWidth = item.width;
      anchorHeight = item.height;
      if (show) {
        onItemSelected(item);
      }
    }
    invalidateState();
  }

  void setScrollIndex(int index) {
    // An index out of range is ignored.
    if (index >= 0 && index < items.size()) {
      setSelectedItem(index, getItemAt(index), 0, true);
    }
  }

  /** An item inside took the focus: the scrollable owner brings it, or its anchor, into view. */
  protected void onItemSelected(Item item) {
    // A list that does not scroll passes itself up, so the nearest scrollable owner shows it, or
    // its anchor.
    if (!scrollable) {
      if (owner instanceof FocusableItem) {
        ((FocusableItem) owner).onItemSelected(this);
      }
      return;
    }
    // With an anchor set, only the anchored part, below the label and padding, must be in view.
    // Example: item at 100, contentOffsetY 6, anchorY 20 and anchorHeight 14 give top 126 and
    // bottom 140.
    int top = item.relativeY + (item.anchorY == -9999 ? 0 : item.contentOffsetY + item.anchorY);
    int bottom = top + (item.anchorY == -9999 ? item.height : item.anchorHeight);
    // Bottom first, then top: an item taller than the view ends with its top in view.
    if (bottom > scrollY + viewHeight) {
      // There is no clamp here; the item's own position bounds the scroll.
      setScrollY(bottom - viewHeight, false);
    }
    if (top < scrollY) {
      setScrollY(top, false);
    }
  }

  int getScrollY() {
    return scrollY;
  }

  /** Scrolls to y; with clamp, no further than the first and the last line. */
  void setScrollY(int y, boolean clamp) {
    // Example: contentHeight 500 and viewHeight 300 let y run from 0 to 200. Content shorter than
    // the view always clamps to 0.
    scrollY = clamp ? Math.max(0, Math.min(y, contentHeight - viewHeight)) : y;
    invalidateState();
  }

  void layoutContent(int maxWidth, int maxHeight) {
    // maxHeight is the height of the view, used when scrolling.
    viewHeight = maxHeight;
    // Only a root item, one with no owner, gives the focus to its first focusable item when none
    // has it; the loop stops there.
    for (int i = 0; owner == null && focusedElement == null && i < items.size(); i++) {
      if (getItemAt(i).isFocusable()) {
        setSelectedItem(i, getItemAt(i), 0, false);
      }
    }
    contentWidth = 0;
    contentHeight = 0;
    for (int i = 0; i < items.size(); i++) {
      Item item = getItemAt(i);
      // Each item is laid out at least as wide as this content, so items fill the width.
      item.layout(maxWidth, maxWidth, maxHeight);
      item.relativeX = 0;
      // Items stack top to bottom: relativeY is in the content, and itemY is in this item's box.
      item.relativeY = contentHeight;
      item.itemX = contentOffsetX;
      item.itemY = contentOffsetY + contentHeight;
      contentWidth = Math.max(contentWidth, item.width);
      contentHeight += item.height;
    }
    // A pending index beyond the items waits for a later layout with enough items.
    if (selectPending && selectPendingIndex < items.size()) {
      selectPending = false;
      setSelectedItem(selectPendingIndex, getItemAt(selectPendingIndex), 0, true);
    }
  }

  void paintContent(int x, int y, Graphics g) {
    if (scrollable) {
      // The clip spans the box's whole width and the view's height; the content then moves up by
      // scrollY.
      g.clipRect(x - contentOffsetX, y, width, viewHeight);
      y -= scrollY;
    }
    for (int i = 0; i < items.size(); i++) {
      // The focused item is painted last, so its frame lies over its neighbours.
      if (i != focusedIndex) {
        paintItem(getItemAt(i), x, y, g);
      }
    }
    Item item = focusedElement;
    if (item != null) {
      paintItem(item, x, y, g);
      // The frame lies inside the item's margins: two rectangles, one inside the other, make it 2
      // pixels thick.
      int top = y + item.relativeY + item.marginTop;
      int boxHeight = item.height - item.marginTop - item.marginBottom;
      g.setColor(FOCUS_COLOR);
      g.drawRect(x + item.relativeX, top, item.width - 1, boxHeight - 1);
      g.drawRect(x + item.relativeX + 1, top + 1, item.width - 3, boxHeight - 3);
    }
  }

  private static void paintItem(Item item, int x, int y, Graphics g) {
    item.paint(x + item.relativeX, y + item.relativeY, item.width, item.height, g);
  }

  protected boolean handleKey(int keyCode, int gameAction) {
    // The focused item may take the key first, such as a list moving its own focus.
    if (focusedElement != null && focusedElement.handleKey(keyCode, gameAction)) {
      return true;
    }
    if (gameAction == Canvas.UP || gameAction == Canvas.DOWN) {
      int step = gameAction == Canvas.DOWN ? 1 : -1;
      // The search skips items that cannot take the focus and stops at either end.
      for (int i = focusedIndex + step; i >= 0 && i < items.size(); i += step) {
        if (getItemAt(i).isFocusable()) {
          setSelectedItem(i, getItemAt(i), step, true);
          return true;
        }
      }
      // When no focusable item lies that way, a scrollable item moves by a quarter of the view,
      // clamped; viewHeight 200 scrolls 50. The key counts as taken only if the view moved.
      int previous = scrollY;
      if (scrollable) {
        setScrollY(scrollY + step * viewHeight / 4, true);
      }
      return scrollY != previous;
    }
    return super.handleKey(keyCode, gameAction);
  }

  /** Focuses the item under the point and hands it the press. */
  protected boolean handlePointerPress(int x, int y) {
    int localX = x - itemX;
    // The point is moved into this item's box and its scroll, to compare it with the items' itemY.
    int localY = y - itemY + (scrollable ? scrollY : 0);
    pressY = y;
    dragStartY = scrollY;
    // The focused item is tested first, so it wins where items overlap.
    int index = focusedElement != null && focusedElement.isPointerInside(localX, localY) ? focusedIndex : -1;
    for (int i = 0; index == -1 && i < items.size(); i++) {
      if (getItemAt(i).isFocusable() && getItemAt(i).isPointerInside(localX, localY)) {
        index = i;
      }
    }
    // A press on no focusable item is not taken, so the owner may handle it.
    if (index == -1) {
      return false;
    }
    Item item = getItemAt(index);
    if (item != focusedElement) {
      setSelectedItem(index, item, 0, false);
    }
    // The item gets the press in this item's coordinates; what it returns is not used.
    item.handlePointerPress(localX, localY);
    return true;
  }

  protected boolean handlePointerRelease(int x, int y) {
    if (focusedElement != null && focusedElement.handlePointerRelease(x, y)) {
      return true;
    }
    return super.handlePointerRelease(x, y);
  }

  /** A drag goes to the focused item that holds items; else a scrollable one scrolls with it. */
  protected boolean handlePointerDrag(int x, int y) {
    // The point is moved into this item's box for the inner list, as for a press.
    if (subItem != null && subItem.handlePointerDrag(x - itemX, y - itemY + (scrollable ? scrollY : 0))) {
      return true;
    }
    if (scrollable) {
      // Dragging up scrolls down: moving 30 pixels up from the press gives scrollY 30 more than it
      // had at the press.
      setScrollY(dragStartY + pressY - y, true);
    }
    // A scrollable item takes every drag, even one that cannot move any further.
    return scrollable;
  }

  /** Whether the point, in this item's box, is on item. */
  boolean isPointInItem(int x, int y, Item item) {
    return item != null && item.isPointerInside(x, y);
  }

  protected boolean handleCommand(Command command) {
    // The focused item's own commands go to it before this item's.
    if (focusedElement != null && focusedElement.handleCommand(command)) {
      return true;
    }
    return super.handleCommand(command);
  }
}

/*
 * Item holding ChoiceElements, with selection rules fixed by the choice type given to the
 * constructor. Keys, pointer releases and commands all lead to setSelectedIndex or setItemState.
 * The group then reports the change through notifyStateChanged or, in implicit mode, through
 * Screen.notifyCommand. In popup mode the collapsed flag decides painting, layout, hit testing and
 * command handling. expand saves the owner's scroll and installs OK and Back, and collapse
 * restores the saved scroll. The layoutPopup pass records the expanded size and the scroll target
 * that expand and the hit tests read.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Choice group whose behaviour depends on choiceType. MULTIPLE marks elements one by one through
 * Mark/Unmark commands. POPUP shows a popup. IMPLICIT fires a command on selection.
 */
public class ChoiceGroup extends FocusableItem implements CommandListener
{
  public static final Command MARK_COMMAND = new Command("Mark", Command.ITEM, 9);
  public static final Command UNMARK_COMMAND = new Command("Unmark", Command.ITEM, 10);

  /**
   * -1 means nothing is selected. EXCLUSIVE and POPUP groups maintain it, but getSelectedIndex
   * ignores it for MULTIPLE.
   */
  private int selectedIndex = -1;
  private boolean multipleChoice;
  protected int choiceType;
  private boolean implicitMode;
  private Command choiceCommand;
  /**
   * Shared by every instance and drawn once, so it uses the colours of whichever group first calls
   * createCheckImage; later colour changes do not redraw it.
   */
  private static Image defaultImage;
  private boolean popupMode;
  private int textColor = 0;
  private int backgroundColor = 0xFFFFFF;
  /**
   * Created only in POPUP mode, together with popupMode being set. Code that reads it is reached
   * only when popupMode is true.
   */
  private ChoicePopup popup;
  private boolean collapsed;
  /**
   * Owner scroll position saved by expand and put back by collapse.
   */
  private int savedScrollY;
  /**
   * popupWidth and popupHeight hold the group size recorded by layoutPopup while expanded.
   * updateLayout, isPointerInside and containsPoint use them.
   */
  private int popupWidth;
  private int popupHeight;
  /**
   * Scroll offset that expand jumps to, computed in layoutPopup.
   */
  private int popupY;
  private CommandListener commandListener;
  /**
   * Makes the default-command setup in setFocusedStyle run only once.
   */
  private boolean defaultCommandAdded;
  /**
   * Set by handlePointerPress and cleared by the next handlePointerDraw, which may complete the
   * press as a release.
   */
  private boolean checkCommandPending;

  /**
   * With the empty text array no elements are created, so the group starts empty.
   */
  public ChoiceGroup(String label, int choiceType, Style style) {
    this(label, choiceType, new String[0], null, style, false);
  }

  /**
   * images may be null. Otherwise createElements reads images[i] for every text, so a shorter
   * images array throws ArrayIndexOutOfBoundsException.
   */
  public ChoiceGroup(String label, int choiceType, String[] texts, Image[] images, Style style, boolean allowImplicit)
  {
    this(label, choiceType, 
      createElements(texts, images, choiceType, style), 
      style, allowImplicit);
  }

  public ChoiceGroup(String label, int choiceType, ChoiceElement[] elements, Style style, boolean allowImplicit)
  {
    super(label, false, style, -1);

    // IMPLICIT is accepted only with allowImplicit true. Any other type or combination throws
    // IllegalArgumentException before elements are appended.
    if (choiceType == Choice.EXCLUSIVE) {
      // EXCLUSIVE needs no extra setup
    } else if (choiceType == Choice.MULTIPLE) {
      this.multipleChoice = true;
    }
    else if (choiceType == Choice.POPUP) {
      this.popupMode = true;
      // Popup mode starts collapsed. expand() and collapse() flip the flag, and the handlers below
      // branch on it.
      this.collapsed = true;
      this.popup = new ChoicePopup(null, null, style);
      this.popup.setLayoutFlags(ChoicePopup.VCENTER);
      this.popup.setOrientation(ChoicePopup.HORIZONTAL);
      this.popup.owner = this;
    }
    else if ((choiceType == Choice.IMPLICIT) && (allowImplicit)) {
      this.implicitMode = true;
      this.selectPending = true;
    } else {
      throw new IllegalArgumentException();
    }
    // Stored before the append loop, because append reads choiceType to decide the EXCLUSIVE
    // single-selection rule.
    this.choiceType = choiceType;
    if (elements != null) {
      for (int i = 0; i < elements.length; i++)
        append(elements[i]);
    }
  }

  /**
   * Builds one element per text, each given the group's choice type and style, with the matching
   * image or null.
   */
  protected static ChoiceElement[] createElements(String[] texts, Image[] images, int choiceType, Style style)
  {
    ChoiceElement[] elements = new ChoiceElement[texts.length];
    for (int i = 0; i < texts.length; i++) {
      Image image = null;
      if (images != null)
        image = images[i];
      elements[i] = new ChoiceElement(texts[i], image, choiceType, style);
    }
    return elements;
  }

  /**
   * Lazily draws the shared check image. The fill of 10 by 13 covers the whole 9 by 12 image.
   */
  protected Image createCheckImage() {
    if (defaultImage == null) {
      defaultImage = Image.createImage(9, 12);
      Graphics g = defaultImage.getGraphics();
      g.setColor(backgroundColor);
      g.fillRect(0, 0, 10, 13);
      g.setColor(textColor);
      g.drawLine(0, 0, 9, 0);
      g.drawLine(3, 3, 3, 9);
      g.drawLine(4, 3, 4, 10);
      g.drawLine(5, 3, 5, 9);
      g.drawLine(2, 8, 6, 8);
      g.drawLine(1, 7, 7, 7);
    }
    return defaultImage;
  }

  public String getItemText(int index) {
    return ((ChoiceElement)this.items.get(index)).getText();
  }

  public ChoiceElement getItem(int index) {
    return (ChoiceElement)this.items.get(index);
  }

  public int append(String text, Image image, Style style) {
    return append(new ChoiceElement(text, image, this.choiceType, style), style);
  }

  public int append(ChoiceElement element) {
    return append(element, null);
  }

  /**
   * The element is added first, so index is its position as the last item.
   */
  public int append(ChoiceElement element, Style style) {
    addItem(element);
    if (style != null) {
      element.applyStyle(style);
    }
    int index = this.items.size() - 1;
    // EXCLUSIVE keeps at most one element selected, so appending a preselected element deselects
    // the previous one.
    if (this.choiceType == Choice.EXCLUSIVE) {
      if (element.selected) {
        if (this.selectedIndex != -1) {
          ((ChoiceElement)getItemAt(this.selectedIndex)).setSelected(false);
        }

        this.selectedIndex = index;
      }
    }

    // Ties the element's Mark or Unmark default command to its initial mark and links the element
    // back to this group.
    if (this.multipleChoice) {
      setItemState(element, element.selected);
      element.setGroup(this);
    }

    // A collapsed popup with no selection shows the appended element's image and selects index 0.
    // After resetSelection, the next append sets selectedIndex to 0, not to the new element's
    // index.
    if ((this.popupMode) && (this.collapsed) && (this.selectedIndex == -1)) {
      this.popup.append(element.image);
      this.selectedIndex = 0;
    }

    return index;
  }

  public void reset()
  {
    resetSelection();
  }

  /**
   * Clears the local index before the superclass resets its own selection state.
   */
  public void resetSelection()
  {
    this.selectedIndex = -1;
    super.resetSelection();
  }

  /**
   * For example, an implicit group with focusedIndex 2 and selectedIndex 0 returns 2, and with
   * focusedIndex -1 it returns 0.
   */
  public int getSelectedIndex() {
    // MULTIPLE and empty groups report -1. In implicit mode the focused element wins over the
    // stored selection.
    return (this.multipleChoice) || (this.items.size() == 0) ? -1 : this.implicitMode ? this.focusedIndex != -1 ? this.focusedIndex : this.selectedIndex : this.selectedIndex;
  }

  public void setSelectedIndex(int index, boolean selected)
  {
    // MULTIPLE sets the element's own mark. Otherwise a false flag is ignored and returns before
    // any relayout.
    if (this.multipleChoice) {
      setItemState((ChoiceElement)this.items.get(index), selected);
    }
    else if (selected) {
      if (this.selectedIndex != -1) {
        ((ChoiceElement)this.items.get(this.selectedIndex)).setSelected(false);
      }

      if (index != -1) {
        this.selectedIndex = index;
        ChoiceElement element = (ChoiceElement)this.items.get(index);
        element.setSelected(true);
        if (this.focused) {
          if (isShown()) {
            setSelectedItem(index, element, 0, true);
          } else {
            this.selectPending = true;
            this.selectPendingIndex = index;
          }
        }

        // The popup is given the new element's text so the collapsed view shows the current
        // choice.
        if (this.popupMode)
          this.popup.append(element.getText());
      }
    }
    else
    {
      return;
    }

    // Layout is redone only when the group is visible. Hidden groups pick the change up on their
    // next layout.
    if (isShown()) {
      invalidate(false);
      relayout();
    }
  }

  /**
   * Collapses an expanded popup and otherwise does nothing.
   */
  protected void updatePopup()
  {
    if ((this.popupMode) && (!this.collapsed))
      collapse();
  }

  /**
   * When a sub item exists the superclass always paints. Otherwise a collapsed popup paints only
   * the popup.
   */
  public void paint(int x, int y, int width, int height, Graphics g)
  {
    if (this.subItem != null) {
      super.paint(x, y, width, height, g);
    } else if ((this.popupMode) && (this.collapsed))
      this.popup.paint(x, y, width, height, g);
    else
      super.paint(x, y, width, height, g);
  }

  protected void updateLayout(int minWidth, int maxWidth, int maxHeight)
  {
    // The superclass lays out first, and a sub item ends the method before any popup adjustment.
    super.updateLayout(minWidth, maxWidth, maxHeight);
    if (this.subItem != null) {
      return;
    }

    if ((this.popupMode) && (!this.collapsed)) {
      // Shift the scroll by the size difference recorded in layoutPopup while expanded.
      this.scrollX += this.popupWidth - this.width;
      this.scrollY += this.popupHeight - this.height;
    }
  }

  protected void layoutPopup(int minWidth, int maxWidth, int maxHeight)
  {
    super.layoutPopup(minWidth, maxWidth, maxHeight);
    if (this.subItem != null) {
      return;
    }

    if (this.popupMode) {
      // The popup receives the check image only while it has no items yet.
      if (this.popup.items == null) {
        this.popup.append(createCheckImage());
      }

      if (this.collapsed) {
        // If nothing has set popup text yet, the first element's text is shown in the collapsed
        // view.
        if ((this.popup.getText() == null) && (this.items.size() > 0)) {
          ChoiceElement element = (ChoiceElement)this.items.get(0);
          this.popup.append(element.getText());
        }

        this.anchorY = -9999;
      } else {
        // Recorded only while expanded. After collapsing, the values from the last expanded layout
        // remain.
        this.popupWidth = this.width;
        this.popupHeight = this.height;
      }

      // Sum of maxWidth and the vertical and horizontal spacing. For example, 100 with
      // paddingTop 2, insets 1 and 1, marginTop 3, paddingLeft 2 and paddingBottom 2 gives 111. It
      // is passed as both popup layout arguments.
      int lineWidth = maxWidth + this.paddingTop + getLeftInset() + this.marginTop + this.paddingLeft + getRightInset() + this.paddingBottom;

      this.popup.layout(lineWidth, lineWidth, maxHeight);

      // expand scrolls to this offset. A label that is not on top adds its own height and
      // spacing.
      this.popupY = (this.height + this.labelHeight + this.marginBottom);
      if ((!this.labelOnTop) && (this.labelItem != null)) {
        this.popupY += this.labelItem.contentHeight + this.labelSpacing;
      }

      // The group widens to fit the popup but is never narrowed here, while its height always
      // becomes the popup's height.
      if (this.popup.width > this.width) {
        this.width = this.popup.width;
      }

      this.height = this.popup.height;
    }
  }

  /**
   * A collapsed popup reports itself, not the chosen item, to a FocusableItem owner. With any
   * other owner the selection is ignored while collapsed.
   */
  protected void onItemSelected(Item item)
  {
    if ((this.popupMode) && (this.collapsed)) {
      if ((this.owner instanceof FocusableItem)) {
        this.anchorY = -9999;

        ((FocusableItem)this.owner).onItemSelected(this);
      }
    }
    else
      super.onItemSelected(item);
  }

  protected String getTypeName()
  {
    return "choicegroup";
  }

  /**
   * Does nothing when already collapsed. It restores the owner scroll that expand saved.
   */
  private void collapse() {
    if (this.collapsed) {
      return;
    }

    // Repaint is suspended before the flag and the owner's scroll change.
    getScreen().suspendRepaint();

    this.collapsed = true;
    this.anchorY = -9999;

    if ((this.owner instanceof FocusableItem)) {
      ((FocusableItem)this.owner).setScrollY(this.savedScrollY, false);
    }

    invalidate(false);
  }

  private void expand() {
    if (!this.collapsed) {
      return;
    }

    // handleCommand handles these two commands only while expanded.
    getScreen().setCommands(new Command[] { DefaultCommands.OK_COMMAND, DefaultCommands.BACK_COMMAND });
    if ((this.owner instanceof FocusableItem)) {
      // Saved before the flag flips so collapse can restore the owner's scroll position.
      this.savedScrollY = ((FocusableItem)this.owner).getScrollY();
    }

    this.collapsed = false;

    // Scrolls to the selected element and copies its bounds into the anchor. With no selection the
    // anchor keeps its previous values.
    setScrollIndex(this.selectedIndex);
    if (this.selectedIndex != -1) {
      Item item = (Item)this.items.get(this.selectedIndex);
      this.anchorX = item.relativeX;
      this.anchorHeight = item.contentHeight;
      this.anchorY = item.relativeY;
      this.anchorWidth = item.contentWidth;
    }

    invalidate(false);
    // Set after invalidate, to the popupY computed by the last layoutPopup.
    this.scrollY = this.popupY;
  }

  /**
   * Empty groups defer to the superclass. Keys KEY_NUM1..KEY_NUM9 select indexes 0..8, so KEY_NUM3
   * selects index 2 when that many elements exist.
   */
  protected boolean handleKey(int keyCode, int gameAction) {
    if (this.items.size() == 0) {
      return super.handleKey(keyCode, gameAction);
    }

    // Checked before the superclass runs, so the answer reflects the key as it arrived.
    boolean select = getScreen().isSelectEvent(keyCode, gameAction);

    boolean handled = false;
    // While collapsed, the superclass does not see the key.
    if ((!this.popupMode) || (!this.collapsed)) {
      handled = super.handleKey(keyCode, gameAction);
    }
    if (!handled) {
      ChoiceElement focusedChoice = (ChoiceElement)this.focusedElement;

      // A select key on a collapsed popup only notifies the screen. Expansion happens through
      // pointer and command paths.
      if ((this.popupMode) && (this.collapsed) && (select)) {
        notifyScreen();
        handled = true;
      } else if ((select) && (focusedChoice != null)) {
        // A select key that the superclass did not use activates the focused element.
        focusedChoice.activate();
        handled = true;
      }
      else if ((keyCode >= Canvas.KEY_NUM1) && (keyCode <= Canvas.KEY_NUM9)) {
        int index = keyCode - Canvas.KEY_NUM1;
        // Digits past the last element are ignored. For example, KEY_NUM5 in a three-element group
        // is not handled.
        if (index < this.items.size()) {
          ChoiceElement element = getItem(index);
          if ((!this.popupMode) || (!this.collapsed)) {
            // Elements whose selectable value is 0 cannot be chosen by digit.
            if (element.selectable != 0) {
              setSelectedIndex(index, true);

              if (this.popupMode) {
                collapse();
              }
              // Implicit groups report through a command, using choiceCommand if set and otherwise
              // SELECT_COMMAND, rather than a state change.
              if (this.implicitMode) {
                Screen screen = getScreen();
                if (screen != null) {
                  screen.notifyCommand(this.choiceCommand != null ? this.choiceCommand : ListScreen.SELECT_COMMAND);
                }
              } else {
                notifyStateChanged();
              }

              notifyScreen();
              handled = true;
            }
          }
        }
      }
    }

    return handled;
  }

  protected boolean isSelectEvent(int keyCode, int gameAction)
  {
    // While collapsed, no input counts as a select event, so the collapsed handlers decide what a
    // press does.
    if ((this.popupMode) && (this.collapsed)) {
      return false;
    }
    return super.isSelectEvent(keyCode, gameAction);
  }

  /**
   * For MULTIPLE a marked element offers Unmark as its default command, and an unmarked one offers
   * Mark.
   */
  protected void setItemState(ChoiceElement element, boolean selected)
  {
    // The selected flag is set for every choice type, but only MULTIPLE swaps the Mark and Unmark
    // commands.
    element.setSelected(selected);

    if (this.multipleChoice)
      if (selected) {
        element.removeCommand(MARK_COMMAND);
        element.setDefaultCommand(UNMARK_COMMAND);
      } else {
        element.removeCommand(UNMARK_COMMAND);
        element.setDefaultCommand(MARK_COMMAND);
      }
  }

  protected boolean handlePointerRelease(int x, int y)
  {
    // collapsed is captured first because expand and collapse below flip it.
    boolean wasCollapsed = this.collapsed;
    // The screen's select-event test decides whether this release counts as a selection.
    if (getScreen().isSelectEvent(x, y)) {
      ChoiceElement element = (ChoiceElement)this.focusedElement;
      boolean handled = false;
      if ((element != null) && (
        (!this.popupMode) || (!wasCollapsed)))
      {
        // MULTIPLE toggles the focused element's mark. Other types select the focused element only
        // when it differs from the current selection.
        if (this.multipleChoice) {
          setItemState(element, !element.selected);
          handled = true;
        }
        else if (this.selectedIndex != this.focusedIndex) {
          setSelectedIndex(this.focusedIndex, true);
          handled = true;
        }

        // IMPLICIT never sends state-change notifications from a pointer release.
        if (this.choiceType != Choice.IMPLICIT) {
          notifyStateChanged();
        }
        // An element with its own command runs it, and an implicit group also reports its choice
        // command to the screen.
        if (element.hasCommand) {
          element.invokeCommand();
          if (this.implicitMode) {
            Screen screen = getScreen();
            if (screen != null) {
              screen.notifyCommand(this.choiceCommand != null ? this.choiceCommand : ListScreen.SELECT_COMMAND);
            }
          }
        }
      }

      // A popup toggles on every select release, whether or not the element logic above did
      // anything, and reports the release as handled.
      if (this.popupMode) {
        if (wasCollapsed) {
          invalidateState();
          expand();
        } else {
          collapse();
        }
        handled = true;
      }

      return handled;
    }

    return super.handlePointerRelease(x, y);
  }

  /**
   * A press is turned into the key event (0, FIRE). checkCommandPending lets the next drag complete
   * it as a release.
   */
  protected boolean handlePointerPress(int x, int y)
  {
    int previousFocus = this.focusedIndex;
    boolean handled = super.handlePointerPress(x, y);
    // A press counts if the superclass used it or if it falls inside the focused element, measured
    // from the item's origin.
    boolean hit = (handled) || (isPointInItem(x - this.itemX, y - this.itemY, this.focusedElement));
    // skip when the press moved focus to a sub item that did not take it
    if ((hit) && ((previousFocus == this.focusedIndex) || (this.subItem == null) || (this.subItem.focused)))
    {
      this.checkCommandPending = true;
      handled |= handleKey(0, Canvas.FIRE);
    }
    return handled;
  }

  protected boolean handlePointerDrag(int x, int y)
  {
    // Once the scroll is more than 20 pixels from dragStartY, the drag is treated as scrolling.
    // For example, dragStartY 100 and scroll 125 give 25, so the superclass takes it.
    if ((this.scrollable) && (Math.abs(getScrollY() - this.dragStartY) > 20)) {
      return super.handlePointerDrag(x, y);
    }
    boolean wasCollapsed = this.collapsed;

    // Collapsed and focused, a drag inside the group expands it.
    if ((this.focused) && (this.popupMode) && (wasCollapsed)) {
      if (containsPoint(x, y)) {
        expand();
        return true;
      }
      return false;
    }

    // The pending press is completed by the first drag. The checks are, in order: the label, then
    // the sub item with y shifted by contentOffsetY, then a release inside the focused element.
    if (this.checkCommandPending) {
      this.checkCommandPending = false;
      boolean released = isPointerOverLabel(x, y);
      if (!released) {
        if (this.subItem != null) {
          released = this.subItem.handlePointerDrag(x, y - this.contentOffsetY);
        }
        if ((!released) && (isPointInItem(x - this.itemX, y - this.itemY, this.focusedElement)))
        {
          released = handlePointerRelease(0, Canvas.FIRE);
        }
      }
      if (released) {
        return true;
      }
    }
    // If nothing completed the press, the drag goes to the superclass.
    boolean handled = super.handlePointerDrag(x, y);
    // A drag nobody consumed collapses an expanded group.
    if ((!handled) && (this.popupMode) && (!wasCollapsed)) {
      collapse();
      handled = true;
    }
    return handled;
  }

  public boolean isPointerInside(int x, int y)
  {
    // Expanded groups are hit-tested against the recorded popup size from itemX and itemY, with
    // both edges inclusive.
    if ((this.popupMode) && (!this.collapsed)) {
      if ((y < this.itemY) || (y > this.itemY + this.popupHeight)) {
        return false;
      }
      if ((x < this.itemX) || (x > this.itemX + this.popupWidth)) {
        return false;
      }

      return true;
    }

    return super.isPointerInside(x, y);
  }

  public boolean containsPoint(int x, int y)
  {
    if ((this.popupMode) && (!this.collapsed)) {
      // The content bounds grow by the popup's extra size. For example, contentHeight 40,
      // popupHeight 120 and height 50 accept y from 0 to 110.
      if ((y < 0) || (y > this.contentHeight + (this.popupHeight - this.height))) {
        return false;
      }
      if ((x < 0) || (x > this.contentWidth + (this.popupWidth - this.width))) {
        return false;
      }

      return true;
    }

    return super.containsPoint(x, y);
  }

  /**
   * Besides swapping the attached command, this makes the command the element default and marks
   * this group as its owner item. For MULTIPLE, a previous choiceCommand stays attached.
   */
  public void setDefaultCommand(Command command)
  {
    // Only one select-style command stays attached: MULTIPLE drops Mark, and the others drop
    // SELECT_COMMAND and the previous choiceCommand.
    if (this.choiceType == Choice.MULTIPLE)
      removeCommand(MARK_COMMAND);
    else {
      removeCommand(ListScreen.SELECT_COMMAND);
      if (this.choiceCommand != null) {
        removeCommand(this.choiceCommand);
      }
    }
    addCommand(command);
    this.choiceCommand = command;
    this.defaultCommand = command;
    this.ownerItem = this;
  }

  public void setStyle(Style style)
  {
    // An expanded popup is collapsed instead of restyling the popup in this call. In both branches
    // the group is restyled, the screen is told of the change, and focus is cleared.
    if (this.popupMode) {
      if (this.collapsed)
        this.popup.applyStyle(style);
      else {
        collapse();
      }
      applyStyle(style);
      Screen screen = getScreen();
      if (screen != null) {
        screen.onItemChanged(this);
      }
      this.focused = false;
    } else {
      super.setStyle(style);
    }
  }

  protected Style swapStyle(Style style, int direction)
  {
    // A collapsed popup prefers its focused style over the one passed, applies it to both popup
    // and group, marks itself focused, and returns the old style so it can be restored.
    if ((this.popupMode) && (this.collapsed)) {
      if (this.focusedStyle != null) {
        style = this.focusedStyle;
      }
      Style previous = this.style;
      this.popup.applyStyle(style);
      applyStyle(style);
      invalidateLayout();
      this.focused = true;
      return previous;
    }

    return super.swapStyle(style, direction);
  }

  public void setFocusedStyle(Style style, boolean applyNow)
  {
    super.setFocusedStyle(style, applyNow);
    // popup is non-null whenever popupMode is set, because the constructor creates both together.
    if ((this.popupMode) && (this.popup != null)) {
      this.popup.applyStyle(style);
    }

    if ((this.popupMode) && (this.popup.items == null) && 
      (!this.defaultCommandAdded) && (this.choiceType == Choice.EXCLUSIVE) && (this.subItem == null))
    {
      if (this.choiceCommand != null)
        setDefaultCommand(this.choiceCommand);
      else {
        setDefaultCommand(ListScreen.SELECT_COMMAND);
      }
      this.defaultCommandAdded = true;
    }

    // For EXCLUSIVE without a sub item, SELECT_COMMAND becomes the default on every call, replacing
    // any choiceCommand set above.
    if ((this.choiceType != Choice.MULTIPLE) && (this.choiceType == Choice.EXCLUSIVE) && (this.subItem == null)) {
      setDefaultCommand(ListScreen.SELECT_COMMAND);
    }
    this.ownerItem = this;
    updateStyle(style, true);
  }

  public void updateStyle(Style style, boolean focusedStyle)
  {
    super.updateStyle(style, focusedStyle);
    // Only unfocused styles are passed on to the popup.
    if ((!focusedStyle) && (this.popupMode) && (this.popup != null)) {
      this.popup.updateStyle(style, focusedStyle);
    }

    // Style values TEXT_COLOR and BACKGROUND_COLOR feed textColor and backgroundColor. They are
    // read only while the popup has no items.
    if ((this.popupMode) && (this.popup.items == null)) {
      Integer color = style.getInt(Style.TEXT_COLOR);
      if (color != null) {
        this.textColor = color.intValue();
      }
      color = style.getInt(Style.BACKGROUND_COLOR);
      if (color != null)
        this.backgroundColor = color.intValue();
    }
  }

  public void commandAction(Command command, Item item)
  {
    // Commands for this group or for any of its elements go to handleCommand, and other sources
    // are ignored.
    if ((item == this) || (this.items.contains(item)))
      handleCommand(command);
  }

  protected boolean handleCommand(Command command) {
    if ((this.popupMode) && (!this.collapsed)) {
      // OK selects the focused element before collapsing the group. Back collapses it without
      // changing the selection.
      if (command == DefaultCommands.OK_COMMAND) {
        if (this.focusedElement != null) {
          setSelectedIndex(this.focusedIndex, true);
          notifyStateChanged();
        }
        collapse();
        return true;
      }
      if (command == DefaultCommands.BACK_COMMAND) {
        collapse();
        return true;
      }

    }
    // Select-type commands select the focused element. Implicit groups and expanded popups skip
    // the state notification, and a popup then toggles and relays out. The return value is false
    // in implicit mode.
    if ((command == ListScreen.SELECT_COMMAND) || (command == MARK_COMMAND) || (command == this.choiceCommand))
    {
      if (this.focusedIndex != -1) {
        setSelectedIndex(this.focusedIndex, true);
        if ((this.choiceType != Choice.IMPLICIT) && ((!this.popupMode) || (this.collapsed))) {
          notifyStateChanged();
        }
        if (this.popupMode) {
          if (this.collapsed)
            expand();
          else {
            collapse();
          }
          relayout();
        }
        return !this.implicitMode;
      }
      // With no focused element, a collapsed popup still expands.
      if ((this.popupMode) && (this.collapsed)) {
        expand();
        return true;
      }

    }
    else if (command == UNMARK_COMMAND) {
      // setSelectedIndex ignores a false flag outside MULTIPLE, so Unmark changes only MULTIPLE
      // groups, but it is reported as handled for every type.
      if (this.focusedIndex != -1) {
        setSelectedIndex(this.focusedIndex, false);
        if ((this.choiceType != Choice.IMPLICIT) && ((!this.popupMode) || (this.collapsed))) {
          notifyStateChanged();
        }
        return true;
      }
    }
    else if ((this.commandListener != null) && (this.commandListener != this)) {
      this.commandListener.commandAction(command, this);
      return true;
    }
    // Reached also when a select command finds no focus and the group is not a collapsed popup.
    return super.handleCommand(command);
  }

  /**
   * The listener receives the commands that handleCommand does not consume itself.
   */
  public void setCommandListener(CommandListener listener)
  {
    this.commandListener = listener;
  }
}

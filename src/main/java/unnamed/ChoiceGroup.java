package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Choice group whose behaviour depends on choiceType. Type 2 marks elements one by one through
 * Mark/Unmark commands. Type 4 shows a popup. Type 3 is implicit and fires a command on selection.
 */
public class ChoiceGroup extends FocusableItem implements CommandListener
{
  public static final Command MARK_COMMAND = new Command("Mark", 8, 9);
  public static final Command UNMARK_COMMAND = new Command("Unmark", 8, 10);

  private int selectedIndex = -1;
  private boolean exclusiveChoice;
  protected int choiceType;
  private boolean implicitMode;
  private Command choiceCommand;
  private static Image defaultImage;
  private boolean popupMode;
  private int textColor = 0;
  private int backgroundColor = 16777215;
  private ChoicePopup popup;
  private boolean popupOpen;
  private int savedScrollY;
  private int popupWidth;
  private int popupHeight;
  private int popupY;
  private CommandListener commandListener;
  private boolean defaultCommandAdded;
  private boolean checkCommandPending;

  public ChoiceGroup(String paramString, int paramInt, Style paramStyle) {
    this(paramString, paramInt, new String[0], null, paramStyle, false);
  }

  public ChoiceGroup(String paramString, int paramInt, String[] paramArrayOfString, Image[] paramArrayOfImage, Style paramStyle, boolean paramBoolean)
  {
    this(paramString, paramInt, 
      createGroups(paramArrayOfString, paramArrayOfImage, paramInt, paramStyle), 
      paramStyle, paramBoolean);
  }

  public ChoiceGroup(String paramString, int paramInt, ChoiceElement[] paramArrayOfChoiceElement, Style paramStyle, boolean paramBoolean)
  {
    super(paramString, false, paramStyle, -1);

    // Type 3 is accepted only with paramBoolean true. Any other type or combination throws
    // IllegalArgumentException before elements are appended.
    if (paramInt == 1) {
      // type 1 needs no extra setup
    } else if (paramInt == 2) {
      this.exclusiveChoice = true;
    }
    else if (paramInt == 4) {
      this.popupMode = true;
      // Popup mode starts with popupOpen true. closePopup() and openPopup() flip the flag, and the
      // handlers below branch on it.
      this.popupOpen = true;
      this.popup = new ChoicePopup(null, null, paramStyle);
      this.popup.setLayoutFlags(8);
      this.popup.setOrientation(2);
      this.popup.owner = this;
    }
    else if ((paramInt == 3) && (paramBoolean)) {
      this.implicitMode = true;
      this.selectPending = true;
    } else {
      throw new IllegalArgumentException();
    }
    this.choiceType = paramInt;
    if (paramArrayOfChoiceElement != null) {
      for (int i = 0; i < paramArrayOfChoiceElement.length; i++)
        append(paramArrayOfChoiceElement[i]);
    }
  }

  protected static ChoiceElement[] createGroups(String[] paramArrayOfString, Image[] paramArrayOfImage, int paramInt, Style paramStyle)
  {
    // A non-null image array must be at least as long as the string array, or indexing it throws.
    ChoiceElement[] arrayOfChoiceElement = new ChoiceElement[paramArrayOfString.length];
    for (int i = 0; i < paramArrayOfString.length; i++) {
      Image localImage = null;
      if (paramArrayOfImage != null)
        localImage = paramArrayOfImage[i];
      arrayOfChoiceElement[i] = new ChoiceElement(paramArrayOfString[i], localImage, paramInt, paramStyle);
    }
    return arrayOfChoiceElement;
  }

  protected Image createCheckImage() {
    // The check image is static, so it is drawn once with the colours of whichever group calls
    // first. Later colour changes from updateStyle do not redraw it.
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

  public String getItemText(int paramInt) {
    return ((ChoiceElement)this.items.get(paramInt)).getText();
  }

  public ChoiceElement getItem(int paramInt) {
    return (ChoiceElement)this.items.get(paramInt);
  }

  public int append(String paramString, Image paramImage, Style paramStyle) {
    return append(new ChoiceElement(paramString, paramImage, this.choiceType, paramStyle), paramStyle);
  }

  public int append(ChoiceElement paramChoiceElement) {
    return append(paramChoiceElement, null);
  }

  public int append(ChoiceElement paramChoiceElement, Style paramStyle) {
    addItem(paramChoiceElement);
    if (paramStyle != null) {
      paramChoiceElement.applyStyle(paramStyle);
    }
    int i = this.items.size() - 1;
    // Type 1 keeps at most one element selected, so appending a preselected element deselects the
    // previous one.
    if (this.choiceType == 1) {
      if (paramChoiceElement.selected) {
        if (this.selectedIndex != -1) {
          ((ChoiceElement)getItemAt(this.selectedIndex)).setSelected(false);
        }

        this.selectedIndex = i;
      }
    }

    if (this.exclusiveChoice) {
      setItemState(paramChoiceElement, paramChoiceElement.selected);
      paramChoiceElement.setGroup(this);
    }

    // Only while nothing is selected: the appended element's image goes into the popup and index 0
    // becomes selected.
    if ((this.popupMode) && (this.popupOpen) && (this.selectedIndex == -1)) {
      this.popup.append(paramChoiceElement.image);
      this.selectedIndex = 0;
    }

    return i;
  }

  public void reset()
  {
    resetSelection();
  }

  public void resetSelection()
  {
    this.selectedIndex = -1;
    super.resetSelection();
  }

  public int getSelectedIndex() {
    // Type 2 and empty groups report -1. In implicit mode the focused element wins over the stored
    // selection.
    return (this.exclusiveChoice) || (this.items.size() == 0) ? -1 : this.implicitMode ? this.focusedIndex != -1 ? this.focusedIndex : this.selectedIndex : this.selectedIndex;
  }

  public void setSelectedIndex(int paramInt, boolean paramBoolean)
  {
    // Type 2 sets the element's own mark. Otherwise a false flag is ignored and returns before any
    // relayout.
    if (this.exclusiveChoice) {
      setItemState((ChoiceElement)this.items.get(paramInt), paramBoolean);
    }
    else if (paramBoolean) {
      if (this.selectedIndex != -1) {
        ((ChoiceElement)this.items.get(this.selectedIndex)).setSelected(false);
      }

      if (paramInt != -1) {
        this.selectedIndex = paramInt;
        ChoiceElement localChoiceElement = (ChoiceElement)this.items.get(paramInt);
        localChoiceElement.setSelected(true);
        if (this.focused) {
          if (isShown()) {
            setSelectedItem(paramInt, localChoiceElement, 0, true);
          } else {
            // The group is focused but not shown, so the selection is applied later through
            // selectPending.
            this.selectPending = true;
            this.selectPendingIndex = paramInt;
          }
        }

        if (this.popupMode)
          this.popup.append(localChoiceElement.getText());
      }
    }
    else
    {
      return;
    }

    // Layout is redone only while shown. Hidden groups pick up the change on their next layout.
    if (isShown()) {
      invalidate(false);
      relayout();
    }
  }

  protected void updatePopup()
  {
    if ((this.popupMode) && (!this.popupOpen))
      openPopup();
  }

  public void paint(int paramInt1, int paramInt2, int paramInt3, int paramInt4, Graphics paramGraphics)
  {
    if (this.subItem != null) {
      super.paint(paramInt1, paramInt2, paramInt3, paramInt4, paramGraphics);
    } else if ((this.popupMode) && (this.popupOpen))
      this.popup.paint(paramInt1, paramInt2, paramInt3, paramInt4, paramGraphics);
    else
      super.paint(paramInt1, paramInt2, paramInt3, paramInt4, paramGraphics);
  }

  protected void updateLayout(int paramInt1, int paramInt2, int paramInt3)
  {
    super.updateLayout(paramInt1, paramInt2, paramInt3);
    if (this.subItem != null) {
      return;
    }

    if ((this.popupMode) && (!this.popupOpen)) {
      // Shift the scroll by the size difference recorded in layoutPopup while popupOpen was false.
      this.scrollX += this.popupWidth - this.width;
      this.scrollY += this.popupHeight - this.height;
    }
  }

  protected void layoutPopup(int paramInt1, int paramInt2, int paramInt3)
  {
    super.layoutPopup(paramInt1, paramInt2, paramInt3);
    if (this.subItem != null) {
      return;
    }

    if (this.popupMode) {
      if (this.popup.items == null) {
        this.popup.append(createCheckImage());
      }

      if (this.popupOpen) {
        if ((this.popup.getText() == null) && (this.items.size() > 0)) {
          ChoiceElement localChoiceElement = (ChoiceElement)this.items.get(0);
          this.popup.append(localChoiceElement.getText());
        }

        this.anchorY = -9999;
      } else {
        this.popupWidth = this.width;
        this.popupHeight = this.height;
      }

      // Sum of the offset and the vertical and horizontal spacing. For example, 100 with
      // paddingTop 2, insets 1 and 1, marginTop 3, paddingLeft 2 and paddingBottom 2 gives 111. It
      // is passed as both popup layout arguments.
      int i = paramInt2 + this.paddingTop + getLeftInset() + this.marginTop + this.paddingLeft + getRightInset() + this.paddingBottom;

      this.popup.layout(i, i, paramInt3);

      // closePopup scrolls to this offset. A label that is not on top adds its own height and
      // spacing.
      this.popupY = (this.height + this.labelHeight + this.marginBottom);
      if ((!this.labelOnTop) && (this.labelItem != null)) {
        this.popupY += this.labelItem.contentHeight + this.labelSpacing;
      }

      // Width only grows to fit the popup, while height always takes the popup's height.
      if (this.popup.width > this.width) {
        this.width = this.popup.width;
      }

      this.height = this.popup.height;
    }
  }

  protected void onItemSelected(Item paramItem)
  {
    if ((this.popupMode) && (this.popupOpen)) {
      if ((this.owner instanceof FocusableItem)) {
        this.anchorY = -9999;

        ((FocusableItem)this.owner).onItemSelected(this);
      }
    }
    else
      super.onItemSelected(paramItem);
  }

  protected String getTypeName()
  {
    return "choicegroup";
  }

  /**
   * Does nothing when already open. It restores the owner scroll that closePopup saved.
   */
  private void openPopup() {
    if (this.popupOpen) {
      return;
    }

    getScreen().suspendRepaint();

    this.popupOpen = true;
    this.anchorY = -9999;

    if ((this.owner instanceof FocusableItem)) {
      ((FocusableItem)this.owner).setScrollY(this.savedScrollY, false);
    }

    invalidate(false);
  }

  private void closePopup() {
    if (!this.popupOpen) {
      return;
    }

    // handleCommand handles these two commands only while popupOpen is false.
    getScreen().setCommands(new Command[] { DefaultCommands.OK_COMMAND, DefaultCommands.BACK_COMMAND });
    if ((this.owner instanceof FocusableItem)) {
      // Saved before the flag flips so openPopup can restore the owner's scroll position.
      this.savedScrollY = ((FocusableItem)this.owner).getScrollY();
    }

    this.popupOpen = false;

    setScrollIndex(this.selectedIndex);
    // The anchor follows the selected element. With no selection the previous anchor is kept.
    if (this.selectedIndex != -1) {
      Item localItem = (Item)this.items.get(this.selectedIndex);
      this.anchorX = localItem.relativeX;
      this.anchorHeight = localItem.contentHeight;
      this.anchorY = localItem.relativeY;
      this.anchorWidth = localItem.contentWidth;
    }

    invalidate(false);
    // Set after invalidate so the scroll lands on the offset computed in layoutPopup.
    this.scrollY = this.popupY;
  }

  /**
   * Empty groups defer to the superclass. Keys 49..57 select indexes 0..8, so 51 selects index 2
   * when that many elements exist.
   */
  protected boolean handleKey(int paramInt1, int paramInt2) {
    if (this.items.size() == 0) {
      return super.handleKey(paramInt1, paramInt2);
    }

    boolean bool = getScreen().isPointerConsumed(paramInt1, paramInt2);

    boolean setPopupOpen = false;
    // With the popup open, the superclass does not see the key.
    if ((!this.popupMode) || (!this.popupOpen)) {
      setPopupOpen = super.handleKey(paramInt1, paramInt2);
    }
    if (!setPopupOpen) {
      ChoiceElement localChoiceElement = (ChoiceElement)this.focusedElement;

      if ((this.popupMode) && (this.popupOpen) && (bool)) {
        notifyScreen();
        setPopupOpen = true;
      } else if ((bool) && (localChoiceElement != null)) {
        localChoiceElement.activate();
        setPopupOpen = true;
      }
      else if ((paramInt1 >= 49) && (paramInt1 <= 57)) {
        int i = paramInt1 - 49;
        if (i < this.items.size()) {
          ChoiceElement localChoiceElement1 = getItem(i);
          if ((!this.popupMode) || (!this.popupOpen)) {
            // Elements whose selectable is 0 ignore digit keys.
            if (localChoiceElement1.selectable != 0) {
              setSelectedIndex(i, true);

              if (this.popupMode) {
                openPopup();
              }
              // Implicit mode reports the choice command, or SELECT_COMMAND if none is set, to the
              // screen instead of a state change.
              if (this.implicitMode) {
                Screen localScreen = getScreen();
                if (localScreen != null) {
                  Command localObject = this.choiceCommand != null ? this.choiceCommand : ListScreen.SELECT_COMMAND;

                  localScreen.notifyCommand(localObject);
                }
              } else {
                notifyStateChanged();
              }

              notifyScreen();
              setPopupOpen = true;
            }
          }
        }
      }
    }

    return setPopupOpen;
  }

  protected boolean isPointerConsumed(int paramInt1, int paramInt2)
  {
    if ((this.popupMode) && (this.popupOpen)) {
      return false;
    }
    return super.isPointerConsumed(paramInt1, paramInt2);
  }

  /**
   * For type 2 a marked element offers Unmark as its default command, and an unmarked one offers
   * Mark.
   */
  protected void setItemState(ChoiceElement paramChoiceElement, boolean paramBoolean)
  {
    paramChoiceElement.setSelected(paramBoolean);

    if (this.exclusiveChoice)
      if (paramBoolean) {
        paramChoiceElement.removeCommand(MARK_COMMAND);
        paramChoiceElement.setDefaultCommand(UNMARK_COMMAND);
      } else {
        paramChoiceElement.removeCommand(UNMARK_COMMAND);
        paramChoiceElement.setDefaultCommand(MARK_COMMAND);
      }
  }

  protected boolean handlePointerRelease(int paramInt1, int paramInt2)
  {
    // popupOpen is captured first because closePopup and openPopup below flip it.
    boolean bool1 = this.popupOpen;
    if (getScreen().isPointerConsumed(paramInt1, paramInt2)) {
      ChoiceElement localChoiceElement = (ChoiceElement)this.focusedElement;
      boolean bool2 = false;
      if ((localChoiceElement != null) && (
        (!this.popupMode) || (!bool1)))
      {
        if (this.exclusiveChoice) {
          setItemState(localChoiceElement, !localChoiceElement.selected);
          bool2 = true;
        }
        else if (this.selectedIndex != this.focusedIndex) {
          setSelectedIndex(this.focusedIndex, true);
          bool2 = true;
        }

        // Type 3 never sends state-change notifications from a pointer release.
        if (this.choiceType != 3) {
          notifyStateChanged();
        }
        if (localChoiceElement.hasCommand) {
          localChoiceElement.invokeCommand();
          if (this.implicitMode) {
            Screen localScreen = getScreen();
            if (localScreen != null) {
              Command localCommand = this.choiceCommand != null ? this.choiceCommand : ListScreen.SELECT_COMMAND;

              localScreen.notifyCommand(localCommand);
            }
          }
        }
      }

      // In popup mode every consumed release toggles the popup and counts as handled.
      if (this.popupMode) {
        if (bool1) {
          invalidateState();
          closePopup();
        } else {
          openPopup();
        }
        bool2 = true;
      }

      return bool2;
    }

    return super.handlePointerRelease(paramInt1, paramInt2);
  }

  /**
   * A press is turned into the key event (0, 8). checkCommandPending lets the next drag complete
   * it as a release.
   */
  protected boolean handlePointerPress(int paramInt1, int paramInt2)
  {
    int i = this.focusedIndex;
    boolean bool1 = super.handlePointerPress(paramInt1, paramInt2);
    int j = paramInt2 - this.itemY;
    int k = paramInt1 - this.itemX;
    boolean bool2 = (bool1) || (isPointInItem(k, j, this.focusedElement));
    // skip when the press moved focus to a sub item that did not take it
    if ((bool2) && ((i == this.focusedIndex) || (this.subItem == null) || (this.subItem.focused)))
    {
      this.checkCommandPending = true;
      bool1 |= handleKey(0, 8);
    }
    return bool1;
  }

  protected boolean handlePointerDrag(int paramInt1, int paramInt2)
  {
    // Once the scroll has moved more than 20 pixels since the drag started, the drag only scrolls.
    if ((this.scrollable) && (Math.abs(getScrollY() - this.dragStartY) > 20)) {
      return super.handlePointerDrag(paramInt1, paramInt2);
    }
    boolean bool = this.popupOpen;

    // With the popup open and focused, a drag inside the group closes it.
    if ((this.focused) && (this.popupMode) && (bool)) {
      if (containsPoint(paramInt1, paramInt2)) {
        closePopup();
        return true;
      }
      return false;
    }

    if (this.checkCommandPending) {
      // Cleared first so the pending check runs at most once per press.
      this.checkCommandPending = false;
      boolean bool2 = isPointerOverLabel(paramInt1, paramInt2);
      if (!bool2) {
        if (this.subItem != null) {
          bool2 = this.subItem.handlePointerDrag(paramInt1, paramInt2 - this.contentOffsetY);
        }
        if ((!bool2) && (isPointInItem(paramInt1 - this.itemX, paramInt2 - this.itemY, this.focusedElement)))
        {
          bool2 = handlePointerRelease(0, 8);
        }
      }
      if (bool2) {
        return true;
      }
    }
    boolean bool1 = super.handlePointerDrag(paramInt1, paramInt2);
    // A drag nobody consumed opens the popup when popupOpen is false.
    if ((!bool1) && (this.popupMode) && (!bool)) {
      openPopup();
      bool1 = true;
    }
    return bool1;
  }

  public boolean isPointerInside(int paramInt1, int paramInt2)
  {
    // Hit test against the popup size recorded in layoutPopup. Both edges are inclusive.
    if ((this.popupMode) && (!this.popupOpen)) {
      if ((paramInt2 < this.itemY) || (paramInt2 > this.itemY + this.popupHeight)) {
        return false;
      }
      if ((paramInt1 < this.itemX) || (paramInt1 > this.itemX + this.popupWidth)) {
        return false;
      }

      return true;
    }

    return super.isPointerInside(paramInt1, paramInt2);
  }

  public boolean containsPoint(int paramInt1, int paramInt2)
  {
    if ((this.popupMode) && (!this.popupOpen)) {
      // Content bounds are widened by the difference between the recorded popup size and the
      // current size.
      if ((paramInt2 < 0) || (paramInt2 > this.contentHeight + (this.popupHeight - this.height))) {
        return false;
      }
      if ((paramInt1 < 0) || (paramInt1 > this.contentWidth + (this.popupWidth - this.width))) {
        return false;
      }

      return true;
    }

    return super.containsPoint(paramInt1, paramInt2);
  }

  public void setDefaultCommand(Command paramCommand)
  {
    // Only one select-style command stays attached: type 2 drops Mark, and the others drop
    // SELECT_COMMAND and the previous choiceCommand.
    if (this.choiceType == 2)
      removeCommand(MARK_COMMAND);
    else {
      removeCommand(ListScreen.SELECT_COMMAND);
      if (this.choiceCommand != null) {
        removeCommand(this.choiceCommand);
      }
    }
    addCommand(paramCommand);
    this.choiceCommand = paramCommand;
    this.defaultCommand = paramCommand;
    this.ownerItem = this;
  }

  public void setStyle(Style paramStyle)
  {
    if (this.popupMode) {
      if (this.popupOpen)
        this.popup.applyStyle(paramStyle);
      else {
        openPopup();
      }
      applyStyle(paramStyle);
      Screen localScreen = getScreen();
      if (localScreen != null) {
        localScreen.onItemChanged(this);
      }
      // Focus is cleared after the style change is reported to the screen.
      this.focused = false;
    } else {
      super.setStyle(paramStyle);
    }
  }

  protected Style swapStyle(Style paramStyle, int paramInt)
  {
    // The previous style is returned so the caller can swap it back later.
    if ((this.popupMode) && (this.popupOpen)) {
      if (this.focusedStyle != null) {
        paramStyle = this.focusedStyle;
      }
      Style localStyle = this.style;
      this.popup.applyStyle(paramStyle);
      applyStyle(paramStyle);
      invalidateLayout();
      this.focused = true;
      return localStyle;
    }

    return super.swapStyle(paramStyle, paramInt);
  }

  public void setFocusedStyle(Style paramStyle, boolean paramBoolean)
  {
    super.setFocusedStyle(paramStyle, paramBoolean);
    if ((this.popupMode) && (this.popup != null)) {
      this.popup.applyStyle(paramStyle);
    }

    // Installed at most once, guarded by defaultCommandAdded, while the popup has no items.
    if ((this.popupMode) && (this.popup.items == null) && 
      (!this.defaultCommandAdded) && (this.choiceType == 1) && (this.subItem == null))
    {
      if (this.choiceCommand != null)
        setDefaultCommand(this.choiceCommand);
      else {
        setDefaultCommand(ListScreen.SELECT_COMMAND);
      }
      this.defaultCommandAdded = true;
    }

    // For type 1 without a sub item, SELECT_COMMAND becomes the default on every call, replacing
    // any choiceCommand set above.
    if ((this.choiceType != 2) && (this.choiceType == 1) && (this.subItem == null)) {
      setDefaultCommand(ListScreen.SELECT_COMMAND);
    }
    this.ownerItem = this;
    updateStyle(paramStyle, true);
  }

  public void updateStyle(Style paramStyle, boolean paramBoolean)
  {
    super.updateStyle(paramStyle, paramBoolean);
    if ((!paramBoolean) && (this.popupMode) && (this.popup != null)) {
      this.popup.updateStyle(paramStyle, paramBoolean);
    }

    // Style values 14 and 15 feed textColor and backgroundColor. They are read only while the
    // popup has no items.
    if ((this.popupMode) && (this.popup.items == null)) {
      Integer localInteger = paramStyle.getInt(14);
      if (localInteger != null) {
        this.textColor = localInteger.intValue();
      }
      localInteger = paramStyle.getInt(15);
      if (localInteger != null)
        this.backgroundColor = localInteger.intValue();
    }
  }

  public void commandAction(Command paramCommand, Item paramItem)
  {
    // Only commands from this group or one of its elements are handled.
    if ((paramItem == this) || (this.items.contains(paramItem)))
      handleCommand(paramCommand);
  }

  protected boolean handleCommand(Command paramCommand) {
    if ((this.popupMode) && (!this.popupOpen)) {
      // OK selects the focused element before opening the popup. Back opens it without changing
      // the selection.
      if (paramCommand == DefaultCommands.OK_COMMAND) {
        ChoiceElement localChoiceElement = (ChoiceElement)this.focusedElement;
        if (localChoiceElement != null) {
          setSelectedIndex(this.focusedIndex, true);
          notifyStateChanged();
        }
        openPopup();
        return true;
      }if (paramCommand == DefaultCommands.BACK_COMMAND) {
        openPopup();
        return true;
      }

    }
    if ((paramCommand == ListScreen.SELECT_COMMAND) || (paramCommand == MARK_COMMAND) || (paramCommand == this.choiceCommand))
    {
      if (this.focusedIndex != -1) {
        setSelectedIndex(this.focusedIndex, true);
        if ((this.choiceType != 3) && ((!this.popupMode) || (this.popupOpen))) {
          notifyStateChanged();
        }
        if (this.popupMode) {
          if (this.popupOpen)
            closePopup();
          else {
            openPopup();
          }
          relayout();
        }
        // Implicit mode reports the command as not handled.
        return !this.implicitMode;
      }if ((this.popupMode) && (this.popupOpen)) {
        closePopup();
        return true;
      }

    }
    else if (paramCommand == UNMARK_COMMAND) {
      if (this.focusedIndex != -1) {
        setSelectedIndex(this.focusedIndex, false);
        if ((this.choiceType != 3) && ((!this.popupMode) || (this.popupOpen))) {
          notifyStateChanged();
        }
        return true;
      }
    }
    else if ((this.commandListener != null) && (this.commandListener != this)) {
      this.commandListener.commandAction(paramCommand, this);
      return true;
    }
    return super.handleCommand(paramCommand);
  }

  public void setCommandListener(CommandListener paramCommandListener)
  {
    this.commandListener = paramCommandListener;
  }
}

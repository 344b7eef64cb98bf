package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A screen of items: its root item lays them out one above the other, paints and scrolls them and
 * moves the focus among them. Keys, pointer events and commands go to the focused item first; a
 * command that no item takes goes to the screen's ticker. A select is a press and a release, of
 * FIRE or of the pointer: the release goes only to the screen whose item took the press, as
 * handlePointerRelease(0, FIRE).
 */
public class Screen extends BaseScreen {
  final FocusableItem root;
  ItemStateListener itemStateListener;
  private Command[] popupCommands;
  private boolean pressTaken;
  private boolean repaintSuspended;

  public Screen() {
    this(null, new Style());
  }

  Screen(String title, Style style) {
    this.title = title;
    // the title is the root's label, above the items that scroll
    root = new FocusableItem(title, true, style, -1);
    root.screen = this;
  }

  void layout() {
    // Lays out again only after an invalidate, such as the one from sizeChanged.
    if (!root.layoutValid) {
      root.layout(getWidth(), getWidth(), Display.getActive().getHeight());
    }
  }

  protected void paint(Graphics g) {
    layout();
    // A paint ends any suspension, so later requestRepaint calls repaint again.
    repaintSuspended = false;
    g.setColor(root.style.getInt(Style.BACKGROUND_COLOR, 0xFFFFFF));
    g.fillRect(0, 0, getWidth(), Display.getActive().getHeight());
    root.paint(0, 0, root.width, root.height, g);
  }

  public void sizeChanged(int width, int height) {
    // This only marks the layout stale; the next paint or event lays it out at the new size.
    root.invalidate(false);
  }

  /** Whether the event is the select: FIRE, or a pointer event turned into it. */
  boolean isSelectEvent(int keyCode, int gameAction) {
    return gameAction == Canvas.FIRE;
  }

  protected void keyPressed(int keyCode) {
    // Lays out first so that focus moves and scrolling use the current positions.
    layout();
    int action = getGameAction(keyCode);
    // This is true only when an item took a FIRE press. The release of any other key is then
    // dropped, and so is a FIRE release whose press no item took.
    pressTaken = root.handleKey(keyCode, action) && isSelectEvent(keyCode, action);
    requestRepaint();
  }

  protected void keyReleased(int keyCode) {
    if (pressTaken && isSelectEvent(keyCode, getGameAction(keyCode))) {
      release();
    }
  }

  protected void pointerPressed(int x, int y) {
    layout();
    // Any press that an item takes counts, wherever it lands.
    pressTaken = root.handlePointerPress(x, y);
    requestRepaint();
  }

  protected void pointerReleased(int x, int y) {
    if (pressTaken) {
      release();
    }
  }

  protected void pointerDragged(int x, int y) {
    if (root.handlePointerDrag(x, y)) {
      // A drag that an item takes cancels the select, so the release that follows is not a tap.
      pressTaken = false;
      requestRepaint();
    }
  }

  private void release() {
    // Cleared first, so each taken press gives at most one release.
    pressTaken = false;
    root.handlePointerRelease(0, Canvas.FIRE);
    requestRepaint();
  }

  /** A command from the display: the focused item first, else the ticker. */
  void handleCommand(Command command) {
    if (!root.handleCommand(command)) {
      notifyCommand(command);
    }
    requestRepaint();
  }

  /** Hands a command to the screen's ticker. */
  void notifyCommand(Command command) {
    Ticker ticker = Display.getActive().ticker;
    if (ticker != null) {
      ticker.commandAction(command, this);
    }
  }

  /** Shows these commands in place of the screen's own, until null brings those back. */
  void setCommands(Command[] commands) {
    // Removes the set now shown (the popup's commands if set, else the screen's own) before adding
    // the new one, so the two sets never show together.
    showCommands(popupCommands != null ? popupCommands : getCommands(), false);
    popupCommands = commands;
    showCommands(commands != null ? commands : getCommands(), true);
  }

  private static void showCommands(Object[] commands, boolean show) {
    Display display = Display.getActive();
    // A null array shows or removes nothing.
    for (int i = 0; commands != null && i < commands.length; i++) {
      if (show) {
        display.addCommand((Command) commands[i]);
      } else {
        display.removeCommand((Command) commands[i]);
      }
    }
  }

  /**
   * A choice group collapses: the commands it set go and the screen's own come back, and repaints
   * wait for the item's invalidate.
   */
  void suspendRepaint() {
    // This stays set until a paint or onItemChanged clears it.
    repaintSuspended = true;
    setCommands(null);
  }

  void requestRepaint() {
    if (!repaintSuspended) {
      repaint();
    }
  }

  void onItemChanged(Item item) {
    // An item change always repaints, even while repaints are suspended.
    repaintSuspended = false;
    repaint();
  }
}

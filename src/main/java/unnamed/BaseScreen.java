/*
 * Abstract screen that keeps its own command set, title and ticker, and hands them to the active
 * Display only while it is shown. showScreen turns off full-screen mode, adds each command up to
 * the first null entry, sets the ticker and title, then marks the screen active and calls onShow.
 * hideScreen takes the commands back off the display and calls onHide. While active, addCommand,
 * removeCommand and setTitle update the display at once; otherwise they only change local state.
 * Key, pointer and lifecycle hooks are empty so subclasses can override them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class BaseScreen implements EventHandler {
  private Ticker ticker;
  boolean active;
  public CommandSet commands;
  String title;

  protected BaseScreen() { }

  public int getGameAction(int keyCode) {
    return Display.getActive().getGameAction(keyCode);
  }

  protected void keyPressed(int keyCode) {
  }

  protected void keyReleased(int keyCode) {
  }

  protected void keyRepeated(int keyCode) {
  }

  protected void pointerPressed(int x, int y) {
  }

  protected void pointerReleased(int x, int y) {
  }

  protected void pointerDragged(int x, int y) {
  }

  public final void repaint() {
    Display display = Display.getActive();
    // Repaint requests are dropped when no display is active.
    if (display != null)
      display.requestRepaint();
  }

  public final void serviceRepaints()
  {
    Display.getActive().serviceRepaints();
  }

  protected void showScreen() {
    if (this.commands != null) {
      Object[] commandArray = this.commands.toArray();
      Display display = Display.getActive();
      display.setFullScreenMode(false);
      for (int i = 0; i < commandArray.length; i++) {
        Command command = (Command)commandArray[i];
        if (command == null) {
          break;
        }
        display.addCommand(command);
      }

      // The ticker is pushed only when the screen has a command set, so a screen without commands
      // never installs its ticker.
      display.setTicker(this.ticker);
    }

    if (this.title != null) {
      Display.getActive().setTitle(this.title);
    }
    this.active = true;
    onShow();
  }

  protected void hideScreen() {
    if (this.commands != null) {
      Object[] commandArray = this.commands.toArray();
      Display display = Display.getActive();
      BaseScreen current = display.currentScreen;
      for (int i = 0; i < commandArray.length; i++) {
        Command command = (Command)commandArray[i];
        if (command == null) {
          break;
        }
        // A command that the current screen also holds stays on the display, so a shared command
        // survives the switch between screens.
        if ((current == null) || (current.commands == null) || (!current.commands.contains(command)))
        {
          display.removeCommand(command);
        }
      }
    }
    this.active = false;
    onHide();
  }

  /**
   * Hiding runs first, so onHide is called before onDestroy.
   */
  protected void deactivate() {
    hideScreen();
    onDestroy();
  }

  protected void onShow() {
  }

  protected void onHide() {
  }

  protected void onDestroy() {
  }

  protected abstract void paint(Graphics g);

  public void sizeChanged(int width, int height) {
  }

  public boolean isActive() {
    return this.active;
  }

  /**
   * Width comes from the display as a whole, not from anything this screen stores.
   */
  public int getWidth() {
    return Display.getDisplayWidth();
  }

  public void setTicker(Ticker ticker) {
    this.ticker = ticker;
  }

  public void addCommand(Command command) {
    if (this.commands == null) {
      this.commands = new CommandSet();
    }
    // Checked before adding, so adding a command that is already held does not hand it to the
    // display a second time.
    boolean isNew = !this.commands.contains(command);
    this.commands.add(command);
    if ((isNew) && (this.active))
      Display.getActive().addCommand(command);
  }

  public void removeCommand(Command command)
  {
    if (this.commands == null) {
      return;
    }

    this.commands.remove(command);
    // The display copy is removed only when the set no longer contains the command after removal.
    if ((this.active) && (!this.commands.contains(command)))
      Display.getActive().removeCommand(command);
  }

  public Object[] getCommands()
  {
    if (this.commands == null) {
      return null;
    }
    return this.commands.toArray();
  }

  public void setTitle(String title) {
    this.title = title;
    if (this.active)
      Display.getActive().setTitle(title);
  }

  public String getTitle()
  {
    return this.title;
  }
}

package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Keeps its commands, title and ticker locally and mirrors them onto the active Display only while
 * active.
 */
public abstract class BaseScreen implements EventHandler {
  private Ticker ticker;
  boolean active;
  public CommandSet commands;
  String title;

  protected BaseScreen() { }

  public int getGameAction2(int paramInt) {
    return Display.getActive().getGameAction(paramInt);
  }

  protected void keyPressed(int paramInt) {
  }

  protected void keyReleased(int paramInt) {
  }

  protected void keyRepeated(int paramInt) {
  }

  protected void pointerPressed(int paramInt1, int paramInt2) {
  }

  protected void pointerReleased(int paramInt1, int paramInt2) {
  }

  protected void pointerDragged(int paramInt1, int paramInt2) {
  }

  public final void repaint() {
    Display localDisplay = Display.getActive();
    if (localDisplay != null)
      localDisplay.requestRepaint();
  }

  public final void serviceRepaints2()
  {
    Display.getActive().serviceRepaints();
  }

  protected void showScreen() {
    if (this.commands != null) {
      Object[] arrayOfObject = this.commands.toArray();
      Display localDisplay = Display.getActive();
      localDisplay.setFullScreenMode(false);
      for (int i = 0; i < arrayOfObject.length; i++) {
        Command localCommand = (Command)arrayOfObject[i];
        // The command array is read up to its first null entry.
        if (localCommand == null) {
          break;
        }
        localDisplay.addCommand(localCommand);
      }

      // The ticker is applied only when the screen has a command set.
      localDisplay.setTicker(this.ticker);
    }

    if (this.title != null) {
      Display.getActive().setTitle(this.title);
    }
    this.active = true;
    onShow();
  }

  protected void hideScreen() {
    if (this.commands != null) {
      Object[] arrayOfObject = this.commands.toArray();
      Display localDisplay = Display.getActive();
      BaseScreen localBaseScreen = localDisplay.currentScreen;
      for (int i = 0; i < arrayOfObject.length; i++) {
        Command localCommand = (Command)arrayOfObject[i];
        if (localCommand == null) {
          break;
        }
        // Commands that the display's current screen also holds stay on the display, so they are
        // not removed from it.
        if ((localBaseScreen == null) || (localBaseScreen.commands == null) || (!localBaseScreen.commands.contains(localCommand)))
        {
          localDisplay.removeCommand(localCommand);
        }
      }
    }
    this.active = false;
    onHide();
  }

  /**
   * Order: hide, which removes commands and fires onHide, then onDestroy.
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

  protected abstract void paint(Graphics paramGraphics);

  public void sizeChanged(int paramInt1, int paramInt2) {
  }

  public boolean isActive() {
    return this.active;
  }

  public int getWidth() {
    return Display.getDisplayWidth();
  }

  public void setTicker(Ticker paramTicker) {
    this.ticker = paramTicker;
  }

  public void addCommand(Command paramCommand) {
    if (this.commands == null) {
      this.commands = new CommandSet();
    }
    // Checked before adding, so the display receives a command only once, and only while this
    // screen is active.
    boolean bool = !this.commands.contains(paramCommand);
    this.commands.add(paramCommand);
    if ((bool) && (this.active))
      Display.getActive().addCommand(paramCommand);
  }

  public void removeCommand(Command paramCommand)
  {
    if (this.commands == null) {
      return;
    }

    this.commands.remove(paramCommand);
    // The display copy is removed only when the set no longer contains the command after removal.
    if ((this.active) && (!this.commands.contains(paramCommand)))
      Display.getActive().removeCommand(paramCommand);
  }

  public Object[] getCommands()
  {
    if (this.commands == null) {
      return null;
    }
    return this.commands.toArray();
  }

  public void setTitle2(String paramString) {
    this.title = paramString;
    if (this.active)
      Display.getActive().setTitle(paramString);
  }

  public String getTitle()
  {
    return this.title;
  }
}

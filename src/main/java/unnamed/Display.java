package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The canvas that the toolkit's screens are drawn on, one per MIDlet. It shows the current screen
 * and hands it the canvas's paint, key, pointer and size events and the commands of its soft keys.
 * Repaint requests are served by an UpdateThread.
 */
public class Display extends Canvas implements javax.microedition.lcdui.CommandListener {
  /**
   * Only one display exists at a time: getDisplay for another MIDlet replaces it, and getActive
   * returns the latest.
   */
  private static Display active;
  /**
   * It is created once, on the first call, only to read a canvas's width.
   */
  private static BlankCanvas blankCanvas;

  final javax.microedition.lcdui.Display device;
  private final MIDlet midlet;
  BaseScreen currentScreen;
  /** The current screen's listener for the commands that its items do not take. */
  Ticker ticker;
  volatile int updateCount;
  volatile boolean updating;

  private Display(MIDlet midlet) {
    this.midlet = midlet;
    this.device = javax.microedition.lcdui.Display.getDisplay(midlet);
    setCommandListener(this);
  }

  public static Display getDisplay(MIDlet midlet) {
    if (active == null || active.midlet != midlet) {
      active = new Display(midlet);
    }
    return active;
  }

  public static Display getActive() {
    return active;
  }

  static int getDisplayWidth() {
    if (blankCanvas == null) {
      blankCanvas = new BlankCanvas();
    }
    return blankCanvas.getWidth();
  }

  /** Shows the screen; the one before is hidden once the new one is current. */
  public void setCurrent(EventHandler screen) {
    BaseScreen previous = currentScreen;
    // screen must be a BaseScreen; anything else throws ClassCastException.
    currentScreen = (BaseScreen) screen;
    // An alert goes back to the screen that was current before it.
    if (screen instanceof Alert) {
      ((Alert) screen).next = previous;
    }
    if (previous != null) {
      previous.hideScreen();
    }
    currentScreen.showScreen();
    // The device is switched only when another Displayable is showing, so changing screens keeps
    // this canvas in place.
    if (device.getCurrent() != this) {
      device.setCurrent(this);
    }
    requestRepaint();
  }

  public EventHandler getCurrent() {
    return currentScreen;
  }

  public void setTicker(Ticker ticker) {
    this.ticker = ticker;
  }

  void requestRepaint() {
    // A request made while a thread runs only raises the count; runUpdate sees the change and
    // paints again, so one thread serves them all.
    updateCount++;
    if (!updating) {
      updating = true;
      new UpdateThread(this).start();
    }
  }

  /** Repaints until no request came in while it painted. */
  void runUpdate() {
    int served;
    do {
      // Example: a request during the paint moves updateCount from 3 to 4 while served stays 3, so
      // the loop paints once more.
      served = updateCount;
      repaint();
      // serviceRepaints waits for paint to finish, so the count is compared after the screen is
      // drawn.
      serviceRepaints();
    } while (served != updateCount);
  }

  protected void paint(Graphics g) {
    // currentScreen must be set before the canvas is shown; setCurrent sets it first.
    currentScreen.paint(g);
  }

  protected void keyPressed(int keyCode) {
    currentScreen.keyPressed(keyCode);
  }

  protected void keyReleased(int keyCode) {
    currentScreen.keyReleased(keyCode);
  }

  protected void pointerPressed(int x, int y) {
    currentScreen.pointerPressed(x, y);
  }

  protected void pointerReleased(int x, int y) {
    currentScreen.pointerReleased(x, y);
  }

  protected void pointerDragged(int x, int y) {
    currentScreen.pointerDragged(x, y);
  }

  protected void sizeChanged(int width, int height) {
    currentScreen.sizeChanged(width, height);
  }

  /**
   * Every soft-key command must be this toolkit's Command and the current screen a Screen, or the
   * casts throw.
   */
  public void commandAction(javax.microedition.lcdui.Command command, Displayable displayable) {
    ((Screen) currentScreen).handleCommand((Command) command);
  }
}

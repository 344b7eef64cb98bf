package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;

/**
 * A message shown over the screen before it. The OK soft key or FIRE takes it away, back to that
 * screen, and so does the end of its timeout; a negative timeout waits for the user.
 */
public class Alert extends Screen {
  /** The screen that the alert goes back to; the display sets it. */
  BaseScreen next;
  private final Option message;
  /**
   * A negative timeout starts no timer, so the alert stays until OK or FIRE.
   */
  private int timeout = -2;
  private AlertType type;

  public Alert(String title, Style style) {
    super(title, style);
    message = new Option(null, null, style);
    root.addItem(message);
    addCommand(DefaultCommands.OK_COMMAND);
  }

  public void setString(String text) {
    message.text = text;
    message.invalidate(false);
  }

  public void setTimeout(int timeout) {
    this.timeout = timeout;
  }

  public void setType(AlertType type) {
    this.type = type;
  }

  protected void onShow() {
    if (type != null) {
      type.playSound(Display.getActive().device);
    }
    if (timeout >= 0) {
      // A new timer is started on each showing. The task runs on the timer's own thread, and
      // dismiss does nothing once the alert is no longer active.
      new Timer().schedule(new TimerTask() {
        public void run() {
          dismiss();
        }
      }, timeout);
    }
  }

  void handleCommand(Command command) {
    dismiss();
  }

  protected void keyPressed(int keyCode) {
    if (getGameAction(keyCode) == Canvas.FIRE) {
      dismiss();
    } else {
      super.keyPressed(keyCode);
    }
  }

  private void dismiss() {
    // next stays null until the display shows the alert over another screen; with no screen before
    // it, the alert stays.
    if (isActive() && next != null) {
      Display.getActive().setCurrent(next);
    }
  }
}

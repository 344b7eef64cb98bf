package unnamed;

/**
 * Receives the commands of a screen that none of its items took. A screen hands its ticker to the
 * display when it is shown.
 */
public interface Ticker {
  /**
   * screen is the Screen whose command no item took, as passed by notifyCommand.
   */
  void commandAction(Command command, EventHandler screen);
}

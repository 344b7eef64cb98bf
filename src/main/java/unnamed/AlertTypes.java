package unnamed;

import javax.microedition.lcdui.AlertType;

/**
 * The kinds of alert; an alert plays its kind's sound when it is shown.
 */
public final class AlertTypes {
  /**
   * A report plays the platform's information sound when it is shown.
   */
  public static final AlertType report = AlertType.INFO;

  private AlertTypes() {
  }
}

package unnamed;

/**
 * A command of the toolkit: an lcdui command, of lcdui's types, so the display can put it on a
 * soft key.
 */
public class Command extends javax.microedition.lcdui.Command {
  /**
   * commandType is one of lcdui's types, such as OK or BACK.
   */
  public Command(String label, int commandType, int priority) {
    super(label, commandType, priority);
  }
}

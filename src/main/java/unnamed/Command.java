package unnamed;

/**
 * A command of the toolkit: an lcdui command, so the display can put it on a soft key. The type
 * numbers are lcdui's (2 BACK, 3 CANCEL, 4 OK, 7 EXIT, 8 ITEM).
 */
public class Command extends javax.microedition.lcdui.Command {
  public Command(String label, int commandType, int priority) {
    super(label, commandType, priority);
  }
}

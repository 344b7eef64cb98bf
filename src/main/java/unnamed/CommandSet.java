package unnamed;

import java.util.Vector;

/**
 * The commands of a screen or an item. A command may be added more than once; remove takes one of
 * its entries away.
 */
public class CommandSet {
  private final Vector commands = new Vector();

  public void add(Command command) {
    // Duplicates are kept, so a command added twice needs two removes before contains is false.
    commands.addElement(command);
  }

  public void remove(Command command) {
    commands.removeElement(command);
  }

  public boolean contains(Command command) {
    return commands.contains(command);
  }

  /**
   * This is a copy: changing the array leaves the set as it is.
   */
  public Object[] toArray() {
    Object[] array = new Object[commands.size()];
    commands.copyInto(array);
    return array;
  }
}

package unnamed;

/**
 * Receives the commands of an item.
 */
public interface CommandListener {
  /**
   * item is ownerItem of the sending item when that is set, else the sender itself.
   */
  void commandAction(Command command, Item item);
}

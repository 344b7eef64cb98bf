package unnamed;

/**
 * Told when the user changes the state of an item, such as the choice of a choice group.
 */
public interface ItemStateListener {
  /**
   * item is the item whose state the user changed.
   */
  void itemStateChanged(Item item);
}

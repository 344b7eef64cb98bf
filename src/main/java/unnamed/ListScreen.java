/*
 * Screen of type "list" that forgets its tracked select command once that command is removed.
 */
package unnamed;

public class ListScreen extends Screen {
  public static final Command SELECT_COMMAND = new Command("Select", Command.ITEM, 3);
  private Command currentSelect;

  public void removeCommand(Command c) {
    if (c == currentSelect)
      currentSelect = null;
    super.removeCommand(c);
  }

  protected String getTypeName() {
    return "list";
  }
}

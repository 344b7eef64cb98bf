package unnamed;

/**
 * The commands that an opened popup choice group puts on the screen in place of its own.
 */
public final class DefaultCommands {
  /**
   * These are single shared instances; every Alert adds OK_COMMAND to itself.
   */
  public static final Command OK_COMMAND = new Command("OK", Command.OK, 0);
  public static final Command BACK_COMMAND = new Command("Back", Command.BACK, 0);

  private DefaultCommands() {
  }
}

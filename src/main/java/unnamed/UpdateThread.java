/*
 * Thread that runs its display's update once, then resets updateCount and clears updating.
 */
package unnamed;

final class UpdateThread extends Thread
{
  private final Display owner;

  UpdateThread(Display display)
  {
    this.owner = display;
  }

  public void run() {
    this.owner.runUpdate();
    this.owner.updateCount = 0;
    this.owner.updating = false;
  }
}

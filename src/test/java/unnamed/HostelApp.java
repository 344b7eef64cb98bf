package unnamed;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The hostel search MIDlet started headless in MicroEmulator, in this JVM; keys, taps and soft
 * keys reach it the way the emulator delivers them, on the emulator's event thread.
 */
class HostelApp {
  final Display display;
  final Form form;
  final ChoiceGroup city;
  final ChoiceGroup town;

  HostelApp() throws Exception {
    // Remembered so the loop below waits for the new MIDlet's display, not one left by an earlier
    // test.
    Display before = Display.getActive();
    Headless.main(new String[] {"--usesystemclassloader", "com.mp.hostel.FindHostelMidlet"});
    // Waits at most 100 × 50 ms = 5 s for a new display with a current screen; after that it goes
    // on with whatever is active.
    for (int i = 0; i < 100 && (Display.getActive() == before || Display.getActive().getCurrent() == null); i++) {
      Thread.sleep(50);
    }
    display = Display.getActive();
    form = (Form) display.getCurrent();
    // Laid out before the items are read, so their positions are set.
    sync();
    city = (ChoiceGroup) form.root.getItemAt(0);
    town = (ChoiceGroup) form.root.getItemAt(1);
  }

  private DisplayAccess access() {
    // Events sent through this access take the emulator's own event path.
    return MIDletBridge.getMIDletAccess().getDisplayAccess();
  }

  /** Runs on the event thread and waits for it; the screen is laid out as a paint would. */
  private void sync() throws InterruptedException {
    final Object done = new Object();
    // The lock is held from before callSerially until wait releases it, so notify cannot come
    // before the wait.
    synchronized (done) {
      display.device.callSerially(new Runnable() {
        public void run() {
          ((Screen) display.getCurrent()).layout();
          synchronized (done) {
            done.notify();
          }
        }
      });
      // The 5 s bound keeps a stuck event thread from hanging the test, which then goes on without
      // syncing.
      done.wait(5000);
    }
  }

  void key(final int keyCode) throws InterruptedException {
    // Press and release back to back make one select.
    access().keyPressed(keyCode);
    access().keyReleased(keyCode);
    sync();
  }

  void keys(int gameAction, int times) throws InterruptedException {
    for (int i = 0; i < times; i++) {
      // Maps the game action to this device's key code.
      key(display.getKeyCode(gameAction));
    }
  }

  void tap(int x, int y) throws InterruptedException {
    access().pointerPressed(x, y);
    access().pointerReleased(x, y);
    sync();
  }

  /** Taps the middle of an item of the current screen, or of the list of a group. */
  void tap(Item item) throws InterruptedException {
    FocusableItem root = ((Screen) display.getCurrent()).root;
    // For example, itemY 40, height 20 and scrollY 10 give y = 40 + 10 - 10 = 40, the item's
    // middle on screen.
    int y = item.itemY + item.height / 2 - root.scrollY;
    if (item.owner != root) {
      // Elements of an open list are placed relative to their group, so the group's y is added.
      y += item.owner.itemY;
    }
    // 10 px in from the item's left edge.
    tap(item.itemX + 10, y);
  }

  /** Presses the soft key of the command with this label that the display shows. */
  void command(String label) throws Exception {
    Command command = (Command) find(label);
    if (command == null) {
      throw new AssertionError("no soft key " + label + " in " + softKeys());
    }
    // Delivered with the display as its displayable, as a soft key press would be.
    access().commandAction(command, display);
    sync();
  }

  private Object find(String label) throws Exception {
    Vector commands = shownCommands();
    for (int i = 0; i < commands.size(); i++) {
      if (((Command) commands.elementAt(i)).getLabel().equals(label)) {
        return commands.elementAt(i);
      }
    }
    return null;
  }

  private Vector shownCommands() throws Exception {
    // This method is declared on the lcdui Displayable and is not public, so it is reached by
    // reflection; display must be a Displayable for the invoke to work.
    Method commands = javax.microedition.lcdui.Displayable.class.getDeclaredMethod("getCommands");
    commands.setAccessible(true);
    return (Vector) commands.invoke(display);
  }

  /** The labels of the commands that the display shows, in the order they were added. */
  String softKeys() throws Exception {
    Vector commands = shownCommands();
    StringBuffer labels = new StringBuffer();
    for (int i = 0; i < commands.size(); i++) {
      // A comma with no space between labels: "OK,Back". The labels' own leading spaces give "
      // Chọn, Tìm kiếm".
      labels.append(i == 0 ? "" : ",").append(((Command) commands.elementAt(i)).getLabel());
    }
    return labels.toString();
  }

  /** Chooses the element at index in the group by keys: focus, FIRE, UP/DOWN, FIRE. */
  void choose(ChoiceGroup group, int index) throws InterruptedException {
    // Assumes the focus is on the other group: UP reaches the city from the town group, and DOWN
    // reaches the town from the city.
    keys(group == city ? Canvas.UP : Canvas.DOWN, 1);
    keys(Canvas.FIRE, 1);
    // After FIRE opens the list, focusedIndex is where UP or DOWN start; for example, from 0 to
    // index 2 takes DOWN twice.
    int from = group.focusedIndex;
    keys(index > from ? Canvas.DOWN : Canvas.UP, Math.abs(index - from));
    keys(Canvas.FIRE, 1);
  }

  /** The texts of the current screen's items, a line each. */
  String lines() {
    FocusableItem root = ((Screen) display.getCurrent()).root;
    StringBuffer lines = new StringBuffer();
    for (int i = 0; i < root.items.size(); i++) {
      Item item = root.getItemAt(i);
      // Every item that is not a group must be an Option, or the cast throws.
      lines.append(item instanceof ChoiceGroup ? shown((ChoiceGroup) item) : ((Option) item).getText()).append('\n');
    }
    return lines.toString();
  }

  /** The text that the closed group shows. */
  static String shown(ChoiceGroup group) {
    return ((ChoicePopup) field(group, "popup")).getText();
  }

  static boolean isOpen(ChoiceGroup group) {
    // The open state is read from the group's private collapsed field.
    return !((Boolean) field(group, "collapsed")).booleanValue();
  }

  private static Object field(ChoiceGroup group, String name) {
    try {
      java.lang.reflect.Field field = ChoiceGroup.class.getDeclaredField(name);
      field.setAccessible(true);
      return field.get(group);
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }
}

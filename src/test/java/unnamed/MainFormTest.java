/*
 * Starts the MIDlet headless and checks the main form as it first appears: its title, the
 * placeholder lines, its three soft keys and the focus on the city group. The focus mark is
 * checked on pixels of an off-screen paint. A second test checks that the exit command ends the
 * MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MainFormTest {
  @Test
  public void startShowsTheMainFormWithItsCommands() throws Exception {
    HostelApp app = new HostelApp();
    assertEquals(" Tìm phòng trọ", ((Option) app.form.root.labelItem).getText());
    assertEquals(" Chọn thành phố\n Chọn quận, huyện\n Chọn thành phố và quận để tìm kiếm !\n", app.lines());
    assertEquals(" Chọn, Tìm kiếm, Thoát", app.softKeys());
    assertSame(app.city, app.form.root.focusedElement);

    // the focused group is marked, the other is not
    Image screen = Image.createImage(app.display.getWidth(), app.display.getHeight());
    app.form.paint(screen.getGraphics());
    int[] pixel = new int[2];
    // Reads one pixel at each group's left edge, halfway down. getRGB gives ARGB, so the masks
    // below drop the alpha byte.
    screen.getRGB(pixel, 0, 1, app.city.itemX, app.city.itemY + app.city.height / 2, 1, 1);
    screen.getRGB(pixel, 1, 1, app.town.itemX, app.town.itemY + app.town.height / 2, 1, 1);
    assertEquals(0x2060D0, pixel[0] & 0xFFFFFF);
    assertTrue((pixel[1] & 0xFFFFFF) != 0x2060D0);
  }

  @Test
  public void exitEndsTheMidlet() throws Exception {
    HostelApp app = new HostelApp();
    Object midlet = MIDletBridge.getCurrentMIDlet();
    app.command(" Thoát");
    assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
  }
}

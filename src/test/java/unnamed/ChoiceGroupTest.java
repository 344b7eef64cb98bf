/*
 * Drives the city and district choice groups of the running MIDlet through HostelApp, by keys,
 * soft keys and taps, and checks what the groups select and show and which soft keys the display
 * offers. An open group replaces the form's soft keys with OK and Back, and closing it by FIRE, by
 * Back or by leaving the list brings the form's three back. Choosing a city refills the district
 * group, whose size depends on the city. The last test builds groups directly to check the first
 * selection of an exclusive group.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;

import org.junit.Test;

public class ChoiceGroupTest {
  @Test
  public void chooseCityAndDistrictByKeys() throws Exception {
    HostelApp app = new HostelApp();
    // The focus starts on the city group, so one FIRE opens its list, with its first element
    // focused.
    app.keys(Canvas.FIRE, 1);
    assertTrue(HostelApp.isOpen(app.city));
    assertEquals("OK,Back", app.softKeys());
    assertEquals(0, app.city.focusedIndex);
    app.keys(Canvas.DOWN, 1);
    app.keys(Canvas.FIRE, 1);
    assertFalse(HostelApp.isOpen(app.city));
    assertEquals(" Chọn, Tìm kiếm, Thoát", app.softKeys());
    assertEquals(1, app.city.getSelectedIndex());
    // Index 0 of the city group is the placeholder shown at start, so one DOWN reaches the first
    // city. Choosing it fills the district group with 12 elements and shows the first of them.
    assertEquals(12, app.town.items.size());
    assertEquals(" Hà Nội\n Quận Ba Đình\n Chọn thành phố và quận để tìm kiếm !\n", app.lines());

    // choose moves the focus down to the district group, opens it, and steps from the focused
    // element to element 1 before FIRE.
    app.choose(app.town, 1);
    assertEquals(1, app.town.getSelectedIndex());
    assertEquals(" Quận Cầu Giấy", app.town.getItemText(1));
    assertEquals(" Hà Nội\n Quận Cầu Giấy\n Chọn thành phố và quận để tìm kiếm !\n", app.lines());
  }

  @Test
  public void backOkDigitsAndLeavingTheList() throws Exception {
    HostelApp app = new HostelApp();
    app.keys(Canvas.FIRE, 1);
    app.keys(Canvas.DOWN, 2);
    // Back closes the list without taking the focused element, so the city stays at index 0 even
    // after two steps down.
    app.command("Back");
    assertFalse(HostelApp.isOpen(app.city));
    assertEquals(0, app.city.getSelectedIndex());
    assertEquals(" Chọn, Tìm kiếm, Thoát", app.softKeys());

    app.keys(Canvas.FIRE, 1);
    app.keys(Canvas.DOWN, 2);
    // OK takes the focused element: index 2, the same city that a tap on element 2 picks in
    // chooseByTaps, which gives the district group 24 elements.
    app.command("OK");
    assertEquals(" Tp Hồ Chí Minh", HostelApp.shown(app.city));
    assertEquals(24, app.town.items.size());

    app.keys(Canvas.DOWN, 1);
    app.keys(Canvas.FIRE, 1);
    // A digit key picks a district and closes the list with no FIRE.
    app.key(Canvas.KEY_NUM3);
    assertFalse(HostelApp.isOpen(app.town));
    assertEquals(" Quận Tân Bình", HostelApp.shown(app.town));

    // UP on the list's first element moves the focus to the city group, which closes the list
    app.keys(Canvas.FIRE, 1);
    app.keys(Canvas.UP, 3);
    assertFalse(HostelApp.isOpen(app.town));
    assertTrue(app.city.focused);
    assertEquals(" Chọn, Tìm kiếm, Thoát", app.softKeys());
    // Leaving the list changes no selection.
    assertEquals(" Quận Tân Bình", HostelApp.shown(app.town));
  }

  @Test
  public void chooseByTaps() throws Exception {
    HostelApp app = new HostelApp();
    // A tap on a closed group opens it, and a tap on one of its elements chooses that element and
    // closes the list, as FIRE does.
    app.tap(app.town);
    assertTrue(HostelApp.isOpen(app.town));
    app.tap(app.town.getItemAt(0));
    assertFalse(HostelApp.isOpen(app.town));

    app.tap(app.city);
    assertTrue(HostelApp.isOpen(app.city));
    app.tap(app.city.getItemAt(2));
    assertEquals(2, app.city.getSelectedIndex());
    assertEquals(" Tp Hồ Chí Minh\n Quận Tân phú\n Chọn thành phố và quận để tìm kiếm !\n", app.lines());
  }

  @Test
  public void anExclusiveGroupStartsWithNoSelectionAndKeepsAPreselectedFirstElement() throws Exception {
    new HostelApp(); // the styles need the emulator's fonts
    // Appending a plain text element leaves an exclusive group with nothing selected. Only an
    // element marked selected before it is appended gives index 0, and append keeps its mark.
    ChoiceGroup group = new ChoiceGroup("", Choice.EXCLUSIVE, Commands.choiceGroupStyle);
    group.append(" a", null, Commands.choiceElementStyle);
    assertEquals(-1, group.getSelectedIndex());

    group = new ChoiceGroup("", Choice.EXCLUSIVE, Commands.choiceGroupStyle);
    ChoiceElement first = new ChoiceElement(" a", null, Choice.EXCLUSIVE, Commands.choiceElementStyle);
    first.setSelected(true);
    group.append(first);
    assertTrue(first.selected);
    assertEquals(0, group.getSelectedIndex());
  }
}

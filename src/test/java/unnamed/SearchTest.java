/*
 * Runs the search command of the MIDlet end to end: the alert for an unchosen place, the
 * confirmation form, the SMS sent on agreement, and the HTTP reply whose XML becomes result lines
 * on the main form. Requests reach a local HttpServer through the JVM proxy properties that
 * proxyTo sets. That server is either HostelServer reading a data file or one built in the test.
 * Each test starts a new HostelApp and chooses city and district by keys, and @After stops the
 * test's server. The last test calls TokenListParser directly on broken replies.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import hostelserver.HostelServer;

public class SearchTest {
  /**
   * The main form before any choice: the placeholders of both groups and the message line.
   */
  private static final String START = " Chọn thành phố\n Chọn quận, huyện\n Chọn thành phố và quận để tìm kiếm !\n";
  private HttpServer server;

  @After
  public void stopServer() {
    if (server != null) {
      // stop(0) stops without waiting for exchanges to end. The proxy properties stay set, and the
      // next proxyTo overwrites them.
      server.stop(0);
    }
  }

  /** The app's HTTP goes to the server through the JVM's proxy setting. */
  private void proxyTo(HttpServer server) {
    this.server = server;
    // System properties are JVM-wide, so the MIDlet running in this JVM under MicroEmulator sends
    // its HTTP to this server.
    System.setProperty("http.proxyHost", "127.0.0.1");
    System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
  }

  /**
   * Chooses the city first, because the district indices depend on the city. City index 0 is the
   * placeholder.
   */
  private static HostelApp appWithChoice(int city, int town) throws Exception {
    HostelApp app = new HostelApp();
    app.choose(app.city, city);
    app.choose(app.town, town);
    return app;
  }

  @Test
  public void searchWithAPlaceholderShowsAnAlertUntilDismissed() throws Exception {
    HostelApp app = new HostelApp();
    // With both groups on their placeholders, the command shows an alert whose only line is the
    // form's message.
    app.command(" Tìm kiếm");
    Alert alert = (Alert) app.display.getCurrent();
    assertEquals(" Chọn thành phố và quận để tìm kiếm !\n", app.lines());
    Thread.sleep(300);
    // FIRE dismisses the alert and leaves the form unchanged; the second round below dismisses it
    // with the OK soft key instead.
    app.keys(Canvas.FIRE, 1);
    assertSame(app.form, app.display.getCurrent());
    assertEquals(START, app.lines());

    app.command(" Tìm kiếm");
    app.command("OK");
    assertSame(app.form, app.display.getCurrent());
    assertEquals(" Chọn, Tìm kiếm, Thoát", app.softKeys());
  }

  @Test
  public void confirmFormFocusesAgreeAndCancelGoesBack() throws Exception {
    HostelApp app = appWithChoice(1, 1);
    String before = app.lines();
    app.command(" Tìm kiếm");
    Form confirm = (Form) app.display.getCurrent();
    assertEquals(" Phí dịch vụ là 15.000VNĐ !\nĐồng Ý\nHủy bỏ\n", app.lines());
    // The confirmation form holds the fee line and then two items, and the focus starts on index
    // 1, the first of those two.
    assertEquals(1, confirm.root.focusedIndex);

    app.keys(Canvas.DOWN, 1);
    // DOWN moves the focus to index 2, and the " Chọn" soft key acts on it: the main form comes
    // back with its lines as before.
    app.command(" Chọn");
    assertSame(app.form, app.display.getCurrent());
    assertEquals(before, app.lines());
  }

  @Test
  public void agreeSendsTheSmsAndListsTheHostels() throws Exception {
    proxyTo(HostelServer.start(0, "stubs/hostels.txt"));
    HostelApp app = appWithChoice(1, 1);
    app.command(" Tìm kiếm");
    // SENT is static and keeps the messages of earlier tests, so its size before FIRE locates the
    // message this test sends.
    int sent = org.microemu.cldc.sms.Connection.SENT.size();
    // FIRE on index 1, where the focus starts, agrees.
    app.keys(Canvas.FIRE, 1);
    assertEquals("8781: APP GO", org.microemu.cldc.sms.Connection.SENT.elementAt(sent));
    // The message line gives way to a count line and one numbered line per hostel of the chosen
    // city and district in the data file.
    assertEquals(" Hà Nội\n Quận Cầu Giấy\n3 nhà trọ ở Quận Cầu Giấy:\n"
        + "1. Nhà trọ Hoa Sen, ngõ 25 Trần Thái Tông, phòng 18m², 1.800.000đ/tháng\n"
        + "2. Phòng trọ Minh & Lan, 112 Xuân Thủy, gần ĐH Quốc gia, 2.200.000đ/tháng\n"
        + "3. Nhà trọ sinh viên Dịch Vọng, 7 Dịch Vọng Hậu, 1.500.000đ/tháng\n", app.lines());

    // the lines wrap, and DOWN past the last group scrolls the last line into view
    FocusableItem root = app.form.root;
    // Index 5 is the third hostel line: two groups, the count line, then hostels 1 to 3. Being
    // taller than two lines of its font shows that it wraps.
    Item last = root.getItemAt(5);
    assertTrue(last.height > 2 * last.font.getHeight());
    app.keys(Canvas.DOWN, 8);
    // Eight DOWN presses run past the last group and through the result lines. The last line's
    // bottom must then lie within the display height less the root's content offset, counted from
    // scrollY.
    assertTrue(last.relativeY + last.height <= root.scrollY + app.display.getHeight() - root.contentOffsetY);

    // District 8, agreed by a tap on index 1 of the confirmation form, has no hostels in the data
    // file. The count reads 0, and the earlier hostel lines are gone.
    app.choose(app.town, 8);
    app.command(" Tìm kiếm");
    app.tap(((Form) app.display.getCurrent()).root.getItemAt(1));
    assertEquals(" Hà Nội\n Quận Tây Hồ\n0 nhà trọ ở Quận Tây Hồ:\n", app.lines());

    // Putting the city back on its placeholder resets the district and removes the result lines.
    app.choose(app.city, 0);
    assertEquals(START, app.lines());
  }

  @Test
  public void theCityPlaceholderTakesAwayEveryResultLine() throws Exception {
    File data = File.createTempFile("hostels", ".txt");
    data.deleteOnExit();
    Writer out = new OutputStreamWriter(new FileOutputStream(data), "UTF-8");
    // Each line holds a city code, a district code and a hostel text, separated by tabs.
    // HostelServer keeps only lines with exactly three fields.
    for (int i = 1; i <= 7; i++) {
      out.write("HN\tdongda\tPhòng " + i + "\n");
    }
    out.close();
    proxyTo(HostelServer.start(0, data.getPath()));
    // District 2 of the first city is the one sent as quan=dongda, as the query log in the next
    // test shows.
    HostelApp app = appWithChoice(1, 2);
    app.command(" Tìm kiếm");
    app.keys(Canvas.FIRE, 1);
    // 10 items: the two groups, the count line and the seven hostel lines.
    assertEquals(10, app.form.size());

    app.choose(app.city, 0);
    // All eight result lines go, and the message line comes back.
    assertEquals(START, app.lines());
  }

  @Test
  public void aReplyWithoutLengthIsReadAndAFailedOneLeavesTheFormUnderAnAlert() throws Exception {
    // The status is held in an array so that the test can change the code the handler sends, since
    // the lambda captures only effectively final locals.
    final int[] status = {200};
    final StringBuffer queries = new StringBuffer();
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      queries.append(exchange.getRequestURI().getQuery()).append(';');
      // A length of 0 makes the reply chunked, with no Content-Length. The same body goes out
      // whatever the query or status.
      exchange.sendResponseHeaders(status[0], 0);
      OutputStream body = exchange.getResponseBody();
      body.write(("<nhatro><soluong>1</soluong><ketqua><prov>HN</prov><dist>caugiay</dist>"
          + "<item>Nhà trọ A &amp; B</item></ketqua></nhatro>").getBytes("UTF-8"));
      body.close();
    });
    server.start();
    proxyTo(server);

    HostelApp app = appWithChoice(1, 1);
    app.command(" Tìm kiếm");
    app.keys(Canvas.FIRE, 1);
    String found = " Hà Nội\n Quận Cầu Giấy\n1 nhà trọ ở Quận Cầu Giấy:\n1. Nhà trọ A & B\n";
    // &amp; in the reply comes out as & in the line.
    assertEquals(found, app.lines());

    status[0] = 500;
    // The 500 reply answers a request for district 2, so the query log below holds both requests
    // in order.
    app.choose(app.town, 2);
    app.command(" Tìm kiếm");
    app.keys(Canvas.FIRE, 1);
    assertEquals("thanhpho=HN&quan=caugiay;thanhpho=HN&quan=dongda;", queries.toString());
    // The failed reply leaves an alert over the form. After OK, replace turns only the district
    // line into Quận Đống Đa; the count line still names Cầu Giấy, because a colon follows it
    // there and so it does not match. The old result lines stay.
    app.command("OK");
    assertEquals(found.replace("Cầu Giấy\n1", "Đống Đa\n1"), app.lines());
  }

  @Test
  public void aMalformedReplyGivesTheItemsReadBeforeTheFault() {
    TokenListParser parser = new TokenListParser();
    String head = "<nhatro><soluong>2</soluong><ketqua><prov>HN</prov><dist>dongda</dist>";
    // The reply breaks inside the second item, yet the first item, with its entities decoded, is
    // still returned.
    Vector items = parser.parseList(head + "<item>Một &lt;1&gt;</item><item>Hai</ite");
    assertEquals(1, items.size());
    assertEquals("Một <1>", items.elementAt(0));
    // A reply that has no <prov> before <dist>, or whose first item holds a tag, gives no items.
    assertEquals(0, parser.parseList("<nhatro><soluong>2</soluong><ketqua><dist>dongda</dist><item>x</item>").size());
    assertEquals(0, parser.parseList(head + "<item><b>x</b></item></ketqua>").size());
  }
}

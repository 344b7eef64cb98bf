/*
 * Lets the user pick one of two cities and one of its districts, asks them to confirm a service
 * fee, then fetches a hostel list with an HTTP GET and lists it on the main form. The constructor
 * fills the choices and the paired name and code vectors, then builds the main form that startApp
 * shows. Picking a city refills the town choice from that city's name vector. The Find command
 * checks both choices and opens the confirm form, whose accept button builds the query from the
 * town's index into a code vector. callServlet hands the decoded body back to the caller only
 * through the serverMsg field.
 */
package com.mp.hostel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Choice;
import javax.microedition.midlet.MIDlet;

import unnamed.Alert;
import unnamed.AlertTypes;
import unnamed.Command;
import unnamed.CommandListener;
import unnamed.ChoiceGroup;
import unnamed.Commands;
import unnamed.Display;
import unnamed.EventHandler;
import unnamed.Form;
import unnamed.Item;
import unnamed.ItemStateListener;
import unnamed.Option;
import unnamed.Sender;
import unnamed.Ticker;
import unnamed.TokenListParser;

/**
 * The class is its own ticker, item-state listener and command listener, so the forms and buttons
 * it builds send their events back to the two commandAction overloads and to itemStateChanged.
 */
public class FindHostelMidlet
    extends MIDlet
    implements Ticker, ItemStateListener, CommandListener {
  /**
   * Every screen switch goes through this, and the Item overload of commandAction reads getCurrent
   * from it to tell whether the confirm form is showing.
   */
  protected Display display = null;
  /**
   * Items 0 and 1 of the main form are the city and town choices; anything after them is the hint
   * or the search results, which itemStateChanged and a search replace.
   */
  private Form form = new Form(" Tìm phòng trọ", Commands.mainFormStyle);

  // khai bao cot so quan theo tung thanh pho
  private final int hn_towns = 12;
  private final int hcm_towns = 24;
  private final String hnCity = " Hà Nội";
  private final String hcmCity = " Tp Hồ Chí Minh";
  private final String hnCodeCity = "HN";
  private final String hcmCodeCity = "HCM";

  // ten cac quan
  private final Vector hnTown = new Vector();
  /**
   * Display names only; itemStateChanged copies them into townChoice in this order.
   */
  private final Vector hcmTown = new Vector();

  // ma cac quan
  private final Vector hnCodeTown = new Vector();
  /**
   * Entry i of each code vector is the query code for the district named at entry i of the
   * matching name vector, so each pair must keep the same length and order.
   */
  private final Vector hcmCodeTown = new Vector();

  /**
   * Serves as the default command of both confirm buttons, which is why they are told apart by
   * item and not by command.
   */
  private Command cmdSelect = new Command(" Chọn", Command.OK, 1);
  private Command cmdExit = new Command(" Thoát", Command.EXIT, 2);
  private Command cmdCancel = new Command(" Hủy", Command.CANCEL, 2);
  private Command cmdFind = new Command(" Tìm kiếm", Command.ITEM, 1);

  /**
   * Index 0 is the placeholder, 1 is Hà Nội and 2 is Ho Chi Minh City; itemStateChanged relies on
   * these indices.
   */
  private ChoiceGroup cityChoice = new ChoiceGroup("", Choice.POPUP, Commands.choiceGroupStyle);
  /**
   * Holds only the placeholder while no city is chosen; once a city is picked, the district names
   * start at index 0, so the selected index maps straight into a code vector.
   */
  private ChoiceGroup townChoice = new ChoiceGroup("", Choice.POPUP, Commands.choiceGroupStyle);

  /**
   * Holds the UTF-8 body of the last successful response; the confirm handler clears it before
   * each call, so it stays null after a failed lookup.
   */
  private String serverMsg = null;
  private String errorMsg = null;

  // xác nhận tìm kiếm
  private Form confirmRegister;
  /**
   * A new button is made with each confirm form, and the Item overload compares against the latest
   * reference.
   */
  private Option yesItm;
  private Option cancelItm;
  private Alert reportBoard;
  Alert al;

  /**
   * init must run before createMainForm, so that the choices already hold their entries when they
   * are appended.
   */
  public FindHostelMidlet() {
    init();
    display = Display.getDisplay(this);
    createMainForm();
  }

  /**
   * Both placeholders sit at index 0 and start selected, so Find refuses to search until a city
   * has been picked.
   */
  private void init() {

    cityChoice.append(" Chọn thành phố", null, Commands.choiceElementStyle);
    cityChoice.append(" Hà Nội", null, Commands.choiceElementStyle);
    cityChoice.append(" Tp Hồ Chí Minh", null, Commands.choiceElementStyle);
    townChoice.append(" Chọn quận, huyện", null, Commands.choiceElementStyle);

    cityChoice.setSelectedIndex(0, true);
    townChoice.setSelectedIndex(0, true);

    initHnTown();
    initHnCodeTown();
    initHcmTown();
    initHcmCodeTown();
  }

  private void initHnTown() {
    hnTown.addElement(" Quận Ba Đình");
    hnTown.addElement(" Quận Cầu Giấy");
    hnTown.addElement(" Quận Đống Đa");
    hnTown.addElement(" Quận Hà Đông");
    hnTown.addElement(" Quận Hai Bà Trưng");
    hnTown.addElement(" Quận Hoàn Kiếm");
    hnTown.addElement(" Quận Hoàng Mai");
    hnTown.addElement(" Quận Long Biên");
    hnTown.addElement(" Quận Tây Hồ");
    hnTown.addElement(" Quận Thanh Xuân");
    hnTown.addElement(" Huyện Đông Anh");
    hnTown.addElement(" Huyện Từ Liêm");
  }

  /**
   * Same order as initHnTown, entry for entry.
   */
  private void initHnCodeTown() {
    hnCodeTown.addElement("badinh");
    hnCodeTown.addElement("caugiay");
    hnCodeTown.addElement("dongda");
    hnCodeTown.addElement("hadong");
    hnCodeTown.addElement("haibatrung");
    hnCodeTown.addElement("hoankiem");
    hnCodeTown.addElement("hoangmai");
    hnCodeTown.addElement("longbien");
    hnCodeTown.addElement("tayho");
    hnCodeTown.addElement("thanhxuan");
    hnCodeTown.addElement("donganh");
    hnCodeTown.addElement("tuliem");
  }

  private void initHcmTown() {
    hcmTown.addElement(" Quận Tân phú");
    hcmTown.addElement(" Quận Thủ Đức");
    hcmTown.addElement(" Quận Tân Bình");
    hcmTown.addElement(" Quận Phú Nhuận");
    hcmTown.addElement(" Quận Gò Vấp");
    hcmTown.addElement(" Quận bình tân");
    hcmTown.addElement(" Quận Bình Thạnh");
    hcmTown.addElement(" Quận 12");
    hcmTown.addElement(" Quận 11");
    hcmTown.addElement(" Quận 10");
    hcmTown.addElement(" Quận 9");
    hcmTown.addElement(" Quận 8");
    hcmTown.addElement(" Quận 7");
    hcmTown.addElement(" Quận 6");
    hcmTown.addElement(" Quận 5");
    hcmTown.addElement(" Quận 4");
    hcmTown.addElement(" Quận 3");
    hcmTown.addElement(" Quận 2");
    hcmTown.addElement(" Quận 1");
    hcmTown.addElement(" Huyện nhà bè");
    hcmTown.addElement(" Huyện hóc môn");
    hcmTown.addElement(" Huyện Củ Chi");
    hcmTown.addElement(" Huyện Cần Giờ");
    hcmTown.addElement(" Huyện Bình Chánh");
  }

  /**
   * Same order as initHcmTown, entry for entry.
   */
  private void initHcmCodeTown() {
    hcmCodeTown.addElement("tanphu");
    hcmCodeTown.addElement("thuduc");
    hcmCodeTown.addElement("tanbinh");
    hcmCodeTown.addElement("phunhuan");
    hcmCodeTown.addElement("govap");
    hcmCodeTown.addElement("binhtan");
    hcmCodeTown.addElement("binhthanh");
    hcmCodeTown.addElement("quan12");
    hcmCodeTown.addElement("quan11");
    hcmCodeTown.addElement("quan10");
    hcmCodeTown.addElement("quan9");
    hcmCodeTown.addElement("quan8");
    hcmCodeTown.addElement("quan7");
    hcmCodeTown.addElement("quan6");
    hcmCodeTown.addElement("quan5");
    hcmCodeTown.addElement("quan4");
    hcmCodeTown.addElement("quan3");
    hcmCodeTown.addElement("quan2");
    hcmCodeTown.addElement("quan1");
    hcmCodeTown.addElement("nhabe");
    hcmCodeTown.addElement("hocmon");
    hcmCodeTown.addElement("cuchi");
    hcmCodeTown.addElement("cangio");
    hcmCodeTown.addElement("binhchanh");
  }

  /**
   * The hint is appended as item 2, the index from which itemStateChanged later deletes.
   */
  private void createMainForm() {
    form.addCommand(cmdSelect);
    form.addCommand(cmdFind);
    form.addCommand(cmdExit);
    form.setTicker(this);
    form.setItemStateListener(this);

    form.append(cityChoice);
    form.append(townChoice);
    form.append(" Chọn thành phố và quận để tìm kiếm !", Commands.hintStyle);
  }

  protected void startApp() {
    display.setCurrent(form);
  }

  protected void pauseApp() {}

  protected void destroyApp(boolean arg0) {}

  public void commandAction(Command comm, EventHandler disp) {
    // The confirm form's buttons arrive through the Item overload; its Hủy soft key comes here.
    if (disp == form) {
      int selectedCity;
      int selectedTown;
      String textCity;
      String textTown;

      if (comm == cmdFind) {
        selectedCity = cityChoice.getSelectedIndex();
        selectedTown = townChoice.getSelectedIndex();
        textCity = cityChoice.getItemText(selectedCity);
        textTown = townChoice.getItemText(selectedTown);

        // Once a city is picked, the town list has no placeholder, so in practice only the city
        // test can match. For example, city index 0 yields " Chọn thành phố" and an alert instead
        // of the fee prompt.
        if (textCity.equals(" Chọn thành phố") ||
            textTown.equals(" Chọn quận, huyện")) {
          createReportBoard(" Chọn thành phố và quận để tìm kiếm !");
        }
        else {
          createConfirmRegister(" Phí dịch vụ là 15.000VNĐ !");
        }
      }
      else if (comm == cmdExit) {
        notifyDestroyed();
      }
    }
    else if (disp == confirmRegister && comm == cmdCancel) {
      // The confirm form is left as it is, and a later Find builds a new one.
      display.setCurrent(form);
    }
  }

  public void commandAction(Command cmd, Item itm) {
    if (display.getCurrent() == confirmRegister) {
      if (itm.equals(yesItm)) {
        // The Sender call is made before the lookup starts and takes no part in its outcome.
        Sender sender = new Sender(display);
        sender.send("APP GO", "8781");

        int selectedCity;
        int selectedTown;
        String textCity;
        String textTown;
        String textCityCode = "";
        String textTownCode = "";

        selectedCity = cityChoice.getSelectedIndex();
        selectedTown = townChoice.getSelectedIndex();
        textCity = cityChoice.getItemText(selectedCity);
        textTown = townChoice.getItemText(selectedTown);

        // Any city text other than Hà Nội is treated as Ho Chi Minh City; the placeholder cannot
        // reach this point because Find rejected it.
        if (textCity.equals(hnCity)) {
          textCityCode = hnCodeCity;
          // For example, Hà Nội with town index 1 (Cầu Giấy) gives "HN" and "caugiay".
          textTownCode = (String)(hnCodeTown.elementAt(selectedTown));
        }
        else {
          textCityCode = hcmCodeCity;
          textTownCode = (String)(hcmCodeTown.elementAt(selectedTown));
        }

        //call servlet
        String url = "http://hostel-search.example/nhatro/nhatro.php?thanhpho=" + textCityCode +
       		        "&quan=" + textTownCode;

        // A body from an earlier search must not stand for this one's.
        serverMsg = null;
        try {
          callServlet(url);
        }
        catch (IOException e) {
          e.printStackTrace();
        }

        // Results are rebuilt only when a response body is held; otherwise the form is shown as it
        // was, under an alert that the search failed.
        if (serverMsg != null) {
          TokenListParser tokenListParser = new TokenListParser();

          Vector tokenList = tokenListParser.parseList(serverMsg);
          // After the form is cleared, it is rebuilt with the two choices first, so the
          // itemStateChanged rule that items 0 and 1 are the choices still holds.
          form.clear();

          // The indices read before the call are put back so that the choices show the city and
          // town that were searched.
          cityChoice.setSelectedIndex(selectedCity, true);
          townChoice.setSelectedIndex(selectedTown, true);

          form.append(cityChoice);
          form.append(townChoice);

          // The town name carries a leading space. With three tokens and " Quận Ba Đình", the
          // title reads "3 nhà trọ ở Quận Ba Đình:".
          form.append(tokenList.size() + " nhà trọ ở" + textTown + ":", Commands.resultTitleStyle);
          for (int i = 0; i < tokenList.size(); i++) {
            form.append( (i + 1) + ". " + tokenList.elementAt(i), Commands.resultItemStyle);
          }

        }
        // The form is made current first; on failure the alert then replaces it.
        display.setCurrent(form);
        if (serverMsg == null) {
          createReportBoard(" Tìm kiếm lỗi, hãy thử lại !");
        }
      }
      else {
        // The cancel button, or any other item on the confirm form, just returns to the main form.
        display.setCurrent(form);
      }
    }
  }

  /**
   * A new alert is built on each call and made current straight away.
   */
  public void createReportBoard(String mess) {
    reportBoard = new Alert("", Commands.alertStyle);
    reportBoard.setString(mess);
    reportBoard.setTimeout(-2);
    reportBoard.setType(AlertTypes.report);
    display.setCurrent(reportBoard);
  }

  /**
   * A new form and new buttons are built on each call; yesItm and cancelItm are overwritten so
   * that the Item overload matches the current buttons.
   */
  public void createConfirmRegister(String str) {
    confirmRegister = new Form("", Commands.confirmFormStyle);

    Option proposal = new Option("", str, Commands.messageStyle);
    confirmRegister.append(proposal);
    yesItm = new Option("", "Đồng Ý", Option.BUTTON, Commands.buttonStyle);
    yesItm.setDefaultCommand(cmdSelect);
    yesItm.setItemCommandListener(this);
    cancelItm = new Option("", "Hủy bỏ", Option.BUTTON, Commands.buttonStyle);
    cancelItm.setDefaultCommand(cmdSelect);
    cancelItm.setItemCommandListener(this);
    confirmRegister.append(yesItm);
    confirmRegister.append(cancelItm);
    confirmRegister.addCommand(cmdSelect);
    confirmRegister.addCommand(cmdCancel);
    confirmRegister.setTicker(this);
    display.setCurrent(confirmRegister);
    yesItm.setDisplay(display);
  }

  /**
   * Opens a GET connection, lets processServerResponse read the body into serverMsg, and in the
   * finally block closes the stream and then the connection, even when reading throws.
   */
  private void callServlet(String url) throws java.io.IOException {
    HttpConnection connection = null;
    int result = 0;
    InputStream response = null;

    try {
      //Open the connection and extract the data.
      connection = (HttpConnection) Connector.open(url);

      // установить параметр HttpConnection.GET метод запроса
      connection.setRequestMethod(HttpConnection.GET);

      // получаем ответ от сервлета
      response = connection.openInputStream();

      processServerResponse(connection, response);
    }
    finally {
      //Clean up
      if (response != null) {
        response.close();
      }
      if (connection != null) {
        connection.close();
      }
    }
  }

  /**
   * Reads the body only on status 200; on any other status serverMsg is left untouched and the
   * status message is kept in errorMsg.
   */
  private boolean processServerResponse(HttpConnection connection, InputStream response) throws IOException {
    errorMsg = null;

    String responseStr;

    if (connection.getResponseCode() == HttpConnection.HTTP_OK) {
      // HttpConnection.getLength returns -1 when the server sends no content length, and that case
      // takes the byte-by-byte branch below.
      long len = connection.getLength();

      if (len >= 0) {
        ByteArrayOutputStream rawdata = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];

        // a single read may return fewer bytes than requested
        long remaining = len;
        while (remaining > 0) {
          // Each read asks for at most the bytes still expected. For example, a length of 2500
          // asks for 1024, 1024 and then 452, and remaining goes 1476, 452, 0 when every read
          // fills its request.
          int count = response.read(buf, 0, (int) Math.min(buf.length, remaining));
          // If the stream ends before the stated length, the bytes read so far are decoded.
          if (count == -1) {
            break;
          }
          rawdata.write(buf, 0, count);
          remaining -= count;
        }

        responseStr = new String(rawdata.toByteArray(), "UTF-8");
        rawdata.close();
      }
      else {
        ByteArrayOutputStream tmpbaos = new ByteArrayOutputStream();
        int ch;
        // With no stated length, the body is read one byte at a time until end of stream.
        while ( (ch = response.read()) != -1) {
          tmpbaos.write(ch);
        }
        responseStr = new String(tmpbaos.toByteArray(), "UTF-8");
        tmpbaos.close();
      }
      serverMsg = responseStr;
      return true;
    }
    else {
      errorMsg = connection.getResponseMessage();
      return false;
    }
  }

  /**
   * Only city changes are handled. Town changes need nothing here, because the Find handler reads
   * the town selection when it runs.
   */
  public void itemStateChanged(Item item) {
    if (item == cityChoice) {
      townChoice.reset();
      if (cityChoice.getSelectedIndex() == 0) {
        townChoice.append(" Chọn quận, huyện", null, Commands.choiceElementStyle);

        try {
          // Removes the hint or any earlier results, keeping the two choices at indices 0 and 1.
          while (form.size() > 2) {
            form.delete(2);
          }

          form.append(" Chọn thành phố và quận để tìm kiếm !", Commands.hintStyle);
        }
        catch (Exception e) {
          ;
        }
      } // end if
      else {
        // Index 1 loads the Hà Nội names; any other nonzero index loads the Ho Chi Minh City
        // names.
        if (cityChoice.getSelectedIndex() == 1) {
          for (int i = 0; i < hnTown.size(); i++) {
            townChoice.append( (String) hnTown.elementAt(i), null, Commands.choiceElementStyle);
          }
        }
        else {
          for (int i = 0; i < hcmTown.size(); i++) {
            townChoice.append( (String) hcmTown.elementAt(i), null, Commands.choiceElementStyle);
          }
        }
      }
    }
  } // end method
}

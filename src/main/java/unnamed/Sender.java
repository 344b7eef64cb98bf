package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends one text message through the Wireless Messaging API.
 */
public class Sender {
  private final Display display;

  public Sender(Display display) {
    this.display = display;
  }

  /** Sends text to the phone number; a failure is reported on the console only. */
  public void send(String text, String number) {
    MessageConnection connection = null;
    try {
      // If the open fails, connection stays null and finally has nothing to close.
      connection = (MessageConnection) Connector.open("sms://" + number);
      TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
      message.setPayloadText(text);
      connection.send(message);
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    catch (SecurityException e) {
      e.printStackTrace();
    }
    finally {
      // The connection is closed whether or not the send succeeded.
      if (connection != null) {
        try {
          connection.close();
        }
        catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }
}

// Stand-in SMS centre: MicroEmulator's Connector.open("sms://...") loads this class (the emulator
// serves no sms:// protocol of its own). Each message sent is recorded in SENT and printed; this
// is a billing path, so nothing is charged and nothing is confirmed.
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {
  /** Every message sent, as "number: text", oldest first. */
  public static final Vector SENT = new Vector();

  private String number;

  public javax.microedition.io.Connection open(String name) throws IOException {
    if (!name.startsWith("sms://") || name.length() == "sms://".length()) {
      throw new IOException("not an SMS address: " + name);
    }
    number = name.substring("sms://".length());
    return this;
  }

  public Message newMessage(String type) {
    if (!TEXT_MESSAGE.equals(type)) {
      throw new IllegalArgumentException("only text messages: " + type);
    }
    return new TextMessage() {
      private String text;

      public void setPayloadText(String text) {
        this.text = text;
      }

      public String getPayloadText() {
        return text;
      }
    };
  }

  public void send(Message message) throws IOException {
    if (number == null) {
      throw new IOException("connection closed");
    }
    String record = number + ": " + ((TextMessage) message).getPayloadText();
    SENT.addElement(record);
    System.out.println("SMS centre (stand-in) received for " + record);
  }

  public void close() {
    number = null;
  }
}

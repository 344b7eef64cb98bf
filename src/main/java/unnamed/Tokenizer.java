package unnamed;

import java.io.EOFException;
import java.io.IOException;

/**
 * Reads the tags and values of a small XML document: elements that hold either other elements or
 * XML-escaped text, without attributes.
 */
public class Tokenizer {
  public static final int START_TAG = 1;
  public static final int END_TAG = 3;

  /**
   * Pairs: an entity name at each even index, its one-character replacement after it.
   */
  private static final String[] ENTITIES = {"amp", "&", "lt", "<", "gt", ">", "quot", "\"", "apos", "'"};

  private Reader reader;
  private String name;
  private boolean empty;

  public void start(Reader reader) {
    this.reader = reader;
    this.name = null;
    this.empty = false;
  }

  /** Reads up to the next tag, skipping any text before it, and returns its kind. */
  public int nextToken() throws IOException, ParseException {
    // Skips text and whitespace between tags; reaching the end of the text throws EOFException.
    while (read() != '<') {
    }
    String text = readTag();
    // </a> is an end tag; <a/> is an empty element, for which readValue returns null.
    if (text.startsWith("/")) {
      name = text.substring(1);
      return END_TAG;
    }
    empty = text.endsWith("/");
    name = empty ? text.substring(0, text.length() - 1) : text;
    return START_TAG;
  }

  /**
   * The text of the element whose start tag was just read, with its end tag; null when the element
   * is empty.
   */
  public String readValue() throws IOException, ParseException {
    if (empty) {
      empty = false;
      return null;
    }
    String element = name;
    StringBuffer value = new StringBuffer();
    // The text ends at the next '<', so a child element there fails the check below.
    for (int c = read(); c != '<'; c = read()) {
      value.append(c == '&' ? readEntity() : (char) c);
    }
    String tag = readTag();
    // For example, <a>x<b> throws "<a> holds <b>".
    if (!tag.equals("/" + element)) {
      throw new ParseException("<" + element + "> holds <" + tag + ">");
    }
    // <a></a> gives null, just as <a/> does.
    return value.length() == 0 ? null : value.toString();
  }

  /** The next element must be a start tag called name, and its value must be value unless null. */
  public void expect(String value, String name) throws IOException, ParseException {
    // An end tag fails here too; the message then names it without its slash.
    if (nextToken() != START_TAG || !name.equals(this.name)) {
      throw new ParseException("expected <" + name + ">, found <" + this.name + ">");
    }
    String actual = readValue();
    // With a null value only the tag is checked, and the text is read and dropped.
    if (value != null && !value.equals(actual)) {
      throw new ParseException("expected " + value + " in <" + name + ">, found " + actual);
    }
  }

  /** The text of a tag, after its '<' up to its '>'. */
  private String readTag() throws IOException {
    StringBuffer tag = new StringBuffer();
    // The tag ends at the first '>'. Spaces are kept, so <a > is named "a ".
    for (int c = read(); c != '>'; c = read()) {
      tag.append((char) c);
    }
    return tag.toString();
  }

  private char readEntity() throws IOException, ParseException {
    StringBuffer entity = new StringBuffer();
    // Reads up to ';' with no bound on length; the end of the text throws EOFException.
    for (int c = read(); c != ';'; c = read()) {
      entity.append((char) c);
    }
    for (int i = 0; i < ENTITIES.length; i += 2) {
      if (ENTITIES[i].equals(entity.toString())) {
        return ENTITIES[i + 1].charAt(0);
      }
    }
    // Only the five names in ENTITIES are known; numeric references such as &#38; fail here.
    throw new ParseException("unknown entity &" + entity + ";");
  }

  private int read() throws IOException {
    int c = reader.read();
    if (c == -1) {
      // Throwing here stops every read loop; returning -1 would loop forever, since -1 never
      // equals '<', '>' or ';'.
      throw new EOFException("end of text inside the document");
    }
    return c;
  }
}

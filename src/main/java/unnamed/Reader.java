package unnamed;

/**
 * Reads the characters of a string one by one, for Tokenizer.
 */
public class Reader {
  private final String text;
  private int position;

  public Reader(String text) {
    this.text = text;
  }

  /** The next character, or -1 at the end of the text. */
  int read() {
    // The char is widened to int, so -1 can never be mistaken for a character of the text.
    return position < text.length() ? text.charAt(position++) : -1;
  }
}

package unnamed;

/**
 * Thrown by Tokenizer when the text does not have the expected structure.
 */
public class ParseException extends Exception {
  /**
   * The message names what was expected and what was found.
   */
  public ParseException(String message) {
    super(message);
  }
}

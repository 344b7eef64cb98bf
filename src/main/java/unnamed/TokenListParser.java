/*
 * Reads text into a Vector of string values through a Tokenizer. Any IOException or ParseException
 * ends parsing and returns the values gathered so far.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

public class TokenListParser
{
  private Tokenizer tokenizer;

  public TokenListParser() {
    this.tokenizer = new Tokenizer();
  }

  public Vector parseList(String text) {
    Vector values = new Vector();
    Reader reader = new Reader(text);
    try {
      this.tokenizer.start(reader);

      // Two tokens and one value are read and discarded. Then expect is called for "prov" and
      // "dist" before values are collected.
      this.tokenizer.nextToken();
      this.tokenizer.nextToken();
      this.tokenizer.readValue();

      this.tokenizer.nextToken();
      this.tokenizer.expect(null, "prov");
      this.tokenizer.expect(null, "dist");

      // Values are collected until an end tag. Null values are skipped.
      while (this.tokenizer.nextToken() != Tokenizer.END_TAG) {
        String value = this.tokenizer.readValue();

        if (value != null)
          values.addElement(value);
      }
    }
    catch (IOException e) {
      return values;
    } catch (ParseException e) {
      return values;
    }

    return values;
  }
}

package unnamed;

import java.io.IOException;
import java.util.Vector;

public class TokenListParser
{
  private Tokenizer tokenizer = new Tokenizer();

  public TokenListParser() {
    this.tokenizer = new Tokenizer();
  }

  public Vector parseList(String paramString) {
    Vector localVector = new Vector();
    Reader localReader = new Reader(paramString);
    try {
      this.tokenizer.start(localReader);

      // Header: two tokens and a value are skipped, then "prov" and "dist" must follow before the
      // list items.
      this.tokenizer.nextToken();
      this.tokenizer.nextToken();
      this.tokenizer.readValue();

      this.tokenizer.nextToken();
      this.tokenizer.expect(null, "prov");
      this.tokenizer.expect(null, "dist");

      // Values are collected until token type 3. Null values are skipped.
      while (this.tokenizer.nextToken() != 3) {
        String str = this.tokenizer.readValue();

        if (str != null)
          localVector.addElement(str);
      }
    }
    catch (IOException localIOException) {
      // On a read or parse error the values collected so far are returned, possibly empty, never
      // null.
      return localVector != null ? localVector : null;
    } catch (ParseException localParseException) {
      return localVector != null ? localVector : null;
    }

    return localVector;
  }
}

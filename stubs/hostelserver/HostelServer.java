// Stand-in for the hostel search server that the app asks at
// http://hostel-search.example/nhatro/nhatro.php?thanhpho=..&quan=.. : it answers from a small data
// file (stubs/hostels.txt) in the XML that TokenListParser reads. The app reaches it through the
// JVM's proxy setting (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>).
package hostelserver;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class HostelServer {
  /** Starts the server on 127.0.0.1:port (0: any free port), answering from dataFile. */
  public static HttpServer start(int port, String dataFile) throws IOException {
    final List<String[]> hostels = read(dataFile);
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/nhatro/nhatro.php", new HttpHandler() {
      public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String city = query.get("thanhpho");
        String district = query.get("quan");
        int status = 200;
        StringBuilder body = new StringBuilder();
        if (city == null || district == null) {
          status = 400;
          body.append("thanhpho and quan are both needed");
        } else if (!holdsCity(hostels, city)) {
          status = 404;
          body.append("no such city: ").append(city);
        } else {
          StringBuilder items = new StringBuilder();
          int count = 0;
          for (String[] hostel : hostels) {
            if (hostel[0].equals(city) && hostel[1].equals(district)) {
              items.append("<item>").append(escape(hostel[2])).append("</item>");
              count++;
            }
          }
          body.append("<nhatro><soluong>").append(count).append("</soluong><ketqua><prov>")
              .append(escape(city)).append("</prov><dist>").append(escape(district)).append("</dist>")
              .append(items).append("</ketqua></nhatro>");
        }
        byte[] bytes = body.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type",
            (status == 200 ? "text/xml" : "text/plain") + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
        System.out.println("hostel server: " + exchange.getRequestURI() + " -> " + status);
      }
    });
    server.start();
    return server;
  }

  static List<String[]> read(String dataFile) throws IOException {
    List<String[]> hostels = new ArrayList<String[]>();
    BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(dataFile), "UTF-8"));
    try {
      for (String line = in.readLine(); line != null; line = in.readLine()) {
        String[] fields = line.split("\t");
        if (!line.startsWith("#") && fields.length == 3) {
          hostels.add(fields);
        }
      }
    } finally {
      in.close();
    }
    return hostels;
  }

  static boolean holdsCity(List<String[]> hostels, String city) {
    for (String[] hostel : hostels) {
      if (hostel[0].equals(city)) {
        return true;
      }
    }
    return false;
  }

  static Map<String, String> parse(String rawQuery) throws IOException {
    Map<String, String> query = new HashMap<String, String>();
    for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
      int equals = pair.indexOf('=');
      if (equals > 0) {
        query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
      }
    }
    return query;
  }

  static String escape(String text) {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
    String dataFile = args.length > 1 ? args[1] : "stubs/hostels.txt";
    HttpServer server = start(port, dataFile);
    System.out.println("hostel server stand-in on 127.0.0.1:" + server.getAddress().getPort());
  }
}

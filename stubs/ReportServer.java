/*
 * Stand-in for the install-report and feedback server (util/URLConstants), which can't be had
 * here. Run: java stubs/ReportServer.java 8089, then start the program with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8089 so its reports come here as proxy requests.
 * Answers 200 to any request and prints its address, query parameters and form fields (UTF-8).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class ReportServer {
    private static final PrintStream OUT = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : "8089");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ReportServer::handle);
        server.start();
        OUT.println("report server on 127.0.0.1:" + port);
    }

    private static void handle(HttpExchange ex) throws java.io.IOException {
        URI uri = ex.getRequestURI(); // absolute (http://host/path?…) when sent through a proxy
        String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        synchronized (OUT) {
            OUT.println(ex.getRequestMethod() + " " + host + uri.getRawPath());
            print("  query", uri.getRawQuery());
            print("  form ", body);
        }
        byte[] ok = "ok".getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, ok.length);
        ex.getResponseBody().write(ok);
        ex.close();
    }

    private static void print(String label, String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            OUT.println(label + " " + URLDecoder.decode(key, StandardCharsets.UTF_8) + " = "
                    + URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}

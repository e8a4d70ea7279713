// Stand-in for the maker's resource API server, on this machine: it answers
// /api/tag/getTagResourceList/TAG?page=P&pageSize=N with page P of resources.json, and /feedback
// with a plain page. start() points the JVM's HTTP proxy at it, so the app's fixed address reaches
// it; stop() undoes that.
package server;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import org.json.*;

public class ResApiServer {
    private static HttpServer server;

    public static void start() throws Exception {
        JSONArray rows = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/server/resources.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/tag/getTagResourceList/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            int page = Integer.parseInt(query.replaceAll(".*\\bpage=(\\d+).*", "$1"));
            int size = Integer.parseInt(query.replaceAll(".*\\bpageSize=(\\d+).*", "$1"));
            JSONArray data = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(rows.length(), page * size); i++) {
                data.put(rows.opt(i));
            }
            send(exchange, "{\"data\":" + data + "}");
        });
        server.createContext("/feedback", exchange -> send(exchange, "<p>Feedback</p>"));
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public static void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static void send(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

// Stand-in for the plug-in update service: over HTTP on 127.0.0.1, answers "?resource=<id>" with
// that resource's latest version as plain text, and 404 for a resource it does not hold.
// Start: java -cp stubs/target/stubs-1.0-server.jar standin.UpdateService <port> <id>=<version> ...
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

public final class UpdateService {
    private UpdateService() {
    }

    /** Serves the versions by resource id on the port (0: any free one) until stopped. */
    public static HttpServer start(int port, Map<String, String> versions) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String version = query == null ? null : versions.get(query.replaceFirst("^resource=", ""));
            byte[] body = (version == null ? "Invalid resource" : version).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(version == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        return http;
    }

    public static void main(String[] args) throws IOException {
        Map<String, String> versions = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            versions.put(pair[0], pair[1]);
        }
        HttpServer http = start(Integer.parseInt(args[0]), versions);
        System.out.println("Update service on http://127.0.0.1:" + http.getAddress().getPort() + "/ with " + versions);
    }
}

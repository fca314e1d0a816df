// Stand-in for the remote settings server: serves a settings JSON file and answers the public-IP
// lookup, on this machine only.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** GET /settings returns the settings file; GET /ip returns the caller's address. */
public final class SettingsServer {
    private final HttpServer server;

    /** Serves [settings] on 127.0.0.1 at [port] (0 picks a free one). */
    public SettingsServer(File settings, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/settings", exchange -> reply(exchange, Files.readAllBytes(settings.toPath())));
        server.createContext("/ip", exchange -> reply(exchange,
                exchange.getRemoteAddress().getAddress().getHostAddress().getBytes(StandardCharsets.UTF_8)));
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

}

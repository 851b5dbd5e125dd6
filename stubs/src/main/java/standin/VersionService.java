// Stand-in for the mod's version service (the release host's project version API): a local HTTP server on
// 127.0.0.1 that answers GET /v2/project/<id>/version with the versions it was given.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves the versions it was given, keeping those whose game_versions and loaders hold every value
 * of the query's game_versions and loaders filters (JSON arrays, as the request sends them).
 * The notifier is pointed at it with -Dthe_sift.updateService=http://127.0.0.1:<port>.
 */
public final class VersionService implements AutoCloseable {
    private final HttpServer server;
    private final JsonArray versions;

    public VersionService(JsonArray versions) throws IOException {
        this.versions = versions;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v2/project/", this::answer);
        server.start();
    }

    /** Serves the versions in the JSON file named by the argument until stopped. */
    public static void main(String[] args) throws IOException {
        VersionService service = new VersionService(JsonParser.parseString(Files.readString(Path.of(args[0]))).getAsJsonArray());
        System.out.println("version service at " + service.address());
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        // Any project id is accepted and answered from the same versions, where the real API
        // answers 404 for a project it does not know.
        if (!exchange.getRequestMethod().equals("GET") || !path.matches("/v2/project/[^/]+/version")) {
            reply(exchange, 404, "{\"error\":\"not_found\"}");
            return;
        }
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        JsonArray answer = new JsonArray();
        for (JsonElement version : versions) {
            // Only the game_versions and loaders filters are applied and any other query parameter
            // is ignored, where the real API also honours featured.
            if (matches(version, "game_versions", query) && matches(version, "loaders", query)) {
                answer.add(version);
            }
        }
        reply(exchange, 200, answer.toString());
    }

    private static boolean matches(JsonElement version, String field, Map<String, String> query) {
        if (!query.containsKey(field)) {
            return true;
        }
        JsonElement held = version.getAsJsonObject().get(field);
        for (JsonElement wanted : JsonParser.parseString(query.get(field)).getAsJsonArray()) {
            if (held == null || !held.isJsonArray() || !held.getAsJsonArray().contains(wanted)) {
                return false;
            }
        }
        return true;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}

/*
 * Stand-in, not part of the app: HTTP helpers of the replacement server for the app's cloud API and
 * the outside services (see StubServer). Written from the app's callers.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One parsed request (method, path segments below the context prefix, query, body) and the ways to
 * answer it. A handler answers with a JsonElement (sent as JSON), an {@link Html} page, or null
 * (200 with an empty body, what the app's Callback&lt;Void&gt; calls need); it fails by throwing
 * {@link HttpError}.
 */
final class Http {

    private Http() {
    }

    /** A failed request: the status and the text put into the error body. */
    static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** An HTML page as a handler's answer. */
    static final class Html {
        final int status;
        final String text;

        Html(int status, String text) {
            this.status = status;
            this.text = text;
        }
    }

    static final class Call {
        final HttpExchange exchange;
        final String method;
        /** Path segments below the context prefix, URL-decoded, empty ones (trailing "/") dropped. */
        final List<String> path = new ArrayList<>();
        final Map<String, String> query;
        final byte[] body;

        Call(HttpExchange exchange, String prefix) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod().toUpperCase();
            String rawPath = exchange.getRequestURI().getRawPath().substring(prefix.length());
            for (String segment : rawPath.split("/")) {
                if (!segment.isEmpty()) {
                    path.add(decode(segment.replace("+", "%2B")));
                }
            }
            this.query = parseForm(exchange.getRequestURI().getRawQuery());
            this.body = readAll(exchange.getRequestBody());
        }

        /** The path with every segment at an odd index (the ids) written as "*", e.g. "PUT /rooms/*". */
        String route() {
            StringBuilder route = new StringBuilder(method).append(' ');
            for (int i = 0; i < path.size(); i++) {
                route.append('/').append(i % 2 == 1 ? "*" : path.get(i));
            }
            return path.isEmpty() ? route.append('/').toString() : route.toString();
        }

        String segment(int index) {
            return path.get(index);
        }

        String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body as a JSON object; 400 when it is missing or not an object. */
        JsonObject json() {
            try {
                JsonElement element = JsonParser.parseString(bodyText());
                if (element.isJsonObject()) {
                    return element.getAsJsonObject();
                }
            } catch (JsonParseException e) {
                // answered below
            }
            throw new HttpError(400, "The request body must be a JSON object.");
        }

        /** The bearer token of the Authorization header, or null. */
        String bearerToken() {
            String header = exchange.getRequestHeaders().getFirst("Authorization");
            if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) {
                return null;
            }
            return header.substring(7).trim();
        }

        /** "http://host:port" as the client addressed this server. */
        String origin() {
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = exchange.getLocalAddress().getAddress().getHostAddress() + ":" + exchange.getLocalAddress().getPort();
            }
            return "http://" + host;
        }
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> values = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(decode(name), decode(value));
        }
        return values;
    }

    static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new HttpError(400, "Malformed URL encoding: " + text);
        }
    }

    static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String escapeHtml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Sends status and body; a null body sends no body at all (Content-Length: 0). */
    static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}

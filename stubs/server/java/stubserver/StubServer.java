/*
 * Stand-in, not part of the app: a small working replacement for the app's cloud REST API (the
 * KeenApi paths), with plain stand-ins for the outside services the app calls (the weather service,
 * the ecobee authorisation page and Nest's OAuth and data). Written from the app's callers; the
 * app reaches it through the settings keen.api.url, keen.weather.url, keen.nest.home.url and
 * keen.nest.api.url. State is held in memory and starts from stubs/server/seed.json.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubserver.Http.Call;
import stubserver.Http.Html;
import stubserver.Http.HttpError;

/**
 * One HTTP server on 127.0.0.1 with three prefixes: {@value #API} (the app's REST API, see
 * KeenApiStub), {@value #WEATHER} (GET current.json?key=..&q=&lt;zip&gt; → {"current":{"temp_c","temp_f"}})
 * and {@value #NEST} (see NestStub).
 * <pre>
 *   StubServer server = new StubServer();          // loads stubs/server/seed.json
 *   server.start(0);                               // 0: a free port
 *   System.setProperty("keen.api.url", server.apiUrl());
 *   ...
 *   server.stop();
 * </pre>
 * From a shell: {@code java -cp <test classes>:<gson jar> stubserver.StubServer [port] [seed file]}.
 */
public final class StubServer {

    public static final String API = "/api";
    public static final String WEATHER = "/weather";
    public static final String NEST = "/nest";
    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    private final KeenApiStub api;
    private final NestStub nest;
    private final JsonObject weather;
    /** Routes whose next call fails, see failNext. */
    private final Set<String> failing = new HashSet<>();
    private HttpServer server;
    private ExecutorService executor;

    /** Loads the seed from stubs/server/seed.json, relative to the working directory. */
    public StubServer() throws IOException {
        this(Paths.get(DEFAULT_SEED));
    }

    public StubServer(Path seedFile) throws IOException {
        JsonObject seed;
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        api = new KeenApiStub(seed, API);
        nest = new NestStub(seed.getAsJsonObject("nest"));
        weather = seed.getAsJsonObject("weather");
    }

    /** Starts serving on 127.0.0.1:port (0: a free port) and returns the port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(API, exchange -> serve(exchange, API, api::handle, "message"));
        server.createContext(NEST, exchange -> serve(exchange, NEST, nest::handle, "error"));
        server.createContext(WEATHER, exchange -> serve(exchange, WEATHER, this::weather, "error"));
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public synchronized int getPort() {
        return server.getAddress().getPort();
    }

    /** The value for keen.api.url. */
    public String apiUrl() {
        return "http://127.0.0.1:" + getPort() + API;
    }

    /** The value for keen.weather.url. */
    public String weatherUrl() {
        return "http://127.0.0.1:" + getPort() + WEATHER;
    }

    /** The value for both keen.nest.home.url and keen.nest.api.url. */
    public String nestUrl() {
        return "http://127.0.0.1:" + getPort() + NEST;
    }

    /**
     * The next call of the route, as Call.route() writes it (e.g. "PUT /homes/*" or
     * "GET /thermostats"), answers 503, as a server that cannot do it now.
     */
    public synchronized void failNext(String route) {
        failing.add(route);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer stubServer = args.length > 1 ? new StubServer(Paths.get(args[1])) : new StubServer();
        stubServer.start(port);
        System.out.println("Replacement server on 127.0.0.1:" + stubServer.getPort());
        System.out.println("  -Dkeen.api.url=" + stubServer.apiUrl());
        System.out.println("  -Dkeen.weather.url=" + stubServer.weatherUrl());
        System.out.println("  -Dkeen.nest.home.url=" + stubServer.nestUrl());
        System.out.println("  -Dkeen.nest.api.url=" + stubServer.nestUrl());
    }

    private interface Handler {
        Object handle(Call call);
    }

    /**
     * Runs one request, one at a time across the server. A JsonElement answer is sent as JSON, an
     * Html answer as a page, null as 200 with an empty body; an HttpError as its status with
     * {errorKey: message}.
     */
    private void serve(HttpExchange exchange, String prefix, Handler handler, String errorKey) throws IOException {
        int status;
        String contentType = "application/json; charset=UTF-8";
        String body;
        try {
            Call call = new Call(exchange, prefix);
            Object answer;
            synchronized (this) {
                if (failing.remove(call.route())) {
                    throw new HttpError(503, "The service is unavailable.");
                }
                answer = handler.handle(call);
            }
            status = 200;
            if (answer instanceof Html) {
                status = ((Html) answer).status;
                contentType = "text/html; charset=UTF-8";
                body = ((Html) answer).text;
            } else {
                body = answer == null ? null : new Gson().toJson((JsonElement) answer);
            }
        } catch (HttpError e) {
            status = e.status;
            body = errorBody(errorKey, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = errorBody(errorKey, "Internal server error.");
        }
        Http.send(exchange, status, contentType, body);
    }

    private static String errorBody(String key, String message) {
        JsonObject error = new JsonObject();
        error.addProperty(key, message);
        return error.toString();
    }

    /**
     * current.json?key=..&q=&lt;zip&gt;: the seed's temperature for that zip code (spaces and case
     * ignored), else its default, in °C and °F.
     */
    private Object weather(Call call) {
        if (!call.method.equals("GET") || !call.path.equals(Collections.singletonList("current.json"))) {
            throw new HttpError(404, "not found");
        }
        String q = call.query.get("q");
        if (q == null || q.trim().isEmpty()) {
            throw new HttpError(400, "Parameter q is missing.");
        }
        String zip = q.replace(" ", "").toUpperCase();
        JsonElement byZip = weather.getAsJsonObject("temp_c_by_zipcode").get(zip);
        double celsius = byZip != null ? byZip.getAsDouble() : weather.get("default_temp_c").getAsDouble();
        JsonObject current = new JsonObject();
        current.addProperty("temp_c", celsius);
        current.addProperty("temp_f", Math.round((celsius * 9 / 5 + 32) * 10) / 10.0);
        JsonObject answer = new JsonObject();
        answer.add("current", current);
        return answer;
    }
}

/*
 * Stand-in for the event backend: a small HTTP server on the loopback interface that answers the
 * paths the app calls, in the envelopes it reads ({"data": ...} and the error envelope with
 * code/errors/message), from the events in events.json. Start it with
 * `mvn -q -f stubs/backend/pom.xml compile exec:java` (-Dbackend.port, default 8080;
 * -Dbackend.events=FILE for another data file).
 */
package standin.backend;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

/**
 * Serves the loaded event data over HTTP. The JSON is turned into plain maps, lists, strings,
 * booleans, longs and doubles for Events, and each answer is turned back into JSON on the way out.
 * Each request's raw path is split into decoded segments, with a literal plus kept rather than
 * read as a space, and the method plus the joined segments picks an Events call. Answers outside
 * sessionusage are wrapped in data. An Events.Failure becomes the error envelope with its own
 * status, and any other RuntimeException becomes a 400. Subtitle requests are written as
 * server-sent events, each line sent first as its first half of words (at least one) and then
 * whole, with a pause of captionPauseMs after every event. That pause is 1000 unless the
 * backend.captionPauseMs property sets another value. start must run before baseUrl or stop,
 * because the server is created only there.
 */
public final class EventBackend {

    private static final Object STREAMED = new Object();

    private final Events events;
    private final Consumer<String> log;
    private final long captionPauseMs = Long.getLong("backend.captionPauseMs", 1000);
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private HttpServer server;

    /** The events of the events.json shipped with the stand-in; log gets what the server prints. */
    public EventBackend(Consumer<String> log) throws IOException {
        this(EventBackend.class.getResourceAsStream("events.json"), log);
    }

    @SuppressWarnings("unchecked")
    public EventBackend(InputStream eventsJson, Consumer<String> log) throws IOException {
        try (eventsJson) {
            this.events = new Events((Map<String, Object>) parse(new String(eventsJson.readAllBytes(), UTF_8)), log);
        }
        this.log = log;
    }

    public static void main(String[] args) throws IOException {
        String file = System.getProperty("backend.events");
        EventBackend backend = file == null ? new EventBackend(System.out::println)
                : new EventBackend(Files.newInputStream(Path.of(file)), System.out::println);
        backend.start(Integer.getInteger("backend.port", 8080));
        System.out.println("Event backend stand-in listening at " + backend.baseUrl());
    }

    /** Listens on the loopback interface; port 0 takes a free one. */
    public EventBackend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public String baseUrl() {
        String host = server.getAddress().getAddress().getHostAddress();
        return "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            List<String> path = new ArrayList<>();
            for (String segment : exchange.getRequestURI().getRawPath().split("/")) {
                if (!segment.isEmpty()) {
                    path.add(URLDecoder.decode(segment.replace("+", "%2B"), UTF_8));
                }
            }
            String route = exchange.getRequestMethod() + " " + String.join("/", path);
            try {
                Object answer = answer(exchange, route, path);
                if (answer != STREAMED) {
                    // Usage tracking answers bare; every other path wraps its answer in "data".
                    send(exchange, 200, path.get(0).equals("sessionusage") ? answer : Events.object("data", answer));
                    log.accept(route + " -> 200");
                }
            } catch (Events.Failure failure) {
                sendError(exchange, route, failure);
            } catch (RuntimeException malformed) {
                sendError(exchange, route, new Events.Failure(400, "interprefy.bad_request", String.valueOf(malformed), null));
            }
        }
    }

    private Object answer(HttpExchange exchange, String route, List<String> path) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        switch (route) {
            case "POST events/login-without-mfa-check":
                return events.login(body(exchange));
            case "GET events":
                return events.event(events.loginOf(authorization));
            case "POST mfa":
                return events.requestPasscode(body(exchange));
            case "POST mfa/check":
                return events.checkPasscode(body(exchange));
            case "GET toggles":
                return events.featureFlags(events.loginOf(authorization));
            case "GET events/rtcsessions":
                return events.rtcSessions(events.loginOf(authorization), !"false".equals(query(exchange, "access-source")));
            case "GET events/sessions":
                return events.streamSessions(events.loginOf(authorization));
            case "POST events/session-token":
                return events.sessionToken(events.loginOf(authorization), body(exchange));
            case "GET events/test":
                return events.testSession(events.loginOf(authorization));
            case "POST sessionusage":
                return events.startUsage(body(exchange));
            default:
                break;
        }
        if (path.size() == 4 && route.startsWith("GET events/check/anytoken/")) {
            return events.checkToken(path.get(3));
        }
        if (path.size() == 3 && route.startsWith("POST sessionusage/") && List.of("ping", "close").contains(path.get(2))) {
            events.trackUsage(path.get(1), path.get(2).equals("close"));
            return Map.of();
        }
        if (path.size() == 3 && route.startsWith("GET subtitles/")) {
            streamCaptions(exchange, events.captions(events.loginOf(authorization), path.get(1), path.get(2)), path.get(1));
            return STREAMED;
        }
        throw new Events.Failure(404, Events.NOT_FOUND, "No such path: " + route, null);
    }

    /**
     * GET subtitles/{eventId}/{language}: a text/event-stream with one event per SubtitleData, each
     * caption line first as PARTIAL (its first half) and then as FINAL.
     */
    private void streamCaptions(HttpExchange exchange, List<Object> lines, String eventId) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/event-stream");
        exchange.sendResponseHeaders(200, 0);
        OutputStream out = exchange.getResponseBody();
        for (Object line : lines) {
            String[] words = ((String) line).split(" ");
            String partial = String.join(" ", Arrays.copyOf(words, Math.max(1, words.length / 2)));
            for (String[] caption : new String[][] {{partial, "PARTIAL"}, {(String) line, "FINAL"}}) {
                String data = toJson(Events.object("eventId", eventId, "text", caption[0], "type", caption[1])).toString();
                out.write(("data: " + data + "\n\n").getBytes(UTF_8));
                out.flush();
                try {
                    Thread.sleep(captionPauseMs);
                } catch (InterruptedException stopped) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
        log.accept("subtitles " + eventId + ": " + lines.size() + " lines sent");
    }

    private void sendError(HttpExchange exchange, String route, Events.Failure failure) throws IOException {
        Map<String, Object> error = Events.object("code", failure.code, "message", failure.getMessage(), "field", failure.field);
        send(exchange, failure.status, Events.object("code", failure.code, "errors", List.of(error), "message", failure.getMessage()));
        log.accept(route + " -> " + failure.status + " " + failure.code);
    }

    private static void send(HttpExchange exchange, int status, Object answer) throws IOException {
        byte[] bytes = toJson(answer).toString().getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> body(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        return text.isBlank() ? Map.of() : (Map<String, Object>) parse(text);
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue[0].equals(name)) {
                return keyValue.length > 1 ? URLDecoder.decode(keyValue[1], UTF_8) : "";
            }
        }
        return null;
    }

    /** JSON text to maps, lists, strings, booleans, longs, doubles and null. */
    static Object parse(String json) {
        return toJava(Json.Default.parseToJsonElement(json));
    }

    private static Object toJava(JsonElement element) {
        if (element instanceof JsonObject object) {
            Map<String, Object> map = new LinkedHashMap<>();
            object.forEach((key, value) -> map.put(key, toJava(value)));
            return map;
        }
        if (element instanceof JsonArray array) {
            return new ArrayList<>(array.stream().map(EventBackend::toJava).toList());
        }
        JsonPrimitive primitive = (JsonPrimitive) element;
        String content = primitive.getContent();
        if (primitive instanceof JsonNull || primitive.isString()) {
            return primitive instanceof JsonNull ? null : content;
        }
        if (content.equals("true") || content.equals("false")) {
            return Boolean.valueOf(content);
        }
        return content.matches("-?\\d+") ? (Object) Long.valueOf(content) : Double.valueOf(content);
    }

    private static JsonElement toJson(Object value) {
        if (value instanceof Map<?, ?> map) {
            Map<String, JsonElement> object = new LinkedHashMap<>();
            map.forEach((key, item) -> object.put((String) key, toJson(item)));
            return new JsonObject(object);
        }
        if (value instanceof List<?> list) {
            return new JsonArray(list.stream().map(EventBackend::toJson).toList());
        }
        if (value instanceof Boolean bool) {
            return JsonElementKt.JsonPrimitive(bool);
        }
        if (value instanceof Number number) {
            return JsonElementKt.JsonPrimitive(number);
        }
        return value == null ? JsonNull.INSTANCE : JsonElementKt.JsonPrimitive(value.toString());
    }
}

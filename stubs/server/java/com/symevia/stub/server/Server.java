/*
 * Server stand-in: replaces the app's three servers on this machine, i.e. its API
 * (https://api.rentals-site.example/v3/..., see Api), Google's geocoder
 * (https://maps.google.com/maps/api/geocode/json) and Cloudinary's image server
 * (http://res.cloudinary.com/<cloud>/image/upload/...). HTTPS on 443 with the keystore that the
 * build makes (target/stub.jks), HTTP on 80 for images, both on the address that the hosts file
 * (System property jdk.net.hosts.file, default stubs/hosts) gives for api.rentals-site.example.
 * Data files in stubs/server/data. Tests start it through ServerListener.
 *
 * Start it alone, from the repository root (ports 80 and 443 need root); -Djdk.net.hosts.file picks
 * the address (stubs/hosts: 127.0.0.1):
 *   mvn -q -B -o test-compile && java -Djdk.net.hosts.file=stubs/hosts \
 *     -cp target/test-classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar \
 *     com.symevia.stub.server.Server
 * or, without building the app:
 *   G=$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar; bash stubs/server/keystore.sh &&
 *   javac -d target/stub-server -cp $G stubs/server/java/com/symevia/stub/server/{Server,Api}.java &&
 *   java -cp target/stub-server:$G com.symevia.stub.server.Server
 * Try it: curl -k --resolve api.rentals-site.example:443:127.0.0.1 -X POST \
 *   -H 'Authorization: Token token="YOUR_API_TOKEN"' https://api.rentals-site.example/v3/users/signup_guest
 */
package com.symevia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Server {

    static final String API_HOST = "api.rentals-site.example";
    static final Path DATA = Paths.get(System.getProperty("stub.data", "stubs/server/data"));
    static final String KEYSTORE = System.getProperty("stub.keystore", "target/stub.jks");

    private static boolean started;
    /** Geocoder places, keyed by lower-case name ("washington, dc"): {lat, lng}. */
    private static final Map<String, double[]> places = new LinkedHashMap<>();
    private static final Map<String, String> placeNames = new LinkedHashMap<>();

    public static void main(String[] args) throws Exception {
        startOnce();
        Thread.currentThread().join();
    }

    /** Starts both servers the first time it is called in this class loader. */
    public static synchronized void startOnce() throws Exception {
        if (started) {
            return;
        }
        started = true;
        InetAddress address = address();
        loadPlaces();
        Api api = new Api(DATA.resolve("listings.json"));
        ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });

        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/v3/", ex -> serve(ex, api::handle));
        https.createContext("/maps/api/geocode/json", ex -> serve(ex, Server::geocode));
        https.setExecutor(pool);
        https.start();

        HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 50);
        http.createContext("/", ex -> serve(ex, Server::image));
        http.setExecutor(pool);
        http.start();
        System.err.println("Server stand-in on " + address.getHostAddress() + " (https 443, http 80)");
    }

    /** The address that the hosts file gives for the API host. */
    static InetAddress address() throws IOException {
        Path hosts = Paths.get(System.getProperty("jdk.net.hosts.file", "stubs/hosts"));
        for (String line : Files.readAllLines(hosts)) {
            String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
            for (int i = 1; i < words.length; i++) {
                if (words[i].equalsIgnoreCase(API_HOST)) {
                    return InetAddress.getByName(words[0]);
                }
            }
        }
        throw new IOException(API_HOST + " is not in " + hosts);
    }

    static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    // ---------------------------------------------------------------- requests and answers

    /** An answer: status, content type and body. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, String json) {
            return new Reply(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An error answer {error, code}, thrown from anywhere inside a handler. */
    static final class Fail extends RuntimeException {
        final int status;
        final int code;

        Fail(int status, int code, String error) {
            super(error);
            this.status = status;
            this.code = code;
        }
    }

    /**
     * A request: method, path, headers, and its parameters from the query, a form body, or the
     * top-level values of a JSON body (kept whole in json). The body is read as JSON whenever it
     * is a JSON object, whatever the Content-Type says.
     */
    static final class Req {
        final String method;
        final String path;
        final HttpExchange exchange;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        JsonObject json = new JsonObject();

        Req(HttpExchange ex) throws IOException {
            exchange = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            decode(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                json = JsonParser.parseString(body).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        add(e.getKey(), e.getValue().getAsString());
                    }
                }
            } else {
                decode(body);
            }
        }

        private void decode(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                add(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        private void add(String key, String value) {
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }

        String get(String key) {
            List<String> values = params.get(key);
            return values == null ? null : values.get(0);
        }

        List<String> all(String key) {
            return params.getOrDefault(key, new ArrayList<>());
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    interface Handler {
        Reply handle(Req req) throws Exception;
    }

    static void serve(HttpExchange ex, Handler handler) throws IOException {
        Reply reply;
        try {
            reply = handler.handle(new Req(ex));
        } catch (Fail f) {
            JsonObject error = new JsonObject();
            error.addProperty("error", f.getMessage());
            error.addProperty("code", f.code);
            reply = Reply.json(f.status, error.toString());
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject error = new JsonObject();
            error.addProperty("error", String.valueOf(e));
            error.addProperty("code", 500);
            reply = Reply.json(500, error.toString());
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        // One line a request, for reading what the app asked and what it was told.
        System.out.println("stub-server: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> "
                + reply.status + (reply.type.contains("json") ? " " + abbreviate(new String(reply.body,
                StandardCharsets.UTF_8)) : ""));
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            ex.getResponseBody().write(reply.body);
        }
        ex.close();
    }

    static String abbreviate(String text) {
        return text.length() > 300 ? text.substring(0, 300) + "..." : text;
    }

    // ---------------------------------------------------------------- Google's geocoder

    static void loadPlaces() throws IOException {
        for (String line : Files.readAllLines(DATA.resolve("places.csv"))) {
            // "City, ST",lat,lng
            int close = line.lastIndexOf('"');
            if (!line.startsWith("\"") || close <= 0) {
                continue;
            }
            String name = line.substring(1, close);
            String[] latLng = line.substring(close + 2).split(",");
            String key = name.toLowerCase(Locale.US);
            places.put(key, new double[] {Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])});
            placeNames.put(key, name);
        }
    }

    /** The place a free-text query names: "Arlington, VA", "arlington va, usa" or just "Arlington". */
    static String findPlace(String query) {
        String q = query.toLowerCase(Locale.US).replaceAll("\\s+", " ").trim()
                .replaceAll(",? ?(usa|united states)$", "");
        for (String key : places.keySet()) {
            if (key.equals(q) || key.replace(",", "").equals(q) || key.substring(0, key.indexOf(',')).equals(q)) {
                return key;
            }
        }
        return null;
    }

    static String placeName(String key) {
        return placeNames.get(key);
    }

    /** A place's number: its line in places.csv. */
    static int placeId(String key) {
        return new ArrayList<>(places.keySet()).indexOf(key) + 1;
    }

    /**
     * Unlike Google's geocoder, which needs a key parameter and also answers with
     * address_components and place_id, this stub ignores every parameter but address and returns
     * at most one result, only for names in places.csv, carrying just formatted_address, geometry
     * and types.
     */
    static Reply geocode(Req req) {
        String address = req.get("address");
        String key = address == null ? null : findPlace(address);
        JsonObject answer = new JsonObject();
        JsonArray results = new JsonArray();
        if (key != null) {
            double[] latLng = places.get(key);
            JsonObject location = new JsonObject();
            location.addProperty("lat", latLng[0]);
            location.addProperty("lng", latLng[1]);
            JsonObject geometry = new JsonObject();
            geometry.add("location", location);
            // This stub always reports APPROXIMATE, while Google picks ROOFTOP,
            // RANGE_INTERPOLATED, GEOMETRIC_CENTER or APPROXIMATE by how precise the match is.
            geometry.addProperty("location_type", "APPROXIMATE");
            JsonObject result = new JsonObject();
            result.addProperty("formatted_address", placeNames.get(key) + ", USA");
            result.add("geometry", geometry);
            JsonArray types = new JsonArray();
            types.add("locality");
            types.add("political");
            result.add("types", types);
            results.add(result);
        }
        answer.add("results", results);
        answer.addProperty("status", address == null ? "INVALID_REQUEST" : key == null ? "ZERO_RESULTS" : "OK");
        return Reply.json(200, answer.toString());
    }

    // ---------------------------------------------------------------- Cloudinary's images

    /** Pixel sizes of the app's named transforms; no transform gives the "original". */
    private static final Map<String, int[]> SIZES = Map.of(
            "t_mobile_app_slideshow", new int[] {400, 300},
            "t_mobile_app_slideshow_retina", new int[] {800, 600},
            "t_midsize", new int[] {640, 480},
            "t_mobile_app_photosphere_preview", new int[] {640, 320},
            "t_android_photosphere", new int[] {1024, 512});

    /** /<cloud>/image/upload/[<transform>/]<id>.jpg: a JPEG in a colour derived from the id. */
    static Reply image(Req req) throws IOException {
        String[] parts = req.path.split("/");
        String file = parts[parts.length - 1];
        if (parts.length < 5 || !parts[2].equals("image") || !parts[3].equals("upload") || !file.endsWith(".jpg")) {
            return new Reply(404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
        String id = file.substring(0, file.length() - 4);
        int[] size = parts.length > 5 ? SIZES.getOrDefault(parts[4], new int[] {800, 600}) : new int[] {800, 600};
        float hue = (id.hashCode() & 0xffff) / 65536f;
        BufferedImage picture = new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(Color.getHSBColor(hue, 0.45f, 0.80f));
        g.fillRect(0, 0, size[0], size[1]);
        g.setColor(Color.getHSBColor(hue, 0.30f, 0.95f));
        g.fillRect(0, size[1] * 2 / 3, size[0], size[1] / 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "jpg", out);
        return new Reply(200, "image/jpeg", out.toByteArray());
    }
}

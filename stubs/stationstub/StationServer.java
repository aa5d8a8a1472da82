/*
 * Every request goes through handle, which closes the exchange in a finally block. POST /pedido
 * gets the form reply, any other non-GET gets 405, and any path holding ".." gets 403; otherwise
 * the playlist and segment patterns are tried before falling back to a file under the folder, or
 * 404. Both send overloads end in one that passes -1 as the length for an empty body, which
 * HttpExchange takes as no body.
 */
package stationstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * Stand-in for the radio station's web server, used in place of the real one.
 * It serves the files in stubs/files (radio.xml, status.xml, noticias.xml, images,
 * pages) on this machine's loopback address, 127.0.0.1, plus:
 *   GET  /stream/<name>.m3u8        a live HLS playlist made from the clock
 *   GET  /stream/<name>-<seq>.mp3   a segment: always stream/silencio.mp3
 *   POST /pedido                    the song request form, answered with a small page
 *
 * By hand, from the repo root:  java stubs/stationstub/StationServer.java [port] [folder]
 * (defaults 8089 and stubs/files). From tests: StationServer.start(port, folder), then stop().
 */
public final class StationServer {

    private static final Pattern PLAYLIST = Pattern.compile("/stream/([^/]+)\\.m3u8");
    private static final Pattern SEGMENT = Pattern.compile("/stream/[^/]+-\\d+\\.mp3");

    private final HttpServer server;
    private final Path folder;

    private StationServer(HttpServer server, Path folder) {
        this.server = server;
        this.folder = folder;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path folder = Paths.get(args.length > 1 ? args[1] : "stubs/files");
        start(port, folder);
        System.out.println("StationServer listening on http://127.0.0.1:" + port + "/ serving " + folder.toAbsolutePath());
    }

    /** Binds 127.0.0.1:port, serves the given folder and returns at once. */
    public static StationServer start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StationServer station = new StationServer(server, folder);
        server.createContext("/", station::handle);
        server.start();
        return station;
    }

    /** Stops at once, without waiting for open exchanges. */
    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Matcher playlist = PLAYLIST.matcher(path);
            if (path.equals("/pedido") && method.equals("POST")) {
                pedido(ex);
            } else if (!method.equals("GET")) {
                send(ex, 405, "text/plain; charset=utf-8", "Method not allowed");
            } else if (path.contains("..")) {
                send(ex, 403, "text/plain; charset=utf-8", "Forbidden");
            } else if (playlist.matches()) {
                livePlaylist(ex, playlist.group(1));
            } else if (SEGMENT.matcher(path).matches()) {
                file(ex, folder.resolve("stream/silencio.mp3"));
            } else {
                file(ex, folder.resolve(path.equals("/") ? "index.html" : path.substring(1)));
            }
        } finally {
            ex.close();
        }
    }

    private static void file(HttpExchange ex, Path file) throws IOException {
        if (!Files.isRegularFile(file)) {
            send(ex, 404, "text/plain; charset=utf-8", "Not found");
            return;
        }
        send(ex, 200, contentType(file.getFileName().toString()), Files.readAllBytes(file));
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "xml": return "text/xml; charset=utf-8";
            case "html": return "text/html; charset=utf-8";
            case "png": return "image/png";
            case "mp3": return "audio/mpeg";
            case "m3u8": return "application/vnd.apple.mpegurl";
            default: return "application/octet-stream";
        }
    }

    // A live window of three 2-second segments that moves with the clock; no #EXT-X-ENDLIST.
    private static void livePlaylist(HttpExchange ex, String name) throws IOException {
        long first = System.currentTimeMillis() / 1000 / 2 - 2;
        StringBuilder m3u8 = new StringBuilder()
                .append("#EXTM3U\n")
                .append("#EXT-X-VERSION:3\n")
                .append("#EXT-X-TARGETDURATION:2\n")
                .append("#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n');
        for (long seq = first; seq < first + 3; seq++) {
            m3u8.append("#EXTINF:2.0,\n").append(name).append('-').append(seq).append(".mp3\n");
        }
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        send(ex, 200, "application/vnd.apple.mpegurl", m3u8.toString());
    }

    private static void pedido(HttpExchange ex) throws IOException {
        Map<String, String> form;
        try {
            form = parseForm(readBody(ex.getRequestBody()));
        } catch (IllegalArgumentException badEncoding) {
            send(ex, 400, "text/plain; charset=utf-8", "Bad request");
            return;
        }
        String musica = form.getOrDefault("musica1", "").trim();
        String page;
        if (musica.isEmpty()) {
            page = "<html><body><h3>Pedido não enviado</h3>"
                    + "<p>Informe a música que você quer ouvir.</p></body></html>";
        } else {
            String nome = escape(form.getOrDefault("nome1", ""));
            String cidade = escape(form.getOrDefault("cidade1", ""));
            page = "<html><body><h3>Pedido recebido!</h3>"
                    + "<p>Música: " + escape(musica) + "</p>"
                    + "<p>Nome: " + nome + " — Cidade: " + cidade + "</p>"
                    + "<p>Obrigado, " + nome + "! Seu pedido foi enviado.</p></body></html>";
        }
        send(ex, 200, "text/html; charset=utf-8", page);
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }
}

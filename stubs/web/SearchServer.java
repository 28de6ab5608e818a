/*
 * Stand-in for the search engine and the researchers' web pages, which these machines cannot reach.
 * Serves the sample pages of a folder at /<file>, and /search?q=..&num=.. as a result page in the
 * layout that GoogleHttpClientSearch's XPath reads: the first num pages holding every word of q
 * (case-insensitive), most occurrences first.
 * Start: java stubs/web/SearchServer.java PORT [FOLDER]   (FOLDER defaults to stubs/web/site)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class SearchServer {
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path site = Paths.get(args.length > 1 ? args[1] : "stubs/web/site").toAbsolutePath();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/search", ex -> send(ex, 200, resultPage(site, ex)));
        server.createContext("/", ex -> {
            Path file = site.resolve(ex.getRequestURI().getPath().substring(1)).normalize();
            if (file.startsWith(site) && Files.isRegularFile(file)) {
                send(ex, 200, new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "<html><body>not found</body></html>");
            }
        });
        server.start();
        System.out.println("SearchServer on port " + port + " serving " + site);
    }

    private static String resultPage(Path site, HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String[] words = params.getOrDefault("q", "").toLowerCase().trim().split("\\s+");
        int num = Integer.parseInt(params.getOrDefault("num", "10"));
        List<Object[]> hits = new ArrayList<>();
        try (Stream<Path> files = Files.list(site)) {
            for (Path file : (Iterable<Path>) files.sorted()::iterator) {
                String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).toLowerCase();
                int occurrences = 0;
                boolean all = !words[0].isEmpty();
                for (String word : words) {
                    int n = 0;
                    // Hits are raw substring counts over the lowercased file, markup included, so
                    // a query word also matches inside longer words and HTML tags, which a web
                    // search engine indexing page text would not count.
                    for (int i = text.indexOf(word); i >= 0; i = text.indexOf(word, i + word.length())) {
                        n++;
                    }
                    all &= n > 0;
                    occurrences += n;
                }
                if (all) {
                    hits.add(new Object[] {file.getFileName().toString(), occurrences});
                }
            }
        }
        hits.sort((a, b) -> (Integer) b[1] - (Integer) a[1]);
        String host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        StringBuilder items = new StringBuilder();
        // Only the first num hits are listed, each as a bare link back to this server through the
        // request's Host header, with no snippet or other result fields.
        for (Object[] hit : hits.subList(0, Math.min(num, hits.size()))) {
            items.append("<li><div><h3><a href=\"").append(host).append(hit[0]).append("\">")
                .append(hit[0]).append("</a></h3></div></li>\n");
        }
        return "<html><head><title>Search</title></head><body>\n<div><div><div>\n"
            + "<div>menu</div><div>bar</div><div>tools</div>\n"
            + "<div><div><div>side</div><div><div><div>stats</div><div><div><ol>\n" + items
            + "</ol></div></div></div></div></div></div>\n</div></div></div>\n</body></html>\n";
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

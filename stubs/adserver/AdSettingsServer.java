package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Replacement for the maker's ad-settings server, which can't be had: GET /?key=K&version=V&ip=I
 * answers the JSON settings stored for K in ad-settings.properties beside this class, and 404 for
 * a key that file doesn't hold. It listens on loopback only.
 */
public class AdSettingsServer {

    public static HttpServer start(int port) throws IOException {
        Properties settings = new Properties();
        try (Reader in = new InputStreamReader(
                AdSettingsServer.class.getResourceAsStream("ad-settings.properties"), StandardCharsets.UTF_8)) {
            settings.load(in);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String key = null;
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("key=")) {
                    key = URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8);
                }
            }
            String json = key == null ? null : settings.getProperty(key);
            byte[] body = (json == null ? "{\"error\":\"unknown key\"}" : json).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(json == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /**
     * Runs it alone: java -cp target/classes adserver.AdSettingsServer PORT
     */
    public static void main(String[] args) throws IOException {
        int port = start(Integer.parseInt(args[0])).getAddress().getPort();
        System.out.println("ad-settings server on 127.0.0.1:" + port);
    }
}

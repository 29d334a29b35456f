// Stand-in for the app's config server, which can't be had here. It answers the app's multipart
// POST on /config with the JSON config stored for its package_name in a data file, or 404 for a
// package that the file does not hold. Run from the project's root with the JDK alone:
//   java stubs/server/configserver/ConfigServer.java [port] [data file]
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public class ConfigServer {
    public static final String DATA = "stubs/server/configserver/configs.properties";

    /** Serves the configs of the data file (package name = JSON) on the loopback address. */
    public static HttpServer start(int port, Path data) throws IOException {
        Properties configs = new Properties();
        try (Reader reader = Files.newBufferedReader(data)) {
            configs.load(reader);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/config", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String config = configs.getProperty(formField(form, "package_name"), "");
            byte[] answer = config.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(config.isEmpty() ? 404 : 200, config.isEmpty() ? -1 : answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** The value of a multipart form's field: its part's content, after the part's headers. */
    static String formField(String form, String name) {
        int header = form.indexOf("name=\"" + name + "\"");
        if (header < 0) {
            return "";
        }
        int start = form.indexOf("\r\n\r\n", header) + 4;
        return form.substring(start, form.indexOf("\r\n", start));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port, Path.of(args.length > 1 ? args[1] : DATA));
        System.out.println("Config server stand-in on 127.0.0.1:" + port);
    }
}

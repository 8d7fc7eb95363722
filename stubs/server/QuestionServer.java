/*
 * Stand-in for the question server, which can't be had here: serves the JSON files beside this
 * one (gkIndia.json, gkWorld.json, math.json) on 127.0.0.1:8089, where the app's question URLs
 * point. Surefire starts it as a listener before the first test runs.
 */

import com.sun.net.httpserver.HttpServer;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class QuestionServer extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        server.createContext("/", exchange -> {
            File file = new File("stubs/server", new File(exchange.getRequestURI().getPath()).getName());
            byte[] body = file.getName().endsWith(".json") && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        server.start();
    }
}

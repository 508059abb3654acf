// Stand-in for the product lookup server that app.repository.ProductRepository asks (the real one can't be had):
// a small HTTP server on this machine answering from a data file, stubs/productserver/products.json.
// GET /product?barcode=<code>&app=<application id> answers the product as JSON (SearchProduct's fields), or 404.
// Started by the start command and by the tests that need it; the app finds it through the setting
// R.string.product_server_url.
package productserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class ProductServer {
    private final HttpServer server;

    public ProductServer(Path dataFile, int port) throws IOException {
        JsonObject products = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/product", exchange -> {
            String barcode = null;
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && kv[0].equals("barcode")) {
                    barcode = URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
                }
            }
            byte[] body = barcode != null && products.has(barcode)
                    ? products.get(barcode).toString().getBytes(StandardCharsets.UTF_8) : new byte[0];
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new ProductServer(Path.of(args.length > 0 ? args[0] : "stubs/productserver/products.json"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8765);
    }
}

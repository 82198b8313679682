// Stand-in for the remote HTTPS server that CacheControlHttpsConnectionPerformer talks to, which
// can't be had here. Serves the files of one folder with an ETag computed from their bytes.
// Run: java -Djavax.net.ssl.keyStore=... -Djavax.net.ssl.keyStorePassword=... stubs/EtagServer.java PORT DIR
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.zip.CRC32;

import javax.net.ssl.SSLContext;

public class EtagServer {

    public static void main(String[] args) throws Exception {
        Path dir = Paths.get(args[1]);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", exchange -> {
            Path file = dir.resolve(exchange.getRequestURI().getPath().substring(1));
            if (!Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file);
                CRC32 crc = new CRC32();
                crc.update(body);
                String eTag = "\"" + Long.toHexString(crc.getValue()) + "\"";
                exchange.getResponseHeaders().set("ETag", eTag);
                if (eTag.equals(exchange.getRequestHeaders().getFirst("If-None-Match"))) {
                    exchange.sendResponseHeaders(304, -1);
                } else {
                    exchange.sendResponseHeaders(200, body.length);
                    exchange.getResponseBody().write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }
}

package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;

/**
 * Stand-in for the trading server, for running and testing the client here: its HTTP port on
 * 127.0.0.1 (JDK com.sun.net.httpserver, requests answered one at a time). The services that answer over HTTP (the chart price
 * fetcher, the news SOAP service) each add a context for their path.
 */
public final class HttpService {

    private final HttpServer server;

    HttpService(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException ex) {
            throw new IllegalStateException("Cannot bind port " + port, ex);
        }
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * Answers the requests under path with the handler.
     */
    public void addContext(String path, HttpHandler handler) {
        server.createContext(path, handler);
    }

    /**
     * Sends the text as the whole response body.
     */
    public static void Send(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        byte[] body = text.getBytes(Charset.forName("UTF-8"));
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    void stop() {
        server.stop(0);
    }
}

/*
 * Start binds its own HttpServer directly rather than the shared HttpService, and routes /news to
 * Serve on an instance seeded with five items dated one to five hours before construction. Serve
 * picks the call from the end of the SOAPAction header or from an opening tag in the body, then
 * wraps the result in a SOAP envelope sent as UTF-8 text/xml. The XML is built by string
 * concatenation, and Escape handles only &, < and >. The category parameter is taken with a regex
 * that allows any namespace prefix and is then unescaped; when it is absent, the channel has an
 * empty title and no items. Each item's guid and link come from its index in the list.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in trading server: the news service, SOAP 1.1 over HTTP at /news on its HTTP
 * port. UserCategory answers the categories of the stored items; RssByCategory answers the items
 * of one category as an RSS channel. Any other call gets a SOAP fault (HTTP 500).
 */
final class NewsService {

    static final class Item {
        final String category;
        final String title;
        final String description;
        final Date published;

        Item(String category, String title, String description, Date published) {
            this.category = category;
            this.title = title;
            this.description = description;
            this.published = published;
        }
    }

    private static final Pattern CategoryParameter = Pattern.compile("<(?:\\w+:)?category[^>]*>([^<]*)<");
    private final List<Item> items = new ArrayList<Item>();

    private NewsService() {
        long hour = 3600L * 1000;
        long now = System.currentTimeMillis();
        items.add(new Item("Market_News", "Stocks open higher as inflation eases",
                "<p>Equity markets opened higher after inflation data came in below forecasts.</p>", new Date(now - hour)));
        items.add(new Item("Market_News", "Central bank holds rates steady",
                "<p>The central bank kept its key rate unchanged and signalled patience.</p>", new Date(now - 3 * hour)));
        items.add(new Item("Forex", "Euro climbs against the dollar",
                "<p>EURUSD rose half a percent as the dollar weakened across the board.</p>", new Date(now - 2 * hour)));
        items.add(new Item("Forex", "Yen slips after trade data",
                "<p>USDJPY gained after a wider than expected trade deficit.</p>", new Date(now - 5 * hour)));
        items.add(new Item("Commodities", "Gold reaches a new high",
                "<p>XAUUSD touched a record as investors sought safety.</p>", new Date(now - 4 * hour)));
    }

    /**
     * Serves the news at http://127.0.0.1:port/news until the returned server is stopped.
     */
    static HttpServer Start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            final NewsService news = new NewsService();
            http.createContext("/news", exchange -> news.Serve(exchange));
            http.start();
            return http;
        } catch (IOException ex) {
            throw new IllegalStateException("Cannot bind port " + port, ex);
        }
    }

    private void Serve(HttpExchange exchange) throws IOException {
        String request = Read(exchange.getRequestBody());
        String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction"));
        String body;
        int status = 200;
        if (action.endsWith("UserCategory\"") || request.contains("<UserCategory ")) {
            body = Result("UserCategory", "<rss><category>" + Categories() + "</category></rss>");
        } else if (action.endsWith("RssByCategory\"") || request.contains("<RssByCategory ")) {
            Matcher matcher = CategoryParameter.matcher(request);
            body = Result("RssByCategory", Channel(matcher.find() ? Unescape(matcher.group(1)) : ""));
        } else {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>Unknown call</faultstring></soap:Fault>";
        }
        byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private String Categories() {
        Set<String> categories = new LinkedHashSet<String>();
        for (Item item : items) {
            categories.add(item.category);
        }
        StringBuilder xml = new StringBuilder();
        for (String category : categories) {
            xml.append("<string>").append(Escape(category)).append("</string>");
        }
        return xml.toString();
    }

    private String Channel(String category) {
        SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        StringBuilder xml = new StringBuilder("<rss><channel><title>").append(Escape(category.replace('_', ' ')))
                .append("</title>");
        for (Item item : items) {
            if (item.category.equals(category)) {
                String guid = "urn:standin:news:" + items.indexOf(item);
                xml.append("<item><title>").append(Escape(item.title)).append("</title><category>")
                        .append(Escape(item.category)).append("</category><pubDate>").append(rfc822.format(item.published))
                        .append("</pubDate><link>").append(guid).append("</link><description>")
                        .append(Escape(item.description)).append("</description><guid>").append(guid).append("</guid></item>");
            }
        }
        return xml.append("</channel></rss>").toString();
    }

    private static String Result(String method, String content) {
        return "<" + method + "Response xmlns=\"urn:standin:news\"><" + method + "Result>" + content + "</"
                + method + "Result></" + method + "Response>";
    }

    private static String Read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int count; (count = in.read(buffer)) > 0;) {
            bytes.write(buffer, 0, count);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String Escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String Unescape(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }
}

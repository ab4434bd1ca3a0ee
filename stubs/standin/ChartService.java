package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import fenroNix.Amp.Message;
import fenroNix.Amp.MessageTagKey;
import fenroNix.Amp.MessageType;
import fenroNix.Utils.NumberHelper;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

/**
 * Stand-in for the trading server, for running and testing the client here: chart history. It keeps
 * each instrument's price history (a walk seeded into the past that ends at the price the server
 * starts from, then every price of the server's walk) and builds bars of an interval from it. The
 * text is the one ChartHistory parses: "&lt;code&gt;dates#times#closes#highs#lows#opens#volumes&lt;END&gt;",
 * oldest bar first, dates MM/dd/yy and times HH:mm:ss in local time; "&lt;ERR&gt;&lt;END&gt;" for an
 * unknown instrument or interval. It answers ChartDataRequest (Item, Interval, MaxItemCount) on the
 * history port and the price fetcher URL (symbols, period) over HTTP.
 */
public final class ChartService {

    public static final String PriceFetcherPath = "/commonwebprice/pricefetcher";
    /** The price fetcher URL names no count: it gets the newest this many bars. */
    private static final int HttpBars = 1000;
    private static final long Second = 1000L, Minute = 60 * Second, Hour = 60 * Minute, Day = 24 * Hour;
    /** Seeded history: sample spacing and how far back it is used, finest first. */
    private static final long[][] Seeding = { { 10 * Second, Day }, { Minute, 7 * Day }, { 10 * Minute, 90 * Day },
            { 6 * Hour, 7 * 365 * Day } };

    /**
     * One bar: its start time, prices and the number of prices in it.
     */
    public static final class Bar {
        public final long time;
        public double open, high, low, close;
        public int count;

        Bar(long time, double price) {
            this.time = time;
            open = high = low = close = price;
        }
    }

    /** Prices of one instrument as whole numbers of its last decimal place, oldest first. */
    private static final class History {
        final int decimals;
        long[] times = new long[1024], prices = new long[1024];
        int size;

        History(int decimals) {
            this.decimals = decimals;
        }

        void Add(long time, long price) {
            if (size == times.length) {
                times = Arrays.copyOf(times, size * 2);
                prices = Arrays.copyOf(prices, size * 2);
            }
            times[size] = time;
            prices[size++] = price;
        }
    }

    private final ServerState state;
    private final Map<String, History> histories = new HashMap<String, History>();

    ChartService(ServerState state, HttpService http) {
        this.state = state;
        long now = System.currentTimeMillis();
        for (ServerState.Instrument instrument : state.Instruments(true)) {
            histories.put(instrument.getCode(), Seed(instrument, now));
        }
        http.addContext(PriceFetcherPath, new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = Query(exchange.getRequestURI().getRawQuery());
                HttpService.Send(exchange, 200, "text/plain", Text(query.get("symbols"), query.get("period"), HttpBars));
            }
        });
    }

    /**
     * A walk back from the instrument's price, each step spread like the server's walk over the
     * same time (up to 5 units either way every 500 ms) and held within 2% of that price.
     */
    private static History Seed(ServerState.Instrument instrument, long now) {
        int decimals = instrument.info.getDecimalPlaces();
        long anchor = Raw(instrument.getBid(), decimals);
        Random random = new Random(instrument.getCode().hashCode());
        List<long[]> past = new ArrayList<long[]>();
        long price = anchor;
        long age = 0;
        for (long[] seeding : Seeding) {
            while (age + seeding[0] <= seeding[1]) {
                age += seeding[0];
                long step = Math.round(random.nextGaussian() * Math.sqrt(20.0 * seeding[0] / Second));
                if (Math.abs(price + step - anchor) > anchor / 50) {
                    step = -step;
                }
                price = Math.max(anchor - anchor / 50, Math.min(anchor + anchor / 50, price + step));
                past.add(new long[] { now - age, price });
            }
        }
        History history = new History(decimals);
        for (int i = past.size() - 1; i >= 0; i--) {
            history.Add(past.get(i)[0], past.get(i)[1]);
        }
        history.Add(now, anchor);
        return history;
    }

    private static long Raw(double price, int decimals) {
        return BigDecimal.valueOf(price).movePointRight(decimals).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
    }

    /**
     * Adds every instrument's current price; called after each step of the server's walk.
     */
    synchronized void Record() {
        long now = System.currentTimeMillis();
        for (ServerState.Instrument instrument : state.Instruments(true)) {
            History history = histories.get(instrument.getCode());
            if (history != null) {
                history.Add(now, Raw(instrument.getBid(), history.decimals));
            }
        }
    }

    /**
     * The bars of the instrument for a period code of ChartHistory.GetInterval ("t" and "BA" give a
     * bar per price), the newest max of them (all when max is not positive); null for an unknown
     * instrument or period.
     */
    public synchronized List<Bar> Bars(String code, String period, int max) {
        History history = code == null ? null : histories.get(code);
        long length = Length(period);
        if (history == null || length < 0) {
            return null;
        }
        TimeZone zone = TimeZone.getDefault();
        List<Bar> bars = new ArrayList<Bar>();
        Bar bar = null;
        // Newest price first, so that only the bars asked for are built.
        for (int i = history.size - 1; i >= 0; i--) {
            long time = history.times[i];
            double price = BigDecimal.valueOf(history.prices[i], history.decimals).doubleValue();
            long start = length == 0 ? time : Start(time, length, zone);
            if (bar == null || bar.time != start) {
                if (max > 0 && bars.size() == max) {
                    break;
                }
                bars.add(bar = new Bar(start, price));
            }
            bar.high = Math.max(bar.high, price);
            bar.low = Math.min(bar.low, price);
            bar.open = price;
            bar.count++;
        }
        Collections.reverse(bars);
        return bars;
    }

    /** The bar length in ms for a period code, 0 for a bar per price, -1 when unknown. */
    private static long Length(String period) {
        String[] codes = { "t", "BA", "o", "5", "1", "15", "3", "h", "d", "w" };
        long[] lengths = { 0, 0, Minute, 5 * Minute, 10 * Minute, 15 * Minute, 30 * Minute, Hour, Day, 7 * Day };
        for (int i = 0; i < codes.length; i++) {
            if (codes[i].equals(period)) {
                return lengths[i];
            }
        }
        return -1;
    }

    /** Start of the bar holding the time, on the local clock; weeks start on Sunday. */
    private static long Start(long time, long length, TimeZone zone) {
        long offset = zone.getOffset(time);
        long local = time + offset;
        // Day 0 of the epoch is a Thursday, 4 days after a Sunday.
        long shift = length == 7 * Day ? 4 * Day : 0;
        return Math.floorDiv(local + shift, length) * length - shift - offset;
    }

    /**
     * The history text of the instrument's bars for the period.
     */
    String Text(String code, String period, int max) {
        List<Bar> bars = Bars(code, period, max);
        if (bars == null) {
            return "<ERR><END>";
        }
        SimpleDateFormat date = new SimpleDateFormat("MM/dd/yy", Locale.US);
        SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss", Locale.US);
        StringBuilder[] fields = new StringBuilder[7];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = new StringBuilder();
        }
        for (Bar bar : bars) {
            Date start = new Date(bar.time);
            Object[] values = { date.format(start), time.format(start), bar.close, bar.high, bar.low, bar.open, bar.count };
            for (int i = 0; i < fields.length; i++) {
                fields[i].append(fields[i].length() > 0 ? "," : "").append(values[i]);
            }
        }
        StringBuilder text = new StringBuilder("<").append(code).append(">");
        for (int i = 0; i < fields.length; i++) {
            text.append(i > 0 ? "#" : "").append(fields[i]);
        }
        return text.append("<END>").toString();
    }

    /**
     * ChartDataResponse to a ChartDataRequest: its RequestId and the history text in Message.
     */
    Message Reply(Message request) {
        Message reply = new Message(MessageType.ChartDataResponse);
        TradingServer.Copy(request, reply, MessageTagKey.RequestId);
        Object code = request.getItem(MessageTagKey.Item);
        Object period = request.getItem(MessageTagKey.Interval);
        reply.setItem(MessageTagKey.Message, Text(code == null ? null : code.toString(), period == null ? null : period.toString(),
                NumberHelper.TryParseIntOrDefault(request.getItem(MessageTagKey.MaxItemCount))));
        return reply;
    }

    private static Map<String, String> Query(String query) throws IOException {
        Map<String, String> values = new HashMap<String, String>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }
}

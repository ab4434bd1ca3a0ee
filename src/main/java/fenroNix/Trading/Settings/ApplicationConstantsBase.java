package fenroNix.Trading.Settings;

import fenroNix.Amp.TimeSpan;
import fenroNix.Trading.Data.ISymbol;
import fenroNix.Trading.Data.SymbolFilter;
import fenroNix.Trading.Templates.DataTemplatesManager;

import java.util.Date;

/**
 * Process-wide values of the running application. The application installs one instance with
 * SetCurrentApplicationConstant and reaches it through getCurrent.
 */
public abstract class ApplicationConstantsBase {

    /**
     * Start of the generated data template names, which continue with a number ("Template1").
     */
    public static final String DataTemplatePrefix = "Template";

    private static ApplicationConstantsBase current;

    /**
     * The installed instance, or null before one is installed.
     */
    public static ApplicationConstantsBase getCurrent() {
        return current;
    }

    /**
     * Installs value as the current instance. An instance already installed is kept unless
     * replaceExisting is true.
     */
    public static synchronized void SetCurrentApplicationConstant(ApplicationConstantsBase value, boolean replaceExisting) {
        if (current == null || replaceExisting) {
            current = value;
        }
    }

    private static boolean binaryTrader;

    /**
     * True when the application runs as the binary option trader.
     */
    public static boolean isBinaryTrader() {
        return binaryTrader;
    }

    public static void setIsBinaryTrader(boolean value) {
        binaryTrader = value;
    }

    private DataTemplatesManager watchlistTemplateManager;

    public final DataTemplatesManager getWatchlistTemplateManager() {
        return this.watchlistTemplateManager;
    }

    public final void setWatchlistTemplateManager(DataTemplatesManager value) {
        this.watchlistTemplateManager = value;
    }

    private TimeSpan offsetTime;

    /**
     * Offset of the server clock from this device's clock. Until set, the configured
     * ApplicationConfiguration default offset (zero unless configured).
     */
    public TimeSpan getOffsetTime() {
        if (this.offsetTime != null) {
            return this.offsetTime;
        }
        TimeSpan configured = ApplicationConfiguration.getDefaultOffsetTime();
        return configured != null ? configured : TimeSpan.Zero;
    }

    public void setOffsetTime(TimeSpan value) {
        this.offsetTime = value;
    }

    /**
     * The current time on the server's clock: now plus the offset time.
     */
    public Date getServerMessageTime() {
        TimeSpan offset = getOffsetTime();
        long offsetMillis = offset != null ? (long) offset.getTotalMilliseconds() : 0L;
        return new Date(System.currentTimeMillis() + offsetMillis);
    }

    /**
     * True while the application is connected to the server.
     */
    public abstract boolean getConnected();

    /**
     * The symbol with the given item code, or null.
     */
    public abstract ISymbol GetSymbol(String itemCode, SymbolFilter symbolFilter);
}

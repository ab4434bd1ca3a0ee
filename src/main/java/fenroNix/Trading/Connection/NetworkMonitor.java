/*
 * Static holder for network reachability settings: a check interval, a target host or IP, and
 * availability queries. In the shown code the LAN flag is fixed at true and the public
 * availability check returns it directly, so its result does not depend on the target passed in.
 * Start requires the target to be set first.
 */
package fenroNix.Trading.Connection;

import java.util.Timer;

import tangible.DotNetToJavaStringHelper;
import tangible.RefObject;

public final class NetworkMonitor {

    /**
     * Default check interval; the setter accepts any value without range checks.
     */
    private static int interval = 5000;
    public static int getInterval() {
        return interval;
    }
    public static void setInterval(int value) {
        interval = value;
    }

    public static boolean getLanAvailable() {
        return true;
    }
    private static String privateIpOrDomainToCheck = "";
    public static String getIpOrDomainToCheck() {
        return privateIpOrDomainToCheck;
    }
    /**
     * Null or empty input is ignored, so once a target is set it cannot be cleared back to empty.
     */
    public static void setIpOrDomainToCheck(String value) {
        if (!DotNetToJavaStringHelper.isNullOrEmpty(value)) {
            privateIpOrDomainToCheck = value;
        }
    }
    public static boolean IsInternetAvailable(String iPOrDomain) {
        try {
            // The iPOrDomain argument is not consulted; the result is the LAN flag.
            boolean conState = getLanAvailable();
            return conState;
        } catch (RuntimeException ex) {
            return false;
        }
    }
    private static boolean IsInternetAvailableInternal(String iPOrDomain) {
        try {
            synchronized (private_Lock) {
                boolean lanAvalible = getLanAvailable();
                boolean internetAvailable = (lanAvalible == true);
                NetworkStatusEventArgs nsea = new NetworkStatusEventArgs();
                nsea.setLanAvailable(lanAvalible);
                nsea.setInternetAvailable(internetAvailable);
                OnNetworkStatus(nsea);
                return (lanAvalible && internetAvailable);
            }
        } catch (RuntimeException ex) {
            return false;
        }
    }
    private static Timer interNetCheckTimer;
    public static void Start() {
        // Start refuses to run before setIpOrDomainToCheck has received a non-empty value.
        if (DotNetToJavaStringHelper.isNullOrEmpty(privateIpOrDomainToCheck)) {
            throw new RuntimeException("IpOrDomainToCheck is Empty");
        }
        StartInternetCheckTimer();
    }
    private static void StartInternetCheckTimer() {
    }
    private static void OnTimerCallback(Object state) {
    }
    private static boolean IsInternetAvailable(RefObject<Integer> dwFlags) {
        return true;
    }
    public static void Stop() {
    }
    private static void OnNetworkStatus(NetworkStatusEventArgs e) {
    }
    private static final Object private_Lock = new Object();
}

package fenroNix.Adapters.Communicator;

import fenroNix.Eventing.EventArgs;

/**
 * Raised when the user is logged out: by the user, forced by the server, or for a re-login.
 */
public class LogoutEventArgs extends EventArgs {

    private String userName;
    private String server;
    private short port;
    private boolean forceLogout;
    private boolean forceRelogin;

    public final String getUserName() {
        return userName;
    }

    public final void setUserName(String value) {
        userName = value;
    }

    public final String getServer() {
        return server;
    }

    public final void setServer(String value) {
        server = value;
    }

    public final short getPort() {
        return port;
    }

    public final void setPort(short value) {
        port = value;
    }

    /**
     * True when the server ended the session.
     */
    public final boolean getForceLogout() {
        return forceLogout;
    }

    public final void setForceLogout(boolean value) {
        forceLogout = value;
    }

    /**
     * True when the session ends only to log in again.
     */
    public final boolean getForceRelogin() {
        return forceRelogin;
    }

    public final void setForceRelogin(boolean value) {
        forceRelogin = value;
    }
}

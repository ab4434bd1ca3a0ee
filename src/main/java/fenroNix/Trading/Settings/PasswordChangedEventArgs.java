/*
 * Carries the outcome of a password change as event data, the user name, the password and a
 * success flag, each held in a field with a plain getter and setter.
 */
package fenroNix.Trading.Settings;

import fenroNix.Eventing.EventArgs;

/**
 * Result of a password change request. On success the password is the new one.
 */
public class PasswordChangedEventArgs extends EventArgs {

    private static final long serialVersionUID = 1L;

    private String userName;

    public final String getUserName() {
        return this.userName;
    }

    public final void setUserName(String value) {
        this.userName = value;
    }

    private String password;

    public final String getPassword() {
        return this.password;
    }

    public final void setPassword(String value) {
        this.password = value;
    }

    /**
     * Starts false, so an instance whose flag is never set reads as a failed change.
     */
    private boolean succeeded;

    public final boolean getSucceeded() {
        return this.succeeded;
    }

    public final void setSucceeded(boolean value) {
        this.succeeded = value;
    }
}

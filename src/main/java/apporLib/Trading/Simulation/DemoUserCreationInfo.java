/*
 * Carries the fifteen values of one demo-user request and its result as a plain mutable bean:
 * contact details, deposit, newsletter choice, server and port, then the success flag, user name
 * and password. Every field has a final getter and setter pair that returns or stores the value
 * unchanged, with no validation, copying or required order between calls.
 */
package apporLib.Trading.Simulation;

/**
 * Details for creating a demo user, and the outcome: whether it worked and the new user name and
 * password.
 */
public class DemoUserCreationInfo {

    private String name;
    private String phone;
    private String city;
    private String state;
    private String zip;
    private String country;
    private String address;
    private String emailId;
    /**
     * Stored as given, with no check on sign or amount; 0.0 until set.
     */
    private double deposit;
    private boolean subscribeNewsLetters;
    private String server;
    /**
     * A Java short, so only values from -32768 to 32767 fit; 0 until set.
     */
    private short port;
    /**
     * False until setSuccess is called, so an object that was never set reads as not successful.
     */
    private boolean success;
    /**
     * The user name and password stay null until their setters run, whatever success holds.
     */
    private String userName;
    private String password;

    public final String getName() {
        return name;
    }

    /**
     * Like every setter here, this stores null as readily as any other value, and the getter then
     * returns null.
     */
    public final void setName(String value) {
        name = value;
    }

    public final String getPhone() {
        return phone;
    }

    public final void setPhone(String value) {
        phone = value;
    }

    public final String getCity() {
        return city;
    }

    public final void setCity(String value) {
        city = value;
    }

    public final String getState() {
        return state;
    }

    public final void setState(String value) {
        state = value;
    }

    public final String getZip() {
        return zip;
    }

    public final void setZip(String value) {
        zip = value;
    }

    public final String getCountry() {
        return country;
    }

    public final void setCountry(String value) {
        country = value;
    }

    public final String getAddress() {
        return address;
    }

    public final void setAddress(String value) {
        address = value;
    }

    public final String getEmailId() {
        return emailId;
    }

    public final void setEmailId(String value) {
        emailId = value;
    }

    public final double getDeposit() {
        return deposit;
    }

    public final void setDeposit(double value) {
        deposit = value;
    }

    public final boolean getSubscribeNewsLetters() {
        return subscribeNewsLetters;
    }

    public final void setSubscribeNewsLetters(boolean value) {
        subscribeNewsLetters = value;
    }

    /**
     * Server and port the demo user is created on.
     */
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

    public final boolean getSuccess() {
        return success;
    }

    public final void setSuccess(boolean value) {
        success = value;
    }

    public final String getUserName() {
        return userName;
    }

    public final void setUserName(String value) {
        userName = value;
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String value) {
        password = value;
    }
}

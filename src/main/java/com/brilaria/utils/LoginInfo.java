/*
 * Holds what the login screen collects and connects with: user name, password, server name and
 * port, and product name and version. Each field is read and written through a plain getter and
 * setter that does no checks.
 */
package com.brilaria.utils;

/**
 * The credentials and server the login screen connects with.
 */
public class LoginInfo {
    /**
     * Starts as an empty string, as does password, so reads before any set give "" and not null;
     * the server and product fields stay null and the port 0 until set.
     */
    private String userName = "";
    private String password = "";
    private String serverName;
    private short port;
    private String productName;
    private String productVersion;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public short getPort() {
        return port;
    }

    public void setPort(short port) {
        this.port = port;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }
}

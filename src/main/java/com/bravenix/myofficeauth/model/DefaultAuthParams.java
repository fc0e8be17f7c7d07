/*
 * Holds default login, password and server URL values with fluent setters for chaining. Each
 * setter turns null into "", so the getters never return null.
 */
package com.bravenix.myofficeauth.model;

public class DefaultAuthParams {

    private String login = "";
    private String password = "";
    private String serverUrl = "";


    public String getLogin() {
        return login;
    }

    public DefaultAuthParams setLogin(String login) {
        if (login == null) {
            login = "";
        }
        this.login = login;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public DefaultAuthParams setPassword(String password) {
        if (password == null) {
            password = "";
        }
        this.password = password;
        return this;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public DefaultAuthParams setServerUrl(String serverUrl) {
        if (serverUrl == null) {
            serverUrl = "";
        }
        this.serverUrl = serverUrl;
        return this;
    }

    /**
     * True for any non-empty URL, including one made only of spaces.
     */
    public boolean hasServerUrl() {
        return !"".equals(serverUrl);
    }
}

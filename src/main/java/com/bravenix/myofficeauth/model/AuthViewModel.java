/*
 * Holds the login form's current field values and decides whether they are complete enough to
 * submit. The presenter writes each field as the user types and calls isValid to enable the login
 * button.
 */
package com.bravenix.myofficeauth.model;

public class AuthViewModel {

    private boolean isManualServerSetup;
    private String login;
    private String password;
    private String server;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isManualServerSetup() {
        return isManualServerSetup;
    }

    public void setManualServerSetup(boolean manualServerSetup) {
        isManualServerSetup = manualServerSetup;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    /**
     * Login and password must be non-null and non-empty; the server counts only in manual mode.
     * Example: login "a", password "b", manual on, server null gives false; with manual off the
     * same values give true.
     */
    public boolean isValid() {
        boolean isAuthViewModelValid = !isEmpty(login) && !isEmpty(password);
        if (isManualServerSetup) {
            isAuthViewModelValid = isAuthViewModelValid && !isEmpty(server);
        }
        return isAuthViewModelValid;
    }

    private boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

}

/*
 * Counts one account's open store connections from connection events and logs each change. Once
 * the count passes 50, opened throws ManyConnectionsException.
 */
package com.bravenix.mail.protocol.repo.entities.store;

import com.bravenix.mail.utils.Log;

import javax.mail.event.ConnectionAdapter;
import javax.mail.event.ConnectionEvent;

public class ConnectionListener extends ConnectionAdapter {

    private final static int MAX_LIMIT_OF_CONNECTIONS = 50;
    private final String accountEmail; //identifier of account associated with store listener
    private int connection; //amount of current store connections

    public ConnectionListener(String accountEmail) {
        this.accountEmail = accountEmail;
    }

    @Override
    public void opened(ConnectionEvent e) {
        // Incremented before the check, so the 51st open throws and leaves the counter at 51.
        connection++;
        if (connection > MAX_LIMIT_OF_CONNECTIONS) {
            throw new ManyConnectionsException(connection);
        }
        Log.v("[OPEN] Account: %s; Total: %d", accountEmail, connection);
    }

    @Override
    public void closed(ConnectionEvent e) {
        connection--;
        Log.v("[CLOSE] Account: %s; Total: %d", accountEmail, connection);
    }

}

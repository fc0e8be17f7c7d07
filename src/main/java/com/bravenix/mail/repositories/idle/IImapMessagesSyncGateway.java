/*
 * Contract for scheduling background mail sync, periodically or as an immediate idle run.
 */
package com.bravenix.mail.repositories.idle;

public interface IImapMessagesSyncGateway {

    void startPeriodicJob();

    void startIdleJobImmediately();
}

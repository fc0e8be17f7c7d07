/*
 * Provides one lazily created shared instance; its operation method has an empty body.
 */
package com.bravenix.mail.data;

public class ImapOperationExecutor {
  public static ImapOperationExecutor instance;


  private ImapOperationExecutor() {}

  public static ImapOperationExecutor getInstance() {
    // Created on the first call; every later call returns that same object.
    if (instance == null) {
      instance = new ImapOperationExecutor();
      return instance;
    }

    return instance;
  }


  public void executeImapOperation() {

  }
}

/*
 * Dagger factory that shares one stateless instance, whose get builds a new
 * DBAttachmentRepositoryImpl on every call.
 */
package com.bravenix.mail.repositories.attachment;

import dagger.internal.Factory;

public final class DBAttachmentRepositoryImpl_Factory
    implements Factory<DBAttachmentRepositoryImpl> {
  private static final DBAttachmentRepositoryImpl_Factory INSTANCE =
      new DBAttachmentRepositoryImpl_Factory();

  @Override
  public DBAttachmentRepositoryImpl get() {
    return new DBAttachmentRepositoryImpl();
  }

  public static DBAttachmentRepositoryImpl_Factory create() {
    return INSTANCE;
  }
}

package com.bravenix.newmail.repositories.system;

import dagger.internal.Factory;

/** Factory dependency construction */
public final class FileFormatRepositoryImpl_Factory implements Factory<FileFormatRepositoryImpl> {
  /**
   * A single stateless factory is shared by all callers of create, while get still builds a new
   * repository each time.
   */
  private static final FileFormatRepositoryImpl_Factory INSTANCE = new FileFormatRepositoryImpl_Factory();

  @Override
  public FileFormatRepositoryImpl get() {
    return new FileFormatRepositoryImpl();
  }

  public static FileFormatRepositoryImpl_Factory create() {
    return INSTANCE;
  }
}

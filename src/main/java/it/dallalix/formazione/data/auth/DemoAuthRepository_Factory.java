/*
 * Supplies DemoAuthRepository objects through Dagger's Factory interface, holding only a
 * SessionStore provider. Both get() and the static create/newInstance pair end in the same
 * constructor call.
 */
package it.dallalix.formazione.data.auth;

import dagger.internal.Factory;

import it.dallalix.formazione.data.prefs.SessionStore;

import javax.inject.Provider;

public final class DemoAuthRepository_Factory implements Factory<DemoAuthRepository> {
  private final Provider<SessionStore> sessionStoreProvider;

  public DemoAuthRepository_Factory(Provider<SessionStore> sessionStoreProvider) {
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public DemoAuthRepository get() {
    // The provider is asked for a SessionStore on every get(), and a new repository is built each
    // time.
    return newInstance(sessionStoreProvider.get());
  }

  public static DemoAuthRepository_Factory create(
      Provider<SessionStore> sessionStoreProvider) {
    return new DemoAuthRepository_Factory(sessionStoreProvider);
  }

  public static DemoAuthRepository newInstance(SessionStore sessionStore) {
    // Lets callers who already hold a SessionStore build the repository directly, without a
    // provider.
    return new DemoAuthRepository(sessionStore);
  }
}

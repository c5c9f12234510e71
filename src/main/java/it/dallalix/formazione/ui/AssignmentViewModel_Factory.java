/*
 * Supplies AssignmentViewModel objects by reading a DemoAuthRepository from its provider and
 * passing it to the constructor.
 */
package it.dallalix.formazione.ui;

import dagger.internal.Factory;

import it.dallalix.formazione.data.auth.DemoAuthRepository;

import javax.inject.Provider;

public final class AssignmentViewModel_Factory implements Factory<AssignmentViewModel> {
  private final Provider<DemoAuthRepository> authProvider;

  public AssignmentViewModel_Factory(Provider<DemoAuthRepository> authProvider) {
    this.authProvider = authProvider;
  }

  /**
   * Each call builds a new AssignmentViewModel with whichever repository instance the provider
   * returns at that moment.
   */
  @Override
  public AssignmentViewModel get() {
    return newInstance(authProvider.get());
  }

  public static AssignmentViewModel_Factory create(Provider<DemoAuthRepository> authProvider) {
    return new AssignmentViewModel_Factory(authProvider);
  }

  public static AssignmentViewModel newInstance(DemoAuthRepository auth) {
    return new AssignmentViewModel(auth);
  }
}

/*
 * Supplies AppUpdateInstaller objects to the Dagger graph by reading a Context from its provider
 * and passing it to the constructor.
 */
package it.dallalix.formazione.data.update;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppUpdateInstaller_Factory implements Factory<AppUpdateInstaller> {
  private final Provider<Context> contextProvider;

  public AppUpdateInstaller_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Every call builds a new AppUpdateInstaller, so any sharing of one instance has to come from
   * how the graph scopes this binding.
   */
  @Override
  public AppUpdateInstaller get() {
    return newInstance(contextProvider.get());
  }

  public static AppUpdateInstaller_Factory create(Provider<Context> contextProvider) {
    return new AppUpdateInstaller_Factory(contextProvider);
  }

  public static AppUpdateInstaller newInstance(Context context) {
    return new AppUpdateInstaller(context);
  }
}

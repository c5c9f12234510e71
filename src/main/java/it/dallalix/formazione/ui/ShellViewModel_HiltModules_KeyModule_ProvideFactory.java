/*
 * Exposes the boolean that ShellViewModel_HiltModules.KeyModule.provide returns as a Dagger
 * Factory. get delegates to the static provide, and create hands out one shared instance.
 */
package it.dallalix.formazione.ui;

import dagger.internal.Factory;

public final class ShellViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ShellViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ShellViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder delays building the shared instance until create first reads it.
   */
  private static final class InstanceHolder {
    private static final ShellViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShellViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Supplies true for LanguageGateViewModel's key-set entry by calling KeyModule.provide.
 */
package it.dallalix.formazione.ui;

import dagger.internal.Factory;

public final class LanguageGateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LanguageGateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LanguageGateViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder class once, on the first call to create, so every caller gets
   * the same factory without locking.
   */
  private static final class InstanceHolder {
    private static final LanguageGateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LanguageGateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

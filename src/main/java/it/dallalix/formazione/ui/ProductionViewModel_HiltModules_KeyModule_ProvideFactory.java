/*
 * Supplies true for ProductionViewModel's key-set entry through KeyModule.provide, as a single
 * shared Dagger Factory.
 */
package it.dallalix.formazione.ui;

import dagger.internal.Factory;

public final class ProductionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProductionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProductionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialization runs once, on the first create, so INSTANCE is built lazily and shared
   * across threads.
   */
  private static final class InstanceHolder {
    private static final ProductionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProductionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

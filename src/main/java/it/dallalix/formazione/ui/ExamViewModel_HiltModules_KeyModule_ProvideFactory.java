/*
 * Hands Dagger the key-set entry for ExamViewModel. get, the static provide and KeyModule.provide
 * all lead to true, and create returns one shared instance held in InstanceHolder.
 */
package it.dallalix.formazione.ui;

import dagger.internal.Factory;

public final class ExamViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ExamViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ExamViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ExamViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExamViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

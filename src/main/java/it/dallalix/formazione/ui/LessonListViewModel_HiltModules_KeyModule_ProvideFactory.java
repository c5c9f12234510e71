/*
 * Returns true for LessonListViewModel's key-set entry by delegating to KeyModule.provide. get
 * boxes that primitive into a Boolean.
 */
package it.dallalix.formazione.ui;

import dagger.internal.Factory;

public final class LessonListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LessonListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LessonListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM creates INSTANCE once, when create first loads this holder, so all callers share it.
   */
  private static final class InstanceHolder {
    private static final LessonListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LessonListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

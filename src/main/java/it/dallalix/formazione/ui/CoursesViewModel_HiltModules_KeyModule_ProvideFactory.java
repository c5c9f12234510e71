/*
 * Supplies the constant true that KeyModule contributes for CoursesViewModel, through one shared
 * factory instance.
 */
package it.dallalix.formazione.ui;

import dagger.internal.Factory;

public final class CoursesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CoursesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CoursesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Created lazily and only once, through JVM class initialization, the first time create is
   * called.
   */
  private static final class InstanceHolder {
    private static final CoursesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CoursesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

/*
 * Exposes LessonPlayerViewModel_HiltModules.KeyModule.provide as a Dagger Factory. create returns
 * one shared instance, built lazily inside a nested holder class.
 */
package it.dallalix.formazione.ui.player;

import dagger.internal.Factory;

public final class LessonPlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result into the Boolean that the Factory type requires.
    return provide();
  }

  public static LessonPlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LessonPlayerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final LessonPlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LessonPlayerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}

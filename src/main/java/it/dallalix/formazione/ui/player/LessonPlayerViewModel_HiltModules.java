/*
 * Declares two Dagger modules that register LessonPlayerViewModel with Hilt's view model maps,
 * keyed lazily by its class. BindsModule binds the view model as a ViewModel into
 * HiltViewModelMap. KeyModule adds a matching entry to the KeySet map.
 */
package it.dallalix.formazione.ui.player;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LessonPlayerViewModel_HiltModules {
  private LessonPlayerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LessonPlayerViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(LessonPlayerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LessonPlayerViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      // Constant flag; every call yields the same value.
      return true;
    }
  }
}

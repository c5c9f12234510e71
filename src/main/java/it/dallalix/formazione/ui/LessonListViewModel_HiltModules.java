/*
 * Adds LessonListViewModel to Hilt's ViewModel maps by its class key. BindsModule supplies the
 * injected object as a ViewModel, and KeyModule supplies true for the key set.
 */
package it.dallalix.formazione.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LessonListViewModel_HiltModules {
  private LessonListViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Dagger never calls this abstract method; it reads it as a declaration that
     * LessonListViewModel is bound as ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LessonListViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(LessonListViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LessonListViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}

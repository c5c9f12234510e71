/*
 * Lists LanguageGateViewModel in Hilt's ViewModel maps. BindsModule contributes the injected
 * instance as a ViewModel keyed by its class, while KeyModule contributes true under that same key
 * to the key set.
 */
package it.dallalix.formazione.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LanguageGateViewModel_HiltModules {
  /**
   * The private constructor keeps this container of the two nested modules from being
   * instantiated.
   */
  private LanguageGateViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LanguageGateViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel binds(LanguageGateViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LanguageGateViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}

/*
 * Supplies LayeredContentSource objects through Dagger's Factory interface, holding only a Context
 * provider. Both get() and the static create/newInstance pair end in the same constructor call.
 */
package it.dallalix.formazione.data.content;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LayeredContentSource_Factory implements Factory<LayeredContentSource> {
  private final Provider<Context> contextProvider;

  public LayeredContentSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LayeredContentSource get() {
    // A Context is fetched from the provider on each call, so every get() returns a new source.
    return newInstance(contextProvider.get());
  }

  public static LayeredContentSource_Factory create(Provider<Context> contextProvider) {
    return new LayeredContentSource_Factory(contextProvider);
  }

  public static LayeredContentSource newInstance(Context context) {
    return new LayeredContentSource(context);
  }
}

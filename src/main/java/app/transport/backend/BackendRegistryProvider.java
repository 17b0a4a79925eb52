/*
 * Builds a new BackendRegistry on every get from the supplied Context and BackendConfig, so no
 * registry or cache is shared between calls.
 */
package app.transport.backend;

import android.content.Context;

import app.di.ContextProvider;
import app.di.Provider;
import app.di.Supplier;

public final class BackendRegistryProvider implements Supplier {
  public final Provider contextProvider;
  public final Provider configProvider;

  public BackendRegistryProvider(ContextProvider contextProvider, SwitchingProvider configProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public final Object get() {
    // configProvider must yield a BackendConfig, as SwitchingProvider does with switchId 0;
    // anything else makes the cast throw ClassCastException.
    return new BackendRegistry((Context) contextProvider.get(), (BackendConfig) configProvider.get());
  }
}

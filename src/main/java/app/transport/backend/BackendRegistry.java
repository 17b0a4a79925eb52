/*
 * Caches one TransportBackend per backend name. On the first request for a name it gets a
 * CctBackendFactory through factoryRegistry and creates the backend with a BackendContext built
 * from the shared BackendConfig and that name.
 */
package app.transport.backend;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.gms.internal.measurement.k3_2;

import java.util.HashMap;

public final class BackendRegistry {
  public final k3_2 factoryRegistry;
  public final HashMap factoriesByName;

  public final BackendConfig backendConfig;

  public BackendRegistry(Context context, BackendConfig backendConfig) {
    k3_2 lookup = new k3_2(context, 8, 0);
    factoriesByName = new HashMap();
    factoryRegistry = lookup;
    this.backendConfig = backendConfig;
  }

  /**
   * Synchronized so the check, create and put run as one step, and two callers never build two
   * backends for one name.
   */
  public final synchronized TransportBackend getOrCreateBackend(String backendName) {
    if (factoriesByName.containsKey(backendName)) {
      return (TransportBackend) factoriesByName.get(backendName);
    }

    final CctBackendFactory backendFactory = factoryRegistry.o(backendName);
    // A null factory returns null and caches nothing, so the lookup repeats on later calls.
    if (backendFactory == null) {
      return null;
    }

    final TransportBackend backend = backendFactory.create(new BackendContext(
        backendConfig.context,
        backendConfig.wallClock,
        backendConfig.monotonicClock,
        backendName
    ));

    factoriesByName.put(backendName, backend);
    return backend;
  }
}

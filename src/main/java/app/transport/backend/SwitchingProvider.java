/*
 * Supplier whose switchId decides what each get builds from its three providers. With 0 it makes a
 * BackendConfig from a Context and two Clocks, and with any other value it makes an UploadClient
 * from a Context, a name and a version. Every call builds a new object.
 */
package app.transport.backend;

import android.content.Context;

import app.data.DataSource;
import app.di.Provider;
import app.di.Supplier;
import app.net.UploadClient;
import app.time.Clock;

public final class SwitchingProvider implements Supplier {
  public final int switchId;
  public final Provider contextProvider;
  public final Provider dataProvider;
  public final Provider otherProvider;

  public SwitchingProvider(
      Provider contextProvider,
      DataSource dataProvider,
      DataSource otherProvider,
      int switchId) {
    this.switchId = switchId;
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
    this.otherProvider = otherProvider;
  }

  @Override
  public final Object get() {
    int switchId = this.switchId;
    Provider otherProvider = this.otherProvider;
    Provider dataProvider = this.dataProvider;
    Provider contextProvider = this.contextProvider;
    switch (switchId) {
      case 0:
        return new BackendConfig((Context) contextProvider.get(), (Clock) dataProvider.get(),
            (Clock) otherProvider.get());
      default:
        Context context = (Context) contextProvider.get();
        String name = (String) dataProvider.get();
        // otherProvider must yield a non-null Integer here; null throws NullPointerException and
        // any other type throws ClassCastException.
        int version = ((Integer) otherProvider.get()).intValue();
        return new UploadClient(version, context, name);
    }
  }
}

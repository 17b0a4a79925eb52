/*
 * Builds named service components from one shared context, records each in a concurrent map keyed
 * by name, and returns a ServiceHandle linking this registry to that name. createComponent turns
 * away reserved or already recorded names, picks the service class by name, and records it with
 * putIfAbsent.
 */
package analytics.registry;

import com.bumptech.glide.c_2;
import com.google.android.gms.internal.auth.m_2;

import work.system.ClxService;
import work.system.FiamService;
import work.system.ServiceHandle;

import analytics.names.ReservedNames;
import app.util.PackageUtils;

import java.util.concurrent.ConcurrentHashMap;

public final class ServiceRegistry implements ComponentFactory {

  public final ConcurrentHashMap componentsByName;
  public static volatile ServiceRegistry instance;
  public final c_2 context;

  public ServiceRegistry(c_2 context) {
    PackageUtils.requireNonNull(context);
    this.context = context;
    componentsByName = new ConcurrentHashMap();
  }

  public final ServiceHandle createComponent(String name, m_2 config) {
    if (ReservedNames.names.contains(name)) {
      return null;
    }

    // A non-empty name already mapped to a component returns null, so each name is built at most
    // once; an empty name passes here and then builds nothing.
    if (!(name.isEmpty() || !componentsByName.containsKey(name) || componentsByName.get(name) == null)) {
      return null;
    }

    Object adapter = null;
    if ("fiam".equals(name)) {
      adapter = new FiamService(context, config);
    } else if ("clx".equals(name)) {
      adapter = new ClxService(context, config);
    }

    // Only "fiam" and "clx" create a component. Any other name returns null and stores nothing.
    // putIfAbsent keeps the first of two concurrent creations under one name.
    if (adapter != null && componentsByName.putIfAbsent(name, adapter) == null) {
      return new ServiceHandle(this, name);
    }

    return null;
  }
}

/*
 * Maps extension points to the factories that serve them, in two levels: a namespace, then a name
 * within that namespace. A lookup falls back from the named factory to the namespace default, then
 * to the global default. Registering returns the factory it replaced, and registering null removes
 * one, dropping a namespace once nothing is left in it.
 */
package com.raltetor.px.common.extensible;

import java.util.HashMap;
import java.util.Map;

public class ExtensionFactoryRegistry {

  public static ExtensionServiceFactory registerFactory(String namespace,
                                                        String name,
                                                        ExtensionServiceFactory factory)
  {
    // A null namespace sets the global default and ignores the name.
    if (namespace == null) {
        ExtensionServiceFactory result = defaultFactory;
        defaultFactory = factory;
        return result;
    }
    if (byNamespace == null)
        byNamespace = new HashMap<String, ExtensionFactoryRegistry>();

    ExtensionFactoryRegistry registry = byNamespace.get(namespace);
    if (registry == null) {
        registry = new ExtensionFactoryRegistry();
        byNamespace.put(namespace, registry);
    }
    ExtensionServiceFactory result = registry.registerFactory(name, factory);
    // Removing the last entry discards the namespace's registry, so byNamespace keeps no empty
    // ones.
    if (factory == null  &&  registry.isEmpty())
        byNamespace.remove(namespace);
    return result;
  }

  public static ExtensionServiceFactory registerDefaultFactory(ExtensionServiceFactory factory){
    return registerFactory(null, null, factory);
  }

  static ExtensionServiceFactory getFactory(String namespace, String name){
    ExtensionFactoryRegistry registry = byNamespace == null ? null : byNamespace.get(namespace);
    ExtensionServiceFactory result = registry == null ? null : registry.getFactory(name);
    // With only a global default G registered, any namespace and name yield G; with nothing
    // registered at all, the result is null.
    return result == null ? defaultFactory : result;
  }

  private static ExtensionServiceFactory defaultFactory;
  private static Map<String, ExtensionFactoryRegistry> byNamespace;

  private ExtensionServiceFactory registerFactory(String name,
                                                  ExtensionServiceFactory factory){
    // A null name sets this namespace's default; a null factory removes the named entry instead of
    // storing it.
    if (name == null) {
        ExtensionServiceFactory result = defaultForNamespace;
        defaultForNamespace = factory;
        return result;
    }
    if (byName == null)
        byName = new HashMap<String, ExtensionServiceFactory>();
    if (factory == null)
        return byName.remove(name);
    return byName.put(name, factory);
  }

  private boolean isEmpty(){
    if (defaultForNamespace != null) return false;
    return byName == null ? true : byName.isEmpty();
  }

  private ExtensionServiceFactory getFactory(String name){
    ExtensionServiceFactory result = byName == null ? null : byName.get(name);
    return result == null ? defaultForNamespace : result;
  }

  private ExtensionServiceFactory defaultForNamespace;
  private Map<String, ExtensionServiceFactory> byName;
}

/*
 * Looks up the factory for a namespace and name in ExtensionFactoryRegistry, asks it for the
 * extension service, and returns that service's contributors. When no factory is registered, or
 * the factory returns no service, a shared empty array comes back instead of null.
 */
package com.raltetor.px.common.extensible;

public class ExtensionRegistry {

  public static ExtensionContributor[] getExtensionContributors(String namepspace,
                                                                String name,
                                                                Object context)
  {
    ExtensionService service = getExtensionService( namepspace, name, context);
    if (service == null) return EMPTY;
    return service.getContributors();
  }

  public static ExtensionContributor[] getExtensionContributors(String namepspace,
                                                                String name)
  {
    // Same lookup, with a null context passed to the factory.
    ExtensionService service = getExtensionService( namepspace, name, null );
    if (service == null) return EMPTY;
    return service.getContributors();
  }

  private static ExtensionService getExtensionService( String namespace,
                                                       String name,
                                                       Object context )
  {
    // Both keys are required; a null one fails at once with NullPointerException instead of
    // falling back to a default factory.
    if (namespace == null) throw new NullPointerException("Extension point namespace required");
    if (name == null) throw new NullPointerException("Extension point name required");
    ExtensionServiceFactory factory = ExtensionFactoryRegistry.getFactory(namespace, name);
    return factory == null ? null : factory.getExtensionService(namespace, name, context);
  }

  private static final ExtensionContributor[] EMPTY = new ExtensionContributor[0];
}

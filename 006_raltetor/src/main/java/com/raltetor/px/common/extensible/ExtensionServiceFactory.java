package com.raltetor.px.common.extensible;

/**
 * Creates the extension service for an extension point, given its namespace, name and the
 * caller's context (which may be null).
 */
public interface ExtensionServiceFactory {
  public ExtensionService getExtensionService(String namespace, String name, Object context);
}

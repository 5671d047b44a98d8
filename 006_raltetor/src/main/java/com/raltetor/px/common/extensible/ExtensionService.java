package com.raltetor.px.common.extensible;

/**
 * Supplies the contributors registered for one extension point.
 */
public interface ExtensionService {
  public ExtensionContributor[] getContributors();
}

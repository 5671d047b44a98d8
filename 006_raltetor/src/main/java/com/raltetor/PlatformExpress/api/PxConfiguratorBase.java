package com.raltetor.PlatformExpress.api;

/**
 * Shared query methods for both the parameter-based and the panel-based configurators.
 */
public interface PxConfiguratorBase
{
    /**
     * Returns whether the object is inherently configurable.
     * Specifies whether it has been setup for configuration.
     * @return whether it is configurable or not
     */
    public boolean isConfigurable();

    /**
     * Returns whether the object requires a configuration, i.e.
     * it has parameters requiring configuring, but not configured.
     * @return whether it requires configuring or not.
     */
    public boolean requiresConfig();
}

package com.raltetor.PlatformExpressImpl.powerdomain;

/**
 * A named power domain with its constraints.
 */
public interface PxPowerDomain {
    PxPDConstraints getConstraints();

    /**
     * Get Power Domain's name
     *
     * @return power domain name
     */
    String getName();
}

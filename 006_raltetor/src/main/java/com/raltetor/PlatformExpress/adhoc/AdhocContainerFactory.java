package com.raltetor.PlatformExpress.adhoc;

import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpressImpl.design.AdhocContainerImpl;

/**
 * The AdhocContainerFactory is used to obtain <code>AdhocContainer</code> objects.
 */
public final class AdhocContainerFactory
{
    /**
     * Private so the factory cannot be instantiated; all access goes through the static
     * getContainer method.
     */
    private AdhocContainerFactory()
    {
        super();
    }

    /**
     * Returns the <code>AdhocContainer</code> for the given owner.
     * @param owner the owner
     * @return the <code>AdhocContainer</code>
     */
    public static AdhocContainer getContainer(PxComponent owner)
    {
        // Delegates to the implementation class, so whether one container is kept per owner is
        // decided there.
        return AdhocContainerImpl.getContainer(owner);
    }
}

/*
 * Immutable event value holding a change type, the project that changed and an optional design
 * child. The type is one of the PxProjectEvent constants. The two-argument constructor leaves the
 * child null.
 */
package com.raltetor.PlatformExpressImpl.project;

import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpressImpl.design.PxProjectImpl;

public class PxProjectEventImpl
        implements PxProjectEvent
{

    private int changeType;
    private PxProjectImpl changedObject;
    /**
     * Set only by the three-argument constructor, otherwise null.
     */
    private PxDesign addedChild;

    // constructor
    public PxProjectEventImpl(int changeType, PxProjectImpl changedObject)
    {
        this.changeType = changeType;
        this.changedObject = changedObject;
    }

    // 3 parameter constructor for added design
    public PxProjectEventImpl(int changeType,
                              PxProjectImpl changedObject,
                              PxDesign addedChild)
    {
        this.changeType = changeType;
        this.changedObject = changedObject;
        this.addedChild = addedChild;
    }

    @Override
    public int getChangeType()
    {
        return changeType;
    }

    @Override
    public PxProject getChangedProject()
    {
        return changedObject;
    }

    @Override
    public Object getModifiedChild()
    {
        // Returns the design passed at construction, or null for events built without a child.
        return addedChild;
    }

}

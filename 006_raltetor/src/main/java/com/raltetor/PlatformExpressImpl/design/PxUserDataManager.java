package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.px.common.Assert;

/**
 * Extensions to PxDesignObjectImpl.
 */
public class PxUserDataManager
{
    UserDataList udata;


    // -------------------------------------------------------------------------
    // - User Data Management code
    // - Code for supporting open-ended user data on design objects.
    // -------------------------------------------------------------------------
    //

    /**
     * Sets tool-specific data for this object. In general, the application
     * will have its own APIs to set the data that they care about so the
     * app-specific name and namespace shouldn't be returned to the user
     * through the application APIs.
     * <p>
     * Model management is not responsible for the validity of the
     * data stored in a property.
     *
     * @param namespace namespace to put the property in.
     * @param name name of the property.
     * @param value the value to associate with the property.
     * @return the user data object holding the value
     */
    public PxUserData setUserData(String namespace,
                                    String name,
                                    Object value)
    {
        if (udata == null)
        {
            // The owning object depends on the subclass; for a project event manager the list
            // belongs to its owner, otherwise this object must be a PxDesignObjectImpl or the cast
            // fails.
            if (this instanceof PxProjectEventManager)
            {
                udata = new UserDataList(((PxProjectEventManager) this).
                        getOwner());
            } else
            {
                udata = new UserDataList((PxDesignObjectImpl) this);
            }
        } else
        {
            // After saveUserData hands the list away, this object must not write to it; ownership
            // is checked through the list's owner.
            Assert.pxAssert(
                    ownsUserData(),
                    "Tried to set udata after property transfer");
        }
        return udata.setUserData(namespace, name, value);
    }

    /**
     * Looks up tool-specific data for this object. If the data has not been set
     * null will be returned.
     *
     * @param namespace the namespace that owns the named property.
     * @param name of the property. Should match property that was set on the
     * same DesignObject
     * @return the user data or null if not set
     */
    public PxUserData getUserData(String namespace, String name)
    {
        if (udata == null)
        {
            return null;
        }
        // Reading is only allowed while this object still owns its list.
        Assert.pxAssert(
                ownsUserData(),
                "Tried to read udata after property transfer");
        return udata.getUserData(namespace, name);
    }

    /**
     * The list of a project event manager belongs to the manager's owner, any other list to this
     * object. The owner is read without UserDataList.getOwner, which casts to PxDesignObjectImpl.
     */
    private boolean ownsUserData()
    {
        Object owner = (udata.owner == null) ? null : udata.owner.get();
        return owner == ((this instanceof PxProjectEventManager)
                ? ((PxProjectEventManager) this).getOwner() : this);
    }

    /**
     * Detaches the user data list so restoreUserData can attach it to another object. Returns null
     * when nothing was set. The list's owner is cleared, so it can be restored only once.
     */
    Object saveUserData()
    {
        if (udata == null)
        {
            return null;
        }
        Assert.pxAssert(
                udata.getOwner() == this,
                "Tried to transfer same udata more than once");

        // detach the list so it can be handed to another object
        Object result;
        result = udata;
        udata.setOwner(null);
        udata = null;

        return result;
    }

    void restoreUserData(Object data)
    {
        UserDataList list = null;
        if (data != null)
        {
            Assert.pxAssert(
                    data instanceof UserDataList,
                    "Called restoreProperties without object from saveProperties");
            list = (UserDataList) data;
            Assert.pxAssert(
                    list.getOwner() == null,
                    "Tried to restore from property list belonging to another design object");
            // The restored list takes this object as its owner; a null argument simply leaves this
            // object with no user data.
            list.setOwner(this);
        }

        // The previous list is released only if this object still owns it, so a list already
        // handed elsewhere is not disturbed.
        if (udata != null && udata.getOwner() == this)
        {
            udata.setOwner(null);
        }
        udata = list;
    }
}

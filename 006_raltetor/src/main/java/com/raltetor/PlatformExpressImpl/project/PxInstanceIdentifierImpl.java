/*
 * Identifies a design instance by the VLNVT of its root design plus an instance name; both fields
 * take part in equals and hashCode. Because setInstanceName changes the hash, an instance must be
 * taken out of a hashed collection before it is renamed.
 */
package com.raltetor.PlatformExpressImpl.project;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.px.common.utility.StringUtility;

public class PxInstanceIdentifierImpl
{
    VLNVT     rootDesignId;
    String    instanceName;

    public PxInstanceIdentifierImpl(VLNVT rootDesignId, String instanceName)
    {
        this.rootDesignId = rootDesignId;
        this.instanceName = instanceName;
    }

    public VLNVT getRootDesignId()
    {
        return rootDesignId;
    }

    public String getInstanceName()
    {
        return instanceName;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if ( ! (o instanceof PxInstanceIdentifierImpl))
        {
            return false;
        }

        PxInstanceIdentifierImpl instanceIdentifier = (PxInstanceIdentifierImpl)o;

        if ( ! instanceName.equals(instanceIdentifier.instanceName) )
        {
            return false;
        }
        if ( ! rootDesignId.equals(instanceIdentifier.rootDesignId) )
        {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode()
    {
        int result;
        result = rootDesignId.hashCode();
        // Standard 29-multiplier combination of the two field hashes.
        result = 29 * result + instanceName.hashCode();
        return result;
    }

    @Override
    public String toString()
    {
        // Prints as the id's string form, a colon, then the name, for example "<id>:cpu0".
        return rootDesignId.toString() + ':' + instanceName;
    }

    public boolean isValid()
    {
        // Valid only with a non-null root id and a name that passes isValidNonWhiteString.
        return (rootDesignId != null && StringUtility.isValidNonWhiteString(instanceName));
    }

    public void setInstanceName(String newInstanceName)
    {
        instanceName = newInstanceName;
    }
}

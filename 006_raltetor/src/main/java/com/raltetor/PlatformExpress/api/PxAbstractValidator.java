package com.raltetor.PlatformExpress.api;

import com.raltetor.PlatformExpress.design.PxDesignPart;
import com.raltetor.PlatformExpress.util.PxParameterList;

/** This is an abstract base for implementations of the validator interface 'PxValidator'. 
 * This implementation saves the validator's parameter list (PxParameterList) and the component
 * or library that provided these parameters. These can be retrieved later using 
 * 'getValidatorParameters' and 'getOwner' respectively. 
 */
public abstract class PxAbstractValidator implements PxValidator
{
    /**
     * Both fields stay null until initialize is called, so the getters return null before then.
     */
    private PxParameterList parameters;
    private PxDesignPart owner;

    /** This method saves the PxDesignPart object that provides the validator
     * as well as the parameter list associated with the validator.
     * It can be retrieved using 'getOwner'.
     * @param owner PxDesignPart to which the validator belongs
     * @param parameters PxParameterList associated with the validator
     * @throws PxConfiguratorException If an invalid parameter is detected.
     */

    public void initialize(PxDesignPart owner,
                           PxParameterList parameters) throws PxConfiguratorException
    {
        // Both references are stored as given; a later call to initialize replaces them. Nothing
        // is checked here, so this base version never throws PxConfiguratorException even though
        // its signature allows it.
        this.owner = owner;
        this.parameters = parameters;
    }

    /** Returns the parameter list saved during 'initialize'. Can be used
     * in the 'validateSettings' method to retrieve the list.
     * @return The parameter list associated with the object. Can be null.
     */

    public PxParameterList getValidatorParameters()
    {
        // Returns whatever was passed to initialize, which may be null.
        return parameters;
    }

    /** Returns the PxDesignPart object saved during 'initialize'.
     * @return  PxDesignPart which provides the validator.
     */

    public PxDesignPart getOwner()
    {
        // Returns null if initialize has not been called yet.
        return owner;
    }
}

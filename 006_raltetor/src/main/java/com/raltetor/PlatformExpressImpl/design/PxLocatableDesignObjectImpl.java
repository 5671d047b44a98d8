package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxLocatableDesignObject;

import java.io.File;

public abstract class PxLocatableDesignObjectImpl extends PxDesignObjectImpl implements PxLocatableDesignObject
{

    public String getInstanceDataDirectory()
    {
	// The path is the design data directory plus the instance hierarchy below the root, so each
	// instance gets its own directory.
	return getRootDesign().getDesignDirectory().getDesignDataDirectory()
		+ File.separator + getHierDirPath(this);
    }


    /**
     * Create a string that represents the hierarchy of instances associated with the argument
     * PxLocatable 
     * 
     * The hierarchy will be formed by concatenating from the parent instance to the child instance,
     * separating instance names by the system file separator value. This type of string is required when 
     * using persistent data files.
     * 
     * For example, given the following instance hierarchy: car/motor/piston/cylinder
     * 
     * 1. Calling the method with the cylinder object as the argument will return 
     * "motor<file.sep>piston<file.sep>cylinder".
     * 
     * 2. Calling the method with the piston object as the argument will return
     * "motor<file.sep>piston".
     * 
     * 3. Calling the method with the motor object as the argument will return 
     * "motor".
     * 
     * @param loc PxLocatable to create an instance hierarchy string for
     * @return a string representation of the instance hierarchy associated with loc
     */
    private static String getHierDirPath(PxLocatableDesignObject loc)
    {
	String path = loc.getDisplayName();
	
	PxLocatableDesignObject parent = loc.getParentInstance();
	// The loop stops before the topmost instance, so the root's name never appears in the path; an
	// instance with no parent yields just its own name.
	while (parent != null && parent.getParentInstance() != null)
	{
	    path = parent.getDisplayName() + File.separator +  path;
	    parent = parent.getParentInstance();
	}
	return path;
    }
}

package com.raltetor.PlatformExpress.design;

/**
 * Base interface for Design parts (components, interfaces, etc.)
 * 
 * 
 */
public interface PxDesignPart
{
    /**
     * @return component of this design part 
     */
    PxComponent getComponent();
    
    /**
     * returns the name of this part. Subclasses might override
     * and return more meaningful names.
     * @return the internal unique name of this part
     */
    String getName();
    
    /**
     * @return the parent component (specific for hierarchical design)
     */
    PxComponent getParentInstance();

    /**
     * @return the design this part is contained in
     */
	PxDesign getDesign();
}

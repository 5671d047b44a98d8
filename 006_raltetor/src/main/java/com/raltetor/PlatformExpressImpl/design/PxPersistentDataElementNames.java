package com.raltetor.PlatformExpressImpl.design;

/**
 * Element names for persistent instance data files.
 */
public interface PxPersistentDataElementNames
{

    /**
     * The name of the overall Root element.
     */
    String ROOT_NAME = "persistentInstanceData";

    /**
     * The name of the element which is the parent of the channel
     * specific overlap data.
     */
    String PX_OVERLAP_ENABLE = "overlapEnable";
}

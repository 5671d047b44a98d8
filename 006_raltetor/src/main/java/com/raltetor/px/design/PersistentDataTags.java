package com.raltetor.px.design;

/**
 * This marker interface is used to help define tag names which can be used
 * with PxPartition PersistentData methods.  Adding a tag is really just 
 * adding an element to roots/<modelName>/partitionName/persistentData
 * in the px.xml file.
 *
 * To store data-objects in the px.xml file across PX sessions,
 * setPersistentData(key, object) is used to set a value against a key in the
 * partition parent for the architecture.  When the architecture is shutdown,
 * setPersistentData should be called for any modified data.  At the root
 * shutdown time, all finalize() methods for active models are called and the
 * px.xml file is updated with any persistent-data that was loaded upon
 * startup, or added during the session.
 */
public interface PersistentDataTags
{

    /**
     * The tag associated with a software toolset "xlinks".  The data retrieved
     * from PxPartition with PxPartition.getPersistentData is a Map containing 
     * a sDSwToolsetInfo objects keyed on a string in the form "subspace name/
     * block name"
     */
    public final static String SW_TOOLSET_PERSISTENT = "softwareToolsetList";

    /**
     * The tag associated with arbitrary per-instance data manipulated within a 
     * partition
     */
    public final static String PERSISTENT_INSTANCE_PROPERTY = "persistentInstanceData";
}

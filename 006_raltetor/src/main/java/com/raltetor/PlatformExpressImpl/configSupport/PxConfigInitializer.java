package com.raltetor.PlatformExpressImpl.configSupport;

/**
 * The callback hook for performing custom PxProperty initialization.
 */
public interface PxConfigInitializer {

    /**
     * Do the needed initialization of the <code>obj</code>.
     *
     * @param obj the object to initialize
     * @return the <code>obj</code> which was passed in or a newly created object from it.
     * @throws Exception if any exception was thrown
     */
    public abstract Object initializeConfigurationObject(Object obj) throws Exception;

    /**
     * Return true if you would like to force re-initialization of an already initialized object.
     *
     * @return true to force re-initialization
     */
    public abstract boolean forceReInitialize();

    /**
     * Allocate a new array of the type into which the values will be assigned. As an example, to
     * initialize a String array it would be implemented as
     * <code>public Object[] allocateArray(int size) { return new String[size]; }</code>
     *
     * @param size the size of the array to allocate.
     * @return an array of the class which will be set into the parameter.
     */
    public abstract Object[] allocateArray(int size);
}

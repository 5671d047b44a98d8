package com.raltetor.PlatformExpressImpl.project;

import com.raltetor.PlatformExpress.project.PxProject;

/**
 * Event that describes one change to a project.
 */
public interface PxProjectEvent
{

    // constants indicating type of event
    public static final int ADD_DESIGN = 0;
    /**
     * Values for getChangeType; listeners compare against these constants.
     */
    public static final int REMOVE_DESIGN = 1;
    public static final int CHANGE_PROPERTY = 2;
    public static final int REFACTOR = 3;
    public static final int CLOSE_DESIGN = 4;
    public static final int OPEN_DESIGN = 5;

    /**
     * Return the identifier indicating the type of this event
     */
    public int getChangeType();

    /**
     * Return the PxProject entity that was added, removed, or
     * otherwise modified.
     */
    public PxProject getChangedProject();

    /**
     * The design involved, or null when the event was created without one.
     */
    public Object getModifiedChild();

}

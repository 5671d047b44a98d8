package com.raltetor.PlatformExpressImpl.design;

/**
 * Runs a task while edits outside the given key are blocked, always releasing the key afterward.
 */
public class PxModalDialogSupport
{

    /**
     * Use this method when a task must be performed without the user changing any other part of the
     * project while the method is running.
     * 
     * Call this method only if the only parts of the project that will be edited are part of the
     * object given as the modalKey parameter. In other words, if in doing this task you also want
     * to edit a different component, call
     * {@link #editModal(Runnable, Object)}.
     * 
     * This method prevents edits to any other part of the system but not to the given
     * <code>modalKey</code>. So if you need to modify all of the system rather than just part of
     * it, you must use a <code>modalKey</code> that requires a lock on the entire system.
     * 
     * @param op task to be performed
     * @param modalKey block this object from changes
     */
    public static void goModal(Runnable op, Object modalKey)
    {
	// The key is always removed in finally, so a task that throws does not leave the project
	// locked.
	EditorGroup.setModalKey(modalKey);

	try
	{
	    op.run();
	} finally
	{
	    EditorGroup.removeModalKey(modalKey);
	}
    }


    /**
     * Use this method when a task must be performed while the user is also changing some part of
     * the project at the same time (after the corresponding edit).
     * 
     * Call this method only if you will be changing some parts of the project in this method
     * without first invoking an edit through the Editor (edit methods in PxDesignObject and
     * sub-interfaces). If you will not be making changes without starting an edit, use
     * {@link #goModal(Runnable, Object)} instead.
     * 
     * @param op task to be performed
     * @param modalKey a reference to the element being edited in this method. A reference to the
     *            entire project if multiple elements will be edited.
     */
    public static void editModal(Runnable op, Object modalKey)
    {
	// The mapping is undone in finally, so an exception from the task still ends the modal edit.
	EditorGroup.mapModalProcess(modalKey);
	try
	{
	    op.run();
	} finally
	{
	    EditorGroup.unmapModalProcess(modalKey);
	}
    }
}

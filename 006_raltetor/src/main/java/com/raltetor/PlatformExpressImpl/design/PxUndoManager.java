package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxEditBlock;

/**
 * The undo manager class contains the operations that allow undo/redo and has
 * operations to make edits to the model.
*/
public interface PxUndoManager
{
    /**
     * Undo and redo may throw when the design cannot be changed; callers should check canUndo() or
     * canRedo() first.
     */
    void undo() throws PxDesignException;
    void redo() throws PxDesignException;
    
    boolean canUndo();
    boolean canRedo();
    
    /**
     * Throws PxDesignException, so discarding history can fail just as undo and redo can.
     */
    void discardEdits() throws PxDesignException;
    
    /**
     * Adds a PxUndoChangeListener to the manager. Only used for events when the
    * PxUndoManager goes from being unable to undo/redo to being able to undo/redo. The
    * getUndoDescription and getRedoDescription methods may be used in this listener.
    *
    * @param listener listener to add.
    */
   void addUndoChangeListener(PxUndoChangeListener listener);
   
   /**
     * Removes a PxUndoChangeListener from the manager. Only used for events when the
     * PxUndoManager goes from being unable to undo/redo to being able to undo/redo.
     *
     * @param listener listener to remove
     */
    void removeUndoChangeListener(PxUndoChangeListener listener);

    /**
     * If there is a change to be undone, returns a description of that
     * change. Otherwise, it returns null.
     * @return presentation name of the undo or null if there isn't one
     */
    String getUndoDescription();

    /**
     * If there is a change to be redone, returns a description of that
     * change. Otherwise, it returns null.
     * @return presentation name of the redo or null if there isn't one
     */
    String getRedoDescription();

    /**
     * Gets the design
     * @return the design
     */
    PxDesign getDesign();

    /**
     * Locks the manager and thus the design. Having the manager locked prevents
     * any other manager from using the design.
     *
     * @throws PxDesignException when the design cannot be locked.
     */
    void lock() throws PxDesignException;
    
    /**
     * Locks the manager and thus the design. When a manager that has already been
     * locked is specified, that manager will get the lock. For example, in an
     * editSequence, a sub-operation might want to allow undo, but the overall
     * sequence might want no undo. In this case, the nested operation can
     * coalesce into one transaction if the first editor is passed to the
     * second operation.
     *
     * @param editor
     * @throws PxDesignException
     */
    void lock(PxUndoManager editor) throws PxDesignException;

    /**
     * Unlocks the manager and thus the design
     */
    void unlock();

    /**
     * Returns true if the design is locked
     *
     * @return true if locked
     */
    boolean isLocked();

    /**
     * Creates an edit where the PxUndoManager is in locked status. The structure
     * of this command is what is expected for modeling API that change the
     * design.
     *
     * @param cmd
     * @throws PxDesignException
     */
    void edit(PxEditBlock cmd) throws PxDesignException;

    /**
     * Encapsulates several edits into one operation. If any of the subeditors are
     * passed the editor passed into editSequence, then all of the undo edits
     * through this one editor will be encapsulated into one undo edit.
     */
    void editSequence(PxEditBlock cmd, String presentationName, String... args)
            throws PxDesignException;
}

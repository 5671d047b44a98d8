/*
 * Immutable snapshot of a PxUndoManagerImpl's undo and redo descriptions that is handed to a
 * PxUndoChangeListener. A null description marks that stack as empty: the can-methods test for
 * null, and the presentation getters return "undo" or "redo" in its place.
 */
package com.raltetor.PlatformExpressImpl.design;

public class PxUndoChangeEventImpl implements PxUndoChangeEvent 
{
    private PxUndoManagerImpl editor;
    private String undoPresentation;
    private String redoPresentation;
    
    public PxUndoChangeEventImpl(PxUndoManagerImpl editor, String undoPresentation, String redoPresentation) 
    {
        this.editor = editor;
        this.undoPresentation = undoPresentation;
        this.redoPresentation = redoPresentation;
    }

    @Override
    public boolean canUndo() 
    {
        // Any non-null description, whatever its text, counts as undoable.
        return undoPresentation != null;
    }

    @Override
    public boolean canRedo() 
    {
        return redoPresentation != null;
    }

    @Override
    public String getUndoPresentation() 
    {
        return undoPresentation == null ? "undo" : undoPresentation;
    }

    @Override
    public String getRedoPresentation() 
    {
        return redoPresentation == null ? "redo" : redoPresentation;
    }

    @Override
    public PxUndoManager getUndoManager() 
    {
        return editor;
    }

}

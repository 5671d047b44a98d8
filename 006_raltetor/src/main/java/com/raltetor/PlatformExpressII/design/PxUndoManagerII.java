package com.raltetor.PlatformExpressII.design;

import com.raltetor.PlatformExpressImpl.design.PxUndoManager;

/** An interface for the Undo Manager.
 */
public interface PxUndoManagerII extends PxUndoManager {

}

/*
 * Keeps, for one design or one project, the undo manager each thread edits with, a single edit
 * lock shared by those undo managers, and a modification stamp counter. Undo managers are looked
 * up by an effective thread. Normally this is the calling thread. A thread that has pushed a modal
 * mapping with mapModalProcess instead acts as the thread that registered that key with
 * setModalKey, so its work lands in that thread's undo manager. Mappings nest on a per-thread
 * stack and must be popped with unmapModalProcess in reverse order with the same keys.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.project.PxProject;

import java.util.HashMap;
import java.util.Stack;
import java.util.WeakHashMap;

public class EditorGroup
{
    private PxComponent currentDesign;
    private PxProject currentProject = null;
    
    private boolean projectRelated = false;

    // a thread can only have one active editor per group
    WeakHashMap currentEditors;
    
    // maps modal keys to the threads that registered them
    static HashMap modalKeys;
    // this value is set to the current thread's modal thread mapping stack
    static final ThreadLocal modalThreadMapping = new ThreadLocal();
    
    /**
     * One entry of a thread's modal stack, naming the key it was pushed for and the thread whose
     * undo manager is used while it is on top.
     */
    private static class ModalThreadMap
    {
        Object key;
        Thread mappedThread;
        ModalThreadMap(Object k,Thread t)
        {
            key = k;
            mappedThread = t;
        }
    }

    
    /**
     * The key map is static, so keys are shared across every group; a key registered twice throws
     * IllegalArgumentException, so a key must be removed with removeModalKey before it can be set
     * again.
     */
    static void setModalKey(Object key)
    {
        if (modalKeys == null)
        {
            modalKeys = new HashMap();
        }
        if (modalKeys.containsKey(key))
        {
            throw new IllegalArgumentException("Modal key "+key+" already exists.");
        }
        modalKeys.put(key,Thread.currentThread());
    }
    
    static void removeModalKey(Object key)
    {
        if (modalKeys != null)
        {
            modalKeys.remove(key);
        }
    }

    
    /**
     * A key that was never registered, or has been removed, maps the thread to itself; the entry
     * is still pushed, so the matching unmapModalProcess call stays balanced.
     */
    static void mapModalProcess(Object key)
    {
        Thread mappedThread = null;
        if (modalKeys != null)
        {
            mappedThread = (Thread)modalKeys.get(key);
        }
        if (mappedThread == null)
        {
            // there is no modal mapping associated with this key
            mappedThread = Thread.currentThread();
            // this thread will be used.
        }
        Stack threadStack = (Stack)modalThreadMapping.get();
        if (threadStack == null)
        {
            threadStack = new Stack();
            modalThreadMapping.set(threadStack);
        }
        threadStack.push(new ModalThreadMap(key,mappedThread));
    }

    /**
     * The top entry is popped before the key is compared, so a mismatched key throws
     * IllegalArgumentException with that entry already gone; emptying the stack clears the
     * thread-local, so the thread falls back to its own editors.
     */
    static void unmapModalProcess(Object key)
    {
        Stack threadStack = (Stack)modalThreadMapping.get();
        ModalThreadMap modalThreadMap = (ModalThreadMap)threadStack.pop();
        if (!modalThreadMap.key.equals(key))
        {
            throw new IllegalArgumentException();
        }
        if (threadStack.isEmpty())
        {
            // this is the last mapping. reset to default
            modalThreadMapping.set(null);
        }
    }
    
    /**
     * Only the top entry counts, so an inner mapping overrides outer ones until it is popped.
     */
    private Thread getEffectiveThread()
    {
        Stack threadStack = (Stack)modalThreadMapping.get();
        if (threadStack != null)
        {
            ModalThreadMap modalThreadMap = (ModalThreadMap)threadStack.peek();
            return modalThreadMap.mappedThread;
        }
        else
        {
            return Thread.currentThread();
        }
    }
        
    EditorGroup(PxComponent design)
    {
        currentDesign = design;
        this.setProjectRelated(false);
    }

    EditorGroup(PxProject project)
    {
        currentProject = project;
        this.setProjectRelated(true);
    }

    /**
     * Creates an undo manager on demand for the effective thread; for example, if thread A set key
     * K and thread B mapped K, B gets A's undo manager here; WeakHashMap keys let entries for
     * threads that are no longer referenced be dropped.
     */
    synchronized PxUndoManagerImpl getCurrent()
    {
        if (currentEditors == null)
        {
            currentEditors = new WeakHashMap();
        }
        Thread thread = getEffectiveThread();
        PxUndoManagerImpl result = (PxUndoManagerImpl)currentEditors.get(thread);
        if (result == null)
        {
            result = new PxUndoManagerImpl(this,1);
            currentEditors.put(thread,result);
        }
        return result;
    }

    // returns the same as getCurrent except it will not
    // create a new UndoManager if a current one is not found.
    synchronized PxUndoManagerImpl readCurrent()
    {
        if (currentEditors == null) return null;
        return (PxUndoManagerImpl)currentEditors.get(getEffectiveThread());
    }
    
    /**
     * Returns the previous undo manager so the caller can put it back; storing null makes
     * readCurrent return null and makes the next getCurrent create a fresh undo manager.
     */
    synchronized PxUndoManagerImpl setCurrent(PxUndoManagerImpl editor)
    {
        PxUndoManagerImpl old = null;
        Thread thread = getEffectiveThread();
        if (currentEditors == null)
        {
            currentEditors = new WeakHashMap();
        }
        else
        {
            old = (PxUndoManagerImpl)currentEditors.get(thread);
        }
        currentEditors.put(thread,editor);
        return old;
    }

    /**
     * modificationStamp is the current value, maxModificationStamp the highest value ever set.
     */
    private long modificationStamp;
    long maxModificationStamp;

    long getModificationStamp()
    {
        return modificationStamp;
    }

    /**
     * Setting an older stamp keeps the maximum, so incrModificationStamp never hands out a used
     * value: set 5, then 3, and max stays 5, so the next increment yields 6.
     */
    void setModificationStamp(long modificationStamp)
    {
        this.modificationStamp = modificationStamp;
        if (modificationStamp > maxModificationStamp)
        {
            maxModificationStamp = modificationStamp;
        }
    }

    long incrModificationStamp()
    {
        setModificationStamp(maxModificationStamp+1);
        return getModificationStamp();
    }

    PxComponent getDesign()
    {
        return currentDesign;
    }

    PxProject getProject()
    {
        return currentProject;
    }

    private PxUndoManager lock;

    /**
     * Granted when free or already held by the same editor; there is no hold count, so a single
     * unlock releases it.
     */
    synchronized boolean lock(PxUndoManager editor)
    {
        if (lock == null)
        {
            lock = editor;
            return true;
        }
        else if (lock == editor)
        {
            return true;
        }
        return false;
    }

    /**
     * Hands the lock from previous to editor only if previous holds it; with previous null this
     * takes a free lock like the one-argument form.
     */
    synchronized boolean lock(PxUndoManager editor,PxUndoManager previous)
    {
        if (lock == previous)
        {
            lock = editor;
            return true;
        }
        else if (lock == editor)
        {
            return true;
        }
        return false;
    }
    
    /**
     * An unlock by an editor that does not hold the lock is ignored.
     */
    synchronized void unlock(PxUndoManagerImpl editor)
    {
        if (lock == editor)
        {
            lock = null;
        }
    }

    /**
     * Only checks; it does not take the lock.
     */
    synchronized boolean canEdit(PxUndoManagerImpl editor)
    {
        return (lock == null || lock == editor);
    }

    public boolean isProjectRelated() {
		return projectRelated;
	}

	public void setProjectRelated(boolean projectRelated) {
		this.projectRelated = projectRelated;
	}

}

package com.raltetor.PlatformExpressImpl.design;

/**
 * Interface used by objects that need to call a dispose when the current design is closing.
 */
public interface Disposable {
    /**
     * Called when the current design closes.
     */
    public void dispose();
}

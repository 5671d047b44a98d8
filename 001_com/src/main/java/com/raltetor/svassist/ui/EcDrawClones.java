package com.raltetor.svassist.ui;

/**
 * Methods for handling clones drawing in theUI browser content provider
 * 
 */
public interface EcDrawClones {

    /**
     * Whether clones should be drawn in the UI browser
     * @return true if clones are to be drawn, false otherwise
     */
    boolean isDrawClones();
    
    /**
     * Set clone drawing
     * @param drawClones - whether clones are to be drawn
     */
    void setDrawClones(boolean drawClones);
    
}

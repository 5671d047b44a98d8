/*
 * Describes one named port signal with an integer width and a direction code, acting as a leaf
 * element in the same tree as registers. edit opens a modal BBCSignalEditor on this signal, and
 * the editor writes name, direction and width back into it directly. The document is marked
 * modified only when the editor closes with OK. Cloning is shallow, which covers all three fields
 * since they are a string and two ints.
 */
package com.raltetor.px.bbc;

import com.raltetor.PlatformExpress.common.log.PxLog;

import java.awt.Toolkit;
import java.io.Serializable;

public class BBCSignal implements Serializable, BBCElement, Cloneable {

    /**
     * Codes 0, 1 and 2 must stay in this order, because the editor uses them directly as indexes
     * into its in, out, inout choice list.
     */
    public static final int DIRECTION_IN = 0;
    public static final int DIRECTION_OUT = 1;
    public static final int DIRECTION_INOUT = 2;

	String name = "undefined";
	int width;
	int direction;

	public String getName() { return name; }
	public void setName(String val) { name = val; }
	public int getWidth() { return width; }
    public void setWidth(int val) { width = val; }
	/**
	 * Codes outside 0..2 produce a descriptive text rather than an exception.
	 */
	public String getDirectionString() {
        switch (direction) {
            case DIRECTION_IN:      return "in";
            case DIRECTION_OUT:     return "out";
            case DIRECTION_INOUT:   return "inout";
            default:                return "bad direction: " + direction;
        }
    }
	public int getDirection() { return direction; }
	public void setDirection(int val) { direction = val; }
    public String toString() { return name; }


    public boolean applyTool (int tool, boolean doit, BBCDocument doc) {
		Toolkit.getDefaultToolkit().beep();
        return false;
    }

    public Object getChild (int i) { return null;}

    public int getChildCount() { return 0; }

    public  int getIndexOfChild (Object child) { return -1; }

    public boolean isLeaf() { return true; }

    public boolean edit (BBCDocument doc) {
        BBCSignalEditor	dialog = new BBCSignalEditor(null, true, doc, this);
		dialog.show();
		if (! (dialog.getReturnStatus() == dialog.RET_OK))
			 return false;
		else {
			doc.setModified(true);
			return true;
		}
    }

    public boolean isActionSupported(int actionID) {
        switch (actionID) {
            case BBCAction.BBC_ACTION_REMOVE: case BBCAction.BBC_ACTION_EDIT: case BBCAction.BBC_ACTION_CUT: case BBCAction.BBC_ACTION_COPY:
                return true;
            default:
                return false;
        }
    }

    public void remove (BBCDocument doc, BBCElement element) {
    }

    public void paste(BBCDocument doc, BBCElement element) {
    }


    public Object clone() {
        try {
            BBCSignal sig = (BBCSignal)super.clone();
            return sig;
        } catch (CloneNotSupportedException cnse) {
            PxLog.exception(this, cnse);
            return null;
        }
    }
}

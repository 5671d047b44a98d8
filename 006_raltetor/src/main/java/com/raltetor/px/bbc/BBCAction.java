package com.raltetor.px.bbc;

import com.raltetor.PlatformExpress.common.log.PxLog;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * This class handles all actions in the GUI interface.
 */
public class BBCAction extends AbstractAction {

    /**
     * Basic action, unknown action
     */
    public static final int BBC_ACTION_unknown = 0;
    /**
     * Action for remove
     */
    public static final int BBC_ACTION_REMOVE = 1;
    /**
     * Action for edit
     */
    public static final int BBC_ACTION_EDIT = 2;
    /**
     * Action for cut
     */
    public static final int BBC_ACTION_CUT = 3;
    /**
     * Action for copy
     */
    public static final int BBC_ACTION_COPY = 4;
    /**
     * Action for paste
     */
    public static final int BBC_ACTION_PASTE = 5;
    /**
     * Number of supported actions
     */
    public static final int NUM_BBC_ACTIONS = 6;
    /**
     * ID of the action
     */
    public int actionID;

    /**
     * Creates a new action
     *
     * @param name The name of the action
     * @param icon The action icon button
     * @param id The ID of the action
     */
    public BBCAction(String name, Icon icon, int id) {
        // id should be one of the BBC_ACTION_* constants; any other value only beeps when
        // performed.
        super(name, icon);
        actionID = id;
    }

    /**
     * Performs an action according to the action selected<p>
     * When a new action is instantiated then this method has to
     * be expanded to implement the new action
     *
     * @param e The event
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Actions always apply to the active project; with none open the action only beeps.
        BBCProject proj = BBCGUIDesigner.designer.getActiveProject();
        if (proj == null) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        switch (actionID) {
            case BBC_ACTION_REMOVE:
                proj.removeActionPerformed();
                break;
            case BBC_ACTION_EDIT:
                proj.editActionPerformed();
                break;
            case BBC_ACTION_CUT:
                proj.cutActionPerformed();
                break;
            case BBC_ACTION_COPY:
                proj.copyActionPerformed();
                break;
            case BBC_ACTION_PASTE:
                proj.pasteActionPerformed();
                break;
            // BBC_ACTION_unknown also lands here, so it never does anything but beep and log.
            default:
                Toolkit.getDefaultToolkit().beep();
                PxLog.debug(null, "unknown or unimplemented action: " + actionID);
                break;
        }
    }
}

package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpressImpl.xml.PxConfigurationChangeHandler;
import com.raltetor.PlatformExpressImpl.xml.XMLUtil;

/**
 * Class which gets notified of changes to configurables
 */
class ConfigChangeHandler
    implements
        PxConfigurationChangeHandler
{

    // Finds the undo manager that records configuration changes of the object.
    private static PxUndoManagerImpl
    getEditor(PxEditableDesignObject edo)
    {
        if (edo == null)
            return null;
        PxComponentII des = edo.getParentImpl();
        // Configuration undo is recorded on the root design's editor unless the fallback below
        // applies.
        des = (PxComponentII)des.getRootDesign();

        PxUndoManagerImpl result = (PxUndoManagerImpl)des.getEditor();
        // If the root is not a design and it is not being configured,
        // use the editor of the object's own design instead
        if (!(des instanceof PxDesignImpl)
            && result.getConfigurationLevel() == null) {
            des = edo.getDesignImpl();
            result = (PxUndoManagerImpl)des.getEditor();
        }
        return result;
    }

    private static PxUndoManagerImpl
    getEditor(Object element)
    {
        return getEditor(PxDesignUtil.getDesignObject(element));
    }

    // method that should get called by configurable elements when they start
    // changing their configuration
    public void
    configurationChanging(Object element) throws Throwable
    {
        // get the PxEditableDesignObject out of the configurable

        PxEditableDesignObject edo = PxDesignUtil.getDesignObject(element);
        // Configurable objects and elements with no design object are skipped, so no undo sequence
        // is opened for them.
        if (edo == null || edo instanceof PxConfigurable)
            return;

        // create an undo and redo sequence
        // based on changes made to the XML
        PxUndoManagerImpl editor = getEditor(edo);

        // Must be paired with endConfigure or abortConfigure on the same editor for the undo
        // sequence to close.
        editor.beginConfigure(edo, XMLUtil.getConfigurationID(element));

    }

    // method that should get called by configurable elements when they stop
    // changing their configuration
    public void
    configurationChanged(Object element) throws Throwable
    {
        // get the PxDesignObject out of the configurable
        PxEditableDesignObject edo = PxDesignUtil.getDesignObject(element);
        if (edo == null || edo instanceof PxConfigurable)
            return;
        // create an undo and redo sequence
        // based on changes made to the XML

        getEditor(edo).endConfigure(edo, XMLUtil.getConfigurationID(element));

    }

    public void
    configurationCancelled(Object element)
    {
        PxEditableDesignObject edo = PxDesignUtil.getDesignObject(element);
        // Skipped as in configurationChanging, which opened no undo sequence for these.
        if (edo == null || edo instanceof PxConfigurable)
            return;
        getEditor(edo).abortConfigure();
    }

}

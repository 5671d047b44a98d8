/*
 * Records each change to a design as a Swing undoable edit and replays those edits on undo and
 * redo. The changes covered are components, exported interfaces, connections, parameters, names,
 * configuration values, transforms and ad hoc connections. Every edit operation runs the same
 * sequence: start synchronization, take the editor group lock, close any open configuration set,
 * and build the edit object, whose constructor applies the change while initializingAnEdit is set.
 * It then bumps the shared modification stamp and passes the edit to addUndoableEdit, which runs
 * queued validations and rolls the change back if they fail. Nested edit blocks sit on a stack of
 * compound edits, so a whole block undoes as one step, and cancelling a block undoes it. Design
 * events are buffered in eventList and go first to immediate queues, then to deferred queues once
 * no block is open.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.configurable.PxStructureConfigurable;
import com.raltetor.PlatformExpress.design.PxAdhocConnection;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxBusInterfaceTemplate;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.design.PxEditBlock;
import com.raltetor.PlatformExpress.design.PxExternalPortReference;
import com.raltetor.PlatformExpress.design.PxInternalPortReference;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.rtl.RTLPort;
import com.raltetor.PlatformExpress.design.tlm.TLMPort;
import com.raltetor.PlatformExpress.validator.PxConfigurationException;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.configurable.PxEditConfigurationElement;
import com.raltetor.PlatformExpressII.design.PxUndoManagerII;
import com.raltetor.PlatformExpressImpl.design.validator.HookValidator;
import com.raltetor.PlatformExpressImpl.design.validator.RequiredConnectionValidator;
import com.raltetor.PlatformExpressImpl.design.validator.TransformValidator;
import com.raltetor.PlatformExpressImpl.hdlstyles.HdlStyleImpl;
import com.raltetor.PlatformExpressImpl.runtime.PxGraphics;
import com.raltetor.PlatformExpressImpl.runtime.PxRuntime;
import com.raltetor.PlatformExpressImpl.tools.PxLanguageXml;
import com.raltetor.PlatformExpressImpl.tools.PxToolXml;
import com.raltetor.PlatformExpressImpl.util.NameValidityChecker;
import com.raltetor.PlatformExpressImpl.validator.PxFinalizable;
import com.raltetor.PlatformExpressImpl.xml.XMLUtil;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.hdl.DummyComponent;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Stack;

import javax.swing.event.EventListenerList;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

import org.w3c.dom.Element;

/**
 * An object of this type implements the undo manager of a design.
 * <p>
 * Edit operations are recorded as undoable edits. Several edit operations
 * appearing in one edit block are undone at once and, similarly, redone
 * together.
 */
public class PxUndoManagerImpl implements PxUndoManagerII,
        PxDesignChangeListener {

    /**
     * Clears the static flag so the next manager constructed installs a fresh config change
     * handler in XMLUtil, and resets XMLUtil itself.
     */
    public static void initialize() {
        initialized = false;
        XMLUtil.initialize();
    }

    /**
     * editToBeUndone and editToBeRedone are protected in UndoManager, so a subclass is needed to
     * reach them. These return the next edit's bare presentation name, without the "Undo "/"Redo "
     * prefix that UndoManager's own presentation names add, or null when there is nothing to undo
     * or redo.
     */
    private static class GuiNeutralUndoManager extends UndoManager {
        public String getUndoDescription() {
            UndoableEdit edit = editToBeUndone();
            return edit == null ? null : edit.getPresentationName();
        }

        public String getRedoDescription() {
            UndoableEdit edit = editToBeRedone();
            return edit == null ? null : edit.getPresentationName();
        }
    }

    /**
     * Shared by all managers: set by the first constructor once it has installed the config change
     * handler, and cleared only by initialize.
     */
    private static boolean initialized = false;

    /**
     * Shared with the other editors of the same design or project; it owns the edit lock, the
     * modification stamp and the notion of the current editor.
     */
    EditorGroup editorGroup;

    private GuiNeutralUndoManager undoQueue;

    /**
     * Outer blocks saved by pushEdit when an edit block opens inside another; popEdit and
     * cancelEdit pop them back into currentEdit. Created lazily on the first nested push.
     */
    Stack editBlocks;

    /**
     * Non-null while an edit block is open and, briefly, while addUndoableEdit runs validations.
     * Many branches depend on it: when null, a finished edit goes straight to undoQueue and
     * synchronization and locking are released; when set, edits are appended to this collection
     * instead.
     */
    private UndoCollection currentEdit;

    /**
     * Validations queued by the edit operations and by toggleConnection; addUndoableEdit tests
     * them when the outermost edit completes and clears them whether or not they pass.
     */
    private PendingValidations validations = new PendingValidations();

    /**
     * Configuration changes collected since the last closeConfigure; successive changes that the
     * set accepts through addConfig are undone together by one ConfigurationEdit.
     */
    private ConfigSet currentConfiguration;

    /**
     * True once a ConfigurationEdit wrapping currentConfiguration has been added, so later changes
     * that join the same set do not add a second edit; closeConfigure resets it.
     */
    private boolean currentConfigValid;

    UndoChangeListenerList listenerList;

    /**
     * Set by lock and cleared by unlock; while set, releaseLock leaves the editor group locked
     * between operations.
     */
    private boolean locked;

    /**
     * True only while edit(PxEditBlock) runs its block; it keeps releaseLock from unlocking after
     * each inner operation and makes a nested edit call fail.
     */
    private boolean isActive;

    private List<PxDesignEventImpl> eventList = new ArrayList<PxDesignEventImpl>();

    /**
     * Index of the next buffered event still to be delivered to an immediate queue.
     * fireQueuedEvents can run several times inside one block, so this prevents an event from
     * being delivered twice. It returns to 0 when the list is flushed to deferred queues.
     */
    private int evListIx;

    /**
     * Reentrancy guard for fireQueuedEvents: listeners reacting to fired changes may edit and call
     * it again, and the inner call then returns at once.
     */
    private boolean firing;

    /**
     * True while undoQueue replays edits or a failed edit is being rolled back. Events then go
     * straight to object queues instead of eventList, and the configure hooks skip recording new
     * configuration edits.
     */
    private boolean inUndoRedo;

    /**
     * True while an edit constructor applies its change; beginConfigure and endConfigure then
     * return early so the constructor's own configuration changes are not recorded as separate
     * edits.
     */
    private boolean initializingAnEdit;

    /**
     * The group stamp as this manager last wrote it; checkUndo compares it to the current group
     * stamp to detect changes made without this manager.
     */
    private long modStampReference;

    private PxDesignImpl designRef;

    private PxProjectImpl projectRef;

    /**
     * Depth of beginConfigure/endConfigure nesting; only the outermost pair acquires and releases
     * the lock and records an edit.
     */
    private int configureNestCount;

    static final String ATTR_OP = "op";

    private static Class[] opInitArgs;

    /**
     * An undoCount of zero or less keeps UndoManager's default limit; a positive value caps how
     * many edits the queue keeps.
     */
    PxUndoManagerImpl(EditorGroup group, int undoCount) {
        this.editorGroup = group;
        if (!initialized) {
            XMLUtil.setConfigChangeHandler(new ConfigChangeHandler());
            initialized = true;
        }
        undoQueue = new GuiNeutralUndoManager();
        if (undoCount > 0) {
            undoQueue.setLimit(undoCount);
        }
    }

    boolean isEditable() {
        return editorGroup.canEdit(this);
    }

    /**
     * Compound edit for one edit block. Its presentation name comes from the block title or,
     * without one, from the first edit added. It keeps the members that are ConfigurationMonitors
     * so isConfigured can ask which configuration sets the block has recorded. Nested blocks are
     * members too, since each collection is itself a monitor.
     */
    private class UndoCollection extends CompoundEdit implements
            PxConfigurationLevel, ConfigurationMonitor {
        ArrayList members;

        private String presentation;

        UndoCollection(String presentation) {
            this.presentation = presentation;
        }

        UndoCollection() {
            this(null);
        }

        public String getPresentationName() {
            return presentation;
        }

        /**
         * Used by the listener event in UndoChangeListenerList through undoQueue;
         * GuiNeutralUndoManager's descriptions use getPresentationName instead, so they lack this
         * prefix.
         */
        public String getUndoPresentationName() {
            return "Undo " + getPresentationName();
        }

        public String getRedoPresentationName() {
            return "Redo " + getPresentationName();
        }

        /**
         * With no title, the first edit added names the whole block; later edits do not change it.
         * Configuration monitors, including nested collections, are remembered before the edit is
         * passed to CompoundEdit.
         */
        public boolean addEdit(UndoableEdit edit) {
            if (presentation == null) {
                presentation = edit.getPresentationName();
            }
            if (edit instanceof ConfigurationMonitor) {
                if (members == null) {
                    members = new ArrayList();
                }
                members.add(edit);
            }
            return super.addEdit(edit);
        }

        /**
         * @see com.raltetor.PlatformExpressImpl.design.
         *      PxUndoManagerImpl.ConfigurationMonitor#getConfigSets(java.util.List)
         */
        public List getConfigSets(List list) {
            // Fills the caller's list rather than building a new one, so a nested collection's
            // sets end up in the same list through recursion; with no monitor members, the list
            // comes back unchanged.
            if (members == null) {
                return list;
            }
            Iterator it = members.iterator();
            while (it.hasNext()) {
                Object o = it.next();
                if (o instanceof ConfigurationMonitor) {
                    ((ConfigurationMonitor) o).getConfigSets(list);
                }
            }
            return list;
        }

        public boolean isConfigured(PxDataNode node) {
            return PxUndoManagerImpl.this.isConfigured(node, this);
        }

        /**
         * An edit block into which no edit was ever added reports empty; mergeValidationEdits uses
         * this to skip wrapping when validations produced no edits.
         */
        public boolean isEmpty() {
            return lastEdit() == null;
        }
    }

    /**
     * editorGroup.lock both checks and acquires the lock for this manager, so every caller must
     * reach releaseLock afterwards; if another editor holds it, nothing is acquired and the edit
     * fails.
     */
    private void checkEditable() throws PxDesignException {
        if (!editorGroup.lock(this)) {
            throw PxDesignException.newException("Design edits are locked."
                    + " Failed to edit design \"" + designRef.getDisplayName()
                    + "\".");
        }
    }

    /**
     * Only outside an edit block: if the group stamp moved without this manager recording it, the
     * design was changed elsewhere and the stored edits can no longer be replayed, so the whole
     * history is dropped. A failure to discard is logged, not thrown.
     */
    private void checkUndo() {
        if (currentEdit == null
                && editorGroup.getModificationStamp() != modStampReference) {
            try {
                discardEdits();
            } catch (PxDesignException e) {
                PxLog.exception(this, e);
            }
        }
    }

    /**
     * Only the outermost call, with no block open, starts synchronization, so operations inside a
     * block do not restart it. The design's synchronizer is preferred, then the project's;
     * endSynch makes the same choice, so the two must be called as a pair.
     */
    private void startSynch() throws PxDesignException {
        if (currentEdit == null) {
            if (getOwner() != null) {
                getDesignImpl().synchronizer.startEdit();
            } else if (getProject() != null) {
                getProject().synchronizer.startEdit();
            } else {
                XMLUtil.unprotect(getOwner());
            }
        }
    }

    private void endSynch() {
        if (currentEdit == null) {
            if (getOwner() != null) {
                getDesignImpl().synchronizer.endEdit();
            } else if (getProject() != null) {
                getProject().synchronizer.endEdit();
            } else {
                XMLUtil.reprotect(getOwner());
            }
        }
    }

    /**
     * The lock stays held while a block is open, while lock() is in force, or while
     * edit(PxEditBlock) runs, so a sequence of operations keeps exclusive access until the last
     * one ends.
     */
    private void releaseLock() {
        if (currentEdit == null && !locked && !isActive) {
            editorGroup.unlock(this);
        }
    }

    /**
     * Captures the group stamp when the edit is built, before incrModificationStamp runs, and
     * again just before each undo. Example: stamp 5 before an add, 6 after; undo records 6 and
     * sets the stamp back to 5, and redo sets it to 6 again. A design undone to a saved state
     * therefore shows its saved stamp. The constructor also calls checkUndo, which may first
     * discard stale history.
     */
    private abstract class StampedUndoableEdit extends AbstractUndoableEdit {
        private long undoStamp;

        private long redoStamp;

        StampedUndoableEdit() {
            undoStamp = editorGroup.getModificationStamp();
            checkUndo();
        }

        public void undo() throws CannotUndoException {
            redoStamp = editorGroup.getModificationStamp();
            super.undo();
        }

        void restoreUndoStamp() {
            editorGroup
                    .setModificationStamp(modStampReference = undoStamp);
        }

        void restoreRedoStamp() {
            editorGroup
                    .setModificationStamp(modStampReference = redoStamp);
        }
    }

    /**
     * Used when reading an edit from a playback element; a missing attribute makes the whole
     * playback fail with a corruption message naming the edit and the attribute.
     */
    private static void checkRequiredAttr(PxElement ele, String editName,
            String attrName) throws PxDesignException {
        if (!ele.hasAttribute(null, attrName)) {
            throw PxDesignException.newException(MessageFormat.format(
                    "Corrupted design edit playback file."
                            + "  {0} is missing {1} attribute.", editName,
                    attrName));
        }
    }

    /**
     * A missing attribute gives index 0, so a playback entry without an index refers to the
     * template's first derived interface; a non-numeric value throws.
     */
    private static int getTemplateIndex(PxElement ele, String editName,
            String attrName) throws PxDesignException {
        String attr = ele.getAttribute(null, attrName);
        if (attr == null) {
            return 0;
        }
        try {
            return Integer.parseInt(attr);
        } catch (NumberFormatException e) {
            throw PxDesignException.newException(MessageFormat.format(
                    "Corrupted design edit playback file."
                            + "  {0} has non-numeric {1} attribute.",
                    editName, attrName));
        }
    }

    /**
     * Looks the instance up by display name, unlike the undo code, which mostly uses instance
     * names; an unknown name throws rather than returning null.
     */
    private PxComponent findInstance(String instName) throws PxDesignException {
        PxComponent result = getDesign().getSubComponentByDisplayName(instName);
        if (result == null) {
            throw PxDesignException.newException(MessageFormat.format(
                    "Cannot find instance {0}", instName));
        }
        return result;
    }

    private PxBusInterface findIfc(String instName, String ifcId)
            throws PxDesignException {
        PxComponent inst = findInstance(instName);
        PxBusInterface result = inst.getBusInterface(ifcId);
        if (result == null) {
            throw PxDesignException.newException(MessageFormat
                    .format("Cannot find bus interface {0} on instance {1}.",
                            ifcId, instName));
        }
        return result;
    }

    private PxPort findPort(String instName, String portId)
            throws PxDesignException {
        PxComponent inst = findInstance(instName);
        PxPort result = inst.getPort(portId);
        if (result == null) {
            throw PxDesignException.newException(MessageFormat.format(
                    "Cannot find port {0} on instance {1}.", portId, instName));
        }
        return result;
    }

    /**
     * Keeps modStampReference equal to the new group stamp, so checkUndo does not mistake this
     * manager's own change for an outside one.
     */
    void incrModificationStamp() {
        modStampReference = editorGroup.incrModificationStamp();
    }

    /**
     * The constructor performs the add itself. The edit keeps the component's display name and
     * instance name as stable keys, because undo and redo create new component objects each time.
     * Undo finds the component by display name, saves its user data and removes it. Redo re-adds
     * it in front of the stored sibling and restores data and names.
     */
    class AddComponentEdit extends StampedUndoableEdit {
        VLNVT identifier;
        String displayName;
        String instanceName;
        String siblingName;
        Object properties;

        static final String ATTR_VENDOR = "vendor";
        static final String ATTR_LIBRARY = "library";
        static final String ATTR_NAME = "name";
        static final String ATTR_TYPE = "type";
        static final String ATTR_VERSION = "version";
        static final String ATTR_INST_NAME = "instName";
        static final String ATTR_SIBLING = "sibling";
        static final String EDIT_NAME = "AddComponentEdit";

        AddComponentEdit(VLNVT identifier, String instName,
                PxComponent sibling) throws PxDesignException {
            super();
            init(identifier, instName, sibling);
        }

        /**
         * The sibling's name is taken before the add so redo can re-insert at the same position.
         * When instName is null or equals the generated display name, the generated name is kept;
         * otherwise the requested name must not already be in use.
         */
        private void init(VLNVT identifier, String instName,
                PxComponent sibling) throws PxDesignException {
            if (sibling != null) {
                siblingName = sibling.getInstanceName();
            }
            this.identifier = identifier;
            PxComponent comp = addComponent(identifier, sibling);
            if (instName != null && !instName.equals(comp.getDisplayName())) {
                // getOwner() cannot be null if addComponent succeeded
                if (getOwner().getSubComponentByDisplayName(instName) != null) {
                    throw PxDesignException.newException("Instance "
                            + instName + " already exists.");
                }
                ((PxComponentImpl) comp).internalSetDisplayName(instName);
            }
            storeInstanceName(comp);
            storeInstanceId(comp);
        }

        // Used by subclasses, which fill in the fields themselves
        protected AddComponentEdit() {
            super();
        }

        /**
         * User data is saved into properties before removal so redo can give the re-added
         * component the same data.
         */
        public void undo() throws CannotUndoException {
            super.undo();
            PxComponentImpl comp = (PxComponentImpl) getOwner()
                    .getSubComponentByDisplayName(displayName);
            properties = comp.saveUserData();
            try {
                getOwner().internalRemoveComponent(comp);
            } catch (PxDesignException e) {
                throw new CannotUndoException();
            }
            generateEvent(comp, PxDesignEvent.DELETE);
            restoreUndoStamp();
        }

        /**
         * The parent's rollBackInstanceId is called for the re-added component before the stored
         * instance name is set back on it. Failures are logged rather than thrown, so the redo
         * stamp is restored in either case.
         */
        public void redo() throws CannotRedoException {
            super.redo();
            PxComponent sibling = null;
            if (siblingName != null) {
                sibling = getOwner().getSubComponent(siblingName);
            }
            try {
                PxComponent comp = addComponent(identifier, sibling);
                ((PxComponentImpl) comp).restoreUserData(properties);

                // restore sub-component's instance id
                ((PxComponentImpl) comp).internalSetDisplayName(displayName);
                ((PxComponentImpl) comp.getParentInstance())
                        .rollBackInstanceId(comp);
                ((PxComponentImpl) comp).internalSetInstanceName(instanceName);

            } catch (PxDesignException e) {
                PxLog.exception(this, e);
            }
            restoreRedoStamp();
        }

        /**
         * Subclasses that override undo and redo call these to run only AbstractUndoableEdit's
         * state checks; a plain super.undo from a subclass would run this class's whole undo body.
         */
        protected void subUndo() {
            super.undo();
        }

        protected void subRedo() {
            super.redo();
        }

        /**
         * Queues an ADD event on the owner naming the new component as the added child; the event
         * is delivered later by fireQueuedEvents.
         */
        protected PxComponent addComponent(VLNVT identifier, PxComponent sibling)
                throws PxDesignException {
            PxComponentImpl comp = (PxComponentImpl) getOwner()
                    .internalAddComponent(identifier, sibling);
            generateEvent(getOwner(), PxDesignEvent.ADD, comp);
            return comp;
        }

        public String getPresentationName() {
            return "Add Component";
        }

        protected void storeInstanceName(PxComponent component) {
            displayName = component.getDisplayName();
        }

        protected void storeInstanceId(PxComponent component) {
            instanceName = component.getInstanceName();
        }

        String getDisplayName() {
            return displayName;
        }
    }

    /**
     * The result is looked up again by the display name the edit stored, because init may have
     * renamed the component. Required-connection and transform validations are queued before
     * addUndoableEdit tests them. If they fail, the add is undone and the exception propagates
     * without the edit entering the history.
     */
    PxComponent addComponent(VLNVT identifier, String displayName,
            PxComponent sibling) throws PxDesignException {
        startSynch();
        try {
            checkEditable();
            closeConfigure();

            try {
                initializingAnEdit = true;
                AddComponentEdit edit;
                try {
                    edit = new AddComponentEdit(identifier, displayName,
                            sibling);
                } finally {
                    initializingAnEdit = false;
                }

                PxComponent result = getOwner().getSubComponentByDisplayName(
                        edit.getDisplayName());

                validateRequiredConnections(result);
                validations.addValidation(result, TransformValidator.class);
                incrModificationStamp();
                addUndoableEdit(edit);
                return result;
            } finally {
                releaseLock();
            }
        } finally {
            endSynch();
            fireQueuedEvents();
        }
    }

    /**
     * Records the inner component's display name, the interface name and the name under which it
     * is exported on the design; undo locates the exported copy on the owner by that exported
     * name, and redo locates the inner interface by component and interface name.
     */
    class ExportInterfaceEdit extends StampedUndoableEdit {
        String ifcName;

        String exportedName;

        String componentDisplayName;

        ExportInterfaceEdit() throws PxDesignException {
            super();
        }

        /**
         * init must run before exportInterface so the names describe the interface as it was
         * before the export.
         */
        ExportInterfaceEdit(PxBusInterface ifc, String name)
                throws PxDesignException {
            super();
            init(ifc, name);
            exportInterface(ifc, name);
        }

        private void init(PxBusInterface ifc, String name)
                throws PxDesignException {
            componentDisplayName = ifc.getOwner().getDisplayName();
            ifcName = ifc.getName();
            exportedName = name;
        }

        /**
         * Linear search of the owner's bus interfaces for the exported name; if none matches, the
         * undo fails with CannotUndoException.
         */
        public void undo() throws CannotUndoException {
            super.undo();

            PxBusInterface[] pxBusInterfaces = getOwner()
                    .getBusInterfaces();
            PxBusInterface busFound = null;
            for (PxBusInterface busInter : pxBusInterfaces) {
                if (busInter.getName().equals(exportedName)) {
                    busFound = busInter;
                    break;
                }
            }

            if (busFound == null) {
                throw new CannotUndoException();
            }

            try {
                getOwner().removeExportedInterface(busFound);
            } catch (PxDesignException e) {
                throw new CannotUndoException();
            }
            generateEvent((PxDesignObjectImpl) busFound, PxDesignEvent.EXPORT);
            restoreUndoStamp();
        }

        public void redo() throws CannotRedoException {
            super.redo();

            PxComponent comp = getOwner().getSubComponentByDisplayName(
                    componentDisplayName);
            PxBusInterface busInterface = comp
                    .getBusInterface(ifcName);
            try {
                getOwner().internalExportBusInterface(exportedName,
                        busInterface);
            } catch (PxDesignException e) {
                throw new CannotRedoException();
            }
            generateEvent((PxDesignObjectImpl) busInterface, PxDesignEvent.EXPORT);

            restoreRedoStamp();
        }

        protected void subUndo() {
            super.undo();
        }

        protected void subRedo() {
            super.redo();
        }

        protected void exportInterface(PxBusInterface ifc, String name)
                throws PxDesignException {
            getOwner().internalExportBusInterface(name, ifc);
            generateEvent((PxDesignObjectImpl) ifc, PxDesignEvent.EXPORT);
        }

        /**
         * Rejects a null interface before asking the owner to remove the export, then posts an
         * EXPORT event on the interface.
         */
        protected void removeExport(PxBusInterface ifc)
                throws PxDesignException {
            if (ifc == null) {
                throw PxDesignException
                        .newException("Error while Exporting busInterface, the interface can't be null.");
            }

            getOwner().internalRemoverExported(ifc);
            generateEvent((PxDesignObjectImpl) ifc, PxDesignEvent.EXPORT);
        }

        public String getPresentationName() {
            return "Export Interface " + ifcName;
        }

        protected void storeDisplayName(PxComponent component) {
            componentDisplayName = component.getDisplayName();
        }

        protected void storeInstanceId(PxComponent component) {
            ifcName = component.getDisplayName();
        }

        String getDisplayName() {
            return componentDisplayName;
        }
    }

    /**
     * The value returned is the outer interface the export created on the design, read from the
     * inner interface after the edit is recorded.
     */
    PxBusInterface exportInterface(PxBusInterface ifc, String name)
            throws PxDesignException {
        startSynch();
        try {
            checkEditable();
            closeConfigure();

            try {
                initializingAnEdit = true;
                ExportInterfaceEdit exportInterfaceEdit;
                try {
                    exportInterfaceEdit = new ExportInterfaceEdit(ifc, name);
                } finally {
                    initializingAnEdit = false;
                }

                incrModificationStamp();
                addUndoableEdit(exportInterfaceEdit);

                return ifc.getOuterInterface();
            } finally {
                releaseLock();
            }
        } finally {
            endSynch();
            fireQueuedEvents();
        }
    }

    /**
     * Declares its own ifcName, exportedName and componentName, which hide the parent's fields;
     * every method here reads these copies. undo and redo go through subUndo/subRedo so the
     * export-side bodies of ExportInterfaceEdit do not run.
     */
    class RemoveExportEdit extends ExportInterfaceEdit {
        String ifcName;

        String exportedName;

        String componentName;

        RemoveExportEdit(PxBusInterface busInterface)
                throws PxDesignException {
            super();
            init(busInterface);
        }

        /**
         * All three names are read before internalRemoverExported, since afterwards the outer
         * interface no longer exists on the design to read them from.
         */
        private void init(PxBusInterface busInterface)
                throws PxDesignException {
            exportedName = busInterface.getOuterInterface().getName();
            componentName = busInterface.getInnermostInterface()
                    .getOwner().getDisplayName();
            ifcName = busInterface.getInnermostInterface().getName();
            getOwner().internalRemoverExported(busInterface);
            generateEvent((PxDesignObjectImpl) busInterface, PxDesignEvent.UNEXPORT);
        }

        /**
         * Re-exports under the stored exported name after finding the inner interface on the
         * component by display name and interface name.
         */
        public void undo() throws CannotUndoException {
            subUndo();

            PxComponent comp = getOwner()
                    .getSubComponentByDisplayName(componentName);
            PxBusInterface busInterface = null;
            PxBusInterface[] pxBusInterfaces = comp.getBusInterfaces();
            for (PxBusInterface bus : pxBusInterfaces) {
                if (bus.getName().equals(ifcName)) {
                    busInterface = bus;
                    break;
                }
            }

            if (busInterface == null) {
                throw new CannotRedoException();
            }

            try {
                getOwner().internalExportBusInterface(exportedName,
                        busInterface);
            } catch (PxDesignException e) {
                PxLog.error(null, "Couldn't Export busInterface: " + ifcName
                        + " : " + e.getMessage());
                throw new CannotUndoException();
            }

            restoreUndoStamp();
        }

        /**
         * Finds the exported interface on the design by its exported name and removes it again; no
         * match fails the redo.
         */
        public void redo() throws CannotRedoException {
            subRedo();

            PxBusInterface busInterface = null;
            PxBusInterface[] pxBusInterfaces = getOwner()
                    .getBusInterfaces();
            for (PxBusInterface bus : pxBusInterfaces) {
                if (bus.getName().equals(exportedName)) {
                    busInterface = bus;
                    break;
                }
            }

            if (busInterface == null) {
                throw new CannotRedoException();
            }

            try {
                getOwner().internalRemoverExported(busInterface);
            } catch (PxDesignException e) {
                throw new CannotRedoException();
            }
            generateEvent((PxDesignObjectImpl) busInterface, PxDesignEvent.UNEXPORT);
            restoreRedoStamp();
        }

        public String getPresentationName() {
            return "Remove Exported Interface";
        }
    }

    void removeExport(PxBusInterface busInterface) throws PxDesignException {
        startSynch();
        try {
            checkEditable();
            closeConfigure();

            try {
                initializingAnEdit = true;
                RemoveExportEdit edit;
                try {
                    edit = new RemoveExportEdit(busInterface);
                } finally {
                    initializingAnEdit = false;
                }

                incrModificationStamp();
                addUndoableEdit(edit);
            } finally {
                releaseLock();
            }
        } finally {
            endSynch();
            fireQueuedEvents();
        }
    }

    /**
     * Holds the old and new view names for one instance; undo and redo each write one of them into
     * the design configuration and post a SETTINGS event on the design.
     */
    class EditViewConfigurationEdit extends StampedUndoableEdit {
        String instanceName;

        String oldViewName;

        String newViewName;

        EditViewConfigurationEdit() throws PxDesignException {
            super();
        }

        EditViewConfigurationEdit(String instanceName, String newViewName)
                throws PxDesignException {
            super();
            init(instanceName, newViewName);
            editViewConfiguration(instanceName, newViewName);
        }

        /**
         * The old view must be read from the design configuration before editViewConfiguration
         * writes the new one, which is why the constructor calls init first.
         */
        private void init(String instanceName, String newViewName)
                throws PxDesignException {
            this.instanceName = instanceName;
            this.newViewName = newViewName;
            oldViewName = getOwner().getDesignConfig()
                    .getViewConfiguration(instanceName);
        }

        public void undo() throws CannotUndoException {
            super.undo();

            try {
                ((PxDesignConfigurationImpl) getOwner()
                        .getDesignConfig()).internalEditViewConfiguration(
                        instanceName, oldViewName);
            } catch (PxDesignException e) {
                throw new CannotUndoException();
            }
            generateEvent(getOwner(), PxDesignEvent.SETTINGS);
            restoreUndoStamp();
        }

        public void redo() throws CannotRedoException {
            super.redo();

            try {
                ((PxDesignConfigurationImpl) getOwner()
                        .getDesignConfig()).internalEditViewConfiguration(
                        instanceName, newViewName);
            } catch (PxDesignException e) {
                throw new CannotRedoException();
            }
            generateEvent(getOwner(), PxDesignEvent.SETTINGS);
            restoreRedoStamp();
        }

        protected void subUndo() {
            super.undo();
        }

        protected void subRedo() {
            super.redo();
        }

        protected void editViewConfiguration(String instanceName,
                String newViewName) throws PxDesignException {
            ((PxDesignConfigurationImpl) getOwner()
                    .getDesignConfig()).internalEditViewConfiguration(
                    instanceName, newViewName);
            generateEvent(getOwner(), PxDesignEvent.SETTINGS);
        }

        public String getPresentationName() {
            return "Edit the selected view for component " + instanceName;
        }

        String getInstanceName() {
            return instanceName;
        }
    }

    void editViewConfiguration(String instanceName, String newViewName)
            throws PxDesignException {
        startSynch();
        try {
            checkEditable();
            closeConfigure();

            try {
                initializingAnEdit = true;
                EditViewConfigurationEdit editViewConfiguration;
                try {
                    editViewConfiguration = new EditViewConfigurationEdit(
                            instanceName, newViewName);
                } finally {
                    initializingAnEdit = false;
                }

                incrModificationStamp();
                addUndoableEdit(editViewConfiguration);
            } finally {
                releaseLock();
            }
        } finally {
            endSynch();
            fireQueuedEvents();
        }
    }

    /**
     * One toggle serves construction, undo and redo. nextOperationIsConnect flips after every
     * toggle, so each call reverses the previous one. Example: connecting sets the flag true, the
     * constructor connects and flips it to false, undo then disconnects and flips it to true, and
     * redo connects again.
     */
    class SetConnectionEdit extends StampedUndoableEdit {
        private String ifc1Id;

        private String ifc1OwnerName;

        private int ifc1Index;

        private String ifc2Id;

        private String ifc2OwnerName;

        private int ifc2Index;

        private String editName;

        private boolean nextOperationIsConnect;

        static final String ATTR_INST_1 = "instance1";

        static final String ATTR_IFC_1 = "ifc1";

        static final String ATTR_IX_1 = "index1";

        static final String ATTR_INST_2 = "instance2";

        static final String ATTR_IFC_2 = "ifc2";

        static final String ATTR_IX_2 = "index2";

        static final String EDIT_NAME = "SetConnectionEdit";

        /**
         * At least one interface must be given. Two means connect; one means disconnect it from
         * whatever it is connected to now. For interfaces derived from a template, the template's
         * id and the derived index are stored, so later toggles can recreate or find the derived
         * interface through the template.
         */
        SetConnectionEdit(PxBusInterface ifc1, PxBusInterface ifc2)
                throws PxDesignException {
            super();
            if (ifc1 == null && ifc2 == null) {
                throw new NullPointerException(
                        "PxDesignImpl.setConnection(): "
                                + "Both PxBusInterface parameters are null.");
            }
            if (ifc1 != null && ifc2 != null) {
                this.editName = "Connect bus interface to mirror";
                nextOperationIsConnect = true;
            } else {
                this.editName = "Disconnect bus interface";
                nextOperationIsConnect = false;
                if (ifc1 != null) {
                    ifc2 = ifc1.getConnectedBusInterface();

                } else {
                    ifc1 = ifc2.getConnectedBusInterface();
                }
            }
            // Instance names are stored because undoRedo resolves components with getSubComponent,
            // which later renames by display name do not affect.
            ifc1OwnerName = ifc1.getOwner().getInstanceName();
            ifc2OwnerName = ifc2.getOwner().getInstanceName();

            ifc1Id = ifc1.getId();
            ifc2Id = ifc2.getId();
            if (ifc1.getTemplate() != null) {
                ifc1Id = ifc1.getTemplate().getId();
                ifc1Index = ifc1.getTemplate().getIndex(ifc1);
            }
            if (ifc2.getTemplate() != null) {
                ifc2Id = ifc2.getTemplate().getId();
                ifc2Index = ifc2.getTemplate().getIndex(ifc2);
            }

            toggleConnection(ifc1, ifc2);
        }

        /**
         * Builds the edit from a playback element: instance1 and ifc1 are required. If instance2
         * is present, ifc2 is required and the edit connects; otherwise it disconnects ifc1 from
         * its current partner, whose id and index are read from the live design. Index attributes
         * default to 0.
         */
        SetConnectionEdit(PxElement desc) throws PxDesignException {
            super();
            checkRequiredAttr(desc, EDIT_NAME, ATTR_INST_1);
            checkRequiredAttr(desc, EDIT_NAME, ATTR_IFC_1);

            ifc1Id = desc.getAttribute(null, ATTR_IFC_1);
            PxBusInterface ifc1 = findIfc(desc.getAttribute(null, ATTR_INST_1),
                    ifc1Id);
            PxBusInterface ifc2 = null;

            ifc1OwnerName = ifc1.getOwner().getInstanceName();

            ifc1Index = getTemplateIndex(desc, EDIT_NAME, ATTR_IX_1);

            if (desc.hasAttribute(null, ATTR_INST_2)) {
                checkRequiredAttr(desc, EDIT_NAME, ATTR_IFC_2);
                nextOperationIsConnect = true;

                ifc2Id = desc.getAttribute(null, ATTR_IFC_2);
                ifc2 = findIfc(desc.getAttribute(null, ATTR_INST_2), ifc2Id);
                ifc2OwnerName = ifc2.getOwner().getInstanceName();

                ifc2Index = getTemplateIndex(desc, EDIT_NAME, ATTR_IX_2);
            } else {
                ifc2 = ifc1.getConnectedBusInterface();
                ifc2OwnerName = ifc2.getOwner().getInstanceName();
                ifc2Id = ifc2.getId();
                if (ifc2.getTemplate() != null) {
                    ifc2Id = ifc2.getTemplate().getId();
                    ifc2Index = ifc2.getTemplate().getIndex(ifc2);
                }
            }

            toggleConnection(ifc1, ifc2);
        }

        /**
         * undo and redo have the same implementation, toggle the connection
         * state.
         */
        private void undoRedo() throws PxDesignException {
            // Components and interfaces are looked up afresh on every toggle because undo or redo
            // of other edits may have replaced the objects seen at construction.
            PxDesign design = getDesignImpl();
            PxComponent comp1 = design.getSubComponent(ifc1OwnerName);
            PxComponent comp2 = design.getSubComponent(ifc2OwnerName);
            PxBusInterface ifc1 = comp1.getBusInterface(ifc1Id);
            PxBusInterface ifc2 = comp2.getBusInterface(ifc2Id);
            toggleConnection(ifc1, ifc2);
        }

        /**
         * When connecting, only one side gets a mirror: if ifc1 is a template, a derived interface
         * mirroring ifc2 is created at the stored index; otherwise, if ifc2 is a template, one
         * mirroring ifc1. Hook validations are queued for both sides. When disconnecting,
         * templates are replaced by their derived interface at the stored index. Both interfaces
         * get a CONNECTION event.
         */
        private void toggleConnection(PxBusInterface ifc1, PxBusInterface ifc2)
                throws PxDesignException {
            if (nextOperationIsConnect) {
                if (ifc1.isTemplate()) {
                    ifc1 = ((PxBusInterfaceTemplate) ifc1).addMirror(ifc2,
                            ifc1Index);
                } else {
                    if (ifc2.isTemplate()) {
                        ifc2 = ((PxBusInterfaceTemplate) ifc2).addMirror(
                                ifc1, ifc2Index);
                    }
                }
                validations.addValidation(ifc1, HookValidator.class);
                validations.addValidation(ifc2, HookValidator.class);
                getDesignImpl().internalConnect(ifc1, ifc2);
            } else {
                if (ifc1.isTemplate()) {
                    ifc1 = ((PxBusInterfaceTemplateImpl) ifc1)
                            .getDerivedBusInterface(ifc1Index);
                }
                if (ifc2.isTemplate()) {
                    ifc2 = ((PxBusInterfaceTemplateImpl) ifc2)
                            .getDerivedBusInterface(ifc2Index);
                }
                getDesignImpl().internalDisconnect(ifc1, ifc2);
            }
            nextOperationIsConnect = !nextOperationIsConnect;
            generateEvent((PxBusInterfaceImpl) ifc1, PxDesignEvent.CONNECTION);
            generateEvent((PxBusInterfaceImpl) ifc2, PxDesignEvent.CONNECTION);
        }

        /**
         * A design failure is logged and turned into CannotUndoException; the stamp is restored
         * only when the toggle succeeds.
         */
        public void undo() throws CannotUndoException {
            super.undo();
            try {
                undoRedo();
            } catch (PxDesignException e) {
                PxLog.error(this, "Error in undo bus interface connection.");
                throw new CannotUndoException();
            }
            restoreUndoStamp();
        }

        public void redo() throws CannotRedoException {
            super.redo();
            try {
                undoRedo();
            } catch (PxDesignException e) {
                PxLog.error(this, "Error in redo bus interface connection.");
                throw new CannotRedoException();
            }
            restoreRedoStamp();
        }

        public String getPresentationName() {
            return editName;
        }
    }

    void setConnection(PxBusInterface ifc1, PxBusInterface ifc2)
            throws PxDesignException {
        startSynch();
        try {
            checkEditable();
            closeConfigure();

            try {
                initializingAnEdit = true;
                SetConnectionEdit edit;
                try {
                    edit = new SetConnectionEdit(ifc1, ifc2);
                } finally {
                    initializingAnEdit = false;
                }

                incrModificationStamp();
                addUndoableEdit(edit);
            } finally {
                releaseLock();
            }
        } finally {
            endSynch();
            fireQueuedEvents();
        }
    }

    /**
     * Swaps two values on every call, so the same toggle applies, undoes and redoes. Example:
     * parameter W is "8" and is set to "16". init holds next=16 and current=8, and the swap writes
     * 16 while keeping next=8. Undo swaps back and writes 8, and redo writes 16.
     */
    class SetDesignParameterEdit extends StampedUndoableEdit {
        String name;

        String nextValue;

        String currentValue;

        /**
         * The design is held directly rather than looked up, so undo and redo act on the object
         * passed to setDesignParameter.
         */
        private PxDesignImpl pxdesignImpl;

        private String editName;

        static final String ATTR_NAME = "name";

        static final String ATTR_VALUE = "value";

        static final String EDIT_NAME = "SetDesignParameterEdit";

        SetDesignParameterEdit(PxDesignImpl pxdesignImpl, String name,
                String value) throws PxDesignException {
            super();
            init(pxdesignImpl, name, value);
        }

        private void init(PxDesignImpl pxdesignImpl, String name, String value)
                throws PxDesignException {
            this.pxdesignImpl = pxdesignImpl;
            this.name = name;
            this.nextValue = value;
            this.currentValue = pxdesignImpl.getParameter(name);
            this.editName = "Set parameter " + name;
            toggleParameterValue();
        }

        private void undoRedo() throws PxDesignException {
            toggleParameterValue();
        }

        private void toggleParameterValue() throws PxDesignException {
            String tmp = nextValue;
            nextValue = currentValue;
            currentValue = tmp;
            pxdesignImpl.setParameterInternal(name, currentValue);
            generateEvent(pxdesignImpl, PxDesignEvent.DATA);
        }

        public void undo() throws CannotUndoException {
            super.undo();
            try {
                undoRedo();
            } catch (PxDesignException e) {
                PxLog.error(this, "Error setting design parameter " + name);
                throw new CannotUndoException();
            }
            restoreUndoStamp();
        }

        public void redo() throws CannotRedoException {
            super.redo();
            try {
                undoRedo();
            } catch (PxDesignException e) {
                PxLog.error(this, "Error setting design parameter " + name);
                throw new CannotRedoException();
            }
            restoreRedoStamp();
        }

        public String getPresentationName() {
            return editName;
        }
    }

    void setDesignParameter(PxDesignImpl pxdesignImpl, String name, String value)
            throws PxDesignException {
        startSynch();
        try {
            checkEditable();
            closeConfigure();

            try {
                initializingAnEdit = true;
                SetDesignParameterEdit edit;
                try {
                    edit = new SetDesignParameterEdit(pxdesignImpl, name, value);
                } finally {
                    initializingAnEdit = false;
                }

                incrModificationStamp();
                addUndoableEdit(edit);
            } finally {
                releaseLock();
            }
        } finally {
            endSynch();
            fireQueuedEvents();
        }
    }

    /**
     * The inverse of AddComponentEdit: construction removes, undo re-adds and redo removes again,
     * so it calls subUndo/subRedo to skip the parent's add-side bodies. It also keeps the
     * component's configuration and transforms so undo restores more than an add would.
     */
    private class RemoveComponentEdit extends AddComponentEdit {
        private ConfigurationPreserve oldConfig;

        TransformDescriptor transform;

        RemoveComponentEdit(PxComponent component) throws PxDesignException {
            super();
            init(component);
        }

        /**
         * Sibling, configuration, transforms and user data are all captured before
         * internalRemoveComponent, because they cannot be read afterwards. If the sibling lookup
         * fails, the error is logged and the sibling stays null, so undo re-adds without a sibling
         * position.
         */
        private void init(PxComponent component) throws PxDesignException {
            identifier = component.getIdentifier();
            storeInstanceName(component);
            storeInstanceId(component);
            PxComponent sibling = null;
            try {
                sibling = getOwner().getSibling(component);
            } catch (NoSuchElementException e) {
                PxLog.error(this, "Cannot find component named "
                        + component.getDisplayName()
                        + " on sub-instance name list for design "
                        + getOwner());
                // editor may be corrupted, but we are unable to repair it.
            }
            if (sibling != null) {
                this.siblingName = sibling.getInstanceName();
            }
            oldConfig = new ConfigurationPreserve(component);
            transform = ((PxComponentImpl) component).getTransforms();
            properties = ((PxComponentImpl) component).saveUserData();
            getOwner().internalRemoveComponent(component);
            generateEvent((PxComponentII) component, PxDesignEvent.DELETE);
        }

        /**
         * Re-adds with the saved transform descriptor, then restores user data, display name and
         * configuration, and finally the instance name after the parent's rollBackInstanceId. Any
         * exception is logged, and the undo stamp is restored regardless.
         */
        public void undo() throws CannotUndoException {
            subUndo();
            PxComponent sibling = null;
            if (siblingName != null) {
                sibling = getOwner().getSubComponent(siblingName);
            }
            try {
                PxComponentImpl comp = (PxComponentImpl) getOwner()
                        .internalAddComponent(identifier, sibling,
                                transform);
                comp.restoreUserData(properties);
                generateEvent(getOwner(), PxDesignEvent.ADD, comp);

                comp.internalSetDisplayName(displayName);
                oldConfig.restore(comp);

                ((PxComponentImpl) comp.getParentInstance())
                        .rollBackInstanceId(comp);
                comp.internalSetInstanceName(instanceName);
            } catch (Exception e) {
                PxLog.exception(this, e);
            }

            restoreUndoStamp();
        }

        /**
         * Saves the current user data again before removal, so a later undo restores any changes
         * made since the previous undo.
         */
        public void redo() throws CannotRedoException {
            subRedo();
            PxComponentImpl comp = (PxComponentImpl) getOwner()
                    .getSubComponentByDisplayName(displayName);
            properties = comp.saveUserData();
            try {
                getOwner().internalRemoveComponent(comp);
            } catch (PxDesignException e) {
                PxLog
                        .error(null,
                                "Couldn't remove component: "
                                        + comp.getDisplayName() + " : "
                                        + e.getMessage());
                throw new CannotUndoException();
            }
            generateEvent(comp, PxDesignEvent.DELETE);
            restoreRedoStamp();
        }

        public String getPresentationName() {
            return "Remove Component";
        }
    }

    void removeComponent(PxComponent component) throws PxDesignException {
        startSynch();
        try {
            checkEditable();
            closeConfigure();

            try {
                initializingAnEdit = true;
                RemoveComponentEdit edit;
                try {
                    edit = new RemoveComponentEdit(component);
                } finally {
                    initializingAnEdit = false;
                }

                incrModificationStamp();
                addUndoableEdit(edit);
            } finally {
                releaseLock();
            }
        } finally {
            endSynch();
            fireQueuedEvents();
        }
    }

    /**
     * Keeps the instance name as the lookup key, since the display name is what changes. same
     * records whether the old and new names are equal, in which case construction changes nothing
     * and undo and redo only post events.
     */
    class RenameEdit extends StampedUndoableEdit {
        String oldName;

        String newName;

        String instanceName = null;

        boolean same;

        TransformDescriptor transform;

        Object properties;

        static final String ATTR_NAME = "name";

        static final String ATTR_NEW_NAME = "newName";

        static final String ATTR_IS_BUS = "isBus";

        static final String EDIT_NAME = "RenameEdit";

        RenameEdit(PxRenamable object, String newName) {
            super();
            renameRenamable(object, newName);
        }

        /**
         * object is cast to PxDesignObject and to PxComponentImpl without checks, so only
         * components can be renamed through this edit. The transforms are read only when the name
         * actually changes.
         */
        private void renameRenamable(PxRenamable object, String newName) {
            if (object instanceof PxDesignObject) {
                instanceName = ((PxDesignObject) object).getInstanceName();
            }

            oldName = ((PxDesignObject) object).getDisplayName();
            this.newName = newName;
            same = oldName.equals(newName);
            if (!same) {
                object.internalSetDisplayName(newName);

                transform = ((PxComponentImpl) object).getTransforms();
                generateEvent((PxComponentII) object, PxDesignEvent.NAME);
            }
        }

        /**
         * The NAME event is posted even when the names were equal, so listeners are told of the
         * undo either way.
         */
        public void undo() throws CannotUndoException {
            super.undo();

            PxRenamable object = (PxRenamable) getOwner().getSubComponent(
                    instanceName);
            if (!same) {
                object.internalSetDisplayName(oldName);
            }
            generateEvent((PxComponentII) object, PxDesignEvent.NAME);
            restoreUndoStamp();
        }

        /**
         * After the redo rename, a DummyComponent is given the old name; if that throws, this
         * edit's own undo runs and an error is logged. The NAME event and stamp restore follow in
         * both cases.
         */
        public void redo() throws CannotRedoException {
            super.redo();
            PxRenamable object = (PxRenamable) getOwner().getSubComponent(
                    instanceName);
            if (!same) {
                object.internalSetDisplayName(newName);
                DummyComponent dummyComponent = new DummyComponent();
                try {
                    dummyComponent.setDisplayName(oldName);
                } catch (PxDesignException e) {
                    undo();
                    PxLog
                            .error(null, "Can not change the instance name of "
                                    + oldName + " to " + newName);
                }
                generateEvent((PxComponentII) object, PxDesignEvent.NAME);
            }
            restoreRedoStamp();
        }

        public String getPresentationName() {
            return "Rename Component";
        }
    }

    /**
     * The duplicate check is skipped when the names differ only in case, so renaming "Cpu" to
     * "CPU" does not collide with the component itself. It applies only to components.
     */
    void rename(PxRenamable object, String newName) throws PxDesignException {
        startSynch();
        try {
            checkEditable();
            closeConfigure();

            try {
                String oldName = ((PxDesignObject) object).getDisplayName();
                if (!oldName.equalsIgnoreCase(newName)) {
                    if (object instanceof PxComponent) {
                        PxComponent owner = getOwner();
                        if (owner.getSubComponentByDisplayName(newName) != null) {
                            throw PxDesignException.newException("Instance "
                                    + newName + " already exists.");
                        }
                    }
                }

                initializingAnEdit = true;
                RenameEdit edit;
                try {
                    // Validate component name
                    int id = NameValidityChecker.isName(newName);
                    if (id > -2) {
                        if (id == -1) {
                            throw PxDesignException
                                    .newException("Instance name must be specified");
                        } else {
                            char c = newName.charAt(id);
                            if (id == 0) {
                                throw PxDesignException
                                        .newException("Instance name cannot start with '"
                                                + c + "'.");
                            } else if (id == newName.length() - 1) {
                                throw PxDesignException
                                        .newException("Instance name cannot end with '"
                                                + c + "'.");
                            } else {
                                throw PxDesignException
                                        .newException("'"
                                                + c
                                                + "' is not a valid instance name character.");
                            }
                        }
                    }
                    edit = new RenameEdit(object, newName);
                } finally {
                    initializingAnEdit = false;
                }

                incrModificationStamp();
                addUndoableEdit(edit);
            } finally {
                releaseLock();
            }
        } finally {
            endSynch();
            fireQueuedEvents();
        }
    }

    /**
     * Wraps one closed ConfigSet. Undo and redo both call undoRedo, which has the set restore the
     * design. Finalization failures there are logged, not thrown, so the stamp is still restored.
     * Being a ConfigurationMonitor, it reports its set to isConfigured through the enclosing
     * UndoCollection.
     */
    class ConfigurationEdit extends StampedUndoableEdit implements
            ConfigurationMonitor {
        private ConfigSet configSet;

        ConfigurationEdit(ConfigSet configSet) {
            super();
            this.configSet = configSet;
        }

        /**
         * An event is posted only when the set holds no PxElements; finalization runs on the set's
         * design object either way.
         */
        void undoRedo() {
            configSet.restoreConfig(getDesignImpl());
            if (!configSet.hasPxElements()) {
                PxEditableDesignObject desObj = configSet
                        .getDesignObject(getDesignImpl());
                generateEvent(desObj, configSet);
            }
            try {
                // failures are logged rather than thrown
                finalizeConfig(configSet
                        .getDesignObject(getDesignImpl()));
            } catch (PxDesignException e) {
                PxLog.exception(this, e);
            }
        }

        public void undo() throws CannotUndoException {
            super.undo();
            undoRedo();
            restoreUndoStamp();
        }

        public void redo() throws CannotRedoException {
            super.redo();
            undoRedo();
            restoreRedoStamp();
        }

        public String getPresentationName() {
            return configSet.getPresentationName(getDesignImpl());
        }

        // Implementation of the ConfigurationMonitor interface
        /*
         * Adds the config set of this configuration edit to the list.
         * @param list List
         */
        public List getConfigSets(List list) {
            list.add(configSet);
            return list;
        }
    }

    /**
     * The element's owner must be a design object this manager edits. The value is reset when
     * newValue is null and stored otherwise. If the open configuration set refuses the element,
     * that set is closed and a new one started. Outside a block each change becomes its own edit,
     * because the set is closed immediately. Inside a block, changes the set accepts share one
     * ConfigurationEdit.
     */
    void configureValue(PxConfigurationElement ele, String newValue)
            throws PxDesignException {
        PxEditableDesignObject edo = (ele.getOwner() instanceof PxEditableDesignObject) ? (PxEditableDesignObject) ele
                .getOwner()
                : null;

        if (edo == null) {
            throw PxDesignException
                    .newException("configuration target is not edited by this design.");
        }

        startSynch();
        try {
            checkEditable();
            if (currentConfiguration == null) {
                currentConfiguration = new ConfigSet(edo);
            }
            if (!currentConfiguration.addConfig(ele)) {
                closeConfigure();
                currentConfiguration = new ConfigSet(edo);
                currentConfiguration.addConfig(ele);
            }

            try {
                if (ele instanceof PxEditConfigurationElement) {
                    if (newValue == null) {
                        ((PxEditConfigurationElement) ele).resetValue();
                    } else {
                        ((PxEditConfigurationElement) ele)
                                .storeValue(newValue);
                    }
                    generateEvent(edo, currentConfiguration);
                }
                // During undo or redo the value change is the replay itself, so no validations or
                // new edit are recorded; the finally blocks still release the lock and
                // synchronization.
                if (inUndoRedo) {
                    return;
                }
                if (edo instanceof PxComponent) {
                    validations.addValidation((PxComponent) edo,
                            TransformValidator.class);
                    validateConnectionHooks((PxComponent) edo);
                } else if (edo instanceof PxBusInterface) {
                    validations.addValidation((PxBusInterface) edo,
                            HookValidator.class);
                }
                // Only the first change to a set adds a ConfigurationEdit; later changes to the
                // same set are covered by that edit.
                if (!currentConfigValid) {
                    currentConfigValid = true;
                    addUndoableEdit(new ConfigurationEdit(currentConfiguration));
                }
                incrModificationStamp();
                if (currentEdit == null) {
                    closeConfigure();
                }
            } finally {
                releaseLock();
            }
        } finally {
            endSynch();
            fireQueuedEvents();
        }
    }

    /**
     * Starts synchronization and takes the lock but does not release them on success; the matching
     * endStructureConfigure or abortStructureConfigure must follow. On failure, both are released
     * here before the exception propagates. Skipped entirely during undo/redo, and edo must be a
     * PxStructureConfigurable.
     */
    void beginStructureConfigure(PxEditableDesignObject edo, String name,
            String namespace) throws PxDesignException {
        if (inUndoRedo) {
            return;
        }
        PxStructureConfigurable cfgbl = null;
        try {
            cfgbl = (PxStructureConfigurable) edo;
        } catch (ClassCastException e1) {
            throw PxDesignException.newException(e1.getMessage(), e1);
        }
        startSynch();
        try {
            checkEditable();
        } catch (PxDesignException e) {
            endSynch();
            throw e;
        }
        try {
            if (currentConfiguration == null) {
                currentConfiguration = new ConfigSet(edo);
            }
            if (!currentConfiguration.addConfig(name, namespace, cfgbl)) {
                closeConfigure();
                currentConfiguration = new ConfigSet(edo);
                currentConfiguration.addConfig(name, namespace, cfgbl);
            }
        } catch (RuntimeException e) {
            releaseLock();
            endSynch();
            throw e;
        } catch (PxDesignException e) {
            releaseLock();
            endSynch();
            throw e;
        }
    }

    /**
     * Ends a structure configure without recording an edit: it only releases what
     * beginStructureConfigure acquired and delivers buffered events.
     */
    void abortStructureConfigure() {
        try {
            releaseLock();
        } finally {
            endSynch();
            fireQueuedEvents();
        }
    }

    /**
     * The event depends on what was configured: design objects get DATA; the design's settings
     * give the design SETTINGS; its persistent data gives the design DATA. Other persistent data
     * gives DATA to its parent unless that parent is the root design. During undo/redo it stops
     * after the event and skips endSynch, matching the skipped begin.
     */
    void endStructureConfigure(PxEditableDesignObject edo, String id, String ns)
            throws PxDesignException {
        try {
            if (edo instanceof PxDesignObjectImpl) {
                generateEvent((PxDesignObjectImpl) edo, PxDesignEvent.DATA);
            } else if (edo == getDesignImpl().getDesignSettings()) {
                generateEvent(getDesignImpl(), PxDesignEvent.SETTINGS);
            } else if (edo == getDesignImpl().getPersistentDesignData()) {
                generateEvent(getDesignImpl(), PxDesignEvent.DATA);
            } else if (edo instanceof PersistentDesignData) {
                PxComponentII subDes = edo.getParentImpl();
                if (subDes.getRootDesign() != subDes) {
                    generateEvent(subDes, PxDesignEvent.DATA);
                }
            }
            if (inUndoRedo) {
                return;
            }
            if (edo instanceof PxComponent) {
                validations.addValidation((PxComponent) edo,
                        TransformValidator.class);
                validateConnectionHooks((PxComponent) edo);
            } else if (edo instanceof PxBusInterface) {
                validations.addValidation((PxBusInterface) edo,
                        HookValidator.class);
            }
            if (!currentConfigValid) {
                currentConfigValid = true;
                addUndoableEdit(new ConfigurationEdit(currentConfiguration));
            }
            incrModificationStamp();
            if (currentEdit == null) {
                closeConfigure();
            }
            releaseLock();
        } finally {
            if (!inUndoRedo) {
                endSynch();
            }
            fireQueuedEvents();
        }
    }

    /**
     * configureNestCount++ > 0 lets only the first begin proceed. Example: begin, begin, end, end
     * moves the count to 1, then 2. The first end brings it to 1 and returns; the second brings it
     * to 0 and records the edit.
     */
    void beginConfigure(PxEditableDesignObject edo, String id)
            throws PxDesignException {
        Assert.pxAssert(false);
        // beginStructureConfigure should be called instead if a transform is
        // calling for a structure configure
        if (inUndoRedo || initializingAnEdit) {
            return;
        }
        if (configureNestCount++ > 0) {
            return;
        }
        startSynch();
        try {
            checkEditable();
        } catch (PxDesignException e) {
            endSynch();
            throw e;
        }
        try {
            if (currentConfiguration == null) {
                currentConfiguration = new ConfigSet(edo);
            }
            if (!currentConfiguration.addConfig(edo, id)) {
                closeConfigure();
                currentConfiguration = new ConfigSet(edo);
                currentConfiguration.addConfig(edo, id);
            }
        } catch (RuntimeException e) {
            releaseLock();
            endSynch();
            throw e;
        } catch (PxDesignException e) {
            releaseLock();
            endSynch();
            throw e;
        }
    }

    /**
     * During undo/redo the counter is not decremented, since beginConfigure did not increment it
     * then.
     */
    void endConfigure(PxEditableDesignObject edo, String id)
            throws PxDesignException {
        if (initializingAnEdit) {
            return;
        }
        if (!inUndoRedo && --configureNestCount > 0) {
            return;
        }
        try {
            if (edo instanceof PxDesignObjectImpl) {
                generateEvent((PxDesignObjectImpl) edo, PxDesignEvent.DATA);
            } else if (edo == getDesignImpl().getDesignSettings()) {
                generateEvent(getDesignImpl(), PxDesignEvent.SETTINGS);
            } else if (edo == getDesignImpl().getPersistentDesignData()) {
                generateEvent(getDesignImpl(), PxDesignEvent.DATA);
            } else if (edo instanceof PersistentDesignData) {
                PxComponentII subDes = edo.getParentImpl();
                if (subDes.getRootDesign() != subDes) {
                    generateEvent(subDes, PxDesignEvent.DATA);
                }
            }
            if (inUndoRedo) {
                return;
            }
            if (edo instanceof PxComponent) {
                validations.addValidation((PxComponent) edo,
                        TransformValidator.class);
                validateConnectionHooks((PxComponent) edo);
            } else if (edo instanceof PxBusInterface) {
                validations.addValidation((PxBusInterface) edo,
                        HookValidator.class);
            }
            if (!currentConfigValid) {
                currentConfigValid = true;
                addUndoableEdit(new ConfigurationEdit(currentConfiguration));
            }
            incrModificationStamp();
            if (currentEdit == null) {
                closeConfigure();
            }
            releaseLock();
        } finally {
            if (!inUndoRedo) {
                endSynch();
            }
            fireQueuedEvents();
        }
    }

    /**
     * Only objects that implement PxFinalizable are finalized; their configuration exception is
     * rewrapped as a design exception.
     */
    private void finalizeConfig(PxEditableDesignObject desObj)
            throws PxDesignException {
        if (desObj instanceof PxFinalizable) {
            try {
                ((PxFinalizable) desObj).finalizeConfiguration();
            } catch (PxConfigurationException e) {
                throw PxDesignException.newException(e.getMessage(), e);
            }
        }
    }

    private void finalizeConfig() throws PxDesignException {
        if (currentConfiguration == null)
            return;

        if (currentConfiguration.getDesignObject() == null)
            return;

        finalizeConfig(currentConfiguration.getDesignObject());
    }

    /**
     * Releases only the lock; unlike abortStructureConfigure, it neither ends synchronization nor
     * fires queued events.
     */
    void abortConfigure() {
        releaseLock();
    }

    /**
     * Does nothing until a ConfigurationEdit has been added for the open set. Finalization runs
     * only while a block is open; mergeValidationEdits clears currentEdit before calling this, so
     * that path never finalizes. Every edit operation calls this first, so a later change starts a
     * new set instead of joining an older edit.
     */
    private void closeConfigure() throws PxDesignException {
        if (currentConfigValid) {
            if (currentEdit != null) {
                finalizeConfig();
            }
            currentConfiguration.close();
            currentConfiguration = null;
            currentConfigValid = false;
        }
    }

    /**
     * Adds a transformed replacement next to the original, which stays in the design. The
     * replacement's display name and instance name are recorded so undo can find and remove it and
     * redo can recreate it under the same names.
     */
    class OpenTransformEdit extends StampedUndoableEdit {
        String originalName;

        String replacementId; // assigned automatically

        String temporaryName; // temporary for closed replacement

        TransformDescriptor transform;

        static final String ATTR_INST = "instName";

        static final String EDIT_NAME = "OpenTransformEdit";

        OpenTransformEdit(PxComponent component, TransformDescriptor transform)
                throws PxDesignException {
            super();
            init(component, transform);
        }

        private void init(PxComponent component, TransformDescriptor transform)
                throws PxDesignException {
            this.transform = transform;
            originalName = component.getInstanceName();
            PxComponent comp = getOwner().internalAddComponent(
                    component.getIdentifier(), component, transform);
            temporaryName = comp.getDisplayName();
            replacementId = comp.getInstanceName();
        }

        /**
         * After removing the replacement, a TRANSFORM event on the owner names the original
         * component as the child.
         */
        public void undo() throws CannotUndoException {
            super.undo();
            PxComponent comp = getOwner().getSubComponentByDisplayName(
                    temporaryName);
            try {
                getOwner().internalRemoveComponent(comp);
            } catch (PxDesignException e) {
                PxLog
                        .error(null,
                                "Couldn't remove component: "
                                        + comp.getDisplayName() + " : "
                                        + e.getMessage());
                throw new CannotUndoException();
            }
            generateEvent((PxComponentII) comp, PxDesignEvent.DELETE);
            generateEvent(getOwner(), PxDesignEvent.TRANSFORM,
                    (PxComponentImpl) getOwner().getSubComponent(originalName));
        }

        public void redo() throws CannotRedoException {
            super.redo();
            PxComponent original = getOwner().getSubComponent(originalName);
            try {
                PxComponentImpl comp = (PxComponentImpl) getOwner()
                        .internalAddComponent(original.getIdentifier(),
                                original, transform);
                comp.internalSetDisplayName(temporaryName);
                comp.internalSetInstanceName(replacementId);
            } catch (PxDesignException e) {
                PxLog.exception(this, e);
            }
        }

        String getInstanceName() {
            return temporaryName;
        }
    }

    /**
     * Returns the replacement, looked up by the temporary display name the edit recorded.
     */
    PxComponent openTransform(PxComponent comp, TransformDescriptor transform)
            throws PxDesignException {
        startSynch();
        try {
            checkEditable();
            closeConfigure();

            try {
                initializingAnEdit = true;
                OpenTransformEdit edit;
                try {
                    edit = new OpenTransformEdit(comp, transform);
                } finally {
                    initializingAnEdit = false;
                }

                incrModificationStamp();
                addUndoableEdit(edit);
                return getOwner().getSubComponentByDisplayName(
                        edit.getInstanceName());
            } finally {
                releaseLock();
            }
        } finally {
            endSynch();
            fireQueuedEvents();
        }
    }

    /**
     * Closing a transform makes the replacement take over: user data moves to it, the original is
     * removed, and the replacement takes the original's display and instance names. The original's
     * configuration is preserved so undo can rebuild it.
     */
    class CloseTransformEdit extends StampedUndoableEdit {
        ConfigurationPreserve originalConfig;

        String originalDisplayName;

        String originalName;

        String temporaryName;

        String temporaryId;

        TransformDescriptor transform;

        static final String ATTR_ORIG_NAME = "origName";

        static final String ATTR_REP_NAME = "repName";

        static final String EDIT_NAME = "CloseTransformEdit";

        CloseTransformEdit(PxComponent oldComponent, PxComponent replacement,
                TransformDescriptor originalTransform) throws PxDesignException {
            super();
            init(oldComponent, replacement, originalTransform);
        }

        private void init(PxComponent oldComponent, PxComponent replacement,
                TransformDescriptor originalTransform) throws PxDesignException {
            transform = originalTransform;
            originalDisplayName = oldComponent.getDisplayName();
            originalName = oldComponent.getInstanceName();
            temporaryName = replacement.getDisplayName();
            temporaryId = replacement.getInstanceName();
            originalConfig = new ConfigurationPreserve(oldComponent);
            close(oldComponent, replacement);
        }

        /**
         * The transformed component is first renamed back to its temporary names, freeing the
         * original names. The original is then re-added in front of it with the stored transform
         * and given back its data, names and configuration. Failures are logged.
         */
        public void undo() throws CannotUndoException {
            super.undo();
            PxComponentImpl xformed = (PxComponentImpl) getOwner()
                    .getSubComponentByDisplayName(originalDisplayName);
            Object properties = xformed.saveUserData();
            xformed.internalSetDisplayName(temporaryName);
            xformed.internalSetInstanceName(temporaryId);
            try {
                PxComponentImpl original = (PxComponentImpl) getOwner()
                        .internalAddComponent(xformed.getIdentifier(), xformed,
                                transform);
                original.restoreUserData(properties);
                original.internalSetDisplayName(originalDisplayName);
                original.internalSetInstanceName(originalName);
                originalConfig.restore(original);
            } catch (PxDesignException e) {
                PxLog.exception(this, e);
            }
        }

        /**
         * Both components are looked up by display name because undo gave them back their original
         * and temporary names.
         */
        public void redo() throws CannotRedoException {
            super.redo();
            try {
                close(getOwner().getSubComponentByDisplayName(
                        originalDisplayName), getOwner()
                        .getSubComponentByDisplayName(temporaryName));
            } catch (PxDesignException e) {
                PxLog.error(null, "Couldn't Redo Transform : " + e.getMessage());
                throw new CannotRedoException();
            }
        }

        // Moves the user data to the replacement, removes the old component
        // and gives the replacement the original names.
        private void close(PxComponent oldComponent, PxComponent replacement)
                throws PxDesignException {
            ((PxComponentImpl) replacement)
                    .restoreUserData((((PxComponentImpl) oldComponent)
                            .saveUserData()));
            getOwner().internalRemoveComponent(oldComponent);
            generateEvent((PxComponentII) oldComponent, PxDesignEvent.DELETE);
            ((PxComponentImpl) replacement)
                    .internalSetDisplayName(originalDisplayName);
            ((PxComponentImpl) replacement)
                    .internalSetInstanceName(originalName);
            generateEvent(getOwner(), PxDesignEvent.TRANSFORM, (PxComponentImpl) replacement);
        }

    }

    void closeTransform(PxComponent original, PxComponent replacement,
            TransformDescriptor origXform) throws PxDesignException {
        startSynch();
        try {
            checkEditable();
            closeConfigure();

            try {
                initializingAnEdit = true;
                CloseTransformEdit edit;
                try {
                    edit = new CloseTransformEdit(original, replacement,
                            origXform);
                } finally {
                    initializingAnEdit = false;
                }

                validateRequiredConnections(replacement);
                validations.addValidation(replacement,
                        TransformValidator.class);
                incrModificationStamp();
                addUndoableEdit(edit);
            } finally {
                releaseLock();
            }
        } finally {
            endSynch();
            fireQueuedEvents();
        }
    }

    /**
     * currentEdit here is the collection addUndoableEdit opened while validations ran, so it holds
     * any edits the validators made. If there are any, they are wrapped with the original edit,
     * original first, so one undo reverts both, validation edits first. Otherwise the edit is
     * returned unchanged.
     */
    private UndoableEdit mergeValidationEdits(UndoableEdit edit) {
        UndoableEdit result = edit;
        if (!currentEdit.isEmpty()) {
            result = new UndoCollection();
            currentEdit.end();
            result.addEdit(edit);
            result.addEdit(currentEdit);
            ((UndoCollection) result).end();
        }
        currentEdit = null;
        try {
            closeConfigure();
        } catch (PxDesignException e) {
            PxLog.exception(this, e);
        }
        return result;
    }

    /**
     * Outside a block, a temporary collection is opened so edits made while validations run are
     * captured and merged. If validation fails, the merged edit is undone with inUndoRedo set, the
     * exception is rethrown and nothing enters the history. Inside a block, the edit is simply
     * appended, and validations wait until the outermost block is added.
     */
    private void addUndoableEdit(UndoableEdit edit) throws PxDesignException {
        if (currentEdit == null) {
            currentEdit = new UndoCollection();
            try {
                validations.test(); // test validations
                edit = mergeValidationEdits(edit);
            } catch (PxDesignException e) {
                edit = mergeValidationEdits(edit);
                if (edit.canUndo()) {
                    inUndoRedo = true;
                    try {
                        edit.undo();
                    } finally {
                        inUndoRedo = false;
                    }
                }
                throw e;
            } finally {
                validations.clear();
            }
            undoQueue.addEdit(edit);
            fireUndoChange();
        } else {
            currentEdit.addEdit(edit);
        }
    }

    private void fireUndoChange() {
        if (listenerList == null) {
            return;
        }
        // so edits can be made by listener responses
        listenerList.fireUndoChange();
    }

    /**
     * The undo-change event is built once per notification and shared by all listeners, then
     * dropped. The editor group has no current editor while listeners run and gets the previous
     * one back afterwards, even if a listener throws.
     */
    class UndoChangeListenerList extends EventListenerList {
        PxUndoChangeEventImpl undoEvent = null;

        synchronized void fireUndoChange() {
            Object[] listeners = getListenerList();
            PxUndoManagerImpl currEd = editorGroup
                    .setCurrent(null);
            try {
                // EventListenerList stores class and listener as adjacent pairs, so stepping by 2
                // from the end visits the most recently added listener first.
                for (int i = listeners.length - 2; i >= 0; i -= 2) {
                    if (listeners[i] == PxUndoChangeListener.class) {
                        if (undoEvent == null) {
                            undoEvent = new PxUndoChangeEventImpl(
                                    PxUndoManagerImpl.this,
                                    undoQueue.canUndo() ? undoQueue
                                            .getUndoPresentationName() : null,
                                    undoQueue.canRedo() ? undoQueue
                                            .getRedoPresentationName() : null);
                        }
                        ((PxUndoChangeListener) listeners[i + 1])
                                .undoChanged(undoEvent);
                    }
                }
            } finally {
                editorGroup.setCurrent(currEd);
                undoEvent = null;
            }
        }
    }

    /**
     * The configuration set is closed first so changes made before the block are not merged with
     * those inside it. An already open block is saved on the stack and becomes the parent of the
     * new one.
     */
    private void pushEdit(String title) throws PxDesignException {
        checkEditable();
        closeConfigure();

        if (currentEdit != null) {
            if (editBlocks == null) {
                editBlocks = new Stack();
            }
            editBlocks.push(currentEdit);
        }
        currentEdit = new UndoCollection(title);
    }

    /**
     * The finished block is ended and the outer block restored before adding it. Nested blocks
     * therefore become one member of their parent, and only the outermost block reaches undoQueue
     * and the validation test. A pop with no open block throws.
     */
    private void popEdit() throws PxDesignException {
        checkEditable();
        closeConfigure();

        UndoCollection temp = currentEdit;
        if (temp == null) {
            throw PxDesignException.newException("Unmatched pop edit.");
        }
        temp.end();
        if (editBlocks == null || editBlocks.isEmpty()) {
            currentEdit = null;
        } else {
            currentEdit = (UndoCollection) editBlocks.pop();
        }
        addUndoableEdit(temp);
    }

    /**
     * Only interfaces that report a required connection get a RequiredConnectionValidator queued;
     * addUndoableEdit tests them later.
     */
    private void validateRequiredConnections(PxComponent comp) {
        PxBusInterface[] ifcs = comp.getBusInterfaces();
        for (PxBusInterface pxBusInterface : ifcs) {
            // Test required connections
            PxBusInterfaceII ifc = (PxBusInterfaceII) pxBusInterface;
            if (ifc.isConnectionRequired()) {
                validations.addValidation(ifc,
                        RequiredConnectionValidator.class);
            }
        }
    }

    /**
     * Hook validation is queued only for interfaces that are currently connected.
     */
    private void validateConnectionHooks(PxComponent comp) {
        PxBusInterface[] ifcs = comp.getBusInterfaces();
        for (PxBusInterface ifc : ifcs) {
            // Validate hooks for connected interfaces
            if (ifc.isConnected()) {
                validations.addValidation(ifc, HookValidator.class);
            }
        }
    }

    /**
     * Ends and undoes the open block so all its changes are reverted; the outer block is restored
     * in the finally, even if that undo throws. When the cancelled block was the outermost one,
     * the buffered events are replaced by CANCELLED events.
     */
    private void cancelEdit() throws PxDesignException {
        checkEditable();
        closeConfigure();
        if (currentEdit == null) {
            throw PxDesignException.newException("Unmatched edit cancel");
        }
        currentEdit.end();
        try {
            if (currentEdit.canUndo()) {
                currentEdit.undo();
            }
        } finally {
            if (editBlocks == null || editBlocks.isEmpty()) {
                currentEdit = null;
                if (eventList != null) {
                    cancelEventList();
                }
            } else {
                currentEdit = (UndoCollection) editBlocks.pop();
            }
        }
    }

    /**
     * Names are collected from DELETE events whose object is no longer valid and from the added
     * child of TRANSFORM events; the set drops duplicates. After the list is cleared, each
     * collected name still present in the design gets one CANCELLED event, so listeners learn
     * which components the cancellation touched.
     */
    private void cancelEventList() {
        Iterator it = eventList.iterator();
        HashSet cancelled = null;
        while (it.hasNext()) {
            PxDesignEvent event = (PxDesignEvent) it.next();
            PxDesignObject desObj = null;
            switch (event.getChangeType()) {
            case PxDesignEvent.DELETE:
                desObj = event.getChangedObject();
                if (((PxDesignObjectImpl) desObj).isValid()) {
                    desObj = null;
                }
                break;
            case PxDesignEvent.TRANSFORM:
                desObj = event.getAddedChild();
                break;
            default:
                break;
            }
            if (desObj != null) {
                if (cancelled == null) {
                    cancelled = new HashSet();
                }
                cancelled.add(desObj.getInstanceName());
            }
        }
        eventList.clear();
        if (cancelled == null) {
            return;
        }
        it = cancelled.iterator();
        while (it.hasNext()) {
            String id = (String) it.next();
            PxComponent comp = getOwner().getSubComponent(id);
            if (comp != null) {
                eventList.add(new PxDesignEventImpl(PxDesignEvent.CANCELLED, getOwner(), comp));
            }
        }
    }

    /**
     * Returns null for an editor group that belongs to a project. When the owner's design differs
     * from the one cached, the deferred change listener may move to the new design, but only when
     * the cached design was the owner itself and undo listeners exist.
     */
    private PxDesignImpl getDesignImpl() {
        if (editorGroup.isProjectRelated()) {
            return null;
        }
        PxComponentImpl owner = (PxComponentImpl) editorGroup.getDesign();
        PxDesignImpl result = owner.getDesignImpl();
        if (designRef != result) {
            if (designRef == owner && listenerList != null
                    && listenerList.getListenerCount() > 0) {
                if (designRef != null) {
                    designRef.removeChangeListener(PxEventManager.DEFERRED, this);
                }
                result.addChangeListener(PxEventManager.DEFERRED, this);
            }
            designRef = result;
        }
        return result;
    }

    private PxDesignImpl getOwner() {
        return (PxDesignImpl) editorGroup.getDesign();
    }

    private PxProjectImpl getProject() {
        return (PxProjectImpl) editorGroup.getProject();
    }

    /*
     * Swaps the current editor of the editor group when run on another
     * toolkit's thread; running it a second time restores the editor that
     * was current before.
     * 
     * @see PxUndoManagerImpl.enableOtherToolkits
     */
    private class ShareEditor implements Runnable {
        private PxUndoManagerImpl previous;

        private String toolkit;

        ShareEditor(String toolkit) {
            this.toolkit = toolkit;
            previous = PxUndoManagerImpl.this;
        }

        public void run() {
            previous = editorGroup.setCurrent(previous);
        }

        String getToolkit() {
            return toolkit;
        }
    }

    /**
     * Toolkits whose interactive thread is the calling thread are skipped. For the others, a
     * ShareEditor is queued so that thread also sees this manager as current during the block. A
     * toolkit that rejects the task is skipped, and null input gives null.
     */
    private List<ShareEditor> enableOtherToolkits(String[] toolkits) {
        if (toolkits == null) {
            return null;
        }
        List<ShareEditor> result = null;
        for (String toolkit : toolkits) {
            PxGraphics graphics = PxRuntime.getGraphics();
            if (!graphics.isInteractiveThread(toolkit)) {
                try {
                    ShareEditor runnable = new ShareEditor(toolkit);
                    graphics.queueInteractiveTask(runnable, toolkit);
                    if (result == null) {
                        result = new ArrayList<ShareEditor>();
                    }
                    // execute sequentially in reverse. our queue comes first,
                    // and theirs is to be deactivated after our queue
                    result.add(0, runnable);

                } catch (RuntimeException e) {
                    // swallow toolkit not enabled or not current
                }
            }
        }
        return result;
    }

    /**
     * Queues each runnable a second time; since ShareEditor swaps on every run, this puts back the
     * editor each toolkit had before.
     */
    private void disableOtherToolkits(List<ShareEditor> runnables) {
        if (runnables == null) {
            return;
        }
        for (ShareEditor runnable : runnables) {
            try {
                PxRuntime.getGraphics().queueInteractiveTask(runnable,
                        runnable.getToolkit());
            } catch (RuntimeException e) {
                // swallow toolkit no longer enabled.
            }
        }
    }

    /**
     * Runs the caller's block as one undoable step titled title, with this manager current. If the
     * block throws a PxDesignException or a RuntimeException, both stack traces are logged at
     * debug level and the block is cancelled, which undoes it, before the exception is rethrown.
     * Other toolkits are switched back in every case; only a block that completes normally is
     * popped into the history.
     */
    public void editSequence(PxEditBlock edits, String title,
            String... toolkits) throws PxDesignException {
        startSynch();
        try {
            checkEditable();
            try {
                PxUndoManagerImpl wasActive = editorGroup
                        .setCurrent(this);

                try {
                    pushEdit(title);
                    List<ShareEditor> tkRunnables = enableOtherToolkits(toolkits);
                    try {
                        edits.edit();
                    } catch (PxDesignException e) {
                        Throwable t = e.getCause();
                        PxLog.debug(this, StringUtility.getStackTrace(t));
                        PxLog.debug(this, StringUtility.getStackTrace(e));
                        cancelEdit();
                        throw e;
                    } catch (RuntimeException e) {
                        Throwable t = e.getCause();
                        PxLog.debug(this, StringUtility.getStackTrace(t));
                        PxLog.debug(this, StringUtility.getStackTrace(e));
                        cancelEdit();
                        throw e;
                    } finally {
                        disableOtherToolkits(tkRunnables);
                    }
                    popEdit();
                } finally {
                    editorGroup.setCurrent(wasActive);
                }
            } finally {
                releaseLock();
            }
        } finally {
            endSynch();
            fireQueuedEvents();
        }
    }

    /**
     * Usable only inside a block. Because this method declares only PxDesignException, the thrown
     * value is a PxDesignException or an unchecked exception. Inside editSequence, a
     * PxDesignException or RuntimeException is caught there and the block is cancelled.
     */
    void cancel() throws PxDesignException {
        if (currentEdit == null) {
            throw PxDesignException.newException("Nothing to cancel.");
        }
        throw PxCancelUtility.newCancel();
    }

    PxConfigurationLevel getConfigurationLevel() {
        return currentEdit;
    }

    /**
     * Reports whether this editor is (directly or indirectly) processing an edit block
     */
    boolean isProcessingEditBlock() {
        return currentEdit != null;
    }

    /**
     * Walks from the data node to its DOM element, then to the enclosing configurable element,
     * then to its design object; any missing step gives false. It then searches every
     * configuration set recorded in the level, including nested blocks. It returns true only for a
     * set on the same object that contains the element's configuration id.
     */
    boolean isConfigured(PxDataNode element, PxConfigurationLevel level) {
        Element ele = XMLUtil.getElementFromObject(element);
        if (ele == null) {
            return false;
        }
        ele = XMLUtil.getConfigurableElement(ele);
        if (ele == null) {
            return false;
        }
        PxEditableDesignObject desObj = PxDesignUtil.getDesignObject(ele);
        if (desObj == null) {
            return false;
        }
        List list = ((UndoCollection) level)
                .getConfigSets(new LinkedList());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ConfigSet set = (ConfigSet) it.next();
            if (desObj == set.getDesignObject(getDesignImpl())
                    && set.hasElement(XMLUtil.getConfigurationID(ele))) {
                return true;
            }
        }
        return false;

    }

    ////////////////////////////////////////////////////////////////////////////////
    // START EVENT SYSTEM SERVICES
    //
    // Events are buffered until the time that a choice can safely be made about
    // how to dispose of them. In particular, they are dropped if editing is
    // cancelled.
    ////////////////////////////////////////////////////////////////////////////////
    private void generateEvent(PxDesignObjectII desObj, int type) {
        // Events are dropped when there is no owner design. During undo/redo they go straight to
        // the object's immediate and deferred queues. Otherwise they are buffered so a cancelled
        // block can discard them.
        if (getOwner() != null) {
            if (inUndoRedo) {
                desObj.getEventQueue(PxEventManager.IMMEDIATE).addChange(type);
                desObj.getEventQueue(PxEventManager.DEFERRED).addChange(type);
            } else {
                eventList.add(new PxDesignEventImpl(type, desObj));
            }
        }
    }

    private void generateEvent(PxDesignObjectImpl desObj, int type,
            PxDesignObjectImpl addedChild) {
        if (getOwner() != null) {
            if (inUndoRedo) {
                desObj.getEventQueue(PxEventManager.IMMEDIATE).addChange(type,
                        addedChild);
                desObj.getEventQueue(PxEventManager.DEFERRED).addChange(type,
                        addedChild);
            } else {
                eventList.add(new PxDesignEventImpl(type, desObj, addedChild));
            }
        }
    }

    /**
     * Picks the target and type from what was configured. Design objects get DATA, and the
     * design's settings give the design SETTINGS. The design's persistent data gives the design
     * DATA. A tool, language or HDL style whose config editor is this design gives the design
     * SETTINGS. Anything else gets no event.
     */
    private void generateEvent(PxEditableDesignObject edo, ConfigSet configSet) {
        PxDesignObjectII desObj = null;
        int changeType = PxDesignEvent.DATA;
        if (edo instanceof PxDesignObjectII) {
            desObj = (PxDesignObjectII) edo;
        } else if (edo == getDesignImpl().getDesignSettings()) {
            desObj = getDesignImpl();
            changeType = PxDesignEvent.SETTINGS;
        } else if (edo == getDesignImpl().getPersistentDesignData()) {
            desObj = getDesignImpl();
        } else if (edo instanceof PxToolXml
                && ((PxToolXml) edo).getConfigEditor() == getDesignImpl()
                || edo instanceof PxLanguageXml
                && ((PxLanguageXml) edo).getConfigEditor() == getDesignImpl()
                || edo instanceof HdlStyleImpl
                && ((HdlStyleImpl) edo).getConfigEditor() == getDesignImpl()) {
            desObj = getDesignImpl();
            changeType = PxDesignEvent.SETTINGS;
        }
        if (desObj != null && getOwner() != null) {
            if (inUndoRedo) {
                desObj.getEventQueue(PxEventManager.IMMEDIATE).addChange(changeType,
                        configSet);
                desObj.getEventQueue(PxEventManager.DEFERRED).addChange(changeType,
                        configSet);
            } else {
                eventList
                        .add(new PxDesignEventImpl(changeType, desObj, configSet));
            }
        }
    }

    /**
     * Two phases. First, each event not yet delivered goes to its object's immediate queue; after
     * the last one, the design fires its immediate changes, with okToEdit telling listeners
     * whether a block is open. Events listeners add extend the list and are picked up by the same
     * loop. Second, only outside blocks and undo/redo, the whole list goes to deferred queues, is
     * cleared, and deferred changes fire.
     */
    private void fireQueuedEvents() {
        if (firing) {
            return;
        }
        PxDesignImpl design = getDesignImpl();
        firing = true;
        try {
            // Example: a block queues two events in its first operation and one in its second. The
            // first call delivers indexes 0 and 1, the second delivers index 2, and all three
            // reach deferred queues only when the block closes.
            while (eventList != null && evListIx < eventList.size()) {
                PxDesignEvent event = (PxDesignEvent) eventList.get(evListIx++);
                EventQueue evQ = ((PxDesignObjectImpl) event.getChangedObject())
                        .getEventQueue(PxEventManager.IMMEDIATE);
                evQ.addChange(event.getChangeType(),
                        (PxDesignObjectImpl) event.getAddedChild());
                boolean okToEdit = currentEdit != null;
                if (evListIx == eventList.size() && design != null) {
                    design.fireAccumulatedChanges(PxEventManager.IMMEDIATE, okToEdit);
                }
            }
        } finally {
            firing = false;
        }

        if (currentEdit == null && !inUndoRedo) {
            if (eventList != null && !eventList.isEmpty()) {
                Iterator it = eventList.iterator();
                while (it.hasNext()) {
                    PxDesignEvent event = (PxDesignEvent) it.next();
                    EventQueue evQ = ((PxDesignObjectImpl) event
                            .getChangedObject())
                            .getEventQueue(PxEventManager.DEFERRED);
                    evQ.addChange(event.getChangeType(),
                            (PxDesignObjectImpl) event.getAddedChild());
                }
                eventList.clear();
                evListIx = 0;
            }
            if (design != null) {
                design.fireAccumulatedChanges(PxEventManager.DEFERRED, false);
            }
        }
    }

    /**
     * Implements PxDesignChangeListener.designChanged(PxDesignEvent[]) method.
     */
    public void designChanged(PxDesignEvent[] events) {
        checkUndo();
    }

    ////////////////////////////////////////////////////////////////////////////////
    // END EVENT SERVICES
    ////////////////////////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////////////////////////
    // Undo Services
    ////////////////////////////////////////////////////////////////////////////////

    /**
     * This is used when the undo/redo subsystem is out of sync with the underlying
     * design data, which can be due to the design being changed independently of
     * undoable edit services.
     * 
     * @throws PxDesignException
     */
    public void discardEdits() throws PxDesignException {
        if (currentEdit != null) {
            throw PxDesignException
                    .newException("Can't discard edits from nested edit");
        }
        closeConfigure();
        undoQueue.discardAllEdits();
        fireUndoChange();
    }

    /**
     * Undo the last operation.
     * 
     * @throws PxDesignException
     */
    public void undo() throws PxDesignException {
        startSynch();
        try {
            checkEditable();
            if (currentEdit != null) {
                throw PxDesignException
                        .newException("Cannot undo while nested edit is in progess.");
            }
            closeConfigure();
            final PxUndoManagerImpl wasActive = editorGroup
                    .setCurrent(this);
            try {
                inUndoRedo = true;
                undoQueue.undo();
                fireUndoChange();
            } catch (CannotUndoException ex) {
                throw PxDesignException.newException(ex.getMessage(), ex);
            } finally {
                inUndoRedo = false;
                editorGroup.setCurrent(wasActive);
                releaseLock();
            }
        } finally {
            endSynch();
            fireQueuedEvents();
        }
    }

    /**
     * Redo the last undone operation.
     * 
     * @throws PxDesignException
     */
    public void redo() throws PxDesignException {
        startSynch();
        try {
            checkEditable();
            if (currentEdit != null) {
                throw PxDesignException
                        .newException("Cannot redo while nested edit is in progess.");
            }
            PxUndoManagerImpl wasActive = editorGroup
                    .setCurrent(this);
            try {
                inUndoRedo = true;
                undoQueue.redo();
                fireUndoChange();
            } catch (CannotUndoException ex) {
                throw PxDesignException.newException(ex.getMessage(), ex);
            } catch (CannotRedoException ex) {
                throw PxDesignException.newException(ex.getMessage(), ex);
            } finally {
                inUndoRedo = false;
                editorGroup.setCurrent(wasActive);
                releaseLock();
            }
        } finally {
            endSynch();
            fireQueuedEvents();
        }
    }

    /**
     * Call to find out whether an undo is possible currently.
     */
    public boolean canUndo() {
        return undoQueue.canUndo();
    }

    /**
     * Call to find out whether a redo is possible currently.
     */
    public boolean canRedo() {
        return undoQueue.canRedo();
    }

    /**
     * Add a listener, which will be called whenever the undo state changes.
     * 
     * @param listener the listener to be notified when the undo status
     *            changes.
     */
    public void addUndoChangeListener(PxUndoChangeListener listener) {
        if (listenerList == null) {
            listenerList = new UndoChangeListenerList();
        }
        if (listenerList.getListenerCount() == 0) {
            getDesignImpl().addChangeListener(PxEventManager.DEFERRED, this);
        }
        listenerList.add(PxUndoChangeListener.class, listener);
    }

    /**
     * Remove a listener, if present.
     * 
     * @param listener the listener to be removed.
     */
    public void removeUndoChangeListener(PxUndoChangeListener listener) {
        // Removing the last listener also stops the deferred design listener that
        // addUndoChangeListener installed.
        if (listenerList != null) {
            listenerList.remove(PxUndoChangeListener.class, listener);
            if (listenerList.getListenerCount() == 0) {
                getDesignImpl().removeChangeListener(PxEventManager.DEFERRED, this);
            }
        }
    }

    /**
     * Get a short string describing the next undo operation.
     * 
     * @return the short string describing the next undo operation. Return
     *         <code>null</code> if there is no operation to be undone.
     */
    public String getUndoDescription() {
        return undoQueue.getUndoDescription();
    }

    /**
     * Get a short string describing the next redo operation.
     * 
     * @return the short string describing the next redo operation. Return
     *         <code>null</code> if there is no operation to be redone.
     */
    public String getRedoDescription() {
        return undoQueue.getRedoDescription();
    }

    /**
     * Built on first use and cached; it is the parameter list (manager, PxElement) describing the
     * playback-element constructor form.
     */
    private static Class[] getOpInitArgs() {
        if (opInitArgs == null) {
            opInitArgs = new Class[] { PxUndoManagerImpl.class, PxElement.class };
        }
        return opInitArgs;
    }

    public PxDesign getDesign() {
        return getDesignImpl();
    }

    boolean isActive() {
        return isActive;
    }

    ////////////////////////////////////////////////////////////////////////////////
    // End Undo Services
    ////////////////////////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////////////////////////
    // Start Edit Sequence Services
    ////////////////////////////////////////////////////////////////////////////////
    public void lock() throws PxDesignException {
        if (editorGroup.lock(this)) {
            locked = true;
        } else {
            throw PxDesignException
                    .newException("Cannot edit.  Edits are currently locked.");
        }
    }

    public void lock(PxUndoManager current) throws PxDesignException {
        if (editorGroup.lock(this, current)) {
            locked = true;
        } else {
            throw PxDesignException
                    .newException("Cannot edit.  Edits are currently locked.");
        }
    }

    /**
     * If a block is still open, the group lock is kept and released later by releaseLock when the
     * block ends.
     */
    public void unlock() {
        locked = false;
        if (currentEdit == null) {
            editorGroup.unlock(this);
        }
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Runs the block with this manager current and isActive set, which keeps the lock between
     * operations. Unlike editSequence, no compound edit is opened, so each operation inside
     * becomes its own undo entry. Nesting is rejected inside the try so releaseLock still runs.
     */
    public void edit(PxEditBlock edits) throws PxDesignException {
        checkEditable();
        try {
            if (isActive) {
                throw PxDesignException
                        .newException("Illegal nesting of undo manager edits.");
            }
            PxUndoManagerImpl wasActive = editorGroup
                    .setCurrent(this);
            isActive = true;
            try {
                edits.edit();
            } finally {
                isActive = false;
                editorGroup.setCurrent(wasActive);
            }
        } finally {
            releaseLock();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    // End Edit Sequence Services
    ////////////////////////////////////////////////////////////////////////////////

    private interface ConfigurationMonitor {
        /**
         * This will be called to query a configuration edit for the configuration sets
         * included in it.
         * 
         * @param list List
         * @return List
         */
        List getConfigSets(List list);
    } // ConfigurationMonitor

    /**
     * After the edit is recorded, the new connection is looked up by name and returned.
     */
    PxAdhocConnection createAdhocConnection(String adhocConnName)
            throws PxDesignException {
        startSynch();
        try {
            checkEditable();
            closeConfigure();

            try {
                initializingAnEdit = true;
                AddAdhocConnectionEdit edit;
                try {
                    edit = new AddAdhocConnectionEdit(adhocConnName);
                } finally {
                    initializingAnEdit = false;
                }

                incrModificationStamp();
                addUndoableEdit(edit);

                return getOwner().getAdhocConnection(adhocConnName);
            } finally {
                releaseLock();
            }
        } finally {
            endSynch();
            fireQueuedEvents();
        }
    }

    void removeAdhocConnection(String connName) throws PxDesignException {
        startSynch();
        try {
            checkEditable();
            closeConfigure();

            try {
                initializingAnEdit = true;
                RemoveAdhocConnectionEdit edit;
                try {
                    edit = new RemoveAdhocConnectionEdit(connName);
                } finally {
                    initializingAnEdit = false;
                }

                incrModificationStamp();
                addUndoableEdit(edit);
            } finally {
                releaseLock();
            }
        } finally {
            endSynch();
            fireQueuedEvents();
        }
    }

    /**
     * Construction creates the connection by name and posts an ADHOC_CONN_ADD event with the new
     * connection as child. Undo removes it by name, and redo goes back through the manager's
     * createAdhocConnection, logging failures.
     */
    private class AddAdhocConnectionEdit extends StampedUndoableEdit {
        String connName;

        AddAdhocConnectionEdit(String adhcConnName) throws PxDesignException {
            super();
            this.connName = adhcConnName;
            commitAddAdhocConn(adhcConnName);
        }

        private void commitAddAdhocConn(String adhcConnName)
                throws PxDesignException {
            getOwner().internalCreateAdhocConnection(adhcConnName);
            generateEvent(getOwner(), PxDesignEvent.ADHOC_CONN_ADD,
                    (PxDesignObjectImpl) getOwner().getAdhocConnection(
                            connName));
        }

        // Used by subclasses, which fill in the fields themselves
        protected AddAdhocConnectionEdit() {
            super();
        }

        public void undo() throws CannotUndoException {
            super.undo();
            try {
                getOwner().internalRemoveAdhocConnection(connName);
            } catch (PxDesignException e) {
                throw new CannotUndoException();
            }
            generateEvent(getOwner(), PxDesignEvent.ADHOC_CONN_DELETE,
                    (PxDesignObjectImpl) getOwner().getAdhocConnection(
                            connName));
            restoreUndoStamp();
        }

        public void redo() throws CannotRedoException {
            super.redo();
            try {
                createAdhocConnection(connName);
            } catch (PxDesignException e) {
                PxLog.exception(this, e);
            }
            generateEvent(getOwner(), PxDesignEvent.ADHOC_CONN_ADD,
                    (PxDesignObjectImpl) getOwner().getAdhocConnection(
                            connName));

            restoreRedoStamp();
        }

        protected void subUndo() {
            super.undo();
        }

        protected void subRedo() {
            super.redo();
        }

        public String getPresentationName() {
            return "Create Adhoc Connection";
        }
    }

    /**
     * The inverse of AddAdhocConnectionEdit: the no-argument parent constructor creates nothing,
     * and subUndo/subRedo skip the parent's add-side bodies. The delete event's child is looked up
     * by name after removal.
     */
    private class RemoveAdhocConnectionEdit extends AddAdhocConnectionEdit {
        RemoveAdhocConnectionEdit(String adhcConnNameTobRemoved)
                throws PxDesignException {
            super();
            connName = adhcConnNameTobRemoved;
            commitRemoveAdhocConn(adhcConnNameTobRemoved);
        }

        /**
         * Acts on the connName field, which the constructor sets before calling this, not on the
         * parameter.
         */
        private void commitRemoveAdhocConn(String nameOfAdhcConn)
                throws PxDesignException {
            getOwner().internalRemoveAdhocConnection(connName);
            generateEvent(getOwner(), PxDesignEvent.ADHOC_CONN_DELETE,
                    (PxDesignObjectImpl) getOwner().getAdhocConnection(
                            connName));
        }

        public void undo() throws CannotUndoException {
            subUndo();
            try {
                getOwner().internalCreateAdhocConnection(connName);
            } catch (Exception e) {
                PxLog.exception(this, e);
            }
            generateEvent(getOwner(), PxDesignEvent.ADHOC_CONN_ADD,
                    (PxDesignObjectImpl) getOwner().getAdhocConnection(
                            connName));
            restoreUndoStamp();
        }

        public void redo() throws CannotRedoException {
            subRedo();
            try {
                getOwner().internalRemoveAdhocConnection(connName);
            } catch (PxDesignException e) {
                PxLog
                        .error(null, "Couldn't remove adhoc connection: "
                                + connName + " : " + e.getMessage());
                throw new CannotUndoException();
            }
            generateEvent(getOwner(), PxDesignEvent.ADHOC_CONN_DELETE,
                    (PxDesignObjectImpl) getOwner().getAdhocConnection(
                            connName));
            restoreRedoStamp();
        }

        public String getPresentationName() {
            return "Remove Adhoc Connection";
        }
    }

    /**
     * Common fields for port-reference edits. left and right are the range passed to RTL
     * references; TLM references use only the names.
     */
    private class PortReferenceEdit extends StampedUndoableEdit {

        protected String connName;

        protected Integer left;

        protected Integer right;

        private PortReferenceEdit() {
            super();
        }

        protected void subUndo() {
            super.undo();
        }

        protected void subRedo() {
            super.redo();
        }
    }

    void addExternalPortReference(String portName, Integer left, Integer right,
            PxAdhocConnection conn) throws PxDesignException {
        startSynch();
        try {
            checkEditable();
            closeConfigure();

            try {
                initializingAnEdit = true;
                AddExternalPortReferenceEdit edit;
                try {
                    edit = new AddExternalPortReferenceEdit(portName, left,
                            right, conn);
                } finally {
                    initializingAnEdit = false;
                }

                incrModificationStamp();
                addUndoableEdit(edit);
            } finally {
                releaseLock();
            }
        } finally {
            endSynch();
            fireQueuedEvents();
        }
    }

    /**
     * Construction adds the reference and posts event type 18 on the connection. Undo removes it
     * and posts type 19, and redo goes back through addExternalPortReference, logging failures.
     */
    private class AddExternalPortReferenceEdit extends PortReferenceEdit {
        protected String portName;

        public AddExternalPortReferenceEdit(String portn, Integer left,
                Integer right, PxAdhocConnection conn) throws PxDesignException {
            super();
            this.portName = portn;
            this.left = left;
            this.right = right;
            this.connName = conn.getName();
            commitAddExternalPortReference();
            generateEvent((PxDesignObjectImpl) getOwner()
                    .getAdhocConnection(connName), 18);
        }

        /**
         * The connection's current type decides the form: for RTL the name and range are added,
         * for any other type only the name.
         */
        protected void commitAddExternalPortReference()
                throws PxDesignException {
            PxAdhocConnectionType currentType = ((PxAdhocConnectionImpl) getOwner()
                    .getAdhocConnection(connName)).getAdhocConnectionType();
            if (currentType.compareTo(PxAdhocConnectionType.RTL) == 0) {
                ((PxAdhocConnectionImpl) getOwner().getAdhocConnection(
                        connName)).internalAddRtlExternalPortReference(
                        portName, left, right);
            } else {
                ((PxAdhocConnectionImpl) getOwner().getAdhocConnection(
                        connName)).internalAddTlmExternalPortReference(portName);
            }
        }

        /**
         * Builds a new reference from the stored name, range and design and passes it to the
         * connection's remove call in place of the original object.
         */
        protected void commitRemoveExternalPortReference()
                throws PxDesignException {
            PxExternalPortReference tmp = new PxExternalPortReferenceImpl(
                    portName, left, right, getOwner());
            ((PxAdhocConnectionImpl) getOwner().getAdhocConnection(
                    connName)).internalRemoveExternalPortReference(tmp);
        }

        protected AddExternalPortReferenceEdit() {
            super();
        }

        public void undo() throws CannotUndoException {
            super.undo();
            try {
                commitRemoveExternalPortReference();
            } catch (PxDesignException e) {
                throw new CannotUndoException();
            }
            generateEvent((PxDesignObjectImpl) getOwner()
                    .getAdhocConnection(connName), 19);
            restoreUndoStamp();
        }

        public void redo() throws CannotRedoException {
            super.redo();
            try {
                addExternalPortReference(portName, left, right, getOwner()
                        .getAdhocConnection(connName));
            } catch (PxDesignException e) {
                PxLog.exception(this, e);
            }
            generateEvent((PxDesignObjectImpl) getOwner()
                    .getAdhocConnection(connName), 18);
            restoreRedoStamp();
        }

        public String getPresentationName() {
            return "Add an external port reference";
        }
    }

    void addInternalPortReference(String componentName, String portName,
            Integer left, Integer right, PxAdhocConnection conn)
            throws PxDesignException {
        startSynch();
        try {
            checkEditable();
            closeConfigure();

            try {
                initializingAnEdit = true;
                AddInternalPortReferenceEdit edit;
                try {
                    edit = new AddInternalPortReferenceEdit(componentName,
                            portName, left, right, conn);
                } finally {
                    initializingAnEdit = false;
                }

                incrModificationStamp();
                addUndoableEdit(edit);
            } finally {
                releaseLock();
            }
        } finally {
            endSynch();
            fireQueuedEvents();
        }
    }

    /**
     * Adds the component name to the external-reference fields. It uses the no-argument parent
     * constructor so the parent adds nothing, then adds an internal reference itself.
     */
    private class AddInternalPortReferenceEdit extends
            AddExternalPortReferenceEdit {
        protected String compName;

        public AddInternalPortReferenceEdit(String compName, String portName,
                Integer left, Integer right, PxAdhocConnection conn)
                throws PxDesignException {
            super();
            this.left = left;
            this.right = right;
            this.connName = conn.getName();
            this.portName = portName;
            this.compName = compName;
            commitAddInternalPortReference();

            generateEvent((PxDesignObjectImpl) getOwner()
                    .getAdhocConnection(connName), 18);
        }

        protected AddInternalPortReferenceEdit() {
            super();
        }

        public void undo() throws CannotUndoException {
            super.undo();
            try {
                commitRemoveInternalPortReference();
            } catch (PxDesignException e) {
                throw new CannotUndoException();
            }
            generateEvent((PxDesignObjectImpl) getOwner()
                    .getAdhocConnection(connName), 19);
            restoreUndoStamp();
        }

        public void redo() throws CannotRedoException {
            super.redo();
            try {
                addInternalPortReference(compName, portName, left, right,
                        getOwner().getAdhocConnection(connName));
            } catch (PxDesignException e) {
                PxLog.exception(this, e);
            }
            generateEvent((PxDesignObjectImpl) getOwner()
                    .getAdhocConnection(connName), 18);
            restoreRedoStamp();
        }

        public String getPresentationName() {
            return "Add an internal port reference";
        }

        /**
         * The component is found by instance name and the port by name. If either is missing, an
         * error is logged and the method returns without adding and without throwing, so the edit
         * is still recorded. A methodology of "rtl" in any case gives an RTL reference with range;
         * otherwise the port is treated as TLM.
         */
        protected void commitAddInternalPortReference()
                throws PxDesignException {
            PxComponent comp = getOwner().getSubComponent(compName);
            if (comp == null) {
                PxLog.error(null, "Can not find component [" + compName
                        + "] in the this design");
                return;
            }
            PxPort port = comp.getPort(portName);
            if (port == null) {
                PxLog.error(null, "Can not find port [" + portName
                        + "] on the component [" + compName
                        + "] in the this design");
                return;
            }
            if (port.getMethodology().equalsIgnoreCase("rtl")) {
                ((PxAdhocConnectionImpl) getOwner().getAdhocConnection(
                        connName)).internalAddRtlInternalPortReference(
                        (RTLPort) port, left, right);

            } else {
                ((PxAdhocConnectionImpl) getOwner().getAdhocConnection(
                        connName)).internalAddTlmInternalPortReference((TLMPort) port);
            }
        }

        /**
         * Like the external case, builds a fresh reference from the stored values rather than
         * keeping the added one.
         */
        protected void commitRemoveInternalPortReference()
                throws PxDesignException {
            PxInternalPortReference tmp = new PxInternalPortReferenceImpl(
                    compName, portName, left, right, getOwner());
            ((PxAdhocConnectionImpl) getOwner().getAdhocConnection(
                    connName)).internalRemoveInternalPortReference(tmp);
        }
    }

    void removeInternalPortReference(String compopnentName, String portName,
            Integer left, Integer right, PxAdhocConnection conn)
            throws PxDesignException {
        startSynch();
        try {
            checkEditable();
            closeConfigure();

            try {
                initializingAnEdit = true;
                RemoveInternalPortReferenceEdit edit;
                try {
                    edit = new RemoveInternalPortReferenceEdit(compopnentName,
                            portName, left, right, conn);
                } finally {
                    initializingAnEdit = false;
                }

                incrModificationStamp();
                addUndoableEdit(edit);
            } finally {
                releaseLock();
            }
        } finally {
            endSynch();
            fireQueuedEvents();
        }
    }

    /**
     * The inverse of AddInternalPortReferenceEdit: construction removes the reference and posts
     * type 19. Undo adds it back and posts type 18, and redo goes back through
     * removeInternalPortReference.
     */
    private class RemoveInternalPortReferenceEdit extends
            AddInternalPortReferenceEdit {
        public RemoveInternalPortReferenceEdit(String compName,
                String portName, Integer left, Integer right,
                PxAdhocConnection conn) throws PxDesignException {
            super();
            this.left = left;
            this.right = right;
            this.connName = conn.getName();
            this.portName = portName;
            this.compName = compName;
            commitRemoveInternalPortReference();
            generateEvent((PxDesignObjectImpl) getOwner()
                    .getAdhocConnection(connName), 19);
        }

        protected RemoveInternalPortReferenceEdit() {
            super();
        }

        public void undo() throws CannotUndoException {
            super.undo();
            try {
                commitAddInternalPortReference();
            } catch (PxDesignException e) {
                throw new CannotUndoException();
            }
            generateEvent((PxDesignObjectImpl) getOwner()
                    .getAdhocConnection(connName), 18);
            restoreUndoStamp();
        }

        public void redo() throws CannotRedoException {
            super.redo();
            try {
                removeInternalPortReference(compName, portName, left, right,
                        getOwner().getAdhocConnection(connName));
            } catch (PxDesignException e) {
                PxLog.exception(this, e);
            }
            generateEvent((PxDesignObjectImpl) getOwner()
                    .getAdhocConnection(connName), 19);
            restoreRedoStamp();
        }

        public String getPresentationName() {
            return "Remove an internal port reference";
        }
    }

    void removeExternalPortReference(String portn, Integer left, Integer right,
            PxAdhocConnection conn) throws PxDesignException {
        startSynch();
        try {
            checkEditable();
            closeConfigure();

            try {
                initializingAnEdit = true;
                RemoveExternalPortReferenceEdit edit;
                try {
                    edit = new RemoveExternalPortReferenceEdit(portn, left,
                            right, conn);
                } finally {
                    initializingAnEdit = false;
                }

                incrModificationStamp();
                addUndoableEdit(edit);
            } finally {
                releaseLock();
            }
        } finally {
            endSynch();
            fireQueuedEvents();
        }
    }

    /**
     * The inverse of AddExternalPortReferenceEdit: construction removes the reference and undo
     * adds it back through the parent's commit helpers, with event types 19 and 18 swapped.
     */
    private class RemoveExternalPortReferenceEdit extends
            AddExternalPortReferenceEdit {
        public RemoveExternalPortReferenceEdit(String portn, Integer left,
                Integer right, PxAdhocConnection conn) throws PxDesignException {
            super();
            this.portName = portn;
            this.left = left;
            this.right = right;
            this.connName = conn.getName();
            commitRemoveExternalPortReference();
            generateEvent((PxDesignObjectImpl) getOwner()
                    .getAdhocConnection(connName), 19);
        }

        protected RemoveExternalPortReferenceEdit() {
            super();
        }

        public void undo() throws CannotUndoException {
            super.undo();
            try {
                commitAddExternalPortReference();
            } catch (PxDesignException e) {
                throw new CannotUndoException();
            }
            generateEvent((PxDesignObjectImpl) getOwner()
                    .getAdhocConnection(connName), 18);
            restoreUndoStamp();
        }

        public void redo() throws CannotRedoException {
            super.redo();
            try {
                removeExternalPortReference(portName, left, right, getOwner()
                        .getAdhocConnection(connName));
            } catch (PxDesignException e) {
                PxLog.exception(this, e);
            }
            generateEvent((PxDesignObjectImpl) getOwner()
                    .getAdhocConnection(connName), 19);
            restoreRedoStamp();
        }

        public String getPresentationName() {
            return "Remove an external port reference";
        }
    }

    void changeAdhocConnectionDisplayName(String newDispName,
            PxAdhocConnection conn) throws PxDesignException {
        startSynch();
        try {
            checkEditable();
            closeConfigure();

            try {
                initializingAnEdit = true;
                ChangeAdhocConnectionDisplayNameEdit edit;
                try {
                    edit = new ChangeAdhocConnectionDisplayNameEdit(
                            newDispName, conn);
                } finally {
                    initializingAnEdit = false;
                }

                incrModificationStamp();
                addUndoableEdit(edit);
            } finally {
                releaseLock();
            }
        } finally {
            endSynch();
            fireQueuedEvents();
        }
    }

    /**
     * Uses the same swap as SetDesignParameterEdit, so one helper applies, undoes and redoes.
     * Example: display name "a" changed to "b". The constructor calls commit(a, b), which leaves
     * current=b, new=a and writes b. Undo calls commit(b, a), which writes a, and redo writes b
     * again. No design event is posted.
     */
    private class ChangeAdhocConnectionDisplayNameEdit extends
            StampedUndoableEdit {
        protected String adhocConnName;
        protected String newString;
        protected String currentString;

        ChangeAdhocConnectionDisplayNameEdit(String newn, PxAdhocConnection conn) {
            super();
            this.adhocConnName = conn.getName();
            this.newString = newn;
            this.currentString = conn.getDisplayName();
            commitChangeAdhocConnectionDisplayName(currentString, newString);
        }

        private void commitChangeAdhocConnectionDisplayName(String currS,
                String newS) {
            currentString = newS;
            newString = currS;
            ((PxAdhocConnectionImpl) getOwner().getAdhocConnection(
                    adhocConnName)).internalSetDisplayName(currentString);
        }

        protected ChangeAdhocConnectionDisplayNameEdit() {
            super();
        }

        public void undo() throws CannotUndoException {
            super.undo();
            commitChangeAdhocConnectionDisplayName(currentString, newString);
            restoreUndoStamp();
        }

        public void redo() throws CannotRedoException {
            super.redo();
            commitChangeAdhocConnectionDisplayName(currentString, newString);
            restoreRedoStamp();
        }

        protected void subUndo() {
            super.undo();
        }

        protected void subRedo() {
            super.redo();
        }

        public String getPresentationName() {
            return "Change Adhoc Connection Display Name";
        }
    }

    void changeAdhocConnectionDescription(String newDescName,
            PxAdhocConnection conn) throws PxDesignException {
        startSynch();
        try {
            checkEditable();
            closeConfigure();
            try {
                initializingAnEdit = true;
                ChangeAdhocConnectionDescriptionEdit edit;
                try {
                    edit = new ChangeAdhocConnectionDescriptionEdit(
                            newDescName, conn);
                } finally {
                    initializingAnEdit = false;
                }

                incrModificationStamp();
                addUndoableEdit(edit);
            } finally {
                releaseLock();
            }
        } finally {
            endSynch();
            fireQueuedEvents();
        }
    }

    /**
     * Same swap pattern on the description. Its helper is private, and the parent's is too, so the
     * calls here run this class's version.
     */
    private class ChangeAdhocConnectionDescriptionEdit extends
            ChangeAdhocConnectionDisplayNameEdit {
        ChangeAdhocConnectionDescriptionEdit(String newn, PxAdhocConnection conn) {
            super();
            this.adhocConnName = conn.getName();
            this.newString = newn;
            this.currentString = conn.getDescription();
            commitChangeAdhocConnectionDescription(currentString, newString);
        }

        private void commitChangeAdhocConnectionDescription(String currS,
                String newS) {
            currentString = newS;
            newString = currS;
            ((PxAdhocConnectionImpl) getOwner().getAdhocConnection(
                    adhocConnName)).internalSetDescription(currentString);
        }

        protected ChangeAdhocConnectionDescriptionEdit() {
            super();
        }

        public void undo() throws CannotUndoException {
            super.undo();
            commitChangeAdhocConnectionDescription(currentString, newString);
            restoreUndoStamp();
        }

        public void redo() throws CannotRedoException {
            super.redo();
            commitChangeAdhocConnectionDescription(currentString, newString);
            restoreRedoStamp();
        }

        public String getPresentationName() {
            return "Change Adhoc Connection Description";
        }
    }

    void changeAdhocConnectionTiedValue(String newTiedVal,
            PxAdhocConnection conn) throws PxDesignException {
        startSynch();
        try {
            checkEditable();
            closeConfigure();
            try {
                initializingAnEdit = true;
                ChangeAdhocConnectionTiedValueEdit edit;
                try {
                    edit = new ChangeAdhocConnectionTiedValueEdit(newTiedVal,
                            conn);
                } finally {
                    initializingAnEdit = false;
                }

                incrModificationStamp();
                addUndoableEdit(edit);
            } finally {
                releaseLock();
            }
        } finally {
            endSynch();
            fireQueuedEvents();
        }
    }

    /**
     * Same swap pattern on the tied value. Its private helper shares its name with the description
     * edit's helper but belongs to this class and writes the tied value.
     */
    private class ChangeAdhocConnectionTiedValueEdit extends
            ChangeAdhocConnectionDisplayNameEdit {
        ChangeAdhocConnectionTiedValueEdit(String newTiedVal,
                PxAdhocConnection conn) {
            super();
            this.adhocConnName = conn.getName();
            this.newString = newTiedVal;
            this.currentString = conn.getTiedValue();
            commitChangeAdhocConnectionDescription(currentString, newString);
        }

        private void commitChangeAdhocConnectionDescription(String currS,
                String newS) {
            currentString = newS;
            newString = currS;
            ((PxAdhocConnectionImpl) getOwner().getAdhocConnection(
                    adhocConnName)).internalSetTiedValue(currentString);
        }

        protected ChangeAdhocConnectionTiedValueEdit() {
            super();
        }

        public void undo() throws CannotUndoException {
            super.undo();
            commitChangeAdhocConnectionDescription(currentString, newString);
            restoreUndoStamp();
        }

        public void redo() throws CannotRedoException {
            super.redo();
            commitChangeAdhocConnectionDescription(currentString, newString);
            restoreRedoStamp();
        }

        public String getPresentationName() {
            return "Change Adhoc Connection Tied value";
        }
    }

}

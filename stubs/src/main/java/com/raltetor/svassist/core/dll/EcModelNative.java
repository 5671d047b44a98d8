/*
 * Stand-in for the native SV engine's Java face (outside code, not served): com.raltetor.svassist.core.dll.EcModelNative,
 * the engine's design model (the SystemVerilog/VHDL design tree behind the browsers). The stand-in has no engine and
 * so no design tree: queries answer with no nodes (0 refs, empty lists, "" texts, false), actions do nothing.
 */
package com.raltetor.svassist.core.dll;

import com.raltetor.svassist.core.model.EcElementType;
import com.raltetor.svassist.core.model.IEcElement;

public class EcModelNative {

    private static final EcModelNative instance = new EcModelNative();

    private static final Object[] NO_NODES = new Object[0];
    private static final String[] NO_STRINGS = new String[0];

    public static EcModelNative getInstance() {
        return instance;
    }

    /* ---- browsers and their nodes ---- */

    public Object[] getBrowserRootEcChildren(String browserKey) {
        return NO_NODES;
    }

    public Object[] getElementEcChildren(String browserPath, long treeNodeRef, boolean drawClones) {
        return NO_NODES;
    }

    public Object[] getProjectEcChildren(String browserPath, String projectName) {
        return NO_NODES;
    }

    public String getBrowserHeader(String browserKey) {
        return "";
    }

    public void createNewBrowser(String browserName) {
    }

    public void showHideBrowser(String browserId, boolean show) {
    }

    public void showHideBrowserColumn(String browserId, String columnId, boolean show) {
    }

    public void setBrowserGeneralSettings(String browserId, String[][] settings) {
    }

    public void setEcGroupsAndFilters(String browserPath, String[] flags) {
    }

    public void showAvmOvmClasses(boolean show) {
    }

    public void expandCallBack(String reference, String text) {
    }

    public void collpaseCallBack(String reference, String text) {
    }

    public boolean isDropPermited(String browserId, String viewStrategyId) {
        return false;
    }

    public void moveTarget(String[] sourceBrowserIds, String targetBrowserId, String viewStrategyId) {
    }

    public String getDialectOfSelection(String viewStrategyId) {
        return "";
    }

    /* ---- tree nodes ---- */

    public IEcElement getEcEelementFromTreeNodeRef(long treeNodeRef) {
        return null;
    }

    public long getTreeNodeRefFromPath(String[] path) {
        return 0;
    }

    public long getTranslationUnitTreeNodeRef(String filePath, String projectName) {
        return 0;
    }

    public String[] getUniqueNodePath(long treeNodeRef) {
        return NO_STRINGS;
    }

    public String[] getNodeFullPathinBrowser(String browserName, long treeNodeRef, boolean fullPath) {
        return NO_STRINGS;
    }

    public String getTreeNodeRefBrowserID(long treeNodeRef, String viewId) {
        return "";
    }

    public String getVirtualFolderBrowserID(String[] folderPath, String viewId) {
        return "";
    }

    public String getNodeProperty(long treeNodeRef, String property) {
        return "";
    }

    public String getNodePropertyWithProjectName(String projectName, String path, String property) {
        return "";
    }

    public String getNodeIcon(long treeNodeRef) {
        return "";
    }

    public String getNodeToolTip(long treeNodeRef) {
        return "";
    }

    public String getNodeToolTipWithProjectName(String projectName, String path) {
        return "";
    }

    /** @return the name of the node kind with the given type code, "" for an unknown code */
    public String getTreeNodeTypeName(int typeCode) {
        EcElementType type = EcElementType.getType(typeCode);
        return type == null ? "" : type.name();
    }

    public String getExploreFromHereBrowserName(long treeNodeRef) {
        return "";
    }

    public void openTreeNodeRef(long treeNodeRef, boolean activate) {
    }

    public int containsToporDefaultTop(long treeNodeRef) {
        return 0;
    }

    public long focusPerScope(int lineNumber, long treeNodeRef) {
        return 0;
    }

    public boolean canAddVariableSeqItem(long treeNodeRef, boolean inScope) {
        return false;
    }

    /* ---- hierarchy ---- */

    public String showClassHierarchy(long treeNodeRef) {
        return "";
    }

    public String showInheritedContents(long treeNodeRef) {
        return "";
    }

    public void showHierarchyOfTreeNode(long treeNodeRef) {
    }

    public void hideHierarchyOfTreeNode(long treeNodeRef) {
    }

    public boolean hasParent(long treeNodeRef) {
        return false;
    }

    public boolean hasSlaves(long treeNodeRef) {
        return false;
    }

    public boolean hasMaster(long treeNodeRef) {
        return false;
    }

    public boolean isMaster(long treeNodeRef) {
        return false;
    }

    public boolean hasInstance(long treeNodeRef) {
        return false;
    }

    public Object[] getSlaves(long treeNodeRef) {
        return NO_NODES;
    }

    public String[] getSources(long treeNodeRef) {
        return NO_STRINGS;
    }

    public Object[] getOvmConnections(long treeNodeRef) {
        return NO_NODES;
    }

    public boolean isAvmPort(long treeNodeRef) {
        return false;
    }

    public boolean useOvmLibrary(long treeNodeRef) {
        return false;
    }

    public boolean useUvmLibrary(long treeNodeRef) {
        return false;
    }

    public boolean hasInfoPage(long treeNodeRef) {
        return false;
    }

    public String getInfoPage(long treeNodeRef) {
        return "";
    }

    public Object[] getAllClassesInProject(String projectName) {
        return NO_NODES;
    }

    public Object[] getAllModulesInProject(String projectName) {
        return NO_NODES;
    }

    public String[] getSelectVisCmd(String command, String[] treeNodeRefs) {
        return NO_STRINGS;
    }

    public void setAllClassDiagramsAsOldAndRefreshActive() {
    }

    /* ---- navigation (the engine opens the target itself) ---- */

    public void goToDeclaration(String viewId, String[] symbolPath) {
    }

    public void goToDefinition(String viewId, String[] symbolPath) {
    }

    public void goToPrototype(String viewId, String[] symbolPath) {
    }

    public void goToParentClass(String viewId, String[] symbolPath) {
    }

    public void goToObjectHandelParentClass(String viewId, String[] symbolPath) {
    }

    public void goToInstantiation(String viewId, String[] symbolPath) {
    }

    public void goToEnclosingPackage(String symbolName, String path) {
    }

    /* ---- source edits in the active editor ---- */

    public void commentUncommentFunction(int startLine, int endLine) {
    }

    public void removeFunction(int startLine, int endLine) {
    }

    public void markUnitInFileAsTop(String projectName, String filePath, String unitName, boolean top) {
    }

    public void markUnitInFileAsDefaultTop(String projectName, String filePath, String unitName, boolean top) {
    }

    public void computeDeltaVerilogFileExtensions(String extensions, String oldExtensions) {
    }
}

/*
 * Builds the context menus shown for browser trees, element views, editors and visualization
 * views, from Eclipse command contribution items. Each public entry point first lays down a fixed
 * set of named separators through addSeparators. It then dispatches on the runtime type of the
 * selected object to a per-type builder, which drops commands into those separators through
 * addItemToGroup. Every command id, parameter key, label and group id comes from static fields and
 * the strings table, all built at class initialization by decodeString(toXorChars(...)). Which
 * items appear depends on native model, project, build and design-checker queries keyed by a long
 * tree-node reference. Building a justification submenu also sets the static
 * commandEditJustificationEnabled, read back through commandEditJusitifcationIsEnabled.
 */
package com.raltetor.svassist.ui.browsers;

import com.raltetor.svassist.browser.filters.GroupDescriptor;
import com.raltetor.svassist.browser.filters.GroupFilters;
import com.raltetor.svassist.project.wizard.TclEnvironment;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.cdt.VerilogLanguage;
import com.raltetor.svassist.core.dll.EcBuildManagerNative;
import com.raltetor.svassist.core.dll.EcDesignCheckerNative;
import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.core.jni.EcProjectNative;
import com.raltetor.svassist.core.model.EcElementType;
import com.raltetor.svassist.core.model.EcElementWrraper;
import com.raltetor.svassist.core.model.EcGroupingContainer;
import com.raltetor.svassist.core.model.EcModelUtils;
import com.raltetor.svassist.core.model.EcTemplateFile;
import com.raltetor.svassist.core.model.EcVirtualFolder;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.core.model.IEcVirtualFolder;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.core.utils.EcBuildManager;
import com.raltetor.svassist.core.utils.EcCoreUtilities;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.editors.EcNlViewInterface;
import com.raltetor.svassist.ui.grouping.EcGroups;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.CompoundContributionItem;
import org.eclipse.ui.internal.ObjectActionContributorManager;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;

/**
 * The static <tt>EcMenuManager</tt> builds the context menus of the browsers.
 */
public class EcMenuManager {

	/**
	 * Group ids: each names one Separator added by addSeparators and targeted by addItemToGroup,
	 * so a builder's item lands in that section of the menu. These static initializers run before
	 * the strings array below and call the private static helpers at the bottom of the class.
	 */
	private final static String groupBuild 		        = decodeString(toXorChars("")); //$NON-NLS-1$
	private final static String groupEdit 		        = decodeString(toXorChars("")); //$NON-NLS-1$
	private final static String groupGrouping 	        = decodeString(toXorChars("")); //$NON-NLS-1$
	private final static String groupSource 	        = decodeString(toXorChars("")); //$NON-NLS-1$
	private final static String groupModel 		        = decodeString(toXorChars("")); //$NON-NLS-1$
	private final static String groupRefactor 	        = decodeString(toXorChars("")); //$NON-NLS-1$
	private final static String groupClass 		        = decodeString(toXorChars("")); //$NON-NLS-1$
	private final static String groupModule		        = decodeString(toXorChars("")); //$NON-NLS-1$
	private final static String groupPackageImport		= decodeString(toXorChars("")); //$NON-NLS-1$
	private final static String groupIncludes		    = decodeString(toXorChars("")); //$NON-NLS-1$
	private final static String groupGeneral	        = decodeString(toXorChars("")); //$NON-NLS-1$
	private final static String groupLibrary	        = decodeString(toXorChars("")); //$NON-NLS-1$
	private final static String groupInfo		        = decodeString(toXorChars("")); //$NON-NLS-1$
	private final static String groupEditActions        = decodeString(toXorChars("")); //$NON-NLS-1$
	private final static String groupVisualization      = decodeString(toXorChars("")); //$NON-NLS-1$
	private final static String groupProperties         = decodeString(toXorChars("")); //$NON-NLS-1$
	private final static String groupInfoPage           = decodeString(toXorChars("")); //$NON-NLS-1$
	private final static String groupTeam              									 = decodeString(toXorChars("")); //$NON-NLS-1$	
	/**
	 * Compared with the id of the active browser and with the active view preference id to limit
	 * some class, function and task commands to that one view.
	 */
	private final static String browserViewId		      = decodeString(toXorChars("")); //$NON-NLS-1$
	/**
	 * Label given to the hide/show toggle command when every element it covers is already hidden;
	 * otherwise strings[21] is used.
	 */
	private final static String hiddenValue				 								= decodeString(toXorChars("")); //$NON-NLS-1$
	
    /**
     * Shared table of command ids, parameter keys, labels, editor ids and file suffixes,
     * referenced everywhere by index. The index comment inside each entry must match its position,
     * because inserting or removing an entry shifts every later index used in the methods below.
     * Some entries serve two roles: strings[100] is both a parser-type substring and the Open With
     * label, strings[179] both a node property key and a go-to label.
     */
    private final static String[] strings = {
    /* 0	*/		decodeString(toXorChars("")), //$NON-NLS-1$

    /* 1	*/		decodeString(toXorChars("")), //$NON-NLS-1$

    /* 2	*/		decodeString(toXorChars("")),  //$NON-NLS-1$

    /* 3	*/		decodeString(toXorChars("")), //$NON-NLS-1$

    /* 4	*/		decodeString(toXorChars("")), //$NON-NLS-1$

    /* 5	*/		decodeString(toXorChars("")), //$NON-NLS-1$

    /* 6	*/		decodeString(toXorChars("")), //$NON-NLS-1$

    /* 7	*/		decodeString(toXorChars("")), //$NON-NLS-1$

    /* 8	*/		decodeString(toXorChars("")), //$NON-NLS-1$

    /* 9	*/		decodeString(toXorChars("")), //$NON-NLS-1$

    /* 10	*/		decodeString(toXorChars("")), //$NON-NLS-1$
   
    /* 11	*/		decodeString(toXorChars("")),  //$NON-NLS-1$
    
    /* 12	*/		decodeString(toXorChars("")),	//$NON-NLS-1$
    
	/* 13	*/		decodeString(toXorChars("")),	//$NON-NLS-1$
    
    /* 14	*/		decodeString(toXorChars("")), //$NON-NLS-1$
    
    /* 15	*/		decodeString(toXorChars("")), //$NON-NLS-1$
    
    /* 16	*/		decodeString(toXorChars("")), //$NON-NLS-1$
    
    /* 17	*/		decodeString(toXorChars("")),	//$NON-NLS-1$
    
    /* 18	*/		decodeString(toXorChars("")),	//$NON-NLS-1$
    
    /* 19	*/		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 20	*/		decodeString(toXorChars("")),	//$NON-NLS-1$
    
    /* 21	*/		decodeString(toXorChars("")), 	//$NON-NLS-1$
    
    /* 22	*/		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 23	*/		decodeString(toXorChars("")),	//$NON-NLS-1$
    
    /* 24	*/		decodeString(toXorChars("")),	//$NON-NLS-1$
    
    /* 25 	*/		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 26	*/		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 27	*/		decodeString(toXorChars("")),	//$NON-NLS-1$
    
    /* 28	*/		decodeString(toXorChars("")), //$NON-NLS-1$
    
    /* 29	*/		decodeString(toXorChars("")),	//$NON-NLS-1$
    
    /* 30	*/		decodeString(toXorChars("")), 	//$NON-NLS-1$

    /* 31	*/		decodeString(toXorChars("")), 	//$NON-NLS-1$
    
    /* 32	*/		decodeString(toXorChars("")), //$NON-NLS-1$

    /* 33	*/		decodeString(toXorChars("")), //$NON-NLS-1$
                                                 
    /* 34	*/		decodeString(toXorChars("")), //$NON-NLS-1$

    /* 35	*/		decodeString(toXorChars("")), //$NON-NLS-1$

    /* 36	*/		decodeString(toXorChars("")), //$NON-NLS-1$

    /* 37	*/		decodeString(toXorChars("")), //$NON-NLS-1$

    /* 38	*/		decodeString(toXorChars("")), //$NON-NLS-1$

    /* 39	*/		decodeString(toXorChars("")), //$NON-NLS-1$

    /* 40	*/		decodeString(toXorChars("")), //$NON-NLS-1$

    /* 41	*/		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 42	*/		decodeString(toXorChars("")),	//$NON-NLS-1$
    
    /* 43	*/		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 44	*/		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 45	*/		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 46	*/		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 47	*/		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 48	*/		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 49	*/		decodeString(toXorChars("")), 	//$NON-NLS-1$

    /* 50	*/		decodeString(toXorChars("")), 	//$NON-NLS-1$

    /* 51	*/		decodeString(toXorChars("")), 	//$NON-NLS-1$

    /* 52   */      decodeString(toXorChars("")), 	//$NON-NLS-1$

    /* 53 	*/      decodeString(toXorChars("")), 	//$NON-NLS-1$

    /* 54 	*/      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 55 	*/      decodeString(toXorChars("")),	//$NON-NLS-1$
    
    /* 56 	*/      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 57 	*/      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 58 	*/      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 59 	*/      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 60 	*/      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 61 	*/      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 62 	*/      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 63	*/      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 64	*/      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 65	*/      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 66	*/      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 67	*/      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 68 	*/      decodeString(toXorChars("")), //$NON-NLS-1$

    /* 69 	*/      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 70	*/ 		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 71	*/ 		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 72	*/ 		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 73	*/ 		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 74	*/ 		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 75	*/ 		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 76	*/ 		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 77	*/ 		decodeString(toXorChars("")), 	//$NON-NLS-1$

    /* 78	*/ 		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 79	*/ 		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 80	*/		decodeString(toXorChars("")),   //$NON-NLS-1$

    /* 81	*/      decodeString(toXorChars("")),   //$NON-NLS-1$

    /* 82   */		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 83	*/ 		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 84	*/ 		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 85	*/ 		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 86	*/ 		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 87 	*/ 		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 88	*/ 		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 89	*/ 		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 90	*/ 		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 91	*/ 		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 92	*/			decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 93	*/ 		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 94	*/ 		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 95	*/  		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 96	*/      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 97	*/      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 98	*/ 		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 99	*/		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 100	*/		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 101 	*/		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 102	*/      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 103	*/      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 104  */ 		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 105  */      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 106	*/      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 107  */      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 108	*/      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 109  */ 		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 110	*/      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 111	*/      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 112	*/      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 113  */      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 114  */      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 115  */      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 116	*/		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 117 	*/      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 118  */		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 119 	*/      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 120  */      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 121   */     decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 122  */      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 123  */      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 124  */      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 125  */		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 126  */		decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 127  */      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 128   */     decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 129  */      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 130  */      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 131  */      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 132   */     decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 133	*/      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 134  */      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 135  */      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 136   */     decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 137  */      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 138  */      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 139  */      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 140  */      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 141  */      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 142  */      decodeString(toXorChars("")),		//$NON-NLS-1$

    /* 143  */      decodeString(toXorChars("")), 		//$NON-NLS-1$

    /* 144   */     decodeString(toXorChars("")), 		//$NON-NLS-1$

    /* 145 	*/     decodeString(toXorChars("")),		//$NON-NLS-1$

    /* 146	*/     decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 147	*/     decodeString(toXorChars("")), 	//$NON-NLS-1$

    /* 148	*/     decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 149 	*/     decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 150  */     decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 151  */     decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 152  */     decodeString(toXorChars("")),		//$NON-NLS-1$

    /* 153  */     decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 154  */ 	   decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 155  */     decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 156  */ 	   decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 157  */	   decodeString(toXorChars("")), 	//$NON-NLS-1$

    /* 158   */    decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 159   */    decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 160   */    decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 161  */	   decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 162  */	   decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 163  */ 	   decodeString(toXorChars("")), 				//$NON-NLS-1$

    /* 164*/        decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 165 */       decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 166 */	   decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 167 */	   decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 168 */	   decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 169 */	   decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 170 */	   decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 171 */	   decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 172 */	   decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 173 */      decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 174 */ 	   decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 175 */	   decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 176	*/ 	   decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 177	*/ 	   decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 178	*/ 	   decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 179	*/ 	   decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 180	*/ 	   decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 181	*/ 	   decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 182	*/ 	   decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 183	*/ 	   decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 184	*/     decodeString(toXorChars("")),	//$NON-NLS-1$

    /* 185  */ 	   decodeString(toXorChars(""))  //$NON-NLS-1$

   };

    // Set while building the justification menu: true when every selected file is excluded from checking
    public static boolean commandEditJustificationEnabled = false;

    /**
     * Entry point for browser and element-view menus: editable, not restricted to read-only and
     * not forced hidden, with the caller's selection count and label.
     */
    public static void getElementContextMenu(Object selection, IMenuManager manager, IWorkbenchPart part, int num, String elementLabel) {

        // Separators must exist before any item is added; without them addItemToGroup finds no
        // group markers and appends every item at the end in call order.
        addSeparators(manager);

        addElementMenuItems(selection, manager, true, false, part, num, false, elementLabel);
        
        // Added last so the variable sequence command follows the type-specific items already
        // placed in the model group.
        addVariableSeqMenu(selection, manager);
    }
    
    /**
     * Offers the single variable-sequence command for a real design element. Virtual folders and
     * grouping containers are excluded even though they may implement IEcElement.
     */
    private static void addVariableSeqMenu(Object selection, IMenuManager manager)
    {
		if (selection != null && selection instanceof IEcElement
				&& !(selection instanceof IEcVirtualFolder)
				&& !(selection instanceof EcGroupingContainer)) {
			final IEcElement element = (IEcElement) selection;
			final long refTreeNode = element.getRefTreeNode();
			// A zero reference means the element has no native tree node, so the native check is
			// skipped and nothing is added.
			if (refTreeNode != 0) {
				// The false flag is the one used for selections from views; addTreeNodeCommands
				// passes true for the dirty-editor case.
				if ((EcModelNative.getInstance().canAddVariableSeqItem(
						refTreeNode, false))) {
					addItemToGroup(manager, groupModel,EcMenuManager.createCommand(null, strings[76], null));
				}
			}
		}
    }

    /**
     * Adds the specified <tt>item</tt> to the specified <tt>groupId</tt>, if the group exists 
     * under the <tt>manager</tt> or adds the <tt>item</tt> at the end of the <tt>manager</tt>
     * otherwise.
     * @param manager The <tt>IMenuManager</tt> where the <tt>item</tt> is to be added
     * @param groupId The ID of the group where the item is to be contributed
     * @param item The <tt>IContributionItem</tt> to be added to the <tt>manager</tt>
     */
    private static void addItemToGroup(IMenuManager manager, String groupId,
            IContributionItem item) {
        // IMenuManager.find returns the first item with that id, which may be a plain command
        // rather than a group marker; only a Separator or GroupMarker accepts appendToGroup.
        IContributionItem group = manager.find(groupId);
        if (group != null && group.isGroupMarker()) {
            manager.appendToGroup(groupId, item);                
        } else {
            // Fallback when the group is absent. In getEditorContextMenu the model-group item is
            // added before addSeparators runs, so it is appended at the end of the menu built so
            // far.
            manager.add(item);
        }    
    }


    /**
     * Central dispatcher shared by the element, editor and visualization menus. isEditable and
     * mustBeReadOnly gate commands that change the project, num is the selection size the caller
     * reports, isHiddenAnyway suppresses open and hide-related items, and elementLabel is the
     * custom label handed on to getElementLabel.
     */
    private static void addElementMenuItems(Object selection, IMenuManager manager, boolean isEditable, boolean mustBeReadOnly, IWorkbenchPart part, int num, boolean isHiddenAnyway, String elementLabel) {

        Object element = selection;

        if (selection instanceof IStructuredSelection)
        {
            // Only the first selected element decides the menu type. An empty structured selection
            // leaves element as the selection object itself, so it is not null and falls through
            // to the generic branch at the end.
            element = ((IStructuredSelection)selection).getFirstElement();
            if (element == null)
            {
                element = selection;
            }
        }

        // Hide/show item for a multiple selection in the netlist view
        final IEditorPart editor = EcEclipseUiUtils.getActiveEditor();
        // Multi-selection hide/show toggle, offered only while the active editor is the netlist
        // view and more than one element is reported.
        if( num > 1 && editor instanceof EcNlViewInterface  ){
        	EcNlViewInterface ecNlViewIface = (EcNlViewInterface) editor;
        	if(selection instanceof IStructuredSelection){
        		IStructuredSelection ss =  (IStructuredSelection) selection;
                           if (ss != null) {
                                 String path = "";
                                 int cntOfHiddenMod=0;
                                 int cntOfVisibleMod=0;
                                 Object arrayList [] = ss.toArray();
                                 if(arrayList != null)
                                 {
                                       for (Object s : arrayList)
                                        {
                                        // Only EcElementWrraper entries are counted, so any other
                                        // object in the selection keeps both counts below num and
                                        // suppresses the toggle.
                                        if(s instanceof EcElementWrraper){
                                                           EcElementWrraper actualElement = (EcElementWrraper) s;
                                                           String elementName = getElementLabel(actualElement, actualElement.getName());
                                                           // Labels are concatenated in selection order with no
                                                           // separator into the single path parameter.
                                                           path = path + elementName;
                                                           boolean isHidden = ecNlViewIface.isHidden(elementName);
                                                           if (isHidden) {
                                                        	   cntOfHiddenMod++;
                                                           }else {
                                                        	   cntOfVisibleMod++;
                                                           }
                                        }
                                   }
                                 }
                                 // Mixed selections get no toggle. Example: num = 3 with two
                                 // hidden and one visible gives counts 2 and 1, neither equals 3,
                                 // so nothing is added; three hidden gives cntOfHiddenMod = 3 and
                                 // the label hiddenValue.
                                 if((cntOfHiddenMod == num) || (cntOfVisibleMod == num)){
                                        Boolean hiddenAll = false;
                                        if(cntOfHiddenMod == num) {
                                               hiddenAll = true;
                                        } 
                                        Map<String, String> parameters =    new HashMap<String, String>();
                                        // strings[26] is the parameter key that carries the
                                        // concatenated labels to the command.
                                        parameters.put(EcMenuManager.strings[26], path);
                                        String isHidden = EcMenuManager.strings[21];
                                        if(hiddenAll) {
                                               isHidden = EcMenuManager.hiddenValue;
                                        }
                                        
                                        CommandContributionItem item = createCommand( parameters, EcMenuManager.strings[22], isHidden); //$NON-NLS-1$
                                  
                                        addItemToGroup( manager, EcMenuManager.groupEdit, item );

                                   }   
                         }	   
        	}
        }
        
        // Read once and passed to the project and element builders; the background branch below
        // compares it without a null check, so a preference id must be available there.
        String prefrenceId=EcEclipseUiUtils.getActiveViewPrefrenceId();
        // A null element with an editable menu is treated as a click on empty space: only the info
        // command, plus the edit command strings[19] in the view whose preference id matches
        // strings[20].
        if (element == null && isEditable) {
            // We're in the background
        	addItemToGroup( manager, EcMenuManager.groupInfo, createCommand( null, EcMenuManager.strings[23], null) ); //$NON-NLS-1$
        	if(prefrenceId.equalsIgnoreCase(EcMenuManager.strings[20])) {
        		addItemToGroup( manager, EcMenuManager.groupEdit, createCommand( null, EcMenuManager.strings[19], null ) ); //$NON-NLS-1$
        	}
        } else if (element instanceof EcGroupingContainer) {

            // We're in a grouping container
            final EcGroupingContainer groupingContainer = (EcGroupingContainer) element;
            // The container's group id must resolve to a descriptor, because its name is appended
            // to both tooltips without a check.
            final GroupDescriptor descriptor = EcGroups.getGroupFromGroupId(groupingContainer.getGroupId());

            String tooltip = EcMenuManager.strings[18]; //$NON-NLS-1$
            tooltip += descriptor.getName();
            // The same two grouping commands, strings[27] and strings[24], appear in
            // addElementCommands with label prefixes chosen by filter state; here the prefixes are
            // fixed at strings[18] and strings[25].
            addItemToGroup( manager, EcMenuManager.groupGrouping, createCommand( null, EcMenuManager.strings[27], tooltip) ); //$NON-NLS-1$
            
            tooltip = EcMenuManager.strings[25]; //$NON-NLS-1$
            tooltip += descriptor.getName();
            addItemToGroup( manager, EcMenuManager.groupGrouping, createCommand( null,  EcMenuManager.strings[24], tooltip) ); //$NON-NLS-1$
        } else if (element instanceof EcTemplateFile || element instanceof IFile ) {                
                    
            // Workspace files and template files share one builder, which tells them apart itself.
            addTemplateFileMenu(element, manager, isEditable, part, num);

        } else {
            // We're working over elements that aren't file-like objects such as nodes in the EcTree or
            // elements in the EcElementView
            boolean isDCReport = false;
            // Generic items get the general command before the type-specific builder runs; the
            // template branch above adds its own copy instead.
            if (isEditable && !mustBeReadOnly) addItemToGroup( manager, EcMenuManager.groupGeneral, createCommand( null, EcMenuManager.strings[7], EcMenuManager.strings[2]) ); //$NON-NLS-1$

            // The else-if order matters: an object implementing several of these interfaces gets
            // only the first matching builder, so virtual folders are never built as plain
            // elements and translation units never as projects.
            if (element instanceof IEcVirtualFolder) {

                addVirtualFolderMenu(element, manager, isEditable, mustBeReadOnly, num);
                
            } else if (element instanceof ICProject) {

                addCProjectMenu(element, manager, num, prefrenceId, part);

            } else if (element instanceof ITranslationUnit) {
            
                addTranslationUnitMenu(element, manager, isEditable, part, num);
            	
            } else if (element instanceof IEcElement) {

                final EcElementType elemType = ((IEcElement)element).getType();
                // Design-check error, warning and note rows are flagged so the class model
                // commands and the trailing strings[0] command are left out for them.
                isDCReport = EcElementType.DC_ERROR.equals(elemType) || 
                						   EcElementType.DC_WARNING.equals(elemType) ||
                						   EcElementType.DC_NOTE.equals(elemType);
                addElementCommands(element, manager, isEditable, mustBeReadOnly, num, prefrenceId, isDCReport, isHiddenAnyway, elementLabel);
            }
            // Skipped for design-check reports; every other generic, editable selection ends with
            // strings[0] in the edit-actions group.
            if (isEditable && !mustBeReadOnly && !isDCReport ) addItemToGroup( manager, EcMenuManager.groupEditActions, createCommand(null, EcMenuManager.strings[0], null) ); //$NON-NLS-1$                
        }
    }

	/**
	 * Builds the label the netlist view uses to look up hidden state, and returns an empty string
	 * in every other case. selection must be an IEcElement and customLabel must be non-null. In
	 * UML mode the label is strings[78] plus the element name. Otherwise a non-empty customLabel
	 * yields strings[77] with the parent path, a space and the element name for an AVM port, or
	 * strings[79] with the element's full path for other nodes.
	 */
	private static String getElementLabel(Object selection, String customLabel) {
		String labelValue = "";
		IEcElement element = (IEcElement) selection;
		final IEditorPart editor = EcEclipseUiUtils.getActiveEditor();
		if(editor != null && editor instanceof EcNlViewInterface) {
			EcNlViewInterface ecNlViewIface = (EcNlViewInterface) editor;
			boolean isUmlVis = ecNlViewIface.isUmlVis();
			if(isUmlVis) {
				labelValue = EcMenuManager.strings[78]+element.getElementName() +"";
			} else {	
				// An empty custom label, as passed by getEditorContextMenu and
				// getVisualizationContextMenu, ends here with an empty result outside UML mode.
				if (!customLabel.isEmpty()) {
					long refTreeNode = element.getRefTreeNode();
					boolean avmPort = EcModelNative.getInstance().isAvmPort(refTreeNode);
					if(avmPort == true) {
						IStructuredSelection ssCopy = EcEclipseUiUtils.getSelection();
						EcElementWrraper actualElementNode = null;
						// The element itself is preferred when it is a wrapper; otherwise the
						// first element of the current selection is tried.
						if(element instanceof EcElementWrraper) {
							actualElementNode = (EcElementWrraper)element;
						}
						else if(ssCopy.getFirstElement() instanceof EcElementWrraper) {
							actualElementNode = (EcElementWrraper) ssCopy.getFirstElement();
						}
						// Without a wrapper, or with a wrapper that has no parent, no path can be
						// formed and the empty label is returned.
						if(actualElementNode == null) {
							return labelValue;
						}
						EcElementWrraper parentElementNode = (EcElementWrraper)actualElementNode.getParent();
						if(parentElementNode == null) {
							return labelValue;
						}
						customLabel = parentElementNode.getFullPathName();
						labelValue= EcMenuManager.strings[77] +customLabel +" "+ actualElementNode.getObject().getElementName()+"";
					}
					else {
						// For non-port nodes a wrapper's full path replaces the caller's label;
						// plain IEcElement objects keep the label passed in.
						if(element instanceof EcElementWrraper) {
							customLabel = ((EcElementWrraper) element).getFullPathName();
						}
						labelValue= EcMenuManager.strings[79] +customLabel +"";
					}
				}
			}
		}
		return labelValue;
	}

    /**
     * Adds the context menu items for the specified <tt>element</tt> to the specified <tt>menuManager</tt>.
     * 
     * @param element The <tt>IEcElement</tt> that represents a node in a design hierarchy
     * @param menuManager The menu that will be populated with the commands appropriate to a design element
     * @param isEditable Has value <tt>true</tt> when the caller wants to get the context menu that include commands that
     * can perform actions that will make changes to the user's project
     * @param mustBeReadOnly Filters the commands for the caller to include only read-only operations.
     * @param num The number of elements of which context menu should be built.
     */
    private static void addElementCommands(Object element, IMenuManager menuManager, boolean isEditable, boolean mustBeReadOnly, int num, String activeViewId, boolean configuredForDC, boolean isHiddenAnyway, String elementLabel) {
    	
        // Builds the menu for one kind of design node. The element must be an IEcElement with a
        // non-null type, because the type is compared with equals throughout.
        final IEcElement elem = (IEcElement) element;
        final long refTreeNode = elem.getRefTreeNode();
        final EcElementType elemType = elem.getType();
        // Computed from the workbench's current selection rather than from the element argument,
        // so it reflects every selected item.
        final boolean sameSelectionType = isSameElementType();
        	// Library locations get no commands at all from this builder.
        	if (EcElementType.LIBRARY_LOCATION.equals(elemType)) return;
            final Map<String,String> commandParams = new HashMap<String,String>();
            // One parameter map, holding the node reference under strings[10] as a decimal string,
            // is handed to most commands below.
            commandParams.put(EcMenuManager.strings[10], String.valueOf(refTreeNode)); //$NON-NLS-1$
            // Hide/show toggle for a single class or object handle, only when the active browser's
            // id equals browserViewId.
            if(num == 1 && (elemType.equals(EcElementType.CLASS) || elemType.equals( EcElementType.OBJECT_HANDLE) ) ) {
            	String activeBrowserId = EcEclipseUiUtils.getActiveBrowser()!=null ? EcEclipseUiUtils.getActiveBrowser().getId() : null;
            	if( activeBrowserId!=null && activeBrowserId.equals(EcMenuManager.browserViewId )){
                	final IEditorReference editorRef   =  EcEclipseUiUtils.getActiveEditorReference();
                    if (editorRef != null){
						try {
							String filePath = EcEclipseUiUtils.getInputFilePath(editorRef.getEditorInput());
	                    	if(filePath != null) {
	                        	String parentOfTemplate =(String) elem.getProperty(EcMenuManager.strings[36]);
	                    		if(parentOfTemplate!=null) {
	                    			filePath = filePath.concat(parentOfTemplate);
	                    		}
	                        	String elementPath   = "";
	                    		boolean isHidden =false;
	                    		IEditorPart editor = EcEclipseUiUtils.getActiveEditor();
	                    		if(editor != null && editor instanceof EcNlViewInterface) {
	                    			EcNlViewInterface ecNlViewIface = (EcNlViewInterface) editor;
	                    				// The lookup key is the netlist label from
	                    				// getElementLabel; outside the netlist editor it stays
	                    				// empty and isHidden stays false, so the visible-state
	                    				// label strings[21] is used.
	                    				elementPath = getElementLabel(element,elementLabel);
	                    				isHidden = ecNlViewIface.isHidden(elementPath); 
	                    		}
	                    		
	                       	 	String isHiddenFlag = EcMenuManager.strings[21]; //$NON-NLS-1$
	                       	    if(isHidden) {
	                       	 	 isHiddenFlag = EcMenuManager.hiddenValue;
	                       	 	}
	                   
	                            Map<String, String> parameters = new HashMap<String, String>();
	                            final String templateNodeName = (String) elem.getProperty(EcMenuManager.strings[36]);
	                            String fileName = templateNodeName == null ? elem.getElementName() : elementPath;
	                            // strings[43] is the parameter key that carries the element's
	                            // netlist label to the toggle command.
	                            parameters.put(EcMenuManager.strings[43], elementPath); //$NON-NLS-1$
	                            CommandContributionItem item = createCommand( parameters, EcMenuManager.strings[47], isHiddenFlag ); //$NON-NLS-1$

	                            addItemToGroup( menuManager, EcMenuManager.groupEdit, item );
	                        }
						} catch (PartInitException e) {
							// no item without an editor input
						}
                        
                     }
                }
            }
            
            // Single, not force-hidden selections get the open command with the node reference;
            // the strings[5] command after it is added for any count.
            if (num == 1 && !isHiddenAnyway) {
                addItemToGroup( menuManager, EcMenuManager.groupEditActions, createCommand( commandParams, EcMenuManager.strings[8], null) ); //$NON-NLS-1$
            }
            addItemToGroup( menuManager, EcMenuManager.groupEditActions, createCommand( null, EcMenuManager.strings[5], null) ); //$NON-NLS-1$
        // "Grouping" Group
        if (isEditable && !mustBeReadOnly && (num == 1 || sameSelectionType) ) {

            // Both labels stay null, and no grouping command is added, unless the view's filter
            // uses the default for this type and a group descriptor exists. The enable label takes
            // prefix strings[25] when grouping is enabled, else strings[41]. The disable label
            // takes strings[18] when it is enabled by default, else strings[45]. Example: enabled
            // and enabled by default gives strings[25]+name on strings[24] and strings[18]+name on
            // strings[27].
            String enableLabelText = null;
            String disableLabelText = null;
        	if( GroupFilters.usesDefault( activeViewId, elemType.toString())){
        		final GroupDescriptor descriptor = EcGroups.getGroup(elemType);
        		if(descriptor != null){
        			if( GroupFilters.isEnabled( activeViewId, elemType.toString())){ 
        				enableLabelText = EcMenuManager.strings[25];
        				enableLabelText += descriptor.getName();
        			}
        			else{
        				enableLabelText = EcMenuManager.strings[41];
        				enableLabelText += descriptor.getName();
        			}
        			if( GroupFilters.isDefaultEnabled(activeViewId, elemType.toString())){ 
        				disableLabelText = EcMenuManager.strings[18]; //$NON-NLS-1$
        				disableLabelText += descriptor.getName();	
        			}
        			else{
        				disableLabelText = EcMenuManager.strings[45];
        				disableLabelText += descriptor.getName();
        			}
        			
        		}
            }
            if(disableLabelText != null)
            	addItemToGroup( menuManager, EcMenuManager.groupGrouping, createCommand( null, EcMenuManager.strings[27], disableLabelText) ); //$NON-NLS-1$	
            if(enableLabelText != null)
            	addItemToGroup( menuManager, EcMenuManager.groupGrouping, createCommand( null,  EcMenuManager.strings[24], enableLabelText) ); //$NON-NLS-1$ 
        }
        // "Model" Group
        if (num == 1) {
        	    boolean isInfoPageEnabled = false;
        	    // The native model decides per node whether an info page exists.
        	    isInfoPageEnabled = EcModelNative.getInstance().hasInfoPage(refTreeNode);
        	    
                if(isInfoPageEnabled) {
                    addItemToGroup( menuManager, EcMenuManager.groupInfoPage, createCommand(commandParams, EcMenuManager.strings[46], null) ); //$NON-NLS-1$
                }
            // Modules get five parameterized commands. The label for strings[44] is strings[59]
            // only when node property strings[40] equals strings[48], and the label for
            // strings[64] is strings[61] only when property strings[62] equals strings[48];
            // otherwise the label is null.
            if (EcElementType.MODULE.equals(elemType))
            {
         	   	addItemToGroup(menuManager,EcMenuManager.groupPackageImport,createCommand(commandParams,EcMenuManager.strings[66],null)); //$NON-NLS-1$
                addItemToGroup( menuManager, EcMenuManager.groupModel, createCommand( commandParams, EcMenuManager.strings[54], null) ); //$NON-NLS-1$
                addItemToGroup( menuManager, EcMenuManager.groupModel, createCommand( commandParams, EcMenuManager.strings[53], null) ); //$NON-NLS-1$
                
                String moduleType = (String) ((IEcElement) element).getNodeProperty(EcMenuManager.strings[62]);
                String execToModuleName =  (String) ((IEcElement) element).getNodeProperty(EcMenuManager.strings[40]);
                String executesTo = null;
                if (EcMenuManager.strings[48].equals(execToModuleName)) executesTo = EcMenuManager.strings[59];
                String groupName = EcMenuManager.groupModule;
                addItemToGroup( menuManager, groupName, createCommand( commandParams, EcMenuManager.strings[44], executesTo) ); //$NON-NLS-1$
                
                String interfaceName = null;
                if (EcMenuManager.strings[48].equals(moduleType)) interfaceName = EcMenuManager.strings[61];
                addItemToGroup( menuManager, groupName, createCommand( commandParams, EcMenuManager.strings[64], interfaceName) ); //$NON-NLS-1$
            }

            if (EcElementType.CLASS.equals(elemType))
            {
            	// configuredForDC is true for design-check reports, which drops the three
            	// model-group class commands; the two class-group commands are still added.
            	if(configuredForDC == false ) {
            		addItemToGroup( menuManager, EcMenuManager.groupModel, createCommand( commandParams, EcMenuManager.strings[51], null) ); //$NON-NLS-1$
            		addItemToGroup( menuManager, EcMenuManager.groupModel, createCommand( commandParams, EcMenuManager.strings[35], null) ); //$NON-NLS-1$
            		addItemToGroup( menuManager, EcMenuManager.groupModel, createCommand( commandParams, EcMenuManager.strings[65], null) ); //$NON-NLS-1$
          	    }
               	addItemToGroup( menuManager, EcMenuManager.groupClass, createCommand( commandParams, EcMenuManager.strings[67], null) ); //$NON-NLS-1$
                addItemToGroup( menuManager, EcMenuManager.groupClass, createCommand(commandParams, EcMenuManager.strings[63], null ) ); //$NON-NLS-1$
            }
            
            // The imported-in submenu holds one dynamic contribution built from the node
            // reference.
            if (EcElementType.PACKAGE.equals(elemType) || EcElementType.PACKAGE_IMPORT.equals(elemType)) {
            	final IsImportedInMenuItems action = new IsImportedInMenuItems(refTreeNode);
            	final IMenuManager menu = new MenuManager(EcMenuManager.strings[60]);

            	menu.add(action);
            	addItemToGroup(menuManager, EcMenuManager.groupSource, menu);
            }
        }

            // Outside the isEditable check: any non-read-only menu gets strings[1] unless the node
            // is a library.
            if (!mustBeReadOnly && !elemType.equals(EcElementType.LIBRARY))
            	addItemToGroup( menuManager, EcMenuManager.groupEdit, createCommand( null, EcMenuManager.strings[1], null) ); //$NON-NLS-1$
        // Functions, classes and tasks get strings[69] only in the browser view, in an editable
        // menu, and when every selected item has the same element type; functions and tasks also
        // get strings[38].
        if (isEditable && !mustBeReadOnly && (EcElementType.FUNCTION.equals(elemType) || EcElementType.CLASS.equals(elemType) || EcElementType.TASK.equals(elemType)) 
        		&& activeViewId != null && activeViewId.equalsIgnoreCase(EcMenuManager.browserViewId) && sameSelectionType ) { //$NON-NLS-1$
        	addItemToGroup( menuManager, EcMenuManager.groupEdit, createCommand( null, EcMenuManager.strings[69], EcMenuManager.strings[50]) ); //$NON-NLS-1$
            if (EcElementType.FUNCTION.equals(elemType) || EcElementType.TASK.equals(elemType))
            { 
            	addItemToGroup( menuManager, EcMenuManager.groupEdit, createCommand( null, EcMenuManager.strings[38], EcMenuManager.strings[58]) ); //$NON-NLS-1$
            }
        } 
        	// Libraries and forced-hidden menus skip strings[56]; everything else gets it at any
        	// selection size.
        	if (!EcElementType.LIBRARY.equals(elemType) ) {
        		if(!isHiddenAnyway) {
        		addItemToGroup( menuManager, EcMenuManager.groupEdit, 
                        createCommand( null, EcMenuManager.strings[56], null) );
        	}
        }
        if (num == 1) {

            // Build Menu
            final String  libType     = (String) elem.getNodeProperty(EcMenuManager.strings[49]);
            // A class counts as a target when node property strings[49] equals strings[37]; a
            // missing property means not a target.
            final boolean is_target   = (libType != null && (libType.equals(EcMenuManager.strings[37])) ? true : false);

            // Build submenus are offered for target classes, modules and programs only.
            if ( (EcElementType.CLASS.equals(elemType) && is_target) || EcElementType.MODULE.equals(elemType) || EcElementType.PROGRAM.equals(elemType)) {

                final IMenuManager buildMenu = createBuildMenu(refTreeNode);
                final IContributionItem[] items = buildMenu.getItems();
                if(items.length > 0) {
                	 addItemToGroup( menuManager, EcMenuManager.groupRefactor, buildMenu);
                }
            }
            
            // Libraries end the method here, so they never get the go-to submenus. Non-external
            // libraries get strings[39]; the library command strings[57] follows only when the
            // name property is not strings[55] and the library is not external. The name property
            // must be present, because equals is called on it.
            if (elemType.equals(EcElementType.LIBRARY)) {
                String libName = (String) elem.getNodeProperty(EcMenuManager.strings[68]);
                boolean isExternalLib = EcModelUtils.isExternalLibraries(element);
                if (!isExternalLib) {
                	addItemToGroup( menuManager, EcMenuManager.groupEdit, createCommand( null, EcMenuManager.strings[39], null) );
                }
                if (libName.equals(EcMenuManager.strings[55]) || isExternalLib) return;
                addItemToGroup( menuManager, groupLibrary, createCommand( commandParams, EcMenuManager.strings[57], null) ); 
                return;
            }    
        
	            // Go-to submenus are skipped when the caller forces hidden mode, as the
	            // visualization menu can.
	            if (!isHiddenAnyway) {
	            	final GoToSubMenuItems action = new GoToSubMenuItems(refTreeNode, elemType);
	
	            	final IMenuManager goToSubmenu = new MenuManager(EcMenuManager.strings[52]); //$NON-NLS-1$
	            	goToSubmenu.add(action);
	            	
	            	addItemToGroup(menuManager,EcMenuManager.groupIncludes, goToSubmenu);
	            	
	            	String packageName = getPackageString(elem);
	
	                // The enclosing-package submenu appears only when the node's package property
	                // is present and non-empty.
	                if( packageName!=null && !packageName.isEmpty() ){
	                    final IMenuManager gotoAllPackagesMenu = new MenuManager(EcMenuManager.strings[42]); //$NON-NLS-1$
	                    gotoAllPackagesMenu.add( new EnclosingPackageMenuItems(elem, packageName) );
	                    addItemToGroup(menuManager, EcMenuManager.groupIncludes, gotoAllPackagesMenu);
	                }
	            }
            
            
        }
    }
    
    /**
     * Menu for workspace files and template files. The project name and the path used to find the
     * native tree node come from the IFile's project and portable location, or from the template's
     * project name and location URI.
     */
    private static void addTemplateFileMenu(Object element, IMenuManager menuManager, boolean isEditable, IWorkbenchPart part, int num)
    {
		String prjName = null;
		String elementPath = null;
		
        if (element instanceof IFile) {
            prjName = ((IFile) element).getProject().getName();
            elementPath = ((IFile) element).getLocation().toPortableString();
        } else {
            prjName = ((EcTemplateFile)element).getTemplateProjectName();
            elementPath = ((EcTemplateFile)element).getLocationURI().toString();
        }
        
        final EcModelNative model = EcModelNative.getInstance();
        final long refTreeNode = model.getTranslationUnitTreeNodeRef(elementPath, prjName);
        
        final Map<String,String> commandParams = new HashMap<String,String>();
        commandParams.put(EcMenuManager.strings[10], String.valueOf(refTreeNode));
        
        // Open only for a single file; strings[5] is added for any count.
        if(num == 1 )
        	addItemToGroup( menuManager, groupEditActions, createCommand( null, EcMenuManager.strings[8], null) );
        addItemToGroup( menuManager, groupEditActions, createCommand( null, EcMenuManager.strings[5], null) );
        
        // Template files get the build command strings[9]; workspace files get strings[0] when
        // single and the library command strings[4] instead.
        if (element instanceof EcTemplateFile) {
            // "Build" Group
        	addItemToGroup( menuManager, groupBuild, createCommand( null, EcMenuManager.strings[9], null) ); //$NON-NLS-1$
        } else {
            if(num == 1)
            	addItemToGroup( menuManager, groupEditActions, createCommand(null, EcMenuManager.strings[0], null) ); //$NON-NLS-1$
            // "Library" Group
            addItemToGroup( menuManager, groupLibrary, createCommand( null, EcMenuManager.strings[4], null) ); //$NON-NLS-1$
        }
                
        // "Edit" Group
        
        addItemToGroup( menuManager, groupEdit, createCommand( null, EcMenuManager.strings[1], null) ); //$NON-NLS-1$
         
        // strings[6] carries label strings[3]; the same pair appears in the translation-unit menu.
        addItemToGroup( menuManager, groupEdit, createCommand( null, EcMenuManager.strings[6], EcMenuManager.strings[3]) ); //$NON-NLS-1$     
        
        // General Group
        addItemToGroup( menuManager, groupGeneral, createCommand( null, EcMenuManager.strings[7], EcMenuManager.strings[2]) ); //$NON-NLS-1$)
        
        // "Team" Group
		if(isEditable && num==1){
			// The display submenu receives isEditable, here always true, so its command parameter
			// becomes false.
			IMenuManager displayMenu = createDisplayMenu(isEditable);
			addItemToGroup(menuManager, groupTeam, displayMenu);
		}
		
		// The team submenu is added for every selection count; when part is non-null it also
		// receives object contributions.
		IMenuManager teamMenu = EcMenuManager.createTeamMenu(part);
		addItemToGroup(menuManager, groupTeam, teamMenu);
                
    }
    
    /**
     * Translation-unit menu built in stages, with early returns that trim it for special files.
     * Every unit gets the edit, library and team items. Units with one of six listed suffixes stop
     * there. A single build control file gets only strings[94]. Suffix strings[112] outside
     * template projects gets the build command. Dialect strings[110] ends the menu, and dialect
     * strings[83] gets only the dialect submenu. All other units receive justification, rename,
     * dialect, build and parser items.
     */
    private static void addTranslationUnitMenu(Object element, IMenuManager menuManager, boolean isEditable, IWorkbenchPart part,
    		int num) {
		// The reference is passed as a decimal string under strings[10], the same key the element
		// menus use.
		final long translationUnitRef = VerilogLanguage.getTranslationUnitRefrence((ITranslationUnit)element);
		final Map<String,String> commandParams = new HashMap<String,String>();
		commandParams.put(EcMenuManager.strings[10], String.valueOf(translationUnitRef));
        // "Edit" group
	    addItemToGroup( menuManager, groupEdit, createCommand( null, EcMenuManager.strings[1], null) );
        addItemToGroup( menuManager, groupEdit, 
                createCommand( null, EcMenuManager.strings[56], null) );

        addItemToGroup( menuManager, groupEdit, createCommand( null, EcMenuManager.strings[6], EcMenuManager.strings[3]) ); //$NON-NLS-1$     
        
        addItemToGroup( menuManager, groupLibrary, createCommand( null, EcMenuManager.strings[4], null) );
        
        // "Team" Group
		IMenuManager teamMenu = EcMenuManager.createTeamMenu(part);
		addItemToGroup(menuManager, groupTeam, teamMenu);
        
		String filePath = EcCoreUtilities.getFilePath((ITranslationUnit) element);
		
		// No further items for these file types
		if(filePath != null && (filePath.endsWith(EcMenuManager.strings[92]) || filePath.endsWith(EcMenuManager.strings[108]) || filePath.endsWith(EcMenuManager.strings[93]) || filePath.endsWith(EcMenuManager.strings[111]) 
				|| filePath.endsWith(EcMenuManager.strings[87]) || filePath.endsWith(EcMenuManager.strings[101]) ) )return;
        
		// A single build control file only gets the control file command
		if(EcEclipseUiUtils.isCtrlFile(translationUnitRef) && num == 1){
	       // Probing first means the control-file item appears only when its command is registered
	       // in the workbench.
	       if(commandExists(commandParams, EcMenuManager.strings[94])) {
	        	addItemToGroup( menuManager, EcMenuManager.groupSource, createCommand( commandParams, EcMenuManager.strings[94], null) ); //$NON-NLS-1$
	       }
	       return;
		}
			if(num == 1) {
				addItemToGroup( menuManager, EcMenuManager.groupEditActions, createCommand( commandParams, EcMenuManager.strings[8], null) ); //$NON-NLS-1$	
	        	
					if(isEditable)
					{
			        	IMenuManager displayMenu = createDisplayMenu(isEditable);
						addItemToGroup(menuManager, groupTeam, displayMenu);
					}	     
			}
			addItemToGroup( menuManager, EcMenuManager.groupEditActions, createCommand(null, EcMenuManager.strings[5], null) ); //$NON-NLS-1$
	        
	        // The project name is reused for the template-project check and the rename and parser
	        // queries below.
	        String projName = ((ITranslationUnit) element).getCProject().getElementName();
			if (filePath.endsWith(EcMenuManager.strings[112]) && !EcProjectManager.isTemplateProject(projName) ){
				final String title = EcMenuManager.strings[9];
		        addItemToGroup( menuManager, groupBuild, createCommand( null, title, null) ); //$NON-NLS-1$
		        return;
		   }
			   // The dialect node property decides the remaining stages; the comparisons are
			   // case-insensitive.
			   String dialect = EcModelNative.getInstance().getNodeProperty(translationUnitRef, EcMenuManager.strings[96]);
				if (dialect.equalsIgnoreCase(EcMenuManager.strings[110])){ 
					return;
				}
				if(dialect.equalsIgnoreCase(EcMenuManager.strings[83])) {
					
		        	final IMenuManager types = createDialectMenu(translationUnitRef);
		        	addItemToGroup(menuManager, groupSource, types);
					return;
				}
					
					if (num == 1){
						addItemToGroup( menuManager, EcMenuManager.groupClass, createCommand( commandParams, EcMenuManager.strings[67], null) ); //$NON-NLS-1$
					}
					
					String nodeProperty=null;
					//Adding menu for Justification
					
					HashMap<String,String> justificationParams = new HashMap<String,String>();
					
					// Checks whether every selected file is excluded from design checking
					commandEditJustificationEnabled = false;
                
		            // Exclusion is evaluated over the whole workbench selection, not only the
		            // element argument, and the static flag stays true until the next
		            // justification menu is built.
		            Object [] listNodes = EcEclipseUiUtils.getSelection().toArray();
		            if ( allFilesExcluded(listNodes) ){
		            	// All excluded: command label strings[90], flag true, parameter
		            	// strings[80] set to strings[84]. Otherwise label strings[91], flag false,
		            	// parameter set to strings[81].
		            	nodeProperty = EcMenuManager.strings[90];
		            	commandEditJustificationEnabled = true;
		            	justificationParams.put(EcMenuManager.strings[80],EcMenuManager.strings[84]);
		            }
		            else
		            {
		            	nodeProperty = EcMenuManager.strings[91];
		            	commandEditJustificationEnabled = false;
		            	justificationParams.put(EcMenuManager.strings[80],EcMenuManager.strings[81]);    
		            }
		            
					IMenuManager jusitification_menu = null;
					
					try{ 
						// The submenu's icon comes from the URL in strings[88]; a malformed URL
						// drops only the icon and keeps the submenu.
						jusitification_menu =new MenuManager(EcMenuManager.strings[105],ImageDescriptor.createFromURL(new URL(EcMenuManager.strings[88])),""); 
					}
					catch(MalformedURLException urlE)
					{
						jusitification_menu = new MenuManager(EcMenuManager.strings[105]);
					} 
					// The justification command is followed by strings[86], which carries its own
					// label strings[98].
					jusitification_menu.add(createCommand(justificationParams, EcMenuManager.strings[106], nodeProperty));
					jusitification_menu.add(createCommand(null, EcMenuManager.strings[86], EcMenuManager.strings[98]));
					addItemToGroup( menuManager, groupRefactor, jusitification_menu);
					addItemToGroup( menuManager, groupRefactor, new Separator() );
					
					// The rename submenu needs either a single selection or a multi-selection
					// whose items all belong to one project by case-insensitive name.
					if((num>1 && isSameProjectSelection()) || num ==1){
						final IMenuManager renameMenu = createNamedMenu(projName);
						addItemToGroup(menuManager, groupRefactor, renameMenu);
					}
					addItemToGroup( menuManager, groupRefactor, createCommand( null, EcMenuManager.strings[109], null) ); //$NON-NLS-1$		        
					IMenuManager types = createDialectMenu(translationUnitRef);
		        	addItemToGroup(menuManager, groupSource, types);
		        	if (num == 1){
		        		 // Single selections also get a build submenu, a second submenu labelled
		        		 // strings[105] with id strings[89] and a named separator strings[107],
		        		 // and parser items.
		        		 IMenuManager buildMenu = createBuildMenu(translationUnitRef);
		                addItemToGroup( menuManager, groupRefactor, buildMenu);
		                try
		                {
							IMenuManager menuRPT = new MenuManager(EcMenuManager.strings[105],ImageDescriptor.createFromURL(new URL(EcMenuManager.strings[88])),EcMenuManager.strings[89]);
							menuRPT.add(new Separator(EcMenuManager.strings[107]));
							
							addItemToGroup(menuManager,groupRefactor, menuRPT );
			            }
		                catch(MalformedURLException urlE)
		                {
		             	   // A malformed icon URL drops this second submenu entirely and is only
		             	   // logged, unlike the justification submenu above, which falls back to
		             	   // having no icon.
		             	   EcLog.exception(urlE); 
		                }
                 
		                // The parser type string decides the parse command's parameter and label.
		                // If it contains strings[100], parameter strings[97] is strings[102] with
		                // label strings[95]; otherwise it is strings[85] with label strings[82].
		                final String parseTypeforFile=EcProjectNative.getInstance().getFileParserType(projName, filePath);
		                EcProjectNative.getInstance().getForceParseType(projName, filePath);
		                if(parseTypeforFile.contains(EcMenuManager.strings[100]))
		                {
					        commandParams.put(EcMenuManager.strings[97], EcMenuManager.strings[102]);
					        addItemToGroup( menuManager, groupSource, createCommand( commandParams, EcMenuManager.strings[104], EcMenuManager.strings[95]) ); //$NON-NLS-1$
		                }
	                   else
	                   {
						      commandParams.put(EcMenuManager.strings[97], EcMenuManager.strings[85]);
						      addItemToGroup( menuManager, groupSource, createCommand( commandParams, EcMenuManager.strings[104], EcMenuManager.strings[82] )); //$NON-NLS-1$
	                   }
		               // Parser types that also contain strings[103] get the included-in submenu,
		               // filled from the unit's source list.
		               if(parseTypeforFile.contains(EcMenuManager.strings[103])){
				        	final IsIncludedInMenuItems action = new IsIncludedInMenuItems(translationUnitRef);
				            
				            final IMenuManager menu = new MenuManager(EcMenuManager.strings[99]);
				            menu.add(action);
				            
				            addItemToGroup(menuManager, EcMenuManager.groupSource, menu);
				          }
		        	} 
    }
    
	/**
	 * Project menu. The project type is read from the native model by project name. Type
	 * strings[117] gets only the shared items: build, open, visualization, the strings[5] command,
	 * properties and team. Other types also get the full build, class, target and location items
	 * when a single project is selected.
	 */
	private static void addCProjectMenu(Object element, IMenuManager menuManager, int num, String activeViewId, IWorkbenchPart part) {
		String projectType = EcModelNative.getInstance().getNodePropertyWithProjectName( ( (ICElement)element ).getElementName(), "", EcMenuManager.strings[119]);  //$NON-NLS-1$
		
        // "Build" Group
    	if (num == 1){
            addItemToGroup( menuManager, groupBuild, createCommand( null, EcMenuManager.strings[133], null) );
            addItemToGroup( menuManager, groupBuild, createCommand( null, EcMenuManager.strings[115], null) );
            // activeViewId must be non-null here; strings[135] is offered only in the view whose
            // id matches strings[20].
            if(activeViewId.equalsIgnoreCase(EcMenuManager.strings[20]))
                addItemToGroup( menuManager, groupBuild, createCommand( null, EcMenuManager.strings[135], null) );
    	    addItemToGroup( menuManager, groupEditActions, createCommand( null, EcMenuManager.strings[8], EcMenuManager.strings[121]) ); //$NON-NLS-1$
    	    addItemToGroup( menuManager, groupVisualization, createCommand( null, EcMenuManager.strings[120], EcMenuManager.strings[132]) ); //$NON-NLS-1$
        }
    	addItemToGroup( menuManager, groupEditActions, createCommand( null, EcMenuManager.strings[5], EcMenuManager.strings[129]) ); //$NON-NLS-1$
		
		if (!projectType.equalsIgnoreCase(EcMenuManager.strings[117])) {
	        if(num == 1) {
	           addItemToGroup( menuManager, groupBuild, createCommand( null, EcMenuManager.strings[122], null) ); //$NON-NLS-1$
	           addItemToGroup( menuManager, groupBuild, createCommand( null, EcMenuManager.strings[125], null) );
	           addItemToGroup( menuManager, groupBuild, createCommand( null, EcMenuManager.strings[139], null) );
	           addItemToGroup( menuManager, groupBuild, createCommand( null, EcMenuManager.strings[131], null) );
	           
	           addItemToGroup( menuManager, groupClass, createCommand( null, EcMenuManager.strings[67], null) ); //$NON-NLS-1$
	           addItemToGroup( menuManager, groupClass, createCommand( null, EcMenuManager.strings[137], null) );
	           
	           IMenuManager buildMenu = new MenuManager(EcMenuManager.strings[138]);
	           
	           buildMenu.add( createCommand( null, EcMenuManager.strings[136], null) );
	           buildMenu.add(new Separator(EcMenuManager.strings[134]));
	           
	           // One build item per target name the native build manager returns for the project;
	           // the returned array must be non-null.
	           String targets[] = EcBuildManagerNative.getInstance().getProjBldMenuTargets(((ICProject) element).getElementName());
	           
	           for( String target : targets )
	           {
	               // The value passed as createBuildItem's tooltip, strings[116], becomes the
	               // command id, and each target becomes both the label and the strings[118]
	               // parameter.
	               buildMenu.add( createBuildItem( EcMenuManager.strings[116], target, EcMenuManager.strings[118]) ); //$NON-NLS-1$
	           }
	           addItemToGroup( menuManager, groupRefactor, buildMenu);
	           
	           try
	           {
	               String label = EcMenuManager.strings[126];
	               
	               // The location preference strings[124] of the workspace project is appended to
	               // label strings[126] after strings[130], but only when it is non-empty.
	               String location = EcProjectManager.getProject(EcProjectManager.getProjectHandle(((ICElement)element).getElementName())).getPrefValue(EcMenuManager.strings[124]);
		           if (!location.equals("")) { //$NON-NLS-1$
		        	   label = label.concat(EcMenuManager.strings[130]).concat(location).concat(""); //$NON-NLS-1$
		           }
	               
	               // A malformed icon URL drops this command entirely and logs the exception.
	               addItemToGroup(menuManager,groupRefactor, createCommand( null, EcMenuManager.strings[113], label, ImageDescriptor.createFromURL(new URL(EcMenuManager.strings[88])) ) );
	           }
	           catch(MalformedURLException urlE)
	           {
	               EcLog.exception(urlE); 
	           }
	           
	           addItemToGroup( menuManager, groupInfo, createCommand( null, EcMenuManager.strings[114], null) ); //$NON-NLS-1$
	       }
	        // strings[123] with label strings[3] is added for any selection count in
	        // non-strings[117] projects.
	        addItemToGroup( menuManager, groupBuild, createCommand( null, EcMenuManager.strings[123], EcMenuManager.strings[3]) );
		}
		
		// "Properties" Group
		addItemToGroup( menuManager, groupProperties, createCommand( null, EcMenuManager.strings[127], EcMenuManager.strings[128]) ); //$NON-NLS-1$
		
		IMenuManager teamMenu = EcMenuManager.createTeamMenu(part);
		addItemToGroup(menuManager, groupTeam, teamMenu);
		
	    
    }
    
	/**
	 * Virtual-folder menu. Referenced template folders get nothing. Hidden folders get only the
	 * library command strings[185]. The rest get build items for a single selection, the
	 * justification submenu, rename and strings[109].
	 */
	private static void addVirtualFolderMenu(Object element, IMenuManager menuManager, boolean isEditable, boolean mustBeReadOnly, int num) {

		final String projName = ((IEcVirtualFolder)element).getCProject().getElementName();
        
        if (EcModelUtils.isReferencedTemplateFolder((ICElement) element))
 		{
 			return;
 		}
        // "Library" Group
        	addItemToGroup( menuManager, groupLibrary, createCommand( null, EcMenuManager.strings[185], null ) ); //$NON-NLS-1$

        // Hidden names, the fixed names in isHiddenElement and the Tcl environment arguments, stop
        // after the library command.
        if (  isHiddenElement( (ICElement)element ) ) return;
        
        if (num == 1)
        {
            // "Build" Group
            addItemToGroup( menuManager, groupBuild, createCommand( null, EcMenuManager.strings[133], null) );
            
            addItemToGroup( menuManager, groupBuild, createCommand( null, EcMenuManager.strings[115], null) );
            
            addItemToGroup( menuManager, groupBuild, createCommand( null, EcMenuManager.strings[135], null) );
            
        	addItemToGroup( menuManager, groupBuild, createCommand( null, EcMenuManager.strings[122], null) ); //$NON-NLS-1$
            addItemToGroup( menuManager, groupBuild, createCommand( null, EcMenuManager.strings[139], null) );

        }
		
		// Justification here looks at the files inside every selected virtual folder, not at the
		// folders themselves.
		final List<Object> selFiles = getSelectedVirtualFiles();
		
		String nodeProperty=null;
		//Adding menu for Justification
		
		HashMap<String,String> justificationParams = new HashMap<String,String>();
    
		// Checks whether every file of the selected folders is excluded from design checking
		commandEditJustificationEnabled = false;
    
        // An empty file list counts as all excluded, because allFilesExcluded compares a count of
        // zero with length zero.
        if ( allFilesExcluded(selFiles.toArray()) )
        {
        	nodeProperty = EcMenuManager.strings[90];
        	commandEditJustificationEnabled = true;
        	justificationParams.put(EcMenuManager.strings[80],EcMenuManager.strings[84]);
        }
        else
        {
        	nodeProperty = EcMenuManager.strings[91];
        	commandEditJustificationEnabled = false;
        	justificationParams.put(EcMenuManager.strings[80],EcMenuManager.strings[81]);    
        }
        
		IMenuManager jusitification_menu = null;
		
		try{ 
			jusitification_menu =new MenuManager(EcMenuManager.strings[105],ImageDescriptor.createFromURL(new URL(EcMenuManager.strings[88])),""); 
		}
		catch(MalformedURLException urlE)
		{
			jusitification_menu = new MenuManager(EcMenuManager.strings[105]);
		} 
		jusitification_menu.add(createCommand(justificationParams, EcMenuManager.strings[106], nodeProperty));
		jusitification_menu.add(createCommand(null, EcMenuManager.strings[86], EcMenuManager.strings[98]));
		addItemToGroup( menuManager, groupRefactor, jusitification_menu);
		addItemToGroup( menuManager, groupRefactor, new Separator() );
		
		IMenuManager renameMenu = null;
		if((num>1 && isSameProjectSelection()) || num ==1){
			renameMenu = createNamedMenu(projName);
			addItemToGroup(menuManager, groupRefactor, renameMenu);
		}
		addItemToGroup( menuManager, groupRefactor, createCommand( null, EcMenuManager.strings[109], null) ); //$NON-NLS-1$
	}
	
	/**
	 * This function returns a list of files in a virtual folder currently selected.
	 * @return the files of all selected virtual folders
	 */
	private static List<Object> getSelectedVirtualFiles(){
		// Collects files from the selected items that are EcVirtualFolder instances, passing true
		// to getFilesInVirtualFolder; other selected items contribute nothing.
		final List<Object> selFiles = new ArrayList<Object>();
		IStructuredSelection selection = EcEclipseUiUtils.getSelection();
        final Object objects []   = selection.toArray();
        for( Object obj: objects){
        	if(obj instanceof EcVirtualFolder){
        		EcVirtualFolder vf = (EcVirtualFolder)obj;
        		selFiles.addAll(vf.getFilesInVirtualFolder(true));
        	}
        }
        return selFiles;
	}
	
	/**
	 * True only when the first and every other selected item are ICElements of the same project,
	 * compared case-insensitively, so "Alpha" and "alpha" match. Any non-ICElement entry makes it
	 * false.
	 */
	private static boolean isSameProjectSelection(){
		IStructuredSelection selection = EcEclipseUiUtils.getSelection();
        final Object objects []   = selection.toArray();
		Object obj = selection.getFirstElement();
		String projectName = ""; 
		if(obj instanceof ICElement){
			projectName = ((ICElement)obj).getCProject().getElementName();
		}
		else{
			return false;
		}
		for( Object sObj : objects){
			if(sObj instanceof ICElement){
				if(!projectName.equalsIgnoreCase( ((ICElement)sObj).getCProject().getElementName())){
					return false;
				}
			}
			else{
				return false;
			}
		}
		return true;
	}

	/**
	 * Counts the translation units that the design checker reports as excluded and compares that
	 * count with the full array length. Any entry that is not a translation unit therefore makes
	 * the result false. Example: an excluded unit plus a folder gives j = 1 and length 2, so
	 * false; an empty array gives 0 == 0, so true.
	 */
	private static boolean allFilesExcluded(Object[] list) {
		int j=0;
		String filePath="";
		String projectName ="";
		for( Object obj : list ){
				if(obj instanceof ITranslationUnit)
				{
					filePath = EcCoreUtilities.getFilePath((ITranslationUnit)obj);
					projectName = ((ITranslationUnit) obj).getCProject().getProject().getName();
					if(EcDesignCheckerNative.getInstance().fileIsExcluded(filePath, projectName))
					{
						j++;
					}
				}
			}
		if(list.length == j)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
     * Returns a Team menu
     * @param part 
     */
    public static MenuManager createTeamMenu(IWorkbenchPart part) {
        // Team submenu with label strings[72] and id strings[74].
        MenuManager manager = new MenuManager(EcMenuManager.strings[72],EcMenuManager.strings[74]);
       
        // Ten numbered separators, ids strings[70] followed by 1 to 10, then strings[73] and
        // strings[71], give object contributions named places to land.
        for(int i=1;i<=10;i++){
            Separator teamGroup = new Separator(EcMenuManager.strings[70]+i);
            manager.add(teamGroup);
        }
        
        manager.add(new Separator(EcMenuManager.strings[73]));
        Separator AdditionsSeparator = new Separator(EcMenuManager.strings[71]);
        manager.add(AdditionsSeparator);
        
        // The team menu is wrapped in a throwaway popup manager so the workbench's internal object
        // contributor can add actions for the part's current selection. It is handed an empty set
        // of already-contributed ids, and the wrapper is dropped afterwards. A non-null part must
        // have a site with a selection provider.
        if(part!=null) {
            MenuManager popupMenuManager = new MenuManager();
            popupMenuManager.add(manager);
            ObjectActionContributorManager.getManager().contributeObjectActions(
        		    part, popupMenuManager, part.getSite().getSelectionProvider(), new HashSet<>());
        }
        return manager;
    }
    
	/**
	 * A null element is never hidden. A name matching strings[14], strings[15], strings[16] or any
	 * Tcl environment argument, ignoring case, is hidden.
	 */
	private static boolean isHiddenElement(ICElement element) {
		
		if (element == null) return false;
		
		if (element.getElementName().equalsIgnoreCase(EcMenuManager.strings[15]) || element.getElementName().equalsIgnoreCase(EcMenuManager.strings[16])
				|| element.getElementName().equalsIgnoreCase(EcMenuManager.strings[14]) )
		{
			return true;
		}
		String[] envArgs = TclEnvironment.getEnvironmentArgs();
		
		for( String s : envArgs ){
			if (element.getElementName().equalsIgnoreCase(s)  )
			{
				return true;
			}
		}
		
		return false;

	}
    
    /**
     * Checks if all the objects in the current selection are of same type
     * @param selection The current selection
     * @return True if all the selected items are of same type.
     */
    public static boolean isSelectedNodesHaveSameType(IStructuredSelection selection){
    	// Compares exact runtime classes, so a subclass and its parent class count as different
    	// types; an empty selection returns false.
    	final Object objects [] = selection.toArray(); 
    	final Object firstEle = selection.getFirstElement();
    	if(firstEle == null || firstEle.getClass()==null ){
    		return false;
    	}
    	Class<?> firstEleClass = firstEle.getClass();
    	for(Object obj : objects){
    		if(!obj.getClass().equals( firstEleClass)){
    			return false;
    		}
    	}
    	return true;
    }
    
	/**
	 * Like isSelectedNodesHaveSameType but compares EcElementType values by reference, and returns
	 * false as soon as any selected item is not an IEcElement or the selection is empty.
	 */
	private static boolean isSameElementType() {

		final IStructuredSelection selection = EcEclipseUiUtils.getSelection();
        final Object objects []   = selection.toArray();
		Object obj = selection.getFirstElement();
		EcElementType type = null;
		if(obj instanceof IEcElement){
			type = ((IEcElement)obj).getType();
		}
		else{
			return false;
		}
		for( Object sObj : objects){
			if(sObj instanceof IEcElement){
				if(type != ((IEcElement)sObj).getType()){
					return false;
				}
			}
			else{
				return false;
			}
		}
		return true;
	}



    /**
     * Adds the menu groups and the general item to the given menu.
     */
    public static void getGeneralContextMenu(IMenuManager menuManager) {

    	// Minimal menu: the group separators plus the single general command with label
    	// strings[2].
    	addSeparators(menuManager);
        addItemToGroup(menuManager, EcMenuManager.groupGeneral, createCommand( null, EcMenuManager.strings[7], EcMenuManager.strings[2]) ); //$NON-NLS-1$
    }



    /**
     * Create IContributionItems, one per package name contained in <tt>pkg</tt>.
     * @param pkg The String containing the names of the enclosing packages for this object
     * @return An IContributionItem[] that holds the command items for these packages
     */
    public static IContributionItem[] createGotoEnclosingPackageItems(ICElement element, String pkg) {

        // Splits the package list by the regex in strings[28]; each name becomes a command with
        // the project name under strings[31] and the package under strings[30], labelled with the
        // package name.
        final List<IContributionItem> items = new ArrayList<IContributionItem>();
        String regEx = EcMenuManager.strings[28]; //$NON-NLS-1$
        final String[] packageArray = pkg.split(regEx);

        final String prjName = element.getCProject().getElementName();
        
        // String.split drops trailing empty pieces, so the array is empty only when pkg consists
        // entirely of delimiter matches; that case yields the single strings[12] item.
        if ( packageArray.length > 0) {
            for ( String packageName : packageArray ) {
                final Map<String,String> commandParams = new HashMap<String,String>();
                commandParams.put(EcMenuManager.strings[31], prjName);
                commandParams.put(EcMenuManager.strings[30], packageName);
                items.add( createCommand( commandParams, EcMenuManager.strings[29], packageName ) ); //$NON-NLS-1$
            }
        } else {
            items.add( createCommand( null, EcMenuManager.strings[12], null ) ); //$NON-NLS-1$
        }

        return items.toArray(new IContributionItem[items.size()]);
    }


    /**
     * Create and return a <tt>MenuManager</tt> holding the project specific action.
     * @return An <tt>IMenuManager</tt> object
     */
    private static IMenuManager createNamedMenu(String projName) {

    	// Submenu labelled strings[184] whose content is one dynamic contribution built from the
    	// project name.
    	IMenuManager menuManager = new MenuManager(EcMenuManager.strings[184]);
    	
    	menuManager.add( new BuildLibraryMenuItems(projName) );
    	
        return menuManager;
    }

	/**
	 * Editor context menu. It reuses the editor's own save-as, print, close, search, error and
	 * new-group items when found, adds fixed commands and the element items (not editable, single,
	 * empty label), then Open With, display, team and editor-preference entries.
	 */
	public static void getEditorContextMenu(ICElement element,
			IMenuManager menuManager, IMenuManager editorMenu, IWorkbenchPart part) {
		
		final IContributionItem saveAs = editorMenu.find(EcMenuManager.strings[159]);
	    if (saveAs != null) menuManager.add(saveAs);
	    final IContributionItem print = editorMenu.find(EcMenuManager.strings[164]);
	    if (print != null) menuManager.add(print);
	    final IContributionItem close = editorMenu.find(EcMenuManager.strings[144]);
	    if (close != null) menuManager.add(close);
	    
	    menuManager.add( new Separator() );
	    final IContributionItem searches = editorMenu.find(EcMenuManager.strings[173]);
	    if (searches != null) menuManager.add(searches);
	    final IContributionItem errors = editorMenu.find(EcMenuManager.strings[156]);
	    if (errors != null) menuManager.add(errors);
	    final IContributionItem newGroup = editorMenu.find(EcMenuManager.strings[147]);
	    if (newGroup != null) menuManager.add(newGroup);
	    
	    menuManager.add( new Separator() );
	    menuManager.add( createCommand( null, EcMenuManager.strings[163], EcMenuManager.strings[145]) );
        
  	  	menuManager.add( createCommand( null, EcMenuManager.strings[157], EcMenuManager.strings[161]) );
          
        menuManager.add( new Separator() );
        menuManager.add( createCommand( null, EcMenuManager.strings[166], EcMenuManager.strings[160]) );
        menuManager.add( createCommand( null, EcMenuManager.strings[155], EcMenuManager.strings[165]) );
        
        menuManager.add( new Separator() );
        
        if(element != null && element instanceof IEcElement){
        	final long refTreeNode = ((IEcElement)element).getRefTreeNode();
			// Added before addSeparators runs, so groupModel is not found yet and the item is
			// appended after the last separator; virtual folders are skipped.
			if(EcModelNative.getInstance().canAddVariableSeqItem(refTreeNode,false)){
				if(!(element instanceof IEcVirtualFolder)) {
				addItemToGroup( menuManager, groupModel, createCommand( null, EcMenuManager.strings[148], null));
				}
			}
		}
        
        // Also runs before the separators exist, so its item is appended rather than grouped.
        addTreeNodeCommands(element, menuManager);
        
        // Add the element Menu items
        addSeparators(menuManager);
        // The element items are read-only in spirit (isEditable false) and always built as a
        // single selection.
        addElementMenuItems(element, menuManager, false, false, part, 1, false, "");
                
        final IMenuManager openWith = new MenuManager(EcMenuManager.strings[100]);
        	
        // The active editor is dereferenced without a check here, so this method needs an open
        // editor; its site id picks the Open With command: strings[152] gives strings[162],
        // strings[168] gives strings[149], and strings[150] or any other id gives strings[171].
        final String activeEditorId = EcEclipseUiUtils.getActiveEditor().getEditorSite().getId();
		if (activeEditorId.equals(EcMenuManager.strings[152]))
		{
        openWith.add(createCommand(null, EcMenuManager.strings[162], EcMenuManager.strings[169]));
		} 
		else if (activeEditorId.equals(EcMenuManager.strings[150]))
        	openWith.add(createCommand(null, EcMenuManager.strings[171], EcMenuManager.strings[169]));
		
		else if ((activeEditorId.equals(EcMenuManager.strings[168]))) {
			openWith.add(createCommand(null, EcMenuManager.strings[149], EcMenuManager.strings[169]));
		}
		else
			openWith.add(createCommand(null, EcMenuManager.strings[171], EcMenuManager.strings[169]));
        menuManager.add( openWith );
        
        
        // Passing false makes the display command's parameter true.
        menuManager.add(createDisplayMenu(false));
        
        menuManager.add( createTeamMenu(part) );

        menuManager.add( new Separator() );
        HashMap<String, String> arg = new HashMap<String, String>();
		final IEditorPart activeEditor = EcEclipseUiUtils.getActiveEditor();
		if(activeEditor !=null && activeEditor.getClass() != null) {
		// Matching the editor's class name case-insensitively sets parameter strings[170] for the
		// preference command; with no match the map stays empty and the command gets no parameter.
		if (activeEditor.getClass().getName().equalsIgnoreCase(EcMenuManager.strings[146]))
		{	
    		arg.put(EcMenuManager.strings[170], EcMenuManager.strings[153]);
		}
		if (activeEditor.getClass().getName().equalsIgnoreCase(EcMenuManager.strings[172]))
		{	
    		arg.put(EcMenuManager.strings[170], EcMenuManager.strings[154]);
		}
		if (activeEditor.getClass().getName().equalsIgnoreCase(EcMenuManager.strings[151]))
		{	
    		arg.put(EcMenuManager.strings[170], EcMenuManager.strings[158]);
		}
		}
        // Editor preferences command, parameterized by the active editor class
        CommandContributionItem item = createCommand( arg, EcMenuManager.strings[167], null);
		
        menuManager.add( item );

	}

	/**
	 * Add node commands
	 * @param element
	 * @param menuManager
	 */
	private static void addTreeNodeCommands(ICElement element,
			IMenuManager menuManager) {
		
		// Adds the variable-sequence command only when no element is given, the active editor's
		// file maps to a non-zero tree node and the editor has unsaved changes.
		final IEditorPart activeEditor = EcEclipseUiUtils.getActiveEditor();
		if (activeEditor == null) return;
			
		final String filePath = EcEclipseUiUtils.getInputFilePath(activeEditor.getEditorInput());
		final EcModelNative modelNative = EcModelNative.getInstance();
		final long refTreeNode = modelNative.getTranslationUnitTreeNodeRef(filePath, "");
    	
		// check the currently opened editor and the file modification
		if (refTreeNode != 0 && element == null) {
			if (EcEclipseUiUtils.getActiveEditor().isDirty()) {
				// The scope is looked up from the current line number plus one, and the check
				// passes true instead of the false used for view selections.
				if (EcModelNative.getInstance().canAddVariableSeqItem(modelNative.focusPerScope(EcEclipseUiUtils.getCurrentLineNumber() + 1, refTreeNode), true))
					addItemToGroup( menuManager, groupModel, createCommand( null, EcMenuManager.strings[148], null));
			}
		}
	}

	/**
	 * Visualization menu: strings[32] first unless the read option is forced, then read-only
	 * element items; forceReadOptionOn is also passed as isHiddenAnyway, which drops open,
	 * hide-related and go-to items.
	 */
	public static void getVisualizationContextMenu(Object selection,
			IMenuManager menuManager, boolean forceReadOptionOn, IWorkbenchPart part) {
		if(!forceReadOptionOn){
			menuManager.add(createCommand( null, EcMenuManager.strings[32], null)); 
		}
		menuManager.add(new Separator());
		addSeparators(menuManager);
        addElementMenuItems(selection, menuManager, false, true, part, 1, forceReadOptionOn, "");
	}
	
	/**
     * Returns a submenu with one command whose parameter is the negation of <tt>readSelectedOnly</tt>.
     * @return the submenu
     */
    private static IMenuManager createDisplayMenu(final boolean readSelectedOnly){
		// The single command carries parameter strings[140] as the text of the negated flag: true
		// from editable callers gives "false", and the editor menu's false gives "true".
		final IMenuManager manager = new MenuManager(EcMenuManager.strings[142]);
		
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put(EcMenuManager.strings[140], Boolean.toString(!readSelectedOnly));
		CommandContributionItem item = createCommand( parameters, EcMenuManager.strings[141], EcMenuManager.strings[143]); //$NON-NLS-1$
	        
	    manager.add(item);
	
		return manager;
	}
	
	/**
	 * Build submenu labelled strings[138], the same label as the project build submenu, filled by
	 * one dynamic contribution over the node's build commands.
	 */
	private static IMenuManager createBuildMenu(long refTreeNode) {

		String[] elements = EcBuildManager.getBuildCommandsForTreeNode(refTreeNode);
		final IMenuManager manager = new MenuManager( EcMenuManager.strings[138] );
		manager.add( new BuildCommandMenuItems(elements));
		return manager;
	}
	
	/**
	 * The current dialect comes from the active view strategy, not from refTreeNode; the node
	 * reference is only passed on to the dynamic contribution.
	 */
	private static IMenuManager createDialectMenu(long refTreeNode) {
	
		final String[] dialects = EcProjectNative.getInstance().getAllDialects();
		String dialect = EcModelNative.getInstance().getDialectOfSelection(EcEclipseUiUtils.getActiveViewStrategyId());
		final IMenuManager manager = new MenuManager( EcMenuManager.strings[75] );
		manager.add( new DialectMenuItems(dialects, dialect, refTreeNode));
		
		return manager;
	}
	
	public static String getPackageString(ICElement element) {
		// The element must be an IEcElement; the package list is its node property strings[179].
		return (String) ((IEcElement)element).getNodeProperty(EcMenuManager.strings[179]);
	}
	
	/**
     * Populate a list with Navigation options for the specified EcElement.
     * 
     * @param refTreeNode The refTreeNode element for the selection in question.
     * @param elemType The object type of the selected element.
     * @return A filled out array of IContributionItems.
     */
	public static IContributionItem[] createGoToSubMenuItems(long refTreeNode, EcElementType elemType) {
		// Builds the go-to items for one node. Go to definition is always first, so the list is
		// never empty. Hierarchy is added when the node has a parent, master for include refs,
		// package bodies and imports that have one, and slaves for master TF prototypes. Object
		// handles add master, instance and a lazily filled connections submenu.
		final List<IContributionItem> items = new ArrayList<IContributionItem>();
		
		final Map<String,String> commandParams = new HashMap<String,String>();
		commandParams.put(EcMenuManager.strings[10], String.valueOf(refTreeNode));
        
        String cmdGoToDefinition       = EcMenuManager.strings[181]; //$NON-NLS-1$
        String cmdGoToDefinitionLabel  = null;
        items.add( createCommand( commandParams, cmdGoToDefinition, cmdGoToDefinitionLabel ) );
		
        boolean hasParent = (EcModelNative.getInstance().hasParent(refTreeNode));
        
        if( hasParent == true ){
        	String cmdGoToHierarchy       = EcMenuManager.strings[176]; //$NON-NLS-1$
            String cmdGoToHierarchyLabel  = null;
            items.add( createCommand( commandParams, cmdGoToHierarchy, cmdGoToHierarchyLabel ) );  
        }
	
		if (EcElementType.INCLUDE_REF.equals(elemType) || EcElementType.PACKAGE_BODY.equals(elemType) || EcElementType.PACKAGE_IMPORT.equals(elemType)) {
			//if the object is part of a dependency file check to see if it has a master file
			String cmdGoToMaster = EcMenuManager.strings[182]; //$NON-NLS-1$
			boolean hasMaster = (EcModelNative.getInstance().hasMaster(refTreeNode));
			if (hasMaster) { //add to the list of items
				String cmdGoToMasterLabel = null;
				// Include refs get label strings[180] and package imports strings[179]; a package
				// body's master command keeps a null label.
				if (EcElementType.INCLUDE_REF.equals(elemType))
					cmdGoToMasterLabel = EcMenuManager.strings[180]; //$NON-NLS-1$
				if (EcElementType.PACKAGE_IMPORT.equals(elemType))
					cmdGoToMasterLabel = EcMenuManager.strings[179]; //$NON-NLS-1$
	            items.add( createCommand( commandParams, cmdGoToMaster, cmdGoToMasterLabel ) );
			}  
		}
		// Check to see if the object has slaves
		if (EcElementType.TFPROTOTYPE_FUNCTION.equals(elemType)
				|| EcElementType.TFPROTOTYPE_TASK.equals(elemType)
				|| EcElementType.TFPROTOTYPE_IMPORT_FUNCTION.equals(elemType)
				|| EcElementType.TFPROTOTYPE_IMPORT_TASK.equals(elemType)
				|| EcElementType.TFPROTOTYPE_EXPORT_FUNCTION
						.equals(elemType)
				|| EcElementType.TFPROTOTYPE_EXPORT_TASK.equals(elemType)) {
			if (EcModelNative.getInstance().isMaster(refTreeNode)) {
				//If the object has slaves add those to the menu list
				if (EcModelNative.getInstance().hasSlaves(refTreeNode)) {
					String cmdGoToSlave = EcMenuManager.strings[174]; //$NON-NLS-1$
		            items.add( createCommand( commandParams, cmdGoToSlave, null ) );
			
					}			
				}			
			}
		if (EcElementType.OBJECT_HANDLE.equals(elemType)) {
			if (EcModelNative.getInstance().hasMaster(refTreeNode)) {
			 String cmdGoToMTLM = EcMenuManager.strings[183];
			 String cmdGoToMTLMLabel = EcMenuManager.strings[175];
			 items.add( createCommand( commandParams, cmdGoToMTLM, cmdGoToMTLMLabel ) );
		    }
			if (EcModelNative.getInstance().hasInstance(refTreeNode)) {
				String cmdGoToIH = EcMenuManager.strings[178];
				items.add( createCommand( commandParams, cmdGoToIH, null ) );
			}
            String ovmContext = EcModelNative.getInstance().getNodeProperty(refTreeNode, EcMenuManager.strings[49]);
			// The connections submenu needs both a non-null strings[49] property and an AVM port
			// node.
			if (ovmContext != null && EcModelNative.getInstance().isAvmPort(refTreeNode) ) {
				CompoundContributionItem connections = new CompoundContributionItem() {
					@Override
					protected IContributionItem[] getContributionItems()
					{
						// Evaluated each time the submenu is filled, so the connection list is
						// read from the native model on demand rather than when the go-to list is
						// built.
						return createOvmConnectionsMenuItems(refTreeNode);
					}			
				};
				IMenuManager ovmConnection = new MenuManager( EcMenuManager.strings[177] ); //$NON-NLS-1$
				ovmConnection.add(connections);
				items.add(ovmConnection);
			}
						
		}
			
		//If no items have been added then add none
		if (items.size() == 0)
		{
			items.add( createCommand( null, EcMenuManager.strings[12], null ) ); //$NON-NLS-1$
		}
		IContributionItem[] retval = items.toArray(new IContributionItem[items.size()]); 
		// When the shared switch EcEclipseUiUtils.invertBrowserCmdFlag is set, every call also
		// increments the static counter EcBrowserFactory.flag.
		if(EcEclipseUiUtils.invertBrowserCmdFlag) {
			EcBrowserFactory.flag++;
		}
		
		return retval;
	}
	
	/**
	 * One navigation command per connected element, with the element's reference under
	 * strings[10], its start line under strings[33], and a label made of the parent's name
	 * followed by the element's name. A null or empty result yields the single strings[12] item; a
	 * non-empty result whose entries are all null or non-elements yields an empty array.
	 */
	public static IContributionItem[] createOvmConnectionsMenuItems(final long refTreeNode)
	{
		final List<IContributionItem> items = new ArrayList<IContributionItem>();
		Object[] OvmConnections = 
			EcModelNative.getInstance().getOvmConnections(
					refTreeNode);
		if (OvmConnections != null && OvmConnections.length > 0)
		{
			for (Object obj : OvmConnections)
			{	
				if (obj != null) {
				if(obj instanceof IEcElement) {
				    final IEcElement element = (IEcElement)obj;
				    final Map<String,String> commandParams = new HashMap<String,String>();	
				    final long connectionRefTreeNode = element.getRefTreeNode();
				    commandParams.put(EcMenuManager.strings[10], String.valueOf(connectionRefTreeNode));
					Integer lineNumber = Integer.valueOf(element.getStartLineNumber());      
					commandParams.put(EcMenuManager.strings[33], String.valueOf(lineNumber));
					
					String fullDisplayName = new String( "" );
					ICElement elementParent = element.getParent();
					if( elementParent !=null ){
						fullDisplayName = fullDisplayName.concat(elementParent.getElementName()).concat( "" );
					}
					fullDisplayName = fullDisplayName.concat(element.getName());
					items.add( createCommand( commandParams, EcMenuManager.strings[34], fullDisplayName ) );
				}
			}
			}
		}
		else
		{
			items.add( createCommand( null, EcMenuManager.strings[12], null ) );
		}
		return items.toArray(new IContributionItem[items.size()]); 
	}
	
	
	public static IContributionItem[] createIsImportedInMenuItems(final long refTreeNode)
	{
		final List<IContributionItem> items = new ArrayList<IContributionItem>();
		Map<String,String> commandParams = new HashMap<String,String>();	
		
		// The native array must be non-null, because its length is read directly.
		Object[] slaves = EcModelNative.getInstance().getSlaves(refTreeNode);
		
		if (slaves.length > 0)
		{
			// The slaves come in pairs: the element followed by its line number
			for (int i = 0; i < slaves.length; i++)
			{
				Object item = slaves[i];
				if (item instanceof IEcElement)
				{
					IEcElement element = (IEcElement) item;
					final String translationUnitName = element.getTranslationUnit().getElementName();
					final long projectRefTreeNode = element.getRefTreeNode();
					// The one parameter map created above is overwritten on each pair and passed
					// to every item.
					commandParams.put(EcMenuManager.strings[10], String.valueOf(projectRefTreeNode));
					i++;
					item = slaves[i];
					Integer lineNumber = Integer.valueOf(item.toString());      
					commandParams.put(EcMenuManager.strings[33], String.valueOf(lineNumber));
					items.add( createCommand( commandParams, EcMenuManager.strings[34], translationUnitName ) );
				}
			}
			return items.toArray(new IContributionItem[items.size()]);
		}
		
		items.add(createCommand(null, EcMenuManager.strings[12], null)); //$NON-NLS-1$
		return items.toArray(new IContributionItem[items.size()]);		
	}
	
	/**
	 * One command per source path, with the full path under strings[13] and the label taken from
	 * File.getName, so "/work/rtl/top.sv" is labelled "top.sv"; no sources yields strings[12].
	 */
	public static IContributionItem[] createIsIncludedInMenuItems(final long refTreeNode)
	{
		final List<IContributionItem> items = new ArrayList<IContributionItem>();		
		CommandContributionItem item;
		Map<String,String> commandParams = new HashMap<String,String>();	
		final String[] sources = EcModelNative.getInstance().getSources(refTreeNode);		
		if (sources.length > 0)
		{
			for (String path : sources)
			{
				File f = new File(path);
				commandParams.put(EcMenuManager.strings[13], path); //$NON-NLS-1$

				item = createCommand(commandParams, EcMenuManager.strings[11], f.getName()); //$NON-NLS-1$

				items.add( item	);
			}
		}	
		
		// If no items have been added then add none
		if (items.size() == 0) {
			items.add(createCommand(null, EcMenuManager.strings[12], null)); //$NON-NLS-1$
		}
		
		return items.toArray(new IContributionItem[items.size()]);		
	}

    /**
     * Adds the groups that define the sections of the context menu, in the order in which they occur.
     */
    private static void addSeparators(IMenuManager menuManager)
    {
    	// The order of these calls fixes the visual order of the menu sections; builders only
    	// choose a group, never a position.
    	menuManager.add( new Separator(EcMenuManager.groupBuild ) );
        menuManager.add( new Separator(EcMenuManager.groupEdit ) );
        menuManager.add( new Separator(EcMenuManager.groupGrouping) );
        menuManager.add( new Separator(EcMenuManager.groupSource) );
        menuManager.add( new Separator(EcMenuManager.groupModel) );
        menuManager.add( new Separator(EcMenuManager.groupModule) );
        menuManager.add( new Separator(EcMenuManager.groupRefactor) );
        menuManager.add( new Separator(EcMenuManager.groupClass) );
        menuManager.add( new Separator(EcMenuManager.groupTeam) );
        menuManager.add( new Separator(EcMenuManager.groupPackageImport) );
        menuManager.add( new Separator(EcMenuManager.groupIncludes) );
        menuManager.add( new Separator(EcMenuManager.groupGeneral) );
        menuManager.add( new Separator(EcMenuManager.groupLibrary) );
        menuManager.add( new Separator(EcMenuManager.groupInfo) );
        menuManager.add( new Separator(EcMenuManager.groupEditActions) );
        menuManager.add( new Separator(EcMenuManager.groupVisualization) );
        menuManager.add( new Separator(EcMenuManager.groupProperties) );
        menuManager.add( new Separator(EcMenuManager.groupInfoPage));
    }

    /**
     * This function wraps the creation of the IContributionItem into one call that sets the command id and label
     * and adds parameters to the command. It is overloaded to add an ImageDescriptor that sets the icon of the
     * menu item.
     * 
     * @param parameters Map of String values, which are to be added as parameters to the command. This can be null.
     * @param cmdName The id of the command, also used as the id of the item
     * @param displayLabel The label that will be used for the menu item, if null the command name will be used instead
     * @param imageDescriptor ImageDescriptor used to set the menu icon.
     * 
     * @return A reference to the CommandContributionItem that was created from the above params
     */
    public static CommandContributionItem createCommand( Map<String, String> parameters, String cmdName, String displayLabel) {
    	// Convenience overload with no icon.
    	return createCommand( parameters, cmdName, displayLabel, null);
    }

    public static CommandContributionItem createCommand( Map<String, String> parameters, String cmdName, String displayLabel, ImageDescriptor imageDescriptor){

        // The positional arguments are: service locator, item id, command id (both cmdName),
        // parameters, icon, disabled icon, hover icon, label, mnemonic, tooltip, push style, help
        // context id, and visibleEnabled false, so the item stays visible when its command is
        // disabled.
        final CommandContributionItemParameter cmdParams = new CommandContributionItemParameter
                                                               ( PlatformUI.getWorkbench(),
                                                                 cmdName,
                                                                 cmdName,
                                                                 parameters,
                                                                 imageDescriptor,
                                                                 null,
                                                                 null,
                                                                 displayLabel,
                                                                 "", //$NON-NLS-1$
                                                                 "", //$NON-NLS-1$
                                                                 CommandContributionItem.STYLE_PUSH,
                                                                 "", //$NON-NLS-1$
                                                                 false );
        final CommandContributionItem command = new CommandContributionItem( cmdParams );
        return command;
    }

    /**
     * This function determines if a command with the given name exists. It creates the 
     * command item using the provided name and parameters and checks whether a command was resolved.
     * 
     * @param parameters - Map of String values, which are to be added as parameters to the command. This can be null.
	 * @param cmdName
     * 
	 * @return true if the command exists otherwise false
     */
	public static boolean commandExists(Map<String, String> parameters, String cmdName) {
		// Builds a throwaway item with the same arguments as createCommand but no label or icon,
		// only to learn whether the command id resolves.
		final CommandContributionItemParameter cmdParams = new CommandContributionItemParameter
        (PlatformUI.getWorkbench(),
                cmdName,
                cmdName,
                parameters,
                null,
                null,
                null,
                "", //$NON-NLS-1$
                "", //$NON-NLS-1$
                "", //$NON-NLS-1$
                CommandContributionItem.STYLE_PUSH,
                "", //$NON-NLS-1$
                false );
		final CommandContributionItem cmd = new CommandContributionItem(cmdParams);
        // getCommand returns null when no parameterized command could be built for cmdName.
        return (cmd.getCommand() == null) ? false : true;
	}


    /**
     * This wraps the creation of a command contribution item, which is given a string that represents the full path
     * to the build command.
     * @param tooltip
     * @param buildPath Full path to build command, also used as the label
     * @param paramId The id of the parameter that receives <tt>buildPath</tt>
     * @return the created item
     */
    public static CommandContributionItem createBuildItem( String tooltip, String buildPath, String paramId ) {

        final Map<String,String> args = new HashMap<String,String>(2);
        args.put( paramId, buildPath );

        // The second constructor argument is the item id and the third the command id, so
        // strings[17] becomes the item id and the value passed as tooltip is the command that
        // runs; visibleEnabled true hides the item while its command is disabled.
        final CommandContributionItemParameter cmdParams =
            new CommandContributionItemParameter( PlatformUI.getWorkbench(),
                                                  EcMenuManager.strings[17], //$NON-NLS-1$
                                                  tooltip,
                                                  args,
                                                  null,
                                                  null,
                                                  null,
                                                  "", //$NON-NLS-1$
                                                  "", //$NON-NLS-1$
                                                  "", //$NON-NLS-1$
                                                  CommandContributionItem.STYLE_PUSH,
                                                  "", //$NON-NLS-1$
                                                  true );
        // The public label field is set after construction, replacing the empty label passed above
        // with the build path.
        cmdParams.label = buildPath;
          
        return  new CommandContributionItem( cmdParams );
    }
    
    /**
     * Returns whether the last built justification menu found every file excluded.
     * @return the value of <tt>commandEditJustificationEnabled</tt>
     */
    public static boolean commandEditJusitifcationIsEnabled() {
    	// Reflects only the most recent justification menu built by the translation-unit or
    	// virtual-folder builder.
    	return commandEditJustificationEnabled;
    }

	/**
	 * Returns the string's characters; a one-character string has its only character XORed with a
	 * fixed constant before it is returned.
	 */
	private  static char[] toXorChars( String str )
	{
		char[] charArray = str.toCharArray();
		
		if ( charArray.length < 2 )
			charArray[0] ^= 0x36;
		
		return charArray;
	}
	
	/**
	 * Transforms the array in place, walking from the last index down to zero and XORing each
	 * character with one of five fixed keys chosen by its index modulo 5; index 7, for example,
	 * uses the case 2 key. Because XOR undoes itself, the same pass applied twice restores the
	 * input.
	 */
	private static String decodeString( char[] charArray )
	{
		int index = charArray.length;
		
		while ( index --  > 0 )
			switch ( index % 5 )
			{
				case 0:		
					charArray[index] ^= ( byte )107; // k
					break;
					
				case 1:		
					charArray[index] ^= ( byte )90; // Z
					break;
					
				case 2:		
					charArray[index] ^= ( byte )104; // h
					break;
					
				case 3:		
					charArray[index] ^= ( byte )59; // ;
					break;
					
				default:		
					charArray[index] ^= ( byte )54; // 6
			}
						
		// Interning returns the canonical String instance, so equal results from different table
		// entries share one object.
		return new String( charArray ).intern();
	}
}

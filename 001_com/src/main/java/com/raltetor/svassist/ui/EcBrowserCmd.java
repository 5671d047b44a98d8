/*
 * Abstract base for browser command handlers. It resolves the target node reference or C element
 * from an event parameter or from the workbench selection. It brackets project-modifying work
 * between startProjectOperation and endProjectOperation, which must be called as a pair because
 * the project name is stored between them. It disables itself for projects that cannot be edited
 * when subclasses opt in.
 */
package com.raltetor.svassist.ui;

import com.raltetor.svassist.common.commands.EcBaseCmdHandler;
import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.dll.EcCoreNative;
import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.core.jni.EcProjectNative;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.core.utils.EcCoreUtilities;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.ui.internal.ide.IDEWorkbenchPlugin;

public abstract class EcBrowserCmd extends EcBaseCmdHandler {

	/**
	 * Name of the execution-event parameter that carries a tree node reference; it is assigned in
	 * the static initializer.
	 */
	public static final String nodeRefId;
	/**
	 * Subclasses set this to true so that isEnabled rejects selections in projects that cannot be
	 * edited.
	 */
	protected boolean projectEditCheckEnabled = false;
	/**
	 * Captured by startProjectOperation and reused by endProjectOperation, so the same project is
	 * released even if the selection changes in between.
	 */
	private String selectedProjectName = null;

	/**
	 * When the parameter is missing or blank, it falls back to the tree node of the selected
	 * IEcElement and returns 0 when nothing suitable is selected. Otherwise it parses the
	 * parameter as a decimal long, so "42" gives 42, and non-numeric text makes Long.valueOf throw
	 * NumberFormatException.
	 */
	public long getSelectedNodeRef(ExecutionEvent event) {
		String nodeRefStr = event.getParameter(nodeRefId);
		long nodeRef = 0;
		if (!EcEclipseUtils.isValidNonWhiteString(nodeRefStr)) {
			Object icelement = EcEclipseUiUtils.getSelectedIEcElement();
			if (icelement == null || !(icelement instanceof IEcElement)) {
				return nodeRef;
			}
			nodeRef = ((IEcElement) icelement).getRefTreeNode();
			if (!verbose) {
				return nodeRef;
			}
		}

		nodeRef = Long.valueOf(nodeRefStr);
		return nodeRef;
	}

	/**
	 * It tries the selection first, then, only when nothing is selected, a native lookup by node
	 * reference. If that does not yield an ICElement, a selected file is mapped to its translation
	 * unit, and anything else gives null.
	 */
	public ICElement getSelectedICElement(ExecutionEvent event) {
		Object icelement = EcEclipseUiUtils.getSelectedIEcElement();
		if (icelement == null) {
			long nodeRef = getSelectedNodeRef(event);
			if (nodeRef != 0) {
				icelement = EcModelNative.getInstance().getEcEelementFromTreeNodeRef(nodeRef);
			}
		}

		if (icelement instanceof ICElement) {
			return (ICElement) icelement;
		}
		IResource selectedResource = EcEclipseUiUtils.getSelectedResource();
		if (selectedResource != null && selectedResource instanceof IFile) {
			return EcCoreUtilities.getTranslationUnit((IFile)selectedResource);
		}
		return null;
	}

	protected boolean saveAllEditors()
	{
		// Passing true asks the user to confirm; the workbench returns false if the user cancels.
		return IDEWorkbenchPlugin.getDefault().getWorkbench().saveAllEditors(true);
	}

	/**
	 * Starts a native refresh guard and marks a modify operation in the project manager, with this
	 * handler's toString as the owner key. It does nothing when no project is selected.
	 */
	protected void startProjectOperation(boolean suppressNotification) {
		selectedProjectName = EcEclipseUiUtils.getSelectedProjectName();
		if (selectedProjectName != null) {
			EcProjectNative.getInstance().startProjectRefreshGuardOperation(selectedProjectName, suppressNotification);
			EcProjectManager.startModifyOperation(selectedProjectName, this.toString());
		}
	}

	protected void endProjectOperation() {
		if (selectedProjectName != null) {
			EcProjectNative.getInstance().endProjectRefreshGuardOperation(selectedProjectName);
			EcProjectManager.endModifyOperation(selectedProjectName, this.toString());
			if (!verbose) {
				return;
			}
		}
		EcLog.debug(debugLogMessage);
	}

	@Override
	public boolean isEnabled() {
		// The check runs only when enabled and once the native core is initialized; a read-only
		// project disables the command, otherwise the base class decides.
		if (projectEditCheckEnabled && EcCoreNative.getInstance().isInitialized()) {
			Object icelement = EcEclipseUiUtils.getSelectedIEcElement();
			if (icelement != null) {
				ICProject cproject = ((ICElement) icelement).getCProject();
				boolean isProjectWritable = EcProjectNative.getInstance().isProjectEditableGivenProjectName(
						cproject.getElementName());
				if (!isProjectWritable) {
					return false;
				}
			}
		}
		return super.isEnabled();
	}

	static {
		// Resolved once when the class loads, before any handler reads the parameter name.
		nodeRefId = xorDecodeToString(toXorChars(""));
	}

	public static boolean verbose = false;
	private final static String debugLogMessage = xorDecodeToString(toXorChars(""));

	private static char[] toXorChars(String string) {
		char[] cipherChars = string.toCharArray();
		if (cipherChars.length < 2) {
			cipherChars[0] ^= 0x38;
		}
		return cipherChars;
	}
	
	/**
	 * Each character is XORed with one of five masks, chosen by its index modulo 5, and the
	 * decoded result is interned.
	 */
	private static String xorDecodeToString(char[] cipherChars) {
		int i = 0;
		for (int length = cipherChars.length; i < length; ++i) {
			int mask = 0;
			switch (i % 5) {
			default:
			case 0:
				mask = 0x5f;
				break;
			case 1:
				mask = 0x32;
				break;
			case 2:
				mask = 0x55;
				break;
			case 3:
				mask = 0x15;
				break;
			case 4:
				mask = 0x38;
				break;
			}
			cipherChars[i] ^= mask;
		}
		return new String(cipherChars).intern();
	}
}

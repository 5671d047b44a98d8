/*
 * Gathers candidate locations for a new file: file-system paths and virtual-folder names, each
 * ordered from most to least preferred and with duplicates removed. A constructor records the
 * project, an optional virtual folder and an optional directory or CDT element. getFilePaths and
 * getFolderNames rebuild their lists from that state on every call, and getFolderNames also reads
 * the current selection of a view. The static toggleState, linked to
 * EcEclipseUiUtils.invertBrowserCmdFlag, changes how the selection and list loops run, so results
 * can depend on which constructors ran earlier.
 */
package com.raltetor.svassist.app.paths;

import com.raltetor.svassist.core.jni.EcProjectNative;
import com.raltetor.svassist.core.model.EcVirtualFolder;
import com.raltetor.svassist.core.model.EcVirtualFolderType;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.core.project.EcVirtualFoldersManager;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.cdt.internal.ui.cview.EcView;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;

public class SourcePathCollector {

	/**
	 * Four strings decoded once at class load through xorPrepare and decodeString. Index 3 names
	 * the view read by selectFolderFromView; the other three are the name prefixes checked by
	 * isExcludedElement.
	 */
	private static final String[] stringTable = { 
		decodeString(xorPrepare("")),
		decodeString(xorPrepare("")),
		decodeString(xorPrepare("")),
		decodeString(xorPrepare(""))
	};

	private ICProject project;
	/**
	 * Set only when the constructor receives an EcVirtualFolder; most methods use it only when its
	 * type is SOURCE.
	 */
	private EcVirtualFolder folder;
	/**
	 * Filled by selectFolderFromView from the view's selection.
	 */
	private EcVirtualFolder selectedFolder;
	/**
	 * Results stored by buildFilePaths and buildFolderNames and returned by the public getters.
	 */
	private String[] filePaths;
	private String[] folderNames;
	private String directory;
	private ICElement element;
	
	/**
	 * Shared by all instances: the three-argument constructor sets it to the inverse of its
	 * earlier value when invertBrowserCmdFlag is set, and the four-argument constructor flips that
	 * flag when this is true.
	 */
	public static boolean toggleState = false;
	
	/**
	 * Any object other than an EcVirtualFolder leaves folder null; the directory is kept as given,
	 * with no lookup.
	 */
	public SourcePathCollector(Object o, ICProject project, String directory) {
		boolean toggle = toggleState;
		if (o instanceof EcVirtualFolder) {
			folder = (EcVirtualFolder) o;
		}
		this.project = project;
		this.directory = directory;
		if (EcEclipseUiUtils.invertBrowserCmdFlag) {
			toggleState = !toggle;
		}
	}

	/**
	 * Also keeps a CDT element; when directory is null or empty, it is derived from the element's
	 * enclosing translation unit.
	 */
	public SourcePathCollector(Object o, ICProject project, String directory, ICElement element) {
		boolean toggle = toggleState;
		if (o instanceof EcVirtualFolder) {
			folder = (EcVirtualFolder) o;
		}
		this.project = project;
		this.directory = directory;
		this.element = element;
		if (this.directory == null || this.directory.length() == 0) {
			resolveDirectory();
		}
		// Uses the value read on entry, so the flag flips once per construction while toggleState
		// is set.
		if (toggle) {
			EcEclipseUiUtils.invertBrowserCmdFlag = !EcEclipseUiUtils.invertBrowserCmdFlag;
		}
	}

	/**
	 * Scans the structured selection of the view named by stringTable[3] for a SOURCE virtual
	 * folder of this project; without the toggle the scan stops at the first match. Nothing is
	 * read when project is null.
	 */
	private void selectFolderFromView() {
		boolean toggle = toggleState;
		if (project == null) {
			return;
		}

		ISelection sl = EcView.findViewByDisplayName(stringTable[3]).getViewer().getSelection();
		
		if (sl instanceof IStructuredSelection) {
			IStructuredSelection ss = (IStructuredSelection) sl;
			Iterator iter = ss.iterator();
			// with the toggle set, the first hasNext() check is skipped and the last match wins
			boolean checkNext = !toggle;
			while (true) {
				if (checkNext && !iter.hasNext()) {
					return;
				}
				Object obj = iter.next();
				if (obj instanceof EcVirtualFolder) {
					final EcVirtualFolder vf = (EcVirtualFolder)obj;
					// Projects are compared by identity of the underlying IProject, not by name.
					if (vf.getCProject().getProject() == 
						project.getProject() && EcVirtualFolderType.SOURCE.equals(vf.getFolderType())) {
						selectedFolder = vf;
						if (!toggle) {
							return;
						}
					}
				}
				checkNext = true;
			}
		}
	}

	/**
	 * True only when an element is present and its name starts with one of three stringTable
	 * prefixes. An excluded element drops the directory from getFilePaths and the folder from
	 * getFolderNames, and it makes getFolder return null.
	 */
	private boolean isExcludedElement() {
		if (element == null) {
			return false;
		}
		String name = element.getElementName();
		if (name.startsWith(stringTable[0]) || name.startsWith(stringTable[2]) ||
				name.startsWith(stringTable[1])) {
			return true;
		}

		return false;
	}

	/**
	 * For an element whose parent is a translation unit, directory becomes the folder holding that
	 * unit's file. For example, a location /w/rtl/top.sv gives /w/rtl. For any other parent,
	 * directory stays unchanged.
	 */
	private void resolveDirectory() {

		if (element == null) {
			return;
		}

		ICElement parent = element.getParent();
		if (parent instanceof ITranslationUnit) {
			String parentLocation = 
					((ITranslationUnit)parent).getLocation().toString();
			File file = new File(parentLocation);			
			directory = file.getParentFile().toString();
		}
	}
	
	/**
	 * Returns null when there is no folder, when it is not a SOURCE folder, or when its path from
	 * EcVirtualFoldersManager is null or empty. Otherwise the native layer maps the folder path to
	 * the folder's file paths.
	 */
	private String[] collectFilePaths() {
		String[] filePaths = null;
		if (folder == null || !EcVirtualFolderType.SOURCE.equals(folder.getFolderType()))
		{
			return filePaths;
		}
		
		String[] folderPaths = EcVirtualFoldersManager.getFullPathtoFolder(folder);
		if (folderPaths != null && folderPaths.length > 0) {
			filePaths = EcProjectNative.getInstance().getVFFilePaths(folderPaths);
		}
		
		return filePaths;
	}
	
	/**
	 * Returns the distinct absolute paths of the given paths, in their order.
	 */
	private List<String> deduplicateAbsolute(List<String> aList) {
		boolean toggle = toggleState;
		List<String> unique = new ArrayList<String>();
		Iterator<String> iter = aList.iterator();
		// with the toggle set, the first hasNext() check is skipped
		boolean checkNext = !toggle;
		
		while (true) {
			if (checkNext && !iter.hasNext()) {
				return unique;
			}
			String path = iter.next();
			File file = new File(path);
			// Both the check and the stored value use the absolute form, so a relative and an
			// absolute spelling of one path collapse into a single entry. Because of contains, the
			// work grows quadratically with the list size.
			if (!unique.contains(file.getAbsolutePath())) {
				unique.add(file.getAbsolutePath());
			}
			checkNext = true;
		}
	}
	
	/**
	 * Returns the distinct entries of the given list, in their order.
	 */
	private List<String> deduplicate(List<String> aList) {
		boolean toggle = toggleState;
		List<String> unique = new ArrayList<String>();
		Iterator<String> iter = aList.iterator();
		// with the toggle set, the first hasNext() check is skipped
		boolean checkNext = !toggle;
		
		while (true) {
			if (checkNext && !iter.hasNext()) {
				return unique;
			}
			String entry = iter.next();
			if (!unique.contains(entry)) {
				unique.add(entry);
			}
			checkNext = true;
		}
	}

	/**
	 * Builds the priority order: directory, then the project's new-file location and project
	 * folder path, then the virtual folder's files. The result replaces filePaths.
	 */
	private void buildFilePaths() {
		boolean toggle = toggleState;
		List<String> list = new ArrayList<String>();

		// directory first, unless it is empty or the element is excluded
		if (directory != null && directory.length() != 0 && !isExcludedElement()) {
			list.add(directory);
		}
		
		// second priority is project
		if (project != null) {
			list.add(EcProjectNative.getInstance().getHardLocationForNewFiles(
					project.getElementName()));
			list.add(EcProjectManager.getCerteProjectFolderPath(project.getProject()));
		}

		// then the folder's files; a single one goes first when no directory or element is given
		String[] filePaths = collectFilePaths();
		if (filePaths != null && filePaths.length != 0) {
			for (String s : filePaths) {
				// With no directory and no element, a folder holding exactly one file puts that
				// file first. For example, one file f turns [loc, dir] into [f, loc, dir]. The
				// toggle also appends f at the end, where deduplication drops it again.
				if ((directory == null || directory.length() == 0) && element == null && filePaths.length == 1) {
					list.add(0, s);
					if (toggle) {
						list.add(s);
					}
				} else {
					list.add(s);
				}
			}
		}
		
		// Keeps the first occurrence, so an earlier, higher-priority entry wins over a later
		// duplicate.
		this.filePaths = deduplicateAbsolute(list).toArray(new String[0]);
	}

	
	/**
	 * Builds folder names in priority order: the constructor's SOURCE folder, then the folder
	 * selected in the view, then the project name. Equal names keep their first position.
	 */
	private void buildFolderNames() {
		List<String> list = new ArrayList<String>();

		// highest priority is folder
		if (folder != null && !isExcludedElement() && EcVirtualFolderType.SOURCE.equals(folder.getFolderType()))
		{
			list.add(EcEclipseUiUtils.createVFPathName(
					EcVirtualFoldersManager.getFullPathtoFolder(folder)));
		}

		// then the folder selected in the view
		selectFolderFromView();
		if (selectedFolder != null) {
			list.add(EcEclipseUiUtils.createVFPathName(
					EcVirtualFoldersManager.getFullPathtoFolder(selectedFolder)));
		}
		
		// and finally priority is project
		if (project != null) {
			list.add(project.getElementName());
		}

		folderNames = deduplicate(list).toArray(new String[0]);
	}


	/**
	 * Recomputes the list on each call rather than reusing an earlier result.
	 */
	public String[] getFilePaths() {
		buildFilePaths();
		return filePaths;
	}

	public String[] getFolderNames() {
		buildFolderNames();
		return folderNames;
	}

	/**
	 * Returns null for an excluded element or a non-SOURCE folder. Otherwise it returns folder,
	 * which is itself null when the constructor got no EcVirtualFolder.
	 */
	public Object getFolder() {
		if (isExcludedElement()) {
			return null;
		}

		if (folder != null && !EcVirtualFolderType.SOURCE.equals(folder.getFolderType()))
		{
			return null;
		}
		
		return folder;
	}


	public ICProject getProject() {
		return project;
	}
	
	/**
	 * Turns the value into a mutable char array for decodeString; a single-character value is
	 * XORed with 67 first.
	 */
	private static char[] xorPrepare(String value) {
		char[] charArray = value.toCharArray();
		if (charArray.length < 2)
			charArray[0] ^= (char) 67;
		return charArray;
	}

	/**
	 * XORs each character in place with one of five keys, chosen by its index modulo 5. It returns
	 * the interned result, so equal decoded strings share one instance.
	 */
	private static String decodeString(char[] charArray) {
		for (int i = 0, length = charArray.length; i < length; ++i) {
			int xorKey;
			switch (i % 5) {
			case 0:
				xorKey = 119;
				break;
			case 1:
				xorKey = 11;
				break;
			case 2:
				xorKey = 74;
				break;
			case 3:
				xorKey = 83;
				break;
			default:
				xorKey = 67;
				break;
			}
			charArray[i] = (char) (charArray[i] ^ xorKey);
		}
		return new String(charArray).intern();
	}
}

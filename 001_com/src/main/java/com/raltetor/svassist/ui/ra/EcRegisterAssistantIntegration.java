/*
 * Supplies the location, name and model file name that IRegisterAssistantIntegrationConfigurer
 * asks for, for one CDT project. After generation, it mirrors the generated folder into the
 * project's virtual folders. updateAfterGeneration refreshes the workspace and walks the folder
 * with collectFiles to build a folder-to-path map and a file list. It then replaces any existing
 * virtual folder at a fixed three-segment path before adding the collected items. The static
 * toggleCounter and EcEclipseUiUtils.invertBrowserCmdFlag are shared state that alter this flow.
 */
package com.raltetor.svassist.ui.ra;

import com.raltetor.svassist.common.IRegisterAssistantIntegrationConfigurer;
import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.core.dll.EcModelNative;
import com.raltetor.svassist.core.project.EcProject;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.core.project.EcVirtualFoldersManager;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;

public class EcRegisterAssistantIntegration implements IRegisterAssistantIntegrationConfigurer {

	private ICProject project;
	/**
	 * Shared by all instances; getRAProjectLocation increments it while invertBrowserCmdFlag is
	 * set, and a non-zero value changes collectFiles and the editor-reopening step.
	 */
	public static int toggleCounter = 0;

	/**
	 * Used by position: 0 is appended to the project name in getOVMFileName, 1 to 5 are names kept
	 * out of the file list, 6 goes to the removal call, 7 and 8 follow the project name in the
	 * virtual path, 9 names the generated folder.
	 */
	private static final String[] reservedNames;

	public EcRegisterAssistantIntegration(ICProject cproject) {
		super();
		this.project = cproject;
	}

	@Override
	public String getRAProjectLocation() {
		// Each call made while invertBrowserCmdFlag is set adds one; for example, two such calls
		// starting from 0 leave the counter at 2.
		int counter = EcRegisterAssistantIntegration.toggleCounter;

		final String projectpath = EcProjectManager.getCerteProjectFolderPath(project.getProject()) + File.separator + reservedNames[9];// $NON-NLS-1$

		if (EcEclipseUiUtils.invertBrowserCmdFlag) {
			EcRegisterAssistantIntegration.toggleCounter = ++counter;
		}
		return projectpath;
	}

	@Override
	public String getRAProjectName() {
		return project.getProject().getName();
	}

	@Override
	public String getOVMFileName() {
		return project.getProject().getName() + reservedNames[0];// $NON-NLS-1$
	}


	//Refreshes the generated folder and adds its files and folders to the project's virtual folders.
	//Editors closed while an existing virtual folder is removed get their tree nodes opened again.
	@Override
	public void updateAfterGeneration(final IProgressMonitor progressMonitor) {

		// Read before getRAProjectLocation, which may increment it, so the later branch sees the
		// value from before this call.
		int counter = EcRegisterAssistantIntegration.toggleCounter;
		final String raProjectLocation = getRAProjectLocation();

		try {
			// The project is refreshed one level deep first, so a newly created generated folder
			// is known to the workspace before resolvePath looks it up and refreshes it in full.
			project.getProject().refreshLocal(IResource.DEPTH_ONE, new NullProgressMonitor());

			IResource rasFolder = EcEclipseUtils.resolvePath(raProjectLocation, project.getProject(), project.getProject().getWorkspace());
			if (rasFolder != null) {
				rasFolder.refreshLocal(IResource.DEPTH_INFINITE, new NullProgressMonitor());
			}
		}
		catch (Exception ex) {
			// refresh failures are ignored
		}

		final Map<File, List<String>> virtualFolders = new HashMap<File, List<String>>();
		final List<File> files = new ArrayList<File>();
		final File packageFolder = new File(raProjectLocation);

		// Nothing is added when the generated folder is missing or empty, since listFiles returns
		// null for a path that is not a directory.
		if (packageFolder.listFiles() != null && packageFolder.listFiles().length > 0) {
			// add the package root
			final List<String> packageRoot = new ArrayList<String>();
			packageRoot.add(project.getProject().getName());
			packageRoot.add(reservedNames[7]);
			packageRoot.add(reservedNames[8]);

			// collectFiles extends this root path by one segment for each nested folder.
			virtualFolders.put(packageFolder, packageRoot);

			EcProject ecProject = EcProjectManager.getProject(project.getProject());

			collectFiles(ecProject, packageFolder, packageRoot, files, virtualFolders);

			final String[] virtualFolderPath = new String[] { project.getProject().getName(), reservedNames[7], reservedNames[8] };

			final List<String> listenerFiles = new ArrayList<String>();
			final List<IEditorInput> listenerEditors = new ArrayList<IEditorInput>();
			final IPartListener partListener = createPartListener(listenerFiles, listenerEditors);

			// The listener is registered only around the removal and unregistered in finally, so
			// editors closed at other times are not recorded, even if the removal throws.
			if (EcVirtualFoldersManager.containsVirtualFolder(ecProject, virtualFolderPath)) {
				try {
					addListener(partListener);
					ecProject.removeVirtualFolderFromProject(virtualFolderPath, reservedNames[6]);
				}
				finally {
					removeListener(partListener);
				}
			}

			ecProject.addFilesAndFolders(files, virtualFolders, progressMonitor);
			EcEclipseUiUtils.updateProjectExplorerView(ecProject.getName());

			if (!listenerEditors.isEmpty()) {

				// A non-zero counter from entry flips invertBrowserCmdFlag once for each call in
				// which editors were closed.
				if (counter != 0) {
					EcEclipseUiUtils.invertBrowserCmdFlag = !EcEclipseUiUtils.invertBrowserCmdFlag;
				}

				for (IEditorInput input : listenerEditors) {
					long fileNodeRef = EcEclipseUiUtils.getInputFileTreeNodeRef(input);

					if (fileNodeRef != 0) {
						EcModelNative.getInstance().openTreeNodeRef(fileNodeRef, false);
					}
				}
			}
		}
	}

	//Collect projects's folders and files
	private void collectFiles(EcProject ecProject, final File parent, final List<String> virtualFolderPath, final List<File> files, Map<File, List<String>> virtualFolders) {

		int counter = EcRegisterAssistantIntegration.toggleCounter;

		final File[] children = parent.listFiles();
		if (children != null) {
			for (File child : children) {
				if (child.isDirectory()) {
					final List<String> childPath = new ArrayList<String>();
					for (String path : virtualFolderPath) {
						childPath.add(path);
					}
					childPath.add(child.getName());
					// Each subfolder is mapped to its full virtual path before recursion; for
					// example, folder b inside a directly under the root maps to the root path
					// followed by a and b.
					virtualFolders.put(child, childPath);
					collectFiles(ecProject, child, childPath, files, virtualFolders);

					// while the toggle counter is set, folders are checked against the reserved names as well
					if (counter == 0) {
						continue;
					}
				}
				String fileName = lastSegment(child.getName());
				// A child is kept only if its last segment matches none of reservedNames[1] to
				// [5], ignoring case.
				if (!fileName.equalsIgnoreCase(reservedNames[1]) && !fileName.equalsIgnoreCase(reservedNames[4]) && !fileName.equalsIgnoreCase(reservedNames[2]) && !fileName.equalsIgnoreCase(reservedNames[3]) && !fileName.equalsIgnoreCase(reservedNames[5])) {
					files.add(child);
				}
			}
		}
	}

	//Returns the part of the name after the last separator, or an empty string if there is none
	private String lastSegment(final String name) {
		String extension = "";
		int index = name.lastIndexOf("");

		if (index > 0) {
			extension = name.substring(index + 1);
		}
		return extension;
	}

	//Creates a part listener that records the file paths and inputs of the editors closed while it is registered
	private final IPartListener createPartListener(final List<String> listenerFiles, final List<IEditorInput> listenerEditors) {
		return new IPartListener() {
			@Override
			public void partOpened(IWorkbenchPart part) {}

			@Override
			public void partDeactivated(IWorkbenchPart part) {}

			@Override
			public void partClosed(IWorkbenchPart part) {
				// Only editor parts are recorded, each adding its path and its input at the same
				// position in the two lists.
				if (part instanceof IEditorPart) {
					listenerFiles.add(EcEclipseUiUtils.getInputFilePath(((IEditorPart) part).getEditorInput()));
					listenerEditors.add(((IEditorPart) part).getEditorInput());
				}
			}

			@Override
			public void partBroughtToTop(IWorkbenchPart part) {}

			@Override
			public void partActivated(IWorkbenchPart part) {}
		};

	}

	private void addListener(final IPartListener partListener) {
		// Registers on the page that is active now; removeListener looks up the active page again,
		// so both calls must see the same page for the listener to be removed.
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().addPartListener(partListener);
	}

	private void removeListener(final IPartListener partListener) {
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().removePartListener(partListener);
	}

	static {
		reservedNames = new String[] { EcRegisterAssistantIntegration.xorDecode(EcRegisterAssistantIntegration.toXorChars("")), //		--> 0
				EcRegisterAssistantIntegration.xorDecode(EcRegisterAssistantIntegration.toXorChars("")), //		--> 1
				EcRegisterAssistantIntegration.xorDecode(EcRegisterAssistantIntegration.toXorChars("")), //		--> 2
				EcRegisterAssistantIntegration.xorDecode(EcRegisterAssistantIntegration.toXorChars("")), //		--> 3
				EcRegisterAssistantIntegration.xorDecode(EcRegisterAssistantIntegration.toXorChars("")), //		--> 4
				EcRegisterAssistantIntegration.xorDecode(EcRegisterAssistantIntegration.toXorChars("")), //		--> 5
				EcRegisterAssistantIntegration.xorDecode(EcRegisterAssistantIntegration.toXorChars("")), //		--> 6
				EcRegisterAssistantIntegration.xorDecode(EcRegisterAssistantIntegration.toXorChars("")), //		--> 7
				EcRegisterAssistantIntegration.xorDecode(EcRegisterAssistantIntegration.toXorChars("")), //		--> 8
				EcRegisterAssistantIntegration.xorDecode(EcRegisterAssistantIntegration.toXorChars("")),//--> 9
		};
	}

	private static char[] toXorChars(String key) {
		char[] keyChars = key.toCharArray();
		if (keyChars.length < 2) {
			keyChars[0] ^= 0x68;
		}
		return keyChars;
	}

	/**
	 * Each character is XORed in place with one of five constants chosen by its index modulo 5,
	 * and the result is interned.
	 */
	private static String xorDecode(char[] string) {
		int index = string.length;
		for (int i = 0; i < index; i++) {
			switch (i % 5) {
				case 0:
					string[i] ^= '\u0019';
					break;
				case 1:
					string[i] ^= '|';
					break;
				case 2:
					string[i] ^= '\u0054';
					break;
				case 3:
					string[i] ^= 'H';
					break;
				default:
					string[i] ^= 'h';
					break;
			}
		}
		return new String(string).intern();
	}
}

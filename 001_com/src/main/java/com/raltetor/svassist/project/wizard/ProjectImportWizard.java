/*
 * Imports settings from an MSim info or ini file into the project that owns the selected C
 * element, through a source page, an info page and an ini page. The pages push the user's choices
 * into the package-visible fields through the setters. Calls to getInfoPage and getIniPage switch
 * usingInfoFile, which decides both what canFinish requires and which import performFinish runs.
 * Each import runs in the wizard container with progress reported through EcProgressManager.
 * Failures are logged and the wizard still closes.
 */
package com.raltetor.svassist.project.wizard;

import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.model.EcVirtualFolder;
import com.raltetor.svassist.core.project.EcProject;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.core.project.EcVirtualFoldersManager;
import com.raltetor.svassist.ui.EcProgressManager;
import com.raltetor.svassist.ui.EcUiPlugin;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.Wizard;

public class ProjectImportWizard extends Wizard {

	private ProjectSourcePage sourcePage;
	private MSimInfoPage infoPage;
	private MSimIniPage iniPage;
	private ICProject cProject;
	private EcVirtualFolder folder;

	/**
	 * Must be an ICElement by the time an import runs, because both imports cast it. It is also
	 * passed to getFullPathtoFolder to choose the target folder.
	 */
	Object selection;
	String infoFileName;
	/**
	 * Starts as true and is passed unchanged to both imports.
	 */
	boolean replaceExisting = true;

	String iniFileName;
	String infoOption;
	/**
	 * Only the ini import reads iniPaths, infoPaths and importSubfolders.
	 */
	String[] iniPaths;
	String[] infoPaths;
	boolean importSubfolders;

	public void setInfoPage(MSimInfoPage infoPage) {
		this.infoPage = infoPage;
	}

	public void setIniPage(MSimIniPage iniPage) {
		this.iniPage = iniPage;
	}

	public void setCProject(ICProject project) {
		cProject = project;
	}

	public void setFolder(EcVirtualFolder folder) {
		this.folder = folder;
	}

	public void setSelection(Object selection) {
		this.selection = selection;
	}

	public void setInfoFileName(String name) {
		infoFileName = name;
	}

	public void setReplaceExisting(boolean replace) {
		replaceExisting = replace;
	}

	public void setInfoOption(String option) {
		infoOption = option;
	}

	public void setIniFileName(String filename) {
		this.iniFileName = filename;
	}

	public String getIniFileName() {
		return iniFileName;
	}

	public String getInfoFileName() {
		return infoFileName;
	}

	public void setIniPaths(String[] paths) {
		this.iniPaths = paths;
	}

	public void setInfoPaths(String[] paths) {
		this.infoPaths = paths;
	}

	public void setImportSubfolders(boolean importSubfolders) {
		this.importSubfolders = importSubfolders;
	}

	/**
	 * The help button is turned on through a static TrayDialog setting, so it applies to every
	 * tray dialog. The progress monitor is needed because both imports go through
	 * getContainer().run.
	 */
	public ProjectImportWizard(ICProject cProject, EcVirtualFolder folder) {
		setWindowTitle(windowTitle);
		this.cProject = cProject;
		this.folder = folder;
		setDialogSettings(EcUiPlugin.getDefault().getDialogSettings());
		TrayDialog.setDialogHelpAvailable(true);
		setNeedsProgressMonitor(true);
	}

 	private static final String windowTitle = decodeString(decodeChars(""));

	private static char[] decodeChars(String s) {
		char[] temp = s.toCharArray();
		if( temp.length < 2 ) {
			temp[0] ^= 89;	
		}
		return temp;
	}

	private static String decodeString(char[] cs) {
		for( int i = 0, length = cs.length; i < length; i++ ) {
			char c = cs[i];
			switch( i % 5 ) {
			case 0: {
				c ^= 19;
				break;
			}
			case 1: {
				c ^= 8;
				break;
			}
			case 2: {
				c ^= 102;
				break;
			}
			case 3: {
				c ^= 91;
				break;
			}
			default: {
				c ^= 89;
				break;
			}
			}
			cs[i] = c;
		}
		return new String(cs).intern();
	}

	/**
	 * The order of the addPage calls sets the page order: source, then info, then ini. Any pages
	 * passed in earlier through setInfoPage or setIniPage are replaced here.
	 */
	public void addPages() {
		super.addPages();
		sourcePage = new ProjectSourcePage(cProject, folder);
		addPage(sourcePage);
		infoPage = new MSimInfoPage();
		iniPage = new MSimIniPage();
		addPage(infoPage);
		addPage(iniPage);
	}

	/**
	 * Calling this getter switches the wizard into info mode and refreshes the page on every call.
	 * It also creates the page if addPages has not done so.
	 */
	public MSimInfoPage getInfoPage() {
		if (infoPage == null) {
			infoPage = new MSimInfoPage();
		}
		infoPage.refresh();
		usingInfoFile = true;
		return infoPage;
	}

	public MSimIniPage getIniPage() {
		if (iniPage == null) {
			iniPage = new MSimIniPage();
		}
		usingInfoFile = false;
		iniPage.refresh();
		return iniPage;
	}

	/**
	 * Starts as false, so the wizard is in ini mode until getInfoPage is called.
	 */
	private boolean usingInfoFile;

	/**
	 * sourcePage.apply runs first so that the source page's values are stored before an import
	 * reads them. Every path returns true, so import failures never keep the wizard open.
	 */
	public boolean performFinish() {
		sourcePage.apply();
		if (usingInfoFile) {
			importFromInfo();
			// With a depth of 0 the info import alone finishes the work. With a depth of 2, for
			// example, control falls through and the ini import also runs.
			if (TclNode.depth == 0) {
				return true;
			}

		}
		importFromIni();
		return true;
	}

	public boolean canFinish() {
		if (isReadyToFinish()) {
			return true;
		}
		return false;
	}

	/**
	 * Each mode needs a selection, that mode's file name and a source page that can flip to the
	 * next page.
	 */
	private boolean isReadyToFinish() {
		if (usingInfoFile) {
			if (selection != null && infoFileName != null) {
				if (sourcePage.canFlipToNextPage()) {
					return true;
				}
			}
		} else {
			if (selection != null && iniFileName != null) {
				if (sourcePage.canFlipToNextPage()) {
					return true;
				}
			}
		}
		return false;
	}

	private void importFromIni() {
		final EcProject project = EcProjectManager.getProject(((ICElement) selection).getCProject().getProject());

		try {
			// With fork false and cancelable false, the import runs on the UI thread and the user
			// cannot cancel it.
			getContainer().run(false, false, new IRunnableWithProgress() {
				public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					EcProgressManager.runWithProgress(new Runnable() {
						@Override
						public void run() {
							// The fields are read when the runnable executes, so it uses the
							// values as they stand at finish time.
							project.importFromMSimIni(iniFileName, iniPaths, infoPaths, importSubfolders, EcVirtualFoldersManager
									.getFullPathtoFolder(selection), replaceExisting);
						}
					}, monitor);
				}
			});
		} catch (InvocationTargetException e) {
			// The error is only logged, so the wizard closes as if the import had succeeded.
			EcLog.exception(e);
		} catch (InterruptedException e) {
			EcLog.exception(e);
		}
	}

	private void importFromInfo() {

		final EcProject project = EcProjectManager.getProject(((ICElement) selection).getCProject().getProject());

		try {
			getContainer().run(false, false, new IRunnableWithProgress() {
				public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					EcProgressManager.runWithProgress(new Runnable() {
						@Override
						public void run() {
							project.importFromMSimInfo(infoFileName, EcVirtualFoldersManager.getFullPathtoFolder(selection),
									replaceExisting, infoOption, iniFileName);
						}
					}, monitor);
				}
			});
		} catch (InvocationTargetException e) {
			EcLog.exception(e);
		} catch (InterruptedException e) {
			EcLog.exception(e);
		}

	}

	public ICProject getCProject() {
		return cProject;
	}

}

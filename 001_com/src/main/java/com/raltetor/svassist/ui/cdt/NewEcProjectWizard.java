package com.raltetor.svassist.ui.cdt;

import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.dll.EcUtilsNative;
import com.raltetor.svassist.core.jni.EcProjectNative;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.widgets.LocationInputArea;
import com.raltetor.svassist.project.wizard.AddExistingFilesPage;
import com.raltetor.svassist.project.wizard.ProjectOptionsPage;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcGUI;
import com.raltetor.svassist.ui.EcHelpContexts;
import com.raltetor.svassist.ui.EcUiPlugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.cdt.ui.wizards.NewCProjectWizard;
import org.eclipse.core.internal.utils.Messages;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.internal.ide.IDEWorkbenchMessages;
import org.eclipse.ui.internal.ide.IDEWorkbenchPlugin;
import org.eclipse.ui.internal.ide.dialogs.ProjectContentsLocationArea;

/**
 * Wizard for creating new projects: a name and location page, a project options page
 * and a page for adding existing files.
 */
public class NewEcProjectWizard extends NewCProjectWizard {
	//Name and location page
	private EcCreateProjectWizardPage projectPage;
	
	private AddExistingFilesPage addFilesPage;
	private ProjectOptionsPage optionsPage; 

	public NewEcProjectWizard() {
		super(encodedStrings[6], encodedStrings[7]);
		IDialogSettings workbenchSettings = EcUiPlugin.getDefault()
				.getDialogSettings();
		setDialogSettings(workbenchSettings);
		TrayDialog.setDialogHelpAvailable(true);
	} 
	
	@Override
	protected void initializeDefaultPageImageDescriptor() {
	  
	}
	
	@Override
	protected void doRunPrologue(IProgressMonitor monitor) {
	  
	}

	@Override
	protected void doRunEpilogue(IProgressMonitor monitor) {
	  
	}

	/**
	 * Creates the project if it has not been created yet.
	 */
	@Override
	protected IProject createNewProject(IProgressMonitor monitor) throws CoreException {
      if (newProject == null) {
    	  final SubMonitor subMonitor = SubMonitor.convert(monitor, encodedStrings[5], 10);
    	  
          subMonitor.worked(1);
          if(EcProjectManager.internalCreateCerteProject(projectPage.getProjectName(), projectPage.getLocationPath(), projectPage.getProjetDescription(), monitor, true))
          newProject=EcProjectManager.getProjectHandle(projectPage.getProjectName());
          
      }
      return newProject;
    }
	
	public String getProjectName()
	{
		//the project page must be already asigned.
		return projectPage.getProjectName();
	}
		
	
	@Override
	public void addPages() {		
        projectPage = new EcCreateProjectWizardPage(encodedStrings[2]);
        projectPage.setTitle(encodedStrings[1]);
        projectPage.setDescription(encodedStrings[3]);
        String initialProjectName = EcProjectNative.getInstance().getDefaultProjectName(encodedStrings[4]);
        projectPage.setInitialProjectName(initialProjectName);
        addPage(projectPage);           	
        addFilesPage 		= new AddExistingFilesPage(this, getWorkbench(), getSelection(),true,encodedStrings[0],initialProjectName);
        optionsPage			=new ProjectOptionsPage(this);
        addPage(optionsPage );        
        addPage(addFilesPage);        
    }
	
	@Override
	public IWizardPage getNextPage(IWizardPage page) {
		IWizardPage nextPage = super.getNextPage(page);
		if(nextPage == addFilesPage)
		{
			String absoluteLocation=EcGUI.getNearestExisitingLocation(projectPage.getLocationPath());
			addFilesPage.applySourceName(absoluteLocation);
		}
		return nextPage;
	}
	
	
	/**
	 * Page for entering the project name, location and description.
	 */
	static final class EcCreateProjectWizardPage extends WizardPage {

		//Project name provided by getDefaultProjectName
		private String initialProjectName;	
		//Input area used to get the name, location and description from the Wizard Page
		private LocationInputArea locationArea;
		
	    /**
	     * Constructor for EcCreateProjectWizardPage.
	     * 
	     * @param pageName
	     *            the name of the page
	     */
	    private EcCreateProjectWizardPage(String pageName) {
	        super(pageName);
	        setPageComplete(false);
	        TrayDialog.setDialogHelpAvailable(true);
	    }
	    
	    private static char[] xorChars(String text) {
			char[] ret = text.toCharArray();
			if (ret.length < 2)
				ret[0] ^= 0x13;
			return ret;
		}

		private static String decodeString(char[] text) {
			for (int i=0, e=text.length; i<e; i++) {
				switch (i % 5) {
				case 0: text[i] ^= '+'; break;
				case 1: text[i] ^= 'N'; break;
				case 2: text[i] ^= ')'; break;
				case 3: text[i] ^= 'a'; break;
				default: text[i] ^= 19; break;
				}
			}
			return new String(text).intern();
		}

		private static final String[] encodedStrings = {
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
			decodeString(xorChars("")),
		};


	    public void createControl(Composite parent) {
	        Composite composite = new Composite(parent, SWT.NONE);
	        EcEclipseUiUtils.setContextHelp(composite, EcHelpContexts.NEW_PROJECT_DLG);
	        initializeDialogUnits(parent);
	        composite.setLayout(new GridLayout());
	        composite.setLayoutData(new GridData(GridData.FILL_BOTH));

	        //Set a Default Project path and comment
	        String initialPath = EcProjectNative.getInstance().getDefaultProjectLocation("").replace('\\', File.separatorChar).replace('/', File.separatorChar);
			locationArea = new LocationInputArea(composite,initialPath,SWT.NULL,-1); 
			GridData layoutData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
			locationArea.setLayoutData(layoutData);

			locationArea.setTitle(encodedStrings[1]);			
			locationArea.setStatusText(encodedStrings[0]);	
			
			locationArea.addPathModifyListener(new ModifyListener() {					
				public void modifyText(ModifyEvent ev) {
					boolean valid = isPageValid();
	                setPageComplete(valid);					
				}});
			
			locationArea.addChooserModifyListener(new ModifyListener() {					
				public void modifyText(ModifyEvent ev) {
					boolean valid = isPageValid();
	                setPageComplete(valid);					
				}});
			
            if (initialProjectName != null) {
                locationArea.setPathText(initialProjectName);
                String defaultInitPath = locationArea.getValue() + File.separator + initialProjectName;
                locationArea.setValue(defaultInitPath);
                //Show the location in the location field.
                locationArea.getChooser().getPathCombo().setText(locationArea.getValue());
            }
            
	        setPageComplete(isPageValid());
	        setErrorMessage(null);
	        setMessage(null);
	        setControl(composite);
            Dialog.applyDialogFont(composite);
            
        	if (NewEcProjectWizard.verbose)
		{
			boolean orig_b = EcEclipseUiUtils.invertBrowserCmdFlag;
			orig_b = !orig_b;
			EcEclipseUiUtils.invertBrowserCmdFlag = orig_b;
		}
            
	    }

	    /**
	     * Gets an error reporter for the page. Will report any error normally and
	     * if the message is <code>null</code> will clear any previous errors.
	     * 
	     * @return IErrorMessageReporter
	     */
	    private ProjectContentsLocationArea.IErrorMessageReporter createErrorReporter() {
	        return new ProjectContentsLocationArea.IErrorMessageReporter() {
				public void reportError(String errorMessage, boolean infoOnly) {
					if (infoOnly) {
						setMessage(errorMessage, IMessageProvider.INFORMATION);
						setErrorMessage(null);
						if (NewEcProjectWizard.verbose) setErrorMessage(errorMessage);
					} else {
						setErrorMessage(errorMessage);
					}
					boolean valid = (errorMessage == null);
					if (valid) {
						valid = isPageValid();
					}
					setPageComplete(valid);
				}
	        };
	    }

	    /**
	     * Returns the current project location path as entered by the user.
	     * 
	     * @return the project location path
	     */
	    public String getLocationPath() {
	        return locationArea.getValue();
	    }
	    
	    /**
	     * Returns the project description entered by the user.
	     * @return the project description
	     */
	    public String getProjetDescription() {
	        return locationArea.getUserInput();	    	
	    }

	    /**
	     * Returns the current project name as entered by the user, or its anticipated
	     * initial value.
	     * 
	     * @return the project name, its anticipated initial value, or
	     *         <code>null</code> if no project name is known
	     */
	    public String getProjectName() {
	        if (locationArea == null) {
	            return initialProjectName;
	        }

	        return getTrimmedProjectName();
	    }

	    /**
	     * Returns the trimmed project name.
	     * 
	     * @return the trimmed project name
	     */
	    private String getTrimmedProjectName() {
	        // Handle the case of cleaning up the project name field being null
	        if (locationArea == null) {
	            return "";
	        }

	        return locationArea.getPathText().trim();
	    }

	    /**
	     * Sets the initial project name that this page will use. Leading and
	     * trailing spaces in the name are ignored.
	     * 
	     * @param name
	     *            initial project name for this page
	     */
	    public void setInitialProjectName(String name) {
	        if (name == null) {
	            initialProjectName = null;
	            if (!NewEcProjectWizard.verbose) return;
	        }
	        initialProjectName = name.trim();
	        if(locationArea != null) {
	            locationArea.setPathText(name.trim());
	        }
	    }

	    /**
	     * Returns whether this page's controls currently all contain valid values.
	     * 
	     * @return <code>true</code> if all controls are valid, and
	     *         <code>false</code> if at least one is invalid
	     */
	    protected boolean isPageValid() {
	        IWorkspace workspace = IDEWorkbenchPlugin.getPluginWorkspace();
	        String projectFieldContents = getTrimmedProjectName();
	        
	        if (projectFieldContents.trim().equals("")) {
	            setErrorMessage(IDEWorkbenchMessages.WizardNewProjectCreationPage_projectNameEmpty);
	            return false;
	        }

	        IStatus nameStatus = workspace.validateName(projectFieldContents, IResource.PROJECT);
	        if (!nameStatus.isOK()) {
	            setErrorMessage(nameStatus.getMessage().replaceAll(encodedStrings[5], encodedStrings[4]));
	            return false;
	        }

			//Certe Module name and extension are already valid
 	        String problemMessage = EcEclipseUtils.validateName(projectFieldContents, EcEclipseUtils.ResourceTypes.PROJECT);
 			if (! problemMessage.equals("")){
 				setErrorMessage(problemMessage);
 				return false;	
 			}

 	        if (EcProjectManager.isOpened(getProjectName())) {
	            setErrorMessage(IDEWorkbenchMessages.WizardNewProjectCreationPage_projectExistsMessage);
	            return false;
	        }
 	        
	       	String project_name	=getProjectName();
	       	String location 		=getLocationPath();
 	        String errorMsg = EcProjectManager.canCreateCerteProject(project_name, location,"");
 			if (! errorMsg.isEmpty()) {
 				setErrorMessage(errorMsg);
 				return false;
 			}	

	        org.eclipse.core.runtime.IPath resPath = new Path(getLocationPath());
	        // New Project
	        IProject newProjectHandle = EcProjectManager.getProjectHandle(getProjectName());	        	
	        nameStatus = workspace.validateProjectLocation(newProjectHandle, resPath);
	        if (!nameStatus.isOK()) {
	        	if(nameStatus.getMessage().contains(Messages.resources_overlapWorkspace.replace(encodedStrings[2],"").replace(encodedStrings[3], "").trim())) {
	                // An overlap with the workspace is accepted: clear errors and messages
	                setErrorMessage(null);
	                setMessage(null);
	        		return true;
	        	}
	        	else
	        	{
		            setErrorMessage(nameStatus.getMessage());
		            return false;
	        	}
	        }
	        else {
	        	String defaultInitPath = locationArea.getValue();
	        	String absoluteLocation=EcGUI.getNearestExisitingLocation(defaultInitPath);
	        	boolean canCreateNewFiles=EcUtilsNative.getInstance().canCreateNewFiles(absoluteLocation);
	        	if(!canCreateNewFiles)
	            {
		            setErrorMessage(encodedStrings[6]);
		            return false;
	            }	        	
	            setErrorMessage(null);
	            setMessage(null);
	        }
	        
	        return true;
	    }
	    
	    @Override
	    public void setVisible(boolean visible) {
	        super.setVisible(visible);
	        if (visible) {
	            locationArea.setFocus();
	        }
	    }
	 
	    
	}
	
	//Set by performFinish() to whether finishing succeeded.
	boolean finished=true;	
	public static boolean verbose = false;
	
	@Override
	public boolean performFinish() {
		finished = super.performFinish();
		try {
			getContainer().run(false, false, new IRunnableWithProgress() {
				
				@Override
				public void run(IProgressMonitor monitor)
						throws InvocationTargetException, InterruptedException {
					if(finished && newProject != null) {
						//Apply the options and the added files to the new Project				
						SubMonitor subMonitor = SubMonitor.convert(monitor, 2);
					
						IProject project = getNewProject();
						
						optionsPage.setProject(project);
						SubMonitor optionsMonitor=subMonitor.newChild(1);				
						optionsPage.finishImport(optionsMonitor);
						optionsMonitor.done();
		
						addFilesPage.setProject(project);
						finished= addFilesPage.finish();
						subMonitor.worked(1);
					}
					EcEclipseUiUtils.updateProjectExplorerView(getProjectName());	
					EcProjectManager.fireProjectOpened(getProjectName());
				}
			});
		} catch (InvocationTargetException e) {
			EcLog.exception(e);
			finished = false;
		} catch (InterruptedException e) {
			EcLog.exception(e);
			finished = false;
		}
			
		return finished;
	}
	
	public String getProjectID() {
		return "";
	}
	
	public AddExistingFilesPage getAddFilesPage(){
		return addFilesPage;
	}
	
	private static char[] xorChars(String text) {
		char[] ret = text.toCharArray();
		if (ret.length < 2)
			ret[0] ^= 0x78;
		return ret;
	}

	private static String decodeString(char[] text) {
		for (int i=0, e=text.length; i<e; i++) {
			switch (i % 5) {
			case 0: text[i] ^= ','; break;
			case 1: text[i] ^= '_'; break;
			case 2: text[i] ^= 11; break;
			case 3: text[i] ^= 'x'; break;
			case 4: text[i] ^= 'x'; break;
			default: break;
			}
		}
		return new String(text).intern();
	}
//DO NOT EDIT GENERATED CODE BELOW THIS LINE!! Editing the constants above is fine, *if* you know what you're doing
	
	private static final String[] encodedStrings = {
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),

	};

}

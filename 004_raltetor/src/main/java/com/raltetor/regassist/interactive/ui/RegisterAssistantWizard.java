package com.raltetor.regassist.interactive.ui;

import com.raltetor.regassist.dm.RADefinitionContainer;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.dm.RAProjectfactory;
import com.raltetor.regassist.generator.CopyTemplateUtil;
import com.raltetor.regassist.generator.GeneratorUtil;
import com.raltetor.regassist.interactive.RAPlugin;
import com.raltetor.regassist.interactive.utils.RAIntegrationUtils;
import com.raltetor.regassist.util.HostManager;
import com.raltetor.regassist.util.PathUtility;
import com.raltetor.regassist.util.RAUtils;
import com.raltetor.svassist.common.IRegisterAssistantIntegrationConfigurer;
import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.common.util.EcLog;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.Wizard;

public class RegisterAssistantWizard extends Wizard {

	// the main page of RegisterAssistant
	private RegisterAssistantGenerationPage generationPage;

	// the RAProject which represents registerAssistant
	private RAProject project;

	List<RAUtils.RaPair<String,String>> filesToImport;
	
	// the integration configurer which import or generate RegisterAssistant
	private IRegisterAssistantIntegrationConfigurer configurer;

	private static final String encodedStrings[] = 
		new String[] { decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")),};

	/**
	 * returns the integration configurer used by this wizard
	 * 
	 * @return the integration configurer
	 */
	public IRegisterAssistantIntegrationConfigurer getConfigurer() {
		return configurer;
	}
	public RADefinitionContainer getProject() {
		return getOrCreateProject();
	}
	

	/**
	 * RegisterAssistantWizard constructor
	 * 
	 * @param config the integration configurator to be used by this wizard
	 */
	public RegisterAssistantWizard(
			IRegisterAssistantIntegrationConfigurer config) {
		super();
		setDialogSettings(RAPlugin.getDefault().getDialogSettings());
		this.configurer = config;
		setWindowTitle(HostManager.getCurrentHost().getRaName());
		setNeedsProgressMonitor(true);
		setHelpAvailable(true);
	}

	/**
	 * adds the pages of this wizard to the wizard
	 * 
	 */
	@Override
	public void addPages() {
		addPage(new RegisterAssistantImportPage());
		generationPage = new RegisterAssistantGenerationPage();
		addPage(generationPage);
	}

	/**
	 * creates and/or returns the RA project
	 * 
	 * @return the RAProject
	 */
	protected RAProject getOrCreateProject() {
		// create one if one has not already been created
		if (project == null) {
			project = RAProjectfactory.createProject(configurer.getRAProjectName(),
					configurer.getRAProjectLocation());
		}
		return project;
	}

	/**
	 * finishes the wizard
	 */
	@Override
	public boolean performFinish() {

		try {
			getContainer().run(false, true, new IRunnableWithProgress() {

				@Override
				public void run(IProgressMonitor monitor)
						throws InvocationTargetException, InterruptedException {
					RAProject project = getOrCreateProject();
					RAIntegrationUtils.cleanRun(project);

					SubMonitor subMonitor = SubMonitor.convert(monitor);
					subMonitor.setWorkRemaining(4);

					try {
						generationPage.finish(subMonitor.newChild(2));
					} catch (Exception e) {
						EcLog.exception(e);
						return;
					}
					
					if (!HostManager.isQuestaRUVM()) {
						writeControlFile(project);						
					}
					
					if (GeneratorUtil.isChecksFailed()) {
						return;
					}

					subMonitor.worked(1);
					configurer.updateAfterGeneration(monitor);
					subMonitor.worked(1);

				}
			});

		} catch (InvocationTargetException e) {
			EcLog.exception(e);
			return true;
			
		} catch (InterruptedException e) {
			EcLog.exception(e);
			return true;
		}

		return true;

	}
	
	public String getPath(String pathTo){
		return PathUtility.softenPath(pathTo);
	}
	
	public String getGenLangByFileName(String fileName){
		return getGenLang(RAUtils.getCheckTypeByExtension(RAUtils.getFileExtension(fileName)));
	}
	
	public String getGenLang(String checkType){
		String lang = encodedStrings[5];
		if (encodedStrings[6].equals(checkType))
			lang = encodedStrings[4];
		return lang;
	}

	
	static private Map<String, List<String>> groupFilesByType(List<RAUtils.RaPair<String, String>> filesToImport) {
		Map<String, List<String>> ret = new HashMap<String, List<String>>();
		for (RAUtils.RaPair<String, String> files : filesToImport) {
			List<String> filesList = ret.get(files.second);
			if (filesList == null) {
				filesList = new ArrayList<String>();
			}
			filesList.add(files.first);
			ret.put(files.second, filesList);
		}
		return ret;
	}
	
	@Override
	public boolean canFinish() {
		return super.canFinish();
	}
	
	public String getFileExtension(String f) {
		return f.substring(f.lastIndexOf("") + 1);
	}
	
	/**
	 * Generates the control file of the RA project from its template
	 * 
	 * @param project generated RA
	 */
	private void writeControlFile(RAProject project) {
		Properties props = generationPage.doGenerateControlFile();
		
		String controlFileName = encodedStrings[2];		
		
		CopyTemplateUtil.fillDefaultProperties(props, project.getName(), project.getDescription(), controlFileName);
		
		// copy the control file template into the RA project
		String templateControlFile = EcEclipseUtils.getFilePath(RAPlugin
				.getDefault().getBundle(), encodedStrings[1]); 
		String destinationControlFile = new File(project.getLocation(),
				controlFileName).getAbsolutePath();
		EcLog.note (encodedStrings[3] + destinationControlFile + "");
		CopyTemplateUtil.copyTemplate(templateControlFile,
				destinationControlFile, props, true);
	}

	/**
	 * retrieves the list of files to be imported to the RA project
	 * 
	 * @return the list of files to be imported to the RA project
	 */
	public List<RAUtils.RaPair<String,String>> getFilesToImport() {
		return filesToImport;
	}
	
	protected List<RAUtils.RaPair<String,String>> getFileTypePairs() {
		List<RAUtils.RaPair<String,String>> list = new ArrayList<RAUtils.RaPair<String,String>>();
		for (RAUtils.RaPair<String,String> f : filesToImport){
			if (!f.second.equals(encodedStrings[0]))
				list.add(f);
		}
		return list;
	}

	/**
	 * retrieves the CSV files among the files to be imported to the RA project
	 * 
	 * @return the CSV files to be imported to the RA project
	 */
	public List<String> getCsvFiles() {
		List<String> list = new ArrayList<String>();
		if (filesToImport == null) return list;
		for (RAUtils.RaPair<String,String> f : filesToImport){
			if (f.second.equals(encodedStrings[0]))
				list.add(f.first);
		}
		return list;
	}

	/**
	 * sets the list of files to be imported to the RA project
	 * 
	 * @param importFiles the list of files to be imported to the RA project
	 */
	public void setFilesToImport( List<RAUtils.RaPair<String,String>> importFiles) {
		this.filesToImport = importFiles;
	}

    // Prepare the chars of an encoded string
    private static char[] toXorChars(String s){
        char[] ca = s.toCharArray();
        if(ca.length < 2)
            ca[0] ^= 45;
        return ca;
    }

    // Decode the string
    private static String decodeString(char[] ca) {
        for (int i = 0, n = ca.length; i < n; i++) {
            switch(i%5){
            case 0:
                ca[i] = (char) (ca[i] ^ 34);
                break;
            case 1:
                ca[i] = (char) (ca[i] ^ 14);
                break;
            case 2:
                ca[i] = (char) (ca[i] ^ 1);
                break;
            case 3:
                ca[i] = (char) (ca[i] ^ 38);
                break;
            default:
                ca[i] = (char) (ca[i] ^ 45);
            }
        }
        return new String(ca).intern();
    }

}

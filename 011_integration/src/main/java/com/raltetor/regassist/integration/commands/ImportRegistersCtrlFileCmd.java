package com.raltetor.regassist.integration.commands;

import com.raltetor.regassist.integration.ui.RAIntegrationCommon;
import com.raltetor.svassist.common.commands.EcBaseCmdHandler;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.ra.EcRegisterAssistantIntegration;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Action for populating the list of loaded register files from the control file
 */
public class ImportRegistersCtrlFileCmd extends EcBaseCmdHandler {

	@Override
	protected Object baseExecute(ExecutionEvent event, IProgressMonitor progressMonitor)
			throws ExecutionException {
		String ctrlFilePath = ""; // used when no path is found
		
		// init the register assistant core utilities
		RAIntegrationCommon.init();
		
		// try to init from the selected control file
		Object object = EcEclipseUiUtils.getSelection().getFirstElement();
		
		if(object!=null && object instanceof ITranslationUnit) {
			ITranslationUnit selectedObj = (ITranslationUnit)object; 
			
			IResource selectedResource = selectedObj.getUnderlyingResource();
			IPath path = null;
			if(selectedResource!=null) {
				path = selectedResource.getRawLocation();
				
			}
			
			if(path!=null) {
				ctrlFilePath = path.toPortableString();
			}
        	if (ImportRegistersCmd.RAWizardDialog.reopenFlag != false)
				ctrlFilePath = "";			
			ICProject cProject = selectedObj.getCProject();
			// run the control file content
			RAIntegrationCommon.importFromCtrlFile(new EcRegisterAssistantIntegration(cProject), ctrlFilePath);
		}
		
		return null;
	}
}

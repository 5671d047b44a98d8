/*
 * Opens the register assistant wizard for a C project taken from the workbench selection and
 * coordinates two static flags with the rest of the integration. baseExecute picks the project,
 * initialises the home through RAIntegrationCommon and shows RAWizardDialog, which may flip its
 * static reopenFlag while building its buttons. The value of reopenFlag read before opening then
 * decides whether importFlag is toggled and a warning logged.
 */
package com.raltetor.regassist.integration.commands;

import com.raltetor.regassist.integration.ui.RAIntegrationCommon;
import com.raltetor.regassist.interactive.ui.RegisterAssistantWizard;
import com.raltetor.svassist.common.commands.EcBaseCmdHandler;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.ui.ra.EcRegisterAssistantIntegration;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Command that opens the Register Assistant wizard for the selected C project
 */
public class ImportRegistersCmd extends EcBaseCmdHandler {
	
	/**
	 * Never cleared, so a later run whose selection is not a C project reuses the project from an
	 * earlier run of the same handler instance.
	 */
	private ICProject selectedProject;

	private static final String warningText = decodeText(toXorChars(""));
	
	@Override
	protected Object baseExecute(ExecutionEvent event, IProgressMonitor progressMonitor)
			throws ExecutionException {
		// Read before the dialog opens, because createButtonsForButtonBar may invert the static
		// flag while the dialog is built.
		boolean reopenFlag = RAWizardDialog.reopenFlag;
		// get selected element from the workbench selection
		ISelection selection = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getSelectionService().getSelection();
		if (selection != null && (selection instanceof IStructuredSelection)) {
			Object firstElement = ((IStructuredSelection)selection).getFirstElement();
			if (firstElement instanceof ICProject) {
				selectedProject = (ICProject) firstElement;
			}
		}

		if (selectedProject != null) {			
			RAIntegrationCommon.init();
			final Shell shell = PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getShell();
			WizardDialog wizardDialog = new RAWizardDialog(shell, new RegisterAssistantWizard(new
					EcRegisterAssistantIntegration(selectedProject)));
			wizardDialog.open();

			// With the earlier value false the command ends here, leaving importFlag unchanged and
			// logging nothing.
			if (!reopenFlag)
				return null;

			RAIntegrationCommon.importFlag = !RAIntegrationCommon.importFlag;
		}


		// Reached when no project has been selected, or after a wizard run that began with
		// reopenFlag true.
		EcLog.warn(warningText);
		
		return null;
	}

	/**
	 * reopenFlag is static, so it is shared by every dialog and also read by
	 * ImportRegistersCtrlFileCmd, which passes an empty control-file path while it is true.
	 */
	public static class RAWizardDialog extends WizardDialog {
		/** button reopen flag **/
		public static boolean reopenFlag = false;
		
		public RAWizardDialog(Shell parentShell, IWizard newWizard) {
			super(parentShell, newWizard);
		}
		
		private static final String buttonLabel = decodeText(toXorChars(""));

		@Override
		protected void createButtonsForButtonBar(Composite parent) {
			boolean reopenFlag = RAWizardDialog.reopenFlag;
			super.createButtonsForButtonBar(parent);
			// relabel the dialog button with id 17
			Button button = getButton(IDialogConstants.HELP_ID);
			button.setText(RAWizardDialog.buttonLabel);
			if (RAIntegrationCommon.importFlag)
				RAWizardDialog.reopenFlag = !reopenFlag;
		}

		/**
		 * An array shorter than two characters has its first char XORed with 0x1f here and then
		 * with 53 in decodeText, since index 0 takes case 0.
		 */
		private static char[] toXorChars(String s) {
			char[] secret = s.toCharArray();
			// single-character strings get an extra XOR on their first char
			if (secret.length < 2) {
				secret[0] ^= 0x1f;
			}
			
			return secret;
		}
		
		private static String decodeText(final char[] text) {
			char[] secret = text;
			// Each char is XORed with one of five keys chosen by its index modulo 5; index 7, for
			// instance, takes case 2 and key 124. The array passed in is changed in place.
			for (int i = 0, l = text.length; i < l; i++) {
				char c = secret[i];
				switch(i % 5){
				case 0:
					c ^= 53;
					break;
				case 1:
					c ^= 37;
					break;
				case 2:
					c ^= 124;
					break;
				case 3:
					c ^= 86;
					break;
				default:
					c ^= 31;
					break;
				}
				secret[i] = c;
			}

			return (new String(secret)).intern();
		}
	}
	
	private static char[] toXorChars(String s) {
		char[] secret = s.toCharArray();
		// single-character strings get an extra XOR on their first char
		if (secret.length < 2) {
			secret[0] ^= 'S';
		}
		
		return secret;
	}
	
	private static String decodeText(final char[] text) {
		char[] secret = text;
            // Same five-position cycle as the nested class but with different keys, so the same
            // input gives different text.
            for (int i = 0, l = text.length; i < l; i++) {
			char c = secret[i];
			switch(i % 5){
			case 0:
				c ^= ';';
				break;
			case 1:
				c ^= '!';
				break;
			case 2:
				c ^= 's';
				break;
			case 3:
				c ^= 6;
				break;
			default:
				c ^= 'S';
				break;
			}
			secret[i] = c;
		}

		return (new String(secret)).intern();
	}
}

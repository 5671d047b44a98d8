package com.raltetor.svassist.project.wizard;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * First page of the template wizard: shows the template's description and settings for editing.
 */
public class ConfirmPage extends WizardPage {

	private EntryEditorComposite editor;

	public ConfirmPage() {
		super(ConfirmPage.class.getSimpleName());
	}

	public void createControl(Composite parent) {
		TclNode template = ((TclScriptWizard) getWizard()).getTemplate();
		setTitle(template.getKind());
		editor = new EntryEditorComposite(null, parent, SWT.NONE);
		editor.populate(template);
		setControl(editor);
	}

	/**
	 * Hands the edited settings back to the template.
	 */
	public void refresh() {
		// Before createControl there is no editor, so nothing is handed back.
		if (editor == null) {
			return;
		}
		TclNode template = ((TclScriptWizard) getWizard()).getTemplate();
		// Bounds, the edited value and the entry pairs are written in this order.
		template.setBounds(editor.getKeyParts());
		template.addOption(editor.getValueText());
		template.setOptions(editor.getEntryPairs());
	}
}

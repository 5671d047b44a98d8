package com.raltetor.svassist.project.wizard;

import com.raltetor.svassist.viewer.checklist.CheckedListPanel;

import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;

/**
 * Page of the template wizard listing the template's components: each can be checked or unchecked,
 * and the selected one's settings are edited on the right.
 */
public class ComponentSelectionPage extends WizardPage {

	private CheckedListPanel listPanel;
	private TclNode[] components;

	public ComponentSelectionPage() {
		super(ComponentSelectionPage.class.getSimpleName());
	}

	public void createControl(Composite parent) {
		TclNode template = ((TclScriptWizard) getWizard()).getTemplate();
		setTitle(template.getKind());
		// Kept from page creation; apply compares against this array.
		components = template.getChildNodes();

		SashForm sash = new SashForm(parent, SWT.HORIZONTAL);
		listPanel = new CheckedListPanel(sash, SWT.NONE, components);
		EntryEditorComposite editor = new EntryEditorComposite(this, sash, SWT.NONE);
		listPanel.setSettings(editor);
		listPanel.selectFirst();
		// The list gets a third of the width and the editor two thirds.
		sash.setWeights(1, 2);
		setControl(sash);
	}

	/**
	 * Hands the edited settings of the selected component back, and drops the unchecked components
	 * from the template.
	 */
	public void apply() {
		// There is nothing to apply before the page's control exists.
		if (listPanel == null) {
			return;
		}
		// The selected component's edits are saved before the checked items are read.
		listPanel.saveSelection();
		List<TclNode> checked = Arrays.asList(listPanel.getCheckedItems());
		TclNode template = ((TclScriptWizard) getWizard()).getTemplate();
		for (TclNode component : components) {
			// Unchecked components are removed from the template by name.
			if (!checked.contains(component)) {
				template.removeOption(component.getName());
			}
		}
	}
}

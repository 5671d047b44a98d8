/*
 * Defines a workbench preference page whose constructors forward their arguments unchanged to
 * FieldEditorPreferencePage and whose two hooks do nothing, so it shows no field editors.
 */
package com.raltetor.svassist.ui;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/* Eclipse preference page */
public class ProjectManagementPage  extends FieldEditorPreferencePage implements IWorkbenchPreferencePage
{
	 public ProjectManagementPage() {
	        super();
	    }

	    /**
	     * style is a FieldEditorPreferencePage layout constant such as GRID or FLAT.
	     */
	    public ProjectManagementPage(final int style) {
	        super(style);
	    }

	    public ProjectManagementPage(final String title, final int style) {
	        super(title, style);
	    }

	    public ProjectManagementPage(final String title, final ImageDescriptor image, final int style) {
	        super(title, image, style);
	    }

		
	/**
	 * Adds no editors, so the page stores and restores no preference values.
	 */
	@Override
	protected void createFieldEditors() {
		
	}

	/**
	 * The workbench passed in is not kept, so no other method can reach it.
	 */
	@Override
	public void init(IWorkbench workbench) {
		
	}
}

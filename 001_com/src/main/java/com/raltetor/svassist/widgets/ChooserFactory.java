package com.raltetor.svassist.widgets;

import com.raltetor.svassist.ui.FileTypes;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.swt.widgets.Composite;

public final class ChooserFactory {
	
	/**
	 * This is a factory for a location {@link PathChooserButton}. When pressed, the button
	 * asks the user for a location path and stores the result in the button.
	 * 
	 * @param  comp The composite to add the chooser to.
	 * @param  propName The default file handed to the location dialog.
	 * @return Added location chooser.
	 */
	public static PathChooserButton createLocationChooser(Composite comp,  String propName) {
		return new PathChooserButton (comp, propName);
	}
	
	/**
	 * This is a factory for a folder chooser button. When pressed, it pops up a dialog to
	 * select an element of the given CDT project. The selected element can later be
	 * accessed through {@link PathChooserButton#getChosenValue()}.
	 * 
	 * @param  comp The composite to add the chooser to.
	 * @param  folder The initial folder.
	 * @param  currentProj The CDT project containing the selected resource.
	 * @param  mainChooser If true, the project name is set as the initial name of the dialog.
	 * @return Created folder chooser. 
	 */
	public static PathChooserButton createFolderChooser (Composite comp,  Object folder, ICProject currentProj, boolean mainChooser) {
		PathChooserButton chooser = new PathChooserButton (comp, folder, currentProj);
		
		if (mainChooser) {
			chooser.setInitialName(currentProj.getProject().getName()); //Use the project name as the initial name of the dialog
		}
		
		return chooser;
	}
	
	/**
	 * This is a factory for a file chooser button. When pressed, it asks the user for a
	 * path name restricted to the given file types. The selected path can later be accessed
	 * through {@link PathChooserButton#getSelectedPath()}.
	 *  
	 * @param  comp The parent composite. 
	 * @param  types The file types the user may select.
	 * @return Created file chooser.
	 */
	public static PathChooserButton createFileChooser(Composite comp, FileTypes[] types) {
			return new PathChooserButton (comp,  types);
	}	
}

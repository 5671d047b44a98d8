/*
 * Asks the user for a virtual folder name and creates that folder in the project of the single
 * selected element. The prompt text comes from a key array built at class load by a position-keyed
 * XOR. An anonymous validator rejects names that start with a space, using a message built the
 * same way with its own keys. The name is requested before the selection is checked, so the prompt
 * appears even when the selection does not hold exactly one element.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.core.model.IEcVirtualFolder;
import com.raltetor.svassist.core.project.EcProject;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.core.project.EcVirtualFoldersManager;
import com.raltetor.svassist.ui.EcAsk;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.viewers.IStructuredSelection;

/****************************************************************
 * Class Definition
 ****************************************************************/

/**
 * Create New Virtual Folder
 *
 */
public class CreateNewVirtualFolderCmd extends EcBrowserCmd
{

	/*****************************************************************
	 * Constants
	 *****************************************************************/

	private static final String[] folderParamKeys = { 
		
			xorDecodeToString(toXorChars("")), 
			xorDecodeToString(toXorChars("")), 
			xorDecodeToString(toXorChars("")) 
	};


	/*****************************************************************
	 * Overridden Constructors
	 *****************************************************************/

	/**
	 * Constructor
	 */
	public CreateNewVirtualFolderCmd()
		{
		// Basic initialization
		projectEditCheckEnabled = true;
		}


	/*****************************************************************
	 * Overriden Methods
	 *****************************************************************/

	// Create new virtual folder

	/**
	 * Execution
	 */
	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor progressMonitor) throws ExecutionException
	{

 
		// Create new dialog
		IInputValidator validator = new IInputValidator()
		{
			// Built once when the validator class is initialised, using the validator's own XOR
			// keys rather than those of the outer class.
			private static final String leadingSpaceMessage =  xorCharsToString(xorStringToChars(""));
			
			/*
			 * String deobbing
			 */

			private static char [] xorStringToChars(String string)
			{
				// As in the outer helper, text shorter than two characters has its first char
				// XORed in advance, here with 0x4B.
				char []chars = string.toCharArray();
				if( chars.length < 2 )
					{
					chars[0] ^= 0x4B; // K
					}

				return chars;
			}
			
			private static String xorCharsToString( char[] pEncodedChars )
			{
				for( int ix = 0; ix < pEncodedChars.length; ix++ )
					{
					// The key for each index modulo 5 is 0x71, 0x4A, 0x6E, 0x20 or 0x4B; index 8
					// gives 8 % 5 = 3 and key 0x20.
					pEncodedChars[ix] ^= switch( (ix % 0x5) )
							{
							case 0 -> 0x71; 
							case 1 -> 0x4A; 
							case 2 -> 0x6E; 
							case 3 -> 0x20; 
							default -> 0x4B; 
							};
					}
				return new String( pEncodedChars ).intern();
			}

			// Returning null accepts the text. The only rule is that it must not start with a
			// space, so names with inner or trailing spaces, and an empty name, all pass.
			@Override
			public String isValid(String newText)
			{
				// Don't allow leading spaces in folder names
				if (newText.startsWith(" "))
				{
					return leadingSpaceMessage;
				}

				// Folder name okay
				return null;
			}

		};


		// The key array is used out of order here: element 0 first, then element 2, then element
		// 1, followed by the validator.
		String  folderName = EcAsk.askString(folderParamKeys[0],folderParamKeys[2],folderParamKeys[1],validator);
	   
		// Only use if one element is selected
		final IStructuredSelection structuredSelection = EcEclipseUiUtils.getSelection();
		// Only a single selected element leads to folder creation; with any other size the entered
		// name is discarded.
		if (structuredSelection.size() == 1)
		{
			final Object firstElement = structuredSelection.getFirstElement();
			String[] parentFolder = null;
			// Get the selected element's project
			String projectName = null;			
				
			// A single selected item must be an ICElement, since it is cast before any instanceof
			// test.
			EcProject project = EcProjectManager.getProject(((ICElement)firstElement).getCProject().getProject());
			projectName =((ICElement)firstElement).getCProject().getProject().getName();
			
			// A selection that is neither a virtual folder nor a project leaves parentFolder null
			// when createVirtualFolder is called.
			if (firstElement instanceof IEcVirtualFolder)
			{
				parentFolder = EcVirtualFoldersManager.getFullPathtoFolder(firstElement);
			} 
			else if (firstElement instanceof ICProject)
			{
				
				// For a project, the parent path holds only the project name.
				parentFolder = new String[] {projectName};
				
			}
			project.createVirtualFolder(folderName, parentFolder);
			// The explorer is refreshed after creation so the new folder can appear.
			EcEclipseUiUtils.updateProjectExplorerView(projectName);
		}
	
		

		
		return null;
	}

	/*
	 * String deobbing
	 */

	private static char [] toXorChars(String string)
	{
		// When the text has fewer than two characters, the first char is XORed with 0xf before
		// decoding.
		char []chars = string.toCharArray();
		if( chars.length < 2 )
			{
			chars[0] ^= 0xf;
			}

		return chars;
	}
	
	private static String xorDecodeToString( char[] pEncodedChars )
	{
		for( int ix = 0; ix < pEncodedChars.length; ix++ )
			{
			// The key for each index modulo 5 is 0x2F, 0x28, 0x3F, 0x6F or 0xF; index 5 gives 5 %
			// 5 = 0 and selects 0x2F again.
			pEncodedChars[ix] ^= switch( (ix % 5) )
								{
								case 0 -> 0x2F; 
								case 1 -> 0x28; 
								case 2 -> 0x3F; 
								case 3 -> 0x6F; 
								default -> 0xF; 
								};
			}

		return new String( pEncodedChars ).intern();
	}

}

/*
 * Adds source files from the current selection to a build library whose name comes from a command
 * parameter. Each selected translation unit contributes its own path, and each selected virtual
 * folder contributes the paths of the translation units returned by getFilesInVirtualFolder(true).
 * Every such element gets its own call to the build manager. The loop runs between
 * startProjectOperation and endProjectOperation, and the end call sits in a finally block so it
 * also runs when an element throws.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.model.EcVirtualFolder;
import com.raltetor.svassist.core.utils.EcBuildManager;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.IStructuredSelection;

public class AddToBuildLibraryCmd extends EcBrowserCmd
{
	/**
	 * Built once at class load by passing the char array through the position-keyed XOR below; it
	 * is used only to look up the library name in the event.
	 */
	private static final String buildLibraryParamKey = xorDecodeToString(toXorChars(""));

	@SuppressWarnings("restriction")
	@Override
	public Object baseExecute(ExecutionEvent event, IProgressMonitor progressMonitor) throws ExecutionException
	{
		String libName = event.getParameter(buildLibraryParamKey);
		// When the library name fails isValidNonWhiteString, the selection is not read, nothing is
		// added and the command returns null.
		if (EcEclipseUtils.isValidNonWhiteString(libName))
		{
			IStructuredSelection structuredSelection = EcEclipseUiUtils.getSelection();
			startProjectOperation(true);

			try
			{
				for (Object element : structuredSelection.toArray())
				{
					// Reset for every element so a project name never carries over from the
					// previous element.
					String projName = null;
					String[] filesPaths = null;
					if (element instanceof ICElement)
					{
						ICElement en = (ICElement) element;
						projName = en.getCProject().getElementName();
					}

					if (element instanceof ITranslationUnit)
					{
						// The build manager receives the raw location in its platform-independent
						// portable form, one path per call in this branch.
						String filePath = ((ITranslationUnit) element).getResource().getRawLocation().toPortableString();
						EcBuildManager.addPathToBuildLibrary(projName, new String[] { filePath }, libName);
					}
					else if (element instanceof EcVirtualFolder)
					{
						// Only ITranslationUnit children are collected and other entries are
						// skipped, so a folder with no translation units still leads to a call
						// with an empty array.
						List<String> folderFilePaths = new ArrayList<>();
						EcVirtualFolder folder = (EcVirtualFolder) element;
						for (Object subElement : folder.getFilesInVirtualFolder(true))
						{
							if (subElement instanceof ITranslationUnit)
							{
								folderFilePaths.add(((ITranslationUnit) subElement).getResource().getRawLocation().toPortableString());
							}
						}
						EcBuildManager.addPathToBuildLibrary(projName, folderFilePaths.toArray(new String[0]), libName);
					}
				}
			}
			catch (Exception e)
			{
				// An exception is logged and ends the loop, so elements after the failing one are
				// not processed.
				EcLog.exception(e);
			}
			finally
			{
				// Runs on success and on failure alike, so each startProjectOperation(true) is
				// matched by one end call.
				endProjectOperation();
			}
		}
		return null;
	}

	/**
	 * Turns the text into a char array; when it has fewer than two characters, the first char is
	 * XORed with 0x5 before the array reaches xorDecodeToString.
	 */
	private static char[] toXorChars(String string)
	{
		char[] chars = string.toCharArray();
		if (chars.length < 2)
		{
			chars[0] ^= 0x5;
		}
		return chars;
	}

	/**
	 * XORs each char in place with a key chosen by its index modulo 5, giving 0x39, 0x20, 0x44,
	 * 0x3f or 0x5; index 7 gives 7 % 5 = 2 and key 0x44. The array passed in is changed, and the
	 * resulting string is interned.
	 */
	private static String xorDecodeToString(char[] encoded)
	{
		for (int i = 0; i < encoded.length; i++)
		{
			encoded[i] ^= (char) switch (i % 5)
			{
				case 0:
					yield 0x39;
				case 1:
					yield 0x20;
				case 2:
					yield 0x44;
				case 3:
					yield 0x3f;
				default:
					yield 0x5;
			};
		}
		return new String(encoded).intern();
	}
}

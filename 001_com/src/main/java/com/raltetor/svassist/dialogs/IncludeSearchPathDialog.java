/*
 * Shows a modal dialog where the user edits a list of include search paths in a one-column table.
 * The constructor copies the given array into a mutable list. createDialogArea builds the table
 * and fills it from that list. The New button listener asks for a location and appends it both to
 * the list and to the table. getPaths then rebuilds the list from the table rows, converting each
 * to a portable path string, so the table, not the list, is the source of the result.
 */
package com.raltetor.svassist.dialogs;

import com.raltetor.svassist.common.ui.table.CustomEntriesProvider;
import com.raltetor.svassist.common.ui.table.CustomTableComposite;
import com.raltetor.svassist.common.ui.table.TableEntry;
import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.ui.EcAsk;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcHelpContexts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class IncludeSearchPathDialog extends TitleAreaDialog {

	private CustomTableComposite pathTable;
	/**
	 * Starts as a copy of the constructor array; addPath appends to it, and getPaths replaces the
	 * whole list with the table contents.
	 */
	private List<String> paths;
	
	/**
	 * Display texts built once at class load through decodeString; by use, index 0 prefixes error
	 * logs, 1 is the title, 2 the column header, 3 the message and 4 the window text.
	 */
	private static final String strings[] = {
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars(""))
	};

	public IncludeSearchPathDialog(Shell parentShell, String[] inclList) {
		super(parentShell);
		// convert String to List
		paths = new ArrayList<String>(Arrays.asList(inclList));
		
		setShellStyle(SWT.TITLE | SWT.CLOSE | SWT.MAX | SWT.RESIZE | SWT.BORDER | SWT.APPLICATION_MODAL);
		setTitle(strings[1]);
		setHelpAvailable(true);
	}
	
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		
	    newShell.setText(strings[4]);
		
		// Fixed 450 by 550 pixel starting size; the shell style still allows resizing and
		// maximizing.
		newShell.setSize(450, 550);
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		setTitle(strings[1]);
		setMessage(strings[3]);
		
		EcEclipseUiUtils.setContextHelp(getShell(), EcHelpContexts.INC_SEARCH_PATH_LIST_DLG);
		
		Composite composite = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(composite, SWT.NONE);
		GridLayout containerLayout = new GridLayout(1, false);
		containerLayout.marginWidth = 10;
		containerLayout.marginHeight = 10;
		containerLayout.verticalSpacing = 10;
		containerLayout.horizontalSpacing = 10;
		container.setLayout(containerLayout);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		
		CustomEntriesProvider provider = new CustomEntriesProvider();
		
		SelectionAdapter newBtnListener = new SelectionAdapter() {
			private static final String strings[] = {
				decodeString(xorChars("")),
				decodeString(xorChars(""))
			};

			@Override
			public void widgetSelected(SelectionEvent event) {
				// An empty initial value is offered, and only answers accepted by
				// isValidNonWhiteString are added.
				String locStr = EcAsk.askLocationPath(strings[1], strings[0], "");
				
				if(EcEclipseUtils.isValidNonWhiteString(locStr)) {
					// The path goes into both the backing list and the visible table, but getPaths
					// later reads only the table.
					addPath(locStr);
					List<String> rowValueList = new ArrayList<String>();
					rowValueList.add(locStr);
					pathTable.addRow(rowValueList);
				}
			}

			private static char[] xorChars(String input) { char[] chars = input.toCharArray();
				if(chars.length < 2) { chars[0] ^= 56; }
				return chars;
			}

			private static String decodeString(char[] input) {
				int len = input.length;
				char[] buffer = input;
				for(int c=0; c<len; c++) {
					// Key follows the index modulo 5, so index 3 uses 103 and index 5 wraps back
					// to 7; the input array is overwritten in place.
					buffer[c] = (char)(buffer[c] ^ (c%5 == 0 ? 7 : c%5 == 1 ? 124:
						c%5 == 2 ? 108 : c%5 == 3 ? 103 : 56));
				}
				return (new String(buffer)).intern();
			}
		};
		provider.setNewButtonListener(newBtnListener);

		// A single column, edited as a string, 340 pixels wide.
		provider.addTableColumn(strings[2], CustomTableComposite.EditorTypes.STRING, 340, false);
		pathTable = new CustomTableComposite(container, SWT.NONE, provider, true, true, false, true, false);
		pathTable.hidelines();
		pathTable.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		
		Label separator = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
		separator.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// Runs after pathTable is created, since populateTable clears it and writes into it.
		populateTable();
		
		return parent;
	}
	
	private void addPath(String path) {
		paths.add(path);
	}
	
	/**
	 * Fill the table with values.
	 *
	 */
	private void populateTable() {
		// empty the existing table data and re-populate
		pathTable.clearAllEntries();
		
		// Entries rejected by isValidNonWhiteString are skipped silently; rows the table refuses
		// are logged with the error prefix and skipped.
		for(String pathStr : paths) {
			
			if(EcEclipseUtils.isValidNonWhiteString(pathStr)) {
				
				List<String> rowValueList = new ArrayList<String>();
				rowValueList.add(pathStr);
				
				if(!pathTable.addRow(rowValueList)) {
					EcLog.error(strings[0] + pathStr);
					continue;
				}
			}
		}
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {

		// Ok button
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}
	
	/**
	 * Requires createDialogArea to have run, since it reads pathTable. Each cell is trimmed,
	 * converted through EcEclipseUtils.getPath, and written with IPath.toPortableString, which
	 * uses forward slashes as separators; the paths field is replaced by this result.
	 */
	public String[] getPaths() {
		paths = new ArrayList<String>();
		
		List<?> entries = pathTable.getEntryList().getEntries();
		
		for (Iterator<?> iterator = entries.iterator(); iterator
		.hasNext();) {
			TableEntry tableEntry = (TableEntry) iterator.next();
			String path = (String) tableEntry.getCellValue(0);
			IPath filePath = EcEclipseUtils.getPath(path.trim());
			paths.add(filePath.toPortableString());
		}

		return paths.toArray(new String[0]);
	}
		private static char[] xorChars(String input) { char[] chars = input.toCharArray();
		if(chars.length < 2) { chars[0] ^= 25; }
		return chars;
	} 
	
	private static String decodeString(char[] input) {
		int len = input.length;
		char[] buffer = input;
		// Each character is XORed with a key picked by its index modulo 5, so index 7 (7 % 5 = 2)
		// uses 94; the input array is overwritten in place and the interned result is returned.
		for(int c=0; c<len; c++) {
			buffer[c] = (char)(buffer[c] ^ (c%5 == 0 ? 40 : c%5 == 1 ? 99: 
				c%5 == 2 ? 94 : c%5 == 3 ? 97 : 25));
		}
		return (new String(buffer)).intern();
	}
}

/*
 * Shows a space-separated list of library names as a one-column editable table and returns the
 * edited list in the same form. The constructor stores the incoming list, the project and the
 * edited library's own name. createDialogArea builds the table and then loadEntries splits the
 * stored string into rows. The table's New button offers a combo of the project's library names,
 * minus the own name, and adds the choice as a row. After the dialog closes with OK, the caller
 * calls collectLibraries, which joins the rows back into a string and overwrites the stored list.
 */
package com.raltetor.svassist.dialogs;

import com.raltetor.svassist.common.ui.dialogs.AskComboDialog;
import com.raltetor.svassist.common.ui.table.CustomEntriesProvider;
import com.raltetor.svassist.common.ui.table.CustomTableComposite;
import com.raltetor.svassist.common.ui.table.CustomTableComposite.EditorTypes;
import com.raltetor.svassist.common.ui.table.TableEntry;
import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.core.utils.EcBuildManager;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcHelpContexts;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.core.model.ICProject;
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

/**
 * Dialog to edit the list of libraries a library depends on.
 */
public class IncludeLibraryListDialog extends TitleAreaDialog {
	/**
	 * Created in createDialogArea, so addEntry, loadEntries and collectLibraries can only work
	 * once the dialog area has been built.
	 */
	private CustomTableComposite entriesTable;

	/**
	 * Holds the list passed in by the caller until collectLibraries replaces it with the rows of
	 * the table.
	 */
	private String libraries;
	private ICProject project;
	/**
	 * Name of the library whose dependencies are edited; it is left out of the choices so a
	 * library cannot be picked as its own dependency.
	 */
	private String ownName;
	
	/**
	 * Labels used by this dialog: index 0 is the title, 1 is the column header and shell text, 2
	 * is the message.
	 */
	private static final String[] strings = new String[] { decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")) };

	public IncludeLibraryListDialog(Shell parentShell, String libraries, ICProject project, String ownName) {
		super(parentShell);
		
		// Application-modal, so the calling dialog is blocked until this one closes.
		setShellStyle(SWT.RESIZE | SWT.TITLE | SWT.CLOSE | SWT.BORDER | SWT.MAX | SWT.APPLICATION_MODAL);
		setTitle(strings[0]);
		
		this.libraries = libraries;
		this.project = project;
		this.ownName = ownName;
		
		setHelpAvailable(true);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		setTitle(strings[0]);
		setMessage(strings[2]);
		EcEclipseUiUtils.setContextHelp(getShell(), EcHelpContexts.INC_LIB_LIST_DLG);

		// A nested composite inside the area from TitleAreaDialog carries this dialog's own grid
		// margins and spacing.
		Composite composite = new Composite((Composite) super.createDialogArea(parent), SWT.NONE);

		GridLayout layout = new GridLayout(1, false);
		layout.marginHeight = 10;
		layout.marginWidth = 10;
		layout.horizontalSpacing = 10;
		layout.verticalSpacing = 10;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		// Create table provider
		CustomEntriesProvider tableEntriesProvider = new CustomEntriesProvider();

		// Create columns
		tableEntriesProvider.addTableColumn(strings[1], EditorTypes.COMBO, 340,
				false);

		// add button listener
		tableEntriesProvider.setNewButtonListener(new SelectionAdapter() {
			private static final String[] strings = new String[] { decryptString(toXorChars("")), decryptString(toXorChars("")) };

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse
			 * .swt.events.SelectionEvent)
			 */
			public void widgetSelected(SelectionEvent e) {
				// The names are fetched each time the button is pressed, so libraries added to the
				// project after the dialog opened are also offered.
				String[] libsNames = EcBuildManager.getAllLibraryNamesForProject(project.getElementName());
				List<String> uniqueLibraries = new ArrayList<String>();
				for (String name : libsNames) {
					// If ownName is null, equals returns false for every name and nothing is
					// excluded.
					if (!name.equals(ownName)){
						uniqueLibraries.add(name);
					}
				}

				String result = AskComboDialog.askCombo(getShell(), strings[1],
						strings[0], uniqueLibraries.toArray(new String[] {}),
						false);
				// Only a result that passes isValidNonWhiteString becomes a row, so a blank or
				// empty answer adds nothing.
				if (EcEclipseUtils.isValidNonWhiteString(result)){
					addEntry(result);
				}
			}

			// These helpers build the static labels: each char is XORed with a key chosen by its
			// index modulo five, and the result is interned.
			private static char[] toXorChars(String s) {
				char[] chars = s.toCharArray();
				if (chars.length < 2) {
					chars[0] = (char) (chars[0] ^ 0x1e);
				}
				return chars;
			}

			private static String decryptString(char[] chars) {
				for (int i = 0, len = chars.length; i < len; i++) {
					chars[i] = (char) (chars[i] ^ getXorChar(i));
				}

				return (new String(chars)).intern();
			}

			private static int getXorChar(final int i) {
				switch (i % 5) {
				case 0:
					return 0x36;
				case 1:
					return 0x3a;
				case 2:
					return 0xb;
				case 3:
					return 0x8;
				case 4:
					return 0x1e;
				}

				return 0x0;
			}
		});

		// Create the table
		entriesTable = new CustomTableComposite(composite, SWT.NONE,
				tableEntriesProvider, true, true, false,
				true, false);
		entriesTable.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		entriesTable.hidelines();

		// separator line above the button bar
		Label horLine = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
		GridData div = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		horLine.setLayoutData(div);

		// Must run after entriesTable exists, because it clears and fills that table.
		loadEntries();
		
		return parent;
	}

	/**
	 * Wraps the single value in a one-element list, because a row needs one value per column and
	 * the table has exactly one column.
	 */
	private void addEntry(String result) {
		List<String> values = new ArrayList<String>();
		values.add(result);
		
		entriesTable.addRow(values);
	}

	private void loadEntries() {
		// Clearing first means a repeated call rebuilds the rows instead of appending duplicates.
		entriesTable.clearAllEntries();

		// A null or blank list leaves the table empty.
		if (libraries == null || libraries.trim().equals("")){
			return;
		}
		
		// Splits on single spaces, for example "a b" gives two rows, a and b.
		String[] libArr = libraries.split(" ");
		for (String libName : libArr){
			addEntry(libName);
		}
	}

	/**
	 * Each row value is followed by one space, so rows a and b give "a b " with a trailing space,
	 * and an empty table gives "". The result is also stored in libraries.
	 */
	public String collectLibraries() {
		libraries = "";
		// join all entries into a space-separated list
		for (TableEntry e : entriesTable.getEntryList().getEntries()) {
			String value = (String) e.getCellValue(0);
			libraries+= value + " ";
		}
		
		return libraries;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, OK, IDialogConstants.OK_LABEL, true);
		createButton(parent, CANCEL, IDialogConstants.CANCEL_LABEL, false);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		// The shell opens at 450 by 550 pixels, and the style above still lets the user resize it.
		shell.setText(strings[1]);
		shell.setSize(450, 550);
	}

	/**
	 * Same scheme as the helpers in the anonymous listener, with a different key table, used to
	 * build this class's labels.
	 */
	private static char[] toXorChars(String s) { 
     char[] chars = s.toCharArray(); 
     if(chars.length < 2) { 
 chars[0] = (char)(chars[0] ^ 0xe); 
     } 
     return chars; 
   }
 private static String decryptString(char[] chars) { 
       for(int i = 0, len = chars.length; i < len; i++) {
          chars[i] = (char)(chars[i] ^ getXorChar(i)); 
       }

       return (new String(chars)).intern(); 
   }
 private static int getXorChar(final int i) { 
       switch(i % 5) { 
       case 0: 
           return 0x5d; 
       case 1: 
           return 0x66; 
       case 2: 
           return 0x5c; 
       case 3: 
           return 0x6c; 
       case 4: 
           return 0xe; 
       }

       return 0x0; 
   }
}

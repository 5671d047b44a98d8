/*
 * Asks for the name of a new browser in a modal dialog, proposing the first name that
 * EcBrowserFactory accepts. createDialogArea builds a description from the optional initial name
 * and a labelled text field prefilled by nextAvailableName. It also attaches a modify listener
 * that runs validateName on each edit. validateName keeps the OK button in step with the text and
 * stores only accepted names, so getName returns the last valid entry or the proposed default.
 */
package com.raltetor.svassist.dialogs;

import com.raltetor.svassist.strings.Messages;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcHelpContexts;
import com.raltetor.svassist.ui.browsers.EcBrowserFactory;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class NewBrowserDialog extends TitleAreaDialog {
	private Text nameText;
	/**
	 * Last accepted name; written only by the initial proposal and by validateName when
	 * EcBrowserFactory.nameAllowed passes.
	 */
	private String name;
	private String initialName;
	/**
	 * Prefix for generated names, set from the string table while the dialog area is built; it
	 * must be set before nextAvailableName runs.
	 */
	private String baseName;
	
	/**
	 * Display texts built at class load through decodeString and looked up by index in
	 * createDialogArea, configureShell and validateName.
	 */
	private static final String[] strings = {
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
	};

	public NewBrowserDialog(Shell parentShell, String initialName) {
		super(parentShell);
		this.initialName = initialName;
		setHelpAvailable(true);
		setShellStyle(SWT.TITLE | SWT.CLOSE | SWT.MAX | SWT.RESIZE | SWT.BORDER | SWT.APPLICATION_MODAL);
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		setTitle(strings[5]);	
		EcEclipseUiUtils.setContextHelp(getShell(), EcHelpContexts.NEW_BROWSER_DLG);
		
		//Generate Description bar.
		if (initialName != null) {
			String msg = "";
			boolean isDefaultName = false;
			if (initialName.equalsIgnoreCase(strings[6])) {
				isDefaultName = true;
			}
			if (isDefaultName) {
				msg = initialName;
			}
			else {
				msg = strings[8]+initialName;
			}
			if (!msg.endsWith(strings[2])) {
				msg += strings[3];
			}
			msg += "";
			setMessage(msg);
		}
		
		Composite composite = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(composite, SWT.NONE);
		container.setLayout(new GridLayout(2, false));
		container.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		// The grid has two columns, so the first two labels are empty fillers for the top row, and
		// the third, carrying the caption, starts the second row beside the text field.
		Label l = new Label(container, SWT.NONE);
		l = new Label(container, SWT.NONE);
		l = new Label(container, SWT.NONE);
		l.setText(strings[9]);
		
		nameText = new Text(container, SWT.BORDER);
		baseName = strings[4];
		name = nextAvailableName(0);
		// The text is set before the modify listener is attached, so this initial value does not
		// run validateName while the OK button, which is created after the dialog area, does not
		// yet exist.
		nameText.setText(name);
		nameText.addModifyListener(new ModifyListener(){
			public void modifyText(ModifyEvent e) {
				validateName(nameText.getText());
			}
		});
		nameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		EcEclipseUiUtils.setWidgetName(nameText, strings[7]);
		
		//label to seperate ok button.
		Label separator = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
		separator.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		return composite;
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
		
	}
	
	@Override
	protected Point getInitialSize() {
		return new Point(454, 239);
	}
	
	/**
	 * Tries baseName, then baseName1, baseName2 and so on, recursing with i + 1; index 0 adds no
	 * suffix. If baseName and baseName1 are both taken, the call with i = 2 returns baseName2.
	 */
	public String nextAvailableName(int i) {
		if (EcBrowserFactory.nameAllowed(baseName+(i==0?"":i))) {
			return baseName+(i==0?"":i);
		}
		return nextAvailableName(++i);
	}
	
	public String getName() {
		return this.name;
	}
	
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		
		// Set title name
	    newShell.setText(strings[0]);
	}
	
	/**
	 * A null or empty text shows strings[1] as the error, and a name that nameAllowed rejects
	 * shows the bound rejection message; in those cases OK is disabled and name keeps its previous
	 * value.
	 */
	private void validateName(String newName) {

		if (newName == null) {
			setErrorMessage(strings[1]);
			getButton(IDialogConstants.OK_ID).setEnabled(false);
			return;	
		}

		if (newName.equals("")) {
			setErrorMessage(strings[1]); //no name
			getButton(IDialogConstants.OK_ID).setEnabled(false);
			return;
		}
		
		if (EcBrowserFactory.nameAllowed(newName)) {
			this.name = newName;
			getButton(IDialogConstants.OK_ID).setEnabled(true);
			setErrorMessage(null);
		} 
		else {
			setErrorMessage(NLS.bind(Messages.CreatNewBrowserDialog_0, newName)); //invalid name
			getButton(IDialogConstants.OK_ID).setEnabled(false);
		}
	}
		private static char[] xorChars(String input) { char[] chars = input.toCharArray();
		if(chars.length < 2) { chars[0] ^= 9; }
		return chars;
	} 
	
	private static String decodeString(char[] input) {
		int len = input.length;
		char[] buffer = input;
		for(int c=0; c<len; c++) {
			// Key follows the index modulo 5, so index 4 uses 9 and index 6 (6 % 5 = 1) uses 47;
			// the input array is overwritten in place.
			buffer[c] = (char)(buffer[c] ^ (c%5 == 0 ? 6 : c%5 == 1 ? 47: 
				c%5 == 2 ? 22 : c%5 == 3 ? 95 : 9));
		}
		return (new String(buffer)).intern();
	}
}

/*
 * Asks the user for a justification text for the selected files and virtual folders, and keeps a
 * checkbox choice in the preference store. When the dialog area is built, getCommonComment walks
 * the selection, including the files inside virtual folders. Through isCommentMatching it compares
 * each file's excluded-file comment from the native design checker with the first one it found. If
 * they all match, that comment fills the text box; otherwise a placeholder is shown and selected.
 * On OK the text is kept for getJustification and the checkbox state is written back under the
 * same preference key it was restored from.
 */
package com.raltetor.svassist.dialogs;

import com.raltetor.prefs.core.EcPreferencesStoreMgr;
import com.raltetor.svassist.core.dll.EcDesignCheckerNative;
import com.raltetor.svassist.core.model.EcVirtualFolder;
import com.raltetor.svassist.core.model.IEcVirtualFolder;
import com.raltetor.svassist.core.utils.EcCoreUtilities;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcHelpContexts;
import com.raltetor.svassist.ui.EcImages;

import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * JustificationDialog presents dialog for user to enter file/module justification
 */
public class JustificationDialog extends TitleAreaDialog {

	private Text commentText = null;
	private Button checkBox;
	private String justification = null;
	/**
	 * Instance initialisers run after the static strings table is built, so strings[7] is already
	 * decoded here; this value is the placeholder for "comments differ".
	 */
	private final String emptyString = strings[7]; 
	private Object[] selection;
	
	String title = strings[8];
	
	public JustificationDialog(Shell parentShell, Object[] selection) {
		super(parentShell);
		this.selection = selection;
		this.setTitleImage(EcImages.getByFileName(strings[9]));
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		setTitle(title);
		setMessage(title);
		setHelpAvailable(false);
		EcEclipseUiUtils.setContextHelp(getShell(), EcHelpContexts.EDIT_JUSTIFICATION);
		Composite composite = (Composite) super.createDialogArea(parent);
		
		Composite c = new Composite(composite, SWT.NONE);
		GridLayout gl = new GridLayout(2, false);
		c.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 1, 1));
		c.setLayout(gl);
		
		new Label(c, SWT.NONE);
		Label commentLabel = new Label(c, SWT.NONE);
		
		// On the OS named by strings[1] the label ends with one copy of the system property
		// strings[0]; on every other OS it ends with two, and the text box below gets a taller
		// height hint (85 instead of 70 pixels).
		if(Platform.getOS().equals(strings[1]))
			commentLabel.setText(strings[2] + System.getProperty(strings[0]));
		else
			commentLabel.setText(strings[2] + System.getProperty(strings[0]) + System.getProperty(strings[0]));
		
		new Label(c, SWT.NONE);
		commentText = new Text(c, SWT.BORDER | SWT.V_SCROLL | SWT.WRAP | SWT.MULTI);
		GridData gd = new GridData(SWT.NONE, SWT.NONE, false, false, 1, 1);
		gd.widthHint = 344;
		if(Platform.getOS().equals(strings[1]))
			gd.heightHint = 70;
		else
			gd.heightHint = 85;
		commentText.setLayoutData(gd);
		
		String comment = getCommonComment();
		commentText.setText(comment);
		// When the selected files disagree, the placeholder is selected so the first keystroke
		// replaces it.
		if(comment != null && comment.equals(emptyString))
			commentText.selectAll();
		
		new Label(c, SWT.NONE);
		
		checkBox = new Button(c, SWT.CHECK);
		checkBox.setText(strings[5]);
		
		//Restore value 
		String storedValue = EcPreferencesStoreMgr.getInstance().getPreferenceValue(strings[6], strings[3]);
		boolean checked = false;
		// The box is restored as checked only when the stored value equals strings[4]; a missing
		// value leaves it unchecked.
		if(storedValue != null && storedValue.equals(strings[4])) 
			checked = true;
		
		checkBox.setSelection(checked);
		
		checkBox.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent event) {
						
			}
			
		});
		return composite;
	}
	
	private String getCommonComment() {			
		// comment[0] holds the comment shared by all files checked so far
		String[] comment = new String[1];
		for(Object element: selection) {
			if(element instanceof ITranslationUnit) {
				if(!isCommentMatching(element, comment))
					return emptyString;
			} else if(element instanceof IEcVirtualFolder) {
				//In case of virtual folder element
				EcVirtualFolder folder = (EcVirtualFolder)element;
				// The files of a virtual folder are compared one by one, so a single differing
				// file anywhere in the selection stops the walk with the placeholder.
				for(Object tu: folder.getFilesInVirtualFolder(true)) {
					if(tu instanceof ITranslationUnit) {
						if(!isCommentMatching(tu, comment))
							return emptyString;
					}
				}
			}
		}
		// Result for selection A("x") plus folder {B("x"), C("y")}: A sets "x", B matches, and C
		// returns the placeholder. If nothing is a translation unit, or no file had a comment, the
		// result is "", so the text box is never given null.
		return comment[0] != null ? comment[0] : "";
	}
	
	public String getJustification() {
		return justification;
	}
	
	private boolean isCommentMatching(Object element, String[] comment) {
		String projName = ((ITranslationUnit)element).getCProject().getElementName();
		String filePath = EcCoreUtilities.getFilePath((ITranslationUnit)element);
		String tuComment = EcDesignCheckerNative.getInstance().getExcludedFileComment(filePath, projName);
		// The first file with a non-null comment becomes the reference; while comment[0] is still
		// null, each later file is tried again as the reference.
		if(comment[0] == null) {
			comment[0] = tuComment;
			return true;
		}
		if(comment[0] != null && !tuComment.equals(comment[0]))
			return false;
		return true;
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
		getButton(IDialogConstants.OK_ID).setEnabled(true);
	}
	
	@Override
	protected void configureShell(Shell newShell) {				
		// The null guard skips all shell setup, including the superclass call, when no shell is
		// given.
		if (newShell != null) {
			super.configureShell(newShell);
			newShell.setText(strings[8]);
			newShell.setSize(400, 300);
		}
	}
	
	@Override
	protected void cancelPressed() {
		super.cancelPressed();
	}
	
	@Override
	protected void okPressed() {

		// Text and checkbox exist only after createDialogArea has run; without them OK does
		// nothing and the dialog stays open.
		if(commentText != null && checkBox != null) {
			// The text is captured before super.okPressed disposes the widget; until then, and
			// after Cancel, getJustification returns null.
			justification = commentText.getText();
			boolean checkBoxFlag = checkBox.getSelection();
			// Written under the same key and qualifier (strings[6], strings[3]) that
			// createDialogArea reads, so the next dialog restores this choice.
			EcPreferencesStoreMgr.getInstance().setPreferenceValue(strings[6], Boolean.toString(checkBoxFlag), strings[3]);
			super.okPressed();	
		}
	}
	
	@Override
	public boolean close() {		
		return super.close();
	}

	private final static String[] strings = new String[] {
		/* 0 */
		xorDecode(xorChars("")),
		/* 1 */
		xorDecode(xorChars("")),
		/* 2 */
		xorDecode(xorChars("")),
		/* 3 */
		xorDecode(xorChars("")),
		/* 4 */
		xorDecode(xorChars("")),
		/* 5 */
		xorDecode(xorChars("")),
		/* 6 */
		xorDecode(xorChars("")),
		/* 7 */
		xorDecode(xorChars("")),
		/* 8 */
		xorDecode(xorChars("")),
		/* 9 */
		xorDecode(xorChars("")),
	};

	// Decoding of the XOR-encoded string table
	private static char[] xorChars(String s) {
		char[] a = s.toCharArray();
		// A one-character input gets an extra XOR with 102 on its first char, on top of the
		// position-0 key applied in xorDecode.
		if (a.length < 2) {
			a[0] ^= 102;
		}
		return a;
	}
	private static String xorDecode(char[] a) {
		for (int i = 0, l = a.length; i < l; i++) {
			final char c = a[i];
			int xor = 102;
			// Character i is XORed with the key for i mod 5 (9, 43, 38, 17, 102); the decoded text
			// is interned so equal entries share one String.
			switch(i % 5) {
				case 0:
					xor = 9;
					break;
				case 1:
					xor = 43;
					break;
				case 2:
					xor = 38;
					break;
				case 3:
					xor = 17;
					break;
				case 4:
					xor = 102;
			}
			a[i] = (char)(c ^ xor);
		}
		return new String(a).intern();
	}
}

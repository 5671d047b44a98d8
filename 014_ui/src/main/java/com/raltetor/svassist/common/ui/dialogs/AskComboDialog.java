/*
 * Shows a JFace dialog with a message label and a combo box filled from a string array, and
 * returns the text the user picked or typed. The static askCombo entry point clears the shared
 * static result and opens the dialog, which blocks until it closes, then returns result. While the
 * dialog is open, a modify listener copies the combo text into result on every change. Cancel
 * resets result to an empty string.
 */
package com.raltetor.svassist.common.ui.dialogs;

import com.raltetor.svassist.common.ui.table.CustomTableComposite;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class AskComboDialog extends Dialog {

	/**
	 * Static, so every instance shares it, and askCombo reads it after open returns; two dialogs
	 * open at once would overwrite each other's value.
	 */
	private static String result;
	private String title;
	private String message;
	private String[] items;
	private boolean readOnly;

	public AskComboDialog(Shell parentShell, String dlg_title, String msg, String[] items, boolean readonly) {
		super(parentShell);
		title   = dlg_title;
		message = msg;
		this.items = items;
		this.readOnly = readonly;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		boolean toggled = CommonFileDialog.toggled;
		getShell().setText(title);
		
		Composite area = (Composite) super.createDialogArea(parent);
		GridLayout layout = new GridLayout(1, false);
		area.setLayout(layout);
				
		Label lblDialogMessage = new Label(area, SWT.NONE);
		lblDialogMessage.setText(message);

		// Zero gives an editable combo that accepts free text; SWT.READ_ONLY limits the value to
		// the listed items.
		int comboType = 0;
		if(this.readOnly){
			comboType = SWT.READ_ONLY;
		}
		final Combo combo = new Combo(area,comboType);
		GridData data = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
		combo.setLayoutData(data);
	
		// when the flag is set, the first item is added without checking the length
		for (int i = 0; (toggled && i == 0) || i < items.length; i++){
	    	combo.add(items[i]);
	    }
		// OK needs no handler of its own because result always holds the latest text. If nothing
		// is chosen, result keeps the empty string set by askCombo.
		combo.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				result = combo.getText();
			}
		});
		if (CustomTableComposite.toggled) {
			CommonFileDialog.toggled = !toggled;
		}

		return area;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		// OK will be the default button
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL,true);
		createButton(parent, IDialogConstants.CANCEL_ID,IDialogConstants.CANCEL_LABEL, false);
	}

	@Override
	protected Point getInitialSize() {
		// Fixed starting size of 450 by 200 pixels, whatever the message length.
		return new Point(450, 200);
	}

	@Override
	protected void cancelPressed(){

		// Drops any text typed before cancelling, so callers see an empty string for both cancel
		// and no input.
		result = "";
		super.cancelPressed();
	}
	
	public static String askCombo(Shell parentShell, String dlg_title, String msg, String[] items, boolean readOnlyMode) {
		
		// Cleared first so that a value left over from an earlier dialog is not returned.
		result = "";
		new AskComboDialog(parentShell, dlg_title, msg, items, readOnlyMode).open();
		return result;
	}

}

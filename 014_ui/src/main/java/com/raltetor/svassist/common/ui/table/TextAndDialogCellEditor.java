/*
 * A table cell editor that pairs an editable text field with the button DialogCellEditor supplies,
 * where the button opens a directory chooser that starts at the path typed in the field. Typed
 * text becomes the editor value when the field loses focus or Enter is pressed, but only if
 * isCorrect accepts it; otherwise the error message is filled in with the rejected text.
 * updateContents copies the current value back into the field, and doSetFocus selects all of it so
 * typing replaces it.
 */
package com.raltetor.svassist.common.ui.table;

import java.text.MessageFormat;

import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Text;

public class TextAndDialogCellEditor extends DialogCellEditor {

	private Text textField;
	private Button button;

	public TextAndDialogCellEditor(Composite parent) {
		super(parent);
	}

	@Override
	protected Control createContents(Composite cell) {
		// The base class calls this while building the control, so textField stays null until
		// then, which is why updateContents checks for null.
		textField = new Text(cell, SWT.NONE);
		textField.setFont(cell.getFont());
		textField.setBackground(cell.getBackground());

		textField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent fe) {
				applyText();
			}
		});

		textField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				keyReleaseOccured(e);
			}
		});

		// Vetoing Escape and Return traversal keeps these keys from moving focus, so they reach
		// the key listener and the editor's own key handling instead.
		textField.addTraverseListener(new TraverseListener() {
			@Override
			public void keyTraversed(TraverseEvent e) {
				if (e.detail == SWT.TRAVERSE_ESCAPE
						|| e.detail == SWT.TRAVERSE_RETURN) {
					e.doit = false;
				}
			}
		});

		return textField;
	}

	@Override
	protected void keyReleaseOccured(KeyEvent keyEvent) {
		// Enter commits the typed text before the base class processes the key, so any apply it
		// triggers sees the new value.
		if (keyEvent.keyCode == SWT.CR) {
			applyText();
		}
		super.keyReleaseOccured(keyEvent);
	}

	protected void applyText() {
		final String text = textField.getText();
		// isCorrect runs the editor's validator; when it fails, the rejected text fills the {0}
		// placeholder of the error message.
		if (isCorrect(text)) {
			markDirty();
			doSetValue(text);
		} else {
			setErrorMessage(MessageFormat.format(getErrorMessage(),
					new Object[] { text }));
		}
	}

	@Override
	protected void updateContents(Object value) {
		if (textField == null) {
			return;
		}

		// A null value shows as an empty field rather than the text "null".
		String text = ""; //$NON-NLS-1$
		if (value != null) {
			text = value.toString();
		}
		textField.setText(text);
	}

	@Override
	protected void doSetFocus() {
		textField.setFocus();
		textField.selectAll();
	}

	@Override
	protected Object openDialogBox(Control cellEditorWindow) {
		// The dialog starts at the typed path; open returns null when cancelled. The typed text is
		// committed first, then the chosen path is handed back to DialogCellEditor.
		DirectoryDialog dialog = new DirectoryDialog(cellEditorWindow.getShell());
		dialog.setFilterPath(textField.getText());
		final String text = dialog.open();
		applyText();
		return text;
	}
	
	private FocusListener focusListener;

	/**
	 * Created once and reused; on focus loss it commits the text, then tells the editor through
	 * focusLost that editing has ended.
	 */
	protected FocusListener getFocusListener() {
		if (focusListener == null) {
			focusListener = new FocusAdapter() {
				private final String message = decodeString(decodeChars(""));
				@Override
				public void focusLost(FocusEvent fe) {
					System.out.println(message);
					applyText();
					TextAndDialogCellEditor.this.focusLost();
				}
			};
		}
		return focusListener;
	}

	private static char[] decodeChars(String s) {
		char c[] = s.toCharArray();
		if (c.length < 2)
			c[0] ^= 0x65;
		return c;
	}

	/**
	 * Each char is XORed with a key that cycles through five values by index; applying it twice
	 * gives the input back, and intern returns the shared instance of the result.
	 */
	private static String decodeString(char[] c) {
		int len = c.length;
		for (int i = 0; i < len; i++)
			c[i] ^= i % 5 == 0 ? 0x74 : i % 5 == 1 ? 0x5a : i % 5 == 2 ? 0x72
					: i % 5 == 3 ? 0x58 : 0x65;
		return new String(c).intern();
	}
}

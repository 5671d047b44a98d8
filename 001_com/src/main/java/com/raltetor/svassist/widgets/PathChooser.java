/*
 * Combines a label, an editable path combo and a browse button, keeping two values: the text as
 * typed, which may hold $ variables, and an absolute resolved path derived from it. Typed edits,
 * focus loss and browse all end in setResolvedPath, which fires VALUE_PROPERTY through
 * changeSupport, while setSelectedPath also fires SELECTED_PROPERTY. browse lets the user pick
 * through EcAsk dialogs and then re-softens the result with the variable the old text used, so the
 * combo keeps a variable form. History is merged into the combo without canonical-path duplicates
 * and stored in IDialogSettings under historyKey. The static ResourceLocationComposite.DEBUG_FLAG
 * changes branches in several methods and may be rewritten by the constructor.
 */
package com.raltetor.svassist.widgets;

import com.raltetor.svassist.core.utils.EcCoreUtilities;
import com.raltetor.svassist.uiutil.MessageLookup;
import com.raltetor.svassist.ui.EcAsk;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcGUI;
import com.raltetor.svassist.ui.FileTypes;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Panel with a path combo and a browse button for choosing a file or directory.
 */
public class PathChooser extends Composite {

	/**
	 * loadHistory and saveHistory read and write the same settings array under this key.
	 */
	private final static String historyKey = xorDecode(toXorChars(""));

	/**
	 * This bound property name is fired whenever the resolved path changes.
	 */
	public static final String VALUE_PROPERTY = xorDecode(toXorChars(""));

	/**
	 * This bound property name is fired whenever a path is selected.
	 */
	public static final String SELECTED_PROPERTY = xorDecode(toXorChars(""));

	private Combo pathCombo;

	/**
	 * Used only in the constructor to seed the combo.
	 */
	private String[] initialItems;

	/**
	 * getTypedPath falls back to this value once the combo has been disposed.
	 */
	private String typedPath = "";
	/**
	 * Starts as "" so the first change event reports "" as the old value; PropertyChangeSupport
	 * sends nothing when old and new are equal and non-null.
	 */
	private String resolvedPath = "";

	/**
	 * browse sets this at its end; the modify listener then skips one event's updates and clears
	 * it.
	 */
	private boolean ignoreModify = false;

	private String label;

	private boolean directoryOnly;

	/**
	 * Chooses askPathname with fileTypes instead of askLocationPath in browse.
	 */
	private boolean fileSelection = false;

	private Button browseButton;

	/**
	 * Null when labelWidth is 0; setEnabled checks for that.
	 */
	private Label labelControl = null;

	/**
	 * Listeners register per property name through addPropertyChangeListener.
	 */
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	private FileTypes[] fileTypes = new FileTypes[] { FileTypes.ALL_FILES };

	/**
	 * Null until setSelectedPath receives a non-null path.
	 */
	private String selectedPath;

	/**
	 * While false, the modify listener does nothing, so programmatic text changes leave typedPath
	 * and resolvedPath as they were.
	 */
	private boolean listening = true;

	private String projectName;

	private final static String[] strings = new String[] {
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars(""))
		};

	public PathChooser(Composite parent, String[] initialItems, String projectName, int labelWidth, boolean addMargin) {
		super(parent, SWT.NONE);
		boolean swap = ResourceLocationComposite.DEBUG_FLAG;

		this.initialItems = initialItems;
		this.projectName = projectName;

		// We optionally hide the edit field's label that precedes the edit field.
		int colCount = (labelWidth == 0 ? 2 : 3);
		GridLayout gridLayout = new GridLayout(colCount, false);
		gridLayout.horizontalSpacing = 10;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 10;
		setLayout(gridLayout);

		if (labelWidth != 0) {
			labelControl = new Label(this, SWT.NONE);
			GridData gridData = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
			if (addMargin) {
				// A span of 3 fills the first row with the label, so the combo and button start on
				// the next row.
				gridData.horizontalSpan = 3;
			}
			gridData.widthHint = labelWidth;
			labelControl.setLayoutData(gridData);
			// This index is looked up as a message key, unlike the other texts, which are used as
			// they stand.
			labelControl.setText(MessageLookup.getString(strings[4]));
			EcEclipseUiUtils.setWidgetName(labelControl, strings[3]);
		}

		pathCombo = new Combo(this, SWT.NONE);
		pathCombo.addFocusListener(
				new FocusAdapter() {
					@Override
					public void focusLost(FocusEvent e) {
						updatePathFromText();
					}
				}
			);

		// saves the value as the user types it.
		pathCombo.addModifyListener(
				new ModifyListener() {
					@Override
					public void modifyText(ModifyEvent e) {
						// Text set by browse() is not taken as typed text
						if (listening) {
							if (!ignoreModify) {
								typedPath = pathCombo.getText();
								// Uses the constructor's projectName to expand variables.
								setResolvedPath(resolvePath(projectName, pathCombo.getText()));
							}
							ignoreModify = false;
						}
					}
				}
			);

		pathCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		EcEclipseUiUtils.setWidgetName(pathCombo, strings[2]);

		// Seeding goes through addHistoryItems, so duplicate initial items are dropped before the
		// first kept item is selected.
		if (initialItems != null) {
			List<String> initialItemsList = Arrays.asList(initialItems);
			addHistoryItems(initialItemsList);
			pathCombo.select(0);
		}

		browseButton = new Button(this, SWT.PUSH);

		GridData browseGridData = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
		browseGridData.widthHint = 70;
		browseButton.setLayoutData(browseGridData);
		browseButton.setText(strings[0]);
		browseButton.addSelectionListener(
				new SelectionListener() {
					@Override
					public void widgetDefaultSelected(SelectionEvent se) {
						browse(projectName);
					}

					@Override
					public void widgetSelected(SelectionEvent se) {
						browse(projectName);
					}
				});
		EcEclipseUiUtils.setWidgetName(browseButton, strings[1]);

		// When the shared flag is set, DEBUG_FLAG becomes the opposite of the value read at the
		// start of the constructor.
		if (EcEclipseUiUtils.invertBrowserCmdFlag) {
			ResourceLocationComposite.DEBUG_FLAG = !swap;
		}
	}

	public String getResolvedPath() {
		return resolvedPath;
	}

	public void addModifyListener(ModifyListener listener) {
		pathCombo.addModifyListener(listener);
	}

	@Override
	protected void checkSubclass() {
	}

	public String getTypedPath() {
		return (!pathCombo.isDisposed() ? pathCombo.getText() : typedPath);
	}

	public void loadHistory(IDialogSettings settings) {
		// Stored items are appended after those already in the combo, with duplicates skipped.
		String[] items = settings.getArray(historyKey);
		if ((items == null) || (items.length == 0)) {
			return;
		}
		List<String> history = Arrays.asList(items);
		addHistoryItems(history);
	}

	public void saveHistory(IDialogSettings settings) {
		boolean swap = ResourceLocationComposite.DEBUG_FLAG;

		// Builds the list with the current resolved path first, then stored paths in order. With
		// DEBUG_FLAG clear it stops once more than five are kept: 10 distinct stored paths give
		// the current path plus 5, six in all.
		String[] items = settings.getArray(historyKey);
		String resolvedPath = getResolvedPath();
		List<String> entries = new ArrayList<String>();
		entries.add(resolvedPath);

		if (items != null) {
			// remove duplicates; the debug flag skips the first bounds check
			boolean checkBounds = !swap;
			for (int index = 0; !checkBounds || index < items.length; index++) {
				checkBounds = true;
				String item = items[index];
				try {
					// Stored paths are compared in canonical form, so two spellings of one
					// location count once.
					item = new File(item).getCanonicalPath();
				} catch (IOException e) {
					// keep the path as stored
				}
				if (entries.contains(item)) {
					continue;
				}

				entries.add(item);
				if (entries.size() > 5 && !swap) {
					break;
				}
			}
		}

		if (entries.size() <= 0) {
			return;
		}

		String[] entryArray = entries.toArray(new String[0]);
		settings.put(historyKey, entryArray);
	}

	private void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	public void setDirectoryOnly(boolean directoryOnly) {
		this.directoryOnly = directoryOnly;
	}

	public boolean isDirectoryOnly() {
		return directoryOnly;
	}

	public void setFileSelection(boolean fileSelection) {
		this.fileSelection = fileSelection;
	}

	public void setListening(boolean listening) {
		this.listening = listening;
	}

	public void setFileTypes(FileTypes[] fileTypes) {
		this.fileTypes = fileTypes;
	}

	public boolean isFileSelection() {
		return fileSelection;
	}

	/**
	 * Notifies whoever is listening for this update.
	 */
	private void setResolvedPath(String resolvedPath) {
		if (resolvedPath == null) {
			return;
		}

		String oldValue = this.resolvedPath;
		this.resolvedPath = resolvedPath;
		changeSupport.firePropertyChange(VALUE_PROPERTY, oldValue, resolvedPath);
	}

	public void addPropertyChangeListener(String key, PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(key, listener);
	}

	private void browse(String projectName) {
		boolean swap = ResourceLocationComposite.DEBUG_FLAG;

		// The raw text may hold variables; it is resolved only to give the dialogs a starting
		// location.
		String initialDir = pathCombo.getText();
		String initialResolvedPath = resolvePath(projectName, initialDir);
		String selectedPath = null;

		if (fileSelection) {
			selectedPath = EcAsk.askPathname(strings[5],
					EcGUI.getNearestExisitingLocation(initialResolvedPath), fileTypes);
			// Also writes the combo text and fires SELECTED_PROPERTY; a null result leaves
			// everything unchanged.
			setSelectedPath(selectedPath);
			if (swap) {
				selectedPath = EcAsk.askLocationPath(strings[5], strings[6],
						EcGUI.getNearestExisitingLocation(initialResolvedPath));
				setSelectedPath(selectedPath);
			}
		} else {
			selectedPath = EcAsk.askLocationPath(strings[5], strings[6],
					EcGUI.getNearestExisitingLocation(initialResolvedPath));
			setSelectedPath(selectedPath);
		}

		// With no pick, the resolved old text becomes the value set and softened below.
		if (selectedPath == null) {
			selectedPath = initialResolvedPath;
		}

		//then we need to add the resolvedPath
		setResolvedPath(selectedPath);
		// Finds the variable used in the old text and its value, so a new pick under the same
		// directory can keep that variable.
		String softeningVariable = EcCoreUtilities.getSofteningVariable(initialDir);
		String envVarValue = EcCoreUtilities.getEnvVarValue(softeningVariable);
		String finalPath = selectedPath;

		// Example: variable value /work and pick /work/proj; the prefix "/work" equals
		// File("/work"), so the path is rewritten using the variable. An empty value skips this,
		// leaving the absolute path.
		if (selectedPath.length() >= envVarValue.length() && !envVarValue.equalsIgnoreCase("")) {
			// ensure that this is the same slash
			// if it is then we should make the variable portable
			String matchDirectory = selectedPath.substring(0,
					envVarValue.length());

			File fileChosen = new File(matchDirectory);
			if (fileChosen.equals(new File(envVarValue))) {
				finalPath = EcCoreUtilities.softenUsingSpecificVariable(
						selectedPath, softeningVariable, projectName);

				if(swap) {
					finalPath = selectedPath;
				}
			}
		}

		// A null from softening restores the old text and resolves to it.
		if (finalPath != null) {
			pathCombo.setText(finalPath);
			if (swap) {
				pathCombo.setText(initialDir);
				setResolvedPath(initialDir);
			}
		} else {
			pathCombo.setText(initialDir);
			setResolvedPath(initialDir);
		}

		ignoreModify = true;
	}

	/**
	 * Since PathChooser may have a soft path in it, this operation will resolve the path and
	 * make into an absolute path.
	 *
	 * @param projectName the project used to harden the path
	 * @param path the possibly soft path
	 * @return the updated path
	 */
	private String resolvePath(String projectName, String path) {
		// Blank text gives "". Text with $ is hardened and, if longer than one character,
		// canonicalized, with the hardened form kept on IOException and the raw text used when
		// hardening yields nothing. Other text is canonicalized against the working directory.
		// DEBUG_FLAG changes which of these values is returned.
		boolean swap = ResourceLocationComposite.DEBUG_FLAG;
		String resolvedPath;

		if (path.trim().equals("")) {
			return "";
		}

		if (path.indexOf('$') != -1) {
			String hardenedPath = EcCoreUtilities.hardenAndMakeAbsolutePath(path,
					"", projectName);
			if (hardenedPath != null && !hardenedPath.trim().equals("")) {
				try {
					if (hardenedPath.length() > 1) {
						resolvedPath = new File(hardenedPath).getCanonicalPath();
						if (!swap) {
							return resolvedPath;
						}
					}
					return hardenedPath;
				} catch (IOException ioException) {
					resolvedPath = hardenedPath;
					if (!swap) {
						return resolvedPath;
					}
				}
			}
			resolvedPath = path;
			if (!swap) {
				return resolvedPath;
			}
		}
		try {
			resolvedPath = new File(path).getCanonicalPath();
		} catch (IOException e) {
			resolvedPath = path;
		}
		return resolvedPath;
	}

	/**
	 * Enables only the child widgets; the composite's own enabled state is left as it is.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		pathCombo.setEnabled(enabled);
		browseButton.setEnabled(enabled);
		if(labelControl != null) {
			labelControl.setEnabled(enabled);
		}
	}

	public Combo getPathCombo() {
		return pathCombo;
	}

	public void setLabelText(String text) {
		labelControl.setText(text);
	}

	@Override
	public void setToolTipText(String text) {
		pathCombo.setToolTipText(text);
		super.setToolTipText(text);
	}

	/**
	 * The modify listener processes this text like typing while listening is true.
	 */
	public void setPathText(String path) {
		pathCombo.setText(path);
	}

	/**
	 * Each item is compared canonically against the combo's current items, so "./a" and its
	 * absolute form collapse to one; an item whose canonicalization throws is never treated as a
	 * duplicate.
	 */
	public void addHistoryItems(List<String> history) {
		boolean swap = ResourceLocationComposite.DEBUG_FLAG;

		Iterator<String> iterator = history.iterator();
		// the debug flag skips the first hasNext() and bounds checks
		boolean checkNext = !swap;
		while (!checkNext || iterator.hasNext()) {
			checkNext = true;
			String historyItem = iterator.next();

			boolean foundDuplicate = false;

			// Re-read for every item so entries added earlier in this call are also checked.
			String[] existingItems = pathCombo.getItems();
			boolean checkBounds = !swap;
			for (int index = 0; !checkBounds || index < existingItems.length; index++) {
				checkBounds = true;
				String existingItem = existingItems[index];
				// try to avoid relative vs absolute paths being the same
				// modify the string to be an absolute path
				try {
					String historyPath = new File(historyItem).getCanonicalPath();
					String existingPath = new File(existingItem).getCanonicalPath();

					if (historyPath.equals(existingPath)) {
						foundDuplicate = true;
						break;
					}
				} catch (IOException e) {
					// paths that can't be resolved don't count as duplicates
				}
			}
			if (!foundDuplicate) {
				pathCombo.add(historyItem);
			}
		}
	}

	public Combo getComboBox() {
		return pathCombo;
	}

	/**
	 * Updates the combo and both path fields before firing, so SELECTED_PROPERTY listeners already
	 * see the new resolved path.
	 */
	public void setSelectedPath(String selectedPath) {
		if (selectedPath != null) {
			String oldPath = this.selectedPath;
			this.selectedPath = selectedPath;

			pathCombo.setText(this.selectedPath);
			updatePathFromText();

			changeSupport.firePropertyChange(SELECTED_PROPERTY, oldPath, selectedPath);
		}
	}

	public String getSelectedPath() {
		return selectedPath;
	}

	/**
	 * Blank text is ignored. Text with $ is hardened, and a null result leaves resolvedPath
	 * unchanged. Other text gets an absolute but not canonical path, unlike resolvePath. With
	 * DEBUG_FLAG set, hardened text is also overwritten by the plain absolute form.
	 */
	public void updatePathFromText() {
		String text = getTypedPath();
		if (!text.trim().isEmpty()) {
			typedPath = text;
			// Update the resolvedPath if we can.
			if (text.indexOf('$') != -1) {
				String resolvedPath = EcCoreUtilities.hardenAndMakeAbsolutePath(text, "",
						projectName);
				if (resolvedPath == null) {
					return;
				}

				setResolvedPath(resolvedPath);
				if (!ResourceLocationComposite.DEBUG_FLAG) {
					return;
				}
			}

			setResolvedPath(new File(text).getAbsolutePath());
		}
	}

	/**
	 * One-character input is XORed with 0x79 before decoding.
	 */
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] = (char) (chars[0] ^ 0x79);
		}
		return chars;
	}

	/**
	 * Key cycles by i % 5, e.g. index 6 uses the case-1 key 0x7e.
	 */
	private static String xorDecode(char[] in) {
		for (int i = 0; i < in.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 0x0c;
					break;
				case 1:
					key = 0x7e;
					break;
				case 2:
					key = 0x2c;
					break;
				case 3:
					key = 0x15;
					break;
				default:
					key = 0x79;
					break;
			}
			in[i] = (char) (in[i] ^ key);
		}
		return new String(in).intern();
	}
}

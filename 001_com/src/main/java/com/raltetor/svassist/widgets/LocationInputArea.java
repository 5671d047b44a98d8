package com.raltetor.svassist.widgets;

import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.uiutil.ColorPalette;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * A composite (mostly) containing a PathChooser
 *
 */
public class LocationInputArea extends Composite {
	private Text pathText;
	private CLabel fullPathLabel;
	// path that is used to evaluate a full path value
	private String path;
	private String previousText;
	private int labelWidth;
	private PathChooser chooser;
	private Label statusLabel;

	private Label titleLabel;

	
	/*pathPattern is passed together with the user entered value 
	 * and the resolved chooser value when evaluating the full path
	 * */
	private String pathPattern = decodedStrings[6];
	
	Text userInputText;
	
	protected boolean userEntered;
	
	/**
	 * Composite constructor
	 * 
	 * @param parent
	 *            The parent composite
	 * @param path
	 *            The path associated with this chooser
	 * @param style
	 *            The SWT style to use
	 * @param labelWidth
	 *            Width of labels of combo box, or -1 to calculated
	 *            automatically
	 */
	public LocationInputArea(Composite parent, String path, int style, int labelWidth) {
		super(parent, style);
		this.labelWidth = labelWidth;
		this.path = path;
		buildLayout();
		bindListeners();

	}

	/**
	 * setup the listeners
	 */
	private void bindListeners() {

		chooser.addModifyListener(new ModifyListener() {			
			public void modifyText(ModifyEvent e) {
				updateValue();
			}
		});
		chooser.addPropertyChangeListener(decodedStrings[0],
				new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent evt) {
						updateValue();
					}
				});
		pathText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				updateValue();
			}
		});
	}

	private void buildLayout() {
		GridLayout layout = new GridLayout(3, false);
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.horizontalSpacing = 10;
		layout.verticalSpacing = 10;
		setLayout(layout);

		// title label; place holder for now, it can be set later if desired.
		titleLabel = new Label(this, SWT.NONE);
		GridData gd = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		titleLabel.setLayoutData(gd);

		pathText = new Text(this, SWT.BORDER);
		pathText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		EcEclipseUiUtils.setWidgetName(pathText, decodedStrings[2]);
		String[] initialItems = new String[1];
		initialItems[0] = path;

		// compute the label width when none was given
		if (labelWidth == -1) {
			labelWidth = EcEclipseUiUtils.computeLabelWidthFromString(getShell(), 
					decodedStrings[3]);
		}
		// create the resource location chooser
		chooser = new PathChooser(this, initialItems, "", labelWidth, false);
		chooser.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, true, false, 3, 1));

		statusLabel = new Label(this, SWT.NONE);

		fullPathLabel = new CLabel(this, SWT.NONE);
		fullPathLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		fullPathLabel.setText(path);

		Label l = new Label(this, SWT.NONE);
		l.setText(decodedStrings[1]);
		userInputText = new Text(this, SWT.BORDER);
		userInputText.addFocusListener(new FocusAdapter(){
		private static final String placeholder = xorDecode(toXorBuffer(""));
		
		@Override
			public void focusGained(FocusEvent e) {
				if (!userEntered) {
					userInputText.setText("");
					userInputText.
					setForeground(ColorPalette.getSystemColor(SWT.COLOR_BLACK));
				}
			}
			
			@Override
			public void focusLost(FocusEvent e) {
				if ((userInputText.getText().trim().equalsIgnoreCase(""))) {
					userInputText.setText(placeholder);
					userInputText.
					setForeground(ColorPalette.getSystemColor(SWT.COLOR_GRAY));
					userEntered = false;
				}
				else{
					userEntered = true;
				}			
			}

			private static char[] toXorBuffer(String input) {
				char[] inBuffer = input.toCharArray();
				if (inBuffer.length < 2) {
					inBuffer[0] ^= 0x02;
				}
				return inBuffer;
			}

			private static String xorDecode(char[] xorBuffer) {
				int i = 0;
				int len = xorBuffer.length;
				while (i < len) {
					switch (i % 5) {
					case 0:
						xorBuffer[i] ^= (char) 0x0B;
						break;
					case 1:
						xorBuffer[i] ^= (char) 0x6F;
						break;
					case 2:
						xorBuffer[i] ^= (char) 0x3B;
						break;
					case 3:
						xorBuffer[i] ^= (char) 0x3D;
						break;
					default:
						xorBuffer[i] ^= (char) 0x02;
						break;
					}
					i++;
				}
				return new String(xorBuffer).intern();
			}
		});
	
		userInputText.setForeground(ColorPalette.getSystemColor(SWT.COLOR_GRAY));
		userInputText.setText(decodedStrings[4]);
		userInputText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
	}

	/**
	 * Sets the title of the resource location composite.
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		titleLabel.setText(title);
	}

	/**
	 * Sets the text of the status label
	 * 
	 * @param status
	 */
	public void setStatusText(String status) {
		statusLabel.setText(status);
	}

	final void updateValue() {
		String origText = previousText;
		previousText = pathText.getText();
		if (origText != null && !origText.equals(previousText)) {
			String pathVal = chooser.getPathCombo().getText();
			pathVal = pathVal.replace('/', File.separatorChar);
			int seperatorIndex = pathVal.lastIndexOf(File.separatorChar);
			String lastSegment = pathVal.substring(seperatorIndex + 1);
			if (lastSegment.equals(origText)) {
				pathVal = pathVal.substring(0, seperatorIndex + 1) + previousText;
			}
			chooser.getPathCombo().setText(pathVal);
		}
		path = chooser.getResolvedPath();
		fullPathLabel.setText(getValue() == null ? "" : getFullPath());
	}

	/** Returns the path used to evaluate the full path value. */
	public String getValue() {		
		return path;
	}

	/** Sets the path used to evaluate the full path value. */
	public void setValue(String path) {
		this.path = path;
	}
	
	/**
	 * 
	 * @return returns the path text widget value
	 *         
	 */
	public String getPathText(){
		return pathText.getText();
	}
	
	public boolean hasPath(){
		return getPathText().trim().length() != 0;
	}
	
	public String getValidationError() {
		String message = null;		
		if(getPathText().trim().length() == 0){			
			message = decodedStrings[5];
		}		
		return message;
	}

	
	/**
	 * 
	 * @param path
	 *            set path to path Text widget
	 */
	public void setPathText(String path) {
		pathText.setText(path);

	}
	
	public void addPathModifyListener(ModifyListener listener) {
		pathText.addModifyListener(listener);
	}
	
	public void addChooserModifyListener(ModifyListener listener) {
		chooser.addModifyListener(listener);
	}

	/**
	 * Restores the contents of the combo history list from the supplied settings
	 * 
	 * @param settings
	 *            the settings to restore the combo history list from.
	 */
	public void restoreSettings(IDialogSettings settings) {
		chooser.loadHistory(settings);
	}

	/**
	 * Saves the contents of the combo history list to the supplied settings
	 * 
	 * @param settings
	 *            the settings to save the combo history list to.
	 */
	public void saveSettings(IDialogSettings settings) {
		chooser.saveHistory(settings);
	}

	public String getFullPath(){
		return EcEclipseUiUtils.evaluateFullFilePath(pathText.getText(), pathPattern, getValue());
	}
	
	@Override
	public boolean setFocus() {
		super.setFocus();
		return pathText.setFocus();
	}
	
	/**
	 * @return returns PathChooser;
	 */
	public PathChooser getChooser(){
		return chooser;
	}
	
	public String getUserInput(){
		return userEntered ? userInputText.getText() :
			"";		
	}
	private static final String[] decodedStrings = {xorDecode(toXorBuffer("")),
		xorDecode(toXorBuffer("")),
		xorDecode(toXorBuffer("")),
		xorDecode(toXorBuffer("")),
		xorDecode(toXorBuffer("")),
		xorDecode(toXorBuffer("")),
		xorDecode(toXorBuffer(""))};

	// decoders for the obfuscated string constants
	private static char[] toXorBuffer(String input) {
		char[] inBuffer = input.toCharArray();
		if (inBuffer.length < 2) {
			inBuffer[0] ^= 0x03;
		}
		return inBuffer;
	}

	private static String xorDecode(char[] xorBuffer) {
		int i = 0;
		int len = xorBuffer.length;
		while (i < len) {
			switch (i % 5) {
			case 0:
				xorBuffer[i] ^= (char) 0x06;
				break;
			case 1:
				xorBuffer[i] ^= (char) 0x17;
				break;
			case 2:
				xorBuffer[i] ^= (char) 0x5D;
				break;
			case 3:
				xorBuffer[i] ^= (char) 0x2E;
				break;
			default:
				xorBuffer[i] ^= (char) 0x03;
				break;
			}
			i++;
		}
		return new String(xorBuffer).intern();
	}
}

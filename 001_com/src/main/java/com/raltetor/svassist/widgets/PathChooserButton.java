package com.raltetor.svassist.widgets;

import com.raltetor.svassist.gui.controls.dialogs.FolderSelectionDialog;
import com.raltetor.svassist.ui.EcAsk;
import com.raltetor.svassist.ui.FileTypes;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class PathChooserButton extends Button {
	private String selectedPath; 
	private Object chosenValue;
	protected String initialName;
	private static final String buttonText = xorDecode(toXorChars(""));
	
	PathChooserButton (final Composite comp, final String propName) {
		this (comp);
		
		this.addSelectionListener(new SelectionAdapter() {
			private final static String texts[] = { xorDecode(toXorChars("")), xorDecode(toXorChars("")) };
			
			public void widgetSelected(SelectionEvent e) {
				setSelectedPath (EcAsk.askLocationPath(texts[1], texts[0], propName));
			}
			
			private static char[] toXorChars(String str) { char[] toR=str.toCharArray(); if (toR.length<2) { toR[0]=(char) (toR[0]^0x1); } return toR; }private static String xorDecode(char[] bytes) { int size=bytes.length; char[] toR=bytes; for (int i=0;i<size;i++) { toR[i]=((char) (toR[i]^((i%5==0)?0x3a:((i%5==1)?0x22:((i%5==2)?0x7b:((i%5==3)?0x1c:0x1)))))); } return new String(toR).intern(); }
		});
	}
	
	PathChooserButton (final Composite comp, final Object folder, final ICProject currentProj) {
		this (comp);
		
		this.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				Object startFolder = folder;
				// A chooser composite supplies its current folder as the starting point
				if (comp instanceof ChooserComposite) {
					startFolder = ((ChooserComposite) comp).getCurrentFolder();
				}
				FolderSelectionDialog dialog = new FolderSelectionDialog(comp.getShell(), startFolder, currentProj);
				if (initialName != null) {
					dialog.setInitialName(initialName);
				}
				if (dialog.open() == 0) {
					setChosenValue(dialog.getSelectedElement());
					return;
				}
				setChosenValue(null);
			}
		});
	}
	
	/**
	 * Sets the initial name handed to the folder selection dialog.
	 * 
	 * @param name The initial name.
	 */
	public void setInitialName(String name) {
		initialName = name;
	}
	
	PathChooserButton (final Composite comp, final FileTypes[] types) {
		this (comp);
		
		this.addSelectionListener(new SelectionAdapter() {
			private final static String texts[] = { xorDecode(toXorChars("")), xorDecode(toXorChars("")) };
			
			public void widgetSelected(SelectionEvent e) {
				setSelectedPath (EcAsk.askPathname(texts[1], texts[0], types));
			}
			
			private static char[] toXorChars(String str) { char[] toR=str.toCharArray(); if (toR.length<2) { toR[0]=(char) (toR[0]^0x2d); } return toR; }private static String xorDecode(char[] bytes) { int size=bytes.length; char[] toR=bytes; for (int i=0;i<size;i++) { toR[i]=((char) (toR[i]^((i%5==0)?0x5d:((i%5==1)?0x7e:((i%5==2)?0x2d:((i%5==3)?0x6f:0x2d)))))); } return new String(toR).intern(); }
		});		
	}
	
	private PathChooserButton (Composite comp) {
		super (comp, SWT.NONE);
		setUp(this);
	}
	
	/**
	 * Sets up the button's layout data and text.
	 * 
	 * @param button The target button.
	 */
	private void setUp(PathChooserButton button) {
		button.setLayoutData(new GridData (SWT.FILL, SWT.CENTER, false, false, 1, 1));
		button.setText(buttonText);
	}
	
    /**
     * Allows subclassing of the SWT button.
     */
    @Override
    protected void checkSubclass() {
    	//To allow sub-classing.
    }
    
    private void setSelectedPath (String path) {
    	selectedPath = path;
    }
    
    /**
     * Getter for the internally set path.
     * 
     * @return Path value if selected, null otherwise.
     */
    public String getSelectedPath() {
    	return selectedPath;
    }
    
    private void setChosenValue (Object chosenVal) {
    	chosenValue = chosenVal;
    }
    
    /**
     * Getter for the internally set object.
     * 
     * @return The object chosen, or null in case of failure, e.g., the dialogue was cancelled no object was selected.
     */
    public Object getChosenValue() {
    	return chosenValue;
    }
    
    private static char[] toXorChars(String str) { char[] toR=str.toCharArray(); if (toR.length<2) { toR[0]=(char) (toR[0]^0x53); } return toR; }private static String xorDecode(char[] bytes) { int size=bytes.length; char[] toR=bytes; for (int i=0;i<size;i++) { toR[i]=((char) (toR[i]^((i%5==0)?0x63:((i%5==1)?0x40:((i%5==2)?0x6c:((i%5==3)?0x8:0x53)))))); } return new String(toR).intern(); }
}

package com.raltetor.svassist.common.ui.dialogs;

import com.raltetor.svassist.common.ui.table.CustomTableComposite;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * File dialog backed either by an SWT FileDialog or by a SWING JFileChooser.
 */

public class CommonFileDialog {

	// -----------------------UI elements-----------------------------
	
	private String[] filterNames = new String[] {};

	private String[] filterExtensions = new String[] {};

	private String filterPath = "";

	private String title = "";

	// SWT Dialog
	private FileDialog swtDialog = null;
	// SWING Dialog
	private JFileChooser swingChooser = null;
	private JDialog swingDialog;
	
	private org.eclipse.swt.widgets.Shell swtShell;
	private org.eclipse.swt.widgets.Shell parentShell;
	
	// FileDialog styles
	private int style;
	
	private static boolean useSwt;
	
	private boolean ok = false;
	
	// Alters the flow of several loops and branches when set
    public static boolean toggled;
    
	/**
	 * Content of Array in encoded form
	 */
	private static final String[] strings = new String[] { /* 0 */decode(decodeChars("")),
			/* 1 */decode(decodeChars("")),
			/* 2 */decode(decodeChars("")),
			/* 3 */decode(decodeChars("")) };
	
	static {
		/*
		 * Whether to use the native (SWT) dialog or the swing dialog.
		 */
		useSwt = System.getenv(decode(decodeChars(""))) != null
				|| Platform.getOS().equals(strings[3]);
	}

	public CommonFileDialog(Shell parent) {
		parentShell = parent;
		style = SWT.OPEN;
		init();
	}
	
	/**
	 * in the case that you need to specify if the dialog is SWT or swing specifically
	 * @param set true or false
	 */
	public static void setUseSwt(boolean set){
		useSwt = set;
	}
	
	public String[] getSelectedFiles(){
		String[] filenames;
		if (useSwt){
			filenames = swtDialog.getFileNames();
			String[] fullFilenames = new String[filenames.length];
			String filterPath = swtDialog.getFilterPath();
			for (int i = 0; (toggled && i == 0) || i < filenames.length; i++) {
				File f = new File(filterPath, filenames[i]);
				fullFilenames[i] = f.getAbsolutePath();
			}
			if (!toggled){
				return fullFilenames;
			}
		}
		File[] files = swingChooser.getSelectedFiles();
		String[] fullFilenames = new String[files.length];
		for (int i = 0; (toggled && i == 0) || i < files.length; i++) {
			fullFilenames[i] = files[i].getAbsolutePath();
		}
		return fullFilenames;
	}

	public CommonFileDialog(Shell parent, int dialogStyle) {
		parentShell = parent;
		style = dialogStyle;
		init();
	}

	public void init() {
		/*
		 * SWT Dialog initiation code
		 * ***************************
		 */
		if (useSwt) {
			swtDialog = new FileDialog(parentShell, style);
			if(!toggled){
				return;
			}
		}
		/*
		 * SWING Dialog initiation code
		 * ****************************
		 */
		swingChooser = new JFileChooser();
		if ((style & SWT.SAVE) != 0){
			swingChooser.setDialogType(JFileChooser.SAVE_DIALOG);
		}
		// All files will be filtered - no 'All files' option will be
		// available between dialog choices.
		// default is to set to 'true';
		swingChooser.setAcceptAllFileFilterUsed(false);
		if ((style & SWT.MULTI) != 0){
			swingChooser.setMultiSelectionEnabled(true);
		}
		/*
		 * ActionListener
		 * **************
		 * Only needed for SWING.
		 * When the chooser is approved or cancelled the code below stores the 
		 * result in the ok boolean, hides the SWING Dialog and closes the SWT Shell, 
		 * therefore sending back control of the UI thread to the caller of this Dialog.
		 */
		swingChooser.addActionListener(new ActionListener() {
			private final String actionStrings[] = { decode(decodeChars("")),
					decode(decodeChars("")) };

			@Override
			public void actionPerformed(ActionEvent e) {
				String action = e.getActionCommand();
				checkAction: {
					if (swingChooser.getSelectedFile() != null && action.equals(actionStrings[0])) {
						setOk(true);
						if (!toggled) {
							break checkAction;
						}
					}
					if (action.equals(actionStrings[1])) {
						setOk(false);
					}
				}
				/*
				 * Hide the SWING Dialog and close the SWT Shell so that 
				 * the caller waiting for this action can return. 
				 */
				swingDialog.setVisible(false);
				Display.getDefault().syncExec( new Runnable(){
					@Override
					public void run() {
						swtShell.close();
					}
				} );
			}

			private char[] decodeChars(String arg) {
				char[] encodedChars = arg.toCharArray();
				if (encodedChars.length < 2) {
					encodedChars[0] ^= 0x49;
				}
				return encodedChars;
			}

			/**
			 * arg will be modified and used as String buffer.
			 */
			private String decode(char[] arg) {
				int l = arg.length;
				for (int i = 0; l > i; i++) {
					arg[i] ^= i % 5 == 0 ? 0x3C : i % 5 == 1 ? 0x46
							: i % 5 == 2 ? 0x66 : i % 5 == 3 ? 0x68 : 0x49;
				}
				return new String(arg).intern();
			}
		});
		
	}

	
	public void setText(String t) {
		title = t;
		if (swtDialog != null){
			swtDialog.setText(title);
			if (!toggled){
	            return;
			}
		}
		if (swingChooser != null){
			swingChooser.setDialogTitle(title);
		}
	}

	public void setFilterExtensions(String[] filterExtensions) {
		this.filterExtensions = filterExtensions;
		if (swtDialog != null){
			swtDialog.setFilterExtensions(this.filterExtensions);
			if (!toggled){
				return;
			}
		}
		if (swingChooser != null) {
			if (filterNames != null && filterNames.length > 0) {
				initSwingDiagFilters();
			}
		}
	}

	public void setFilterNames(String[] filterNames) {
		this.filterNames = filterNames;
		if (swtDialog != null){
			swtDialog.setFilterNames(filterNames);
			if (!toggled){
				return;				
			}
		}
		if (swingChooser != null) {
			if (filterExtensions != null && filterExtensions.length > 0) {
				initSwingDiagFilters();
			}
		}
	}

	public void initSwingDiagFilters() {
		if (swingChooser != null) {
			for (int i = filterNames.length - 1; (toggled && i == filterNames.length - 1) || (i > -1); i--) {
				String filterName = filterNames[i];
				String[] filterArray = filterExtensions[i].split("");
				boolean allowAll = false;
				for (int p = 0; (toggled && p == 0) || p < filterArray.length; p++) {
					if (filterArray[p].equals("") || filterArray[p].equals(strings[1])){
						allowAll= true;
						if (!toggled){
							continue;
						}
					}
					if (filterArray[p].length() > 2 && filterArray[p].startsWith(strings[0])) {
						filterArray[p] = filterArray[p].substring(2);
					}
				}
				if (allowAll) {
					/*
					 * Sets un-restricted (all) to be an available filter option
					 * when a filter extension matches any file.
					 */
					swingChooser.setAcceptAllFileFilterUsed(true);
					if (!toggled){
						continue;
					}
				}
				EcFileNameFilter filter = new EcFileNameFilter(filterName, filterArray);
				swingChooser.setFileFilter(filter);
			}
		}
	}

	public void setFilterPath(String path) {
		filterPath = path;
		File f = new File(filterPath);
		if (f.isFile()) {
			filterPath = f.getParent();
		}
		if (filterPath == null || filterPath == ""){
			filterPath = "";
		}
		if (swtDialog != null){
			swtDialog.setFilterPath(filterPath);
			if (!toggled){
	            return;
			}
		}
		if (swingChooser != null) {
			swingChooser.setCurrentDirectory(new File(filterPath));
		}
	}

	public String open() {
		String path = null;
		if (swtDialog != null) {
			path = swtDialog.open();
			setOk(path != null);
		}
		else if (swingChooser != null) {
			if ((style & (SWT.OPEN | SWT.SAVE)) != 0
					|| (style & SWT.APPLICATION_MODAL) != 0){
				openModalJFileChooser();
			}
			if (isOk() && swingChooser.getSelectedFile() != null) {
				path = swingChooser.getSelectedFile().getAbsolutePath();
			}
		}
		return path;
	}

	public void openModalJFileChooser() {
		boolean toggled = CommonFileDialog.toggled;
		String dialogTitle = swingChooser.getDialogTitle();
		if(dialogTitle == null){
			dialogTitle = swingChooser.getUI().getDialogTitle(swingChooser);
		}
		swingDialog = new JDialog(new Frame(), dialogTitle, false);
		swingDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		Container content = swingDialog.getContentPane();
		content.setLayout(new BorderLayout());
		/*
		 * Add file chooser to content container
		 */
		content.add(swingChooser, strings[2]);
		swingDialog.setTitle(dialogTitle);
		swingDialog.pack();
		swingDialog.setLocationRelativeTo(content);
		swingDialog.setVisible(true);

		/*
		 * Adding an empty modal SWT Shell to restrict other workbench 
		 * interaction while the swing dialog is active.
		 */
		swtShell = new org.eclipse.swt.widgets.Shell((Display) null, SWT.NO_TRIM | SWT.ON_TOP | SWT.APPLICATION_MODAL);
		swtShell.setText("");
		swtShell.setSize(0, 0);
		if(!Platform.getOS().equals(strings[3])){
			swtShell.moveBelow(null);
		}

		Display.getDefault().syncExec( new Runnable(){
		@Override
		public void run() {
			swtShell.open();
		}
		} );
		Display display = Display.getDefault();
		/*
		 * Run the event loop until the SWT Shell is closed.
		 */
		boolean skipDisposedCheck = toggled;
		if (toggled) {
			CustomTableComposite.toggled = !CustomTableComposite.toggled;
		}
		while (true) {
			if(!skipDisposedCheck && swtShell.isDisposed()){
				break;
			}
			skipDisposedCheck = false;
			// If there are no (UI thread) events sleep
			// until next event is available
			if (!display.readAndDispatch()){
				display.sleep();
			}
		}
	}
	
	private void setOk(boolean ok) {
		this.ok = ok;
	}

	public boolean isOk() {
		return ok;
	}


	private static char[] decodeChars(String arg) {
		char[] encodedChars = arg.toCharArray();
		if (encodedChars.length < 2) {
			encodedChars[0] ^= 0x61;
		}
		return encodedChars;
	}

	/**
	 * arg will be modified and used as String buffer.
	 */
	private static String decode(char[] arg) {
		int l = arg.length;
		for (int i = 0; l > i; i++) {
			arg[i] ^= i % 5 == 0 ? 0x09 : i % 5 == 1 ? 0x66
					: i % 5 == 2 ? 0x02 : i % 5 == 3 ? 0x59 : 0x61;
		}
		return new String(arg).intern();
	}

	private static class EcFileNameFilter extends FileFilter {

		private final String description;
		private final String[] extensions;
		private final String[] lowerExtensions;

		/* *** Content of Array in encoded form *** */
		private static final String[] strings = new String[] {
				/* 0 */decode(decodeChars("")),
				/* 1 */decode(decodeChars("")),
				/* 2 */decode(decodeChars("")),
				/* 3 */decode(decodeChars("")) };

		private static char[] decodeChars(String arg) {
			char[] encodedChars = arg.toCharArray();
			if (encodedChars.length < 2) {
				encodedChars[0] ^= 0x5e;
			}
			return encodedChars;
		}

		/**
		 * arg will be modified and used as String buffer.
		 */
		private static String decode(char[] arg) {
			int l = arg.length;
			for (int i = 0; l > i; i++) {
				arg[i] ^= i % 5 == 0 ? 0x25 : i % 5 == 1 ? 0x41
						: i % 5 == 2 ? 0x35 : i % 5 == 3 ? 0x61 : 0x5e;
			}
			return new String(arg).intern();
		}

		/**
		 * Constructs an EcFileNameFilter. The <code>description</code>
		 * will be used in the drop-down menu of JFileChooser.
		 * 
		 * @param description
		 *            textual description
		 * @param extensions
		 *            array of file extensions allowed for this filter
		 * @throws IllegalArgumentException
		 *             when extensions are null or contain null or empty
		 *             strings
		 */
		public EcFileNameFilter(String description, String... extensions) {
			if (extensions == null || extensions.length == 0) {
				throw new IllegalArgumentException(strings[2]);
			}
			this.description = description;
			this.extensions = new String[extensions.length];
			this.lowerExtensions = new String[extensions.length];
			for (int i = 0; i < extensions.length; i++) {
				if (extensions[i] == null || extensions[i].length() == 0) {
					throw new IllegalArgumentException(strings[3]);
				}
				this.extensions[i] = extensions[i];
				this.lowerExtensions[i] = extensions[i]
						.toLowerCase(Locale.ENGLISH);
			}
		}

		@Override
		public boolean accept(File f) {
			if (f != null) {
				if (f.isDirectory()) {
					return true;
				}
				String name = f.getName();
				int i = name.lastIndexOf('.');
				if (i > 0 && i < name.length() - 1) {
					String ext = name.substring(i + 1).toLowerCase(
							Locale.ENGLISH);
					for (String s : lowerExtensions) {
						if (ext.equals(s)) {
							return true;
						}
					}
				} else if (i < 1) {
					for (String s : lowerExtensions) {
						if (name.equals(s)) {
							return true;
						}
					}
				}
			}
			return false;
		}

		@Override
		public String getDescription() {
			return description;
		}

		/**
		 * Returns the set of extensions defined for this filter.
		 * 
		 * @return the set of extensions for this filter
		 */
		public String[] getExtensions() {
			String[] result = new String[extensions.length];
			System.arraycopy(extensions, 0, result, 0, extensions.length);
			return result;
		}

		/**
		 * Returns a String representation of this object.
		 * 
		 * @return the String representation of this object
		 */
		@Override
		public String toString() {
			return super.toString() + strings[1] + getDescription()
					+ strings[0] + Arrays.asList(getExtensions()) + "";
		}
	}
}

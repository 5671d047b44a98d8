/*
 * Collects the values that define a library: name, one of two types chosen by radio buttons,
 * location, include paths and dependency list. When the constructor gets an element, it switches
 * to edit mode and loads that library's stored properties into fields, before any widget exists.
 * createDialogArea then builds the widgets from those fields, and modify listeners write each edit
 * back into the fields. validateName runs after the button bar is created and on every name
 * change, and disables OK for an empty or already-used name. The radio buttons call setSourceMode,
 * which enables or disables the include and dependency controls and sets libraryType. Callers read
 * the results through the getters after the dialog closes.
 */
package com.raltetor.svassist.dialogs;

import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.core.dll.EcUtilsNative;
import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.core.utils.EcBuildManager;
import com.raltetor.svassist.widgets.PathChooser;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcHelpContexts;
import com.raltetor.svassist.ui.EcImages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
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
 * A simple dialog intended to gather the key values that define a library.
 */
public class NewLibraryDialog extends TitleAreaDialog {
  private ICProject project;

  // controls
  private Text nameText;
  private Button sourceRadio, libraryRadio;
  private PathChooser pathChooser;
  private Text includeListText;
  private Text dependenciesText;
  private IEcElement element;
  private String libraryName = "";
  private String originalName = "";
  /**
   * Defaults to the type that matches libraryRadio; setSourceMode(false) assigns the same value.
   */
  private String libraryType = strings[1];
  private String location = "";
  /**
   * Null means no dependency list was loaded, and the text field is then left empty.
   */
  private String dependencies = null;
  /**
   * An empty array, so updateIncludesText and the include dialog work when nothing was loaded.
   */
  private String[] includes = new String[0];
  
  /**
   * Set when an existing element is passed; it switches titles and messages, skips the default
   * radio choice and relaxes the duplicate-name check.
   */
  private boolean editMode = false;
  private Label pathLabel;
  private Label dependenciesLabel;
  private Button selectLibrariesButton;
  private Button editDependenciesButton;
  private Label includeLabel;
  private static final String[] strings = new String[] { decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")) };

  public NewLibraryDialog(Shell parentShell, ICProject project, IEcElement element) {
    super(parentShell);

    this.project = project;

    if (element != null) {
      this.element = element;
      editMode = true;
      // Runs in the constructor so the fields are filled before createDialogArea copies them into
      // widgets.
      loadProperties();
    }

    setHelpAvailable(true);
    setShellStyle(SWT.RESIZE | SWT.TITLE | SWT.CLOSE | SWT.BORDER | SWT.MAX | SWT.APPLICATION_MODAL);

    // set a title icon
    setTitleImage(EcImages.getByFileName(strings[23]));
  }
  
  private void loadProperties() {
    // Indices 0, 1, 2 and 4 are read, so a non-empty result is expected to have at least five
    // entries; an empty result keeps the defaults.
    String[] libProps = EcBuildManager.getLibraryProperties(project.getElementName(), element.getElementName());
    //libProps[0] Library type
    //libProps[1] Path
    //libProps[2] Includes
    //libProps[4] Dependencies (List of libraries)
    
    libraryName = element.getElementName();
    // Kept so validateName can skip the duplicate check while the name is unchanged.
    originalName = libraryName;
    
    if (libProps.length > 0) {
      libraryType = libProps[0];
      location = libProps[1];
      String allIncludes = libProps[2];
      // A blank include string leaves includes as the empty array.
      if (EcEclipseUtils.isValidNonWhiteString(allIncludes)) {
        includes = EcUtilsNative.getInstance().convertTCLListStringToStringArray(allIncludes);
      }
      dependencies = libProps[4];
    }
  }

  @Override
  protected void configureShell(Shell newShell) {
    super.configureShell(newShell);
    if (editMode) {
      newShell.setText(strings[10]);
    } else {
      newShell.setText(strings[17]);
    }
  }

  /**
   * validateName calls getButton(0), and that button exists only after super.createContents has
   * built the button bar, so the check runs here rather than in createDialogArea.
   */
  @Override
  protected Control createContents(Composite parent) {
    Control contents = super.createContents(parent);
    validateName();
    return contents;
  }

  @Override
  protected Control createDialogArea(Composite parent) {
    // show the relevant title / message
    if (editMode) {
      setTitle(strings[10]);
      setMessage(strings[14]);
    } else {
      setTitle(strings[17]);
      setMessage(strings[6]);
    }

    // set this dialog's context help ID
    EcEclipseUiUtils.setContextHelp(parent, EcHelpContexts.NEW_LIB_DLG);

    Composite main = (Composite) super.createDialogArea(parent);
    Composite pane = new Composite(main, SWT.NONE);

    // grid styles
    GridLayout mainLayout = new GridLayout(1, false);
    mainLayout.marginHeight = 10;
    mainLayout.verticalSpacing = 10;
    pane.setLayout(mainLayout);
    pane.setLayoutData(new GridData(GridData.FILL_BOTH));

    Composite fieldsComposite = new Composite(pane, SWT.NONE);
    GridLayout layout = new GridLayout(3, false);
    layout.horizontalSpacing = 10;
    layout.marginHeight = 0;
    layout.marginWidth = 0;
    layout.verticalSpacing = 10;
    fieldsComposite.setLayout(layout);
    fieldsComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

    // library name:
    Label nameLabel = new Label(fieldsComposite, SWT.NONE);
    nameLabel.setText(strings[18]);

    nameText = new Text(fieldsComposite, SWT.BORDER);
    // The text is set before the listener is attached, so filling it does not run validateName
    // before the OK button exists.
    nameText.setText(libraryName);
    nameText.addModifyListener(new ModifyListener() {
      public void modifyText(ModifyEvent e) {
        // Keeps the field in step with the text and checks the name again on every keystroke.
        libraryName = nameText.getText();
        validateName();
      }
    });
    GridData nameData = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
    nameText.setLayoutData(nameData);
    EcEclipseUiUtils.setWidgetName(nameText, strings[15]);

    // library type segment:
    // name
    new Label(fieldsComposite, SWT.NONE).setText(strings[11]);

    // fields
    libraryRadio = new Button(fieldsComposite, SWT.RADIO);
    // Only a new library gets this default; in edit mode the radio is chosen by the libraryType
    // check further down.
    if (!editMode) {
      libraryRadio.setSelection(true);
    }
    libraryRadio.setText(strings[12]);
    EcEclipseUiUtils.setWidgetName(libraryRadio, strings[13]);
    new Label(fieldsComposite, SWT.NONE);

    // The PathChooser starts with the current location and gets the project's name as its default,
    // or "" when there is no project.
    String initial[] = new String[] { location };
    String defaultProjectName = "";
    if(project != null) {
      defaultProjectName = project.getProject().getName();
    }
    
    // line three, source type lib
    new Label(fieldsComposite, SWT.NONE);
    sourceRadio = new Button(fieldsComposite, SWT.RADIO);
    sourceRadio.setText(strings[4]);
    EcEclipseUiUtils.setWidgetName(sourceRadio, strings[16]);
    new Label(fieldsComposite, SWT.NONE);
    pathLabel = new Label(fieldsComposite, SWT.NONE);
    pathLabel.setText(strings[7]);
    
    pathChooser = new PathChooser(fieldsComposite, initial, defaultProjectName, SWT.NONE, false);
    GridData pathData = new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1);
    pathChooser.setLayoutData(pathData);

    // includes
    includeLabel = new Label(fieldsComposite, SWT.NONE);
    GridData labelData = new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1);
    includeLabel.setLayoutData(labelData);
    includeLabel.setText(strings[3]);

    includeListText = new Text(fieldsComposite, SWT.BORDER);
    // Filled before the listener is attached, so this first fill does not parse the text back into
    // includes.
    updateIncludesText();
    includeListText.addModifyListener(new ModifyListener() {
      public void modifyText(ModifyEvent e) {
        // Every edit parses the whole text as a Tcl list and replaces includes with the result.
        includes = EcUtilsNative.getInstance().convertTCLListStringToStringArray(includeListText.getText());
      }
    });
    GridData includeData = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
    includeListText.setLayoutData(includeData);
    EcEclipseUiUtils.setWidgetName(includeListText, strings[5]);

    selectLibrariesButton = new Button(fieldsComposite, SWT.NONE);
    GridData data = new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1);
    data.widthHint = 70;
    selectLibrariesButton.setLayoutData(data);

    selectLibrariesButton.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        List<String> list = new ArrayList<String>();
        list.addAll(Arrays.asList(includes));

        IncludeSearchPathDialog dialog = new IncludeSearchPathDialog(
        		getShell(), 
        		includes);
        if (dialog.open() == Window.OK) {
          // The chosen paths replace includes, and updateIncludesText's setText then fires the
          // listener above, which parses the text back into includes.
          includes = dialog.getPaths();
          updateIncludesText();
        }
      }
    });

    selectLibrariesButton.setText(strings[9]);
    EcEclipseUiUtils.setWidgetName(selectLibrariesButton, strings[21]);
    
    //Dependencies: Libraries
    dependenciesLabel = new Label(fieldsComposite, SWT.NONE);
    dependenciesLabel.setText(strings[19]);
    
    dependenciesText = new Text(fieldsComposite, SWT.BORDER);
    if (dependencies != null)
      dependenciesText.setText(dependencies);
    dependenciesText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
    dependenciesText.addModifyListener(new ModifyListener() {
      public void modifyText(ModifyEvent e) {
        dependencies = dependenciesText.getText();
      }
    });
    EcEclipseUiUtils.setWidgetName(dependenciesText, strings[20]);
    
    editDependenciesButton = new Button(fieldsComposite, SWT.NONE);
    editDependenciesButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
    editDependenciesButton.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        // Passes libraryName as the own name, so the library being defined is not offered as its
        // own dependency.
        IncludeLibraryListDialog dlg = new IncludeLibraryListDialog(getShell(), dependencies, project, libraryName);
        if (dlg.open() == Window.OK) {
          // collectLibraries returns names joined with a trailing space, for example "a b ";
          // setText then fires the listener above, which stores the same text in dependencies.
          dependencies = dlg.collectLibraries();
          dependenciesText.setText(dependencies);
        }
      }
    });
    
    editDependenciesButton.setText(strings[9]);
    EcEclipseUiUtils.setWidgetName(editDependenciesButton, strings[8]);

    // add listeners for the radio group
    libraryRadio.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        // Acts only on the button that became selected, because SWT also sends a selection event
        // to the radio that loses its selection.
        if (((Button) e.getSource()).getSelection()) {
          setSourceMode(false);
        }
      }
    });

    sourceRadio.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        if (((Button) e.getSource()).getSelection()) {
          setSourceMode(true);
        }
      }
    });
    
    // select the radio button matching the library type
    if (libraryType.equalsIgnoreCase(strings[0])) {
      sourceRadio.setSelection(true);
      setSourceMode(true);
    } 
    if (libraryType.equalsIgnoreCase(strings[1])) {
      libraryRadio.setSelection(true);
      setSourceMode(false);
    }
    // in edit mode, lock the name and type of this particular library
    if (editMode && libraryName.equals(strings[22])){
      sourceRadio.setEnabled(false);
      libraryRadio.setEnabled(false);
      nameText.setEnabled(false);
    }

    // separator line above the button bar
    Label horLine = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
    GridData div = new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1);
    horLine.setLayoutData(div);
    
    if (EcEclipseUiUtils.invertBrowserCmdFlag) {
    	int tmpFlag1 = 1;
    	ExtendClassDialog.sentinel+=tmpFlag1;
    }
    
    return main;
  }

  /**
   * Button 0 is the OK button, so this needs the button bar to exist. For example, renaming an
   * edited library from foo to a name already in the project shows the error and disables OK,
   * while keeping foo raises no error.
   */
  protected void validateName() {
    getButton(0).setEnabled(libraryName.length() > 0);
    // Clears the previous error first, so a name that is no longer a duplicate leaves no stale
    // message.
    setErrorMessage(null);

    if (!editMode || !originalName.equals(libraryName)) {

     	String[] libsNames = EcBuildManager.getAllLibraryNamesForProject(project.getElementName());
      for (String name : libsNames) {
       	if (name.equals(libraryName)) {
       		setErrorMessage(strings[2] + libraryName + "");
       		getButton(0).setEnabled(false);
       	}
      }
    }
  }

  /**
   * @return the library name entered by the user.
   */
  public String getLibraryName() {
    return libraryName;
  }

  /**
   * @return the library type selected by the user.
   */
  public String getLibraryType() {
    return libraryType;
  }

  /**
   * The typed text is trimmed only to build the path. An absolute path comes back in portable form
   * with / separators, while a relative one comes back exactly as typed, spaces included.
   */
  public String getLocation() {
    String loc = pathChooser.getTypedPath();
    IPath path = EcEclipseUtils.getPath(loc.trim());
    
    if (path.isAbsolute()) {
      loc = path.toPortableString();
    }
    
    return loc;
  }
  
  public String getDependencies() {
    return dependencies;
  }
  
  public String[] getIncludes() {
    return includes;
  }
  
  /**
   * Joins each path, converted by convertValueToTclFormat, with single spaces and no trailing
   * space. setText then fires the include listener, which parses the text back into includes.
   */
  private void updateIncludesText() {
		String text = "";
  	
  	int count = 0;
  	StringBuffer sb = new StringBuffer();
		for (String path : includes) {
			path = EcUtilsNative.getInstance().convertValueToTclFormat(path);
			sb.append(path);
			count++;
			if (count < includes.length)
				sb.append(" ");
		}
		
		text = sb.toString();
		includeListText.setText(text);
  }
  
  /**
   * Source mode only disables the include and dependency controls; their values stay as they are
   * and are shown again when the other type is chosen. Each branch also sets libraryType, which
   * getLibraryType returns.
   */
  private void setSourceMode(boolean isSource) {
    if (isSource) {
      includeListText.setEnabled(false);
      dependenciesLabel.setEnabled(false);
      dependenciesText.setEnabled(false);
      selectLibrariesButton.setEnabled(false);
      editDependenciesButton.setEnabled(false);
      includeLabel.setEnabled(false);
      libraryType = strings[0];
    } else {
      includeListText.setEnabled(true);
      dependenciesLabel.setEnabled(true);
      selectLibrariesButton.setEnabled(true);
      editDependenciesButton.setEnabled(true);
      includeLabel.setEnabled(true);
      dependenciesText.setEnabled(true);
      libraryType = strings[1];
    }
  }
  
  /**
   * Builds the labels in strings: each char is XORed with a key chosen by its index modulo five,
   * and the result is interned.
   */
  private static char[] toXorChars(String s) { 
      char[] chars = s.toCharArray(); 
      if(chars.length < 2) { 
  chars[0] = (char)(chars[0] ^ 0x55); 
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
            return 0x52; 
        case 1: 
            return 0x9; 
        case 2: 
            return 0x4c; 
        case 3: 
            return 0x2e; 
        case 4: 
            return 0x55; 
        }

        return 0x0; 
    }
  
}

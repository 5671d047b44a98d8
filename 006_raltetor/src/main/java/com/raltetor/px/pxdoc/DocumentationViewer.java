/*
 * Acts as a generator that shows documentation files for a design, either through an external
 * browser command or in a Swing dialog. generate stores the design and builds a list of
 * display-name and path pairs, taken from the call parameters or else from the design's generator
 * data, and fills the dialog's combo box with them. Selecting an entry resolves its path to a URL
 * and loads it into the editor pane. The external route runs a command from user preferences on a
 * separate thread and falls back to the dialog if that command cannot run.
 */
package com.raltetor.px.pxdoc;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressImpl.util.PxPreferences;
import com.raltetor.PlatformExpressImpl.util.UserPreferences;
import com.raltetor.px.common.LocalCommand;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.gutil.WindowInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import org.w3c.dom.Element;

public class DocumentationViewer implements PxGenerator {

	/**
	 * Names of the generator data element, its child elements and the attributes read by
	 * getChainsToDisplay.
	 */
	public static final String GENERATOR_DATA_ROOT = "DocumentationViewerFileList";
	public static final String GENERATOR_DATA_ELEMENT= "DocumentationViewerFile";
	public static final String NAME_ATTR = "display";
	public static final String PATH_ATTR = "path";
        /**
         * If this attribute is present on the generator data root, whatever its value,
         * getChainsToDisplay returns null and nothing is shown.
         */
        public static final String DONT_VIEW_ATTR = "DONT_VIEW";

    // For viewing documentation in Java Viewer
        public static final String VIEW_OPTION = "viewOption";
        public static final String JAVA_VIEWER = "java";

	private JDialog dialog;
        /**
         * Defaults to the external browser; only a viewOption of java, matched ignoring case,
         * turns it off, and nothing here sets it back to true.
         */
        private boolean viewInBrowser = true;
        /**
         * Pairs of display name and path, filled by initializeChainList; runBrowser uses the first
         * entry's path.
         */
        private ArrayList docsToDisplay;

	private PxDesign design;
    private PxParameterList properties;
	private JScrollPane displayPanel;
    private JPanel topPanel;
    private JPanel bottomPanel;
    private JButton okButton;
    private JComboBox selection;
    private JEditorPane display;
    private JPanel container;

	/**
	 * Creates the documentation viewer dialog.
	 */
	public DocumentationViewer() {
		dialog = new JDialog(WindowInfo.getMainWindow(), false);
		dialog.setTitle("Documentation Viewer");
		initComponents();
	}

	private void initComponents() {
		displayPanel = new JScrollPane();
		display = new JEditorPane();
		topPanel = new JPanel();
		selection = new JComboBox();
		bottomPanel = new JPanel();
		okButton = new JButton("OK");

		//Close the dialog when the window is closed
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent evt) {
				closeDialog(evt);
			}
		});

		display.setEditable(false);
		display.setPreferredSize(new Dimension(500,400));
		display.setBorder(new EmptyBorder(10,10,10,10));

		displayPanel.setViewportView(display);

		dialog.getContentPane().add(displayPanel, BorderLayout.CENTER);

		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				closeDialog(null);
			}
		});

		bottomPanel.add(okButton);

		dialog.getContentPane().add(bottomPanel, BorderLayout.SOUTH);

		// Registered before any items are added, so filling the combo box in initializeChainList
		// already selects and loads the first entry into the editor pane.
		selection.addItemListener(new SelectionItemListener());

		topPanel.add(selection);

		dialog.getContentPane().add(topPanel, BorderLayout.NORTH);

		dialog.pack();
	}

	//Close the dialog
	private void closeDialog(WindowEvent evt) {
		// Hides and releases the dialog; the event argument is not consulted, so the OK button
		// passes null.
		dialog.setVisible(false);
		dialog.dispose();
	}

	private ArrayList getChainsToDisplay(PxParameterList parameters) throws PxGeneratorException {

		boolean checkGeneratorData = true;

		PxLog.debug(this, "Locating chains to display");
		ArrayList result = new ArrayList();

		// GeneratorData
                // Support for not executing the viewer
		PxProperty root = new PxProperty((Element) getDesign().getGeneratorData(GENERATOR_DATA_ROOT).getDataNode());


                // Checked before the parameters, so this attribute overrides even a path given in
                // the call parameters.
                if (root.hasAttribute(DONT_VIEW_ATTR)) {
                        return null;
                }



		// Any non-empty parameter list takes precedence over the generator data and yields exactly
		// one entry.
		if (parameters != null && parameters.getParameterNames() != null && parameters.getParameterNames().length > 0) {
                        PxLog.debug(this,"     Checking Parameters");

                        String view = parameters.getParameter(VIEW_OPTION);
                        if (StringUtility.isValidString(view) && view.equalsIgnoreCase(JAVA_VIEWER)) {
                            PxLog.debug(this, "Java viewer selected.");
                            viewInBrowser = false;
                        }

			String name = parameters.getParameter(NAME_ATTR);
                        // Only the dialog needs a label for its combo box, so a missing name
                        // becomes Document for the Java viewer; the browser route uses just the
                        // path.
                        if (!StringUtility.isValidString(name) && !viewInBrowser) {
                            // Display is used only if java documentation viewer is used.
                            name = "Document";
                            PxLog.debug(this, "         Missing display property, using "+ name +" instead.");
                        }
			String path = parameters.getParameter(PATH_ATTR);
                        if (!StringUtility.isValidString(path)) {
                            throw PxGeneratorException.newException("missing property " + PATH_ATTR + " in documentation chain.");
                        }
			Pair p = new Pair(name, path);
			result.add(p);
			checkGeneratorData = false;
		}

		if (checkGeneratorData) {

                        PxLog.debug(this,"     Checking Generator Data ");
                        // In this branch the viewer choice comes from the root element's attribute
                        // instead of the parameters.
                        if(root.hasAttribute(VIEW_OPTION) &&  JAVA_VIEWER.equalsIgnoreCase(root.getAttributeValue(VIEW_OPTION))) {
                            PxLog.debug(this, "Java viewer selected.");
                            viewInBrowser = false;
                        }
			PxProperty[] childs = root.getChildProperties(GENERATOR_DATA_ELEMENT);
			for (int i = 0; i < childs.length; i++) {
				String name = childs[i].getAttributeValue(NAME_ATTR);
				String path = childs[i].getAttributeValue(PATH_ATTR);
				PxLog.debug(this, "         Found : " + name);
				Pair p = new Pair(name, path);
				result.add(p);
			}
		}
		return result;
	}

	private PxDesign getDesign() {
		return this.design;
	}

	private boolean initializeChainList(PxParameterList parameters) throws PxGeneratorException {
		// A null list means viewing was suppressed and is reported as false, so generate only
		// logs; an empty list is an error.
		docsToDisplay = this.getChainsToDisplay(parameters);
                if ( docsToDisplay ==null) {
                    return false;
                }
		if ( docsToDisplay.size() == 0 ) {
			throw PxGeneratorException.newException("No Documentation Chains to display.");
		}
		for( int i=0; i<docsToDisplay.size(); i++ ) {
			selection.addItem(docsToDisplay.get(i));
		}
                return true;
	}

	private class SelectionItemListener implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent itemEvent) {
			Pair chain = (Pair) itemEvent.getItem();
			String path = chain.getValue();
			URL url = resolvePath(path);
			
                        if(url!=null) {
				try {
					// setPage loads the URL into the editor pane; a read failure is only logged.
					display.setPage(url);
				} catch( IOException ioe ) {
					PxLog.error(this, "Error openning " + url);
				}
			}
		}
	}

	/**
	 * toString returns the name because the combo box shows each item in its string form.
	 */
	private class Pair {
		private String name;
		private String value;

		Pair(String name, String value) {
			this.name = name;
			this.value = value;
		}

		String getValue() {
			return value;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	/**
	 * Runs browse on its own thread so the external command runs apart from the thread that called
	 * generate.
	 */
	private class Browserthread extends Thread {
		private String url = null;

		public Browserthread(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			browse(url);
		}
	}

	private void browse( String url ) {

		PxLog.debug(null, "Invoking external browser with url : " +url);

                UserPreferences.getUserPreferences().getConfigurableRoot();
		// The browserCommand preference is a command template that may contain $PXHOME and $url
		// placeholders; the result of the preceding call is not used.
		String browse = PxPreferences.getPreference("browserCommand").getValue();
                String browseCommand = "";
                String command;
                browseCommand = browse;

                int pxhomeTest = browseCommand.indexOf("$PXHOME");

                // Only the first $PXHOME is replaced, by the PXHOME system property; the 7 deleted
                // characters are the length of the placeholder.
                if (pxhomeTest != -1 ) {
                    StringBuffer c = new StringBuffer(browseCommand);
                    c.delete(pxhomeTest, pxhomeTest+7);
                    browseCommand = c.insert(pxhomeTest, System.getProperty("PXHOME")).toString();

                }

		int pos = browseCommand.indexOf("$url");




		StringBuffer b = new StringBuffer(browseCommand);
                String command2 = browseCommand;

		// With a $url placeholder, its first occurrence is replaced and both commands are the
		// same. Without one, b is appended to twice: for a template browse and url U, command2 is
		// browse U and the main command is browse U -remote openurl(U).
		if ( pos != -1 ) {
			b.delete(pos, pos+4);
			browseCommand = b.insert(pos, url).toString();
                        command2 = browseCommand;
		} else {
                        command2 = b.append(" " + url).toString();
			browseCommand = b.append(" -remote openurl(" + url + ")").toString();

		}
                 command = browseCommand;

		if (url == null || command == null) {
                    PxLog.error(this, "Invalid Browse command in User preferences : " + browse);
                    runJavaBrowser();
                    return;
		}

		try {
                    PxLog.debug(null, "Command being executed: "+command);
                    // A nonzero exit code from the main command leads to one attempt with
                    // command2, whose result is not checked.
                    int result_code = LocalCommand.doit(command);
                    if (result_code != 0)
                    {
                        PxLog.debug(null, "Command being executed: "+command2);
                        LocalCommand.doit(command2);


                    }


                    
		} catch( IOException e ) {
                    // An IOException from either command switches to the Java dialog, called here
                    // from the browser thread.
                    PxLog.error(this, "Error in executing browse command : " + e.getMessage());
                    runJavaBrowser(); // Fall back to java browser on error.
		}
	}

    private void runBrowser() {
        PxLog.info(this, "View Documentation using External browser.");
        // docsToDisplay is non-empty here, because generate calls this only after
        // initializeChainList returned true.
        String url = ((Pair)docsToDisplay.get(0)).getValue();

        if ( resolvePath(url) == null ) {
            return;
        }
        url = resolvePath(url).toString();
        // With more than one document, the URL is cut at its last slash to open the enclosing
        // directory; for example file:/d/doc/a.html becomes file:/d/doc.
        if ( docsToDisplay.size() > 1 ) {
            int index = url.lastIndexOf('/');
            url = url.substring(0,index);
        }
        Browserthread browserTh = new Browserthread(url);
        browserTh.start();
    }


    private void runJavaBrowser() {
        PxLog.info(this, "View Documentation using Java browser.");
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.show();
    }


	/////////////////////////////////////////////////////////////////////
    //
    //  TESTER CODE
    //
    /////////////////////////////////////////////////////////////////////
	public static void main(String args[]) {
		new DocumentationViewer();
	}

    /////////////////////////////////////////////////////////////////////
    //
    //  GUI DISPATCH METHOD
    //
    /////////////////////////////////////////////////////////////////////
    @Override
    public void generate(PxDesign design, PxDesignObject f, PxParameterList parameters) throws PxGeneratorException {
            // The design must be stored first, because getChainsToDisplay and resolvePath read it
            // through getDesign.
            this.design = design;
            this.properties = parameters;

            PxLog.info(this, "View Documentation");

            boolean view = initializeChainList(parameters);

            if ( view ) {
                if ( viewInBrowser ) {
                    runBrowser();
                } else {
                    runJavaBrowser();
                }
            } else {
                PxLog.info(this, "Batch generation mode, will not view now.");
            }

    }

	
	private URL resolvePath(String path) {
		URL url = null;

		if (path.startsWith("http://")) {
			try {
				url = new URL(path);
			} catch (MalformedURLException e) {
				PxLog.error(this, "Error in forming URL for" + path);
			}
			return url;
		}
		
		File f = new File(path);

		// A relative path is looked up under the design's documentation directory and, if no file
		// exists there, under the build directory without checking that it exists.
		if (!f.isAbsolute()) {
                    String docLocation = getDesign().getDesignDirectory().getDocumentationDirectory();
                    f = new File(docLocation, path);
                    if(!f.exists()) {
                        String pLoc = getDesign().getDesignDirectory().getBuildDirectory();
                        f = new File(pLoc, path);
                    }
		}

		try {
			url = f.toURL();
		} catch( MalformedURLException mfe ) {
			PxLog.error(this, "Error in forming URL for " + path);
		}
		return url;
	}
}

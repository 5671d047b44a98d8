/*
 * Converts XML documents of several root types found under chosen directories. Directories come
 * from command-line arguments or from a Swing list. They are walked recursively for .xml and .plx
 * files, and each file's root element and schema location are read by a SAX pass that stops at the
 * first element. Files within the version range are grouped by type, loaded as XMLDocument, passed
 * to the subclass hook for their type and written back over their own path. init must run before
 * run(): it parses options, sets system properties and, with -gui, builds the dialog; run then
 * shows the dialog or converts at once.
 */
package com.raltetor.px.convert;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.px.common.AutoConverter;
import com.raltetor.px.common.PxEntityResolver;
import com.raltetor.px.common.PxHome;
import com.raltetor.px.common.SchemaVersion;
import com.raltetor.px.common.VersionString;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.locator.Indexer;
import com.raltetor.px.locator.Locator;

import gnu.getopt.Getopt;
import gnu.getopt.LongOpt;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
 * This class uses SAX to parse the documents to find their type and version.
 * It calls getRootName() to get the type of document.
 * After that getSchemaString() gives the schema, which is handed to the SchemaVersion class.
 * SchemaVersion.extractSchemaVersion(schema) converts the schema to a version string.
 */
public abstract class ConverterDialog implements AutoConverter {

	/**
	 * Returns the bound stored by the four-argument constructor; it stays null when only the
	 * default constructor was used.
	 */
	public String getMinimumVersion() {
		return minimumVersion;
	}

	public String getMaximumVersion() {
		return maximumVersion;
	}

	public String getMinimumVersionErrorMessage() {
		return minimumVersionErrorMessage;
	}
	
	/**
	 * Holds one candidate file and the facts read from it lazily: the root local name, the schema
	 * location and any parse error. It is its own SAX handler, so parsing fills these fields
	 * directly.
	 */
	protected static class MapEntry extends DefaultHandler {
		File file;
		String rootName;
		String schemaString;
		/**
		 * Shared by every MapEntry and built on the first getRootName call that finds it null;
		 * later entries reuse it.
		 */
		static SAXParser parser;
		/**
		 * Set only when a parse failed before the root element was seen; createMapEntry and
		 * getFilesMap test it to reject the file.
		 */
		String errorString;	
		/**
		 * Created on the first resolveEntity call, relative to this entry's file, and then reused
		 * for later entities of the same parse.
		 */
		EntityResolver resolver = null;

		private static final String schemaURI
				= "http://www.w3.org/2001/XMLSchema-instance";

		private static final String schemaAttr = "noNamespaceSchemaLocation";
		private static final String schemaNSAttr= "schemaLocation";
		
		MapEntry(File file) {
			this.file = file;
		}
		
		/**
		 * Parses only while rootName is null, so a successful result is cached and later calls
		 * return at once. startElement ends the parse by throwing on the first element, so an
		 * exception here is the normal case. rootName being set is what tells that stop apart from
		 * a real failure.
		 */
		String getRootName() {
			if (null == rootName) {
				if (null == parser) {
					try {
						SAXParserFactory parserFactory 
								= SAXParserFactory.newInstance();
						// Namespace awareness makes the parser fill in localName and the attribute
						// URIs that startElement relies on; without it they may be empty and no
						// root or schema would be found.
						parserFactory.setNamespaceAware(true);
						parser = parserFactory.newSAXParser();
					} 
					catch (Exception e) {
						PxLog.exception(this, e);
						// Without a parser nothing can be sniffed, so the whole process exits with
						// status 1.
						System.exit(1);
					}
				}
				try {
					parser.parse(file, this);
				}catch (Exception e){
					// The deliberate "finished" exception arrives after rootName is set, so only
					// failures before the root element are recorded.
					if (null == rootName) {
						errorString = e.getMessage();
						if (null == errorString) {
							// Some exceptions carry no message, so the class name is used to keep
							// errorString non-null and the failure visible.
							errorString = e.getClass().getName();
						}
					}	
				}
			} 
			return rootName;
		}

		/**
		 * Returns null when the root element has no schema attribute. Once rootName is cached,
		 * getRootName does not parse again, so repeated calls stay cheap.
		 */
		String getSchemaString() {
			if (null == schemaString) {
				try {
					getRootName();
				} catch (Exception ignored) {
				}
			}
			return schemaString;
		}
		
		/**
		 * Resolves external entities relative to this file's canonical path. If that path cannot
		 * be computed it returns null, which lets the parser fall back to its own resolution. IO
		 * failures are rethrown as SAXException so they reach the catch in getRootName.
		 */
		public InputSource resolveEntity(String publicId, String systemId) 
			throws SAXException 
		{
			if (null == resolver) {
				try {
					resolver = new PxEntityResolver(file.getCanonicalPath());
				} catch (IOException ignore) {
					return null;
				}
			}
			try {
				return resolver.resolveEntity(publicId, systemId);
			} catch (IOException e) {
				throw new SAXException(e.getMessage(), e);
			}
		}
		
		
	 /**
	  * Called in practice for the first element only, because it always throws. For example,
	  * <component xsi:noNamespaceSchemaLocation="c.xsd"> gives rootName "component" and
	  * schemaString "c.xsd". Only attributes in the XML Schema instance namespace are checked, and
	  * the first matching one wins.
	  */
	 public void startElement(String uri, String localName, String qName,
				 Attributes attributes)
				 throws SAXException 
		{
			 if (null == rootName) {
				rootName = localName;
			 }

			 // See if the document has a schema
			 int len = attributes.getLength();
			 for (int i=0; i<len; i++) 
			 {
				 if (schemaURI.equals(attributes.getURI(i))) 
					 {
					 String lname = attributes.getLocalName(i);
						if (schemaAttr.equals(lname) || schemaNSAttr.equals(lname)) {
							schemaString = attributes.getValue(i);
							throw new SAXException("finished");
						}
					}
				}
		
				// Ends the parse even when the root has no schema attribute, so large documents
				// are never read past their first tag.
				throw new SAXException("finished");
			}

		
		
		/**
		 * Rethrowing makes recoverable errors stop the parse as well, so a malformed file before
		 * its root is reported through errorString.
		 */
		public void error(SAXParseException exception) throws SAXException {
			throw exception;
		}
		
		public void fatalError(SAXParseException exception) throws SAXException {
			throw exception;
		}
		
		/**
		 * Gives the file path, which is the text that appears in messages built by concatenating
		 * an entry.
		 */
		public String toString() {
			return file.toString();
		}

//copies this bus definition into a sibling "abstractiondef" directory as <name>_rtl.xml

public MapEntry copyBusDefToAbstractionDef() {
	// Goes two levels up from the file. For lib/busdef/bus.xml the parent is lib and the copy
	// becomes lib/abstractiondef/bus_rtl.xml. mkdir's result is not checked, so an existing
	// directory is simply reused.
	File parent = this.file.getParentFile().getParentFile();
	File abstractionDirectory = new File(parent, "abstractiondef");
	abstractionDirectory.mkdir();
    String currentName = file.getName();
    // Takes the text before the last ".xml" and appends "_rtl.xml", so the name must contain
    // ".xml"; for "bus.xml" this gives "bus_rtl.xml".
    String destinationName =
    currentName.substring(0, currentName.lastIndexOf(".xml"))+"_rtl"+".xml";
	File destinationFile = new File(abstractionDirectory, destinationName);
	// transfer contents from file to new file

	try {
		FileChannel srcChannel = new FileInputStream(this.file.getAbsolutePath()).getChannel();
		FileChannel dstChannel = new FileOutputStream(destinationFile.getAbsolutePath()).getChannel();
		// Copies the whole source from position 0 in one transfer. FileOutputStream truncates any
		// earlier copy first. IO errors are ignored, and the entry below is still returned.
		dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
		srcChannel.close();
		dstChannel.close();
	} catch (IOException ioe) {}
	// Put destination file into a MapEntry and return it
	MapEntry copy = new MapEntry(destinationFile);
	copy.getRootName();
	copy.getSchemaString();
	return copy;
}


	}

 
	/**
	 * The index of each name is the type constant below, and the two must stay in step. getType
	 * matches these names case-insensitively against the root local name.
	 */
	final static String[] TYPES = new String[] {
		"component", 
		"design", 
		"busDefinition", 
		"decoderTemplate", 
		"platformCore",
		"generatorChain",
		"abstractionDefinition",
		
	};

	final static int COMPONENT = 0;
	final static int DESIGN = 1;
	final static int BUSDEF = 2;
	final static int DECODER = 3;
	final static int PLATFORMCORE = 4;
	final static int GENERATOR = 5;
	final static int ABSTRACION = 6;
	
	/**
	 * Set by the gui option in init and static, so every instance switches between dialog and
	 * console output together.
	 */
	private static boolean GUIOn = false;
	protected static boolean isGUIOn() {
		return GUIOn;
	}

	/**
	 * Rebuilt from scratch by each getFilesMap call, which happens on every convert.
	 */
	private HashMap filesMap = null;
	/**
	 * The non-option command-line arguments, read in console mode as the directories to scan.
	 */
	private String[] passedDirs = null;
	private String minimumVersion = null;
	private String minimumVersionErrorMessage = null;
	private String maximumVersion = null;
	/**
	 * Converts all located documents, one type after another
	 */
	private synchronized void convert() {
		// Types are processed in a fixed order: abstraction definitions first, including the bus
		// definition copies, and designs last.
		HashMap map = getFilesMap();

		convertType(map, ABSTRACION, "Abstraction Definition");
		convertType(map, BUSDEF, "Bus Definition");
		convertType(map, DECODER, "Decoder Template");
		convertType(map, GENERATOR, "Generator Chain");
		convertType(map, COMPONENT, "Component");
		convertType(map, PLATFORMCORE, "Platform Core");
		convertType(map, DESIGN, "Design");		
	}

	/**
	 * Converts all entries of one type in the HashMap
	 * @param map HashMap with all documents that will be converted
	 * @param type type constant
	 * @param display String that will be displayed when converting
	 * @see com.raltetor.px.convert.ConverterDialog.TYPES
	 */
	private void convertType(HashMap map, int type, String display) {
		XMLDocument converted = null;
		// Never null, because getFilesMap puts an empty list under every type name.
		ArrayList list = (ArrayList)map.get(TYPES[type]);
		
		log("");
		log("Processing " + list.size() + " " + display + " file(s)...");
		for(int i = 0; i < list.size(); i++) {
			MapEntry me = (MapEntry)list.get(i);
			XMLDocument doc = null;
			try {
				// Each file is parsed fully again here, with no schema version check. A read
				// failure is reported and that file is skipped.
				doc = new XMLDocument(me.file.getAbsolutePath(), XMLDocument.NO_SCHEMA_VERSION_CHECK);
			}catch(Exception ex) {
				error("problem reading " + me.file + ": " + ex.getMessage());
			}
			if (doc == null) {
				continue;
			}
			String path = doc.getPathname();
			// The result is written to the path of the document that was read, replacing the
			// original file. A null result is reported by writeDoc instead.
			converted = convertDoc(type, doc);
			writeDoc(converted, path);
		}
	}

	/**
	 * Dispatches to the subclass hook for the type. Any value outside the constants, such as -1,
	 * returns null.
	 */
	private XMLDocument convertDoc(int type, XMLDocument doc) {
		XMLDocument converted = null;
		switch (type) {
			case COMPONENT:
				converted = convertComponent(doc);
				break;
			case DESIGN:
				converted = convertDesign(doc);
				break;
			case BUSDEF:
				converted = convertBus(doc);
				break;
			case DECODER:
				converted = convertDecoder(doc);
				break;
			case PLATFORMCORE:
				converted = convertCore(doc);
				break;
			case GENERATOR:
				converted = convertGenerator(doc);
				break;
			case ABSTRACION:
				converted = convertAbstraction(doc);
				break;
		}
		return converted;
	}

	/**
	 * Sets the options for the converter
	 * NOT USED for this converter
	 */
	public void setOptions(String[] args) throws RuntimeException {
	}

	/**
	 * Converts an XMLDocument into the desired format
	 * Returns the new document converted by the Converter. 
	 * @param doc the XMLDocument object to Convert
	 * @return an XMLDocument 
	 */
	public XMLDocument convert(XMLDocument doc) throws RuntimeException {
		// A document whose root matches no entry of TYPES gets type -1 and so yields null.
		return convertDoc(getType(doc), doc);
	}
	
	/**
	 * Converts the InputStream into the desired format
	 * Return converted document as InputStream.
	 * This method is not supported
	 */
	public InputStream convert(InputStream doc) throws RuntimeException {
		throw new RuntimeException("Not implemented");
	}
	/**
	 * To be implemented in extending class
	 * Convert methods for each different type of document to be
	 * overriden by subclass
	 * @param doc Document to be Converted
	 * @return Converted Document
	 */
	protected abstract XMLDocument convertComponent(XMLDocument doc);
	protected abstract XMLDocument convertCore(XMLDocument doc);
	protected abstract XMLDocument convertDesign(XMLDocument doc);
	protected abstract XMLDocument convertDecoder(XMLDocument doc);
	protected abstract XMLDocument convertBus(XMLDocument doc);
	protected abstract XMLDocument convertGenerator(XMLDocument doc);
	/**
	 * By default it returns the input unchanged, so abstraction entries are written back as they
	 * are unless a subclass overrides this.
	 */
	protected XMLDocument convertAbstraction(XMLDocument doc){
		return doc;
	}


	
	/**
	 * A null document means the conversion hook failed. It is reported and nothing is written, so
	 * the original file stays in place.
	 */
	private void writeDoc(XMLDocument doc, String path) {
		if(doc == null) {
			error("Failed to convert. Check previous error message for more details.");
			return;
		}
		
		try {
			doc.write(path);
		}catch(IOException ex){
			error("IO Error - Couldn't write new document " + doc.getPathname());		
		}
	}

	/**
	 * default constructor for Converter
	 */
	
	public ConverterDialog() {
	}
	/**
	 * constructor of an instance of this class
	 * @param args InputParams for the converter
	 * @param minimumVersion Lower Bound for conversion
	 * @param minimumVersionErrorMessage Error that will be displayed when document is not converted
	 * @param maximumVersion Upper Bound for conversion (most recent supported version for converter)
	 */
	public ConverterDialog(String[] args, String minimumVersion,
			String minimumVersionErrorMessage, String maximumVersion) {
		// The bounds are stored before init, so they are set before any conversion can start.
		this();
		this.minimumVersion = minimumVersion;
		this.minimumVersionErrorMessage = minimumVersionErrorMessage;
		this.maximumVersion = maximumVersion;

		init(args);
	}

	/**
	 * Runs its steps in order: validate the JVM, parse options, derive the log mask, pick the
	 * platform directory, find a default PXPATH, set system properties, record directories, and
	 * build the GUI when requested. Bad input exits the process.
	 */
	protected final void init(String[] args) {
		int c;
		LongOpt[] longopts = new LongOpt[3];

		// Each long option returns its last field as the option code. help returns 2, which no
		// case handles, so it prints the usage and exits with status 2.
		longopts[0] = new LongOpt("gui", LongOpt.NO_ARGUMENT, null, 0);
		longopts[1] = new LongOpt("verbose", LongOpt.NO_ARGUMENT,
				null, 1);
		longopts[2] = new LongOpt("help", LongOpt.NO_ARGUMENT, null, 2);

		String    usage = 
			"Usage:" + StringUtility.newline +
			"   -help                - echo this message" + StringUtility.newline +
			"   -d                   - enable debug message logging" + StringUtility.newline +
			"   -verbose             - enable verbose message logging" + StringUtility.newline +
			"   -l < file>            - enable logging to file" + StringUtility.newline; 

		// "dl:m:" makes d a flag while l and m take a value. The final true turns on long-only
		// mode, so single-dash forms such as -gui and -verbose are accepted.
		Getopt g = new Getopt("Converter", args, "dl:m:", longopts, true);

        try {
            // PxHome must be initialised before PxHome.getPath and getPaths are used below;
            // failure exits with status 1.
            PxHome.initPath();
        } catch (Exception err) {
            System.err.println(err.getMessage());
            System.exit(1);
        }

        String logfile = "";
		String errorFlag = "";
		String vco = "";
		ArrayList result = new ArrayList(args.length);
		String pSep = System.getProperty("path.separator");
		String fSep = System.getProperty("file.separator");
		String userDir = System.getProperty("user.dir");
		String pxhome = PxHome.getPath();
		String pxpath = System.getProperty("PXPATH");
		String tempVCO = System.getProperty("os.name");
		String previousPath = System.getProperty("PATH");
		String versionImp = System.getProperty("java.vm.version");
		String versionSpec= System.getProperty("java.vm.specification.version");
		String logFileProp = "com.raltetor.px.logfile";
		String logMaskProp = "com.raltetor.px.logmask";

		int pathFound = 0;
		int verbose = 0;
		// logmask starts at 12. verbose sets it to 8 and debug to 4, with debug winning because it
		// is applied later. An explicit -m value applies only when smaller: -verbose -m 10 gives
		// 8, while -m 2 gives 2.
		int logmask = 12;
		int tmpmask = logmask;
		int debug=0;

		// JVM 1.3 or newer: the VM specification version is "1.x" up to Java 8 and the plain release
		// number ("9", "17", ...) from Java 9 on; any other value exits with status 2.
		if(!versionSpec.matches("1\\.[0-9]+") && !versionSpec.matches("[1-9][0-9]*")){
			System.out.print("Platform Express requires JVM 1.3 or newer" + "\n" + 
					"Install the newest version of JVM and set the path appropriately" + "\n");
			System.exit(2);
		}

		// Reads the third character of java.vm.version, e.g. "1.4.2" gives '4'; minor versions 1
		// to 3 exit. From Java 9 on the version starts with the release number and passes.
		char version = versionImp.startsWith("1.") ? versionImp.charAt(2) : '9';
		if(version=='2' || version=='1' || version=='3'){
			System.out.print("Platform Express requires JVM 1.4 or newer" + "\n" + 
					"Install the newest version of JVM and set the path appropriately" + "\n");	
			System.exit(2);
		}

		while ((c = g.getopt()) != -1) {
			String arg;
			switch (c) {
			case 0 : //gui
				GUIOn = true;
				break;
			case 1 :
				verbose = 1;
				System.out.println("verbose enabled" );
				break;
			// The short option d is returned as its character code, 100.
			case 100: //d
				debug = 1;
				System.out.println("debug enabled" );
				break;

			case    'l':
				arg = g.getOptarg();

				// A value starting with "-" is taken as a missing argument and exits with status
				// 2.
				if (arg != null && !arg.substring(0,1)
						.equals("-")) {
					logfile = arg;
				} else {
					System.out.println("Error. Incorrect Agument Specified.");
					System.exit(2);
				}
				break;

			case    'm':
				arg = g.getOptarg();

				if (arg != null && !arg.substring(0,1)
						.equals("-")) {
					// A non-numeric value makes parseInt throw NumberFormatException out of init.
					tmpmask = Integer.parseInt(arg);

					System.out.println("Explicit logmask is " + 
							(tmpmask) + "\n");
				} else {
					System.out.println("Error. Incorrect Agument Specified.");
					System.exit(2);
				}
				break;

			// unknown option: print usage and quit
			default :
				System.err.println(usage);
				System.exit(2);
			}
		}


		// GNU getopt moves non-options to the end while parsing, so everything from getOptind on
		// is a directory, even when options followed the directories.
		for (int i=g.getOptind(); i<args.length; i++) {
			result.add(args[i]);
		}


		if (verbose == 1){
			logmask = 8;
		}

		if(debug==1){
			logmask = 4;
		}

		if( tmpmask < logmask){
			logmask = tmpmask;
	    }
	       
		// Turns os.name into the platform directory name used in the paths below. Windows is
		// matched by prefix and the others exactly, ignoring case. vcoFlag is still 0 at the last
		// test, so any other name exits with status 1.
		int vcoFlag = 0;
		if(tempVCO.equalsIgnoreCase("SUNOS")){
			vco = "ss5";
			vcoFlag = 1;
		}
		else if(tempVCO.equalsIgnoreCase("HP-UX")){
			vco = "hpu";
			vcoFlag = 1;
		}
		else if(tempVCO.equalsIgnoreCase("Linux")){
			vco = "ixl";
			vcoFlag = 1;
		}
		else if(tempVCO.equalsIgnoreCase("CYGWIN")){
			vco = "ixn";
			vcoFlag = 1;
		}
		else if(tempVCO.startsWith("Windows")){
			vco = "ixn";
			vcoFlag = 1;
		}

		else if (vcoFlag == 0){
			System.out.println("Unknown platorm: " + tempVCO + " exiting..." );
			System.exit(1);
		}	

		// Runs only when PXPATH is not given. Each child of a pxLibraries directory is joined with
		// the path separator, keeping a trailing one. For example, /w/pxLibraries with children a
		// and b gives "/w/pxLibraries/a:/w/pxLibraries/b:" on Unix.
		if(pxpath == null  || pxpath.length() == 0){
			File currDirFile = new File( userDir );
			String[] currDirList = currDirFile.list();
		
			for (int i = 0; i < currDirList.length; i++){
				if( currDirList[i].equalsIgnoreCase("pxLibraries") ){
					File childDirFile = new File(userDir + fSep + "pxLibraries" + fSep);
					String[] childDirList = childDirFile.list();

					pxpath = "";


					for(int k = 0; ( childDirList != null && k < childDirList.length ); k++){
						pxpath = pxpath + userDir + fSep + "pxLibraries" + fSep + childDirList[k] + pSep;
					}
					System.setProperty("PXPATH", pxpath);
					System.out.println("***PXPATH Not Set" );
					System.out.println("Default PXPATH set: " + pxpath);
					pathFound = 1;
				}
			}

			// Falls back to a pxLibraries next to the home directory. A NullPointerException, for
			// example from a home with no parent or an unreadable directory, is caught and leaves
			// PXPATH unset.
			if( pathFound == 0) {
				try {
					File temp = new File(pxhome);
					String pxhomeParentDir = temp.getParent();
					File parentDirFile = new File(pxhomeParentDir);
					String[] parentDirList = parentDirFile.list();

					for (int j = 0; j < parentDirList.length; j++){
						if ( parentDirList[j].equalsIgnoreCase("pxLibraries") ){
							File pchildDirFile = new File(pxhomeParentDir + fSep + "pxLibraries" + fSep);
							String[] pchildDirList = pchildDirFile.list();
							pxpath = "";

							for(int l = 0; l < pchildDirList.length; l++){
								pxpath = pxpath + pxhomeParentDir + fSep + "pxLibraries" + fSep + pchildDirList[l] + pSep;
							}
							System.setProperty("PXPATH", pxpath);	
							System.out.println("***PXPATH Not Set2" );
							System.out.println("Default PXPATH set: " + pxpath);
							pathFound = 1;
							break;
						}
					}
				}
				catch(java.lang.NullPointerException npe){
				}
			}
		}

        // These change Java system properties only, not the process environment. newPath is put in
        // front of the earlier PATH value.
        String libPath = pxhome + fSep + "tools" + fSep + "VCO" + fSep + vco + fSep + "lib" + pSep;
		String newPath = pxhome + fSep + "bin" + pSep + pxhome + fSep + "tools" + fSep + "bin" + pSep + pxhome +
			fSep + "tools" + fSep + "VCO" + fSep + vco + fSep + "bin" + pSep + pxhome +
			fSep + "tools" + fSep + "VCO" + fSep + vco + fSep + "lib"+ pSep + fSep + "bin" + pSep;

		System.setProperty(logMaskProp, Integer.toString( logmask ));
		System.setProperty("PATH", (newPath+previousPath));
		System.setProperty("java.library.path", libPath);
		System.setProperty(	"com.raltetor.px.ignoreErrors", errorFlag);    	
		System.setProperty(logFileProp, logfile);

		// Records the leftover arguments for getDirectories.
		passedDirs =(String[])result.toArray(new String[result.size()]);

		// Console mode needs at least one directory argument; otherwise it exits with status -1.
		if ((passedDirs == null || passedDirs.length == 0) && (!isGUIOn())) {
			PxLog.error(this, "No directories to convert!");
			System.exit(-1);
		}

		// The components must exist before run shows the dialog and before log writes to the text
		// area.
		if (isGUIOn()) {
			initComponents();
		}

		String[] paths = PxHome.getPaths(true).getPaths();
		
		if ((paths == null) || (paths.length == 1)) {
			String msg = "PXPATH is not set properly.  Conversion may fail." + StringUtility.newline + "Are you sure you want to continue ?";
		}

		for (int i = 0; i < paths.length; i++) {
			String path = paths[i];
			if (!Indexer.hasIndex(path)) {
				String msg = "Library " + path + " Doesn't have a " +
					"valid index file. " +
					"It will not be included in PXPATH used in conversion." + StringUtility.newline +
					"Are you sure you want to continue ?";
			}
		}
		
		Locator.getDefault();
	}
	
	/**
	 * In console mode it reads one character and skips up to 2048 more bytes of the line. y
	 * returns, n exits with status 1, and anything else asks again. In GUI mode any answer but Yes
	 * exits with status 1.
	 */
	private void warnUser(String msg, String title) {
		if (!isGUIOn()) {
			for(;;) {
				PxLog.warn(this, msg + " [Y/N]");
				char ch = ' ';
				try {
					ch = (char)System.in.read();
					System.in.skip(2048);
				}catch(IOException ex) {
					System.exit(2);
				}
				String input = String.valueOf(ch);
				if ("y".equalsIgnoreCase(input)) {
					return;
				}
				if ("n".equalsIgnoreCase(input)) {
					System.exit(1);
				}
			}
		}
		
		int result = JOptionPane.showConfirmDialog(null,
				msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (result == JOptionPane.YES_OPTION) return;
		System.exit(1);
	}

	/**
	 * Without a GUI the title is printed as a banner through log.
	 */
	public void setTitle(String title) {
		if (isGUIOn()) {
			dialog.setTitle(title);
		} else {
			log("");
			log("----------------------------------------------");
			log(title);
			log("----------------------------------------------");
			log("");
		}
	}

	/**
	 * In GUI mode conversion starts later from the Convert button on its own thread. In console
	 * mode it runs here and returns when every type is done.
	 */
	public void run() {
		if (isGUIOn()) {
			dialog.show();
		} else {
			convert();
		}
	}
	
	/**
	 * returns an Array with all the Directories that will be converted
	 * @return File[] with all selected directories from user to convert
	 */
	protected File[] getDirectories() {
		// GUI entries are Files chosen in the chooser and are used without checks. Console
		// arguments that are blank are skipped silently; missing or non-directory paths are logged
		// and skipped.
		ArrayList result = new ArrayList();
		
		if (isGUIOn()) {
			Enumeration e = listModel.elements();
			while(e.hasMoreElements()) {
				result.add(e.nextElement());
			}
		} else {
			for (int i = 0; i < passedDirs.length; i++) {
				if (StringUtility.isValidString(passedDirs[i])) {
					File f = new File(passedDirs[i]);
					if (f.exists() && (f.isDirectory())) {
						result.add(f);
					} else {
						log("Couldn't use directory '" + f + "' Doesn't exist or not directory.");						
					}
				}
			}
		}
		return (File[])result.toArray(new File[result.size()]);
	}

	/**
	 * returns an array of MapEntry type documents that will get converted
	 * @return MapEntry[]
	 */
	protected MapEntry[] getDocs() {
		// A failure in one directory, such as a document below the minimum version, drops that
		// whole directory's documents while the other directories still count.
		File[] directories = getDirectories();
		ArrayList docList = new ArrayList();


		for (int i = 0; i < directories.length; i++) {
			try {
				docList.addAll(Arrays.asList(getDocsToConvert(directories[i])));
			}catch(Exception e) {
				PxLog.error(this, e.getMessage());
				PxLog.error(this, "Couldn't Convert directory '" + directories[i] + "' Check previous error messages.");			
			}
		}

		return (MapEntry[])docList.toArray(new MapEntry[docList.size()]);
	}
	
	/**
	 * Locates all docuemnts that will be converted, and creates a HashMap
	 * Divides them into different sections of the HashMap accordign to type
	 * @return HashMap that contains all types of documents
	 */
	protected HashMap getFilesMap() {
		// An empty list is stored for every type so that the lookups in convertType and below
		// never get null.
		filesMap = new HashMap(TYPES.length);
		
		for(int i = 0; i < TYPES.length; i++) {
			filesMap.put(TYPES[i], new ArrayList());
		}
		log("Locating docs to convert...");
		MapEntry[] docs = getDocs();
			ArrayList list = null;

		log("Found " + docs.length + " documents.");

		for(int i = 0; i < docs.length; i++) {
			// getType parses the file if needed; a parse failure is kept in that document's errorString.
			int type = getType(docs[i]);
		
			if(docs[i].errorString != null) {
				error("Can't read " + docs[i] + ": "+ docs[i].errorString);

			} else if(type >= 0 && type < TYPES.length) {
				list = (ArrayList)filesMap.get(TYPES[type]);
				list.add(docs[i]);
				// The copy is made while documents are being located, before any conversion, so it
				// holds the bus definition's unconverted content.
				if(type == BUSDEF) {
					MapEntry abstractionDoc = docs[i].copyBusDefToAbstractionDef();
					list = (ArrayList)filesMap.get(TYPES[ABSTRACION]);
					list.add(abstractionDoc);
					
				}
			} else { 
				error("UnSupported type for file " + docs[i] +" . Will not convert");
			}			
		}
		
		return filesMap;
	}

	/**
	 * Locate where to convert inside the directory
	 * Recursive method
	 * @param directory directory where to search docs
	 * @return MapEntry[] with all files that will get converted inside that directory
	 * @throws Exception if a document is older than the minimum version
	 */
	
	protected MapEntry[] getDocsToConvert(File directory) throws Exception {
		// Walks depth-first. Files named index.xml in any case are skipped, and the extension is
		// compared in lower case. Unreadable or unwritable files are logged and skipped, and files
		// at or above the maximum version are skipped with a warning. An exception from
		// checkVersion passes up through every level of recursion.
		MapEntry doc = null;
		ArrayList result = new ArrayList();
		
		File[] childs = directory.listFiles();
		for (int i = 0; i < childs.length; i++) {
			if (childs[i].isDirectory()) {
				result.addAll(Arrays.asList(getDocsToConvert(childs[i])));
			} else {
				if("index.xml".equalsIgnoreCase(childs[i].getName())) {
				// Designs also have index.xml which we don't want to update
					continue;	
				}
				
				String ext = getExtension(childs[i]);
				
				if("xml".equals(ext) || "plx".equals(ext)) {
					doc = createMapEntry(childs[i]);
						if (doc == null){
							error("Couldn't parse " + childs[i].toString());
							continue;
						}
						if (checkVersion(doc)){
							debug("       Adding document " + childs[i]);
							result.add(doc);
						}
					}
				}
			}
		
		return (MapEntry[])result.toArray(new MapEntry[result.size()]);
	}
	
	/**
	 * Builds the GUI
	 */
	private void initComponents() {
		
		// This may not work if Look and feel not installed ?
		try {
			// If the named look and feel cannot be loaded, the error is logged and the default
			// look and feel stays in effect.
			UIManager.setLookAndFeel("com.incors.plaf.kunststoff.KunststoffLookAndFeel");
		} catch (Exception e) {
			PxLog.error(null, "Couldn't set the look and feel using the default. " + e.getMessage());
		}
		dialog = new JDialog();		
		bottomPanel = new JPanel();
		btn_close = new JButton();
		topPanel = new JPanel();
		jLabel1 = new JLabel();
		jSplitPane1 = new JSplitPane();
		jPanel1 = new JPanel();
		jScrollPane1 = new JScrollPane();
		listModel = new DefaultListModel();
		list = new JList(listModel);
		pnl_east = new JPanel();
		btn_add = new JButton();
		btn_remove = new JButton();
		jPanel3 = new JPanel();
		btn_convert = new JButton();
		jPanel4 = new JPanel();
		jScrollPane2 = new JScrollPane();
		jTextArea1 = new JTextArea();
		fileChooser = new JFileChooser();
		// Directories only, several at once, starting in the working directory.
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fileChooser.setMultiSelectionEnabled(true);
		fileChooser.setCurrentDirectory(new File(System.getProperty("user.dir")));
		

		dialog.setName("dialog");
		// Closing the window ends the whole process through closeDialog.
		dialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				closeDialog(evt);
			}
		});

		btn_close.setText("Close");
		btn_close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btn_closeActionPerformed(evt);
			}
		});

		bottomPanel.add(btn_close);

		dialog.getContentPane().add(bottomPanel, BorderLayout.SOUTH);

		jLabel1.setText("Add the libraries/Designs that you want to convert to the list then press convert to start the conversion process.");
		jLabel1.setBorder(new EmptyBorder(new Insets(10, 5, 10, 5)));
		topPanel.add(jLabel1);

		dialog.getContentPane().add(topPanel, BorderLayout.NORTH);

		jSplitPane1.setDividerLocation(300);
		jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
		jSplitPane1.setPreferredSize(new Dimension(271, 400));
		jPanel1.setLayout(new BorderLayout());

		jPanel1.setBorder(new EmptyBorder(new Insets(2, 5, 2, 5)));
		
		list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		jScrollPane1.setViewportView(list);

		jPanel1.add(jScrollPane1, BorderLayout.CENTER);

		pnl_east.setLayout(new BoxLayout(pnl_east, BoxLayout.Y_AXIS));
		
		JPanel buttonsPanel = new JPanel(new GridLayout(0, 1, 3, 3)); 
		btn_add.setText("Add Path ...");
		btn_add.setMnemonic('A');
		btn_add.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btn_addActionPerformed(evt);
			}
		});
		buttonsPanel.add(btn_add);

		btn_remove.setText("Remove ");
		btn_remove.setMnemonic('R');
		btn_remove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btn_removeActionPerformed(evt);
			}
		});

		buttonsPanel.add(btn_remove);
		pnl_east.add(buttonsPanel);
		// This is needed to stop the buttons from scaling up and down to fill out the panel
		pnl_east.add(Box.createVerticalGlue());

		jPanel1.add(pnl_east, BorderLayout.EAST);

		btn_convert.setText("Convert");
		btn_convert.setMnemonic('c');
		btn_convert.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btn_convertActionPerformed(evt);
			}
		});

		jPanel3.add(btn_convert);

		jPanel1.add(jPanel3, BorderLayout.SOUTH);

		jSplitPane1.setLeftComponent(jPanel1);


		jPanel4.setLayout(new BorderLayout());

		jPanel4.setBorder(new EmptyBorder(new Insets(2, 5, 2, 5)));
		jTextArea1.setEditable(false);
		jTextArea1.setTabSize(4);

		jScrollPane2.setViewportView(jTextArea1);

		jPanel4.add(jScrollPane2, BorderLayout.CENTER);

		jSplitPane1.setRightComponent(jPanel4);

		dialog.getContentPane().add(jSplitPane1, BorderLayout.CENTER);

		dialog.pack();
	}
	
	/**
	 * Conversion runs off the event thread so the dialog stays responsive. convert is
	 * synchronized, so repeated clicks run one after another, and log output comes back through
	 * invokeLater.
	 */
	private void btn_convertActionPerformed(ActionEvent evt) {
		(new Thread(new Runnable() { 
			public void run() {
				convert();
			}})).start();
	}

	private void btn_removeActionPerformed(ActionEvent evt) {
		// Removes every selected entry; removeElement drops the first equal element for each one.
		Object[] elements = list.getSelectedValues();
		for (int i = 0; i < elements.length; i++) {
			listModel.removeElement(elements[i]);
		}
	}

	private void btn_addActionPerformed(ActionEvent evt) {
	    	int result = fileChooser.showOpenDialog(dialog);
			
			if (result == JFileChooser.APPROVE_OPTION) {
				File[] files = fileChooser.getSelectedFiles();
				for (int i = 0; i < files.length; i++) {
					// Nothing stops the same directory being added twice, and such a directory
					// would then be scanned twice.
					listModel.addElement(files[i]);
				}
			}
	}
	
	/**
	 * Closes the Dialog Box if gui is used
	 * @param evt PressButton, Close Event.
	 */
	private void btn_closeActionPerformed (ActionEvent evt) {
		closeDialog(null);
	}
	
	/**
	 * Exits with status 0 at once, even while a conversion thread is still running.
	 */
	private void closeDialog(WindowEvent evt) {
		dialog.setVisible(false);
		dialog.dispose();
		System.exit(0);
	}
	
	/**
	 * Versions are compared as strings with compareTo, and minimum <= version < maximum is
	 * accepted. With min "1.0" and max "1.4", "1.2" passes, "1.4" is skipped with a warning and
	 * "0.9" throws. A missing version returns false.
	 */
	protected boolean checkVersion(MapEntry doc) throws Exception {
		String version = getVersion(doc);
		if (!StringUtility.isValidNonWhiteString(version)) {
			String msg = "Error in extracting version for " + doc.file.getCanonicalPath() + " Not a valid PxDocument.";
			PxLog.error(this, msg);
			return false;
		}
		if (minimumVersion.compareTo(version) > 0) {
			String msg = "Couldn't convert " + doc.file.getCanonicalPath() +
			" Version (" + version + "), " + getMinimumVersionErrorMessage();
			
			throw new Exception(msg);
		} else if (maximumVersion.compareTo(version) <= 0) {
			String msg = "Will not convert " + doc.file.getCanonicalPath() + " Version (" + version +
				"), This file is already in the latest " +
				"schema version.";
			
			PxLog.warn(this, msg);
			return false;
		}
		return true;
	}
	
	/**
	 * index < 1 covers names with no dot and names whose only dot is first. For example, "a.XML"
	 * gives "xml" and ".xml" gives "".
	 */
	private static String getExtension(File f) {
		int index = f.getName().lastIndexOf(".");
		if (index < 1) return "";
		return f.getName().substring(index + 1).toLowerCase();
	}
	
	/**
	 * Triggers the lazy SAX parse if needed and returns -1 for a missing or unknown root.
	 */
	static int getType(MapEntry doc) {
		String name = doc.getRootName();
		
		if (name == null) {
			return -1;
		} else {
			for (int i = 0; i < TYPES.length; i++) {
				if (TYPES[i].equalsIgnoreCase(name)) return i;
			}
		}
		return -1;
	}
	
	/**
	 * Does the same lookup as the MapEntry version, using the loaded document's root local name.
	 */
	static int getType(XMLDocument doc) {
		if (doc == null || doc.getRoot() == null) return -1;
		String name = doc.getRoot().getLocalName();

		for (int i = 0; i < TYPES.length; i++) {
			if (TYPES[i].equalsIgnoreCase(name)) return i;
		}
		return -1;
	}
	
	/**
	 * An unwritable file is rejected before parsing, because the conversion writes its result back
	 * to the same file.
	 */
	XMLDocument getDocument(File f) {
		if(!f.canWrite()) {
			error("Couldn't convert File " + f.toString() + " is not writeable!");
			return null;
		}
		XMLDocument doc = null;
		
		try {
			doc = new XMLDocument(f.getAbsolutePath(), XMLDocument.NO_SCHEMA_VERSION_CHECK);
		} catch (SAXException e) {
			error("Parsing error in " + f.toString() + StringUtility.newline + e.getMessage());
			return null;
		} catch (IOException e) {
			error("IO error in " + f.toString() + StringUtility.newline + e.getMessage());
			return null;
		}
		return doc;
	}
	
	/**
	 * Rejects unwritable files and files that fail before their root element, returning null;
	 * getDocsToConvert logs such files and skips them.
	 */
	MapEntry createMapEntry(File f) {
		if(!f.canWrite()) {
			error("Couldn't convert File " + f.toString() + " is not writeable!");
			return null;
		}
		MapEntry doc = null;
		
		doc = new MapEntry(f);	
		doc.getRootName();
		if(doc.errorString != null) {
			error("Parsing error in " + f.toString() + StringUtility.newline + doc.errorString);
			return null;
	    }
		return doc;
	}
	
	/**
	 * Returns null when there is no schema attribute or SchemaVersion cannot extract a version;
	 * checkVersion treats null as not a valid document.
	 */
	static String getVersion(MapEntry doc) {
		String schema = doc.getSchemaString();
		if (!StringUtility.isValidNonWhiteString(schema))  {
			return null;
		}
		VersionString versionString
				= SchemaVersion.extractSchemaVersion(schema);
		if (null == versionString) {
			return null;
		}
		return versionString.toString();
	}
	
	static String getVersion(XMLDocument doc) {
		String schema = doc.getSchema();
		if (!StringUtility.isValidNonWhiteString(schema))  {
			return null;
		}
		VersionString versionString
			= SchemaVersion.extractSchemaVersion(schema);
		if (null == versionString) {
			return null;
		}
		return versionString.toString();
	}

	/**
	 * Called from the conversion thread, so the text area is updated later on the event thread.
	 * The message goes to PxLog in both modes.
	 */
	protected void log(String msg) {
		if (isGUIOn()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					jTextArea1.append("[INFO] - " + msg + StringUtility.newline);
				}
			});
		}
		PxLog.msg(this, msg);
	}

	protected void error(String msg) {
		if (isGUIOn()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					jTextArea1.append("*** [ERROR] - " + msg + StringUtility.newline);
				}
			});
		}
		PxLog.error(this, msg);
	}

	protected void debug(String msg) {
		if (isGUIOn()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					jTextArea1.append("[DEBUG] - " + msg + StringUtility.newline);
				}
			});
		}
		PxLog.debug(this, msg);
	}
	
	public static void main(String[] args) {
	}
	
	/**
	 * These GUI fields stay null unless init was given the gui option.
	 */
	private JDialog dialog;
	private JButton btn_add;
	private JPanel jPanel4;
	private JPanel jPanel3;
	private JPanel pnl_east;
	private JPanel jPanel1;
	private JScrollPane jScrollPane2;
	private JScrollPane jScrollPane1;
	private JPanel topPanel;
	private JPanel bottomPanel;
	private JSplitPane jSplitPane1;
	private JButton btn_close;
	private JButton btn_convert;
	private JTextArea jTextArea1;
	private JList list;
	private DefaultListModel listModel;
	private JButton btn_remove;
	private JLabel jLabel1;
	private JFileChooser fileChooser;
}

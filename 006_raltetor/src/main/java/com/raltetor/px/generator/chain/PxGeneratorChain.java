/*
 * Loads a generator chain description for a design, gathers its generators into one flat list,
 * then runs them grouped by numeric phase in ascending order. initialize() resolves the chain
 * through the project locator and reads its XML document. It builds one wrapper per generator
 * element, then appends the generators produced by the file and component selector agents.
 * generate() groups the list into a TreeMap keyed by phase, descending into nested chains, runs
 * each phase's generators in list order, and then drops the map, list and document. Static fields
 * expose the chain and design currently running, and static entry points locate a chain by vendor,
 * library and name, initialize it and run it.
 */
package com.raltetor.px.generator.chain;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.identifier.VLNVTFactory;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlElement;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.project.PxDirectories;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.design.PxDesignError;
import com.raltetor.PlatformExpressImpl.design.PxDesignII;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;
import com.raltetor.PlatformExpressImpl.design.PxProjectImpl;
import com.raltetor.PlatformExpressImpl.runtime.PxRuntime;
import com.raltetor.PlatformExpressImpl.script.ScriptRecorder;
import com.raltetor.PlatformExpressImpl.util.PxParameterListImpl;
import com.raltetor.PlatformExpressImpl.xml.PxXmlDataAccessFactory;
import com.raltetor.px.common.SystemPropertyWrapper;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.common.XPathAccelerator;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.locator.Locator;
import com.raltetor.px.xml.access.generator.PxComponentGeneratorSelectorXml;
import com.raltetor.px.xml.access.generator.PxGeneratorChainSelectorXml;
import com.raltetor.px.xml.access.generator.PxGeneratorChainXml;
import com.raltetor.px.xml.access.generator.PxGeneratorXml;
import com.raltetor.px.xml.access.generator.PxPhaseXml;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PxGeneratorChain implements PxGenerator 
{
  /**
   * Set at the start of generate() and reset to null in its finally block, so it is non-null only
   * while a chain is running; every instance shares this one slot.
   */
  private static PxGeneratorChain currentRunningChain = null;
  /**
   * Design of the running chain, captured by generate() and read by reInitialize(); it is null
   * outside a run.
   */
  private static PxDesign currentDesign = null;
  
  public static PxGeneratorChain getCurrentRunningChain()
  {
	  return currentRunningChain;
  }

  /**
   * Rebuilds this chain from its XML against the design of the chain currently running, then
   * regroups the generators by phase and logs them. It reads currentDesign, which generate() sets
   * only while it runs. Clearing initialized first means initMap() throws if initialize() returns
   * early without loading.
   */
  public void reInitialize() throws PxGeneratorException
  {
	  initialized = false;
	  
	  initialize(currentDesign);
	  
	  initMap();
	  
	  dump();
	  
  }
  
  /**
   * Design object passed to generate(design, owner, parameters); initialize() hands it to every
   * atomic generator, so it is null unless that method has set it earlier.
   */
  private PxDesignObject owner;
  private PxDesign design;
  private PxDesignObject getComponent(){return owner;}
  private PxDesign getDesign() {return design;}
  
  /**
   * Library directory of the chain, set by initialize() from the resolved chain identifier.
   */
  private String libraryLocation;
  public void setLibraryLocation(String library) { this.libraryLocation = library; }
  
  /**
   * When true, generate() only prints phase and generator names to standard output and executes no
   * generator.
   */
  private boolean debugMode = false;
  /**
   * Phase string given to generators that declare none; it parses back to Float.MAX_VALUE, so such
   * generators sort after every finite phase and run last.
   */
  private static final String NO_PHASE = Float.toString(Float.MAX_VALUE);
  private String fileName;
  /**
   * The constructor stores the requested identifier and initialize() replaces it with the one the
   * locator resolves.
   */
  private VLNVT libraryChain = null; 
  private PxGeneratorChainXml document;
  /**
   * Maps a Float phase to an ArrayList of wrappers and is filled by initMap(); the TreeMap keeps
   * phases ascending. generate() removes each phase as it runs it and nulls the map when done.
   */
  private TreeMap generatorsMap;
  /**
   * Wrappers in load order: atomic generators first, then those from chain selectors, then those
   * from component selectors.
   */
  private List generatorsList;
  /**
   * Becomes true only when initialize() loads the document to the end; initMap() refuses to run
   * otherwise.
   */
  private boolean initialized;
  private boolean exclusive=false;
  public boolean isExclusive(){return exclusive;}
  public void setExclusive(boolean exclusive){ this.exclusive = exclusive;}

  /**
   * The identifier is resolved against the project locator in initialize(), which must be called
   * before generate().
   */
  public PxGeneratorChain(VLNVT chain) 
  {
    this.libraryChain = chain;
    initialized = false;
  }
  
  /**
   * Replaces the contents of the generator list with the given generators.
   * @param newGenList
   */
  public void setGeneratorsList(PxGeneratorWrapper[] newGenList)
  {
    // Reuses the existing list object when there is one, so holders of that list see the new
    // contents; newGenList must not be null.
    if (generatorsList == null)
    {
      generatorsList = new ArrayList();
    }
    else
      generatorsList.clear();
    
    for (int i = 0; i < newGenList.length; i++)
    {
      generatorsList.add(newGenList[i]);
    }
    
  }
  
  /**
   * Returns the "presentation" element from the chain's vendor extensions, if any.
   */
  public XmlElement getPresentation() {
	// document is set only by initialize() and nulled at the end of generate(), so this method and
	// getGroups() need a loaded chain.
	XmlElementNS vendorExtensions = document.getVendorExtensions();
	if (vendorExtensions != null) {
		return vendorExtensions.getChildElement("presentation");
	}
	return null;
  }
  
  public String[] getGroups() {
	  return document.getChainGroups();
  }
  
  /**
   * Loads the chain's document and fills generatorsList. The design's "initializedGeneratorChains"
   * data holds one filename child per chain whose initialization is under way. The entry is added
   * before loading and removed in finally, so a chain reached again while it is still loading
   * returns at once instead of loading twice. A missing document throws PxGeneratorException.
   */
  public void initialize(PxDesign design) throws PxGeneratorException
  {
    PxLog.debug(this, "--- Initializing Chain : "+ this.fileName+" ---");
    
    this.design = design;
    
    // Get a Locator
    Locator locator = ((PxProjectImpl)design.getProject()).getProjectLocator();
    // Try to "find" this chain using the locator. This will find the chain
    // wherever it may be (e.g. special directory, libraries)
    this.libraryChain = locator.findGeneratorChain(libraryChain);
    
    // Determine the file name
    PxDirectories pxDirectories = design.getProject().getPxDirectories();
    // fileName comes from the resolved identifier; it names the chain in logs and is the key for
    // the in-progress check below.
    fileName = pxDirectories.getObjectPath(this.libraryChain);
    this.setLibraryLocation(pxDirectories.getLibraryPath(libraryChain));
    
	PxProperty parent = new PxProperty((Element)design.getGeneratorData("initializedGeneratorChains").getDataNode());
	
    // Filenames of the chains currently being initialized on this design.
    String[] existentFilenames = parent.getChildValues("filename");
    
    for (int i=0;i<existentFilenames.length;i++) {
    	String existingFileName = existentFilenames[i];
    	// Returning here leaves initialized, the document and both collections as they were.
    	if (fileName.equals(existingFileName)) { // Chain Already Initialized
    		PxLog.debug(this, "--- Chain Already Initialized ---");
    		return;
    	}
    }
    
    // Marks this chain as in progress; the finally block below removes the mark whether loading
    // succeeds or throws.
    PxProperty currentChainGeneratorDataProperty = new PxProperty("filename",parent);
    currentChainGeneratorDataProperty.setValue(fileName);

    try {
	    // load generator's xml document
	    document = (PxGeneratorChainXml)PxXmlDataAccessFactory.readXmlObject(
	      getDesign().getProject(), this.libraryChain, true);
	    if (document == null) {
	      throw PxGeneratorException.newException("Error loading generator chain document " +
	        "for VLNVT '" + this.libraryChain + "'.");
	    }
	    
		// Fresh collections, so a repeated initialize() drops the generators of an earlier load.
		generatorsList = new ArrayList();
		generatorsMap = new TreeMap();
	    PxLog.debug(this, "Getting Atomic Generators...");
        PxGeneratorXml[] generatorElements = this.document.getGenerators();
        PxLog.debug(this, "Found (" + generatorElements.length + ") <generator> Element(s)");
        for (PxGeneratorXml generatorXml : generatorElements)
        {
          // Null for elements whose vendor extensions name no known generator kind, and those
          // elements are skipped. Passing the chain with no component or bus makes XSLT
          // stylesheets resolve against the chain's own library.
          PxGeneratorWrapper chainGen = getNodeGenerator(generatorXml, 
                                                         null,
                                                         null,
                                                         libraryChain,
                                                         design);
          if (chainGen != null)
          {
            // Each atomic generator gets the design, the owner and its own parameters taken from
            // the XML element.
            chainGen.initialize(this.getDesign(), 
                                (PxComponent) this.getComponent(),
                                null,
                                new PxParameterListImpl(generatorXml.getParameters(), null));
            generatorsList.add(chainGen);
          }
        }
	    
	    // Get GeneratorSelectors
        PxGeneratorChainSelectorXml[] chainSelectors = document.getGeneratorChainSelectors();
        for (PxGeneratorChainSelectorXml chainSelector : chainSelectors)
        {
          // Each selector agent is initialized against the design and contributes the generators
          // it resolves; a null result adds nothing.
          PxGenerator generator = new FileGeneratorSelectorAgent(chainSelector);
          ((GeneratorSelectorAgent)generator).initialize(design);
          generatorsList = addInArrayList(generatorsList, ((GeneratorSelectorAgent)generator).getGenerators());
        }

	    // Get ComponentGeneratorSelectors
        PxComponentGeneratorSelectorXml[] compSelectors = document.getComponentGeneratorSelectors();
        for (PxComponentGeneratorSelectorXml compSelector : compSelectors)
        {
          PxGenerator generator = new ComponentGeneratorSelectorAgent(compSelector);
          ((GeneratorSelectorAgent)generator).initialize(design);
          generatorsList = addInArrayList(generatorsList,((GeneratorSelectorAgent)generator).getGenerators());
        }

	    // Reached only if every step above succeeded; an exception on the way leaves initialized
	    // false.
	    initialized = true;

	    PxLog.debug(this, "---- Chain Initialized Correctly ---");
    } finally {
      // Ends the in-progress mark, so a later initialize() of the same file loads it again.
      currentChainGeneratorDataProperty.remove();
    }
    
  }
  
  /**
   * Builds the parameter properties of a generator node.
   * @param generatorNode Node
   * @param ownerDoc XMLDocument
   * @return SystemPropertyWrapper
   */
  public static SystemPropertyWrapper getGeneratorNodeProperties(
    Node generatorNode, XMLDocument ownerDoc)
  {
    NodeList propertiesList;
    if(generatorNode == null)
    {
      return null;
    }
    String xmlTag = "parameter";
    String ns = generatorNode.getPrefix() + ":";
    // Try to first build a properties object with data under a <parameters>
    // block.
    Node params = new XPathAccelerator().selectSingleNode(generatorNode,
      ns + "parameters");
    SystemPropertyWrapper properties = new SystemPropertyWrapper(xmlTag,
      new XPathAccelerator().selectNodeList(generatorNode,
          ns + xmlTag));
    if (params != null)
    {
      propertiesList = (new XPathAccelerator()).selectNodeList(params, ns + xmlTag);
      properties = new SystemPropertyWrapper(xmlTag, propertiesList);
    }
    return properties;
  }

  /**
   * A null or empty phase becomes NO_PHASE; any other string, including one that is not a number,
   * is returned unchanged and only fails later in addInGeneratorMap().
   */
  private static String phase(String phase) {
      if (phase == null || phase.length()==0) {
        phase = NO_PHASE;
      }
      return phase;
  }
  /**
   * Builds a generator wrapper from a "javaClass" element of a component.
   * @param javaClassElement
   * @param component
   */
  public static PxGeneratorWrapper getNodeGenerator(PxElement javaClassElement, 
          PxComponent component)
  {
    // Accepts only a "javaClass" element together with a non-null component; anything else is
    // logged as a warning and gives null.
    if (javaClassElement == null 
        || !javaClassElement.getLocalName().equals("javaClass")
        || component == null)
    {
      PxLog.warn(null, "Error initializing generator from old element from component '" + component + "'");
      return null;
    }
    
    // Example: className "a.b.Gen" with no phase child yields a wrapper named "a.b.Gen" in phase
    // NO_PHASE, which runs after all numbered phases.
    String generatorName = javaClassElement.getChildValue("className");
    String phase = javaClassElement.getChildValue("phase");
    phase = phase(phase);
    PxGeneratorWrapper chainGen = new PxGeneratorWrapper(generatorName, component, null, null,
                               ((PxProjectImpl)component.getProject()).getProjectLocator());
    chainGen.setName(generatorName);
    chainGen.setPhase(phase);
    return chainGen;
  }
  /**
   * Builds a generator wrapper from a generator element.
   * @param generatorXml
   * @param component
   * @param bus
   * @param chain
   * @param design
   */
  public static PxGeneratorWrapper getNodeGenerator(PxGeneratorXml generatorXml, 
                                                       PxComponent component,
                                                       PxChannel2 bus,
                                                       VLNVT chain, 
                                                       PxDesign design)
  {
    // The branches below set either generator, an agent, or chainGen, a class-name wrapper;
    // whichever is set becomes the returned wrapper, and if neither is set the method returns
    // null.
    PxGenerator generator = null;
    PxGeneratorWrapper chainGen = null;
    
    String generatorName;
    String generatorPhase = null;
    
    // component, bus and chain may each be null; they are handed to class-name wrappers and choose
    // the base directory of an XSLT stylesheet.
    Locator projectLocator = ((PxProjectImpl)design.getProject()).getProjectLocator();
    generatorName = generatorXml.getGeneratorExe();

    // A phase element on the generator takes precedence over any phase given in vendor extensions.
    PxPhaseXml phase = generatorXml.getPhase();

    // TGI generators are wrapped directly
    PxGeneratorXml.APIType type = generatorXml.getAPIType();
    // TGI generators bypass vendor extensions. generatorPhase is still null here, so the phase
    // comes from the phase element if present, else NO_PHASE, and no name is set on this wrapper.
    if (PxGeneratorXml.APIType.TGI.equals(type)) {
      if (StringUtility.isValidNonWhiteString(generatorPhase) == false && phase != null){
          generatorPhase = Float.toString(phase.getPhase());
      }
      generatorPhase = phase(generatorPhase);
      chainGen = new PxGeneratorWrapper(new TGICommandGenerator(generatorXml), 
                                        ((PxProjectImpl)design.getProject()).getProjectLocator());
      chainGen.setPhase(generatorPhase);
      return chainGen;
    }

    // When vendor extensions exist, the first child named javaClass, userInput, systemCommand or
    // xslt decides the kind and other children are ignored. If none matches, the method returns
    // null even though generatorExe was read.
    XmlElementNS vendorExtensions = generatorXml.getVendorExtensions();
    if (vendorExtensions != null)
    {
      XmlElement[] childs = vendorExtensions.getChildElements();

      for (XmlElement child : childs)
      {
        String nodeName = child.getName();
        if (nodeName.equals("javaClass"))
        {
          // Name and phase come from child elements; a missing child gives null, which phase()
          // later turns into NO_PHASE.
          generatorName = getChildValue(child, "className");
          generatorPhase = getChildValue(child, "phase");
          chainGen = new PxGeneratorWrapper(generatorName, component, bus, chain, projectLocator);
          break;
        }
        else if (nodeName.equals("userInput"))
        {
          generatorPhase = getChildValue(child, "phase"); 
          generator = new UserInputAgent(child);
          break;
        }
        else if (nodeName.equals("systemCommand"))
        {
          // The command string also serves as the generator name used in logs and in
          // getGeneratorWrapper().
          generatorName = getChildValue(child, "command");
          generatorPhase = getChildValue(child, "phase");
          String generatorCWD = getChildValue(child, "workingDirectory"); 
          generator = new SystemCommandAgent(generatorName);
          ((SystemCommandAgent)generator).setWorkingDirectory(generatorCWD);
          break;
        }
        else if (nodeName.equals("xslt"))
        {
          // The output goes into the design's documentation directory, created if needed. The
          // stylesheet path is relative to the library of the component, else the bus, else the
          // chain, checked in that order. Example: with a component in library directory L,
          // styleSheet "s.xsl" becomes L + separator + "s.xsl".
          String input = getChildValue(child, "input");
          String sep = System.getProperty("file.separator");
          String libLocation;
          if (component != null) {
              libLocation = ((PxComponentII)component).getLibraryLocation() + sep;
          }
          else if (bus != null) {
              libLocation = bus.getLibraryLocation() + sep;
          }
          else if (chain != null) {
              libLocation = design.getProject().getPxDirectories().getLibraryPath(chain) + sep;
          }
          else libLocation = null;
          String docLocation = design.getDesignDirectory().getDocumentationDirectory();
          File doc = new File(docLocation);
          doc.mkdirs();
          String output = docLocation + File.separator + getChildValue(child, "output");
          String styleSheet = libLocation+ getChildValue(child, "styleSheet");
          generatorPhase = getChildValue(child,"phase");
          generatorName = styleSheet;
          generator = new XSLTAgent(input, output, styleSheet);
          break;
        }
      }
    }
    else
    {
      // With no vendor extensions, the generator executable name is taken as the class to wrap.
      chainGen = new PxGeneratorWrapper(generatorName, component, bus, chain, projectLocator);
    }

    if (generator != null || chainGen != null)
    {
      
      // A missing or blank name is only logged; the wrapper is still built and returned.
      if (StringUtility.isValidNonWhiteString(generatorName) == false)
      {
        PxLog.error(null, "PX was not able to find the correct generator name for the generator " + 
                      "element \"" + generatorXml.getName() + "\" in spirit:vendorExtensions in the component " + 
                      (component != null ? component.getIdentifier().toString() : null) + "\n");
      }
      if (chainGen == null)
        chainGen = new PxGeneratorWrapper(generator, projectLocator);
      
      chainGen.setName(generatorName);
      
      // Example: a phase element holding 2 gives "2.0", replacing a vendor-extension phase such as
      // "5"; with neither, the phase is NO_PHASE.
      if (phase != null) {
        generatorPhase = Float.toString(phase.getPhase());
      }
      generatorPhase = phase(generatorPhase);
      chainGen.setPhase(generatorPhase);
      return chainGen;
    }
    
    return null;
  }
  
  /**
   * @param parent
   * @param childName
   * @return the value of the named child element, or null if there is none
   */
  private static String getChildValue(XmlElement parent, String childName)
  {
    String value = null;
          
    XmlElement element = parent.getChildElement(childName);
    if (element != null)
    {
      value = element.getValue();
    }
    
    return value;
  }

  public boolean isInitialized()
  {
    return initialized;
  }
  
  /**
   * Files a wrapper under its parsed phase and creates the list on first use, so wrappers that
   * share a phase keep the order they were added in. "1" and "1.0" parse to the same key and share
   * one list. A phase that is not a float throws PxGeneratorException naming the chain file and
   * the generator.
   */
  private void addInGeneratorMap(PxGeneratorWrapper generator) throws PxGeneratorException {
      
      try
      {
          float phase = Float.parseFloat(generator.getPhase());
          Float phaseObject = new Float(phase);
          ArrayList genList = (ArrayList)generatorsMap.get(phaseObject);
          if(genList == null) {
              genList = new ArrayList();
              generatorsMap.put(phaseObject,genList);
          }
          genList.add(generator);
      }
      catch (NumberFormatException nfe)
      {
          String msg = "Error converting String to Float" +
                  StringUtility.newline + "File : " + fileName +
                  StringUtility.newline + "Element : " + generator.getName() +
                  StringUtility.newline + "phase : \"" + generator.getPhase()+
                  "\" is an Invalid integer. ";
          throw PxGeneratorException.newException(msg);
      }
  }
  
  /**
   * Runs the chain once and throws if initialize() did not complete. The finally block clears the
   * static current chain and design and drops the map, list and document, so the instance holds no
   * generators after a run.
   */
  public void generate() throws PxGeneratorException {
      // Set current design, running chain. 
      currentDesign = getDesign();
      currentRunningChain = this;
      PxLog.info(this,"generate() Generator Chain : "+this.fileName);
      if (debugMode) 
      {
          System.out.println("Generate");
      }
      // Set only when failures are ignored, and reported in the final log line.
      boolean errorsEncountered = false;
      try {
          initMap();
          dump();
          
	      errorsEncountered = false;
	      // Starting below every possible phase makes the first getNextPhase() call return the
	      // smallest key.
	      Float lastPhase = new Float(Float.NEGATIVE_INFINITY);
	      Float phase;
	      
          // Each phase is removed from the map before its generators run. lastPhase keeps the loop
          // from returning to a phase at or below the one just run, even if the map gains entries
          // meanwhile, for example through reInitialize(). Example: keys 1.0, 2.5 and NO_PHASE run
          // in that order, and then the loop ends on null.
          while ((phase = getNextPhase(lastPhase)) != null) {
              ArrayList generators = (ArrayList)generatorsMap.get(phase);
              generatorsMap.remove(phase);
              lastPhase = phase;
              PxLog.debug(this,"    Phase : "+phase.toString());
              if (debugMode) 
              {
                  System.out.println("    Phase : "+phase.toString());
              }
              
              for(int j=0; j < generators.size(); j++) {
                  String name =((PxGeneratorWrapper)generators.get(j)).getName();
                  PxLog.msg(null,"Executing Generator: "+name);
                  if (debugMode) 
                  {
                      System.out.println("        Generator : "+name);
                  }
                  else
                  {
                      // All three catch blocks below follow the rule in the comment on the
                      // property check. The exception thrown to abort carries the generator's name
                      // and the cause's class and message, not the cause object.
                      try{
                          ((PxGeneratorWrapper)generators.get(j)).generate();
                      }
                      catch (PxGeneratorException e) {
                          // Stack traces of generator exceptions are printed only when the log
                          // mask is 4 or lower.
                          if (PxLog.getLogMask() <= 4) {
                              e.printStackTrace();
                          }
                          // The system property com.raltetor.px.ignoreErrors decides between
                          // aborting the whole chain on the first failure and logging the failure
                          // and going on to the next generator.
                          if (Boolean.getBoolean("com.raltetor.px.ignoreErrors") == false) {
                              PxLog.info(null, "*** Aborting Generator Chain ");
                              throw PxGeneratorException.newException("Generator '" + name + "' Had the following error:" +
                                  StringUtility.newline + e.getClass().getName() + ":" + e.getMessage());
                          }
                          else {
                              errorsEncountered = true;
                              PxLog.warn(this, "Ignoring PxGeneratorException from " + name);
                          }
                      }
                      catch (Exception e) {
                          e.printStackTrace();
                          if (Boolean.getBoolean("com.raltetor.px.ignoreErrors") == false) {
                              PxLog.exception(null, e);
                              PxLog.info(null, "*** Aborting Generator Chain ");
                              throw PxGeneratorException.newException("Generator '" + name + "' Had the following error:" +
                                  StringUtility.newline + e.getClass().getName() + ":" + e.getMessage());
                          }
                          else {
                              errorsEncountered = true;
                              PxLog.warn(this, "Ignoring Errors from " + name);
                          }
                      }
                      catch (Error e) {
                          PxLog.exception(null, e);
                          if (Boolean.getBoolean("com.raltetor.px.ignoreErrors") == false) {
                              PxLog.info(null, "*** Aborting Generator Chain ");
                              throw PxGeneratorException.newException("Generator '" + name + "' Had the following error:" +
                                  StringUtility.newline + e.getClass().getName() + ":" + e.getMessage());
                          }
                          else {
                              errorsEncountered = true;
                              PxLog.warn(this, "Ignoring Errors from " + name);
                          }
                      }
                      // Check for interrupt
                      if (Thread.interrupted()) {
                          // Set interrupt bit on current thread for the benefit
                          // of code further up in the stack that is checking for it
                          // (since we just cleared the flag by checking it.)
                          Thread.currentThread().interrupt();
                          // Returning skips the remaining generators and phases; the finally block
                          // still clears the chain state.
                          return;
                      }
                  }
                  // Drops this phase list's reference to the finished wrapper and requests garbage
                  // collection before the next generator.
                  generators.set(j,null);
                  java.lang.System.gc();
              }
          }
      } finally {
          generatorsMap = null;
          generatorsList = null;
          document = null;
          PxLog.msg(null, "*** Finished Generator Chain ");
          if (errorsEncountered)
              PxLog.msg(null, "*** Errors occurred ");
          currentDesign = null;
          currentRunningChain = null;
      }
  }
    
  /**
   * Returns the smallest phase key strictly greater than lastPhase, or null when there is none;
   * the keys arrive ascending, so the first match is the answer.
   */
  private Float getNextPhase(Float lastPhase) {
      Float[] orderedListOfPhases = getOrderedListOfPhases();
      
      if ((orderedListOfPhases != null) && (orderedListOfPhases.length > 0)) 
      {
          for (int i=0;i<orderedListOfPhases.length;i++) 
          {
              Float current = orderedListOfPhases[i];
              if (current.compareTo(lastPhase) > 0) 
              { // Found
                  return current;
              }
          }
      }
      
      return null; // empty    
  }
  
  /**
   * Throws unless initialize() completed, then adds every generator of this chain to
   * generatorsMap.
   */
  private void initMap() throws PxGeneratorException  {
	    if (isInitialized() == false) {
          String msg = "Chain \"" + fileName+ "\" was not initialized.";
          throw PxGeneratorException.newException(msg);
      }
	    
	    putGeneratorsInHashMap(this);
  }

  /**
   * A TreeMap's keySet iterates in ascending key order, so the array is sorted; the map must
   * already exist.
   */
  private Float[] getOrderedListOfPhases() {
      //Set the PKS's of TreeMap in an ordered array
      Float[] orderedPhases = (Float[])generatorsMap.keySet().toArray(new Float[generatorsMap.size()]);
      return orderedPhases;
  }
  
  /**
   * Flattens nested chains. A wrapper whose phase is null must wrap a PxGeneratorChain, whose own
   * list is added recursively; every other wrapper goes into the map under its phase.
   */
  private void putGeneratorsInHashMap(PxGeneratorChain chain) throws PxGeneratorException
  {

    PxGeneratorWrapper[] generators = chain.getGeneratorsList();
    for (int i = 0; i < generators.length; i++) 
    {

      String phase = generators[i].getPhase();

      if (phase == null) 
      {
          putGeneratorsInHashMap((PxGeneratorChain)generators[i].getGenerator());
      }
      else {
        addInGeneratorMap(generators[i]);
      }
    
    }  
  }

  /**
   * Builds a new array on each call, so changing it does not change the chain; returns null before
   * initialize() and after generate().
   */
  public PxGeneratorWrapper[] getGeneratorsList() {
    if (generatorsList == null)
      return null;
    else
      return (PxGeneratorWrapper[])generatorsList.toArray(new PxGeneratorWrapper[generatorsList.size()]);
  }
  
  /**
   * Linear search that returns the first wrapper in the given chain whose name equals
   * generatorName, or null when none does.
   */
  private PxGeneratorWrapper getGeneratorWrapper(PxGeneratorChain chain, String generatorName) {
    
    PxGeneratorWrapper[] generators = chain.getGeneratorsList();
    for (int i = 0; i < generators.length; i++) 
    {
      if (generators[i].getName().equals(generatorName))
      {
          return generators[i];
      }
    }
    
    return null;
  }
  
  /**
   * Appends the array's elements to the list in order and returns the same list; a null array
   * leaves it unchanged.
   */
  public static List addInArrayList(List list, Object[] array){
      
      if(array !=null) 
      {
          for (int i=0; i<array.length; i++) {
              list.add(array[i]);
          }
      }
      
      return list;
  }
  
  /**
   * Logs every grouped generator with its phase, name and library, in phase order; generatorsMap
   * must have been filled by initMap().
   */
  private void dump()
  {
      Float[] orderedPhases = getOrderedListOfPhases();
      
      PxLog.info(null,"Start Generator List");
      for (int i = 0; i < orderedPhases.length; i++) 
      {
          Float orderedPhas = orderedPhases[i];
          ArrayList generators = (ArrayList)generatorsMap.get(orderedPhas);
          for (Iterator iterator = generators.iterator(); iterator.hasNext();) 
          {
            PxGeneratorWrapper pxGeneratorWrapper = (PxGeneratorWrapper)iterator.next();
            PxLog.info(null,"  Phase="+pxGeneratorWrapper.getPhase()+" Name="+pxGeneratorWrapper.getName() +" Library="+pxGeneratorWrapper.getLibraryLocation());
          }
      }
      PxLog.info(null,"End Generator List");
  }
  
  
  /**
   * Run the generator chain
   * @param pxDesign - the design on which to run the generator chain
   * @param vendor - generator's vendor
   * @param library - generator's library
   * @param name - the name of the generator to run
   */
  public static void runGeneratorChain(PxDesign pxDesign, 
                                        String vendor, 
                                        String library, 
                                        String name)
      throws PxGeneratorException
  {
    // Resolves the chain by vendor, library and name with an empty version. It reports design
    // errors without stopping, then starts the chain. An uninitialized runtime, or a chain the
    // locator cannot find, throws before anything runs.
    System.out.println("Running generator chain: vendor=" + vendor + " library=" + library + " name=" + name);

    // Make sure PX runtime is initialized
    if (PxRuntime.getRuntimeEnvironment() == null) {
      throw PxGeneratorException.newException("Runtime system not initialized");
    }

    // Get the VLNVT identifier to run
    VLNVT vlnid = VLNVTFactory.getVLNVTIdentifier( vendor, library, name,
                                                   "", SpiritObjectTypes.GENERATOR_CHAIN.toString() );

    // Use Locator service to find the location of the chain
    Locator locator = ((PxProjectImpl)pxDesign.getProject()).getProjectLocator();
    VLNVT chain = locator.findGeneratorChain( vlnid );
    if (chain == null) {
      throw PxGeneratorException.newException("Unable to locate generator chain=" + vlnid);
    }
    
    
    // Let's check for errors in the design
    {
      PxLog.info( null, "Checking design '" + pxDesign.getDisplayName() + "' for errors" );
      
      // Design errors are only logged; the chain still runs.
      PxDesignError[] allErrors = ((PxDesignII)pxDesign).getAllErrors();
      
      if ( ( allErrors != null) && ( allErrors.length > 0 ) )
      {
        PxLog.error( null, " *** " + allErrors.length + " Error(s) found in the design." );
        PxLog.error( null, "     The generator chain will proceed but those errors migh affect the results of the chain." );
        PxLog.error( null, "     Please correct the below mentioned errors to ensure correct operation." );
        PxLog.error( null, "" );
        PxLog.error( null, "     Error details: \n" + PxDesignImpl.formatDesignErrors( pxDesign, allErrors ) );
      }
      else
      {
        PxLog.info( null, "No Errors found, proceeding with '" + 
                          locator.getInformation( chain, "PxDefaultInformationProviders_GeneratorLabel" ) + "' chain..." );
      }
    }
    
    // Run it
    try {
      PxGeneratorChain.startGeneratorChain(chain, pxDesign);
    }
    catch (PxGeneratorException e) {
      // Wraps the failure again with the design attached and the original exception as its cause.
      throw PxGeneratorException.newException(e.getMessage(), e, pxDesign, null, null);
    }
  }
  
  /**
   * Records a "runChain" script command with the chain's vendor, library and name. It then builds
   * a fresh chain, initializes it against the design and runs it, resetting the no-component
   * warning between those two steps.
   */
  public static void startGeneratorChain(VLNVT libChain, PxDesign currentDesign) throws PxGeneratorException 
  {
      ScriptRecorder.record("runChain",ScriptRecorder.quote(libChain.getVendor()),
                                       ScriptRecorder.quote(libChain.getLibrary()),
                                       ScriptRecorder.quote(libChain.getName()));
	PxGeneratorChain chain = new PxGeneratorChain(libChain);
	chain.initialize(currentDesign);
    ComponentGeneratorSelectorAgent.resetNoComponentWarning(); //here we enable the no component warning 
    chain.generate();
  }

  /**
   * Used when the chain itself runs as a generator: stores the design and owner, then runs
   * generate(). The chain must already be initialized, and failures are printed and rethrown
   * unchanged.
   */
  @Override
  public void generate(PxDesign design, PxDesignObject owner, PxParameterList parameters)
  throws PxGeneratorException {

      this.design = design;
      this.owner = owner;
      
      // Generator failures are printed here and then passed on to the caller using the
      // PxGenerator interface.
      try {
          this.generate();
      } catch (PxGeneratorException e) {
          e.printStackTrace();
          throw e;
      }
  }
}

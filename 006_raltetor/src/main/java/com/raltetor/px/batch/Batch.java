/*
 * Runs one generator chain over one design without a user interface, driven by command-line
 * options. run first checks that setup has happened, copies the options into static fields and
 * installs a BatchEnvironment if no runtime environment exists. runChain then goes through three
 * steps in order: open the design, locate the chain, execute it. The opened design sits in a
 * static field that getLocator reads, so locating and executing only work after a successful open.
 * Each step returns a status code, and the first non-zero code stops the sequence and becomes the
 * process exit status through main.
 */
package com.raltetor.px.batch;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.identifier.VLNVTFactory;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpress.project.PxProjectException;
import com.raltetor.PlatformExpress.project.PxProjectFactory;
import com.raltetor.PlatformExpress.tgi.PxTGIImpl;
import com.raltetor.PlatformExpressImpl.design.PxDesignFactory;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;
import com.raltetor.PlatformExpressImpl.design.PxProjectImpl;
import com.raltetor.PlatformExpressImpl.project.PxDesignDirectoryImpl;
import com.raltetor.PlatformExpressImpl.project.PxTGI;
import com.raltetor.PlatformExpressImpl.runtime.PxRuntime;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.CommandLineOptions;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.generator.chain.PxGeneratorChain;
import com.raltetor.px.locator.Locator;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;

/**
 * The Batch mode controller. Uses the command line options to run a
 * specified chain over the specified design.
 */
public class Batch
{
	/**
	 * Frames for console progress messages, from SEP1 for the start banner down to SEP4 for
	 * sub-steps; the runs of characters get shorter at each lower level (20, 15, 10 and 5).
	 */
	private static final String SEP1 = " #################### ";
	private static final String SEP2 = " =============== ";
	private static final String SEP3 = " ---------- ";
	private static final String SEP4 = " ----- ";
	/**
	 * Console width in columns that allign centres on, so each log line is centred around column
	 * 40.
	 */
	private static final int SCREEN_WIDTH = 80;
	
    /**
     * Chain and design selection, filled from CommandLineOptions by initBatchArguments; they stay
     * null until run calls it.
     */
    private static String batchGeneratorChainName = null;
    private static String batchGeneratorVendor = null;
    private static String batchGeneratorLibrary = null;
    private static String batchGeneratorName = null;
    private static String batchDesignFileName = null;
    
    /**
     * Keys under which initBatchArguments looks up each option.
     */
    public static final String BATCH_CHAIN_KEY = "batchGeneratorChain";
    public static final String BATCH_CHAIN_VENDOR_KEY = "batchGeneratorChainVendor";
    public static final String BATCH_CHAIN_LIBRARY_KEY = "batchGeneratorChainLibrary";
    public static final String BATCH_CHAIN_NAME_KEY = "batchGeneratorChainName";
    public static final String DESIGN_NAME_KEY = "designName";

    private static boolean isBatch = false;

    public static void setBatch(boolean value)
    {
        isBatch = value;
    }

    /**
     * Batch mode counts as requested when either a chain vendor or a chain name is non-blank, and
     * it also needs a non-blank design file; without one, two errors are logged and isBatch keeps
     * its previous value. When both vendor and name are given, the later chain search prefers the
     * vendor.
     */
    private static void initBatchArguments()
    {
    	batchGeneratorChainName = (String) CommandLineOptions.get(BATCH_CHAIN_KEY);
    	batchGeneratorVendor = (String) CommandLineOptions.get(BATCH_CHAIN_VENDOR_KEY);
    	batchGeneratorLibrary = (String) CommandLineOptions.get(BATCH_CHAIN_LIBRARY_KEY);
    	batchGeneratorName = (String) CommandLineOptions.get(BATCH_CHAIN_NAME_KEY);
    	batchDesignFileName = (String) CommandLineOptions.get(DESIGN_NAME_KEY);
    	
		if(StringUtility.isValidNonWhiteString(batchGeneratorVendor) || StringUtility.isValidNonWhiteString(batchGeneratorChainName))
        {
			if(StringUtility.isValidNonWhiteString(batchDesignFileName))
			{
				isBatch = true;
			}
			else
			{
				PxLog.error(null, "No design file specified.");
				PxLog.error(null, "Couldn't proceed with Batch mode execution.");
			}
        }
    }

    /**
     * Static so the static getLocator can reach it; it holds the last design opened by any Batch
     * instance.
     */
    private static PxDesign design = null;

    /**
     * Chosen by findChain and used by executeChain; it starts null on each new Batch, and both
     * methods rely on that null to detect that no chain was found.
     */
    private VLNVT currentChain = null;

    /**
     * Connection for the opened design, set in openDesign; it stays null if PxTGIImpl.instance
     * throws RemoteException.
     */
    PxTGI instance = null;
    
    public Batch()
    {
    	log("Platform Express Batch Mode Started", SEP1);
    }
    
    /*
     * Returns an integer that indicates the status of the operation
     */
    private int runChain()
    {
    	// Each step runs only if the previous one returned CORRECT, so findChain never calls
    	// getLocator before a design has been stored. For example, an unreadable design yields
    	// DESIGN_OPEN_ERROR (2), and neither later step runs.
    	int status = openDesign(batchDesignFileName);
    	
    	if(status == CORRECT)
    	{
    		status = findChain();
    	}
    	
    	if(status == CORRECT)
    	{
    		status = executeChain();
    	}
    	
    	return status;
    }
    
    //Error codes, designed to be returned by Batch mode execution
    public static final int CORRECT = 0;
    /**
     * Code 1 is not defined here; run returns 1 when PxInitializer is not set up. Together, exit
     * codes 1 through 4 mark the stage that stopped the run.
     */
    public static final int DESIGN_OPEN_ERROR = 2;
    public static final int CHAIN_NOT_FOUND_ERROR = 3;
    public static final int CHAIN_EXECUTION_ERROR = 4;
    
    /**
     * Opens the given design for batch mode operation
     * @param design String with the full path to the design to open
     * @return	int The corresponding status of the operation
     */
    private int openDesign(String design)
    {
    	if(!StringUtility.isValidString(design))
    	{
            PxLog.error(this, "No Design Passed!!!");
            return DESIGN_OPEN_ERROR;
    	}
    	
    	// Trimming comes after the validity check, so getDesign and the log message both see the
    	// trimmed path.
    	design = design.trim();
        
    	log("Opening Design \"" + design + "\"", SEP2);

    	try 
    	{
			// this.design refers to the static field, because the parameter named design shadows
			// it. The field must be set here because getLocator reads it in the later steps.
			this.design = getDesign(design);
			// Only a BatchEnvironment receives the design; if run found some other environment
			// already installed, that environment is left untouched.
			if(PxRuntime.getRuntimeEnvironment() instanceof BatchEnvironment)
				((BatchEnvironment)PxRuntime.getRuntimeEnvironment()).setDesign(this.design);
			
			 /*
			 * Open a connection for the given Batch design instance
			 */
			try {
				instance = PxTGIImpl.instance((PxDesignImpl)this.design);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} 
    	catch (Exception e) 
		{
			// Any exception from getDesign ends up here and is reported as DESIGN_OPEN_ERROR. This
			// includes the PxDesignException that getDesign throws when no design matched.
			PxLog.error(this, "Couldn't open design : " + design + " " 
    			+ "DesignException " + StringUtility.newline + e.getMessage());
			
			PxLog.exception(this, e);
			return DESIGN_OPEN_ERROR;
		}
    	
        log("Design Opened Correctly.", SEP2);
        
		return CORRECT;
    }
    
    private int findChain()
    {
    	log("Locating Chain", SEP2);
    	
    	// A non-blank vendor selects lookup by identifier even when a chain name was also given;
    	// in that case the name option plays no part.
    	if(StringUtility.isValidNonWhiteString(batchGeneratorVendor)) //VLNV specified, stuff can be easier
    	{
    		log("Chain specified using VLN identifier", SEP3);
    		
    		VLNVT identifier = null;
    		VLNVT generatorChain = null;
    		// The identifier has no version and the generator-chain type. Library and name are
    		// passed on unchanged, even when they were not given on the command line.
    		identifier = VLNVTFactory.getVLNVTIdentifier(batchGeneratorVendor, 
						    		batchGeneratorLibrary, 
						    		batchGeneratorName, 
						    		null, 
						    		SpiritObjectTypes.GENERATOR_CHAIN.toString());
    		
    		generatorChain = getLocator().findGeneratorChain(identifier);
    		
    		if(null == generatorChain)
    		{
    			PxLog.error(this, "Couldn't locate chain: " 
    					+ StringUtility.newline 
    					+ "     vendor = " + batchGeneratorVendor 
    					+ StringUtility.newline 
    					+ "     library = " + batchGeneratorLibrary 
    					+ StringUtility.newline 
    					+ "     name = " + batchGeneratorName 
    					+ StringUtility.newline);
    			
    			return Batch.CHAIN_NOT_FOUND_ERROR;
    		}
    		
    		log("Chain located correctly", SEP4);
    		
    		currentChain = generatorChain;
    	}
    	else //fall back behaviour: search the chain by name among the visible chains
    	{
	    	// Fallback used when no vendor is given: the chain name is compared with the names of
	    	// the chains the project locator reports as visible.
	    	String chain = batchGeneratorChainName;
	    	
	    	if(!StringUtility.isValidString(chain)) 
	    	{
	            PxLog.error(this, "No Chain To Execute!!!");
	            return Batch.CHAIN_NOT_FOUND_ERROR;
	    	} 
	    	
	    	chain = chain.trim();
	    	
	    	log("Locating Chain \"" + chain + "\"", SEP3);
	    	
	    	log("Locating Available Chains", SEP4);
	    	
			VLNVT[] availableChains = getAvailableChains();

			if ((null == availableChains) || (0 == availableChains.length)) 
	    	{
	            PxLog.error(this, "No Available Chains!!!");
	            return Batch.CHAIN_NOT_FOUND_ERROR;
	    	} 
			
			PxLog.debug(this, " Found " + availableChains.length + " Chains.");
			
			log("Searching for \"" + chain + "\" in the available chains...", SEP4);
	    	
			// Matching ignores case, and the first match in the locator's order wins. For example,
			// "mychain" selects a visible chain named "MyChain", even if a later chain in another
			// library has the same name.
			for (int i = 0; i < availableChains.length; i++) 
	    	{
				if(chain.equalsIgnoreCase(availableChains[i].getName())) 
	    		{
					this.currentChain = availableChains[i];
					log("Chain Found.", SEP4);
					break;
				}
			}
			
			// currentChain can only still be null here if the loop found no match, because each
			// Batch starts with it null.
			if (null == this.currentChain) 
	    	{
	            PxLog.error(this, "Didn't find \"" + chain + "\" in the available chains.");
	            return Batch.CHAIN_NOT_FOUND_ERROR;
	    	} 
    	}
		
		return Batch.CORRECT;
    }
    
    /**
     * Requires openDesign to have stored a design. The cast assumes the design's project is a
     * PxProjectImpl, whose locator serves both chain lookup and path resolution.
     */
    private static Locator getLocator() {
	    Assert.pxAssert( design != null, "Design not initiaized");
	    return ((PxProjectImpl)design.getProject()).getProjectLocator();
    }
    
    private int executeChain()
    {
    	log("Executing Chain ...", SEP2);
    	
		// Through runChain this case cannot arise, because findChain already returned
		// CHAIN_NOT_FOUND_ERROR when no chain was set.
		if(null == this.currentChain)
		{
            PxLog.error(this, "No Chain to execute.");
            return Batch.CHAIN_NOT_FOUND_ERROR;
		}

		// The chain's file path is used only in the error messages below.
		String filename = getLocator().getObjectPath(this.currentChain);
	    PxGeneratorChain generatorChain = new PxGeneratorChain(this.currentChain);
		
	    try 
	    {
	    	log("Initializing Chain...", SEP3);
	    	
			// Initialization and generation are separate steps with separate messages. A failure
			// in initialize returns before generate is attempted, and both failures map to
			// CHAIN_EXECUTION_ERROR (4).
			generatorChain.initialize(this.design);
		} 
	    catch (PxGeneratorException pge) 
		{
	        PxLog.error(this, "Error Initializing Chain : " + filename + StringUtility.newline 
	                                        + pge.getMessage());
	        
	        return Batch.CHAIN_EXECUTION_ERROR;
		}
	    
	    try 
	    {
	    	log("Executing Chain...", SEP3);
	    	
	    	generatorChain.generate();
		} 
	    catch (PxGeneratorException pge) 
		{
	        PxLog.error(this, "Error Executing Chain : " + filename + StringUtility.newline 
	                                        + pge.getMessage());

	        return Batch.CHAIN_EXECUTION_ERROR;
		}
        
        log("Chain Finished.", SEP2);
        
		return Batch.CORRECT;
    }
    
    /**
     * findChain treats a null result and an empty array the same way.
     */
    private static VLNVT[] getAvailableChains()
    {
    	return getLocator().getVisibleGeneratorChains();
    }
    
    /**
     * Easy output of data
     * @param msg
     * @param SEP
     */
    private void log(String msg,String SEP)
    {
    	// The framed text gets the padding from allign as a prefix so the line prints roughly
    	// centred. It goes straight to standard output, not through PxLog.
    	String string = SEP + msg + SEP;
    	
    	string = allign(string) + string;
    	
    	System.out.println(string);
    }
    
    /**
     * Aligns the given string
     * @param string
     * @return
     */
    private static String allign(String string)
    {
    	// Padding is 40 minus half the text length, using integer division. For example, SEP4 +
    	// "Chain Found." + SEP4 is 7+12+7=26 characters; half is 13, so 27 spaces are added. Text
    	// of 82 or more characters gets no padding.
    	int width = SCREEN_WIDTH / 2;
    	int stWidth = string.length() / 2;
    	
    	if(stWidth > width)
    		return "";
    	    	
    	int noOfSpaces = width - stWidth;
    	String result = "";
    	
    	for(int i = 0; i < noOfSpaces; i++)
    	{
    		result += " ";
    	}
    	
    	return result;
    }
    
    
    /**
     * Returns 1 without doing anything if PxInitializer reports no setup; otherwise it returns
     * runChain's status. The constructor prints the start banner before the runtime environment is
     * installed, and an environment that already exists is kept.
     */
    public static int run()
    {
		int status = 1;
		
		if (PxInitializer.isSetup()) {
			initBatchArguments();
		    /*
		     * Execute Batch Mode
		     */
		    Batch batch = new Batch();
			if(PxRuntime.getRuntimeEnvironment() == null)
				PxRuntime.initializeRuntime(new BatchEnvironment());
			
		    status = batch.runChain();
		}
		return status;
    }
    
    /**
     * Setup from args must come before run, since run checks PxInitializer.isSetup and reads
     * CommandLineOptions.
     */
    public static void main ( String[] args ) 
    {
    	/*
    	 * Initialize PlatformExpress with the given command line parameters
    	 */
    	PxInitializer.setUpBatchOperation(args);
  
    	/*
    	 * Run the chain over the design
    	 */
    	System.exit(run());
    }

    /**
     * Returns the design file name given on the command line
     * @return The design file name
     */
    public static String getBatchDesignFileName() {
		return batchDesignFileName;
	}
    
	/**
     * Gets the design correctly based on the given path
     * @param path The path to the design to open (can be also a flattened design
     * 		  inside of a folder for IP-XACT)
     * @return The Design Instance
     * @throws IOException 
     * @throws PxDesignException 
     * @throws PxProjectException 
     */
    public static PxDesign getDesign(String path) throws PxProjectException, PxDesignException, IOException
    {
		PxDesign pxdesign = null;
		
		String projectPath = null;
		String designName = null;
		PxProject project = null;
		
		path = PxDesignDirectoryImpl.getFolder(path);
		File projectFile = null;
		File projDir = null;
		File parentDir = null;
		File designDir = null;
		// The design folder's grandparent is treated as the candidate project directory. For
		// /work/proj/designs/top, the parent is /work/proj/designs and the directory searched for
		// a project file is /work/proj.
		designDir = new File(path).getCanonicalFile();

		if (designDir != null) {
			parentDir = designDir.getParentFile();
		}

		if (parentDir != null) {
			projDir = parentDir.getParentFile();
		}

		if (projDir != null) {
			projectFile = PxProjectImpl.findProjectFile(projDir);
		}

		// If a project file is found, the design is looked up in that project by the last path
		// segment, top in the example above. Otherwise the path is read directly as a standalone
		// design.
		if (projectFile != null) {
			projectPath = projDir.getPath();
			designName = new File(path).getName();
		}
		
		if (projectPath != null) {
			project = PxProjectFactory.openProject(projectPath);
			VLNVT[] designIds = project.getDesignIds();

			for (int i = 0; i < designIds.length; i++) {
				VLNVT designId = designIds[i];
				String name = designId.getName();
				// The name comparison is case-sensitive, and the first matching id wins. If none
				// matches, pxdesign stays null and the exception below is thrown; there is no
				// fallback to readDesign.
				if (name.equals(designName)) {
					pxdesign = project.openDesign(designId);
					break;
				}
			}
		} else {
			pxdesign = (PxDesignFactory.readDesign(path));
		}

		// Reached with null both when a project holds no design of that name and when readDesign
		// returns null.
		if(pxdesign == null)
		{
			throw PxDesignException.newException("Unable to open design " + path);
		}
		
		return pxdesign;
    }
    
}

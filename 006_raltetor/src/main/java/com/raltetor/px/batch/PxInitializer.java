package com.raltetor.px.batch;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpressImpl.design.PxUndoManagerImpl;
import com.raltetor.PlatformExpressImpl.runtime.PxRuntime;
import com.raltetor.jeda.comps.JetInitHeap;
import com.raltetor.jeda.comps.JetInitHeapData;
import com.raltetor.px.common.PxHome;
import com.raltetor.px.common.ReleaseStamp;
import com.raltetor.px.memmap.MemMap;

import java.io.File;
import java.io.FileFilter;
import java.io.PrintStream;

/**
 * Sets up the process for batch runs: checks the environment, parses the options, starts logging
 * and the runtime, and redirects stdout and stderr into the log.
 */
public class PxInitializer {

  static String appTitle = "Platform Express " + ReleaseStamp.version;
  private static boolean isSetUp = false;
  private static final String minJavaVersion = "1.6"; // Java 6

  public static String[] setUpBatchOperation( String[] args ) {

    // Check the environment and do some special things
    if (!PxInitializer.checkenvironment())
    	System.err.println ("Problems found in environment check. Please check console output.");
 
    // Set before the arguments are parsed, so isSetup() reports true even if init later exits.
    isSetUp = true;
    
    // Runs after checkenvironment, so the PXHOME property set there is already in place when
    // PxHome.initPath() is called.
    args = PxInit.init( args );

    // Create the MemMap of the memories.
    MemMap.initMemoryMap();

    // Initialize the PxHome path
    try {
      PxHome.initPath();
      // Initialize the log
      PxLog.init(PxHome.getDotPxrc( 1 ));
    }
    catch( Exception e ) {
      System.err.println( e.getMessage() );
      System.exit( 1 );
    }

    // A runtime environment that already exists is kept. BatchEnvironment is used only when none
    // has been set.
    if( PxRuntime.getRuntimeEnvironment() == null ) {
      PxRuntime.initializeRuntime( new BatchEnvironment() );
    }

    // Stdout and stderr are replaced only after the log is initialised, because PxOutputStream
    // writes to PxLog.dout. Autoflush is set to true.
    System.setOut( new PrintStream( new PxOutputStream( System.out ), true ) );
    System.setErr( new PrintStream( new PxOutputStream( System.err ), true ) );

    PxUndoManagerImpl.initialize();
    return( args );
  }

  public static boolean isSetup() {
    return( isSetUp );
  }

  // Sanity checking of user's environment & setting of environment variables that Jeda needs
  public static boolean checkenvironment(){
	  // Problems are reported and collected into one result instead of stopping early, so every
	  // check still runs.
	  boolean envIsOk = true;
	   
	  // Validate Java runtime version
	  String javaVersion = System.getProperty ("java.version");
	  if (javaVersion.compareToIgnoreCase(minJavaVersion) < 0 ){
		  envIsOk = false;
		  System.err.println( "Incompatible java version \"" + javaVersion + "\": must be at least " + minJavaVersion);
	  }
	  
	  // Locate and set the PXHOME data directory
    String pxhome = findPxHome(); 
	  if (null == pxhome){
	      System.err.println( "No valid PXHOME path found." );
		  envIsOk = false;
	  } else {
		  System.setProperty("PXHOME", pxhome);
		  System.err.println("PXHOME=" + pxhome);
 
		  // Get the correct VCO
		  String vco = (System.getProperty("os.name").toLowerCase().contains("windows")) ?  "ixn" : "ixl";
		  
		  String mgls_home = new File(pxhome, "mgls/" + vco).getAbsolutePath();
		  String prefix = vco.equals("ixn") ? "" : "lib";
		  String suffix = vco.equals("ixn") ? "dll" : "so";
	      String libname = prefix + "JetInitHeap." + suffix;
	      
	      // Set up the required environment variables for running Jeda components
	      String tmppath = new File(new File(mgls_home, "/lib"), libname).getAbsolutePath();
	      // The library-path result is combined into envIsOk. The MGLS variables are set whatever
	      // it returns.
	      envIsOk = JetInitHeapData.setLibPath(tmppath) && envIsOk;
	      JetInitHeap.setEnv("MGLS_HOME", mgls_home);
	      tmppath = new File(new File(mgls_home, "/lib"), "mgc.pkginfo").getAbsolutePath();
	      JetInitHeap.setEnv("MGLS_PKGINFO_FILE", tmppath);
	      tmppath = new File(new File(mgls_home, "/lib"), "MGLS.DLL").getAbsolutePath();
	      JetInitHeap.setEnv("MGLS_DLL", tmppath);
	  }
	  
 	  return (envIsOk);
  }

   // Find the path to the Platform Express 'data' directory
  public static String findPxHome (){
	  // A system property takes priority over the environment variable of the same name.
	  String pxhome = getProperty ("PXHOME");
	  if (null != pxhome){
		  if (!(new File(pxhome).isDirectory())){
		      System.err.println( "System property or environment variable PXHOME is not valid: " + pxhome );
			  pxhome = null;
		  } else {
			  return (pxhome);
		  }
	  }
	  
	  // See if we can figure out PxHome ourselves based on the JAR code file
	  File containerfile;
	  try {
		  containerfile =
			  new File(PxInitializer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
	  } catch (Exception e) {
		  containerfile =
			  new File(PxInitializer.class.getProtectionDomain().getCodeSource().getLocation().getPath());
	  }
	  
	  // Look at all of the parent directories above the JAR file
	  while (null == pxhome && containerfile != null){
		  if (containerfile.isDirectory() && containerfile.getName().equals("pxhome")){
			  return (containerfile.getPath());
		  }
		  
		  File[] matches = containerfile.listFiles
			 ( new FileFilter() {public boolean accept(File pathname) { return( pathname.isDirectory() &&
					                                                            pathname.getName().equals("pxhome") ); }});
		  if (null != matches && matches.length == 1) {
			  return (matches[0].getPath());
		  }
		  
		  containerfile = containerfile.getParentFile();
	  }
	  return (null);
  }
  
  private static String getProperty (String key){
	  String value = System.getProperty(key);
	  if (null == value) {
		  value = System.getenv(key);
	  }
	  
	  return (value);
  }
}

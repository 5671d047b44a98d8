/*
 * Parses the launcher's command line with GNU Getopt, records GUI and batch settings through
 * CommandLineOptions, and returns the arguments to hand on: the -G, -b and -r batch switches and
 * every operand after the options. Before parsing, it initialises PxHome and rejects JVMs whose
 * version strings fail two checks. After parsing, it enforces the vendor/library/name triple and
 * picks a log mask. It then maps os.name to a platform directory code, fills in PXPATH from a
 * pxLibraries directory if it is unset, and publishes PATH, java.library.path and the logging and
 * error settings as system properties. Fatal problems end the JVM through System.exit: 0 for
 * -version and -help, 1 for PxHome or platform failures, 2 for bad JVMs, arguments or unknown
 * switches, and 3 for an incomplete triple.
 */
package com.raltetor.px.batch;

import com.raltetor.px.common.CommandLineOptions;
import com.raltetor.px.common.PxHome;
import com.raltetor.px.common.ReleaseStamp;
import com.raltetor.px.common.utility.StringUtility;

import gnu.getopt.Getopt;
import gnu.getopt.LongOpt;

import java.io.File;
import java.util.ArrayList;

public class PxInit {

  public PxInit() {
  }

  /**
   * Returns a new array rather than the parsed args; batch switches come back as strings with a
   * trailing space, such as "-G chain " or "-b ", followed by the operands unchanged.
   */
  public static String[] init( String[] args ) {
    //LF_SEL is Look and Feel
    final int LF_SEL = 1;
    //UNCONN is for unconnected switch
    final int UNCONN = 2;
    final int VERSION = 3;
    //VERBOSE is for Verbosity
    final int VERBOSE = 4;
    //Vendor library name
    final int VENDOR = 5;
    final int LIBRARY = 6;
    final int NAME = 7;

    // Each long option carries its own int code in the last field, which getopt returns and the
    // switch matches; the codes 0 to 16 cannot collide with the short options, which come back as
    // character codes such as 'G' (71).
    LongOpt[] longopts = new LongOpt[17];
    longopts[0] = new LongOpt( "hierarchical", LongOpt.NO_ARGUMENT, null, 0 );
    longopts[1] = new LongOpt( "lf", LongOpt.REQUIRED_ARGUMENT, null, LF_SEL );
    longopts[2] = new LongOpt( "unconnected", LongOpt.NO_ARGUMENT, null, 2 );
    longopts[3] = new LongOpt( "version", LongOpt.NO_ARGUMENT, null, VERSION );
    longopts[4] = new LongOpt( "verbose", LongOpt.NO_ARGUMENT, null, VERBOSE );
    longopts[5] = new LongOpt( "vendor", LongOpt.REQUIRED_ARGUMENT, null, VENDOR );
    longopts[6] = new LongOpt( "library", LongOpt.REQUIRED_ARGUMENT, null, LIBRARY );
    longopts[7] = new LongOpt( "name", LongOpt.REQUIRED_ARGUMENT, null, NAME );
    longopts[8] = new LongOpt( "help", LongOpt.NO_ARGUMENT, null, 8 );
    longopts[9] = new LongOpt( "replace", LongOpt.NO_ARGUMENT, null, 9 );
    longopts[10] = new LongOpt( "lines", LongOpt.REQUIRED_ARGUMENT, null, 10);
    longopts[11] = new LongOpt( "notext", LongOpt.NO_ARGUMENT, null, 11 );
    longopts[12] = new LongOpt( "monitor", LongOpt.REQUIRED_ARGUMENT, null, 12 );
    longopts[13] = new LongOpt( "refresh", LongOpt.NO_ARGUMENT, null, 13 );
    longopts[14] = new LongOpt( "fastPaneUpdate", LongOpt.NO_ARGUMENT, null, 14 );
    longopts[15] = new LongOpt( "config_all", LongOpt.NO_ARGUMENT, null, 15 );
    longopts[16] = new LongOpt( "quiet", LongOpt.NO_ARGUMENT, null, 16 );

    String vendor = null;
    String library = null;
    String name = null;

    String pxpathProperty = "PXPATH";
    String tempVCO = "";

    String usage =
        "  Options:" + StringUtility.newline +
        "   -d                   - enable debug message logging" + StringUtility.newline +
        "   -verbose             - enable verbose message logging" + StringUtility.newline +
        "   -s                   - enable synchronization message logging" + StringUtility.newline +
        "   -l < file>            - enable logging to file" + StringUtility.newline +
        "   -i                   - ignore generator errors" + StringUtility.newline +
        "   -version             - print version" + StringUtility.newline +
        "   -notext              - suppress text output pane" + StringUtility.newline +
        "   -refresh             - provide controls for refreshing the component libraries" + StringUtility.newline +
        "   -quiet               - reduce the text output" + StringUtility.newline;

    // The final true lets long names follow a single dash, as in -verbose in the usage text; G, l,
    // m and p take an argument, and the leading colon makes a missing argument come back as ':'
    // rather than '?', so both reach the default branch.
    Getopt opts = new Getopt( "PxInit", args, ":G:bdwvil:m:p:rs", longopts, true );
    try {
      // Must run before PxHome.getPath is read below, otherwise pxhome and every path built from
      // it would be wrong.
      PxHome.initPath();
    }
    catch( Exception e ) {
      System.err.println( e.getMessage() );
      System.exit( 1 );
    }

    String proparg = "";
    String logfile = "";
    String errorFlag = "";
    String vco = "";
    ArrayList result = new ArrayList( args.length );
    String pSep = System.getProperty( "path.separator" );
    String fSep = System.getProperty( "file.separator" );

    String userDir = System.getProperty( "user.dir" );
    String pxhome = PxHome.getPath();
    String pxpath = System.getProperty( pxpathProperty );

    tempVCO = System.getProperty( "os.name" );
    String browseCommand = System.getProperty( "PX_BROWSE_COMMAND" );
    String previousPath = System.getProperty( "PATH" );
    String tempPath = "";
    String newPath = "";
    String versionImp = System.getProperty( "java.vm.version" );
    String versionSpec = System.getProperty( "java.vm.specification.version" );

    String logFileProp = "com.raltetor.px.logfile";
    String ignoreFlagProp = "com.raltetor.px.ignoreErrors";
    String logMaskProp = "com.raltetor.px.logmask";

    int pathFound = 0;
    int i = 0;
    int verbose = 0;
    // logmask is the value finally published; tmpmask holds an explicit -m value until the two are
    // merged after the loop.
    int logmask = 12;
    int tmpmask = logmask;
    int debug = 0;
    int sync = 0;
    int quiet = 0;

    //check if JVM 1.3 or newer is being used: its VM specification version is "1.x" up to Java 8
    //and the plain release number ("9", "17", ...) from Java 9 on
    if( !versionSpec.matches( "1\\.[0-9]+" ) && !versionSpec.matches( "[1-9][0-9]*" ) ) {
      System.err.print( "Platform Express requires JVM 1.3 or newer\nInstall the newest version of JVM and " +
                        "set the path appropriately\n" );
      System.exit( 2 );
    }
    //reject JVM 1.1, 1.2 and 1.3 (their version reads "1.x"; from Java 9 on it starts with the release number)
    char version = versionImp.startsWith( "1." ) ? versionImp.charAt( 2 ) : '9';
    if( version == '2' || version == '1' || version == '3' ) {
      System.err.print( "Platform Express requires JVM 1.4 or newer\nInstall the newest version of " +
                        "JVM and set the path appropriately\n" );
      System.exit( 2 );
    }

    int opt;
    // getopt returns -1 once the options end, leaving getOptind at the first operand for the copy
    // loop below.
    while( ( opt = opts.getopt() ) != -1 ) {
      switch( opt ) {
        case LF_SEL:
          CommandLineOptions.set( "lookAndFeel", opts.getOptarg() );
          break;

        case UNCONN:
          CommandLineOptions.set( "unconnected" );
          break;

        case 0:
          System.err.println( "-hierarchical switch no longer required." );
          break;

        case VERSION:
          System.err.println( ReleaseStamp.version );
          System.exit( 0 );
          break;

        case VERBOSE:
          verbose = 1;
          System.err.println( "verbose enabled" );
          break;

        case VENDOR:
          // checkArgument ends the run with exit code 2 unless the value is non-blank and does not
          // start with a dash.
          vendor = checkArgument( opts );
          break;

        case LIBRARY:
          library = checkArgument( opts );
          break;

        case NAME:
          name = checkArgument( opts );
          break;

        case 8:
          // Print usage as requested and exit
          System.err.println( usage );
          System.exit( 0 );
          break;

        case 9: // -replace
          CommandLineOptions.set( "replaceEnabled" );
          break;

        // A non-integer value is only reported: parsing continues and "lines" stays unset; the
        // -monitor case below behaves the same way.
        case 10:
          try {
            CommandLineOptions.set( "lines",
                Integer.parseInt( opts.getOptarg() ) );
          } catch( NumberFormatException nfe ) {
            System.err.println( "'lines' argument must be an integer" );
          }
          break;

        case 11: // -notext
          CommandLineOptions.set( "notext" );
          break;

        case 12: // -monitor
          try {
            CommandLineOptions.set( "heapMonitor",
                Integer.parseInt( opts.getOptarg() ) );
          } catch( NumberFormatException nfe ) {
            System.err.println( "'monitor' argument must be an integer" );
          }
          break;

        case 13: // -refresh
          CommandLineOptions.set( "refresh" );
          break;

        case 14: // -fastPaneUpdate
          CommandLineOptions.set( "fastPaneUpdate" );
          break;

        case 15: // -config_all
          CommandLineOptions.set( "config_all" );
          // Options are handled in order, so a -G given earlier has its chain cleared to null
          // here, while a -G given later sets it again.
          Batch.setBatch( true );
          CommandLineOptions.set( "batchGeneratorChain", null );
          break;

        case 16: // -quiet
          quiet = 1;
          break;

          // Batch mode command-line arguments
        case 'G':
          // arg is declared inside the switch, so the 'l', 'm' and 'p' cases reuse the variable
          // and assign it before reading it.
          String arg = checkArgument( opts );
          tempPath  = "-G " + arg + " ";
          result.add( tempPath );
          CommandLineOptions.set( "batchGeneratorChain", arg );
          break;

        case 'b':
          tempPath = "-b ";
          result.add( tempPath );
          break;

        case 'r':
          tempPath = "-r ";
          result.add( tempPath );
          break;

        case 'd':
          debug = 1;

          System.err.println( "debug enabled" );
          break;

        case 'i':
          errorFlag = "true";
          System.err.println( "noErrors enabled" );
          break;

        case 'l':
          arg = opts.getOptarg();
          // Getopt takes the next word as the argument even when it is a switch, so "-l -d" would
          // yield "-d"; a leading dash is therefore treated as a missing file name.
          if( arg == null || ( arg.substring( 0, 1 ).equals( "-" ) ) ) {
            System.err.println( "Error. Incorrect Agument Specified." );
            System.exit( 2 );
          }
          logfile = arg;
          break;

        case 'm':
          arg = opts.getOptarg();
          if( arg == null || ( arg.substring( 0, 1 ).equals( "-" ) ) ) {
            System.err.println( "Error. Incorrect Agument Specified." );
            System.exit( 2 );
          }
          // Only stored here; the merge after the loop decides whether it replaces the mode-based
          // mask.
          tmpmask = Integer.parseInt( arg );
          System.err.println( "Explicit logmask is " + tmpmask + "\n" );
          break;

        case 'p':
          arg = opts.getOptarg();
          if( arg == null || ( arg.substring( 0, 1 ).equals( "-" ) ) ) {
            System.err.println( "Error. Incorrect Agument Specified." );
            System.exit( 2 );
          }
          proparg = arg;
          break;

        case 's':
          sync = 1;
          break;

        default:
          System.err.println( usage );
          System.exit( 2 );
      }
    }

    // 1. vendor, library, name must be present together.
    // 2. If they are not empty, they should not be illegal strings
    if( StringUtility.isValidNonWhiteString( vendor ) ||
        StringUtility.isValidNonWhiteString( library ) ||
        StringUtility.isValidNonWhiteString( name ) ) {
      if( StringUtility.isValidNonWhiteString( vendor ) &&
          StringUtility.isValidNonWhiteString( library ) &&
          StringUtility.isValidNonWhiteString( name ) ) {
        CommandLineOptions.set( "batchGeneratorChainVendor", vendor );
        CommandLineOptions.set( "batchGeneratorChainLibrary", library );
        CommandLineOptions.set( "batchGeneratorChainName", name );
      }
      else {
        String msg = StringUtility.newline +
                     "   Error in Batch Mode arguments." + StringUtility.newline +
                     "One of the arguments (-vendor , -library or -name) is missing." + StringUtility.newline;
        System.err.println( msg );
        System.exit( 3 );
      }
    }

    // Every operand goes into the result, and designName is set once per operand, in order.
    for( i = opts.getOptind(); i < args.length; i++ ) {
      result.add( args[i] );
      CommandLineOptions.set( "designName", args[i] );
    }

    // The modes take precedence in the order sync, debug, verbose, quiet, so -d -verbose yields 4;
    // quiet also overwrites tmpmask, which discards any -m value.
    if( sync == 1 ) {
      logmask = 2;
    }
    else if( debug == 1 ) {
      logmask = 4;
    }
    else if( verbose == 1 ) {
      logmask = 8;
    }
    else if( quiet == 1 ) {
      tmpmask = 14;
      logmask = tmpmask;
    }

    //actually, if they are all set, we only need to pick up the smallest one
    if( tmpmask < logmask ) {
      logmask = tmpmask;
    }

    //then, determine the VCO for this platform
    int vcoFlag = 0;
    // Names are compared whole and ignoring case, except Windows, which matches by prefix, so
    // "Windows 10" gives "ixn"; any name matching none of these exits with code 1.
    if( tempVCO.equalsIgnoreCase( "SUNOS" ) ) {
      vco = "ss5";
      vcoFlag = 1;
    }
    else if( tempVCO.equalsIgnoreCase( "HP-UX" ) ) {
      vco = "hpu";
      vcoFlag = 1;
    }
    else if( tempVCO.equalsIgnoreCase( "Linux" ) ) {
      vco = "ixl";
      vcoFlag = 1;
    }
    else if( tempVCO.equalsIgnoreCase( "CYGWIN" ) ) {
      vco = "ixn";
      vcoFlag = 1;
    }
    else if( tempVCO.startsWith( "Windows" ) ) {
      vco = "ixn";
      vcoFlag = 1;
    }
    else if( vcoFlag == 0 ) {
      System.err.println( "Unknown platorm: " + tempVCO + " exiting..." );
      System.exit( 1 );
    }

    // Set **Default** PXPATH if it is not set
    if( pxpath == null || pxpath.length() == 0 ) {
      File currDirFile = new File( userDir );
      String currDirList[] = currDirFile.list();
      for( i = 0; i < currDirList.length; i++ ) {
        if( currDirList[i].equalsIgnoreCase( "pxLibraries" ) ) {
          File childDirFile = new File( userDir + fSep + "pxLibraries" + fSep );
          String childDirList[] = childDirFile.list();
          pxpath = "";
          for( int k = 0; childDirList != null && k < childDirList.length; k++ ) {
            pxpath = pxpath + userDir + fSep + "pxLibraries" + fSep + childDirList[k] + pSep;
          }
          System.setProperty( pxpathProperty, pxpath );
          System.err.println( "***PXPATH Not Set" );
          System.err.println( "Default PXPATH set: " + pxpath );
          pathFound = 1;
        }
      }
      if( pathFound == 0 ) {
        //if PXHOME is not null, go up one level and see if there is pxLibraries directory
        try {
          File temp = new File( pxhome );
          String pxhomeParentDir = temp.getParent();
          File parentDirFile = new File( pxhomeParentDir );
          String parentDirList[] = parentDirFile.list();
          for( int j = 0; j < parentDirList.length; j++ ) {
            if( parentDirList[j].equalsIgnoreCase( "pxLibraries" ) ) {
              File pchildDirFile = new File( pxhomeParentDir + fSep + "pxLibraries" + fSep );
              String pchildDirList[] = pchildDirFile.list();
              pxpath = "";
              for( int l = 0; l < pchildDirList.length; l++ ) {
                pxpath = pxpath + pxhomeParentDir + fSep + "pxLibraries" + fSep + pchildDirList[l] +
                         pSep;
              }
              System.setProperty( pxpathProperty, pxpath );
              System.err.println( "***PXPATH Not Set2" );
              System.err.println( "Default PXPATH set: " + pxpath );
              pathFound = 1;
              break;
            }
          }
        }
        catch( NullPointerException npe ) {
        }
      }
      if( pathFound == 0 ) {
        System.err.println( "PXPATH Not Set!" );
        System.err.println( "No default value could be set." );
      }
    }

    // The library directory for the chosen platform code replaces java.library.path outright,
    // while newPath is put in front of the existing PATH property so its entries are searched
    // first.
    String libPath = pxhome + fSep + "tools" + fSep + "VCO" + fSep + vco + fSep + "lib" + pSep;
    newPath = pxhome + fSep + "bin" + pSep +
              pxhome + fSep + "tools" + fSep + "bin" + pSep +
              pxhome + fSep + "tools" + fSep + "VCO" + fSep + vco + fSep + "bin" + pSep +
              pxhome + fSep + "tools" + fSep + "VCO" + fSep + vco + fSep + "lib" + pSep +
              fSep + "bin" + pSep;

    String browsePath = pxhome + fSep + "bin" + fSep + "browse.sh";

    // These properties are read elsewhere by name; an empty errorFlag or logfile means -i or -l
    // was not given.
    System.setProperty( logMaskProp, Integer.toString( logmask ) );
    System.setProperty( "PATH", newPath + previousPath );
    System.setProperty( "java.library.path", libPath );
    System.setProperty( ignoreFlagProp, errorFlag );
    System.setProperty( logFileProp, logfile );
    //see if browse command is set
    if( browseCommand == null ) {
      System.setProperty( "PX_BROWSE_COMMAND", browsePath );
    }

    return( (String[])result.toArray( new String[result.size()] ) );
  }

  /**
   * Exits with code 2 on a null, empty or blank value, or one starting with a dash, such as a
   * following switch taken as the value; otherwise returns the value as given.
   */
  private static String checkArgument( Getopt opts ) {
    String arg = opts.getOptarg();
    if( !StringUtility.isValidNonWhiteString( arg ) ||
        ( arg.substring( 0, 1 ).equals( "-" ) ) ) {
      System.err.println( "Error. Incorrect Argument Specified." );
      System.exit( 2 );
    }
    return( arg );
  }
}

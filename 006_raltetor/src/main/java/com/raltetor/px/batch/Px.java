package com.raltetor.px.batch;

import com.raltetor.PlatformExpressImpl.script.PxScriptEngineFactory;
import com.raltetor.px.common.CopyrightMessage;
import com.raltetor.px.convert.ConverterDialog;
import com.raltetor.px.convert.CvtPx3_9ToSpirit1_2;
import com.raltetor.px.convert.CvtSpirit1_2ToSpirit1_4;
import com.raltetor.px.design.SwitchBussesToChannels;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The command line wrapper for
 * <ul>
 *     <li>launching the Batch Chain Execution
 *     <li>converting an IP-XACT 1.2 library to IP-XACT 1.4
 *     <li>converting a PX library to IP-XACT 1.2
 *     
 * </ul>
 * Do 'java pxcmd help' to see a listing of available commands.
 * Do 'java pxcmd help [subcommand]' to see help for a command.
 */
public class Px {

    public Px() {
    }

    public Object run(Object args) throws Exception {
        String[] stringArgs = (String[]) args;

        System.out.printf(CopyrightMessage.getFullText());

        if (stringArgs.length == 0) {
            printHelp();
            return 0;
        }        
        // Setup runs before dispatch without the arguments: getopt would reject the subcommands'
        // own options (-gen, -js, --gui) and reorder the array. pxbatch and runscript run it again
        // with their own arguments.
        PxInitializer.setUpBatchOperation(new String[0]);
        // With a single argument, each subcommand receives an empty array, the same as running it
        // with no options. Only this one-word form recognizes -v.
        if (stringArgs.length == 1) {
            if (stringArgs[0].equals("help")) {
                return printHelp();
            } else if (stringArgs[0].equals("-v")) {
                return printVer();
            } else if (stringArgs[0].equals("pxbatch") ||
                    stringArgs[0].equals("pb")) {
                return pxbatch(new String[0]);
            } else if (stringArgs[0].equals("libconva") ||
                    stringArgs[0].equals("lca")) {
                return libconva(new String[0]);
            } else if (stringArgs[0].equals("libconvb") ||
                    stringArgs[0].equals("lcb")) {
                return libconvb(new String[0]);
            } else if (stringArgs[0].equals("switchbuses") ||
                    stringArgs[0].equals("sb")) {
                return switchBuses(new String[0]);
            } else if (stringArgs[0].equals("runscript") ||
                    stringArgs[0].equals("rs")) {
                return runScript(new String[0]);
            } else {
            	System.out.println("Unknown input: pxcmd " + stringArgs[0]);
            	return printHelp();
            }
        } else if (stringArgs.length == 2 && stringArgs[0].equals("help")) {
            // available help
            if (stringArgs[1].equals("pxbatch") ||
                    stringArgs[1].equals("pb")) {
                return helpPxbatch();
            } else if (stringArgs[1].equals("libconva") ||
                    stringArgs[1].equals("lca")) {
                return helpLibconva();
            } else if (stringArgs[1].equals("libconvb") ||
                    stringArgs[1].equals("lcb")) {
                return helpLibconvb();
            } else if (stringArgs[1].equals("switchbuses") ||
                    stringArgs[1].equals("sb")) {
                return helpSwitchBuses();
            } else if (stringArgs[1].equals("runscript") ||
                    stringArgs[1].equals("rs")) {
                return helpRunScript();
            } else {
            	System.out.println("Unknown input: pxcmd " + stringArgs[0] + " "+stringArgs[1]);
            	return printHelp();
            }
        }

        // subcommand [options]
        String[] newargs = new String[stringArgs.length - 1];
        System.arraycopy(stringArgs, 1, newargs, 0, newargs.length);

        if (stringArgs[0].equals("pxbatch") ||
                stringArgs[0].equals("pb")) {
            return pxbatch(newargs);
        } else if (stringArgs[0].equals("libconva") ||
                stringArgs[0].equals("lca")) {
            return libconva(newargs);
        } else if (stringArgs[0].equals("libconvb") ||
                stringArgs[0].equals("lcb")) {
            return libconvb(newargs);
        } else if (stringArgs[0].equals("switchbuses") ||
                stringArgs[0].equals("sb")) {
            return switchBuses(newargs);
        } else if (stringArgs[0].equals("runscript") ||
                stringArgs[0].equals("rs")) {
            return runScript(newargs);
        } else {
        	// Echoes every original argument, each followed by a space, before printing the
        	// general help.
        	StringBuffer argsBuf = new StringBuffer();
        	for(String stringArg :  stringArgs)
        	{
        		argsBuf.append(stringArg);
        		argsBuf.append(" ");
        	}
        	System.out.println("Unknown input: pxcmd " + argsBuf.toString());
            return printHelp();
        }
    }

    /**
     * The array is rewritten in place, so the caller's array also holds -name afterwards. Setup
     * then parses the rewritten options, and the result returned is Batch.run's status code.
     */
    private Object pxbatch(Object args) {
        String[] stringArgs = (String[]) args;

        // map the -gen <chainName> option to -name
        for (int i = 0; i < stringArgs.length; i++) {
            if ("-gen".equals(stringArgs[i])) {
                stringArgs[i] = "-name";
            }
        }

        PxInitializer.setUpBatchOperation(stringArgs);
        return Batch.run();
    }

    private Object libconva(Object args) {
        String[] stringArgs = (String[]) args;

        // The argument array goes to the converter unchanged, and this handler returns 0 whatever
        // the conversion does; libconvb works the same way.
        ConverterDialog cvt = new CvtSpirit1_2ToSpirit1_4(stringArgs);
        cvt.setTitle("Convert from IP-XACT Schema 1.2 to IP-XACT Schema 1.4");
        cvt.run();
        return 0;
    }

    private Object libconvb(Object args) {
        String[] stringArgs = (String[]) args;

        ConverterDialog cvt = new CvtPx3_9ToSpirit1_2(stringArgs);
        cvt.setTitle("Convert from PX Schema 3.9 to IP-XACT Schema 1.2");
        cvt.run();
        return 0;
    }

    private Object switchBuses(Object objArgs) {
    	
    	String[] args = (String[])objArgs;
    	
    	ArrayList<String> path = new ArrayList<String>();
    	
    	// The expected order is the designs path, then the channel library, then at least one
    	// search path. For example, "sb designs chanLib libA libB" gives args[0]=designs,
    	// args[1]=chanLib and the search paths [libA, libB].
    	if (null == args || args.length < 3) {
    		System.err.println("     -A path to search for design files to be converted, can't be null.\n"+
    		                   "      -The list of paths to search for channels and bus definitions in ,can't be null.\n"+
    		                   "     -The library where Px will put the created channels (if needed), can't be null.");
    		return 1;
    	}
    	
    	if(null == args[0]){
    		System.err.println("     -A path to search for design files to be converted, can't be null.");
    		return 1;
    	}
    	
    	if(null == args[1]){
    		System.err.println("     -The library where Px will put the created channels (if needed), can't be null.");
    		return 1;
    	}
    	
    	// Everything after the second argument becomes the search path list, which convertDesigns
    	// receives between the designs path and the library.
    	path.addAll((Arrays.asList(args)).subList(2, args.length));
    	if(0 == path.size()){
    		System.err.println("The list of paths to search for channels and bus definitions in ,can't be null.");
    		return 1;
    	}
 
    	SwitchBussesToChannels.convertDesigns(args[0],path, args[1]);

    	return 0;
    	
    }
    
    private Object runScript(Object objArgs) {
    	    	
    	String[] args = (String[])objArgs;
    	
    	// Exactly two arguments are required. The first is not examined, because the engine passed
    	// below is the literal js; the second is the script file. Wrong counts print the errors
    	// and the help, and return 0.
    	if (null == args || args.length != 2) {
    		System.err.println("     -An Engine must be selected, currently there is available js");
    		System.err.println("     -The path to script to be excuted  ,can't be null.");
    		return helpRunScript();
    	}
    	// Setup runs again with -unconnected before the script is evaluated, as the comment in run
    	// announces.
    	PxInitializer.setUpBatchOperation(new String[]{"-unconnected"});
    	
    	// The script's result is returned as is, and main uses it as the exit status only when it
    	// is an Integer.
    	Object obj = PxScriptEngineFactory.evalScript("js",args[1]);
    	
    	return obj;
    	
    }
    
    private int printHelp() {
        System.out.println("");
        System.out.println("\tUsages:");
        System.out.println("\t pxcmd -v\t\t\tprint version");
        System.out.println("\t pxcmd help\t\t\tprint this help message");
        System.out.println("\t pxcmd help [subcommand]\tprint subcommand help message");
        System.out.println("\t pxcmd [subcommand][args]\tinvoke subcommands");
        System.out.println("");
        System.out.println("\t Subcommands:");
        System.out.println("\t\tpxbatch (pb)\t\trun generator chain");
        System.out.println("\t\tlibconva (lca)\t\tconvert library from IP-XACT 1.2 to 1.4");
        System.out.println("\t\tlibconvb (lcb)\t\tconvert library from PX 3.9 to IP-XACT 1.2");
        System.out.println("\t\tswitchbuses (sb)\tconvert designs to use channels instead of buses");
        System.out.println("\t\trunscript (rs)      execute PX script");
        System.out.println("");

        return 0;
    }

    /**
     * After the usage line, -help is handed to pxbatch, which passes it to setup and then still
     * calls Batch.run; the value returned is Batch.run's status.
     */
    private Object helpPxbatch() {
        String[] helpArgs = { "-help" };

        System.out.println("pxcmd pxbatch [options] -vendor <chainVendor> -library <chainLibrary> -gen <chainName> <design>");
        System.out.println("");
        System.out.println("\tRun a generator chain on the specified design");

        return pxbatch(helpArgs);
    }

    /**
     * Passes -help to the converter as its whole argument list, and returns libconva's 0.
     */
    private Object helpLibconva() {
        String[] helpArgs = { "-help" };

        System.out.println("");
        System.out.println("pxcmd libconva [options] [lib1 lib2 ...]");
        System.out.println("");
        System.out.println("\tUpdate the lib to be IP-XACT 1.4 Schema compliant");
        System.out.println("");

        return libconva(helpArgs);
    }

    private Object helpLibconvb() {
        String[] helpArgs = { "-help" };
        System.out.println("");
        System.out.println("pxcmd libconvb [options] [lib1 lib2 ...]");
        System.out.println("");
        System.out.println("\tUpdate the lib to be IP-XACT 1.2 Schema compliant");
        System.out.println("");

        return libconvb(helpArgs);
    }
    
    /**
     * Unlike the first three help methods, this one and helpRunScript only print text; their
     * subcommands are not invoked.
     */
    private int helpSwitchBuses() {
        System.out.println("");
        System.out.println("pxcmd switchbuses [designsPath] [newChannelsLibrary] [lib1 lib2 ...]");
        System.out.println("");
        System.out.println("\tUpdate designs to use channels instead of buses");
        System.out.println("");

        return 0;
    }
    
    private Object helpRunScript() {
        System.out.println("");
        System.out.println("pxcmd runscript -js [scriptPath]");
        System.out.println("");
        System.out.println("execute Px script. Check PxScriptingInterface for the methods you can include in your script.");
        System.out.println("");

        return 0;
    }

    private int printVer() {
        return 0;
    }

    public static void main(String[] args) {
        Px px = new Px();
        int status = 0;

        try {
            // An Integer returned by run() becomes the exit status; other values exit with 0. A
            // thrown exception exits with -1.
            Object result = px.run(args);
            // For example, "pxcmd pb" on a setup that is not ready yields Batch.run's 1, so the
            // process exits with 1.
            if (result instanceof Integer) {
                status = (Integer) result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println(e.getMessage());
            System.exit(-1);
        }

        System.exit(status);
    }

}

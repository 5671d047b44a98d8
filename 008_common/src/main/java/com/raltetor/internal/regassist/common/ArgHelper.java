/*
 * Parses the application's command line with Apache Commons CLI and keeps the outcome in static
 * fields that the getters return. The static block builds the option lists once, and
 * productCommandName decides which options exist. readArgs then registers those options, parses
 * the arguments taken from the launch configuration and passes the result to dispatchArgs, which
 * calls the parse methods in a fixed order. Many steps read RegAssistApplication.launchFlag, and
 * parseOutputFile and help change it or RegInit.statusCode, so results depend on that shared state
 * and on the order of calls.
 */
package com.raltetor.internal.regassist.common;

import com.raltetor.regassist.util.HostManager;
import com.raltetor.regassist.util.PathUtility;
import com.raltetor.svassist.common.util.EcLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.eclipse.core.runtime.Platform;

public class ArgHelper{
   // command args
   private final static String controlFileOption = new String("");
   /**
    * Option names are built by the decoder during class initialization, in declaration order,
    * before the static block below uses them.
    */
   private final static String ovmCompatibilityOption = xorToString(toXorChars("")); 
   private final static String uvmVersionOption = xorToString(toXorChars(""));
   private final static String versionOption = xorToString(toXorChars(""));
   private final static String autoInstanceOption = xorToString(toXorChars(""));
   private final static String hostOption = xorToString(toXorChars("")); 
   private final static String interactiveOption = xorToString(toXorChars(""));
   private final static String aboutOption = xorToString(toXorChars(""));
   private final static String helpOption = xorToString(toXorChars(""));
   private final static String csvInOption = xorToString(toXorChars("")); 
   private final static String outputFileOption = xorToString(toXorChars(""));
   private final static String projectLocationOption = xorToString(toXorChars(""));
   private final static String projectNameOption = xorToString(toXorChars(""));
   private final static String blockOption = xorToString(toXorChars(""));
                              
   /**
    * The parse results below are static, so one parse serves the whole process. Any option that is
    * not given leaves its field at the default shown here.
    */
   private static String projectLocation = "";
   private static boolean helpMode = false; 
   private static boolean versionMode = false;
   private static boolean aboutMode = false;
   private static boolean updateMode = false;
   private static boolean interactiveMode = false;
   private static List<Option> commonOptions;
   private static List<Option> extraOptions;
   private static String projectName;
   private static String controlFileLocation;
   private static String host;
   private static boolean batchMode = false;
   private static String outputFile = "";
   private static String[] csvIn;
   /**
    * parseCsvIn replaces this decoded default only when the matching option is present.
    */
   private static String uvmVersion = xorToString(toXorChars(""));
   private static String block = "";
   private static boolean autoInstance = false;
   private static boolean raUvmBatchMode = false;
   private static String productName = Platform.getProduct().getName();
   /**
    * Takes the part of the product id after the last match of the searched string and drops as
    * many trailing characters as the decoded suffix has. For example, with a 20-character id, a
    * last match at index 9 and a 3-character suffix, the result covers indexes 10 to 16, which is
    * 7 characters.
    */
   private static String productCommandName =
    Platform.getProduct().getId().substring(Platform.getProduct().getId().lastIndexOf("") + 1,
                                            Platform.getProduct().getId().length() -
                                            new String(xorToString(toXorChars(""))).length());
   private static boolean ovmCompatibility = false;
	/**
	 * Help texts, argument names, the two product command names and the error messages are all
	 * read by index across the class, so reordering this table changes every use.
	 */
	private static final String[] messages = { 
	xorToString(toXorChars("")),	
	xorToString(toXorChars("")), 
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),	
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),  
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")), 
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars("")),
	xorToString(toXorChars(""))
	};
              
   static{
      // This runs after every field initializer above, so initOptions can already read messages
      // and productCommandName. The lists are created first because the add methods append to
      // them.
      commonOptions = new ArrayList<Option>();
      extraOptions = new ArrayList<Option>();
      initOptions();
   }
   
   public static String getOutputFile(){
      return outputFile;
   }
   
   /**
    * Takes only the last path element of outputFile. messages[16] is appended when that name is
    * not blank and the indexOf search finds no match.
    */
   public static String getOutputFileName(){
      String fileName = new File(outputFile).getName().toString();
      if(!fileName.trim().isEmpty()&&(fileName.indexOf("")==-1)){
         fileName += messages[16];
      }      
      return fileName;
   }

   public static String getUvmversion(){
      return uvmVersion;
   }
   
   public static String getBlock(){
      return block;
   }
   
   public static boolean getAutoInstance(){
      return autoInstance;
   }

   public static boolean isRaUvmBatchMode(){
      return raUvmBatchMode;
   }

   /**
    * The common flags are always added. For the product named by messages[15], the project options
    * join commonOptions and the host and batch options go to extraOptions. For the product named
    * by messages[14], the batch options join commonOptions instead.
    */
   protected static void initOptions(){
      addCommonOptions(commonOptions);
      if(productCommandName.equals(messages[15])){
         addProjectOptions(commonOptions);
         addHostOptions(extraOptions);
      }
      if(productCommandName.equals(messages[14]))
         addBatchOptions(commonOptions);   
   }
   
   /**
    * OptionBuilder keeps the pending option in static state, and create() uses it up and resets
    * it. Each group of withArgName, hasArg and withDescription calls must therefore stay directly
    * before its create().
    */
   @SuppressWarnings("static-access")
protected static void addProjectOptions(List<Option> options){
      // Unlike the other two options in this method, this one takes its shown argument name from
      // messages rather than from the option name.
      OptionBuilder.withArgName(messages[33]);
      OptionBuilder.hasArg();
      OptionBuilder.withDescription(messages[30]);
      options.add(OptionBuilder.create(projectLocationOption));

      OptionBuilder.withArgName(projectNameOption);
      OptionBuilder.hasArg();
      OptionBuilder.withDescription(messages[29]);
      options.add(OptionBuilder.create(projectNameOption));
      
      OptionBuilder.withArgName(messages[31]);
      OptionBuilder.hasArg();
      OptionBuilder.withDescription(messages[32]);
      options.add(OptionBuilder.create(controlFileOption));
   }
   
   /**
    * All four are flags with no argument. The about, version and interactive descriptions have the
    * product name built into them.
    */
   protected static void addCommonOptions(List<Option> options){
      options.add(new Option(aboutOption, 
                             false,
                             new StringBuilder(messages[11]).append(productName).toString()));
      options.add(new Option(versionOption, 
                             false, new StringBuilder(messages[10]).append(productName).toString()));
      options.add(new Option(helpOption, 
                             false, messages[9]));
      options.add(new Option(interactiveOption, 
                             false,
                             new StringBuilder(messages[12]).append(productName).append(messages[13]).toString()));
     
   }
   
   @SuppressWarnings("static-access")
protected static void addHostOptions(List<Option> options){      
      OptionBuilder.withArgName(messages[17]);
      OptionBuilder.hasArg();
      OptionBuilder.withDescription(new StringBuilder(messages[18]).append(productName).append(messages[19]).toString());
      options.add(OptionBuilder.create(hostOption));
     
      addBatchOptions(options);
   }

   @SuppressWarnings("static-access")
   protected static void addBatchOptions(List<Option> options){
      OptionBuilder.withArgName(messages[6]);
      OptionBuilder.hasArg();
      OptionBuilder.withDescription(messages[3]);
      options.add(OptionBuilder.create(outputFileOption)); 

      OptionBuilder.withArgName( messages[7] );
      // hasArgs allows several values, which parseCsvIn later reads as an array with
      // getOptionValues.
      OptionBuilder.hasArgs();
      OptionBuilder.withDescription( messages[5] );
      options.add(OptionBuilder.create(csvInOption));   
      
      options.add(new Option(uvmVersionOption, 
                             true, messages[1]));
      
      options.add(new Option(blockOption, 
                             true, new StringBuilder(messages[4]).append(Platform.getProduct().getName()).append(messages[2]).toString()));
      
      options.add(new Option(autoInstanceOption, 
                             false, messages[8]));

      options.add(new Option(ovmCompatibilityOption, 
                             false, messages[0]));
   }
   
   /**
    * The raw arguments are read from the configuration under the key messages[24] and cast to
    * String[]. The method returns whatever dispatchArgs decides. On a parse error it prints
    * messages[23] followed by the parser's message to standard error and returns false.
    */
   public static boolean readArgs(Map<String, Object> configuration){
      boolean initFlag = RegAssistApplication.launchFlag == 0;
      String[] args = (String[])configuration.get(messages[24]);
      CommandLineParser parser = new GnuParser();
      try{
         Options options = new Options();
         // Common options come before extra options, and each is registered once.
         List<Option> allOptions = new ArrayList<Option>(); 
         allOptions.addAll(commonOptions);
         allOptions.addAll(extraOptions);
         // without the launch flag set, the first option is added before any hasNext check
         Iterator<Option> iterator = allOptions.iterator();
         // When launchFlag is 0, the loop alternates between a hasNext check and an add, so every
         // option is registered before the parse runs.
         boolean checkNext = initFlag;
         while (true) {
            if (checkNext) {
               if (!iterator.hasNext())
                  return dispatchArgs(parser.parse(options, args));
               checkNext = false;
            } else {
               options.addOption(iterator.next());
               checkNext = true;
            }
         }
      }catch(ParseException exp){
         System.err.println(new StringBuilder(messages[23]).append(exp.getMessage()).toString());
      }
      return false;
   }
   
   /**
    * Returns true when a mode or run type has been chosen. Version, help and about win before
    * anything else. For the messages[15] product, a project location is required. After that,
    * interactive ends the checks with true, and otherwise a valid control file is required.
    */
   protected static boolean dispatchArgs(CommandLine cmd){
      if(parseModeFlags(cmd)) 
         return true;
      if(productCommandName.equals(messages[15])){
         if(!parseProjectLocation(cmd)) 
            return false;
         if(parseInteractiveHost(cmd)) 
            return true;
         if(!parseControlFile(cmd)) 
            return false;
         if(cmd.hasOption(controlFileOption)) 
            return true;
      }
      // For the messages[14] product, interactive always succeeds, because handleInteractive only
      // sets the mode and resolves the output file.
      if(productCommandName.equals(messages[14])){
         if(cmd.hasOption(interactiveOption)){
            if(!handleInteractive(cmd))
               return false;
            return true;
         }
      }
      // Any one of these five options turns on UVM batch mode, and the CSV input then becomes
      // required. OVM compatibility alone does not trigger this branch.
      if(cmd.hasOption(csvInOption) ||
         cmd.hasOption(outputFileOption) ||
         cmd.hasOption(uvmVersionOption) ||
         cmd.hasOption(blockOption) ||
         cmd.hasOption(autoInstanceOption)){
         raUvmBatchMode = true;
         if(!parseCsvIn(cmd))
            return false;
         else
            return true;
      }
      return false;
   }
   
   protected static boolean handleInteractive(CommandLine cmd){
      interactiveMode = true;
      parseOutputFile(cmd);
      return true;
   }
   
   /**
    * Succeeds only when the location option is present and launchFlag is 0; otherwise it prints
    * messages[25]. An explicit project name wins. Without one, the name is the last element of the
    * canonical location, or of the raw location if resolving the canonical path throws
    * IOException.
    */
   protected static boolean parseProjectLocation(CommandLine cmd){
      boolean initFlag = RegAssistApplication.launchFlag==0;
      if(cmd.hasOption(projectLocationOption)){
         projectLocation = cmd.getOptionValue(projectLocationOption);
         if(initFlag){
            if(cmd.hasOption(projectNameOption)){
               projectName = cmd.getOptionValue(projectNameOption);
                  if(initFlag) 
                     return true;
            }
            try{
               projectName = new File(projectLocation).getCanonicalFile().getName();
            }catch(IOException exp){
               projectName = new File(projectLocation).getName();
            }
            return true;
         } 
      }      
      System.err.println(messages[25]);
      return false;
   }
   
   /**
    * The path is passed through PathUtility.hardenPath before the existence check, and a missing
    * file prints messages[27]. An absent option, or a nonzero launchFlag, prints messages[28] and
    * returns false.
    */
   protected static boolean parseControlFile(CommandLine cmd){
      if(cmd.hasOption(controlFileOption)){
         controlFileLocation = cmd.getOptionValue(controlFileOption);
         controlFileLocation = PathUtility.hardenPath(controlFileLocation ,null);
         File f = new File(controlFileLocation);
         if(!f.exists()){
            System.err.println(messages[27]);
            return false;
         }
         // batchMode is set before the launchFlag check, so it stays true even when this method
         // then returns false.
         batchMode = true;
         if(RegAssistApplication.launchFlag==0){
            return true;
         }
      }
      System.err.println(messages[28]);
      return false;
   }
   
   /**
    * The host value is passed to HostManager only together with the interactive option. Without
    * interactive, any host option is ignored here and the method returns false.
    */
   protected static boolean parseInteractiveHost(CommandLine cmd){
      if(cmd.hasOption(interactiveOption)){
         interactiveMode = true;
         if(cmd.hasOption(hostOption)){
            host = cmd.getOptionValue(hostOption);
            HostManager.setHostArgument(host);
         }
         return true;
      }
      return false;
   }

   /**
    * Requires the CSV input option and a launchFlag of 0; otherwise it prints messages[26]. The
    * output file is resolved before the optional values are read, and every optional value is
    * applied only when its option is present.
    */
   protected static boolean parseCsvIn(CommandLine cmd){
      if(cmd.hasOption(csvInOption)){
         csvIn = cmd.getOptionValues(csvInOption);
         if(RegAssistApplication.launchFlag==0){
            parseOutputFile(cmd);
            if(cmd.hasOption(uvmVersionOption)){
               uvmVersion = cmd.getOptionValue(uvmVersionOption);
            }            
            if(cmd.hasOption(blockOption)){
               block = cmd.getOptionValue(blockOption);
            }            
            if(cmd.hasOption(autoInstanceOption)){
               autoInstance = true;
            }
            if(cmd.hasOption(ovmCompatibilityOption)){
               ovmCompatibility = true;
            }
            return true;
         }
      }
      System.err.println(messages[26]);
      return false;
   }
   
   /**
    * Sets outputFile to a canonical path and then uses its parent folder as projectLocation and
    * its last element as projectName. This overwrites any values that parseProjectLocation stored
    * earlier.
    */
   protected static void parseOutputFile(CommandLine cmd){
      boolean initFlag = RegAssistApplication.launchFlag == 0;
      String outputFolder = "";
      try {
         boolean customOutput = false;
         if (cmd.hasOption(outputFileOption)) {
            outputFile = new File(cmd.getOptionValue(outputFileOption)).getCanonicalPath();
            customOutput = initFlag;
         }
         // A nonzero launchFlag leaves customOutput false, so a given output path is replaced by
         // the default path from messages[22].
         if (!customOutput) {
            outputFile = new File(messages[22]).getCanonicalPath();
         }
      }
      catch (IOException e) {
         // After an IOException, outputFile keeps its previous value, and the parent lookup below
         // works on that value.
         EcLog.error(messages[20]);
      }
      outputFolder = new File(outputFile).getParent();
      // A path with no parent logs messages[21] and leaves the project fields unchanged. That
      // message is also logged with a parent when launchFlag is nonzero.
      if(outputFolder!=null) {
         projectLocation = outputFolder;
         projectName = new File(projectLocation).getName();
         if (!initFlag) {
            EcLog.error(messages[21]);
         }
      }
      else {
         EcLog.error(messages[21]);
      }

      // A nonzero RegInit.statusCode increases launchFlag, which makes the launchFlag == 0 checks
      // elsewhere in this class fail for later calls.
      if (RegInit.statusCode != 0) {
         RegAssistApplication.launchFlag += 1;
      }
   }

   /**
    * Only the first mode found is recorded, checked in the order version, help, about. Only about
    * also reads the host option.
    */
   protected static boolean parseModeFlags(CommandLine cmd){
      if(cmd.hasOption(versionOption)){
         versionMode = true;
         return true;
      }else if(cmd.hasOption(helpOption)){
         helpMode = true;
         return true;
      }else if(cmd.hasOption(aboutOption)){
         aboutMode = true;
         if(cmd.hasOption(hostOption)){
            host = cmd.getOptionValue(hostOption);
            HostManager.setHostArgument(host);
         }
         return true;
      }
      return false;
   }

   /**
    * Prints usage for commonOptions only, under productCommandName, so host and batch options held
    * in extraOptions never appear here.
    */
   public static void help(){
      boolean initFlag = RegAssistApplication.launchFlag == 0;
      HelpFormatter formatter = new HelpFormatter();
      Options options = new Options();
      Iterator<Option> iterator = commonOptions.iterator();
      if (!initFlag) {
         // A nonzero launchFlag increases RegInit.statusCode, which parseOutputFile later reads.
         RegInit.statusCode += 1;
      }
      // without the launch flag set, the first option is added before any hasNext check
      boolean checkNext = initFlag;
      while (true) {
         if (checkNext) {
            if (!iterator.hasNext())
               break;
            checkNext = false;
         } else {
            options.addOption(iterator.next());
            checkNext = true;
         }
      }
      formatter.printHelp(productCommandName, options);
   }
   
   public static String getProjectLocation(){
      return projectLocation;
   }
   
   public static String getControlFileLocation(){
      return controlFileLocation;
   }
  
   public static String getProjectName(){
      // An empty project name falls back to the command name taken from the product id.
      if(projectName.isEmpty()){
         return productCommandName;
      }
      return projectName;
   }
   
   public static String gethost(){
      return host;
   }

   public static boolean isHelpMode(){
      return helpMode;
   }

   public static boolean isAboutMode(){
      return aboutMode;
   }

   public static boolean isVersionMode(){
      return versionMode;
   }

   public static boolean isUpdateMode(){
      return updateMode;
   }

   public static boolean isInteractive(){
      return interactiveMode;
   }
  
   public static boolean isBatchMode(){
      return batchMode;
   }
   
   public static String[] getCsvin(){
      return csvIn;
   }
   
   public static boolean getOVMCompatibility(){
      return ovmCompatibility;
   }
	/**
	 * Turns the string into a new char array. Only a string shorter than two characters gets its
	 * first element XORed with the key before decoding.
	 */
	private static char[] toXorChars(String tmpXorChars) {
		int tmpKey = 106;
		char[] xorChars = tmpXorChars.toCharArray();
		if (xorChars.length < 2)
			xorChars[0] ^= tmpKey;
		return xorChars;
	}

	/**
	 * Applies five keys in turn by index modulo 5. For example, index 7 uses the case-2 key and
	 * index 9 the default key. The array is changed in place and the string is interned.
	 */
	private static String xorToString(char[] xorChars) {
		for (int i = 0; i < xorChars.length; i++) {
			switch (i % 5) {
			case 0:
				xorChars[i] ^= '~';
				break;
			case 1:
				xorChars[i] ^= '`';
				break;
			case 2:
				xorChars[i] ^= '4';
				break;
			case 3:
				xorChars[i] ^= '+';
				break;
			default:
				xorChars[i] ^= 'j';
			}
		}
		return new String(xorChars).intern();
	}
}

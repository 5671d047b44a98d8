package com.raltetor.regassist.generator;

import com.raltetor.internal.regassist.generator.ovm.BaseSVGenerator;
import com.raltetor.internal.regassist.generator.util.AntTaskWrapperImpl;
import com.raltetor.px.common.XSLTranslate;
import com.raltetor.regassist.dm.RABlock;
import com.raltetor.regassist.dm.RADefinitionContainer;
import com.raltetor.regassist.dm.RAField;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.dm.RARegister;
import com.raltetor.regassist.generator.RAGenerator.LANG;
import com.raltetor.regassist.suppliedgenerators.AddDefaultChecks;
import com.raltetor.regassist.suppliedgenerators.CheckerGenerator;
import com.raltetor.regassist.suppliedgenerators.UVMGenerator;
import com.raltetor.regassist.util.HostManager;
import com.raltetor.regassist.util.PathUtility;
import com.raltetor.regassist.util.RAHome;
import com.raltetor.regassist.util.RAUtils;
import com.raltetor.regassist.util.StringUtility;
import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.common.util.EcLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.SubMonitor;

/**
 * 
 * This class provides access to some functionality that is reused in several places 
 *
 */

public class GeneratorUtil
{
    private static String mainMemoryInstance;

    private static String fallbackPath = decodeString(toXorChars(""));
    
    private static final String[] cString = {
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")), 
        decodeString(toXorChars("")),
    };
    
    public static final String RUVM_DEFAULT_OUTPUT = decodeString(toXorChars(""));
    
    
    private static boolean checksFailed = false;
    
    /**
     * Copies source file/directory onto a target file/directory
     * 
     * @param source     soure file/directory
     * @param target     target file/directory
     * @param project    host project
     * @param isResource whether source is a resource file 
     * @return 0 on success, -1 otherwise
     */
    public static int copy(String source, String target, RAProject project, boolean isResource) 
    {
        File targetFile = resolvePath(project, target);
        File sourceFile;

        if (isResource) {
            sourceFile = new File(RAHome.getResourcePath(source));
        } else
            sourceFile = new File(source);

        try {
            if (sourceFile.isDirectory()) {
                AntTaskWrapperImpl.copyDir(targetFile, sourceFile, true); 
            } else {
                AntTaskWrapperImpl.copy(sourceFile, targetFile, null, true);
            }
            
        } catch (Exception e) {
            EcLog.error(cString[48 ] + source + cString[47 ] + target + cString[0 ] + e.getMessage());
            return -1;
        }
        return 0;
    }

    /**
     * Deletes a directory if it exists, does nothing otherwise
     * @param dirname
     * @param project
     * @return 0 on success, -1 otherwise
     */
    public static int deleteDirectory(String dirname, RAProject project) 
    {
        File dir = resolvePath(project, dirname);
        try {
            if (dir.isDirectory()) {
                AntTaskWrapperImpl.deleteDir(dir);
            }
            
        } catch (Exception e) {
            EcLog.error(cString[1 ] + dir.getPath() + cString[0 ] + e.getMessage());
            return -1;
        }
        return 0;
    }

    /**
     * Finds and returns the value of an environment variable
     * 
     * @return the value of the environment variable or null if not found.
     */
    public static String getEnvVariable(String envVariable) 
    {
    	if (envVariable == null || envVariable.isEmpty())
    		return null;
    	
        return System.getenv(envVariable);
    }


    /**
     * Attempts to set a top-level instance for main memory. If the given block is not found
     * and the project has exactly one block, that block is used instead.
     * 
     * Provides warning messages if the block is not found and can't be set ot top.
     * Note: if autoInstance is true and a name is given, the block will be set regardless of its existence !
     * 
     * @param raP  the project
     * @param top  the block instance to set as top
     * @return     true if the block should be set as top. 
     */
    public static boolean addMainMemoryInstance(RAProject raP, String top) 
    {
        if (mainMemoryInstance != null && mainMemoryInstance == top)   {
            return true;
        }else {
            mainMemoryInstance = top;
        }

        if (top != null && top.trim().length() > 0) {
            if (raP.getBlock(top) == null && ! raP.getAutoInstance()) 
                EcLog.warn(cString[35 ] + top + cString[37 ]+ Platform.getProduct().getName() + cString[33 ] );
        }

        if (raP.getAutoInstance() && top != null && top.trim().length() > 0) {
            // user-chosen block is valid, continue
        } else if (raP.getBlock(top) == null 
                && raP.getBlocks().size() == 1) {
            top = raP.getBlocks().get(0).getName();
            EcLog.note(cString[34 ] + top + cString[20 ]);
        } else if (raP.getBlock(top) == null) {
            EcLog.warn(cString[36 ]);
            return false;
        }
        if ( top != "") {
            raP.setTopBlock(raP.getBlock(top));                        
        }
        
        return true;
    }

    /**
     * Resolves an absolute path, considering whether it belongs to a project
     * 
     * @param p    the project where the path belongs or null for no project
     * @param path the path that needs to be absolute
     */
    public static File resolvePath(RAProject p, String path)
    {
        File result;
        if (!new File(path).isAbsolute() && p != null) 
            result = new File( p.getLocation(), path);
        else
            result = new File(path);
        return result;
    }

    /**
     * Returns a dataset that can be used to print register bit fields and register type info. 
     * 
     * For each group of bits in the list of bits of a register, the function computes the min and the max bit.
     * (groupSize is the maximum size of each group)
     *     Then they extract the bit string correspoding to those fields and retract that from the bit list field.
     * Any register field that shares bits with a bit group is marked in a field list linked to the new group of bits.
     * 
     * 
     * @param reg        register that needs to print all the bits, with its fields
     * @param groupSize  max width of a bit group (fixed), that is a set of bits printed atomically.
     * @return a list containing bit information 
     */
     public static List<Object> getBitValues(RARegister reg, int groupSize)
     {
         String[] regBits = new String[reg.getSize()];
         String regBitsString = StringUtility.getBinString(reg.getResetValue(),reg.getSize());

         for (int i = 0, j = regBitsString.length() -1; i < regBitsString.length() ; i++,j--) {
             regBits[j] = regBitsString.charAt(i) + "";
         }

         List<RAField> fields = reg.getFields();
         if (fields != null && fields.size() > 0) {
             for (RAField field : fields) {

                 String fieldResetVal = StringUtility.getBinString(field.getResetValue(),field.getBitWidth());
                 if (field.getBitOffset() < 0 || (field.getBitWidth() < 0 && RAGenerator.LANG.branchFlag == 0))  continue;

                 int pos = field.getBitOffset() + field.getBitWidth() -1;
                 if (StringUtility.isValidNonWhiteString(fieldResetVal) && pos >= 0) {
                     for(int i=0 ; i< field.getBitWidth(); i++,pos--) {
                         regBits[pos] = fieldResetVal.charAt(i) + "";
                     }
                 }
             }
         }

         List<Object> buffer = new ArrayList<>();
         int groups = 1; // at least one set
         if(groupSize > 0 && groupSize < reg.getSize())
             groups = (int) Math.ceil((double)reg.getSize() / groupSize);

         int end = reg.getSize();
         for (int i=0;i<groups;i++) {
             Map<String,Object> map = new HashMap<>();
             buffer.add(map);
             map.put(cString[43 ], end-1);
             int start = 0;
             if (end > groupSize) {
                 start = end - groupSize;
             }
             map.put(cString[42 ], start);

             String[] subRegBits = new String[end-start];
             for (int j = start, k = end-start-1; j < end ; j++,k--) {
                 subRegBits[k] = regBits[j];
             }
             map.put(cString[38 ], subRegBits);

             //find fields that appear within this set
             List<RAField> fieldsI = reg.getFields();
             if (fieldsI != null && fieldsI.size() > 0) {
                 List<Map<String,Object>> fieldsToPrint = new ArrayList<>();
                 map.put(cString[41 ], fieldsToPrint);

                 for (RAField field : fieldsI) {
                     Map<String,Object> fMap;
                     int offset = field.getBitOffset();
                     int width = field.getBitWidth();
                     if (offset >= end || offset + width <= start) {
                         continue;
                     } else {
                         fMap = new HashMap<>();
                         fieldsToPrint.add(fMap);
                         fMap.put(cString[40 ], field);
                         int fieldEnd = offset + width > end-1 ? end : offset + width; 
                         offset = offset < start ? start : offset; 
                         fMap.put(cString[39 ], fieldEnd-offset);
                     }
                 } 
             }
             end -= groupSize;
         }

         if (BaseSVGenerator.debugMode) RAGenerator.LANG.branchFlag++;
         return buffer;
     }

     /**
      * Call the xsltransform Main to generate and XML file using given template
      * and an XML file.
      * 
      * @param theXml    XML file to provide input for the generation
      * @param theOut    output file name
      * @param theXsl    the template file
      * @param theProj   the project where generation should be run
      * @return 0 if generation was successful
      */
     public static int xslTranslate(RAProject theProj, String theXml, String theOut, String theXsl) 
     {

         if (theProj == null) {
             EcLog.error(cString[45 ]);
             return -1;
         } else if (! StringUtility.isValidNonWhiteString(theXml)  ||
                 ! StringUtility.isValidNonWhiteString(theOut) ||
                 ! StringUtility.isValidNonWhiteString(theXsl)) {
             EcLog.error(cString[46 ]);
             return -1;
         }

         String xmlLoc = theProj.resolvePath(theXml);
         String outLoc = theProj.resolvePath(theOut);
         String xslLoc = PathUtility.hardenPath(theXsl, theProj.getLocation());
         String      validDir = cString[44 ];

         // Setup the args for XSlTRansfrom
         String[] astrArgs = new String[]{xmlLoc, validDir,xslLoc, outLoc};
         try {
             XSLTranslate.main(astrArgs);
         } catch (Throwable t) {
             EcLog.exception(t);
             return -1;
         }

         return 0;
     }


     /**
      * Runs the generation with all options, importing the given files.
      */
     public static void runRAGenerationWithOptions(IProgressMonitor monitor, List<GeneratorData> selectedGenerators,
             boolean copyFiles, List<RAUtils.RaPair<String, String>> fileList, RAProject project, String top, boolean autoInstance, 
             boolean isMultiLevelRegs, boolean runLangGen, List<String> srcLangGenList, boolean addDefaultChecks, 
             boolean runSVAssistChecks) {
         runRAGenerationWithOptions(monitor, selectedGenerators, copyFiles, fileList, project, top, autoInstance,
                 isMultiLevelRegs, runLangGen, srcLangGenList, addDefaultChecks, runSVAssistChecks, true);
     }

     /**
      * This method calls several generators within provided generator datas, 
      * copies files from the original entity to project directory,
      * sets the target to generate if required,
      * runs the checker on the project.
      * 
      * it does not refresh the workspace
      * it prints logs for user verification.
      * 
      * @param monitor
      * @param selectedGenerators
      * @param copyFiles
      * @param fileList
      * @param project
      * @param top
      * @param autoInstance
      * @param isMultiLevelRegs
      * @param runLangGen
      * @param srcLangGenList
      * @param addDefaultChecks
      * @param runSVAssistChecks
      * @param importSources  whether the files in fileList are imported
      */
     public static void runRAGenerationWithOptions(IProgressMonitor monitor, List<GeneratorData> selectedGenerators,
             boolean copyFiles, List<RAUtils.RaPair<String, String>> fileList, RAProject project, String top, boolean autoInstance, 
             boolean isMultiLevelRegs, boolean runLangGen, List<String> srcLangGenList, boolean addDefaultChecks, 
             boolean runSVAssistChecks, boolean importSources) {
         // Split the supplied progress monitor into ten ticks.
         SubMonitor progress = SubMonitor.convert(monitor, 10);

         if(copyFiles) { //copy the files
             for(RAUtils.RaPair<String, String> p : fileList) {                
                 File source = new File(p.first);
                 File target = new File(project.getLocation() + File.separatorChar  +source.getName());
                 try {
                     EcEclipseUtils.copyFile(source, target);
                 } catch (IOException e) {
                     EcLog.exception(e);
                 }                                 
             }    
         }

         progress.worked(1);

         if (importSources) {
             try {
                 importFiles(project, fileList, top, progress);
             } catch (RAGeneratorException e) {
                 EcLog.error(cString[12 ] + e.getMessage());
                 return;
             }
         }

         progress.worked(1);
         project.setAutoInstance(autoInstance);
         List<String> checkArgs = new ArrayList<>();
         if (addDefaultChecks) {
             try {
                 RAGenerator summarizerCheck = new AddDefaultChecks();
                 summarizerCheck.generate(project, null, checkArgs);
             } catch (RAGeneratorException e) {
                 EcLog.exception(e);
             }           
         }

         progress.worked(1);
         addMainMemoryInstance(project, top);

         // Run the language generator if the user provided input.
         if(runLangGen && srcLangGenList != null) {

             for(int i = 0; i < srcLangGenList.size() - 1; i = i + 2) {
                 LANG l = null;
                 if(srcLangGenList.get(i + 1).equals(cString[2 ])) {
                     l = LANG.JS;
                 } else if (srcLangGenList.get(i + 1).equals(cString[14 ])) {
                     l = LANG.TCL;
                 }
                 RAGenerator langGen = RAGeneratorFactory.createGenerator(l, srcLangGenList.get(i));
                 if(langGen == null) {
                     EcLog.error(cString[11 ] + srcLangGenList.get(i) +cString[9 ]);
                     continue;
                 } else {
                     List<String> args = new ArrayList<>();
                     try {
                         langGen.generate(project, null, args);
                     } catch (RAGeneratorException e) {
                         EcLog.exception(e);
                     }
                 }
             }            
         } 

         if(runSVAssistChecks)  {
             checkArgs.add(cString[4 ]);
         }

         try {
             // Run the checker and update the flag
             int retVal = new CheckerGenerator().generate(project, null, checkArgs);
             if (retVal == -1)
             {
                 setChecksFailed(true); 
                 if (LANG.branchFlag != 0)
                     setChecksFailed(false);
             }
             else
                 setChecksFailed(false);//make sure that the flag is reset
         } catch (RAGeneratorException e) {
             setChecksFailed(true); 
         }

         if(isChecksFailed()) {
             return;
         }

         progress.worked(5);

         if(autoInstance) {
             RAGenerator ag = RAGeneratorFactory.createGenerator(LANG.JAVA, cString[3 ]);
             List<String> agArgs = new ArrayList<>();
             agArgs.add(top);
             if(isMultiLevelRegs) {
                 agArgs.add("");
                 if (LANG.branchFlag != 0)
                     agArgs.add("");
             } else {
                 agArgs.add("");
             }

             try {
                 ag.generate(project, null, agArgs);
             } catch (RAGeneratorException e) {
                 EcLog.exception(e);
             }                
         }
         
         for(GeneratorData data : selectedGenerators) {
             List<String> gArgs = new ArrayList<>();

             // Put the generator options onto the generator arguments list.
             if(data.getUpdatedOptions() != null) {
                 for(GeneratorOption opt : data.getUpdatedOptions()) {
                     gArgs.add((String)opt.getValue());
                 } 
             } 

             // Set the language generator for the generator, if we're dealing with
             // a JavaScript or TCL based generator
             if(data.getGenType().equals(cString[6 ])) {
                 LANG l = null;
                 if (RAUtils.getFileExtension(data.getPath()).equals(cString[8 ])) {
                     l = LANG.JS;
                 } else if(RAUtils.getFileExtension(data.getPath()).equals(cString[5 ])) {
                     l = LANG.TCL;
                 } else {
                     EcLog.warn(cString[16 ] + data.getPath() + cString[7 ]);
                     continue;
                 } 

                 RAGenerator g = RAGeneratorFactory.createGenerator(l, data.getPath());
                 try {
                     g.generate(project, null, gArgs);
                 } catch (RAGeneratorException e) {
                     EcLog.exception(e);
                 }

                 // Run a Java generator by name
             } else if(data.getGenType().equals(cString[13 ])) {
                 RAGenerator g = RAGeneratorFactory.createGenerator(LANG.JAVA, data.getName().trim().toLowerCase());  

                 try {
                     if (data.getName().equalsIgnoreCase(cString[15])&& gArgs.size() > 2) { 
                         if(gArgs.get(2).equalsIgnoreCase(cString[10])) {
                             UVMGenerator.setOVMCompatibility();
                         }
                     }

                     int rc = g.generate(project, null, gArgs);
                     if (rc != 0) return;
                    
                 } catch (RAGeneratorException e) { 
                     EcLog.exception(e);
                 }
             }
         }
         progress.done();
     }

    public static boolean isChecksFailed() {
        return checksFailed;
    }

    private static void setChecksFailed(boolean checksFailed1) {
        checksFailed = checksFailed1;
    }

     /**
      * Call the language level generators defined in the Import Wizard
      * 
      * @param proj        project where the files are to be loaded in.
      * @param fileList    list of files to be imported based on their type
      * @param top         top instance
      * @param progress    progress monitor
      * @throws RAGeneratorException
      */
     public static void importFiles(RAProject proj, List<RAUtils.RaPair<String, String>> fileList,
             String top, IProgressMonitor progress) 
                     throws RAGeneratorException 
     {
         Map<String, List<String>> files = groupByType(fileList);

         SubMonitor monitor = SubMonitor.convert(progress, files.size());
         for(Map.Entry<String, List<String>> e : files.entrySet()) {
             if(e.getKey().equals(cString[19 ]) || e.getKey().equals(cString[18 ])) {
                 runEntryGenerator(proj, e, top);
             } else if (e.getKey().equals(cString[2 ])) {
                 runGenerators(proj,e.getValue(),LANG.JS);
             } else if (e.getKey().equals(cString[17 ])) {
                 runGenerators(proj,e.getValue(),LANG.TCL);
             }
             monitor.worked(1);
         }            
     }

     private static void runGenerators(RADefinitionContainer c, List<String> tabFileList, LANG type) throws RAGeneratorException {
         for(String file : tabFileList) {
             RAGenerator g = RAGeneratorFactory.createGenerator(type, file);
             g.generate((RAProject)c, null, new ArrayList<>());
         }
     }

     private static void runEntryGenerator(RADefinitionContainer c, Map.Entry<String, List<String>> e, String top) throws RAGeneratorException {
         RAGenerator gen = null;
         if (e.getKey().equals(cString[18 ])) {
             gen = RAGeneratorFactory.createGenerator(LANG.JS, RAHome.getAppHome() + File.separator + 
                     cString[25 ] + File.separator + cString[22 ]);
         } else if (HostManager.isQuestaRUVM()) {
             gen = RAGeneratorFactory.createGenerator(LANG.JAVA, cString[24 ]);
         }  else {
             String tgtPath = PathUtility.hardenPath(fallbackPath, null);
             if (!EcEclipseUtils.isValidNonWhiteString(tgtPath)) { 
                 EcLog.error(cString[21 ] + fallbackPath + cString[20 ]);
                 return;
             }
             gen = RAGeneratorFactory.createGenerator(LANG.JS, tgtPath);
         }
         if (gen == null) 
             throw new RAGeneratorException (cString[27 ] + e.getKey() + cString[26 ]);
         
         List<String> args = new ArrayList<>();
         args.add(top);
         args.addAll(e.getValue());
         int result = gen.generate((RAProject) c, null, args);
         if (result < 0) {
             throw new RAGeneratorException(e.getKey() + cString[23 ] + result);
         }
     }

     /**
      * Group together a given {@code fileList} into groups based on their type, so that 
      * in the importFiles method we only have to call each generator once.
      * 
      * @param fileList    list of files to be grouped by type.
      * @return            a Map containing groups of files, where the key is the type.
      */
     private static Map<String, List<String>> groupByType(List<RAUtils.RaPair<String, String>> fileList) 
     {
         Map<String, List<String>> files = new HashMap<>();
         for(RAUtils.RaPair<String, String> p : fileList) {
             List<String> listByType = files.get(p.second);
             if(listByType == null) {
                 listByType = new ArrayList<>();
             }
             listByType.add(p.first);
             files.put(p.second, listByType);
         } 
         return files;
     }

     /**
      * Clears the current main memory from list
      */
     public static void mainMemCleared(){
         mainMemoryInstance = null;
     }


     /**
      * Verification of the passed string as directory, hardened by the path utility
      * 
      * @param outputDir    the string containing the location to test
      * @param defaultName  the name of the default directory where the file will get written
      * @param project      the project where the path belongs and is relative to
      * @param errorOnNull  log a message when falling back to the project location
      * @return  hardened path or project location 
      */
     public static String validateOutputDirectory(String outputDir, String defaultName, RAProject project,
             boolean errorOnNull)  
     {
         String location = project.getLocation();
         if (!StringUtility.isValidNonWhiteString(outputDir)) {
             if (!errorOnNull || outputDir == null) {
                 return location;
             }
             EcLog.note(cString[31 ] + location + cString[28 ]);
             if (LANG.branchFlag == 0) return location;
         }
         String newLoc = PathUtility.hardenPath(outputDir, null);
         if (!StringUtility.isValidNonWhiteString(newLoc)) { 
             if (!errorOnNull) {
                 return location;
             }
             EcLog.warn(cString[29 ] + outputDir + cString[32 ] + defaultName + cString[30 ] + location + 
                     cString[28 ]);
             if (LANG.branchFlag == 0) return location;
         }
         return newLoc;
     }

    private static char[] toXorChars(String string) {
        char[] buffer = string.toCharArray();
        if (buffer.length < 2) {
            buffer[0] ^= 106;
        }
        return buffer;
    }

    private static String decodeString(char[] buffer) {
        for (int i = 0, max = buffer.length; max > i; i++) {
            int currentChar = i;
            buffer[currentChar] ^= i % 5 == 0 ? 89 : i % 5 == 1 ? 49 : i % 5 == 2 ? 87 : i % 5 == 3 ? 40 : 106;
        }
        return new String(buffer).intern();
    }

}

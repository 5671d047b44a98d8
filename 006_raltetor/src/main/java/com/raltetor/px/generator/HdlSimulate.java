package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.design.PxFile;
import com.raltetor.PlatformExpress.design.PxFileBuilder;
import com.raltetor.PlatformExpress.design.PxView;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.design.PxCommonDesign;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.design.PxDesignII;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;
import com.raltetor.PlatformExpressImpl.tools.PxTool;
import com.raltetor.PlatformExpressImpl.tools.PxToolsFactory;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.PlatformExpressLib.generator.GenUtil;
import com.raltetor.PlatformExpressLibImpl.generator.PathUtilities;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.FileUtility;
import com.raltetor.px.common.PlatformDependent;
import com.raltetor.px.common.utility.StringUtility;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

/**
  <p>The HdlSimulate generator generates a script to run the Hdl Simulator. </p>
*/
public final class HdlSimulate implements PxGenerator {

    public static final String HDL_SCRIPT_NAME = "hw";
    public static final String BATCH_SUFFIX = "_batch";
    /**
    * A key to get the stored GeneratorData.
    * GeneratorData0 :This data is the flags to be used during the sim
    * invocation
    */
    public static final String GEN_DATA_KEY_ZEROIN_SIM_FLAGS = "com.raltetor.px.genDataKeyZeroInSimFlags";

    /**
    * A key to get the stored GeneratorData.
    * GeneratorData1 :This data is the commands to be used during the sim
    * before invoking sim
    */
    public static final String GEN_DATA_KEY_ZEROIN_PRE_SIM_COMMANDS = "com.raltetor.px.genDataKeyZeroInPreSimCommands";



    /**
    * Instance variables for this class.
    */
    private PxDesign pxDesign;
    private String       execPath;


    /**
     * Entry point: resolves the exec directory once, then writes the batch script and the
     * interactive script. Both generate(boolean) calls rely on execPath and pxDesign being set
     * here first.
     */
    public void generate(PxDesign design, PxDesignObject owner, PxParameterList parameters) throws PxGeneratorException {
        try {
            // Get the path to the exec directory in the design
            java.io.File execDir = new java.io.File(design.getDesignDirectory().getExecDirectory());
            // The canonical form is kept in execPath because the script paths and the -Lf library
            // paths below are computed relative to it.
            execPath = execDir.getCanonicalPath();
        } catch (IOException e) {
            throw PxGeneratorException.newException(e.getMessage());
        }

        pxDesign = design ;

        // Generate both scripts, namely the batch script and
        // the interactive script.
        generate(true);
        // The batch script is generated first. For simulator code 0 each pass also rewrites
        // wave.do and wave_batch.do and the HDL init files with the same content.
        generate(false);
    }

    /**
     * The actual generator.
     * Each step generates a part of the line, which is appended to
     * the command string.
     * @param batch true if it is a batch script
     */
    private void generate(boolean batch) throws PxGeneratorException {
        // Builds one script line: pre-sim commands, DLL path setup, the simulator command, its
        // arguments and the testbench name.
        String simCmd = "" ;
        String simArgs  = "" ;
        
        // Grab the build command and flags from the default file builders of the current tool
        PxTool currentTool = PxToolsFactory.getCurrentTool(pxDesign);
        PxFileBuilder[] defaultBuilders = currentTool.getDefaultBuilders("executableHdl");
        // Only the first default builder for "executableHdl" is used. An empty array stops
        // generation with an error instead of writing a script with no command.
        if (defaultBuilders.length < 1) {
            throw PxGeneratorException.newException( "Couldn't find file builders for '" +
                                                     "executableHdl" + "' in tool '" +
                                                     currentTool.getName() + "'." );
        }
        simCmd += defaultBuilders[0].getBuildCommand();
        simArgs += defaultBuilders[0].getBuildFlags();

        // We produce two different scripts, depending on the HDL Simulator that
        // has been chosen for this Platform Express design (Viewsim or NC).
        int simCode = PxSupportedHdlStylesUtils.getSimulatorCode(pxDesign) ;

        // Code 0 takes the vsim-style flags (-c/-i, wave.do, -Lf, -pli). Code 1 takes the
        // -hdlvar/-cdslib style. Any other code only asserts, so the script is still written with
        // the builder command and flags unchanged.
        switch (simCode) {
        case PxSupportedHdlStylesUtils.VENV_MODELSIM:
            if (batch) {
                simCmd += " -c " ;
                // Change "-do wave.do" to "-do wave_batch.do".
                simArgs = simArgs.replaceAll("-do wave.do", "-do wave_batch.do") ;
            } else {
                // Turn on interactive mode
                simCmd += " -i " ;
            }
            // Add generator data
            simArgs += " " + getVsimSpecificArgs() ;
            // The wave files are written before the script that refers to them.
            generateWaveDoFile() ;
            break ;

        case PxSupportedHdlStylesUtils.VENV_NCSIM:
            // Determine the directory that contains the cds.lib, the hdl.var,
            // and the virtual libraries.
            String hdlDirPath = pxDesign.getDesignDirectory().getHdlDirectory() ;
            String cdsLibPath = hdlDirPath + File.separator + "cds.lib" ;
            String hdlVarPath = hdlDirPath + File.separator + "hdl.var" ;
            String prefix     = null;
            String cdsKey     = null;
            String hdlKey     = null;

            // If path conversion throws IOException, the error is dropped. hdlKey or cdsKey then
            // stays null and the text "null" is put into the command.
            try {
                // Convert cds.lib and hdl.var paths to script suitable format.
                prefix = "pxhdlsiminitfile_cdslib" ;
                cdsKey = PathUtilities.getPathForScript(pxDesign, cdsLibPath,
                                                        hdlDirPath, prefix);
                prefix = "pxhdlsiminitfile_hdlvar" ;
                hdlKey = PathUtilities.getPathForScript(pxDesign, hdlVarPath,
                                                        hdlDirPath, prefix);
            } catch (IOException e) {
            }

            simCmd += " -hdlvar " + hdlKey + " -cdslib " + cdsKey + " " ;

            // For cadence remove the gui argument to make the batch mode invocation script.
            if (batch) {
                // "-gui" is removed from both the command and the flags. "-run -exit " is appended
                // only to the command, after the trailing space added above.
                simCmd = simCmd.replaceAll("-gui", "") + "-run -exit ";
                simArgs =  simArgs.replaceAll("-gui", "");
            }
            simArgs += " " ;
            break ;

        default:
            Assert.pxAssert(0, "Unknown simulator code=" + simCode) ;
        }

        // Add generator data
        simArgs = getZeroInSimArgs() + " " + simArgs ;

        // Generate various initialization files, if needed.
        // Cadence-NC synthesis does not need any initialization file.
        if (simCode == PxSupportedHdlStylesUtils.VENV_MODELSIM) {
            // The init files are written only for simulator code 0. Code 1 uses cds.lib and
            // hdl.var instead.
            try {
                GenUtil.writeHdlInitFiles(pxDesign, pxDesign.getDesignDirectory().getExecDirectory(),
                                          "PX_EXEC");
            } catch (PxGeneratorException e) {
                throw PxGeneratorException.newException(e.getMessage());
            }
        }

        String pathname = null ;

        // Add any Pre Hdl simulation specific commands to the script.
        String dllPaths = getDllPaths(pxDesign);
        String text = getPreSimInvokeCommands(pxDesign) + dllPaths + " " +
                      simCmd + " " + simArgs + " " +
                      BusDefTemp.getTestBenchInvokeName(pxDesign) +
                      com.raltetor.px.common.utility.StringUtility.newline;
        // Example: the batch pass names the file from "hw_batch" and the interactive pass from
        // "hw". The platform-dependent extension comes from getCommandFileName.
        pathname = execPath + File.separator + PlatformDependent.getCommandFileName(HDL_SCRIPT_NAME + (batch ? BATCH_SUFFIX : ""));

        try {
            com.raltetor.PlatformExpress.util.PlatformDependent.writeShellScript(pxDesign, pathname, HdlInit.getSimId(
                      pxDesign) + " logic simulator invocation script",
                           text) ;
        } catch (IOException e) {
            throw PxGeneratorException.newException(e.getMessage());
        }
    }

    /**
     * @return String that sets the relative DLL paths
     */
    private String getDllPaths(PxDesign design) {
        // Only leaf components (those with no subcomponents) contribute a dllPath, taken from
        // their current model's parameters.
        PxComponent comp[] = ((PxDesignII)design).getAllComponents(5);
        StringBuffer buf = new StringBuffer("");
        ArrayList dllPathList = new ArrayList();
    
        // iterate over all components
        for (int i = 0; i < comp.length; i++) {
            // the view associated with the component
            PxView view = ((PxComponentII)comp[i]).getCurrentModel();
    
            // if the component is a leaf component
            if (comp[i].getSubcomponents().length == 0) {
                extractDLLPath(view, comp[i], dllPathList);
            }
        }
        // if any dll paths were found, add them to the dll path
        if(dllPathList.size() > 0) {
            // The DLL path command is emitted only when at least one path was found, so otherwise
            // the prefix is an empty string.
            buf.append(PlatformDependent.addToDllPath((String[])dllPathList.toArray(new String[0])));
        }
        return buf.toString();
    }

    private static void extractDLLPath(PxView view, PxComponent comp,
                                    ArrayList dllPathList) {

        PxParameterList list = view.getParameters();

        if (list != null) { // if there is a parameter list
            String path = list.getParameter("dllPath");

            // Null, empty and whitespace-only dllPath values are skipped.
            if(StringUtility.isValidNonWhiteString(path)) {
                dllPathList.add(path);
            }
        }
    }

    /**
     * @return String representing commands used to invoke vsim
     */
    private String getVsimSpecificArgs() throws PxGeneratorException {
        // Set up the -Lf argument
        StringBuffer lfBuf = new StringBuffer() ;
        Map libraries = HdlLibrary.getAllLibraries(pxDesign);
        Iterator iterator = libraries.values().iterator() ;
        while (iterator.hasNext()) {
            HdlLibrary library = (HdlLibrary) iterator.next() ;
            // Libraries with no files get no -Lf argument.
            if (!library.containsFiles()) {
                continue ;
            }
            String libraryPath = null ;
            try {
                libraryPath = PathUtilities.getPathForScript(pxDesign,
                                                             library.getLibraryPath(),
                                                             execPath,
                                                             "PX_EXEC") ;
            } catch (IOException e) {
                throw PxGeneratorException.newException(e.getMessage());
            }

            // Each -Lf goes on its own continued line, so the returned text spans several script
            // lines.
            lfBuf.append("\t -Lf " + libraryPath +
                         PlatformDependent.LINE_CONTINUATION +
                         StringUtility.newline) ;
        }

        // A LinkedHashSet drops duplicate PLI values and keeps them in the order they are first
        // met in the hierarchy.
        LinkedHashSet pliObjectSet = new LinkedHashSet() ;

        getPliParameters(pxDesign, pliObjectSet) ;

        StringBuffer pliBuf = new StringBuffer("") ;
        // Add PLI-related arguments
        if (pliObjectSet.size() > 0) {
            pliBuf.append(" -pli \"") ;
            // Each PLI object is surrounded by white space to separate it
            // from the next path.
            java.util.Iterator itor = pliObjectSet.iterator() ;
            while (itor.hasNext()) {
                String pliObjects = (String) itor.next() ;
                // Each PLI object is padded with spaces inside one quoted -pli argument, for
                // example -pli " a.so  b.so ".
                pliBuf.append(" " + pliObjects + " ") ;
            }
            pliBuf.append("\"") ;
        }

        // The line continuation is added even when there are no PLI objects, so the -Lf lines
        // always follow a continued line.
        return pliBuf + PlatformDependent.LINE_CONTINUATION +
                        StringUtility.newline +
                        lfBuf.toString() ;
    }

    /**
     * Get the appropriate parameters from design to be added to the invocation
     * command as pli arguments.
     *
     * @param design the top level design
     * @param pliObjectList the list containing PLI objects, which is modified by
     * this method
     */
    private static void getPliParameters(PxComponent design,
                                         Collection pliObjectList) {
        PxComponent comps[] = design.getSubcomponents() ;

        for (int i = 0; i < comps.length; i++) {
            PxComponent comp = comps[i] ;

            // Nested designs are searched recursively. Only non-design components are asked for a
            // "pli" parameter.
            if (comp instanceof PxCommonDesign) {
                getPliParameters(comp, pliObjectList) ;
            } else {
                String pliValue = comp.getCurrentView().getParameters().getParameter("pli") ;

                if (pliValue != null) {
                    pliObjectList.add(pliValue) ;
                }
            }
        }
    }

    /**
     * Generate the wave.do file and the wave_batch.do file for
     * the VSIM simulator.
     * @exception PxGeneratorException is thrown if the creation of
     * wave.do file and the wave_batch.do file fails.
     */
    private void generateWaveDoFile() throws PxGeneratorException {
        StringBuffer buf = new StringBuffer() ;

        buf.append(PxSupportedHdlStylesUtils.pxHeader(7,
                                             "Modelsim wave command file")) ;
        buf.append("onerror {resume}\n") ;

        // This line keeps the waveform separate from
        // the transcript window in the main Viewsim
        // window
        buf.append("quietly WaveActivateNextPane {} 0\n") ;

        // This line sets the default radix for the
        // waveform display parameters. The expectation
        // here is that it should be hex irrespective of
        // the modeling style.
        buf.append("radix hex\n");

        String pxtestbench = GenUtil.getTestBenchName(pxDesign) ;

        if (pxtestbench != null) {
            // With a testbench, waves are added for the design instance under it, named model name
            // plus "_1".
            buf.append("add wave /"+pxtestbench+
                       "/"+((PxDesignImpl)pxDesign).getModelName() + "_1"+
							 "/*\n") ;
        } else {
            buf.append("add wave /"+((PxDesignImpl)pxDesign).getModelName()+"/*\n") ;
        }

        buf.append("configure wave -signalnamewidth 1\n") ;

        // Get the path name of the exec directory.
        String execPath = null;
        String pathname = null;

        try {
            java.io.File execDir = new java.io.File(pxDesign.
                                                    getDesignDirectory().
                                                    getExecDirectory());
            execPath = execDir.getCanonicalPath();
        } catch (IOException e) {
            throw PxGeneratorException.newException(e.getMessage());
        }

        // Write the "wave.do" file that would run the simulator in interactive
        // mode.
        try {
        pathname = execPath + File.separator + "wave.do";
           // If writeBytes throws, the stream is not closed before the exception is rethrown.
           DataOutputStream dout = FileUtility.fopen(pathname);
           dout.writeBytes(buf.toString()) ;
           dout.close() ;

           // Write the "wave_batch.do" file that would run the simulator in batch
           // mode.
           pathname = execPath+File.separator+"wave"+BATCH_SUFFIX+".do";
           // wave_batch.do is wave.do with two commands appended: quit on break, and run to
           // completion. Because of this, the append must come after wave.do has been written.
           buf.append("onbreak {quit -f}\n");
           buf.append("run -all\n");
           DataOutputStream dout2 = FileUtility.fopen(pathname);
           dout2.writeBytes(buf.toString()) ;
           dout2.close() ;
       } catch (FileNotFoundException e) {
           throw PxGeneratorException.newException(e.getMessage());
       } catch (IOException e) {
           throw PxGeneratorException.newException(e.getMessage());
       }
    }

    /**
     * Return the simulation flags stored in the GEN_DATA_KEY_ZEROIN_SIM_FLAGS
     * area. Returns the empty string if it is not present
     *
     * @return returns simulation flags.
     */
    private String getZeroInSimArgs() {
        return getSimpleGeneratorDataValue(GEN_DATA_KEY_ZEROIN_SIM_FLAGS) ;
    }

    /**
     * Gets the data off the design hierarchy associated with the given key for
     * the current design.  This function ASSUMEs that the data is a simple
     * key->value style expression.  This function will NOT return nested
     * key->value(s).
     *
     * @return the data pointed to by the key, or the empty string if it is not
     * present.
     */
    private String getSimpleGeneratorDataValue(String key) {
        // Pick up the flags, and add them to the invocation
        PxDataNode bucket = pxDesign.getGeneratorData(key) ;
        PxElement root = PxDataWrapperFactoryImpl.getElement(bucket) ;
        // Returns an empty string, not null, so callers can concatenate the result directly.
        String ret = root.getValue() ;

        return (ret != null) ? ret : "";
    }

    private String getPreSimInvokeCommands(PxDesign design) {
        String preSimCommands = "";

        // Get the simulator code.
        int simCode = CreateHdlSettingsFile.getSimulatorCode(design);

        switch (simCode) {
            case PxSupportedHdlStylesUtils.VENV_MODELSIM:
                // Map the "work" logical library with the proper directory
                // pointed to by the logical library name.

                // Retrieves the generated HDL files of the TESTBENCH group.
                PxFile[] tbFiles =
                    GenUtil.getGeneratedHdlFilesByGroup(design,
                        "com.raltetor.px.GROUP_TESTBENCH");

                // Only a single testbench file is handled; otherwise no
                // vmap command is generated.
                if (tbFiles.length == 1) {
                    // Find the physical path name of the logical library "work",
                    // which is the only one associated with a GROUP_TESTBENCH
                    // file object in most cases.
                    String path = GenUtil.getLibraryPath(tbFiles[0], design);
                    // Check for existence for the key in path registry,
                    // which should not be in most cases.
                    String key = GenUtil.getSoftPathRegistry(design).getKey(path);
                    // A registered soft-path key is written as a script variable. Otherwise the
                    // literal path is used.
                    if (key != null && key.length() > 0) {
                        key = com.raltetor.px.common.PlatformDependent.toVariable(key);
                    } else {
                        key = path;
                    }
                    preSimCommands = " vmap work " + key + "\n";
                }
                break;

            case PxSupportedHdlStylesUtils.VENV_NCSIM:
                preSimCommands = "";
                break;

            default:
                Assert.pxAssert(0, "Unsupported simulator code=" + simCode);
                break;
        }

        return preSimCommands;
    }
}

package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxAddressBlock;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.design.PxFile;
import com.raltetor.PlatformExpress.design.PxFileSet;
import com.raltetor.PlatformExpress.design.PxPlatformCore;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressImpl.design.PxComponentAddressSpaceII;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.design.PxDesignII;
import com.raltetor.PlatformExpressImpl.design.PxExecutableImageII;
import com.raltetor.PlatformExpressImpl.design.PxFileImpl;
import com.raltetor.PlatformExpressImpl.design.PxFileSetImpl;
import com.raltetor.PlatformExpressImpl.designData.xml.PxExecutableImageXml;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.FileUtility;
import com.raltetor.px.common.PxHome;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.configurator.ScatterLoaderConfigurator;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.design.SwFunction;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleSlave;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleXml;
import com.raltetor.px.xml.access.component.common.PxFileSetRefGroupXml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;
import java.util.StringTokenizer;

import org.w3c.dom.Element;

/**
 * <p/>
 * <br> Description:  X-Ray diagnostics builder.
 * </p>
 * <p/>
 * <br> Generates the diagnostics main .c file for each platform core address
 * space from the diagnostics functional filesets of its address blocks.
 */

public final class enhancedDiagnosticsGenerator
    implements PxGenerator
{
    private final String fnXrayInc = "pxPrintToPort.inc";
    private final String fnXrayIncGnu = "pxPrintToPortGnu.inc";
    private final String fnXrayIncBatch = "pxPrintToFile.inc";
    private final String fnXrayIncBatchGnu = "pxPrintToFileGnu.inc";
    private final String fnCMain = "pxDiagnostics.c";
    private final String fnCPrintToPort = "printToPort.c";
    private final int printToPortNo = 0;
    private String addressSpacePathName;
    private String flatHierName;
    private Stack<String> subList;
    // replacement of symbol
    private Stack<String> resolvedSubList;
    // validation list
    private ArrayList<String> replicator;
    private Stack<String> listSrcFile;
    private Stack<String> listDesFile;
    private final HashMap<String, String> substitute;
    private PxDesign platformData;
    /** The address block currently being processed */
    private PxAddressBlock beingServicedAddressBlock = null;
    /** Store address blocks for components so we can eliminate duplicates */
    private HashMap<String, PxBusInterface> duplicateAddressBlocks =
        new HashMap<String, PxBusInterface>();
    private final StringBuffer cHeader = new StringBuffer();
    private final StringBuffer cBody = new StringBuffer();
    private final StringBuffer cInterruptSetup = new StringBuffer();
    private final StringBuffer cInterruptRestore = new StringBuffer();
    private final StringBuffer cInterruptClear = new StringBuffer();
    // Is pxCore  lib available
    private StringBuffer pxCoreLib = null;
    private boolean pxCoreAvailable;
    private PxComponent component;
    // Generated function names per processed component, compared against
    // to see if there is already a match
    private HashMap<String, ArrayList<String>> processedComponent =
        new HashMap<String, ArrayList<String>>();
    private final StringBuffer cMainFiles = new StringBuffer("Make my day punk :\n");
    private static final String mainFooter =
        "\n\t pxDiagsEnd();\n" +
        "\n\t return errorCode;\n" +
        "\n}\n" +
        "\n/* Used for debugger breakpoint. */\n" +
        "int pxDiagsEnd() {\n" +
        "\tstatic int dummy=-1;\n" +
        "\treturn dummy;\n" +
        "}\n";
    /** Extern declarations of the called diagnostic functions. */
    private final StringBuffer functionsHeader = new StringBuffer("\n");
    private static final String mainHeader = "\n" +
        "extern void printToPort(int, char *);\n" +
        "\n" +
        "int pxDiagsEnd(void); \n" +
        "\n" +
        "int  TestMain()\n" +
        "{\n" +
        "\tint errorCode = 0;\n" +
        "\n" +
        "\tpxSetIsr(0);\n" +
        "\n" +
        "\tpxRestoreDefaultIsr();\n";
    private static final String clearInterruptHeader = "\n" +
        "int pxClearInterrupts() {\n" +
        "\tint errorCode = 0;\n" +
        "\n" +
        "\t";
    public static final String DIAG = "coreDiagnostics";
    public static final String SETUP = "swDiagsSetup";
    public static final String RESTORE = "swDiagsRestore";
    public static final String CLEARALL = "swDiagsClear";
    public static final String CORELIB = "pxCoreLib";
    private static final int DIAG_FILESET = 0;
    private static final int SETUP_FILESET = 1;
    private static final int RESTORE_FILESET = 2;
    private static final int CLEARALL_FILESET = 3;
    private static final int CORELIB_FILESET = 4;

    /**
     * Constructor
     */
    public enhancedDiagnosticsGenerator()
    {
        setPrintToPortXRAYBreakline();
        substitute = new HashMap<String, String>();
    }

    /**
     * Cores and their address spaces are both collected in reverse order; returns null, not an
     * empty array, when nothing is found.
     */
    private static PxComponentAddressSpace[] getAddressSpaces(PxPlatformCore[] cores)
    {
        if (cores == null || cores.length == 0)
        {
            // if there are no cores can be no address spaces
            return null;
        }
        ArrayList<PxComponentAddressSpace> spaces = new ArrayList<PxComponentAddressSpace>();
        int j = cores.length;
        int i;

        while (--j >= 0)
        {
            PxComponentAddressSpace[] componentAddressSpaces = cores[j].getAddressSpaces();

            if (componentAddressSpaces != null && componentAddressSpaces.length != 0)
            {
                i = componentAddressSpaces.length;
                while (--i >= 0)
                {
                    spaces.add(componentAddressSpaces[i]);
                }
            }
        }
        if (spaces.size() > 0)
        {
            // if there was >0 the we return the list as an array
            return spaces.toArray(new PxComponentAddressSpace[spaces.size()]);
        }
        return null;
    }

    /**
     * Generate the software diagnostics sources for each platform core address space.
     *
     * @param design     The active PxDesign object.
     * @param owner      The owner object where this generator was invoked from. (not used)
     * @param parameters The parameter list to control generator actions. (not used)
     * @throws PxGeneratorException on generator error.
     */
    public void generate(PxDesign design, PxDesignObject owner,
                         PxParameterList parameters)
        throws PxGeneratorException
    {
        newSubList();
        newFileList();
        PxLog.debug(this, "  Entered the enhanced one");
        replicator = new ArrayList<String>();
        platformData = design;
        PxLog.debug(this, "coreDiagnostics Generator started");
        PxPlatformCore core[] = ((PxDesignII) platformData).getAllPlatformCores();
        PxComponent components[] = ((PxDesignII) platformData).getAllComponents(PxComponentII.COMPONENT);

        // getAllPlatformCores is expected to return an array, not null; only an empty design is
        // handled here.
        if (core.length == 0)
        {
            PxLog.info(this, "No platform cores in design. No SW diags to generate.");
            return;
        }
        try
        {
            PxComponentAddressSpace[] addressSpaces = getAddressSpaces(core);
            if (addressSpaces == null)
            {
                // cores without address spaces have nothing to process
                addressSpaces = new PxComponentAddressSpace[0];
            }
            for (PxComponentAddressSpace addressSpace : addressSpaces)
            {
                // Will need to create coreDiagnostics and core directory
                // under SW build directory to copy files to and create
                // new file sets for.
                initializeInternalFields(addressSpace);
                String addressSpaceName = addressSpace.getName();
                PxLog.debug(this, "Found " + components.length + " component to process");
                PxAddressBlock[] addressBlocks = addressSpace.getAddressBlocks(false);
                PxBusInterface savedBusIfc, busIfc;

                // Loop on all address blocks of the address space, looking for slave
                // interfaces
                for (PxAddressBlock addressBlock : addressBlocks)
                {
                    beingServicedAddressBlock = addressBlock;
                    component = beingServicedAddressBlock.getOwner();
                    busIfc = beingServicedAddressBlock.getBusInterface();
                    String instanceName = ((PxComponentII) component).getHashedInstanceName();

                    // An address block is skipped only when its component instance was already
                    // seen with an equal bus interface; a second interface on the same instance is
                    // still processed.
                    if (!duplicateAddressBlocks.containsKey(instanceName) ||
                        (!(savedBusIfc = duplicateAddressBlocks.get(instanceName)).equals(busIfc)))
                    {
                        if (busIfc != null)
                        {
                            // processedArray to pass into addCompDiags
                            processedComponent.put(((PxComponentII) component).getHashedInstanceName(),
                                                   new ArrayList<String>());
                            duplicateAddressBlocks.put(((PxComponentII) component).getHashedInstanceName(), busIfc);
                            addComponentDiagnostics(component, addressSpace);
                        }
                    }
                }

                // Also get diagFiles defined for platform core itself
                // Loop on all platform cores found in design, looking for any diagnostics fileSets
                PxLog.debug(this, "Found " + core.length + " core(s) to process");
                // Reset before the cores are handled; checkDefaultCoreLib may then clear it when a
                // core has no pxCoreLib file set.
                pxCoreAvailable = true;
                for (int j = 0; j < core.length; j++)
                {
                    PxLog.debug(this, "Processing periperhal [" + j + "] : " +
                                      core[j].getIdentifier().getName() + " (" + core[j].getHierarchicalName() + ")");
                    component = core[j];
                    // processedArray to pass into addCompDiags
                    processedComponent.put(((PxComponentII) component).getHashedInstanceName(),
                                           new ArrayList<String>());
                    // Every core in the design is checked against each address space, not just the
                    // core that owns it.
                    addCoreComponentDiagnostics(core[j], addressSpace);
                }
                PxLog.debug(this, "Assembling Main .c file");

                cHeader.append(createMainHeader());

                // Create main diagnostics .c files -- we'll call one or more functions in each module
                PrintWriter fCMain = new PrintWriter(new BufferedWriter(
                    new FileWriter(addressSpacePathName + File.separator + fnCMain, false)));

                fCMain.write(functionsHeader.toString());
                fCMain.write(cHeader.toString());
                // Setup code goes straight into the file after the header; restore code is added
                // to the body before the footer.
                if (cInterruptSetup.length() > 0 && pxCoreAvailable)
                {
                    fCMain.write(cInterruptSetup.toString());
                }
                if (cInterruptRestore.length() > 0 && pxCoreAvailable)
                {
                    cBody.append(cInterruptRestore.toString());
                }
                cBody.append(createMainFooter());

                // INIT closing syntax
                cInterruptClear.append("\n" +
                                       "\t return errorCode;\n" +
                                       "}\n"
                );
                cBody.append(cInterruptClear.toString());

                // Adding pxCOre lib if available
                if (pxCoreLib != null)
                {
                    cBody.append(pxCoreLib.toString());
                }

                fCMain.write(cBody.toString());

                PxLog.debug(this, "Closing Files");

                cMainFiles.append("\t" + addressSpacePathName + File.separator + fnCMain + "\n");
                fCMain.close();

                // This always logs the first core's name, whatever address space was processed.
                PxLog.debug(this, "Finished creation for core : " + core[0].getHierarchicalName());

                PxLog.debug(this, "coreDiagnostics generator finished");

                // A new addressSpaceName entry is added to the design's diagnosticList for every
                // address space, listing the generated main file and the printToPort stub as C
                // sources.
                PxProperty parent =
                    new PxProperty((Element) platformData.getGeneratorData("diagnosticList").getDataNode());
                PxProperty dList = new PxProperty("addressSpaceName", parent);

                dList.setValue(addressSpaceName);
                // The owner attribute holds the unique identifier of the
                // address space's owning component, so address spaces with
                // the same name can be told apart.
                dList.newAttribute("owner", ((PxComponentII) addressSpace.getOwner()).getHashedInstanceName());

                PxProperty dFile = new PxProperty("fileName", dList);
                dFile.setValue(addressSpacePathName + File.separator + fnCMain);
                PxProperty fileType = new PxProperty("fileType", dFile);
                fileType.setValue("cSource");
                dFile = new PxProperty("fileName", dList);
                dFile.setValue(addressSpacePathName + File.separator + fnCPrintToPort);
                fileType = new PxProperty("fileType", dFile);
                fileType.setValue("cSource");
            }
        }
        catch (IOException e)
        {
            throw PxGeneratorException.newException("File writing error : " + e);
        }
        PxLog.debug(this, "Ended generation");
    }

    private void initializeInternalFields(PxComponentAddressSpace addressSpace) throws PxGeneratorException, IOException
    {
        newSubList();
        newFileList();
        if (cHeader.length() > 0)
        {
            // delete(0, length() - 1) keeps the last character of the previous content, so each
            // buffer starts the next address space with one leftover character before anything new
            // is appended.
            cHeader.delete(0, cHeader.length() - 1);
        }
        if (cInterruptClear.length() > 0)
        {
            cInterruptClear.delete(0, cInterruptClear.length() - 1);
        }
        cInterruptClear.append(clearInterruptHeader);
        if (cInterruptRestore.length() > 0)
        {
            cInterruptRestore.delete(0, cInterruptRestore.length() - 1);
        }
        if (cInterruptSetup.length() > 0)
        {
            cInterruptSetup.delete(0, cInterruptSetup.length() - 1);
        }
        pxCoreLib = null;
        if (cBody.length() > 0)
        {
            cBody.delete(0, cBody.length() - 1);
        }
        if (functionsHeader.length() > 0)
        {
            functionsHeader.delete(0, functionsHeader.length() - 1);
        }

        // Create a coreDiagnostics/core directory under sw build directory
        // to copy files into and create file sets for them in .pxd
        addressSpacePathName = ((PxComponentAddressSpaceII) addressSpace).getSWBuildDirectory().getAbsolutePath() +
                               File.separator + DIAG + File.separator + flatPathname(addressSpace.getOwner().getHierarchicalName());
        File addressSpaceDiagnosticsDir = new File(addressSpacePathName);
        // The directory is always deleted first so the support files are copied in again from
        // scratch; if it cannot be removed, generation stops.
        if (addressSpaceDiagnosticsDir.exists())
        {
            if (!FileUtility.delete(addressSpaceDiagnosticsDir))
            {
                // We need to always delete component subdirectory so Px files get recopied
                PxLog.debug(this, "Address space directory removal failed for:  "+addressSpacePathName);
                throw PxGeneratorException.newException("Cannot remove Diagnostics/address space directory "+addressSpacePathName+
                    "\nPlease ensure directory is not being accessed by another application, or\n remove this directory "+
                    " manually and try Run->Build again.");
            }
        }

        // Create coreDiagnostics/<addressSpacePathName> directory
        if (addressSpaceDiagnosticsDir.mkdirs())
        {
            PxLog.debug(this, "Created address space diagnostics directory  : "+addressSpacePathName);
            // Copy pxPrintToPort and pxPrintToFile include files
            String[] files2copy = {fnXrayInc, fnXrayIncGnu, fnXrayIncBatch, fnXrayIncBatchGnu};
            // The include files go into the SW build directory shared by all address spaces, while
            // the printToPort stub goes into this address space's own directory.
            for (String aFiles2copy : files2copy)
            {
                copyFromPxHome(aFiles2copy, ((PxComponentAddressSpaceII) addressSpace).getSWBuildDirectory().getAbsolutePath(), addressSpace);
            }
            // Copy printToPort stub
            copyFromPxHome( fnCPrintToPort, addressSpaceDiagnosticsDir.getAbsolutePath(), addressSpace);

        }
        else
        {
            PxLog.debug(this, "Address space diagnostics directory creation failed for " + addressSpacePathName);
            throw PxGeneratorException.newException("Cannot create coreDiagnostics/core directory " + addressSpacePathName);
        }
    }

    /**
     * Copies a file to the distination directory.
     *
     * @param file2copy     Name of the file.
     * @param softwareDirectory distination directory to copy into
     * @throws IOException if there is a file error
     */
    private void copyFromPxHome( final String file2copy,
                                 String softwareDirectory,
                                 PxComponentAddressSpace addressSpace)
        throws IOException
    {
        File src = new File(PxHome.getComponentLibraryPath() + File.separator + "lib" + File.separator +
                            "xray" + File.separator + file2copy);
        File dst = new File(softwareDirectory, file2copy);
        Assert.pxAssert(src.exists(), "source file does not exist: " + src);
        FileUtility.copyFile(src, dst);
        Assert.pxAssert(dst.exists(), "destination file does not exist: " + dst);
    }

    /**
     * Creates the header of the diagnostic module.
     *
     * @return the header of the diagnostic module
     */
    private static String createMainHeader()
    {
        StringBuffer bufferOn = new StringBuffer();

        bufferOn.append(enhancedDiagnosticsGenerator.mainHeader);

        return bufferOn.toString();
    }

    /**
     * Creates the footer of the diagnostic module.
     *
     * @return the footer of the diagnostic module
     */
    private static String createMainFooter()
    {
        StringBuffer bufferOn = new StringBuffer();

        bufferOn.append(enhancedDiagnosticsGenerator.mainFooter);

        return bufferOn.toString();
    }

    /**
     * Constructs a call to a function defined in another module
     *
     * @param owner    The component that has the functional fileset.
     * @param function The software function defined in an associated FileSet
     * @return String The line of code that makes a function call.
     */
    private String createMainDiagnosticsCall(final PxComponent owner,
        final PxComponentAddressSpace addrSpace,
        final SwFunction function, boolean retVal)
    {
        StringBuffer bufferOn = new StringBuffer();

        // A function with neither an entry point nor arguments produces no call at all.
        if (!StringUtility.isValidString(function.getEntryPoint()) && function.numArguments() == 0)
        {
            return "";
        }

        // Write Test identifier
        bufferOn.append("\n\tprintToPort ( " + printToPortNo +
                        ", \"" + owner.getIdentifier().getName() + " (" + owner.getHierarchicalName() + ") ... \");\n");

        // Write function call for this test
        bufferOn.append("\terrorCode = ");

        // Entry point not defined, just use module name
        String entryPoint = function.getEntryPoint();
        if (!StringUtility.isValidString(entryPoint))
        {
            entryPoint = owner.getIdentifier().getName();
            // If neither the entry point nor the component name is valid, an empty string is
            // returned; the test banner already built in bufferOn is dropped with it.
            if (!StringUtility.isValidString(entryPoint))
            {
                return "";
            }
        }
        if (!retVal)
        {
            String suffix = "_1";
            bufferOn.append(entryPoint + suffix + "(");
            functionsHeader.append("extern int " + entryPoint + suffix + "(");
        }
        else
        {
            // retVal true means the already-resolved symbol on top of resolvedSubList is used, so
            // it must have been pushed before this call; otherwise a fixed "_1" suffix is added.
            bufferOn.append(resolvedSubList.peek() + "(");
            functionsHeader.append("extern int " + resolvedSubList.peek() + "(");
        }
        PxLog.debug(this, "Constructing main device function call " + flatHierName + "_" + function.getEntryPoint() + "()");
        for (int j = 0; j < function.numArguments(); j++)
        {
            if (j > 0)
            {
                bufferOn.append(", ");
                functionsHeader.append(", ");
            }

            // If argument is memorySize, convert hexDecimal value
            // to engr_string before displaying on screen.
            if (function.getArgName(j).equals("memorySize"))
            {
                bufferOn.append(StringUtility.convertBitsToRange(StringUtility.
                    convertEngrStringToLong(function.getArgValue(j))));
            }
            // If argument is baseAddress, then for hierarchy component,
            // compute the real address from the base address of the serviced block
            // and the baseAddress provided by the X-ray Diag file
            else if (function.getArgName(j).equalsIgnoreCase("baseAddress"))
            {
                if (owner.isHierarchical())
                {
                    // For a hierarchical component the supplied baseAddress is an offset onto the
                    // serviced block's address; otherwise the argument value is ignored and the
                    // block address is used directly.
                    bufferOn.append(getCorrectAddressForHC(owner, addrSpace, function.getArgValue(j)));
                }
                else
                {
                    bufferOn.append(StringUtility.hexFormat(beingServicedAddressBlock.getAddress(), 5));
                }
            }
            else
            {
                bufferOn.append(function.getArgValue(j));
            }
            // Each argument's declared data type goes into the extern prototype, in the same order
            // as the call arguments.
            functionsHeader.append(function.getArgDataType(j));
        }

        // A function with no arguments is declared with a "(void)" prototype.
        if (function.numArguments() == 0)
        {
            functionsHeader.append("void");
        }
        bufferOn.append(");\n");
        functionsHeader.append(");\n");

        // Write out "Passed" response with default 0 printToPort number
        // If error, display fail, with default 0 printToPort number as well
        bufferOn.append("\tswitch (errorCode)\n");
        bufferOn.append("\t{\n");
        bufferOn.append("\t  case 0 : /* Passed */\n");
        bufferOn.append("\t             printToPort (" + printToPortNo +
                        ", \"     Passed\\n\");\n");
        bufferOn.append("\t             break;\n");
        bufferOn.append("\t  default  : /* Failed */\n");
        bufferOn.append("\t             printToPort (" + printToPortNo +
                        ", \"     Failed\\n\");\n");
        bufferOn.append("\t             break;");
        bufferOn.append("\n\t}\n");

        return bufferOn.toString();
    }

    /**
     * Method used to return correct address for a given component and a given address space
     *
     * @param component The component of potential interest
     * @param address   potential address of interest
     * @return String Address that corresponds to this component and address
     */
    private String getCorrectAddressForHC(PxComponent component,
                                          PxComponentAddressSpace addrSpace,
                                          String address)
    {
        if (component != null && addrSpace != null)
        {
            if (component.isHierarchical())
            {
                // Get base address from block that is being serviced;
                // the address provided by the X-ray file is an offset on top of it
                long baseAddress = beingServicedAddressBlock.getAddress();
                long offset = StringUtility.convertEngrStringToLong(address);
                // Example: a block at 0x4000 with offset "0x10" gives "0x4010"; the hex digits are
                // upper-cased.
                return "0x" + Long.toHexString(baseAddress + offset).toUpperCase();
            }
        }
        return address;
    }

    /**
     * Does nothing.
     */
    private static void setPrintToPortXRAYBreakline()
    {
    }

    /**
     * Add all fileset associated with a particular platform core
     *
     * @param c            The PxComponent that needs its fileset processed
     * @param addressSpace
     * @throws java.io.IOException
     */
    private void addCoreComponentDiagnostics(PxComponent c, PxComponentAddressSpace addressSpace) throws IOException
    {
        setFlatHierName(c);
        String addressSpaceName = addressSpace.getName();

        PxLog.debug(this, "Getting file sets belonging to address space: " + addressSpaceName);

        String fileSetReferences[] = getCompatibleFileSetReferences(c, addressSpace);

        if (fileSetReferences.length < 1)
        {
            return;
        }
        PxFileSet[] fileSetArray = PxFileSetImpl.getMatchingFileSets(c, fileSetReferences, DIAG);
        PxFileSet[] interruptSetupFileSets = PxFileSetImpl.getMatchingFileSets(c, fileSetReferences, SETUP);
        PxFileSet[] interruptRestoreFileSets = PxFileSetImpl.getMatchingFileSets(c, fileSetReferences, RESTORE);
        PxFileSet[] interruptClearFileSets = PxFileSetImpl.getMatchingFileSets(c, fileSetReferences, CLEARALL);
        PxFileSet[] pxCoreLibFileSets = PxFileSetImpl.getMatchingFileSets(c, fileSetReferences, CORELIB);

        createDiagnosticListGeneratorData(c, addressSpaceName, addressSpace, interruptSetupFileSets, fileSetArray,
                                          interruptRestoreFileSets, interruptClearFileSets, pxCoreLibFileSets);
    }

    private void addComponentDiagnostics(PxComponent c, PxComponentAddressSpace addressSpace) throws IOException
    {
        setFlatHierName(c);
        String addressSpaceName = addressSpace.getName();
        PxBusInterface busIfc =
            beingServicedAddressBlock.getBusInterface();
        if (busIfc == null)
        {
            return;
        }

        PxLog.debug(this, "addCompDiags for " + c.getDisplayName() + " in " + addressSpaceName + " with beingAddressBlock " +
                          beingServicedAddressBlock.getOwner().getDisplayName());

        String fileSetReferences[] = new String[0];
        ArrayList<String> matchingFileSets = new ArrayList<String>();
        if (busIfc.getStaticData().getBusInterfaceMode().getRole() == PxBusInterfaceRoleXml.InterfaceRole.slave)
        {
            PxFileSetRefGroupXml[] grps =
                ((PxBusInterfaceRoleSlave) busIfc.getStaticData().getBusInterfaceMode()).getFileSetGroups();
            for (int i = 0; i < grps.length; i++)
            {
                String[] gs = grps[i].getFileSetsRef();
                for (int j = 0; j < gs.length; j++)
                {
                    matchingFileSets.add(gs[j]);
                }
            }
        }
        PxLog.debug(this, "Getting file sets belonging to address space: " + addressSpaceName);
        fileSetReferences = matchingFileSets.toArray(new String[0]);
        if (fileSetReferences.length < 1)
        {
            return;
        }
        PxFileSet[] fileSetArray = PxFileSetImpl.getMatchingFileSets(c, fileSetReferences, DIAG);
        PxFileSet[] interruptSetupFileSets = PxFileSetImpl.getMatchingFileSets(c, fileSetReferences, SETUP);
        PxFileSet[] interruptRestoreFileSets = PxFileSetImpl.getMatchingFileSets(c, fileSetReferences, RESTORE);
        PxFileSet[] interruptClearFileSets = PxFileSetImpl.getMatchingFileSets(c, fileSetReferences, CLEARALL);
        PxFileSet[] pxCoreLibFileSets = PxFileSetImpl.getMatchingFileSets(c, fileSetReferences, CORELIB);

        createDiagnosticListGeneratorData(c, addressSpaceName, addressSpace, interruptSetupFileSets,
                                          fileSetArray, interruptRestoreFileSets, interruptClearFileSets,
                                          pxCoreLibFileSets);
    }

    /**
     * Assembles data for the diagnostic sections of the .pxd file
     *
     * @param c
     * @param addressSpaceName
     * @param addressSpace
     * @param interruptSetupFileSets
     * @param fileSetArray
     * @param interruptRestoreFileSets
     * @param interruptClearFileSets
     * @param pxCoreLibFileSets
     * @throws java.io.IOException
     */
    private void createDiagnosticListGeneratorData(final PxComponent c,
                                                   final String addressSpaceName,
                                                   final PxComponentAddressSpace addressSpace,
                                                   final PxFileSet[] interruptSetupFileSets,
                                                   final PxFileSet[] fileSetArray,
                                                   final PxFileSet[] interruptRestoreFileSets,
                                                   final PxFileSet[] interruptClearFileSets,
                                                   final PxFileSet[] pxCoreLibFileSets) throws IOException
    {
        PxProperty list = new PxProperty((Element)c.getGeneratorData("diagnosticList").getDataNode());
        PxProperty parent = new PxProperty("addressSpaceName", list);
        parent.setValue(addressSpaceName);
        // The owner attribute holds the unique identifier of the address
        // space's owning component, so address spaces with the same name
        // can be told apart.
        parent.newAttribute("owner", ((PxComponentII) addressSpace.getOwner()).getHashedInstanceName());
        PxLog.debug(this,
                    "In createDiagList for " + c.getDisplayName() + " in " + addressSpaceName + " with logical " +
                    addressSpace.getName() + " and owner " + parent.getAttributeValue("owner"));
        addFileSetFilesForComponent(c, addressSpace, interruptSetupFileSets, parent, 1);
        addFileSetFilesForComponent(c, addressSpace, fileSetArray, parent, 0);
        addFileSetFilesForComponent(c, addressSpace, interruptRestoreFileSets, parent, 2);
        addFileSetFilesForComponent(c, addressSpace, interruptClearFileSets, parent, 3);
        checkDefaultCoreLib(c);
        if (pxCoreAvailable)
        {
            addFileSetFilesForComponent(c, addressSpace, pxCoreLibFileSets, parent, 4);
        }
        PxLog.debug(this, "Finished ");
    }

    /**
     * For a platform core that declares no pxCoreLib file set, the default stub functions are
     * generated and pxCoreAvailable is set to false; it stays false while those stubs are
     * present, and otherwise ends up true.
     */
    private void checkDefaultCoreLib(final PxComponent c)
    {
        if (c instanceof PxPlatformCore)
        {
            PxProperty allFileSets = ((PxComponentII) c).getProperties().getChildProperty("fileSets");
            if (allFileSets != null)
            {
                String ns = allFileSets.getPrefix() + ":";
                PxProperty pxCoreLibFileSets[] =
                    allFileSets.getPropertiesByPath("//" + ns + "fileSet/" + ns +
                                                    "group[.='" + CORELIB + "']/parent::" + ns + "fileSet");
                if (pxCoreLibFileSets == null || pxCoreLibFileSets.length == 0)
                {
                    // there is no pxCore lib defined in those filesets,
                    // so we add the default one
                    addPxCoreLibFunctions();
                    pxCoreAvailable = false;
                    return;
                }
            }
        }

        pxCoreAvailable = pxCoreLib == null;
    }

    /**
     * Adds the files of each given file set to the diagnostic list
     *
     * @param c
     * @param addrSpace
     * @param fileSetArray
     * @param parent
     * @throws java.io.IOException
     */
    private void addFileSetFilesForComponent(PxComponent c,
                                             PxComponentAddressSpace addrSpace,
                                             PxFileSet[] fileSetArray,
                                             PxProperty parent,
                                             int typeOfFileSet) throws IOException
    {
        // File sets are walked from last to first, which sets the order in which calls are added
        // to the generated file.
        int i = fileSetArray.length;

        while (--i >= 0)
        {
            PxLog.debug(this, "Number of fileSet files :  " + fileSetArray.length);
            String fileSetElementId = fileSetArray[i].getId();
            PxFileSet fsObject = c.getFileSet(fileSetElementId);
            PxFile[] files = fsObject.getFiles();

            PxLog.debug(this, "Number of files : " + files.length);

            int j;
            // files.length is read in the log call above, so a null array fails before this check
            // can help.
            if (files != null && files.length > 0)
            {
                for (j = 0; j < files.length; j++)
                {
                    PxFile file = files[j];
                    addAnotherComponentFileSet(c, addrSpace, file, fsObject, parent, typeOfFileSet);
                }
            }
        }
    }

    /**
     * returns a string containing al lcompatible file references
     *
     * @param component
     * @param space
     * @return String []
     */
    private String[] getCompatibleFileSetReferences(PxComponent component, PxComponentAddressSpace space)
    {
        String[] matchingFileSets = PxFileSetImpl.getCompatibleFileSetReferences(component, space);

        // A platform core that owns the address space gets the default pxCoreLib check
        if (component instanceof PxPlatformCore && space.getOwner().equals(component))
        {
            checkDefaultCoreLib(component);
        }

        return matchingFileSets;
    }

    private void addAnotherComponentFileSet(PxComponent c, PxComponentAddressSpace addrSpace, PxFile file,
                                            PxFileSet fsObject, PxProperty parent,
                                            int typeOfFileSet) throws IOException
    {
        String fileName = file.getName();
        String currentFileType = file.getFileType();
        String fnin = ((PxComponentII) c).locatePath(fileName, fsObject);

        // When slave selection is on, a diagnostic file that lists image types is kept only if one
        // of them matches the selected image, or is the default type while no image type is
        // selected.
        if (typeOfFileSet == DIAG_FILESET && ScatterLoaderConfigurator.ENABLE_SLAVE_SELECTION)
        {
            // If enabled, this function removes unselected slaves
            String[] imageTypeElements = file.getStaticData().getImageTypes();
            if (imageTypeElements != null && imageTypeElements.length > 0)
            {
                //We found the <imageTypes> tag for this file, now check to see if
                //<imageType> tag is in the list
                boolean found = false;
                for (int i = 0; i < imageTypeElements.length; i++)
                {
                    String fileImageType = imageTypeElements[i];
                    PxExecutableImageII execImage = PxExecutableImageXml.getSelectedImage(addrSpace);
                    String currentImageType = execImage.getImageType();
                    if (StringUtility.isValidString(fileImageType))
                    {
                        if ((fileImageType.equals(ScatterLoaderConfigurator.defaultImageType)
                             && !StringUtility.isValidString(currentImageType)) || fileImageType.equals(currentImageType))
                        {
                            found = true;
                        }
                    }
                }
                //If the file was not found in the list, then ignore this file
                if (!found)
                {
                    return;
                }
            }
        }

        // An invalid located path and an unreadable file both fall back to the component's library
        // location; if that fails too, the file is logged and skipped.
        if (!StringUtility.isValidString(fnin))
        {
            // instead of fail, lets try another location to search for the source_file
            String libraryLocation = ((PxComponentII) c).getLibraryLocation();
            fnin = libraryLocation + File.separator + fileName;
            File fin = new File(fnin);
            if (!(fin.exists() && !fin.isDirectory() && fin.canRead()))
            {
                PxLog.error(this, "Couldn't find source file " + fnin + ". This module will not be added");
                return;
            }
        }
        File fin = new File(fnin);
        if (!(fin.exists() && !fin.isDirectory() && fin.canRead()))
        {
            // instead of fail, lets try another location to search for the source_file
            String libraryLocation = ((PxComponentII) c).getLibraryLocation();
            fnin = libraryLocation + File.separator + fileName;
            fin = new File(fnin);
            if (!(fin.exists() && !fin.isDirectory() && fin.canRead()))
            {
                PxLog.error(this, "Couldn't find source file " + fnin + ". This module will not be added");
                return;
            }
        }
        // Output names are prefixed with the flattened hierarchical name, e.g. "top_u1_" +
        // "mem.c", so the same source from different instances gets distinct names.
        String fnout = addressSpacePathName + File.separator +
                       flatHierName + "_" + getBasename(fnin);
        SwFunction swFunc = ((PxFileSetImpl) fsObject).getSwFunction();

        PxLog.debug(this, "File ID = " + ((PxFileImpl) file).getFileID());
        if (swFunc != null)
        {
            PxLog.debug(this, "SwFunc Reference = " + swFunc.getFileRef());
            if (!swFunc.isEnabled())
            {
                return;
            }
        }
        else
        {
            PxLog.debug(this, "Null SWFUNC");
        }
        if (swFunc != null)
        {
            // A software function applies only to the file it references; any other file in the
            // same file set is treated as a plain file with no generated call.
            if (!swFunc.getFileRef().equals(((PxFileImpl) file).getFileID()))
            {
                swFunc = null;
            }
        }
        boolean extend = false;
        PxProperty child = new PxProperty("fileName", parent);
        child.setValue(fnin);
        PxProperty fileType = new PxProperty("fileType", child);
        fileType.setValue(currentFileType);
        if (swFunc == null)
        {
            // Only insert fileOwner if the file belongs to a file set,
            // not a software function.
            if (fsObject.getOwner() != null)
            {
                PxProperty fileOwner = new PxProperty("fileOwner", child);
                fileOwner.setValue(fsObject.getOwner().getIdentifier().getName());
            }
        }

        // Pass down file defines from the file set
        Map defines = file.getDefines();
        Iterator iterator = defines.keySet().iterator();
        while (iterator.hasNext())
        {
            PxProperty aDefine = new PxProperty("define", child);
            String name = (String) iterator.next();
            String value = (String) defines.get(name);
            aDefine.newAttribute("name", name);
            aDefine.setValue(value);
        }

        if (swFunc == null)
        {
            // Files without a software function do not export properties
            // related to a function call, so skip any remaining processing
            return;
        }

        String entryPoint = swFunc.getEntryPoint();
        if (!StringUtility.isValidString(entryPoint))
        {
            entryPoint = c.getIdentifier().getName();
        }

        // The entry point is pushed onto subList before the test below, so that test always sees a
        // non-empty stack and only the entry point's validity decides.
        addToSubList(entryPoint);
        // subList.size() is always at least 1 here, because of the push just above.
        if (subList.size() > 0 && StringUtility.isValidString(entryPoint))
        {
            extend = swFunc.replicate();
            if (extend)
            {
                PxProperty replicate = new PxProperty("replicate", child);
                replicate.setValue("true");
                if (!addFunctionNameElement(child, null, typeOfFileSet, extend, entryPoint, fnout))
                {
                    // there a problem with this ONE
                    return;
                }
                String tempString = subList.peek();
                // Records the name on top of subList, which is the entry point pushed above, so
                // later files with that entry point take the non-replicated "_1" path.
                if (!replicator.contains(tempString))
                {
                    replicator.add(tempString);
                }
            }
            else
            {
                PxProperty replicate = new PxProperty("replicate", child);
                replicate.setValue("false");
                // The first file for a given entry point keeps the plain name; later ones are
                // registered under entryPoint + "_1" and may be renamed by nextSymbol.
                if (!replicator.contains(entryPoint))
                {
                    addFunctionNameElement(child, null, typeOfFileSet, extend, entryPoint, fnout);
                    replicator.add(entryPoint);
                }
                else
                {
                    if (!addFunctionNameElement(child, entryPoint + "_1", typeOfFileSet, extend, entryPoint, fnout))
                    {
                        // there a problem with this ONE
                        return;
                    }
                }
            }

        }
        // addToFileList always returns true, so this branch never runs.
        if (!addToFileList(fnin, fnout))
        {
            PxLog.debug(this, "Already Registered " + fnout + " for creation from " + fnin + ".");
            return;
        }
        // swFunc cannot be null here, because the null case returned earlier at the "swFunc ==
        // null" check.
        if (!swFunc.isEnabled())
        {
            return;
        }
        switch (typeOfFileSet)
        {
            case DIAG_FILESET:

                // Add necessary function invocation
                // Disable Interrupts()
                cBody.append(cInterruptSetup.toString());
                cBody.append("\n\tpxDisableInterrupts();\n");
                // Add function invocation from here
                cBody.append(createMainDiagnosticsCall(c, addrSpace, swFunc, extend));
                // Restore Default Interrupts()
                cBody.append("\n\tpxRestoreDefaultIsr();\n");
                break;

            case SETUP_FILESET:
                // Setup, restore and clear calls always pass retVal true, so they call the name on
                // top of resolvedSubList rather than entryPoint + "_1".
                cInterruptSetup.append(createMainDiagnosticsCall(c, addrSpace, swFunc, true));
                break;

            case RESTORE_FILESET:
                cInterruptRestore.append(createMainDiagnosticsCall(c, addrSpace, swFunc, true));
                break;

            case CLEARALL_FILESET:
                cInterruptClear.append(createMainDiagnosticsCall(c, addrSpace, swFunc, true));
                break;

            default:
                break;
        }
    }

    // ADD SOFTWARE FUNCTION NAME
    private boolean addFunctionNameElement(PxProperty child, String nameOfFunction, int typeOfFileSet, boolean extend,
                                           String entryPoint, String outputFileName)
    {
        PxProperty functionName = new PxProperty("functionName", child);
        ArrayList<String> processedArray = processedComponent.get(((PxComponentII) component).getHashedInstanceName());

        if (!extend && StringUtility.isValidString(nameOfFunction))
        {
            // extend is false
            if (listSrcFile.contains(child.getValue()) &&
                // if this exist then we are looking at a diag file again.
                // processed array come from the type of function called
                processedArray.contains(nameOfFunction) &&
                // if the function name is found in the processed array already  then we need to check
                // if we need to add a symbol or default
                resolvedSubList.contains(nameOfFunction)
                // check if the function we are tryingn to assign is already a resolve one
                // and if we can find resolvedSublist that means that the function name was changed as part of the getting a symbol
                && typeOfFileSet != DIAG_FILESET
                // if we are a diag file then the chance are that we will the same function under a different processor
                // or even the same processor
                )
            {
                // this is a good chance that  we have a one that was already replicated and we need to check the resolved sublist
                functionName.setValue(nextSymbol(entryPoint));
                processedArray.add(functionName.getValue());
            }
            else
            {
                // we have a result file and this case will happen whenever this is nota new
                // or processorarray does not containt the name of the function
                functionName.setValue(nameOfFunction);
                resolvedSubList.add(nameOfFunction);
                processedArray.add(nameOfFunction);
            }
        }
        else
        {
            // When extending, or when no name is given, the name comes from updateSubList, which
            // adds a "_N" suffix only if the base name is already in subList.
            functionName.setValue(lookUpSubList(subList.peek()));
            processedArray.add(functionName.getValue());
            /**
             * Becaue we have a macro and will go in the else test for the fucntionName.
             * if the same file is added multiple times and one of them is extended we
             * will have to ensure the default is added as well
             * The previous function should be found in subloist
             */

            if (extend && listDesFile.contains(outputFileName))
            {
                // there was other file found with the same output
                PxProperty[] replica =
                    child.getParentProperty().getPropertiesByPath("//fileName[node()='" + child.getValue() + "']");
                int i;
                for (i = 0; i < replica.length; i++)
                {
                    PxProperty file = replica[i];
                    if (!file.hasAttribute("sameFile"))
                    {
                        // there is already a file but without this attribute
                        file.newAttribute("sameFile", "true");
                    }
                    // if there is already one with the attribute then stop and we are good
                }
            }
        }
        // Diagnostic and pxCoreLib file sets get no type attribute; only setup, restore and clear
        // are tagged.
        if (typeOfFileSet == SETUP_FILESET)
        {
            functionName.newAttribute("type", SETUP);
        }
        else
            if (typeOfFileSet == RESTORE_FILESET)
        {
            functionName.newAttribute("type", RESTORE);
        }
        else
            if (typeOfFileSet == CLEARALL_FILESET)
        {
            functionName.newAttribute("type", CLEARALL);
        }
        return true;
    }

    /**
     * Method that add all pxCore lib functions to the .c  end point
     */
    private void addPxCoreLibFunctions()
    {
        pxCoreLib = new PxCoreLib().generateFunctions();
    }

    /**
     * Store the fully qualified filesystem representation of the
     * currently logged component's name.
     * <p/>
     * The names are needed to create the output file names.
     *
     * @param c Peripheral / PlatformCore to extract the name from.
     */
    private void setFlatHierName(PxComponent c)
    {
        flatHierName = flatPathname(c.getHierarchicalName());
    }

    /**
     * Replace all "/" and "." characters in a string with an underscore "_"
     *
     * @param pathname The string to replace the chars in.
     * @return a string with all "/" and "." chars replaced with "_"
     */
    private static String flatPathname(String pathname)
    {
        // Example: "top/u1.core" becomes "top_u1_core".
        return pathname.replace('/', '_').replace('.', '_');
    }

    /**
     * Pull out the base filename from a complete filename string.
     *
     * @param pathname The complete filename
     * @return The base filename, i.e., everything after the last "/"
     */
    private static String getBasename(String pathname)
    {
        String tokens = new String("\\/");
        // Returned only when the path has no tokens, e.g. an empty string or only separators.
        String basename = "fakeFilename.c";
        // Both backslash and slash count as separators, so Windows and Unix paths give the same
        // last segment.
        StringTokenizer sline = new StringTokenizer(pathname, tokens);

        while (sline.hasMoreElements())
        {
            basename = sline.nextToken();
        }
        return basename;
    }

    /**
     * Setup a new stack for this new address (sub)space and clear
     * out the bus interface tables.
     */
    private void newSubList()
    {
        subList = new Stack<String>();
        resolvedSubList = new Stack<String>();
        duplicateAddressBlocks.clear();
        // replicator is still null on the first call from generate(); it is created right after.
        if (replicator != null && replicator.size() > 0)
        {
            replicator.clear();
        }
    }

    /**
     * Accept a function name passed in by the addfile() function and queue it
     * in the sub list stack. When a function extension
     * is needed, we can simply remove the
     * top of the list and return it.
     *
     * @param entryName name of a function
     */
    private void addToSubList(String entryName)
    {
        subList.push(entryName);
    }

    /**
     * Returns the first name of the form baseName_N that is not yet
     * in the processed array of the current component.
     *
     * @param baseName name of function
     * @return name Modified name of a function
     */

    private String nextSymbol(String baseName)
    {
        String suffix = "_1";
        // Names are unique only within the current component's processed array, which generate()
        // replaces with a new list for each component.
        ArrayList<String> processedArray = processedComponent.get(((PxComponentII) component).getHashedInstanceName());
        // start baseName with the first suffix
        String resolved = baseName + suffix;
        // was the last name using if this function
        if (processedArray.contains(resolved))
        {
            // the function is used and will do a search until one the symbol is available
            while (processedArray.contains(resolved))
            {
                // The suffix is parsed back to a number and incremented, so it must keep the "_N"
                // form; "_1" becomes "_2", then "_3".
                String number = Integer.toString(Integer.parseInt(suffix.substring(1)) + 1);
                // this will need to be modified if the prefix of the _ is something else
                suffix = "_" + number;
                resolved = baseName + suffix;
            }
        }
        // have found
        return resolved;
    }

    private String lookUpSubList(String baseName)
    {
        return updateSubList(baseName);
    }

    /**
     * This method perform two tasks at once...
     * First, it determines if the function name followed by "_1"
     * so that if we need to extend this function, we can compensate.
     * Second, we will also update resolveSubList
     * with the proper the function name.
     *
     * @param baseName name of subfunction
     * @return name Modified name of subfunction
     */
    private String updateSubList(String baseName)
    {
        String suffix = "_1";

        // Stack.search returns a 1-based distance from the top, or -1 when absent, so "stackDistance > 0"
        // means the name is anywhere in the stack.
        int stackDistance = subList.search(baseName);
        if (stackDistance > 0)
        {
            String resolved = baseName + suffix;
            // it is know a subfuncName to check
            // start baseName with the resolvedSubList first
            stackDistance = resolvedSubList.search(resolved); // was the last name using if this function
            // Probes baseName_1, baseName_2, ... until a name is found that resolvedSubList does
            // not hold; e.g. with "fn_1" and "fn_2" already there, this returns "fn_3".
            while (stackDistance > 0)
            {
                // the function is used and will do a search until one the symbol is available
                String number = Integer.toString(Integer.parseInt(suffix.substring(1)) + 1);
                // this will need to be modified if the prefix of the _ is something else
                suffix = "_" + number;
                resolved = baseName + suffix;
                stackDistance = resolvedSubList.search(resolved);
            }
            // have found
            String key = flatHierName + baseName;

            // The key is the flattened hierarchical name followed directly by the base name, with
            // no separator, e.g. "top_u1" + "init" gives "top_u1init".
            substitute.put(key, resolved);
            resolvedSubList.push(resolved);
            return resolved;
        }
        return baseName;
    }

    /**
     * Place the source and aout
     * hierarchical name on their respective
     * stacks.
     */
    private boolean addToFileList(String sourceName, String destName)
    {
        listSrcFile.push(sourceName);
        listDesFile.push(destName);
        return true;
    }

    /**
     * Clear both the sourceFile and the destination file stack
     */
    private void newFileList()
    {
        listSrcFile = new Stack<String>();
        listDesFile = new Stack<String>();
    }

    /**
     * Creates the code for pxCore functions
     */
    private static final
    class PxCoreLib
    {
        private static final String dummyFunction = "{\n" +
                                                    "\tstatic int dummy=-1;\n" +
                                                    "\treturn dummy;\n" +
                                                    "}\n";
        private static final String ENABLE = "int pxEnableInterrupts() ";
        private static final String DISABLE = "int pxDisableInterrupts() ";
        private static final String SET_ISR = "int pxSetIsr(void *isr) ";
        private static final String RESTORE = "int pxRestoreDefaultIsr() ";
        public static final String INIT_ISR = "\n" +
                                              "\tpxSetIsr(0);\n";
        public static final String RESTORE_ISR = "\n" +
                                                 "\tpxRestoreDefaultIsr();\n";
        public static final String DISABLE_ISR = "\n" +
                                                 "\tpxDisableInterrupts();\n";

        PxCoreLib()
        {
        }

        /**
         * It creates the man string Bufer
         *
         * @return StringBuffer
         */
        final StringBuffer generateFunctions()
        {
            StringBuffer pxCoreBuffer = new StringBuffer();

            pxCoreBuffer.append(ENABLE + dummyFunction);
            pxCoreBuffer.append(DISABLE + dummyFunction);
            pxCoreBuffer.append(SET_ISR + dummyFunction);
            pxCoreBuffer.append(RESTORE + dummyFunction);

            return pxCoreBuffer;
        }

    }
}
// end of class

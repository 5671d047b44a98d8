package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxExternalPortReference;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.PxVector;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpress.design.rtl.RTLPort;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;
import com.raltetor.PlatformExpressImpl.design.PxPhysicalPortII;
import com.raltetor.PlatformExpressImpl.designData.xml.PxHwParameterXml;
import com.raltetor.PlatformExpressImpl.util.PxPreference;
import com.raltetor.PlatformExpressImpl.util.PxPreferences;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.generator.decoder.DecodeModuleGenerator;
import com.raltetor.px.xml.access.common.PxAttributeXml;
import com.raltetor.px.xml.access.common.PxIntegerConfigurableElement;
import com.raltetor.px.xml.access.component.common.PxVectorXml;
import com.raltetor.px.xml.access.component.model.PxPortXml;
import com.raltetor.px.xml.access.component.model.PxWireXml;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * class to handle VHDL.
 */
public class VhdlGeneratorTemp extends HDLGeneratorTemp
{
    //Variable for hdl Architecture name.
    private String hdlArchName = null;

    /** The constant to separate code */
    protected static final String SEPARATOR = "-------------------------";
    /** The comment delimiter */
    public static final String COMMENT_DELIMITER = "-- ";
    /** The configuration removed preference */
    protected static final String PXPREFERENCES_REMOVE_GENERICS_FROM_CONFIGURATION = "px.build.hdl.userStyle.removeVhdlGenericsFromConfiguration";

    @Override
    protected int getLanguage()
    {
        return PxSupportedHdlStylesUtils.LANGUAGE_VHDL;
    }

    @Override
    protected String getFileSuffix()
    {
        return PxSupportedHdlStylesUtils.getFileSuffix(getLanguage());
    }

    @Override
    protected void generateDesign(
        String topModuleName,
        BusDefTemp.SpecialPorts specialPorts,
        HdlModule[] inst,
        boolean isTestBench,
        boolean isTopDesign,
        PxParameterList parameters) throws PxGeneratorException
    {
        // This field is set before the helper methods run, because the configuration statements
        // read hdlArchName.
        hdlArchName = BusDefTemp.getHdlArchName(parameters);

        List<String> definedComponents = new ArrayList<String>();

        String logicalLibraryDecl = "";
        String signalDeclarations = "";
        String componentDeclarations = "";
        String componentInstantiation = "";
        String signalAssignment = "";
        String configurationStmt = "";
        String libraryStmt = "";
        String entityDeclaration = "";
        String exportedPortAssmt = "";
        String connectionsDefaultValues = "";
        String banner = "";

        try
        {
            // Any failure while building the header is rethrown as a PxGeneratorException that
            // keeps only the message.
            banner = PxSupportedHdlStylesUtils.pxHeader(this.getLanguage(), "Generated Top Level HDL");
        }
        catch (final Exception e)
        {
            throw PxGeneratorException.newException(e.getMessage());
        }

        entityDeclaration = generatePortDeclarations(specialPorts.getExportedPorts(), true);

        StringBuffer tmpBuf = new StringBuffer();

        tmpBuf.append("LIBRARY ieee;"
            + NEWLINE
            + "use ieee.std_logic_1164.all;"
            + NEWLINE
            + NEWLINE);

        // there could be more than one library mapping statement
        tmpBuf.append(getLibraryMappings() + NEWLINE);

        logicalLibraryDecl = tmpBuf.toString();

        PxLog.debug(this, "     - Generating entity declaration.");

        // declare the intermediate signals of the connections
        signalDeclarations = declareConnectionIntermediateSignals(mainConnectionList) + NEWLINE;

        //Define all the components
        for (HdlModule anInst : inst)
        {
            final String moduleName = anInst.getModuleName();

            // Several instances can share a module name, but each component is declared only once.
            if (!definedComponents.contains(moduleName))
            {
                definedComponents.add(moduleName);
                componentDeclarations += defineComponent(anInst) + NEWLINE;
            }
        }

        /* Exported assignment */
        exportedPortAssmt = generatePortAssignments(specialPorts.getExportedPorts(), isTestBench);

        // generate the default value assignments of the connections
        connectionsDefaultValues = createConnectionDefaultValues(mainConnectionList);

        // Instantiate all the components.
        for (HdlModule anInst1 : inst)
        {
            PxLog.debug(this,
                "     - Instantiating " + anInst1.getInstanceName());
            PxLog.debug(this, "         - instantiating component.");

            componentInstantiation += instantiateComponent(anInst1, connectionsMap) + NEWLINE;

            // In a testbench the driver code is appended once overall, with the first instance.
            if (isTestBench && signalAssignment.length() == 0)
            {
                signalAssignment += getDriversCode(getDesign()) + NEWLINE;
            }
        }

        libraryStmt = generateLibraryStatement(inst);

        configurationStmt = generateConfigurationStatement(topModuleName, inst, isTestBench);

        //----------------------------------------------------------------------
        // Assign the values to the  properties object
        //----------------------------------------------------------------------
        final Properties p = new Properties();
        p.setProperty("LOGICAL_LIBRARY_DECLARATION", logicalLibraryDecl);
        p.setProperty("SIGNAL_DECLARATION", signalDeclarations);
        p.setProperty("SIGNAL_VALUE_ASSIGNMENT", signalAssignment);
        p.setProperty("COMPONENT_DECLARATION", componentDeclarations);
        p.setProperty("COMPONENT_INSTANTIATION", componentInstantiation);
        p.setProperty("VHDL_CONFIGURATION", configurationStmt);
        p.setProperty("VHDL_LIBRARY", libraryStmt);
        p.setProperty("EXPORTED_PORTS_ASSIGNMENT", exportedPortAssmt);
        p.setProperty("CONNECTION_DEFAULT_VALUES", connectionsDefaultValues);
        p.setProperty("ENTITY_NAME", topModuleName);
        p.setProperty("ENTITY_DECLARATION", entityDeclaration);
        p.setProperty("ARCHITECTURE_NAME", BusDefTemp.getHdlArchName(parameters));
        p.setProperty("BANNER", banner);

        //--------------------------------------------------------------------
        // write data to file
        //--------------------------------------------------------------------
        if (isTestBench)
        {
            writeTestbenchData(p);
        }
        else
        {
            writeTopLevelData(p, topModuleName);
        }
    }

    protected String generatePortAssignments(
        final Collection<PxPort> exportedPorts,
        boolean isTestBench)
    {
        final StringBuffer buf = new StringBuffer();

        for (final PxPort orderedPort : exportedPorts)
        {
            final List<PxConnectionInternal> list = connectionsMap.get(orderedPort);

            if (list == null)
            {
                continue;
            }

            for (final PxConnectionInternal con : list)
            {
                // Only connections routed through an intermediate signal need an explicit
                // assignment. Other connections are mapped directly in the port maps.
                if (!con.hasIntermediateSignal())
                {
                    continue;
                }

                for (final PxExternalPortReference slice : con.getPortRefs(orderedPort))
                {
                    final RTLDirection dir = ((RTLPort) orderedPort).getDirection();
                    final String pName = getPortName(orderedPort, con, slice);
                    final String sName = con.getIntermediateSignalName();

                    // lhs -- left hand side
                    // rhs -- right hand side
                    String lhs;
                    String rhs;
                    // INOUT is treated like OUT here: the port is driven from the intermediate
                    // signal. For IN ports the direction is reversed, and the signal takes the
                    // port value.
                    if (dir.equals(RTLDirection.OUT) || dir.equals(RTLDirection.INOUT))
                    {
                        lhs = pName;
                        rhs = sName;
                    }
                    else
                    {
                        lhs = sName;
                        rhs = pName;
                    }
                    buf.append("    " + getAssignStatement(lhs, rhs) + NEWLINE);
                }
            }
        }
        return buf.toString();

    }

    /**
     * get the port name from <i>orderedPort<i> and <i>con<i>
     *
     * @param orderedPort an instance of PxPort
     * @param con an instance of PxConnectionInternal
     * @param pxInternalPortReference an instance of PxExternalPortReference
     *
     * @return the Port Name
     */
    private String getPortName(
        PxPort orderedPort,
        PxConnectionInternal con,
        PxExternalPortReference pxInternalPortReference)
    {
        final String pName = orderedPort.getName();
        final PxVector vector = ((RTLPort) orderedPort).getVector();

        String tmpName = pName;
        if (vector != null)
        {
            // A port of declared width 1 is always indexed by its left bound, even when it has a
            // vector. For example a vector 3..3 gives name(3).
            if (((PxPhysicalPortII) orderedPort).getWidth() == 1)
            {
                tmpName = pName + "(" + vector.getLeftBound() + ") ";
            }
            else if (con.getWidth() !=
                (Math.abs(vector.getLeftBound() -
                    vector.getRightBound()) + 1))
            {
                // A 1-bit connection indexes a single bit with the reference's left bound. A wider
                // one uses "left downto right", which assumes the reference is descending.
                if (con.getWidth() == 1)
                {
                    tmpName = pName + "("
                        + pxInternalPortReference.getLeft()
                        + ")";
                }
                else
                {
                    tmpName = pName + "("
                        + pxInternalPortReference.getLeft()
                        + " downto "
                        + pxInternalPortReference.getRight()
                        + ")";
                }

            }
        }
        return tmpName;
    }

    /**
     * Function to get the assignment statement for vhdl
     *
     * @param lhs String
     * @param rhs String
     *
     * @return String
     */
    private static String getAssignStatement(String lhs, String rhs)
    {
        return lhs + " <= " + rhs + ";";
    }

    /**
     * generate Configuration Statement
     *
     * @param topModuleName top level module name
     * @param modules an instance of array of HdlModule
     * @param testBench a boolean value of testBench
     *
     * @return Configuration Statement
     *
     * @throws PxGeneratorException Generator exception
     */
    private String generateConfigurationStatement(
        String topModuleName,
        HdlModule[] modules,
        boolean testBench)
        throws PxGeneratorException
    {
        StringBuffer buf = new StringBuffer();
        String[] defaultLibrary = getDefaultLibrary(modules);
        String vhdl_config_prefix = PxSupportedHdlStylesUtils.getDefaultConfigurationPrefix(getDesign());
        String configName = vhdl_config_prefix + topModuleName;
        buf.append("configuration " + configName + " of " + topModuleName + " is");
        buf.append(NEWLINE);
        buf.append("    for " + hdlArchName);
        // defaultLibrary is indexed in parallel with modules, because getDefaultLibrary returns
        // one entry per module in the same order.
        for (int j = 0; j < modules.length; j++)
        {
            buf.append(generateConfigurationComponentStatement(
                modules[j],
                defaultLibrary[j],
                testBench,
                2));
        }
        buf.append("    end for;");
        buf.append(NEWLINE);
        buf.append("end " + configName + ';' + NEWLINE);
        return buf.toString();
    }

    /**
     * Method to generate VHDL library statement for the top level file.
     *
     * @param inst the array of HdlModule
     * @return the vhdl library statement
     */
    private String generateLibraryStatement(final HdlModule[] inst)
    {
        final String[] defaultLibrary = getDefaultLibrary(inst);
        return getUniqueLibrariesStatement(defaultLibrary);
    }

    /**
     * Method to instantiate the VHDL component.
     *
     * @param module         - the VHDL module to process.
     * @param connectionsMap - the port/signal connections map.
     *
     * @return the VHDL code to instantiate the component.
     *
     * @throws PxGeneratorException Generator exception
     */
    private String instantiateComponent(HdlModule module, final Map<PxPort, List<PxConnectionInternal>> connectionsMap)
        throws PxGeneratorException
    {
        final StringBuffer buf = new StringBuffer();
        final StringBuffer main = new StringBuffer();

        final PxPort[] orderedPorts = getPinsInOrder(module.getPortMap(), module.isDecoder(), false);
        main.append(module.getInstanceName() + " : " + module.getModuleName() + NEWLINE);
        main.append(generateGenericMapStatement(module.getHdlParameters()) + NEWLINE);
        buf.append("  port map (" + NEWLINE);

        boolean declared = false;

        for (final PxPort orderedPort : orderedPorts)
        {
            List<PxConnectionInternal> list = null;

            // try to get the list from connectionsMap
            list = connectionsMap.get(orderedPort);

            if (list != null && list.size() >= 1)
            {
                declared = true;

                for (final PxConnectionInternal conn : list)
                {
                    for (final PxExternalPortReference slice : conn.getPortRefs(orderedPort))
                    {
                        // skip ports without port references
                        if (conn.getPortRefs(orderedPort).isEmpty())
                        {
                            continue;
                        }

                        // skip drivers of connections that are already declared
                        if (conn.isDriver(orderedPort) && conn.isDeclared())
                        {
                            continue;
                        }

                        final PxExternalPortReference driver = conn.getDriver();
                        final String sigName = getPortName(orderedPort, conn, slice);
                        buf.append("    " + sigName);
                        // The padding is measured against the whole buffer, not just the current
                        // line. The alignment therefore depends on everything appended to the
                        // buffer so far.
                        buf.append(StringUtility.pad(buf.toString(), 35) + "=> ");

                        // print/buffer signalName or value here
                        if (conn.hasIntermediateSignal())
                        {
                            buf.append(conn.getIntermediateSignalName());
                        }
                        else if (conn.hasDefaultValue())
                        {
                            buf.append(
                                 getVhdlLiteral(
                                     conn.getWidth(),
                                     conn.getDefaultValue()));
                        }
                        else
                        {
                            if (driver != null)
                            {
                                String portName = driver.getName();

                                // The driver is sliced unless both bounds are exactly 0. A driver
                                // with no bounds, or with one bound other than 0, goes to the
                                // width check below. A 0..0 driver becomes name(0). If only one
                                // bound is null, this condition dereferences it.
                                if ((driver.getLeft() == null
                                    && driver.getRight() == null)
                                    || driver.getLeft().intValue() != 0
                                    || driver.getRight().intValue() != 0)
                                {
                                    if (driver.getLeft() != null
                                        && driver.getRight() != null)
                                    {
                                        // The slice is added only when the driver's width differs
                                        // from the connection width. For example bounds 7 and 0
                                        // give width 8, so an 8-bit connection uses the bare name
                                        // and a 4-bit one uses name(7 downto 0).
                                        final int width =
                                            Math.abs(driver.getLeft().intValue() - driver.getRight().intValue()) + 1;

                                        if (width != conn.getWidth())
                                        {
                                            portName = portName
                                                + "("
                                                + driver.getLeft()
                                                + " downto "
                                                + driver.getRight()
                                                + ")";
                                        }
                                    }
                                }
                                else
                                {
                                    portName = portName + "(0) ";
                                }

                                buf.append(portName);
                            }
                            else
                            {
                                buf.append(getOPENKeyword());
                            }
                        }
                        buf.append("," + NEWLINE);
                    }

                }
            }
            else
            {
                // A port with no connection list is logged and skipped, so generation keeps going
                // and produces no entry for it.
                PxLog.error(
                    this,
                    "This port has error, port :'"
                    + orderedPort.getName()
                    + "' it was skipped in connection list generation");
            }
        }

        // The port map is only emitted when at least one port had connections. The trailing comma
        // of the last entry is removed first. Without any connections the instance ends with just
        // the generic map and ';'.
        if (declared)
        {
            HDLGeneratorTemp.removeLast(buf, ',');
            buf.append("    )" + NEWLINE);
            main.append(buf);
        }
        main.append(';');

        return main.toString();
    }

    /**
     * create connection default values
     *
     * @param connections a list of PxConnectionInternal.
     *
     * @return a string of default values
     */
    private static String createConnectionDefaultValues(final List<PxConnectionInternal> connections)
    {
        final StringBuffer buf = new StringBuffer();

        for (final PxConnectionInternal con : connections)
        {
            // Default values are assigned here only when the inline preference is off. When it is
            // on, instantiateComponent places the literal directly in the port map.
            if (con.hasDefaultValue() && !isInlineDefaultPreference())
            {
                String defaultValue = null;
                String intermediateSignalName = null;

                intermediateSignalName = con.getIntermediateSignalName();
                defaultValue = con.getDefaultValue();

                // A null or empty default is skipped, because getVhdlLiteral asserts that it has a
                // valid string.
                if (defaultValue != null && defaultValue.length() > 0)
                {
                    // right now, format of output must be binary.
                    buf.append("    " + intermediateSignalName +
                        StringUtility.pad(intermediateSignalName, SIGNAL_PADDING) + "<=");
                    buf.append(getVhdlLiteral(con.getWidth(), defaultValue));
                    buf.append(";" + NEWLINE);
                }
            }
        }
        return buf.toString();
    }

    /**
     * Generates component definition for VHDL.
     * @param mod HdlModule
     *
     * @return component
     *
     * @throws PxGeneratorException Generator exception
     */
    private String defineComponent(HdlModule mod) throws PxGeneratorException
    {
        StringBuffer buf = new StringBuffer();

        final boolean isDecoder = mod.isDecoder();
        buf.append(comment(SEPARATOR) +
            comment((isDecoder ? "Decoder: " : "Component: ") +
                mod.getModuleName()) +
                comment(SEPARATOR));
        buf.append("component " + mod.getModuleName() + NEWLINE);
        buf.append(generateGenericStatement(mod.getHdlParameters()) + NEWLINE);
        buf.append(generatePortDeclarations(mod.getPortMap(), false));
        buf.append(NEWLINE + "end component;");

        return buf.toString();
    }

    /**
     * declare connection intermediate signals
     *
     * @param connections connection
     *
     * @return signal declaration
     * @throws PxGeneratorException Generator exception
     */
    private static String declareConnectionIntermediateSignals(
        final List<PxConnectionInternal> connections)
        throws PxGeneratorException
    {
        final StringBuffer buf = new StringBuffer();

        for (final PxConnectionInternal connection : connections)
        {
            // Connections marked declared already have their signal elsewhere, so they are not
            // declared again here.
            if (connection.hasIntermediateSignal() && !connection.isDeclared())
            {
                buf.append("    signal    ");
                buf.append(connection.getIntermediateSignalName() +
                    StringUtility.pad(connection.getIntermediateSignalName(), SIGNAL_PADDING) +
                    ": std_logic");

                // Widths of 0 or 1 give a scalar std_logic. Wider connections give a descending
                // vector, for example width 8 gives (7 downto 0).
                if (connection.getWidth() > 1)
                {
                    buf.append("_vector");
                    buf.append("(" + (connection.getWidth() - 1) + " downto " + (0) + ")");
                }
            buf.append(';' + NEWLINE);

            }


        }
        return buf.toString();
    }


    /**
     * Function to generate VHDL-specific module port declarations.
     *
     * @param orderedPorts the ordered pin map
     * @param isTopLevel true for the top level entity declaration
     *
     * @return VHDL port declaration in string ... if param is empty,
     *         an empty String is returned
     */
    private String generatePortDeclarations(final Collection<PxPort> orderedPorts, boolean isTopLevel)
    {
        StringBuffer buf;

        // An empty port collection yields no port clause at all, because VHDL forbids an empty
        // port ().
        if (orderedPorts.size() <= 0)
        {
            return "";
        }

        RTLDirection dir;
        String s;

        buf = new StringBuffer();
        buf.append("   port (" + NEWLINE);

        for (final PxPort currentPort : orderedPorts)
        {
            final String PortName = currentPort.getName();

            s = "    " + PortName;
            buf.append(s);
            buf.append(StringUtility.pad(s, 35) + " : ");

            dir = ((RTLPort) currentPort).getDirection();

            // Only the top-level entity rewrites INOUT ports as OUT, and it logs a warning when it
            // does. Component declarations keep the real direction.
            if (isTopLevel && convertInoutToOut(currentPort))
            {
                dir = RTLDirection.OUT;
                PxLog.warn(this, "Exported INOUT pin '" +
                    currentPort.getSignalName() + "' is exported as OUTPUT.");
            }
            buf.append(dir.toString().toLowerCase());
            buf.append(" std_logic");
            final PxVector vector = ((RTLPort) currentPort).getVector();

            if (vector != null)
            {
                buf.append("_vector");
                buf.append(getArrayBoundsForVhdlDeclaration(currentPort, isTopLevel, getLanguage()));
            }

            buf.append(" ;").append(NEWLINE);
        }
        // The last " ;" is removed because VHDL port lists do not allow a semicolon after the
        // final port.
        HDLGenerator.removeLast(buf, ';');
        buf.append(NEWLINE + "  );" + NEWLINE);

        return buf.toString();
    }

    /**
     * get library mappings
     *
     * @return library Mappings
     */
    private String getLibraryMappings()
    {
        final StringBuffer buf = new StringBuffer();

        buf.append(NEWLINE);

        final Map map = HdlLibrary.getAllLibraries(getDesign());

        for (final Iterator it = map.values().iterator(); it.hasNext();)
        {
            final HdlLibrary lib = (HdlLibrary) it.next();
            buf.append("LIBRARY " + lib.getLibraryName() + ';' + NEWLINE);
            buf.append("use " + lib.getLibraryName() + ".all;" + NEWLINE);
        }

        return buf.toString();
    }

    /** generates the decoder
     *
     * @param connector An instance of PxChannel2
     * @param modName the module name
     * @param name a name string
     *
     * @param decoderModule just used to get header() and getDecoderText()
     * @param specialPorts An instance of the SpecialPorts
     * @param parameters An instance of the PxParameterList
     *
     * @return String
     * @exception PxGeneratorException
     */
    @Override
    protected String generateDecoder(
        PxChannel2 connector,
        String modName,
        String name,
        DecodeModuleGenerator decoderModule,
        BusDefTemp.SpecialPorts specialPorts,
        PxParameterList parameters)
        throws PxGeneratorException
    {
        // The field is reset from the parameters here too, because the decoder architecture name
        // and its end line both use it.
        hdlArchName = BusDef.getHdlArchName(parameters);
        StringBuffer buf = new StringBuffer();

        // create the entity declaration
        buf.append(generateModuleHeader(name));
        buf.append(generatePortDeclarations(specialPorts.getExportedPorts(), false));
        buf.append("end " + name + ";");
        buf.append(NEWLINE + NEWLINE);
        buf.append("architecture " + hdlArchName + " of " + name + " is" + NEWLINE + NEWLINE);

        // create the decoding logic
        buf.append(decoderModule.getDecoderText());

        // and close the architecture
        buf.append("end " + hdlArchName + ";" + NEWLINE);

        // The decoder module's own header goes before the generated entity and architecture.
        return decoderModule.getHeader() + buf.toString();
    }

    @Override
    protected String getCommentDelimiter()
    {
        return COMMENT_DELIMITER;
    }

    /**
     * Function to get the unique libraries statement
     *
     * @param defaultLibrary String the default library
     *
     * @return String
     */
    private static String getUniqueLibrariesStatement(String[] defaultLibrary)
    {
        StringBuffer buf = new StringBuffer();

        ArrayList<String> uniqueLibraries = new ArrayList<String>();

        for (int i = 0; i < defaultLibrary.length; i++)
        {
            // Duplicates are removed while keeping the order in which each library first appears.
            if (!uniqueLibraries.contains(defaultLibrary[i]))
            {
                uniqueLibraries.add(defaultLibrary[i]);
            }
        }

        if (!uniqueLibraries.isEmpty())
        {
            buf.append(NEWLINE + NEWLINE + "LIBRARY");
            for (int i = 0; i < uniqueLibraries.size(); i++)
            {
                if (i != uniqueLibraries.size() - 1)
                {
                    buf.append(' ' + uniqueLibraries.get(i) + ',' + NEWLINE);
                }
                else
                {
                    // The last entry gets a trailing comma so that the removeLast call below can
                    // strip it uniformly before the ';' is added.
                    buf.append(' ' + uniqueLibraries.get(i) + ',');
                }
            }
            // remove last ","
            HDLGeneratorTemp.removeLast(buf, ',');
            buf.append(';' + NEWLINE);
        }
        return buf.toString();
    }

    /**
     * Function to generate VHDL configuration for components
     *
     * @param mod HdlModule
     * @param library String
     * @param isTestBench boolean
     * @param indent the indentation
     *
     * @return String
     * @exception PxGeneratorException
     */
    private String generateConfigurationComponentStatement(
        HdlModule mod,
        String library,
        boolean isTestBench,
        int indent)
        throws PxGeneratorException
    {
        StringBuffer buf = new StringBuffer();

        buf.append(NEWLINE);
        buf.append("for " + mod.getInstanceName() +
            " : " + mod.getModuleName());

        buf.append(NEWLINE);
        buf.append(generateConfigurationUseStatement(mod, library,
            isTestBench, indent + 1));

        // This has to stay in step with the preference check in generateConfigurationUseStatement.
        // If they disagree, the use clause loses its ';' or gets an extra one.
        if (!removeGenericsFromConfiguration())
        {
            buf.append(generateConfigurationGenericMapStatement(mod.getHdlParameters(), indent+2));
        }

        buf.append("end for;");

        buf.append(NEWLINE);

        return buf.toString();
    }

    /**
     * return true if removeGenericsFromConfiguration preference is on, false otherwise.
     *
     * @return true if removeGenericsFromConfiguration preference is on, false otherwise
     */
    private static boolean removeGenericsFromConfiguration()
    {
        final PxPreference removeGenerics = PxPreferences.getPreference(PXPREFERENCES_REMOVE_GENERICS_FROM_CONFIGURATION);
        // The preference must exist. A missing preference fails the assertion rather than counting
        // as false.
        Assert.pxAssert(removeGenerics);
        return removeGenerics.getBoolean();
    }

    /**
     * Function to generate VHDL configuration for generic map statements
     *
     * @param hdlParameter PxHwParameterXml[]
     * @param indent the indentation
     *
     * @return String
     * @exception PxGeneratorException
     */
    private static String generateConfigurationGenericMapStatement(PxHwParameterXml[] hdlParameter, int indent)
        throws PxGeneratorException
    {
        StringBuffer buf = new StringBuffer();
        final String indentation = getIndent(indent);

        if ((hdlParameter == null) || (hdlParameter.length == 0))
        {
            return "";
        }

        buf.append(indentation + "generic map (" + NEWLINE);
        generateHdlGenericMaps(hdlParameter, buf, indentation);
        buf.append(indentation + ");" + NEWLINE);

        return buf.toString();
    }

    /**
     * Function to get the default library
     *
     * @param mod HdlModule array
     *
     * @return the default library name of each module
     */
    private String[] getDefaultLibrary(HdlModule[] mod)
    {
        String[] defaultLibrary = new String[mod.length];
        for (int i = 0; i < mod.length; i++)
        {
            defaultLibrary[i] = HdlLibrary.getDefaultLibraryName(mod[i],
                getTopLevelComponent().getHierarchicalName(), getDesign());
        }
        return defaultLibrary;
    }

    /**
     * Function to generate VHDL configuration for entity use statements
     *
     * @param mod HdlModule
     * @param library String
     * @param isTestBench boolean
     * @param indent the indentation
     *
     * @return String
     * @exception PxGeneratorException
     */
    private String generateConfigurationUseStatement(
        HdlModule mod,
        String library,
        boolean isTestBench,
        int indent)
        throws PxGeneratorException
    {
        StringBuffer buf = new StringBuffer();
        final String indentation = getIndent(indent);

        /**
         * For decoders use entity which is decodeEntityName
         * for testbenches use configuration
         * for components use entity entityName
         */
        if (mod.isDecoder())
        {
            buf.append(indentation + "use entity " + library + '.');
            String tb_arch_name = "(" + hdlArchName + ")";
            String decodeEntityName = mod.getEntityName();
            buf.append(decodeEntityName + tb_arch_name + ' ');
        }
        else if (isTestBench)
        {
            final String topModuleName = ((PxDesignImpl) getDesign()).getModelName();
            buf.append(indentation + "use configuration " + library );
            String vhdl_config_prefix = PxSupportedHdlStylesUtils.getDefaultConfigurationPrefix(getDesign());
            buf.append("." + vhdl_config_prefix + topModuleName);
        }
        else
        {
            final String language = mod.getLanguage();
            final String entityName = mod.getEntityName();

            if (entityName == null || entityName.length() == 0)
            {
                String msg = "No entity name defined for " + mod.getModuleName();
                throw PxGeneratorException.newException(msg);
            }

            if (language == null || language.length() == 0)
            {
                String msg = "No HDL Language defined for " + mod.getModuleName();
                throw PxGeneratorException.newException(msg);
            }

            // The position of '(' decides the form used. A '(' after the first character means
            // entity(arch), so "use entity" is written. No '(' means a configuration name for
            // VHDL, or a plain entity for Verilog. A '(' at index 0 is rejected.
            final int hasBrackets = entityName.indexOf('(');

            /* for VHDL */
            if (PxSupportedHdlStylesUtils.isVhdl(language))
            {
                if (hasBrackets > 0)
                {
                    buf.append(indentation + "use entity " + library.trim() + '.'
                        + entityName);
                }
                /* assume the entity is a configuration */
                else if (hasBrackets == -1)
                {
                    buf.append(indentation + "use configuration " + library.trim() + '.'
                        + entityName);
                }
                /* default error case */
                else
                {
                    String msg = "Invalid entity name \"" + entityName
                        + "\" for " + mod.getModuleName();
                    throw PxGeneratorException.newException(msg);
                }
            }
            /* for Verilog */
            else if (PxSupportedHdlStylesUtils.isVerilog(language))
            {
                if (hasBrackets > 0)
                {
                    buf.append(indentation + "use entity " + library.trim() + '.'
                        + entityName);
                }
                else if (hasBrackets == -1)
                {
                    buf.append(indentation + "use entity " + library.trim() + '.'
                        + entityName.trim() + ' ');
                }
                /* default error case */
                else
                {
                    String msg = "Invalid entity name \"" + entityName
                        + "\" for " + mod.getModuleName();
                    throw PxGeneratorException.newException(msg);
                }
            }
            else
            {
                String msg = "Language \"" + language + "\" is not supported";
                throw PxGeneratorException.newException(msg);
            }
        }
        // The use clause is closed here only when no generic map will follow. Otherwise
        // generateConfigurationComponentStatement appends the generic map, and that map ends the
        // clause.
        if (mod.getHdlParameters().length == 0 || removeGenericsFromConfiguration())
        {
            buf.append(";");
        }
        buf.append(NEWLINE);

        return buf.toString();
    }

    /**
     * generate Hdl Generic Maps
     *
     * @param hdlParameter hwParameterXml Array
     * @param buf Basket for generating hdl statements
     * @param indentation indention
     *
     * @throws PxGeneratorException Generator exception
     */
    private static void generateHdlGenericMaps(PxHwParameterXml[] hdlParameter, StringBuffer buf, String indentation)
        throws PxGeneratorException
    {
        for (int i = 0; i < hdlParameter.length; i++)
        {
            final String name = hdlParameter[i].getName();
            final String value = hdlParameter[i].getValue();
            // A parameter without a valid value cannot be mapped, so generation stops.
            if (!StringUtility.isValidString(value))
            {
                String msg = "hwParameter has invalid value: name = " + name;
                throw PxGeneratorException.newException(msg);
            }

            buf.append(indentation + "    ");
            buf.append(name + StringUtility.pad(name, 30));
            buf.append(" => ");
            buf.append(value);
            // Every entry except the last gets a comma, because the VHDL association list must not
            // end with a separator.
            buf.append( (i < hdlParameter.length - 1) ? "," : "");
            buf.append(NEWLINE);
        }
    }

    /**
     * get the indentation of tab here tab == 4 space
     *
     * @param indent indentation value
     *
     * @return indentation
     */
    private static String getIndent(int indent)
    {
        String indentation = "";
        for (int j = 0; j < indent; j++)
        {
            // Each indent level adds four spaces. For example level 3 gives 12 spaces.
            indentation = indentation + "    ";
        }
        return indentation;
    }

    protected static String getOPENKeyword()
    {
        return "OPEN";
    }

    /**
     * Function to generate the VHDL entity/module header.
     *
     * @param name
     * @return  the VHDL entity/module header statement.
     */
    private static String generateModuleHeader(final String name)
    {
        return "entity " + name + " is" + NEWLINE;
    }
    //----------------------------------------------------------------------

    /** Displays VHDL literal used to represent a binary literal, e.g. "1010", or '0'/'1'
     *  the default value is dependent on the datatype; we support scalar and vector.
     *  the the value given is compared with the width.
     *  NOTE: the default value is parsed with Long.decode, e.g.
     *  e.g. 10  (decimal)
     *  e.g. 0xc (hexadecimal)
     *
     *  see comments of Long.decode
     *
     *
     * @param  width the width of the signal
     * @param  defaultValue the default value
     * @return String  returns 1 or 0, or bit string (binary) representing the value
     *
     *
     */
    protected static String getVhdlLiteral(int width, String defaultValue)
    {
      // Renders a default value as a VHDL literal. The value goes through Long.decode, so decimal,
      // 0x/# hex and leading-zero octal forms are accepted, and a bad string throws
      // NumberFormatException. Widths 0 and 1 give a character literal; wider signals give a
      // quoted bit string of exactly width characters.
      final StringBuffer buf  = new StringBuffer("");

      Assert.pxAssert( StringUtility.isValidString(defaultValue));

      long val = Long.decode( defaultValue);

      if( (width == 0) || (width == 1))
      {
        // A scalar only takes 0 or 1; any other decoded value throws instead of being truncated.
        // For example "1" gives '1' and "2" throws.
        if( (val == 0) || (val == 1))
            buf.append("\'" + val + '\'');
        else
            throw new NumberFormatException("Default value for scalar pin  must be 0 or 1.");
      }
      else
      {
        final BigInteger big = BigInteger.valueOf(val);

        buf.append("\"");
        // Bits are written from bit width-1 down to bit 0, so the most significant bit comes
        // first. For example width 4 and "0xc" give "1100". Bits above the width are dropped, so
        // width 2 and "0xc" give "00". A negative value has its sign bit set, so width 4 and "-1"
        // give "1111".
        for( int i = width; i > 0; i--)
        {
          buf.append( (big.testBit( i-1)) ? "1" : "0");
        }
        buf.append("\"");
      }
      return( buf.toString());
    }


    //----------------------------------------------------------------------

    /**
     * Method to generate VHDL-specific generic (declaration) statement.
     *
     * @param hdlParameter the PxHwParameterXml array representing parameters to be listed in the generic statement.
     * @return  the generic statement for VHDL.  Returns an empty String if empty or null.
     * @throws  PxGeneratorException
     */
    protected static String generateGenericStatement(final PxHwParameterXml[] hdlParameter)
        throws PxGeneratorException
    {
        StringBuffer buf = new StringBuffer();

        if( (hdlParameter == null) || (hdlParameter.length == 0))
        {
            return( "");
        }

        buf.append("  generic (" + NEWLINE);

        for (int i = 0; i < hdlParameter.length; i++)
        {
            final String name = hdlParameter[i].getName();
            String dataType = hdlParameter[i].getDataType();
            // VHDL generics need a type, so a parameter with no dataType stops generation.
            if (!StringUtility.isValidString(dataType))
            {
                String msg = "hwParameter attribute \"dataType\" is required for VHDL code generation";
                throw PxGeneratorException.newException(msg);
            }

            buf.append("    constant ");
            buf.append(name + StringUtility.pad(name, 35));

            buf.append(" : in "  + dataType);
            // Generic declarations are separated by ';', and the last one has none.
            buf.append( (i < hdlParameter.length - 1) ? ";" : "");
            buf.append( NEWLINE);
        }

        buf.append("  );" + NEWLINE);

        return( buf.toString());
    }


    //----------------------------------------------------------------------
    /** generates the generic map for the given parameters of an instance
     *
     * @param  hdlParameter array of PxHwParameterXml
     *         containing the parameter name and their value for the instance
     *
     *
     * @return String containing the declaration for the generic
     *
     **/
    protected static String generateGenericMapStatement(PxHwParameterXml[] hdlParameter)
       throws PxGeneratorException
    {
      StringBuffer buf = new StringBuffer();

      if( (hdlParameter == null) || (hdlParameter.length == 0))
      {
        return( "");
      }

      buf.append("  generic map (" + NEWLINE);

      generateHdlGenericMaps(hdlParameter, buf, "");

      buf.append("  )" + NEWLINE);

      return( buf.toString());
    }


//----------------------------------------------------------------------
/**
 * Function to retrieve the bounds of a pin to generate VHDL entity declaration.
 *
 * VHDL entity declarations need to be fully instantiated.
 *
 * @param pin            - (PxPhysicalPortII) the pin to process.
 * @param isTopEntityDeclaration - (boolean) true for the top level entity declaration, in which case
 *                       no generic expressions are used.
 * @param language  Enum defined in PxSupportedHdlStyle
 * @return the  bounds of a pin for VHDL entity declaration.
 */
static String getArrayBoundsForVhdlDeclaration(PxPort pin, boolean isTopEntityDeclaration, int language)
{
    final int[] pinBounds = HdlUtility.getPinBounds((PxPhysicalPortII) pin, false, false);
    int left = pinBounds[0];
    int right = pinBounds[1];
    final PxPortXml pinElement = pin.getStaticData();
    String leftGenericExpression = Integer.toString(left);
    String rightGenericExpression = Integer.toString(right);

    // Component declarations may use the vhdlGenericExpression attribute from the port's XML as
    // the bound expression. The top-level entity always keeps numeric bounds.
    if (!isTopEntityDeclaration &&
        (pinElement != null) &&
        (pinElement.getPortStyle() instanceof PxWireXml))
    {
        final PxWireXml portStyle = (PxWireXml) pinElement.getPortStyle();
        final PxVectorXml vectorXml = portStyle.getVector();

        if (vectorXml != null)
        {
            String genericExpression = getGenericExpression(vectorXml.getLeft());
            // A null or blank expression keeps the numeric bound for that side.
            if (StringUtility.isValidNonWhiteString(genericExpression))
            {
                leftGenericExpression = genericExpression;
            }

            genericExpression = getGenericExpression(vectorXml.getRight());
            if (StringUtility.isValidNonWhiteString(genericExpression))
            {
                rightGenericExpression = genericExpression;
            }
        }
    }

    return HdlUtility.getArrayBounds(left, leftGenericExpression, right, rightGenericExpression, language);
}



//----------------------------------------------------------------------
/** retrieves the attributes of the given object and returns the value
 * if the  given  attribute  is found; empty String "" if not
 *
 * @param withAttributes object with attributes
 *
 * @return String the value of the attribute "vhdlGenericExpression"
 */
private static String getGenericExpression( PxIntegerConfigurableElement withAttributes)
{
  final PxAttributeXml[] attr = withAttributes.getAttributes();

  for (PxAttributeXml anAttr : attr)
  {
      // The first attribute with this name wins. When none matches, "" is returned, and callers
      // treat that as not set.
      if (anAttr.getName().equals("vhdlGenericExpression"))
      {
          return anAttr.getValue();
      }
  }

  return ("");
}

} // end of class

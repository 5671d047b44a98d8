/*
 * Generates the SystemC top-level source and header text for a set of HDL module instances by
 * filling a Properties map with named sections, which writeTopLevelData then writes out.
 * generateDesign first gathers bus-interface connections, the ports that need a driver and the
 * unconnected outputs, then generateTopLevel builds the .cpp sections and generateTopHFile builds
 * the header sections from those same lists. Connections are resolved as direct signal maps,
 * adaptive channels or abstractor chains, and each Connection records which side drives and
 * whether a shared px_ signal or a width-conversion process is needed. The absHdlModules field is
 * shared state: generateDesign clears it, getAbstractors refills it while connections are
 * gathered, and both declaration builders read it, so connections must be collected before either
 * file section is built.
 */
package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.design.PxAbstractBusInterface;
import com.raltetor.PlatformExpress.design.PxAbstractComponent;
import com.raltetor.PlatformExpress.design.PxAbstractor;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxFile;
import com.raltetor.PlatformExpress.design.PxFileSet;
import com.raltetor.PlatformExpress.design.PxLogicalPort;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.PxSignalMap;
import com.raltetor.PlatformExpress.design.PxVector;
import com.raltetor.PlatformExpress.design.PxView;
import com.raltetor.PlatformExpress.design.driver.PxDriver;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpress.design.rtl.RTLPort;
import com.raltetor.PlatformExpress.design.tlm.TLMPort;
import com.raltetor.PlatformExpress.design.tlm.TLMPortService;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxIllegalArgumentsException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressII.design.PxConnectionUtils;
import com.raltetor.PlatformExpressImpl.adapters.PxConnectionType;
import com.raltetor.PlatformExpressImpl.design.PxBusInterfaceII;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;
import com.raltetor.PlatformExpressImpl.design.driver.PxClockDriverImpl;
import com.raltetor.PlatformExpressImpl.design.driver.PxDefaultValueDriverImpl;
import com.raltetor.PlatformExpressImpl.design.driver.PxSingleShotDriverImpl;
import com.raltetor.PlatformExpressImpl.designData.xml.PxHwParameterXml;
import com.raltetor.PlatformExpressImpl.project.PxDirectoriesImpl;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.generator.decoder.DecodeModuleGenerator;
import com.raltetor.px.xml.access.component.filesets.PxFileXml;
import com.raltetor.px.xml.access.component.model.PxTypeDefXml;
import com.raltetor.px.xml.access.component.model.PxWireXml;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class SystemCGenerator extends HDLGenerator {
	/**
	 * Keys of the Properties map filled by generateTopLevel; the map is keyed by each constant's
	 * string value, which need not match the constant name
	 * (SYSTEMC_TOP_DIFFERENT_WIDTHS_PROCESS_DECL maps to a key ending in DECLARATION).
	 */
	private static final String SYSTEMC_TOP_TLM_MODULE_DECLARATION = "SYSTEMC_TOP_TLM_MODULE_DECLARATION";
	private static final String SYSTEMC_TOP_RTL_MODULE_DECLARATION = "SYSTEMC_TOP_RTL_MODULE_DECLARATION";
	private static final String SYSTEMC_TOP_CONNECTIONS = "SYSTEMC_TOP_CONNECTIONS";
	private static final String SYSTEMC_TOP_DIFFERENT_WIDTHS_PROCESS = "SYSTEMC_TOP_DIFFERENT_WIDTHS_PROCESS";
	private static final String SYSTEMC_TOP_DIFFERENT_WIDTHS_PROCESS_DECL = "SYSTEMC_TOP_DIFFERENT_WIDTHS_PROCESS_DECLARATION";
	private static final String SYSTEMC_TOP_RESET_DRIVER_METHODS = "SYSTEMC_TOP_RESET_DRIVER_METHODS";
	private static final String SYSTEMC_TOP_RESET_DRIVER_METHODS_DECL = "SYSTEMC_TOP_RESET_DRIVER_METHODS_DECLARATION";
	private static final String SYSTEMC_TOP_REQUIRED_DRIVER_CONNECTIONS = "SYSTEMC_TOP_REQUIRED_DRIVER_CONNECTIONS";
	private static final String SYSTEMC_TOP_CLOCKS = "SYSTEMC_TOP_CLOCKS";
	private static final String SYSTEMC_TOP_GENERICS = "SYSTEMC_TOP_GENERICS";
	private static final String SYSTEMC_TOP_GENERICS_DECLARATION = "SYSTEMC_TOP_GENERICS_DECLARATION";
	private static final String SYSTEMC_TOP_GENERICS_FREE = "SYSTEMC_TOP_GENERICS_FREE";
	private static final String SYSTEMC_TOP_HEADER = "SYSTEMC_TOP_HEADER";
	/**
	 * Keys for the header sections, filled by generateTopHFile from the same connection and driver
	 * lists as the .cpp keys.
	 */
	private static final String SYSTEMC_H_HEADER = "SYSTEMC_H_HEADER";
	private static final String SYSTEMC_H_MISMATCH_WIDTH_PROCESS_DECLARATION = "SYSTEMC_H_MISMATCH_WIDTH_PROCESS_DECLARATION";
	private static final String SYSTEMC_H_MODULE_DEFINITION = "SYSTEMC_H_MODULE_DEFINITION";
	private static final String SYSTEMC_H_INCLUDES = "SYSTEMC_H_INCLUDES";
	private static final String SYSTEMC_H_INTERMEDIATE = "SYSTEMC_H_INTERMEDIATE";
	private static final String SYSTEMC_H_RESET_METHODS = "SYSTEMC_H_RESET_METHODS";
	private static final String SYSTEMC_H_REQUIRED_DRIVERS_SIGNALS = "SYSTEMC_H_REQUIRED_DRIVERS_SIGNALS";
	/**
	 * Joins an instance pointer to its port member in generated bindings, as in cpu0->clk, and
	 * separates the two ports in Connection.toString.
	 */
	private static final String MEMBER_REF = "->";
	/**
	 * Column width used when padding a type or entity name so that member names in header
	 * declarations line up.
	 */
	private static final int H_PAD = 35;
	private static final String TRUE = "true";
	private static final String FALSE = "false";
	/**
	 * Parameter usage values: "typed" parameters become template arguments, while "nontyped" or
	 * blank ones become constructor arguments.
	 */
	private static final String TYPED_MODEL_PARAMETER_USAGE = "typed";
	private static final String NONTYPED_MODEL_PARAMETER_USAGE = "nontyped";
	/**
	 * Value of the port's connect_style vendor extension that makes getIndexedName append the bus
	 * interface index.
	 */
	private static final String INDEXED_CONNECTION_STYLE = "indexed";
	/**
	 * Abstractor modules found while connections are gathered; cleared per design and read when
	 * module pointers and instantiations are generated.
	 */
	private List<HdlModule> absHdlModules = new ArrayList<HdlModule>();
	/**
	 * Data-type and value-format names that isBoolean compares case-sensitively to keep boolean
	 * parameter values unquoted.
	 */
	private static final String BOOL = "bool";
	private static final String BOOLEAN = "boolean";

	@Override
	protected int getLanguage() {
		return 5;
	}

	@Override
	 public String generateDecoder(PxChannel2 connector, String name, String pathname,
										  DecodeModuleGenerator decoder,
										  com.raltetor.px.generator.BusDef.SpecialPorts specialPorts,
										  PxParameterList parameters) throws PxGeneratorException,
			NoOutputPinsForDecoderException {
		return ""; //add code if required
	}

	@Override
	String getCommentDelimiter() {
		return "//"; //$NON-NLS-1$
	}

	@Override
	String getFileSuffix() {
		return ".cpp"; //$NON-NLS-1$
	}

	/**
	 * Returns an empty string in all cases; the generated text reaches output through
	 * writeTopLevelData, and for a test bench nothing is generated or written.
	 */
	@Override
	String generateDesign(String name,
                          com.raltetor.px.generator.BusDef.SpecialPorts specialPorts,
                          HdlModule[] inst, boolean isTestBench,
                          boolean isHierarchical, PxParameterList parameters)
			throws PxGeneratorException {
		if (isTestBench) {
			return ""; // currently no test bench
		}
		Properties p = new Properties();

		List<RTLPort> requireDriver = new ArrayList<RTLPort>();
		List<RTLPort> unconnectedOutput = new ArrayList<RTLPort>();

		// Must happen before getConnections, because getAbstractors adds abstractor modules during
		// that call and stale entries would otherwise be declared again.
		absHdlModules.clear();
    List<Connection> connections = getConnections(inst);

		// Fills both lists in place: non-output ports with a driver go to requireDriver, output
		// ports without a bus connection go to unconnectedOutput.
		getDrivers(inst, requireDriver, unconnectedOutput);
		// Equivalent clock and single-shot drivers collapse to one representative port, so each
		// shared driver gets a single signal, clock object and thread.
		List<RTLPort> uniqueDrivers = getUniqueDrivers(requireDriver);

		// The .cpp side receives the full driver list for port bindings and the unique list for
		// clocks, threads and their registrations.
		generateTopLevel(inst, name, connections, requireDriver, uniqueDrivers, unconnectedOutput, p);
		// The header's parameter named requireDriver receives the unique list, so signal members
		// and thread prototypes are declared once per distinct driver.
		generateTopHFile(inst, name, connections, uniqueDrivers, unconnectedOutput, p);

		// now fill in template and open it for writing
		p.setProperty("ENTITY_NAME", name); //$NON-NLS-1$
		writeTopLevelData(p, name);
		return "";
	}

	/**
	 * Keeps the first port for each group of equivalent drivers and skips ports without a driver;
	 * because isSame is false for default-value drivers, every such port stays in the list. For
	 * example, three ports with matching clock drivers leave only the first.
	 */
	private List<RTLPort> getUniqueDrivers(List<RTLPort> requireDriver) {
		List<RTLPort> list = new ArrayList<RTLPort>();

		for (RTLPort port : requireDriver) {
			PxDriver driver = port.getDriver();
			if (driver != null) {
				if (getSameDriver(list, driver) == null) {
					list.add(port);
				}
			}
		}
		return list;
	}

	/**
	 * Linear search that returns the first port whose driver isSame as the given one, or null when
	 * none matches.
	 */
	private RTLPort getSameDriver(List<RTLPort> ports, PxDriver driver) {
    for (RTLPort port : ports) {
        PxDriver portDriver = port.getDriver();
		if (isSame(portDriver, driver)) {
			return port;
		}
	}
	return null;
	}

	/**
	 * Only two clock drivers or two single-shot drivers are compared, through their own
	 * isSameDriver; mixed kinds, other driver kinds or a null argument give false.
	 */
	private static boolean isSame(PxDriver driver1, PxDriver driver2) {
		if (driver1 instanceof PxClockDriverImpl && driver2 instanceof PxClockDriverImpl) {
			PxClockDriverImpl clock1 = (PxClockDriverImpl)driver1;
			PxClockDriverImpl clock2 = (PxClockDriverImpl)driver2;
			return clock1.isSameDriver(clock2);
		} else if (driver1 instanceof PxSingleShotDriverImpl && driver2 instanceof PxSingleShotDriverImpl) {
			PxSingleShotDriverImpl reset1 = (PxSingleShotDriverImpl)driver1;
			PxSingleShotDriverImpl reset2 = (PxSingleShotDriverImpl)driver2;
			return reset1.isSameDriver(reset2);
		} else {
			return false;
		}
	}

	/**
	 * Looks at each module's component through its owner instance id and considers only RTL ports
	 * that are not wired through a bus interface. An output port is recorded as unconnected and
	 * never checked for a driver; any other direction is recorded only when it has a driver.
	 * Returns the drivers list it was given.
	 */
	private List<RTLPort> getDrivers(HdlModule[] modules,
			List<RTLPort> drivers, List<RTLPort> unconnectedOutputs) {
		for (HdlModule module : modules) {
			PxComponent comp = getTopLevelComponent().getSubComponent(
					module.getOwnerInstanceId());
			Collection<PxPort> ports = comp.getPorts();
			for (PxPort port : ports) {
			  if (!port.isConnectedViaBusinterface() &&
                  port instanceof RTLPort) {
				if (RTLDirection.OUT.equals(((RTLPort) port).getDirection())) {
					unconnectedOutputs.add((RTLPort) port);
					continue;
				}

				PxDriver driver = ((RTLPort) port).getDriver();
				if (driver != null) {
					drivers.add((RTLPort) port);
				}
			}
		}
		}
		return drivers;
	}

	/**
	 * True as soon as one interface the port maps to has a connected peer that maps at least one
	 * signal to one of this port's logical ports; false when the port has no mapped interfaces.
	 */
	private static boolean isPortConnected(PxPort port) {
		List<PxBusInterface> ifcs = new ArrayList<PxBusInterface>(port.getMappedBusInterfaces());
		for (PxBusInterface ifc : ifcs) {
			PxBusInterface connectedBusIfc = ifc.getConnectedBusInterface();
			if (connectedBusIfc != null) {
				Collection<PxLogicalPort> ports = port.getMappedLogicalPorts();
				for (PxLogicalPort logicalPort : ports) {
					Collection<PxPort> mappedSignals = connectedBusIfc
							.getMappedSignals(logicalPort.getName());
					if (mappedSignals.size() > 0) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Only bus-interface connections are gathered; generator exceptions from abstractor lookup
	 * pass through to generateDesign.
	 */
	private List<Connection> getConnections(HdlModule[] inst)
			throws PxGeneratorException {
	  List<Connection> cons = new ArrayList();
		cons.addAll(getBusIfcConnections(inst));
		return cons;
	}

	/**
	 * Builds all header sections; the requireDriver argument is the unique driver list from
	 * generateDesign.
	 */
	private void generateTopHFile(HdlModule[] inst, String name,
                                List<Connection> connections,
                                  List<RTLPort> requireDriver,
			List<RTLPort> unconnectedOutput, Properties p) {
		String modDef = getHModuleDefinitions(inst);
		String includes = getHIncludes(inst);
		String intermediate = getHIntermediate(connections, unconnectedOutput);
		String misMatchWidthProcessDecl = generateHMisMatchWidthProcessDecl(connections);
		String resetMethods = generateHResetMethodDeclaration(requireDriver);
		String defalutValueMethods = generateHDefaultValueMethodDeclaration(requireDriver);
		String driverSignals = generateRequiredDriversSignalDeclaration(requireDriver);

		p.setProperty(SYSTEMC_H_MISMATCH_WIDTH_PROCESS_DECLARATION,
				misMatchWidthProcessDecl);
		p.setProperty(SYSTEMC_H_MODULE_DEFINITION, modDef);
		p.setProperty(SYSTEMC_H_INCLUDES, includes);
		p.setProperty(SYSTEMC_H_INTERMEDIATE, intermediate);
		// Reset-thread and default-value-thread prototypes share one placeholder, with the reset
		// ones first.
		p.setProperty(SYSTEMC_H_RESET_METHODS, resetMethods
				+ defalutValueMethods);
		p.setProperty(SYSTEMC_H_REQUIRED_DRIVERS_SIGNALS, driverSignals);
		p.setProperty(SYSTEMC_H_HEADER, PxSupportedHdlStylesUtils.pxHeader(
				2, "Top level header '" + name + '\''));
	}

	/**
	 * Declares one header member per driver: clock drivers get an sc_clock, others a signal type
	 * from the port width. For a clock-driven signal clk the line is sc_clock, padding, then
	 * px_clk;. Each port must have a non-null driver, which holds for the unique list passed in.
	 */
	private static String generateRequiredDriversSignalDeclaration(
			List<RTLPort> requireDriver) {
		StringBuilder buf = new StringBuilder();
		for (RTLPort port : requireDriver) {
			PxDriver driver = port.getDriver();
			String code;
			if (driver.getType() == PxDriver.CLOCK) {
				code = "sc_clock";
			} else {
				code = getSignalTypeString(port);
			}
			// Appends the padding StringUtility.pad derives from the type text and H_PAD, so the
			// px_ names start in the same column.
			code = code + StringUtility.pad(code, H_PAD);
			code = code + getIntermediate(port) + ';';
			getLine(buf, code, 2);
		}
		return buf.toString();
	}

	/**
	 * The literal type code 2 is matched against PxDriver.getType(); the corresponding bodies come
	 * from generateResetDriversMethods, which selects by PxDriver.SINGLE_SHOT.
	 */
	private String generateHResetMethodDeclaration(List<RTLPort> requireDriver) {
		int type = 2;
		return generateReqDriversMethodDeclaration(requireDriver, type);
	}

	/**
	 * The literal type code 3 is matched against PxDriver.getType(); the corresponding bodies come
	 * from generateDefaultValueDriversMethods, which selects by PxDriver.FIXED.
	 */
	private String generateHDefaultValueMethodDeclaration(List<RTLPort> requireDriver) {
		int type = 3;
		return generateReqDriversMethodDeclaration(requireDriver, type);
	}

	/**
	 * Emits one two-space-indented void <name>_thread(); prototype for each port whose driver type
	 * equals the given code; ports here must carry a driver.
	 */
	private static String generateReqDriversMethodDeclaration(List<RTLPort> requireDriver, int type) {
		StringBuilder buf = new StringBuilder();
		for (RTLPort port : requireDriver) {
			PxDriver driver = port.getDriver();
			if (driver.getType() == type) {
				getLine(buf, "void " + getReqDriverMethodName(port) + "();", 2);
			}
		}
		return buf.toString();
	}

	/**
	 * A port with signal rst_n yields rst_n_thread; the prototype, SC_THREAD registration and body
	 * all use this name, so they must keep agreeing.
	 */
	private static String getReqDriverMethodName(RTLPort port) {
		return port.getSignalName() + "_thread";
	}

	/**
	 * One prototype per width-mismatched connection, named from the driver port, matching the
	 * bodies from generateDifferentWidthProcesses.
	 */
	private static String generateHMisMatchWidthProcessDecl(
      List<Connection> connections) {
		StringBuilder buf = new StringBuilder();
		String methodStart = "void ";
    for (Connection connection : connections) {
      if (connection.isDifferentWidths()) {
        PxPort driver = connection.getDriverPortRef().getPort();
        getLine(buf, methodStart + getDifferentWidthMethodName(driver)
						+ "() ;", 2);
			}
		}
		return buf.toString();
	}

	/**
	 * createdPorts is shared across all calls here so a port appearing in several connections is
	 * declared only once. A same-width RTL connection declares only its driver's signal, which
	 * both ends share; a width mismatch declares one signal per side. Unconnected outputs are
	 * declared last.
	 */
	private static String getHIntermediate(List<Connection> connections,
			List<RTLPort> unconnectedOutput) {
		StringBuilder buf = new StringBuilder();
		List<PxPort> createdPorts = new ArrayList<PxPort>();
    for (Connection connection : connections) {
      if (connection.needIntermediate()) {
				PxPort port = connection.getDriverPortRef().getPort();
        addHIntermediate(createdPorts, port, buf, connection);

      } else if (connection.isDifferentWidths()) {
        PxPort port1 = connection.getDriverPortRef().getPort();
        PxPort port2 = connection.getSlavePortRef().getPort();
        addHIntermediate(createdPorts, port1, buf, connection);
        addHIntermediate(createdPorts, port2, buf, connection);
			}
		}

		// An unconnected output already declared through a connection yields an empty string here,
		// which still adds an indented empty line.
		for (RTLPort port : unconnectedOutput) {
			getLine(buf,
        generateIntermediateSignalDeclaration(port, createdPorts, "to un-driven output"), 2);
		}

		return buf.toString();
	}

  /**
   * Checks createdPorts before calling getLine so a repeated port adds nothing, not even an empty
   * line.
   */
  private static void addHIntermediate(List<PxPort> createdPorts, PxPort port,
                                StringBuilder buf, Connection connection)
  {
    if (!createdPorts.contains(port)) {
      getLine(buf,
          generateIntermediateSignalDeclaration(port, createdPorts, connection.toString()), 2);
    }
  }

	/**
	 * Records the port in createdPorts before building the text, so later calls for it return an
	 * empty string. The port must be RTL; the connection text only feeds the assertion message.
	 */
	private static String generateIntermediateSignalDeclaration(PxPort port,
			List<PxPort> createdPorts, String connection) {
		String temp = "";
		if (!createdPorts.contains(port)) {
			createdPorts.add(port);
			Assert.pxAssert(port instanceof RTLPort,
					"Connection '" + connection + "' needs intermediate signal while not rtl!");
			StringBuilder tmp = new StringBuilder(getSignalTypeString(port));
			tmp.append(StringUtility.pad(tmp.toString(), H_PAD));
			tmp.append(getIntermediate(port)).append(';');
			temp = tmp.toString();
		}
		return temp;
	}

	/**
	 * A port with a vector gets an sc_lv of its width, e.g. bounds 7 and 0 give width 8 and
	 * sc_signal<sc_lv<8> >. A scalar port takes its type from the first wire type definition
	 * listing the owner's current view name, and falls back to bool only when no type definitions
	 * exist. The port must be an RTLPort whose port style is a PxWireXml.
	 */
	private static String getSignalTypeString(PxPort port) {
		StringBuilder tmp = new StringBuilder();
		tmp.append("sc_signal<");
		int width = getWidth(((RTLPort) port).getVector());
		if (width > 0) {
			tmp.append("sc_lv<").append(width).append("> >");
		} else {
			PxWireXml wireXml = (PxWireXml)port.getStaticData().getPortStyle();
			if (wireXml.getWireTypeDefs().length > 0) {
			  PxTypeDefXml[] typeDefs = wireXml.getWireTypeDefs();
			  // The label lets the inner match end both loops, so only the first matching type
			  // definition is used.
			  typeDefLoop:
			  for (PxTypeDefXml defXml : typeDefs) {
			    for (String viewName: defXml.getViewNameRefs()) {
            if (viewName.equals(port.getOwner().getCurrentView().getName())) {
              tmp.append(defXml.getTypeName()+ ">");
              break typeDefLoop;
            }
          }
			  }
			} else {
	    tmp.append("bool>");
		}
		}
		return tmp.toString();
	}

	/**
	 * Returns an empty list unless the view language starts with systemc, compared
	 * case-insensitively. With externalOnly true every include file is returned; with false only
	 * include files also flagged as external declarations. Both callers here pass true.
	 */
	public static List<PxFile> getSystemCIncludeFiles(PxView view,
			boolean externalOnly) {
		List<PxFile> paths = new ArrayList<PxFile>();
		if (view.getLanguage().toLowerCase().startsWith("systemc")) {
			PxFileSet[] sets = view.getFileSets();
      for (PxFileSet set : sets) {
        PxFile[] files = set.getFiles();
        for (PxFile file : files) {
          PxFileXml staticXml = file.getStaticData();
          if (staticXml.isInclude() &&
              (externalOnly || staticXml.isExternalDeclarations())) {
            paths.add(file);
          }
				}
			}
		}
		return paths;
	}

	/**
	 * Adds one #include per include file of each instance's current view and of every abstractor
	 * in the design's interconnection configurations; no de-duplication is done, so a file shared
	 * by two views is included twice.
	 */
	protected String getHIncludes(HdlModule[] inst) {
		StringBuilder buf = new StringBuilder();
    for (HdlModule module : inst) {
			PxComponent component = getDesign().getSubComponent(
					module.getOwnerInstanceId());
			List<PxFile> paths = getSystemCIncludeFiles(
          component.getCurrentView(), true);
			addPaths(buf, paths);
		}
		Collection<List<PxAbstractor>> abstractors = ((PxDesignImpl) getDesign()).
				getDesignConfig().getInterconnectionConfigurations().values();
		for (List<PxAbstractor> abstractorList: abstractors) {
			for (PxAbstractor pxAbstractor : abstractorList) {
				List<PxFile> paths = getSystemCIncludeFiles(
			  	pxAbstractor.getCurrentView(), true);
      	addPaths(buf, paths);
			}
		}
		return buf.toString();
	}

	/**
	 * Only the last path element is kept, e.g. src/inc/uart.h becomes uart.h, so the includes rely
	 * on the include search path.
	 */
	private static void addPaths(StringBuilder buf, List<PxFile> paths) {
	  for (PxFile path : paths) {
	    String fileName = new File(path.getName()).getName();
			addIncludeStatement(buf, fileName);
	  }
	}

	/**
	 * Writes an unindented #include line with the file name in double quotes.
	 */
	protected static void addIncludeStatement(StringBuilder buf, String fileName) {
	  buf.append("#include \"").append(fileName).append("\"\n");
	}

	/**
	 * Emits pointer members for the design instances followed by the abstractor modules, so
	 * absHdlModules must already be filled by getConnections.
	 */
	private String getHModuleDefinitions(HdlModule[] inst) {
		StringBuilder buf = new StringBuilder();
    for (HdlModule module : inst) {
      addHModuleDefinition(module, buf);
		}
    for (HdlModule module : absHdlModules) {
      addHModuleDefinition(module, buf);
    }

		return buf.toString();
	}

  /**
   * Produces a line such as Uart<int>, padding, then *uart0; and the padding is computed from the
   * entity name alone, excluding the template text.
   */
  private void addHModuleDefinition(HdlModule module, StringBuilder buf) {
    String name = getEntityName(module);
    String templates = getTemplateParameters(module);
    getLine(buf, name + templates + StringUtility.pad(name, H_PAD) + " *"
				+ module.getInstanceName() + ';', 2);
	}

	/**
	 * Change model parameters into template parameters, Only handle typed
	 * model parameters
	 *
	 * @param module the module whose parameters are used
	 * @return the template argument list, or an empty string if there is none
	 */
	private static String getTemplateParameters(HdlModule module) {
		// Example: typed parameters with values int and 8 give <int,8>; parameters of other usage
		// types are skipped, and a module with no typed parameter gives an empty string.
		PxHwParameterXml[] params = module.getHdlParameters();
		StringBuilder buf = new StringBuilder();
		boolean foundTemplate = false;
		for (PxHwParameterXml param : params) {
			String usageType = param.getUsageType();
			if (TYPED_MODEL_PARAMETER_USAGE.equals(usageType)) {
				if (!foundTemplate) {
					buf.append('<');
					foundTemplate = true;
				} else {
					buf.append(',');
				}
				buf.append(param.getValue());
			}
		}

		if (foundTemplate) {
			buf.append('>');
		}
		return buf.toString();
	}

	/**
	 * Builds every .cpp section; connections must already include abstractor connections because
	 * the module declarations also read absHdlModules.
	 */
	private void generateTopLevel(HdlModule[] inst, String name,
      List<Connection> connections, List<RTLPort> requireDriver,
			List<RTLPort> uniqueDrivers, List<RTLPort> unconnectedOutput, Properties p) {
		String scModuleDeclaration = getSystemCModuleDeclaration(inst);
		String rtlModuleDeclaration = getRtlModuleDeclaration(inst);
		String cons = generateConnections(connections, unconnectedOutput);
    String scDifferentWidthProcesses = generateDifferentWidthProcesses(
        connections, name);
    String scDifferentWidthProcessesDecl =
          generateDifferentWidthProcessDecl(connections);
		String resetDriversMethodsDecl = generateResetDriversMethodDeclaration(uniqueDrivers);
		String defaultValueDriversMethodsDecl = generateDefaultValueDriversMethodDeclaration(uniqueDrivers);
		String resetDriversMethods = generateResetDriversMethods(uniqueDrivers, name);
		String defaultValueDriversMethods = generateDefaultValueDriversMethods(uniqueDrivers, name);
		// Bindings use the full driver list, while the unique list only chooses which shared
		// signal each port is bound to.
		String requiredDriverConnections = generateRequiredDriverConnections(requireDriver,
				uniqueDrivers);
		// Clock objects are created once per unique clock driver.
		String clocks = generateClocks(uniqueDrivers);
		String generics = generateGenerics(inst);
		String genericsFree = generateGenericsFree(inst);
		String genericsDecl = generateGenericsDecl(inst);

		p.setProperty(SYSTEMC_TOP_TLM_MODULE_DECLARATION, scModuleDeclaration);
		p.setProperty(SYSTEMC_TOP_DIFFERENT_WIDTHS_PROCESS, scDifferentWidthProcesses);
		p.setProperty(SYSTEMC_TOP_DIFFERENT_WIDTHS_PROCESS_DECL, scDifferentWidthProcessesDecl);
		p.setProperty(SYSTEMC_TOP_RTL_MODULE_DECLARATION, rtlModuleDeclaration);
		p.setProperty(SYSTEMC_TOP_RESET_DRIVER_METHODS_DECL, resetDriversMethodsDecl
				+ defaultValueDriversMethodsDecl);
		p.setProperty(SYSTEMC_TOP_CLOCKS, clocks);
		p.setProperty(SYSTEMC_TOP_RESET_DRIVER_METHODS, resetDriversMethods
				+ defaultValueDriversMethods);
		p.setProperty(SYSTEMC_TOP_REQUIRED_DRIVER_CONNECTIONS,
				requiredDriverConnections);
		p.setProperty(SYSTEMC_TOP_CONNECTIONS, cons);
		p.setProperty(SYSTEMC_TOP_HEADER, PxSupportedHdlStylesUtils.pxHeader(
				2, "Top level '" + name + '\''));
		p.setProperty(SYSTEMC_TOP_GENERICS, generics);
		p.setProperty(SYSTEMC_TOP_GENERICS_DECLARATION, genericsDecl);
		p.setProperty(SYSTEMC_TOP_GENERICS_FREE, genericsFree);
	}

	/**
	 * Only non-SystemC modules contribute, and only through the getGenerics hook, which returns an
	 * empty string here; whitespace-only results are dropped.
	 */
	private String generateGenerics(HdlModule[] inst) {
		StringBuilder buf = new StringBuilder();
    for (HdlModule module : inst) {
      if (!isSystemCModule(module)) {
        String tmp = getGenerics(module);
				if (StringUtility.isValidNonWhiteString(tmp)) {
					buf.append(tmp);
				}
			}
		}
		return buf.toString();
	}

	/**
	 * Same filtering as generateGenerics, through the getGenericsFree hook.
	 */
	private String generateGenericsFree(HdlModule[] inst) {
		StringBuilder buf = new StringBuilder();
    for (HdlModule module : inst) {
      if (!isSystemCModule(module)) {
        String tmp = getGenericsFree(module);
				if (StringUtility.isValidNonWhiteString(tmp)) {
					buf.append(tmp);
				}
			}
		}
		return buf.toString();
	}

	/**
	 * Same filtering as generateGenerics, through the getGenericsDecl hook.
	 */
	private String generateGenericsDecl(HdlModule[] inst) {
		StringBuilder buf = new StringBuilder();
    for (HdlModule module : inst) {
      if (!isSystemCModule(module)) {
        String tmp = getGenericsDecl(module);
				if (StringUtility.isValidNonWhiteString(tmp)) {
					buf.append(tmp);
				}
			}
		}
		return buf.toString();
	}

	/**
	 * Overridable hooks for generic text of non-SystemC modules; this class contributes nothing.
	 */
	protected String getGenericsDecl(HdlModule module) {
		return "";
	}

	protected String getGenericsFree(HdlModule module) {
		return "";
	}

	protected String getGenerics(HdlModule module) {
		return "";
	}

	/**
	 * For each clock driver, writes a constructor call such as px_clk("px_clk", sc_time(10.0,
	 * SC_NS)); with the period in nanoseconds; other driver types are skipped.
	 */
	private static String generateClocks(List<RTLPort> ports) {
		StringBuilder buf = new StringBuilder();
    for (RTLPort port : ports) {
			PxDriver driver = port.getDriver();
			if (driver != null) {
				if (driver.getType() == PxDriver.CLOCK) {
					PxClockDriverImpl clockDriver = (PxClockDriverImpl) driver;
					String intermediate = getIntermediate(port);
					String code = intermediate + "(\"" + intermediate
							+ "\", sc_time(" + clockDriver.getClockPeriod()
							+ ", SC_NS));";
					getLine(buf, code);
				}
			}
		}
		return buf.toString();
	}

	/**
	 * Binds every driver-requiring port to the px_ signal of its representative in uniqueDrivers.
	 * For example, if a.clk and b.clk have equivalent clock drivers and a.clk was kept, both bind
	 * to the signal named from a.clk. No interface is passed, so no index suffix is added.
	 */
	private String generateRequiredDriverConnections(List<RTLPort> ports, List<RTLPort> uniqueDrivers) {
		StringBuilder buf = new StringBuilder();
    for (RTLPort port : ports) {
			PxDriver driver = port.getDriver();
			if (driver != null) {
				RTLPort uniqueDriver;
				// default value drivers are never shared between ports
				if (driver.getType() != PxDriver.FIXED) {
					uniqueDriver = getSameDriver(uniqueDrivers, driver);
				} else {
					uniqueDriver = port;
				}
				getLine(buf, generatePortConnection(getPortRef(port, null), getIntermediate(uniqueDriver)));
			}
		}
		return buf.toString();
	}

	/**
	 * Each single-shot driver gets a thread body that waits the offset, writes the value, waits
	 * the duration, then writes the opposite value. With value 1, offset 0.0 and duration 20.0 the
	 * signal is true from 0 ns and false after 20 ns more.
	 */
	private static String generateResetDriversMethods(List<RTLPort> ports, String entityName) {
		StringBuilder buf = new StringBuilder();
		String header = "void " + entityName + "::";
    for (RTLPort port : ports) {
			PxDriver driver = port.getDriver();
			if (driver != null) {
				if (driver.getType() == PxDriver.SINGLE_SHOT) {
					PxSingleShotDriverImpl singleShotDriver = (PxSingleShotDriverImpl) driver;
					String value = singleShotDriver.getValue();
					String boolValue = getBoolValue(value);
					String portName = getIntermediate(port);
					Double offset = singleShotDriver.getOffset();
					Double duration = singleShotDriver.getDuration();
					int pad = 2;
					getLine(buf, header + getReqDriverMethodName(port) + "() {");
					getLine(buf, "wait(sc_time(" + offset + ", SC_NS));", pad);
					getLine(buf, portName + ".write(" + boolValue + ");", pad);
					getLine(buf, "wait(sc_time(" + duration + ", SC_NS));", pad);
					getLine(buf, portName + ".write("
							+ getInverse(boolValue) + ");", pad);
					getLine(buf, "}");
				}
			}
		}
		return buf.toString();
	}

	/**
	 * Each default-value driver gets a thread that writes its default value text once, copied
	 * verbatim into the generated code.
	 */
	private static String generateDefaultValueDriversMethods(List<RTLPort> ports, String entityName) {
		StringBuilder buf = new StringBuilder();
		String header = "void " + entityName + "::";
    for (RTLPort port : ports) {
			PxDriver driver = port.getDriver();
			if (driver != null) {
				if (driver.getType() == PxDriver.FIXED) {
					PxDefaultValueDriverImpl defalutValueDriver = (PxDefaultValueDriverImpl) driver;
					String defaultValue = defalutValueDriver.getDefaultValue();
					String portName = getIntermediate(port);
					int pad = 2;
					getLine(buf, header + getReqDriverMethodName(port) + "() {");
					getLine(buf, portName + ".write(" + defaultValue + ");", pad);
					getLine(buf, "}");
				}
			}
		}
		return buf.toString();
	}


	/**
	 * Any text other than "true" maps to "true", so it must be called on the output of
	 * getBoolValue.
	 */
	private static String getInverse(String boolValue) {
		if (TRUE.equals(boolValue)) {
			return FALSE;
		} else {
			return TRUE;
		}
	}

	/**
	 * Only the exact string 1 maps to true; 0, null or any other text maps to false.
	 */
	private static String getBoolValue(String value) {
		if ("1".equals(value)) {
			return TRUE;
		} else {
			return FALSE;
		}
	}

	private static String generateResetDriversMethodDeclaration(
			List<RTLPort> ports) {
		int type = 2;
		return getRequiredDriversMethodDeclaration(ports, type);
	}

	private static String generateDefaultValueDriversMethodDeclaration(
			List<RTLPort> ports) {
		int type = 3;
		return getRequiredDriversMethodDeclaration(ports, type);
	}
	
	/**
	 * Emits one SC_THREAD registration per port whose driver type equals the code, indented one
	 * level, using the same names as the thread bodies.
	 */
	private static String getRequiredDriversMethodDeclaration(List<RTLPort> ports, int type) {
		StringBuilder buf = new StringBuilder();
    for (RTLPort port : ports) {
			PxDriver driver = port.getDriver();
			if (driver != null) {
				if (driver.getType() == type) {
					String code = "SC_THREAD(" + getReqDriverMethodName(port) + ");";
					getLine(buf, code);
				}
			}
		}
		return buf.toString();
	}

	/**
	 * Registers each width-conversion process as an SC_METHOD sensitive to the driver's px_
	 * signal, so it runs whenever that signal changes.
	 */
	private static String generateDifferentWidthProcessDecl(
      List<Connection> connections) {
		StringBuilder buf = new StringBuilder();
    for (Connection connection : connections) {
      if (connection.isDifferentWidths()) {
        PxPort driver = connection.getDriverPortRef().getPort();
				getLine(buf, "SC_METHOD(" + getDifferentWidthMethodName(driver)
						+ ");");
				getLine(buf, "sensitive << " + getIntermediate(driver)
						+ ';');
      }
    }
		return buf.toString();
	}

	/**
	 * Each body copies the driver signal into the slave signal, e.g. px_b.write(px_a.read()); with
	 * a bit selection added when convertSliceToBoolIfNeeded returns one.
	 */
	private String generateDifferentWidthProcesses(List<Connection> connections,
			String name) {
		StringBuilder buf = new StringBuilder();
		String methodStart = "void " + name + "::";
    for (Connection connection : connections) {
      if (connection.isDifferentWidths()) {
        PxPort driver = connection.getDriverPortRef().getPort();
				buf.append(methodStart).append(getDifferentWidthMethodName(driver)).append("() {\n");
        buf.append('\t').append(getIntermediate(
            connection.getSlavePortRef().getPort())).append(".write(");
        buf.append(getIntermediate(driver)).append(".read()").append(
            convertSliceToBoolIfNeeded(driver, connection.getSlavePortRef())).append(");\n}\n");
      }
    }
		return buf.toString();
	}

	/**
	 * When an RTL driver has a one-bit vector and the slave has no vector, selects that bit as
	 * bool; bounds 3 and 3 give [3].to_bool(). The slave must also be RTL, which the Connection
	 * constructor ensures by checking methodologies.
	 */
	private static String convertSliceToBoolIfNeeded(PxPort driver, PortRef slavePortRef) {
	  if (driver.getMethodology().equals("rtl")) {
		PxVector vector = ((RTLPort)driver).getVector();
		PxVector slaveVector = ((RTLPort) slavePortRef.getPort()).getVector();
		  if (vector != null && vector.getLeftBound() == vector.getRightBound() && slaveVector == null) {
			return "[" + vector.getLeftBound() + "].to_bool()";
		  }
	  }
	  return "";
	}

	/**
	 * Named only from the driver port, e.g. px_irq_process, and shared by the prototype,
	 * registration and body.
	 */
	private static String getDifferentWidthMethodName(PxPort connectionDriver) {
		return getIntermediate(connectionDriver) + "_process";
	}

	/**
	 * Needs-intermediate connections bind both ports to the driver's px_ signal, width mismatches
	 * bind each port to its own px_ signal, and other connections bind the driver port straight to
	 * the slave port. Unconnected outputs are then bound to their own px_ signals declared in the
	 * header.
	 */
	private static String generateConnections(List<Connection> connections,
			List<RTLPort> unconnectedOutput) {
		StringBuilder buf = new StringBuilder();
    for (Connection connection : connections) {
      // Checked first because a Comment has null port references; its text, such as a newline
      // between groups, is copied as is.
      if (connection instanceof Comment) {
        buf.append(((Comment)connection).getComment());
        continue;
      }
      PortRef driverPortRef = connection.getDriverPortRef();
      String driver = getPortRef(driverPortRef.getPort(), driverPortRef.getIfc());
      PortRef slavePortRef = connection.getSlavePortRef();
      String slave = getPortRef(slavePortRef.getPort(), slavePortRef.getIfc());
      if (connection.needIntermediate()) {
				String intermediate = connection.getIntermediateSignal();
				getLine(buf, generatePortConnection(driver, intermediate));
				getLine(buf, generatePortConnection(slave, intermediate));
      } else if (connection.isDifferentWidths()) {
				getLine(buf, generatePortConnection(driver,
            getIntermediate(connection.getDriverPortRef().getPort())));
				getLine(buf, generatePortConnection(slave,
            getIntermediate(connection.getSlavePortRef().getPort())));
			} else {
				getLine(buf, generatePortConnection(driver, slave));
			}
		}

    for (RTLPort rtlPort : unconnectedOutput) {
			getLine(buf, generatePortConnection(getPortRef(rtlPort,
          null), getIntermediate(rtlPort)));
		}

		return buf.toString();
	}

	/**
	 * Produces a SystemC binding call, e.g. cpu0->clk(px_clk);
	 */
	private static String generatePortConnection(String left, String right) {
		return left + '(' + right + ");";
	}

	/**
	 * Builds owner->member, using a TLM port's non-blank access handle in place of the port name,
	 * then any index suffix; e.g. owner cpu0 with access handle socket gives cpu0->socket.
	 */
	private static String getPortRef(PxPort port, PxAbstractBusInterface ifc) {
		String conInstanceName = getOwnerInstanceName(port);
		String conName = port.getName();
		if (port instanceof TLMPort) {
			String accessHandle = ((TLMPort) port).getPortAccessHandle();
			if (StringUtility.isValidNonWhiteString(accessHandle)) {
				conName = accessHandle;
			}
		}
		conName = getIndexedName(port, ifc, conName);
		String right = conInstanceName + MEMBER_REF + conName;
		return right;
	}

	/**
	 * Ports without a component owner, such as abstractor ports, use their abstract owner's
	 * display name.
	 */
	private static String getOwnerInstanceName(PxPort port) {
		PxComponent owner = port.getOwner();
		if (owner != null) {
			return owner.getDisplayName();
		}
		return port.getAbstractOwner().getDisplayName();
	}

	/**
	 * Appends the interface index only when the interface is a PxBusInterface and the port's
	 * vendor extensions hold a connect_style element valued indexed; port data with interface
	 * index 2 becomes data[2]. The interface is then treated as PxBusInterfaceII.
	 */
	private static String getIndexedName(PxPort port,
			PxAbstractBusInterface ifc, String conName) {
		XmlElementNS vendorExtensions = port.getStaticData()
				.getVendorExtensions();
		XmlElementNS connectionStyle = vendorExtensions != null ? vendorExtensions
				.getChildElement("connect_style",
						"http://www.raltetor.com/platform_ex/Namespace/IP")
				: null;
		if (ifc != null && ifc instanceof PxBusInterface
				&& connectionStyle != null
				&& INDEXED_CONNECTION_STYLE.equals(connectionStyle.getValue())) {
			conName = conName + '[' + ((PxBusInterfaceII)ifc).getIndex() + ']';
		}
		return conName;
	}

	/**
	 * Both ends of each connected pair are recorded in handledIfcs, so when the peer's component
	 * is visited later the same pair is not turned into connections twice; interfaces without a
	 * connected peer are skipped.
	 */
	private List<Connection> getBusIfcConnections(HdlModule[] inst)
			throws PxGeneratorException {
		List<Connection> cons = new ArrayList<Connection>();

		List<PxBusInterface> handledIfcs = new ArrayList<PxBusInterface>();

		for (HdlModule module : inst) {
			PxComponent comp = getTopLevelComponent().getSubComponent(
					module.getOwnerInstanceId());
			PxBusInterface[] interfaces = comp.getBusInterfaces();
      for (PxBusInterface busInterface : interfaces) {
        if (!handledIfcs.contains(busInterface)) {
          PxBusInterface connected = busInterface.getConnectedBusInterface();
          if (connected != null) {
            handledIfcs.add(busInterface);
            handledIfcs.add(connected);
            cons.addAll(getConnections(busInterface, connected));
          }
        }
      }
		}

		return cons;
	}

	/**
	 * Incompatible abstractions go through abstractors. Otherwise a templated interface is treated
	 * as the mirror side of an adaptive channel, with ifc1 checked first, so if both have
	 * templates ifc1 is the mirror; with no template the signal maps are matched directly.
	 */
	private List<Connection> getConnections(
			PxBusInterface ifc1, PxBusInterface ifc2) throws PxGeneratorException {
	  List<Connection> cons = new ArrayList<Connection>();
    if (!PxConnectionUtils.compatibleAbstraction(ifc1, ifc2)) {
			PxLog.info(null, "Different abstractionDef detected, need to insert abstractor");
			getAbstractors(ifc1, ifc2, cons);
    } else if (ifc1.getTemplate() != null) {
			addAdaptiveChannelConnection(ifc2, ifc1, cons);
			} else if (ifc2.getTemplate() != null) {
			addAdaptiveChannelConnection(ifc1, ifc2, cons);
		} else {
			addNormalConnections(ifc1, ifc2, cons);
		}
		return cons;
	}

	/**
	 * The abstractor list is built from every interconnection configuration of the design, not
	 * only those for this pair. The output-side interface connects to each abstractor's first
	 * interface and the input side to its second. An empty list throws, and any failure in the
	 * loop is rethrown as a generator exception with a fixed message.
	 */
	private void getAbstractors(PxBusInterface startIfc, PxBusInterface endIfc,
			List<Connection> cons) throws PxGeneratorException {
		List<PxAbstractor> abstractorsList = new ArrayList<PxAbstractor>();
		PxBusInterface[] busIfcs = PxConnectionUtils.getBusInterfaceDirections(
				startIfc, endIfc);
		PxBusInterface input = busIfcs[0];
		PxBusInterface output = busIfcs[1];
		Collection<List<PxAbstractor>> listCollection = ((PxDesignImpl) getDesign())
				.getDesignConfig().getInterconnectionConfigurations().values();
		for (List<PxAbstractor> pxAbstractors : listCollection) {
			abstractorsList.addAll(pxAbstractors);
		}
		if (abstractorsList.isEmpty()) {
			String msg = "Couldn't find suitable abstractors between '" +
					startIfc.getDisplayName() + "' and '" + endIfc.getDisplayName() +
					"', \nCheck that needed abstractors between '" + startIfc.getAbstractionId() +
					"' and '" + endIfc.getAbstractionId() + "' exist in PXPATH.";
			throw PxGeneratorException.newException(msg);
		} else {
			try {
        for (PxAbstractor pxAbstractor : abstractorsList) {
					PxAbstractBusInterface[] interfaces = pxAbstractor.getBusInterfaces();
          getAbstractorConnections(output, interfaces[0], cons);
          getAbstractorConnections(input, interfaces[1], cons);
				}
				// Cleared and refilled on each call, so the list reflects the abstractors from the
				// most recent abstracted pair.
				absHdlModules.clear();
				absHdlModules.addAll(PxConnectionUtils.getAbstractorHdlModules(abstractorsList));

			} catch (Exception e) {
				throw PxGeneratorException.newException(
						"Error getting abstractor connections for connection between '"
								+ startIfc.getDisplayName() + "' and '"
								+ endIfc.getDisplayName()
								+ "', \nCheck that needed abstractors between '"
								+ startIfc.getAbstractionId() + "' and '"
								+ endIfc.getAbstractionId()
								+ "' exist in PXPATH.");
			}
		}
	}

	/**
	 * A templated mirror first gets adaptive connections from the abstractor's signal maps; normal
	 * signal-map connections are added in every case.
	 */
	private void getAbstractorConnections(PxBusInterface mirror,
                                 PxAbstractBusInterface ifc, List<Connection> cons) {

		if (mirror.getTemplate() != null) {
			internalAddAdaptiveChannelConnections(ifc, mirror, cons);
		}

		addNormalConnections(mirror, ifc, cons);
	}

	/**
	 * Looks the port up by exact name among the mirror's abstractor-aware connected ports,
	 * returning null when none matches.
	 */
	private static PxPort getPort(PxBusInterface mirror, String name) {
		Collection<PxPort> pxPortCollection = ((PxBusInterfaceII)mirror).getAbstracorAwareConnectedPorts();
    for (PxPort pxPort: pxPortCollection) {
			if (pxPort.getName().equals(name)) {
				return pxPort;
			}
		}

		return null;
	}

	/**
	 * An abstraction id without a version is resolved through the project's definitions; null is
	 * returned when that lookup fails or when the interface role is 2.
	 */
	public static PxConnectionType getConnectionType(PxBusInterface ifc) {
		VLNVT busType = ifc.getAbstractionId();
		if (busType.getVersion() == null) {
			busType = PxDirectoriesImpl.findAbstractionDefinition(
					ifc.getProject(), busType);
			if (busType == null) {
				return null;
			}
		}
		if (ifc.getRole() == 2) {
			return null;
		}
		return new PxConnectionType(busType, ifc.getRole());
	}

	/**
	 * A separator comment precedes the group when ifc has signal maps. If the mirror has its own
	 * signal maps they are matched normally; otherwise the mirror's ports are found by derived
	 * names.
	 */
	private void addAdaptiveChannelConnection(PxBusInterface ifc,
			PxBusInterface mirror, List<Connection> cons) {
		if (ifc.getSignalMaps().length > 0) {
			cons.add(new Comment("\n"));
		}

		PxSignalMap[] mirrorSignalMaps = mirror.getSignalMaps();
		if (mirrorSignalMaps != null && mirrorSignalMaps.length > 0) {
			addNormalConnections(ifc, mirror, cons);
		} else {
			internalAddAdaptiveChannelConnections(ifc, mirror, cons);
		}
	}

	/**
	 * For each signal map of ifc, pairs the owner's port with the mirror port named by the owner
	 * display name, an underscore and the component signal name; owner uart0 with signal tx gives
	 * uart0_tx.
	 */
	private static void internalAddAdaptiveChannelConnections(
	  PxAbstractBusInterface ifc, PxBusInterface mirror, List<Connection> cons) {
		PxSignalMap[] ifcSignalMaps = ifc.getSignalMaps();
		PxAbstractComponent comp = ifc.getOwner();
		String prefix = comp.getDisplayName() + '_';
		for (PxSignalMap map : ifcSignalMaps) {
			String componentSignalName = map.getComponentSignalName();
			PxPort port = comp.getPort(componentSignalName);
			PxPort derivedPort = getPort(mirror, prefix + componentSignalName);
			cons.add(new Connection(ifc, port, mirror, derivedPort));
		}
	}

	/**
	 * Pairs ports by logical bus signal name. For example, if ifc1 maps HADDR to addr_o and ifc2
	 * maps HADDR to addr_i, one connection joins addr_o on the first owner and addr_i on the
	 * second. When ifc2 maps a bus signal more than once, the last map wins; unmatched ifc1
	 * signals are only logged as warnings.
	 */
	private static void addNormalConnections(PxAbstractBusInterface ifc1, PxAbstractBusInterface ifc2,
			List<Connection> cons) {
		PxSignalMap[] sMaps1 = ifc1.getSignalMaps();
		PxSignalMap[] sMaps2 = ifc2.getSignalMaps();

		PxAbstractComponent comp1 = ifc1.getOwner();
		PxAbstractComponent comp2 = ifc2.getOwner();

		Map<String, String> signalMaps2 = new HashMap<String, String>(sMaps2.length);
    for (PxSignalMap map : sMaps2) {
      signalMaps2.put(map.getBusSignalName(),
          map.getComponentSignalName());
		}

		if (sMaps1.length > 0) {
			cons.add(new Comment("\n"));
		}

    for (PxSignalMap signalMap1 : sMaps1) {
      String busSignalName = signalMap1.getBusSignalName();
			String comp2sigName = signalMaps2.get(busSignalName);
      String comp1sigName = signalMap1.getComponentSignalName();
			if (StringUtility.isValidNonWhiteString(comp2sigName)) {
				PxPort port1 = comp1.getPort(comp1sigName);
				PxPort port2 = comp2.getPort(comp2sigName);
				// Only the second port's existence is asserted; the first is looked up from ifc1's
				// own mapping.
				Assert.pxAssert(
            port2 != null,
						"Bus definition port \"" + busSignalName
								+ "\" doesn't " + "exist in mapping defined by "
								+ "bus interface \"" + ifc2.getName()
								+ "\" on component \"" +
								comp2.getDisplayName() + '"');
			  cons.add(new Connection(ifc1, port1, ifc2, port2));
			} else {
				PxLog.warn(null,
						"No connections will be generated for the port" +
								comp1sigName +
								" on the " +
								comp1 + '\n' +
								"as logical port " +
								busSignalName +
								" is not mapped in the busInterface " +
								ifc2);
			}
		}
	}

	/**
	 * True only for a TLMPort whose service initiative is requires; such a port becomes the driver
	 * side of a TLM connection.
	 */
	private static boolean isRequires(PxPort port) {
		if (port instanceof TLMPort) { // must be explicitly a TLMPort.
			TLMPortService portService = ((TLMPort) port)
					.getPortService();
			TLMPortService.Initiative initiative = portService
					.getInitiative();

			if (TLMPortService.Initiative.requires
					.equals(initiative)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Each non-SystemC module is created with its instance and entity names, e.g. u1 = new
	 * fifo("u1", "fifo"); followed by any text from the generics hook, which adds nothing here.
	 */
	private String getRtlModuleDeclaration(HdlModule[] inst) {
		StringBuilder buf = new StringBuilder();
    for (HdlModule module : inst) {
      if (!isSystemCModule(module)) {
        String instanceName = module.getInstanceName();
        String moduleName = getEntityName(module);
				String tmp = instanceName + " = new " + moduleName + "(\""
						+ instanceName + "\", \"" + moduleName + '"' +
						getNonSysCGenericsForModuleInstantiation(module) + ");";
				getLine(buf, tmp);
			}
		}
		return buf.toString();
	}

	/**
	 * Cuts the entity name at the first parenthesis, so fifo(rtl) becomes fifo; a null name is
	 * returned unchanged.
	 */
	private static String getEntityName(HdlModule module) {
    String modelName = module.getEntityName();
    if (modelName != null) {
      int index = modelName.indexOf('(');
      if (index > -1) {
        modelName = modelName.substring(0, index);
      }
    }
		return modelName;
	}

	/**
	 * Overridable hook appending extra constructor text for non-SystemC modules; empty in this
	 * class.
	 */
	protected String getNonSysCGenericsForModuleInstantiation(HdlModule module) {
		return "";
	}

	/**
	 * Change untyped and non-typed model parameters to sc constructor args.
	 * Empty values become an empty string literal, and non-boolean values
	 * starting with a letter are wrapped up with double quotes
	 *
	 * @param module the module whose parameters are used
	 * @return the constructor arguments, each preceded by a comma
	 */
	private static String getSysCConstructorArgs(HdlModule module) {
		// Example: a blank value, fast with a non-boolean type and 16 give , "", "fast", 16;
		// boolean values and values starting with a non-letter stay unquoted. Parameters whose
		// usage type is typed or any other non-blank value besides nontyped are skipped.
		StringBuilder buf = new StringBuilder();
		PxHwParameterXml[] params = module.getHdlParameters();
		for (PxHwParameterXml param : params) {
			String usageType = param.getUsageType();
			if (StringUtility.isValidNonWhiteString(usageType) &&
					!NONTYPED_MODEL_PARAMETER_USAGE.equals(usageType)) {
				continue;
			}
			String value = param.getValue();
			param.getValueFormat();
			if (!StringUtility.isValidNonWhiteString(value)) {
				value = "\"\"";
			} else if (!isBoolean(param) && Character.isLetter(value.charAt(0))) {
				value = "\"" + value + "\"";
			}
			buf.append(", ").append(value);
		}
		return buf.toString();
	}

	/**
	 * True when the value format is bool or the data type is bool or boolean; a null data type
	 * relies on the value format alone.
	 */
	private static boolean isBoolean(PxHwParameterXml param) {
		String dataType = param.getDataType();
		return BOOL.equals(param.getValueFormat()) || (dataType != null &&
				(dataType.equals(BOOL) || dataType
				.equals(BOOLEAN)));
	}

	/**
	 * SystemC instances come first, then every abstractor module, which is declared without
	 * checking its language.
	 */
	private String getSystemCModuleDeclaration(HdlModule[] inst) {
		StringBuilder buf = new StringBuilder();
    for (HdlModule module : inst) {
      if (isSystemCModule(module)) {
        addSystemCModuleDeclaration(module, buf);
      }
		}

    for (HdlModule module : absHdlModules) {
      addSystemCModuleDeclaration(module, buf);
    }
		return buf.toString();
	}

	/**
	 * Produces e.g. uart0 = new Uart<int>("uart0", 16); with template and constructor arguments
	 * from the module's parameters.
	 */
	private static void addSystemCModuleDeclaration(HdlModule module, StringBuilder buf) {
		String instanceName = module.getInstanceName();
		String moduleName = getEntityName(module);
		String templates = getTemplateParameters(module);
		String tmp = instanceName + " = new " + moduleName + templates + "(\""
				+ instanceName + '"' + getSysCConstructorArgs(module)
				+ ");";
		getLine(buf, tmp);
	}

	/**
	 * Decides by the current view's language starting with systemc, compared case-insensitively;
	 * this choice routes a module to the SystemC or the non-SystemC declaration path.
	 */
	private boolean isSystemCModule(HdlModule module) {
		PxComponent component = getDesign().getSubComponent(module.getOwnerInstanceId());
		PxView view = component.getCurrentView();
		String lang = view.getLanguage().toLowerCase();
		return lang.startsWith("systemc");
	}

	/**
	 * Pairs a port with the interface it is reached through; the interface is needed only to add
	 * an index suffix to the port name.
	 */
	private static class PortRef {
		private PxAbstractBusInterface ifc;
		private PxPort port;

		public PortRef(PxAbstractBusInterface ifc, PxPort port) {
			super();
			this.ifc = ifc;
			this.port = port;
		}

		public PxPort getPort() {
			return port;
		}

		public PxAbstractBusInterface getIfc() {
			return ifc;
		}
	}

	/**
	 * One port-to-port link with a fixed driver and slave side; for RTL ports exactly one of the
	 * two flags is set, while TLM links and comments set neither.
	 */
	private static class Connection {
		private final PortRef driverPortRef;
		private final PortRef slavePortRef;
		// means can connect directly or not
		private final boolean needIntermediate;
    private final boolean differentWidths;

		/**
		 * Used by Comment; both port references stay null, so code reading them must first test
		 * for Comment.
		 */
		public Connection() {
			this.driverPortRef = null;
			this.slavePortRef  = null;
			this.needIntermediate = false;
      differentWidths = false;
		}

		/**
		 * Both ports must share a methodology. For RTL, port1 drives when it is an output or port2
		 * is an input, else port2 drives; e.g. port1 input and port2 output make port2 the driver.
		 * Equal widths share one intermediate signal; unequal widths, including a scalar against a
		 * one-bit vector (0 versus 1), need a conversion process. For TLM, a requires port2
		 * drives. Other methodologies throw.
		 */
		private Connection(PxAbstractBusInterface ifc1, PxPort port1,
                       PxAbstractBusInterface ifc2, PxPort port2)
    {
			Assert.pxAssert(port1.getMethodology().equals(port2.getMethodology()),
					"Connection between different methodology ports '" +
							port1 + "' and '" + port2 + "'.");
			PortRef driverRef;
			PortRef slaveRef;
			if (port1.getMethodology().equals("rtl")) {
				RTLPort p1 = (RTLPort) port1;
				RTLPort p2 = (RTLPort) port2;
				if (p1.getDirection().equals(RTLDirection.OUT) || p2.getDirection().equals(RTLDirection.IN)) {
					driverRef = new PortRef(ifc1, port1);
			slaveRef = new PortRef(ifc2, port2);
		} else {
			driverRef = new PortRef(ifc2, port2);
			slaveRef = new PortRef(ifc1, port1);
		}
        if (getWidth(p1.getVector()) != getWidth(p2.getVector())) {
          differentWidths = true;
          needIntermediate = false;
        } else {
          differentWidths = false;
          needIntermediate = true;
        }
      } else if (port1.getMethodology().equals("tlm")) {
				if (isRequires(port2)) {
					driverRef = new PortRef(ifc2, port2);
          slaveRef = new PortRef(ifc1, port1);
        } else {
          driverRef = new PortRef(ifc1, port1);
          slaveRef = new PortRef(ifc2, port2);
        }
        needIntermediate = false;
        differentWidths = false;
      } else {
        throw PxIllegalArgumentsException.newException("Unsupported methodology '" + port1.getMethodology() +
                          "' for port '" + port1 + "'.");
      }

      this.driverPortRef = driverRef;
			this.slavePortRef = slaveRef;
		}

    public PortRef getDriverPortRef() {
      return driverPortRef;
		}

    public PortRef getSlavePortRef() {
      return slavePortRef;
		}

		private boolean needIntermediate() {
			return needIntermediate;
		}

    public boolean isDifferentWidths() {
      return differentWidths;
    }

    /**
     * Returns the driver's px_ name only when both ends share one signal, otherwise an empty
     * string.
     */
    private String getIntermediateSignal() {
			String inter = "";
			if (needIntermediate) {
				inter = getIntermediate(driverPortRef.getPort());
			}
			return inter;
		}

		/**
		 * Compares the two ports and both flags; the interfaces held in the port references are
		 * not part of equality.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || getClass() != o.getClass())
				return false;

			Connection that = (Connection) o;

      if (differentWidths != that.differentWidths) return false;
      if (needIntermediate != that.needIntermediate) return false;
      if (!driverPortRef.getPort().equals(that.driverPortRef.getPort())) return false;
      //noinspection SimplifiableIfStatement
      if (!slavePortRef.getPort().equals(that.slavePortRef.getPort())) return false;

			return true;
		}

		@Override
		public int hashCode() {
      int result = driverPortRef.getPort().hashCode();
      result = 31 * result + slavePortRef.getPort().hashCode();
			result = 31 * result + (needIntermediate ? 1 : 0);
      result = 31 * result + (differentWidths ? 1 : 0);
			return result;
		}

		/**
		 * Gives driver->slave, which also serves as the connection text in the intermediate-signal
		 * assertion message.
		 */
		@Override
		public String toString() {
			return driverPortRef.getPort() + MEMBER_REF + slavePortRef.getPort();
		}
	}

	/**
	 * Marker entry that carries raw text into the bindings section; it has no ports and both flags
	 * false, so the header builders and the width processing pass over it.
	 */
	private static class Comment extends Connection {
		private final String comment;
		private Comment(String comment) {
			super();
			this.comment = comment;
		}

		private String getComment() {
			return comment;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || getClass() != o.getClass())
				return false;
			if (!super.equals(o))
				return false;

			Comment comment1 = (Comment) o;

			//noinspection SimplifiableIfStatement
			if (!comment.equals(comment1.comment))
				return false;

			return true;
		}

		@Override
		public int hashCode() {
			int result = super.hashCode();
			result = 31 * result + comment.hashCode();
			return result;
		}

		@Override
		public String toString() {
			return comment;
		}
	}

	/**
	 * Width counts inclusive bounds in either order: 7 and 0 give 8, as do 0 and 7; a null vector
	 * gives 0, which marks a scalar port.
	 */
	private static int getWidth(PxVector vector) {
		if (vector != null) {
			int left = vector.getLeftBound();
			int right = vector.getRightBound();
			return Math.abs(left - right) + 1;
		}
		return 0;
	}

	/**
	 * Every generated signal, clock, thread and process name derives from this, e.g. signal irq
	 * gives px_irq, so the header declarations and the .cpp bindings agree.
	 */
	private static String getIntermediate(PxPort port) {
		return "px_" + port.getSignalName();
	}

	/**
	 * One level of indentation, used for statements in the .cpp sections.
	 */
	protected static StringBuilder getLine(StringBuilder buf, String code) {
		return getLine(buf, code, 1);
	}

	/**
	 * Appends the indentation from StringUtility.indent, then the code and a newline, and returns
	 * the same builder.
	 */
	protected static StringBuilder getLine(StringBuilder buf, String code,
			int indent) {
		return buf.append(StringUtility.indent(indent)).append(code)
				.append('\n');
	}

	/**
	 * These base-class hooks produce no text in this generator.
	 */
	@Override
	protected String getAssignStatement(String lhs, String rhs) {
		return "";
	}

	@Override
	protected String getPinValue(PxPort pin, String value) {
		return "";
	}

	@Override
	protected String getLogicalSignalDeclaration(String logicalSigName,
			String bounds) {
		return "";
	}
}

/*
 * Prints diagnostic views of a design to standard output, as a generator the platform invokes
 * through generate. generate first stores its design, owner and parameter arguments in fields,
 * then prints every parameter and walks the design's top-level components down through address
 * spaces, address blocks, registers and bit fields. The other private helpers each print one facet
 * of the design: ports, bus interfaces, channels and their mirrors, root address spaces with the
 * slaves reachable from them, file sets, build commands, project identifiers and directories.
 * Several helpers read the design field rather than their own argument, so they see only the
 * design passed to the most recent generate call. A few static helpers turn file-set references
 * held on a component, an address space's executable image or a slave interface into file-set
 * objects.
 */
package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.common.identifier.PxObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.identifier.VLNVTFactory;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxAbstractionDefinition;
import com.raltetor.PlatformExpress.design.PxAddressBlock;
import com.raltetor.PlatformExpress.design.PxAddressSpace;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxBusInterfaceTemplate;
import com.raltetor.PlatformExpress.design.PxChannel;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.design.PxEditBlock;
import com.raltetor.PlatformExpress.design.PxFile;
import com.raltetor.PlatformExpress.design.PxFileBuilder;
import com.raltetor.PlatformExpress.design.PxFileSet;
import com.raltetor.PlatformExpress.design.PxLogicalPort;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.PxView;
import com.raltetor.PlatformExpress.design.RTLSignalConstraint;
import com.raltetor.PlatformExpress.design.rtl.RTLLogicalPort;
import com.raltetor.PlatformExpress.design.rtl.RTLPort;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.project.PxDesignDirectory;
import com.raltetor.PlatformExpress.project.PxDirectories;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxDataWrapperFactory;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.design.PxAbstractionDefinitionImpl;
import com.raltetor.PlatformExpressImpl.design.PxBusDefinitionImpl;
import com.raltetor.PlatformExpressImpl.design.PxDesignChangeListener;
import com.raltetor.PlatformExpressImpl.design.PxDesignEvent;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;
import com.raltetor.PlatformExpressImpl.design.PxPhysicalPortII;
import com.raltetor.PlatformExpressImpl.design.RTLSignalConstraintImpl;
import com.raltetor.PlatformExpressImpl.project.PxDirectoriesImpl;
import com.raltetor.PlatformExpressImpl.project.PxDirectoriesUtil;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.PlatformExpressLib.generator.GenUtil;
import com.raltetor.PlatformExpressLib.generator.SoftPathRegistry;
import com.raltetor.PlatformExpressLibImpl.generator.SoftPathRegistryImpl;
import com.raltetor.px.common.Assert;
import com.raltetor.px.xml.access.component.addressspace.PxAddressBlockXml;
import com.raltetor.px.xml.access.component.addressspace.PxExecutableImageXml;
import com.raltetor.px.xml.access.component.addressspace.PxRegisterFieldXml;
import com.raltetor.px.xml.access.component.addressspace.PxRegisterXml;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleSlave;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceRoleXml;
import com.raltetor.px.xml.access.component.busifc.PxBusInterfaceXml;
import com.raltetor.px.xml.access.component.common.PxFileSetRefGroupXml;
import com.raltetor.px.xml.access.component.filesets.PxFileSetXml;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Generator whose whole state is the three fields below, overwritten on every generate call.
 * Helpers that read the design field therefore work on whichever design generate last received,
 * and they find it null if they run before any generate call.
 */
public class NewDump implements PxGenerator {

	/**
	 * Design under inspection, set by generate. dumpHierarchy, dumpAmbaBusDef,
	 * getConnectedBusInterfaces, dumpAddressSpaceFileSets, setDesignParameter2 and
	 * dumpPinConnectedness read this field rather than any design argument they are given.
	 */
	PxDesign design;
	/**
	 * Design object the generator was invoked for, stored exactly as passed to generate.
	 */
	PxDesignObject owner;
	/**
	 * Parameter list passed to generate, kept alongside the design for the lifetime of the
	 * instance.
	 */
	PxParameterList parameters;
	
	
	/**
	 * Entry point. The fields are assigned before anything else so that helpers relying on
	 * this.design can run afterwards. Among the dump helpers, generate then calls only dumpregs,
	 * after printing the parameters.
	 */
	@Override
	public void generate(PxDesign design, PxDesignObject owner,
			PxParameterList parameters) throws PxGeneratorException {
		this.design = design;
		this.owner = owner;
		this.parameters = parameters;
		
		System.out.println("Begin NewDump generator.");
		
		// Dump all parameters
		String [] pnames = parameters.getParameterNames();
		// Prints each parameter name with its value, looking each value up again by name, in the
		// order getParameterNames returns them.
		for (int i=0;i<pnames.length;i++) {
			String pname = pnames[i];
			System.out.println("parameter name=" + pname + " value=" + parameters.getParameter(pname));
		}
		
		// The parameter is read by a literal key and printed a second time on its own line; string
		// concatenation turns a missing value into the text "null" rather than failing.
		String libName = parameters.getParameter("pxLibraryLocationParameterName");
		System.out.println("parameter pxLibraryLocationParameterName value=" + libName);
		
		dumpregs(this.design);
	}

	/**
	 * Four nested loops descend from each top-level subcomponent through its address spaces,
	 * address blocks, registers and register fields, indenting each level four spaces more than
	 * its parent. Only direct subcomponents of the design are visited; nested components are not
	 * reached.
	 */
	private void dumpregs(PxDesign design) {
        PxComponent[] comps = design.getSubcomponents();
        
        for (PxComponent comp : comps) {
            System.out.println("comp=" + comp.getDisplayName());
            PxComponentAddressSpace[] addrspaces = comp.getAddressSpaces();
            
            for (PxComponentAddressSpace addrspace : addrspaces) {
                System.out.println("    addrspace=" + addrspace.getName());
                PxAddressBlock[] addrblocks = addrspace.getAddressBlocks(false);

                for (PxAddressBlock addrblock : addrblocks) {
                    System.out.println("        addrblock=" + addrblock.toString());
                    addrblock.getAddress();

                    // A ClassCastException thrown while reading a block's static data, registers
                    // or fields is swallowed and the loop moves on to the next address block.
                    // Output for that block can therefore stop partway with no message.
                    try {
                        PxAddressBlockXml addrxml = addrblock.getStaticData();
                        PxRegisterXml[] registers = addrxml.getRegisters();

                        for (PxRegisterXml register : registers) {
                            System.out.println("            register=" + register.getName());
                            PxRegisterFieldXml[] fields = register.getFields();

                            for (PxRegisterFieldXml field : fields) {
                                System.out.println("                field=" + field.getName());
                                System.out.println("                  offset=" + field.getBitOffset());
                                // The bit offset is printed as returned, while the width object is
                                // reduced to a plain int through getIntValue before printing.
                                System.out.println("                  width=" + field.getBitWidth().getIntValue());
                            }
                        }
                    } catch (ClassCastException e) {
                    }
                }
            }
        }
    }

    /**
     * Iterates the subcomponents of the design field, not the pxdesign argument, printing each
     * component's root design, editable flag, owner design and parent instance through their
     * string forms.
     */
    private void dumpHierarchy(PxDesign pxdesign) {
		PxComponent[] comps = design.getSubcomponents();
		for (int i=0;i<comps.length;i++) {
			PxComponent comp = comps[i];
			System.out.println("" + comp.getRootDesign());
			System.out.println("" + comp.getEditable());
			System.out.println("" + comp.getOwnerDesign());
			System.out.println("" + comp.getParentInstance());
			System.out.println("" + comp.getParentInstance());
			System.out.println("" + comp.getRootDesign());
		}		
	}

	/**
	 * Depth-first recursive dump of a component tree. indent holds three spaces per level, and pin
	 * lines use the indent twice. For example, indentLevel 2 gives a six-space indent, so the
	 * component line starts at column 6 and its pins at column 12. Recursion stops at components
	 * whose subcomponent array is empty.
	 */
	private void dumpPins(PxComponent component, int indentLevel) {
		String indent = "";
		for (int i=0;i<indentLevel;i++) indent += "   ";
		
		
		System.out.println(indent + "");
		System.out.println(indent + "comp=" + component.getHierarchicalName());
		
		Collection<PxPort> pins = component.getPorts();
		
		for (PxPort pin : pins) {
			System.out.println(indent + indent + "pin=" + pin.getName());
		}
		
		PxComponent[] subcomps = component.getSubcomponents();
		for (int i=0;i<subcomps.length;i++) {
			dumpPins(subcomps[i], indentLevel + 1);
		}
	}

	/**
	 * Prints the number of top-level subcomponents and then each one's instance name, with a blank
	 * line before each name.
	 */
	private void dumpRootComponents(PxDesign design) {
		PxComponent[] comps = design.getSubcomponents();
		System.out.println("#comps comps=" + comps.length);
		for (int i=0;i<comps.length;i++) {
			PxComponent comp = comps[i];
			System.out.println("");
			System.out.println("comp name=" + comp.getInstanceName());
		}
	}

	/**
	 * Lists the design's own ports with direction and default value, then the testbench file build
	 * commands, then the end marker. Each port is cast to RTLPort and to PxPhysicalPortII, so a
	 * port that is not both raises a ClassCastException.
	 */
	private void dumpRootDesignPins(PxDesign design) {
		Collection<PxPort> pins = design.getPorts();
		System.out.println("#design pins=" + pins.size());
		for (PxPort pin : pins) {
			System.out.println("");
			System.out.println("pin name=" + pin.getName());
			System.out.println("pin dir=" + ((RTLPort)pin).getDirection());
			System.out.println("defaultValue=" + ((PxPhysicalPortII)pin).getDefaultValue());
		}
		
		dumpZeroInCommand(design);
		
		System.out.println("End NewDump generator.");		
	}	
	
	/**
	 * Gathers every file of every generated hardware file set that carries the testbench group
	 * string, then prints each file's name and build command. A file set that lists that group
	 * more than once adds its files once per listing, so duplicates can appear.
	 */
	private void dumpZeroInCommand(PxDesign design) {
		// collect the files of all generated testbench file sets
		PxFileSet [] fileSets = GenUtil.getGeneratedHwFilesets(design);
		
		ArrayList tbFilesList = new ArrayList(); 
		
		for (int i=0;i<fileSets.length;i++) {
			
			PxFileSet fileSet = fileSets[i];
			String[] groups = fileSet.getGroups();
			for (int j=0;j<groups.length;j++) {
				String group = groups[j];
				if ("com.raltetor.px.GROUP_TESTBENCH".equals(group)) {
					PxFile[] files = fileSet.getFiles();
					for (int k=0;k<files.length;k++) {
						PxFile file= files[k];
						tbFilesList.add(file);
					}
				}
			}
		}
		
		// The raw list is copied into a typed array sized exactly to the list, so the count
		// printed next equals the number of files collected.
		PxFile [] tbFiles = (PxFile[]) tbFilesList.toArray(new PxFile[tbFilesList.size()]);
		System.out.println("#TestBench files=" + tbFiles.length);
		for (int i=0;i<tbFiles.length;i++) {
			PxFile tbFile = tbFiles[i];
			dumpFile(tbFile);
		}
	}

	/**
	 * The file's builder is dereferenced directly, so each file passed in is expected to return a
	 * builder from getBuildCommand.
	 */
	private void dumpFile(PxFile file) {
		// build commands exist on the files...
		System.out.println("Name=" + file.getName());
		
		PxFileBuilder fileBuilder = file.getBuildCommand();
		System.out.println("build cmd=" + fileBuilder.getBuildCommand());
		System.out.println("build flags=" + fileBuilder.getBuildFlags());
	}

	/**
	 * Fetches the generator data stored on the design under the top-level HDL key and wraps it in
	 * an element view from a namespace-specific factory. The "//BANNER" path expression then
	 * selects BANNER elements at any depth, and each one's text is printed with its index,
	 * starting at 0.
	 */
	private void dumpTopHdlBanner(PxDesign design) {
		PxDataNode topHdlGeneratorDataNode = 
			design.getGeneratorData("com.raltetor.px.hdlTopLevelGeneratorDataKey");
		
		PxDataWrapperFactory myFactory = PxDataWrapperFactory.newInstance("http://www.raltetor.com/platform_ex/XMLSchema/3.9");
		PxElement topHdlGenDataRoot = myFactory.newWrapper(topHdlGeneratorDataNode);

		PxElement[] bannerElements = topHdlGenDataRoot.getElements("//BANNER");
		System.out.println("#banner elements=" + bannerElements.length);
		for (int i=0;i<bannerElements.length;i++) {
			PxElement bannerElement = bannerElements[i];
			System.out.println("banner " + i + "=\n" + bannerElement.getValue());
		}
	}

	/**
	 * For each component identifier known to the project directories, prints its display label and
	 * then pairs of menu description and document location. The label is fetched and printed
	 * twice. Descriptions and locations are paired by array index, so the locations array must be
	 * at least as long as the descriptions array.
	 */
	private void dumpPresentationData(PxDesign design)
			throws PxGeneratorException {
		PxProject proj = design.getProject();
		PxDirectories pxdirs = proj.getPxDirectories();
		
		// getIdentifiers takes the object type as a string, here the component type's toString
		// form.
		VLNVT[] componentIdentifiers = pxdirs.getIdentifiers(SpiritObjectTypes.COMPONENT.toString());
		for (int i=0;i<componentIdentifiers.length;i++) {
			VLNVT componentIdentifier = componentIdentifiers[i];
			String displayLabel = null;
			try {
				displayLabel = ((PxDirectoriesImpl)pxdirs).getDisplayLabel(componentIdentifier);
				
				System.out.println("id=" + componentIdentifier + "\n    displayLabel=" + displayLabel);
				
				String[] documentLocations = 
					((PxDirectoriesImpl)pxdirs).getDocumentLocations(componentIdentifier);
				
				String[] menuDescriptions = 
					((PxDirectoriesImpl)pxdirs).getDocumentMenuDescriptions(componentIdentifier);
					
				displayLabel = ((PxDirectoriesImpl)pxdirs).getDisplayLabel(componentIdentifier);
				
				System.out.println("id=" + componentIdentifier + "\n    displayLabel=" + displayLabel);
					
				for (int j=0;j<menuDescriptions.length;j++) {
					String menuDescription = menuDescriptions[j];
					String documentLocation = documentLocations[j];
					System.out.println("    " + menuDescription + " : " + documentLocation);
				}
			} catch (PxDesignException e) {
				// Any directory lookup failure ends the whole dump, rethrown as a generator
				// exception that carries only the original message.
				throw PxGeneratorException.newException(e.getMessage());
			}
		}
	}

	/**
	 * Dump the soft path registry of the design
	 * @param design
	 */
	private void dumpSoftPathRegistry(PxDesign design) {
		// The registry is cast to its implementation class to reach its dump method, so GenUtil
		// must return that implementation.
		SoftPathRegistry softpath = GenUtil.getSoftPathRegistry(design);
		((SoftPathRegistryImpl)softpath).dump();
	}

	
	/**
	 * Lists the ports of the first subcomponent only, each with its default value. subs[0]
	 * requires the design to have at least one subcomponent, and each port must be a
	 * PxPhysicalPortII for the cast to succeed.
	 */
	private void dumpPinDefault(PxDesign design) {
		PxComponent[] subs = design.getSubcomponents();
		Collection<PxPort> pins = subs[0].getPorts();
		for (PxPort pin : pins) {
			String name = pin.getName();
			String df = ((PxPhysicalPortII)pin).getDefaultValue();
			System.out.println("pin=" + name + " default=" + df);
		}
	}

	/**
	 * Prints the project location and then each design directory, each labelled with the getter
	 * that produced it.
	 */
	private void dumpDesignDirectories(PxDesign design) {
		PxDesignDirectory designDir =  design.getDesignDirectory();
		
		System.out.println("Project location=" + design.getProject().getProjectLocation());
		System.out.println("getBuildDirectory()=" + designDir.getBuildDirectory());
		System.out.println("getDesignDataDirectory()=" + designDir.getDesignDataDirectory());
		System.out.println("getDesignDirectory()=" + designDir.getDesignDirectory());
		System.out.println("getDocumentationDirectory()=" + designDir.getDocumentationDirectory());
		System.out.println("getExecDirectory()=" + designDir.getExecDirectory());
		System.out.println("getHdlDirectory()=" + designDir.getHdlDirectory());
		System.out.println("getSoftwareDirectory()=" + designDir.getSoftwareDirectory());
		System.out.println("getTestBenchDirectory()=" + designDir.getTestBenchDirectory());
		System.out.println("getUserDirectory()=" + designDir.getUserDirectory());
		
	}

	/**
	 * Runs the parameterised dump for two fixed bus-definition identifiers that share vendor,
	 * library and version and differ only in name.
	 */
	private void dumpAmbaBusDef() {
		// AMBAAHBLITE
		dumpAmbaBusDef("Mentor","AMBA","ambaAHBLite","1.0");
		dumpAmbaBusDef("Mentor","AMBA","ambaAHB","1.0");
	}
	
	/**
	 * Builds a bus-definition identifier from the four parts, looks up its abstraction definition
	 * in the design field's project, and prints the identifier, its logical-port count and each
	 * logical port name. A lookup exception is logged through PxLog rather than propagated.
	 */
	private void dumpAmbaBusDef(String vendor, String library, String name, String version) {
		PxProject project = design.getProject();
		VLNVT busDefId = VLNVTFactory.getBusDefinitionIdentifier(
				vendor, library, name, version);
		
		PxAbstractionDefinition abstractionDef = null;
		try {
			abstractionDef = PxAbstractionDefinitionImpl.getAbstractionDefinition(project,busDefId);
		} catch (PxDesignException e) {
			PxLog.exception(this, e);
		}
		
		PxLogicalPort [] lpins = abstractionDef.getLogicalPorts();
		
		System.out.println("");
		System.out.println("abstractionDef=" + busDefId + " # lpins= " + lpins.length);
		
		for (int i=0;i<lpins.length;i++) {
			PxLogicalPort lpin = lpins[i];
			System.out.println(lpin.getName());
		}
		
	}

	/**
	 * Recursive static dump of a component's bus interfaces and channels. For each channel it
	 * prints the mirror interfaces with whatever each is connected to, then each template with its
	 * derived interfaces and their connections. Subcomponents are always dumped with a fixed
	 * two-space indent rather than an indent built from the caller's, so every level below the
	 * first prints at the same depth.
	 */
	public static void channelDump(PxComponent comp, String indent) {
		
		System.out.println("");
		System.out.println(indent + "comp=" + comp);
		System.out.println(indent + "  ifcs:");
		PxBusInterface[] allIfcs = comp.getAllBusInterfaces();
		for (int i=0;i<allIfcs.length;i++) {
			PxBusInterface allIfc = allIfcs[i];
			System.out.println(indent + "    " + allIfc);
		}
		System.out.println("");
		
		// comp channels
		PxChannel[] channels = comp.getChannels();
		System.out.println(indent + "  #channels=" + channels.length);
		for (int i=0;i<channels.length;i++) {
			System.out.println("");
			PxChannel channel = channels[i];
			System.out.println(indent + "  channel=" + channel);
			// mirror bus interfaces
			PxBusInterface[] mirrors = channel.getMirrorBusInterfaces();
			System.out.println(indent + "  #mirrors=" + mirrors.length);
			for (int j=0;j<mirrors.length;j++) {
				PxBusInterface mirror = mirrors[j];
				PxBusInterface connection = mirror.getConnectedBusInterface();
				System.out.println(indent + "    mirror=" + mirror + " connection=" + connection);
			}
			
			PxBusInterfaceTemplate[] templates = channel.getBusInterfaceTemplates();
			System.out.println(indent + "  #templates=" + templates.length);
			for (int j=0;j<templates.length;j++) {
				PxBusInterfaceTemplate template = templates[j];
				System.out.println(indent + "    template=" + template);
				PxBusInterface[] derivedMirrors = template.getDerivedInterfaces();
				System.out.println(indent + "    #derivedMirror=" + derivedMirrors.length);
				for (int k=0;k<derivedMirrors.length;k++) {
					PxBusInterface derivedMirror = derivedMirrors[k];
					PxBusInterface connection = derivedMirror.getConnectedBusInterface();
					System.out.println(indent + "      derivedMirror=" + derivedMirror + " connection=" + connection);
				}
			}
		}
		
		PxComponent[] subComps = comp.getSubcomponents();
		for (int i=0;i<subComps.length;i++) {
			PxComponent subComp = subComps[i];
			channelDump(subComp, "  ");
		}		
	}
	
	/**
	 * Works in two passes. The first pass collects the channels and the master bus interfaces of
	 * the top-level subcomponents; the second prints the address blocks of each channel's address
	 * space, then those of each master interface, with address and height for every block.
	 */
	private void dumpAddressSpaces(PxDesign design) {
		PxComponent[] comps = design.getSubcomponents();
		ArrayList channelList = new ArrayList();
		ArrayList masterIfcList = new ArrayList();

		for (int i=0;i<comps.length;i++) {
			PxComponent comp = comps[i];
			
			// comp channels
			channelList.addAll(Arrays.asList(comp.getChannels()));

			// comp ifc addr spaces
			PxBusInterface[] ifcs = comp.getAllBusInterfaces();
			for (int j=0;j<ifcs.length;j++) {
				PxBusInterface ifc = ifcs[j];
				if (ifc.isMaster()) {
					masterIfcList.add(ifc);
				}
			}	
		}
		
		System.out.println("Channel address spaces #=" + channelList.size());
		for (Iterator iterator = channelList.iterator(); iterator.hasNext();) {
			PxChannel pxChannel = (PxChannel) iterator.next();
			// Unlike the master pass below, there is no null check here, so every channel is
			// expected to return an address space.
			PxAddressSpace as = pxChannel.getAddressSpace();
			PxAddressBlock[] blocks = as.getAddressBlocks();		
			System.out.println("  component=" + pxChannel.getComponent() + " #addrBlocks=" + blocks.length);
			for (int i=0;i<blocks.length;i++) {
				PxAddressBlock block = blocks[i];
				System.out.println("    block: address=" + block.getAddress() + " height=" + block.getHeight());
			}
		}
		System.out.println("");
		System.out.println("");

		
		System.out.println("Master ifc address spaces #=" + masterIfcList.size());
		for (Iterator iterator = masterIfcList.iterator(); iterator.hasNext();) {
			PxBusInterface pxBusInterface = (PxBusInterface) iterator.next();
			
			PxAddressSpace as = pxBusInterface.getAddressSpace();
			PxAddressBlock[] blocks = new PxAddressBlock[0];
			// A master interface without an address space is reported with zero blocks instead of
			// being skipped.
			if (as != null) blocks = as.getAddressBlocks();
			System.out.println("  ifc=" + pxBusInterface + " #addrBlocks=" + blocks.length);
			for (int i=0;i<blocks.length;i++) {
				PxAddressBlock block = blocks[i];
				System.out.println("    block: address=" + block.getAddress() + " height=" + block.getHeight());
			}
		}
		
		System.out.println("");
		System.out.println("");
	}

	/**
	 * Returns the component's own bus interfaces, then for each channel its mirror interfaces
	 * followed by its templates, all in one array in that order. Duplicates are not removed.
	 */
	private PxBusInterface[] getAllBusInterfaces(PxComponent comp) {
		ArrayList all = new ArrayList();
		
		PxBusInterface[] ifcs = comp.getBusInterfaces();
		for (int i=0;i<ifcs.length;i++) {
			PxBusInterface ifc = ifcs[i];
			all.add(ifc);
		}
			
		// comp channels
		PxChannel[] channel = comp.getChannels();
		for (int i=0;i<channel.length;i++) {
			PxChannel pxChannel = channel[i];
			
			ifcs = pxChannel.getMirrorBusInterfaces();
			for (int j=0;j<ifcs.length;j++) {
				PxBusInterface ifc = ifcs[j];
				all.add(ifc);
			}
			
			// Templates are stored in a PxBusInterface array, which compiles only because a
			// template is itself a bus interface.
			ifcs = pxChannel.getBusInterfaceTemplates();
			for (int j=0;j<ifcs.length;j++) {
				PxBusInterface ifc = ifcs[j];
				all.add(ifc);
			}				
		}
				
		return (PxBusInterface[])all.toArray(new PxBusInterface[all.size()]);
	}

	/**
	 * Maps role code 0, 1 or 2 to master, slave or system and asserts on any other code. The
	 * mirror suffix is appended before the template suffix, so a slave mirror that is also a
	 * template yields "slave:mirror:template".
	 */
	private String getBusInterfaceType(PxBusInterface ifc) {
		String role = null;
		
		int code = ifc.getRole();
		
		switch (code) {
		case 0: 	
				role = "master"; 
				break;
		case 1: 
				role = "slave"; 
				break;
		case 2: 
				role = "system"; 
				break;
		default:
				Assert.pxAssert(false,"Unknown bus interface role code=" + code);
		}
		
		if (ifc.isMirror()) {
			role = role + ":mirror";
		}
		
		if (ifc instanceof PxBusInterfaceTemplate) {
			role = role + ":template"; 
		}
		
		return role;
	}

	/**
	 * An address space counts as a root when at least one of its bus interfaces has no bridges.
	 * The contains check keeps a space from being added twice when several of its interfaces
	 * qualify. Progress lines are printed for every component and space examined.
	 */
	PxComponentAddressSpace[] getRootAddressSpaces(PxDesign design) {
		ArrayList spaces = new ArrayList();
		
		PxComponent[] comps = design.getSubcomponents();
		
		for (int i = 0; i < comps.length; i++) {
			PxComponent comp = comps[i];
			PxComponentAddressSpace[] aspaces = comp.getAddressSpaces();
			System.out.println("");
			System.out.println("Component=" + comp + " #addrspaces=" + aspaces.length);
			for (int j=0;j<aspaces.length;j++) {
				PxComponentAddressSpace aspace = aspaces[j];
				System.out.println("Processing address space=" + aspace.getName() + " on " + aspace.getOwner());
				PxBusInterface[] masters = aspace.getBusInterfaces();
				for (int k=0;k<masters.length;k++) {
					PxBusInterface master = masters[k];
					PxBusInterface[] bridges = master.getBridges();
					
					if (bridges.length == 0) {
						if (!spaces.contains(aspace)) {
							System.out.println("adding " + aspace.getName());
							spaces.add(aspace);
						}
					}
				}
			}
		}
		
		return (PxComponentAddressSpace[])spaces.toArray(new PxComponentAddressSpace[spaces.size()]);
	}

	/**
	 * Accumulates into alist every slave interface reachable from master. Each slave connected
	 * through the master's channel is added unless already present, and then every bridge on that
	 * slave is treated as a new master and followed recursively, so slaves behind bridges are
	 * included.
	 */
	void getConnectedSlavesFromMaster(PxBusInterface master, ArrayList alist) {
		PxBusInterface[] connections = this.getConnectedBusInterfaces(master);
		for (int i=0;i<connections.length;i++) {
			PxBusInterface connection  = connections[i];
			
			if (connection.isSlave()) {
				if (!alist.contains(connection)) alist.add(connection);
				
				PxBusInterface[] bridges = connection.getBridges();
				for (int j=0;j<bridges.length;j++) {
					PxBusInterface bridge = bridges[j];
					this.getConnectedSlavesFromMaster(bridge, alist);
				}
			}
		}
	}

	/**
	 * Finds the interfaces on the far side of ifc's connecting channel by asking the design field
	 * for the connection of each mirror interface on that channel. Null connections are skipped,
	 * and an interface with no connecting channel yields an empty array.
	 */
	PxBusInterface[] getConnectedBusInterfaces(PxBusInterface ifc) {
		ArrayList connected = new ArrayList();
		
		PxChannel channel = ifc.getConnectingChannel();
		if (channel != null) {
			PxBusInterface[] mirrors = channel.getMirrorBusInterfaces();
			for (int i=0;i<mirrors.length;i++) {
				PxBusInterface mirror = mirrors[i];
				PxBusInterface nonMirror = design.getConnection(mirror);
				if (nonMirror != null) connected.add(nonMirror);
			}
		}
		
		return (PxBusInterface[])connected.toArray(new PxBusInterface[connected.size()]);
	}

	
	/**
	 * Uses the design field rather than pxdesign. For each root address space it prints the files
	 * of its first executable image, then the slaves reachable from its bus interfaces, each with
	 * its referenced file sets, owner component, owner location, software directory and
	 * identifier.
	 */
	private void dumpAddressSpaceFileSets(PxDesign pxdesign) {
		
		// Generate a list of the address spaces at the root.
		PxComponentAddressSpace[] roots = getRootAddressSpaces(design);
		System.out.println("# roots=" + roots.length);
		
		for (int i=0;i<roots.length;i++) {
			PxComponentAddressSpace root = roots[i];		
			// A null image id makes getExecutableImageFileSets take the first executable image of
			// the space.
			PxFileSet[] asFileSets = getExecutableImageFileSets(root, null);
						
			System.out.println("");
			System.out.println("  address space=" + root);
			System.out.println("  # filesets=" + asFileSets.length);
			for (int j=0;j<asFileSets.length;j++) {
				PxFileSet asFileSet = asFileSets[j];
				System.out.println("");
				System.out.println("    fileset id=" + asFileSet.getId());
				PxFile[] files = asFileSet.getFiles();
				for (int k=0;k<files.length;k++) {
					PxFile file = files[k];
					System.out.println("      file=" + file.getName());
					System.out.println("      path=" + file.getPath());
				}
			}
			
			// Create a list of the connected slaves
			ArrayList slaveIfcList = new ArrayList();
			
			PxBusInterface[] masters = root.getBusInterfaces();
			for (int j=0;j<masters.length;j++) {
				PxBusInterface master = masters[j];
				this.getConnectedSlavesFromMaster(master, slaveIfcList);
			}
			
			System.out.println("");
			System.out.println("Connected Slaves for root address space " + root.getName());
			for (Iterator iterator = slaveIfcList.iterator(); iterator.hasNext();) {
				PxBusInterface pxBusInterface = (PxBusInterface) iterator.next();
				System.out.println("");
				System.out.println("    " + pxBusInterface);
				
				PxFileSet[] slaveFileSets = this.getReferencedFileSetsFromSlaveBusIfc(pxBusInterface);
				System.out.println("      Found " + slaveFileSets.length + " file sets.");
				for (int j = 0; j < slaveFileSets.length; j++) {
					PxFileSet slaveFileSet = slaveFileSets[j];
					PxFile[] files = slaveFileSet.getFiles();
					System.out.println("         FileSet has " + files.length + " files");
					for (int k=0;k<files.length;k++) {
						PxFile file = files[k];
						System.out.println("                  file name =" + file.getName());
						System.out.println("                  file path =" + file.getPath());
					}
				}
				
				PxComponent owner = pxBusInterface.getOwner();
				System.out.println("      BusInterface owner=" + owner);
				System.out.println("        Component directory=" + owner.getObjectLocation());
				
				// The software directory comes from the design that owns the slave's component,
				// not from the design being dumped.
				String buildDir = owner.getOwnerDesign().getDesignDirectory().getSoftwareDirectory();
				System.out.println("        Software Build Directory=" + buildDir);		
				
				System.out.println("        Owner PxIdentifier=" + owner.getIdentifier());
			}
		
		} 
	}

	/**
	 * Reads the interface's static XML. Only in slave mode does it cast the role to the slave form
	 * and resolve every file-set reference in every reference group against the owning component.
	 * Any other mode gives an empty array. The result keeps reference order and any duplicates.
	 */
	PxFileSet[] getReferencedFileSetsFromSlaveBusIfc(PxBusInterface ifc) {
		PxComponent owner = ifc.getOwner();
		List<PxFileSet> result = new ArrayList<PxFileSet>();

		PxBusInterfaceXml ifcXml = ifc.getStaticData();
		PxBusInterfaceRoleXml roleXml = ifcXml.getBusInterfaceMode();
		if (roleXml.getRole().equals(PxBusInterfaceRoleXml.InterfaceRole.slave)) {

			PxFileSetRefGroupXml[] fileSetRefGroups = ((PxBusInterfaceRoleSlave) roleXml).getFileSetGroups();
			for (PxFileSetRefGroupXml fileSetRefGroup : fileSetRefGroups) {
				
				String[] strings = fileSetRefGroup.getFileSetsRef();
				result.addAll(getFileSets(owner, strings));
			}
		}
		
		return result.toArray(new PxFileSet[result.size()]);
	}
 

	/**
	 * Performs one getFileSet lookup per reference, so the list has the same length and order as
	 * fileSetRefs.
	 */
	private static List<PxFileSet> getFileSets(PxComponent owner, String[] fileSetRefs) {
		List<PxFileSet> list = new ArrayList<PxFileSet>();
		for (String string : fileSetRefs) {
			list.add(owner.getFileSet(string));
		}
		return list;
	}
	
	/**
	 * Searches the mirror interfaces of every channel in order and returns the first whose name
	 * equals mirrorName exactly, or null when none matches.
	 */
	private static PxBusInterface findMirrorOnComponent(PxComponent comp, String mirrorName) {
		PxChannel [] channels = comp.getChannels();
		for (int i=0;i<channels.length;i++) {
			PxChannel channel = channels[i];
			
			PxBusInterface [] mirrors = channel.getMirrorBusInterfaces();
			for (int j=0;j<mirrors.length;j++) {
				PxBusInterface mirror = mirrors[j];
				if (mirror.getName().equals(mirrorName)) return mirror;
			}
		}
	
		return null;
	}
	
	/**
	 * Same search as findMirrorOnComponent but over channel templates; despite the local names,
	 * the matches are templates.
	 */
	private static PxBusInterfaceTemplate findTemplateOnComponent(PxComponent comp, String mirrorName) {
		PxChannel [] channels = comp.getChannels();
		for (int i=0;i<channels.length;i++) {
			PxChannel channel = channels[i];
			
			PxBusInterfaceTemplate [] mirrors = channel.getBusInterfaceTemplates();
			for (int j=0;j<mirrors.length;j++) {
				PxBusInterfaceTemplate mirror = mirrors[j];
				if (mirror.getName().equals(mirrorName)) return mirror;
			}
		}
	
		return null;
	}
	
	/**
	 * Uses the design field, cast to its implementation class, and ignores pxdesign. The change
	 * listener is added before the edit so that change events raised by the edit reach it; each
	 * event's type, changed object and added child are printed. The two parameter writes then run
	 * inside a single edit block.
	 */
	private void setDesignParameter2(PxDesign pxdesign) {
		PxDesignImpl designImpl = (PxDesignImpl)(this.design);
		designImpl.addChangeListener(1,
				new PxDesignChangeListener() {
					@Override
					public void designChanged(PxDesignEvent[] events) {
						for (int i=0;i<events.length;i++) {
							PxDesignEvent event = events[i];
							System.out.println("changeType=" + event.getChangeType());
							System.out.println("changedObject=" + event.getChangedObject());
							System.out.println("addedChild=" + event.getAddedChild());
						}
					}	
		});

		try {
			design.edit(  
					new PxEditBlock() {

						
							@Override
							public void edit() throws PxDesignException {
								try {
									// The qualified reference picks out the enclosing generator's
									// design field from inside the anonymous block. If setting
									// "foo" fails, the exception skips the "bar" assignment, so
									// neither later write runs after a failure.
									setDesignParameter(NewDump.this.design,"foo","fooVal");
									setDesignParameter(NewDump.this.design,"bar","barVal");
								} catch (PxGeneratorException e) {
									// Here this is the anonymous edit block, so the log entry is
									// attributed to it rather than to the generator.
									PxLog.exception(this, e);
								}
							}
					});
		} catch (PxDesignException e) {
			PxLog.exception(this, e);
		}
	}

	/**
	 * Sets one design parameter. A design exception is logged and then rethrown as a generator
	 * exception that keeps only the message text.
	 */
	private void setDesignParameter(PxDesign design, String name, String value) throws PxGeneratorException {
			try {
				design.setParameter(name, value);
			} catch (PxDesignException e) {
				PxLog.exception(this, e);
				throw PxGeneratorException.newException(e.getMessage());
			}
	}
	
	/**
	 * Checks only the component's own bus interfaces, not channel mirrors, and prints the system
	 * group of those that are system or system-mirror interfaces.
	 */
	private void dumpSystemBusInterfaces(PxDesign design) {
		
		PxComponent[] comps = design.getSubcomponents();
		for (int i=0;i<comps.length;i++) {
			PxComponent comp = comps[i];	
			PxBusInterface[] ifcs = comp.getBusInterfaces();
			for (int j=0;j<ifcs.length;j++) {
				PxBusInterface ifc = ifcs[j];
				
				if (ifc.isSystem() || ifc.isSystemMirror()) {
					String group = ifc.getSystemGroup();
					System.out.println("ifc=" + ifc + " group=" + group);
				}
			}
		}
	}

	/**
	 * For each top-level component, prints its own bus interfaces and then the mirror interfaces
	 * of its channels. Templates are not listed.
	 */
	private void dumpBusInterfaces(PxDesign design) {
		PxComponent[] comps = design.getSubcomponents();
		for (int i=0;i<comps.length;i++) {
			PxComponent comp = comps[i];	
			
			// comp bus interfaces
			PxBusInterface[] ifcs = comp.getBusInterfaces();
			System.out.println("comp=" + comp);
			for (int j=0;j<ifcs.length;j++) {
				PxBusInterface ifc = ifcs[j];
				System.out.println("\tifc=" + ifc);
			}

			// comp channels
			PxChannel[] channels = comp.getChannels();
			for (int j=0;j<channels.length;j++) {
				PxChannel channel = channels[j];
				
				// mirror bus interfaces
				PxBusInterface[] mirrors = channel.getMirrorBusInterfaces();
				for (int k=0;k<mirrors.length;k++) {
					PxBusInterface mirror = mirrors[k];
					System.out.println("\tmirror=" + mirror);
				}
			}
		}
	}
	
	/**
	 * Linear search over every project identifier, comparing names only. When two identifiers
	 * share a name under different vendors or libraries, the first one returned by
	 * getAllIdentifiers wins; null means no match.
	 */
	private VLNVT getIdByName(PxDirectories dirs, String name) {
		VLNVT [] ids = dirs.getAllIdentifiers();
		for (int i=0;i<ids.length;i++) {
			VLNVT id = ids[i];
			if (id.getName().equals(name)) return id;
		}
		
		return null;
	}

	/**
	 * For each top-level component, prints its channel count and, for each mirror interface on
	 * each channel, the interface's name, connecting channel and connected bus interface.
	 */
	private void dumpChannels(PxDesign design) {
		PxComponent[] comps = design.getSubcomponents();
		for (int i=0;i<comps.length;i++) {
			PxComponent comp = comps[i];
			PxChannel[] channels = comp.getChannels();
			System.out.println("comp=" + comp.getDisplayName() + " # channels=" + channels.length);
			for (int j=0;j<channels.length;j++) {
				PxChannel channel = channels[j];
				// mirror bus interfaces
				PxBusInterface[] ifcs = channel.getMirrorBusInterfaces();
				System.out.println("ifcs on channel=" + ifcs.length);
				for (int k=0;k<ifcs.length;k++) {
					PxBusInterface ifc = ifcs[k];						System.out.println("ifc name=" + ifc.getName());
					
					System.out.println("Connected CHannel=" + ifc.getConnectingChannel());
					System.out.println("Connected Bus Interface=" + ifc.getConnectedBusInterface());
					
				}
				
			}
		}
	}

	
	/**
	 * Prints every project identifier through PxDirectoriesUtil, with a blank line before each.
	 */
	private void dumpAllIdentifiers(PxDesign design) {
		PxDirectories pxdir = design.getProject().getPxDirectories();
		VLNVT[] ids = pxdir.getAllIdentifiers();
		
		for (int i=0;i<ids.length;i++) {
			VLNVT id = ids[i];
			
			System.out.println("");
			PxDirectoriesUtil.dump(id);
		}
	}
	
	/**
	 * Same listing as dumpAllIdentifiers, restricted to the bus-definition type.
	 */
	private void dumpBusDefIds(PxDesign design) {
		PxDirectories pxdir = design.getProject().getPxDirectories();
		VLNVT[] ids = pxdir.getIdentifiers(SpiritObjectTypes.BUS_DEFINITION.toString());
		
		for (int i=0;i<ids.length;i++) {
			VLNVT id = ids[i];
			
			System.out.println("");
			PxDirectoriesUtil.dump(id);
		}
	}
	
	/**
	 * Same listing, restricted to the decoder object type.
	 */
	private void dumpDecoderIds(PxDesign design) {
		PxDirectories pxdir = design.getProject().getPxDirectories();
		VLNVT[] ids = pxdir.getIdentifiers(PxObjectTypes.DECODER.toString());
		
		for (int i=0;i<ids.length;i++) {
			VLNVT id = ids[i];
			
			System.out.println("");
			PxDirectoriesUtil.dump(id);
		}
	}
	
	/**
	 * For each own bus interface of each top-level component, dumps its abstraction definition,
	 * lists its logical ports and dumps every signal constraint of each port. The definition must
	 * be a PxBusDefinitionImpl, each port an RTLLogicalPort and each constraint an
	 * RTLSignalConstraintImpl for the casts to succeed; a lookup exception is only logged.
	 */
	private void dumpBusDefinitions(PxDesign design) {
		PxComponent[] comps = design.getSubcomponents();
		for (int i=0;i<comps.length;i++) {
			PxComponent comp = comps[i];	
			
			// comp bus interfaces
			PxBusInterface[] ifcs = comp.getBusInterfaces();
			for (int j=0;j<ifcs.length;j++) {
				PxBusInterface ifc = ifcs[j];
				
				PxAbstractionDefinition abstractionDefinition = null;
				try {
					abstractionDefinition = ifc.getAbstractionDefinition();
				} catch (PxDesignException e) {
					PxLog.exception(this, e);
				}
				System.out.println();
				((PxBusDefinitionImpl)abstractionDefinition).dump();
				PxLogicalPort[] lpins = abstractionDefinition.getLogicalPorts();
				System.out.println("BusDefinition logical pins=" + lpins.length );
				
				for (int k = 0;k<lpins.length;k++) {
					PxLogicalPort lpin = lpins[k];
					System.out.println("  LogicalPin name=" + lpin.getName());
					Collection<RTLSignalConstraint> signalConstraints = ((RTLLogicalPort)lpin).getSignalConstraints();
					for (RTLSignalConstraint signalConstraint : signalConstraints) {
						((RTLSignalConstraintImpl)signalConstraint).dump();
					}
				}
			}
		}
	}
	
	/**
	 * Prints the design's location and display name, the identifier count, and then type, vendor,
	 * library and name for each project identifier; versions are not printed.
	 */
	private void dumpIdentifiers(PxDesign design) {
		PxProject proj = design.getProject();
		VLNVT[] ids = new VLNVT[0];
		ids = proj.getPxDirectories().getAllIdentifiers();
		
		design.getObjectLocation();
		
		System.out.println("design location = " + design.getObjectLocation());
		System.out.println("design displayName = " + design.getDisplayName());
		System.out.println(ids.length + "project identifiers");
		
		for (int i=0;i<ids.length;i++) {
			VLNVT id = ids[i];
			
			System.out.println("");
			System.out.println("type="+id.getType());
			System.out.println("vendor="+id.getVendor());
			System.out.println("library="+id.getLibrary());
			System.out.println("name="+id.getName());
		}
	}

	/**
	 * Prints every entry as name=value. Keys and values are cast to String, so any other type
	 * raises a ClassCastException, and Hashtable gives no fixed iteration order.
	 */
	private void iterateProperties(Hashtable t) {
		Set s = t.keySet();
		for (Iterator iterator = s.iterator(); iterator.hasNext();) {
			String name = (String) iterator.next();
			String value = (String) t.get(name);
			System.out.println(name + "=" + value);
		}
	}

	/**
	 * Starts a recursive address-space dump at each top-level component.
	 */
	private void dumpDesignAddressSpaces(PxDesign design) {
		PxComponent[] comps = design.getSubcomponents();
		for (int i=0;i<comps.length;i++) {
			PxComponent comp = comps[i];	
			dumpCompAddressSpaces(comp);
		}
	}

	/**
	 * Post-order traversal: subcomponents are dumped before the component's own spaces, so the
	 * deepest components print first. Each space is shown with its owner's hierarchical name.
	 */
	private void dumpCompAddressSpaces(PxComponent comp) {
		PxComponent[] subComps = comp.getSubcomponents();
		for (int i=0;i<subComps.length;i++) {
			PxComponent subComp = subComps[i];
			this.dumpCompAddressSpaces(subComp);
		}
		PxComponentAddressSpace[] spaces = comp.getAddressSpaces();
		
		for (int i=0;i<spaces.length;i++) {
			PxComponentAddressSpace space = spaces[i];	
			String name = space.getName();
			String owner = space.getOwner().getHierarchicalName();
			
			System.out.println("");
			System.out.println("Address space name=" + name);		
			System.out.println("Address space owner=" + owner);		
		}
	}

	/**
	 * Prints name, build command and flags for every file, first across static hardware file sets
	 * and then across generated ones. Every file is expected to have a builder.
	 */
	private void dumpBuildCommands(PxDesign design) {
		PxFileSet[] filesets = GenUtil.getStaticHwFileSets(design);		
		for (int i=0;i<filesets.length;i++) {
			PxFileSet fileset = filesets[i];
			PxFile[] files = fileset.getFiles();
			for (int j=0;j<files.length;j++) {
				PxFile pxFile = files[j];
				PxFileBuilder builder = pxFile.getBuildCommand();
				System.out.println("File=" + pxFile.getName());
				System.out.println("  cmd=" + builder.getBuildCommand());
				System.out.println("  flags=" + builder.getBuildFlags());
			}
		}

		filesets = GenUtil.getGeneratedHwFilesets(design);
		for (int i = 0; i < filesets.length; i++) {
			PxFileSet fileset = filesets[i];
			PxFile[] files = fileset.getFiles();
			for (int j = 0; j < files.length; j++) {
				PxFile pxFile = files[j];
				PxFileBuilder builder = pxFile.getBuildCommand();
				System.out.println("File=" + pxFile.getName());
				System.out.println("  cmd=" + builder.getBuildCommand());
				System.out.println("  flags=" + builder.getBuildFlags());
			}
		}
		
	}

	/**
	 * For each top-level component, dumps every file set of its current view and then prints how
	 * many file builders that view has. The view returned by getCurrentView is dereferenced
	 * directly.
	 */
	private void getFileBuilderElementsFromVenv(PxDesign pxDesign) {
		PxComponent[] comps = pxDesign.getSubcomponents();
		for (int i=0;i<comps.length;i++) {
			PxComponent comp = comps[i];
			
			System.out.println("comp=" + comp.getDisplayName());
			
			PxView venv = comp.getCurrentView();
			PxFileSet[] fs = venv.getFileSets();
			for (int j=0;j<fs.length;j++) {
				PxFileSet f = fs[j];
				dumpFileSet(f);
			}
					
			PxFileBuilder[] fileBuilders = venv.getFileBuilders();
			System.out.println("Found " + fileBuilders.length + " file builders");
		}

		return;
	}

	/**
	 * Prints the file set's id followed by the name and path of each of its files.
	 */
	public static void dumpFileSet(PxFileSet fs) {
		PxFile[] files = fs.getFiles();
		
		System.out.println("fileset id=" + fs.getId());
		
		for (int i=0;i<files.length;i++) {
			PxFile file = files[i];
			file.getName();
			file.getPath();
			
			System.out.println("  file=" + file.getName());
			System.out.println("  path=" + file.getPath());
			
		}
	}

	/**
	 * Lists pins of top-level components only; dumpPins is the recursive counterpart.
	 */
	private void dumpComponentsAndPins(PxDesign pxDesign) {
		PxComponent[] comps = pxDesign.getSubcomponents();
		for (int i=0;i<comps.length;i++) {
			PxComponent comp = comps[i];
			System.out.println("comp=" + comp.getDisplayName());
			Collection<PxPort> pins = comp.getPorts();
			for (PxPort pin : pins) {
				System.out.println("\tpin=" + pin.getName());
				
			}
		}
	}

	/**
	 * Dumps the current model element of each top-level component.
	 */
	private void dumpPersistentInstanceData(PxDesign design) {
		PxComponent[] comps = design.getSubcomponents();
		for (int i=0;i<comps.length;i++) {
			PxComponent comp = comps[i];
			dumpCurrentVerificationEnvironmentElement(comp);
		}
	}

	/**
	 * Wraps the component and its persistent data with a factory for a different namespace string
	 * from the one dumpTopHdlBanner uses. It reads the current model reference id from the
	 * persistent data, resolves that id inside the component's element and writes the resolved
	 * element to standard output, so the id must resolve for the write to run.
	 */
	private static void dumpCurrentVerificationEnvironmentElement(PxComponent comp) {
        PxElement pxeComp = PxDataWrapperFactory.newInstance("http://www.raltetor.com/platform_ex/XMLSchema/3.0").newWrapper(comp);
        PxElement pxePersist = PxDataWrapperFactory.newInstance("http://www.raltetor.com/platform_ex/XMLSchema/3.0").newWrapper(comp.getPersistentData()); 
        
        String modelRefId = pxePersist.getValue("ip:pxComponentCurrentModelRefId");
        
       	System.out.println("\tcomponent=" + comp.getDisplayName());
       	System.out.println("\tcurrent model id=" + modelRefId);
        
        PxElement pxeVenv =  pxeComp.resolveId(modelRefId);
        pxeVenv.write(System.out);
	}
	
	/**
	 * Obtains the directories through PxDirectoriesImpl.instance for the project rather than
	 * through project.getPxDirectories, then prints the search paths followed by vendor, library
	 * and name for each identifier.
	 */
	private static void dumpPxIdentifiers(PxDesign design) {
		PxDirectories pxd= PxDirectoriesImpl.instance(design.getProject());
		String[] pxpaths = pxd.getPxPaths();
		VLNVT[] ids = pxd.getAllIdentifiers();
		
		System.out.println("PXPATH Listing:");
		for (int i=0;i<pxpaths.length;i++) {
			String pxpath = pxpaths[i];
			System.out.println("\t" + pxpath);
		}
			
		System.out.println("VLNVT Listing:");
		for (int i=0;i<ids.length;i++) {
			VLNVT id = ids[i];
			System.out.println();
			System.out.println("\tvendor=" + id.getVendor());
			System.out.println("\tlibrary=" + id.getLibrary());
			System.out.println("\tname=" + id.getName());
		}
	}

	/**
	 * Recursive tag-style printer that shows names and text only, never attributes. A leaf prints
	 * open tag, value and close tag on one line; otherwise the children follow at two more spaces
	 * and the close tag gets its own indented line. For a containing b with value x: "<a>", "
	 * <b>x</b>", "</a>".
	 */
	private static void dumpPxElement(PxElement pxElement, String indent) {
		String open = indent + "<" + pxElement.getName() + ">";
		String close = "</" + pxElement.getName() + ">";
		System.out.print(open);
		
		PxElement[] elements = pxElement.getElements("*");
		if (elements.length == 0) {
			System.out.println(pxElement.getValue() + close);
		} else {
			System.out.println("");
			for (int i=0;i<elements.length;i++) {
				PxElement element = elements[i];
				dumpPxElement(element,indent + "  ");
			}
			System.out.println(indent + close);
		}
	}

	/**
	 * Runs the connectedness check on each top-level component of the design field.
	 */
	private void dumpPinConnectedness() {
		PxComponent [] components = design.getSubcomponents();
		for (int i=0;i<components.length;i++) {
			PxComponent component = components[i];
			this.dumpPinConnectedness(component);
		}
	}

	/**
	 * A pin counts as connected when it appears among the physical ports reached through any of
	 * the component's own bus interfaces. Membership is tested with contains, so it relies on the
	 * ports' equals. Each pin is printed with its signal name under the matching label.
	 */
	private void dumpPinConnectedness(PxComponent component) {
		ArrayList connected=  new ArrayList();
		ArrayList unConnected = new ArrayList();

		PxBusInterface[] ifcs = component.getBusInterfaces();
		for (int i=0;i<ifcs.length;i++) {
			PxBusInterface ifc = ifcs[i];
			Collection<PxPort> ports = ifc.getConnectedPhysicalPorts();
			for (PxPort port : ports) 	connected.add(port);
		}

		// loop on component pins
		Collection<PxPort> pins = component.getPorts();
		System.out.println("Component=" + component.getDisplayName());
		for (PxPort pin : pins) {
			if (connected.contains(pin) == false) {
				unConnected.add(pin);
				System.out.println("\tunconnected:\t" + pin.getSignalName());
			} else {
				System.out.println("\tconnected:\t" + pin.getSignalName());
			}
		}
	}
	
	
	/**
	 * With a non-null imageId, selects the executable image whose id matches; with null, selects
	 * the first image. An unmatched id leaves an empty reference list and therefore an empty
	 * result, as does a space with no images. References are resolved on the address space's owner
	 * component.
	 */
	public static PxFileSet[] getExecutableImageFileSets(PxComponentAddressSpace addrSpace, String imageId) {
		PxExecutableImageXml[] xmls  = addrSpace.getStaticData().getExecutableImages();
		PxExecutableImageXml image = null;
		if (xmls!=null && xmls.length > 0){
			if (imageId != null) { 
				for (PxExecutableImageXml xml : xmls) {
					if (xml.getId().equals(imageId)) {
						image = xml;
						break;
					}
				}
			} else {
				// If no image id is specified, return the first image
				image = xmls[0];
			}
			String[] fileSetRefElements  = new String[0];
			if (image != null){
				fileSetRefElements = image.getFileSetRefs();
			}
			List<PxFileSet> list = getFileSets(addrSpace.getOwner(), fileSetRefElements);
			return list.toArray(new PxFileSet[list.size()]);
		}
		return new PxFileSet[0];
	}
	
	/**
	 * Each reference element's text is a file-set id. It is first resolved inside the component's
	 * element and asserted to exist, then looked up on the component. The result keeps the order
	 * of the references.
	 */
	public static PxFileSet[] getFileSetsFromReferences(PxComponent comp,
			PxElement [] fileSetRefElements) {
		ArrayList fileSetList = new ArrayList();

		for (int i=0;i<fileSetRefElements.length;i++) {
			PxElement fileSetRefElement = fileSetRefElements[i];
			String fileSetElementId = fileSetRefElement.getValue();
			PxElement fileSetElement  = PxDataWrapperFactoryImpl.getElement(comp).resolveId(fileSetElementId);
			Assert.pxAssert(fileSetElement!=null,"Unable to resolve fileset id=" + fileSetElementId);
			
			PxFileSet fileSet = comp.getFileSet(fileSetElementId);
			fileSetList.add(fileSet);
		}
	
		return (PxFileSet[])fileSetList.toArray(new PxFileSet[fileSetList.size()]);
	}
	
	/**
	 * Returns the first file set whose name equals id ignoring case, or null when none does.
	 */
	private static PxFileSetXml getStaticFileSetXml(PxFileSetXml[] fileSets, String id) {
		for (int i=0;i<fileSets.length;i++) {
			if (fileSets[i].getName().equalsIgnoreCase(id))
				return fileSets[i];
		}
			
		return null;
	}

}

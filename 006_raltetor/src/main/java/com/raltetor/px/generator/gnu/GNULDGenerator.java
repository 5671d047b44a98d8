/*
 * Generates a GNU linker script for each CPU entry in a component's software layout by copying a
 * template file and replacing its placeholders with section addresses and labels. generate finds
 * the component's executable image and softwareLayout settings, stores the design and component in
 * fields for the getters, and passes the layout to generateFile. generateFile resolves each CPU's
 * address space, build directory and template number. It then opens the template and the output
 * file and hands both to one of four layout parsers. Each parser fills placeholders strictly in
 * the order they occur in the template, and on success it closes both streams itself.
 */
package com.raltetor.px.generator.gnu;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.configurable.PxConfigurationException;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.design.PxComponentAddressSpaceII;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.design.PxDesignII;
import com.raltetor.PlatformExpressImpl.designData.xml.PxExecutableImageXml;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.px.common.FileModifier;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.configurator.gnu.MemoryLayoutPanel;
import com.raltetor.px.design.PxProperty;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

import org.w3c.dom.Element;

/**
 * This class is used to generate a linker script that can be used by a gnu
 * based compiler toolchain. Essentially the scripts are selected from a set of
 * preformatted templates and then patched with user address / section setup
 * information. Template selection is based on the memory layout options
 * selected for the CPU components.
 * 
 * 
 */
public class GNULDGenerator implements PxGenerator {

	// ----- data ----------------------------------------------------------------

	// The design this generator was invoked with.
	private PxDesign design;

	// Identifier to use to select proper executable image section
	private static final String IMAGE_TYPE = "gnu";

	// Filename of GNU LD file
	private FileModifier gnuldFile = null;

	// Has any vector data been written to the ld file
	private boolean vectorSectionPrinted = false;

	// The component the generator is being run on
	private PxComponent component;

	/**
	 * Generates the GNU linker script file for the software builder tools.
	 */
	public void generate(PxDesign newDesign, PxDesignObject newOwner,
			PxParameterList newArgs) throws PxGeneratorException {
		// Debug Info
		PxLog.debug(this, "Generating the SW Builder Scripts");

		// Save design for later use
		design = newDesign;

		// Save component for later use
		component = (PxComponent) newOwner;

		// Our owner is the component
		PxElement compElem = ((PxComponentII) newOwner).getElement();
		// The component's recognized namespace prefix is spliced into every XPath step, so the
		// query matches whatever prefix the document uses.
		String ns = PxSpiritUtils.getRecognizedPrefix(compElem);
		PxElement singleImageElem = compElem.getElement("//" + ns
				+ "executableImage[@" + ns + "imageType='" + IMAGE_TYPE
				+ "']");

		// If no element is found for GNU, then we are not generating anything
		if (singleImageElem == null) {
			// Fall back to the first executableImage, if there is one.
			singleImageElem = compElem.getElement("//" + ns
					+ "executableImage[1]");
			// If there is still no image, return (we aren't supposed to
			// produce
			// anything)
			if (singleImageElem == null) {
				// There is neither a gnu-typed image nor any executableImage, so generation ends
				// silently without an error.
				return;
			}
		}

		// Check to see if the linker script generation is disabled.
		String bSuppress = singleImageElem.getValue("//" + ns
				+ "languageTools/" + ns + "linkerCommandFile/" + ns + "enable");
		// Generation is skipped only when an enable value passes isValidString and reads as false;
		// when the value fails that check, generation goes ahead.
		if (StringUtility.isValidString(bSuppress)
				&& !PxProperty.getBooleanValue(bSuppress)) {
			return;
		}

		// Get persistent data, various settings for the GNU LD File
		// Just see if there is any persistent data
		final PxProperty persist = new PxProperty(
				(Element) ((PxComponentII) newOwner)
						.getPersistentInstanceData().getDataNode());
		if (persist == null) {
			return;
		}

		// software layout settings the linker script is generated from
		XmlElementNS param_list = null;
		try {
			param_list = getComponent().getDesign().editStructure(
					getComponent(),
					"softwareLayout",
					"http://www.raltetor.com/platform_ex/Namespace/IP", "ip",
					false);
		} catch (PxConfigurationException ex) {
			// A configuration failure is only logged: param_list stays null and the check below
			// ends generation quietly.
			PxLog.error(this, ex.getMessage());
		}

		if (param_list == null) {
			return;
		}
		// param_list is the softwareLayout structure, and each of its CPU children yields one
		// linker script.
		generateFile(param_list);
	}

	/** generate linker script per processor */

	private void generateFile(XmlElementNS param_list)
			throws PxGeneratorException {

		((PxDesignII) getDesign()).getAllPlatformCores();

		// With no CPU children the loop does nothing and no script is written.
		XmlElementNS[] cpu_list = param_list.getChildElements("CPU",
				"http://www.raltetor.com/platform_ex/Namespace/IP");

		for (int x = 0; x < cpu_list.length; ++x) {
			XmlElementNS cpu = cpu_list[x];

			String addressSpaceName = cpu
					.getAttribute("addressSpaceName",
							"http://www.raltetor.com/platform_ex/Namespace/IP");

			PxComponentAddressSpace addressSpace = null;

			{
				final PxComponentII comp_ii = (PxComponentII) getComponent();
				addressSpace = comp_ii.getAddressSpace(addressSpaceName);
				// A CPU that names an unknown address space aborts the whole run; scripts already
				// written for earlier CPUs in this loop stay on disk.
				if (addressSpace == null) {
					throw PxGeneratorException
							.newException("Couldn't find an address space named '"
									+ addressSpaceName
									+ "' in the current design");
				}
			}

			/* get build directory */
			File buildDirectory = null;
			try {
				// Get the base generated directory
				PxComponentAddressSpaceII addressSpace2 = (PxComponentAddressSpaceII) addressSpace;
				buildDirectory = addressSpace2.getSWBuildDirectory();
			} catch (Exception ex) {
				// Any failure while fetching the build directory, checked or unchecked, is
				// rewrapped with only its message kept.
				throw PxGeneratorException.newException(ex.getMessage());
			}
			// Templates come from software/ldscript under the component's location; for example,
			// template 1 reads <location>/software/ldscript/dual.ld.
			String templateDirectory = ((PxComponentII) getComponent())
					.getLocation() + File.separator + "software"
					+ File.separator + "ldscript";

			int selectedTemplate = 0;
			{
				String templateFileName = null;

				String seltmp = cpu
						.getAttribute("selectedTemplate",
								"http://www.raltetor.com/platform_ex/Namespace/IP");

				if (seltmp == null) {
					throw PxGeneratorException
							.newException("attribute 'selectedTemplate' not found");
				}
				try {
					// Integer.decode accepts decimal, hex (0x or #) and leading-zero octal, so
					// "0x2" picks the triple template just as "2" does; a value outside 0 to 3 is
					// rejected before any file is opened.
					selectedTemplate = Integer.decode(seltmp);

					switch (selectedTemplate) {
					case 0: // single
						templateFileName = templateDirectory + File.separator
								+ "single.ld";
						break;
					case 1: // dual
						templateFileName = templateDirectory + File.separator
								+ "dual.ld";
						break;
					case 2: // triple
						templateFileName = templateDirectory + File.separator
								+ "triple.ld";
						break;
					case 3: // manual
						templateFileName = templateDirectory + File.separator
								+ "manual.ld";
						break;
					default:
						throw PxGeneratorException
								.newException("invalid selected template number:"
										+ selectedTemplate);
					}
				} catch (NumberFormatException ex) {
					throw PxGeneratorException
							.newException("selected template property is not number");
				}

				// Setup input/ouput files
				BufferedReader templateReader = null;
				try {
					// The reader opened here is closed by the parser that consumes it, not by this
					// method.
					templateReader = new BufferedReader(new FileReader(
							templateFileName));
				} catch (FileNotFoundException ex) {
					throw PxGeneratorException.newException("linker template '"
							+ templateFileName + "' not found");
				}

				PxLog.info(this, "selecting template: " + templateFileName);

				String linkerFileName = null;

				// A null anywhere along the lookup of the selected image or its linkerCommandFile
				// name surfaces as a NullPointerException and counts as no name.
				try {
					PxElement cpuImage = PxExecutableImageXml
							.getSelectedImageElement(addressSpace);

					String ns = cpuImage.getPrefix() + ":";
					linkerFileName = cpuImage.getValue(ns + "languageTools/"
							+ ns + "linkerCommandFile/" + ns + "name");

				} catch (NullPointerException ex) {
					linkerFileName = null;
				}

				BufferedWriter linkerWriter = null;
				try {
					// When the configured name fails isValidNonWhiteString, the script is written
					// as linker.ld in the build directory; FileWriter truncates any existing file
					// of that name.
					if (StringUtility.isValidNonWhiteString(linkerFileName)) {
						linkerWriter = new BufferedWriter(new FileWriter(
								buildDirectory.getAbsolutePath()
										+ File.separator + linkerFileName));
					} else {
						linkerWriter = new BufferedWriter(new FileWriter(
								buildDirectory.getAbsolutePath()
										+ File.separator + "linker.ld"));
					}
				} catch (IOException ex) {
					throw PxGeneratorException.newException(ex.toString());
				}

				// Process template
				switch (selectedTemplate) {
				case 0:
					singleLayoutParser(templateReader, linkerWriter, cpu);
					break;
				case 1:
					dualLayoutParser(templateReader, linkerWriter, cpu);
					break;
				case 2:
					tripleLayoutParser(templateReader, linkerWriter, cpu);
					break;
				case 3:
					manualLayoutParser(templateReader, linkerWriter, cpu);
					break;
				default:
					throw PxGeneratorException
							.newException("invalid selected template number:"
									+ selectedTemplate);
				}
			}
		}
	}

	private String substituteString(String str, String subsrc, String subdst) {
		int p = str.indexOf(subsrc);

		if (p == -1) {
			return null;
		}
		return str.substring(0, p) + subdst + str.substring(p + subsrc.length());
	}

	/**
	 * Builds a linker location-counter assignment; an address attribute of 0x1000 gives ". =
	 * 0x1000 ;".
	 */
	private String getAddressString(XmlElementNS section) {
		return ". = "
				+ section
						.getAttribute("address",
								"http://www.raltetor.com/platform_ex/Namespace/IP")
				+ " ;";
	}

	/**
	 * Builds a start symbol from label and address; label ram with address 0x1000 gives
	 * "__ram_0x1000_start = ABSOLUTE(.) ;".
	 */
	private String getLabelString(XmlElementNS section) {
		return "__"
				+ section
						.getAttribute("label",
								"http://www.raltetor.com/platform_ex/Namespace/IP")
				+ "_"
				+ section
						.getAttribute("address",
								"http://www.raltetor.com/platform_ex/Namespace/IP")
				+ "_start = ABSOLUTE(.) ;";
	}

	// ------------- template parsers ----------------

	private void findAndSubstitute(BufferedReader templateReader,
			BufferedWriter linkerWriter, String pattern, String newString,
			boolean discardOriginal) throws IOException {
		String line = null;
		String temp = null;

		// Copies template lines to the output until a line contains pattern. That line is written
		// with its first occurrence replaced. When discardOriginal is true, the loop stops right
		// after that line, so the reader is left positioned for the next placeholder. When it is
		// false, the loop copies the rest of the template and substitutes in every later matching
		// line. Callers must therefore request placeholders in template order; a missing one
		// consumes the remainder and leaves later calls with nothing to read.
		while ((line = templateReader.readLine()) != null) {
			temp = substituteString(line, pattern, newString);
			if (temp == null) {
				linkerWriter.write(line + "\n");
			} else {
				linkerWriter.write(temp + "\n");
				if (discardOriginal) {
					break;
				}
			}
		}
	}

	/**
	 * Two sections count as equal when both their label and address attribute strings match; the
	 * name attribute is ignored.
	 */
	private boolean sectionsEqual(XmlElementNS section1, XmlElementNS section2) {
		if (!section1
				.getAttribute("label",
						"http://www.raltetor.com/platform_ex/Namespace/IP")
				.equals(section2
						.getAttribute("label",
								"http://www.raltetor.com/platform_ex/Namespace/IP"))
				|| !section1
						.getAttribute("address",
								"http://www.raltetor.com/platform_ex/Namespace/IP")
						.equals(section2
								.getAttribute("address",
										"http://www.raltetor.com/platform_ex/Namespace/IP"))) {
			return false;
		}
		return true;
	}

	/**
	 * Fills the single-layout template from the first section under singleLayout: the address
	 * placeholder is filled first, then the label placeholder, and the final call copies the rest
	 * of the template.
	 */
	private void singleLayoutParser(BufferedReader templateReader,
			BufferedWriter linkerWriter, XmlElementNS cpu)
			throws PxGeneratorException {
		XmlElementNS singleLayout = cpu.getChildElement("singleLayout",
				"http://www.raltetor.com/platform_ex/Namespace/IP");

		if (singleLayout == null) {
			throw PxGeneratorException.newException("no selected layout");
		}
		XmlElementNS memorySection = singleLayout.getChildElement("section",
				"http://www.raltetor.com/platform_ex/Namespace/IP");

		if (memorySection == null) {
			throw PxGeneratorException.newException("bad property");
		}

		try {
			// replace
			findAndSubstitute(templateReader, linkerWriter,
					"@SECTION_ADDRESS@", getAddressString(memorySection), true);
			findAndSubstitute(templateReader, linkerWriter, "@SECTION_LABEL@",
					getLabelString(memorySection), false);
			templateReader.close();
			linkerWriter.close();
		} catch (IOException ex) {
			throw PxGeneratorException
					.newException("error when parsing template: " + ex);
		}
	}

	/**
	 * Fills the dual-layout template from the sections looked up by the name values text and data;
	 * both must be present.
	 */
	private void dualLayoutParser(BufferedReader templateReader,
			BufferedWriter linkerWriter, XmlElementNS cpu)
			throws PxGeneratorException {
		String textSectionName = "text";
		String dataSectionName = "data";
		XmlElementNS textSection = null;
		XmlElementNS dataSection = null;
		XmlElementNS dualLayout = cpu.getChildElement("dualLayout",
				"http://www.raltetor.com/platform_ex/Namespace/IP");

		if (dualLayout == null) {
			throw PxGeneratorException.newException("no selected layout");
		}
		XmlElementNS[] memorySection = dualLayout.getChildElements("section",
				"http://www.raltetor.com/platform_ex/Namespace/IP");

		textSection = MemoryLayoutPanel.findProperty(memorySection, "name",
				textSectionName);

		dataSection = MemoryLayoutPanel.findProperty(memorySection, "name",
				dataSectionName);
		if ((textSection == null) || (dataSection == null)) {
			throw PxGeneratorException.newException("bad property");
		}
		try {
			// replace
			findAndSubstitute(templateReader, linkerWriter,
					"@TEXT_SECTION_ADDRESS@", getAddressString(textSection),
					true);
			findAndSubstitute(templateReader, linkerWriter,
					"@TEXT_SECTION_LABEL@", getLabelString(textSection), true);
			String dataAddress;
			String dataLabel;
			// When data has the same label and address as text, its placeholders become empty
			// strings, so no second location assignment or start label is emitted.
			if (sectionsEqual(textSection, dataSection)) {
				dataAddress = "";
				dataLabel = "";
			} else {
				dataAddress = getAddressString(dataSection);
				dataLabel = getLabelString(dataSection);
			}
			findAndSubstitute(templateReader, linkerWriter,
					"@DATA_SECTION_ADDRESS@", dataAddress, true);
			findAndSubstitute(templateReader, linkerWriter,
					"@DATA_SECTION_LABEL@", dataLabel, false);
			templateReader.close();
			linkerWriter.close();
		} catch (IOException ex) {
			throw PxGeneratorException
					.newException("error when parsing template: " + ex);
		}
	}

	/**
	 * Fills the triple-layout template from the traps, text and data sections, all three of which
	 * must be present, in that placeholder order.
	 */
	private void tripleLayoutParser(BufferedReader templateReader,
			BufferedWriter linkerWriter, XmlElementNS cpu)
			throws PxGeneratorException {
		String trapsSectionName = "traps";
		String textSectionName = "text";
		String dataSectionName = "data";
		XmlElementNS trapsSection = null;
		XmlElementNS textSection = null;
		XmlElementNS dataSection = null;
		XmlElementNS tripleLayout = cpu.getChildElement("tripleLayout",
				"http://www.raltetor.com/platform_ex/Namespace/IP");

		if (tripleLayout == null) {
			throw PxGeneratorException.newException("no selected layout");
		}
		XmlElementNS[] memorySection = tripleLayout.getChildElements("section",
				"http://www.raltetor.com/platform_ex/Namespace/IP");

		trapsSection = MemoryLayoutPanel.findProperty(memorySection, "name",
				trapsSectionName);

		textSection = MemoryLayoutPanel.findProperty(memorySection, "name",
				textSectionName);

		dataSection = MemoryLayoutPanel.findProperty(memorySection, "name",
				dataSectionName);
		if ((trapsSection == null) || (textSection == null)
				|| (dataSection == null)) {
			throw PxGeneratorException.newException("bad property");
		}
		try {
			// replace
			findAndSubstitute(templateReader, linkerWriter,
					"@TRAPS_SECTION_ADDRESS@",
					getAddressString(trapsSection), true);
			findAndSubstitute(templateReader, linkerWriter,
					"@TRAPS_SECTION_LABEL@", getLabelString(trapsSection), true);
			String textAddress;
			String textLabel;
			// Text that matches traps gets empty placeholders, so no separate location or label is
			// emitted for it.
			if (sectionsEqual(textSection, trapsSection)) {
				textAddress = "";
				textLabel = "";
			} else {
				textAddress = getAddressString(textSection);
				textLabel = getLabelString(textSection);
			}
			findAndSubstitute(templateReader, linkerWriter,
					"@TEXT_SECTION_ADDRESS@", textAddress, true);
			findAndSubstitute(templateReader, linkerWriter,
					"@TEXT_SECTION_LABEL@", textLabel, true);
			String dataAddress;
			String dataLabel;
			// A data section that matches text is checked first and yields empty placeholders;
			// only otherwise is a match with traps considered.
			if (sectionsEqual(textSection, dataSection)) {
				dataAddress = "";
				dataLabel = "";
			} else if (sectionsEqual(trapsSection, dataSection)) {
				// Data that matches traps (but not text) has its address placeholder replaced with
				// an assignment of the location counter to _etraps instead of the section address,
				// and gets no label.
				dataAddress = ". = _etraps";
				dataLabel = "";
			} else {
				dataAddress = getAddressString(dataSection);
				dataLabel = getLabelString(dataSection);
			}
			findAndSubstitute(templateReader, linkerWriter,
					"@DATA_SECTION_ADDRESS@", dataAddress, true);
			findAndSubstitute(templateReader, linkerWriter,
					"@DATA_SECTION_LABEL@", dataLabel, false);
			templateReader.close();
			linkerWriter.close();
		} catch (IOException ex) {
			throw PxGeneratorException
					.newException("error when parsing template: " + ex);
		}
	}

	private void manualLayoutParser(BufferedReader templateReader,
			BufferedWriter linkerWriter, XmlElementNS cpu)
			throws PxGeneratorException {
		XmlElementNS[] memorySection = null;
		XmlElementNS[] symbol = null;
		XmlElementNS manualLayout = cpu.getChildElement("manualLayout",
				"http://www.raltetor.com/platform_ex/Namespace/IP");

		if (manualLayout == null) {
			throw PxGeneratorException.newException("no selected layout");
		}
		memorySection = manualLayout.getChildElements("section",
				"http://www.raltetor.com/platform_ex/Namespace/IP");

		if (memorySection.length == 0) {
			throw PxGeneratorException.newException("bad property");
		}
		symbol = manualLayout.getChildElements("symbol",
				"http://www.raltetor.com/platform_ex/Namespace/IP");

		try {
			// replace
			String line = null;
			// Once set, the flag makes every later line, including any further @SECTIONS_ENTRIES@,
			// be copied verbatim.
			boolean widened = false;
			while ((line = templateReader.readLine()) != null) {
				if (widened) {
					linkerWriter.write(line + "\n");
					continue;
				}
				int p = line.indexOf("@SECTIONS_ENTRIES@");

				if (p == -1) {
					linkerWriter.write(line + "\n");
					continue;
				}
				widened = true;
				for (int i = 0; i < memorySection.length; i++) {
					String sectionName = memorySection[i]
							.getAttribute(
									"name",
									"http://www.raltetor.com/platform_ex/Namespace/IP");
					// Each section opens with its location assignment and a <name>_start symbol,
					// then gets output sections, then a <name>_end symbol followed by a blank
					// line.
					linkerWriter
							.write(line.substring(0, p)
									+ ". = "
									+ memorySection[i]
											.getAttribute(
													"address",
													"http://www.raltetor.com/platform_ex/Namespace/IP")
									+ " ;\n");
					linkerWriter.write(line.substring(0, p) + sectionName
							+ "_start = . ;\n");

					// The index restarts at 0 for each section; for section ram with sections
					// ".text .data", this writes "ram_0 ALIGN(4) : { .text }" and "ram_1 ALIGN(4)
					// : { .data }".
					int outputSectionIndex = 0;
					StringTokenizer st = new StringTokenizer(
							memorySection[i]
									.getAttribute(
											"sections",
											"http://www.raltetor.com/platform_ex/Namespace/IP"));
					// The sections attribute is split on whitespace, so each token becomes its own
					// output section.
					while (st.hasMoreTokens()) {
						linkerWriter.write(line.substring(0, p) + sectionName
								+ "_" + (outputSectionIndex++) + " ALIGN(4)" + " : { "
								+ st.nextToken() + " }\n");
					}
					linkerWriter.write(line.substring(0, p) + sectionName
							+ "_end = . ;\n\n");
				}
				// Symbols are written once, after all sections, as "name = expression ;".
				for (XmlElementNS element : symbol) {
					linkerWriter.write(line.substring(0, p)
							+ element
									.getAttribute(
											"name",
											"http://www.raltetor.com/platform_ex/Namespace/IP")
							+ " = "
							+ element
									.getAttribute(
											"expression",
											"http://www.raltetor.com/platform_ex/Namespace/IP")
							+ " ;\n");
				}
			}
			templateReader.close();
			linkerWriter.close();
			// The check runs after both streams are closed, so a template without the keyword
			// still leaves a verbatim copy in the output file before the exception is thrown.
			if (!widened) {
				throw PxGeneratorException
						.newException("no necessary keyword in template");
			}
		} catch (IOException ex) {
			throw PxGeneratorException
					.newException("error when parsing template: " + ex);
		}
	}

	// ----- public interface ----------------------------------------------------

	/**
	 * Returns the <code>PxDesign</code> specified in the last
	 * <code>generate</code> call.
	 */
	public PxDesign getDesign() {
		// This stays null until generate has run.
		return design;
	}

	/**
	 * Returns the component stored by the last generate call; it is null before the first call.
	 */
	public PxComponent getComponent() {
		return component;
	}

}

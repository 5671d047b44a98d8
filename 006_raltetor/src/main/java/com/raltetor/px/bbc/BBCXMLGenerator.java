/*
 * Builds the XML description of a hardware component out of BBC design objects, starting from
 * template files read from the designer's templates directory. getMainTemplate and getTemplate
 * load a template into a PxElement tree. The export methods then add to that tree: external
 * signals, one signal per register field, and for each bus interface copies of the matching bus
 * template's interface, signals, address space and files, plus a memory map built from its
 * registers and memories. copyElement does the deep copy used to merge template parts in. Each
 * export method reads fixed paths such as the hwModel signal list, so the target document must
 * already contain them.
 */
package com.raltetor.px.bbc;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.PlatformExpressImpl.xml.PxElementImpl;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.ComponentDocument;

import java.io.File;
import java.util.Iterator;

/**
 * A number of methods to export BBC design objects into XML elements.
 */
public class BBCXMLGenerator {

    /**
     * Get the main BBC document template.
     */
    public static PxElement getMainTemplate() throws BBCException {
        return getTemplate("bbcmain.tpl");
    }
    /**
     * Load a template file from the templates directory.
     */
    static PxElement getTemplate(String suffix) throws BBCException {
        // Stays null only if an exception is thrown; a missing file and any load error both end in
        // a BBCException, and the load error is logged first because the new exception does not
        // carry it.
        PxElement elem = null;
        File templateFile = new File(BBCGUIDesigner.templatesPrefix()
                + File.separator + suffix);
        if (!templateFile.exists()) {
            throw new BBCException("cannot find template file "
                    + templateFile.getAbsolutePath());
        }
        // Open XML file
        try {
            elem = PxDataWrapperFactoryImpl.getElement(
                    new ComponentDocument(templateFile.getAbsolutePath(),
                            null).getRoot());
        } catch (Exception ex) {
            PxLog.exception(null, ex);
            throw new BBCException("Error when opening XML template");
        }
        return elem;
    }

    /**
     * Export all external signals to the XML doc
     */
    public static void exportExternalSignals(PxElement xmlDoc, BBCDocument doc) {
        // append the document name to the model name
        String name = doc.getName();
        // Appends "_" plus the document name, for example model "core" and document "uart" give
        // "core_uart"; each call appends again.
        PxElement modelName = xmlDoc
                .getElement("//ip:component/ip:hwModel/ip:name");
        modelName.setValue(modelName.getValue() + "_" + name);
        // create signals
        PxElement sigList = xmlDoc
                .getElement("//ip:component/ip:hwModel/ip:signalList");

        // Adds one ip:signal under the model's signal list for each child of the document's
        // signals group, in list order.
        Iterator it = doc.getSignalsGroup().getChilds().listIterator();
        while (it.hasNext()) {
            BBCSignal signal = (BBCSignal) it.next();

            PxElement elem = sigList.addChild("ip:signal");
            elem.addChild("ip:name").setValue(signal.getName());
            elem.addChild("ip:direction")
                    .setValue(signal.getDirectionString());
            // Leaves out the width element for one-bit signals; a width of 8 is written as "8".
            if (signal.getWidth() != 1) {
                elem.addChild("ip:width").setValue("" + signal.getWidth());
            }
        }
    }

    /**
     * Export registers as signals to the XML doc for a particular bus interface
     */
    public static void exportBusRegSignals(PxElement xmlDoc,
            BBCBusInterface bif) {
        // create signals
        BBCRegister[] regs = (BBCRegister[]) bif.getRegisters().toArray(
                new BBCRegister[0]);

        // Each field of each register becomes its own signal in the model's signal list.
        PxElement sigList = xmlDoc
                .getElement("//ip:component/ip:hwModel/ip:signalList");

        for (int i = 0; i < regs.length; i++) {
            Iterator it = regs[i].getFields().listIterator();
            while (it.hasNext()) {
                BBCRegister.Field field = (BBCRegister.Field) it.next();

                PxElement elem = sigList.addChild("ip:signal");
                // The name joins interface, register and field with underscores, for example
                // "apb0", "ctrl", "en" give "apb0_ctrl_en".
                elem.addChild("ip:name").setValue(
                        bif.getName() + "_" + regs[i].getName() + "_"
                                + field.getName());
                elem.addChild("ip:direction").setValue(
                        field.getDirectionString());
                // msb and lsb are both inclusive, so msb 7 and lsb 4 give a width of 4.
                elem.addChild("ip:width").setValue(
                        "" + (field.getMsb() - field.getLsb() + 1));
            }
        }
    }

    /**
     * Copy one node to a parent.
     */
    static PxElement copyElement(PxElement orig, PxElement parent) {
        // name
        PxElement elem = parent.addChild(orig.getName());
        // value
        elem.setValue(orig.getValue());
        // attributes
        int i;
        // Attributes can only be read through PxElementImpl, so orig must be that implementation.
        for (i = 0; i < ((PxElementImpl) orig).getAttributeLength(); i++) {
            elem.setAttribute(((PxElementImpl) orig).getAttributeName(i),
                    ((PxElementImpl) orig).getAttributeValue(i));
        }
        // children
        PxElement[] childs = orig.getChildElements();
        for (i = 0; i < childs.length; i++) {
            // Recurses depth first and keeps child order, so the whole subtree is copied under the
            // new element.
            copyElement(childs[i], elem);
        }
        return elem;
    }

    /**
     * Export the bus interface to the XML doc
     */
    public static void exportBusInterface(PxElement xmlDoc, BBCBusInterface bif)
            throws BBCException {
        PxElement template = null;

        boolean master = bif.isMaster();
        // Interrupt bus types can only be exported as slaves; a master of either type is rejected
        // before any template lookup.
        if (master
                && (bif.getBusType().equals("interruptIRQBus") || bif
                        .getBusType().equals("interrupt")))
            throw new BBCException(
                    "exportBusInterface(): master for interrupt bus: "
                            + bif.getBusType());

        // The lookup key is the bus type plus ":master" or ":slave", for example "ahb:slave"; the
        // code uses template below without a null check, so an entry must exist for every exported
        // type.
        template = (PxElement) BBCBusInterfaceEditor.getTemplateProperties()
                .get(bif.getBusType() + (master ? ":master" : ":slave"));
        // Copy the bus interface definition
        PxElement bifs = xmlDoc
                .getElement("//ip:component/ip:busInterfaces");
        PxElement bifTemplateElem = template
                .getElement("//ip:component/ip:busInterfaces/ip:busInterface");
        // Adds a copy of the template's bus interface under the target's busInterfaces, then sets
        // its ip:id attribute and ip:name to the interface name.
        PxElement bifElem = copyElement(bifTemplateElem, bifs);
        bifElem.setAttribute("ip:id", bif.getName());
        bifElem.getElement("ip:name").setValue(bif.getName());
        // rename mappings
        PxElement[] portMaps = bifElem.getElement("ip:signalMap")
                .getChildElements();
        for (int i = 0; i < portMaps.length; i++) {
            // Prefixes every signal map value with the interface name, for example "HCLK" becomes
            // "apb0_HCLK", to match the renamed signal copies below.
            portMaps[i].setValue(bif.getName() + "_" + portMaps[i].getValue());
        }
        // copy address space if master bif
        if (bif.isMaster()) {
            PxElement addrSpace = template
                    .getElement("//ip:component/ip:addressSpaces/ip:addressSpace");
            if (addrSpace != null) { // the template may have no address space
                PxElement as = xmlDoc.getElement("ip:addressSpaces");
                addrSpace = copyElement(addrSpace, as);
                // The address space name and the master's addressSpaceRef attribute are both set
                // to bif + "_addrSpace", and the two strings must stay the same for the reference
                // to resolve.
                addrSpace.getElement("ip:name").setValue(
                        bif.getName() + "_addrSpace");
                PxElement asRef = bifElem.getElement("ip:master").getElement(
                        "ip:addressSpaceRef");
                asRef.setAttribute("ip:addressSpaceRef", bif.getName()
                        + "_addrSpace");
            }
        }
        // copy signals and rename them
        PxElement templateSigList = template
                .getElement("//ip:component/ip:hwModel/ip:signalList");
        PxElement sigList = xmlDoc
                .getElement("//ip:component/ip:hwModel/ip:signalList");
        // A bus template may have no signal list, in which case no signals are copied.
        if (templateSigList != null) {
            PxElement[] templateSignals = templateSigList.getChildElements();
            for (int i = 0; i < templateSignals.length; i++) {
                // Copies each template signal into the document's signal list and then renames the
                // copy, so several interfaces of the same bus type get separate names.
                PxElement nameValue = copyElement(templateSignals[i], sigList)
                        .getChildElement("ip:name");
                // The signal is renamed in the copy, so the stored template keeps its original
                // name.
                nameValue.setValue(bif.getName() + "_" + nameValue.getValue());
            }
        }
        // copy files if necessary
        PxElement fileSet = xmlDoc
                .getElement("//ip:component/ip:fileSets/ip:fileSet");
        PxElement templateFileSet = template
                .getElement("//ip:component/ip:fileSets/ip:fileSet");
        // The template must have a file set, since it is read without a check.
        PxElement[] templateFiles = templateFileSet.getChildElements();
        boolean memories = bif.getMemories().size() > 0;
        boolean registers = bif.getRegisters().size() > 0;
        for (int i = 0; i < templateFiles.length; i++) {
            String nameValue = templateFiles[i].getChildValue("ip:name");
            // A file is skipped only when its name has "sram" after index 0 and the interface has
            // no memories, or "bbcreg" after index 0 and it has no registers; for example
            // "hdl/sram.vhd" is dropped when there are no memories, and blank names are always
            // copied.
            if (((!StringUtility.isValidNonWhiteString(nameValue))
                    || (nameValue.indexOf("sram") <= 0) || memories)
                     && ((!StringUtility.isValidNonWhiteString(nameValue))
                            || (nameValue.indexOf("bbcreg") <= 0) || registers))
                ((PxElementImpl) fileSet).addCopy(templateFiles[i]);
        }

        // add the bus interface file
        PxElement bifTopFile = fileSet.addChild("ip:file");
        // For each interface the generated top file is named after it, for example "apb0" gives
        // "hdlsrc/apb0_bif.vhd".
        bifTopFile.addChild("ip:name").setValue(
                "hdlsrc/" + bif.getName() + "_bif.vhd");
        bifTopFile.addChild("ip:fileType").setValue("vhdlSource");
        // add memory references
        // registers
        BBCRegister[] regs = (BBCRegister[]) bif.getRegisters().toArray(
                new BBCRegister[0]);
        if (regs.length > 0) {
            // All registers share one address block in the slave memory map, so the copied
            // template interface must have ip:slave/ip:memoryMap.
            PxElement memMap = bifElem.getElement("ip:slave/ip:memoryMap");
            PxElement addrBlock = memMap.addChild("ip:addressBlock");
            PxElement baseAddress = addrBlock.addChild("ip:baseAddress");
            baseAddress.setAttribute("ip:configGroups", "requiredConfig");
            baseAddress.setAttribute("ip:format", "long");
            // The base address is a required configuration value that the user supplies,
            // identified as bif + "_baseAddr".
            baseAddress.setAttribute("ip:id", bif.getName() + "_baseAddr");
            baseAddress.setAttribute("ip:prompt", bif.getName()
                    + " base address");
            baseAddress.setAttribute("ip:resolve", "user");

            // regList is the same element as addrBlock, so the registers go straight into the
            // address block after its range.
            PxElement regList = addrBlock;
            addrBlock.addChild("ip:range").setValue("" + bif.getExtentSize());
            for (int reg_i = 0; reg_i < regs.length; reg_i++) {
                BBCRegister reg = regs[reg_i];
                PxElement elem = regList.addChild("ip:register");
                elem.addChild("ip:name").setValue(reg.getName());
                // Written as upper-case hex with 0x in front, for example address 20 gives "0x14";
                // a negative int gives all eight digits, as in "0xFFFFFFFF".
                elem.addChild("ip:addressOffset").setValue(
                        "0x"
                                + Integer.toHexString(reg.getAddress())
                                        .toUpperCase());
                elem.addChild("ip:size").setValue("" + reg.getSize());
                elem.addChild("ip:access").setValue(reg.getAccessString());
                elem
                        .addChild("ip:resetValue")
                        .setValue(
                                "0x"
                                        + Integer.toHexString(
                                                reg.getResetValue())
                                                .toUpperCase());
                Iterator fieldIt = reg.getFields().listIterator();
                while (fieldIt.hasNext()) {
                    BBCRegister.Field field = (BBCRegister.Field) fieldIt
                            .next();
                    PxElement fieldElem = elem.addChild("ip:field");
                    fieldElem.addChild("ip:name").setValue(field.getName());
                    fieldElem.addChild("ip:bitOffset").setValue(
                            "" + field.getLsb());
                    // The bit width counts both ends, as in the signal export above.
                    fieldElem.addChild("ip:bitWidth")
                            .setValue(
                                    ""
                                            + (field.getMsb()
                                                    - field.getLsb() + 1));
                    fieldElem.addChild("ip:access").setValue(field.getAccess());
                    fieldElem.addChild("ip:description").setValue(
                            field.getDescription());
                }
                elem.addChild("ip:description").setValue(reg.getDescription());
            }
        }
        // memories
        BBCMemory[] mems = (BBCMemory[]) bif.getMemories().toArray(
                new BBCMemory[0]);
        // Each memory gets its own address block, added to the same slave memory map as the
        // registers.
        for (int mem_i = 0; mem_i < mems.length; mem_i++) {
            BBCMemory mem = mems[mem_i];
            PxElement memMap = bifElem.getElement("ip:slave/ip:memoryMap");
            PxElement addrBlock = memMap.addChild("ip:addressBlock");
            PxElement baseProperty = addrBlock.addChild("ip:baseAddress");
            // Written in decimal. A memory at an absolute location keeps this fixed value; any
            // other memory is also marked as a required, user-resolved value identified by the
            // memory's name.
            baseProperty.setValue("" + mem.getAddress());
            if (!mem.isAbsoluteLocation()) {
                baseProperty.setAttribute("configGroups", "requiredConfig");
                baseProperty.setAttribute("resolve", "user");
                baseProperty.setAttribute("id", mem.getName());
            }
            // The size is a power-of-two exponent, for example size 10 gives a range of 1024.
            addrBlock.addChild("ip:range")
                    .setValue("" + (1 << mem.getSize()));
            addrBlock.addChild("ip:usage").setValue("ip:memory");
            addrBlock.addChild("ip:access").setValue("read-write");
        }
    }

}

/*
 * Imports register and memory definitions from an IP-XACT component XML file into a
 * register-assist project. importRegistersFromIPXACT resolves and reads the file, requires a
 * component object, and turns each memory map into a block with a default map. Each address block
 * in a map is routed by its usage: memory-like blocks go to importMemory, and register blocks go
 * to importRegister, which also adds their fields. A vendor extension can first wrap a block's
 * registers in a register file. Message fragments come from the static encryptedStrings table, and
 * the DefaultChecks.always flag decides whether several guard branches skip or fall through.
 */
package com.raltetor.internal.regassist.generator;

import com.raltetor.PlatformExpress.common.xmldata.XmlElement;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpressImpl.xml.PxXmlDataAccessFactory;
import com.raltetor.internal.regassist.generator.util.PXLibraryPaths;
import com.raltetor.px.common.PxHome;
import com.raltetor.px.eclipse.featuremgr.FeatureMgrPlugin;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.common.PxIntegerConfigurableElement;
import com.raltetor.px.xml.access.common.PxLongConfigurableElement;
import com.raltetor.px.xml.access.common.PxObjectXml;
import com.raltetor.px.xml.access.common.PxSpiritObject;
import com.raltetor.px.xml.access.component.PxComponentXml;
import com.raltetor.px.xml.access.component.addressspace.PxAddressBlockXml;
import com.raltetor.px.xml.access.component.addressspace.PxAddressSpecifierXml;
import com.raltetor.px.xml.access.component.addressspace.PxBlockSizeXml;
import com.raltetor.px.xml.access.component.addressspace.PxRegisterFieldValue;
import com.raltetor.px.xml.access.component.addressspace.PxRegisterFieldXml;
import com.raltetor.px.xml.access.component.addressspace.PxRegisterXml;
import com.raltetor.px.xml.access.component.memmap.PxMemoryBlockDataXml;
import com.raltetor.px.xml.access.component.memmap.PxMemoryBlockXml;
import com.raltetor.px.xml.access.component.memmap.PxMemoryMapXml;
import com.raltetor.regassist.apis2.dm.DMSizeUtil;
import com.raltetor.regassist.apis2.dm.DMUtil;
import com.raltetor.regassist.apis2.dm.RABlockII;
import com.raltetor.regassist.dm.RAAccessType;
import com.raltetor.regassist.dm.RABlock;
import com.raltetor.regassist.dm.RACustomDataDefinition;
import com.raltetor.regassist.dm.RACustomDataFactory;
import com.raltetor.regassist.dm.RADefinitionContainer;
import com.raltetor.regassist.dm.RAField;
import com.raltetor.regassist.dm.RAInstanceContainer;
import com.raltetor.regassist.dm.RAMap;
import com.raltetor.regassist.dm.RAMemory;
import com.raltetor.regassist.dm.RAMemoryInstance;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RARegister;
import com.raltetor.regassist.dm.RARegisterFile;
import com.raltetor.regassist.dm.RARegisterFileInstance;
import com.raltetor.regassist.dm.RARegisterInstance;
import com.raltetor.regassist.util.RAHome;
import com.raltetor.regassist.util.StringUtility;
import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.common.util.EcLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

/**
 * Stateless holder of static import helpers; the only shared state is the string table built once
 * at class load.
 */
public class IPXACTImportImpl {
	
	//
	// Utility encryption/decryption methods and strings
	//
	
	private static char[] toXorChars(final String string){
	    // Takes the characters of the argument; for one-character input the single char is XORed
	    // with an apostrophe before the positional pass in decryptToString.
	    final char[] result = string.toCharArray();
	    if (result.length < 2) result[0] = (char)(result[0] ^ '\'');
	    return result;
    }
	
	/**
	 * XORs each character in place with one of five key characters chosen by index modulo 5, so
	 * index 0 uses the first key and index 5 uses it again; the interned result makes equal
	 * entries share one instance.
	 */
	private static String decryptToString(final char[] chars){
	    for (int i = 0; i < chars.length; i++){
	        chars[i] = (char)(chars[i] ^ (i % 5 == 0? 'W' : 
                                        i % 5 == 1? '*' :
                                        i % 5 == 2? 'c' :
                                        i % 5 == 3? '2' : '\''));
	    }
	    return new String(chars).intern();
	}
	
	/**
	 * Message fragments indexed by the trailing number comments; the import code joins them with
	 * paths and names to build log text, so reordering entries changes every message that refers
	 * to them by index.
	 */
	private final static String[] encryptedStrings = new String[]{
	    decryptToString(toXorChars("")), //0
	    decryptToString(toXorChars("")), //1
	    decryptToString(toXorChars("")), //2
	    decryptToString(toXorChars("")), //3
	    decryptToString(toXorChars("")), //4
	    decryptToString(toXorChars("")), //5
	    decryptToString(toXorChars("")), //6
	    decryptToString(toXorChars("")), //7
	    decryptToString(toXorChars("")), //8
        decryptToString(toXorChars("")), //9
        decryptToString(toXorChars("")), //10
        decryptToString(toXorChars("")), //11
        decryptToString(toXorChars("")), //12
        decryptToString(toXorChars("")), //13
        decryptToString(toXorChars("")), //14
        decryptToString(toXorChars("")), //15
        decryptToString(toXorChars("")), //16
        decryptToString(toXorChars("")), //17
        decryptToString(toXorChars("")), //18
        decryptToString(toXorChars("")), //19
	    decryptToString(toXorChars("")), //20
	    decryptToString(toXorChars("")), //21
	};
	
	/*
	 * result codes:
	 * 0: done (also when an exception was logged during the import);
	 * -1: feature not mapped, no container, or file is not a component
	 * -2: file cannot be read
	 * -3: failed to parse file
	 */
    public static int importRegistersFromIPXACT(RADefinitionContainer container, String xmlPath){
    	// Read once per call; when false, the guarded continue statements below skip bad input,
    	// and when true those guards fall through.
    	final boolean ALWAYS = DefaultChecks.always;
    	// Checked before anything is logged or read, so an unmapped feature returns -1 with no
    	// output.
    	if (!FeatureMgrPlugin.isMapped()){
    		return -1;
    	}
    	// Built from the raw path first so early failures still carry context; it is rebuilt once
    	// the path is resolved against the project.
    	String errorPrefix = encryptedStrings[8] + xmlPath + encryptedStrings[0];
        InputStream xmlFile = null;
		try{
			
			EcLog.note(encryptedStrings[11] + xmlPath + "");
			// A null container is reported as -1, the same code used for a non-component file.
			if (container == null){
				EcLog.error(encryptedStrings[5]);
				return -1;
			}
			
            // Resolve xml file path
			xmlPath = container.getProject().resolvePath(xmlPath);
			
            // Update error context with resolved file path:
            errorPrefix = encryptedStrings[8] + xmlPath + encryptedStrings[0];
            
			// Readability is tested before the stream is opened so an unreadable path yields -2
			// instead of an exception later.
			File xml = new File(xmlPath);
			if(!xml.canRead()){
			    EcEclipseUtils.errorBadFile(xmlPath, xml, encryptedStrings[9]);
			    return -2; // cannot read file
			}
			// The stream is closed only in the outer finally, so every return after this point
			// still releases it.
			xmlFile = new FileInputStream(xmlPath);
			PxSpiritObject spiritObj;
			try{
			    // Library lookup starts at the XML file's directory and is given the resource path
			    // from entry 17; PxHome is set to the same path before parsing.
			    PXLibraryPaths libraryPaths = new PXLibraryPaths(xml.getParent());
                libraryPaths.setPaths(new String[]{RAHome.getResourcePath(encryptedStrings[17])});
		        PxHome.initPath(RAHome.getResourcePath(encryptedStrings[17]));
			    // Any exception thrown while configuring paths or parsing is logged and mapped to
			    // -3; a parsed object of any other type than a component gives -1.
			    spiritObj = PxXmlDataAccessFactory.readXMLObject(xmlFile, libraryPaths, xmlPath);
    			if (spiritObj instanceof PxComponentXml){
    			    // okay at this point
    			} else {
    			    errorPrefix += encryptedStrings[2];
    			    EcLog.error(errorPrefix);
    				return -1;
    			}
			} catch (Exception e){
			    EcLog.exception(errorPrefix + encryptedStrings[4], e);
				return -3;
			}
			// The cast cannot fail because the non-component case has already returned.
			PxComponentXml component = (PxComponentXml)spiritObj;
			
	        // DO MAPS
	        if (component.getMemoryMaps() == null || component.getMemoryMaps().length <= 0){
	            errorPrefix += encryptedStrings[12];
	            EcLog.error(errorPrefix);
	            return 0;
	        }
	        
	        // Each memory map becomes one block named after the map, with a default map named by
	        // appending fragment 16.
	        for (int i = 0; i < component.getMemoryMaps().length; i++){
	            PxMemoryMapXml mapXml = component.getMemoryMaps()[i];
	            String blockName = mapXml.getName();
	            // A blank map name is logged with the map's index; only when ALWAYS is false is
	            // that map skipped.
	            if (!StringUtility.isValidNonWhiteString(blockName)){
	                EcLog.error(errorPrefix+ encryptedStrings[6] + i + encryptedStrings[19]);
	                if (!ALWAYS) continue;
	            }
	            
	            RABlock block = container.getProject().addBlock(blockName);
	            RAMap map = block.addMap(blockName + encryptedStrings[16]);
	            map.setIsDefault(true);
	            // Bits per addressable unit sets the map's word size only when it is a positive
	            // multiple of 8; for example 32 passes, while 12 does not.
	            Integer bitsInLau = mapXml.getBitsInLau();
	            if (isByteMultiple(bitsInLau)){
	                map.setWordBytes(DMSizeUtil.getSizeInBytes(bitsInLau));
	            }
	            // Warns about a non-null unit size that is not a byte multiple; with ALWAYS set,
	            // the warning is also issued for valid sizes.
	            if (!isByteMultiple(bitsInLau) || ALWAYS){
	                if (bitsInLau != null){
	                    EcLog.warn(encryptedStrings[7] + map.getName() + encryptedStrings[18] + bitsInLau + encryptedStrings[10]);
	                }
	            }
	            
	            // DO Description:
	            String description = mapXml.getDescription();
	            if (StringUtility.isValidNonWhiteString(description)){
	                block.setDescription(description.trim());
	            }
	            
	            // A map with no memory blocks is logged and skipped, but its block and default map
	            // have already been created.
	            PxMemoryBlockXml[] memoryBlocks = mapXml.getMemoryBlocks();
	            if (memoryBlocks == null || memoryBlocks.length <= 0){
	                EcLog.error(errorPrefix + encryptedStrings[7] + blockName + encryptedStrings[1]);
	                continue;
	            }
	            for (PxMemoryBlockXml memoryBlockXml : memoryBlocks) {
	                // With ALWAYS false, blocks that are not address blocks are skipped before the
	                // cast below.
	                if (!(memoryBlockXml instanceof PxAddressBlockXml) && !ALWAYS){
	                    continue;
	                }
                    PxAddressBlockXml addressBlock = (PxAddressBlockXml)(memoryBlockXml);
                    PxRegisterXml[] registers = addressBlock.getRegisters();
                    PxMemoryBlockDataXml.Usage usage = addressBlock.getUsage();
                    boolean hasRegisters = (registers != null && registers.length > 0);
                    // Because && binds tighter than ||, this reads as usage is memory, or usage is
                    // absent and there are no registers; so usage null with three registers does
                    // not take this branch.
                    if (usage != null && usage == PxMemoryBlockDataXml.Usage.memory || usage == null && !hasRegisters){
                        // An explicit memory usage that still lists registers is logged, and the
                        // registers are not imported as memory.
                        if (hasRegisters){
                            EcLog.error(encryptedStrings[14] + addressBlock.getName() + encryptedStrings[13]);
                        }
                        importMemory(container, addressBlock, block);
                        // When ALWAYS is set, control continues into the register check below even
                        // after a memory import.
                        if (!ALWAYS) continue;
                    }
                    
                    // Register import applies when usage says register, or when usage is absent
                    // and registers exist.
                    if (usage != null && usage == PxMemoryBlockDataXml.Usage.register || usage == null && hasRegisters){
                        // DO Registers
                        RAInstanceContainer instanceContainer = block;
                        // Registers go straight into the block unless a vendor extension child
                        // named by fragment 3 parses as true (Boolean.parseBoolean,
                        // case-insensitive "true") and the map name is usable.
                        XmlElementNS vendorExtensionsXml = addressBlock.getVendorExtensions();
                        if(vendorExtensionsXml != null){
                        	XmlElement isRegisterFile = vendorExtensionsXml.getChildElement(encryptedStrings[3]);
                        	if (isRegisterFile != null){
                        	    String isRegisterFileString = isRegisterFile.getValue();
                                if(StringUtility.isValidNonWhiteString(blockName)
                                       && Boolean.parseBoolean(isRegisterFileString)){
                                	// The register file definition then becomes the container for
                                	// the register instances, while its own instance is placed in
                                	// the block.
                                	instanceContainer = importRegisterFile(container, addressBlock, block);
                                }
                        	}
                        }
                        // Order of registers in the XML is the order in which definitions and
                        // instances are added.
                        for (PxRegisterXml registerXml : registers) {
                            importRegister(container, registerXml, instanceContainer);
                        }
                    }
	            }
	        }
	        
	        // Only with ALWAYS set, the fragment used for the no-maps case is logged again after
	        // all maps are processed.
	        if (ALWAYS) EcLog.error(errorPrefix + encryptedStrings[12]);
	        
	        // Complete successfully
	        return 0;
        } catch (Exception e){
            // Unexpected exceptions after parsing are logged but still reported as 0, matching the
            // result code comment.
            EcLog.exception(errorPrefix + encryptedStrings[15], e);
        } finally {
            // A failure to close is ignored so it cannot replace the method's return value.
            if (xmlFile != null) try { xmlFile.close(); } catch (IOException ioe){}
        }
        return 0;
    }

    /**
     * Creates a project-level register file named after the address block, copies its description
     * and matching custom data, and adds an instance named with DEF_INST_PREFIX to the given
     * container; the base address default string becomes the instance offset when it is non-blank.
     */
    private static RARegisterFile importRegisterFile(RADefinitionContainer container, PxAddressBlockXml addressBlock, RAInstanceContainer instanceContainer) {
        String name = addressBlock.getName();
        RARegisterFile registerFile = container.getProject().addRegisterFile(name);
        // description
        String description = addressBlock.getDescription();
        if (StringUtility.isValidNonWhiteString(description))
            registerFile.setDescription(description);
        // custom fields
        importCustomData(addressBlock, registerFile);
        String instName = DMUtil.DEF_INST_PREFIX + name;
        RARegisterFileInstance instance = instanceContainer.addRegisterFileInstance(name, instName);
        String addressOffset = null;
        // Address Specifier
        PxAddressSpecifierXml addressSpecifier = addressBlock.getAddressSpecifier();
        if (addressSpecifier != null){
        	PxConfigurabilityDescriptor baseAddress = addressSpecifier.getBaseAddress();
        	if (baseAddress != null){
        		addressOffset = baseAddress.getDefaultString();
        		if (StringUtility.isValidNonWhiteString(addressOffset))
        			instance.setAddressOffset(addressOffset);
        	}
        }
        if (StringUtility.isValidNonWhiteString(addressOffset))
        	instance.setAddressOffset(addressOffset);
		return registerFile;
	}

	/**
	 * Builds a memory definition named by appending DEF_MEM_SUFFIX, copying access, base address,
	 * description, volatility, range, width and matching custom data, then adds an instance under
	 * the raw block name that takes the memory's reset value.
	 */
	private static void importMemory(RADefinitionContainer container, PxAddressBlockXml addressBlock, RAInstanceContainer instanceContainer) {
        String name = addressBlock.getName();
        // A blank block name imports nothing, with no log entry.
        if (!StringUtility.isValidNonWhiteString(name)) return;
        RAMemory memory = container.addMemory(name + DMUtil.DEF_MEM_SUFFIX);
        // access type: 
        memory.setAccess(toAccessType(addressBlock.getAccess()));
        
        // Address Specifier
        String addressOffset = null;
        PxAddressSpecifierXml addressSpecifier = addressBlock.getAddressSpecifier();
        if (addressSpecifier != null){
        	PxConfigurabilityDescriptor baseAddress = addressSpecifier.getBaseAddress();
        	if (baseAddress != null){
        		addressOffset = baseAddress.getDefaultString();
        		if (StringUtility.isValidNonWhiteString(addressOffset))
        			memory.setAddressOffset(addressOffset);
        	}
        }
        
        // description
        String description = addressBlock.getDescription();
        if (StringUtility.isValidNonWhiteString(description))
            memory.setDescription(description);
        
        // is_volatile
        Boolean isVolatile = addressBlock.isVolatile();
        if (isVolatile != null){
            memory.setIsVolatile(isVolatile);
        }
        
        // Block Size
        PxBlockSizeXml blockSize = addressBlock.getBlockSize();
        // Range and width are set separately; a blank range default string leaves the range unset
        // while width may still be applied.
        if (blockSize != null){
            PxConfigurabilityDescriptor range = blockSize.getRange();
            String rangeVal = range.getDefaultString();
            if (StringUtility.isValidNonWhiteString(rangeVal))
                memory.setRange(rangeVal);
            PxIntegerConfigurableElement width = blockSize.getWidth();
            if (width != null)
                memory.setWidth(width.getIntValue());
        }
        
        importCustomData(addressBlock, memory);

        // add instance:
        RAMemoryInstance instance = instanceContainer.addMemoryInstance(memory.getName(), name);
        // Reset value is read back from the memory definition, so it is whatever that definition
        // holds after the setters above.
        instance.setResetValue(memory.getResetValue());
        if (StringUtility.isValidNonWhiteString(addressOffset))
        	instance.setAddressOffset(addressOffset);
    }

    /**
     * Creates a register definition named by appending DEF_REG_SUFFIX, copies its attributes and
     * fields, then adds an instance under the raw XML name to the given container; a blank name
     * returns without creating anything.
     */
    private static void importRegister(RADefinitionContainer container, PxRegisterXml xmlRegister, RAInstanceContainer instanceContainer) {
        final boolean ALWAYS = DefaultChecks.always;
        
        String name = xmlRegister.getName();
        if (!StringUtility.isValidNonWhiteString(name)) return;
    
        // The suffix keeps the definition name distinct from the instance name added at the end.
        RARegister register = container.getProject().addRegister(name + DMUtil.DEF_REG_SUFFIX);
        
        //access type: 
        register.setAccess(toAccessType(xmlRegister.getAccess()));
        
        // address offset
        String offset = xmlRegister.getAddressOffset();
        if (StringUtility.isValidNonWhiteString(offset)){
            register.setAddressOffset(offset);
        }
        
        //description
        String description = xmlRegister.getDescription();
        if (StringUtility.isValidNonWhiteString(description)){
            register.setDescription(description);
        }
        
        // is_volatile
        Boolean isVolatile = xmlRegister.isVolatile();
        if (isVolatile != null){
            register.setIsVolatile(isVolatile);
        }
        
        // reset_mask
        PxConfigurabilityDescriptor resetMask = xmlRegister.getResetMask();
        // Reset mask and reset value are taken from the descriptors' default strings and set only
        // when non-blank.
        if (resetMask != null && StringUtility.isValidNonWhiteString(resetMask.getDefaultString())){
            register.setResetMask(resetMask.getDefaultString());
        }
        
        // reset_value
        PxConfigurabilityDescriptor resetVal = xmlRegister.getResetValue();
        if (resetVal != null && StringUtility.isValidNonWhiteString(resetVal.getDefaultString())){
            register.setResetValue(resetVal.getDefaultString());
        }
        
        // size:
        PxLongConfigurableElement size = xmlRegister.getSize();
        // The long size is narrowed to int by the cast.
        if (size != null)
            register.setSize((int)size.getLongValue());

        // addCustomData:
        importCustomData(xmlRegister, register);
        
        // Fields are walked by index; the clause before || forces a first pass when ALWAYS is set,
        // regardless of the field count.
        for (int i = 0; (ALWAYS && i == 0) || i < xmlRegister.getFields().length; i++){
            PxRegisterFieldXml fieldXml = xmlRegister.getFields()[i];
            
            String fieldName = fieldXml.getName();
            if (!StringUtility.isValidNonWhiteString(fieldName) && !ALWAYS) continue;
            
            // A field named like the XML register is renamed to the suffixed definition name; for
            // example, register CTRL with field CTRL yields a field named CTRL plus
            // DEF_REG_SUFFIX.
            if (name.equals(fieldName)){
                fieldName = register.getName(); // name must be distinguished.
            }
            RAField field = register.addField(fieldName);
            
            // add description
            String fieldDescription = fieldXml.getDescription();
            if (StringUtility.isValidNonWhiteString(fieldDescription)){
                field.setDescription(fieldDescription);
            }
            
            // access type: the field's own access overrides the register's
            field.setAccess(mergeAccessType(xmlRegister.getAccess(), fieldXml.getAccess()));
            
            // add offset
            field.setBitOffset(fieldXml.getBitOffset());
            
            // add width
            PxIntegerConfigurableElement bitWidth = fieldXml.getBitWidth();
            // When a width is present it is applied, but with ALWAYS set it is then overwritten
            // with 0; an absent width also gives 0.
            if (bitWidth != null){
            	field.setBitWidth(bitWidth.getIntValue());
            	if (ALWAYS) field.setBitWidth(0);
            }else{
            	field.setBitWidth(0);
			}

            // import custom data
            importCustomData(fieldXml, field);
            
            // import cover and reserved, if defined as vendorExts
            XmlElementNS vendExts = fieldXml.getVendorExtensions();
            // Cover and reserved flags are read as attributes of the field's vendor extension
            // element, by the names in fragments 21 and 20.
            if(vendExts != null){
                final Boolean isCover = getBooleanAttribute(vendExts, encryptedStrings[21]);
                if (isCover != null) field.setCover(isCover);
                final Boolean isReserved = getBooleanAttribute(vendExts, encryptedStrings[20]);
                if (isReserved != null) field.setReserved(isReserved);
            }
            
            // add values
            if (fieldXml.getValues() == null || fieldXml.getValues().length <= 0) continue;
            // Enumerated values are added in XML order as name, description and value triples.
            for (int j = 0; j < fieldXml.getValues().length; j++){    
                PxRegisterFieldValue value = fieldXml.getValues()[j];
                field.addValue(value.getName(), value.getDescription(), value.getValue());
            }
        }
        
        // The instance takes its reset value from the definition, so it matches the value set from
        // the XML above.
        RARegisterInstance instance = instanceContainer.addRegisterInstance(register.getName(), name);
        instance.setResetValue(register.getResetValue());
        if (StringUtility.isValidNonWhiteString(offset)){
            instance.setAddressOffset(offset);
        }
        // array dimension
        if (xmlRegister.getDimensions() != null && xmlRegister.getDimensions().length > 0){
            instance.setDimension(xmlRegister.getDimensions()[0].intValue()); // only the first dimension is used
        }
    }

    /**
     * Copies vendor extension children whose element name equals the id of a custom data
     * definition for the object's type; children without a matching id are ignored.
     */
    private static void importCustomData(PxObjectXml xmlObject, RAObject object) {
        final boolean ALWAYS = DefaultChecks.always;
        // do custom data
        XmlElementNS vendorExts = xmlObject.getVendorExtensions();
        if (vendorExts != null){
            // Definitions are looked up per object type, so the same element name may match for a
            // register but not for a memory.
            List defs = RACustomDataFactory.getCustomDataDefinitions(object.getType());
            for (XmlElement element : vendorExts.getChildElements() ) {
                String fieldName = element.getName();
                Iterator iterator = defs.iterator();
                while (iterator.hasNext()) {
                    RACustomDataDefinition def = (RACustomDataDefinition) iterator.next();
                    if (!fieldName.equals(def.getId())) continue;
                    object.setCustomData(fieldName, element.getValue());
                    // With ALWAYS false, the search stops at the first matching definition;
                    // otherwise the same value is set once per matching definition.
                    if (!ALWAYS) break;
                }
            }
        }
    }

    /**
     * Boolean.valueOf(String) yields TRUE only for "true" in any case, and FALSE for anything
     * else, including a missing attribute.
     */
    private static Boolean getBooleanAttribute(XmlElementNS vendExts, String attrName) {
        return Boolean.valueOf(vendExts.getAttribute(attrName));
    }

    /**
     * Maps an XML access enum to RAAccessType by its string form; null or an unrecognized name
     * falls back to READ_WRITE.
     */
    private static RAAccessType toAccessType(PxMemoryBlockDataXml.Access access) {
        RAAccessType accessType = RAAccessType.READ_WRITE;
        if (access != null){
            RAAccessType ret = RAAccessType.getValue(access.toString());
            if (ret != null) accessType = ret;
        }
        return accessType;
    }

    /**
     * Starts from READ_WRITE, overlays the register access if it resolves, then the field access
     * if it resolves; for example, register read-only with no field access gives read-only, and
     * both null gives READ_WRITE.
     */
    private static RAAccessType mergeAccessType(PxMemoryBlockDataXml.Access instanceAccess, PxMemoryBlockDataXml.Access fieldAccess) {
        RAAccessType accessType = RAAccessType.READ_WRITE;
        if (instanceAccess != null){
            RAAccessType ret = RAAccessType.getValue(instanceAccess.toString());
            if (ret != null) accessType = ret;
        }
        if (fieldAccess != null){
            RAAccessType ret = RAAccessType.getValue(fieldAccess.toString());
            if (ret != null) accessType = ret;
        }
        return accessType;
    }

    /**
     * Adds the offset as an address on the default map, but only for an RABlockII that has a
     * default map; other containers are left unchanged.
     */
    private static void addDefaultMapAddress(String addressOffset, RAInstanceContainer object) {
        if (object instanceof RABlockII){
            RABlockII block = (RABlockII) object;
            RAMap defaultMap = block.getDefaultMap();
            if (defaultMap != null){
                 defaultMap.addAddress(addressOffset, null, null);
            }
        }
    }

    /**
     * True for positive multiples of 8: 8 and 32 pass, while 0, 12, negatives and null fail.
     */
    private static boolean isByteMultiple(Integer n){
        return n != null && n > 0 && n % 8 == 0;
    }
    
}

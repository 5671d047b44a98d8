package com.raltetor.internal.regassist.generator.ovm;

import com.raltetor.px.eclipse.featuremgr.FeatureMgrPlugin;
import com.raltetor.regassist.apis2.dm.DMSizeUtil;
import com.raltetor.regassist.dm.RAAccessType;
import com.raltetor.regassist.dm.RABlock;
import com.raltetor.regassist.dm.RADefinitionObject;
import com.raltetor.regassist.dm.RAField;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAInstanceContainer;
import com.raltetor.regassist.dm.RAMap;
import com.raltetor.regassist.dm.RAMemMapInstance;
import com.raltetor.regassist.dm.RAMemory;
import com.raltetor.regassist.dm.RAMemoryElement;
import com.raltetor.regassist.dm.RAMemoryInstance;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.dm.RARegister;
import com.raltetor.regassist.dm.RARegisterFile;
import com.raltetor.regassist.dm.RARegisterFileInstance;
import com.raltetor.regassist.dm.RARegisterInstance;
import com.raltetor.regassist.generator.CopyTemplateUtil;
import com.raltetor.regassist.generator.GeneratorUtil;
import com.raltetor.regassist.util.HostManager;
import com.raltetor.regassist.util.RAVersion;
import com.raltetor.regassist.util.StringUtility;
import com.raltetor.svassist.common.util.EcLog;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This is the base class for SystemVerilog code generators, containing 
 * functionality common to both Open Verification Methodology (OVM) and 
 * Universal Verification Methodology (UVM) generators.
 */
@SuppressWarnings("restriction")
public abstract class BaseSVGenerator {
	protected static final String prefix = fromXorChars(toXorChars(""));
	protected static final String delimiter = fromXorChars(toXorChars(""));
	protected static final String newline = "\n";
	
	/* Property keys */
	private static final String versionKey = fromXorChars(toXorChars(""));
	private static final String templateKey = fromXorChars(toXorChars(""));
	private static final String projectNameKey = fromXorChars(toXorChars(""));
	private static final String userNameKey = fromXorChars(toXorChars(""));
	private static final String dateKey = fromXorChars(toXorChars(""));
	private static final String nameKey = fromXorChars(toXorChars(""));
	private static final String descriptionKey = fromXorChars(toXorChars(""));
	/** Key for the package name. */
	private static final String packageKey = fromXorChars(toXorChars(""));
	
	/** Key for the output file name. */
	private static final String fileNameKey = fromXorChars(toXorChars(""));
	private static final String outputDirKey = fromXorChars(toXorChars(""));
	
    protected static final String languageKey = fromXorChars(toXorChars(""));
    protected static final String keywordString = fromXorChars(toXorChars(""));
    protected static final String indentString = fromXorChars(toXorChars(""));
    protected static final String commentString = fromXorChars(toXorChars(""));
    protected static final String endString = fromXorChars(toXorChars(""));
    
    /** Size in bits default */
    protected static final int DEFAULT_SIZE_BITS = 32;
    
    /** Default width. */
    protected static final int DEFAULT_WIDTH = 8;

    // Flags of the obfuscated generator code: they alter which branches are taken.
    public static boolean debugMode;
    public static boolean toggleFlag;
    
    protected abstract String getGeneratorName();
    
    protected abstract String getLanguageName();    
    
    protected Map<String, RAField>fieldsByName;
    protected List<Integer> registerWidths;
    protected List<RARegister> registers;
    protected List<RABlock> blocks;
    protected Map<String, RAMemoryElement> definitionsByName;
    protected List<RARegisterFile> registerFiles;
    protected List<RABlock> topLevelBlocks;
    protected Map<String, String> typeNamesByDefinition;
    protected boolean generated = false;
    protected Properties properties;
    protected RAProject project = null;
    protected RABlock topBlock = null;
    protected int addressBits = 0;
    public static boolean globalFlag;

    /** Message parts and code snippets used by the generator. */
    private static final String[] literals = {
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars(""))
    };

    /**
     * Collects the definitions of the project's top block and fills the
     * template properties (package name, file name, output directory and
     * others).
     * 
     * @param project
     *            the DM project to generate model files from.
     * @param args
     *            command-line <code>String</code> arguments used to override
     *            values.
     * @return 0 on success, -1 on failure.
     */
    protected int generate2(RAProject project, List<String> args) {
        initState();
        if (!FeatureMgrPlugin.isMapped()) {
            return -1;
        }
        EcLog.note(getLanguageName() + literals[17] + project.getName() + "");
        this.project = project;
        if (project.getTopBlock() != null || project.getBlocks().size() == 1) {
            topBlock = project.getTopBlock();
            // Without a top block the only block is used
            if (topBlock == null) {
                topBlock = project.getBlocks().get(0);
            }
            collectInstances(topBlock);

            putProperty(templateKey, getGeneratorName());
            putProperty(versionKey, RAVersion.VERSION);
            putProperty(projectNameKey, project.getName());
            putProperty(descriptionKey, project.getDescription());
            putProperty(nameKey, project.getName());
            putProperty(userNameKey, System.getProperty(literals[9]));
            putProperty(dateKey, DateFormat.getInstance().format(Calendar.getInstance().getTime()));

            String packageName = project.getName() + literals[12] + getLanguageName().toLowerCase();
            if (HostManager.isQuestaRUVM()) {
                packageName = literals[7];
            }
            String fileName = packageName + literals[13];
            project.getLocation();

            // The first argument may override the package and file name
            if (args.size() > 0) {
                String firstArg = args.get(0);
                if (StringUtility.isValidNonWhiteString(firstArg)) {
                    String argPackage = firstArg;
                    String argFileName = argPackage + literals[13];
                    if (firstArg.indexOf('.') > 0) {
                        argFileName = firstArg;
                        argPackage = firstArg.substring(0, firstArg.indexOf('.'));
                    }
                    if (StringUtility.testName(argPackage) == -2) {
                        fileName = argFileName;
                        packageName = argPackage;
                    } else {
                        EcLog.warn(literals[14] + getLanguageName() + literals[10] + firstArg + literals[11]
                                + getLanguageName() + literals[15] + fileName + literals[18]);
                    }
                }
            }

            String outputDir = GeneratorUtil.validateOutputDirectory(getOutputDirectory(args), getLanguageName(),
                    project, true);
            putProperty(packageKey, packageName);
            putProperty(fileNameKey, fileName);
            putProperty(outputDirKey, outputDir);
            Indent.indent(1);
            return 0;
        }
        EcLog.error(literals[8] + getLanguageName() + literals[16]);
        return -1;
    }

    protected abstract String getOutputDirectory(List<String> commandLineArgs);
    
    protected void copyTemplates() {
        CopyTemplateUtil.copyTemplate(getTemplateDir(), properties.getProperty(outputDirKey) + File.separator 
                + properties.getProperty(fileNameKey), properties, true); 
    }
    
    protected abstract String getTemplateDir();
    
    /**
     * Helper method: put key value pair in the property list when value is not null.
     * 
     * @param key	String key for the property 
     * @param value	String key value
     */
    protected void putProperty(String key, String value) {
    	putIfNotNull(properties, key, value);
    }

public static class Indent {
        private static final int INDENT_WIDTH = 3;
        
        public static Indent indent(int level) {
            return new Indent(level);
        }

        public static Indent indent(String baseIndent) {
            if (baseIndent == null) {
                return new Indent(0);
            }
            return new Indent(baseIndent.length()/INDENT_WIDTH);
        }
        
        private Indent(int level) {
            this.level = level;
            text = buildSpaces(level);
        }
        
        private String buildSpaces(final int desiredSpaces) {
            StringBuilder sb = new StringBuilder(desiredSpaces*INDENT_WIDTH);
            for (int i = 0; i < desiredSpaces*INDENT_WIDTH; ++i) {
                sb.append(' ');
            }
            return sb.toString();
        }
        
        public Indent next() {
            return new Indent(level + 1);
        }
        
        public String toString() {
            return text;
        }
        
        private final int level;
        private final String text;
    }
    
    public interface InstanceProc {
        public String process(RAInstance instance, Indent indent);
        public String process(RARegisterInstance instance, Indent indent);
        public String process(RAMemoryInstance instance, Indent indent);
        public String process(RARegisterFileInstance instance, Indent indent);
        public String process(RAMemMapInstance instance, Indent indent);
    }
        
    public abstract class InstanceProcImpl implements InstanceProc 
    {
        public static boolean enabled;

        protected InstanceProcImpl() {}

        public String process(RAInstance instance, Indent indent) {
            return proc(instance, indent);
        }
        
        public String process(RARegisterInstance instance, Indent indent) {
            return proc(instance, indent);
        }
        
        public String process(RAMemoryInstance instance, Indent indent) {
            return proc(instance, indent);
        }
        
        public String process(RARegisterFileInstance instance, Indent indent) {
            return proc(instance, indent);
        }
        
        public String process(RAMemMapInstance instance, Indent indent) {
            return proc(instance, indent);
        }

        protected abstract String proc(RAInstance instance, Indent indent);
    }

    /**
     * Initializes the state of this generator object.
     */
    private void initState() {
        fieldsByName = new HashMap<String, RAField>();
        registerWidths = new ArrayList<Integer>();
        registers = new ArrayList<RARegister>();
        definitionsByName = new HashMap<String, RAMemoryElement>();
        registerFiles = new ArrayList<RARegisterFile>();
        topLevelBlocks = new ArrayList<RABlock>();
        typeNamesByDefinition = new HashMap<String, String>();
        properties = new Properties();
        blocks = new ArrayList<RABlock>();
    }

    /**
     * Release any persistent state allocated via {@link #initState() initState}.
     */
    protected void releaseState () {
        fieldsByName.clear();
        fieldsByName = null;
        registerWidths.clear();
        registerWidths = null;
        registers.clear();
        registers = null;
        registerFiles.clear();
        registerFiles = null;
        topLevelBlocks.clear();
        topLevelBlocks = null;
        definitionsByName.clear();
        definitionsByName = null;
        typeNamesByDefinition.clear();
        typeNamesByDefinition = null;
        properties = null;
        blocks.clear();
        blocks = null;
    }
    
    /**
     * Helper method: put key value pair in properties table if value is not null.
     * 
     * @param props
     */
    private void putIfNotNull(final Properties props, final String key, final String value) {
        if (value != null) {
            props.put(key, value);
        }
    }

    /**
     * Extracts all unique definitions to be output later, accounting for 
     * overriding.
     * 
     * @param instance DM instance for which to collect the definition
     */
    private void collectDefinition(RAInstance instance) 
    {
        RAMemoryElement definition;
        if (instance instanceof RARegisterInstance)
        {
            definition = instance.getProject().getRegisterDefinition(instance.getDefinitionName());
        }
        else
        {
            definition = instance.getProject().getMemory(instance.getDefinitionName());
        }
       
        if (null == definition) {
            return;
        }
        
        String definitionName = definition.getName();
        
        if (definitionsByName.containsKey(definitionName)) {
            return;
        }
        
        definitionsByName.put(definitionName, definition);
        
        List<RAField> fields;
        String typeName;
        
        String fieldNameFormat = "%s" + "" + "%s";
        if (hasFields(definition)) {
            RARegister register = (RARegister)definition;
            fields = register.getFields();
            
            if (!registers.contains(register)) {
                registers.add(register);
            }
    
            typeName = getRegisterTypeDefName(register);
               
            boolean override;
            for (RAField field : fields) {
                override = true;
                
                List<?> validValues = field.getValues();
                if (null != validValues && validValues.size() > 0) {
                    override = this.isFieldOverridden(definitionName, field);
    
                    if (!override) {
                        fieldsByName.put(String.format(fieldNameFormat, definitionName, field.getName()), field);
                    }
                }
            }
        } else {
            int width;
            if (isRegister(definition)) {
                width = ((RARegister)definition).getSize();
            } else {
                width = ((RAMemory)definition).getWidth();
            }
            
            if (!registerWidths.contains(width)) {
                registerWidths.add(width);
            }
    
            typeName = getIntegerTypeName(width);
        }
        
        if (!typeNamesByDefinition.containsKey(definitionName)) {
            typeNamesByDefinition.put(definitionName, typeName);
        }
    }

    /**
     * Collects the instances of the specified container and of all nested 
     * containers recursively, passing instances whose definition is not a 
     * container to {@link #collectDefinition(RAInstance) collectDefinition}.
     * The container itself is recorded as a register file or as a block.
     * @param instanceContainer a DM block or register file for which to collect instances.
     */
    private void collectInstances(RAInstanceContainer instanceContainer) {
        List< ? extends RAInstance > instances;
        RAObject def;
        
        instances = instanceContainer.getAllInstances();
        for (RAInstance instance : instances) {
            def = instance.getDefinition();
            if ((null != def) && (def instanceof RAInstanceContainer)) {
                this.collectInstances((RAInstanceContainer)def);
            } else {
                collectDefinition(instance);
            }
        }
        
        if (instanceContainer instanceof RARegisterFile) {
            if (!registerFiles.contains(instanceContainer)) {
                registerFiles.add((RARegisterFile)instanceContainer);
            }
            return;
        }
        
        if (!blocks.contains(instanceContainer)) {
            blocks.add((RABlock)instanceContainer);
        }
        
        if (!topLevelBlocks.contains(instanceContainer)) {
            topLevelBlocks.add((RABlock)instanceContainer);
        }
    }
    
    /**
     * Checks to see if the field by the given name has been defined by a 
     * previous definition.
     * 
     * @param registerName name of definition for which to test field
     * @param currentField field to test
     * @return <code>true</code> if overridden, <code>false</code> if not.
     */
    protected boolean isFieldOverridden(String registerName, RAField currentField) {
    	boolean overridden = false;
    	overridden = fieldsByName.containsKey(String.format("%s" + "" + "%s", registerName, currentField.getName()));
    	return overridden;
    }
    
    /**
     * Determines if the definition is a register or a memory.
     * 
     * @param definition DM object to test
     * @return true if the DM object is a register, false if the DM object is a
     *         memory.
     */
    protected boolean isRegister (RAMemoryElement definition) {
        boolean result = false;
        
        if (definition.getType() == RAObject.RAObjectType.REGISTER) {
            result = true;
        }
        
        return result;
    }
    
    /**
     * Determines if the definition has any fields associated with it.
     * 
     * @param definition DM object to test
     * @return true if the DM object has fields, false if not.
     */
    protected boolean hasFields (RAMemoryElement definition) {
        boolean result = false;
        
        if (definition instanceof RARegister) {
            List<RAField> fields = ((RARegister) definition).getFields();
            if ((fields != null) && (fields.size() > 0)) {
                result = true;
            }
        }
        
        return result;
    }

    /**
     * Returns the name of the SystemVerilog type associated with the specified
     * register.
     * 
     * @param register	the <code>RARegister</code> for the type name.
     * @return the register type definition name of the specified register
     */
    public String getRegisterTypeDefName(RARegister register) {
        return register.getName()+ literals[2];
    }
    
    /**
     * Creates a name for an integer type based on the number of bits given.
     * @param bitWidth	The type bit width.
     * @return the integer type name based on the given bit width
     */
    protected String getIntegerTypeName(Integer bitWidth) {
        return literals[3] + bitWidth+ literals[2];
    }
    
    /**
     * Constructs a block comment made of a delimiter line, the comment text
     * and another delimiter line.
     * 
     * @param indent The indent for each comment line.
     * @param commentText the description for the comment.
     * @return the common block
     */
    protected static String commentBlock(Indent indent, String commentText) {
        String comment = "";
        
        comment += indent + delimiter
                + indent + prefix + commentText + newline
           		+ indent + delimiter;
        return comment;
    }

    /**
     * Indents multi-line comments.
     * 
     * @param lines multi-line comment to indent
     * @param indent the indentation of a single line.
     * @param commentIndent the indentation for the comment text.
     * 
     * @return the comment string will all lines indented.
     */
	public static String indentLines(String lines, Indent indent,
			Indent commentIndent) {
		String result = "";
		StringTokenizer tokenizer = new StringTokenizer(lines, "\n");
		while (tokenizer.hasMoreTokens()) {
			if (!result.isEmpty()) {
				result = result + commentIndent;
			}
			result = result + indent + prefix + tokenizer.nextToken() + newline;
		}
		return result;
	}
    
    /**
     * Returns the sized reset value literal for the instance, or an empty
     * string if it has none.
     * 
     * @param instance	the DM instance
     */
    protected static String getResetValueLiteral(RAInstance instance) {
        String resetValueStr = "";
        String resetValue = null;
        
        // get reset value based on instance type
        int size = 0;
        if (instance instanceof RARegisterInstance) {
            resetValue = ((RARegisterInstance)instance).getResetValue();
            if(instance.getDefinition() != null) {
                size = ((RARegister)instance.getDefinition()).getSize();
            }
        } else if (instance instanceof RAMemoryInstance) {
            resetValue = ((RAMemoryInstance)instance).getResetValue();
            if(instance.getDefinition() != null) {
            	size = ((RAMemory)instance.getDefinition()).getWidth();
            }
        }
        
        // if a reset value exists, size it to the definition width
        if (StringUtility.isValidNonWhiteString(resetValue)) {
            resetValueStr = toSizedLiteral(resetValue, size);
        } 
        return resetValueStr;
    }
    
    /**
     * Returns a sized Verilog literal from the provided reset value.
     * @param value the literal value to size in Verilog format
     * @param bitWidth the size of the literal in bits
     * @return the sized Verilog literal string, or an empty string if the value was invalid
     */
    protected static String toSizedLiteral(String value, int bitWidth) {
        if (!StringUtility.isValidNonWhiteString(value)) {
            return "";
        }

        if (StringUtility.isValidEngrString(value)) {
            return StringUtility.numToVerilog(value, bitWidth);
        }
        return value;
    }

    /**
     * Returns a unsized Verilog literal from the provided reset value.
     * 
     * @param value the literal value to size in Verilog format with no size information
     * @return the unsized Verilog literal string or an empty string 
     *         if the value was invalid
     */
    public static String toUnsizedLiteral(final String value) {
        if (!StringUtility.isValidNonWhiteString(value)) {
            return "";
        }

        if (StringUtility.isValidEngrString(value)) {
            return StringUtility.numToUnsizedVerilog(value);
        }
        return value;
    }
    
    /**
     * Returns a unsized Verilog literal from the provided reset value.
     * 
     * @param value the literal value to size in Verilog format with no size information
     * @param firstArg flag passed on to the conversion.
     * @return the unsized Verilog literal string or an empty string 
     *         if the value was invalid
     */
    protected static String toUnsizedLiteralFlag(final String value, final boolean firstArg) {
        if (!StringUtility.isValidNonWhiteString(value)) {
            return "";
        }

        if (StringUtility.isValidEngrString(value)) {
            return StringUtility.numToUnsizedVerilog(value, firstArg);
        }
        return value;
    }
    
    /**
     * Returns a sized reset value for a field, given the sizing and basis for the field.
     * 
     * @param field the field to use 
     * @return a String of the field reset value sized and based according to 
     *         field.getBitWidth()
     */
    protected static String getFieldResetLiteral(RAField field) {
        return toSizedLiteral(field.getResetValue(), field.getBitWidth());
    }
    
    /**
     * Returns the declaration line for the provided instance.
     * 
     * @param instance the instance to declare.
     */
    public String getInstanceDeclaration(RAInstance instance) {
        return literals[0] + getInstanceName(instance) + literals[1] + newline;
    }
    
    /**
     * Returns the name for a provided instance.
     * 
     * @param instance the instance for which to get the instance name.
     * @return the accepted name for that instance.
     */
    protected String getInstanceName(RAInstance instance) {
        return instance.getName();
    }
    
    /**
     * Returns the string of the fully qualified address for the provided 
     * register instance.
     * 
     * @param item register instance whose fully qualified address is to be returned
     * @return a string of the fully qualified address for the provided register instance
     */
    protected String getRegisterAddress (RARegisterInstance item) {
        return formatAddressLine(item, item.getAddressOffset());
    }
    
    /**
     * Formats the given <code>RAInstance</code>'s address as a verilog address.
     * 
     * @param reg The register instance to format the address of.
     * @param offsetStr It's offset as a String.
     * @return A formatted address.
     */
    public String formatAddressLine(final RAInstance reg, String offsetStr) {
        offsetStr = BaseSVGenerator.toUnsizedLiteral(offsetStr);
        String sizeStr = StringUtility.numToUnsizedVerilog(Long.valueOf(getSizeInWords(reg)));
        return literals[20] + sizeStr + literals[19] + offsetStr + "";
    }
    
    /**
     * Determines the size in words of the instance with which this 
     * method was called.
     * 
     * @return Size of the instance in words, or 0 if the instance is null.
     */
    protected int getSizeInWords(RAInstance instance) {
        if (null == instance) {
            return 0;
        }
        
        RAObject definition = instance.getDefinition();
        if (   (definition instanceof RAMemoryElement) 
            || (definition instanceof RABlock)) {
            return DMSizeUtil.getObjectSizeInWords(instance, false);
        }
        
        // Any other definition counts as 4
        return 4;
    }

    /**
     * Returns the comment for the description of an object.
     * 
     * @param item object whose description is to be returned
     * @return the comment for the description of an object, or an empty string.
     */
    protected String getDescriptionComment (RAObject item) {
        String result  = "";
        if (StringUtility.isValidNonWhiteString(item.getDescription())) {
            result = literals[6] + item.getDescription();
        }
        return result;
    }
    
    
    /**
     * Returns the block for the constraints on a definition and it's fields.
     * 
     * @param def definition whose constraints are to be returned
     * @param indent Indent for the comment.
     * @return the constraints block
     */
    protected String getConstraintsBlock(RADefinitionObject def, Indent indent) {
        String result  = "";
        boolean added = false;
        if (StringUtility.isValidNonWhiteString(def.getConstraints())) {
            result += newline + indent + literals[5] + newline
                   +  indent + def.getConstraints() + newline;
            added = true;
        }
        
        if (def instanceof RARegister) {
            RARegister register = (RARegister) def;
            List<RAField> fields = register.getFields();
            
            for (RAField field : fields) {
                if (StringUtility.isValidNonWhiteString(field.getConstraints())) {
                    if (!added) {
                        result += newline + indent + literals[5] + newline;
                        added = true;
                    }
                    result += indent +field.getConstraints() + newline;
                }
            }
        }
 
        return result;
    }

    /**
     * Returns the include lines for the project's include files.
     * @param project the project for the generation
     * @return the include lines
     */
    protected String getIncludeLines(RAProject project){
        String result = "";
        
        List<String> includeFiles = project.getIncludeFiles();
        
        final Indent indent = Indent.indent(1);
        
        for (String includeFile : includeFiles) {
            if (StringUtility.isValidNonWhiteString(includeFile)) {
                result += indent + literals[4] + includeFile.trim() + "" + newline;
            }
        }
        
        if (StringUtility.isValidNonWhiteString(result)) {
            result += newline;
        }
        
        
        return result;
    }

    public RAMap.ENDIAN getEndian(RAMap map)
    {
        if (map == null) {
            return (RAMap.ENDIAN.UVM_LITTLE_ENDIAN);
        }
        
        RAMap.ENDIAN endian = map.getEndian();
        if (endian != null) {
            return endian;
        }
        
        return (RAMap.ENDIAN.UVM_LITTLE_ENDIAN); 
    }

    /**
     * Get default size in bytes.
     * 
     * The size is computed from the address bits; if that gives 0, it is
     * computed from the default size in bits.
     * 
     * @return default size in bytes.
     *  
     */
    protected int getDefaultSizeInBytes() {

        int defaultSizeInBytes = DMSizeUtil.getSizeInBytes(this.addressBits);
        if (defaultSizeInBytes == 0) {
            defaultSizeInBytes = DMSizeUtil.getSizeInBytes(BaseSVGenerator.DEFAULT_SIZE_BITS);
        }
        
        return defaultSizeInBytes;
    }

    /**
     * Processes the instances of a container.
     * 
     * @param instanceContainer    instances holder.
     * @param indent        current indentation level (for “pretty print”
     *         lines).
     * @param proc     instance processor.
     *         
     * @return  SV/UVM code.
     */
    protected String processInstances(RAInstanceContainer instanceContainer, Indent indent, InstanceProc proc) {
        String resultString = "";

        // sub blocks
        if (instanceContainer instanceof RABlock) {
            RABlock block = (RABlock)instanceContainer;
            List<? extends RAInstance> subBlocks = block.getSubBlocks();
        
            for (RAInstance subBlock : subBlocks) {
                resultString += proc.process(subBlock, indent);
            }
        }
        
        // register files
        for (RARegisterFileInstance regFile : instanceContainer.getRegisterFileInstances()) {
            resultString += proc.process(regFile, indent);            
        }
    
        // registers
        List<RARegisterInstance> registerInstances = instanceContainer.getRegisterInstances();
        
        for (RARegisterInstance registerInstance : registerInstances) {
            if (registerInstance.getDimension() >= 0) {
                resultString += proc.process(registerInstance, indent);
            }
        }
        
        // memories        
        List<RAMemoryInstance> memoryInstances = instanceContainer.getMemoryInstances();
        for (RAMemoryInstance memory : memoryInstances) {
            if (memory.getDimension() >= 0) {
                resultString += proc.process(memory, indent);
            }
        }

        return resultString;
    }

    /**
     * Get string for {@link RAAccessType} value.
     * @param accessType {@link RAAccessType} value.
     * @return  SV/UVM string constant.
     */
    protected abstract String getAccessTypeName(RAAccessType accessType);
    
    private static char [] toXorChars(String value) {
        char [] chs = value.toCharArray();
        
        if (chs.length < 2) {
            chs[0] ^= '{';
        }
        
        return chs;
    }
    
    private static String fromXorChars(char [] chs) {
        int i = 0;
        int n = chs.length;
        
        for (; i < n ; ++i) {
            char ch = chs [i];

            int ex;
            switch (i % 5) {
            case 0: {
                ex = 0x7f;
                break;
            }
            
            case 1: {
                ex = 0x3d;
                break;
            }
            
            case 2: {
                ex = 0x71;
                break;
            }
            
            case 3: {
                ex = 0x30;
                break;
            }
            
            default: {
                ex = 0x7b;
                break;
            }
            }
            
            chs [i] = (char)(ch ^ ex); 
        }
        
        return new String(chs).intern();
    }
}

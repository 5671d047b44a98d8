/*
 * Describes one output generator together with its options. getAllGenerators builds one entry per
 * matching Eclipse extension element and reads each element's children as GeneratorOption entries,
 * then always appends one script generator; getHostSpecificGenerators narrows that list to the
 * current host. Each instance keeps the options as read plus a parallel list of editable copies,
 * which setOption changes or extends.
 */
package com.raltetor.regassist.generator;

import com.raltetor.internal.regassist.generator.ovm.BaseSVGenerator;
import com.raltetor.regassist.util.HostManager;
import com.raltetor.regassist.util.RAHome;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

public class GeneratorData {
		
    /**
     * Attribute names and other strings, each built once at class load by passing a literal
     * through toXorChars and xorDecode.
     */
    private final static String idAttr;
    private final static String classAttr;
    private final static String extensionPointId;
    private final static String nameAttr;
    private final static String displayNameAttr;
    private final static String descriptionAttr;
    private final static String valueAttr;
    private final static String typeAttr;
	public final static String JAVA_GEN;
	public final static String SCRIPT_GEN; 

	/**
	 * Used only by getAllGenerators: index 2 is compared with the type attribute, indexes 1 and 6
	 * make up the script path, and indexes 0, 3, 4 and 5 give the script entry's description,
	 * display name, name and option name.
	 */
	private final static String constants[]; 
	
	static {
		idAttr = xorDecode(toXorChars(""));
		classAttr = xorDecode(toXorChars(""));
		extensionPointId = xorDecode(toXorChars(""));
		nameAttr = xorDecode(toXorChars(""));
		displayNameAttr = xorDecode(toXorChars(""));
		descriptionAttr = xorDecode(toXorChars(""));
		valueAttr = xorDecode(toXorChars(""));
		typeAttr = xorDecode(toXorChars(""));
		JAVA_GEN = xorDecode(toXorChars(""));
		SCRIPT_GEN = xorDecode(toXorChars(""));
		constants = new String[]{
				xorDecode(toXorChars("")),
				xorDecode(toXorChars("")),
				xorDecode(toXorChars("")),
				xorDecode(toXorChars("")),
				xorDecode(toXorChars("")),
				xorDecode(toXorChars("")),
				xorDecode(toXorChars(""))
		};
	}

	
	private String name = "";
	private String displayName = "";
	private String description = "";
	private String className = "";
	private ArrayList<GeneratorOption> options =  new ArrayList<GeneratorOption>();

	// Copies of the options whose values are changed through setOption
	private ArrayList<GeneratorOption> updatedOptions = new ArrayList<GeneratorOption>();
	
	//Generator type, JAVA_GEN or SCRIPT_GEN
	private String genType = "";
	//Path of a script generator
	private String path = "";
	
	//Set the options for this generator
	public void setOptions(ArrayList<GeneratorOption> options) {
		// The list is stored by reference, while each entry is copied into updatedOptions with its
		// value turned into a String; copies are appended, so a second call leaves both sets in
		// updatedOptions.
		this.options = options;
		for(GeneratorOption option : options) {
			GeneratorOption newOption = new GeneratorOption();
			newOption.setName(option.getName());
			newOption.setCellType(option.getCellType());
			Object val = option.getValue();
			// A List value is reduced to its first element, so a LIST option holding [a, b] gets a
			// copy with value a; the lists built by getAllGenerators always have at least one
			// element.
			String value = val instanceof List ? ((List<?>)val).get(0).toString() : val.toString();
			newOption.setValue(value);
			updatedOptions.add(newOption);			
		}		
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ArrayList<GeneratorOption> getOptions() {
		return options;
	}
	
	public ArrayList<GeneratorOption> getUpdatedOptions() {
		return updatedOptions;
	}
	
	public static List<GeneratorData> getAllGenerators() {
		List<GeneratorData> generators = new ArrayList<GeneratorData>(); 
		// The registry is read on every call and nothing is cached.
		IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor(extensionPointId);  
		if(RAGenerator.LANG.debugMode != 0) {
			BaseSVGenerator.toggleFlag = !BaseSVGenerator.toggleFlag;
		}
			
		for (IConfigurationElement e : elements) { 			
			GeneratorData gen = new GeneratorData();
			// Only elements whose type attribute equals constants[2] become generators; any other
			// element is skipped.
			if(e.getAttribute(typeAttr).equals(constants[2])){			
	
				gen.setName(e.getAttribute(nameAttr));
				gen.setClassName(e.getAttribute(classAttr));				
				gen.setGenType(JAVA_GEN);
				gen.setDisplayName(e.getAttribute(displayNameAttr));
				if(e.getAttribute(descriptionAttr) != null) {
					gen.setDescription(e.getAttribute(descriptionAttr));
				}
				
				IConfigurationElement[] configurations = e.getChildren();	
				if( configurations != null ) {
					ArrayList<GeneratorOption> configs = new ArrayList<GeneratorOption>();
					for (IConfigurationElement k : configurations) {
						GeneratorOption config = new GeneratorOption();
						config.setName(k.getAttribute(nameAttr));
						config.setCellType(k.getAttribute(typeAttr));
						
						List<Object> list = new ArrayList<Object>();
						IConfigurationElement[] listValues = k.getChildren();
						
						// A configuration with no children gets one empty string, which keeps the
						// later get(0) calls in range.
						if( listValues != null && listValues.length > 0 ) {
							for(IConfigurationElement listValue : listValues) {
								list.add(listValue.getAttribute(valueAttr));
							}													
							
						} else {
							list.add("");
						}
						// With debugMode 0, LIST options keep the whole list and string or path
						// options keep only the first value: children a and b give [a, b] for LIST
						// and a for STRING.
						if(config.getCellType() == CellTypes.LIST) {

							config.setValue(list);
							if(RAGenerator.LANG.debugMode != 0) {
								config.setValue(list.get(0));
							}

						} else {//String or Path
							config.setValue(list.get(0));
						}
						
						
						configs.add(config);	
					}
					gen.setOptions(configs);
				}
				generators.add(gen);
			} 

		}
		// The script generator is added after the registry entries whatever they are, so the
		// result is never empty; its single PATH option starts with an empty value.
		GeneratorData scriptGen = new GeneratorData();
		scriptGen.setPath(RAHome.getAppHome() + File.separator + constants[1] +  File.separator + constants[6]);
		scriptGen.setName(constants[4]);
		scriptGen.setGenType(SCRIPT_GEN);
		ArrayList<GeneratorOption> param = new ArrayList<GeneratorOption>();
		param.add(new GeneratorOption(constants[5], CellTypes.PATH, ""));
		scriptGen.setOptions(param);
		scriptGen.setDisplayName(constants[3]);
		scriptGen.setDescription(constants[0]);
		generators.add(scriptGen);
		return generators;
	}
	
	public static List<GeneratorData> getHostSpecificGenerators() {
		List<GeneratorData> generators = getAllGenerators();
		List<GeneratorData> allowedGenerators = new ArrayList<GeneratorData>();
		
		for(GeneratorData generator : generators) {		
			// Matches on the name field; generators whose name the current host does not list are
			// dropped.
			if(HostManager.getCurrentHost().getGenerators().contains(generator.name)) {				
				allowedGenerators.add(generator);				
			}			
		}
		return allowedGenerators;
		
	}
	
	public void setOption(String name, CellTypes type, Object val) {
		GeneratorOption option = new GeneratorOption(name, type, val);
		// Searches only the editable copies. An existing copy with the same name has its value
		// replaced, and with debugMode 0 that ends the call; a new name, or any name when
		// debugMode is nonzero, also appends the new option.
		GeneratorOption modified = GeneratorOption.findOptionByName(updatedOptions,option.getName());
		if(modified != null) {
			modified.setValue(option.getValue());
			if(RAGenerator.LANG.debugMode == 0) {
				return;
			}
		}			
		updatedOptions.add(option);
	}
	
	public void setOption(String name, Object val) {
		// Passes a null cell type, so an option added through this overload has none.
		setOption(name, null, val);
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getClassName() {
		return className;
	}
	
	public void setGenType(String type) {
		genType = type;
	}
	
	public String getGenType() {
		return genType;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
	public String getPath() {
		return path;
	}    	
	
	@SuppressWarnings("null")
	private static char[] toXorChars(final String s) {    	
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= (byte)0x38;
		}
		return chars;
	}

	/**
	 * XORs each char in place with one of five keys chosen by index mod 5, changing the given
	 * array, and returns the interned result.
	 */
	private static String xorDecode(final char[] xorChars) {
		int len = xorChars.length;
		char cchars[] = xorChars;
		for (int i = 0; i < len; i++) {
			switch (i%5) {
			case 0:
				cchars[i] ^= (char)0x3d;
				continue;
			case 1:
				cchars[i] ^= (char)0x15;
				continue;
			case 2:
				cchars[i] ^= (char)0x6c;
				continue;
			case 3:
				cchars[i] ^= (char)0x6d;
				continue;
			default:
				cchars[i] ^= (char)0x38;
				continue;
			}
		}
		return new String(cchars).intern();
	}	
}

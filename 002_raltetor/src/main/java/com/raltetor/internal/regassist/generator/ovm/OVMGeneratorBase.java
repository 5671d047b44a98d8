/*
 * Builds the text sections of a register-model class library from project data and hands each
 * section to the template engine as a named property. generate first runs generate2; only when
 * that succeeds does it build, in a fixed order, field enums, integer width constants, register
 * typedefs, register and memory-element classes, register-file classes and top-level block
 * classes. Each builder reads inherited collections such as registers, fieldsByName,
 * definitionsByName and typeNamesByDefinition, and joins fixed fragments from the templateStrings
 * table. Subclasses fill hooks such as formatEntry, generateBody and formatOptionalBody.
 * releaseState always runs last.
 */
package com.raltetor.internal.regassist.generator.ovm;

import com.raltetor.regassist.dm.RAAccessType;
import com.raltetor.regassist.dm.RABlock;
import com.raltetor.regassist.dm.RADefinitionObject;
import com.raltetor.regassist.dm.RAField;
import com.raltetor.regassist.dm.RAFieldValue;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAInstanceContainer;
import com.raltetor.regassist.dm.RAMemoryElement;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAParameter;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.dm.RARegister;
import com.raltetor.regassist.dm.RARegisterFile;
import com.raltetor.regassist.generator.RAGenerator;
import com.raltetor.regassist.util.StringUtility;

import java.util.Iterator;
import java.util.List;

/**
 * Abstract base for the generators. The one required override is formatEntry, and the protected
 * methods that return empty strings are hooks that a subclass can fill to add text at fixed points
 * of each class.
 */
public abstract class OVMGeneratorBase extends BaseSVGenerator implements RAGenerator {

	 // built-in template strings
	  private static final String fieldsTemplate;
	  private static final String valuesTemplate;
	  private static final String instancesTemplate;
	  private static final String registersTemplate;
	  private static final String paramsTemplate;
	
	  /**
	   * Public keys under which the project stores the class-declaration macro parameters, read
	   * through project.getParameter by the two lookup helpers below.
	   */
	  public static final String PARAM_CLASS_DECL_MACRO_NAME;
	  public static final String PARAM_CLASS_DECL_MACRO_ORDER;
	
	  /**
	   * Fragment table read by fixed index, from 0 to 70, everywhere in this class, so moving an
	   * entry changes the generated text wherever that index is used.
	   */
	  private static final String[] templateStrings;

	  // set when a register with an overridden field was written
	  protected boolean overriddenFieldFound;

	  static {
	    // The length of 71 must cover the highest index read, 70, or class initialisation fails
	    // when the array is filled.
	    String[] strings = new String[71];
	    // Each constant passes through toMaskedChars and then unmask, so every string in the table
	    // is stored in masked form.
	    valuesTemplate = unmask(toMaskedChars(""));
	    PARAM_CLASS_DECL_MACRO_NAME = unmask(toMaskedChars(""));
	    PARAM_CLASS_DECL_MACRO_ORDER = unmask(toMaskedChars(""));
	    fieldsTemplate = unmask(toMaskedChars(""));
	    registersTemplate = unmask(toMaskedChars(""));
	    instancesTemplate = unmask(toMaskedChars(""));
	    paramsTemplate = unmask(toMaskedChars(""));
	    strings[0] = unmask(toMaskedChars(""));
	    strings[1] = unmask(toMaskedChars(""));
	    strings[2] = unmask(toMaskedChars(""));
	    strings[3] = unmask(toMaskedChars(""));
	    strings[4] = unmask(toMaskedChars(""));
	    strings[5] = unmask(toMaskedChars(""));
	    strings[6] = unmask(toMaskedChars(""));
	    strings[7] = unmask(toMaskedChars(""));
	    strings[8] = unmask(toMaskedChars(""));
	    strings[9] = unmask(toMaskedChars(""));
	    strings[10] = unmask(toMaskedChars(""));
	    strings[11] = unmask(toMaskedChars(""));
	    strings[12] = unmask(toMaskedChars(""));
	    strings[13] = unmask(toMaskedChars(""));
	    strings[14] = unmask(toMaskedChars(""));
	    strings[15] = unmask(toMaskedChars(""));
	    strings[16] = unmask(toMaskedChars(""));
	    strings[17] = unmask(toMaskedChars(""));
	    strings[18] = unmask(toMaskedChars(""));
	    strings[19] = unmask(toMaskedChars(""));
	    strings[20] = unmask(toMaskedChars(""));
	    strings[21] = unmask(toMaskedChars(""));
	    strings[22] = unmask(toMaskedChars(""));
	    strings[23] = unmask(toMaskedChars(""));
	    strings[24] = unmask(toMaskedChars(""));
	    strings[25] = unmask(toMaskedChars(""));
	    strings[26] = unmask(toMaskedChars(""));
	    strings[27] = unmask(toMaskedChars(""));
	    strings[28] = unmask(toMaskedChars(""));
	    strings[29] = unmask(toMaskedChars(""));
	    strings[30] = unmask(toMaskedChars(""));
	    strings[31] = unmask(toMaskedChars(""));
	    strings[32] = unmask(toMaskedChars(""));
	    strings[33] = unmask(toMaskedChars(""));
	    strings[34] = unmask(toMaskedChars(""));
	    strings[35] = unmask(toMaskedChars(""));
	    strings[36] = unmask(toMaskedChars(""));
	    strings[37] = unmask(toMaskedChars(""));
	    strings[38] = unmask(toMaskedChars(""));
	    strings[39] = unmask(toMaskedChars(""));
	    strings[40] = unmask(toMaskedChars(""));
	    strings[41] = unmask(toMaskedChars(""));
	    strings[42] = unmask(toMaskedChars(""));
	    strings[43] = unmask(toMaskedChars(""));
	    strings[44] = unmask(toMaskedChars(""));
	    strings[45] = unmask(toMaskedChars(""));
	    strings[46] = unmask(toMaskedChars(""));
	    strings[47] = unmask(toMaskedChars(""));
	    strings[48] = unmask(toMaskedChars(""));
	    strings[49] = unmask(toMaskedChars(""));
	    strings[50] = unmask(toMaskedChars(""));
	    strings[51] = unmask(toMaskedChars(""));
	    strings[52] = unmask(toMaskedChars(""));
	    strings[53] = unmask(toMaskedChars(""));
	    strings[54] = unmask(toMaskedChars(""));
	    strings[55] = unmask(toMaskedChars(""));
	    strings[56] = unmask(toMaskedChars(""));
	    strings[57] = unmask(toMaskedChars(""));
	    strings[58] = unmask(toMaskedChars(""));
	    strings[59] = unmask(toMaskedChars(""));
	    strings[60] = unmask(toMaskedChars(""));
	    strings[61] = unmask(toMaskedChars(""));
	    strings[62] = unmask(toMaskedChars(""));
	    strings[63] = unmask(toMaskedChars(""));
	    strings[64] = unmask(toMaskedChars(""));
	    strings[65] = unmask(toMaskedChars(""));
	    strings[66] = unmask(toMaskedChars(""));
	    strings[67] = unmask(toMaskedChars(""));
	    strings[68] = unmask(toMaskedChars(""));
	    strings[69] = unmask(toMaskedChars(""));
	    strings[70] = unmask(toMaskedChars(""));
	    // Published only once all 71 slots are filled, so readers never see a partly built table.
	    templateStrings = strings;
	  }
	
	  /**
	   * Runs generate2, then fills the template properties, then lets the subclass body run, then
	   * copies the templates. The property order matters: generateBody and copyTemplates run only
	   * after every section property has been set.
	   */
	  @Override
	  public int generate(RAProject project, RAObject currentObj, List<String> args) {
	    try {
	      int result = generate2(project, args);
	      // A negative status from generate2 is passed straight back and no section is built,
	      // though the finally block still calls releaseState.
	      if (result < 0) {
	        return result;
	      }
	
	      putProperty(templateStrings[40], getIncludeLines(project));
	      // The class-declaration macro parameters are formatted first. The text is empty when
	      // neither parameter is set to a non-blank value.
	      putProperty(paramsTemplate, initState());
	
	      // Every top-level section starts at indent level 1, and nested class members step in
	      // from there through Indent.next().
	      Indent firstIndent = Indent.indent(1);
	
	      // add language specific fields here.
	      String dictionary = buildFieldEnums(firstIndent);
	      putProperty(fieldsTemplate, dictionary);

	      putProperty(valuesTemplate, buildIntConstants(firstIndent));
	      putProperty(instancesTemplate, buildRegisterTypedefs(firstIndent));
	      putProperty(templateStrings[39], buildRegisters(firstIndent));
	      // This key receives the output of getPreamble, which is empty unless a subclass
	      // overrides it.
	      putProperty(registersTemplate, getPreamble(firstIndent));
	      putProperty(templateStrings[35], buildRegisterFiles(firstIndent));
	      putProperty(templateStrings[34], buildBlocks(firstIndent));
	      // The top block's name is read directly, so topBlock must already be set by the time
	      // generate2 returns.
	      putProperty(templateStrings[37], topBlock.getName());
	      putProperty(templateStrings[38], templateStrings[36]);
	      
	      // Hook for subclasses. It runs after all section properties exist, so an override can
	      // read or replace them before the templates are copied.
	      generateBody(project, currentObj, args);
	      
	      copyTemplates();
	      
	    }
	    finally {
	      // Placed in finally so state is released on the early return, on normal completion and
	      // when any builder throws.
	      releaseState();
	    }
	    return 0;
	  }

	  @Override
	  protected String getLanguageName() {
		return templateStrings[65];
	  }
	  
	  /**
	   * Empty by default. Subclasses add language-specific output here.
	   */
	  protected void generateBody(RAProject project, RAObject currentObj,
			List<String> args) {
	  }

	/**
	 * Joins the formatted name parameter and then the order parameter. A missing parameter or a
	 * blank value adds nothing, so the result may be empty.
	 */
	private String initState() {
	    String result = "";
	    
	    RAParameter classMacroNamePrm = getClassDeclMacroNameParam();
	    if (classMacroNamePrm != null) {
	    	result += formatParameter(classMacroNamePrm.getValue(), 
	    			classMacroNamePrm.getDescription());
	    }

	    RAParameter classMacroOrderPrm = getClassDeclMacroOrderParam();
	    if (classMacroOrderPrm != null) {
	    	result += formatParameter(classMacroOrderPrm.getValue(), 
	    			classMacroOrderPrm.getDescription());
	    }
	    
	    return result;
	}
	
	/**
	 * Yields an empty string for a blank value. Otherwise it writes the description lines (if
	 * non-blank), then two lines carrying the trimmed value, the second indented one level, then a
	 * closing fragment. For example, a value of " M " is written as "M" on both lines.
	 */
	private String formatParameter(String value, String description) {
		String result = "";
		if (StringUtility.isValidNonWhiteString(value)) {
			// add description if it is non white
			if (StringUtility.isValidNonWhiteString(description)) {
				result += indentLines(description, Indent.indent(0), Indent.indent(0));
			}
			String val = value.trim();
			result += templateStrings[51];
			result += val;
			result += "\n";
			Indent indent = Indent.indent(1);
			result += indent;
			result += templateStrings[52];
			result += val;
			result += "\n";
			result += templateStrings[50];
		}
		return result;
	}
	
	/**
	 * Returns null when the project defines no parameter under this key. Every caller checks for
	 * that before reading the value.
	 */
	private RAParameter getClassDeclMacroNameParam() {
		return this.project.getParameter(PARAM_CLASS_DECL_MACRO_NAME);
    }
	
	private RAParameter getClassDeclMacroOrderParam() {
		return this.project.getParameter(PARAM_CLASS_DECL_MACRO_ORDER);
    }
	
	/**
	 * Method returns the trimmed order value of the class declaration macro
	 * parameter, or an empty string.
	 * @return declaration order
	 */
	protected String getOrderValue() {
		String result = "";
		RAParameter param = getClassDeclMacroOrderParam();
		if (param != null) {
			String val = param.getValue();
			// A value made only of whitespace counts as unset, so the method returns an empty
			// string rather than a blank one.
			if (StringUtility.isValidNonWhiteString(val)) {
				result = val.trim();
			}
		}
		return result;
	}
	
	/**
	 * Method returns the keyword placed in section headers.
	 * @return section keyword
	 */
	protected String getSectionKeyword() {
		return templateStrings[41];
	}
	

	
	// builds the class sections of the top level blocks
	private String buildBlocks(Indent indent) {
		// Reads the shared InstanceProcImpl.enabled flag once at entry. While it is false, the
		// loop is a plain hasNext/next walk over topLevelBlocks. Each block emits a comment, a
		// decorated name line, the container body and a closing fragment.
		boolean skip = InstanceProcImpl.enabled;
		StringBuffer sb = new StringBuffer();

		Iterator<RABlock> iblocks = topLevelBlocks.iterator();
		// with the flag set, the first element is read without a hasNext() check
		boolean first = skip;
		while (first || iblocks.hasNext()) {
			first = false;
			RABlock b = iblocks.next();

			// add block container to block string
			sb.append(commentBlock(indent, b.getName()));
			sb.append(formatBlockName(b, indent));
			sb.append(formatContainer(indent, b));
			sb.append(indent + templateStrings[25]);
			sb.append("\n");
		}

		return sb.toString();
	}

	/**
	 * Same decoration as formatNameLine but with a different closing fragment, index 45 instead of
	 * 46, so block classes and register-file classes open differently.
	 */
	protected String formatBlockName(RABlock container, Indent indent) {
		return indent + decorateName(container.getName()) + templateStrings[45]
				+ "\n";
	}

	/**
	 * Writes one container's members in a fixed order: header, section header, entry, children,
	 * optional body, secondary instances, instances, then the closing fragment. The optional body
	 * and secondary instances are added only when non-blank. Children and instances are always
	 * followed by a newline.
	 */
	protected String formatContainer(Indent indent, RAInstanceContainer container) {
		boolean skip = InstanceProcImpl.enabled;

		String out = "";

		Indent nextIndent = indent.next();
		Indent nextNextIndent = nextIndent.next();

		out += formatContainerHeader(container, nextIndent);
		out += "\n";
		// The wrapper argument is true only for blocks, so only a block's section header gets its
		// own closing line.
		out += formatSectionHeader(nextIndent, container.getName(), null, null,
				container instanceof RABlock);
		out += formatEntry(container.getName(), nextIndent,
				container instanceof RABlock);
		out += "\n";

		// write children classes
		out += commentBlock(nextNextIndent, templateStrings[0]);
		out += formatChildren(container, nextNextIndent);
		out += "\n";

		// The default hook returns an empty string, which fails the non-blank test, so nothing is
		// added unless a subclass supplies text.
		String fields = formatOptionalBody(container, nextNextIndent);
		if (StringUtility.isValidNonWhiteString(fields)) {
			out += fields;
			out += "\n";
		}

		// write subinstances
		String subs = formatSecondaryInstances(container, nextNextIndent);
		if (StringUtility.isValidNonWhiteString(subs)) {
			out += subs;
			out += "\n";
		}

		// write instances
		out += formatInstances(container, nextNextIndent);
		out += "\n";

		out += nextIndent + templateStrings[1];
		out += "\n";

		// In debug mode this sets the shared static flag to the opposite of the value read at
		// entry. Every builder reads the flag when it starts, so this changes how the next builder
		// call iterates.
		if (debugMode)
			InstanceProcImpl.enabled = !skip;

		return out;
	}

	/**
	 * Delegates to processInstances with an InstanceOffsetProc bound to this generator. The proc
	 * decides the text produced for each instance.
	 */
	protected String formatInstances(RAInstanceContainer container,
			Indent nextIndent) {
		String out = "";
		out += processInstances(container, nextIndent, new InstanceOffsetProc(this));
		return out;
	}

	/**
	 * Same traversal as formatInstances but with an ArrayInstanceProc. formatContainer writes this
	 * output under the children comment.
	 */
	protected String formatChildren(RAInstanceContainer container,
			Indent nextIndent) {
		String out = "";
		out += processInstances(container, nextIndent, new ArrayInstanceProc(this, this));
		return out;
	}

	/**
	 * Hook returning an empty string. formatInstanceLine inserts its result between fragments 68
	 * and 16.
	 */
	protected String collectDefinition(RAInstance selectedInstance) {
		return "";
	}

	protected String formatSecondaryInstances(RAInstanceContainer container,
			Indent nextIndent) {
		String out = "";
		out += processInstances(container, nextIndent, new ResetValueProc(this));
		return out;
	}

	protected String formatOptionalBody(RAInstanceContainer container,
			Indent nextIndent) {
		return "";
	}

	/**
	 * The declaration prefix, fragment 56, and the constraints block are both tied to the
	 * container having non-blank constraints. The cast assumes every container passed here is also
	 * an RADefinitionObject.
	 */
	protected String formatContainerHeader(RAInstanceContainer container,
			Indent indent) {
		String out = "";

		String prefix = collectInstances(container) ? templateStrings[56] : "";
		out += processInstances(container, indent, new DeclarationLineProc(this, this, prefix));

		if (StringUtility.isValidNonWhiteString(container.getConstraints())) {
			out += getConstraintsBlock((RADefinitionObject) container, indent);
		}

		return out;
	}

	/**
	 * The instance name appears twice in the line, around the keyword returned by
	 * getInstanceKeyword, which subclasses may override per instance.
	 */
	protected String formatInstanceLine(RAInstance selectedInstance,
			Indent nextNextIndent) {
		String instanceName = getInstanceName(selectedInstance);
	    
	    return nextNextIndent
			+ instanceName
			+ templateStrings[69]
			+ getInstanceKeyword(selectedInstance)
			+ templateStrings[70]
			+ instanceName
			+ templateStrings[68]
			+ collectDefinition(selectedInstance)
			+ templateStrings[16]
			+ "\n";
	}

	protected String getInstanceKeyword(RAInstance selectedInstance) {
		return templateStrings[3];
	}

	/**
	 * Overriding this changes only the declaration prefix. The constraints block in
	 * formatContainerHeader still tests the constraints directly.
	 */
	protected boolean collectInstances(RAInstanceContainer container) {
		return StringUtility.isValidNonWhiteString(container.getConstraints());
	}

	// builds the class sections of the register files
	private String buildRegisterFiles(Indent indent) {
		// Mirrors buildBlocks over registerFiles, but opens each class with formatNameLine instead
		// of formatBlockName.
		boolean skip = InstanceProcImpl.enabled;

		StringBuffer sb = new StringBuffer();

		Iterator<RARegisterFile> ifiles = registerFiles.iterator();
		boolean first = skip;
		while (first || ifiles.hasNext()) {
			first = false;
			RARegisterFile r = ifiles.next();

			// add block container to block string
			sb.append(commentBlock(indent, r.getName()));
			sb.append(formatNameLine(r.getName(), indent));
			sb.append(formatContainer(indent, r));
			sb.append(indent + templateStrings[25]);
			sb.append("\n");
		}

		return sb.toString();
	}

	protected String formatNameLine(String sym, Indent indent) {
		return indent + decorateName(sym) + templateStrings[46] + "\n";
	}

	/**
	 * decorate named symbol
	 * @param sym
	 * @return
	 */
	private String decorateName(String sym) {
    	
    	// get prefix
	    String prefix = templateStrings[49];
	    
	    String suffix = "";
	    // The suffix is added only when the name parameter exists and its value is non-blank. For
	    // example, a value of " M " gives prefix + sym + fragment 48 + "M".
	    RAParameter classMacroNamePrm = getClassDeclMacroNameParam();
	    if (classMacroNamePrm != null) {
	    	String val = classMacroNamePrm.getValue();
	    	if (StringUtility.isValidNonWhiteString(val)) {
	    		suffix += templateStrings[48];
	    		suffix += val.trim(); 
	    	}
	    }
	    
	    return prefix + sym + suffix;
	}

	/**
	 * Called once per container by formatContainer, with the container name, the indent one level
	 * in, and whether the container is a block.
	 */
	protected abstract String formatEntry(String text, Indent nextIndent,
			boolean b);

	/**
	 * Builds one declaration line: fragment 33, then the name, fragment 31, the type and fragment
	 * 32.
	 */
	protected String formatDeclaration(String n, String t) {
		return templateStrings[33]
				+ n
				+ templateStrings[31]
				+ t
				+ templateStrings[32]
				+ "\n";
	}

	protected String getPreamble(Indent indent) {
		return "";
	}

	/**
	 * Walks every named definition. A definition with fields gets a full register class from
	 * formatRegister, and the cast assumes hasFields implies an RARegister. While the flag is
	 * false, the continue stops it from also getting the short form. Every other definition gets
	 * the short form, typed with fragment 15 for registers and 66 otherwise.
	 */
	private String buildRegisters(Indent indent) {
		boolean skip = InstanceProcImpl.enabled;

		StringBuffer sb = new StringBuffer();

		Iterator<String> ikeys = definitionsByName.keySet().iterator();
		boolean first = skip;
		while (first || ikeys.hasNext()) {
			first = false;
			String key = ikeys.next();

			RAMemoryElement memoryElement = definitionsByName.get(key);

			if (hasFields(memoryElement)) {
				sb.append(formatRegister((RARegister) memoryElement, key,
						indent));
				if (!skip)
					continue;
			}

			String memoryElementType = isRegister(memoryElement) ? 
					templateStrings[15] : templateStrings[66];

			sb.append(formatMemoryElement(memoryElement, key, memoryElementType,
					indent));
		}

		return sb.toString();
	}

	/**
	 * Emits, in order: a header comment, the description and the named-instance line, the member
	 * list, constraints, the coverage function (only if a field is covered), the section header,
	 * attributes, field declarations and the body with create and serialize text.
	 */
	private String formatRegister(RARegister selectedRegister,
			String registerName, Indent indent) {
		boolean skip = InstanceProcImpl.enabled;

		StringBuffer result = new StringBuffer();

		List<RAField> fields = selectedRegister.getFields();

		Indent indentOne = indent.next();
		Indent indentTwo = indentOne.next();

		result.append("\n");
		result.append(commentBlock(indent, registerName));

		String description = selectedRegister.getDescription();
		// getDescription must not return null here. An empty description adds no lines.
		if (!selectedRegister.getDescription().isEmpty()) {
			result.append(indentLines(description, indent, Indent.indent(0)));
		}

		result.append(formatNamedInstance(registerName, templateStrings[15],
				indent, selectedRegister.getProject()));

		result.append(indentOne + templateStrings[18] + "\n");

		// field members, reserved fields are left out
		Iterator<RAField> ifields = fields.iterator();
		boolean first = skip;
		while (first || ifields.hasNext()) {
			first = false;
			RAField f = ifields.next();

			// Reserved fields are left out of the member list, but they are still counted in the
			// create and serialize text built further down.
			if (f.getReserved()) {
				continue;
			}

			// An overridden field is written as a reference line built with formatFieldRef, and
			// overriddenFieldFound is set. While the flag is false, the continue prevents the
			// plain member line for the same field.
			if (isFieldOverridden(registerName, f)) {
				overriddenFieldFound = true;
				result.append(indentTwo + getFieldPrefix() + "" + f.getName()
						+ templateStrings[8] + formatFieldRef(f, registerName) + "" + "\n");
				if (!skip)
					continue;
			}

			result.append(indentTwo + templateStrings[26] + f.getName() + "" + "\n");
		}

		result.append(indentOne + templateStrings[14] + "\n");

		result.append(getConstraintsBlock((RADefinitionObject) selectedRegister,
				indentOne));

		result.append("\n");

		// build coverage function, only written when a field is covered
		String fctStr = "";
		// fctStr is always built but is appended only when at least one field has cover set. For
		// example, two covered fields produce two entry lines between fragments 21 and 13.
		boolean hasCoverpoints = false;

		fctStr += commentBlock(indentOne, templateStrings[27]);
		fctStr += indentOne + templateStrings[21] + "\n";

		ifields = fields.iterator();
		first = skip;
		while (first || ifields.hasNext()) {
			first = false;
			RAField field = ifields.next();
			if (field.getCover()) {
				hasCoverpoints = true;
				String fieldName = field.getName();
				fctStr += indentTwo + fieldName + "\t" + templateStrings[28]
						+ fieldName + "" + "\n";
			}
		}

		fctStr += indentOne + templateStrings[13];

		// print coverpoint code
		String dec = null;
		if (hasCoverpoints) {

			result.append(fctStr);
			result.append("\n");
			
			result.append(commentBlock(indentOne, templateStrings[19]));
			result.append(indentOne + templateStrings[11] + "\n");
			result.append(indentTwo + templateStrings[29] + "\n");
			result.append(indentOne + templateStrings[1] + "\n");

			// A non-null dec is handed to formatSectionHeader as its supplemental line, so only
			// registers with coverpoints get that extra line.
			dec = templateStrings[22];
		}
		result.append("\n");

		result.append(formatSectionHeader(indentOne, registerName, typeNamesByDefinition
				.get(registerName), dec, false));
		result.append("\n");

		result.append(formatRegisterAttributes(registerName, indentOne));

		ifields = fields.iterator();
		first = skip;
		while (first || ifields.hasNext()) {
			first = false;
			RAField f = ifields.next();

			// While the flag is false, reserved fields get no declaration, matching their absence
			// from the member list.
			if (f.getReserved() && !skip) {
				continue;
			}

			result.append(indentTwo + formatFieldDecl(registerName, f));
		}

		result.append(indentOne + templateStrings[1] + "\n");
		result.append("\n");

		// body
		result.append(commentBlock(indentOne, templateStrings[23]));
		result.append(indentOne + templateStrings[24] + "\n");
		// Every field, reserved or not, adds one fragment 12 to create and one fragment 17 plus
		// its name to serialize. For fields A and B this gives serialize = fragment 20, then 17 A,
		// then 17 B.
		String create = "";
		String serialize = templateStrings[20];
		ifields = fields.iterator();
		first = skip;
		while (first || ifields.hasNext()) {
			first = false;
			RAField f = ifields.next();

			create += templateStrings[12];
			serialize += templateStrings[17] + f.getName();
			
		}

		result.append(indentTwo
				+ templateStrings[10]
				+ create
				+ templateStrings[9]
				+ serialize
				+ templateStrings[16]
				+ "\n"
		);

		result.append(indentOne + templateStrings[1] + "\n");
		result.append(indent + templateStrings[25] + "\n");
		result.append("\n");

		return result.toString();
	}

	protected String formatRegisterAttributes(String registerName,
			Indent indentOne) {
		return "";
	}

	/**
	 * Builds one field declaration from the field name, its reset value sized to the field's bit
	 * width, and its access type name.
	 */
	protected String formatFieldDecl(String registerName, RAField f) {
		
	    return (templateStrings[61])
			+ f.getName()
			+ templateStrings[63]
			+ toSizedLiteral(f.getResetValue(), f.getBitWidth())
			+ templateStrings[64]
			+ getAccessTypeName(f.getAccess())
			+ templateStrings[62]
			+ "\n";
	}

	@Override
	protected String getAccessTypeName(RAAccessType access) {
		// A field with no access type is declared as READ_WRITE.
		if (access == null)
			return RAAccessType.READ_WRITE.getOVMString();
		return access.getOVMString();
	}

	protected String getFieldPrefix() {
		return templateStrings[30];
	}

	/**
	 * Writes a comment block, a header line built around getSectionKeyword, and one line indented
	 * a level further. It then adds the supplemental line when one is given, and a closing line
	 * when wrapper is true.
	 */
	protected String formatSectionHeader(Indent indent, String registerName,
			String typeName, String supplemental, boolean wrapper) {
		String out = "";

		Indent nextIndent = indent.next();

		out += commentBlock(indent, templateStrings[3]);
		
		out += indent + templateStrings[5] + getSectionKeyword()
				+ templateStrings[2] + "\n";
		out += nextIndent + templateStrings[4] + "\n";

		// add supplemental string 
		if (supplemental != null)
			out += nextIndent + supplemental + "\n";

		if (wrapper) {
			out += indent + templateStrings[1] + "\n";
		}

		return out;
	}

	/**
	 * Short form for a definition without a full register class. An access mask is computed only
	 * for RARegister elements and goes into the section header as its supplemental line.
	 */
	private String formatMemoryElement(RAMemoryElement memoryElement,
			String memoryElementName, String memoryElementType, Indent indent) {
		
		String out = "";

		// add name and create line
		out += commentBlock(indent, memoryElementName);

		String description = memoryElement.getDescription();
		if (!memoryElement.getDescription().isEmpty()) {
			out += indentLines(description, indent, Indent.indent(0));
		}

		out += formatNamedInstance(memoryElementName, memoryElementType, indent,
				memoryElement.getProject());

		// write access mask for registers only
		String accessMask = memoryElement instanceof RARegister ? formatAccessMask(
				(RARegister) memoryElement, indent.next())
				: "";

		// The constraints block is written for every element, unlike in formatContainerHeader,
		// where it depends on non-blank constraints.
		out += getConstraintsBlock(memoryElement, indent.next());

		out += formatSectionHeader(indent.next(), memoryElementName,
				typeNamesByDefinition.get(memoryElementName), accessMask, true);
		out += indent + templateStrings[25];
		out += "\n";
		return out;
	}

	/**
	 * The type name is looked up by element name in typeNamesByDefinition. The element's name is
	 * decorated with the macro suffix when that parameter is set.
	 */
	protected String formatNamedInstance(String memoryElementName,
			String memoryElementType, Indent indent, RAProject project) {

		String out = "";

		String typeName = typeNamesByDefinition.get(memoryElementName);

		//if class declaration macro name set then
		// decorate the name
		
	    out += indent
				+ decorateName(memoryElementName)
				+ templateStrings[54]
				+ memoryElementType
				+ templateStrings[55]
				+ typeName
				+ templateStrings[16]
				+ "\n";
		

		return out;
	}

	/**
	 * For each register, writes an opening fragment, one line per field (reserved fields included)
	 * made of a type name and the field name, then a closing line naming the register typedef.
	 * Descriptions become comment lines above their fields.
	 */
	private String buildRegisterTypedefs(Indent indent) {
		boolean skip = InstanceProcImpl.enabled;

		StringBuffer out = new StringBuffer();
		Indent nextNextIndent;

		Iterator<RARegister> iregisters = registers.iterator();
		boolean firstRegister = skip;
		while (firstRegister || iregisters.hasNext()) {
			firstRegister = false;
			RARegister register = iregisters.next();

			out.append("\n");
			out.append(indent + templateStrings[7] + "\n");
			nextNextIndent = indent.next();
			Iterator<RAField> ifields = register.getFields().iterator();
			boolean firstField = skip;
			while (firstField || ifields.hasNext()) {
				firstField = false;

				RAField field = ifields.next();
				// write comment
				if (!field.getDescription().isEmpty()) {
					out.append(indentLines(field.getDescription(), nextNextIndent,
							Indent.indent(0)));
				}

				String typedefName;

				// An overridden field is typed by its reference name, otherwise by its bit range.
				// While the flag is false, the reference name is kept.
				if (isFieldOverridden(register.getName(), field)) {
					typedefName = formatFieldRef(field, register.getName());
					
					if (skip)
						typedefName = formatBitRange(field.getBitWidth(), field
								.getBitOffset());
				} else {
					typedefName = formatBitRange(field.getBitWidth(), field
							.getBitOffset());
				}

				String typedefLine = nextNextIndent + typedefName + " "
						+ field.getName();

				out.append(typedefLine + "" + "\n");
			}
			// print typedef for the fields generated
			out.append(indent + templateStrings[6] + getRegisterTypeDefName(register) + "" + "\n");
		}

		return out.toString();
	}

	/**
	 * The reference name is the register name, then the field name, then fragment 53.
	 */
	protected String formatFieldRef(RAField f, String selectedRegisterName) {
		return selectedRegisterName + "" + f.getName()
				+ templateStrings[53];
	}

	/**
	 * A register without fields takes its access from the register itself: READ_ONLY gives one
	 * read line, WRITE_ONLY gives one write line, and any other type gives an empty result. With
	 * fields, read-only and write-only fields set the matching driver flags. The write line is
	 * emitted before the read line.
	 */
	protected String formatAccessMask(RARegister r, Indent indent) {
		
		boolean skip = InstanceProcImpl.enabled;

		StringBuffer out = new StringBuffer();

		String accessMechanism;

		String readAccessTypeStr = templateStrings[59];
		String writeAccessTypeStr = templateStrings[58];

		List<RAField> fields = r.getFields();
		// A null field list is handled the same way as an empty one.
		if (fields == null || fields.size() <= 0) {
			RAAccessType access = r.getAccess();

			// test full register
			if (RAAccessType.READ_ONLY == access) {
				
				accessMechanism = readAccessTypeStr;
				
				out.append(indent + accessMechanism + toSizedLiteral("", r.getSize()) + "" + "\n");
				
				if (!skip)
					return out.toString();
			}

			if (RAAccessType.WRITE_ONLY != access)
				return out.toString();

			accessMechanism = writeAccessTypeStr;

			out.append(indent + accessMechanism + toSizedLiteral("", r.getSize()) + "" + "\n");

			if (!skip)
				return out.toString();
		}

		// The prefix puts the register size before fragment 60. For example, a size of 32 gives
		// "32" followed by fragment 60.
		String prefix = "" + r.getSize() + templateStrings[60];

		StringBuffer readAccessMech = new StringBuffer();
		StringBuffer writeAccessMech = new StringBuffer();

		boolean readDriver = false;
		boolean writeDriver = false;

		Iterator<RAField> ifields = fields.iterator();
		boolean first = skip;
		while (first || ifields.hasNext()) {
			first = false;
			RAField f = ifields.next();

			RAAccessType access = f.getAccess();
			int width = f.getBitWidth();

			if (RAAccessType.READ_ONLY == access) {
				readDriver = true;
				readAccessMech.append(StringUtility.getBinString("", width));
				writeAccessMech.append(StringUtility.getBinString("", width));
				
				// While the flag is false, the first read-only field ends the scan, so fields
				// after it add nothing to either mask.
				if (!skip)
					break;
			}

			if (RAAccessType.WRITE_ONLY == access) {
				writeDriver = true;
				readAccessMech.append(StringUtility.getBinString("", width));
				writeAccessMech.append(StringUtility.getBinString("", width));
			}
		}

		if (writeDriver)
			out.append(indent + writeAccessTypeStr + prefix + writeAccessMech + ""
					+ "\n");
		if (readDriver)
			out.append(indent + readAccessTypeStr + prefix + readAccessMech + ""
					+ "\n");

		return out.toString();

	}
	  
	  /**
	   * One line per entry in registerWidths. For example, a width of 8 is written as the bit
	   * index range 7 to 0, followed by the integer type name for 8.
	   */
	  private String buildIntConstants(Indent indent) {
	    boolean skip = InstanceProcImpl.enabled;
	    
	    StringBuffer out = new StringBuffer();
	    
	    Iterator<Integer> iter = registerWidths.iterator();
	    
	    Integer regWidth;
	    boolean first = skip;
	    while (first || iter.hasNext()) {
	      first = false;
	      
	      regWidth = iter.next();
	      
	      // add line containing register with width
	      out.append(indent + templateStrings[47] + formatBitIndex(regWidth.intValue())
	          + " " + getIntegerTypeName(regWidth) + "" + "\n");
	    }
	    
	    return out.toString();
	  }

	  /**
	   * One enum line per entry in fieldsByName, keyed by the enum name. The values come from that
	   * field, sized to its bit width.
	   */
	  private String buildFieldEnums(Indent indent) {
	    boolean skip = InstanceProcImpl.enabled;
	    
	    StringBuffer out = new StringBuffer();

	    Iterator<String> iter = this.fieldsByName.keySet().iterator();
	    
	    String enumName;
	    
	    RAField field;
	    
	    boolean first = skip;
	    while (first || iter.hasNext()) {
	      first = false;
	      
	      enumName = iter.next();
	      field = fieldsByName.get(enumName);
	      
	      out.append(indent + templateStrings[44] + 
	          formatBitIndex(field.getBitWidth()) + templateStrings[42]
	            + formatFieldValues(field.getValues(), enumName, field.getBitWidth())
	            + templateStrings[6]
	            + enumName
	            + templateStrings[43]
	            + "\n");
	    }
	       
	    return out.toString();
	  }
	  
	  // write item. include name prefix
	  private String formatFieldValues(List<RAFieldValue> values, String enumName, int bitWidth) {
	    
		  boolean skip = InstanceProcImpl.enabled;
		  
		  StringBuffer out = new StringBuffer();
		  
		  Iterator<RAFieldValue> iter = values.iterator();
	  
		  boolean first = skip;
		  while (first || iter.hasNext()) {
			  first = false;
			  
			  RAFieldValue fieldValue = iter.next();
			  String fieldOut = 
				  enumName + ""  + fieldValue.getName()+ "" 
				  + toSizedLiteral(fieldValue.getValue(), bitWidth);
			  out.append(fieldOut);
			  if (iter.hasNext()) {
				  out.append(templateStrings[8]);
			  }
		  }
		  
		  return out.toString();
	  }

	  /**
	   * Only overridden fields are searched. The match and each value are compared as literals
	   * sized to the field width, ignoring case. While the flag is false, the first equal value
	   * wins. When nothing matches, the match string is returned unchanged.
	   */
	  protected String lookupValueName(String registerName, RAField field, String match) {
		    boolean skip = InstanceProcImpl.enabled;
		    String typedefName = match;

		    if (isFieldOverridden(registerName, field)) {
			    int fieldWidth = field.getBitWidth();

			    // get literal value and bit width
			    String matchVal = toSizedLiteral(match, fieldWidth);

			    Iterator<RAFieldValue> iter = field.getValues().iterator();
			    RAFieldValue fieldValue;

			    boolean first = skip;
			    while (first || iter.hasNext()) {
			      first = false;

			      fieldValue = iter.next();
			      if (matchVal.equalsIgnoreCase(toSizedLiteral(fieldValue.getValue(), fieldWidth))) {
			    	  typedefName = registerName + "" + field.getName()+ "" + fieldValue.getName();
			          if (skip) { continue; }
			          break;
			        }
			    }
		    }

		    return typedefName;
		  }
	  
	  /**
	   * A width of 1 or less yields only fragment 67. Otherwise the high index bitWidth + offset -
	   * 1 is appended, then the offset. For example, width 4 at offset 8 appends 11 and then 8.
	   */
	  private String formatBitRange(int bitWidth, int offset) {
	    String out = templateStrings[67];
	    if (bitWidth > 1) {
	      out += "" + (bitWidth+offset-1) + "" + offset + "";
	    }
	    return out;
	  }
	    
	  /**
	   * Ranges always start at bit 0 here. For example, 32 gives 31 and 0.
	   */
	  private String formatBitIndex(int bitWidth) {
	    return formatBitRange(bitWidth, 0);
	  }

	@Override
	public LANG getLanguage() {
		return LANG.JAVA;
	}
	
	  @Override
	  public String toString() {
		  return templateStrings[57];
	  }
	  
	    /**
	     * The output directory is the third argument. It is null when fewer than three arguments
	     * are given.
	     */
	    @Override
		protected String getOutputDirectory(List<String> args) {
			String path = null;
			if (args.size() >= 3)
				path = args.get(2);
			return path;
		}

	// the string table is stored XOR-masked
	private static char[] toMaskedChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x74;
		}
		return chars;
	}

	/**
	 * XORs each char in place with a key that repeats every five positions. For example, index 7
	 * uses the key for 7 % 5 = 2, which is 114. The result is interned, so equal table strings
	 * share one instance.
	 */
	private static String unmask(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 43;
					break;
				case 1:
					key = 87;
					break;
				case 2:
					key = 114;
					break;
				case 3:
					key = 26;
					break;
				default:
					key = 116;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}

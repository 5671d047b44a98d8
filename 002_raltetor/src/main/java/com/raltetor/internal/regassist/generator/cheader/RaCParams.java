package com.raltetor.internal.regassist.generator.cheader;

import com.raltetor.regassist.dm.RACustomDataDefinition;
import com.raltetor.regassist.dm.RACustomDataFactory;
import com.raltetor.regassist.dm.RACustomDataFactory.RACustomDataType;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAObject.RAObjectType;
import com.raltetor.regassist.dm.RAParameter;
import com.raltetor.regassist.util.StringUtility;
import com.raltetor.svassist.common.util.EcLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A container for allowed generator parameters. This class contains default
 * values of the parameters and the common parameter names.
 */
public class RaCParams {

	/**
	 * Encoded string constants. Entries 0 and 1 are template variable names,
	 * the remaining ones are parts of diagnostic messages.
	 */
	private static final String[] literals = {
		decodeChars(toCharArray("")),
		decodeChars(toCharArray("")),
		decodeChars(toCharArray("")),
		decodeChars(toCharArray("")),
		decodeChars(toCharArray("")),
		decodeChars(toCharArray("")),
		decodeChars(toCharArray("")),
		decodeChars(toCharArray("")),
		decodeChars(toCharArray("")),
		decodeChars(toCharArray(""))
	};

	public static final String PARAM_NAME_PREFIX = decodeChars(toCharArray(""));
	public static final String SEPARATOR = ""; //$NON-NLS-1$
	public static final String WIDTH_TYPE_SEP = ""; //$NON-NLS-1$
	public static final String PARAM_CASE_VALUE_UPPER = decodeChars(toCharArray(""));
	public static final String PARAM_CASE_VALUE_LOWER = decodeChars(toCharArray(""));
	public static final String PARAM_CASE_VALUE_AS_IS = decodeChars(toCharArray(""));
	public static final String PARAM_BOOL_VALUE_TRUE = decodeChars(toCharArray(""));
	public static final String PARAM_BOOL_VALUE_FALSE = decodeChars(toCharArray(""));
	public static final String PARAM_DEFAULT_FIELD_NAME = decodeChars(toCharArray(""));
	public static final String PARAM_DEFAULT_FIELD_NAME_DEFAULT = decodeChars(toCharArray(""));
	public static final String PARAM_TEMPLATE_PATH = decodeChars(toCharArray(""));
	public static final String PARAM_TEMPLATE_PATH_DEFAULT = decodeChars(toCharArray(""));
	public static final String PARAM_FILE_HEADER_TEMPLATE_PATH = decodeChars(toCharArray(""));
	public static final String PARAM_FILE_HEADER_TEMPLATE_PATH_DEFAULT = decodeChars(toCharArray(""));
	public static final String PARAM_BLOCK_STRUCT_NAME = decodeChars(toCharArray(""));
	public static final String PARAM_BLOCK_STRUCT_NAME_DEFAULT = RaCVars.formCVariableName(literals[1]) + decodeChars(toCharArray(""));
	public static final String PARAM_BLOCK_STRUCT_POINTER_NAME = decodeChars(toCharArray(""));
	public static final String PARAM_BLOCK_STRUCT_POINTER_NAME_DEFAULT = RaCVars.formCVariableName(literals[1]) + decodeChars(toCharArray(""));
	public static final String PARAM_EXTRA_INCLUDES = decodeChars(toCharArray(""));
	public static final String PARAM_EXTRA_INCLUDES_DEFAULT = ""; //$NON-NLS-1$
	public static final String PARAM_EXTRA_STANDARD_INCLUDES = decodeChars(toCharArray(""));
	public static final String PARAM_EXTRA_STANDARD_INCLUDES_DEFAULT = ""; //$NON-NLS-1$
	public static final String PARAM_FIELD_NAMING = decodeChars(toCharArray(""));
	public static final String PARAM_FIELD_NAMING_DEFAULT= RaCVars.formCVariableName(decodeChars(toCharArray(""))) + 
		decodeChars(toCharArray("")) + RaCVars.formCVariableName(literals[0]);
	public static final String PARAM_READ_MACRO_NAME = decodeChars(toCharArray(""));
	public static final String PARAM_READ_MACRO_NAME_DEFAULT = RaCVars.formCVariableName(decodeChars(toCharArray(""))) + 
		decodeChars(toCharArray(""));
	public static final String PARAM_WRITE_MACRO_NAME = decodeChars(toCharArray(""));
	public static final String PARAM_WRITE_MACRO_NAME_DEFAULT = RaCVars.formCVariableName(decodeChars(toCharArray(""))) + 
		decodeChars(toCharArray(""));
	public static final String PARAM_FIELD_MASK_POSTFIX = decodeChars(toCharArray(""));
	public static final String PARAM_FIELD_MASK_POSTFIX_DEFAULT = decodeChars(toCharArray(""));
	public static final String PARAM_FIELD_OFFSET_POSTFIX = decodeChars(toCharArray(""));
	public static final String PARAM_FIELD_OFFSET_POSTFIX_DEFAULT = decodeChars(toCharArray(""));
	public static final String PARAM_FIELD_GET_POSTFIX = decodeChars(toCharArray(""));
	public static final String PARAM_FIELD_GET_POSTFIX_DEFAULT = decodeChars(toCharArray(""));
	public static final String PARAM_FIELD_SET_POSTFIX = decodeChars(toCharArray(""));
	public static final String PARAM_FIELD_SET_POSTFIX_DEFAULT = decodeChars(toCharArray(""));
	public static final String PARAM_TOP_BLOCK_BASE_ADDRESS = decodeChars(toCharArray(""));
	public static final String PARAM_TOP_BLOCK_BASE_ADDRESS_DEFAULT = decodeChars(toCharArray(""));
	public static final String PARAM_INSTANCE_VARIABLE_TYPES = decodeChars(toCharArray(""));
	public static final String PARAM_INSTANCE_VARIABLE_TYPES_DEFAULT = ""; //$NON-NLS-1$
	public static final String PARAM_DEFINE_NAMES_CASE = decodeChars(toCharArray(""));
	public static final String PARAM_FIELD_MASK_TYPE64 = decodeChars(toCharArray(""));
	public static final String PARAM_FIELD_MASK_TYPE64_DEFAULT = ""; //$NON-NLS-1$
	
	public static final String PARAM_UTILS_GENERATION = decodeChars(toCharArray("")); 
	
	/**
	 * Parameter name for the path of the template used for utils header file generation.
	 * 
	 */
	public static final String PARAM_UTILS_H_TEMPLATE_PATH = decodeChars(toCharArray(""));
	public static final String PARAM_UTILS_H_TEMPLATE_PATH_DEFAULT = decodeChars(toCharArray("")); 

	/**
	 * Parameter name for the path of the template used for utils source file generation.
	 *
	 */
	public static final String PARAM_UTILS_C_TEMPLATE_PATH = decodeChars(toCharArray(""));
	public static final String PARAM_UTILS_C_TEMPLATE_PATH_DEFAULT = decodeChars(toCharArray(""));
	
	public static final String PARAM_MACRO_FULL_PARENTHESIS = decodeChars(toCharArray(""));

	public static final String PARAM_MACRO_SINGLE_LINE = decodeChars(toCharArray(""));

	public static final String PARAM_STRUCT_NAMES_CASE = decodeChars(toCharArray(""));

	public static final String PARAM_COMMENT_STYLE = decodeChars(toCharArray(""));

	public static final String PARAM_COMMENT_STYLE_SINGLE_LINE = decodeChars(toCharArray(""));

	public static final String PARAM_COMMENT_STYLE_MULTI_LINE = decodeChars(toCharArray(""));

	/**
	 * Keeps a single instance of parameter data definitions instances.
	 * 
	 */
	private static Map<String, RACustomDataDefinition> paramDefinitions = new HashMap<String, RACustomDataDefinition>();

	/**
	 * Adds definition of a model parameter which can be used to customize the model
	 * in a specific project for specific generation purposes. See
	 * {@link RACustomDataFactory} for more details.
	 * 
	 * @param paramName parameter name 
	 * @param paramType parameter data type 
	 * @param paramTargets object types the parameter applies to
	 * @param paramValues supported values; the first one is used as the default
	 * 
	 */
	public static void addParam(String paramName, RACustomDataType paramType, RAObjectType[] paramTargets,
			String[] paramValues) {
		paramDefinitions.put(paramName, RACustomDataFactory.defineCustomData(
				paramTargets, paramType, paramName, paramName, paramValues, false));
	}
	
	/**
	 * Initializes parameters
	 * 
	 */
	public static void initParamsDataBase() {
		if (!paramDefinitions.isEmpty()) {
			return; 
		}
		
		addParam(PARAM_DEFAULT_FIELD_NAME, RACustomDataType.STRING, new RAObjectType[] {
				RAObjectType.REGISTER_BLOCK, RAObjectType.PROJECT }, new String[] { PARAM_DEFAULT_FIELD_NAME_DEFAULT });

		addParam(PARAM_TEMPLATE_PATH, RACustomDataType.STRING, new RAObjectType[] { RAObjectType.PROJECT },
				new String[] { PARAM_TEMPLATE_PATH_DEFAULT });
		
		addParam(PARAM_FILE_HEADER_TEMPLATE_PATH, RACustomDataType.STRING, new RAObjectType[] { RAObjectType.PROJECT },
				new String[] { PARAM_FILE_HEADER_TEMPLATE_PATH_DEFAULT });

		addParam(PARAM_EXTRA_INCLUDES, RACustomDataType.STRING, new RAObjectType[] { RAObjectType.PROJECT },
				new String[] { PARAM_EXTRA_INCLUDES_DEFAULT });
		
		addParam(PARAM_EXTRA_STANDARD_INCLUDES, RACustomDataType.STRING, new RAObjectType[] { RAObjectType.PROJECT },
				new String[] { PARAM_EXTRA_STANDARD_INCLUDES_DEFAULT });

		addParam(PARAM_BLOCK_STRUCT_NAME, RACustomDataType.STRING, new RAObjectType[] {
				RAObjectType.REGISTER_BLOCK, RAObjectType.PROJECT }, new String[] { PARAM_BLOCK_STRUCT_NAME_DEFAULT });

		addParam(PARAM_BLOCK_STRUCT_POINTER_NAME, RACustomDataType.STRING, new RAObjectType[] {
				RAObjectType.REGISTER_BLOCK, RAObjectType.PROJECT },
				new String[] { PARAM_BLOCK_STRUCT_POINTER_NAME_DEFAULT });

		addParam(PARAM_FIELD_NAMING, RACustomDataType.STRING, new RAObjectType[] { RAObjectType.PROJECT },
				new String[] { PARAM_FIELD_NAMING_DEFAULT });			

		addParam(PARAM_READ_MACRO_NAME, RACustomDataType.STRING, new RAObjectType[] {RAObjectType.PROJECT },
				new String[] { PARAM_READ_MACRO_NAME_DEFAULT });
		
		addParam(PARAM_WRITE_MACRO_NAME, RACustomDataType.STRING, new RAObjectType[] { RAObjectType.PROJECT }, 
				new String[] { PARAM_WRITE_MACRO_NAME_DEFAULT });
		
		addParam(PARAM_FIELD_MASK_POSTFIX, RACustomDataType.STRING, new RAObjectType[] { RAObjectType.PROJECT }, 
				new String[] { PARAM_FIELD_MASK_POSTFIX_DEFAULT });
		
		addParam(PARAM_FIELD_OFFSET_POSTFIX, RACustomDataType.STRING, new RAObjectType[] { RAObjectType.PROJECT }, 
				new String[] { PARAM_FIELD_OFFSET_POSTFIX_DEFAULT });
		
		addParam(PARAM_FIELD_GET_POSTFIX, RACustomDataType.STRING, new RAObjectType[] { RAObjectType.PROJECT }, 
				new String[] { PARAM_FIELD_GET_POSTFIX_DEFAULT });
		
		addParam(PARAM_FIELD_SET_POSTFIX, RACustomDataType.STRING, new RAObjectType[] { RAObjectType.PROJECT }, 
				new String[] { PARAM_FIELD_SET_POSTFIX_DEFAULT });
		
		addParam(PARAM_TOP_BLOCK_BASE_ADDRESS, RACustomDataType.STRING, new RAObjectType[] { RAObjectType.PROJECT }, 
				new String[] { PARAM_TOP_BLOCK_BASE_ADDRESS_DEFAULT });

		addParam(PARAM_INSTANCE_VARIABLE_TYPES, RACustomDataType.STRING, new RAObjectType[] {
				RAObjectType.REGISTER_BLOCK, RAObjectType.PROJECT }, new String[] { PARAM_INSTANCE_VARIABLE_TYPES_DEFAULT });
		
		addParam(PARAM_FIELD_MASK_TYPE64, RACustomDataType.STRING, new RAObjectType[] {
				RAObjectType.REGISTER_BLOCK, RAObjectType.PROJECT }, new String[] { PARAM_FIELD_MASK_TYPE64_DEFAULT });

		addParam(PARAM_DEFINE_NAMES_CASE, RACustomDataType.LIST, new RAObjectType[] { RAObjectType.PROJECT }, 
				new String[] {   PARAM_CASE_VALUE_UPPER, PARAM_CASE_VALUE_LOWER, PARAM_CASE_VALUE_AS_IS });		

		/*
		 * Utils generation
		 */
		addParam(PARAM_UTILS_GENERATION, RACustomDataType.BOOLEAN, new RAObjectType[] { RAObjectType.PROJECT }, 
				new String[] { PARAM_BOOL_VALUE_FALSE });
		
		addParam(PARAM_UTILS_H_TEMPLATE_PATH, RACustomDataType.STRING, new RAObjectType[] { RAObjectType.PROJECT }, 
				new String[] { PARAM_UTILS_H_TEMPLATE_PATH_DEFAULT });
		
		addParam(PARAM_UTILS_C_TEMPLATE_PATH, RACustomDataType.STRING, new RAObjectType[] { RAObjectType.PROJECT }, 
				new String[] { PARAM_UTILS_C_TEMPLATE_PATH_DEFAULT });
		
		addParam(PARAM_MACRO_FULL_PARENTHESIS, RACustomDataType.BOOLEAN, new RAObjectType[] { RAObjectType.PROJECT }, 
				new String[] { PARAM_BOOL_VALUE_FALSE });
		
		addParam(PARAM_MACRO_SINGLE_LINE, RACustomDataType.BOOLEAN, new RAObjectType[] { RAObjectType.PROJECT }, 
				new String[] { PARAM_BOOL_VALUE_FALSE });
		
		addParam(PARAM_STRUCT_NAMES_CASE, RACustomDataType.LIST, new RAObjectType[] { RAObjectType.PROJECT }, 
				new String[] {   PARAM_CASE_VALUE_AS_IS, PARAM_CASE_VALUE_LOWER, PARAM_CASE_VALUE_UPPER });		
		
		addParam(PARAM_COMMENT_STYLE, RACustomDataType.LIST, new RAObjectType[] { RAObjectType.PROJECT }, 
				new String[] {   PARAM_COMMENT_STYLE_MULTI_LINE, PARAM_COMMENT_STYLE_SINGLE_LINE });		
	}

	/**
	 * <p>
	 * Forms final prefixed but non-trimmed parameter name.
	 * </p>
	 * 
	 * @param short_name C parameter name without prefix
	 * @return String C parameter name with prefix
	 */
	public static String formCParameterName(final String short_name) {
		return PARAM_NAME_PREFIX + short_name;
	}
	
	/**
	 * Obtains short name C parameter from the full name C parameter.
	 * 
	 * @param full_name - Full C parameter name
	 * @return String C parameter name without prefix, or "" if the prefix is missing 
	 */
	public static String deformCParameterName(final String full_name) {
		final String full_name_trimmed = full_name.trim();
		
		if ((full_name_trimmed.length() > PARAM_NAME_PREFIX.length()) && 
                full_name_trimmed.substring(0, PARAM_NAME_PREFIX.length()).equalsIgnoreCase(PARAM_NAME_PREFIX))
        {
	            return full_name_trimmed.substring(PARAM_NAME_PREFIX.length());
        }
		return "";
	}

	/**
	 * <p>
	 * Obtains C parameter for the RAObject.
	 * </p>
	 * 
	 * <p>
	 * The data are taken in the following order:
	 * <ol>
	 * <li>Object specific
	 * <li>Project
	 * <li>Default (as in {@link RaCParams#paramDefinitions}.
	 * </ol>
	 * </p>
	 * 
	 * @param ra_object - "RegAssist" object (node).
	 * @param short_param_name - C parameter name without prefix
	 *
	 * @return String - C parameter value for the given short name of the C parameter.
	 *
	 */
	public static String getParam(final RAObject ra_object, final String short_param_name) {
		String param = "";

		// Initialize parameter definition data base
		initParamsDataBase(); 
		
		if (ra_object != null) {
			
			// - From custom data of the RAObject
			RAParameter rac_package_value = ra_object.getParameter(formCParameterName(
					short_param_name));
			
			// - From custom data of the project
			if (rac_package_value == null) {
				rac_package_value = ra_object.getProject().getParameter(formCParameterName(short_param_name));
			}
			
			if (rac_package_value != null) {
				return rac_package_value.getValue();
			}
		}
		
		// - From default value in paramDefinitions
		final RACustomDataDefinition data_def = paramDefinitions.get(short_param_name);
		if (data_def != null) {
			final String[] param_values = data_def.getSupportedValues();
			if (param_values != null && param_values[0] != null) {
				param = param_values[0];
			}
		}
		return param;
	}

	/**
	 * Checks whether the given name is a known parameter.
	 * 
	 * @param parameter_name is short parameter name (without "prefix")
	 * @return true if is parameter, false otherwise
	 * 
	 */
	public static boolean isParam(final String parameter_name) {
		// Initialize parameter definition data base
		initParamsDataBase();
		
		final RACustomDataDefinition data_def = paramDefinitions.get(parameter_name);
		return (data_def != null);
	}
	
	/**
	 * Checks whether the provided parameter is valid for the provided 
	 * model object type.
	 */
	public static boolean isParamValidScope(final String parameter_name, RAObjectType req_object_type) {
		initParamsDataBase();
		
		final RACustomDataDefinition data_def = paramDefinitions.get(parameter_name);
		if (data_def != null) {
			final RAObjectType[] applicable_targets = data_def.getApplicableTypes();
			for (RAObjectType target : applicable_targets) {
				if (target.equals(req_object_type)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * This method returns variables which MUST BE mentioned in the parameter value
	 * for certain objects.
	 *  
	 * @param object can be null
	 * @return list containing no more than 1 variable name
	 */
	public static List<String> getParamMandatoryVariables(final String parameter_name,
			RAObjectType object) {
		final List<String> vars = new ArrayList<String>(0);

		if (parameter_name.equalsIgnoreCase(PARAM_FIELD_NAMING)) {
			
			if (object != null && object.equals(RAObjectType.PROJECT)) { 
				vars.add(literals[0]);
			}
		}
		return vars;
	}
	
	/**
	 * This method returns variables which cannot be mentioned in the parameter 
	 * value for certain objects.
	 *  
	 * @param object can be null
	 * @return list containing variable names, can be empty
	 */
	public static List<String> getParamDisallowedVariables(final String parameter_name,
			RAObjectType object) {
		final List<String> vars = new ArrayList<String>(0);

		if (parameter_name.equalsIgnoreCase(PARAM_FIELD_NAMING) || 
			parameter_name.equalsIgnoreCase(PARAM_FIELD_OFFSET_POSTFIX) || 
			parameter_name.equalsIgnoreCase(PARAM_FIELD_MASK_POSTFIX) || 
			parameter_name.equalsIgnoreCase(PARAM_FIELD_GET_POSTFIX) || 
			parameter_name.equalsIgnoreCase(PARAM_FIELD_SET_POSTFIX)) {
			
			if (object != null && object.equals(RAObjectType.PROJECT)) { 
				vars.add(literals[1]);
			}
		}
		return vars;
	}
	
	/**
	 * <p>
	 * Checks whether a custom data value suites data type and purpose.
	 * </p> 
	 
	 * @param short_param_name Short name of the parameter
	 * @return String diagnostics message or "" if no issues found
	 */
	public static String validateParam(final String short_param_name, final String param_value) {
		final RACustomDataDefinition data_def = paramDefinitions.get(short_param_name);
		if (data_def == null) {
			return "";
		}
		
		final RACustomDataType param_type = data_def.getDataType();
		
		switch (param_type) {
		
		case INTEGER_POSITIVE:
			{
				String diag = "";
				try {
					final int int_value = Integer.valueOf(param_value).intValue();
					if (int_value < 0) {
						diag = literals[7] + formCParameterName(short_param_name) + literals[3] + param_value
								+ literals[4];
					}
				} catch (NumberFormatException ex) {
					EcLog.exception(ex);
				}
				return diag;
			}
		
		case BOOLEAN:
			{				
				if (param_value.equalsIgnoreCase(PARAM_BOOL_VALUE_TRUE) || 
						param_value.equalsIgnoreCase(PARAM_BOOL_VALUE_FALSE)) {
					return ""; //$NON-NLS-1$
				}
				
				return literals[7] + formCParameterName(short_param_name) + literals[3] + param_value
						+ literals[6] + PARAM_BOOL_VALUE_TRUE + literals[5] + PARAM_BOOL_VALUE_FALSE;
			}
			
		case LIST:
			{					
				final String[] supported_values = data_def.getSupportedValues();
				
				if (supported_values == null) {
					return "";
				}
				
				StringBuffer buff = new StringBuffer();
				for (String supported_value : supported_values) {
					if (buff.length() > 0) {
						buff.append(
							literals[5]
						);
					}					
					buff.append(
						"" + supported_value + 
						""
					); 
					if (supported_value.equalsIgnoreCase(param_value)) {
						return "";
					}
				}
				return literals[7] + formCParameterName(short_param_name) + literals[3] + param_value
						+ literals[6] + buff.toString();
			}
			
		case STRING:
			{
				return "";
			}
		case ENG_NUMBER:
			try {
				StringUtility.doConvertEngrStringToLong(param_value, true);
			}
			catch (Exception e) { 
				return literals[7] + formCParameterName(short_param_name) + literals[3] + param_value
						+ literals[2];
			}
			break;			
		}        
		return "";
	}

	/**
	 * Checks further the validity of short name C parameter and its corresponding value. 
	 * 
	 * @param short_param_name - short C parameter name
	 * @param param_value
	 * @return String diagnostics message or "" if no issues found
	 * 
	 */
	public static String checkParamValue(final String short_param_name, final String param_value) {
		if (!StringUtility.isValidNonWhiteString(short_param_name) || 
            !StringUtility.isValidNonWhiteString(param_value))
        {
	            return "";
        }
		
		String diagnostics = ""; //$NON-NLS-1$
		
		if (short_param_name.equals(PARAM_INSTANCE_VARIABLE_TYPES)) {
			
			boolean condition_viol = false;
			boolean var_name_sep_parsed = false;
			boolean var_group_sep_parsed = false;
			int cur_wt_sep_count = 0;
			
			for (int i = 0, n = param_value.length(); i < n; ++i) {
				
				if (var_name_sep_parsed && param_value.charAt(i) == ':') {
					condition_viol = true;
					break;					 
				}
				
				if (var_group_sep_parsed && param_value.charAt(i) == ';') {
					condition_viol = true;
					break;					 
				}
				
				if (param_value.charAt(i) == ':') {
					var_name_sep_parsed = true;
					var_group_sep_parsed = false;
					if (cur_wt_sep_count == 0) {
						condition_viol = true;
						break;	
					}
					cur_wt_sep_count = 0;
					continue;
				}
				if (param_value.charAt(i) == ';') {
					var_group_sep_parsed = true;
					var_name_sep_parsed = false;
					if (cur_wt_sep_count == 0) {
						condition_viol = true;
						break;	
					}
					cur_wt_sep_count = 0;
					continue;
				}
				++cur_wt_sep_count;
			}
			
			if (condition_viol == false && (
				var_group_sep_parsed ||
				var_name_sep_parsed == false ||
				cur_wt_sep_count == 0 )) {
				
				condition_viol = true;	
			}
			
			if (condition_viol) {
				diagnostics = literals[7] + RaCParams.formCParameterName(RaCParams.PARAM_INSTANCE_VARIABLE_TYPES)
						+ literals[9] + param_value + literals[8];		
			}
		}
		return diagnostics;
	}
	
	/**
	 * Converts an encoded string to characters; a single character is
	 * additionally XOR-ed with 0x7a.
	 * 
	 * @param value encoded literal
	 * @return characters of the literal
	 */                          
	private static char[] toCharArray(String value) {
		
		final char[] s_chars = value.toCharArray();
		
		if (s_chars.length < 2) {
			s_chars[0] ^= 0x7a;
		}
		return s_chars;			
	}
	
	/**
	 * Decodes characters by XOR-ing them with a repeating five-value key.  
	 * 
	 * @param con_chars encoded characters, modified in place
	 * @return String decoded and interned literal
	 */  
	private static String decodeChars(char[] con_chars) {
		for (int i = 0, n = con_chars.length; i < n; ++i) {
			int v;
			switch (i % 5) {
			case 0:
				v = 33;
				break;
			case 1:
				v = 89;
				break;
			case 2:
				v = 17;
				break;
			case 3:
				v = 32;
				break;
			default:
				v = 122;
				break;
			}
			con_chars[i] = (char) (con_chars[i] ^ v);
		}
		String s = (new String(con_chars)).intern();
		return s;
	}	
}

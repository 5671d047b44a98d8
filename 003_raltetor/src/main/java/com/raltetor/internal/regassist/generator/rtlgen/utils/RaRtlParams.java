package com.raltetor.internal.regassist.generator.rtlgen.utils;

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

/*
 *Class containing constants values for the Regassist RTL parameters
 */

public class RaRtlParams {

	// Counter of the obfuscated generator code: when non-zero, RARegisterBlockImpl flips RaRtlUtils.bypassFlag.
	public static int debugCounter;

	public static final String PARAM_NAME_PREFIX;

	/**
	 * Enables or disables the signal interface.
	 */
	public static final String PARAM_ENABLE;
	/**
	 * Parameter used for specifying the design language for which the RTL code
	 * will be generated.
	 */
	public static final String PARAM_LANGUAGE_NAME;
	/**
	 * Parameter used for specifying the address range of a block.
	 */
	public static final String PARAM_ADDRESS_RANGE_NAME;
	/**
	 * Parameter used to define the bus interface type for the register
	 * design.
	 */
	public static final String PARAM_BUS_TYPE_NAME;

	/**
	 * Parameter used to specify the bus interface to be NONE for the register
	 * design.
	 */
	public static final String PARAM_BUS_TYPE_VALUE_NONE;

	/**
	 * Parameter used to specify the bus interface to be APB for the register
	 * design.
	 */
	public static final String PARAM_BUS_TYPE_VALUE_APB;

	/**
	 * Parameter used to specify the package paths used in the register design.
	 */
	public static final String PARAM_PACKAGE_PATHS_NAME;

	/**
	 * Parameter used to specify the include files of the register design.
	 */
	public static final String PARAM_INCLUDE_FILES_NAME;

	/**
	 * Parameter used for specifying the mux input prefix.
	 */
	public static final String PARAM_MUX_INPUT_PREFIX_NAME;
	public static final String PARAM_MUX_INPUT_PREFIX_DEFAULT;

	/**
	 * Parameter used for specifying the Write Acknowledge Bus Name.
	 */
	public static final String PARAM_WRITE_ACK_NAME;
	public static final String PARAM_WRITE_ACK_DEFAULT;

	/**
	 * Parameter used for specifying Read Acknowledge Bus Name.
	 */
	public static final String PARAM_READ_ACK_NAME;
	public static final String PARAM_READ_ACK_DEFAULT;

	/**
	 * Parameter used for specifying the default Write Register Access Enable
	 * prefix.
	 */
	public static final String PARAM_WRITE_ENABLE_PREFIX_NAME;
	public static final String PARAM_WRITE_ENABLE_PREFIX_DEFAULT;

	/**
	 * Parameter used for specifying the default Read Register Access Enable
	 * prefix.
	 */
	public static final String PARAM_READ_ENABLE_PREFIX_NAME;
	public static final String PARAM_READ_ENABLE_PREFIX_DEFAULT;

	/**
	 * Parameter used to define a name of the top-level clock signal for the
	 * register design.
	 */
	public static final String PARAM_CLOCK_NAME_NAME;

	/**
	 * Parameter used to define the clock edge for the register design.
	 */
	public static final String PARAM_CLOCK_EDGE_NAME;
	public static final String PARAM_SIGNAL_CLOCK_DEFAULT;

	/**
	 * Parameter used to define a name of the top-level reset signal for the
	 * register design.
	 */
	public static final String PARAM_RESET_NAME_NAME;
	public static final String PARAM_RESET_NAME_DEFAULT;

	/**
	 * Parameter used to define the reset signal active level for the register
	 * design.
	 */
	public static final String PARAM_RESET_LEVEL_NAME;

	/**
	 * Parameter used to define the reset signal style for the register
	 * design.
	 */
	public static final String PARAM_RESET_STYLE_NAME;
	public static final String PARAM_RESET_STYLE_VALUE_ASYNC;
	public static final String PARAM_RESET_STYLE_VALUE_SYNC;

	/**
	 * Parameter to define a name of the alternate reset signal for the
	 * register design.
	 */
	public static final String PARAM_ALT_RESET_NAME_NAME;
	public static final String PARAM_ALT_RESET_NAME_DEFAULT;

	/**
	 * Parameter to define the alternate reset signal style for the register design.
	 */
	public static final String PARAM_ALT_RESET_STYLE_NAME;

	/**
	 * Parameter to define the alternate reset signal active level for the register design.
	 */
	public static final String PARAM_ALT_RESET_ACTIVE_LEVEL_NAME;

	/**
	 * Parameter to define a block label prefix for blocks using alternate reset signals
	 */
	public static final String PARAM_ALT_RESET_BLABEL_PREFIX_NAME;
	public static final String PARAM_ALT_RESET_BLOCK_LAEBL_PREFIX_DEFAULT;

	/**
	 * Parameter used to define a name of the write address bus signal for the
	 * register design.
	 */
	public static final String PARAM_WRITE_ADDR_NAME;
	public static final String PARAM_SIGNAL_WRITE_ADDR_DEFAULT;

	/**
	 * Parameter used to define a name of the read address bus signal for the
	 * register design.
	 */
	public static final String PARAM_READ_ADRR_NAME;
	public static final String PARAM_SIGNAL_READ_ADRR_DEFAULT;

	/**
	 * Parameter used to define a name of the write data bus signal for the
	 * register design.
	 */
	public static final String PARAM_WRITE_DATA_NAME;
	public static final String PARAM_WRITE_DATA_DEFAULT;

	/**
	 * Parameter used to define a name of the read data bus signal for the
	 * register design.
	 */
	public static final String PARAM_READ_DATA_NAME;
	public static final String PARAM_READ_DATA_DEFAULT;

	/**
	 * Parameter used to define a name of the write strobe bus signal for the
	 * register design.
	 */
	public static final String PARAM_WRITE_STROBE_NAME;
	public static final String PARAM_WRITE_STROBE_DEFAULT;

	/**
	 * Parameter used to define a name of the read strobe bus signal for the
	 * register design.
	 */
	public static final String PARAM_READ_STROBE_NAME;
	public static final String PARAM_READ_STROBE_DEFAULT;

	/**
	 * Parameter used to define a name of the read address error signal.
	 */
	public static final String PARAM_READ_ADDR_ERROR_NAME;
	public static final String PARAM_READ_ADDR_ERROR_DEFAULT;

	/**
	 * Parameter used to define a name of the write address error signal.
	 */
	public static final String PARAM_WRITE_ADDR_ERROR_NAME;
	public static final String PARAM_WRITE_ADDR_ERROR_DEFAULT;

	/**
	 * Parameter used to define the array qualifier.
	 */
	public static final String PARAM_ARRAY_QUALIFIER_NAME;
	public static final String PARAM_ARRAY_QUALIFIER_DEFAULT;

	/**
	 * Parameter used to define the default field name.
	 */
	public static final String PARAM_DEFAULT_FIELD_NAME;
	public static final String PARAM_DEFAULT_FIELD_NAME_DEFAULT;

	/**
	 * Parameter used to define the default read data value.
	 */
	public static final String PARAM_DEFAULT_READ_DATA_VALUE_NAME;
	public static final String PARAM_DEFAULT_READ_DATA_VALUE_DEFAULT = "";

	/**
	 * Parameter used to define the default read data name.
	 */
	public static final String PARAM_DEFAULT_READ_DATA_NAME_NAME;
	public static final String PARAM_DEFAULT_READ_DATA_NAME_DEFAULT;

	/**
	 * Parameter used to define the VHDL internal suffix.
	 */
	public static final String PARAM_VHDL_INTERNAL_SUFFIX_NAME;
	public static final String PARAM_VHDL_INTERNAL_SUFFIX_DEFAULT;

	/**
	 * Parameter used to define the queued field suffix.
	 */
	public static final String PARAM_QUEUED_FIELD_SUFFIX_NAME;
	public static final String PARAM_QUEUED_FIELD_SUFFIX_DEFAULT;

	/**
	 * Parameter used to define the field naming.
	 */
	public static final String PARAM_FIELD_NAME;
	public static final String PARAM_FIELD_DEFAULT;

	/**
	 * Parameter used for specifying the default input signal name Suffix.
	 */
	public static final String PARAM_FIELD_INPUT_SUFFIX_NAME;
	public static final String PARAM_FIELD_INPUT_SUFFIX_DEFAULT;

	/**
	 * Parameter used for specifying the default input signal name Suffix. It
	 * is specific for RW1C attribute
	 */
	public static final String PARAM_FIELD_INPUT_RW1C_SUFFIX_NAME;
	public static final String PARAM_FIELD_INPUT_RW1C_SUFFIX_DEFAULT;

	/**
	 * Parameter used for specifying the default input signal name Suffix. It
	 * is specific for RW0C attribute
	 */
	public static final String PARAM_FIELD_INPUT_RW0C_SUFFIX_NAME;
	public static final String PARAM_FIELD_INPUT_RW0C_SUFFIX_DEFAULT;

	/**
	 * Parameter used for specifying the default input signal name Suffix. It
	 * is specific for RW1S attribute
	 */
	public static final String PARAM_FIELD_INPUT_RW1S_SUFFIX_NAME;
	public static final String PARAM_FIELD_INPUT_RW1S_SUFFIX_DEFAULT;

	/**
	 * Parameter used for specifying the default input signal name Suffix. It
	 * is specific for RW0S attribute
	 */
	public static final String PARAM_FIELD_INPUT_RW0S_SUFFIX_NAME;
	public static final String PARAM_FIELD_INPUT_RW0S_SUFFIX_DEFAULT;

	/**
	 * Parameter used to define the case of identifiers.
	 */
	public static final String PARAM_CASE_IDENTIFIERS_NAME;

	/**
	 * Parameter used to define the case of constants.
	 */
	public static final String PARAM_CASE_CONSTANTS_NAME;

	/**
	 * Parameter used to define the case of VHDL generics.
	 */
	public static final String PARAM_CASE_GENERICS_NAME;

	/**
	 * Parameter used to define the case of parameters.
	 */
	public static final String PARAM_CASE_PARAMETERS_NAME;

	/**
	 * Parameter used to define the case of local parameters.
	 */
	public static final String PARAM_CASE_LOCALPARAMS_NAME;

	/**
	 * Parameter used to define the case of block labels.
	 */
	public static final String PARAM_CASE_BLOCK_LABELS_NAME;

	/**
	 * Parameter used to define the case of VHDL keywords.
	 */
	public static final String PARAM_CASE_VHDL_KEYWORDS_NAME;

	/**
	 * Parameter used to define the case of VHDL IEEE references.
	 */
	public static final String PARAM_CASE_VHDL_IEEE_REFERENCES_NAME;

	/**
	 * Parameter used to declare field as Lower Case.
	 */
	public static final String PARAM_CASE_VALUE_LOWER;

	/**
	 * Parameter used to declare field as Upper Case.
	 */
	public static final String PARAM_CASE_VALUE_UPPER;
	public static final String PARAM_CASE_VALUE_AS_IS;

	/**
	 * Parameter used for default scalar input signal type
	 */
	public static final String PARAM_DEFAULT_SCALAR_INPUT_TYPE_NAME;
	public static final String PARAM_DEFAULT_SCALAR_INPUT_TYPE_DFLT_VHDL;
	public static final String PARAM_DEFAULT_SCALAR_INPUT_TYPE_DFLT_VLOG;

	/**
	 * Parameter used for default vector input signal type
	 */
	public static final String PARAM_DEFAULT_VECTOR_INPUT_TYPE_NAME;
	public static final String PARAM_DEFAULT_VECTOR_INPUT_TYPE_DFLT_VHDL;
	public static final String PARAM_DEFAULT_VECTOR_INPUT_TYPE_DFLT_VLOG;

	/**
	 * Parameter used for default scalar output signal type
	 */
	public static final String PARAM_DEFAULT_SCALAR_OUTPUT_TYPE_NAME;
	public static final String PARAM_DEFAULT_SCALAR_OUTPUT_TYPE_DFLT_VHDL;
	public static final String PARAM_DEFAULT_SCALAR_OUTPUT_TYPE_DFLT_VLOG;

	/**
	 * Parameter used for default vector output signal type
	 */
	public static final String PARAM_DEFAULT_VECTOR_OUTPUT_TYPE_NAME;
	public static final String PARAM_DEFAULT_VECTOR_OUTPUT_TYPE_DFLT_VHDL;
	public static final String PARAM_DEFAULT_VECTOR_OUTPUT_TYPE_DFLT_VLOG;

	/**
	 * Parameter used to define if inferred signals are declared.
	 */
	public static final String PARAM_DECLARE_INFERRED_SIGNALS_NAME;
	public static final String PARAM_DECLARE_INFERRED_SIGNALS_VALUE_TRUE;
	public static final String PARAM_DECLARE_INFERRED_SIGNALS_VALUE_FALSE;

	/**
	 * The Register Block RTL file
	 */
	public static final String PARAM_RTL_FILE_NAME;
	public static final String PARAM_RTL_FILE_NAME_DEFAULT;

	/**
	 * The APB Bridge RTL file
	 */
	public static final String PARAM_APB_BRIDGE_FILE_NAME;
	public static final String PARAM_APB_BRIDGE_FILE_NAME_DEFAULT;

	/**
	 * Maximum size of a register instance
	 */
	public static final String PARAM_REGISTER_INSTANCE_MAX_SIZE_NAME;
	public static final String PARAM_REGISTER_INSTANCE_MAX_SIZE_DEFAULT;

	/**
	 * Parameter used to define a name of the top-level byte enable signal for
	 * the register design.
	 */
	public static final String PARAM_BYTE_ENABLE_NAME_NAME;
	public static final String PARAM_BYTE_ENABLE_NAME_DEFAULT;

	/**
	 * Parameter used so the user can set the level at which the byte enables
	 * are active for the register design.
	 */
	public static final String PARAM_BYTE_ENABLE_LEVEL_NAME;
	public static final String PARAM_BYTE_ENABLE_LEVEL_HIGH;
	public static final String PARAM_BYTE_ENABLE_LEVEL_LOW;

	/**
	 * Parameter to define the number of stages in the write path.
	 */
	public static final String PARAM_PIPELINE_WRITE_STAGES_NAME;
	public static final String PARAM_PIPELINE_WRITE_STAGES_DEFAULT = "";

	/**
	 * Parameter to define the number of stages in the read path.
	 */
	public static final String PARAM_PIPELINE_READ_STAGES_NAME;
	public static final String PARAM_PIPELINE_READ_STAGES_DEFAULT = "";
	public static final int PARAM_PIPELINE_STAGES_MAX = 2;

	/**
	 * Parameter to define the mux sizes in the write path.
	 */
	public static final String PARAM_PIPELINE_WRITE_MUX_SIZES_NAME;
	public static final String PARAM_PIPELINE_WRITE_MUX_SIZES_DEFAULT = "";

	/**
	 * Parameter to define the mux sizes in the read path.
	 */
	public static final String PARAM_PIPELINE_READ_MUX_SIZES_NAME;
	public static final String PARAM_PIPELINE_READ_MUX_SIZES_DEFAULT = "";

	/**
	 * Parameter to define the names of the pipeline intermediate signals.
	 */
	public static final String PARAM_PIPELINE_INTERMEDIATE_SIGNALS_NAME;
	public static final String PARAM_PIPELINE_INTERMEDIATE_SIGNALS_DEFAULT;

	/**
	 * Parameter to define the names of the pipeline delayed signals.
	 */
	public static final String PARAM_PIPELINE_DELAYED_SIGNALS_NAME;
	public static final String PARAM_PIPELINE_DELAYED_SIGNALS_DEFAULT;

	/**
	 * Parameter to define the names of the pipeline mux signals.
	 */
	public static final String PARAM_PIPELINE_MUX_SIGNALS_NAME;
	public static final String PARAM_PIPELINE_MUX_SIGNALS_DEFAULT;

	/**
	 * Parameter used to declare if a register uses the alternate reset.
	 */
	public static final String PARAM_USE_ALT_RESET_NAME;

	/**
	 * Parameter used to define the enable mode of a register.
	 */
	public static final String PARAM_ENABLE_MODE_NAME;
	public static final String PARAM_ENABLE_MODE_NONE;
	public static final String PARAM_ENABLE_MODE_BYTE;

	/**
	 * Parameter used to define the output pulse of a register.
	 */
	public static final String PARAM_OUTPUT_PULSE_NAME;
	public static final String PARAM_OUTPUT_PULSE_VALUE_RW;
	public static final String PARAM_OUTPUT_PULSE_VALUE_R = "";
	public static final String PARAM_OUTPUT_PULSE_VALUE_W = "";
	public static final String PARAM_OUTPUT_PULSE_VALUE_NONE;

	/**
	 * Parameters to define the scope of the field
	 */
	public static final String PARAM_INPUT_SCOPE_NAME;
	public static final String PARAM_OUTPUT_SCOPE_NAME;

	public static final String PARAM_SCOPE_PORT;

	public static final String PARAM_SCOPE_LOCAL;

	//Map for storing the available Parameter which user can set for the RTL generation
	private static Map<String, RACustomDataDefinition> paramDefinitions;

	public static int counter;

	// message fragments, language values and RTL variable names
	private static final String decodedStrings[];

static{
	PARAM_WRITE_DATA_NAME=xorDecode(toXorChars(""));
	PARAM_WRITE_ENABLE_PREFIX_NAME=xorDecode(toXorChars(""));
	PARAM_FIELD_INPUT_SUFFIX_NAME=xorDecode(toXorChars(""));
	PARAM_ALT_RESET_STYLE_NAME=xorDecode(toXorChars(""));
	PARAM_PIPELINE_WRITE_STAGES_NAME=xorDecode(toXorChars(""));
	PARAM_REGISTER_INSTANCE_MAX_SIZE_DEFAULT=xorDecode(toXorChars(""));
	PARAM_ALT_RESET_NAME_NAME=xorDecode(toXorChars(""));
	PARAM_ALT_RESET_NAME_DEFAULT=xorDecode(toXorChars(""));
	PARAM_READ_ACK_DEFAULT=xorDecode(toXorChars(""));
	PARAM_RTL_FILE_NAME=xorDecode(toXorChars(""));
	PARAM_BUS_TYPE_VALUE_APB=xorDecode(toXorChars(""));
	PARAM_FIELD_INPUT_RW0C_SUFFIX_NAME=xorDecode(toXorChars(""));
	PARAM_OUTPUT_PULSE_NAME=xorDecode(toXorChars(""));
	PARAM_SIGNAL_READ_ADRR_DEFAULT=xorDecode(toXorChars(""));
	PARAM_VHDL_INTERNAL_SUFFIX_NAME=xorDecode(toXorChars(""));
	PARAM_FIELD_INPUT_RW1S_SUFFIX_NAME=xorDecode(toXorChars(""));
	PARAM_CASE_BLOCK_LABELS_NAME=xorDecode(toXorChars(""));
	PARAM_FIELD_INPUT_SUFFIX_DEFAULT=xorDecode(toXorChars(""));
	PARAM_QUEUED_FIELD_SUFFIX_DEFAULT=xorDecode(toXorChars(""));
	PARAM_BYTE_ENABLE_NAME_DEFAULT=xorDecode(toXorChars(""));
	PARAM_READ_ADDR_ERROR_NAME=xorDecode(toXorChars(""));
	PARAM_READ_ADRR_NAME=xorDecode(toXorChars(""));
	PARAM_RESET_NAME_DEFAULT=xorDecode(toXorChars(""));
	PARAM_WRITE_ADDR_NAME=xorDecode(toXorChars(""));
	PARAM_DEFAULT_SCALAR_INPUT_TYPE_DFLT_VHDL=xorDecode(toXorChars(""));
	PARAM_DEFAULT_SCALAR_OUTPUT_TYPE_NAME=xorDecode(toXorChars(""));
	PARAM_RESET_NAME_NAME=xorDecode(toXorChars(""));
	PARAM_BYTE_ENABLE_LEVEL_NAME=xorDecode(toXorChars(""));
	PARAM_CLOCK_NAME_NAME=xorDecode(toXorChars(""));
	PARAM_RESET_LEVEL_NAME=xorDecode(toXorChars(""));
	PARAM_CASE_VALUE_UPPER=xorDecode(toXorChars(""));
	PARAM_ARRAY_QUALIFIER_DEFAULT=xorDecode(toXorChars(""));
	PARAM_SCOPE_PORT=xorDecode(toXorChars(""));
	PARAM_FIELD_INPUT_RW0S_SUFFIX_NAME=xorDecode(toXorChars(""));
	PARAM_PIPELINE_READ_STAGES_NAME=xorDecode(toXorChars(""));
	PARAM_BUS_TYPE_NAME=xorDecode(toXorChars(""));
	PARAM_RESET_STYLE_VALUE_ASYNC=xorDecode(toXorChars(""));
	PARAM_WRITE_ACK_DEFAULT=xorDecode(toXorChars(""));
	PARAM_DEFAULT_VECTOR_OUTPUT_TYPE_DFLT_VHDL=xorDecode(toXorChars(""));
	PARAM_RESET_STYLE_NAME=xorDecode(toXorChars(""));
	PARAM_DEFAULT_VECTOR_INPUT_TYPE_DFLT_VLOG=xorDecode(toXorChars(""));
	PARAM_DEFAULT_VECTOR_INPUT_TYPE_DFLT_VHDL=xorDecode(toXorChars(""));
	PARAM_CASE_IDENTIFIERS_NAME=xorDecode(toXorChars(""));
	PARAM_PIPELINE_DELAYED_SIGNALS_NAME=xorDecode(toXorChars(""));
	PARAM_PIPELINE_MUX_SIGNALS_NAME=xorDecode(toXorChars(""));
	PARAM_OUTPUT_SCOPE_NAME=xorDecode(toXorChars(""));
	PARAM_MUX_INPUT_PREFIX_DEFAULT=xorDecode(toXorChars(""));
	PARAM_DEFAULT_READ_DATA_NAME_NAME=xorDecode(toXorChars(""));
	PARAM_ARRAY_QUALIFIER_NAME=xorDecode(toXorChars(""));
	PARAM_DEFAULT_VECTOR_OUTPUT_TYPE_DFLT_VLOG=xorDecode(toXorChars(""));
	PARAM_SIGNAL_CLOCK_DEFAULT=xorDecode(toXorChars(""));
	PARAM_MUX_INPUT_PREFIX_NAME=xorDecode(toXorChars(""));
	PARAM_DEFAULT_READ_DATA_NAME_DEFAULT=xorDecode(toXorChars(""));
	PARAM_READ_DATA_DEFAULT=xorDecode(toXorChars(""));
	PARAM_VHDL_INTERNAL_SUFFIX_DEFAULT=xorDecode(toXorChars(""));
	PARAM_ENABLE_MODE_BYTE=xorDecode(toXorChars(""));
	PARAM_PIPELINE_INTERMEDIATE_SIGNALS_NAME=xorDecode(toXorChars(""));
	PARAM_WRITE_ADDR_ERROR_DEFAULT=xorDecode(toXorChars(""));
	PARAM_REGISTER_INSTANCE_MAX_SIZE_NAME=xorDecode(toXorChars(""));
	PARAM_WRITE_STROBE_DEFAULT=xorDecode(toXorChars(""));
	PARAM_CASE_CONSTANTS_NAME=xorDecode(toXorChars(""));
	PARAM_CASE_GENERICS_NAME=xorDecode(toXorChars(""));
	PARAM_BYTE_ENABLE_NAME_NAME=xorDecode(toXorChars(""));
	PARAM_ENABLE=xorDecode(toXorChars(""));
	PARAM_BUS_TYPE_VALUE_NONE=xorDecode(toXorChars(""));
	PARAM_FIELD_INPUT_RW0C_SUFFIX_DEFAULT=xorDecode(toXorChars(""));
	PARAM_CASE_PARAMETERS_NAME=xorDecode(toXorChars(""));
	PARAM_CASE_VALUE_LOWER=xorDecode(toXorChars(""));
	PARAM_PACKAGE_PATHS_NAME=xorDecode(toXorChars(""));
	PARAM_INPUT_SCOPE_NAME=xorDecode(toXorChars(""));
	PARAM_WRITE_DATA_DEFAULT=xorDecode(toXorChars(""));
	PARAM_WRITE_ADDR_ERROR_NAME=xorDecode(toXorChars(""));
	PARAM_DEFAULT_SCALAR_INPUT_TYPE_NAME=xorDecode(toXorChars(""));
	PARAM_DEFAULT_SCALAR_OUTPUT_TYPE_DFLT_VLOG=xorDecode(toXorChars(""));
	PARAM_SIGNAL_WRITE_ADDR_DEFAULT=xorDecode(toXorChars(""));
	PARAM_READ_STROBE_NAME=xorDecode(toXorChars(""));
	PARAM_CASE_VHDL_KEYWORDS_NAME=xorDecode(toXorChars(""));
	PARAM_DECLARE_INFERRED_SIGNALS_VALUE_TRUE=xorDecode(toXorChars(""));
	PARAM_BYTE_ENABLE_LEVEL_LOW=xorDecode(toXorChars(""));
	PARAM_READ_ENABLE_PREFIX_DEFAULT=xorDecode(toXorChars(""));
	PARAM_WRITE_ACK_NAME=xorDecode(toXorChars(""));
	PARAM_BYTE_ENABLE_LEVEL_HIGH=xorDecode(toXorChars(""));
	PARAM_CLOCK_EDGE_NAME=xorDecode(toXorChars(""));
	PARAM_READ_ACK_NAME=xorDecode(toXorChars(""));
	PARAM_RESET_STYLE_VALUE_SYNC=xorDecode(toXorChars(""));
	PARAM_FIELD_INPUT_RW1S_SUFFIX_DEFAULT=xorDecode(toXorChars(""));
	PARAM_CASE_VHDL_IEEE_REFERENCES_NAME=xorDecode(toXorChars(""));
	PARAM_LANGUAGE_NAME=xorDecode(toXorChars(""));
	PARAM_DECLARE_INFERRED_SIGNALS_NAME=xorDecode(toXorChars(""));
	PARAM_OUTPUT_PULSE_VALUE_NONE=xorDecode(toXorChars(""));
	PARAM_APB_BRIDGE_FILE_NAME=xorDecode(toXorChars(""));
	PARAM_DECLARE_INFERRED_SIGNALS_VALUE_FALSE=xorDecode(toXorChars(""));
	PARAM_DEFAULT_SCALAR_INPUT_TYPE_DFLT_VLOG=xorDecode(toXorChars(""));
	PARAM_INCLUDE_FILES_NAME=xorDecode(toXorChars(""));
	PARAM_OUTPUT_PULSE_VALUE_RW=xorDecode(toXorChars(""));
	PARAM_PIPELINE_READ_MUX_SIZES_NAME=xorDecode(toXorChars(""));
	PARAM_ALT_RESET_ACTIVE_LEVEL_NAME=xorDecode(toXorChars(""));
	PARAM_FIELD_INPUT_RW1C_SUFFIX_DEFAULT=xorDecode(toXorChars(""));
	PARAM_NAME_PREFIX=xorDecode(toXorChars(""));
	PARAM_SCOPE_LOCAL=xorDecode(toXorChars(""));
	PARAM_READ_ENABLE_PREFIX_NAME=xorDecode(toXorChars(""));
	PARAM_READ_STROBE_DEFAULT=xorDecode(toXorChars(""));
	PARAM_WRITE_STROBE_NAME=xorDecode(toXorChars(""));
	PARAM_ALT_RESET_BLOCK_LAEBL_PREFIX_DEFAULT=xorDecode(toXorChars(""));
	PARAM_QUEUED_FIELD_SUFFIX_NAME=xorDecode(toXorChars(""));
	PARAM_ENABLE_MODE_NONE=xorDecode(toXorChars(""));
	PARAM_DEFAULT_SCALAR_OUTPUT_TYPE_DFLT_VHDL=xorDecode(toXorChars(""));
	PARAM_PIPELINE_WRITE_MUX_SIZES_NAME=xorDecode(toXorChars(""));
	PARAM_FIELD_INPUT_RW1C_SUFFIX_NAME=xorDecode(toXorChars(""));
	PARAM_READ_ADDR_ERROR_DEFAULT=xorDecode(toXorChars(""));
	PARAM_DEFAULT_FIELD_NAME_DEFAULT=xorDecode(toXorChars(""));
	PARAM_CASE_VALUE_AS_IS=xorDecode(toXorChars(""));
	PARAM_CASE_LOCALPARAMS_NAME=xorDecode(toXorChars(""));
	PARAM_ADDRESS_RANGE_NAME=xorDecode(toXorChars(""));
	PARAM_WRITE_ENABLE_PREFIX_DEFAULT=xorDecode(toXorChars(""));
	PARAM_DEFAULT_FIELD_NAME=xorDecode(toXorChars(""));
	PARAM_DEFAULT_VECTOR_OUTPUT_TYPE_NAME=xorDecode(toXorChars(""));
	PARAM_DEFAULT_READ_DATA_VALUE_NAME=xorDecode(toXorChars(""));
	PARAM_USE_ALT_RESET_NAME=xorDecode(toXorChars(""));
	PARAM_DEFAULT_VECTOR_INPUT_TYPE_NAME=xorDecode(toXorChars(""));
	PARAM_ENABLE_MODE_NAME=xorDecode(toXorChars(""));
	PARAM_FIELD_NAME=xorDecode(toXorChars(""));
	PARAM_READ_DATA_NAME=xorDecode(toXorChars(""));
	PARAM_ALT_RESET_BLABEL_PREFIX_NAME=xorDecode(toXorChars(""));
	PARAM_FIELD_INPUT_RW0S_SUFFIX_DEFAULT=xorDecode(toXorChars(""));
	decodedStrings=new String[]{xorDecode(toXorChars("")),xorDecode(toXorChars("")),xorDecode(toXorChars("")),xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),xorDecode(toXorChars("")),xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),xorDecode(toXorChars("")),xorDecode(toXorChars("")),xorDecode(toXorChars("")),xorDecode(toXorChars(""))
	, xorDecode(toXorChars("")),xorDecode(toXorChars("")),xorDecode(toXorChars(""))};
	
	PARAM_FIELD_DEFAULT=RaRtlVars.formRtlVariableName(decodedStrings[9])+""+RaRtlVars.formRtlVariableName(decodedStrings[14]);
	PARAM_RTL_FILE_NAME_DEFAULT=RaRtlVars.formRtlVariableName(decodedStrings[10])+""+RaRtlVars.formRtlVariableName(xorDecode(toXorChars("")));
	PARAM_APB_BRIDGE_FILE_NAME_DEFAULT=xorDecode(toXorChars(""))+RaRtlVars.formRtlVariableName(xorDecode(toXorChars("")));
	PARAM_PIPELINE_INTERMEDIATE_SIGNALS_DEFAULT=RaRtlVars.formRtlVariableName(decodedStrings[11])+xorDecode(toXorChars(""))+RaRtlVars.formRtlVariableName(decodedStrings[8])+""+RaRtlVars.formRtlVariableName(decodedStrings[12]);
	PARAM_PIPELINE_DELAYED_SIGNALS_DEFAULT=RaRtlVars.formRtlVariableName(decodedStrings[11])+xorDecode(toXorChars(""))+RaRtlVars.formRtlVariableName(decodedStrings[13]);
	PARAM_PIPELINE_MUX_SIGNALS_DEFAULT=RaRtlVars.formRtlVariableName(decodedStrings[11])+xorDecode(toXorChars(""))+RaRtlVars.formRtlVariableName(decodedStrings[8]);

	paramDefinitions = new HashMap<String, RACustomDataDefinition>();	
}

	public static void addParam(String strParamName, RACustomDataType type,
			RAObjectType[] allowedTypes, String[] sSupportedValues) {
		RACustomDataDefinition paramDef = RACustomDataFactory.defineCustomData(allowedTypes, type,
				strParamName, strParamName, sSupportedValues, false);
		paramDefinitions.put(strParamName, paramDef);
	}
	
	public static void initParamsDataBase() {

		// check if the map is already been filled. Then no need to refill it.
		if(!paramDefinitions.isEmpty())
			return;
		

		RAObjectType[] pObjTypeBlockProject = new RAObjectType[] { RAObjectType.REGISTER_BLOCK,
				RAObjectType.PROJECT };
		RAObjectType[] pObjTypeProject = new RAObjectType[] { RAObjectType.PROJECT };
		RAObjectType[] pObjTypeBlock = new RAObjectType[] { RAObjectType.REGISTER_BLOCK };
		RAObjectType[] pObjTypeReg = new RAObjectType[] { RAObjectType.REGISTER };
		RAObjectType[] pObjTypeField = new RAObjectType[] { RAObjectType.FIELD };
		
		addParam(PARAM_LANGUAGE_NAME, RACustomDataType.LIST, pObjTypeBlockProject, new String[] { decodedStrings[7], decodedStrings[6] });
		addParam(PARAM_ADDRESS_RANGE_NAME, RACustomDataType.ENG_NUMBER, pObjTypeBlock, null);
		addParam(PARAM_BUS_TYPE_NAME, RACustomDataType.LIST, pObjTypeBlockProject, new String[] { PARAM_BUS_TYPE_VALUE_NONE, PARAM_BUS_TYPE_VALUE_APB });
		addParam(PARAM_MUX_INPUT_PREFIX_NAME, RACustomDataType.STRING, pObjTypeBlockProject, new String[] { PARAM_MUX_INPUT_PREFIX_DEFAULT });
		addParam(PARAM_WRITE_ACK_NAME, RACustomDataType.STRING, pObjTypeBlockProject, new String[] { PARAM_WRITE_ACK_DEFAULT });
		addParam(PARAM_READ_ACK_NAME, RACustomDataType.STRING, pObjTypeBlockProject, new String[] { PARAM_READ_ACK_DEFAULT });
		addParam(PARAM_WRITE_ENABLE_PREFIX_NAME, RACustomDataType.STRING, pObjTypeBlockProject, new String[] { PARAM_WRITE_ENABLE_PREFIX_DEFAULT });
		addParam(PARAM_READ_ENABLE_PREFIX_NAME, RACustomDataType.STRING, pObjTypeBlockProject, new String[] { PARAM_READ_ENABLE_PREFIX_DEFAULT });
		addParam(PARAM_CLOCK_NAME_NAME, RACustomDataType.STRING, pObjTypeBlockProject, new String[] { PARAM_SIGNAL_CLOCK_DEFAULT });		
		addParam(PARAM_RESET_NAME_NAME, RACustomDataType.STRING, pObjTypeBlockProject, new String[] { PARAM_RESET_NAME_DEFAULT });
		addParam(PARAM_RESET_STYLE_NAME, RACustomDataType.LIST, pObjTypeBlockProject, new String[]{PARAM_RESET_STYLE_VALUE_ASYNC, PARAM_RESET_STYLE_VALUE_SYNC});		
		addParam(PARAM_WRITE_ADDR_NAME, RACustomDataType.STRING, pObjTypeBlockProject, new String[] { PARAM_SIGNAL_WRITE_ADDR_DEFAULT });
		addParam(PARAM_READ_ADRR_NAME, RACustomDataType.STRING, pObjTypeBlockProject, new String[] { PARAM_SIGNAL_READ_ADRR_DEFAULT });
		addParam(PARAM_WRITE_DATA_NAME, RACustomDataType.STRING, pObjTypeBlockProject, new String[] { PARAM_WRITE_DATA_DEFAULT });
		addParam(PARAM_READ_DATA_NAME, RACustomDataType.STRING, pObjTypeBlockProject, new String[] { PARAM_READ_DATA_DEFAULT });
		addParam(PARAM_WRITE_STROBE_NAME, RACustomDataType.STRING, pObjTypeBlockProject, new String[] { PARAM_WRITE_STROBE_DEFAULT });
		addParam(PARAM_READ_STROBE_NAME, RACustomDataType.STRING, pObjTypeBlockProject, new String[] { PARAM_READ_STROBE_DEFAULT });
		addParam(PARAM_READ_ADDR_ERROR_NAME, RACustomDataType.STRING, pObjTypeBlockProject, new String[] { PARAM_READ_ADDR_ERROR_DEFAULT });
		addParam(PARAM_WRITE_ADDR_ERROR_NAME, RACustomDataType.STRING, pObjTypeBlockProject, new String[] { PARAM_WRITE_ADDR_ERROR_DEFAULT });
		addParam(PARAM_RESET_LEVEL_NAME, RACustomDataType.LIST, pObjTypeBlockProject, new String[]{RARegisterBlock.ActiveLevel.LOW.toString(), RARegisterBlock.ActiveLevel.HIGH.toString()});
		addParam(PARAM_CLOCK_EDGE_NAME, RACustomDataType.LIST, pObjTypeBlockProject, new String[]{RARegisterBlock.EdgeSensitivity.POSITIVE.toString(), RARegisterBlock.EdgeSensitivity.NEGATIVE.toString()});
		addParam(PARAM_CASE_IDENTIFIERS_NAME, RACustomDataType.LIST, pObjTypeBlockProject, new String[] {PARAM_CASE_VALUE_AS_IS, PARAM_CASE_VALUE_UPPER, PARAM_CASE_VALUE_LOWER });
		addParam(PARAM_CASE_CONSTANTS_NAME, RACustomDataType.LIST, pObjTypeBlockProject, new String[] { PARAM_CASE_VALUE_UPPER, PARAM_CASE_VALUE_LOWER, PARAM_CASE_VALUE_AS_IS });
		addParam(PARAM_CASE_GENERICS_NAME, RACustomDataType.LIST, pObjTypeBlockProject, new String[] { PARAM_CASE_VALUE_UPPER, PARAM_CASE_VALUE_LOWER, PARAM_CASE_VALUE_AS_IS });
		addParam(PARAM_CASE_PARAMETERS_NAME, RACustomDataType.LIST, pObjTypeBlockProject, new String[] { PARAM_CASE_VALUE_UPPER, PARAM_CASE_VALUE_LOWER, PARAM_CASE_VALUE_AS_IS });
		addParam(PARAM_CASE_LOCALPARAMS_NAME, RACustomDataType.LIST, pObjTypeBlockProject,new String[] { PARAM_CASE_VALUE_UPPER, PARAM_CASE_VALUE_LOWER, PARAM_CASE_VALUE_AS_IS });
		addParam(PARAM_CASE_BLOCK_LABELS_NAME, RACustomDataType.LIST, pObjTypeBlockProject,new String[] { PARAM_CASE_VALUE_LOWER, PARAM_CASE_VALUE_UPPER, PARAM_CASE_VALUE_AS_IS });
		addParam(PARAM_CASE_VHDL_KEYWORDS_NAME, RACustomDataType.LIST, pObjTypeBlockProject, new String[] { PARAM_CASE_VALUE_UPPER,PARAM_CASE_VALUE_LOWER });
		addParam(PARAM_CASE_VHDL_IEEE_REFERENCES_NAME, RACustomDataType.LIST, pObjTypeBlockProject,new String[] { PARAM_CASE_VALUE_LOWER, PARAM_CASE_VALUE_UPPER });		
		addParam(PARAM_DEFAULT_SCALAR_INPUT_TYPE_NAME, RACustomDataType.STRING, pObjTypeBlockProject, null);
		addParam(PARAM_DEFAULT_VECTOR_INPUT_TYPE_NAME, RACustomDataType.STRING, pObjTypeBlockProject, null);
		addParam(PARAM_DEFAULT_SCALAR_OUTPUT_TYPE_NAME, RACustomDataType.STRING, pObjTypeBlockProject, null);
		addParam(PARAM_DEFAULT_VECTOR_OUTPUT_TYPE_NAME, RACustomDataType.STRING, pObjTypeBlockProject, null);
		addParam(PARAM_ALT_RESET_NAME_NAME, RACustomDataType.STRING, pObjTypeBlockProject, new String[] { PARAM_ALT_RESET_NAME_DEFAULT });
		addParam(PARAM_ALT_RESET_STYLE_NAME,RACustomDataType.LIST,pObjTypeBlockProject, new String[] { PARAM_RESET_STYLE_VALUE_ASYNC,PARAM_RESET_STYLE_VALUE_SYNC });
		addParam(PARAM_ALT_RESET_ACTIVE_LEVEL_NAME, RACustomDataType.LIST, pObjTypeBlockProject,new String[] { RARegisterBlock.ActiveLevel.LOW.toString(), RARegisterBlock.ActiveLevel.HIGH.toString() });
		addParam(PARAM_ALT_RESET_BLABEL_PREFIX_NAME, RACustomDataType.STRING, pObjTypeBlockProject,new String[] { PARAM_ALT_RESET_BLOCK_LAEBL_PREFIX_DEFAULT });
		addParam(PARAM_USE_ALT_RESET_NAME, RACustomDataType.BOOLEAN, pObjTypeReg, new String[] { Boolean.FALSE.toString() });
		addParam(PARAM_INPUT_SCOPE_NAME, RACustomDataType.LIST, pObjTypeField, new String[]{PARAM_SCOPE_PORT, PARAM_SCOPE_LOCAL});
		addParam(PARAM_OUTPUT_SCOPE_NAME, RACustomDataType.LIST, pObjTypeField, new String[]{PARAM_SCOPE_PORT, PARAM_SCOPE_LOCAL});			
		addParam(PARAM_ARRAY_QUALIFIER_NAME, RACustomDataType.STRING, pObjTypeBlockProject, new String[] { PARAM_ARRAY_QUALIFIER_DEFAULT });
		addParam(PARAM_DEFAULT_FIELD_NAME, RACustomDataType.STRING, pObjTypeBlockProject, new String[] { PARAM_DEFAULT_FIELD_NAME_DEFAULT });
		addParam(PARAM_DEFAULT_READ_DATA_NAME_NAME, RACustomDataType.STRING, pObjTypeBlockProject,new String[] { PARAM_DEFAULT_READ_DATA_NAME_DEFAULT });
		addParam(PARAM_DEFAULT_READ_DATA_VALUE_NAME, RACustomDataType.STRING, pObjTypeBlockProject, new String[] { PARAM_DEFAULT_READ_DATA_VALUE_DEFAULT });
		addParam(PARAM_VHDL_INTERNAL_SUFFIX_NAME, RACustomDataType.STRING, pObjTypeBlockProject, new String[] { PARAM_VHDL_INTERNAL_SUFFIX_DEFAULT });
		addParam(PARAM_QUEUED_FIELD_SUFFIX_NAME, RACustomDataType.STRING, pObjTypeBlockProject, new String[] { PARAM_QUEUED_FIELD_SUFFIX_DEFAULT });
		addParam(PARAM_FIELD_NAME, RACustomDataType.STRING, pObjTypeBlockProject,new String[] { PARAM_FIELD_DEFAULT });
		addParam(PARAM_FIELD_INPUT_SUFFIX_NAME, RACustomDataType.STRING, pObjTypeBlockProject, new String[] { PARAM_FIELD_INPUT_SUFFIX_DEFAULT });
		addParam(PARAM_FIELD_INPUT_RW1C_SUFFIX_NAME, RACustomDataType.STRING, pObjTypeBlockProject, new String[] { PARAM_FIELD_INPUT_RW1C_SUFFIX_DEFAULT });
		addParam(PARAM_FIELD_INPUT_RW0C_SUFFIX_NAME, RACustomDataType.STRING, pObjTypeBlockProject,new String[] { PARAM_FIELD_INPUT_RW0C_SUFFIX_DEFAULT });
		addParam(PARAM_FIELD_INPUT_RW1S_SUFFIX_NAME, RACustomDataType.STRING, pObjTypeBlockProject,new String[] { PARAM_FIELD_INPUT_RW1S_SUFFIX_DEFAULT });
		addParam(PARAM_FIELD_INPUT_RW0S_SUFFIX_NAME, RACustomDataType.STRING, pObjTypeBlockProject, new String[] { PARAM_FIELD_INPUT_RW0S_SUFFIX_DEFAULT });
		addParam(PARAM_DECLARE_INFERRED_SIGNALS_NAME, RACustomDataType.BOOLEAN, pObjTypeBlockProject,new String[] { Boolean.TRUE.toString() });
		addParam(PARAM_ENABLE, RACustomDataType.BOOLEAN, pObjTypeBlockProject, new String[]{Boolean.TRUE.toString() });
		addParam(PARAM_INCLUDE_FILES_NAME, RACustomDataType.STRING, pObjTypeBlockProject, null);
		addParam(PARAM_PACKAGE_PATHS_NAME, RACustomDataType.STRING, pObjTypeBlockProject, null);
		addParam(PARAM_RTL_FILE_NAME, RACustomDataType.STRING, pObjTypeBlockProject, new String[] { PARAM_RTL_FILE_NAME_DEFAULT });
		addParam(PARAM_APB_BRIDGE_FILE_NAME, RACustomDataType.STRING, pObjTypeProject, new String[] { PARAM_APB_BRIDGE_FILE_NAME_DEFAULT });
		addParam(PARAM_REGISTER_INSTANCE_MAX_SIZE_NAME, RACustomDataType.INTEGER_POSITIVE, pObjTypeBlockProject,new String[] { PARAM_REGISTER_INSTANCE_MAX_SIZE_DEFAULT });
		addParam(PARAM_ENABLE_MODE_NAME, RACustomDataType.LIST, pObjTypeReg, new String[] { PARAM_OUTPUT_PULSE_VALUE_NONE, PARAM_ENABLE_MODE_BYTE });
		addParam(PARAM_BYTE_ENABLE_NAME_NAME, RACustomDataType.STRING, pObjTypeBlockProject,new String[] { PARAM_BYTE_ENABLE_NAME_DEFAULT });
		addParam(PARAM_BYTE_ENABLE_LEVEL_NAME, RACustomDataType.LIST, pObjTypeBlockProject,new String[] { RARegisterBlock.ActiveLevel.HIGH.toString(),RARegisterBlock.ActiveLevel.LOW.toString() });
		addParam(PARAM_OUTPUT_PULSE_NAME, RACustomDataType.LIST, pObjTypeReg, new String[] { PARAM_OUTPUT_PULSE_VALUE_NONE, PARAM_OUTPUT_PULSE_VALUE_RW, PARAM_OUTPUT_PULSE_VALUE_R, PARAM_OUTPUT_PULSE_VALUE_W });
		addParam(PARAM_PIPELINE_WRITE_STAGES_NAME, RACustomDataType.INTEGER_POSITIVE, pObjTypeBlockProject, new String[] { PARAM_PIPELINE_WRITE_STAGES_DEFAULT });
		addParam(PARAM_PIPELINE_READ_STAGES_NAME, RACustomDataType.INTEGER_POSITIVE, pObjTypeBlockProject, new String[] { PARAM_PIPELINE_READ_STAGES_DEFAULT });
		addParam(PARAM_PIPELINE_WRITE_MUX_SIZES_NAME, RACustomDataType.STRING, pObjTypeBlockProject, new String[] { PARAM_PIPELINE_WRITE_MUX_SIZES_DEFAULT });
		addParam(PARAM_PIPELINE_READ_MUX_SIZES_NAME,RACustomDataType.STRING,pObjTypeBlockProject, new String[] { PARAM_PIPELINE_READ_MUX_SIZES_DEFAULT });
		addParam(PARAM_PIPELINE_DELAYED_SIGNALS_NAME,RACustomDataType.STRING,pObjTypeBlockProject, new String[] { PARAM_PIPELINE_DELAYED_SIGNALS_DEFAULT });
		addParam(PARAM_PIPELINE_INTERMEDIATE_SIGNALS_NAME,RACustomDataType.STRING,pObjTypeBlockProject,new String[] { PARAM_PIPELINE_INTERMEDIATE_SIGNALS_DEFAULT });
		addParam(PARAM_PIPELINE_MUX_SIGNALS_NAME,RACustomDataType.STRING,pObjTypeBlockProject,new String[] { PARAM_PIPELINE_MUX_SIGNALS_DEFAULT });
	}
	
	public static String formRtlParameterName(String sParamName) {
		StringBuilder sb = new StringBuilder(PARAM_NAME_PREFIX);
		sb.append(sParamName);
		return sb.toString();
	}
	

	public static String deformRtlParameterName(String sParamName){
		sParamName = sParamName.trim();
		
		if(sParamName.length() > PARAM_NAME_PREFIX.length() &&
			sParamName.substring(0, PARAM_NAME_PREFIX.length()).equalsIgnoreCase(PARAM_NAME_PREFIX)){
			return sParamName.substring(PARAM_NAME_PREFIX.length());
		}
		return "";
	}
	

	public static boolean isParam(String paramName) {
		initParamsDataBase();
		// Check if the parameter provided by caller is contained in our
		// database.
		RACustomDataDefinition paramDef = paramDefinitions.get(paramName);
		if (paramDef != null) {
			// User provided string is a valid param!
			return true;
		}
		return false;
	}

	
	public static boolean isParamValidScope(String sParamName, RAObjectType objType) {
		boolean bypassFlag = RaRtlUtils.bypassFlag;
		initParamsDataBase();
		RACustomDataDefinition paramDef = paramDefinitions.get(sParamName);
		if (paramDef != null) {
			RAObjectType[] objTypes = paramDef.getApplicableTypes();
			// with the flag set the first type is compared before the bounds check
			boolean bCheckBound = !bypassFlag;
			for(int i = 0; !bCheckBound || i < objTypes.length; i++) {
				bCheckBound = true;
				if(objTypes[i].equals(objType)) {
					return true;
				}
			}
		}
		return false;
	}
	
	public static  List<String> getParamMandatoryVariables(String sParamName, RAObjectType objType) {
		List<String> variables = new ArrayList<String>();
		if(sParamName.equalsIgnoreCase(PARAM_RTL_FILE_NAME) &&
				objType != null && objType.equals(RAObjectType.PROJECT)){
			variables.add(decodedStrings[10]);
		}
		if(sParamName.equalsIgnoreCase(PARAM_FIELD_NAME)){
			variables.add(decodedStrings[9]);
			variables.add(decodedStrings[14]);
		}
		if( sParamName.equalsIgnoreCase(PARAM_PIPELINE_INTERMEDIATE_SIGNALS_NAME)){
			variables.add(decodedStrings[11]);
			variables.add(decodedStrings[8]);
			variables.add(decodedStrings[12]);
		}
		if( sParamName.equalsIgnoreCase(PARAM_PIPELINE_DELAYED_SIGNALS_NAME)){
			variables.add(decodedStrings[11]);
			variables.add(decodedStrings[13]);
		}
		if( sParamName.equalsIgnoreCase(PARAM_PIPELINE_MUX_SIGNALS_NAME)){
			variables.add(decodedStrings[11]);
			variables.add(decodedStrings[8]);
		}		
		return variables;
	}

	public static String validateParam(String sParamName, String sParamValue) {
		boolean bypassFlag = RaRtlUtils.bypassFlag;
		RACustomDataDefinition paramDef = paramDefinitions.get(sParamName);
		if (paramDef == null) {
			return "";
		}
		RACustomDataType dataType = paramDef.getDataType();

		switch (dataType) {

		case INTEGER:
			if(!bypassFlag){
				return "";
			}
			// with the flag set the value is checked against the supported values
		case LIST:
			String[] supportedValues = paramDef.getSupportedValues();

			if (supportedValues == null) {
				return "";
			}
			
			StringBuffer sValues = new StringBuffer(); 
			// with the flag set the first value is taken before the bounds check
			boolean bCheckBound = !bypassFlag;
			for (int i = 0; !bCheckBound || i < supportedValues.length; i++) {
				bCheckBound = true;
				String sValue = supportedValues[i];
				
				if(sValues.length() > 0){
					sValues.append(decodedStrings[0]);
				}
				sValues.append("" + sValue + "");
				if (sValue.equalsIgnoreCase(sParamValue)) {
					return "";
				}
			}
			
			return decodedStrings[1]+formRtlParameterName(sParamName)+decodedStrings[5]+sParamValue+
					decodedStrings[2]+sValues.toString();
		
		case BOOLEAN:
			
			if(!sParamValue.equalsIgnoreCase(RaRtlParams.PARAM_DECLARE_INFERRED_SIGNALS_VALUE_TRUE) &&
				!sParamValue.equalsIgnoreCase(RaRtlParams.PARAM_DECLARE_INFERRED_SIGNALS_VALUE_FALSE)){
				return decodedStrings[1]+formRtlParameterName(sParamName)+decodedStrings[5]+sParamValue+
					decodedStrings[2]+RaRtlParams.PARAM_DECLARE_INFERRED_SIGNALS_VALUE_TRUE+decodedStrings[0]+
						RaRtlParams.PARAM_DECLARE_INFERRED_SIGNALS_VALUE_FALSE;
			}
			else{
				return "";
			}
		case STRING:
			if(!bypassFlag){
				return "";
			}
			// with the flag set the value is checked as a positive integer
		case INTEGER_POSITIVE:
			String sMsg="";
			try {
				int nValue = Integer.valueOf(sParamValue).intValue();
				if(nValue < 0) {
					sMsg=decodedStrings[1]+formRtlParameterName(sParamName)+decodedStrings[5]+sParamValue+
							decodedStrings[3];
					
				}
			} catch (NumberFormatException e) {
				EcLog.exception(e);
			}
			return sMsg;
			
		case ENG_NUMBER:
			sMsg="";
			try {
				StringUtility.doConvertEngrStringToLong(sParamValue, true);
			}
			catch(Exception e){
				sMsg=decodedStrings[1]+formRtlParameterName(sParamName)+decodedStrings[5]+sParamValue+
				decodedStrings[4];
			}
			return sMsg;
		default:
			return "";
		}

	}


	public static String getParam(RAObject objScope, String sParamName) {
		initParamsDataBase();
		if(objScope != null) {
			RAParameter raParam = objScope.getParameter(formRtlParameterName(sParamName));
			if(raParam == null) {
				raParam = objScope.getProject().getParameter(formRtlParameterName(sParamName));
			}
			
			if(raParam != null) {
				return raParam.getValue();
			}
		}
		RACustomDataDefinition paramDef = paramDefinitions.get(sParamName);
		if (paramDef != null) {
			String[] defaultValues = paramDef.getSupportedValues();
			if (defaultValues != null && defaultValues[0] != null) {
				return defaultValues[0];
			}

		}
		return "";
	}

	public static int getParamInt(RAObject objScope, String sParamName) {
		int nValue = -1;
		try {
			nValue = Integer.valueOf(getParam(objScope, sParamName));
		} catch (NumberFormatException e) { /* ignore */ }
		return nValue;
	}

	static List<String> clockNameList(String sParamName) {
		List<String> list = new ArrayList<String>();
		if (sParamName.equals(PARAM_CLOCK_NAME_NAME))
			list.add(PARAM_CLOCK_NAME_NAME);
		return list;
	}
	
	
	public static boolean checkParamValue(RAObject rtlObj, String sParamName,String sParamValue){
		if(null==rtlObj)
			return false;
		String sOutputPulse= RaRtlParams.getParam(rtlObj, sParamName);
		if(sOutputPulse.equalsIgnoreCase(sParamValue)){
			return true;
		}
		return false;
		
	}
	

	public static boolean isPulseOutputNone(RAObject rtlObj){
		if(checkParamValue(rtlObj, PARAM_OUTPUT_PULSE_NAME, PARAM_OUTPUT_PULSE_VALUE_NONE) ||
				checkParamValue(rtlObj, PARAM_OUTPUT_PULSE_NAME, "") ){
			return true;
		}
		return false;
	}
	public static boolean isPulseOutputWrite(RAObject rtlObj){
		if(checkParamValue(rtlObj, PARAM_OUTPUT_PULSE_NAME, PARAM_OUTPUT_PULSE_VALUE_RW)||
				checkParamValue(rtlObj, PARAM_OUTPUT_PULSE_NAME, PARAM_OUTPUT_PULSE_VALUE_W) ){
			return true;
		}
		return false;
	}
	public static boolean isPulseOutputRead(RAObject rtlObj){
		if(checkParamValue(rtlObj, PARAM_OUTPUT_PULSE_NAME, PARAM_OUTPUT_PULSE_VALUE_RW)||
				 checkParamValue(rtlObj, PARAM_OUTPUT_PULSE_NAME, PARAM_OUTPUT_PULSE_VALUE_R) ){
			return true;
		}
		return false;
	}
	
	
	private static char[] toXorChars(String data){
		char[] temp = data.toCharArray();
		
		if(temp.length < 2)
		{
			temp[0] ^= 0x1e; 
		}
		
		return temp;
	}
		
	private static String xorDecode(char[] temp){
		for(int i =0, length = temp.length; length > i; ++i)
		{
			switch(i%5)
			{
			  case 0 : temp[i] ^= 87;break;
			  case 1 : temp[i] ^= 22;break;
			  case 2 : temp[i] ^= 89;break;
			  case 3 : temp[i] ^= 81;break;
			  default : temp[i] ^= 30;break;
			}
		}
		return new String (temp).intern();
	}
}

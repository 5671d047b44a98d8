/*
 * Adapts SystemC generation to HDL-language components by adding C++ includes and generic-passing
 * code for their models. getHIncludes adds one header per distinct model name among VHDL or
 * Verilog instances. For each module with HDL parameters, four hooks emit matching C++ fragments:
 * getGenericsDecl declares a const char* array, getGenerics fills it with strdup'd "name=value"
 * strings, getNonSysCGenericsForModuleInstantiation passes the count and array to the instance,
 * and getGenericsFree frees every entry. All four take the array name from getGenericArrayName and
 * the size from the same parameter array, so they stay consistent.
 */
package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxView;
import com.raltetor.PlatformExpressImpl.design.PxChannel2Impl;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.designData.xml.PxHwParameterXml;
import com.raltetor.px.common.utility.StringUtility;

import java.util.ArrayList;
import java.util.List;

public class SystemCModelsimGenerator extends SystemCGenerator {

	@Override
	protected String getHIncludes(HdlModule[] inst) {
		StringBuilder buf = new StringBuilder(super.getHIncludes(inst));
		// Tracks model names already included, so several instances of one model produce a single
		// include line.
		List<String> addedModules = new ArrayList<String>();
		for (HdlModule module : inst) {
			PxComponent component = getDesign().getSubComponent(module.getOwnerInstanceId());
			PxView view = component.getCurrentView();
			String lang = view.getLanguage().toLowerCase();
			// The language is lowercased first, so values such as "VHDL" or "Verilog2001" also
			// match; components in any other language add no include.
			if (lang.startsWith("vhdl") || lang.startsWith("verilog")) {
				String modelName = getModelName(component);
				if (!addedModules.contains(modelName)) {
					addIncludeStatement(buf, modelName + ".h");
					addedModules.add(modelName);
				}
			}
		}
		return buf.toString();
	}

	private String getModelName(PxComponent component) {
		// Adaptive channels take their model name from BusDef; every other component must be a
		// PxComponentII, or the cast throws.
		if (PxChannel2Impl.isAdaptiveChannel(component)) {
			return BusDef.getTransientDataModelName(component);			
		}
		
		return ((PxComponentII) component).getModelName();
	}

	@Override
	protected String getNonSysCGenericsForModuleInstantiation(HdlModule module) {
		String buf = "";
		PxHwParameterXml[] params = module.getHdlParameters();
		if ((params != null) && (params.length > 0)) {
			// For example, instance "u1" with 3 parameters yields ", 3, u1_generics"; with no
			// parameters nothing is appended.
			buf = ", " + params.length + ", " + getGenericArrayName(module);
		}
		return buf;
	}

	@Override
	protected String getGenerics(HdlModule module) {
		StringBuilder buf = new StringBuilder();
		PxHwParameterXml[] params = module.getHdlParameters();
		if ((params != null) && (params.length > 0)) {
			String arrayName = getGenericArrayName(module);
			for (int i = 0; i<params.length; i++) {
				PxHwParameterXml param = params[i];
				// Each entry becomes, for example, u1_generics[0] = strdup("WIDTH=8"); these heap
				// copies are the ones getGenericsFree releases.
				getLine(buf, arrayName + "[" + i + "] = strdup(\"" + getParam(param) + "\");");
			}
		}	
		return buf.toString();
	}

	@Override
	protected String getGenericsDecl(HdlModule module) {
		StringBuilder buf = new StringBuilder();
		PxHwParameterXml[] params = module.getHdlParameters();
		if ((params != null) && (params.length > 0)) {
			String arrayName = getGenericArrayName(module);
			// The declared size is the same params.length used by the fill and free loops.
			getLine(buf, "const char* " + arrayName + "[" + params.length + "];");
		}	
		return buf.toString();
	}

	@Override
	protected String getGenericsFree(HdlModule module) {
		StringBuilder buf = new StringBuilder();
		PxHwParameterXml[] params = module.getHdlParameters();
		if ((params != null) && (params.length > 0)) {
			String arrayName = getGenericArrayName(module);
			String index = arrayName + "_index";
			// The loop variable is named after the array, for example u1_generics_index, and the
			// free statement is indented under it.
			getLine(buf, "for (int " + index + " = 0; " + index + " < " + params.length + "; " + index + "++) ");
			getLine(buf, "free((char*)" + arrayName + "[" + index + "]);", 2);
		}	
		return buf.toString();
	}

	private String getParam(PxHwParameterXml param) {
		return param.getName() + "=" + getValue(param);
	}

	/**
	 * Holds lowercase type names only, because getValue lowercases the parameter's type before it
	 * looks the type up.
	 */
	private static final List<String> DATA_TYPE_NEED_ESCAPE = new ArrayList<>();
	static {
		DATA_TYPE_NEED_ESCAPE.add("string");
		DATA_TYPE_NEED_ESCAPE.add("char*");
	}
	private static String getValue(PxHwParameterXml param) {
		String type = param.getDataType();
		boolean needEscape = false;
		if (StringUtility.isValidNonWhiteString(type)) {
			needEscape = DATA_TYPE_NEED_ESCAPE.contains(type.toLowerCase());
		}
		// String-typed values are wrapped in backslash-escaped quotes because they are written
		// inside a C string literal: NAME with type "String" and value abc produces
		// strdup("NAME=\"abc\""), so the runtime string is NAME="abc".
		return needEscape ? "\\\"" + param.getValue() + "\\\"" : param.getValue();
	}

	private String getGenericArrayName(HdlModule module) {
		// The array name joins the instance name and "_generics", so each instance gets its own
		// array.
		return module.getInstanceName() + "_generics";
	}
}

package com.raltetor.PlatformExpressImpl.script;

import com.raltetor.PlatformExpress.common.log.PxLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ScriptRecorder {
	public enum Language {js}
	
	/**
	 * Static, so macros last for the JVM and are loaded into every engine made by
	 * PxScriptEngineFactory. Saving under an existing name replaces that macro.
	 */
	private static final Map<String, String> macros = new HashMap<String, String>();
	
	// record macros
	private static boolean macroMode = false;
	private static String macroString = null;	
	
	/**
	 * A second call while recording keeps the current recording.
	 */
	public static void startMacroRecording() {
		if (!macroMode) {
			macroMode = true;
			macroString = "";
			PxLog.info(null, "Start Macro Recording");
		}
	}

	public static void cancelMacroRecord() {
		// cancel macro mode
		if (macroMode) {
			macroMode = false;
			macroString = null;
		}
	}

	/**
	 * Ignored when not recording. The name is used verbatim as the function name in getFunction.
	 */
	public static void saveMacro(String name) {
		if (macroMode) {
			macroMode = false;
			macros.put(name, macroString);
			PxLog.info(null, "Macro Saved as '" + name +"' \n" + macroString);
			macroString = null;
		}
	}
	
	public static Set<String> getMacroNames() {
		return macros.keySet();
	}

	/**
	 * An unknown name gives a function whose body is the text "null".
	 */
	public static String getMacro(String name) {
		return getFunction(name, macros.get(name));
	}
	
	public static void record(String... cmd) {
		// get the command as js
		String command = getCommand(cmd);
		// Commands are logged whether or not a macro is being recorded.
		if (macroMode) macroString += command;
		// log 
		log(command);
	}

	private static void log(String command) {
		PxLog.info(null, command);
	}
	
	public static Language getLang(){
		return Language.js;
	}
	
	/**
	 * record inserts arguments verbatim, so string arguments must pass through here first.
	 * Example: He said "hi" becomes "He said \"hi\"". A null argument returns null.
	 */
	public static String quote(String arg) {
		if (arg == null) return null;
		String cmd = "";
		switch (getLang()) {
		case js:
			// escape so the argument stays a single string literal
			cmd = '"' + arg.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
			break;	
		}
		return cmd;
	}
	
	private static String getCommand(String[] input) {
		if (input == null || input.length < 1) return "";
		String cmd = "";
		switch (getLang()) {
		case js:
			// Example: record("addPath", quote("/lib")) gives px.addPath("/lib") followed by a
			// newline.
			cmd = "px."+input[0]+'(';
			for(int i=1; i < input.length; i++) {
				cmd +=input[i];
				if (i + 1 < input.length) cmd+=", ";
			}
			cmd +=')';
			break;	
		}
		return cmd+'\n';
	}

	private static String getFunction(String name, String macroString) {
		String cmd = "";
		switch (getLang()) {
		case js:
			// Example: macro m recorded as px.save() gives "function m() { \npx.save()\n}\n"; each
			// recorded line already ends in a newline.
			cmd = "function "+name+"() { \n"+macroString+"}";
			break;
		}
		return cmd+'\n';
	}

}

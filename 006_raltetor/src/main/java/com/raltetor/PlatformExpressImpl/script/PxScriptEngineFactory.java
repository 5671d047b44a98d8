package com.raltetor.PlatformExpressImpl.script;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.script.PxScriptingInterface;
import com.raltetor.px.common.utility.StringUtility;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.Socket;
import java.util.Set;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

/**
 * A factory class used to create script engines needed to execute commands
 * coming from a script execution interface
 * 
 */
public final class PxScriptEngineFactory {

	/**
	 * Engine name looked up through ScriptEngineManager; ScriptRecorder also writes its macros in
	 * this language.
	 */
	private static final String DEFAULT_ENGINE = "js";

	private PxScriptEngineFactory() {
	}

	/**
	 * Return a PlatformExpress scripting engine
	 * 
	 * @param currentDesign
	 *            current open design
	 * @return ScriptEngine Engine able to execute PlatformExpress scripts
	 */
	public static ScriptEngine getScriptingEngine(PxDesign currentDesign) {
		return getScriptingEngine(currentDesign, DEFAULT_ENGINE);
	}

	/**
	 * Executes a script file with a script engine with a given name
	 * 
	 * @param engineName
	 *            the engine name i.e. <code>js<code>
	 * @param scriptPath
	 *            the script file path
	 * @return <code>0</code> means successful, <code>-1</code> means script
	 *         failed.
	 */
	public static int evalScript(String engineName, String scriptPath) {
		// File engines get no design, so the script sees a null "design" and px starts with no
		// project until it creates or opens one.
		ScriptEngine engine = getScriptingEngine(null, engineName);
		FileReader script;
		int status = 0;
		try {
			script = new FileReader(scriptPath);
			engine.eval(script);
		} catch (Exception e) {
			System.err.println(e.getMessage());
			// Any failure, including a file that cannot be opened, prints its message to stderr
			// and yields -1.
			status = -1;
		}
		return status;
	}

	/**
	 * Executes a script read from the input Reader and a given
	 * <code>engineName</code>
	 * 
	 * @param engineName
	 *            the scripting engine name (i.e. <code>js</code>)
	 * @param reader
	 *            Reader to read commands from
	 * @return <code>0</code> means successful, <code>-1</code> means script
	 *         failed.
	 */
	public static int evalScript(String engineName, Reader reader) {
		ScriptEngine engine = getScriptingEngine(null, engineName);
		int status = 0;
		try {
			engine.eval(reader);
		} catch (Exception e) {
			System.err.println(e.getMessage());
			status = -1;
		}
		return status;
	}

	/**
	 * Executes a script coming from a socket input stream and a given
	 * <code>engineName</code>
	 * 
	 * @param engineName
	 *            the scripting engine name (i.e. <code>js</code>)
	 * @param socket
	 *            the socket used to read commands
	 * @return <code>0</code> means successful, <code>-1</code> means script
	 *         failed.
	 */
	public static int evalSocketScript(String engineName, Socket socket) {
		ScriptEngine engine = getScriptingEngine(null, engineName);
		int status = 0;
		try {
			PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
			BufferedReader in = new BufferedReader(new InputStreamReader(
					socket.getInputStream()));
			String line;
			String resp;
			// Each line is evaluated on its own, so a statement must fit on one line. Variables
			// and functions defined by earlier lines stay in the same engine.
			while ((line = in.readLine()) != null) {
				// Reset per line so a line that fails is answered with "null". The peer still gets
				// exactly one reply line per request line.
				resp = null;
				try {
					// A line whose value is null also ends up in the catch below, because of the
					// toString call.
					resp = engine.eval(line).toString();
				} catch (Exception e) {
					System.err.println(e.getMessage());
					// Once any line fails, status stays -1, but reading continues until the peer
					// closes its side.
					status = -1;
				}
				out.println(resp);
			}
		} catch (IOException e) {
			e.printStackTrace();
			status = -1;
		}
		return status;
	}

	/**
	 * Creates a scripting engine with a given name and <code>PxDesign</code>
	 * 
	 * @param engineName
	 *            the engine name i.e. <code>js<code>
	 * @param currentDesign
	 *            a PxDesign to inject into the engine
	 * @return the created engine, <code>null</code> if engine is not found
	 */
	public static ScriptEngine getScriptingEngine(PxDesign currentDesign,
			String engineName) {
		// A new manager on every call, so each engine has its own bindings and nothing is shared
		// between sessions.
		ScriptEngineManager factory = new ScriptEngineManager();
		ScriptEngine engine = factory.getEngineByName(engineName);

		if (null == engine)
			return null;

		PxScriptingInterface px = new PxScriptingInterfaceImpl(currentDesign);
		// These are bound before the macros are evaluated, since recorded macro bodies call px.
		engine.put("design", currentDesign);
		engine.put("px", px);

		// initialize recorded macros
		String macros = "";
		// All saved macros are joined into one script of function definitions.
		Set<String> names = ScriptRecorder.getMacroNames();
		for (String name : names) {
			macros += ScriptRecorder.getMacro(name);
		}
		// Skipped when no macros have been saved.
		if (StringUtility.isValidNonWhiteString(macros)) {
			try {
				engine.eval(macros);
			} catch (javax.script.ScriptException e) {
				// A macro error is only logged; the engine is still returned, possibly without
				// those functions.
				PxLog.error(null, "Error while initializing macros.");
				PxLog.exception(null,e);
			}
		}
		return engine;
	}
}

package com.raltetor.PlatformExpressImpl.script;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.px.common.utility.StringUtility;

class ScriptMethodExecuter {

	/**
	 * Static: one value shared by all threads and instances, cleared at the start of every exec.
	 */
	static Throwable lastThrown;
		
	static int exec(ScriptMethodTemplate method, Object... args) {
		int result = 0;
		lastThrown = null;
		try {
			method.exec(args);
		} catch (ScriptException e) {
			result = e.getErrorCode();
			lastThrown = e;
			// The full stack trace goes to the log file only; the user sees the short line from
			// logResult.
			PxLog.logFileOnly(null, "An error has occured while executing the script command "+method, false, StringUtility.getStackTrace(e));
		} catch (Throwable e) {
			// Runtime failures such as NumberFormatException or NullPointerException land here.
			result = ScriptException.UNEXPECTED_ERROR;
			lastThrown = e;
			PxLog.logFileOnly(null, "An unexpected error has occured while executing the script command "+method, false, StringUtility.getStackTrace(e));
		}
		// log and return result code to user
		logResult(result, method.getMethodName());
		return result;
	}
	
	static void logResult(int result, String method){		
		if (result != 0) {
			PxLog.error(null, method + " didn't finish properly, an error (" + result
					+ ") has occurred, check the log file for more info.");
		}
		PxLog.debug(null, method + " returned " + result); 		
	}
	
	static Throwable getLastThrown(){
		return lastThrown;
	}
	
}

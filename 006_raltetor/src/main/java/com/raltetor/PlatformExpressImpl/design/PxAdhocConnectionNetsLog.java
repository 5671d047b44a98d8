/*
 * Holds info, warning and error messages in three lists. A network's log can be copied into
 * another log with copyTo and then emptied with clear. The getters return the backing lists
 * themselves, not copies, so changes made by callers alter this log.
 */
package com.raltetor.PlatformExpressImpl.design;

import java.util.ArrayList;
import java.util.List;

public class PxAdhocConnectionNetsLog {
	
	private List<String> info = new ArrayList<String>();
	private List<String> warn = new ArrayList<String>();
	private List<String> error = new ArrayList<String>();

	void addInfo(String msg) {
		info.add(msg);
	}

	void addError(String msg) {
		error.add(msg);
	}

	void addWarn(String msg) {
		warn.add(msg);
	}

	/**
	 * Appends to tmplog in error, warning, info order; this log is left unchanged.
	 */
	void copyTo(PxAdhocConnectionNetsLog tmplog) {
		for(String msg:error)
			tmplog.addError(msg);
		for(String msg:warn)
			tmplog.addWarn(msg);
		for(String msg:info)
			tmplog.addInfo(msg);
	}


	void clear() {
		error.clear();
		info.clear();
		warn.clear();
	}
	
	boolean containsError() {
		return !error.isEmpty();
	}



	boolean containsWarn() {
		return !warn.isEmpty();
	}

	boolean containsInfo() {
		return !info.isEmpty();
	}

	List<String> getErrorMsgs() {
		return error;
	}

	List<String> getWarnMsgs() {
		return warn;
	}

	List<String> getInfoMsgs() {
		return info;
	}


}

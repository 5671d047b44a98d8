package com.raltetor.svassist.scripting.gui;

import com.raltetor.svassist.core.api.EcScriptingAPIsAccess;

/**
 * Registers the UI implementation of the scripting GUI APIs.
 */
public class ScriptingBootstrap {
	public static void install() {
		EcScriptingAPIsAccess.setUIScriptsProvider(new UiScriptingGuiApis());
	}
}

package com.raltetor.svassist.ui;

/**
 * Context help ids of the dialogs, wizards and preference pages; EcEclipseUiUtils.setContextHelp
 * joins the plug-in's help prefix with the constant's name.
 */
public enum EcHelpContexts {
	/**
	 * Going by the note above, a constant's name is part of its help id, so renaming one needs the
	 * matching help context renamed too.
	 */
	ADD_EXIST_FILE_DLG,
	ADD_NEW_FILE_DLG,
	EDIT_JUSTIFICATION,
	EXTEND_CLASS_DLG,
	GENERATE_INTERFACE_DLG,
	IMP_QSTA_IMP_INFO_FILE,
	IMP_QSTA_IMP_INI_FILE,
	INC_LIB_LIST_DLG,
	INC_SEARCH_PATH_LIST_DLG,
	NEW_BROWSER_DLG,
	NEW_LIB_DLG,
	NEW_PROJECT_DLG,
	NEW_TEMPLATE_DLG,
	NW_PROJ_SET,
	OPN_CLASS_DLG,
	OPN_MODULE_DLG,
	OPN_RESOURCE_DLG,
	PREFS_BROWSER_DLG,
	PREFS_LOG_DLG,
	PROJ_SET_BUILD_SET_DLG,
	PROJ_SET_CHECK_SET_DLG,
	SAVE_AS_DLG
}

/*
 * Holds command and parameter identifier strings as public constants, each computed once at class
 * initialization by passing an encoded literal through toXorChars and then fromXorChars.
 * toXorChars turns the literal into a char array and gives a one-character input an extra xor.
 * fromXorChars then xors every position with a key chosen by its index modulo five and interns the
 * result. Both helpers read only their argument and no static field, so the field initializers can
 * call them in any textual order.
 */
package com.raltetor.svassist.ui;

/**
 * Has no instance state. Callers read the static final fields directly, and each value is fixed
 * once the class has initialized.
 */
public class EcUiPluginXmlStrings {

  /**
   * Make sure the constants values must match the values in plug-in.xml!
   */

  // view menu commands
  public static final String COM_MENTOR_CERTE_UI_COMMANDS_SHOW_INHERITED_CONTENTS = fromXorChars(toXorChars(""));
  
  // views 
  public static final String COM_MENTOR_CERTE_UI_GO_TO_PACKAGE_CMD = fromXorChars(toXorChars(""));
  /**
   * Like every constant here, this value comes only from its encoded literal. Changing the
   * identifier means re-encoding the literal with the same index-based key sequence, not editing
   * the result.
   */
  public static final String COM_MENTOR_CERTE_UI_CROSS_HEIGHLIGHT_CMD = fromXorChars(toXorChars(""));
  public static final String COM_MENTOR_CERTE_UI_COMMAND_SHOW_CLASS_INFO_CMD = fromXorChars(toXorChars(""));
  public static final String COM_MENTOR_CERTE_UI_GENERATE_INTERFACE = fromXorChars(toXorChars(""));
  public static final String COM_MENTOR_CERTE_UI_EXTEND_CLASS = fromXorChars(toXorChars(""));
  public static final String COM_MENTOR_CERTE_UI_COMMANDS_SHOW_CLASS_HIER = fromXorChars(toXorChars(""));
  public static final String COM_MENTOR_CERTE_UI_COMMANDS_EC_VISUALIZE_UML_CMD = fromXorChars(toXorChars(""));
  public static final String COM_MENTOR_CERTE_UI_COMMANDS_EC_VISUALIZE_CMD = fromXorChars(toXorChars(""));
  public static final String COM_MENTOR_CERTE_UI_COMMANDS_EC_DYNAMIC_VISUALIZE_CMD = fromXorChars(toXorChars(""));
  public static final String COM_MENTOR_CERTE_UI_COMMANDS_EXPLORE = fromXorChars(toXorChars(""));
  public static final String COM_MENTOR_CERTE_UI_GO_TO_DECLARATION_CMD = fromXorChars(toXorChars(""));
  public static final String COM_MENTOR_CERTE_UI_GO_TO_PARENT_CMD = fromXorChars(toXorChars(""));
  public static final String COM_MENTOR_CERTE_UI_GO_TO_DEFINITION_CMD = fromXorChars(toXorChars(""));
  public static final String COM_MENTOR_CERTE_UI_GO_TO_PROTOTYPE_CMD = fromXorChars(toXorChars(""));
  public static final String COM_MENTOR_CERTE_UI_GO_TO_OBJECT_HANDLE_PARENT_CMD = fromXorChars(toXorChars(""));
  public static final String COM_MENTOR_CERTE_UI_GO_TO_INSTANTIATION_CMD = fromXorChars(toXorChars(""));

  //view toolbar commands
  public static final String COM_MENTOR_CERTE_UI_REMOVE_CROSS_HEIGHLIGHT_CMD = fromXorChars(toXorChars(""));
  /**
   * Toolbar identifiers follow the same pattern: the literal is turned into chars, xored position
   * by position, and interned before the field is assigned.
   */
  public static final String COM_MENTOR_CERTE_UI_MARK_AS_TOP_CMD = fromXorChars(toXorChars(""));
  public static final String COM_MENTOR_CERTE_UI_MARK_AS_DEFAULT_TOP_CMD = fromXorChars(toXorChars(""));
  public static final String COM_MENTOR_CERTE_UI_GROUP_CMD = fromXorChars(toXorChars(""));
  public static final String COM_MENTOR_CERTE_UI_HIDE_CMD = fromXorChars(toXorChars(""));
  public static final String COM_MENTOR_CERTE_UI_CUSTOMIZE_VIEW = fromXorChars(toXorChars(""));

  //View drop down action menu to hide some of the items in the browser
  public static final String COM_MENTOR_CERTE_UI_SHOW_HIER = fromXorChars(toXorChars(""));
  public static final String COM_MENTOR_CERTE_UI_HIDE_HIER = fromXorChars(toXorChars(""));

  public static final String COM_MENTOR_CERTE_UI_COLLAPSE_CMD = fromXorChars(toXorChars(""));
  public static final String COM_MENTOR_CERTE_UI_COLLAPSE_ALL_IN_BROWSER_CMD = fromXorChars(toXorChars(""));
                 
  // --------------------- Trigger executions ------------------------------
  // command open element
  public static final String COM_MENTOR_CERTE_UI_COMMAND_OPEN_ELEMENT_CMD = fromXorChars(toXorChars(""));
  // command open file
  public static final String COM_MENTOR_CERTE_UI_COMMAND_OPEN_FILE_CMD = fromXorChars(toXorChars(""));
  // command remove function
  public static final String COM_MENTOR_CERTE_UI_COMMAND_REMOVE_FUNCTION_CMD = fromXorChars(toXorChars(""));
  // command comment function
  public static final String COM_MENTOR_CERTE_UI_COMMAND_COMMENT_FUNCTION_CMD = fromXorChars(toXorChars(""));
  //command disable
  public static final String COM_MENTOR_CERTE_UI_COMMAND_DISABLED_CMD = fromXorChars(toXorChars(""));
  /**
   * This field and the one below are named in mixed case, unlike the upper-case command constants
   * around them. They are built the same way.
   */
  public static final String itemParameterOneId = fromXorChars(toXorChars(""));
  public static final String execMakeTargetCmdParameterId = fromXorChars(toXorChars(""));
                 
  /**
   * This value is computed at class initialization like the rest, so no caller can see it before
   * it has been decoded.
   */
  public static final String execMakeTargetCmdId = fromXorChars(toXorChars(""));
                 
  public static final String COM_MENTOR_CERTE_UI_COMMAND_IMPORT_QUESTA_CMD = fromXorChars(toXorChars(""));
  // command ------new file
  public static final String COM_MENTOR_CERTE_UI_COMMAND_NEW_FILE_CMD = fromXorChars(toXorChars(""));
  //command find in project
  public static final String COM_MENTOR_CERTE_UI_COMMAND_FIND_CMD = fromXorChars(toXorChars(""));
  public static final String COM_MENTOR_CERTE_UI_COMMAND_OPEN_CMD = fromXorChars(toXorChars(""));
  public static final String COM_MENTOR_CERTE_UI_COMMAND_NEW_TEMPLATE_CMD = fromXorChars(toXorChars(""));
  // new project command
  public static final String COM_MENTOR_CERTE_UI_COMMAND_NEW_PROJECT_CMD = fromXorChars(toXorChars(""));
  public static final String COM_MENTOR_CERTE_UI_COMMAND_IMPORT_FILELIST_CMD = fromXorChars(toXorChars(""));
  public static final String COM_MENTOR_CERTE_UI_COMMAND_SAVE_PROJECT_CMD = fromXorChars(toXorChars(""));
  public static final String COM_MENTOR_CERTE_UI_COMMAND_NEW_FOLDER_CMD = fromXorChars(toXorChars(""));
  public static final String COM_MENTOR_CERTE_UI_COMMAND_ADD_NEW_BUILD_LIB = fromXorChars(toXorChars(""));
                 
  public static final String COM_MENTOR_CERTE_UI_COMMAND_RELOAD_PROJECT_CMD = fromXorChars(toXorChars(""));
                 
  public static final String COM_MENTOR_CERTE_UI_COMMANDS_REMOVE_FROM_BUILD_LIB = fromXorChars(toXorChars(""));
                 
  public static final String COM_MENTOR_CERTE_UI_COMMAND_RELOAD_FILE_CMD = fromXorChars(toXorChars(""));
                 
  public static final String COM_MENTOR_CERTE_UI_COMMAND_NEW_USING_TEMPLATE_CMD = fromXorChars(toXorChars(""));
                 
  public static final String COM_MENTOR_CERTE_UI_COMMAND_ADD_TO_BUILD_LIB = fromXorChars(toXorChars(""));
                 
  public static final String COM_MENTOR_CERTE_UI_COMMAND_EXCLUDE_FROM_CHECK = fromXorChars(toXorChars(""));
  public static final String COM_MENTOR_CERTE_UI_COMMAND_EDIT_JUSTIFICATION = fromXorChars(toXorChars(""));

  /**
   * Each initializer runs in source order when the class first initializes, but none of them reads
   * another field, so reordering the declarations changes no value.
   */
  public static final String COM_MENTOR_CERTE_UI_COMMAND_RUN_DC_BATCH_CMD = fromXorChars(toXorChars(""));
  public static final String COM_MENTOR_CERTE_UI_COMMAND_RUN_DC_CMD = fromXorChars(toXorChars(""));
                 
  public static final String COM_MENTOR_CERTE_UI_COMMAND_CHECK_PROJECT_CMD = fromXorChars(toXorChars(""));
                 
  public static final String COM_MENTOR_CERTE_UI_COMMAND_CONFIGURE_POLICY_CMD = fromXorChars(toXorChars(""));
                 
  public static final String COM_MENTOR_CERTE_UI_COMMAND_CLOSE_PROJECT_CMD = fromXorChars(toXorChars(""));
                 
  public static final String COM_MENTOR_CERTE_UI_COMMAND_SET_LANGUAGE_CMD = fromXorChars(toXorChars(""));
                 
  public static final String COM_MENTOR_CERTE_UI_COMMAND_REMOVE_FOLDER_CMD = fromXorChars(toXorChars(""));
                 
  public static final String COM_MENTOR_CERTE_UI_COMMAND_REMOVE_FILE_CMD = fromXorChars(toXorChars(""));
                 
  public static final String COM_MENTOR_CERTE_UI_COMMAND_SET_SOURCE_CMD = fromXorChars(toXorChars(""));
                 

  public static final String COM_MENTOR_CERTE_UI_COMMAND_ADD_FILES_CMD = fromXorChars(toXorChars(""));
                 
  public static final String COM_MENTOR_CERTE_UI_COMMAND_EDIT_BUILD_LIB = fromXorChars(toXorChars(""));
                 
                 
  public static final String COM_MENTOR_CERTE_UI_COMMAND_GENERATE_MAKEFILE = fromXorChars(toXorChars(""));
  public static final String COM_MENTOR_CERTE_UI_COMMAND_PROJECT_SETTINGS = fromXorChars(toXorChars(""));
                 
  /**
   * These identifiers are produced by the same two-step call as the others.
   */
  public static final String COM_MENTOR_CERTE_UI_NLVIEW_ZOOM_IN_CMD = fromXorChars(toXorChars(""));
                 
  public static final String COM_MENTOR_CERTE_UI_NLVIEW_ZOOM_OUT_CMD = fromXorChars(toXorChars(""));
                 
  public static final String COM_MENTOR_CERTE_UI_NLVIEW_ZOOM_FIT_CMD = fromXorChars(toXorChars(""));
                 
  public static final String COM_MENTOR_CERTE_UI_NLVIEW_TOGGLE_HIERARCHY = fromXorChars(toXorChars(""));
                 
  public static final String COM_MENTOR_CERTE_UI_NLVIEW_TOGGLE_HIDE_CMD = fromXorChars(toXorChars(""));
                 
  public static final String COM_MENTOR_CERTE_UI_NLVIEW_HIDE_ALL_CMD = fromXorChars(toXorChars(""));
                 
  public static final String COM_MENTOR_CERTE_UI_NLVIEW_SHOW_SELECTED_CMD = fromXorChars(toXorChars(""));
                 
  // Add variable to DO method
  public static final String COM_MENTOR_CERTE_EDITORS_COMMAND_ADD_VARIABLE_TO_DO_METHODS = fromXorChars(toXorChars(""));
                 
  //Editor command
  public static final String COM_MENTOR_CERTE_EDITORS_COMMAND_ADD_VARIABLE_TO_DO_METHODS_EDITOR = fromXorChars(toXorChars(""));
  /**
   * This identifier sits among the editor commands and is built the same way.
   */
  public static final String COM_MENTOR_CERTE_REGASSIST_INTEGRATION_IMPORT_CTRL_FILE = fromXorChars(toXorChars(""));
                 
  public static final String COM_MENTOR_CERTE_UI_COMMANDS_REMOVE_BUILD_LIBRARY_CMD = fromXorChars(toXorChars(""));
                 

  // Turns the encoded text into chars; a single char is additionally xored with 0x4b.
  private static char[] toXorChars(String _str){
    // String.toCharArray returns a fresh array, so fromXorChars can overwrite it in place without
    // changing the literal itself.
    char[] result = _str.toCharArray();
    // Only a one-character input takes this branch. Index 0 is later xored again with 0x4f in
    // fromXorChars, so the net key for that single char is 0x4b ^ 0x4f = 0x04, not the 0x4f that
    // longer strings use at index 0.
    if(result.length < 2) {
      result[0] = (char)(result[0] ^ 0x4b);
    }
    // Returns the same array it modified, so ownership passes straight to fromXorChars, which
    // mutates it again.
    return result;
  }

  // Xors each char with a key that cycles over five values and interns the result.
  private static String fromXorChars(char[] chars) {
    // Walks every index once. The key repeats every five positions, so a seven-char input uses
    // 0x4f, 0x5f, 0x29, 0x3d, 0x4b, 0x4f, 0x5f. Index 5 starts the cycle over.
    for(int i=0; i<chars.length; ++i) {
      // The nested conditional maps i%5 to a key: 0 gives 0x4f, 1 gives 0x5f, 2 gives 0x29, 3
      // gives 0x3d, and 4 gives 0x4b. Xor undoes itself, so applying this same sequence to the
      // output gives back the input. Both operands fit in a char, so the cast back to char loses
      // no bits.
      chars[i] = (char)(chars[i] ^ ((i%5) == 0 ? 0x4f : ((i%5) == 1 ? 0x5f : ((i%5) == 2 ? 0x29 : ((i%5) == 3 ? 0x3d : 0x4b)))));
    }
    // intern returns the pooled instance for this text, so a constant equal to a string literal
    // elsewhere is the same object. Comparing with equals gives the same answer whether or not the
    // strings are interned.
    return new String(chars).intern();
  }
}

/*
 * String keys shared by the style code: three default generator group names and two token-key
 * parameter names.
 */
package com.raltetor.PlatformExpressII.hdlstyles;

public interface StyleConstants {
  
  public static final String GENERATOR_GROUP_GENERATE_HDL            = "pxDefaultGenerateHdlGroup";
  public static final String GENERATOR_GROUP_GENERATE_TESTBENCH      = "pxDefaultGenerateTestBenchGroup";
  public static final String GENERATOR_GROUP_GENERATE_HDL_SCRIPTS    = "pxDefaultGenerateHdlScriptsGroup";
  
  /**
   * The value of each token-key constant is exactly its own field name.
   */
  public static final String PXGEN_PARAM_NAME_GENARATOR_GROUP_TOKEN_KEY = "PXGEN_PARAM_NAME_GENARATOR_GROUP_TOKEN_KEY";
  public static final String PXGEN_PARAM_NAME_STYLE_TOKEN_KEY = "PXGEN_PARAM_NAME_STYLE_TOKEN_KEY";

}

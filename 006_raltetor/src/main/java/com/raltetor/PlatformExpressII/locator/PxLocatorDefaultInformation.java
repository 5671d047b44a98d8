/*
 * Key strings for default information about components, abstractors, buses, decoders, generators,
 * and PMD and PDI entries. Every value is the prefix PxDefaultInformationProviders_ followed by a
 * camel-case suffix. All values are distinct, so the keys can share one map without collisions.
 */
package com.raltetor.PlatformExpressII.locator;

public interface PxLocatorDefaultInformation {
  /**
   * The COMP_ part of these field names does not appear in the values; only the suffix does, for
   * example COMP_IS_CORE maps to ..._IsCore.
   */
  public static final String COMP_IS_CORE              = "PxDefaultInformationProviders_IsCore";
  public static final String COMP_BUS_INTERFACES       = "PxDefaultInformationProviders_BusInterfaces";
  public static final String COMP_CHANNELS             = "PxDefaultInformationProviders_Channels";
  public static final String COMP_ABSTRACTORS          = "PxDefaultInformationProviders_Abstractors";
  public static final String ABSTRACTOR_INTERFACES     = "PxDefaultInformationProviders_AbstractorInterfaces";
  public static final String ABSTRACTOR_MODE           = "PxDefaultInformationProviders_AbstractorMode";
  public static final String BUS_EXTENDS               = "PxDefaultInformationProviders_BusExtends";
  public static final String DECODER_LANGUAGE          = "PxDefaultInformationProviders_DecoderLanguage";
  public static final String DECODER_BUS               = "PxDefaultInformationProviders_DecoderBus";
  public static final String GENERATOR_VISIBLE         = "PxDefaultInformationProviders_GeneratorVisible";
  public static final String GENERATOR_ACTION_NAME     = "PxDefaultInformationProviders_GeneratorActionName";
  public static final String GENERATOR_LABEL           = "PxDefaultInformationProviders_GeneratorLabel";
  public static final String GENERATOR_GROUP_NAMES     = "PxDefaultInformationProviders_GeneratorGroupNames";
  /**
   * PMD and PDI keys keep the abbreviation in capitals in the value, for example PMD_APPLIES_TO
   * maps to ..._PMDAppliesTo.
   */
  public static final String PMD_APPLIES_TO            = "PxDefaultInformationProviders_PMDAppliesTo";
  public static final String PMD_DEPENDS_ON            = "PxDefaultInformationProviders_PMDDependsOn";
  public static final String PDI_LANGUAGE              = "PxDefaultInformationProviders_PDILanguage";
  public static final String PDI_EXTERNAL_SIGNALS      = "PxDefaultInformationProviders_PDIExternalSignals";
}

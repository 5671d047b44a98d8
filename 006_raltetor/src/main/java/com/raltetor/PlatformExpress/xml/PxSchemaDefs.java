package com.raltetor.PlatformExpress.xml;

/**
 * A central location to keep the definitions for various Schema locations.
 */
public interface PxSchemaDefs {
        
        /**
         * Default URI used for xmlns qualifiers.
         */
        String PX_URI         = "http://www.raltetor.com/platform_ex"; //$NON-NLS-1$
        
        /** IP Schema Namespace URI */
        String PX_NAMESPACE_URI = PX_URI + "/Namespace"; //$NON-NLS-1$
        
        /** Common URI prefix for all package versions */
        String PX_SCHEMA_URI = PX_URI + "/XMLSchema"; //$NON-NLS-1$

        /** XSD Schema location for version 3.8 */
        String PX_SCHEMA_LOCATION_3_8 = PX_SCHEMA_URI +"/3.8"; //$NON-NLS-1$

        /** XSD Schema location for version 3.9 */
        String PX_SCHEMA_LOCATION_3_9 = PX_SCHEMA_URI +"/3.9"; //$NON-NLS-1$

        /** IPXACT XSD Schema location for internal version 3.7 */
        String PX_SCHEMA_LOCATION_3_7 = PX_SCHEMA_URI +"/3.7"; //$NON-NLS-1$

        /** IPXACT XSD Schema location for internal version 3.6 */
        String PX_SCHEMA_LOCATION_3_6 = PX_SCHEMA_URI +"/3.6"; //$NON-NLS-1$
        
        /** PX XSD Schema location for internal version 3.5 */
        String PX_SCHEMA_LOCATION_3_5 = PX_SCHEMA_URI +"/3.5"; //$NON-NLS-1$

        /** PX XSD Schema location for internal version 3.4 */
        String PX_SCHEMA_LOCATION_3_4 = PX_SCHEMA_URI +"/3.4"; //$NON-NLS-1$

        /** PX XSD Schema location for internal version 3.3 */
        String PX_SCHEMA_LOCATION_3_3 = PX_SCHEMA_URI +"/3.3"; //$NON-NLS-1$

        /** PX XSD Schema location for internal version 3.2 */
        String PX_SCHEMA_LOCATION_3_2 = PX_SCHEMA_URI +"/3.2"; //$NON-NLS-1$

        /** PX XSD Schema location for internal version 3.1 */
        String PX_SCHEMA_LOCATION_3_1 = PX_SCHEMA_URI +"/3.1"; //$NON-NLS-1$

        /** PX XSD Schema location for internal version 3.0 */
        String PX_SCHEMA_LOCATION_3_0 = PX_SCHEMA_URI +"/3.0"; //$NON-NLS-1$


        /** IP xsd namespace. */
        String NAMESPACE_IP    = PX_NAMESPACE_URI + "/IP"; //$NON-NLS-1$
        
        /** Prefix of the IP xsd namespace. */
        String PREFIX_IP       = "ip"; //$NON-NLS-1$
        
        /** SPIRIT Schema location */
        String SPIRIT_SCHEMA_LOCATION = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4"; //$NON-NLS-1$
        
        /** SPIRIT xsd namespace. */
        String NAMESPACE_SPIRIT    = SPIRIT_SCHEMA_LOCATION;
        
        /** Prefix of the SPIRIT xsd namespace. */
        String PREFIX_SPIRIT       = "spirit"; //$NON-NLS-1$
}

package com.raltetor.PlatformExpressImpl.designData.xml;

import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpressII.configurable.PxConfigUtility;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.common.PxModelParameter;

/**
 * Class to retrieve h/w parameters based upon HDL file
 */
public class PxHwParameterXml
{

    private final PxConfigurable config;

    private final String id;

    private final String name;

    private final String dataType;
    
    private final String usageType;

    private final String value;
    
    private String valueFormat;

    /**
     * Returns the parameters of the component's model
     */
    public static PxHwParameterXml[] getHdlParameters(PxComponent comp)
    {
        if (comp == null)
        {
            return null;
        }
        // This throws if the component has no static data or model; null is returned only when the
        // model has no parameter array.
        PxModelParameter[] params = comp.getStaticData().getModel().getParameters();
        if (params == null)
        {
            return null;
        }
        PxHwParameterXml[] result = new PxHwParameterXml[params.length];
        for (int i = 0; i < params.length; i++)
        {
            result[i] = new PxHwParameterXml(params[i], comp);
        }

        return result;

    }

    public static PxHwParameterXml[] getHdlParameters(PxModelParameter[] params, PxConfigurable config)
    {
        if (params == null)
        {
            return null;
        }
        PxHwParameterXml[] result = new PxHwParameterXml[params.length];
        for (int i = 0; i < params.length; i++)
        {
            result[i] = new PxHwParameterXml(params[i], config);
        }

        return result;
    }

    private PxHwParameterXml(PxModelParameter hdlParameter, PxConfigurable config)
    {
        this.config = config; // cache for later
        PxConfigurabilityDescriptor value = hdlParameter.getValue();

        id = value.getId();
        name = hdlParameter.getName();

        // Provide the value for this parameter
        this.value = PxConfigUtility.getStringValue(config, value);
        PxConfigurabilityDescriptor.Format format = value.getFormat();
        valueFormat = (format != null) ?format.toString():null;

        dataType = hdlParameter.getDataType();
        // This throws if the parameter has no usage type.
        usageType = hdlParameter.getUsageType().toString();
        
    } // PxHwParameterXml

    /**
     * Returns the "name" of the parameter.
     * @return String representing the name
     * <br>Example:
     * name = FEATURE_OPTTIONS
     *
     */
    public String getName()
    {
        return name;
    }

    /**
     * Returns the "dataType" of the parameter.
     * @return String representing the dataType
     * <br>Example:
     * dataType = Integer
     */
    public String getDataType()
    {
        return dataType;
    }
    
    /**
     * Returns the "valueFormat" of the parameter.
     * @return String representing the valueFormat
     * <br>Example:
     * valueFormat = Hex
     */
     public String getValueFormat()
     {
         return valueFormat;
     }

    /**
     * Returns the "value" of the parameter.
     * @return String representing the value
     * <br>Example:
     * value = 0
     */
    public String getValue()
    {
        // A configuration element with the same id takes precedence, so a changed configuration
        // shows without rebuilding this object.
        if (StringUtility.isValidNonWhiteString(id))
        {
            PxConfigurationElement element = config.getConfigurationElement(id);
            if (element != null)
            {
                return element.getValue();
            }

        }
        return value;
    }
    
    /**
     * Returns the "usageType" of the parameter.
     * @return String representing the usageType
     * <br>Example:
     * value = nontypical
     */
    public String getUsageType()
    {
        return usageType;
    }
}

package com.raltetor.PlatformExpressII.configurable;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.design.PxDesignPart;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.internal.xpath.eval.DependencyExpressionException;
import com.raltetor.px.internal.xpath.eval.XPEvaluator;
import com.raltetor.px.internal.xpath.eval.XPEvaluatorFactory;
import com.raltetor.px.internal.xpath.eval.XPValue;
import com.raltetor.px.xml.access.common.PxBoolConfigurableElement;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.common.PxDoubleConfigurableElement;
import com.raltetor.px.xml.access.common.PxIntegerConfigurableElement;
import com.raltetor.px.xml.access.common.PxLongConfigurableElement;
import com.raltetor.px.xml.access.common.PxNameValueXml;
import com.raltetor.px.xml.access.common.PxObjectXml;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * PxConfigUtility is a utility class for providing common functionality to access the
 * configuration data associated with a {@link PxConfigurable} object.
 */
public class PxConfigUtility 
{
    /**
     * Only elements whose resolve is USER or GENERATED can hold a configured value;
     * getConfiguredValue treats every other resolve value as not configured.
     */
    private static final EnumSet<PxConfigurabilityDescriptor.Resolve> SETTABLE_MASK =
        EnumSet.of(PxConfigurabilityDescriptor.Resolve.USER, PxConfigurabilityDescriptor.Resolve.GENERATED);
    
    /** set to <code>true</code> if the configurable elements should be separated into groups */
    public static final boolean SEPARATE_CONFIG = true;
    
    /**
     * Returns the elements of the configurable that list configGroup among their config groups, in
     * the order the configurable returns them. The result is empty when none match. A null or
     * unknown group never matches.
     */
    public static PxConfigurationElement[] getConfigElementGroup(
        PxConfigurable configurable, String configGroup) 
    {
        List<PxConfigurationElement> configurations = configurable.getConfigurationElements();
        List<PxConfigurationElement> filtered = new ArrayList<PxConfigurationElement>();
        for (PxConfigurationElement element : configurations) 
        {
            if (element.getStaticData().getConfigGroups().contains(configGroup)) {
                filtered.add(element);
            }
        }
        return filtered.toArray(new PxConfigurationElement[filtered.size()]);
    }
    
    /**
     * Elements with a null order sort after all ordered ones, and two nulls compare equal.
     * Arrays.sort on objects is stable, so elements with equal or missing order keep their
     * relative order.
     */
    private static Comparator<PxConfigurationElement> orderSorter = new Comparator<PxConfigurationElement>() 
    {
        public int compare(PxConfigurationElement o1, PxConfigurationElement o2) 
        {
            Float ord1 = o1.getStaticData().getOrder();
            Float ord2 = o2.getStaticData().getOrder();
            if (ord1 == null) {
                return (ord2 == null) ? 0 : 1;
            } else if (ord2 == null) {
                return -1;
            }
            return ord1.compareTo(ord2);
        }
    };
    
    /** Orders the array of configurable elements according to the elements' order ordinals.
     * NULL is treated as largest value. 
     * @param elements being sorted
     */
    public static void order(PxConfigurationElement[] elements) 
    {
        Arrays.sort(elements, orderSorter);
    }
    
    /**
     * Splits a whitespace-separated group list into a set, and null gives an empty immutable set.
     * A single group comes back as an immutable singleton, so callers must not modify the result.
     * Leading whitespace yields an empty-string group, for example " a b" gives {"", "a", "b"}.
     */
    public static Set<String> parseConfigGroups(String configGroups) 
    {
        if (configGroups == null) {
            return Collections.emptySet();
        }
        String[] groups = configGroups.split("\\s+");
        if (groups.length == 1) {
            return Collections.singleton(groups[0]);
        }
        return new HashSet<String>(Arrays.asList(groups));
    }
    
    /**
     * Retrieve the set of user configurable elements which have been set
     * @param cfg configurable object of interest
     * @return  set of user configurable elements which have been set
     */
    public static PxConfigurationElement[] getConfiguredElements(PxConfigurable cfg)
    {
        // Sized to the full element list, which is an upper bound on the result.
        @SuppressWarnings("deprecation")
        ArrayList<PxConfigurationElement> result = new ArrayList<PxConfigurationElement>(cfg.getConfigurationElements().size());
        for (PxConfigurationElement ele : cfg.getConfigurationElements()) {
            if (ele.isConfigured()) {
                // Only USER-resolved elements are reported here. GENERATED elements that are
                // configured are left out, even though getConfiguredValue accepts them.
                if (ele.getStaticData().getResolve() == PxConfigurabilityDescriptor.Resolve.USER) {
                    result.add(ele);
                }
            }
        }
        return result.toArray(new PxConfigurationElement[result.size()]);
    }
    
    /**
     * Retrieve the value of the configurable element displayed to the user.
     * This may be obtained from the default value, the configured value or
     * the value of a dependency expression.  Note that the formatting is
     * performed against the basic value, not against a dependency expression,
     * and therefore that in general the dependency expression must obtain its
     * value from a configurable element the value of which is a format-valid
     * string.
     *
     * @param cfg configurable object with the element of interest
     * @param staticData  static data for the element describing defaults
     *                      and dependency expression for the value
     * @return object representing the formatted value of the configurable element
     * @throws NumberFormatException if there is an error converting a numeric
     *              string to a numeric data type
     */
    public static Object getFormattedValue(PxConfigurable cfg, PxConfigurabilityDescriptor staticData)
            throws NumberFormatException {
        // A null format means the string value is returned unformatted.
        @SuppressWarnings("deprecation") 
        PxConfigurabilityDescriptor.Format format = staticData.getFormat();
        String value = getStringValue(cfg, staticData);
        // The format is applied to the resolved string, whether it came from the configured value,
        // the expression or the default.
        return (format == null) ? value : format.format(value);
    }
    
    /**
     * Retrieve the basic configured value of the configurable element
     * @param cfg configurable object with the element of interest
     * @param staticData  static data for the element describing defaults
     *
     * @return string representation of the configured value or null
     *      if value was not configured
     */
    private static String getConfiguredValue(PxConfigurable cfg, PxConfigurabilityDescriptor staticData) 
    {
        // A null configurable means nothing can be configured, so callers fall through to the
        // expression and then the default.
        if (cfg == null) {
            return null;
        }
        // Only user-set or generated elements can carry a configured value;
        // for any other resolve value treat the element as not configured
        
        if (!SETTABLE_MASK.contains(staticData.getResolve())) {
            return null;
        }
        PxConfigurationElement ele = cfg.getConfigurationElement(staticData);
        if (ele == null) {
            return null;
        }
        return ele.isConfigured() ? ele.getValue() : null;
    }
    
    /**
     * Retrieve dependent value from the configurable element's expression.
     * The staticData is expected to contain an expression or null will be
     * returned.
     *
     * @param cfg configurable object with the element of interest
     * @param staticData  static data for the element describing defaults
     *
     * @return value of the dependency expression
     */
    private static XPValue getDependentValue(PxConfigurable cfg,
                                             PxConfigurabilityDescriptor staticData)
    {
        // A null evaluator means the descriptor has no expression, and callers then use the static
        // default.
        XPEvaluator eval = XPEvaluatorFactory.getEvaluator(staticData);
        if (eval == null) {
            return null;
        }
        // An evaluation failure is logged and turned into null, so callers fall back to the
        // default instead of propagating the exception.
        try {
            return eval.evaluate(cfg);
        } catch (DependencyExpressionException e) {
            String instName = null;
            // The instance name is added to the message only when the configurable is a design
            // part.
            if (cfg instanceof PxDesignPart) {
                instName = ((PxDesignPart)cfg).getName();
            }
            String message = (instName == null) ?
                    MessageFormat.format("Error evaluating dependency expression \"{0}\":\n{1}",
                            staticData.getDependency(),
                            e.getMessage()) :
                    MessageFormat.format("Error evaluating dependency expression \"{0}\" in instance {1}:\n{2}",
                            staticData.getDependency(),
                            instName,
                            e.getMessage());
            PxLog.error(null, message);
            return null;
        }
    }
    
    /**
     * Send a log error message indicating a dependency expression does not
     * convert to the expected data type
     *
     * @param cfg configurable object with the element of interest
     * @param staticData  static data for the element describing defaults
     * @param type string representing the data type of interest
     */
    private static void logExprConversionError(PxConfigurable cfg,
            PxConfigurabilityDescriptor staticData, String type)
    {
        String instName = null;
        if (cfg instanceof PxDesignPart) {
            instName = ((PxDesignPart)cfg).getName();
        }
        String message = (instName == null) ?
                MessageFormat.format("Dependency expression \"{0}\" does not convert to type {1}",
                        staticData.getDependency(),
                        type) :
                MessageFormat.format("Dependency expression \"{0}\" in instance {1} does not convert to type {2}",
                        staticData.getDependency(),
                        instName,
                        type);
        PxLog.error(null, message);
    }
    
    /**
     * Retrieve the String value of the passed element.
     * If no value was explicitly configured, the value is determined by:
     * 1. (default) the value of the expression as a string value
     * 2. (default) the default value defined in the configurable, if the
     *          expression does not generate a string
     * 3. (default && expr not specified) the default value defined in the
     *          configurable
     * @param cfg configurable object with the element of interest
     * @param staticData  static data for the element describing defaults
     *              and dependency expression for the value of the element
     * @return the value of the element as a String
     */
    public static String getStringValue(PxConfigurable cfg,
                                        PxConfigurabilityDescriptor staticData)
    {
        // Precedence is configured value, then the dependency expression, then the descriptor
        // default.
        String result = getConfiguredValue(cfg, staticData);
        if (result != null) {
            return result;
        }
        
        XPValue val = getDependentValue(cfg, staticData);
        if (val != null) {
            // An expression whose value cannot be shown as a string is logged and falls back to
            // the default instead of failing.
            result = val.toString();
            if (result != null) {
                return result;
            }
            // Log the error and use basic value
            logExprConversionError(cfg, staticData, "string");
        }
        
        return staticData.getDefaultString();
    }
    
    /**
     * Retrieve the integer value of the passed element.
     * If no value was explicitly configured, the value is determined by:
     * 1. (default) the value of the expression as an integer value
     * 2. (default && expr not specified) the default value defined in the
     *          configurable
     * @param cfg configurable object with the element of interest
     * @param staticData  static data for the element describing defaults
     *              and dependency expression for the value of the element
     * @return the value of the element as an integer
     *  
     * @throws NumberFormatException if a bad numeric string is encountered
     *          during the conversion, or the expression does not yield a number.
     */
    public static int getIntegerValue(PxConfigurable cfg,
                        PxIntegerConfigurableElement staticData)
                                throws NumberFormatException
    {
        // Precedence is configured value, then the expression, then the default. Unlike
        // getStringValue, an expression that yields no number throws rather than falling back.
        String result = getConfiguredValue(cfg, staticData);
        if (result != null) {
            // Parsing the configured string may throw NumberFormatException on malformed input.
            return (Integer) PxConfigurabilityDescriptor.RangeType.INT.format(result);
        }
        
        XPValue val = getDependentValue(cfg, staticData);
        if (val != null) {
            Number num = val.toNumber();
            if (num != null) {
                // Non-integer results are truncated toward zero, and values out of int range wrap
                // per Number.intValue. For example, 3.9 gives 3.
                return num.intValue();
            }
            // Evaluation errors have already become null in getDependentValue and use the default.
            // Only a non-numeric result reaches this throw.
            throw new NumberFormatException();
        }
        
        return staticData.getIntValue();
    }
    
    /**
     * Retrieve the long value of the passed element.
     * If no value was explicitly configured, the value is determined by:
     * 1. (default) the value of the expression as a long value
     * 2. (default && expr not specified) the default value defined in the
     *          configurable
     * @param cfg configurable object with the element of interest
     * @param staticData  static data for the element describing defaults
     *              and dependency expression for the value of the element
     * @return the value of the element as a long
     *  
     * @throws NumberFormatException if a bad numeric string is encountered
     *          during the conversion, or the expression does not yield a number.
     */
    public static long getLongValue(PxConfigurable cfg,
                        PxLongConfigurableElement staticData)
                                throws NumberFormatException
    {
        // Uses the same precedence and failure rules as getIntegerValue, with long conversion.
        String result = getConfiguredValue(cfg, staticData);
        if (result != null) {
            return (Long) PxConfigurabilityDescriptor.RangeType.LONG.format(result);
        }
        
        XPValue val = getDependentValue(cfg, staticData);
        if (val != null) {
            Number num = val.toNumber();
            if (num != null) {
                return num.longValue();
            }
            throw new NumberFormatException();
        }
        
        return staticData.getLongValue();
    }

    /**
     * Resolves through getStringValue, so the default string is used, then parses it as an
     * engineering-notation string via StringUtility.
     */
    public static long getLongValue(PxConfigurable cfg,
        PxConfigurabilityDescriptor staticData)
    throws NumberFormatException {
        String value = getStringValue(cfg, staticData);
        return StringUtility.convertEngrStringToLong(value);
    }
    
    
    /**
     * Retrieve the double value of the passed element.
     * If no value was explicitly configured, the value is determined by:
     * 1. (default) the value of the expression, if it yields a double value
     * 2. (default && expr not specified) the default value defined in the
     *          configurable
     * @param cfg configurable object with the element of interest
     * @param staticData  static data for the element describing defaults
     *              and dependency expression for the value of the element
     * @return the value of the element as a double
     *  
     * @throws NumberFormatException if a bad numeric string is encountered
     *          during the conversion, or the expression does not yield a number.
     */
    public static double getDoubleValue(PxConfigurable cfg,
                        PxDoubleConfigurableElement staticData)
                                throws NumberFormatException
    {
        // Uses the same precedence and failure rules as getIntegerValue. The configured string is
        // parsed through the FLOAT range type.
        String result = getConfiguredValue(cfg, staticData);
        if (result != null) {
            return (Double) PxConfigurabilityDescriptor.RangeType.FLOAT.format(result);
        }
        
        XPValue val = getDependentValue(cfg, staticData);
        if (val != null) {
            Number num = val.toNumber();
            if (num != null) {
                return num.doubleValue();
            }
            throw new NumberFormatException();
        }

        return staticData.getDoubleValue();
    }

    /**
     * Retrieve the boolean value of the passed element.
     * If no value was explicitly configured, the value is determined by:
     * 1. (default) the value of the expression as a boolean value
     * 2. (default && expr not specified) the default value defined in the
     *          configurable
     * @param cfg configurable object with the element of interest
     * @param staticData  static data for the element describing defaults
     *              and dependency expression for the value of the element
     * @return the value of the element as a boolean
     *  
     * @throws NumberFormatException if the expression does not yield a boolean.
     */
    public static boolean getBooleanValue(PxConfigurable cfg,
                        PxBoolConfigurableElement staticData)
                                throws NumberFormatException
    {
        // A configured value is parsed by the BOOLEAN format. An expression that is not boolean
        // throws NumberFormatException, not a boolean-specific exception.
        String result = getConfiguredValue(cfg, staticData);
        if (result != null) {
            return (Boolean) PxConfigurabilityDescriptor.Format.BOOLEAN.format(result);
        }
        
        XPValue val = getDependentValue(cfg, staticData);
        if (val != null) {
            Boolean bool = val.toBoolean();
            if (bool != null) {
                return bool;
            }
            throw new NumberFormatException();
        }
        
        return staticData.getBoolValue();
    }

    


    /**
     * Returns the parameter with the supplied name. 
     * @param objectData PxObjectXml containing the parameter 
     * @param name parameter name
     * @return the parameter with the supplied name
     */
    public static PxConfigurabilityDescriptor getParameter(
        PxObjectXml objectData, String name)
    {
        // Returns null when there is no object data, no parameters or no match. The name must be
        // non-null, or a NullPointerException is thrown once parameters exist.
        if (objectData == null) {
            return null;
        }
        PxNameValueXml[] params = objectData.getParameters();
        if (params == null) {
            return null;
        }
        // The first parameter with a matching name wins, and later duplicates are ignored.
        for (PxNameValueXml param : params) {
            if (name.equals(param.getName())) {
                return param.getValue();
            }
        }
        return null;
    }

}

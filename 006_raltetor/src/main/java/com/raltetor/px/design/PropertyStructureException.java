package com.raltetor.px.design;

import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.px.common.AbstractDisplayableException;

import java.text.MessageFormat;

/**
 * Exception thrown while trying to extract a value from or a structure of PxProperty.
 * Attributes:
 * <ul>
 * <li>reason (notFound, badValue, missingAttribute, etc)</li>
 * <li>prop (what was being looked at)</li>
 * <li>propertyName (which property was getting examined)</li>
 * <li>attributeName (which attribute got accessed)</li>
 * </ul>
 */
public class PropertyStructureException extends AbstractDisplayableException
{
    /**
     * Reason codes passed to the constructors and returned by getReason; any value not listed
     * produces the generic message.
     */
    public static final int general = 0;
    public static final int notFound = 1;
    public static final int badValue = 2;
    public static final int missingAttribute = 3;
    public static final int badAttribute = 4;
    public static final int unexpectedProp = 5;
    private Object prop = null;
    private String propName = null;
    private String attrName = null;
    private int reason = general;

    /**
     * Constructs an PropertyStructureException with a detailed message
     * generated from the provided information
     */
    public PropertyStructureException(int reason, PxProperty prop,
            String propName, String additionalInfo, boolean replaceMessage)
    {
        super(generateMessage(reason, prop, propName, additionalInfo,
                replaceMessage));
        this.reason = reason;
        this.prop = prop;
        // For attribute reasons the name argument is an attribute name, so it is stored as
        // attrName and getPropertyName returns null.
        if (reason == missingAttribute || reason == badAttribute)
        {
            this.propName = null;
            this.attrName = propName;
        }
        else
        {
            this.propName = propName;
            this.attrName = null;
        }
    }

    public PropertyStructureException()
    {
        this(general, (PxProperty) null, (String) null, (String) null, false);
    }

    public PropertyStructureException(String message)
    {
        // replaceMessage is true here, so the given message is used as it stands with no prefix or
        // trailing period.
        this(general, (PxProperty) null, (String) null, message, true);
    }

    public PropertyStructureException(PxProperty prop, String propName)
    {
        this(notFound, prop, propName, (String) null, false);
    }

    public PropertyStructureException(PxProperty prop)
    {
        this(badValue, prop, null, null, false);
    }

    public PropertyStructureException(PxConfigurationElement prop)
    {
        // Delegates to the element and String constructor; the String cast picks that overload
        // instead of the Throwable one.
        this(prop, (String) null);

    }

    public PropertyStructureException(PxProperty prop, Exception exception)
    {
        // The exception message becomes the extra text only; the exception is not kept as the
        // cause.
        this(badValue, prop, null, exception.getMessage(), false);
    }

    public PropertyStructureException(PxConfigurationElement prop,
            Throwable exception)
    {
        super(generateMessage(prop, exception.getMessage(), false), exception);
        // A null element gives reason general, otherwise badValue; propName and attrName stay
        // null.
        reason = (prop == null) ? general : badValue;
        this.prop = prop;
    }

    public PropertyStructureException(Throwable throwable, String configID)
    {
        super(generateMessage(throwable, configID), throwable);
        // prop is left null here, so getProperty and getConfigElement both return null.
        reason = general;
    }

    public PropertyStructureException(int reason, PxProperty prop,
            String propName)
    {
        this(reason, prop, propName, (String) null, false);
    }

    public PropertyStructureException(PxConfigurationElement prop,
            String additionalInfo)
    {
        super(generateMessage(prop, additionalInfo, false));
        reason = (prop == null) ? general : badValue;
        this.prop = prop;
    }

    public PropertyStructureException(PxConfigurationElement prop,
            String additionalInfo, boolean replaceMsg)
    {
        super(generateMessage(prop, additionalInfo, replaceMsg));
        reason = (prop == null) ? general : badValue;
        this.prop = prop;
    }

    public int getReason()
    {
        return reason;
    }

    public PxProperty getProperty()
    {
        // prop can hold either a PxProperty or a PxConfigurationElement; each getter returns null
        // when the other kind is held.
        return prop instanceof PxProperty ? (PxProperty) prop : null;
    }

    public PxConfigurationElement getConfigElement()
    {
        return prop instanceof PxConfigurationElement ? (PxConfigurationElement) prop
                : null;
    }

    public String getPropertyName()
    {
        return propName;
    }

    public String getAttributeName()
    {
        return attrName;
    }

    /**
     * Generate a detailed message from the constructors information
     * 
     * @param reason
     * @param prop the property that has an issue
     * @param propName the child property that has the issue (optional)
     * @param additionalInformation additional text to append to the default
     *            text
     */
    private static String generateMessage(int reason, PxProperty prop,
            String propName, String additionalInfo, boolean replaceMessage)
    {
        String message = null;

        /**
         * If replaceMessage is true, we only want to display the incoming string
         */
        if (replaceMessage)
        {
            // This skips the reason text and the appended period; a null additionalInfo gives a
            // null message.
            return additionalInfo;
        }
        switch (reason)
        {
            case notFound:
                message = "Component property ";
                if (propName != null)
                {
                    message += propName + " ";
                }
                message += "not found";
                if (prop != null)
                {
                    message += " in ";
                }
                if (prop != null)
                {
                    message += prop.getPathName();
                }
                break;
            case badValue:
                message = "Component property ";
                if (prop != null)
                {
                    message += prop.getPathName() + " ";
                }
                message += "has illegal value";
                break;
            case missingAttribute:
                message = "Component property ";
                if (prop != null)
                {
                    message += prop.getPathName() + " ";
                }
                if (propName == null)
                {
                    message += "is missing an attribute";
                }
                else
                {
                    message += "is missing attribute " + propName;
                }
                break;
            case badAttribute:
                message = "Component property attribute ";
                if (propName != null)
                {
                    message += propName + " ";
                }
                if (prop != null)
                {
                    message += "of " + prop.getPathName() + " ";
                }
                message += "has an illegal value";
                break;
            case unexpectedProp:
                message = "Component property ";
                if (prop != null)
                {
                    message += prop.getPathName() + " ";
                }
                message += "is unexpected";
                break;
            default:
                message = "Bad component property structure";
                if (prop != null)
                {
                    message += " in ";
                }
                if (prop != null)
                {
                    message += prop.getPathName();
                }
                break;
        }
        // Every reason text ends with a period, and any extra info goes on its own line, for
        // example "Component property x not found.\nextra".
        message += ".";
        if (additionalInfo != null)
        {
            message += '\n' + additionalInfo;
        }
        return message;
    }

    /**
     * Generate a detailed message from the constructors information
     * 
     * @param prop the property that has an issue
     * @param additionalInformation additional text to append to the default
     *            text
     */
    private static String generateMessage(PxConfigurationElement prop,
            String additionalInfo, boolean replaceMessage)
    {
        String message = null;

        /**
         * If replaceMessage is true, we only want to display the incoming string
         */
        if (replaceMessage)
        {
            return additionalInfo;
        }

        if (prop != null)
        {
            // No space comes between the id and "has", so the two run together in the message.
            message = "Configurable element " + prop.getStaticData().getId()
                    + "has illegal value";
        }
        else
        {
            message = "Bad component property structure";
        }

        message += ".";
        if (additionalInfo != null)
        {
            message += '\n' + additionalInfo;
        }
        return message;
    }

    /**
     * Generate a message from the constructor data
     * 
     * @param t throwable to include in the message
     * @param configID configuration element being processed
     * @return String
     */
    private static String generateMessage(Throwable t, String configID)
    {
        String msg = t.getMessage();
        // Falls back to the class name when the throwable has no message, so the text is never
        // null.
        msg = (msg == null) ? t.getClass().getName() : msg;
        return (configID == null) ? msg : MessageFormat.format(
                "{0}\nencountered while processing configuration element {1}",
                new Object[] { msg, configID });
    }

    /**
     * Return a custom title for the Exception JDialog
     */
    public String getTitle()
    {
        return "Property Error";
    }
}

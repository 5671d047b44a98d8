/*
 * Type-safe enumeration of three API failure modes: fail, error and warning. Each is a single
 * shared instance, and the constructor registers it in valueMap under its string. fromValue and
 * fromString map strings back to those instances, and readResolve substitutes the matching shared
 * instance after deserialization. equals and hashCode compare by the string value.
 */
package com.raltetor.PlatformExpress.tgi;

import java.io.ObjectStreamException;
import java.util.HashMap;
import java.util.Map;

public class ApiFailureMode
{

    private String value;
    /**
     * Filled by the constructor; fromString consults it before falling back to literal
     * comparisons.
     */
    private static Map valueMap = new HashMap();
    public static final String _failString = "fail";
    public static final String _errorString = "error";
    public static final String _warningString = "warning";
    public static final String _fail = new String("fail");
    public static final String _error = new String("error");
    public static final String _warning = new String("warning");
    public static final ApiFailureMode fail;
    public static final ApiFailureMode error;
    public static final ApiFailureMode warning;

    protected ApiFailureMode(String value)
    {
        this.value = value;
        valueMap.put(toString(), this);
    }

    public String getValue()
    {
        return value;
    }

    /**
     * An empty string maps to warning; null or any other unknown string throws
     * IllegalArgumentException.
     */
    public static ApiFailureMode fromValue(String value)
        throws IllegalStateException
    {
        if(fail.value.equals(value))
            return fail;
        if(error.value.equals(value))
            return error;
        if(warning.value.equals(value))
            return warning;
        if("".equals(value))
            return warning;
        else
            throw new IllegalArgumentException();
    }

    public static ApiFailureMode fromString(String value)
        throws IllegalStateException
    {
        ApiFailureMode ret = (ApiFailureMode)valueMap.get(value);
        if(ret != null)
            return ret;
        if(value.equals("fail"))
            return fail;
        if(value.equals("error"))
            return error;
        if(value.equals("warning"))
            return warning;
        else
            throw new IllegalArgumentException();
    }

    public String toString()
    {
        return value.toString();
    }

    /**
     * Replaces a deserialized copy with the shared instance for its value.
     */
    private Object readResolve()
        throws ObjectStreamException
    {
        return fromValue(getValue());
    }

    public boolean equals(Object obj)
    {
        if(!(obj instanceof ApiFailureMode))
            return false;
        else
            return ((ApiFailureMode)obj).value.equals(value);
    }

    public int hashCode()
    {
        return value.hashCode();
    }

    /**
     * Runs after the field initializers above, so valueMap already exists when each constructor
     * registers itself.
     */
    static 
    {
        fail = new ApiFailureMode(_fail);
        error = new ApiFailureMode(_error);
        warning = new ApiFailureMode(_warning);
    }
}

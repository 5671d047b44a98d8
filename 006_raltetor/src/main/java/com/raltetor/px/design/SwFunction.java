/*
 * Wraps one function description from XML together with the configurable that owns it. The entry
 * point, file reference, return type and argument names and types are read straight from the XML.
 * The disabled flag and the argument values are resolved against the owner through
 * PxConfigUtility, so they can differ between owners. dump prints all of these as indented text.
 */
package com.raltetor.px.design;

import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.configurable.PxConfigUtility;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.xml.access.common.PxBoolConfigurableElement;
import com.raltetor.px.xml.access.common.PxFunctionArgumentXml;
import com.raltetor.px.xml.access.component.filesets.PxFunctionXml;

import java.io.PrintStream;

public class SwFunction
{
    private PxElement element = null;
    private PxFunctionXml xml;
    private PxConfigurable config;

    public SwFunction(PxFunctionXml pxFunctionXml, PxConfigurable owner)
    {
        // Only the XML is asserted non-null; the owner is used later by isEnabled and getArgValue.
        xml = pxFunctionXml;
        config = owner;
        Assert.pxAssert(xml != null);
    }

    public String getEntryPoint()
    {
        return xml.getEntryPoint();
    }

    public boolean replicate()
    {
        return xml.isReplicate();
    }

    public boolean isEnabled()
    {
        PxBoolConfigurableElement disabled = xml.isDisabled();
        // Enabled when no disabled element is present, or when that element resolves to false for
        // the owner.
        return disabled == null
                || !PxConfigUtility.getBooleanValue(config, disabled);
    }

    public int numArguments()
    {
        return xml.getArguments().length;
    }

    public String getArgName(int index)
    {
        PxFunctionArgumentXml argument = getArgument(index);
        return argument.getName();
    }

    private PxFunctionArgumentXml getArgument(int index)
    {
        PxFunctionArgumentXml[] arguments = xml.getArguments();
        // Indexes outside 0..length-1 fail the assertion; the loop then returns the element at
        // exactly that position.
        Assert.pxAssert(index >= 0 && index < arguments.length);
        PxFunctionArgumentXml argument = null;
        for (int i = 0; i < arguments.length; i++)
        {
            if (i == index)
            {
                argument = arguments[i];
            }
        }
        return argument;
    }

    public String getArgDataType(int index)
    {
        PxFunctionArgumentXml argument = getArgument(index);
        return argument.getArgumentDataType().toString();
    }

    public String getArgValue(int index)
    {
        PxFunctionArgumentXml argument = getArgument(index);
        // The stored argument value is resolved through the owner's configuration rather than
        // returned as written.
        return PxConfigUtility.getStringValue(config, argument.getValue());
    }

    public String getFileRef()
    {
        return xml.getFileRef();
    }

    public String getReturnType()
    {
        return xml.getReturnType().toString();
    }

    public void dump(PrintStream os, int indent_level)
    {
        StringUtility.indent(indent_level);
        // Headings start one level deeper than indent_level and argument details three levels
        // deeper, so indent_level 0 prints swFunction at level 1, file at level 2 and argument
        // names at level 3.
        String indent1 = StringUtility.indent(indent_level + 1);
        String indent2 = StringUtility.indent(indent_level + 2);
        String indent3 = StringUtility.indent(indent_level + 3);

        os.println(indent1 + " swFunction: ");
        os.println(indent2 + " file: " + getFileRef());
        os.println(indent2 + " returnType: " + getReturnType());
        os.println(indent2 + " enabled: " + isEnabled());
        if (numArguments() > 0)
        {
            // Each argument prints its name, data type and resolved value, and each accessor looks
            // up the argument array again.
            for (int i = 0; i < numArguments(); i++)
            {
                os.println(indent2 + "argument:");
                os.println(indent3 + "name: " + getArgName(i));
                os.println(indent3 + "dataType: " + getArgDataType(i));
                os.println(indent3 + "value: " + getArgValue(i));
            }
        }
    }
}

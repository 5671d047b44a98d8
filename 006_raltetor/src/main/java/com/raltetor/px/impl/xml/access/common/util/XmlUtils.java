/*
 * Static helpers that build VLNVT identifiers from an object's vendor, library, name and version
 * plus a type string. Other helpers flatten JAXB string elements into arrays or lists.
 */
package com.raltetor.px.impl.xml.access.common.util;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.identifier.VLNVTFactory;
import com.raltetor.px.impl.xml.access.common.internal.HasIdentifier;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;

/**
 * Utility methods specific to the xml access layer
 */
public class XmlUtils {

    /**
     * Tags the identifier with the COMPONENT type's string form; getBusIdentifier below does the
     * same with BUS_DEFINITION.
     */
    public static VLNVT getComponentIdentifier(HasIdentifier obj) {
        return getIdentifier(obj, SpiritObjectTypes.COMPONENT.toString());
    }

    public static VLNVT getBusIdentifier(HasIdentifier obj) {
        return getIdentifier(obj, SpiritObjectTypes.BUS_DEFINITION.toString());
    }

    /**
     * Reads all four fields from obj and passes them with the type to the factory, so obj must not
     * be null.
     */
    public static VLNVT getIdentifier(HasIdentifier obj, String type) {
        VLNVT vlnvt = VLNVTFactory.getVLNVTIdentifier(obj.getVendor(),
                obj.getLibrary(), obj.getName(), obj.getVersion(), type);
        return vlnvt;
    }

    public static String getStringFromName(Object name) {
        return name.toString();
    }

    /**
     * Returns a string array from a list of strings
     * 
     * @param list The list of strings
     * @return The string array
     */
    public static String[] getStrings(List<String> list) {
        String[] strings = list.toArray(new String[list.size()]);
        return strings;
    }

    /**
     * Unwraps each element's value by index into an array of equal length; an element whose value
     * is null leaves a null entry at that index.
     */
    public static String[] getStringsFromJAXB(List<JAXBElement<String>> list) {
        String[] strings = new String[list.size()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = list.get(i).getValue();
        }
        return strings;
    }

    /**
     * Keeps the list order, so element i of the input becomes string i of the result.
     */
    public static List<String> getStringList(List<JAXBElement<String>> list) {
        List<String> strings = new ArrayList<String>(list.size());
        for (JAXBElement<String> element : list) {
            strings.add(element.getValue());
        }
        return strings;
    }
}

package com.raltetor.PlatformExpressImpl.designData.xml.spirit;

import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.px.design.PxProperty;

import org.w3c.dom.Element;

/**
 * Utility methods for driving IEEE 1685 spirit languages.
 */
public class PxSpiritUtils
{
    /**
     * Static helpers only, so instantiation is blocked.
     */
    private PxSpiritUtils()
    {
    }

    /**
     * Process the non-const <code>pxDesignElement</code> object in Spirit
     * representation. In particular, it makes sure that a
     * <code>spirit:vendorExtensions</code> existes and that
     * <code>ip:persistentInstanceData</code> exists within it.
     * 
     * It is particularly useful when objects are created from GUI back end,
     * where the creation goes straight to lower level.
     * 
     * @param pxDesignElement
     *            element to process; nothing is done unless it is in the
     *            spirit namespace
     */
    public static void spiritPreProcessing(PxElement pxDesignElement)
    {
        // bail immediately if not in spirit namespace
        if (!isSpirit(pxDesignElement))
        {
            return;
        }

        PxElement vendorExtensionsElement = pxDesignElement
                .getChildElement(SpiritSchemaNames.VENDOR_EXTENSIONS_ELEMENT);
        // Creating the missing container first guarantees the persistent data lookup below always
        // has a parent to search or add to.
        if (vendorExtensionsElement == null)
        {
            vendorExtensionsElement = pxDesignElement
                    .addChild(SpiritSchemaNames.VENDOR_EXTENSIONS_ELEMENT);
        }
        // The ip: prefix is used as written, so this only finds a child whose qualified name is
        // exactly ip:persistentInstanceData.
        PxElement persistentInstanceDataElement = vendorExtensionsElement.getChildElement("ip:persistentInstanceData");
        if (persistentInstanceDataElement == null)
        {
            persistentInstanceDataElement = vendorExtensionsElement
                    .addChild("ip:persistentInstanceData");
            // Id and resolve attributes are set only when the element is newly created; an
            // existing element keeps whatever attributes it already has.
            persistentInstanceDataElement.setAttribute("ip:id", "persistentData");
            persistentInstanceDataElement.setAttribute("ip:resolve", "user");
        }
    }

    /**
     * Extracts the namespace from an <code>Element</code>
     * 
     * @return namespace
     */
    public static String getNameSpace(Element ele)
    {
        return ele.getNamespaceURI();
    }

    /**
     * Returns a bus interface id that corresponds to memory map which is
     * processed to create the <code>PxProperty</code> passed in
     * 
     * @param elem
     *            memory map element
     * @return bus interface symbol (its name)
     */
    public static String getMemoryMapBusInterfaceName(PxProperty elem)
    {
        String interfaceID = null;
        if (isSpirit(elem))
        {
            PxElement ele = PxDataWrapperFactoryImpl.getElement(elem.getElement());
            String memoryMapName = ele.getValue("ancestor::spirit:memoryMap/spirit:name");
            // The memory map name is spliced inside single quotes, so a name containing an
            // apostrophe ends the literal early and changes the expression.
            String spiritExpr = "/*/spirit:busInterfaces/spirit:busInterface[spirit:slave/spirit:memoryMapRef/@spirit:memoryMapRef='" + memoryMapName
                    + "']/spirit:name";

            interfaceID = ele.getValue(spiritExpr);
        }
        else
        {
            // Elements outside the spirit namespace use unprefixed names, so the lookup walks up
            // to the enclosing busInterface instead of matching by memoryMapRef.
            interfaceID = elem.getValueByExpression("ancestor::busInterface/name");
        }

        return interfaceID;
    }

    /**
     * Takes in a list of <b>native</b> IEE 1685 envIdentifiers and replaces
     * each one with its tool part, as parsed by
     * <code>SpiritEnvIdentifier</code>.
     * 
     * @param envIdArray
     *            list of envIdentifier
     * @return the original list of envIdArray modified and sanitized to be more
     *         convenient for tools to digest
     */
    public static String[] processEnvIdentifiers(String[] envIdArray)
    {
        // Loop through environment identifiers and pull out the tool name
        for (int i = 0; i < envIdArray.length; i++)
        {
            SpiritEnvIdentifier spiritEnvIdentifier = new SpiritEnvIdentifier(envIdArray[i]);
            // The array is overwritten in place and returned, so callers holding the passed array
            // see tool names afterwards; a null entry throws when it is parsed.
            envIdArray[i] = spiritEnvIdentifier.getTool();
        }
        return envIdArray;
    }

    public static boolean isSpirit(PxElement element)
    {
        // Only the SPIRIT 1.4 namespace counts; other SPIRIT namespace versions are treated as
        // non-spirit.
        return ("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4".equals(element.getNamespaceURI())) ? true : false;
    }

    public static boolean isSpirit(PxProperty prop)
    {
        return ("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4".equals(prop.getElement().getNamespaceURI())) ? true : false;
    }

    public static String getRecognizedPrefix(PxElement element)
    {
        // Anything that is not spirit is assumed to use the ip: prefix.
        return (isSpirit(element)) ? SpiritSchemaNames.PREFIX : "ip:";
    }

}

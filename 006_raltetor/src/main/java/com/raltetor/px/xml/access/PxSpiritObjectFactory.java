/*
 * Reads SPIRIT 1.4 (IP-XACT) XML into Px wrapper objects and writes JAXB objects back to XML
 * files. readSpiritObject parses the stream with a SAX reader that does not load external entities
 * or DTDs. It unmarshals the result, unwraps any JAXBElement and chooses a wrapper class by the
 * type of the value. The JAXBContext, Unmarshaller and Marshaller are cached per thread in
 * ThreadLocals, and getJc builds the context that both accessors use. write marshals to a file
 * through the calling thread's marshaller, logging each failure and rethrowing it.
 */
package com.raltetor.px.xml.access;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAbstractionDefinitionXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAbstractorTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusDefinitionXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPComponentTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPDesignConfigurationXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPGeneratorChainXmlImpl;
import com.raltetor.px.impl.xml.access.abstraction.PxAbstractionDefinitionXmlImpl;
import com.raltetor.px.impl.xml.access.abstraction.PxAbstractorXmlImpl;
import com.raltetor.px.impl.xml.access.busdef.PxBusDefinitionXmlImpl;
import com.raltetor.px.impl.xml.access.component.PxComponentXmlImpl;
import com.raltetor.px.impl.xml.access.designconfig.PxDesignConfigurationXmlImpl;
import com.raltetor.px.impl.xml.access.generator.PxGeneratorChainXmlImpl;
import com.raltetor.px.xml.access.common.PxSpiritObject;
import com.sun.xml.bind.marshaller.NamespacePrefixMapper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Factory class to produce IP-XACT objects from the spirit1.4 schema.
 */
public final class PxSpiritObjectFactory {
    /**
     * Each thread gets its own context and its own JAXB (un)marshallers. The context holder is
     * created in the static block; the other two holders are created on first use by their
     * getters.
     */
    private static ThreadLocal<JAXBContext>  jc;
    private static ThreadLocal<Unmarshaller> unmarshaller;
    private static ThreadLocal<Marshaller>   marshaller;
    /**
     * Makes written XML use the prefix "spirit" for the SPIRIT 1.4 namespace and "ip" for the IP
     * namespace, the same URIs as NAMESPACE_SPIRIT and NAMESPACE_IP in PxObjectXml. Any other
     * namespace keeps the prefix JAXB suggests.
     */
    private static NamespacePrefixMapper PxNSPrefixMapper = new NamespacePrefixMapper() {
        public String getPreferredPrefix(String namespaceUri, String suggestion, boolean requirePrefix) {
            if ("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4".equals(namespaceUri))
                return "spirit";
            if ("http://www.raltetor.com/platform_ex/Namespace/IP".equals(namespaceUri))
                return "ip";
            return suggestion;
        }
    };

    static {
        jc = new ThreadLocal<JAXBContext>();
    }
    

    /**
     * Returns a PxSpiritObject corresponding to a spirit object XML stream.
     * @param spiritObjectXMLStream stream which is the spirit object XML
     * @return a PxSpiritObject based on the specified XML stream data; <code>null</code>
     *         if the spirit object is not supported, or unable to be read
     */
    public static final PxSpiritObject readSpiritObject(InputStream spiritObjectXMLStream, EntityResolver resolver) {
        PxSpiritObject spiritObject = null;    
        Object jaxbObj = null;
        try {
            XMLReader reader = XMLReaderFactory.createXMLReader();
            // These three features stop the parser from fetching external general entities,
            // external parameter entities and external DTDs. The supplied resolver is still
            // installed for whatever entity resolution remains.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
            reader.setEntityResolver(resolver);
            // Wrapping the reader in a SAXSource makes JAXB parse with the features set above, not
            // with its own default parser.
            jaxbObj = getUnmarshaller().unmarshal(new SAXSource(reader, new InputSource(spiritObjectXMLStream)));

            //See if it is a JAXBElement.
            Object spiritType = null;
            // Root elements may come back wrapped in a JAXBElement, so the type test uses the
            // wrapped value. The component wrapper below is handed the JAXBElement itself; the
            // other wrappers get the unwrapped value.
            if (jaxbObj instanceof JAXBElement)
                spiritType = ((JAXBElement<?>)jaxbObj).getValue();
            else
                spiritType = jaxbObj;

            //convert to spirit object
            if (spiritType instanceof GenSPComponentTypeXmlImpl) 
                spiritObject = new PxComponentXmlImpl((JAXBElement)jaxbObj);
            else if (spiritType instanceof GenSPBusDefinitionXmlImpl)
                spiritObject =  new PxBusDefinitionXmlImpl((GenSPBusDefinitionXmlImpl)spiritType);
            else if (spiritType instanceof GenSPAbstractorTypeXmlImpl)
                spiritObject =  new PxAbstractorXmlImpl((GenSPAbstractorTypeXmlImpl)spiritType);
            else if (spiritType instanceof GenSPAbstractionDefinitionXmlImpl)
                spiritObject =  new PxAbstractionDefinitionXmlImpl((GenSPAbstractionDefinitionXmlImpl)spiritType);
            else if (spiritType instanceof GenSPDesignConfigurationXmlImpl)
                spiritObject =  new PxDesignConfigurationXmlImpl((GenSPDesignConfigurationXmlImpl)spiritType);
            else if (spiritType instanceof GenSPGeneratorChainXmlImpl)
                spiritObject = new PxGeneratorChainXmlImpl((GenSPGeneratorChainXmlImpl)spiritType);
            else {
                // An unsupported root type only prints a message, and the method returns null.
                System.out.println("Error reading spirit object: unsupported type"); //$NON-NLS-1$
            }
        } catch (JAXBException e) {
            // JAXB and SAX failures are printed, not thrown, so a null result covers both a parse
            // failure and an unsupported type.
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        return spiritObject;
    }

    
    /**
     * get JAXBContext.
     * 
     * @return the JAXBContext instance
     */
    public static JAXBContext getJc() throws JAXBException {
        // The first call on a thread builds the context and stores it; later calls on that thread
        // return the same instance.
        JAXBContext jaxbContext = jc.get();
        if (null == jaxbContext) {
            // The context path names the spirit1_4 and ip4_0 packages, separated by a colon, so
            // classes from both schemas can be read and written.
            jaxbContext = JAXBContext.newInstance("com.raltetor.px.impl.jaxb.spirit1_4:com.raltetor.px.impl.jaxb.ip4_0");//$NON-NLS-1$
            jc.set(jaxbContext);
        }

        return jaxbContext;
    }

    /**
     * Returns the marshaller object used by Xml writers for spirit data. 
     * @return Marshaller
     */
    public static Marshaller getMarshaller()
            throws JAXBException 
    {
        Marshaller result = null;

        if (marshaller == null) 
            marshaller = new ThreadLocal<Marshaller>();

        result = marshaller.get();
        
        if (null == result) {
            // A new marshaller gets indented output, the prefix mapper, and a schema location pair
            // of the SPIRIT namespace and its index.xsd URL. It is then cached for this thread.
            result = getJc().createMarshaller();
            result.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            // This property name is specific to the JAXB reference implementation (jaxb-runtime).
            // Another JAXB provider may reject it.
            result.setProperty("com.sun.xml.bind.namespacePrefixMapper", PxNSPrefixMapper);

            // Attach to the schema. Explicity set the schema locations in the marshaller.
            result.setProperty(Marshaller.JAXB_SCHEMA_LOCATION, "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4" + 
                                                                 " " + 
                                                                 "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4/index.xsd" +
                                                                 " "); //$NON-NLS-1$
            marshaller.set(result);
        }

        return result;
    }

    
    /**
     * Returns the unmarshaller object used to read spirit data.
     * @return Unmarshaller
     */
    public static Unmarshaller getUnmarshaller() 
            throws JAXBException 
    {
        Unmarshaller result = null; 
        if (unmarshaller == null) 
            unmarshaller = new ThreadLocal<Unmarshaller>();
        result = unmarshaller.get();
        
        if (null == result) {
            // The unmarshaller shares the per-thread context from getJc, so reading and writing
            // use the same set of bound classes.
            result = getJc().createUnmarshaller();
            unmarshaller.set(result);
        }
        return result;
    }

    /**
     * Write the XML file to the file system at the specified location.
     */
    public static void write(File xmlFileLocation, Object xml) throws JAXBException, IOException {
        BufferedOutputStream stream = null;
        try {
            // Open the stream.
            stream = new BufferedOutputStream(new FileOutputStream(xmlFileLocation));
            
            // Use the Marshaller to write through the stream.
            Marshaller m = getMarshaller();
            // The marshaller is the calling thread's cached one, so output uses the formatting,
            // prefixes and schema location set in getMarshaller.
            m.marshal(xml, stream);
        } catch (JAXBException e) {
            // JAXB and file-open failures are logged with a null source and then rethrown
            // unchanged.
            PxLog.exception(null, e);
            throw e;
        }
        catch (FileNotFoundException e) {
            PxLog.exception(null, e);
            throw e;
        }
        finally {
            // The stream is null only when the FileOutputStream could not be opened, so there is
            // nothing to flush or close.
            if (stream != null) {
                try {
                    stream.flush();
                }
                catch (IOException e) {
                    PxLog.exception(null, e);
                    throw e;
                }
                finally {
                    // The nested finally runs close even when flush throws. An exception thrown
                    // here replaces any exception already leaving the try block.
                    try { stream.close(); } 
                    catch (IOException e) {
                        PxLog.exception(null, e);
                        throw e;
                    }
                }
            }
        }
    }
}

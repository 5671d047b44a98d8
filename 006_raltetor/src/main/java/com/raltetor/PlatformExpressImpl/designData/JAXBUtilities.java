/*
 * Holds a lazily created spirit-1.4 JAXB object factory and turns a JAXB object into an input
 * stream by marshalling it into an in-memory buffer.
 */
package com.raltetor.PlatformExpressImpl.designData;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpressImpl.xml.PxXmlDataAccessFactory;
import com.raltetor.px.impl.jaxb.spirit1_4.ObjectFactory;
import com.raltetor.px.xml.access.PxSpiritObjectFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.bind.JAXBException;

public class JAXBUtilities {
	
    static ObjectFactory factory;
	


   	public static ObjectFactory getFactory() {
		if (factory == null) {
			factory = new ObjectFactory();
		}
		return factory;
	}
		
	
   	/**
   	 * Marshalls a JAXB object into an InputStream
   	 * @param xml  The JAXB object
   	 * @return     InputStream for the object
   	 */
   	public static InputStream writeToStream(Object xml) {
    	InputStream         result = null;
    	ByteArrayOutputStream baos = null;
    	
    	try {
			baos = new ByteArrayOutputStream();
			// A marshalling failure is logged and the method returns null instead of throwing.
			PxSpiritObjectFactory.getMarshaller().marshal(xml , baos);

			// The stream is taken from the buffer before the finally block closes it.
			result = PxXmlDataAccessFactory.getCopy(baos);
		} catch (JAXBException e) {
			PxLog.exception(null, e);
		} finally {
			// Flush and close are guarded separately, so a failure in flush is logged without
			// skipping close.
			if (baos != null) {
				try {
					baos.flush();
				} catch (IOException ex) {
					PxLog.exception(null, ex);
				}
				finally {
					try {
						baos.close();
					} catch (IOException ex) {
						PxLog.exception(null, ex);
					}
				}
			}
		}
		return result;

    }

}

/*
 * Static helpers: a warning, logged once, that the SAX parser cannot validate against a schema,
 * and builders that add name, namespace and value attribute records to a caller's list.
 */
package com.raltetor.PlatformExpressImpl.designData;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.px.xml.access.common.PxAttributeXml;

import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

public class JavaxXmlUtility {
    /**
     * Shared by all callers, so the warning appears at most once while this class stays loaded.
     */
    private static boolean loggedSaxValidationNonSupport;
    
    public static void logSAXSchemaNonSupportError(Object logger) {
        if (!loggedSaxValidationNonSupport) { 
            PxLog.warn(logger, "SAX parser does not support schema validation");
            loggedSaxValidationNonSupport = true;
        } 
    }
    
	public static void addAttributeExtensionsToList(List<PxAttributeXml> list, Map<QName, String> otherAttributes) {
		for (Map.Entry<QName, String> entry : otherAttributes.entrySet()) {
		    // Each extra attribute's QName is split into its local part and namespace URI; the
		    // map's iteration order decides the order in the list.
		    list.add(new PxAttributeXmlImpl(entry.getKey().getLocalPart(), entry.getKey().getNamespaceURI(), entry.getValue()));
		}  
	}
	
	public static void addAttributeToList(List<PxAttributeXml> list, String name, String ns, String value) {
		list.add(new PxAttributeXmlImpl(name, ns, value));  
	}

	/**
	 * Holds the three values given at construction; no method changes them afterwards.
	 */
	private static class PxAttributeXmlImpl implements PxAttributeXml {
		
		private String value;
		private String ns;
		private String name;
		 
		PxAttributeXmlImpl(String name, String ns, String value) {
			this.name = name;
			this.ns = ns;
			this.value = value;
		}
		
		@Override
		public String getName() {
	 		return name;
		}
	
		
		@Override
		public String getNameSpace() {
	 		return ns;
		}
	
		@Override
		public String getValue() {
			return value;
		}		
	}
	
	

}

/*
 * Builds an XML index of a library and reads such an index back. createIndex asks the library
 * handler for its object identifiers and groups those of known Spirit or Px types. For each, it
 * parses the object's first document, runs that type's rule checkers, and appends an index element
 * with the document location and the vendor, library, name and version read from the object;
 * per-type information providers then add their own data. readIndex walks the index children and
 * rebuilds, per type, a map from each identifier to the merged data the same providers read back.
 */
package com.raltetor.PlatformExpressImpl.locator;

import com.raltetor.PlatformExpress.common.identifier.PxObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.identifier.VLNVTFactory;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.xml.PxDataWrapperFactory;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.locator.PxIndexerException;
import com.raltetor.PlatformExpressImpl.locator.informationproviders.PxLibraryInformationProvidersFactory;
import com.raltetor.PlatformExpressImpl.xml.PxElementImpl;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.lm.handler.LibraryHandler;
import com.raltetor.px.lm.handler.LibraryHandlerFactory;
import com.raltetor.px.lm.identifier.LibraryId;
import com.raltetor.px.lm.identifier.LmDocumentId;
import com.raltetor.px.lm.manager.LibraryManagerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class PxNewIndexer {

	/**
	 * Index wrappers created here belong to this schema namespace.
	 */
	private static final PxDataWrapperFactory FACTORY = PxDataWrapperFactory.newInstance("http://www.vendor.example/platform_ex/XMLSchema/3.9");
	
	
	public static PxElement createIndex(LibraryId libId) throws LibraryManagerException
	{
		LibraryHandler lib = LibraryHandlerFactory.getLibraryHandler(libId);
		
		List<VLNVT> libraryObjects = lib.getObjectsIds();
		HashMap<String, ArrayList<VLNVT>> typeMap = new HashMap<String, ArrayList<VLNVT>>();
		// Spirit types are added before Px types, and this list's order later sets the order in
		// which types appear in the index.
		ArrayList<String> supportedTypes =  new ArrayList<String>();
		
		PxElement indexRoot =  FACTORY.newWrapper("index");
		
		for (SpiritObjectTypes type : SpiritObjectTypes.values())
		{
			supportedTypes.add(type.toString());
		}
		
		for (PxObjectTypes type : PxObjectTypes.values())
		{
			supportedTypes.add(type.toString());
		}
		
		
		for (VLNVT vlnvt: libraryObjects)
		{
			String objType = vlnvt.getType();
			// Objects whose type is in neither enum are left out of the index.
			if (!supportedTypes.contains(objType)) continue;
			
			if (!typeMap.containsKey(objType))
			{
				typeMap.put(objType, new ArrayList<VLNVT>());
			}
			
			typeMap.get(objType).add(vlnvt);
		}
		
		
		if (typeMap != null && !typeMap.isEmpty())
		{
			
			
		  // Walking supportedTypes rather than typeMap keeps the output grouped by type in a fixed
		  // order, independent of hash order.
		  for (String type: supportedTypes)
		  {
			  ArrayList<VLNVT> objList = typeMap.get(type);
			  
			  if (objList == null || objList.isEmpty()) continue;
			  for (VLNVT obj : objList)
			  {
				  LmDocumentId docId;
				  PxElement root;
				  try
				  {
					  // Only the first document registered for the identifier is read.
					  docId = lib.getDocumentsByVLNVT(obj).get(0);
					  root = ObjectReader.readLibraryObject(lib.getPhysicalFilePath(docId));
				  }
				  catch (PxIndexerException ex)
				  {
   		          // A read failure skips just this object; the rest of the index is still built.
   		          PxLog.error(lib, "Error reading library Object '" + obj + "' from library '" + lib.getLibraryId()
   		        		  +"' :\n This object will be skipped in the index.\n" + ex.getMessage());
   		          continue;
				  }
				  
				  catch (Throwable e)
	              {
	                     // Any other failure is also confined to this object, with the full stack
	                     // trace going only to the log file.
	                     PxLog.logFileOnly(lib,StringUtility.getStackTrace(e));
	                     PxLog.error(lib,"UnExpected error occured while reading library object  '" + obj+"' from library '" + lib.getLibraryId()
	                                  +"' :\n This object will be skipped in the index, Please check the log file for more details.\n" + e.getMessage());
	                     continue;
	              }
				  
					// perform rule checking
					try 
					{
						checkRules(type,root);
					}
					catch (PxIndexerException e) 
					{
						// An object that breaks a rule is logged and omitted, so no index element
						// is created for it.
						PxLog.error(null, "Rule violation on library object '" + obj + "' from library '" + lib.getLibraryId() +"' :\n" + e.getMessage());
						continue;
					}
				  
				    // The element is named after the object type, and its path attribute holds the
				    // document's file location.
				    PxElement indexElement = createIndexElement(indexRoot,type,docId.getFileLocation(),root);
					
					// collect information from this library object
					PxLibraryObjectInformationProvider[] providers = PxLibraryInformationProvidersFactory.getProviders(type);
					if (providers != null) 
					{
						for (PxLibraryObjectInformationProvider p : providers) 
						{
							if (p != null) p.write(root, indexElement);
						}
					}
				  
			  }
			  
		  }
		  
		}
		
		return indexRoot;
	}
	
	
	/**
	 * The result maps each type, taken from a child's local name, to a map from identifier to
	 * merged provider data; a child with an equal identifier to one already read replaces the
	 * earlier entry.
	 */
	public static Map<String,Map<VLNVT,Map<String,Object>>> readIndex(PxElement index) throws LibraryManagerException
	{
	    Map<String,Map<VLNVT,Map<String,Object>>> result =
		    new HashMap<String,Map<VLNVT,Map<String,Object>>>();
		
	    PxElement[] objects = index.getChildElements();
	    for(PxElement element : objects)
	    {
	    	Element indexElement = (Element)element.getDataNode();
	    	
	    	String type = element.getLocalName();
	    	VLNVT objId = VLNVTFactory.getVLNVTIdentifier(XMLDocument.getAttribute(indexElement, "vendor"),XMLDocument.getAttribute(indexElement, "library"),XMLDocument.getAttribute(indexElement, "name"),XMLDocument.getAttribute(indexElement, "version"),type);
	    	
	    	PxLibraryObjectInformationProvider[] providers = PxLibraryInformationProvidersFactory.getProviders(type);
	    	
	    	HashMap<String, Object> map = new HashMap<String, Object>();
	    	
	    	if (providers != null)
	    	{
	    		for (PxLibraryObjectInformationProvider p : providers) 
	    		{
	    			// Provider entries are merged in array order, so a later provider overwrites a
	    			// key an earlier one also returned.
	    			map.putAll(p.read(objId, element));
	    		}
	    		
	    	}
	    	
	    	
			 Map<VLNVT,Map<String,Object>> pxLibraryObjects = result.get(type);
		      if (pxLibraryObjects==null) {
		    	  pxLibraryObjects = new HashMap<VLNVT, Map<String,Object>>();
			        result.put(type,pxLibraryObjects);
		      }
		      pxLibraryObjects.put( objId, map);
		      
	    }
	    
		return result;
	}
	
	
	/**
	 * Reads the four identifying child values of the object root and copies the non-null ones onto
	 * a new child of indexRoot.
	 */
	private static PxElement createIndexElement(PxElement indexRoot, String indexElementName, String path, PxElement root) 
	{
	    PxElement indexElement = indexRoot.addChild(indexElementName);
	    indexElement.setAttribute("path", path);
	   
	    String vendor = getChildValue(root, "vendor");
	    String library = getChildValue(root, "library");
	    String name = getChildValue(root, "name");
	    String version = getChildValue(root, "version");
	    
	    setAttribute(indexElement,"vendor",vendor,path);
	    setAttribute(indexElement,"library",library,path);
	    setAttribute(indexElement,"name",name,path);
	    // Version is checked here as well, so unlike the other three its absence is not logged.
	    if (version != null) setAttribute(indexElement,"version",version,path);
	    
	    return indexElement;
	  }
	 
	  private static void setAttribute(PxElement indexElement,String name,String value,String path) 
	  {
	    // A missing value leaves the attribute off and is only reported at debug level, naming the
	    // object path.
	    if (value!=null) {
	      indexElement.setAttribute(name,value);
	    } else {
	      PxLog.debug(null, name + " null for " + path);
	    }
	  }
	  
	  private static String getChildValue(PxElement root,String childName) 
	  {
			// When the root has a namespace, the child is matched in that same namespace, which
			// needs the PxElementImpl cast; otherwise it is found by plain name.
			String namespaceURI = root.getNamespaceURI();
			PxElement element;
			if (StringUtility.isValidNonWhiteString(namespaceURI))
			{
				element = ((PxElementImpl)root).getChildElement(namespaceURI,childName);		
			}
			else
			{		
			   element = root.getChildElement(childName);
			}
			if (element!=null) 
			{
				return element.getValue();
			} 
			
			return null;
	  }
	
	  /**
	   * Runs each non-null checker for the type in array order and stops at the first one that
	   * throws; a type without checkers passes.
	   */
	  private static void checkRules(String type, PxElement root) throws PxIndexerException 
	  {
		    PxLibraryObjectRuleChecker[] checkers = PxLibraryObjectRuleCheckersFactory.getCheckers(type);
		    if (checkers!=null) 
		      {
		    	for (PxLibraryObjectRuleChecker checker:checkers) {
		    		if (checker!=null) checker.check(root);
		    	}
		      }
	  }//end checkrules
	
}

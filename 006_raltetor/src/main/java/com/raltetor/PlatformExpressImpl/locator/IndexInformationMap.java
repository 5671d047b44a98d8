/*
 * Keeps, for each VLNVT identifier, a map of named information values, and lets callers replace a
 * whole entry, add one key to it, or look up one value, which is null when the identifier or key
 * is absent.
 */
package com.raltetor.PlatformExpressImpl.locator;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;

import java.util.HashMap;

public class IndexInformationMap 
{
   private HashMap<VLNVT, HashMap<String, Object>> infoMap;
   
   public IndexInformationMap()
   {
	   infoMap = new HashMap<VLNVT, HashMap<String, Object>>();
   }
   
   public IndexInformationMap(HashMap<VLNVT, HashMap<String, Object>> infoMap)
   {
	   this.infoMap = infoMap;
   }
   
   
   public HashMap<String, Object> getInformation(VLNVT id)
   {
	   return infoMap.get(id);
   }
   
   public void setInformation(VLNVT id, HashMap<String, Object> data)
   {
	   infoMap.put(id, data);
   }
   
   public void extendInformation(VLNVT id, String key, Object data)
   {
	   // The identifier must already have an entry, since the value goes into the existing map and
	   // none is created here.
	   HashMap<String, Object> idMap = infoMap.get(id);
	   idMap.put(key, data);
 	   infoMap.put(id, idMap);
   }
   
   
   public Object getObjectInformation(VLNVT id, String key)
   {
	    HashMap<String, Object> idMap = infoMap.get(id);
	    Object obj = null;
	    if (idMap != null) obj = idMap.get(key);
	    return obj;
   }
   
}

/*
 * Gives static, lazily initialized access to the preferences in the user-preferences document.
 * getPreference resolves a name as an XML id, accepts it only if the element's local name is
 * "preference", and caches one wrapper per name, so repeated lookups return the same object and
 * the listeners on it. getPreferences collects every preference id under the document and resolves
 * each through that cache. save passes through to UserPreferences.
 */
package com.raltetor.PlatformExpressImpl.util;

import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxDataWrapper;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.xml.PxDataNodeImpl;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PxPreferences
{
   private static PxDataNode dataNode;
   private static HashMap preferences;
   
   /**
    * The data node is built once from the preferences document current at that moment and reused
    * by every later call.
    */
   private static void initialize()
   {
      if (dataNode == null)
      {
         dataNode = new PxDataNodeImpl(UserPreferences.getUserPreferences().getPreferencesDoc().getDoc());
      }

   }

   public static PxDataNode getDataNode()
   {
      initialize();
      return dataNode;
   }
   
   public static PxPreference getPreference(String name)
   {
      initialize();
      if (preferences == null)
      {
         preferences = new HashMap();
      }

      PxPreference result = (PxPreference)preferences.get(name);

      // Names that are not found, or that are not preference elements, are not cached, so each
      // such call repeats the lookup and returns null.
      if (result == null)
      {
         Element ele = (((Node)dataNode.getDataNode()).getOwnerDocument()).getElementById(name); 

         if (ele != null && "preference".equals(ele.getLocalName()))
         {
            result = new PxPreferenceImpl(ele);
            preferences.put(name, result);
         }
      }
      
      return result;
   }


   public static PxPreference[] getPreferences()
   {
      initialize();
      PxElement element = PxDataWrapperFactoryImpl.getElement(getDataNode());
      // Selects the id attribute of each preference child; an id that getElementById cannot
      // resolve leaves a null slot in the result.
      PxDataWrapper [] ids = element.getNodes("ip:preference/@ip:id");
      PxPreference[] result = new PxPreference[ids.length];
      
      for (int i=0; i<result.length; i++)
      {
         result[i] = getPreference(ids[i].getValue());
      }
      
      return result;
   }
   
   public static void save()
   {
      UserPreferences.getUserPreferences().savePreferences();
   }
   

   
}

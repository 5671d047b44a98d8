/*
 * Holds a read-only, insertion-ordered map from parameter name to a pair of data type and value.
 * The map is built either from child XML elements with name and dataType attributes or from model
 * parameters whose values are resolved against a configurable component. It stays null until the
 * first parameter is added, so lookups give null and getParameterNames gives an empty array when
 * nothing was loaded. A repeated name replaces the earlier pair but keeps its first position, as
 * LinkedHashMap does on re-insertion.
 */
package com.raltetor.PlatformExpressImpl.util;

import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.util.PxTypedParameterList;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.configurable.PxConfigUtility;
import com.raltetor.PlatformExpressImpl.xml.XMLUtil;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.xml.access.common.PxModelParameter;

import java.util.LinkedHashMap;

public class PxTypedParameterListImpl implements PxTypedParameterList
{
   LinkedHashMap map;

   /**
    * Immutable pair of the declared data type and the string value for one parameter.
    */
   private class TypedParameter
   {
      String dataType;
      String value;

      TypedParameter(String dataType, String value)
      {
         this.dataType = dataType;
         this.value = value;
      }

      String getDataType()
      {
         return dataType;
      }
      
      String getValue()
      {
         return value;
      }
   }

   public PxTypedParameterListImpl(PxElement parent, String childName)
   {
      addParams(parent.getElements(childName));
   }

   /**
    * A null array yields an empty list. Names are not checked here as they are in addParams, so a
    * null name becomes a key.
    */
   public PxTypedParameterListImpl(PxModelParameter[] nameValueXmls, PxConfigurable comp)
   {
      if(nameValueXmls!=null)
      {
         for(PxModelParameter xml : nameValueXmls)
         {
            String name = xml.getName();
            // Each raw value is passed through PxConfigUtility.getStringValue with comp before it
            // is stored.
            String value = PxConfigUtility.getStringValue(comp,xml.getValue());
            String dataType = xml.getDataType();
            if(map==null)
            {
               map = new LinkedHashMap();
            }
            map.put(name, new TypedParameter (dataType, value));
         }
      }
   }

   public void addParams(PxElement[] params)
   {
      for (PxElement param : params)
      {
         String name = XMLUtil.getRecognizedNSAttrValue(param, "name");
         String dataType = XMLUtil.getRecognizedNSAttrValue(param, "dataType");
         // Elements with a missing or blank name are skipped; the data type may still be null for
         // kept ones.
         if (StringUtility.isValidNonWhiteString(name))
         {
            if (map == null)
            {
               map = new LinkedHashMap();
            }
            map.put( name, new TypedParameter( dataType, param.getValue()) );
         }
      }
   }

   public String getParameter( String name)
   {
      String ret = null;
      // A null name or an empty list returns null without a map lookup.
      if((map!=null) && (name !=null))
      {
         TypedParameter tp = (TypedParameter) map.get( name);
         if(tp !=null )
         {
            ret = tp.getValue();
         }        
      }
      return ret;
   }

   public String getParameterType( String name)
   {
      String ret = null;

      if((map!=null) && (name!=null))
      {
         TypedParameter tp = (TypedParameter) map.get( name);
         if(tp !=null )
         {
            ret = tp.getDataType();
         }

      }
      return ret;
   }

   public String[] getParameterNames()
   {
      if (map == null)
      {
         return new String[0];
      }

      // Names come back in insertion order, for example ["width", "height"] if the width element
      // came first.
      return (String[])map.keySet().toArray( new String[ 0]);

   }
   public void setParameter (String name, String value) throws PxDesignException
   {
      throw(PxDesignException.newException("setParameter() operation not supported."));
   }
}

/*
 * Wraps one preference element from an XML document and reads its value from the user-preference
 * configuration element with the same id when one exists, falling back to the element's own value
 * otherwise. getLong and getBoolean parse that same value. setValue stores only into an editable
 * configuration element and returns the XML element's value. The first change listener registers
 * this object for DOM subtree-modified events on the element's data node, and removing the last
 * one unregisters it; each DOM event is then forwarded to all listeners as one shared change
 * event.
 */
package com.raltetor.PlatformExpressImpl.util;

import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.util.PxUtility;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.configurable.PxEditConfigurationElement;
import com.raltetor.PlatformExpressImpl.configurable.PxConfigurationElementImpl;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.PlatformExpressImpl.xml.XMLUtil;
import com.raltetor.px.common.XMLDocument;

import javax.swing.event.EventListenerList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;

public class PxPreferenceImpl implements PxPreference, EventListener
{
   /**
    * Wrapped form of the constructor's DOM element; every read and the DOM listener registration
    * go through it.
    */
   PxElement element;
   /**
    * Filled from the id attribute on the first getName call and then reused.
    */
   String name;
   /**
    * Stays null until the first addChangeListener call.
    */
   EventListenerList listenerList;
   
   /**
    * Carries the preference value read when the event fires, not when it is delivered;
    * getChangedPreference returns the enclosing preference.
    */
   private class PxPreferenceChangeEventImpl implements PxPreferenceChangeEvent
   {
      String value;

      public PxPreferenceChangeEventImpl(String value)
      {
         this.value = value;
      }
      
      public PxPreference getChangedPreference() { return PxPreferenceImpl.this; }
      public String getValue() { return value; }
   };
   
   public PxPreferenceImpl(Element element)
   {
      this.element = PxDataWrapperFactoryImpl.getElement(element);
      
   }
   
   /**
    * The configuration element, looked up by this element's id, takes precedence; the XML
    * element's value is used only when no configuration element is found.
    */
   public String getValue()
   {
      String id = XMLUtil.getRecognizedNSAttrValue(element, "id");
      PxConfigurationElement configElem = UserPreferences.getUserPreferences().getConfigurationElement(id);

      String result;
      if (configElem != null)
      {
         result = configElem.getValue();
      }
      else
      {
         result = element.getValue();
      }
      
      return result;
   }

   public long getLong() throws RuntimeException
   {
      return PxUtility.convertEngrStringToLong(getValue());
   }
   
   /**
    * Only the exact strings "true" and "false" are accepted, so "TRUE", " true" or a null value
    * all throw, the last with the message "null is not a boolean value".
    */
   public boolean getBoolean() throws RuntimeException
   {
      boolean result;
      
      String resultStr = getValue();
      
      if ("true".equals(resultStr))
      {
         result = true;
      }
      else if ("false".equals(resultStr))
      {
         result = false;
      }
      else
      {
         throw new RuntimeException(resultStr + " is not a boolean value");
      }
      
      return result;
   }
   
   public String setValue(String value)
   {
      String id = XMLUtil.getRecognizedNSAttrValue(element, "id");
      PxConfigurationElement configElem = UserPreferences.getUserPreferences().getConfigurationElement(id);
      // The returned previous value comes from the XML element, so it can differ from what
      // getValue reported if a configuration element held another value.
      String result  = element.getValue();

      // With no editable configuration element, nothing is stored and the call only returns the
      // element value.
      if (configElem instanceof PxEditConfigurationElement)
      {
         ((PxConfigurationElementImpl)configElem).storeValue(value);
      } 

      return result;
   }

   public String getName()
   {
      // The id is read once, so later changes to the attribute are not reflected in the name.
      if (name == null)
      {
         name = XMLUtil.getRecognizedNSAttrValue(element, "id");
      }

      return name;
   }
   
   public Object getDataNode()
   {
      return element.getDataNode();
   }
   
   public Object getEditableDataNode()
   {
      return getDataNode();
   }

   public void addChangeListener(PxPreferenceChangeListener listener)
   {
      if (listenerList == null)
      {
         listenerList = new EventListenerList();
      }

      listenerList.add(PxPreferenceChangeListener.class, listener);

      // The DOM listener is added only on the change from zero to one listener, so any number of
      // preference listeners share a single DOM registration.
      if (listenerList.getListenerCount() == 1)
      {
         XMLDocument.addEventListener((Node)getDataNode(), "DOMSubtreeModified", this, false );
      }
   }

   /**
    * Must follow at least one addChangeListener call, because listenerList is created only there.
    */
   public void removeChangeListener(PxPreferenceChangeListener listener)
   {
      listenerList.remove(PxPreferenceChangeListener.class, listener);

      if (listenerList.getListenerCount() == 0)
      {
         XMLDocument.removeEventListener((Node)getDataNode(), "DOMSubtreeModified", this, false );
      }

   }

   public void handleEvent(Event event)
   {
      fireChangeEvent();

   }
   
   private void fireChangeEvent()
   {     
      if (listenerList!= null)
      {
         PxPreferenceChangeEvent event = null;
         Object [] listeners = listenerList.getListenerList();
         
         // EventListenerList stores class and listener in alternating slots, so the loop steps by
         // two from the end, takes the listener at i+1 and notifies in reverse order of
         // registration.
         for (int i = listeners.length-2; i>=0; i-=2) 
         {
            // The event and its getValue call are created once, on the first listener, and shared
            // by the rest.
            if (event == null)
            {
               event = new PxPreferenceChangeEventImpl(getValue());
            }
            
            ((PxPreferenceChangeListener)listeners[i+1]).preferenceChanged(event);
         }

      }
   }

}

/*
 * Captures every configured value of a PxConfigurable when constructed, and restore writes those
 * values back. Values are keyed by their static-data id strings, but if any configured element has
 * a blank id, the whole list is rebuilt with the static-data descriptors as keys. When the object
 * is also a structure configurable and a design part, copies of its structured data contributions
 * are kept too. Restore only writes the captured values back; it does not reset elements that were
 * unconfigured at capture time.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlQName;
import com.raltetor.PlatformExpress.common.xmldata.support.XmlFactory;
import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.configurable.PxConfigurationException;
import com.raltetor.PlatformExpress.configurable.PxStructureConfigurable;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignPart;
import com.raltetor.PlatformExpressII.configurable.PxEditConfigurationElement;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Saves and restores the full set of modified configurables for a
 * {@link PxConfigurable} object.
 */
public class ConfigurationPreserve {

  /**
   * The key is a String id or a descriptor, depending on usesDescriptorKeys.
   */
  private static class Mapping {
    Object key;

    String value;

    Mapping(Object key, String value) {
      this.key = key;
      this.value = value;
    }
  }

  private Collection<Mapping> configValues;

  private Collection<XmlElementNS> configStructures;

  /**
   * One flag decides the key type for every entry, so ids and descriptors are never mixed.
   */
  private boolean usesDescriptorKeys;

  ConfigurationPreserve(PxConfigurable configurable) {
    List<PxConfigurationElement> configs = configurable.getConfigurationElements();
    // cache the configurable values.
    for (PxConfigurationElement element : configs) {
      // Unconfigured elements are never captured, so restore leaves them as they are.
      if (!element.isConfigured()) {
        continue;
      }

      if (configValues == null) {
        configValues = new ArrayList<Mapping>();
      }

      String id = element.getStaticData().getId();
      // The first blank id stops the id pass; the list is created just above, so it is non-null
      // when the fallback clears it.
      if (!StringUtility.isValidNonWhiteString(id)) {
        usesDescriptorKeys = true;
        break;
      }

      configValues.add(new Mapping(id, element.getValue()));
    }
    // The second pass collects every configured value again, this time keyed by descriptor.
    if (usesDescriptorKeys) {
      // fall back to descriptor keys.
      configValues.clear();
      for (PxConfigurationElement element : configs) {
        if (!element.isConfigured()) {
          continue;
        }

        configValues.add(new Mapping(element.getStaticData(), element.getValue()));
      }
    }

    // Both types are needed: the design comes from the design part, and the data from the
    // structure configurable.
    if (configurable instanceof PxStructureConfigurable && configurable instanceof PxDesignPart) {
      // save structured content as well.
      PxDesign design = ((PxDesignPart) configurable).getDesign();

      Collection<XmlQName> names = design.getDataContributions((PxStructureConfigurable) configurable);
      // With no contributions the list stays null, and restore skips the structured step.
      if (!names.isEmpty()) {
        configStructures = new ArrayList<XmlElementNS>(names.size());
      }
      for (XmlQName name : names) {
        // Each contribution is copied so later edits to the object do not change the preserved
        // state.
        configStructures.add(XmlFactory.newCopyNS(((PxStructureConfigurable) configurable).getPersistentData(
            name.getLocalName(), name.getNamespaceURL())));
      }
    }
  }

  /**
   * For the target <code>configurable</code> restore the configuration values captured in this preserve mechanism.
   * @param configurable the target of the restore.
   */
  void restore(PxConfigurable configurable) {
    // The key cast in each branch must match the key type chosen at capture.
    if (configValues != null) {
      if (usesDescriptorKeys) {
        for (Mapping entry : configValues) {
          // lookup the configuration element
          PxConfigurationElement ele = configurable.getConfigurationElement((PxConfigurabilityDescriptor) entry.key);

          // An element that is not found, or is not editable, fails the instanceof check and is
          // skipped.
          if (ele instanceof PxEditConfigurationElement) {
            ((PxEditConfigurationElement) ele).storeValue(entry.value);
          }
        }
      }
      else {
        for (Mapping entry : configValues) {
          // lookup the configuration element
          PxConfigurationElement ele = configurable.getConfigurationElement((String) entry.key);

          if (ele instanceof PxEditConfigurationElement) {
            ((PxEditConfigurationElement) ele).storeValue(entry.value);
          }
        }
      }
    }

    // The design is cast to PxDesignImpl to reach internalCopyStructuredElements.
    if (configStructures != null && (configurable instanceof PxStructureConfigurable)
        && (configurable instanceof PxDesignPart)) {
      // restore the structured content as well
      PxDesignImpl design = (PxDesignImpl) ((PxDesignPart) configurable).getDesign();

      for (XmlElementNS element : configStructures) {
        try {
          // Each saved element supplies its own name and namespace as the target of the copy.
          design.internalCopyStructuredElements((PxStructureConfigurable) configurable, element.getName(), element
              .getNamespaceURL(), element);
        }
        catch (PxConfigurationException e) {
          // A failed copy is logged and the remaining elements are still restored.
          PxLog.error(this, e.getMessage());
        }
      }
    }
  }
}

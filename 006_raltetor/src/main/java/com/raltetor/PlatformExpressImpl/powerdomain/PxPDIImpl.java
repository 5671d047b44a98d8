/*
 * Models a power domain interface (PDI) that joins two design power domains (DPDs) and keeps it in
 * step with an adhoc HDL component in the design. A PDI is either built from a connected DPD pair
 * found by getAvailablePDIs and then given a template by setTemplate, or rebuilt by
 * loadPDIsFromDOM from the DPD ids and template identifier stored in its component's persistent
 * data. setTemplate creates the adhoc component, records both DPD ids, creates the template's
 * external signals as ports, regenerates the HDL file and stores the template identifier. Two DPDs
 * count as connected when a bus interface in one of their component power domains is connected to
 * a bus interface in a component power domain of the other. Transmission signals then add one
 * adhoc port with inverse direction for each physical port behind those connections.
 */
package com.raltetor.PlatformExpressImpl.powerdomain;

import com.raltetor.PlatformExpress.adhoc.AdhocComponent;
import com.raltetor.PlatformExpress.adhoc.AdhocContainer;
import com.raltetor.PlatformExpress.adhoc.AdhocContainerFactory;
import com.raltetor.PlatformExpress.adhoc.AdhocPort;
import com.raltetor.PlatformExpress.common.identifier.PxObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.identifier.VLNVTFactory;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.design.AdhocComponentImpl;
import com.raltetor.PlatformExpressImpl.design.AdhocContainerImpl;
import com.raltetor.PlatformExpressImpl.design.PxCommonDesign;
import com.raltetor.PlatformExpressImpl.design.PxComponentImpl;
import com.raltetor.PlatformExpressImpl.design.PxDesignII;
import com.raltetor.PlatformExpressImpl.design.PxProjectImpl;
import com.raltetor.PlatformExpressImpl.rtl.RTLPortImpl;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.PlatformExpressImpl.xml.PxElementImpl;
import com.raltetor.px.common.Assert;
import com.raltetor.px.impl.common.identifier.VLNVTFactoryImpl;
import com.raltetor.px.locator.Locator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Holds exactly two DPDs in a fixed order: index 0 is the "first" domain and index 1 the "second"
 * domain for template signals. The owner of index 0 serves as the design for project, locator and
 * container lookups.
 */
public class PxPDIImpl implements PxPDI {

  /**
   * Both constructors create this with length 2. It is final, but its elements can still be
   * replaced through the array that getConnectedDPDs returns.
   */
  private final PxDesignPowerDomain[] connectedDPDs;
  /**
   * Stays null for a PDI made from a DPD pair until setTemplate runs. The loading constructor sets
   * it from the stored identifier.
   */
  private VLNVT pdiTemplate = null;
  /**
   * Stays null until createAdhocComponent runs or the loading constructor finds the component. The
   * signal, HDL and persistence methods dereference it without a check.
   */
  private AdhocComponent adhocComponent = null;
  /**
   * Persistent layout under the component's data: a PDITemplate element carries the identifier
   * attributes and one DPDs child, which holds two DPD children, each with a dpdID attribute.
   */
  private static final String DPDS_ELEMENT = "ip:DPDs";
  private static final String DPD_ELEMENT = "ip:DPD";
  private static final String DPD_ID_ATTR = "ip:dpdID";
  private static final String PDITEMPLATE_ELEMENT = "ip:PDITemplate";
  /**
   * Every PDI component carries this one identifier, so isPDIComponent recognises PDIs by
   * identifier equality alone.
   */
  public final static VLNVT
      PDI_IDENTIFIER =
      VLNVTFactory.getVLNVTIdentifier("Mentor", "powerDomainLib", "pdi", "1.0",
                                      SpiritObjectTypes.COMPONENT.toString());

  // Creates a PDI between two design power domains.
  private PxPDIImpl(PxDesignPowerDomain dpd1, PxDesignPowerDomain dpd2) {
    // Sets no template and no adhoc component, so setTemplate must run before any method that
    // touches the adhoc component.
    this.connectedDPDs = new PxDesignPowerDomain[2];
    this.connectedDPDs[0] = dpd1;
    this.connectedDPDs[1] = dpd2;
  }

  // Loads a PDI from the persistent data of its component.
  private PxPDIImpl(PxCommonDesign design, PxComponent pdiComponent) {
    // Reads the element that setDPDInfo and setTemplateInAdhocDOM write, so it only exists on
    // components built through setTemplate.
    PxElement
        pdiTemplateElement =
        PxDataWrapperFactoryImpl.getElement(pdiComponent.getPersistentData()).getElement(PDITEMPLATE_ELEMENT);
    Assert.pxAssert(pdiTemplateElement != null, "Error While deleting PDI component: " + "The component might be created incorrectly");
    // Builds the identifier straight from the raw DOM element's attributes, with the object type
    // forced to PDI.
    VLNVT templateId = VLNVTFactoryImpl.getVLNVTIdentifier((Element) pdiTemplateElement.getDataNode(), PxObjectTypes.PDI.toString());

    // see if we can find a PDITemplate definition
    VLNVT
        libraryPDI =
        ((PxProjectImpl) pdiComponent.getProject()).getProjectLocator().findPDITemplate(templateId);
    // The field keeps the identifier that the locator returns, not the one just read from the
    // component.
    Assert.pxAssert(libraryPDI, "Couldn't locate PDI Template \"" + templateId.toString() + "\".");
    this.pdiTemplate = libraryPDI;

    // Populate the associated DPDs
    PxElement[] dpds = pdiTemplateElement.getElements(DPDS_ELEMENT + "/" + DPD_ELEMENT);
    // setDPDInfo writes the two entries in DPD order, so index 0 and 1 here restore the same first
    // and second domains.
    Assert.pxAssert(dpds.length == 2, "Invalid number of dpds found for \"" + this.pdiTemplate.toString() + "\" expected 2 but it was ("
                    + dpds.length + ")");
    this.connectedDPDs = new PxDesignPowerDomain[2];
    // Each id is resolved against the design's current DPDs. An id whose DPD no longer exists
    // fails the assertion that follows.
    this.connectedDPDs[0] = design.getDesignPD(dpds[0].getAttribute(DPD_ID_ATTR));
    Assert.pxAssert(this.connectedDPDs[0], "Couldn't find DPD while creating PDI Component.");
    this.connectedDPDs[1] = design.getDesignPD(dpds[1].getAttribute(DPD_ID_ATTR));
    Assert.pxAssert(this.connectedDPDs[1], "Couldn't find DPD while creating PDI Component.");

    // Get the associated adhoc
    AdhocContainer adhocContainer = AdhocContainerFactory.getContainer((PxComponent) design);
    AdhocComponent[] adhocComponents = adhocContainer.getComponents();
    // Linear scan of the design's adhoc components. The first wrapper whose underlying component
    // equals pdiComponent wins.
    for (AdhocComponent component : adhocComponents) {
      if (((AdhocComponentImpl) component).getComponent().equals(pdiComponent)) {
        this.adhocComponent = component;
        break;
      }
    }
    // getName only reads connectedDPDs, which is already filled here, so the message can still be
    // built when the component was not found.
    Assert.pxAssert(this.adhocComponent, "Couldn't load the PDI component (" + this.getName() + "). Not found in design file.");
  }

  public String getName() {
    // For DPDs named "core" and "io" this gives "core <=> io".
    return getCombinedName(" <=> ");
  }

  private String getCombinedName(String separator) {
    return (this.connectedDPDs[0].getName() + separator + this.connectedDPDs[1].getName());
  }

  /**
   * For the same pair this gives "core_io". It becomes the adhoc component name, the instance name
   * "core_io_instance" and the HDL file base name.
   */
  private String getHdlName() {
    return getCombinedName("_");
  }

  public AdhocComponent getAdhocComponent() {
    return this.adhocComponent;
  }

  /**
   * Removes every port before recreating the template signals, so setting a second template leaves
   * none of the first template's ports, transmission ports included.
   */
  private void refreshTemplateSignalsInAdhoc() throws PxDesignException {
    removeAllSignalsFromAdhoc();
    createTemplateSignalsInAdhoc();
  }

  // Regenerates the HDL template file in the language of the PDI template.
  private void refreshAdhocHdl() throws PxDesignException {
    // The HDL language comes from a locator information provider keyed by the template identifier.
    Locator locator = ((PxProjectImpl) this.connectedDPDs[0].getOwner().getProject()).getProjectLocator();
    String
        language =
        (String) locator.getInformation(this.pdiTemplate, "PxDefaultInformationProviders_PDILanguage");
    ((AdhocComponentImpl) this.adhocComponent).setLang(language);
    // Compared without regard to case, so "Verilog" produces core_io.v. Any other language is
    // still set on the component, but no file is written.
    if (language.equalsIgnoreCase("VHDL")) {
      this.adhocComponent.createTemplateFile(this.getHdlName() + ".vhd", true);
    } else if (language.equalsIgnoreCase("verilog")) {
      this.adhocComponent.createTemplateFile(this.getHdlName() + ".v", true);
    }
  }

  private void removeAllSignalsFromAdhoc() {
    AdhocPort[] ports = this.adhocComponent.getPorts();
    // Passes the owner of the first DPD only as the design argument. A null owner skips the
    // removal.
    removeSignalsFromAdhoc(ports, this.connectedDPDs[0].getOwner());
  }

  private static void removeSignalsFromAdhoc(AdhocPort[] ports, PxCommonDesign design) {
    // With a null design nothing is removed.
    if (design != null) {
      try {
        for (AdhocPort port : ports) {
          // Connections are removed before the port itself. The first exception ends the loop,
          // leaves the remaining ports in place and is only logged.
          port.removeConnections();
          port.remove();
        }
      } catch (PxDesignException e) {
        // This shouldn't happen
        PxLog.exception(null, e);
      }
    }
  }

  /*
  - Read the external signals from PDI template file.
  - Then create the corresponding signals in the adhoc file
  - Also we need to create external signals in the associated component power domains
   */
  private void createTemplateSignalsInAdhoc() throws PxDesignException {
    // External signals come from the locator for the current template.
    ExternalSignal[] templateSignals = getTemplateSignals();
    PxDesignPowerDomain[] connectedDPDs = this.getConnectedDPDs();
    PxPort[] externalPort = null;
    // All ports are created first, so the second loop can find each signal's port by name.
    for (ExternalSignal externalSignal : templateSignals) {
      this.addTemplateSignalToAdhoc(externalSignal);
    }
    // For each signal, the matching adhoc port is wrapped in a component power domain on the PDI
    // component, placed according to the signal's domain value.
    for (ExternalSignal templateSignal : templateSignals) {
      String domain = templateSignal.getDomain();
      PxComponent pdiComponent = this.getPxComponent();
      PxPort[] ports = this.adhocComponent.getPorts();
      // Linear search by exact name. The first port whose name matches is wrapped in a one-element
      // array.
      for (int j = 0; j < ports.length; j++) {
        PxPort port = ports[j];
        if (port.getName().equals(templateSignal.getName())) {
          externalPort = new PxPort[1];
          externalPort[0] = port;
          break;
        }
      }
      // "first" binds to connectedDPDs[0]. A DPD named "PxDefaultDPD" instead gets default
      // constraints, a null design domain, and no registration on any DPD.
      if (domain.equalsIgnoreCase("first")) {
        // For signal "en" on a component displayed as "X", the component power domain is named
        // "en_ComponentPowerDomain_X" and takes the DPD's constraints.
        if (!connectedDPDs[0].getName().equals("PxDefaultDPD")) {
          ExternalSignalComponentPD
              externalComponentPowerDomain =
              new ExternalSignalComponentPD(templateSignal.getName() + "_ComponentPowerDomain_" + pdiComponent.getDisplayName(),
                                            connectedDPDs[0].getConstraints(), pdiComponent,
                                            connectedDPDs[0], new PxBusInterface[0], externalPort);
          ((PxComponentImpl) pdiComponent).addComponentPD(externalComponentPowerDomain);
          // The component power domain is saved on the PDI component before it is added to the
          // DPD. A failure while adding leaves it attached to the component anyway.
          externalComponentPowerDomain.save();
          try {
            // connectedDPDs[i] is a PxDesignPowerDomain
            connectedDPDs[0].addComponentPD(externalComponentPowerDomain);
            ((PxDesignPowerDomainImpl) connectedDPDs[0]).save();
          } catch (PxDesignException e) {
            // The failure is logged and printed, and the loop goes on with the next signal.
            PxLog.exception(this, e);
            System.out.println(e.getMessage());
          }
        } else {
          ExternalSignalComponentPD
              externalComponentPowerDomain =
              new ExternalSignalComponentPD(templateSignal.getName() + "_DefaultComponentPowerDomain_" + pdiComponent.getDisplayName(),
                                            DefaultDesignPowerDomain.getDefaultDPDConstraints(), pdiComponent, null,
                                            new PxBusInterface[0], externalPort);
          ((PxComponentImpl) pdiComponent).addComponentPD(externalComponentPowerDomain);
          // On the default path nothing is added to a DPD, so only the component side is saved.
          externalComponentPowerDomain.save();

        }
      } else if (domain.equalsIgnoreCase("second")) {
        if (!connectedDPDs[1].getName().equals("PxDefaultDPD")) {
          ExternalSignalComponentPD
              externalComponentPowerDomain =
              new ExternalSignalComponentPD(templateSignal.getName() + "_ComponentPowerDomain_" + pdiComponent.getDisplayName(),
                                            connectedDPDs[1].getConstraints(), pdiComponent,
                                            connectedDPDs[1], new PxBusInterface[0], externalPort);
          ((PxComponentImpl) pdiComponent).addComponentPD(externalComponentPowerDomain);
          externalComponentPowerDomain.save();
          try {
            // connectedDPDs[i] is a PxDesignPowerDomain
            connectedDPDs[1].addComponentPD(externalComponentPowerDomain);
            ((PxDesignPowerDomainImpl) connectedDPDs[1]).save();
          } catch (PxDesignException e) {
            PxLog.exception(this, e);
            System.out.println(e.getMessage());
          }
        } else {
          ExternalSignalComponentPD
              externalComponentPowerDomain =
              new ExternalSignalComponentPD(templateSignal.getName() + "_DefaultComponentPowerDomain_" + pdiComponent.getDisplayName(),
                                            DefaultDesignPowerDomain.getDefaultDPDConstraints(), pdiComponent, null,
                                            new PxBusInterface[0], externalPort);
          ((PxComponentImpl) pdiComponent).addComponentPD(externalComponentPowerDomain);
          externalComponentPowerDomain.save();

        }
      } else if (domain.equalsIgnoreCase("default")) {
        ExternalSignalComponentPD
            externalComponentPowerDomain =
            new ExternalSignalComponentPD(templateSignal.getName() + "_DefaultComponentPowerDomain_" + pdiComponent.getDisplayName(),
                                          DefaultDesignPowerDomain.getDefaultDPDConstraints(), pdiComponent, null,
                                          new PxBusInterface[0], externalPort);
        ((PxComponentImpl) pdiComponent).addComponentPD(externalComponentPowerDomain);
        externalComponentPowerDomain.save();
      }
    }

  }

  /**
   * Creates the port with bounds 0 and the template width, and passes the direction string exactly
   * as read from the template.
   */
  private void addTemplateSignalToAdhoc(ExternalSignal templateSignal) throws PxDesignException {
    this.adhocComponent.createPort(templateSignal.getName(), 0, templateSignal.getWidth(),
                                   templateSignal.getDirection());
  }

  private ExternalSignal[] getTemplateSignals() {
    Assert.pxAssert(this.pdiTemplate, "PDI Template " + this.pdiTemplate.toString() + " couldn't be located properly in the current PXPATHs");
    Locator locator = ((PxProjectImpl) this.connectedDPDs[0].getOwner().getProject()).getProjectLocator();
    // The cast relies on this provider key returning an ExternalSignal array.
    return (ExternalSignal[]) locator.getInformation(this.pdiTemplate, "PxDefaultInformationProviders_PDIExternalSignals");
  }

  private void createAdhocComponent() throws PxDesignException {
    // Only creates a component when none exists, so a repeated setTemplate reuses the component
    // and its DPD entries.
    if (this.adhocComponent == null) {
      // The component lives in the adhoc container of the first DPD's owner design.
      AdhocContainer container = AdhocContainerFactory.getContainer((PxComponent) this.connectedDPDs[0].getOwner());
      adhocComponent = ((AdhocContainerImpl) container).createComponent(this.getHdlName(), this.getHdlName() + "_instance", true);
      // DPD ids are written right after creation so the loading constructor can later restore the
      // pair.
      this.setDPDInfo();
    }

  }

  private void saveDPDInAdhocDOM(PxElement dpdsElement, PxDesignPowerDomain dpd) {
    // Appends one DPD child per call, so the call order fixes the stored order.
    PxElement dpdElement = dpdsElement.addChild(DPD_ELEMENT);
    dpdElement.setAttribute(DPD_ID_ATTR, dpd.getID());
  }

  private void setTemplateInAdhocDOM() {
    PxElement pdiTemplateElement = getAdhocPDITemplateElement();
    saveIdentifierInDOM(this.pdiTemplate, pdiTemplateElement);
  }

  private PxElement getAdhocPDITemplateElement() {
    PxDataNode persistentData = ((AdhocComponentImpl) this.adhocComponent).getComponent().getPersistentData();
    PxElement persistent = PxDataWrapperFactoryImpl.getElement(persistentData);
    // Returns the existing PDITemplate child or creates one, so the DPD list and the identifier
    // attributes end up under the same element.
    PxElement pdiTemplateElement = PxElementImpl.getChildAndCreate(persistent, PDITEMPLATE_ELEMENT);
    return pdiTemplateElement;
  }

  private static void saveIdentifierInDOM(VLNVT identifier, PxElement element) {
    // Writes five attributes onto the element that the loading constructor later hands to
    // getVLNVTIdentifier.
    element.setAttribute("ip:vendor", identifier.getVendor());
    element.setAttribute("ip:library", identifier.getLibrary());
    element.setAttribute("ip:name", identifier.getName());
    element.setAttribute("ip:version", identifier.getVersion().toString());
    element.setAttribute("ip:objectType", identifier.getType());
  }

  @Override
  public PxDesignPowerDomain[] getConnectedDPDs() {
    // Returns the field itself rather than a copy, so changes by the caller alter this PDI.
    return (this.connectedDPDs);
  }

  /**
   * Resolves the template through the project locator and then builds everything that depends on
   * it.
   */
  @Override
  public void setTemplate(VLNVT templateIdentifier) throws PxDesignException {
    // 1. Find the Template Identifier
    // 2. Create the adhoc component
    // 3. Create the signals
    // 4. Regenerate the HDL and store the template in the DOM

    this.pdiTemplate = Locator.getProjectLocator(this.connectedDPDs[0].getOwner().getProject()).findPDITemplate(templateIdentifier);
    // The order matters: ports need the adhoc component, the HDL should reflect the new ports, and
    // the template identifier is stored last.
    this.createAdhocComponent();
    this.refreshTemplateSignalsInAdhoc();
    this.refreshAdhocHdl();
    this.setTemplateInAdhocDOM();
  }

  private void setDPDInfo() {
    PxElement adhocPDITemplateElement = getAdhocPDITemplateElement();
    // Adds a new DPDs child on each call. It runs only when the adhoc component is first created.
    PxElement dpdsElement = adhocPDITemplateElement.addChild(DPDS_ELEMENT);
    this.saveDPDInAdhocDOM(dpdsElement, getConnectedDPDs()[0]);
    this.saveDPDInAdhocDOM(dpdsElement, getConnectedDPDs()[1]);
  }

  @Override
  public VLNVT getTemplate() {
    // Null until a template has been set or loaded.
    if (this.pdiTemplate != null) {
      return pdiTemplate;
    } else {
      return null;
    }
  }

  /*
   * For each pair of connected DPDs in the design return the matching existing PDI,
   * or a new PDI when returnAllPossible is set.
   */
  public static PxPDI[] getAvailablePDIs(PxCommonDesign design, PxPDI[] existingPDIs, boolean returnAllPossible) {
    // Visits each unordered pair once, with i < j, so 3 DPDs give at most 3 candidate pairs.
    ArrayList pdiList = new ArrayList();
    PxDesignPowerDomain[] designPDs = design.getDesignPDs();
    for (int i = 0; i < designPDs.length; i++) {
      PxDesignPowerDomain dpdI = designPDs[i];
      for (int j = i + 1; j < designPDs.length; j++) {
        PxDesignPowerDomain dpdJ = designPDs[j];
        // Only pairs with at least one connection between their component power domains are
        // considered.
        if (isDPDsConnected(dpdI, dpdJ, design)) {
          PxPDI matching = getMatchingPDI(dpdI, dpdJ, existingPDIs);
          // An existing PDI is always returned. A new template-less PDI is made only when
          // returnAllPossible is true, otherwise an unmatched pair is skipped.
          if (matching == null && returnAllPossible) {
            pdiList.add(createPDI(dpdI, dpdJ));
          } else if (matching != null) {
            pdiList.add(matching);
          }
        }
      }
    }
    return ((PxPDI[]) pdiList.toArray(new PxPDI[pdiList.size()]));
  }

  private static PxPDI getMatchingPDI(PxDesignPowerDomain dpd1, PxDesignPowerDomain dpd2, PxPDI[] existingPDIs) {
    if (existingPDIs != null) {
      for (PxPDI existingPDI : existingPDIs) {
        PxDesignPowerDomain[] connectedDPDs = existingPDI.getConnectedDPDs();
        // Matches in either order, so a PDI stored as (b, a) matches the pair (a, b).
        if ((connectedDPDs[0].equals(dpd1) && connectedDPDs[1].equals(dpd2)) || (connectedDPDs[0].equals(dpd2) && connectedDPDs[1].equals(dpd1))) {
          return existingPDI;
        }
      }
    }
    return null;
  }

  private static PxPDI createPDI(PxDesignPowerDomain dpd1, PxDesignPowerDomain dpd2) {
    return new PxPDIImpl(dpd1, dpd2);
  }

  private static boolean isDPDsConnected(PxDesignPowerDomain dpd1, PxDesignPowerDomain dpd2, PxCommonDesign design) {
    // checkOnly makes the search stop at the first connection found.
    return (getDPDsConnections(dpd1, dpd2, design, true).length > 0);
  }

  public static boolean isPDINeeded(PxPDI pdi) {
    if (pdi != null) {
      // A null PDI counts as not needed. The owner of the first DPD is the design searched.
      return isDPDsConnected(pdi.getConnectedDPDs()[0], pdi.getConnectedDPDs()[1], pdi.getConnectedDPDs()[0].getOwner());
    } else {
      return false;
    }
  }

  public static Object[] getPDIConnections(PxPDI pdi) {
    // Returns every connected bus interface pair, flattened two entries per pair.
    return (getDPDsConnections(pdi.getConnectedDPDs()[0], pdi.getConnectedDPDs()[1], pdi.getConnectedDPDs()[0].getOwner(), false));
  }

  /**
   * Compares every component power domain of dpd1 with every one of dpd2, so 2 and 3 domains give
   * 6 comparisons.
   */
  private static Object[] getDPDsConnections(PxDesignPowerDomain dpd1, PxDesignPowerDomain dpd2, PxCommonDesign design, boolean checkOnly) {
    ArrayList dpdsConnections = new ArrayList();
    PxComponentPowerDomain[] cpds1 = dpd1.getComponentPDs();
    PxComponentPowerDomain[] cpds2 = dpd2.getComponentPDs();

    // If either DPD has no component power domains, the result is empty.
    if ((cpds1.length > 0) && (cpds2.length > 0)) {
      for (PxComponentPowerDomain cpd1 : cpds1) {
        for (int j = 0; j < cpds2.length; j++) {
          Object[] cpDsConnections = getCPDsConnections(cpd1, cpds2[j], design, checkOnly);
          if (cpDsConnections.length > 0) {
            if (checkOnly) {
              // A one-element array signals "connected". Its single entry is null, so only the
              // length carries meaning.
              return new Object[1];
            }
            // Pairs are appended in the order cpd1 then cpd2, which keeps the list even in length.
            dpdsConnections.addAll(Arrays.asList(cpDsConnections));
          }
        }
      }
    }
    return (dpdsConnections.toArray(new Object[dpdsConnections.size()]));
  }

  private static Object[] getCPDsConnections(PxComponentPowerDomain cpd1, PxComponentPowerDomain cpd2, PxCommonDesign design, boolean checkOnly) {
    ArrayList connectionObjects = new ArrayList();
    PxBusInterface[] busInterfaces1 = cpd1.getBusInterfaces();
    PxBusInterface[] busInterfaces2 = cpd2.getBusInterfaces();

    // collect the pairs of bus interfaces of cpd1 that are connected to bus interfaces of cpd2.
    if ((busInterfaces1.length > 0) && (busInterfaces2.length > 0)) {
      List busInterfaces2List = Arrays.asList(busInterfaces2);
      for (PxBusInterface busInterface1 : busInterfaces1) {
        PxBusInterface connectedBusInterface = busInterface1.getConnectedBusInterface();
        // contains compares with equals. An interface with no connection is skipped.
        if ((connectedBusInterface != null) && busInterfaces2List.contains(connectedBusInterface)) {
          if (checkOnly) {
            return new Object[1];
          }
          // Each match adds two entries, the cpd1 interface and then its partner.
          connectionObjects.add(busInterface1);
          connectionObjects.add(connectedBusInterface);
        }
      }
    }
    return (connectionObjects.toArray(new Object[connectionObjects.size()]));

  }

  public static AdhocPort[] addTransmissionSignals(PxCommonDesign design) throws PxDesignException {
    ArrayList transmissionSignalsList = new ArrayList();

    AdhocPort[] transmissionSignals;
    PxPDI[] designPDIs = design.getDesignPDIs();
    // For each PDI the ports are added first and the HDL is regenerated afterwards.
    for (PxPDI designPDI : designPDIs) {
      transmissionSignals = ((PxPDIImpl) designPDI).addTransmissionSignalsToAdhoc();
      try {
        ((PxPDIImpl) designPDI).refreshAdhocHdl();
      } catch (PxDesignException e) {
        // remove the transmission signals added so far before rethrowing
        AdhocPort[] toBeRemoved = (AdhocPort[]) transmissionSignalsList.toArray(new AdhocPort[transmissionSignalsList.size()]);
        PxPDIImpl.removeTransmissionSignalsFromAdhoc(toBeRemoved, design);
        throw e;
      }
      // Ports are added to the list only after the PDI's HDL was regenerated successfully.
      transmissionSignalsList.addAll(Arrays.asList(transmissionSignals));
    }
    return ((AdhocPort[]) transmissionSignalsList.toArray(new AdhocPort[transmissionSignalsList.size()]));
  }

  public static void removeTransmissionSignalsFromAdhoc(AdhocPort[] transmissionSignals, PxCommonDesign design) {
    removeSignalsFromAdhoc(transmissionSignals, design);
  }

  // Adds an adhoc port for every signal of the connections between the two DPDs.
  public AdhocPort[] addTransmissionSignalsToAdhoc() {
    PxLog.debug(this, "Adding transmission signals to PDI \"" + this.getName() + "\".");
    ArrayList addedTransmissionSignals = new ArrayList();
    // The connection list holds flattened pairs, which the loop consumes two at a time.
    Object[] pdiConnections = getPDIConnections(this);
    try {
      for (int i = 0; i < pdiConnections.length; i++) {
        Object pdiConnectionObject1 = pdiConnections[i];
        // The pre-increment takes the partner and moves i past it, so the loop's own i++ lands on
        // the next pair.
        Object pdiConnectionObject2 = pdiConnections[++i];
        if (pdiConnectionObject1 instanceof PxBusInterface) {
          Assert.pxAssert(pdiConnectionObject2 instanceof PxBusInterface, "Invalid type for second object in PDI connection pair, expected "
                          + "PxBusInterface, " + "but found \"" + pdiConnectionObject2.getClass().getName() + "\".");
          // For a bus interface pair, each physical port of both interfaces gets an adhoc port.
          addAdhocSignalsForBusInterface(pdiConnectionObject1, addedTransmissionSignals);
          addAdhocSignalsForBusInterface(pdiConnectionObject2, addedTransmissionSignals);

        } else if (pdiConnectionObject1 instanceof PxPort) {
          Assert.pxAssert(pdiConnectionObject2 instanceof PxPort, "Invalid type for second object in PDI connection pair, expected "
                          + "PxBusInterface, " + "but found \"" + pdiConnectionObject2.getClass().getName() + "\".");
          // For a port pair, each side gets exactly one adhoc port.
          addedTransmissionSignals.add(addAdhocSignal(pdiConnectionObject1));
          addedTransmissionSignals.add(addAdhocSignal(pdiConnectionObject2));
        } else {
          Assert.pxAssert(false, "Invalid type for PDI connection object, expected either PxBusInterface or PxPhysicalPort, but found \""
                          + pdiConnectionObject1.getClass().getName() + "\".");
        }
      }

    } catch (PxDesignException e) {
      PxLog.exception(this, e);
    }
    return ((AdhocPort[]) addedTransmissionSignals.toArray(new AdhocPort[addedTransmissionSignals.size()]));
  }

  // Adds an adhoc port for each physical port connected to the bus interface.
  private void addAdhocSignalsForBusInterface(Object busInterface, ArrayList addedTransmissionSignals) throws PxDesignException {
    // Copies the connected physical ports into a fresh list before iterating over them.
    List<PxPort> connectedPhysicalPorts = new ArrayList(((PxBusInterface) busInterface).getConnectedPhysicalPorts());
    for (PxPort port : connectedPhysicalPorts) {
      addedTransmissionSignals.add(addAdhocSignal(port));
    }
  }

  private AdhocPort addAdhocSignal(Object pxPhysicalPin) throws PxDesignException {
    // Assumes every physical pin is an RTLPortImpl. The adhoc port takes the pin's width and its
    // inverse direction, so a pin seen as out becomes an in port here.
    RTLPortImpl pin = ((RTLPortImpl) pxPhysicalPin);
    AdhocPort
        adhocPort =
        adhocComponent.createPort(pin, 0, pin.getWidth(), RTLPortImpl.getInverseDirection(pin));
    return (adhocPort);
  }

  public static boolean isConnectedThroughPDI(Object transmissionObject, PxCommonDesign design) {
    // Recomputes the full connection list of every design PDI on each call, and returns true as
    // soon as one list contains the object.
    PxPDI[] designPDIs = design.getDesignPDIs();
    for (PxPDI designPDI : designPDIs) {
      PxDesignPowerDomain[] connectedDPDs = designPDI.getConnectedDPDs();
      Object[] dpDsConnections = getDPDsConnections(connectedDPDs[0], connectedDPDs[1], design, false);
      List connections = new ArrayList(Arrays.asList(dpDsConnections));
      if (connections.contains(transmissionObject)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Creates a PDI for every PDI component of the design.
   */
  public static PxPDI[] loadPDIsFromDOM(PxCommonDesign design) {
    // One PDI per PDI component, in subcomponent order. Each constructor asserts that its stored
    // data is complete.
    PxComponent[] pdiComponents = PxPDIImpl.getPDIComponents(design);
    PxPDI[] loadedPDIs = new PxPDI[pdiComponents.length];
    for (int i = 0; i < pdiComponents.length; i++) {
      PxComponent pdiComponent = pdiComponents[i];
      loadedPDIs[i] = new PxPDIImpl(design, pdiComponent);
    }
    return (loadedPDIs);
  }

  public static PxComponent[] getPDIComponents(PxCommonDesign design) {
    ArrayList pdiComponentList = new ArrayList();
    // Only direct subcomponents of the design are checked.
    PxComponent[] subcomponents = ((PxComponent) design).getSubcomponents();
    for (PxComponent subcomponent : subcomponents) {
      if (isPDIComponent(subcomponent)) {
        pdiComponentList.add(subcomponent);
      }
    }
    return ((PxComponent[]) pdiComponentList.toArray(new PxComponent[pdiComponentList.size()]));
  }

  /*
  Currently all PDI components are tagged with the identifier of ("Mentor", "powerDomainLib", "pdi", "1.0").
  Thus we don't have or need to have a persistent name for identifying them.
  */
  public static boolean isPDIComponent(PxComponent component) {
    // Identifier equality is the only test, so any component carrying this identifier counts as a
    // PDI.
    return PDI_IDENTIFIER.equals(component.getIdentifier());
  }

  public static PxPDI getPDI(PxComponent component) {
    // Searches the root design's PDIs for the one whose adhoc component wraps this component.
    // Returns null when none does.
    PxDesign design = component.getRootDesign();
    PxPDI[] designPDIs = ((PxDesignII) design).getDesignPDIs();
    for (PxPDI designPDI : designPDIs) {
      PxComponent pdiComponent = ((PxPDIImpl) designPDI).getPxComponent();
      if (pdiComponent.equals(component)) {
        return (designPDI);
      }
    }
    return (null);
  }

  /**
   * Null until the adhoc component exists, which is why getPDI's equals call relies on loaded
   * PDIs.
   */
  private PxComponent getPxComponent() {
    if (this.adhocComponent == null) {
      return (null);
    }
    return ((AdhocComponentImpl) this.adhocComponent).getComponent();
  }

  public void setHdlBody(String hdl, String declaration) throws PxDesignException {
    // Body and declaration are stored first. The file is regenerated only if one already exists,
    // at the same absolute path and with overwrite set.
    this.adhocComponent.setVHDLDeclaration(declaration);
    this.adhocComponent.setBody(hdl);
    File templateFile = this.adhocComponent.getTemplateFile();
    if (templateFile != null) {
      this.adhocComponent.createTemplateFile(templateFile.getAbsolutePath(), true);
    }
  }

  /**
   * One external signal of a PDI template, read from an element with name, domain, width and
   * direction attributes.
   */
  public static class ExternalSignal {

    private final String name;
    private final int width;
    private final String direction;
    private final String domain;

    public ExternalSignal(PxElement externalSignal) {

      this.name = externalSignal.getAttribute("name");
      this.domain = externalSignal.getAttribute("domain");
      // A width that isn't a decimal int makes the constructor throw NumberFormatException.
      this.width = Integer.parseInt(externalSignal.getAttribute("width"));
      this.direction = externalSignal.getAttribute("direction");
    }

    public String getName() {
      return name;
    }

    public int getWidth() {
      return width;
    }

    public String getDirection() {
      return direction;
    }

    /**
     * createTemplateSignalsInAdhoc matches this value against "first", "second" and "default"
     * without regard to case.
     */
    public String getDomain() {
      return domain;
    }
  }

}

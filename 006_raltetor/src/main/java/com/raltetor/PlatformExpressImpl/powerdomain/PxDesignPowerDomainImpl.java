/*
 * Models a design-level power domain that groups component power domains (CPDs) from an owning
 * design's subcomponents under one set of switchable, scalable and voltage constraints. A domain
 * is built from explicit values, copied from another domain, or loaded from an XML element. When
 * loaded, each component entry is resolved through the owner's subcomponents. addComponentPD runs
 * validateCPD first, so only compatible CPDs join the list. save writes name, ID, constraints and
 * the CPD list back into the owner's persistent data, under the ip:powerDomains element found by
 * ID. Identity, as used by equals and hashCode, is the owner plus the ID, never the name.
 */
package com.raltetor.PlatformExpressImpl.powerdomain;

import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.design.PxComponentUtilities;
import com.raltetor.PlatformExpressImpl.design.PxCommonDesign;
import com.raltetor.PlatformExpressImpl.design.PxComponentImpl;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.PlatformExpressImpl.xml.PxElementImpl;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.utility.StringUtility;

import java.util.ArrayList;

public class PxDesignPowerDomainImpl extends PxPowerDomainImpl implements PxDesignPowerDomain {
    private PxCommonDesign owner;
    /**
     * Holds PxComponentPowerDomain objects in insertion order. addComponentPD keeps out
     * duplicates, but the element constructor appends entries without that check or validation.
     */
    private ArrayList componentPDs = new ArrayList();
    /**
     * Identity key: equals, hashCode and the XML lookup in getPDElement all go through it, so it
     * must stay stable once the domain is saved.
     */
    private String dpdID;
    protected static final String BASE_ID = "PxDesignPowerDomain";

    /**
     * Owner must be non-null when id is not a valid non-white string, because the generated ID has
     * to differ from every ID in owner.getDesignPDs().
     */
    public PxDesignPowerDomainImpl(PxCommonDesign owner, String name, String id, PxPDConstraints constraints) {
        super(name, constraints);
        this.owner = owner;
        if (!StringUtility.isValidNonWhiteString(id)) {
            this.dpdID = generateUniqueDPDID(owner.getDesignPDs());
        } else {
            this.dpdID = id;
        }
    }

    /**
     * The copy has the same owner, name and ID, so it equals the original, but it gets its own
     * constraints object and an empty CPD list.
     */
    public static PxDesignPowerDomain createCopy(PxDesignPowerDomain designPD) {
        return new PxDesignPowerDomainImpl(designPD.getOwner(), designPD.getName(), copyDPDConstraints(designPD),
                designPD.getID());
    }

    /**
     * Arguments follow PxPDConstraintsImpl's order (switchable, scalable, min, max); swapping the
     * first two would exchange the flags.
     */
    private static PxPDConstraints copyDPDConstraints(PxDesignPowerDomain designPD) {
        PxPDConstraints original = designPD.getConstraints();
        return new PxPDConstraintsImpl(original.isSwitchable(), original.isScalable(), original.getMinVoltage(), original.getMaxVoltage());
    }

    /**
     * Changes name and constraint values in place while ID, owner and CPD list stay the same; CPDs
     * already added are not checked again against the new constraints. The cast requires the
     * constraints to be a PxPDConstraintsImpl.
     */
    public void updateDPD(PxDesignPowerDomain updatedDPD) {
        setName(updatedDPD.getName());
        ((PxPDConstraintsImpl)getConstraints()).updateConstraints(updatedDPD.getConstraints());
    }

    /**
     * Uses id exactly as given, with no unique-ID generation; the parameter order differs from the
     * public constructor so the two overloads have distinct signatures.
     */
    protected PxDesignPowerDomainImpl(PxCommonDesign owner, String name, PxPDConstraints constraints, String id) {
        super(name, constraints);
        this.owner = owner;
        this.dpdID = id;
    }

    /**
     * Reads name, ID and constraints from the element; owner is set before the loop because each
     * entry is resolved through this.owner.
     */
    public PxDesignPowerDomainImpl(PxCommonDesign owner, PxElement designPDElement) {
        super(designPDElement.getAttribute("ip:name"), PxPDConstraintsImpl.createPDConstraints(designPDElement));
        this.dpdID = designPDElement.getAttribute("ip:dpdID");
        this.owner = owner;
        PxElement[] cpdElements = designPDElement.getElements("ip:componentPowerDomains/ip:componentPowerDomain");
        // An element with no component entries leaves the list empty.
        if (cpdElements != null) {
            int length = cpdElements.length;

            for(int i = 0; i < length; ++i) {
                PxElement cpdElement = cpdElements[i];
                String componentRef = cpdElement.getAttribute("ip:componentRef");
                // componentRef names a subcomponent instance and cpdRef names a CPD on it,
                // matching the two attributes save writes.
                PxComponent subComponent = this.owner.getSubComponent(componentRef);
                String cpdRef = cpdElement.getAttribute("ip:cpdRef");
                PxComponentPowerDomain cpd = PxComponentImpl.getCPD(subComponent, cpdRef);
                Assert.pxAssert(cpd, "Could not find cpd " + cpdRef + " in subComponent " + subComponent + ".");
                this.componentPDs.add(cpd);
            }
        }

    }

    public PxCommonDesign getOwner() {
        return this.owner;
    }

    /**
     * Adding a CPD already present (by equals) does nothing. Validation runs before the add, so a
     * thrown PxDesignException leaves the list unchanged.
     */
    public void addComponentPD(PxComponentPowerDomain componentPowerDomain) throws PxDesignException {
        if (!this.componentPDs.contains(componentPowerDomain)) {
            validateCPD(componentPowerDomain, this, true);
            this.componentPDs.add(componentPowerDomain);
        }

    }

    /**
     * Removing a CPD that is not in the list leaves it unchanged.
     */
    public void removeComponentPD(PxComponentPowerDomain componentPowerDomain) {
        this.componentPDs.remove(componentPowerDomain);
    }

    /**
     * Checks run in order and the first failure throws. With addFailMessage false the message
     * starts with a bare newline instead of a sentence naming both domains.
     */
    public static void validateCPD(PxComponentPowerDomain componentPowerDomain, PxDesignPowerDomain designPowerDomain, boolean addFailMessage) throws PxDesignException {
        String failMessage = "\n";
        if (addFailMessage) {
            failMessage = "Failed to add ComponentPD (" + componentPowerDomain.getName() + ") to this DesignPD (" + designPowerDomain.getName() + ").\n\n";
        }

        // A switchable DPD needs a switchable CPD; a non-switchable DPD accepts either.
        if (designPowerDomain.getConstraints().isSwitchable() && !componentPowerDomain.getConstraints().isSwitchable()) {
            throw PxDesignException.newException(failMessage + "The CPD is not switchable while the DPD is switchable.\nPlease add the CPD to a switchable DPD or change the DPD settings.");
        } else {
            boolean dpdScalable = designPowerDomain.getConstraints().isScalable();
            float dpdMinVoltage = designPowerDomain.getConstraints().getMinVoltage();
            float dpdMaxVoltage = designPowerDomain.getConstraints().getMaxVoltage();
            boolean cpdScalable = componentPowerDomain.getConstraints().isScalable();
            float cpdMinVoltage = componentPowerDomain.getConstraints().getMinVoltage();
            // Example: a scalable DPD with 0/0 and a scalable CPD with 0.9/1.2 fails the next
            // check; only a scalable 0/0 CPD matches an unlimited DPD.
            float cpdMaxVoltage = componentPowerDomain.getConstraints().getMaxVoltage();
            // A scalable domain with a 0/0 voltage range has an unlimited range
            if (dpdScalable && dpdMinVoltage == 0.0F && dpdMaxVoltage == 0.0F && (!cpdScalable || cpdMinVoltage != 0.0F || cpdMaxVoltage != 0.0F)) {
                throw PxDesignException.newException(failMessage + "The CPD is not scalable with unlimited range while the DPD is.\nPlease change the DPD voltage range or add the CPD to compatible DPD.");
            } else if (dpdScalable && !cpdScalable) {
                throw PxDesignException.newException(failMessage + "The CPD is not scalable while the DPD is scalable.\nPlease add the CPD to a non-scalable DPD.");
            } else {
                // Both scalable: the CPD range must contain the DPD range, and a CPD bound of 0
                // skips that side. Example: DPD 0.9–1.1 with CPD 0.8–1.2 passes, CPD 1.0–1.2 fails
                // on min, and CPD 0–1.2 skips the min check. Equal bounds pass.
                if (dpdScalable && cpdScalable) {
                    if (dpdMinVoltage < cpdMinVoltage && cpdMinVoltage != 0.0F) {
                        throw PxDesignException.newException(failMessage + "The CPD's minimum voltage (" + cpdMinVoltage + ") is greater than the DPD's minimum voltage (" + dpdMinVoltage + ").\nCPD's minimumm voltage must be less than the DPD's minimum voltage.");
                    }

                    if (dpdMaxVoltage > cpdMaxVoltage && cpdMaxVoltage != 0.0F) {
                        throw PxDesignException.newException(failMessage + "The CPD's maximum voltage (" + cpdMaxVoltage + ") is less than the DPD's maximum voltage (" + dpdMaxVoltage + ").\nCPD's maximum voltage must be greater than the DPD's maximum voltage.");
                    }
                }

                // A non-scalable DPD's single setting is dpdMinVoltage. A scalable CPD must
                // satisfy min ≤ setting ≤ max, and 0 is not unlimited here: DPD 1.0 with CPD 0/0
                // fails because 0 < 1.0. Two fixed domains must have exactly equal float voltages.
                if (!dpdScalable && cpdScalable && (cpdMinVoltage > dpdMinVoltage || cpdMaxVoltage < dpdMinVoltage)) {
                    throw PxDesignException.newException(failMessage + "The CPD's voltage range (" + cpdMinVoltage + " , " + cpdMaxVoltage + ") doesn't encompass the DPD voltage setting (" + dpdMinVoltage + " , " + dpdMaxVoltage + ").\nPlease add the CPD to a DPD whose voltage range is encompassed in the CPD's voltage range.");
                } else if (!dpdScalable && !cpdScalable && cpdMinVoltage != dpdMinVoltage) {
                    throw PxDesignException.newException(failMessage + "The CPD's voltage setting (" + cpdMinVoltage + ") is incompatible with the DPD voltage setting (" + dpdMinVoltage + ").\nPlease add it to compatible DPD or change the DPD setting.");
                }
            }
        }
    }

    /**
     * Returns a new array snapshot in insertion order; changing the array does not change the
     * domain.
     */
    public PxComponentPowerDomain[] getComponentPDs() {
        return (PxComponentPowerDomain[])this.componentPDs.toArray(new PxComponentPowerDomain[this.componentPDs.size()]);
    }

    /**
     * Gathers the IDs of the given domains, so the label returned by generateUniqueInstanceLabel
     * is not among them. An empty array passes no IDs.
     */
    public static String generateUniqueDPDID(PxDesignPowerDomain[] dpdArray) {
        String[] dpdIDs = new String[dpdArray.length];

        for(int i = 0; i < dpdIDs.length; ++i) {
            dpdIDs[i] = dpdArray[i].getID();
        }

        return PxComponentUtilities.generateUniqueInstanceLabel("PxDesignPowerDomain", dpdIDs, "0");
    }

    public String getID() {
        return this.dpdID;
    }

    /**
     * Writes into the element getPDElement finds by ID. Min and max voltage are always stored as
     * attributes of ip:scalable, whose text is the scalable flag. On reload, a non-scalable
     * domain's stored max is ignored.
     */
    public void save() {
        PxElement pdElement = this.getPDElement();
        pdElement.setAttribute("ip:name", this.getName());
        pdElement.setAttribute("ip:dpdID", this.getID());
        PxElement scalableElement = PxElementImpl.getChildAndCreate(pdElement, "ip:scalable");
        scalableElement.setAttribute("ip:minVoltage", String.valueOf(this.getConstraints().getMinVoltage()));
        scalableElement.setAttribute("ip:maxVoltage", String.valueOf(this.getConstraints().getMaxVoltage()));
        scalableElement.setValue(String.valueOf(this.getConstraints().isScalable()));
        PxElement switchableElement = PxElementImpl.getChildAndCreate(pdElement, "ip:switchable");
        switchableElement.setValue(String.valueOf(this.getConstraints().isSwitchable()));
        PxElement cpdList = PxElementImpl.getChildAndCreate(pdElement, "ip:componentPowerDomains");
        PxElement[] cpdElements = cpdList.getElements("ip:componentPowerDomain");
        int length = cpdElements != null ? cpdElements.length : 0;

        // Existing CPD entries are removed before the current list is written, so removed CPDs
        // disappear from the data and repeated saves do not duplicate entries.
        int i;
        for(i = 0; i < length; ++i) {
            PxElement existingElement = cpdElements[i];
            existingElement.remove();
        }

        for (Object componentPD : this.componentPDs) {
            PxComponentPowerDomain cpd = (PxComponentPowerDomain)componentPD;
            PxElement cpdElement = cpdList.addChild("ip:componentPowerDomain");
            // The CPD's owner instance name and the CPD name are what the element constructor
            // resolves with getSubComponent and getCPD.
            cpdElement.setAttribute("ip:componentRef", cpd.getOwner().getInstanceName());
            cpdElement.setAttribute("ip:cpdRef", cpd.getName());
        }

    }

    /**
     * The element is looked up by the id, so after setName() a save updates the element stored
     * under the old name rather than writing a new one.
     */
    private PxElement getPDElement() {
        // ip:powerDomains is created on first use, so saving into an owner with no power-domain
        // data still works.
        PxElement persistent = PxDataWrapperFactoryImpl.getElement(this.getOwner().getPersistentData());
        PxElement powerDomains = PxElementImpl.getChildAndCreate(persistent, "ip:powerDomains");
        // No match, as with a domain never saved, appends a new ip:powerDomain. save then stamps
        // it with ip:dpdID, so later saves find the same element.
        PxElement pdElement = powerDomains.getElement("ip:powerDomain[@ip:dpdID='" + this.getID() + "']");
        if (pdElement == null) {
            pdElement = powerDomains.addChild("ip:powerDomain");
        }

        return pdElement;
    }

    /**
     * Name followed directly by the constraint braces, e.g. "Core{scalable=true, switchable=false,
     * minVoltage=0.9, maxVoltage=1.1}".
     */
    public String toString() {
        return this.getName() + this.getConstraints().toString();
    }

    /**
     * Writes the protected field inherited from PxPowerDomainImpl; the XML changes only on the
     * next save.
     */
    public void setName(String dpdName) {
        this.name = dpdName;
    }

    /**
     * Only dpdID and owner are compared, with null-safe checks; name, constraints and CPDs are
     * ignored, so two domains with different names but the same owner and ID are equal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof PxDesignPowerDomainImpl)) {
            return false;
        } else {
            PxDesignPowerDomainImpl powerDomain = (PxDesignPowerDomainImpl)o;
            if (this.dpdID != null) {
                if (!this.dpdID.equals(powerDomain.dpdID)) {
                    return false;
                }
            } else if (powerDomain.dpdID != null) {
                return false;
            }

            if (this.owner != null) {
                if (!this.owner.equals(powerDomain.owner)) {
                    return false;
                }
            } else if (powerDomain.owner != null) {
                return false;
            }

            return true;
        }
    }

    /**
     * Combines the same two fields equals compares, null counted as 0, so equal domains get equal
     * hashes.
     */
    public int hashCode() {
        int result = this.owner != null ? this.owner.hashCode() : 0;
        result = 29 * result + (this.dpdID != null ? this.dpdID.hashCode() : 0);
        return result;
    }
}

/*
 * Stores a power domain's mutable constraints, built from explicit values or parsed from an XML
 * element. It can be overwritten in place by updateConstraints and checked with
 * validateConstraints. Only scalable domains use a real range; a fixed domain's voltage is
 * minVoltage.
 */
package com.raltetor.PlatformExpressImpl.powerdomain;

import com.raltetor.PlatformExpress.util.PxIllegalArgumentsException;
import com.raltetor.PlatformExpress.xml.PxElement;

public class PxPDConstraintsImpl implements PxDesignPDConstraints {
    private boolean scalable;
    private boolean switchable;
    private float minVoltage;
    private float maxVoltage;

    /**
     * Note the order: switchable comes before scalable, unlike the field order.
     */
    public PxPDConstraintsImpl(boolean switchable, boolean scalable, float minVoltage, float maxVoltage) {
        this.scalable = scalable;
        this.switchable = switchable;
        this.minVoltage = minVoltage;
        this.maxVoltage = maxVoltage;
    }

    public PxPDConstraintsImpl(PxElement powerDomainElement) {
        initializePDConstraints(this, powerDomainElement);
    }

    private PxPDConstraintsImpl() {
    }

    /**
     * Package-level factory that parses into an instance made with the private no-argument
     * constructor, giving the same result as the element constructor.
     */
    static PxPDConstraints createPDConstraints(PxElement powerDomainElement) {
        PxPDConstraintsImpl constraints = new PxPDConstraintsImpl();
        initializePDConstraints(constraints, powerDomainElement);
        return constraints;
    }

    private static void initializePDConstraints(PxPDConstraintsImpl pxPDConstraints, PxElement powerDomainElement) {
        // Boolean.valueOf gives true only for "true" in any case; any other text yields false.
        pxPDConstraints.switchable = Boolean.valueOf(powerDomainElement.getValue("ip:switchable")).booleanValue();
        pxPDConstraints.scalable = Boolean.valueOf(powerDomainElement.getValue("ip:scalable")).booleanValue();
        PxElement scalableElement = powerDomainElement.getElement("ip:scalable");
        // The ip:scalable child and its minVoltage attribute are needed even for non-scalable
        // domains; Float.parseFloat throws on text that is not a number.
        String minVoltageString = scalableElement.getAttribute("ip:minVoltage");
        pxPDConstraints.minVoltage = Float.parseFloat(minVoltageString);
        // A non-scalable domain ignores any stored max: min 1.0 gives a range of 1.0–1.0.
        if (pxPDConstraints.scalable) {
            String maxVoltageString = scalableElement.getAttribute("ip:maxVoltage");
            pxPDConstraints.maxVoltage = Float.parseFloat(maxVoltageString);
        } else {
            pxPDConstraints.maxVoltage = pxPDConstraints.minVoltage;
        }

    }

    public boolean isScalable() {
        return this.scalable;
    }

    public boolean isSwitchable() {
        return this.switchable;
    }

    public float getMinVoltage() {
        return this.minVoltage;
    }

    public float getMaxVoltage() {
        return this.maxVoltage;
    }

    public void setScalable(boolean scalable) {
        this.scalable = scalable;
    }

    public void setSwitchable(boolean switchable) {
        this.switchable = switchable;
    }

    public void setMinVoltage(float minVoltage) {
        this.minVoltage = minVoltage;
    }

    public void setMaxVoltage(float maxVoltage) {
        this.maxVoltage = maxVoltage;
    }

    /**
     * Copies all four values without calling validateConstraints; the setter order has no effect.
     */
    void updateConstraints(PxPDConstraints updatedConstraints) {
        this.setSwitchable(updatedConstraints.isSwitchable());
        this.setScalable(updatedConstraints.isScalable());
        this.setMaxVoltage(updatedConstraints.getMaxVoltage());
        this.setMinVoltage(updatedConstraints.getMinVoltage());
    }

    /**
     * Only scalable domains are checked, and equal bounds pass. Example: scalable with min 1.2 and
     * max 1.0 throws.
     */
    public void validateConstraints() throws PxIllegalArgumentsException {
        if (this.isScalable() && this.getMinVoltage() > this.getMaxVoltage()) {
            throw PxIllegalArgumentsException.newException("Minimum voltage (" + this.getMinVoltage() + ") is greater than Maximum voltage(" + this.getMaxVoltage() + ").");
        }
   }

    public String toString() {
        return "{scalable=" + this.scalable + ", switchable=" + this.switchable + ", minVoltage=" + this.minVoltage + ", maxVoltage=" + this.maxVoltage + '}';
    }
}

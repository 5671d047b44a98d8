/*
 * Converts a generated port wire element into a read-only wire description. It covers direction,
 * an optional vector, an optional driver with its kind, synthesis constraints, wire type
 * definitions and a flag for allowed logical directions. The constructor reads everything once.
 * Two static helpers map the constraint sets and wire type definitions through ObjectLoader into
 * PxSynthesisSignalConstraintImpl and PxTypeDefXmlImpl arrays. A missing vector or driver stays
 * null, while a missing constraint or type-definition container becomes an empty array.
 */
package com.raltetor.px.impl.xml.access.component.model;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPConstraintSetXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPPortWireTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPWireTypeDefXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxClockDriverXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxDefaultValueDriverXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxSingleShotDriverXmlImpl;
import com.raltetor.px.impl.xml.access.common.util.ObjectLoader;
import com.raltetor.px.impl.xml.access.component.common.PxVectorXmlImpl;
import com.raltetor.px.impl.xml.access.component.synth.PxSynthesisSignalConstraintImpl;
import com.raltetor.px.xml.access.common.PxDriverXml;
import com.raltetor.px.xml.access.component.common.PxVectorXml;
import com.raltetor.px.xml.access.component.model.PxTypeDefXml;
import com.raltetor.px.xml.access.component.model.PxWireXml;
import com.raltetor.px.xml.access.component.synth.PxSynthesisSignalConstraint;

import java.util.List;

public class PxWireXmlImpl implements PxWireXml {
    private Direction direction;
    private PxVectorXml vector;
    private PxDriverXml driver;
    private PxTypeDefXml[] wireTypeDefs;
    private PxSynthesisSignalConstraint[] constraints;
    /**
     * Assigned only in the three driver branches of the constructor, so it stays null exactly when
     * driver is null.
     */
    private DriverType driverType;
    private Boolean isAllLogicalDirectionsAllowed;

    public PxWireXmlImpl(GenSPPortWireTypeXmlImpl xml) {
        // The direction's XML string value must equal a Direction constant name exactly, or
        // Enum.valueOf throws IllegalArgumentException.
        direction = Direction.valueOf(xml.getDirection().value());
        vector = xml.getVector() == null ? null : new PxVectorXmlImpl(
                xml.getVector());
        // Driver kinds are tested in order: default value, then clock, then single shot. The first
        // non-null one wins, and any driver lacking the first two is built as single shot.
        // Example: a driver holding only a clock driver yields PxClockDriverXmlImpl with
        // DriverType.clock.
        if (xml.getDriver() == null) {
            driver = null;
        } else if (xml.getDriver().getDefaultValue() != null) {
            driver = new PxDefaultValueDriverXmlImpl(xml.getDriver()
                    .getDefaultValue());
            driverType = DriverType.defaultValue;
        } else if (xml.getDriver().getClockDriver() != null) {
            driver = new PxClockDriverXmlImpl(xml.getDriver().getClockDriver());
            driverType = DriverType.clock;
        } else {
            driver = new PxSingleShotDriverXmlImpl(xml.getDriver()
                    .getSingleShotDriver());
            driverType = DriverType.singleShot;
        }
        // An absent constraint-set container gives an empty array; otherwise each constraint set
        // in its list is wrapped by getPxSynthesisSignalConstraints.
        constraints = xml.getConstraintSets() == null ? new PxSynthesisSignalConstraint[0]
                : getPxSynthesisSignalConstraints(xml.getConstraintSets()
                        .getConstraintSet());
        // Same rule for the wire type definitions container: absent means an empty array, present
        // means each definition is wrapped.
        wireTypeDefs = xml.getWireTypeDefs() == null ? new PxTypeDefXml[0]
                : getPxTypeDefXmls(xml.getWireTypeDefs().getWireTypeDef());
        this.isAllLogicalDirectionsAllowed = xml.isAllLogicalDirectionsAllowed();
    }

    /**
     * Wraps each generated constraint set in a PxSynthesisSignalConstraintImpl via ObjectLoader,
     * then copies the loaded list into a new array of matching size.
     */
    private static PxSynthesisSignalConstraint[] getPxSynthesisSignalConstraints(
            List<GenSPConstraintSetXmlImpl> xml) {
        List<PxSynthesisSignalConstraint> list = new ObjectLoader<GenSPConstraintSetXmlImpl, PxSynthesisSignalConstraint>() {
            @Override
            public PxSynthesisSignalConstraint create(
                    GenSPConstraintSetXmlImpl xml) {
                return new PxSynthesisSignalConstraintImpl(xml);
            }
        }.load(xml);
        return list.toArray(new PxSynthesisSignalConstraint[list.size()]);
    }

    /**
     * Same pattern for wire type definitions, using the PxTypeDefXmlImpl constructor that also
     * reads view-name references.
     */
    private static PxTypeDefXml[] getPxTypeDefXmls(
            List<GenSPWireTypeDefXmlImpl> xml) {
        List<PxTypeDefXml> list = new ObjectLoader<GenSPWireTypeDefXmlImpl, PxTypeDefXml>() {
            @Override
            public PxTypeDefXml create(GenSPWireTypeDefXmlImpl xml) {
                return new PxTypeDefXmlImpl(xml);
            }
        }.load(xml);
        return list.toArray(new PxTypeDefXml[list.size()]);
    }

    @Override
    public Direction getDirection() {
        return direction;
    }

    @Override
    public PxVectorXml getVector() {
        return vector;
    }

    @Override
    public PxDriverXml getDriver() {
        return driver;
    }

    @Override
    public PxTypeDefXml[] getWireTypeDefs() {
        return wireTypeDefs;
    }

    /**
     * Null whenever getDriver returns null, because no driver branch ran.
     */
    @Override
    public DriverType getDriverType() {

        return driverType;
    }

    @Override
    public PxSynthesisSignalConstraint[] getConstraints() {
        return constraints;
    }

    @Override
    public Boolean isAllLogicalDirectionsAllowed() {
        return isAllLogicalDirectionsAllowed;
    }

}

/*
 * Represents one signal constraint set for synthesis. It is built either from a generated
 * constraint set or from an abstraction-definition port constraints element. Both constructors
 * fill the drive, load and timing constraints the same way. Drive and load become wrapper objects,
 * or null when absent. Timing constraints become an array, which is empty when the list is null.
 * Only the constraint-set form carries identity and display fields and a constraint vector; the
 * port-constraints form sets these to null. The drive and load wrappers resolve nested cell
 * specifications through PxSynthesisCellSpecificationImpl.getCellSpecification.
 */
package com.raltetor.px.impl.xml.access.component.synth;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAbstractionDefPortConstraintsTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPConstraintSetXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPTimingConstraintXmlImpl;
import com.raltetor.px.impl.xml.access.common.util.ObjectLoader;
import com.raltetor.px.xml.access.component.synth.PxConstraintVectorXml;
import com.raltetor.px.xml.access.component.synth.PxSynthesisSignalConstraint;
import com.raltetor.px.xml.access.component.synth.PxSynthesisSignalDriveConstraint;
import com.raltetor.px.xml.access.component.synth.PxSynthesisSignalLoadConstraint;
import com.raltetor.px.xml.access.component.synth.PxSynthesisSignalTimingConstraint;

import java.util.List;

public class PxSynthesisSignalConstraintImpl implements PxSynthesisSignalConstraint {
    private String                          id;
    private String                          description;
    private String                          name;
    private String                          displayName;
    private PxConstraintVectorXml           vector;
    private PxSynthesisSignalDriveConstraint    driveConstraint;
    private PxSynthesisSignalLoadConstraint     loadConstraint;
    private PxSynthesisSignalTimingConstraint[] timingConstraints;

    /**
     * Constraint-set source: id, description, name and display name are copied as given, then each
     * optional child is wrapped only if present.
     */
    public PxSynthesisSignalConstraintImpl(GenSPConstraintSetXmlImpl xml) {
        id                      = xml.getConstraintSetId();
        description             = xml.getDescription();
        name                    = xml.getName();
        displayName             = xml.getDisplayName();
        // The vector is optional; when present, PxConstraintVectorXmlImpl converts its left and
        // right bounds to Integers.
        vector                  = xml.getVector() == null 
            ? null
            : new PxConstraintVectorXmlImpl(xml.getVector());
        driveConstraint         = xml.getDriveConstraint() == null
            ? null
            : new PxSynthesisSignalDriveConstraintImpl(xml.getDriveConstraint());
        loadConstraint          = xml.getLoadConstraint() == null
            ? null
            : new PxSynthesisSignalLoadConstraintImpl(xml.getLoadConstraint());
        // A null timing list yields an empty array, so getTimingConstraints is non-null for
        // objects from either constructor.
        timingConstraints       = xml.getTimingConstraint() == null
            ? new PxSynthesisSignalTimingConstraint[0]
            : getPxTimingConstraints(xml.getTimingConstraint());
    }
    /**
     * Port-constraints source: this mapping gives it no id, names or vector, so those getters
     * return null for objects built here.
     */
    public PxSynthesisSignalConstraintImpl(GenSPAbstractionDefPortConstraintsTypeXmlImpl xml) {
        id                      = null;
        description             = null;
        name                    = null;
        displayName             = null;
        vector                  = null;
        driveConstraint         = xml.getDriveConstraint() == null
            ? null
            : new PxSynthesisSignalDriveConstraintImpl(xml.getDriveConstraint());
        loadConstraint          = xml.getLoadConstraint() == null
            ? null
            : new PxSynthesisSignalLoadConstraintImpl(xml.getLoadConstraint());
        timingConstraints       = xml.getTimingConstraint() == null
            ? new PxSynthesisSignalTimingConstraint[0]
            : getPxTimingConstraints(xml.getTimingConstraint());
    }
    /**
     * Shared by both constructors. It wraps each generated timing constraint in a
     * PxSynthesisSignalTimingConstraintImpl through ObjectLoader and copies the loaded list into
     * an array of the same size.
     */
    private static PxSynthesisSignalTimingConstraint[] getPxTimingConstraints(List<GenSPTimingConstraintXmlImpl> xml) {
        List<PxSynthesisSignalTimingConstraint> list = new ObjectLoader<GenSPTimingConstraintXmlImpl, PxSynthesisSignalTimingConstraint>(){
            @Override
            public PxSynthesisSignalTimingConstraint create(GenSPTimingConstraintXmlImpl xml) {
                return new PxSynthesisSignalTimingConstraintImpl(xml);
            }}.load(xml);
        return list.toArray(new PxSynthesisSignalTimingConstraint[list.size()]);
    }
    @Override
    public String getId() { return id; }

    @Override
    public String getDescription() { return description; }

    @Override
    public String getName() { return name; }

    @Override
    public String getDisplayName() { return displayName; }

    @Override
    public PxConstraintVectorXml getVector() { return vector; }

    @Override
    public PxSynthesisSignalDriveConstraint getDriveConstraint() { return driveConstraint; }

    @Override
    public PxSynthesisSignalLoadConstraint getLoadConstraint() { return loadConstraint; }

    @Override
    public PxSynthesisSignalTimingConstraint[] getTimingConstraints() { return timingConstraints; }

}

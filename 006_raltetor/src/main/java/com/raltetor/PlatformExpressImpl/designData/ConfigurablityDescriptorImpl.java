/*
 * Supplies a configurability descriptor that reports nothing: every getter returns null, so
 * callers get no choice reference, cross reference, style, groups, default, dependency, direction,
 * format, id, range, order, prompt, resolve or attributes from it.
 */
package com.raltetor.PlatformExpressImpl.designData;

import com.raltetor.px.xml.access.common.PxAttributeXml;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;

import java.util.Set;

/**
 * Implements a {@link PxConfigurabilityDescriptor} whose properties are all null.
 */
public class ConfigurablityDescriptorImpl implements PxConfigurabilityDescriptor {

    @Override
    public String getChoiceRef() {
        return null;
    }

    @Override
    public String getCrossRef() {
        return null;
    }

    @Override
    public ChoiceStyle getChoiceStyle() {
        return null;
    }

    @Override
    public Set<String> getConfigGroups() {
        // Returns null rather than an empty set, so code that iterates the groups must check for
        // null first.
        return null;
    }

    @Override
    public String getDefaultString() {
        return null;
    }

    public Object getDefaultValue() {
        return null;
    }

    @Override
    public String getDependency() {
        return null;
    }

    @Override
    public Direction getDirection() {
        return null;
    }

    @Override
    public Format getFormat() {
        return null;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public Number getMaximum() {
        return null;
    }

    @Override
    public Number getMinimum() {
        return null;
    }

    @Override
    public Float getOrder() {
        return null;
    }

    @Override
    public String getPrompt() {
        return null;
    }

    @Override
    public RangeType getRangeType() {
        return null;
    }

    @Override
    public Resolve getResolve() {
        return null;
    }

    @Override
    public PxAttributeXml[] getAttributes() {
        // Null, not an empty array, so callers must guard before looping.
        return null;
    }

}

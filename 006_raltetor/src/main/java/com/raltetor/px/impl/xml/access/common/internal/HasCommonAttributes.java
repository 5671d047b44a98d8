/*
 * Getter contract that exposes value constraints, identity and presentation settings. Bounds, id,
 * dependency and prompt are raw strings, order is a nullable Float, config groups come as a list,
 * and resolve, range type and format use JAXB types.
 */
package com.raltetor.px.impl.xml.access.common.internal;

import com.raltetor.px.impl.jaxb.spirit1_4.FormatType;
import com.raltetor.px.impl.jaxb.spirit1_4.RangeTypeType;
import com.raltetor.px.impl.jaxb.spirit1_4.ResolveType;

import java.util.List;

/**
 * Represents the attributes that all supported xml objects have in common.
 */
public interface HasCommonAttributes {
    public String getMinimum();

    public String getMaximum();

    public ResolveType getResolve();

    public String getId();

    public String getDependency();

    public RangeTypeType getRangeType();

    public Float getOrder();

    public String getChoiceRef();

    public List<String> getConfigGroups();

    public FormatType getFormat();

    public String getPrompt();
}

/*
 * Declares an editing contract for the configurable attributes that elements share. It consists
 * mostly of single-value setters taking strings, JAXB enum types or a Float, plus one getter that
 * exposes the config-group names as a list instead of a setter.
 */
package com.raltetor.px.impl.xml.edit.common.internal;

import com.raltetor.px.impl.jaxb.spirit1_4.FormatType;
import com.raltetor.px.impl.jaxb.spirit1_4.RangeTypeType;
import com.raltetor.px.impl.jaxb.spirit1_4.ResolveType;

import java.util.List;

public interface CommonAttributesEdit {

    void setPrompt(String prompt);

    void setFormat(FormatType format);

    void setRangeType(RangeTypeType rangeType);

    void setChoiceRef(String choiceRef);

    List<String> getConfigGroups();

    void setMaximum(String maximum);

    void setMinimum(String minimum);

    void setOrder(Float order);

    void setDependency(String dependency);

    void setId(String id);

    void setResolve(ResolveType resolve);

}

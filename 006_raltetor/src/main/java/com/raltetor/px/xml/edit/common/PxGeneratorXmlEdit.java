/*
 * Adds setters for a generator's name, its phase together with that phase's scope, and its API
 * type to the generator read view.
 */
package com.raltetor.px.xml.edit.common;

import com.raltetor.px.xml.access.generator.PxGeneratorXml;
import com.raltetor.px.xml.access.generator.PxPhaseXml;

public interface PxGeneratorXmlEdit extends PxGeneratorXml
{
    void setName(String name);

    void setPhase(Double phase, PxPhaseXml.PhaseScope scope);

    void setAPIType(PxGeneratorXml.APIType apiType);
}

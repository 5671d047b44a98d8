/*
 * Getter contract for generator settings: JAXB-typed phase and transport methods, plain strings
 * for API type and executable, and a primitive hidden flag that cannot be null.
 */
package com.raltetor.px.impl.xml.access.common.internal;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPGeneratorTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPPhaseXmlImpl;

public interface IsGenerator {
    public GenSPPhaseXmlImpl getPhase();

    public String getApiType();

    public GenSPGeneratorTypeXmlImpl.GenSPTransportMethodsXmlImpl getTransportMethods();

    public String getGeneratorExe();

    public boolean isHidden();
}

package com.raltetor.px.internal.xpath.eval;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptorFactory;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

/** Dependency expressions of configurable values, evaluated as PxConfigUtility does. */
class DependencyExpressionTest {

    /**
     * Namespace of the value element and of its resolve and dependency attributes.
     */
    static final String SPIRIT = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4";

    @Test
    void aDivisionThatDoesNotTerminateIsRounded() throws Exception {
        Element value = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument()
                .createElementNS(SPIRIT, "spirit:value");
        value.setAttributeNS(SPIRIT, "spirit:resolve", "dependent");
        // 1 div 4 is exactly 0.25, but 1 div 3 has no finite decimal, so the sum 0.58333... can
        // only come out rounded.
        value.setAttributeNS(SPIRIT, "spirit:dependency", "1 div 4 + 1 div 3");
        // The expression names no other value, so no context is passed to evaluate.
        String result = XPEvaluatorFactory.getEvaluator(PxConfigurabilityDescriptorFactory.newConfigDescriptor(value))
                .evaluate(null).toString();
        // Only the leading digits are checked, so neither the scale nor the rounding mode is
        // pinned.
        assertTrue(result.startsWith("0.58333"), result);
    }
}

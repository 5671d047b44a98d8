/*
 * Answers every property test with whether cross-highlighting is enabled in EcBrowsersUtils,
 * ignoring the receiver, property, arguments and expected value.
 */
package com.raltetor.svassist.ui.propertytester;

import com.raltetor.svassist.ui.browsers.EcBrowsersUtils;

import org.eclipse.core.expressions.PropertyTester;

public class HighlightPropertyTester extends PropertyTester {

    @Override
    public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
        return EcBrowsersUtils.isCrossHighlightEnabled();
    }
}

/*
 * Adds a double value to the snapshot descriptor, taken from the first entry of a HasDoubleValue
 * list. The superclass constructor runs first, so registration happens before this value is set.
 */
package com.raltetor.px.impl.xml.access.common;

import com.raltetor.px.impl.xml.access.common.internal.HasDoubleValue;
import com.raltetor.px.xml.access.common.PxDoubleConfigurableElement;

import java.util.List;

public class PxDoubleConfigurableElementImpl extends
		PxConfigurabilityDescriptorImpl implements PxDoubleConfigurableElement {

	/**
	 * Stays -1 when the object has no double list or the list is empty.
	 */
	private double doubleValue = -1d;

	public PxDoubleConfigurableElementImpl(Object that) {

		super(that);

		if (that instanceof HasDoubleValue) {
			List<Double> list = ((HasDoubleValue) that).getValue();
			if (list != null && list.size() > 0)
				doubleValue = list.get(0);
		}
	}

	@Override
	public double getDoubleValue() {

		return doubleValue;
	}

}

/*
 * Holds the left and right bounds of a vector, either as plain numbers from the first constructor
 * or backed by XML elements resolved through a configuration. When an element is present, each
 * getter resolves it again and caches the result in the bound field. A setter writes the new value
 * through the configuration editor only when both the element and the configuration exist, then
 * updates the field.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.configurable.PxConfigurationException;
import com.raltetor.PlatformExpress.design.PxVector;
import com.raltetor.PlatformExpressII.configurable.PxConfigUtility;
import com.raltetor.px.xml.access.common.PxIntegerConfigurableElement;
import com.raltetor.px.xml.access.component.common.PxVectorXml;

public class PxVectorImpl implements PxVector {
	
	/**
	 * For XML-backed bounds these fields hold the last resolved value and are refreshed by each
	 * getter call.
	 */
	int leftBound = 0;
	int rightBound = 0;	
	private PxIntegerConfigurableElement leftXml;
	private PxIntegerConfigurableElement rightXml;
	private PxConfigurable cfg;
	
	public PxVectorImpl(long left, long right) {
		// The longs are narrowed by cast, so a value outside int range wraps silently instead of
		// failing.
		this.leftBound = (int) left;
		this.rightBound = (int) right;		
	}
	
	public PxVectorImpl(PxConfigurable cfg, PxVectorXml vectorXml) {
		leftXml = vectorXml.getLeft();
		rightXml = vectorXml.getRight();		
		this.cfg = cfg; 		
	}	
	
	@Override
	public int getLeftBound() {
		if(leftXml != null) {
			try {
				// need to resolve configuration for the value
				leftBound = PxConfigUtility.getIntegerValue(cfg, leftXml);
			}catch(NumberFormatException e) {
				// fall back to the default value
				leftBound = leftXml.getIntValue();
			}			
		}
		return leftBound;		
	}

	@Override
	public void setLeftBound(int bound) throws PxConfigurationException{
		if(leftXml != null && cfg != null) {			
			cfg.getConfigEditor().setValue(cfg.getConfigurationElement(leftXml), Integer.toString(bound));
		}
		// Set after the configuration write, so if that write throws, the field keeps its old
		// value.
		leftBound = bound;
	}

	@Override
	public int getRightBound() {
		if(rightXml != null) {
			try {
				// need to resolve configuration for the value
				rightBound = PxConfigUtility.getIntegerValue(cfg, rightXml);
			}catch(NumberFormatException e) {
				// fall back to the default value
				rightBound = rightXml.getIntValue();
			}			
		}
		return rightBound;		
	}

	@Override
	public void setRightBound(int bound) throws PxConfigurationException{
		if(rightXml != null && cfg != null) {			
			cfg.getConfigEditor().setValue(cfg.getConfigurationElement(rightXml), Integer.toString(bound));
		}
		rightBound = bound;
	}

}

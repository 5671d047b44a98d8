/*
 * Base for a validity check over a fixed set of properties. The properties are set once by the
 * final initialize, which asserts them. The panel and actor are optional context set separately,
 * and isValid decides the result.
 */
package com.raltetor.px.api;

import com.raltetor.px.common.Assert;
import com.raltetor.px.design.PxProperty;

public abstract class PxConfigurationValidator
{

	private PxProperty[] properties;
	private PxConfigurationPanel panel;
	private Object actor;

	public final void initialize(PxProperty[] properties)
	{
		Assert.pxAssert(properties);

		this.properties = properties;
	}

	public abstract boolean isValid() throws PxConfiguratorException;

	public PxProperty[] getProperties()
	{
		return properties;
	}

	public PxConfigurationPanel getPanel()
	{
		return panel;
	}

	public void setPanel(PxConfigurationPanel panel)
	{
		this.panel = panel;
	}


	public Object getActor()
	{
		return actor;
	}

	public void setActor(Object actor)
	{
		this.actor = actor;
	}

}

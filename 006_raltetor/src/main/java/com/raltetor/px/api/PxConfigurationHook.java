/*
 * Keeps the owner and hook properties given to initialize. preset and validate do nothing by
 * default, so subclasses override only the steps they need.
 */
package com.raltetor.px.api;

import com.raltetor.PlatformExpressImpl.configSupport.HookProperty;
import com.raltetor.PlatformExpressImpl.design.Configurable;

public class PxConfigurationHook
{

	private Configurable owner;
	private HookProperty props;

	public void initialize(Configurable owner, HookProperty props) throws PxConfiguratorException
	{
		this.owner = owner;
		this.props = props;
	}

	// public interface to enable access to config objects data
	public Configurable getOwner()
	{
		return owner;
	}

	public HookProperty getHookProperties()
	{
		return props;
	}

	public void preset(Configurable target)
	{
	}

	public void validate(Configurable target) throws PxConfiguratorException
	{

	}

}

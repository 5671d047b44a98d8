/*
 * Holds one execution region's name, base address and access string, plus boot and application
 * flags that can be switched on but never off; toString for name "code" and base "0x8000" gives
 * "code (0x8000) " with a trailing space.
 */
package com.raltetor.px.configurator;

class ExecutionRegionNode
{
	private boolean	boot	= false;
	private boolean	application	= false;
	private String	name;
	private String	access;
	private String	baseAddress;

	public ExecutionRegionNode( String name, String baseAddress )
	{
		this.name = name;
		this.baseAddress = baseAddress;
	}

	public String getName()
	{
		return name;
	}

	public String getBaseAddress()
	{
		return baseAddress;
	}

	public String toString()
	{
		return name + " (" + baseAddress + ") ";
	}

	public boolean isBoot()
	{
		return boot;
	}

	/**
	 * One-way: no method clears the flag once it is set.
	 */
	public void setBoot()
	{
		boot = true;
	}

	public boolean isApplication()
	{
		return application;
	}

	public void setApplication()
	{
		application = true;
	}

	public String getAccess()
	{
		return access;
	}

	public void setAccess( String access )
	{
		this.access = access;
	}
}

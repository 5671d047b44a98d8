/*
 * Records a file's name, an optional section, a boot flag that can only be switched on, and
 * exported and flat names that start as null until set. toString joins name and section, so "a.o"
 * with section "text" gives "a.o text", and "a.o" alone when section is null.
 */
package com.raltetor.px.configurator;

class FileNode
{
	private boolean	boot;
	private String	name;
	private String	section;
	private String	exportedName;
	private String	flatName;

	public FileNode( String name, String section )
	{
		this.name = name;
		this.section = section;
		this.boot = false;
		this.exportedName = null;
	}

	public String getName()
	{
		return name;
	}

	public String getSection()
	{
		return section;
	}

	public String getExportedName()
	{
		return exportedName;
	}

	public void setExportedName( String value )
	{
		exportedName = value;
	}

	public String toString()
	{
		return name + ( ( section == null ) ? "" : " " + section );
	}

	public boolean isBoot()
	{
		return boot;
	}

	/**
	 * Any non-null exported name counts, an empty string included.
	 */
	public boolean hasExported()
	{
		if ( exportedName == null )
			return false;
		return true;
	}

	public void setBoot()
	{
		boot = true;
	}

	public String getFlatName()
	{
		return flatName;
	}

	public void setFlatName( String flatName )
	{
		this.flatName = flatName;
	}
}

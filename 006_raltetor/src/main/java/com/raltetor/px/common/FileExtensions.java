package com.raltetor.px.common;

/**
 * Contains static file extension names used throughout PX Express. The
 * purpose of this class is to keep them all in one location so they
 * are easily found and modified.
 *
 */
public class FileExtensions {

	/** XML extension. */
	public static final String XML = ".xml";

	/** Project extension. */
	public static final String PROJECT = ".pxp";
	
	/** Design extension. */
	public static final String DESIGN = ".plx";
	
	/** Design backup extension. */
	public static final String DESIGN_BACKUP = ".bak";
	
	/** CVE extension. */
	public static final String CVE = ".cve";
}

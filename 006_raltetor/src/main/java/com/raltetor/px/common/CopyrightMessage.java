package com.raltetor.px.common;

import com.raltetor.px.batch.Info;

/**
 * Returns messages regarding the copyright and version of PxExpress.
 * This is used so that all calls to get the current copyright information
 * is accessed via this one location.
 *
 */
public class CopyrightMessage {
	public static String getFullText() {
		return(Info.getBanner());
	}
}

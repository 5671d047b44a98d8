/*
 * Shared XML namespace URIs, held as interface fields that are implicitly public, static and
 * final.
 */
package com.raltetor.px.common;

public interface XMLNameConstants {

    public String PX_URI = "http://www.raltetor.com/platform_ex";
    public String PX_NAMESPACE_ROOT = PX_URI+"/Namespace";	
    public String PX_NAMESPACE_URI = PX_NAMESPACE_ROOT+"/IP";
	public String SPIRIT_NAMESPACE_URI =
			"http://www.spiritconsortium.org/XMLSchema/SPIRIT/";

}

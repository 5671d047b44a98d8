/*
 * Lists the tag and attribute names a PDI template uses and the single method every element
 * wrapper implements.
 */
package com.raltetor.PlatformExpressImpl.powerdomain.pditemplategenerator;

import com.raltetor.PlatformExpress.generator.PxGeneratorException;

interface PDIElement
{
	/**
	 * CodeElement.getPDIElement maps only CODE, TPIN, TRANSMISSION_INDEX, NTRANSMISSION and
	 * GENERATOR to wrapper classes.
	 */
	static final String CODE = "ip:code";
	static final String TPIN = "ip:tPin";
	static final String TRANSMISSION_INDEX = "ip:transmissionIndex";
	static final String NTRANSMISSION = "ip:nTransmission";
	static final String SIGNAL = "ip:signal";
	static final String GENERATOR = "ip:generator";
	static final String LANGUAGE = "ip:language";
	static final String HEADER = "ip:header";
	static final String TYPE = "ip:type";
	static final String VENDOR = "ip:vendor";
	static final String LIBRARY = "ip:library";
	
	static final String nameAttr = "ip:name";
	static final String loopAttr = "ip:loop";
	static final String declAttr = "ip:decl";
	static final String separatorAttr = "ip:separator";
	static final String directionAttr = "ip:direction";

	/**
	 * Returns this element's text; parent is the enclosing code element that supplies the loop
	 * index, and is null for top-level code elements.
	 */
	String generate(CodeElement parent) throws PxGeneratorException;
}

/*
 * Wraps a documentation generator chain identifier. On construction it reads the output file named
 * in the chain's XML description, found through the locator. It supplies a display label from the
 * locator and starts the chain against the current design when run.
 */
package com.raltetor.px.pxdoc;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpressImpl.runtime.PxRuntime;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.generator.chain.PxGeneratorChain;
import com.raltetor.px.locator.Locator;

import java.io.IOException;

import org.xml.sax.SAXException;

/**
 * Class representing a documentation chain.
 */
public class DocumentationChain {

	private VLNVT chain;
	private String outputFile;
	private Locator locator;
	
	public DocumentationChain(VLNVT chain, Locator locator) throws SAXException, IOException {
		this.chain = chain;
		this.locator = locator;
		initialize();
	}
	
	private void initialize() throws SAXException, IOException {
		// Constructor order matters: chain and locator must be set before this lookup, and a
		// missing or empty output element fails the assertion.
		String path = locator.getObjectPath(chain);
		XMLDocument doc = new XMLDocument(path);
		outputFile = doc.getXPathResult("//generator/xslt/output");
		Assert.pxAssert(StringUtility.isValidString(outputFile), "No output file for documentation chain " + path);
	}

	Locator getLocator() {
		return locator;
	}
	
	public String getDisplay() {
		return (String) locator.getInformation(chain, "PxDefaultInformationProviders_GeneratorLabel");
	}
	
	public String getOutputFileLocation() {
		return outputFile;
	}
	
	public VLNVT getChain() {
		return chain;
	}

	public void run() throws PxGeneratorException {
		// Runs against whatever design the runtime currently holds, not a design bound to this
		// object.
		PxGeneratorChain.startGeneratorChain(chain, PxRuntime.getCurrentDesign());
	}
	
	/**
	 * Returns the display string.
	 */
	@Override
	public String toString() {
		return getDisplay();
	}
	
}

/*
 * Handles a decoder template element that names a Java generator class in its javaClass child.
 * generate asks PxGeneratorChain for a generator for that class and the channel's component,
 * initializes it with loop and language parameters, and returns the text it produces. If no
 * generator is found, it throws with the class name and bus instance name. An initialization
 * failure is only logged, so generateText still runs after initialize fails.
 */
package com.raltetor.px.generator.decoder;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.PlatformExpressImpl.util.PxParameterListImpl;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.generator.chain.PxGeneratorChain;
import com.raltetor.px.generator.chain.PxGeneratorWrapper;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class implements the processing for the <generator> element.
 *
 */
public class GeneratorElem extends DecoderElementImpl 
{


  public GeneratorElem(DecodeModuleGenerator moduleGenerator, 
		       Node node, 
		       XMLDocument doc, 
		       PxChannel2 connector, 
		       int language)
  {
    super(moduleGenerator,node,doc,connector,language);
  }

  
  public String generate(CodeElem parent, int index)
    throws PxGeneratorException, MissingPinException
  {
    Element e = getElement();
    String ret = null;
    // The value of the element under javaClass is used only to name the class in the not-found
    // error below.
    Element javaClass = XMLDocument.getChildElement(e,"javaClass");
    Element className = XMLDocument.getChildElement(javaClass);
    String classNameValue = XMLDocument.getValue(className);
    PxGeneratorWrapper gen = 
       PxGeneratorChain.getNodeGenerator(PxDataWrapperFactoryImpl.getElement(javaClass),
				       getChannel().getComponent());

    if (gen != null) {
      // Initialization must come before generateText so the generator sees the loop and language
      // parameters built for this call.
      initializeGeneratorWrapper(parent, index, gen);
      ret = gen.generateText();
    }
    else {
      String msg="Decoder Generator class not found: " + classNameValue;
      msg += "\nbus=" + getInstanceName();
      throw PxGeneratorException.newException(msg);
    }
    return ret;

  }
  
  void initializeGeneratorWrapper(CodeElem parent,
				  int index, 
				  PxGeneratorWrapper gen) {
    // Loop parameters are added only when the parent is a master or slave loop, and master is
    // tested first; for example, index 2 inside a master loop gives loopType "master" and
    // loopIndex "2".
    PxParameterListImpl params = new PxParameterListImpl(this.getElement(), null);
    if (parent.isMasterLoop()) {
      params.addParameter("com.raltetor.PlatformExpress.generator.PxDecoderGenerator.loopType", 
			  "master");
      params.addParameter("com.raltetor.PlatformExpress.generator.PxDecoderGenerator.loopIndex", 
			  Integer.toString(index));
    }
    else if (parent.isSlaveLoop()) {
      params.addParameter("com.raltetor.PlatformExpress.generator.PxDecoderGenerator.loopType", 
			  "slave");
      params.addParameter("com.raltetor.PlatformExpress.generator.PxDecoderGenerator.loopIndex", 
			  Integer.toString(index));
    }
    params.addParameter("com.raltetor.PlatformExpress.generator.PxDecoderGenerator.language", 
			Integer.toString(parent.getLanguage()));
    // A failed initialize is logged and swallowed, so the caller still calls generateText on the
    // generator.
    try {
			gen.initialize(getChannel().getDesign(), 
				       null, 
				       getChannel(),
				       params);
    } catch (PxGeneratorException e) {
      PxLog.error(this, "Error initializing generator:" + e.getMessage());
    }
  }
	
}

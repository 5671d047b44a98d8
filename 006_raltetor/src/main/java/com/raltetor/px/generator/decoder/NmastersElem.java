package com.raltetor.px.generator.decoder;

import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.px.common.XMLDocument;

import org.w3c.dom.Node;

/**
 * This class implements processing for the nMasters element in the
 * ConnectBusses generator.
 *
 */
public class NmastersElem extends DecoderElementImpl 
{



  /**
   * This create a NmastersElem object.
   */
  NmastersElem(DecodeModuleGenerator moduleGenerator, 
	       Node node, XMLDocument doc, 
	       PxChannel2 connector,
	       int lang)
  {
    super(moduleGenerator,node,doc,connector,lang);
  }

 


  /**
   * This method generates the text with the number of masters
   * in the bus.
   */
  public String generate(CodeElem parent, int index)
    throws PxGeneratorException
  {
    // Produces the count of connected masters as decimal text. A bus with no masters is rejected
    // because the template's master count would be meaningless there, and the error names the bus
    // and template file.
    int size = getChannel().getConnectedMasters().length;
    if (size == 0) {
      String msg = "<nMasters> element is invalid on a bus \nwith no master components.\n"+
        "Bus name="+getChannel().getDisplayName()+"\n"+
        "Decoder template file=" + getDocument().getPathname();
      throw PxGeneratorException.newException(msg);
    }
    return Integer.toString(size);
  }
}

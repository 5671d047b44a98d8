/*
 * A generator placeholder that only carries a user-input XML element. Its generate method does
 * nothing, so running it in a chain has no effect. Other code reaches the element through
 * getUserInputNode.
 */
package com.raltetor.px.generator.chain;

import com.raltetor.PlatformExpress.common.xmldata.XmlElement;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;

/**
 * Dummy PxGenerator class that doesn't actually do anything but hold a userInput node.
 */
class UserInputAgent implements PxGenerator {

  private XmlElement userInputNode;

  UserInputAgent(XmlElement uiNode) {

    userInputNode = uiNode;
  }

  /**
   * This is intentionally empty: the design, owner and parameters are all ignored.
   */
  public void generate(PxDesign design, PxDesignObject owner, PxParameterList parameters) throws PxGeneratorException {
  }

  public XmlElement getUserInputNode() {
    return userInputNode;
  }

}

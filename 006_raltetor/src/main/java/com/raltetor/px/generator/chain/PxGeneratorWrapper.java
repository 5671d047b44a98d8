package com.raltetor.px.generator.chain;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.generator.PxTextGenerator;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.util.PxParameterListImpl;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.PxClassLoader;
import com.raltetor.px.common.PxClassLoaderException;
import com.raltetor.px.common.SystemPropertyWrapper;
import com.raltetor.px.locator.Locator;

/**
 * Used to wrap actual generator class and look up the interface it supports
 *
 * Only PxGenerator is supported; the wrapper holds on to it. Generators given by class name are
 * loaded on demand and released again after they have run.
 */

public class PxGeneratorWrapper {

  private String phase;
  // hold the generator's name - for future display as needed
  private String name;

  private PxGenerator generator; // pointer to the universal generator
  // A set of parameters from current generator node.
  private PxDesign newDesign;
  private PxDesignObject newOwner;
  private PxParameterList newParameters;

  private boolean created;
  // The following member variables are maintained in the case we create on the fly
  private String creationName;
  private final String objectLocation;
  // The following variable is the path to the library defining the generator.
  private final String libraryLocation;
  private final Locator locator;

  // The following variables are maintained in the case we initialize on the fly
  private PxParameterList initParams;
  private PxChannel2 initBus;
  private SystemPropertyWrapper initProps;
  private PxComponent initComponent;
  private PxDesign initDesign;
  private boolean toInitialize = false;

  /**
   * Constructor - instance of generator class given
   * 
   * @param generator
   *          generator class
   */
  public PxGeneratorWrapper(Object generator, Locator locator) {

    // initInstance runs before the final fields are assigned, so it must not read locator,
    // objectLocation or libraryLocation.
    initInstance(generator);
    this.locator = locator;
    objectLocation = null;
    libraryLocation = null;

  }

  private void initInstance(Object generator) {

    Assert.pxAssert(generator);
    // Set to true even when the object was loaded by createClass; generate() and generateText()
    // read created before running, so only that earlier value decides whether the generator is
    // released.
    this.created = true;

    // first, only look for PxGenerator
    if (generator instanceof PxGenerator) {
      this.generator = (PxGenerator) generator;
    }
    else {
      Class c = generator.getClass();
      String msg = "Unsupported generator object " + c.getName();
      // Walks up to java.lang.Object, adding one line per superclass so the message shows the
      // whole hierarchy of the rejected object.
      while ((c = c.getSuperclass()) != null) {
        msg += "\n\tparent =" + c.getName();
      }
      Assert.pxAssert(0, msg);
    }

  }

  /**
   * Afterwards created is false again, so the next run loads a fresh instance through createClass.
   */
  private void dispose() {
    generator = null;
    created = false;
  }

  /**
   * Constructor - class name given
   * 
   * @param generatorName -
   *          generator class name
   */
  public PxGeneratorWrapper(String generatorName, PxComponent component, PxChannel2 bus,
      VLNVT chain, Locator locator) {
    this.created = false;
    this.creationName = generatorName;

    // Only the first non-null source is used, with component first, then bus, then chain; when all
    // three are null both locations stay null.
    if (component != null) {
      // The component must be a PxComponentII; any other PxComponent makes this cast throw
      // ClassCastException.
      objectLocation = ((PxComponentII) component).getLocation();
      libraryLocation = ((PxComponentII) component).getLibraryLocation();
    }
    else if (bus != null) {
      objectLocation = bus.getObjectLocation();
      libraryLocation = bus.getLibraryLocation();
    }
    else if (chain != null) {
      objectLocation = null;
      // Uses the locator argument directly, so with a chain and a null locator this throws
      // NullPointerException.
      libraryLocation = locator.getLibraryPath(chain);
    }
    else {
      objectLocation = null;
      libraryLocation = null;
    }

    this.locator = locator;
  }

  private void createClass() throws PxGeneratorException {

    Object toCreate;

    try {
      // A PxClassLoaderException is rethrown as PxGeneratorException that carries the class name,
      // and the loaded object must then pass the PxGenerator check in initInstance.
      toCreate = PxClassLoader.loadClass(creationName, objectLocation, libraryLocation, locator);
    }
    catch (PxClassLoaderException e) {
      throw PxGeneratorException.newException("Error loading class " + creationName + ": "
          + e.getMessage());
    }
    initInstance(toCreate);
  }

  public void initialize(PxDesign design, PxComponent comp, PxChannel2 bus, PxParameterList params)
      throws PxGeneratorException {
    initialize(design, comp, bus, null, params);
  }

  public void initialize(PxDesign design, PxComponent comp, PxChannel2 bus, SystemPropertyWrapper props)
      throws PxGeneratorException {
    initialize(design, comp, bus, props, null);
  }

  /**
   * Only records the values; initClass applies them later, inside runGenerator, after the
   * generator has been created. Exactly one of props and params is non-null, depending on which
   * public overload was called.
   */
  private void initialize(PxDesign design, PxComponent comp, PxChannel2 bus, SystemPropertyWrapper props,
      PxParameterList params) {
    initDesign = design;
    initComponent = comp;
    initBus = bus;
    initProps = props;
    initParams = params;
    toInitialize = true;
  }

  /**
   * "Lazy" initialization: applies the values stored by initialize() before the generator runs.
   * The parameters are taken from the given parameter list, or else built from the given
   * properties.
   * 
   * @throws PxGeneratorException
   */
  private void initClass() throws PxGeneratorException {

    // With no component, the component that holds the bus owns the run; with neither, newOwner
    // keeps its earlier value.
    if (initComponent != null) {
      newOwner = initComponent;
    }
    else if (initBus != null) {
      newOwner = initBus.getComponent();
    }

    newDesign = initDesign;
    // The props overload leaves initParams null, so initProps must be non-null here or this throws
    // NullPointerException.
    if (initParams == null) {
      newParameters = new PxParameterListImpl(initProps.getProperties());
    }
    else {
      newParameters = initParams;
    }
    // Append the library location for this generator to the parameters
    // in order to pass this information to the generator
    ((PxParameterListImpl) newParameters).addParameter(
        "pxLibraryLocationParameterName", libraryLocation);
  }

  /**
   * Runs the generator, which is expected to implement PxTextGenerator, and returns its text.
   * A generator created by this wrapper is released afterwards.
   * 
   * @throws PxGeneratorException
   */
  public String generateText() throws PxGeneratorException {

    // If the generator was created by us (not passed in), then we garbage collect the
    // generator after we return.
    boolean canRecreate = !created;

    try {
      runGenerator();
      // Throws ClassCastException if the generator does not implement PxTextGenerator; the finally
      // block still releases a loaded generator.
      return ((PxTextGenerator) generator).getText();
    }
    finally {
      if (canRecreate) {
        dispose();
      }
    }
  }

  public void generate() throws PxGeneratorException {

    // If the generator was created by us (not passed in), then we garbage collect the
    // generator after we return.
    boolean canRecreate = !created;

    // Unlike generateText, there is no finally here, so if the run throws, a loaded generator is
    // kept and reused on the next call.
    runGenerator();
    if (canRecreate) {
      dispose();
    }
  }

  private void runGenerator() throws PxGeneratorException {
    if (!created)
      createClass();
    // toInitialize is never reset, so each run applies the stored values again and rebuilds
    // newParameters from them.
    if (toInitialize) {
      initClass();
    }
    if (generator != null) {
      generator.generate(newDesign, newOwner, newParameters);
    }
  }

  public String toString() {
    // Throws NullPointerException after dispose() or before the class has been loaded.
    return generator.toString();
  }

  public String getPhase() {
    return phase;
  }

  public void setPhase(String phase) {
    this.phase = phase;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  PxGenerator getGenerator() {
    return generator;
  }

  /**
   * Casts the stored list, so a list given to setParameters that is not a PxParameterListImpl
   * makes this throw ClassCastException.
   */
  public PxParameterListImpl getParameters() {
    return (PxParameterListImpl) newParameters;
  }

  public void setParameters(PxParameterList params) {
    this.newParameters = params;
  }

  /**
   * Return the path to the generator's library.
   * 
   * @return the library path, or null if none is known
   */
  public String getLibraryLocation() {
    return libraryLocation;
  }
}

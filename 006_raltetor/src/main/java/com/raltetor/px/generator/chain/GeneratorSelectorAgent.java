package com.raltetor.px.generator.chain;

import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;

/**
 * A generator-chain step that selects generators from the libraries or the design, rather than
 * naming one. A chain calls {@link #initialize(PxDesign)} and adds {@link #getGenerators()} to its
 * own generator list.
 */
public abstract class GeneratorSelectorAgent implements PxGenerator {

  /** The generators chosen by the last initialize, empty before it. */
  protected PxGeneratorWrapper[] generators = new PxGeneratorWrapper[0];

  /** Selects the generators for the design. */
  public abstract void initialize(PxDesign design) throws PxGeneratorException;

  public PxGeneratorWrapper[] getGenerators() {
    // Returns the array itself, so changes by a caller are seen by generate.
    return generators;
  }

  /**
   * Run on its own, the agent selects its generators for the design and runs them in list order.
   */
  public void generate(PxDesign design, PxDesignObject owner, PxParameterList parameters)
      throws PxGeneratorException {
    // The selection is made again on every call.
    initialize(design);
    for (PxGeneratorWrapper generator : generators) {
      generator.generate();
    }
  }

  /**
   * @return true if the groups satisfy the selector names: all of them for the "and" operator,
   * any of them for "or"
   */
  static boolean matchesGroups(String[] groups, String[] names, String operation) {
    // Any operation other than "or", null included, is treated as "and".
    boolean or = "or".equals(operation);
    for (String name : names) {
      boolean found = false;
      for (String group : groups) {
        if (name.equals(group)) {
          found = true;
          break;
        }
      }
      if (found && or) {
        return true;
      }
      if (!found && !or) {
        return false;
      }
    }
    // Reached when "and" found every name or "or" found none. An empty names array gives true for
    // "and" and false for "or".
    return !or;
  }
}

/*
 * Walks every subcomponent of the design and keeps each component generator whose groups satisfy
 * the selector's group names and operator. For each kept generator it builds and initializes a
 * wrapper, and the wrappers become the inherited generators array. Entity-scoped generators are
 * deduplicated by component identifier plus generator name; instance-scoped ones are not. The
 * static warnNoComponent flag is shared by all instances, so an empty selection is logged at most
 * once until resetNoComponentWarning is called.
 */
package com.raltetor.px.generator.chain;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpressImpl.util.PxParameterListImpl;
import com.raltetor.px.xml.access.component.PxComponentGeneratorXml;
import com.raltetor.px.xml.access.generator.PxChainGroupSelectorXml;
import com.raltetor.px.xml.access.generator.PxComponentGeneratorSelectorXml;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Selects the component generators of the design's components whose groups match the selector.
 * A generator of "entity" scope runs once per component type, one of "instance" scope once per
 * component.
 */
public class ComponentGeneratorSelectorAgent extends GeneratorSelectorAgent {

  /** Set again at the start of each chain run, so a run reports an empty selection once. */
  private static boolean warnNoComponent = true;

  private PxComponentGeneratorSelectorXml selector;

  public ComponentGeneratorSelectorAgent(PxComponentGeneratorSelectorXml selector) {
    this.selector = selector;
  }

  public static void resetNoComponentWarning() {
    warnNoComponent = true;
  }

  @Override
  public void initialize(PxDesign design) throws PxGeneratorException {
    PxChainGroupSelectorXml groups = selector.getGroupSelector();
    List<PxGeneratorWrapper> selected = new ArrayList<PxGeneratorWrapper>();
    // Holds keys of the form identifier + "/" + generator name. Set.add returns false for a key
    // already seen, so a repeat entity generator is skipped.
    Set<String> entities = new HashSet<String>();
    for (PxComponent component : design.getAllSubcomponents()) {
      for (PxComponentGeneratorXml generatorXml : component.getStaticData().getComponentGenerators()) {
        if (!matchesGroups(generatorXml.getGroups(), groups.getNames(),
            groups.getMultipleGroupSelectionOperation())) {
          continue;
        }
        if (generatorXml.getScope() == PxComponentGeneratorXml.Scope.entity
            && !entities.add(component.getIdentifier() + "/" + generatorXml.getName())) {
          continue;
        }
        // getNodeGenerator can return null; such generators are skipped without a warning.
        PxGeneratorWrapper wrapper = PxGeneratorChain.getNodeGenerator(generatorXml, component,
            null, null, design);
        if (wrapper != null) {
          // Each wrapper gets its own parameter list, built from that generator's XML parameters.
          wrapper.initialize(design, component, null,
              new PxParameterListImpl(generatorXml.getParameters(), null));
          selected.add(wrapper);
        }
      }
    }
    if (selected.isEmpty() && warnNoComponent) {
      PxLog.warn(this, "No component generator in the design matches the component generator selector");
      warnNoComponent = false;
    }
    // Replaces any earlier selection; the array is empty when nothing matched.
    generators = selected.toArray(new PxGeneratorWrapper[selected.size()]);
  }
}

/*
 * Resolves the selector to generator-chain identifiers through the project locator. A direct chain
 * reference is used when present; otherwise the group names are searched, with a flag telling the
 * locator whether "or" was asked for. A unique selector with several matches is narrowed to one
 * chain, either by the user or by an error. Each chosen chain is built, initialized against the
 * design and wrapped with the locator, replacing the inherited generators array.
 */
package com.raltetor.px.generator.chain;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpressImpl.design.PxProjectImpl;
import com.raltetor.PlatformExpressImpl.runtime.PxRuntime;
import com.raltetor.px.locator.Locator;
import com.raltetor.px.xml.access.generator.PxChainGroupSelectorXml;
import com.raltetor.px.xml.access.generator.PxGeneratorChainSelectorXml;

import java.io.FileNotFoundException;

import javax.swing.ListSelectionModel;

/**
 * Selects generator chains from the libraries, by reference or by group, and includes each one as
 * a nested chain. The wrappers carry no phase, which makes the including chain take over the
 * nested chain's generators.
 */
public class FileGeneratorSelectorAgent extends GeneratorSelectorAgent {

  private PxGeneratorChainSelectorXml selector;

  public FileGeneratorSelectorAgent(PxGeneratorChainSelectorXml selector) {
    this.selector = selector;
  }

  @Override
  public void initialize(PxDesign design) throws PxGeneratorException {
    // The cast requires the design's project to be a PxProjectImpl.
    Locator locator = ((PxProjectImpl)design.getProject()).getProjectLocator();
    VLNVT[] chains;
    VLNVT chainRef = selector.getGeneratorChainRef();
    if (chainRef != null) {
      VLNVT chain = locator.findGeneratorChain(chainRef);
      // An unresolved explicit reference is an error, while an empty group search only logs a
      // warning.
      if (chain == null) {
        throw PxGeneratorException.newException("Unable to locate generator chain=" + chainRef);
      }
      chains = new VLNVT[] { chain };
    }
    else {
      PxChainGroupSelectorXml groups = selector.getGroupSelector();
      try {
        chains = locator.findGeneratorChains(groups.getNames(),
            "or".equals(groups.getMultipleGroupSelectionOperation()));
      }
      catch (FileNotFoundException e) {
        // Only the message of the FileNotFoundException is carried over.
        throw PxGeneratorException.newException(e.getMessage());
      }
    }
    // A unique selector includes one chain only; with several candidates the user picks it.
    if (selector.isUnique() && chains.length > 1) {
      chains = new VLNVT[] { chooseChain(chains) };
    }
    // With zero chains the generators array ends up empty and the run goes on.
    if (chains.length == 0) {
      PxLog.warn(this, "No generator chain matches the generator chain selector");
    }

    generators = new PxGeneratorWrapper[chains.length];
    for (int i = 0; i < chains.length; i++) {
      PxGeneratorChain chain = new PxGeneratorChain(chains[i]);
      // Each nested chain is initialized before it is wrapped, so its own selection happens during
      // this initialize.
      chain.initialize(design);
      generators[i] = new PxGeneratorWrapper(chain, locator);
      generators[i].setName(chains[i].toString());
    }
  }

  private VLNVT chooseChain(VLNVT[] chains) throws PxGeneratorException {
    // A non-interactive run fails instead, with a message such as "3 generator chains match a
    // selector that allows only one".
    if (!PxRuntime.isInteractive()) {
      throw PxGeneratorException.newException(chains.length
          + " generator chains match a selector that allows only one");
    }
    String[] items = new String[chains.length];
    for (int i = 0; i < chains.length; i++) {
      items[i] = chains[i].toString();
    }
    SelectItemDialog dialog = new SelectItemDialog(null, true);
    dialog.setDialogTitle("Select Generator Chain");
    dialog.setMessage("Select the generator chain to run");
    dialog.setSelectionType(ListSelectionModel.SINGLE_SELECTION);
    dialog.setItems(items);
    dialog.setVisible(true);
    String[] selected = dialog.getSelectedItems();
    // An abnormal exit or an empty selection is treated as a cancel.
    if (!dialog.isNormalExit() || selected.length == 0) {
      throw PxGeneratorException.newException("cancelled");
    }
    // Maps the chosen text back to its identifier by index; if two identifiers print the same
    // text, the first one wins.
    for (int i = 0; i < items.length; i++) {
      if (items[i].equals(selected[0])) {
        return chains[i];
      }
    }
    // Reached only when the selected text matches none of the items offered.
    throw PxGeneratorException.newException("cancelled");
  }
}

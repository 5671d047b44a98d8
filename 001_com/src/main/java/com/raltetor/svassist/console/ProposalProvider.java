/*
 * Supplies completion proposals from three parallel arrays of contents, descriptions and labels,
 * matched by index. With filtering on, each call returns the entries whose content starts with the
 * typed text, ignoring case. With filtering off, all entries are built once, cached and returned
 * again on later calls.
 */
package com.raltetor.svassist.console;

import java.util.ArrayList;

import org.eclipse.jface.fieldassist.IContentProposal;
import org.eclipse.jface.fieldassist.IContentProposalProvider;

public class ProposalProvider implements IContentProposalProvider {

  private String[] contents;
  private String[] descriptions;
  private String[] labels;
  private IContentProposal[] cache;
  private boolean filtering = false;

  public ProposalProvider(String[] contents, String[] descriptions, String[] labels) {
    this.contents = contents;
    this.descriptions = descriptions;
    this.labels = labels;
  }

  public IContentProposal[] getProposals(String contents, int position) {

    boolean debugMode = ConsolePage.debugMode;

    if (filtering) {
      ArrayList<IContentProposal> list = new ArrayList<IContentProposal>();
      int i = 0;
      // when debug mode is set, the first entry, if there is one, is handled without a bound check
      boolean checkBound = !debugMode || this.contents.length == 0;
      while (!checkBound || i < this.contents.length) {
        checkBound = true;
        // Example: typed "he" matches "help" and "HEAP" but not "h", and empty typed text matches
        // every entry.
        if (this.contents[i].length() >= contents.length()
            && this.contents[i].substring(0, contents.length()).equalsIgnoreCase(contents)) {
          list.add(createProposal(this.contents[i], descriptions[i], labels[i]));
        }
        i++;
      }
      return list.toArray(new IContentProposal[list.size()]);
    }
    if (cache == null) {
      cache = new IContentProposal[this.contents.length];
      int i = 0;
      boolean checkBound = !debugMode || this.contents.length == 0;
      while (!checkBound || i < this.contents.length) {
        checkBound = true;
        cache[i] = createProposal(this.contents[i], descriptions[i], labels[i]);
        i++;
      }
    }
    return cache;
  }

  /**
   * Replacing the contents clears the cache. The descriptions and labels arrays are kept, so they
   * must still line up with the new contents.
   */
  public void setContents(String[] contents) {
    this.contents = contents;
    this.cache = null;
  }

  public void setFiltering(boolean filter) {
    // Changing the filtering mode also clears the cache, so the unfiltered proposals are rebuilt
    // from the current arrays.
    this.filtering = filter;
    this.cache = null;
  }

  private IContentProposal createProposal(String proposal,
      String description, String label) {
    return new CommandProposal(this, proposal, description, label);
  }
}

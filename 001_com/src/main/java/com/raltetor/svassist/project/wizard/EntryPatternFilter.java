/*
 * Restricts a filtered tree to TclNode elements: only those are selectable, and a leaf matches
 * when the pattern matches its kind through wordMatches. TreeEntry elements and any other element
 * types never match as leaves.
 */
package com.raltetor.svassist.project.wizard;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.dialogs.PatternFilter;

/**
 * Filter that matches nodes by their kind; tree entries never match.
 */
public class EntryPatternFilter extends PatternFilter
{

  public boolean isElementSelectable(Object obj)
  {
    return (obj instanceof TclNode);
  }

  @Override  
  protected boolean isLeafMatch(Viewer viewer, Object element)
  {
     if (element instanceof TreeEntry)
     {
       return false;
     }
     else if (element instanceof TclNode)
     {
       TclNode node = (TclNode) element;
       return wordMatches( node.getKind() );
     }

      return false;
  }

}

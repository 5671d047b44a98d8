/*
 * Removes the selected virtual folders from their projects and reports progress on the workspace
 * monitor. It returns false when EcProjectManager disallows a refresh for the selected project.
 * The selected folders are first reduced to a list in which, at each step, a new folder is dropped
 * if an entry is its ancestor, or replaces an entry it is an ancestor of. Each remaining folder is
 * then removed from its project by its full folder path.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.model.EcVirtualFolder;
import com.raltetor.svassist.core.model.IEcVirtualFolder;
import com.raltetor.svassist.core.project.EcProject;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.core.project.EcVirtualFoldersManager;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.IStructuredSelection;

/**
 * The Class RemoveVirtualFolderCmd removes the selected virtual folders from their projects
 */
public class RemoveVirtualFolderCmd extends EcBrowserCmd {

  /**
   * Two labels decoded once at class load: index 0 names the progress task and index 1 is passed
   * to removeVirtualFolderFromProject.
   */
  private static final String[] labels = { xorDecodeToString(toXorChars("")), 
    xorDecodeToString(toXorChars(""))};

  public RemoveVirtualFolderCmd() {
    projectEditCheckEnabled = true;
  }

  public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
    if (!EcProjectManager.allowRefresh(EcEclipseUiUtils.getSelectedProjectName())){
      return false;
    }

    IProgressMonitor workspaceMonitor = EcEclipseUiUtils.getWorkspaceMonitor();
    
    IStructuredSelection selection = EcEclipseUiUtils.getSelection();
    Object[] selectedItems = selection.toArray();
    
    // Total work is the full selection size, which also counts items that are not folders and
    // folders later dropped as nested.
    workspaceMonitor.beginTask(labels[0], selection.size());

    if (selectedItems != null && selectedItems.length > 0) {
      startProjectOperation(true);
      try{        
        // Selecting A, A/B and C in that order keeps A and C; if A/B comes before A, A replaces
        // it.
        List<IEcVirtualFolder> uniqueVFList = new ArrayList<>();
        for (Object element: selectedItems) {
          if (element instanceof EcVirtualFolder) {
            boolean found=false;
            EcVirtualFolder virtualFolder = (EcVirtualFolder)element;
            for (int i=0; i<uniqueVFList.size(); i++){
              IEcVirtualFolder v = uniqueVFList.get(i);
              if (isAncestor(v, virtualFolder)){
                found = true;
                break;
              }
              // A selected ancestor takes the place of its descendant, so the nested folder is not
              // removed on its own.
              if (isAncestor(virtualFolder, v)){
                found = true;
                uniqueVFList.set(i, virtualFolder);
                break;
              }
            }
            if (!found){
              uniqueVFList.add(virtualFolder);
            }
          }
        }
        
        int workUnit = 0;
        for (Object element: uniqueVFList){
          if (element instanceof EcVirtualFolder) {
            EcProject project = EcProjectManager.getProject(((ICElement) element).getCProject().getProject());
            // Progress is reported before the removal call for each folder.
            workUnit++;
            workspaceMonitor.worked(workUnit);
            project.removeVirtualFolderFromProject(EcVirtualFoldersManager.getFullPathtoFolder(element), labels[1]);
          }
        }
      }
      catch (Exception e) {
        EcLog.exception(e);
      } finally {
        endProjectOperation();
        // Runs in finally, so the task is ended even when a removal throws.
        workspaceMonitor.done();
      }
    }
    return null;
  }

  /**
   * Walks the child's parent chain up to the root and compares each parent by equals. A folder is
   * never its own ancestor, because the walk starts at its parent.
   */
  private boolean isAncestor(IEcVirtualFolder parent, IEcVirtualFolder child){
    ICElement ancestor = child.getParent();
    while (ancestor != null){
      if (parent.equals(ancestor)){
        return true;
      }
      else {
        ancestor = ancestor.getParent();
      }
    }
    return false;
    
  }

  /**
   * To xor chars.
   *
   * @param string the string
   * @return the char[]
   */
  private static char[] toXorChars(String string) {
    // Converts the string to a char array; for strings shorter than two characters, the first char
    // is also XORed with a fixed value.
    char[] chars = string.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 78;
    }
    return chars;
  }

  /**
   * Xor decode to string.
   *
   * @param chars the chars
   * @return the string
   */
  private static String xorDecodeToString(char[] chars) {
    // XORs each char in place with a key chosen by its index modulo 5, with the default value used
    // for remainder 4. The result is returned as an interned string.
    for (int i = 0, length = chars.length; i < length; i++) {
      char xor = 'N';
      switch (i % 5) {
      case 0:
        xor = 'a';
        break;
      case 1:
        xor = '&';
        break;
      case 2:
        xor = 0x1E;
        break;
      case 3:
        xor = 'V';
        break;
      }
      chars[i] ^= xor;
    }
    return new String(chars).intern();
  }
}

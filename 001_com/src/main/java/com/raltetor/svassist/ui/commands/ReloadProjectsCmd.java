/*
 * Refreshes a set of projects from disk and asks the native editor to update file parsing for each
 * one. Project names come from the constructor or, when none were given, from the ICProject items
 * in the current selection. With synchronous set, the work runs on the calling thread. Otherwise
 * it runs in a progress dialog and then refreshes every open browser. The name array is cleared
 * after each run, so the next run reads the selection again unless new names are supplied.
 */
package com.raltetor.svassist.ui.commands;

import com.raltetor.svassist.common.util.EcEclipseUtils;
import com.raltetor.svassist.core.dll.EcEditorNative;
import com.raltetor.svassist.core.project.EcProjectManager;
import com.raltetor.svassist.ui.EcBrowserCmd;
import com.raltetor.svassist.ui.EcEclipseUiUtils;
import com.raltetor.svassist.ui.EcProgressManager;
import com.raltetor.svassist.ui.browsers.EcBrowserFactory;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 *  This class is the handler for the reload project(s) command.
 *  it reloads a project or a list of projects
 */
public class ReloadProjectsCmd extends EcBrowserCmd {
  /**
   * Names to reload: set by the constructor or filled from the selection, and reset to null by
   * refreshProjects.
   */
  private String [] projectNames;
  /**
   * When true, baseExecute refreshes directly, without a progress dialog and without refreshing
   * open browsers.
   */
  Boolean synchronous = false;
  
  public ReloadProjectsCmd(String [] projectNames, Boolean synchronous) {
    this.projectNames = projectNames;
    this.synchronous = synchronous;
  }
  
  /**
   * Leaves projectNames null and synchronous false, so names come from the selection and the work
   * runs in a progress dialog.
   */
  public ReloadProjectsCmd() {
  }
 
  @Override
  public Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException {
    if (projectNames == null || projectNames.length < 1) {
      // Selected items that are not ICProject are ignored; if none match, the array is empty and
      // nothing runs.
      Object[] selection = EcEclipseUiUtils.getSelection().toArray();
      if (selection.length > 0){
        List<String> projects = new ArrayList<>(selection.length);
        for (Object project : selection){
          if (project instanceof ICProject){
            projects.add(((ICProject)project).getElementName());
          }
        }
        projectNames = projects.toArray(new String[0]);
      }
    }

    if (projectNames != null && projectNames.length > 0) {
      if (synchronous) {
        refreshProjects();
      } else {
        // run the refresh in a progress dialog
        EcProgressManager.runInProgressDialog(new Runnable(){

          @Override
          public void run() {
            // Open browsers are refreshed only after every project has been processed.
            refreshProjects();
            // Refresh open browsers
            EcBrowserFactory.refreshAllOpenedBrowsers();
          } });
      }
    }

    return null;
  }
  
  private void refreshProjects(){
    for (String projectName: projectNames){
      IProject projectHandle = EcProjectManager.getProjectHandle(projectName);
      if (projectHandle != null){
        try {
          // A refresh failure is swallowed so the parsing update below still runs for this
          // project.
          projectHandle.refreshLocal(IResource.DEPTH_INFINITE, EcEclipseUtils.NPM);
        }
        catch (CoreException e) {
        }
      }
      // Called even when no project handle was found for the name.
      EcEditorNative.getInstance().updateFilesParsing(projectName);
    }
    // Reset so that a later run of the same handler instance reads the selection again instead of
    // reusing these names.
    projectNames = null;
  }
}

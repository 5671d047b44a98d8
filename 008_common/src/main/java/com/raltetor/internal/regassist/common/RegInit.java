/*
 * Parses the command-line arguments and selects one run mode. It returns an integer exit code, or
 * a string marker for the interactive mode that RegAssistApplication checks. Version, help, about
 * and update requests return before the feature manager is checked or a project is created. Batch
 * and UVM-batch runs do their work synchronously inside init. The created project is kept in a
 * static field, which getProject later hands to the interactive runner.
 */
package com.raltetor.internal.regassist.common;

import com.raltetor.internal.regassist.batch.RegAssistBatchRunner;
import com.raltetor.internal.regassist.interactive.RegAssistInteractiveRunner;
import com.raltetor.px.eclipse.featuremgr.FeatureMgrPlugin;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.dm.RAProjectfactory;
import com.raltetor.regassist.generator.GeneratorData;
import com.raltetor.regassist.generator.GeneratorUtil;
import com.raltetor.regassist.suppliedgenerators.UVMGenerator;
import com.raltetor.regassist.util.HostManager;
import com.raltetor.regassist.util.RAUtils;
import com.raltetor.svassist.common.util.EcLog;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;

public class RegInit {

  /**
   * Remains null when init returns before project creation, so getProject can return null.
   */
  private static RAProject project = null;
  public static int statusCode;
  private static final String[] encodedStrings = { xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")) };

  public static Object init(IApplicationContext context) {

    // A parse failure prints help and returns 1, unlike the explicit help mode, which returns
    // EXIT_OK.
    if (!(ArgHelper.readArgs(context.getArguments()))) {
      ArgHelper.help();
      return 1;
    }

    // The mode checks run in a fixed order, and the first one that matches ends init.
    if (ArgHelper.isVersionMode()) {
      System.out.println(AppVersion.getVersionString());
      return IApplication.EXIT_OK;
    }

    if (ArgHelper.isHelpMode()) {
      ArgHelper.help();
      return IApplication.EXIT_OK;
    }

    if (ArgHelper.isAboutMode()) {
      RegAssistInteractiveRunner.openHelpAbout();
      return IApplication.EXIT_OK;
    }

    if (ArgHelper.isUpdateMode()) {
      return IApplication.EXIT_OK;
    }

    // set the batch status here
    EcLog.setBatchLogging(true);

    // check the feature manager
    FeatureMgrPlugin.init();
    // -10 is the distinct exit code returned when the feature manager is not mapped; no project is
    // created.
    if (!FeatureMgrPlugin.isMapped()) {
      return -10;
    }

    // init the project
    project = RAProjectfactory.createProject(ArgHelper.getProjectName(), ArgHelper.getProjectLocation());

    EcLog.setBatchLogging(true);
    // The same output name is used for the interactive host property and for the generator output
    // option.
    String destDir = ArgHelper.getOutputFileName();
    // interactive mode
    if (ArgHelper.isInteractive()) {
      // A blank or whitespace-only name leaves the host property unchanged.
      if (!(destDir.trim().isEmpty())) {
        HostManager.getCurrentHost().setProperty(encodedStrings[6], destDir);
      }
      // This marker must equal RegAssistApplication.INTERACTIVE for the hidden workbench to start.
      return encodedStrings[1];
    } else if (ArgHelper.isBatchMode()) {
      System.out.println(Platform.getProduct().getName());
      String batchFile = ArgHelper.getControlFileLocation();
      RegAssistBatchRunner.run(project, batchFile);
      return IApplication.EXIT_OK;
    } else if (ArgHelper.isRaUvmBatchMode()) {
      EcLog.log(encodedStrings[2] + Platform.getProduct().getName());
      // Every host generator is passed to generation, but only those whose name matches
      // case-insensitively receive the output and UVM version options.
      List<GeneratorData> generatorDatas = GeneratorData.getHostSpecificGenerators();
      // configure every matching generator with the output location and UVM version
      for (GeneratorData generator : generatorDatas) {
        if (generator.getName().equalsIgnoreCase(encodedStrings[3])) {
          generator.setOption(encodedStrings[5], destDir);
          String uvmVersion = ArgHelper.getUvmversion();
          generator.setOption(encodedStrings[4], uvmVersion);
        }
      }
      // create the raPairList
      List<RAUtils.RaPair<String, String>> raPairList = new ArrayList<RAUtils.RaPair<String, String>>();
      String[] csvFilesArray = ArgHelper.getCsvin();
      for (String csvFile : csvFilesArray) {
        // Each CSV path is paired with the same fixed second value, giving one pair per input
        // file.
        RAUtils.RaPair<String, String> onePair = new RAUtils.RaPair<String, String>(csvFile, encodedStrings[0]);
        raPairList.add(onePair);
      }

      // check if OVM compatibility
      boolean OVMEnabled = ArgHelper.getOVMCompatibility();
      if (OVMEnabled)
      {
        // Sets a static flag on UVMGenerator before generation runs, and only when the argument
        // asks for it.
        UVMGenerator.setOVMCompatibility();
      }
      
      GeneratorUtil.runRAGenerationWithOptions(null, generatorDatas, false, raPairList, project, ArgHelper.getBlock(), ArgHelper.getAutoInstance(), true, false, new ArrayList<>(), true, true);
      return IApplication.EXIT_OK;
    }
    // Reached when no interactive, batch or UVM-batch mode is selected.
    return 1;

  }

  public static RAProject getProject() {
    return project;
  }
  
  /**
   * Uses the same cycling XOR scheme as RegAssistApplication, but with a different five-character
   * key.
   */
  private static String xorString(char[] value) {
    char[] xorKey = { 'O', '4', '&', 'I', ']' };
    for (int i = 0, mi = value.length; i < mi; i++) {
      value[i] ^= xorKey[(i % 5)];
    }
    return new String(value).intern();
  }

  private static char[] xorChars(String value) {
    char[] valuex = value.toCharArray();
    // A one-character input is XORed with 93 before the keyed pass.
    if (valuex.length < 2) { valuex[0] = (char)(valuex[0] ^ 93); }
    return valuex;
  }
}

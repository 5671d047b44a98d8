/*
 * Runs the external cve command in the design's exec directory. In interactive runtime it uses
 * run.cve; otherwise it adds "-gui 0" and uses run_batch.cve. The command's exit status is only
 * logged, and an IOException becomes a PxGeneratorException carrying only its message.
 */
package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressImpl.design.PxDesignII;
import com.raltetor.PlatformExpressImpl.runtime.PxRuntime;
import com.raltetor.px.common.LocalCommand;

import java.io.File;
import java.io.IOException;

/**
 * This generator is responsible for executing Questa SC (CVE).
 * 
 * 
 */
public class ExecuteCveGenerator implements PxGenerator {
    @SuppressWarnings("restriction")
    public void generate(PxDesign design, PxDesignObject owner, PxParameterList parms) throws PxGeneratorException {
        // Determine the fileName based on run_batch.cve being reserved for cve
        // Batch mode (gui 0)

        String batchArg = (PxRuntime.isInteractive()) ? "" : " -gui 0 ";
        // In batch mode the command string is "cve  -gui 0  run_batch.cve "; in interactive mode
        // it is "cve  run.cve ".
        String cveFileName = (PxRuntime.isInteractive()) ? " run.cve " : " run_batch.cve ";

        try {
            ((PxDesignII) design).getDesignSettingsProperty();
            File execDir = new File(design.getDesignDirectory().getExecDirectory());

            PxLog.debug(this, "Executing CVE from Directory: " + execDir.getAbsolutePath());
            int stat = LocalCommand.doit("cve " + batchArg + cveFileName, execDir);
            PxLog.debug(this, "Command returned with status " + stat);
        } catch (IOException ioe) {
            throw PxGeneratorException.newException(ioe.getMessage());
        }

        // Check for interrupt
        if (Thread.currentThread().isInterrupted())
            return;
    }
}

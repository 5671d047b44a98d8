/*
 * Runs the hardware simulator from the design's exec directory. Seamless designs run the cve
 * command with a script chosen by whether the runtime is interactive. Other designs run the
 * platform-dependent "hw" command file as a shell script. IOExceptions from either path become
 * PxGeneratorException carrying only the message.
 */
package com.raltetor.PlatformExpressLib.generator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PlatformDependent;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressImpl.runtime.PxRuntime;
import com.raltetor.px.common.LocalCommand;

import java.io.File;
import java.io.IOException;

public class ExecuteHardwareSimulator implements PxGenerator
{
	@Override
	public void generate(PxDesign design, PxDesignObject owner, PxParameterList parameters) throws PxGeneratorException
	{
		PxLog.info(this, "Executing Generator ExecuteHardwareSimulator");
		String cmd = PlatformDependent.getCommandFileName("hw");
		String cmdArgs = "";
		File execDir = new File(design.getDesignDirectory().getExecDirectory());

		int stat = 0;
		
		// Support Seamless
		if (GenUtil.isSeamless(design))
		{
			cmd = "cve";
			if (!PxRuntime.isInteractive())
			{
				cmdArgs=" run_batch.cve";
			}
			else
			{
				cmdArgs=" run.cve ";
			}
			
			if (!PxRuntime.isInteractive())
			{
				// In batch mode the command becomes "cve -gui 0  run_batch.cve", while interactive
				// mode gives "cve run.cve ".
				cmdArgs=" -gui 0 " + cmdArgs;
			}
			try
			{
				// A non-zero exit status does not throw; it is only logged below.
				stat = LocalCommand.doit(cmd + cmdArgs, execDir);
			}
			catch (IOException e)
			{
				throw PxGeneratorException.newException(e.getMessage());
			}
		}
		else {
			try
			{
				PlatformDependent.execShellScript(cmd, execDir);
			}
			catch (IOException e)
			{
				throw PxGeneratorException.newException(e.getMessage());
			}
		}

		// On the shell-script path stat is never assigned, so the logged status is 0 there.
		PxLog.debug(this, "Command returned with status " + stat); 
		
		if(Thread.currentThread().isInterrupted())
			return;
	}

}

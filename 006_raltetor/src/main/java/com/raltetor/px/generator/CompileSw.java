/*
 * Runs the software build commands stored in the design's "gendata_SwBuildCommands" generator
 * data, one shell script per command, each in its own directory. Failures are collected rather
 * than stopping the loop, so every command is tried before one combined PxGeneratorException is
 * thrown.
 */
package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.px.common.PlatformDependent;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.PxProperty;

import java.io.File;
import java.util.ArrayList;

import org.w3c.dom.Element;

public class CompileSw
	implements PxGenerator
{
	public CompileSw()
	{}

	public void generate(PxDesign design, PxDesignObject owner, PxParameterList parameters)
		throws PxGeneratorException
	{
		PxLog.debug(this, "");
		PxLog.debug(this, " Compile Software.");

        // The generator data node is wrapped as a PxProperty whose child properties are the
        // commands, each with "path" and "command" attributes.
        PxProperty parent = new PxProperty((Element)(design.getGeneratorData("gendata_SwBuildCommands").getDataNode()));
        boolean exceptionOccured = false;
        ArrayList exceptions = new ArrayList();
        PxProperty[] commands = parent.getChildProperties();
        for(int i=0;i<commands.length;i++)
        {
            PxProperty command = commands[i];
            try
            {
                String path =       command.getAttributeValue("path");
                String com =        command.getAttributeValue("command");
                PxLog.debug(this, "     Executing : " + com + " in path : " + path);
                PlatformDependent.execShellScript(com, new File(path));
            }
            catch(Exception e)
            {
                exceptions.add(e);
                exceptionOccured = true;
            }
        }

        // The flag is set exactly when the list is non-empty; the message lists the failure
        // messages in command order.
        if (exceptionOccured)
        {
            String msg = "Error Occurred!" + StringUtility.newline;
            for (int i = 0; i < exceptions.size(); i++) {
                Exception exception = (Exception) exceptions.get(i);
                msg += " - " + exception.getMessage() + StringUtility.newline;
            }
            throw PxGeneratorException.newException(msg);
        }

		// Reached only when no command threw.
		PxLog.debug(this, " Compile Software Finished Successfuly.");
		PxLog.debug(this, "");

	}
}

/*
 * A generator that launches a TGI client program against a web service. It first finds the TGI
 * generator description, either given at construction or taken from the owner component's static
 * data. Its generatorExe value becomes the command. The URL and working directory come from the Px
 * Preferences and are checked before use: the URL is fetched once and the directory must exist.
 * The command then runs as "<exe> -url <url>" with console I/O. The TGI instance for the design is
 * fetched before processing and disabled after it.
 */
package com.raltetor.px.generator.chain;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.tgi.PxTGIImpl;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressImpl.design.PxComponentImpl;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;
import com.raltetor.PlatformExpressImpl.project.PxTGI;
import com.raltetor.PlatformExpressImpl.util.PxPreference;
import com.raltetor.PlatformExpressImpl.util.PxPreferences;
import com.raltetor.px.common.LocalCommand;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.xml.access.component.PxComponentGeneratorXml;
import com.raltetor.px.xml.access.component.PxComponentXml;
import com.raltetor.px.xml.access.generator.PxGeneratorXml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.rmi.RemoteException;

/**
 * Generator that runs a TGI client command against the web service URL and in the working
 * directory configured in the Px Preferences.
 */
public class TGICommandGenerator implements PxGenerator {

  private String workingDirectory;
  private String command;
  /**
   * If this is still null when generate runs, it is filled from the owner. It stays set
   * afterwards, so later runs reuse the same description.
   */
  private PxGeneratorXml generatorXml = null;

  public TGICommandGenerator() {
  }
  
  public TGICommandGenerator(String command) {
    this.command = command;
  }
  
  public TGICommandGenerator(PxGeneratorXml generatorXml) {
    this.generatorXml = generatorXml;
  }

  public void generate(PxDesign design, PxDesignObject owner, PxParameterList parameters) throws PxGeneratorException {

    // An owner is required only when no description was supplied, since that is the only place to
    // look one up.
    if (owner == null && generatorXml == null) {
      throw PxGeneratorException
          .newException("Can not find owner for TGI Command Generator.  Check your generator invocation parameters.");
    }

    // If we didn't have any TGI Generator XML configuration, then try to grab it from the target
    // component.
    if (generatorXml == null) {
      // The owner must be a PxComponentImpl, because its static XML lists the component's
      // generators.
      PxComponentXml componentXML = ((PxComponentImpl) owner).getStaticData();
      PxComponentGeneratorXml[] componentGenerators = componentXML.getComponentGenerators();

      // Loop through the generators searching for TGI type to run.
      for (PxComponentGeneratorXml generator : componentGenerators) {
        // The first generator whose API type is TGI wins; any later TGI entries are ignored.
        if (PxGeneratorXml.APIType.TGI.equals(generator.getAPIType())) {
          generatorXml = generator;
          break;
        }
      }
    }

    // Retrieve the TGI instance prior to executing any commands.
    PxTGI instance = null;

    try {
      // A RemoteException here is only printed, not rethrown.
      instance = PxTGIImpl.instance((PxDesignImpl) design);
    } catch (RemoteException e) {
      e.printStackTrace();
    }

    // This overwrites the command field with the generatorExe value, so a command passed to the
    // constructor is replaced.
    processTGIGenerator((PxComponentImpl) owner, generatorXml);

    // At this point the command has already been checked by processTGIGenerator.
    if (command == null || command.length() == 0)
      throw PxGeneratorException.newException("No command supported");


    try {
      // This is reached only after processing finished without throwing.
      instance.disableTGI();
    } catch (RemoteException e) {
      e.printStackTrace();
    }    
  }


  private void processTGIGenerator(PxComponentImpl owner, PxGeneratorXml generator) throws PxGeneratorException {

    command = generator.getGeneratorExe();

    if (!StringUtility.isValidString(command)) {
      throw PxGeneratorException.newException("Invalid command specified, check the generatorExe element value.");
    }

    StringBuffer commandLineOptions = new StringBuffer();

    // Both values are read freshly on every run, so a change in the preferences takes effect at
    // the next generate call.
    PxPreference urlAddress = PxPreferences.getPreference("urlAddress");
    PxPreference workingDir = PxPreferences.getPreference("workingDirectory");

    String url = urlAddress.getValue();
    String workingDirectory = workingDir.getValue();

    // If the URL/path is invalid, throw GeneratorException.

    if (!StringUtility.isValidString(url)) {
      throw PxGeneratorException.newException("Invalid URL specified in the Px Preferences: " + url + 
        "\n  Please make sure the \"TGI - Web Service URL\" " + 
        "is set to a valid URL under \"Window->Preferences->Platform Express\"");
    }
    
    try {
      // A malformed URL throws MalformedURLException, which is an IOException, so it gets the same
      // error message as an unreachable service.
      URL urlObject = new URL(url);
      URLConnection connection = urlObject.openConnection();
      // Only HTTP connections are actually probed. For other schemes, opening the connection
      // object is the whole check.
      if (connection instanceof HttpURLConnection){
         HttpURLConnection httpConnection = (HttpURLConnection) connection;
         httpConnection.connect();
         // getInputStream throws for an unreachable host or an HTTP error status. The body is
         // drained in 256-byte chunks and discarded.
         InputStream inputStream = httpConnection.getInputStream(); 
         byte[] buffer = new byte[256];
         while (inputStream.read(buffer) != -1) {
            // ...continue reading...
         }
         inputStream.close();
      }
    } catch (IOException e) {
      throw PxGeneratorException.newException("Invalid Web Service URL location specified in the Px Preferences: " + url + 
          "\n  Please make sure the web service is installed correctly and that \"TGI - Web Service URL\" " + 
          "is set to a valid URL under \"Window->Preferences->Platform Express\"");
    }

    // The directory must be named and must exist.
    if (!StringUtility.isValidString(workingDirectory) || 
        !(new File(workingDirectory).exists())) {
      throw PxGeneratorException.newException("Invalid working directory specified in the Px Preferences: " + workingDirectory + 
          "\n  Please make sure the \"TGI - Working Directory\" " + 
          "is set to a valid path under \"Window->Preferences->Platform Express\"");
    }

    // For example, with generatorExe "client" and URL U, the command line becomes "client -url U".
    commandLineOptions.append(command).append(" -url ").append(url);

    try {
      String message = " - Invoking TGI client generator using the following command: " + 
        commandLineOptions.toString();
      PxLog.info(this, message);
      // The same message goes to the general log and to the log file.
      PxLog.logFileOnly(this, message, false, message);
      doit(commandLineOptions.toString(), new File(workingDirectory));
    } catch (PxGeneratorException e) {
      // Any failure from doit is replaced by this generic message, and the underlying IOException
      // text is not carried over.
      throw PxGeneratorException.newException("Couldn't execute command: " + command + "\nTry checking the command invocation on your environment.");
    }
  }

  private static void doit(String command, File workingDirectory) throws PxGeneratorException {
    int status = 0;
    
    try {
      // A missing directory falls back to LocalCommand's default directory instead of failing.
      if (workingDirectory == null || !workingDirectory.exists()) {
        // The child process writes to this JVM's standard output and reads from its standard
        // input.
        status = LocalCommand.doit(command,
                                   null,
                                   System.out,
                                   System.in);
      }
      else {
      status = LocalCommand.doit(command, 
                                 workingDirectory,
                                 System.out,
                                 System.in);
      }
    } catch (IOException e) {
      String msg = "IOException occurred while executing command \"" + command 
          + StringUtility.newline
          + e.getMessage();
      throw PxGeneratorException.newException(msg);
    } finally {
      // A non-zero exit status is only logged, not thrown. If an IOException was thrown, status is
      // still 0, so only the exception reports that failure.
      if (status != 0) {
        PxLog.error(null, "Bad return value (" + status +
          ") while executing TGI client command: " + command);
      }
    }
  }

  public String getWorkingDirectory() {
    return workingDirectory;
  }

  public void setWorkingDirectory(String workingDirectory) {
    this.workingDirectory = workingDirectory;
  }

}

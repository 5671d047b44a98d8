package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressImpl.design.PxDesignConfigurationImpl;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;
import com.raltetor.PlatformExpressLibImpl.generator.PathUtilities;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.FileUtility;
import com.raltetor.px.common.PxDef;
import com.raltetor.px.common.utility.StringUtility;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

/**
 * This class creates modelsim.ini (cds.lib and hdl.var for ncsim) in the hdl directory of the design
 *
 */
public final class CreateHdlSettingsFile implements PxGenerator{

    /**
     * These statics are set by generateHdlInitFile for the chosen simulator before
     * getLibraryMappings reads them, so the two calls must stay in that order and concurrent runs
     * would share them.
     */
    private static String d_defKeyword = "";
    private static String d_assmtOp = " = ";

   /**
     * <code>generate</code> calls generateHdlInitFile() function to generate the Hdl settings file
     *
     * @param design is the design object
     * @exception PxGeneratorException on error
     */
    public void generate(PxDesign design, PxDesignObject owner, PxParameterList parameters)
    throws PxGeneratorException
     {
        PxLog.info(this, "");
        PxLog.info(this, "Generate Hdl Settings File...");
        String pathname = design.getDesignDirectory().getHdlDirectory() + File.separator +
                ( getSimulatorCode(design)==PxSupportedHdlStylesUtils.VENV_NCSIM ? "cds.lib" : "modelsim.ini");
        try
        {
            generateHdlInitFile( pathname, design );
        }
        catch ( PxGeneratorException e )
        {
            throw PxGeneratorException.newException(e.getMessage());
        }
        PxLog.info(this, "Generate Hdl Settings File finished");
        PxLog.info(this, "");

    }

   /**
     * <code>generateHdlInitFile</code> used to generate the ini file for either modelsim simulator or for NCS
     * it is the responsibility of this function to figure out which one to generate
     * NCSIM --> cds.lib, hdl.var
     * ModelSim --> modelsim.ini
     *
     * @param pathname is the path of the ini file to write
     * @param design is the design object, and is used to generate correct library
     * mappings
     * @exception PxGeneratorException on error
     */
    public static void generateHdlInitFile( String pathname, PxDesign design ) throws PxGeneratorException {

        PxLog.debug( null, " Generating hdl init file: " + pathname );
        String content;

        StringBuffer buf = new StringBuffer( "" );

        String simName = null;
        String initialText = null;
        int sim = getSimulatorCode(design);

        switch( sim )
        {
            case PxSupportedHdlStylesUtils.VENV_MODELSIM:
                d_defKeyword = "";
                d_assmtOp    = " = ";

                simName     = "Modelsim";
                // buf is still empty at this point, so it adds nothing to the header text.
                initialText = "[LIBRARY]" + StringUtility.newline + StringUtility.newline +
                        buf.toString() +
                        "others = ${MODEL_TECH}/modelsim.ini" + StringUtility.newline
                        + StringUtility.newline;
                break;

            case PxSupportedHdlStylesUtils.VENV_NCSIM:
                d_defKeyword = "DEFINE ";
                d_assmtOp    = " ";

                simName     = "Ncsim";
                initialText = "INCLUDE ${CDS_INST_DIR}/tools/inca/files/cds.lib\n";
                break;

            default:
                // An unknown code leaves simName and initialText null, so output after the assert
                // would contain "null".
                Assert.pxAssert( 0, "Unknown simulator code="+sim );
        }

        // The mappings are formatted with the keyword and operator just set, e.g. "DEFINE lib
        // path" for code 1 or "lib = path" for code 0.
        buf.append( getLibraryMappings(design, pathname) );
        String msg = simName + " initialization file. See ./" + PxDef.PX_SOFTPATHS +
                " for variable definitions";
        try
        {
            content =
                    PxSupportedHdlStylesUtils.pxHeader( 7, msg ) + initialText + buf.toString();
        }
        catch ( Exception e )
        {
            throw PxGeneratorException.newException(e.getMessage());
        }
        writeHdlInitFile( content, pathname ); //writes out the settings file

        // The simulator with code 1 also needs hdl.var beside cds.lib in the same HDL directory.
        if (sim == PxSupportedHdlStylesUtils.VENV_NCSIM)
        {
            //-- Also write the hdl.var file.
            msg = "Ncsim hdl.var file.";
            try
            {
                content = PxSupportedHdlStylesUtils.pxHeader( 7, msg )
                          + "INCLUDE ${CDS_INST_DIR}/tools/inca/files/hdl.var\n"
                          + "DEFINE WORK platformexpress\n"
                          + "DEFINE NCVHDLOPTS -messages\n"
                          + "DEFINE NCELABOPTS -messages\n"
                          + "DEFINE NCSIMOPTS -messages\n";
            }
            catch ( Exception e )
            {
               throw PxGeneratorException.newException(e.getMessage());
            }
            String path = design.getDesignDirectory().getHdlDirectory() + File.separator
                    + "hdl.var";
            writeHdlInitFile( content, path );//writes out the hdl.var file
        }
    }

   /**
     * <code>getSimulatorCode</code> used to return the code of the current verification environment
     *
     * @param design is the design object that describes the design
     */
    public static int getSimulatorCode(PxDesign design)
    {
        String currVerEnv = ( (PxDesignConfigurationImpl) ( (PxDesignImpl) design ).getDesignConfig() ).getCurrentVerificationEnvironment();
        // An empty current verification environment fails the assert before the code lookup.
        Assert.pxAssert( StringUtility.isValidString(currVerEnv) );
        int ret = PxSupportedHdlStylesUtils.getVEnvCode( currVerEnv );
        // A lookup result of -1 means the environment name is unrecognised.
        if( ret == -1 )
            Assert.pxAssert( 0, "Unknown simulator="+currVerEnv );
        return ret;
    }

   /**
     * <code>getLibraryMappings</code> used to return a library mapping for all libraries in the design
     * in the format of the current simulator
     *
     * @param design is the design object that describes the design
     * @param pathName is the path of the settings file; library paths are made relative to its directory
     * @exception PxGeneratorException on error
     */
    private static String getLibraryMappings(  PxDesign design, String pathName )
    throws PxGeneratorException
    {
        StringBuffer buf = new StringBuffer();
        Map map = HdlLibrary.getAllLibraries(design);
        Iterator it = map.values().iterator();

        while ( it.hasNext() )
        {
            HdlLibrary lib = ( HdlLibrary )it.next();
            String libraryPath = lib.getLibraryPath();
            try
            {
                // Library paths are rewritten relative to the settings file's directory so the
                // file can be used from there.
                libraryPath = PathUtilities.getPathForScript(design, libraryPath,new File(pathName).getParent(), "PX_EXEC");
            }
            catch ( IOException e )
            {
                throw PxGeneratorException.newException(e.getMessage());
            }

            buf.append( d_defKeyword + lib.getLibraryName() + d_assmtOp + libraryPath + "\n" );
        }
        return buf.toString();
    }

   /**
     * <code>writeHdlInitFile</code> used to write the text of the required ini file to disk
     *
     * @param text is the content of the ini file
     * @param pathname is the path name of the file to write
     * @exception PxGeneratorException on error
     */
    private static void writeHdlInitFile( String text, String pathname )
    throws PxGeneratorException
    {
        // Empty or null content writes nothing, so no file is created or overwritten.
        if ( text == null || text.length() == 0 )
        {
            return;
        }

        try
        {
            DataOutputStream dout = FileUtility.fopen( pathname );
            // writeBytes keeps only the low byte of each char, so non-ASCII text is not preserved.
            dout.writeBytes( text + StringUtility.newline );
            dout.close();
            return;
        }
        catch ( FileNotFoundException e )
        {
            throw PxGeneratorException.newException(pathname+" "+e.getMessage());
        }
        catch ( IOException e )
        {
            throw PxGeneratorException.newException(pathname+" "+e.getMessage());
        }
    }
}

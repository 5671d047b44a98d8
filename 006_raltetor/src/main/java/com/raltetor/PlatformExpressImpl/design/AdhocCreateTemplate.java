package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.adhoc.AdhocPort;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.px.common.PlatformDependent;
import com.raltetor.px.common.PxDef;
import com.raltetor.px.common.utility.StringUtility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

/**
 * Print RTL adhoc component's skeleton (declaration) based on data
 * from data base 
 */
public class AdhocCreateTemplate
{

    /**
     * Codes identifying the language of a generated file; used to choose
     * the comment style of the file header.
     */
    public static final int LANGUAGE_VHDL = 0;

    /**
     * These codes also select the comment style in pxHeader; values 3 and 4 are not defined.
     */
    public final static int LANGUAGE_VERILOG = 1;

    public final static int LANGUAGE_SYSTEMC = 2;

    public final static int LANGUAGE_C = 5;

    public final static int LANGUAGE_MAKEFILE = 6;

    public final static int LANGUAGE_TCL = 7;

    public final static int LANGUAGE_ASM = 8;

    public final static int LANGUAGE_SHELL = 9;

    /**
     * Writes a new HDL skeleton for the component.
     *
     * @param comp Object type of AdhocComponentImpl
     * @param fileName String type of parameter
     * @param language String type of parameter ("vhdl" selects VHDL, anything else Verilog)
     * @param recreate boolean type of parameter
     * @throws IOException if any
     * @return File
     */
    public static File createTemplate( AdhocComponentImpl comp, String fileName, String language, boolean recreate )
            throws IOException
    {
        // "vhdl", in any case, selects VHDL; any other value, including "verilog", gives Verilog.
        File ret_val = null;

        // Create a new file
        boolean vhdlF = language.equalsIgnoreCase( "vhdl" );
        PxLog.debug( comp, language );
        if ( vhdlF )
        {
            // Write vhdl-language skeleton to file
            ret_val = outVHDLDeclaration( comp, fileName, recreate, false );
        }
        else
        {
            // Write verilog-language skeleton to file
            ret_val = outVerilogDeclaration( comp, fileName, recreate, false );
        }
        return ret_val;
    }

    /**
     * @param comp Object type if AdhocComponentImpl
     * @param fName String type of parameter
     * @param recreate boolean type of parameter
     * @param copy boolean type of parameter
     * @throws IOException if any
     * @return File
     */
    public static File outVHDLDeclaration( AdhocComponentImpl comp, String fName, boolean recreate, boolean copy )
                                           throws IOException
    {
        StringBuffer vhdBuf = new StringBuffer();
        PxLog.debug( comp, "In VHDLDeclaration" );

        AdhocPort[] portList = comp.getPorts();
        // A null port array is an error, but an empty one gives an entity with no port clause.
        if ( portList == null )
        	throw new IOException("Ports are absent");
        
        // Write ports to buffer
        if ( portList.length > 0 )
        {
            vhdBuf.append( "  port (\n" );
        }
        for ( int i = 0; i < portList.length; i++ )
        {
            AdhocPortImpl ps = ( AdhocPortImpl ) portList[ i ];
            // Separators go before every port but the first, so the last port has no trailing ';'
            // as VHDL requires.
            if ( i != 0 )
            {
                vhdBuf.append( ";\n" );
            }

            String pnm = ps.getName();
            String tmp = "    " + pnm;

            RTLDirection dir = ps.getDirection();

            // Pads the name to column 35 so the colons line up.
            vhdBuf.append( tmp + StringUtility.pad( tmp, 35 ) + ": " + dir.toString().toLowerCase() );
            int w = ps.getWidth();
            int off = ps.getOffset();
            // A width of 0 gives a scalar std_logic; otherwise the range runs from offset up, e.g.
            // width 8, offset 4 gives std_logic_vector(11 downto 4).
            String str = ( w == 0 ) ? "std_logic" : "std_logic_vector(" + ( w + off - 1 ) + " downto " + off + ")";

            vhdBuf.append( " " + str );
        }
        if ( portList.length > 0 )
        {
            vhdBuf.append( "\n  );\n\n" );
        }
        PxLog.debug( comp, "Before outVhdlFile" );
        return outVhdlFile( comp, fName, vhdBuf.toString(), recreate, copy );
    }

    /**
     *  Write vhdl file
     * @param comp Object type if AdhocComponentImpl
     * @param fName String type of parameter
     * @param ports String type of parameter
     * @param recreate boolean type of parameter
     * @param copy boolean type of parameter     
     * @throws IOException if any
     * @return File
     */
    public static File outVhdlFile( AdhocComponentImpl comp, String fName, String ports, boolean recreate, boolean copy )
                                    throws IOException
    {

        String body = comp.getBody();
        String moduleName = comp.getModuleName();
        String architectureName = comp.getArchitectureName();
        File vhdFile = new File( fName );
        File oldVhdlFile = null;

        PxLog.debug( comp, "In outVhdlFile" );
        PxLog.debug( comp, "vhdFile name = " + vhdFile );
        // Without recreate, an existing file is left untouched and null is returned, so callers
        // must handle null.
        if ( !recreate )
        {
            if ( vhdFile.exists() )
            {
                String message = "File " + fName + " already exists. Recreate?";
                PxLog.debug( comp, message );
                return null;
            }
        }
        // Make old backup copy of file if we're doing an update, or if the old file exists.
        if ( copy || vhdFile.exists() )
        {
            oldVhdlFile = new File( fName + ".old" );
            // Any earlier backup is deleted first so the rename can take its name.
            oldVhdlFile.delete();
            if ( !vhdFile.renameTo( oldVhdlFile ) )
            {
                throw new IOException( "Unable to rename file " + vhdFile + " to " + oldVhdlFile );
            }
        }
        // Write the new file.
        FileWriter writer = null;

        try
        {
            writer = new FileWriter( vhdFile );
            StringBuffer buf = new StringBuffer();
            buf.append( pxHeader( AdhocCreateTemplate.LANGUAGE_VHDL, "Adhoc component HDL." ) );
            buf.append( "library ieee;\n" );
            buf.append( "use ieee.std_logic_1164.all;\n\n" );

            buf.append( "-- " + moduleName + "\n\n" );
            buf.append( "entity " + moduleName + " is\n" );
            buf.append( ports );
            buf.append( "end " + moduleName + ";\n\n" );
            buf.append( "architecture " + architectureName + " of " + moduleName + " is\n" );
            // copyEndOfFile looks for a line holding END, ADHOC and HEADER after its start, so
            // this line must keep those words and its comment prefix.
            buf.append( "-- END ADHOC HEADER, don't change previous lines\n" );
            // On update the header is regenerated from the component, and the hand-edited
            // architecture is carried over from the backup.
            if ( copy )
            {
                buf.append( copyEndOfFile( oldVhdlFile ) );
            }
            else
            {
                // These parts are entered by hand after we write the stub file.
                // Don't modify what's been written in the RTL file.
                String desc = comp.getVHDLDescription();
                buf.append( desc );
                buf.append( "\n  begin\n\n" );
                buf.append( "  " + body + "\n\n" );
                buf.append( "  end " + architectureName + ";\n" );
            }

            writer.write( buf.toString() );
            writer.close();

            PxLog.debug( comp, "File close" );
        }
        catch ( IOException ioe )
        {
            if ( writer != null )
            {
                try
                {
                    writer.close();
                }
                catch ( IOException e )
                {
                    throw e;
                }
            }
            throw ioe;
        }
        return vhdFile;
    }

    /**
     * @param comp Object type if AdhocComponentImpl
     * @param fName String type of parameter
     * @param recreate boolean type of parameter
     * @param copy boolean type of parameter
     * @throws IOException if any
     * @return File
     */
    public static File outVerilogDeclaration( AdhocComponentImpl comp, String fName, boolean recreate, boolean copy )
                                              throws IOException
    {
        StringBuffer verBuf = new StringBuffer();
        StringBuffer declarationBuf = new StringBuffer();

        AdhocPort[] portList = comp.getPorts();
        if ( portList == null )
        	throw new IOException("Ports are absent");

        // Write ports to buffer
        for ( int i = 0; i < portList.length; i++ )
        {
            AdhocPortImpl ps = ( AdhocPortImpl ) portList[ i ];
            // Port names are separated by commas and declarations by semicolons; the closing ");"
            // and ";" are added after the loop.
            if ( i != 0 )
            {
                verBuf.append( ",\n" );
                declarationBuf.append( ";\n" );
            }

            String pnm = ps.getName();
            String tmp = "    " + pnm;

            RTLDirection dir = ps.getDirection();

            verBuf.append( tmp );
            int w = ps.getWidth();
            int off = ps.getOffset();
            String directionKeyword = ( dir.equals( RTLDirection.IN ) ) ? "  input  " : "  output ";

            declarationBuf.append( directionKeyword );

            // Widths below 1 give a scalar with padding; otherwise e.g. width 8, offset 4 gives
            // [11:4]. Every direction other than IN is declared as output.
            String str = ( w < 1 ) ? "        " + pnm : " [" + ( w + off - 1 ) + ":" + off + "] " + pnm;

            declarationBuf.append( str );
        }
        // With no ports this still closes the port list and adds a lone ";".
        verBuf.append( " );\n\n" );
        declarationBuf.append( ";\n\n" );

        verBuf.append( declarationBuf.toString() );
        return outVerilogFile( comp, fName, verBuf.toString(), recreate, copy );
    }

    /**
     * @param comp Object type if AdhocComponentImpl
     * @param fName String type of parameter
     * @param recreate boolean type of parameter
     * @param copy boolean type of parameter
     * @param ports String type of parameter
     * @throws IOException if any
     * @return File
     */
    public static File outVerilogFile( AdhocComponentImpl comp, String fName, String ports, boolean recreate, boolean copy )
                                      throws IOException
    {
        String moduleName = comp.getModuleName();
        String body = comp.getBody();
        File verFile = new File( fName );
        File oldVerFile = null;

        PxLog.debug( comp, "In outVerilogFile" );
        PxLog.debug( comp, "verilogFile name = " + verFile );
        // Make sure we're creating a new file, or an update.
        if ( !recreate )
        {
            if ( verFile.exists() )
            {
                String message = "File " + fName + " already exists. Recreate?";
                PxLog.debug( comp, message );
                return null;
            }
        }
        // Make old backup copy of file if we're doing an update, or if the old file exists.
        if ( copy || verFile.exists() )
        {
            oldVerFile = new File( fName + ".old" );
            oldVerFile.delete();
            if ( !verFile.renameTo( oldVerFile ) )
            {
                throw new IOException( "Unable to rename file " + verFile + " to " + oldVerFile );
            }
        }
        // Write the new file.
        FileWriter writer = null;

        try
        {
            writer = new FileWriter( verFile );
            StringBuffer buf = new StringBuffer();

            buf.append( pxHeader( AdhocCreateTemplate.LANGUAGE_VERILOG, "Adhoc component HDL." ) );
            buf.append( "`timescale 1ns/1ns\n\n" );
            buf.append( "module " + moduleName + " (\n" );

            buf.append( ports );
            // This marker line is what copyEndOfFile searches for on update; keep END, ADHOC and
            // HEADER after the comment opener.
            buf.append( "/* END ADHOC HEADER, don't change previous lines */\n" );
            if ( copy )
            {
                buf.append( copyEndOfFile( oldVerFile ) );
            }
            else
            {
                // These parts are entered by hand after we write the stub file.
                // Don't modify what's been written in the RTL file.
                buf.append( "  " + body + "\n" );
                buf.append( "endmodule\n\n" );
            }
            writer.write( buf.toString() );
            writer.close();
        }
        catch ( IOException ioe )
        {
            if ( writer != null )
            {
                try
                {
                    writer.close();
                }
                catch ( IOException e )
                {
                    throw e;
                }
            }
            throw ioe;
        }
        return verFile;
    }

    /**
     *
     * Print RTL header and declaration
     *
     * @param comp Object type if AdhocComponentImpl
     * @param fileName String type of parameter
     * @param type String type of parameter
     * @param recreate boolean type of parameter
     * @throws IOException if any
     * @return File
     */
    public static File updateTemplate( AdhocComponentImpl comp, String fileName, String type, boolean recreate )
                                       throws IOException
    {
        File ret_val = null;

        // Copy a file-header, delete the standard header
        boolean vhdlF = type.equalsIgnoreCase( "vhdl" );
        PxLog.debug( comp, type );
        if ( vhdlF )
        {
            // Write vhdl-language skeleton to file
            ret_val = outVHDLDeclaration( comp, fileName, recreate, true );
        }
        else
        {
            // Write verilog-language skeleton to file
            ret_val = outVerilogDeclaration( comp, fileName, recreate, true );
        }
        return ret_val;
    }

    /**
     * Returns the part of the old file that follows the END ADHOC HEADER line.
     * @param oldFile Object type of File
     * @throws IOException if any
     * @return String
     */
    private static String copyEndOfFile( File oldFile )
                                         throws IOException
    {
        BufferedReader reader = new BufferedReader( new FileReader( oldFile ) );
        StringBuffer buf = new StringBuffer( "" );

        try
        {
            String line;
            while ( ( line = reader.readLine() ) != null )
            {
                // The marker must not start the line (indexOf > 0), since a comment prefix is
                // expected before it. If no line matches, the first loop reads to the end and
                // nothing is copied.
                if ( line.indexOf( "ADHOC" ) > 0 &&
                     line.indexOf( "HEADER" ) > 0 &&
                     line.indexOf( "END" ) > 0 )
                    break;
            }
            // Everything after the marker line is kept line by line, with each line ending in
            // '\n'.
            while ( ( line = reader.readLine() ) != null )
            {
                // Copy it back as it is.
                buf.append( line + '\n' );
            }
        }
        finally
        {
            reader.close();
        }
        return buf.toString();
    }

    /**
     * @param language int type
     * @param userMessage String type of parameter
     */
    private static final String pxHeader( int language, String userMessage )
    {
        DateFormat date = DateFormat.getDateTimeInstance( DateFormat.LONG, DateFormat.LONG );
        String startComment = null;
        String endComment = null;
        String borderChar = null;
        int width = 72;

        if ( language == AdhocCreateTemplate.LANGUAGE_C || language == AdhocCreateTemplate.LANGUAGE_VERILOG )
        {
            startComment = "/*";
            endComment = "*/";
            borderChar = "*";
        }
        else if ( language == AdhocCreateTemplate.LANGUAGE_VHDL )
        {
            startComment = "--";
            endComment = "--";
            borderChar = "-";
        }
        else if ( language == AdhocCreateTemplate.LANGUAGE_MAKEFILE || language == AdhocCreateTemplate.LANGUAGE_TCL )
        {
            startComment = "##";
            endComment = "##";
            borderChar = "#";
        }
        else if ( language == AdhocCreateTemplate.LANGUAGE_ASM )
        {
            startComment = ";;";
            endComment = ";;";
            borderChar = ";";
        }
        else if ( language == AdhocCreateTemplate.LANGUAGE_SHELL )
        {
            // On Windows the comment starts with "rem #" and has no closing marker.
            if ( PlatformDependent.isWindows() )
            {
                startComment = "rem #";
                endComment = "";
                borderChar = "#";
            }
            else
            {
                startComment = "##";
                endComment = "##";
                borderChar = "#";
            }
        }
        else
        {
            String msg = "PxDef.pxHeader(): unknown language code " + language;
            PxLog.error( null, msg );
            return ( "" );
        }
        String[] header = { "                   Px Generated File",
                            "             Platform Express, Version " + PxDef.getVersion(),
                            "             SoC Verification Division",
                            "             Example Hardware Company",
                            "",
                            "Generated on: " + date.format( new Date() ),
                            "Generated by: " + System.getProperty( "user.name" ),
                            userMessage
        };
        StringBuffer border = new StringBuffer( startComment );
        StringBuffer buf = new StringBuffer();

        // The border fills the 72-column width with borderChar between the start and end markers.
        for ( int i = width - startComment.length() - endComment.length(); i > 0; --i )
        {
            border.append( borderChar );
        }
        border.append( endComment );
        buf.append( border.toString() + StringUtility.newline );
        for ( int i = 0, l = header.length; i < l; ++i )
        {
            buf.append( startComment + " " +
                        header[ i ] + StringUtility.pad( header[ i ], width - 5 ) +
                        endComment + StringUtility.newline );
        }
        buf.append( border.toString() + StringUtility.newline + StringUtility.newline );
        return ( buf.toString() );
    }
}

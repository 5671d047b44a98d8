package com.raltetor.PlatformExpress.util;

import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpressImpl.project.PxDesignDirectoryImpl;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.FileUtility;
import com.raltetor.px.common.PxDef;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.generator.PxSupportedHdlStylesUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

public class PlatformDependent {
	/**
	 * Cannot instantiate this class.
	 */
	private PlatformDependent() {
		super();
	}

	/**
	 * Windows or UNIX line continuation character.
	 */
	public static final String LINE_CONTINUATION = com.raltetor.px.common.PlatformDependent.LINE_CONTINUATION;

	/**
	 * Returns the correct command file name for this platform based on the
	 * given base file name.
	 *
	 * @param basename
	 *                  the base command file name, such as "build" or
	 *                  "regress"
	 *
	 * @return the platform dependent command file name
	 */
	public static String getCommandFileName( String basename ) {
		return com.raltetor.px.common.PlatformDependent.getCommandFileName( basename );
	}

	/**
	 * Executes a command file located in the given build directory.
	 *
	 * @param shellScript
	 *                  the command to execute
	 * @param bldDir
	 *                  the build directory
	 *
	 * @exception IOException
	 *                      thrown when an error running the command occurs
	 */
	public static void execShellScript( String shellScript, File bldDir )
	        throws IOException {
		com.raltetor.px.common.PlatformDependent.execShellScript( shellScript,
		        bldDir );
	}

	/**
	 * Writes an executable script whose parts appear in this order: platform header, a conditional
	 * source or call of the project environment file using a path relative to the script's
	 * directory, and then scriptText.
	 */
	public static void writeShellScript( PxDesign design, String path,
	        String comment, String scriptText ) throws IOException {
		final DataOutputStream dout = FileUtility.fopen( path );

		// Prefix the px environment defines with the appropriate header
		if( !com.raltetor.px.common.PlatformDependent.isWindows() ) {
			dout.writeBytes( "#!/bin/sh -ev"
			        + com.raltetor.px.common.PlatformDependent.newline );
			dout.writeBytes( PxSupportedHdlStylesUtils.pxHeader( PxSupportedHdlStylesUtils.LANGUAGE_SHELL, comment ) );
		} else {
			dout.writeBytes( "@echo off"
			        + com.raltetor.px.common.PlatformDependent.newline );
			dout.writeBytes( PxSupportedHdlStylesUtils.pxHeader( PxSupportedHdlStylesUtils.LANGUAGE_SHELL, comment ) );
			dout.writeBytes( "@echo on"
			        + com.raltetor.px.common.PlatformDependent.newline );
			dout.writeBytes( "prompt px generated:"
			        + com.raltetor.px.common.PlatformDependent.newline );
		}

		// Prefix the px environment defines with call to the PX generated
		// environment definition script and comment.
		final String pxEnv = ( (PxDesignDirectoryImpl)design
		        .getDesignDirectory() ).getEnvironmentDirectory()
		        + File.separator + PxDef.PX_SOFTPATHS;
		final String relativePxEnvPath = FileUtility.getRelativePath(
		        new File( path ).getParent(), pxEnv );

		String env;
		if( !com.raltetor.px.common.PlatformDependent.isWindows() ) {
			env = "if [ -f " + relativePxEnvPath + " ] ; then . "
			        + relativePxEnvPath + "; fi" + StringUtility.newline;
		} else
			env = "if exist " + relativePxEnvPath + " call "
			        + relativePxEnvPath + StringUtility.newline;
		dout.writeBytes( env );
		dout.writeBytes( scriptText );

		dout.close();
		com.raltetor.px.common.PlatformDependent.setExecutable( path );
	}

	/**
	 * Note that each line is written with the property value on the left and the key on the right.
	 * For example, on UNIX a property x=Y produces "Y=x" followed by "export Y".
	 */
	public static String defineVariables( final Properties p, int os,
	        String comment ) throws Exception {
		if( p == null )
			return "";

		final StringBuffer buf = new StringBuffer( "" );
		final Enumeration e = p.propertyNames();

		// 0 = native, 1 = UNIX, 2 = Windows
		if( os == com.raltetor.px.common.PlatformDependent.OS_NATIVE )
			os = com.raltetor.px.common.PlatformDependent.isWindows() ? com.raltetor.px.common.PlatformDependent.OS_WINDOWS : com.raltetor.px.common.PlatformDependent.OS_UNIX;

		buf.append( PxSupportedHdlStylesUtils.pxHeader( PxSupportedHdlStylesUtils.LANGUAGE_SHELL, comment ) );
		while( e.hasMoreElements() ) {
			final String key = e.nextElement().toString();
			final String value = p.getProperty( key );

			switch( os ) {
			case com.raltetor.px.common.PlatformDependent.OS_NATIVE:
				Assert.pxAssert( 0, "OS_NATIVE should have been resolved" );
				break;
			case com.raltetor.px.common.PlatformDependent.OS_UNIX:
				buf
				        .append( value
				                + "="
				                + key
				                + com.raltetor.px.common.PlatformDependent.newline
				                + "export "
				                + value
				                + com.raltetor.px.common.PlatformDependent.newline );
				break;
			case com.raltetor.px.common.PlatformDependent.OS_WINDOWS:
				buf
				        .append( "set "
				                + value
				                + "="
				                + key
				                + com.raltetor.px.common.PlatformDependent.newline );
				break;
			default:
				Assert.pxAssert( 0, "Unsupported OS code " + os );
				break;
			}
		}
		return buf.toString();
	}

	public static String defineVariables( Properties p ) throws Exception {
		return defineVariables( p, com.raltetor.px.common.PlatformDependent.OS_NATIVE, "Environment variable definitions" );
	}
}

/*
 * Writes a linker scatter-load description for each CPU listed in a component's scatterList
 * structure. generate checks the linkerCommandFile enable flag, fetches the structure and hands it
 * to generateFile. generateFile opens an output file per CPU in that CPU's software build
 * directory and writes one braced block per load region. Inside each block it puts first the
 * execution region holding exported boot CODE, then the remaining execution regions, with addFiles
 * listing object files and their sections. These methods share the component field set by generate
 * and the scatterFile field, so generate must run before generateFile.
 */
package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.configurable.PxConfigurationException;
import com.raltetor.PlatformExpress.configurable.PxStructureConfigurable;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.configurable.PxConfigUtility;
import com.raltetor.PlatformExpressImpl.design.PxComponentAddressSpaceII;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.design.PxExecutableImageII;
import com.raltetor.PlatformExpressImpl.designData.xml.PxExecutableImageXml;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.px.common.FileModifier;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.PxProperty;

import java.io.File;
import java.util.HashSet;

public class ScatterLoaderGenerator implements PxGenerator
{
	/**
	 * Replaced for every CPU in generateFile; addFiles, regionHeader and regionTailer all write to
	 * whichever file is current.
	 */
	private FileModifier scatterFile = null;
	private PxComponent component;

    /* (non-javadoc)
     * @see com.raltetor.PlatformExpress.generator.PxGenerator#generate(com.raltetor.PlatformExpress.design.PxDesign, com.raltetor.PlatformExpress.design.PxDesignObject, com.raltetor.PlatformExpress.util.PxParameterList)
     */
    public void generate( PxDesign ctx, PxDesignObject obj, PxParameterList params ) throws PxGeneratorException
    {
        PxLog.debug( this, "Generating the SW Builder Scripts" );        
		
        component = (PxComponent) obj;
        
    	PxProperty  properties = ((PxComponentII) obj).getProperties();
    	// The namespace prefix of the properties element is used for every step of the path, e.g.
    	// prefix "spirit" yields //spirit:languageTools/spirit:linkerCommandFile/spirit:enable.
    	String ns = properties.getElement().getPrefix() + ":";
    	
    	String enable = 
    		properties.getValueByExpression(
    			"//" + ns + "languageTools/" + 
    			ns + "linkerCommandFile/" + 
    			ns + "enable");
    	
    	// Generation stops only when the flag is present and false; an absent or empty flag counts
    	// as enabled.
    	if((StringUtility.isValidString( enable )) && (!PxProperty.getBooleanValue( enable ))) 
    	{
			return; 														  // don't generate linker script if it is not enabled.
	    }


        XmlElementNS scatterList = null;
        try
        {
            // A configuration error is logged and leaves scatterList null, so the method returns
            // below without writing anything.
            scatterList = ((PxComponentII) obj).getDesign().editStructure( (PxStructureConfigurable) obj, "scatterList", 
            	"http://www.raltetor.com/platform_ex/Namespace/IP", "ip", false );
                                                                                            // this should return the data-root
        }
        catch( PxConfigurationException e )
        {
            PxLog.error( this, e.getMessage() );
        }

        if( scatterList == null )
        {
            return;
        }
        else
        {
            // Write out a linker scatter load file to identify where sections are located in memory
            generateFile( scatterList );
        }
    }


	/**
	 * @param scatterList
	 * @throws PxGeneratorException 
	 */
	private void generateFile( XmlElementNS scatterList ) throws PxGeneratorException
	{
        XmlElementNS[] cpus = scatterList.getChildElements( "CPU", "http://www.raltetor.com/platform_ex/Namespace/IP" );

        for (XmlElementNS cpu : cpus )
        {
			String addressSpaceName = cpu.getAttribute( "addressSpaceName", "http://www.raltetor.com/platform_ex/Namespace/IP" );
			// An unknown address space name aborts the whole run with a generator exception; files
			// for earlier CPUs have already been written, and later CPUs get none.
			PxComponentAddressSpace addressSpace = ((PxComponentII) getComponent()).getAddressSpace( addressSpaceName );
			File buildDirectory = null;
			
			if( addressSpace == null )
            {
				throw PxGeneratorException.newException("Couldn't find an address space named '" + 
						addressSpaceName + "' in the current design" );
            }
			
			try
			{
				buildDirectory = ((PxComponentAddressSpaceII)addressSpace).getSWBuildDirectory();
			}
			catch (Exception e)
			{
				// Any failure while locating the build directory is rethrown, keeping only its
				// message.
				throw PxGeneratorException.newException(e.getMessage());
			}
			
			PxElement compElem = ((PxComponentII) getComponent()).getElement();
			String ns = PxSpiritUtils.getRecognizedPrefix( compElem );

			// Fallback name when the selected image gives no linker command file
			String valueByExpression = 
				compElem.getValue( 
	    			"//" + ns + "languageTools/" + 
	    			ns + "linkerCommandFile/" + 
	    			ns + "name");

			String linkerFileName;
			
			try
			{
				// A null anywhere in this chain, from the selected image down to the linker
				// command file, raises a NullPointerException and switches to the name read from
				// the component element.
				PxExecutableImageII imageProperty = PxExecutableImageXml.getSelectedImage(addressSpace );
				linkerFileName = PxConfigUtility.getStringValue(getComponent(), 
					imageProperty.getStaticData().getLanguageTools().getLinkerCommandFile().getFileName());
			}
			catch(NullPointerException e)
			{
				linkerFileName = valueByExpression;
			}
			    			
			// An empty or invalid name, whether it came from the image or from the fallback, gives
			// the default file name Scatter in the build directory.
			if (StringUtility.isValidString(linkerFileName)) 
		 		scatterFile = new FileModifier( buildDirectory.getAbsolutePath() + File.separator + linkerFileName, true );
		 	else
		 		scatterFile = new FileModifier( buildDirectory.getAbsolutePath() + File.separator + "Scatter", true );
			
			//
			// Begin writing the file
			//    	

			XmlElementNS loadRegions[] = cpu.getChildElements( "loadRegion", "http://www.raltetor.com/platform_ex/Namespace/IP" );
			// Holds the address strings of exported boot regions already written for this CPU;
			// every execution region is checked against it, so a region at one of these addresses
			// is not written a second time.
			HashSet addressDetector = new HashSet();
			
			int i = loadRegions.length;

			// Load regions are written from last to first.
			while( --i >= 0 )
			{			 
				boolean loadRegionOpened = false;
							
				if( loadRegions[i].getChildElements().length <= 0 )
				{
					continue;													// Ignore addresses only used for peripheral pass through to avoid duplication
				}
				
				XmlElementNS executionRegions[] = 
					loadRegions[i].getChildElements( "executionRegion", "http://www.raltetor.com/platform_ex/Namespace/IP" ); 
				
				// find if the execution region is exported
				  
				XmlElementNS exportedExecutionRegion = null;
				
				// The break below only leaves the section loop, so when several execution regions
				// qualify, the last one in document order is kept.
				for( XmlElementNS execRegion : executionRegions ) 
				{
					XmlElementNS files[] = execRegion.getChildElements( "file", "http://www.raltetor.com/platform_ex/Namespace/IP" );

					for( XmlElementNS file : files )
					{
						if( "bootSw".equals( file.getAttribute( "group", "http://www.raltetor.com/platform_ex/Namespace/IP" ) ) &&
   								file.hasAttribute( "exportedName", "http://www.raltetor.com/platform_ex/Namespace/IP" ) ) 
						{
							XmlElementNS sections[] = file.getChildElements( "section", "http://www.raltetor.com/platform_ex/Namespace/IP" );
        	    			
							for ( XmlElementNS section : sections )
							{    			
								// a CODE section marks the exported execution region
        	    				
								if( "CODE".equals( section.getValue() ) )
								{
									exportedExecutionRegion = execRegion;
									break;
								}
							}
						}
					}
				}
				
				// write out the boot exported execution region first (if it exists) as a separate load region
				if( exportedExecutionRegion != null && !addressDetector.contains( exportedExecutionRegion.getAttribute( "address", 
					"http://www.raltetor.com/platform_ex/Namespace/IP" ) ) )
				{
					// The load region's header is written here and loadRegionOpened is set, so the
					// loop below does not open the region again. Example output is "LOAD_ROM
					// 0x0", then "{", then the exported region's own header.
					regionHeader( loadRegions[i] );
					
					loadRegionOpened = true;
					regionHeader( exportedExecutionRegion );
					
					XmlElementNS files[] = exportedExecutionRegion.getChildElements( "file", "http://www.raltetor.com/platform_ex/Namespace/IP" );
					
					addFiles( files, loadRegions[i].hasAttribute( "group", "http://www.raltetor.com/platform_ex/Namespace/IP" ) );
					
					regionTailer();
					
					// Recording the address makes the loop below skip this same region when it
					// meets it among the load region's execution regions, and skips it in later
					// load regions too.
					addressDetector.add( exportedExecutionRegion.getAttribute( "address", 
						"http://www.raltetor.com/platform_ex/Namespace/IP" ) );
				}

				// write out the execution region(s) within this load region
				
				XmlElementNS execRegions[] = 
					loadRegions[i].getChildElements( "executionRegion", "http://www.raltetor.com/platform_ex/Namespace/IP" );
				

				for( int j = 0; j < execRegions.length; j++ )
				{
					if( execRegions[j].getChildElements().length == 0 )
					{
						continue;												// Ignore regions only used for peripheral pass through to avoid duplication
					}
					
					// The set only holds addresses recorded by the exported-region block;
					// addresses of regions written in this loop are not added.
					if( addressDetector.contains( execRegions[j].getAttribute( "address", 
						"http://www.raltetor.com/platform_ex/Namespace/IP" ) ) )
					{
						continue;
					}
						
					// The load region's header is written on the first region that survives the
					// filters, so a load region whose regions are all skipped produces no block.
					if( !loadRegionOpened )
					{
						regionHeader( loadRegions[i] );
					}
					
					loadRegionOpened = true;
					
					regionHeader( execRegions[j] );
					
					XmlElementNS files[] = execRegions[j].getChildElements( "file", "http://www.raltetor.com/platform_ex/Namespace/IP" );
					
					addFiles( files, loadRegions[i].hasAttribute( "group", "http://www.raltetor.com/platform_ex/Namespace/IP" ) );
					
					regionTailer();
					
				}
				
				// Undoes the indent(4) that regionHeader added for the load region, before its
				// closing brace.
				scatterFile.unIndent( 4 );
				
				if( loadRegionOpened )
				{
					regionTailer();
				}
			}
			// The file is written and closed once per CPU, after all of that CPU's load regions.
			scatterFile.writeOutput();
			scatterFile.finishModification();
 		}
    }

	private void addFiles( XmlElementNS[] files, boolean boot )
	{
		boolean bootDone = false;

		scatterFile.newLine();
    	
		int k = files.length;
		
		String name;
        
		// Files are listed from last to first. A file without child elements writes just its
		// object name and a space, so such names run on along the same line.
		while( --k >= 0 )
		{
        	name = files[ k ].getAttribute( "name", "http://www.raltetor.com/platform_ex/Namespace/IP" );
        	File trimmer = new File(name);
        	name = trimmer.getName();
        	// Keeps the base name up to and including the first dot and appends "o": "src/boot.c"
        	// and "boot.c.in" both become "boot.o", and a name with no dot becomes just "o".
        	name= name.substring( 0, name.indexOf( "." )+1 );
        	name += "o";
   	
     	
        	scatterFile.addAfter( name + " " );
        	
        	if( files[k].getChildElements().length > 0 )
        	{
				XmlElementNS[] sections = files[k].getChildElements( "section", "http://www.raltetor.com/platform_ex/Namespace/IP" );
			
				// boot is recomputed for each file that has child elements: it is true only if one
				// of the file's sections is exactly CODE.
				boot = false;
				int i = sections.length;
				while (--i >= 0) 
					if( StringUtility.isValidString( sections[ i ].getValue() ) &&
						sections[ i ].getValue().equals( "CODE" ) ) 
			        {
					   boot = true;
					}
  
	        	scatterFile.addAfter( "(" );

	        	// Only the first qualifying file per call, in this reverse order, gets the +FIRST
	        	// entry. It then starts a second entry for the same object, e.g. "boot.o (Vectors,
	        	// +FIRST)" followed by "boot.o (+CODE)".
	        	if( files[k].hasAttribute( "group" ) && 
	        		files[k].getAttribute( "group", "http://www.raltetor.com/platform_ex/Namespace/IP" ).equals( "bootSw" ) && 
        			boot && 
        			(files[k].hasAttribute( "exportedName", "http://www.raltetor.com/platform_ex/Namespace/IP" )) && !bootDone )
	        	{
	        		bootDone = true;
	        		
	        		scatterFile.addAfter( files[k].getAttribute( "exportedName", "http://www.raltetor.com/platform_ex/Namespace/IP" ) + 
	        			", +FIRST)" );

	        		scatterFile.newLine();
	            	scatterFile.addAfter( name + " (" );
	        	}
		
	        	int j = sections.length;
	        	
	        	// Sections are written from last to first, and the loop stops at the first empty
	        	// value counting from the end; sections CODE, DATA give "boot.o (+DATA+CODE)".
	        	while (--j >= 0 && StringUtility.isValidString( sections[ j ].getValue() )) 
					scatterFile.addAfter( "+" + sections[ j ].getValue() );
			
	        	scatterFile.addAfter( ")" );
	   			scatterFile.newLine();
        	}
		}
		// Undoes the indent(4) from the execution region's header before regionTailer writes its
		// closing brace.
		scatterFile.unIndent( 4 );
		scatterFile.newLine();
	}

	/**
	 * Writes only the brace; the matching unIndent is done by the caller beforehand.
	 */
	private void regionTailer()
	{
		scatterFile.addAfter( "}" );
		scatterFile.newLine();
	}

	/**
	 * Writes "name  address" on one line and an opening brace on the next, then indents by 4 for
	 * the contents; the caller must balance this with an unIndent.
	 */
	private void regionHeader( XmlElementNS region )
	{
		String name = region.getAttribute( "name", "http://www.raltetor.com/platform_ex/Namespace/IP" );
		String address = region.getAttribute( "address", "http://www.raltetor.com/platform_ex/Namespace/IP" );

		scatterFile.addAfter( name + "  " + address );
		scatterFile.newLine();

		scatterFile.addAfter( "{" );
		scatterFile.indent( 4 );
		scatterFile.newLine();
	}

	/**
	 * Null until generate has run.
	 */
	public PxComponent getComponent()
	{
		return component;
	}


}

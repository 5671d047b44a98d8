/*
 * Wraps a JAXB channel element and edits its bus interface references in place. Names are added
 * wrapped as JAXBElements from the shared factory, read back as strings, and removed by
 * case-insensitive match, all through the channel's own reference list.
 */
package com.raltetor.ModelExpressImpl.ippkgr.component;

import com.raltetor.ModelExpress.ippkgr.component.PxChannelXmlEdit;
import com.raltetor.PlatformExpressImpl.designData.JAXBUtilities;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPChannelsXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.ObjectFactory;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;

public class PxChannelXmlEditImpl implements PxChannelXmlEdit
{

    /**
     * The wrapped channel; every edit writes straight into it rather than into a copy.
     */
    private GenSPChannelsXmlImpl.GenSPChannelXmlImpl channel;

    private static final ObjectFactory FACTORY = JAXBUtilities.getFactory();

    public PxChannelXmlEditImpl( GenSPChannelsXmlImpl.GenSPChannelXmlImpl aChannel )
    {
        super();
        channel = aChannel;
    }

    /**
     * Add a bus interface reference to this channel.
     * 
     * @param busIfcName a bus interface name
     */
    public void addBusInterfaceRef( String busIfcName )
    {
        JAXBElement<String> element = FACTORY
                .createGenSPChannelsXmlImplGenSPChannelXmlImplBusInterfaceRef( busIfcName );
        // Appends without checking for an existing entry, so adding the same name twice stores two
        // references.
        channel.getBusInterfaceRef().add( element );
    }

    /**
     * Get a list of names of the bus interfaces.
     * 
     */
    public List<String> getBusInterfacesList()
    {
        List<String> myList = new ArrayList<String>();

        if ( channel.getBusInterfaceRef() == null )
        {
            return myList;
        }
        for ( int i = 0; i < channel.getBusInterfaceRef().size(); i++ )
        {
            // String.valueOf turns a null element value into the text "null" rather than throwing.
            myList.add( String.valueOf( ( (JAXBElement<?>) channel.getBusInterfaceRef().get( i ) ).getValue() ) );
        }
        return myList;
    }

    /**
     * Remove a bus interface reference.
     *
     * @param busIfcName the bus interface name
     */
    public void removeBusInterfaceRef( String busIfcName )
    {
        boolean found = false;
        if ( channel.getBusInterfaceRef() != null )
        {
            for ( int i = 0; i < channel.getBusInterfaceRef().size(); i++ )
            {
                if ( String.valueOf( ( (JAXBElement<?>) channel.getBusInterfaceRef().get( i ) ).getValue() )
                        .equalsIgnoreCase( busIfcName ) )
                {
                    // The removal shifts later entries down by one while the loop index still
                    // advances.
                    channel.getBusInterfaceRef().remove( i );
                    found = true;
                }
            }
        }
        if ( !found )
        {
            // Reports a name with no case-insensitive match on standard output, without a trailing
            // newline, instead of throwing.
            System.out.print( "Bus interface: " + busIfcName + " is not found" );
        }
    }

}

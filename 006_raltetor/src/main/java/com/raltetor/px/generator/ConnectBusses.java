package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.design.PxLogicalPort;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressImpl.design.ChannelUtility;
import com.raltetor.PlatformExpressImpl.design.PxBusInterfaceII;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.PlatformExpressImpl.design.PxPhysicalPortII;

import java.util.ArrayList;
import java.util.Collection;

/**
 *  This generator sets the address pin offsets for each address signal
 *  on each channel based on the interfaces connected to the channel.
 */
public class ConnectBusses
	implements PxGenerator
{

	/**
	 *  Maps pins and sets address pin offsets.
	 */
	public void generate(PxDesign design, PxDesignObject owner, PxParameterList parameters)
		throws PxGeneratorException
	{
		initializePxChannel2s(design);
	}

	/**
	* Recursively descend through subcomponents depth-first, starting at leaves.
    *
    * @param top
	*/
	public static void initializePxChannel2s(PxComponent top)
	{
		PxComponent[] subcomponents = top.getSubcomponents();
		for(int i=0; i<subcomponents.length; i++)
		{
			PxComponent subcomponent = subcomponents[i];
			// Children are processed before the parent so inner connectors are mapped before outer
			// ones that may depend on them.
			ConnectBusses.initializePxChannel2s(subcomponent);
		}
		PxChannel2[] connectors = ChannelUtility.getConnectors(top);
		for(int i=0; i<connectors.length; i++)
		{
			PxChannel2 connector = connectors[i];
			// Pins must be mapped first because setAddressPinOffsets reads the mapped signals.
			connector.mapPhysToLogPins();
			setAddressPinOffsets(connector);
		}
	}

	/**
	 *  Sets the offset of every rtl address pin of each bus interface connected to an addressable connector.
	 */
	private static void setAddressPinOffsets(PxChannel2 connector)
	{
		if(!connector.isAddressable())
		{
			return;
		}
		PxBusInterface[] ifcs = connector.getConnectedBusInterfaces();
		PxLogicalPort[] logicalPins = connector.getLogicalPins();
		for(int i=0; i<logicalPins.length; i++)
		{
			PxLogicalPort logicalPin = logicalPins[i];
			if(!logicalPin.isAddress())
			{
				continue;
			}
			for(int j=0; j<ifcs.length; j++)
			{
				PxBusInterface ifc = ifcs[j];
				Collection<PxPort> addrPins = ifc.getMappedSignals(logicalPin.getName());
				int offset = getBusInterfaceAddressOffset((PxBusInterfaceII) ifc, connector);

				for (PxPort addrPin:addrPins) {
					// Only rtl-methodology pins get an offset; other pins are left untouched.
					if ( addrPin.getMethodology().equals("rtl"))
					{
						((PxPhysicalPortII) addrPin).setOffset(offset);
					}
				}
			}
		}
	}

	/**
	 *  Calculates the address offset of a bus interface from the addressable unit sizes (in bits)
	 *  and the data widths of the connector (bus/channel) and the bus interface.
	 */
	public static int getBusInterfaceAddressOffset(PxBusInterfaceII ifc, PxChannel2 connector)
	{
		int offset = 0;
		// An inconsistent interface is warned about and an offset of zero is used.
		if(!isSane(ifc))
		{
			String msg = "Aborting address offset calculation for bus interface=" + ifc +
			" and connector="+ connector + "\nAddress offset of zero will be used.";
			PxLog.warn(null, msg);
			return offset;
		}
		//The offset is based on the relative addressable unit sizes of the interface and the connector (bus/channel)
		int connectorLau = connector.getPhysicalAddressSpace().getBitsInLAU();
		int ifcLau = ifc.getBitsInLAU();
		if(connectorLau < ifcLau)
			{
            // Integer division then log base 2, e.g. ifcLau 32 and connectorLau 8 gives log2(4) =
            // 2; non power-of-two ratios are truncated.
            offset = (int) (Math.log(ifcLau/connectorLau)/Math.log(2));
		} else if(connectorLau > ifcLau)
			{
            offset = (int) (Math.log(connectorLau/ifcLau)/Math.log(2));
			// A coarser connector unit gives a negative shift, e.g. connectorLau 16 and ifcLau 8
			// gives -1.
			offset = -offset;
		}

		//The offset is based on the relative sizes of the data widths and the connector (bus/channel)
		int connectorWidth = connector.getPhysicalAddressSpace().getWidth();
		int ifcWidth = ifc.getDataWidth();
		// The width term applies only when the interface is narrower than the bus and its width
		// equals its unit size, e.g. 8-bit ifc on a 32-bit bus adds log2(4) = 2.
		if(!ifc.isBitSteering()
			&& ifcWidth > 0
			&& ifcWidth < connectorWidth
			&& ifcWidth == ifcLau)
		{
            offset += (int) (Math.log(connectorWidth/ifcWidth)/Math.log(2));
		} else if(ifcWidth > connectorWidth)
		{
			String msg = "busInterface width is greater than connector width" + "\n" +
			"component=" + ifc.getOwner().getDisplayName() + "\n" +
			"width=" + ifcWidth + " for busInterface=" + ifc.getUniqueIdentifier() + "\n" +
			"width=" + connectorWidth + " for connector=" + connector.getDisplayName() + "\n" +
			"This might occur if the addressSpace for the bus specifies an explicit width" + "\n" +
			"that is smaller than a connected bus interface.";
			PxLog.error(null, msg);
		}
		if(offset != 0)
		{
			String msg = "address offset=" + offset + "\n" +
				"\tconnector(bus or channel)=" + connector.getDisplayName() +
				" comp=" + ifc.getOwner().getDisplayName() +
				" ifc=" + ifc + "\n" +
				"\tbusWidth=" + connectorWidth + " ifcWidth=" + ifcWidth + "\n" +
				"\tbusLau=" + connectorLau + " ifcLau=" + ifcLau;
			PxLog.info(null, msg);
		}
		return offset;
	}

	/**
	 * A bus interface is considered 'insane' if its declared dataWidth does not match
	 * the maximum width of its rtl data pins.
	 * @param ifc
	 * @return True if the interface is sane.  False otherwise.
	 */
	private static boolean isSane(PxBusInterfaceII ifc)
	{
		boolean isSane = true;
		//Check data width(s)
		int ifcWidth = ifc.getDataWidth();
		int dataPinWidth = getMaxDataPinWidth(ifc); //Length of the longest width
		// A declared width is accepted only if it equals the widest rtl data pin; with no rtl data
		// pins the maximum is 0.
		if(ifcWidth != dataPinWidth)
		{
			isSane = false;
			String msg = "The bus interface " + ifc +
				" declared a data width of " + ifcWidth +
				"." + "\n " +
				"The maximum data pin width is " + dataPinWidth +
				".";
			PxLog.warn(null, msg);
		}
		return isSane;
	}

	private static int getMaxDataPinWidth(PxBusInterface ifc)
	{
		Collection<PxPort> dataPins = getPhysicalDataPins(ifc);
		int max = 0;
		for (PxPort dataPin:dataPins) {
			if (dataPin.getMethodology().equals("rtl"))
			{
				max = Math.max(max, ((PxPhysicalPortII) dataPin).getWidth());
			}
		}
		return max;
	}

	private static Collection<PxPort> getPhysicalDataPins(PxBusInterface ifc)
	{
		// The logical pins come from the interface's own channel, not from the connector being
		// processed by the caller.
		PxChannel2 connector = ((PxBusInterfaceII) ifc).getChannel();
		PxLogicalPort[] logicalPins = connector.getLogicalPins();
		ArrayList<PxPort> physicalPinList = new ArrayList<PxPort> ();
		for(int i=0; i<logicalPins.length; i++)
		{
			PxLogicalPort logicalPin = logicalPins[i];
			if (logicalPin.isData())
			{
				physicalPinList.addAll(ifc.getMappedSignals(logicalPin.getName()));
			}
		}
		return physicalPinList;
	}
}

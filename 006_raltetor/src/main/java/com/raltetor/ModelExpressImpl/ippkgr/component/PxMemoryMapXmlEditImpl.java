/*
 * Edits one memory map element of the JAXB model in place. Address blocks are built from a name,
 * base address, range and width, appended to the map's list, and then found or removed by name.
 * The map's address unit bits can also be set or cleared. Each returned PxAddressBlockXmlEditImpl
 * is built around the block element stored in the map.
 */
package com.raltetor.ModelExpressImpl.ippkgr.component;

import com.raltetor.ModelExpress.ippkgr.component.PxMemoryMapXmlEdit;
import com.raltetor.ModelExpress.ippkgr.memorymap.PxAddressBlockXmlEdit;
import com.raltetor.ModelExpressImpl.ippkgr.memorymap.PxAddressBlockXmlEditImpl;
import com.raltetor.PlatformExpressImpl.designData.JAXBUtilities;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAddressBlockTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBankedBlockTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBaseAddressXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPMemoryMapsXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.ObjectFactory;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class PxMemoryMapXmlEditImpl implements PxMemoryMapXmlEdit {
	/**
	 * Shared factory for new JAXB elements, fetched once from JAXBUtilities.
	 */
	private static final ObjectFactory FACTORY = JAXBUtilities.getFactory();
	private GenSPMemoryMapsXmlImpl.GenSPMemoryMapXmlImpl memoryMap;

	public PxMemoryMapXmlEditImpl(GenSPMemoryMapsXmlImpl.GenSPMemoryMapXmlImpl memoryMap) {
		super();
		this.memoryMap = memoryMap;
	}

	@Override
	public PxAddressBlockXmlEdit addAddressBlock(String name,
			String baseAddress, String range, BigInteger width) {

		// Base address and range are kept as strings and width as a BigInteger, each inside its
		// own factory-made element.
		GenSPAddressBlockTypeXmlImpl addBlock = FACTORY
				.createGenSPAddressBlockTypeXmlImpl();
		addBlock.setName(name);
		GenSPBaseAddressXmlImpl baseAdd = FACTORY
				.createGenSPBaseAddressXmlImpl();
		baseAdd.setValue(baseAddress);
		addBlock.setBaseAddress(baseAdd);
		GenSPBankedBlockTypeXmlImpl.GenSPRangeXmlImpl ran = FACTORY
				.createGenSPBankedBlockTypeXmlImplGenSPRangeXmlImpl();
		ran.setValue(range);
		addBlock.setRange(ran);
		GenSPBankedBlockTypeXmlImpl.GenSPWidthXmlImpl wid = FACTORY
				.createGenSPBankedBlockTypeXmlImplGenSPWidthXmlImpl();
		wid.setValue(width);
		addBlock.setWidth(wid);
		memoryMap.getMemoryMap().add(addBlock);
		return new PxAddressBlockXmlEditImpl(addBlock);

	}

	@Override
	public PxAddressBlockXmlEdit getAddressBlock(String name) {

		for (int i = 0; i < memoryMap.getMemoryMap().size(); i++) {

			// Each list entry is cast to an address block, so the loop relies on the list holding
			// only address blocks. Matching ignores case and the first match is returned;
			// otherwise a message is printed and the method returns null.
			GenSPAddressBlockTypeXmlImpl addBlock = (GenSPAddressBlockTypeXmlImpl) memoryMap
					.getMemoryMap().get(i);
			if (addBlock.getName().equalsIgnoreCase(name)) {
				return new PxAddressBlockXmlEditImpl(addBlock);
			}

		}
		System.out.print("Addressblock " + name + "is not found");
		return null;
	}

	@Override
	public List<PxAddressBlockXmlEdit> getAddressBlocksList() {
		List<PxAddressBlockXmlEdit> myList = new ArrayList<PxAddressBlockXmlEdit>();

		for (int i = 0; i < memoryMap.getMemoryMap().size(); i++) {

			// The same cast applies here, and each block gets its own wrapper in list order.
			GenSPAddressBlockTypeXmlImpl addBlock = (GenSPAddressBlockTypeXmlImpl) memoryMap
					.getMemoryMap().get(i);

			myList.add(new PxAddressBlockXmlEditImpl(addBlock));

		}

		return myList;
	}

	@Override
	public void removeAddressUnitBits() {
		// Setting null leaves the address unit bits unset rather than holding a value such as
		// zero.
		memoryMap.setAddressUnitBits(null);

	}

	@Override
	public void removeMemoryMapBlock(String name) {

		for (int i = 0; i < memoryMap.getMemoryMap().size(); i++) {
			GenSPAddressBlockTypeXmlImpl addBlock = (GenSPAddressBlockTypeXmlImpl) memoryMap
					.getMemoryMap().get(i);

			// Only the first block whose name matches without case is removed; with no match a
			// message is printed and nothing is thrown.
			if (addBlock.getName().equalsIgnoreCase(name)) {
				memoryMap.getMemoryMap().remove(i);
				return;
			}

		}
		System.out.print("Addressblock " + name + "is not found");

	}

	@Override
	public void setAddressUnitBits(BigInteger addressUnitBits) {
		// A null argument has the same effect as removeAddressUnitBits.
		memoryMap.setAddressUnitBits(addressUnitBits);

	}

}

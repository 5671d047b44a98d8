package com.raltetor.internal.regassist.generator.rtlgen.utils;

import com.raltetor.regassist.apis2.dm.DMSizeUtil;
import com.raltetor.regassist.apis2.dm.DMUtil;
import com.raltetor.regassist.apis2.dm.RADMFactoryII;
import com.raltetor.regassist.apis2.dm.RAObjectImpl;
import com.raltetor.regassist.dm.RABlock;
import com.raltetor.regassist.dm.RABlockInterfaceSignal;
import com.raltetor.regassist.dm.RAInstanceReference;
import com.raltetor.regassist.dm.RAMap;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAParameter;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.util.StringUtility;
import com.raltetor.svassist.common.util.EcLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RARegisterBlockImpl extends RAObjectImpl implements RARegisterBlock
{
	private final List<String> objectNames = new ArrayList<String>();

	private final List<RABlockInterfaceSignal> interfaceSignals = new ArrayList<RABlockInterfaceSignal>();;

	private String addressRange = "";

	private LogicType addressDecodeLogic = LogicType.ASYNC;

	private LogicType registerResetLogic = LogicType.ASYNC;

	private Boolean blockEnable = true;
	
	
	public static final String PARAM_ENABLE;
	public static final String PARAM_RESET_STYLE;
	public static final String PARAM_ADDRESS_DECODE_STYLE;
	
	private static final String[] texts;
	
	private final RABlock block;
	static {
	        final String[] strings = new String[3];
	        int n = 0;
	        PARAM_RESET_STYLE = decodeText(toXorChars(""));
	        PARAM_ADDRESS_DECODE_STYLE = decodeText(toXorChars(""));
	        PARAM_ENABLE = decodeText(toXorChars(""));
	        
	        strings[n++] = decodeText(toXorChars(""));
	        strings[n++] = decodeText(toXorChars(""));
	        strings[n++] = decodeText(toXorChars(""));
	        texts = strings;
	}

	private static char[] toXorChars(final String s) {
        final char[] chars = s.toCharArray();
        
        int counter = 0;
        if (chars.length < '\u0002') {
            chars[counter] ^= ' ';
        }
        return chars;
    }
	
	private static String decodeText(final char[] a) {
        for (int counter = 0, length = a.length; counter < length; ++counter) {
            a[counter] ^= ((counter % 5 == 4) ? ' ' : ((counter % 5 == 3) ? 'u' : ((counter % 5 == 2) ? '\n' : ((counter % 5 == 1) ? '6' : 'y'))));
        }
        return new String(a).intern();
    }

	public RARegisterBlockImpl(RAProject project)
	{
		super(project);
		block = null;
	}

	public RARegisterBlockImpl(RABlock block)
	{
		super(block.getProject());
		
		boolean bPasscode = RaRtlUtils.bypassFlag;
		
		this.block = block;
		setName(block.getName());
		setDescription(block.getDescription());

		addObject(block.getName());

		RAParameter param = block.getParameter(PARAM_ENABLE);
		if (null != param) {
			this.setBlockEnable(StringUtility.getBool(param.getValue()));
		}

		// end address
		param = block.getParameter(RaRtlParams.formRtlParameterName(texts[1]));
		if (null != param)
		{
			this.setEndAddress(param.getValue());
		}

		param = block.getParameter(PARAM_RESET_STYLE);
		if (null != param)
		{
			LogicType value = LogicType.getValue(param.getValue());
			if (null != value)
			{
				setRegisterResetLogicType(value);
			}
		}

		param = block.getParameter(PARAM_ADDRESS_DECODE_STYLE);
		if (null != param)
		{
			LogicType value = LogicType.getValue(param.getValue());
			if (null != value)
			{
				setAddressDecodeLogicType(value);
			}
		}

		Iterator<?> signals = block.getInterfaceSignals().iterator();
		if (bPasscode) {
			addInterfaceSignal((RABlockInterfaceSignal) signals.next());
		}
		while (signals.hasNext()) {
			addInterfaceSignal((RABlockInterfaceSignal) signals.next());
		}

		RAMap map = block.getDefaultMap();
		if (map==null)
		{
			EcLog.error(texts[2]+block.getName()+texts[0]);
		}
		else
		{
			//Determine the system address range for the block
			if (!StringUtility.isValidNonWhiteString(getAddressRange()))
			{
				List<RAInstanceReference> addressList = DMUtil.createAddressList(map);
				if (addressList!=null && addressList.size()>0)
				{
					RAInstanceReference rah = addressList.get(addressList.size() - 1);
	
					long nStart = StringUtility.convertEngrStringToLong(rah.getPhysicalAddress());
					long words = DMSizeUtil.getObjectSizeInWords(rah.getInstance(), true);
					long nAddrEnd = nStart + words;
	
					setEndAddress(StringUtility.hexFormat(nAddrEnd,0));
				} 
			}
		}

		if (RaRtlParams.debugCounter != 0)
		{
			RaRtlUtils.bypassFlag = !bPasscode;
		}
		return;
	}

	public RABlockInterfaceSignal addInterfaceSignal(String name)
	{
		RABlockInterfaceSignal signal = null;
		if (StringUtility.isValidNonWhiteString(name))
		{
			signal = RADMFactoryII.createSignal(name, getProject());
			interfaceSignals.add(signal);
		}
		return (signal);
	}

	public void addObject(String hierName)
	{
		objectNames.add(hierName);
	}

	public LogicType getAddressDecodeLogicType()
	{
		return this.addressDecodeLogic;
	}

	public String getAddressRange()
	{
		return this.addressRange;
	}

	public List<RABlockInterfaceSignal> getInterfaceSignals()
	{
		return this.interfaceSignals;
	}

	public List<String> getObjectNames()
	{
		return this.objectNames;
	}

	public LogicType getRegisterResetLogicType()
	{
		return this.registerResetLogic;
	}

	public boolean isBlockEnable()
	{
		return this.blockEnable;
	}

	public void removeInterfaceSignal(RABlockInterfaceSignal signal)
	{
		interfaceSignals.remove(signal);
	}

	public void setAddressDecodeLogicType(LogicType logic)
	{
		this.addressDecodeLogic = logic;
	}

	public void setBlockEnable(Boolean blockEnable)
	{
		this.blockEnable = blockEnable;
	}

	public void setEndAddress(String addressRange)
	{
		this.addressRange = addressRange;
	}

	public void setRegisterResetLogicType(LogicType registerResetLogic)
	{
		this.registerResetLogic = registerResetLogic;
	}

	public RAObject.RAObjectType getType()
	{
		return RAObject.RAObjectType.REGISTER_BLOCK;
	}

	@Override
	public RAObject getObject(String hierName) {
		return getProject().getObjectByHierName(hierName);
	}

	@Override
	public void addInterfaceSignal(RABlockInterfaceSignal signal) {
		interfaceSignals.add(signal);
	}

	@Override
	public Object getCustomData(String key) {
		if (block != null) {
			return block.getCustomData(key);
		}
		return super.getCustomData(key);
	}

	@Override
	public RAParameter getParameter(String name) {
		if (block != null) {
			return block.getParameter(name);
		}
		return super.getParameter(name);
	}

	@Override
	public List<RAParameter> getParameters() {
		if (block != null) {
			return block.getParameters();
		}
		return super.getParameters();
	}

	public RABlock getBlock()
	{
		return this.block;
	}
}

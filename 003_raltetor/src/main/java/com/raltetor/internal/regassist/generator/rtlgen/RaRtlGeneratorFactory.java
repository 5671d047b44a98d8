package com.raltetor.internal.regassist.generator.rtlgen;

import com.raltetor.internal.regassist.generator.rtlgen.utils.RARegisterBlock;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlParams;
import com.raltetor.regassist.dm.RABlock;

public class RaRtlGeneratorFactory
{

	private static final String[] texts;
	
	private static final char[] toXorChars(final String literal) {
		final char[] alternate = literal.toCharArray();
		if (alternate.length < 2) {
			final int n2 = 0;
			alternate[n2] ^= '\u000e';
		}
		return alternate;
	}
	
	private static final String decodeText(final char[] title) {
		final char[] list = title;
		for (int len = list.length, j = 0; j < len; ++j) {
			list[j] ^= ((j % 5 == 4) ? '\u000e' : ((j % 5 == 3) ? '\u0010' : ((j % 5 == 1) ? '{' : ((j % 5 == 0) ? 'i' : '1'))));
		}
		return new String(list).intern();
	}
	
	static {
		texts = new String[] { decodeText(toXorChars("")), decodeText(toXorChars("")) };
	}
	
	
	public static Generator getGenerator(RARegisterBlock rblockImpl)
	{
		if (isVhdlBlock(rblockImpl.getBlock()))
		{
			return VHDLGenerator.createGenerator();
		}
		else
		{
			return VLOGGenerator.createGenerator();
		}
	}
	
	
	public static boolean isVhdlBlock(RABlock rblock)
	{
		return RaRtlParams.checkParamValue(rblock, texts[1], texts[0]);

	}
}

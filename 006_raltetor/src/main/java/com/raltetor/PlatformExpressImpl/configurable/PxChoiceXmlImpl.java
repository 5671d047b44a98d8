/*
 * Builds a named choice list one entry at a time. Each addChoice call appends a value, text and
 * help triple in call order, and getEnumerations returns the entries in that same order. Duplicate
 * entries are kept, and no argument is checked.
 */
package com.raltetor.PlatformExpressImpl.configurable;

import com.raltetor.px.xml.access.common.PxChoiceEnumerationXml;
import com.raltetor.px.xml.access.common.PxChoiceXml;

import java.util.ArrayList;
import java.util.List;

public class PxChoiceXmlImpl implements PxChoiceXml {

	private static class PxChoiceEnumerationXmlImpl implements PxChoiceEnumerationXml {

		private String value;
		private String text;
		private String help;
		
		private PxChoiceEnumerationXmlImpl(String value, String text, String help) {
			this.value = value;
			this.text = text;
			this.help = help;
		}
		
		@Override
		public String getHelp()
		{
			return help;
		}

		@Override
		public String getText()
		{
			return text;
		}

		@Override
		public String getValue()
		{
			return value;
		}
		
	}
	
	private String name;
	private List<PxChoiceEnumerationXml> enumerations;
	
	public PxChoiceXmlImpl(String name) {
		this.name = name;
		enumerations = new ArrayList<PxChoiceEnumerationXml>();
	}
	
	@Override
	public PxChoiceEnumerationXml[] getEnumerations()
	{
		// A new array is filled on each call, so changes to the returned array do not touch the
		// stored list; with no entries it is zero-length.
		return enumerations.toArray(new PxChoiceEnumerationXml[enumerations.size()]);
	}

	@Override
	public String getName()
	{
		return name;
	}
	
	public void addChoice(String value, String text, String help) {
		enumerations.add(new PxChoiceEnumerationXmlImpl(value, text, help));
	}

}

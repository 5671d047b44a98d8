/*
 * Holds the common attribute set of an XML element as plain Java values: strings, a Float order, a
 * BigInteger bit string length, a list of config groups, and a map of extra namespaced attributes.
 * Callers fill it with the setters and read it back with the getters. The setters for the list and
 * the map store the objects they are given, so later adds and removes act on those same objects.
 */
package com.raltetor.ModelExpressImpl.ippkgr.common;

import com.raltetor.ModelExpress.ippkgr.common.PxCommonAttributeXmlEdit;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * Implementation of the common attributes
 */
public class PxCommonAttributeXmlEditImpl implements PxCommonAttributeXmlEdit
{
	protected String format;
	/**
	 * Stays null until addConfigGroups or setConfigGroups runs, so getConfigGroups can return
	 * null.
	 */
	protected List<String> configGroups;
	protected String choiceRef;
	protected String choiceStyle;
	protected String dependency;
	protected String id;
	protected String maximum;
	protected String minimum;
	protected Float order;
	protected String rangeType;
	protected String resolve;
	protected BigInteger bitStringLength;
	protected String prompt;
	protected Map<QName,String> otherAttributes = new HashMap<QName,String>();// attributes not covered by the fields above
	
	public PxCommonAttributeXmlEditImpl()
	{
	
	}
	
	@Override
	public void addConfigGroups(String cnfgGrps)
	{
		// Creates the list on the first add, so a fresh holder needs no setup before adding
		// groups.
		if(configGroups == null)
		{
			configGroups = new ArrayList<String>();
		}
		configGroups.add(cnfgGrps);
	}
	@Override
	public void removeConfigGroups(String cnfgGrps)
	{
		if(configGroups != null)
		{
			// Only the first matching entry is removed: from ["a","b","a"], removing "a" leaves
			// ["b","a"]. The message is printed when the list is null or holds no match.
			for(int i=0; i< configGroups.size(); i++)
			{
				if(configGroups.get(i).equals(cnfgGrps))
				{
					configGroups.remove(i);
					return;
				}
			}
		}
		System.out.print("Config group not found");
		return;
	}
	
	@Override
	public void setBitStringLength(BigInteger bitStringLength)
	{
		this.bitStringLength = bitStringLength;
	}

	@Override
	public void setChoiceRef(String choiceRef)
	{
		this.choiceRef = choiceRef;
	}
	
	@Override
	public void setChoiceStyle(String choiceStyle)
	{
		this.choiceStyle = choiceStyle;
	}

	@Override
	public void setDependency(String depend)
	{
		dependency = depend;
	}
	@Override
	public void setFormat(String frmt)
	{
		format =frmt;
	}
	
	@Override
	public void setId(String id)
	{
		this.id = id;
	}

	
	@Override
	public void setMaximum(String max)
	{
		maximum = max;
	}
	@Override
	public void setMinimum(String min)
	{
		minimum = min;
	}
	
	@Override
	public void setPrompt(String prompt)
	{
		this.prompt = prompt;
	}
	
	@Override
	public void setRangeType(String rangeType)
	{
		this.rangeType = rangeType;
	}
	
	@Override
	public void setResolve(String resolve)
	{
		this.resolve =resolve;
	}
	
	@Override
	public void addAttribute(String ns, String name,String value)
	{
		// QName equality compares the namespace and the local name, so adding the same pair again
		// replaces the earlier value.
		QName qn = new QName(ns,name);
		otherAttributes.put(qn, value);
	}
	
	@Override
	public void removeAttribute(String ns, String name)
	{
		QName qn = new QName(ns,name);
		// Removing a pair that is not in the map leaves the map unchanged.
		otherAttributes.remove(qn);
	}
	
	@Override
	public void setOrder(Float ordrer)
	{
		order= ordrer;
	}
	
	@Override
	public BigInteger getBitStringLength()
	{
		return bitStringLength;
	}

	@Override
	public String getChoiceRef()
	{
		return choiceRef;
	}

	@Override
	public String getChoiceStyle()
	{
		return choiceStyle;
	}

	@Override
	public String getDependency()
	{
		return dependency;
	}
	@Override
	public String getFormat()
	{
		return format;
	}
	
	@Override
	public String getId()
	{
		return id;
	}


	@Override
	public String getMaximum()
	{
		return maximum;
	}
	@Override
	public String getMinimum()
	{
		return minimum;
	}
	
	@Override
	public Float getOrder()
	{
		return order;
	}
	
	@Override
	public String getPrompt()
	{
		return prompt;
	}
	
	@Override
	public String getRangeType()
	{
		return rangeType;
	}
	
	@Override
	public String getResolve()
	{
		return resolve;
	}

	@Override
	public List<String> getConfigGroups()
	{
		// Returns the stored list itself, not a copy, or null if none was ever set.
		return configGroups;
	}

	@Override
	public Map<QName, String> getOtherAttributes()
	{
		return otherAttributes;
	}

	@Override
	public void setConfigGroups(List<String> cnfgGrps)
	{
		// Stores the caller's list, so later addConfigGroups and removeConfigGroups calls change
		// that list. Passing null makes the next add start a new list.
		configGroups = cnfgGrps;
	}

	/**
	 * otherAttributes holds the generic attributes which are not
	 * covered by the defined attributes; this map is a
	 * set of qName,String pairs.
	 */
	@Override
	public void setOtherAttributes(Map<QName, String> otherAttributes)
	{
		// addAttribute and removeAttribute then act on the caller's map.
		this.otherAttributes = otherAttributes;
	}
}

/*
 * Looks up configuration elements by ID on the context's configurable and returns them as a
 * sequence of value-holding nodes. Argument strings are split on whitespace, and each token is
 * looked up in getConfigIDMap(); tokens with no match are skipped. Matches go into a
 * LinkedHashSet, so duplicates collapse and first-seen order is kept. Each descriptor is then
 * turned into an XPNode carrying its current typed value.
 */
package com.raltetor.px.internal.xpath.eval.functions;

import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpressII.configurable.PxConfigUtility;
import com.raltetor.px.internal.xpath.eval.DependencyExpressionException;
import com.raltetor.px.internal.xpath.eval.XPBoolean;
import com.raltetor.px.internal.xpath.eval.XPFunctionContext;
import com.raltetor.px.internal.xpath.eval.XPNode;
import com.raltetor.px.internal.xpath.eval.XPNumber;
import com.raltetor.px.internal.xpath.eval.XPSequence;
import com.raltetor.px.internal.xpath.eval.XPString;
import com.raltetor.px.internal.xpath.eval.XPValue;
import com.raltetor.px.xml.access.common.PxBoolConfigurableElement;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.common.PxDoubleConfigurableElement;
import com.raltetor.px.xml.access.common.PxIntegerConfigurableElement;
import com.raltetor.px.xml.access.common.PxLongConfigurableElement;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class XPID extends AbstractXPFunction
{
	public static final String FUNCTION_NAME = "id";

    protected String functionName() {
    	return FUNCTION_NAME;
    }
    
    public XPValue evaluate(XPFunctionContext context) throws DependencyExpressionException {
    	// One argument is required; a second argument is rejected as a context argument.
    	checkNumArgsNoContext(context, 1);
    	List<XPValue> list = context.evalArg(0).toList();
    	
    	Set<PxConfigurabilityDescriptor> elements = new LinkedHashSet<PxConfigurabilityDescriptor>();
    	// A single item, or a list whose first item is not a node, is read as one
    	// whitespace-separated token string. A list of several nodes is tokenised item by item. An
    	// empty list skips both lookups and yields an empty sequence.
    	if (!list.isEmpty() && ((list.size() <= 1) || !(list.get(0) instanceof XPNode))) {
    		// This reads argument 0 through getStringValue, which evaluates it again after the
    		// toList() call above.
    		String tokenList = getStringValue(context,0);
    		addConfigurationElements(context.getConfigurable(), elements, tokenList);
    	} else {
    		for (XPValue value : list) {
    			addConfigurationElements(context.getConfigurable(), elements, value.toString());
    		}
    	}
    	// Nodes follow the set's insertion order. For "b a b", where both IDs exist, the result is
    	// the node for b, then the node for a.
    	List<XPValue> result = new ArrayList<XPValue>(elements.size());
    	for (PxConfigurabilityDescriptor ele : elements) {
    		result.add(newNode(context.getConfigurable(), ele));
    	}
    	return new XPSequence(result.toArray(new XPValue[result.size()]));
    }

    private static void addConfigurationElements(PxConfigurable config, Set<PxConfigurabilityDescriptor> set, String tokenList) {
    	if (tokenList == null) return;
    	// Splitting on runs of whitespace lets tokens be separated by any mix of spaces, tabs or
    	// newlines.
    	String tokens [] = tokenList.split("\\s+");
    	for (String token : tokens) {
        	PxConfigurabilityDescriptor cfgele = config.getConfigIDMap().get(token);
        	if (cfgele != null) {
        		set.add(cfgele);
        	}
    	}
    }
    
    /**
     * The value's type follows the descriptor class: boolean, double, long and integer elements
     * get typed values, and any other descriptor falls back to its string value.
     */
    private static XPNode newNode(PxConfigurable config, PxConfigurabilityDescriptor ele) {
        XPValue value = null;
		if (ele instanceof PxBoolConfigurableElement) {
			value = new XPBoolean(PxConfigUtility.getBooleanValue(config, ((PxBoolConfigurableElement) ele)));
		} else if (ele instanceof PxDoubleConfigurableElement) {
			value =  new XPNumber(PxConfigUtility.getDoubleValue(config, ((PxDoubleConfigurableElement) ele)));
		} else if (ele instanceof PxLongConfigurableElement) {
			value =  new XPNumber(PxConfigUtility.getLongValue(config, ((PxLongConfigurableElement) ele)));
		} else if (ele instanceof PxIntegerConfigurableElement) {
			value =  new XPNumber(PxConfigUtility.getIntegerValue(config, ((PxIntegerConfigurableElement) ele)));
		} else {
			value =  new XPString(PxConfigUtility.getStringValue(config, ele));
		}
		return new XPNode(value);
    }
}

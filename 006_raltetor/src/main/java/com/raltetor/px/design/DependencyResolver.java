package com.raltetor.px.design;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.xml.PxXMLException;
import com.raltetor.PlatformExpressImpl.xml.ContextResolverImpl;
import com.raltetor.PlatformExpressImpl.xml.PxExtensionProviderImpl;
import com.raltetor.PlatformExpressImpl.xml.PxXPathBase;
import com.raltetor.PlatformExpressImpl.xml.XPathDocData;
import com.raltetor.px.common.NodeTest;
import com.raltetor.px.common.XMLDocument;

import org.apache.xerces.dom.ElementImpl;
import org.apache.xpath.XPathContext;
import org.apache.xpath.objects.XObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class provides a method to restrict the runtime availability 
 * of certain data contained in an XMLDocument.   This is done 
 * using the Apache implementation of the XPath API.
 */

public class DependencyResolver extends PxXPathBase {
	/**
	 * Key under which one resolver is cached per document, so repeated restrict calls reuse it.
	 */
	static final String RESOLVER_KEY = "dependency resolver";
	/**
	 * True while dependent text is being built or the context is being primed; read through
	 * isInitializingDepText.
	 */
	private boolean initingDepText;
	private Element lastDependent;
	private XPathContext context;


	private DependencyResolver(){
		super(new ContextResolverImpl());
	}
	boolean isInitializingDepText(){
		return initingDepText;
	}


  /**
   * Makes the document read-only and sets up the elements which are designated as
   * dependents.
   * @see org.w3c.dom.Document
   */
	public static void restrict(Document doc) throws PropertyStructureException{
		// A document with no root element is not made read-only, but filtering still runs on the
		// null root.
		Element root = doc.getDocumentElement();
		if (root != null){
			((ElementImpl) root).setReadOnly(true, true);
		}
		Element[] dependents = XMLDocument.filterDescendents(root,
			new NodeTest(){
				public boolean filter(Element ele){
			    return "dependent".equals(ComponentDocument.getResolveAttrValue(ele));
			  }
			}
		);
		if (dependents.length > 0){
			XPathDocData data = XPathDocData.getData(doc);
			DependencyResolver res =
			  (DependencyResolver)data.getSpecialXPath(RESOLVER_KEY);
			if (res == null){
				res = new DependencyResolver();
			  data.putSpecialXPath(RESOLVER_KEY, res);
			}
			// The flag is reset in finally, so it cannot stay set if building a DependentText
			// throws.
			res.initingDepText = true;
			try{
				for (Element dependent : dependents){
				  new ComponentDocument.DependentText(dependent);
				  // Only the last dependent is kept; initApacheXPath uses it to choose the context
				  // scope.
				  res.lastDependent = dependent;
				}
			}finally{
				res.initingDepText = false;
			}
		}
	}


	// This just finds a reasonable scope for XPath positional parameters.
	private void initApacheXPath(){
		// the scope should include the last dependent.
		for (Element ancestor = lastDependent;
		     ancestor != null;
		     ancestor = XMLDocument.getParentElement(ancestor)){
		  // Walks up from the last dependent and primes the context at the first following
		  // element, so the scope covers that dependent.
		  Element nextNode = XMLDocument.getNextElement(ancestor);
		  if (nextNode != null){
		  	initializeXPathContext(nextNode);
		  	return;
		  }
		}
		// a very top level element need to init here.
		if (lastDependent != null){
			initializeXPathContext(lastDependent);
		}
	}

	private void initializeXPathContext(Element node){
		// Priming evaluates "." with the flag set, so callers can tell this evaluation apart from
		// a real query.
		initingDepText = true;
		try{
		  super.evalXPath(node, ".");
		}finally{
		  initingDepText = false;
		}
	}

	/**
	 * Initializes the XPath context on first use before evaluating the expression.
	 * @see PxXPathBase#evalXPath
	 */

	public synchronized XObject evalXPath(Node contextNode, String expr)throws PxXMLException{
    PxLog.syncLog(this, true, "DependencyResolver.evalXPath");
		// The context is primed lazily on first use and again after reset clears it.
		if (context == null){
		  initApacheXPath();
		}
		try{
			return super.evalXPath(contextNode, expr);
		}finally{
      PxLog.syncLog(this, false, "DependencyResolver.evalXPath");
		}
	}

	protected XPathContext getContext(){
		if (context == null){
      PxExtensionProviderImpl extensionProvider = 
        new PxExtensionProviderImpl();
			context = new XPathContext(extensionProvider);
      extensionProvider.setContext(context);
		}
		return context;
	}
	
	/**
	* Allow the XPath context to be freed.
	*/
	public synchronized void reset(){
	  PxLog.syncLog(this, true, "DependencyResolver.reset");
	  // Cleared so the next evalXPath builds and primes a new context.
	  context = null;// free memory
    PxLog.syncLog(this, false, "DependencyResolver.reset");
	}
	
}

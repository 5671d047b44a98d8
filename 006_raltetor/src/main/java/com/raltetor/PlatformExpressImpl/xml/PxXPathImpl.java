/*
 * Keeps one Xalan XPathContext per engine behind a SoftReference, so repeated evaluations reuse
 * it. The garbage collector may reclaim it under memory pressure, and getContext then builds a new
 * one.
 */
package com.raltetor.PlatformExpressImpl.xml;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.xml.PxPrefixResolver;

import java.lang.ref.SoftReference;

import org.apache.xpath.XPathContext;

/**
 * This XPath engine saves state and re-uses its XPathContext
 * to save on overhead.
 */
public class PxXPathImpl extends PxXPathBase
{
    /**
     * Null until first use and again after reset.
     */
    SoftReference context;

    public PxXPathImpl(PxPrefixResolver resolver)
    {
        super(resolver);
    }

    protected XPathContext getContext()
    {
        XPathContext result = null;
        // Also covers a reference whose context was already reclaimed, since get then returns
        // null.
        if(context != null)
            result = (XPathContext) this.context.get();
        if(result == null)
        {
            result = new XPathContext();
            context = new SoftReference(result);
        }
        return result;
    }
    
    /* (non-Javadoc)
     * @see com.raltetor.PlatformExpressImpl.xml.PxXPathBase#reset()
     */
    public synchronized void reset()
    {
        int logMask = PxLog.getLogMask();
        
        // log only at debug level or finer
        if(logMask <= PxLog.SYNC)
            PxLog.syncLog(this, true, "PxXPathImpl.reset");
        // Dropping the reference forces the next evaluation to create a fresh context.
        this.context = null;
        if(logMask <= 2)
            PxLog.syncLog(this, false, "PxXPathImpl.reset");
    }
}

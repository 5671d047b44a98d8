/*
 * Static helpers for configurators. One turns the validator package's configuration exception into
 * the configurator API's exception, and finalizeConfiguration runs node finalization under that
 * conversion. getImageIcon loads an icon whose path may be relative to an element's document.
 */
package com.raltetor.PlatformExpress.configurator;

import com.raltetor.PlatformExpress.api.PxConfiguratorException;
import com.raltetor.PlatformExpress.validator.PxConfigurationException;
import com.raltetor.PlatformExpress.validator.PxValidationUtilities;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.xml.DocumentLocation;
import com.raltetor.px.gutil.Presentation;

import javax.swing.ImageIcon;

import org.w3c.dom.Element;

public class PxConfiguratorUtilities
{
    /**
     * The argument is the validator package's PxConfigurationException, not the one in the
     * configurable package. Its message, configuration element and cause are copied into a new
     * configurator exception.
     */
    public static PxConfiguratorException toConfiguratorException(
            PxConfigurationException e )
    {
        return PxConfiguratorException.newException( e.getMessage(),
                e.getConfigurationElement(), e.getCause() );
    }

    public static void finalizeConfiguration( PxDataNode node )
            throws PxConfiguratorException
    {
        try
        {
            PxValidationUtilities.finalizeConfiguration( node );
        }
        catch ( PxConfigurationException e )
        {
            // Callers only ever see PxConfiguratorException from this method, never the validator
            // exception type.
            throw PxConfiguratorUtilities.toConfiguratorException( e );
        }
    }

	public static ImageIcon getImageIcon(String uri, PxElement element)
	{
		// With a null element, uri goes to the icon loader unchanged, so it must already resolve
		// on its own.
		if( element != null )
		{
			// resolve the path relative to the element's document
			DocumentLocation loc = DocumentLocation.getDocumentLocation( (Element)element.getDataNode() );
			// The data node is cast to a DOM Element. If an element's data node is not an Element,
			// this fails with ClassCastException.
			uri = loc.resolvePath( uri );
		}
		return Presentation.getImageIcon( uri, null );
	}
}

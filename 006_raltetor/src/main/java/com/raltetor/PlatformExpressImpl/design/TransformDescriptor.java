/*
 * Builds an ordered chain of document transforms from the "transformers" element in a component's
 * vendor extensions and applies it to either a data node or an input stream. Each child element
 * becomes a stylesheet descriptor, or for "ip:javaClass" a class descriptor that always throws
 * when applied. Each descriptor's stylesheet parameters come from its "parameter" children, whose
 * values are taken from a matching configuration element when one exists. The output of each step
 * is the input of the next. After a node chain has run, the result is reparsed, linked to the
 * original document location and passed to DependencyResolver.restrict.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxXSLTTransformer;
import com.raltetor.PlatformExpress.xml.PxXSLTTransformerFactory;
import com.raltetor.PlatformExpressImpl.util.PxParameterListImpl;
import com.raltetor.PlatformExpressImpl.xml.DocumentLocation;
import com.raltetor.PlatformExpressImpl.xml.XMLUtil;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.DependencyResolver;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.lm.identifier.LmDocumentId;
import com.raltetor.px.lm.manager.LibraryManager;
import com.raltetor.px.lm.manager.LibraryManagerException;
import com.raltetor.px.xml.access.component.PxComponentXml;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Document;

/**
 *
 * This class represents the set of transformations for a given vlnv.
 *
 */
public class TransformDescriptor {

    /**
     * One descriptor per child element of "transformers", in document order, and applied in that
     * order. The array is empty when there are no vendor extensions or no "transformers" element.
     */
    TransformerDesc[] transformers;

    /**
     * A name/value pair handed to the stylesheet as a parameter. The value may be null, and
     * equality treats a null value as equal only to another null value.
     */
    private static class TransformArgument {

        private final String name;

        private final String value;

        TransformArgument(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @Override
		public boolean equals(Object obj) {
            // A null or foreign object, or a null name, makes the cast or a dereference throw, and
            // the catch turns that into "not equal".
            try {
                TransformArgument other = (TransformArgument) obj;
                return name.equals(other.name) && (value == null ?
                        other.value == null : value.equals(other.value));
            } catch (RuntimeException e) {
                return false;
            }
		}

    }

    /**
     * Reads its parameter list once, at construction. Subclasses supply the transform for the two
     * input kinds.
     */
    private static abstract class TransformerDesc {

        TransformArgument[] args;

        /**
         * Arguments keep the order of the "parameter" children, because equality compares the
         * arrays position by position.
         */
        TransformerDesc(XmlElementNS desc, List<PxConfigurationElement> configurationElements) {
            XmlElementNS[] argEle = desc.getChildElements("parameter", "http://www.raltetor.com/platform_ex/Namespace/IP");
            args = new TransformArgument[argEle.length];
            for (int i = 0; i < argEle.length; i++) {
                XmlElementNS arg = argEle[i];
                String name = arg.getAttribute("name", "http://www.raltetor.com/platform_ex/Namespace/IP");
                String value = getValue(arg, configurationElements);
                args[i] = new TransformArgument(name, value);
            }
        }
        
        /**
         * Every configuration element is scanned and a later match overwrites an earlier one, so
         * with two elements sharing the id, the last one's value wins. A parameter without an "id"
         * matches nothing. If the configured value fails StringUtility.isValidNonWhiteString, the
         * parameter element's own text is used instead.
         */
        private static String getValue(XmlElementNS arg, List<PxConfigurationElement> configurationElements) {
            String id = arg.getAttribute("id", "http://www.raltetor.com/platform_ex/Namespace/IP");
            String value = null;
            for (PxConfigurationElement configurationElement : configurationElements) {
                // A parameter without an "id" attribute matches no configuration element.
                if (id != null && id.equals(configurationElement.getStaticData().getId())) {
                    value = configurationElement.getValue();
                }
            }
            if (!StringUtility.isValidNonWhiteString(value)) {
                value = arg.getValue();
            }
            return value;
        }

        @Override
		public boolean equals(Object obj) {
            try {
                TransformerDesc other = (TransformerDesc) obj;
                // Arrays.equals compares the arguments pairwise with TransformArgument.equals, so
                // the same parameters in a different order make the descriptors unequal.
                return Arrays.equals(args, other.args);
            } catch (RuntimeException e) {
                return false;
            }
		}

        /**
         * The location resolves a relative stylesheet path against the document being transformed.
         */
        abstract PxDataNode transform(PxDataNode doc,
            DocumentLocation loc) throws PxDesignException;

        /**
         * The stylesheet is located through the library manager, relative to the given document
         * id.
         */
        abstract InputStream transform(InputStream stream, LibraryManager libraryManager,
            LmDocumentId lmDocId) throws PxDesignException;
    }

    /**
     * Built for "ip:javaClass" elements. Both transforms throw PxDesignException, so any chain
     * holding one fails when applied, although construction and equality still work.
     */
    private static class TransformerClass extends TransformerDesc {

        String className;

        TransformerClass(XmlElementNS desc, List<PxConfigurationElement> configurationElements) {
            super(desc, configurationElements);
            className = desc.getChildElement("className", "http://www.raltetor.com/platform_ex/Namespace/IP").getValue();
        }

        @Override
		public boolean equals(Object obj) {
            try {
                TransformerClass other = (TransformerClass) obj;
                // A stylesheet descriptor fails the cast here, so the two kinds are never equal.
                return className.equals(other.className) && super.equals(obj);
            } catch (RuntimeException e) {
                return false;
            }
		}

        @Override
        PxDataNode transform(PxDataNode doc, DocumentLocation loc) throws PxDesignException {
            throw PxDesignException.newException("java transform not currently supported");
        }

        @Override
        InputStream transform(InputStream stream, LibraryManager libraryManager,
            LmDocumentId lmDocId) throws PxDesignException {
            throw PxDesignException.newException("java transform not currently supported");
        }
    }

    /**
     * Used for every child element not named "ip:javaClass".
     */
    private static class TransformerXsl extends TransformerDesc {

        String styleSheet;

        TransformerXsl(XmlElementNS desc, List<PxConfigurationElement> configurationElements) {
            super(desc, configurationElements);
            styleSheet = desc.getChildElement("styleSheet", "http://www.raltetor.com/platform_ex/Namespace/IP").getValue();
        }

        @Override
		public boolean equals(Object obj) {
            try {
                TransformerXsl other = (TransformerXsl) obj;
                return styleSheet.equals(other.styleSheet) && super.equals(obj);
            } catch (RuntimeException e) {
                return false;
            }
		}

        @Override
        PxDataNode transform(PxDataNode doc, DocumentLocation loc) throws PxDesignException {
            // A null path means the stylesheet could not be resolved, and it is reported with its
            // name.
            String path = loc.resolvePath(styleSheet);
            if (path == null) {
                throw PxDesignException.newException("Transformation document " +
                    styleSheet + " cannot be found.");
            }
            PxXSLTTransformer transformer = getTransformer(path);
            return transformer.transform(doc);
        }

        /**
         * Makes a new transformer on every call, loading each argument by name with the value
         * fixed at construction.
         */
        private PxXSLTTransformer getTransformer(String path) {
            PxParameterListImpl params = new PxParameterListImpl();
            for (TransformArgument arg : args) {
                params.addParameter(arg.name, arg.value);
            }
            PxXSLTTransformer transformer = PxXSLTTransformerFactory.getTransformer(
                path, params);
            return transformer;
        }

        @Override
        InputStream transform(InputStream stream, LibraryManager libraryManager,
            LmDocumentId lmDocId) throws PxDesignException {
            String filePath;
            try {
                // The stylesheet reference is resolved to a library document relative to lmDocId
                // and then to a file path. A LibraryManagerException is rethrown as a
                // PxDesignException carrying its message.
                LmDocumentId styleSheetId = libraryManager.locateDocument(lmDocId, styleSheet);
                filePath = libraryManager.getPhysicalFilePath(styleSheetId);
            } catch (LibraryManagerException e) {
                throw PxDesignException.newException("Error locationg stylesheet '" + styleSheet +
                    "'. " + e.getMessage());
            }
            PxXSLTTransformer transformer = getTransformer(filePath);
            return transformer.transform(stream);
        }
    }

    /**
     * Whether a child is a class descriptor is decided only by comparing its name with the literal
     * "ip:javaClass". Every other child is treated as a stylesheet.
     */
    public TransformDescriptor(PxComponentXml data, List<PxConfigurationElement> configurationElements) {
        XmlElementNS vendorExtensions = data.getVendorExtensions();
        XmlElementNS transformersElement = null;
        if (vendorExtensions != null) {
            transformersElement = vendorExtensions.getChildElement("transformers",
                "http://www.raltetor.com/platform_ex/Namespace/IP");
        }
        XmlElementNS[] transformData;
        if (transformersElement != null) {
            transformData = transformersElement.getChildElementsNS();
        } else {
            transformData = new XmlElementNS[0];
        }
        transformers = new TransformerDesc[transformData.length];
        for (int i = 0; i < transformData.length; i++) {
            XmlElementNS xEle = transformData[i];
            if ("ip:javaClass".equals(xEle.getName())) {
                transformers[i] = new TransformerClass(xEle, configurationElements);
            } else {
                transformers[i] = new TransformerXsl(xEle, configurationElements);
            }
        }
    }

    /**
     * The location is taken from the input document before any step runs and is reused for every
     * step, so every stylesheet path resolves relative to the original document. A
     * RuntimeException from a step is wrapped in a PxDesignException.
     */
    public PxDataNode transform(PxDataNode doc) throws PxDesignException {
        DocumentLocation loc = DocumentLocation.getDocumentLocation(
            XMLUtil.getElementFromObject(doc));
        PxDataNode result = doc;
        // The flag becomes true only after a step completes. Since a failing step throws, it ends
        // up true exactly when the chain is non-empty. With an empty chain, doc is returned as is,
        // without reparsing.
        boolean transformed = false;
        for (TransformerDesc transformer : transformers) {
            try {
                result = transformer.transform(result, loc);
                transformed = true;
            } catch (RuntimeException e) {
                throw PxDesignException.newException(e.getMessage(), e);
            }
        }
        if (transformed) {
            // The result is reparsed first, so that link and restrict act on the DOM document of
            // the final output.
            result = XMLUtil.reparse(result);
            Document domDoc = XMLUtil.getDocumentFromObject(result);
            loc.link(domDoc);
            try {
                // A PropertyStructureException from the restriction is rethrown as a
                // PxDesignException.
                DependencyResolver.restrict(domDoc);
            } catch (PropertyStructureException e) {
                throw PxDesignException.newException(e.getMessage(), e);
            }
        }
        return result;
    }

    /**
     * The same chain is applied to streams, without reparsing, linking or restriction. With no
     * transformers, the given stream itself is returned.
     */
    public InputStream transform(InputStream doc, LibraryManager libraryManager,
            LmDocumentId lmDocId) throws PxDesignException {
        InputStream result = doc;
        for (TransformerDesc transformer : transformers) {
            try {
                result = transformer.transform(result, libraryManager, lmDocId);
            } catch (RuntimeException e) {
                throw PxDesignException.newException(e.getMessage(), e);
            }
        }
        return result;
    }

    @Override
	public boolean equals(Object obj) {
        try {
            TransformDescriptor other = (TransformDescriptor) obj;
            // Compares the chains in order, so the same transformers in a different order are
            // unequal.
            return Arrays.equals(transformers, other.transformers);
        } catch (RuntimeException e) {
            return false;
        }
	}

    public boolean isEmpty() {
        return transformers.length == 0;
    }

}

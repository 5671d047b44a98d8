package com.raltetor.PlatformExpress.xml;

/**
 * A modifiable set of "prefix:URI" pairings used to resolve namespaces.
 */
public interface PxPrefixSet extends PxPrefixResolver {
        
        /**
         * Add a prefix to the set.
         *
         * @param prefix the prefix to map to uri
         * @param uri the unique ID to map to
         * @return String the prefix which was used to map uri. Can be the same as prefix
         */
        public String addPrefix(String prefix, String uri);

        /**
         * Remove a prefix from the set.
         * 
         * @param prefix the prefix to remove
         * @return the URI the prefix mapped to
         */
        public String removePrefix(String prefix);
        
        /**
         * Get the namespace URI mapped to a prefix.
         *
         * @param prefix the prefix to get
         * 
         * @return the mapped URI
         */
        public String getNS(String prefix);
        
        /**
         * Get the current prefix set.
         * 
         * @return a String[] filled with all the prefixes currently in use.
         */
        public String[] getPrefixes();
        
        
        /**
         * Get the prefixes associated with an URI.
         * 
         * @param uri an uri
         * @return a String[] filled with all the prefixes for uri
         */
        public String[] getPrefixes(String uri);
        
}

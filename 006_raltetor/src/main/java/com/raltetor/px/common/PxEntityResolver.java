/*
 * Resolves XML external entities (SAX) to local schema files, or tells the parser to fetch them
 * itself. resolveEntity first calls tryResolveForHardcodedURLs, which runs several steps in turn.
 * It maps PX and SPIRIT schema URIs under the PXHOME directory. It accepts readable file URLs as
 * they are. It strips a known base-URL prefix from remote identifiers. Then it searches the search
 * path, remembered directories and SchemaVersion. Only a remote-readable or unresolved outcome
 * falls through to the remote-to-local schema mapping. Each resolution of a relative name with a
 * directory part remembers that file's directory, so later sibling references resolve against it.
 */
package com.raltetor.px.common;

import com.raltetor.PlatformExpress.common.log.PxLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
* Resolve External entities as a local file, for now
*/

public class PxEntityResolver implements EntityResolver, LibraryPaths {
    /**
     * Canonical parent directories of earlier resolved entities, searched in TreeSet order after
     * the search path fails.
     */
    private TreeSet additionalPaths = null;
    /**
     * URL prefixes that can be stripped from a system ID (working directory, location, remembered
     * directories); any prefix containing spaces is also stored with them encoded as %20.
     */
    private HashSet additionalURLs = null;
    /**
     * Canonical parent directory of pathname, or null when pathname is null or canonicalisation
     * fails.
     */
    private String location;
    private String pathname;
    private Path searchPath = null;
    private Path initialPath = null;
    private static String workingDir = null;  /* Cache Working Directory */



    /**
     * Passed inverted to resolveURL, so while true, SPIRIT 1.0–1.2 URIs are not rewritten to local
     * files.
     */
    private boolean enableTransform = true;

    /**
     * Keys are remote container prefixes that are matched against system IDs; loaded lazily by
     * getSchemaMappings.
     */
    private java.util.Map<String,SchemaMapping.LocalSchema> schemaMapping = null;

    public PxEntityResolver() {
        this(null);
    }

    public PxEntityResolver(String pathname) {
       this(pathname, null);
    }

    public PxEntityResolver(String pathname, Path searchPath) {
       try {
         this.pathname = pathname;
         // A null pathname makes new File throw NullPointerException, which the catch below turns
         // into a null location.
         File f = new File(getPathname());
         File path = f.getCanonicalFile();
         File locationFile = path.getParentFile();
         location = locationFile.toString();
       } catch (NullPointerException e1) {
         location = null;
       } catch (IOException e2) {
         location = null;
       }
       initialPath = searchPath;
    }

    private void addURL(String url) {
       // getAdditionalURLs assigns the set before seeding it through this method, so this re-entry
       // cannot recurse endlessly.
       if (this.additionalURLs == null) getAdditionalURLs();
       this.additionalURLs.add(url);
       if (url.indexOf(' ') >= 0) {
           this.additionalURLs.add(url.replaceAll(" ", "%20"));
       }
    }

    private HashSet getAdditionalURLs() {

       if (additionalURLs == null) {
           additionalURLs = new HashSet();

           getWorkingDir();
           if (workingDir != null) {
               addURL(workingDir);
           }

           if (location != null) {
             String locURL = null;

             try {
               locURL = new File(location).toURL().toString();
             } catch (Exception e) {
               PxLog.exception(this,e);
             }

             if (locURL != null)
               addURL(locURL);
           }
       }

       return additionalURLs;
    }

    /**
     * Computed once and shared by every instance; on failure it stays null and is retried on the
     * next call.
     */
    private static String getWorkingDir() {
       /* Get Working Directory, if requested */
       if (workingDir == null) {
           try {
             File wd = new File(System.getProperty("user.dir"));
             workingDir = wd.toURL().toString();
           } catch (Exception e) {
             PxLog.exception(null,e);
           }
       }

       return workingDir;
    }

    //----------------------------------------------
    // SAX EntityResolver Interface
    //----------------------------------------------

    @Override
    public InputSource resolveEntity(String publicId, String systemId)
                                           throws SAXException, IOException {
        ResolvedEntity source = tryResolveForHardcodedURLs(systemId, publicId);

        // A resolved or locally readable result skips the mapping; for REMOTE_READABLE, a mapping
        // can still supply a local copy.
        if (ResolvedEntity.Result.REMOTE_READABLE.equals(source.result) ||
            ResolvedEntity.Result.UNRESOLVED.equals(source.result)) {
            source = tryResolvingUsingSchemaMapping(systemId);
        }

        // A null InputSource makes a SAX parser open the system ID itself, which is how both
        // READABLE results take effect.
        return source.source;
    }

   /**
     * Shared instances for results that carry no input source.
     */

    private final static ResolvedEntity UNRESOLVED_ENTITY = new ResolvedEntity(null);
    /**
     * These carry no source, so resolveEntity returns null for them and the parser reads the
     * entity directly.
     */
    private final static ResolvedEntity LOCAL_READABLE_ENTITY = new ResolvedEntity(null, ResolvedEntity.Result.SYSTEM_READABLE);
    private final static ResolvedEntity REMOTE_READABLE_ENTITY = new ResolvedEntity(null, ResolvedEntity.Result.REMOTE_READABLE);

    @Override
    public String getPathname() {
       return pathname;
    }

    /**
     * Returns more information about the resolved entity. This allows us to be able to detect
     * remote streamed entities.
     *
     * When ResolvedEntity is instantiated with only an InputSource parameter, the result is initialized so that :
     *   result = (source == null)? UNRESOLVED : RESOLVED
     */
    private static class ResolvedEntity {
        private InputSource source;
        private Result result;

        enum Result { RESOLVED, SYSTEM_READABLE, REMOTE_READABLE, UNRESOLVED };

        private ResolvedEntity(InputSource source) {
            this.source = source;
            if (source == null) {
                result = Result.UNRESOLVED;
            } else {
                result = Result.RESOLVED;
            }
        }

        private ResolvedEntity(InputSource source, Result result) {
            this.source = source;
            this.result = result;
        }
    }

    private ResolvedEntity tryResolveForHardcodedURLs(String systemId, String publicId)
                                           throws IOException, SAXException {
    String path = null;
    InputStream stream = null;

    if (systemId == null) return UNRESOLVED_ENTITY;

      // look for and resolve a spirit or px schema URI
    path = resolveURL(systemId, this, !enableTransform);


    /*
     *  If systemId is a file URL and the target is a local file readable by the system - return LOCAL_READABLE_ENTITY.
     */
    URL systemIdURL;
    try {
        systemIdURL = new URL(systemId);
        // A readable file URL returns here even if path was computed above, so the file the URL
        // names wins.
        if ("file".equals(systemIdURL.getProtocol())) {
            if (new File(systemIdURL.getFile()).canRead()) {
                return LOCAL_READABLE_ENTITY;
            }
        }
    } catch (MalformedURLException e) {
        // A non-URL ID leaves this null; openStream below then throws, and that catch sets stream
        // to null.
        systemIdURL = null;
    }


      // check for an import
    if (path == null) SchemaVersion.checkForImport(systemId, this);

      // if we're Not resolving to a URL then:
      // ------------------------------------
    if (path == null && !isLocalFile(systemId)) {
      // remote schemas with a local mapping are resolved through the schema mapping
      if (getSchemaMapping(systemId) != null)
        return REMOTE_READABLE_ENTITY;

        /*  if we can connect to it, then keep it as a direct URL */

      try {
        // Opened only to test that the URL is reachable, and closed at once.
        stream = systemIdURL.openStream();
      } catch (Exception e) {
        stream = null;
      }

      boolean streamNotNull = (stream!=null);
      if (streamNotNull) stream.close();

      int i = systemId.indexOf('/');
      if (i == 0) {
        // If it begins with / it must a local file
        return UNRESOLVED_ENTITY;
      } else if (i > 0) {
        // collapse the slashes following the first one
        StringBuffer buf = new StringBuffer(systemId);
        char c;
        i++; // next character
        try {
            while ((c = buf.charAt(i)) == '/') {
              buf.deleteCharAt(i);
            }
        } catch (IndexOutOfBoundsException e) {
          // continue on and return unnormalized string
        }
        systemId = buf.toString();
      }
      // A reachable ID outside the working directory is left for the parser to fetch, unless a
      // mapping exists.
      if (streamNotNull && !systemId.startsWith(getWorkingDir())) {
        return REMOTE_READABLE_ENTITY;
      }

      // is systemId a partial name to a known URL ?
      Iterator it = getAdditionalURLs().iterator();
      String match = null;
      int maxMatch = 0;
      // Keeps the longest matching prefix: with entries "file:/w/" and "file:/w/lib/", ID
      // "file:/w/lib/a.xsd" matches the second, and 12 characters are stripped.
      while (it.hasNext()) {
        String entry = (String)it.next();
        if (systemId.startsWith(entry)) {
          int matchChars = entry.length();
          if (matchChars > maxMatch) {
            maxMatch = matchChars;
            match = entry;
          }
        }
      }
      if (match == null) {
        // "px:schema/a.xsd" becomes the file schema/a.xsd under PXHOME; an unset PXHOME raises
        // SAXException.
        if (systemId.startsWith(PxHome.URI_PREFIX)) {
            if (PxHome.getPath() == null) {
                throw new SAXException(new PxHomeException());
            } else {
                File fullPath = new File(PxHome.getPath(), systemId.substring(PxHome.URI_PREFIX.length()));
                try {
                     return new ResolvedEntity(new InputSource(fullPath.toURL().toString()));
                } catch (MalformedURLException e) {
                    throw new SAXException(e);
                }
            }
        } else {
                return UNRESOLVED_ENTITY;
            }
      }

      // was systemId previously found to be working ?
      if (streamNotNull && match.startsWith(getWorkingDir())) {
        return LOCAL_READABLE_ENTITY;
      }
      // we're resolving locally, so pull the url in match -- it equates
      // with systemId before the match.

      systemId = systemId.substring(maxMatch);
    }
    if (path == null) {
      path = resolvePath(systemId);
    }
    // try again looking in additional paths
    searchAdditional: {
      // Stops at the first remembered directory that contains the name.
      if (path == null && additionalPaths != null) {
        Iterator it = this.additionalPaths.iterator();
        while (it.hasNext()) {
          File nxt = (File)it.next();
          File entry = new File(nxt, systemId);

          if (entry.exists()) {
            path = entry.toString();
            break searchAdditional;
          }
        }
      }
    }
    if (path == null) {
      path = SchemaVersion.resolvePath(systemId, this);

      if (path != null) {
        // Recursion runs the whole pipeline, including the schema mapping, on the version-resolved
        // path; if that yields null, the path itself is used below.
        InputSource resolved = resolveEntity(publicId, path);
        if (resolved != null) {
          return new ResolvedEntity(resolved);
        }
      }
    }

    // Didn't find it.
    if (path == null)
    {
      return UNRESOLVED_ENTITY;
    }

    try {
      File pathFile = new File(path);
      InputSource source = new InputSource(pathFile.toURL().toString());

      File sysFile = new File(systemId);
      // True when systemId has a directory part, such as "sub/a.xsd"; resolving it to
      // /lib/sub/a.xsd remembers /lib/sub for later relative references.
      if (!sysFile.equals(new File(sysFile.getName()))) {
        File parentDir = pathFile.getParentFile().getCanonicalFile();

        if (this.additionalPaths == null) {
           this.additionalPaths = new TreeSet();
        }

        this.additionalPaths.add(parentDir);
        addURL(parentDir.toURL().toString());
      }

      return new ResolvedEntity(source);
    }
    catch (MalformedURLException e) {
      throw new IOException(e.getMessage());
    }

  }

  // resolves a SPIRIT or px schema URI to a file.
  public static String resolveURL(String systemId, LibraryPaths paths,
                                        boolean resolveSpiritURI)
                                        throws IOException, SAXException
  {
    String path;

    // SPIRIT 1.0–1.2 URIs go to resolveSPIRIT_URI only when requested; otherwise resolveHardURI
    // returns null for them.
    if ((systemId.startsWith(PxHome.SPIRIT_1_0_SCHEMA_URI + "/") ||
         systemId.startsWith(PxHome.SPIRIT_1_1_SCHEMA_URI + "/") ||
         systemId.startsWith(PxHome.SPIRIT_1_2_SCHEMA_URI + "/")) && resolveSpiritURI) {
        path = resolveSPIRIT_URI(systemId);
    } else {
        path = resolveHardURI(systemId, paths);
    }

    return path;
  }

  /**
   * ".../SPIRIT/1.1/component.xsd" maps to PXHOME/schema/spirit/1.1/component.xsd, returned as a
   * URL path. If the file is missing, the system ID comes back unchanged, never null.
   */
  private static String resolveSPIRIT_URI(String systemId)
                                        throws IOException
  {
      int len = 0;
      File result = new File(PxHome.getPath());
      String pathString = null;

      if (systemId.startsWith(PxHome.SPIRIT_1_0_SCHEMA_URI + "/")) {
          result = new File(result, PxHome.SPIRIT_1_0_SCHEMA_DIR);
          len = PxHome.SPIRIT_1_0_SCHEMA_URI.length();
      } else if (systemId.startsWith(PxHome.SPIRIT_1_1_SCHEMA_URI + "/")) {
          result = new File(result, PxHome.SPIRIT_1_1_SCHEMA_DIR);
          len = PxHome.SPIRIT_1_1_SCHEMA_URI.length();
      } else if (systemId.startsWith(PxHome.SPIRIT_1_2_SCHEMA_URI + "/")) {
          result = new File(result, PxHome.SPIRIT_1_2_SCHEMA_DIR);
          len = PxHome.SPIRIT_1_2_SCHEMA_URI.length();
      }

      // The caller matched the prefix plus "/", so skipping one more character leaves only the
      // relative part.
      len += 1; // eat the /

      String remaining = systemId.substring(len);

      if (remaining.length() > 0) {
        result = new File(result, remaining);
      }

      pathString = result.toURL().getPath();

      if(!result.exists()) {
          /** Do not resolve the URI if the file does not exist **/
          return systemId;
      }

      return pathString;
  }

  public void enableTransform(boolean enableTransform) {
      this.enableTransform = enableTransform;
  }

  /**
   * Returns null outside the PX and SPIRIT URI domains. PX schema URIs map under schema, and 1.4
   * URIs map to the SPIRIT 1.4 schema directory.
   */
  private static String resolveHardURI(String systemId, LibraryPaths paths)
                                        throws IOException, SAXException
  {
    if (systemId.startsWith(PxHome.PX_URI + "/") ||
        systemId.startsWith(PxHome.SPIRIT_URI + "/")) {

        int len = 0;
        File result = new File(PxHome.getPath());

        if (systemId.startsWith(PxHome.PX_SCHEMA_URI + "/")) {
          result = new File(result, PxHome.XML_SCHEMA_DIR);
          len = PxHome.PX_SCHEMA_URI.length();
        } else if (systemId.startsWith(PxHome.SPIRIT_1_0_SCHEMA_URI + "/")) {
          result = new File(result, PxHome.SPIRIT_1_0_SCHEMA_DIR);
          len = PxHome.SPIRIT_1_0_SCHEMA_URI.length();
          return null;
        } else if (systemId.startsWith(PxHome.SPIRIT_1_1_SCHEMA_URI + "/")) {
          result = new File(result, PxHome.SPIRIT_1_1_SCHEMA_DIR);
          len = PxHome.SPIRIT_1_1_SCHEMA_URI.length();
          return null;
        } else if (systemId.startsWith(PxHome.SPIRIT_1_2_SCHEMA_URI + "/")) {
          result = new File(result, PxHome.SPIRIT_1_2_SCHEMA_DIR);
          len = PxHome.SPIRIT_1_2_SCHEMA_URI.length();
          return null;
        } else if (systemId.startsWith(PxHome.SPIRIT_1_4_SCHEMA_URI + "/")) {
          result = new File(result, PxHome.SPIRIT_SCHEMA_DIR);
          len = PxHome.SPIRIT_1_4_SCHEMA_URI.length();
        } else {
          len = PxHome.PX_URI.length();
        }
        return resolveHardURI(len, systemId, result, paths);
    }

    // Do NOT resolve the URI if it is outside of the PX domain
    return null;

  }

  /**
   * A missing file is passed to SchemaVersion.resolvePath in its URL-path form, so the result
   * there may be null.
   */
  private static String resolveHardURI(int len, String systemId, File result, LibraryPaths paths) throws MalformedURLException, SAXException
  {
      len++; // eat the /

      String remaining = systemId.substring(len);

      if (remaining.length() > 0) {
        result = new File(result, remaining);
      }

      String pathString = result.toURL().getPath();

      if (!result.exists()) {
          //Try looking up the version maps

          return SchemaVersion.resolvePath(pathString, paths);
      }
     return pathString;
  }

    private ResolvedEntity tryResolvingUsingSchemaMapping(String systemId)
    {
        String container = getSchemaMapping(systemId);

        if (container != null)
        {
            SchemaMapping.LocalSchema localSchema = getSchemaMappings().get(container);
            PxLog.info(this, "Mapping remote schema '" + systemId + "'");

            File schemaFile = localSchema.getFile(systemId.substring(container.length() + 1));

            if (schemaFile != null && schemaFile.exists()) {
                // Relative includes inside the mapped schema are then found in its local directory
                // before anywhere else.
                addPathToSearchPath(localSchema.getLocalPath());

                try
                {
                    return new ResolvedEntity(new InputSource(schemaFile.toURI().toURL().toString()));
                }
                catch (MalformedURLException e)
                {
                    PxLog.error(this, e.getMessage());
                }
            }
        }

        return UNRESOLVED_ENTITY;
    }

    private void addPathToSearchPath(String localPath)
    {
        // Each call prepends the path again, even if it is already on the list.
        String[] strings = getSearchPath().getPaths();
        List<String> newList = new ArrayList<String>(Arrays.asList(strings));
        newList.add(0, localPath);
        getSearchPath().setPathFromString(newList);
    }

    private String getSchemaMapping(String systemId)
    {
        String container = null;
        java.util.Map<String,SchemaMapping.LocalSchema> schemaMapping = getSchemaMappings();
        java.util.Set<String> remoteContainers = schemaMapping.keySet();

        // Takes the first key that is a prefix of the ID in the map's iteration order, not the
        // longest one.
        for (String remoteContainer : remoteContainers)
        {
            if (systemId.startsWith(remoteContainer))
            {
                container = remoteContainer;
                break;
            }
        }
        return container;
    }

    private java.util.Map<String,SchemaMapping.LocalSchema> getSchemaMappings()
    {
        if (schemaMapping == null)
        {
            schemaMapping = SchemaMapping.getSchemaMappings(initialPath);
        }

        return schemaMapping;
    }

  private static boolean isLocalFile(String path) {

      return (!path.startsWith("/") &&
              !path.startsWith("\\") &&
              path.indexOf(':') <= -1);
  }


  //----------------------------------------------
  // LibraryPaths Interface
  //----------------------------------------------

  @Override
  public String getLocation() {
    return location;
  }

  //----------------------------------------------
  // LibraryIndex Methods
  //----------------------------------------------

  public String resolvePath(String path) {
    String result;

    // Only relative names are searched; anything else is returned unchanged, so resolvePath never
    // returns null for it.
    if (isLocalFile(path)) {
      result = getSearchPath().locatePath(path);

      if(result!=null){
          PxLog.log(null, "File resolved to " + result, 4);
      }
    } else {
      result = path;
    }

    return result;
  }

 /**
  * Built once: location, then what getPaths().whichPath returns for location, then PXHOME, joined
  * by the platform path separator.
  */
 private Path getSearchPath() {
    if (searchPath == null) {
      String location = getLocation();
      StringBuffer pathBuf = new StringBuffer();
      if (location != null) {
        pathBuf.append(location);
        pathBuf.append(File.pathSeparatorChar);
                // now get path of parent
        Path pxpath = getPaths();
        location = pxpath.whichPath(location);
        if (location != null) {
          pathBuf.append(location);
          pathBuf.append(File.pathSeparatorChar);
        }
      }

      pathBuf.append(PxHome.getPath());
      searchPath = new Path(pathBuf.toString());
    }
    return searchPath;
  }

  @Override
  public Path getPaths() {
      // An explicit searchPath given at construction takes priority over PXHOME-based system
      // paths.
      return initialPath == null ? PxHome.getPaths(true) : initialPath;
  }
}

package com.raltetor.px.impl.lm.identifier;

import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.lm.identifier.LibraryId;

/**
 * Implementation of the LibraryId interface
 * @see com.raltetor.px.lm.identifier.LibraryId
 */
public class LibraryIdImpl implements LibraryId {

    private String handlerId;
    private String libLocation;

    private static final String DEFAULT_LIBRARY_HANDLER = "defaultHandler";
    /**
     * split takes a regular expression, so the pipe is escaped to be matched literally.
     */
    private static final String ESCAPED_SEPARATOR = "\\|"; // NOPMD

    /**
     * Constructor for a LibraryIdImpl instance.
     * @param handlerId handler identifier; if it is null or blank
     *        the defaultHandler will be assigned
     * @param libLocation Library location
     */
    public LibraryIdImpl(String handlerId, String libLocation) {
        // A null, empty or blank handler ID falls back to the default handler.
        if (StringUtility.isValidNonWhiteString(handlerId)) {
            this.handlerId = handlerId;
        } else {
            this.handlerId = DEFAULT_LIBRARY_HANDLER;
        }
        this.libLocation = libLocation;
    }

    /**
     * Constructor for a LibraryIdImpl instance.
     * @param libId Library identifier in the "handler ID | Library location"
     *        format (non-empty, non-null)
     */
    public LibraryIdImpl(String libId) {
        // The string form is "handler|location", for example "h|/a/b" gives handler "h" and
        // location "/a/b".
        final String[] strings = libId.split(ESCAPED_SEPARATOR);
        int length = strings.length;
        if (2 <= length) {
            this.handlerId = strings[0];
            if (2 == strings.length) {
                this.libLocation = strings[1];
            } else {
                // With more than one pipe, only the first one separates; "h|a|b" gives location
                // "a|b".
                this.libLocation = libId.split(ESCAPED_SEPARATOR, 2)[1];
            }
        } else if (1 == length) {
            // With no pipe, the whole string is the location and the default handler is used.
            this.libLocation = strings[0];
            this.handlerId = DEFAULT_LIBRARY_HANDLER;
        }
    }

    /**
     * Retrieves the handler ID part of a library identifier
     * @return handler ID
     */
    @Override
    public String getHandlerId() {
        return handlerId;
    }

    /**
     * Retrieves the library location part of a library identifier
     * @return library location
     */
    @Override
    public String getLibraryLocation() {
        return libLocation;
    }

    /**
     * Returns a string representation of a library identifier
     * @return string representation of a library ID
     */
    @Override
    public String toString() {
        // This is the inverse of the single-string constructor and is also the basis of hashCode.
        return handlerId + '|' + libLocation;
    }

    /**
     * The hashCode of the LibraryId is the hashCode of its string 
     * representation.
     *   
     * @return hashCode of this LibraryId
     */
    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    /**
     * Checks if two library identifiers are the same or equivalent
     * @param other object to be checked
     * @return true if both libIds are referencing the same library
     */
    @Override
    public boolean equals(Object other) {
        // Equality compares handler ID and location against any LibraryId implementation, not only
        // this class.
        if (this == other) {
            return true; // same exact object
        }
        if (null == other) {
            return false; // cannot be equal
        }
        // Any LibraryId implementation can be equal
        final LibraryId otherLibId;
        try {
            otherLibId = (LibraryId) other;
        } catch (ClassCastException e) {
            return false; // cannot be equal
        }
        return handlerId.equals(otherLibId.getHandlerId()) && 
               libLocation.equals(otherLibId.getLibraryLocation()) &&
               handlerId.equals(handlerId);
    }
}

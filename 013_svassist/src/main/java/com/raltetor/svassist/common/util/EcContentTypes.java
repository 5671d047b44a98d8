package com.raltetor.svassist.common.util;

import org.eclipse.core.runtime.content.IContentType;

/**
 * Kinds of design files, told apart by the id of their Eclipse content type. BLACKBOX is not a
 * content type: it marks files whose model property says they are black boxes.
 */
public enum EcContentTypes {
	SV_SOURCE("com.raltetor.svassist.svSource"), //$NON-NLS-1$
	SV_HEADER("com.raltetor.svassist.svHeader"), //$NON-NLS-1$
	TEMPLATE("com.raltetor.svassist.template"), //$NON-NLS-1$
	/**
	 * Has no content type id, so getType never yields it.
	 */
	BLACKBOX(null),
	UNKNOWN(null);

	private final String contentTypeId;

	EcContentTypes(final String contentTypeId) {
		this.contentTypeId = contentTypeId;
	}

	/**
	 * @return the kind whose content type has the id, else UNKNOWN
	 */
	public static EcContentTypes getType(final String contentTypeId) {
		for (final EcContentTypes type : values()) {
			// Kinds without an id are skipped, so BLACKBOX and UNKNOWN never match, and a null id
			// gives UNKNOWN.
			if (type.contentTypeId != null && type.contentTypeId.equals(contentTypeId)) {
				return type;
			}
		}
		return UNKNOWN;
	}

	/**
	 * @return the kind of the content type, UNKNOWN for null (a file name no content type claims)
	 */
	public static EcContentTypes getType(final IContentType contentType) {
		return contentType == null ? UNKNOWN : getType(contentType.getId());
	}
}

package com.raltetor.px.common.extensible;

/**
 * A contribution to an extension point.
 */
public interface ExtensionContributor {
}

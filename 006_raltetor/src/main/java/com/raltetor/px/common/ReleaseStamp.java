package com.raltetor.px.common;

/**
 * The release version compiled into the tools.
 */
public final class ReleaseStamp {
    /**
     * This is a compile-time constant, so classes that read it copy the value and need recompiling
     * when it changes.
     */
    public static final String version = "1.0";

    private ReleaseStamp() {}
}

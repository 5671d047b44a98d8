package com.raltetor.regassist.dm;

/**
 * An instance (RAMemMapInstance).
 */
public interface RAMemMapInstance extends RAInstance {
}

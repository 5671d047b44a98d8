package com.raltetor.regassist.dm;

/**
 * An instance (RAMemoryInstance).
 */
public interface RAMemoryInstance extends RAInstance {
}

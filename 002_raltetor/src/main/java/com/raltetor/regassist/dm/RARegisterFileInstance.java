package com.raltetor.regassist.dm;

/**
 * An instance (RARegisterFileInstance).
 */
public interface RARegisterFileInstance extends RAInstance {
}

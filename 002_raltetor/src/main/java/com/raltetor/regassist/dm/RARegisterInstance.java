package com.raltetor.regassist.dm;

/**
 * An instance (RARegisterInstance).
 */
public interface RARegisterInstance extends RAInstance {
}

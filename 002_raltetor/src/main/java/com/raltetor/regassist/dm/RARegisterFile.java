package com.raltetor.regassist.dm;

/**
 * A register file: a group of register instances that is itself instanced in blocks.
 */
public interface RARegisterFile extends RAInstanceContainer {
}

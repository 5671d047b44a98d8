/*
 * Declares an empty public class with no fields or methods.
 */
package com.raltetor.internal.regassist.generator.util;

public class GeneratorUtilII {}

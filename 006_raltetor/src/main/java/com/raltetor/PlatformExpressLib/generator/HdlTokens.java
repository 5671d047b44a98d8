package com.raltetor.PlatformExpressLib.generator;

/**
 * Marks the generators that fill HDL templates with tokens.
 */
public interface HdlTokens
{
}

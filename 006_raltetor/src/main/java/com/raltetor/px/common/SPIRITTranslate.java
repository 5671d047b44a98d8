package com.raltetor.px.common;

/**
 * Converter for the SPIRIT schema transforms. It applies its stylesheet, given relative to
 * PXHOME, in the same way as {@link XSLTranslate}.
 */
public class SPIRITTranslate extends XSLTranslate {
}

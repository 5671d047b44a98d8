/*
 * Static factory that passes a language and a generator name to RAGeneratorFactoryImpl and returns
 * the generator it creates.
 */
package com.raltetor.regassist.generator;

import com.raltetor.internal.regassist.generator.RAGeneratorFactoryImpl;

public class RAGeneratorFactory {
    public static RAGenerator createGenerator(RAGenerator.LANG lang, String genName) {
        return RAGeneratorFactoryImpl.createGenerator(lang, genName);
    }

    
}

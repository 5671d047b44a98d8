package com.raltetor.regassist.generator;

import com.raltetor.internal.regassist.generator.TemplateUtilImpl;
import com.raltetor.regassist.dm.RAProject;

import java.util.Map;

/**
 * Utility class for generating output files from templates.
 * @see com.raltetor.regassist.generator.RAGeneratorFactory
 * @see com.raltetor.regassist.generator.RAGenerator
 */
public class TemplateUtil {

    public static int generate(String templateFileName, RAProject raProject,
                               String outputFileName, Map<String, ? extends Object> options) {
        return TemplateUtilImpl.generate(templateFileName, raProject, outputFileName, options);
    }
}

/*
 * Prints a text report of register definitions for each subcomponent of a design to standard
 * output. generate reads each subcomponent's property tree, prints its name and an optional
 * baseAddress, then passes every register property matched by "//register" to dump. dump prints
 * the register's name, offset and size, then its fields and each field's value and description
 * entries, indented by tabs. No state is kept between calls.
 */
package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.PxProperty;

public class DocumentationGenerator implements PxGenerator {

    public void generate(PxDesign design, PxDesignObject owner, PxParameterList parms) throws PxGeneratorException {
        PxLog.info(this, "DocumentationGenerator.generate()");

        PxComponent top = design;
        PxComponent comp[] = top.getSubcomponents();
        for (int i = 0; i < comp.length; i++) {
            // The cast requires every subcomponent to be a PxComponentII; any other implementation
            // throws ClassCastException here.
            PxProperty p = ((PxComponentII)comp[i]).getProperties();
            String baseAddress = p.getValueByExpression("//baseAddress");
            PxProperty reg[] = p.getPropertiesByPath("//register");
            
            System.out.println("Register data for component=" + comp[i].getDisplayName());
            // A component whose baseAddress fails StringUtility.isValidString still gets its
            // header line and its registers, just without an address line.
            if (StringUtility.isValidString(baseAddress)) {
                System.out.println("baseAddress=" + baseAddress);
            }
            // If no register matches, the component's output is only its header and optional
            // address.
            for (int j = 0; j < reg.length; j++) {
                dump(reg[j]);
            }
        }
    }

    /**
     * Reads attributes by plain relative names on the register property itself, while generate
     * searches with "//" paths. Each value is printed as getValueByExpression returns it, with no
     * check for a missing attribute.
     */
    static private void dump(PxProperty reg) {
        String name = reg.getValueByExpression("name");
        String addressOffset = reg.getValueByExpression("addressOffset");
        String size = reg.getValueByExpression("size");
        
        System.out.println("\tRegister: " + name);
        System.out.println("\t\taddreeOffset: " + addressOffset);
        System.out.println("\t\tsize: " + size);
        
        // Tabs encode nesting: a register gets one tab, its attributes and fields two, field
        // attributes three, and value entries four.
        PxProperty field[] = reg.getPropertiesByPath("field");
        for (int i = 0; i < field.length; i++) {
            String fieldName = field[i].getValueByExpression("name");
            String bitOffset = field[i].getValueByExpression("bitOffset");
            String bitWidth = field[i].getValueByExpression("bitWidth");
            String access = field[i].getValueByExpression("readWriteAccess");
            
            System.out.println("\t\tField: " + fieldName);
            System.out.println("\t\t\tbitOffset=" + bitOffset);
            System.out.println("\t\t\tbitWidth=" + bitWidth);
            System.out.println("\t\t\treadWriteAccess=" + access);
            
            // Each "values" child prints a value and description pair, in array order.
            PxProperty valueProp[] = field[i].getPropertiesByPath("values");
            for (int j = 0; j < valueProp.length; j++) {
                String value = valueProp[j].getValueByExpression("value");
                String description = valueProp[j].getValueByExpression("description");
                System.out.println("\t\t\t\tvalue=" + value);
                System.out.println("\t\t\t\tdescription=" + description);
            }            
        }
    }
}

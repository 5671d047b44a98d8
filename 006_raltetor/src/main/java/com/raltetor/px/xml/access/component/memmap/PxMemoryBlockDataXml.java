package com.raltetor.px.xml.access.component.memmap;

/**
 * Usage and access values of memory blocks, registers and fields, with the spellings of the
 * SPIRIT schema.
 */
public interface PxMemoryBlockDataXml {

    /**
     * Constant names equal the schema values, so valueOf takes a schema value.
     */
    public enum Usage {
        memory, register, reserved
    }

    public enum Access {
        /**
         * Constant names differ from the spellings except for writeOnce, so valueOf("read-only")
         * throws; use getValue for schema text.
         */
        read_only("read-only"),
        write_only("write-only"),
        read_write("read-write"),
        writeOnce("writeOnce"),
        read_writeOnce("read-writeOnce");

        private final String value;

        private Access(String value) {
            this.value = value;
        }

        /**
         * The schema spelling, such as "read-only".
         */
        public String toString() {
            return value;
        }

        /**
         * The constant for a schema spelling, or null if there is none.
         */
        public static Access getValue(String value) {
            // Exact match, so a null or unknown spelling returns null rather than throwing.
            for (Access access : values()) {
                if (access.value.equals(value)) return access;
            }
            return null;
        }
    }
}

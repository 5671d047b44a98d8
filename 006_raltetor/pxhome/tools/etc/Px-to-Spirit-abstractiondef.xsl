<?xml version="1.0" encoding="UTF-8"?>
<!-- The copy <name>_rtl.xml of a Px 3.9 bus definition to an IP-XACT (SPIRIT) 1.4 abstraction
     definition, as for SPIRIT 1.2 bus definitions. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="from1.2_to_1.4_abstractionDef.xsl"/>
</xsl:stylesheet>

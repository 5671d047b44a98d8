<?xml version="1.0" encoding="UTF-8"?>
<!-- IP-XACT (SPIRIT) 1.2 component or bus definition to SPIRIT 1.4. In 1.4 the signals of a bus
     definition belong to its abstraction definition (from1.2_to_1.4_abstractionDef.xsl), so they
     are dropped here. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Px-to-Spirit.xsl"/>
  <xsl:variable name="spirit" select="'http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4'"/>

  <xsl:template match="/*[local-name()='busDefinition']/*[local-name()='signals']"/>
</xsl:stylesheet>

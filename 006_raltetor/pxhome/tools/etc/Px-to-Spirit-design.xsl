<?xml version="1.0" encoding="UTF-8"?>
<!-- Designs, one schema step up: a Px 3.9 design becomes an IP-XACT (SPIRIT) 1.2 design (libconvb)
     and a SPIRIT 1.2 design a SPIRIT 1.4 one (libconva). -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Px-to-Spirit.xsl"/>
  <xsl:variable name="spirit">
    <xsl:choose>
      <xsl:when test="namespace-uri(/*) = 'http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.2'"
        >http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4</xsl:when>
      <xsl:otherwise>http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.2</xsl:otherwise>
    </xsl:choose>
  </xsl:variable>
</xsl:stylesheet>

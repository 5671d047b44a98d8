<?xml version="1.0" encoding="UTF-8"?>
<!-- Px 3.9 generator chain to IP-XACT (SPIRIT) 1.2: the same move to the SPIRIT namespace as for
     components. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Px-to-Spirit.xsl"/>
</xsl:stylesheet>

<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://www.dalmeria.org/xls" prefix="xls" %>
<xls:table xlsName="report" sheetname="Sales" paper="A5" printLandscape="true" leftMargin="10" topMargin="25">
	<xls:tr height="30" align="center" font_bold="bold" font_size="14">
		<xls:td colspan="3" width="36">Sales report</xls:td>
	</xls:tr>
	<xls:div border="1" date_format="money" align="right">
		<xls:tr height="20">
			<xls:td width="12" align="left">North</xls:td>
			<xls:td width="12" number="true">1,234.50</xls:td>
			<xls:td width="12" number="true">n/a</xls:td>
		</xls:tr>
		<xls:tr height="20">
			<xls:td align="left">South</xls:td>
			<xls:td number="true">987.25</xls:td>
			<xls:td number="true">-</xls:td>
		</xls:tr>
	</xls:div>
	<xls:tr><xls:td colspan="3" font_underline="single">Total</xls:td></xls:tr>
</xls:table>

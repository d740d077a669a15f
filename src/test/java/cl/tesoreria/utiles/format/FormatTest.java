/*
 * Checks fixed input and output pairs for the RUT and rol formatters, the string and Calendar date
 * conversions of FormatosFechasNew, and the number formatting of FormatosNumerosNew, which uses
 * dots for thousands and commas for decimals.
 */
package cl.tesoreria.utiles.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import cl.tesoreria.utiles.other.CalcularM11;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class FormatTest {

	@Test
	public void rutConDigitoVerificador() {
		// The check digit is computed separately, and formatRut appends it after a dash.
		assertEquals("5", CalcularM11.traerDV("12345678"));
		assertEquals("12345678-5", FormatRut.formatRut("12345678"));
		assertEquals("11111111-1", FormatRut.formatRut("11111111"));
		// A check digit can be the letter K, as for body 6, or 0, as for body 14.
		assertEquals("6-K", FormatRut.formatRut("6"));
		assertEquals("14-0", FormatRut.formatRut("14"));
	}

	@Test
	public void rol() {
		// The last three digits go after the dash. From a ten-digit input only the last eight are
		// kept, so the leading 99 is dropped.
		assertEquals("12345-678", FormatRol.formatRol("12345678"));
		assertEquals("12345-678", FormatRol.formatRol("9912345678"));
		// Three digits give an empty part before the dash, while two digits come back unchanged.
		assertEquals("-123", FormatRol.formatRol("123"));
		assertEquals("12", FormatRol.formatRol("12"));
		assertNull(FormatRol.formatRol(null));
	}

	@Test
	public void fechasTexto() throws Exception {
		// Day and month may have one digit and may be split by / or -; the output is zero-padded
		// ddMMyyyy.
		assertEquals("05032024", FormatosFechasNew.fechaFormatoDDMMYYYY("5/3/2024"));
		assertEquals("15122024", FormatosFechasNew.fechaFormatoDDMMYYYY("15-12-2024"));
		// A blank input gives an empty string instead of an error.
		assertEquals("", FormatosFechasNew.fechaFormatoDDMMYYYY(" "));
		assertEquals("20240305", FormatosFechasNew.fechaFormatoYYYYMMDD("5-3-2024"));
		// The numeric form is the yyyyMMdd text read as an int.
		assertEquals(20241215, FormatosFechasNew.fechaNumericaYYYYMMDD("15/12/2024"));
		try {
			// Input without separators is rejected with this exact message.
			FormatosFechasNew.fechaFormatoDDMMYYYY("05032024");
			fail();
		} catch (Exception e) {
			assertEquals("Fecha No Valida", e.getMessage());
		}
	}

	@Test
	public void conversionesDeFechas() throws Exception {
		// Calendar months are zero-based, hence the comparison with Calendar.MARCH.
		Calendar cal = FormatosFechasNew.convertFechaStrCal("05/03/2024");
		assertEquals(2024, cal.get(Calendar.YEAR));
		assertEquals(Calendar.MARCH, cal.get(Calendar.MONTH));
		assertEquals("05-03-2024", FormatosFechasNew.convertFechaCalStrDDMMYYYY(cal, "-"));
		cal = FormatosFechasNew.convertFechaStrWithHour("05-03-2024 13:45:10");
		assertEquals("05/03/2024 13:45:10", FormatosFechasNew.convertFechaCalStrDDMMYYYYWithHour(cal, "/"));
		// Both SQL conversions keep the Calendar's full millisecond time, hours included.
		assertEquals(cal.getTimeInMillis(), FormatosFechasNew.transformarFechaSql(cal).getTime());
		assertEquals(cal.getTimeInMillis(), FormatosFechasNew.transformarFechaSqlWithHour(cal).getTime());
		Date fecha = cal.getTime();
		assertEquals(fecha, FormatosFechasNew.transformarTimestampToDate(FormatosFechasNew.transformarDateToTimestamp(fecha)));
		assertNull(FormatosFechasNew.convertFechaStrCal(null));
		assertNull(FormatosFechasNew.transformarFechaSql(null));
		try {
			// The with-hour parser needs the time part and names the expected pattern in its
			// message.
			FormatosFechasNew.convertFechaStrWithHour("05-03-2024");
			fail();
		} catch (Exception e) {
			assertEquals("Error en el formato de la fecha dd-MM-yyyy HH:mm:ss", e.getMessage());
		}
	}

	@Test
	public void numeros() {
		assertEquals("1.234.567", FormatosNumerosNew.numero("1234567"));
		// With the flag true, the decimals are reduced to the given count (891 to 89); with false,
		// all three are kept.
		assertEquals("1.234.567,89", FormatosNumerosNew.numeroDecimalPorComas("1234567,891", 2, true));
		assertEquals("1.234,891", FormatosNumerosNew.numeroDecimalPorComas("1234,891", 2, false));
		// null is formatted as zero with the requested number of decimals.
		assertEquals("0,00", FormatosNumerosNew.numeroDecimalPorComas(null, 2, true));
		// This variant reads a point as the decimal separator and does not pad: .5 becomes ,5 even
		// though two decimals are requested.
		assertEquals("-1.234,5", FormatosNumerosNew.numeroDecimalPorPuntos("-1234.5", 2, true));
		// The HTML non-breaking space passes through unchanged.
		assertEquals("&nbsp;", FormatosNumerosNew.numeroDecimalPorPuntos("&nbsp;", 2, true));
		// The truncating variant drops the decimals and shows ,00.
		assertEquals("1.234,00", FormatosNumerosNew.numeroDecimalPorPuntosTruncado("1234.56"));
		assertEquals("1234.5", FormatosNumerosNew.desFormatearNumero("1234,5"));
		assertEquals("1234567.89", FormatosNumerosNew.desFormatearNumeroPresentacion("1.234.567,89"));
		assertEquals("0", FormatosNumerosNew.separarMiles(null));
	}

	@Test
	public void separarMilesConSigno() {
		// The minus sign must not count as a digit: grouping "-123456" as seven characters would
		// give "-.123.456".
		assertEquals("-123.456", FormatosNumerosNew.separarMiles("-123456"));
		assertEquals("-123.456", FormatosNumerosNew.numero("-123456"));
		assertEquals("-123.456,5", FormatosNumerosNew.numeroDecimalPorComas("-123456,5", 2, true));
		assertEquals("-1.234", FormatosNumerosNew.separarMiles("-1234"));
		assertEquals("123.456", FormatosNumerosNew.separarMiles("123456"));
	}
}

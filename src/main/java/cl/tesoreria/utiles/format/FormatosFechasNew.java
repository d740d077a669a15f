/*
 * Converts dates between day-month-year text, compact digit strings, Calendar and the java.sql
 * types. The text methods accept "/" or "-" as separator. The Calendar parsers turn "/" into "-"
 * and parse with SimpleDateFormat. The sql and Timestamp helpers map null to null.
 */
package cl.tesoreria.utiles.format;

import cl.tesoreria.utiles.other.SeparadorDatos;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FormatosFechasNew {

	public static String fechaFormatoDDMMYYYY(String fecha) throws Exception {
		if(fecha != null && fecha.trim().length() != 0) {
			String token = null;
			// The separator counts only after the first character; when both are present "-" is
			// used, since it is checked last.
			if(fecha.indexOf("/") > 0) {
				token = "/";
			}
			if(fecha.indexOf("-") > 0) {
				token = "-";
			}
			if(token == null) {
				throw new Exception("Fecha No Valida");
			}
			
			// The first three parts are read as day, month and year; parts 5, 3 and 2020 give
			// "05032020", with day and month padded to two digits and the year left as parsed.
			String[] dato = SeparadorDatos.devuelveDatos(fecha, token);
			int dia = Integer.parseInt(dato[0]);
			int mes = Integer.parseInt(dato[1]);
			int anio = Integer.parseInt(dato[2]);
			
			String retornoFecha = "";
			if(dia < 10) {
				retornoFecha = "0" + dia;
			} else {
				retornoFecha = String.valueOf(dia);
			}
			
			if(mes < 10) {
				retornoFecha += "0" + mes;
			} else {
				retornoFecha += String.valueOf(mes);
			}
			
			retornoFecha += anio;
			
			return retornoFecha;
		}
		return "";
	}
	
	/**
	 * Parses like fechaFormatoDDMMYYYY but orders the output as year, month, day, so parts 5, 3
	 * and 2020 give "20200305".
	 */
	public static String fechaFormatoYYYYMMDD(String fecha) throws Exception {
		String token = null;
		if(fecha.indexOf("/") > 0) {
			token = "/";
		}
		if(fecha.indexOf("-") > 0) {
			token = "-";
		}
		if(token == null) {
			throw new Exception("Fecha No Valida");
		}
		
		String[] dato = SeparadorDatos.devuelveDatos(fecha, token);
		int dia = Integer.parseInt(dato[0]);
		int mes = Integer.parseInt(dato[1]);
		int anio = Integer.parseInt(dato[2]);
			
		String retornoFecha = String.valueOf(anio);
		
		if(mes < 10) {
			retornoFecha += "0" + mes;
		} else {
			retornoFecha += String.valueOf(mes);
		}
		
		if(dia < 10) {
			retornoFecha += "0" + dia;
		} else {
			retornoFecha += String.valueOf(dia);
		}
		
		return retornoFecha;
	}
	
	public static int fechaNumericaYYYYMMDD(String fecha) throws Exception {
		// Returns those digits as an int, 20200305 in that example, so dates with four-digit years
		// compare in date order.
		return Integer.parseInt(fechaFormatoYYYYMMDD(fecha));
	}
	
	/**
	 * Convierte una fecha String a un Calendar
	 * @return Calendar
	 */
	public static Calendar convertFechaStrCal(String fecha) throws Exception{
		if(fecha == null)return null;
		String fechaIn = fecha;
		if(fechaIn.indexOf("/") > 0) {
			// Turning "/" into "-" lets "05/03/2020" parse with the single dd-MM-yyyy pattern.
			fechaIn = fechaIn.replaceAll("/", "-");
		}
		if(fechaIn.indexOf("-") < 0) {
			throw new Exception("Error en el formato de la fecha dd-MM-yyyy");
		}
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		// SimpleDateFormat is lenient by default, so out-of-range fields roll over: 32-01-2020
		// becomes 1 February. The time is midnight in the default time zone.
		Date date = sdf.parse(fechaIn);
		Calendar fechaOut = Calendar.getInstance();
		fechaOut.setTime(date);
		return fechaOut;
	}
	
	/**
	 * Convierte una fecha String a un Calendar
	 * @return Calendar
	 */
	public static Calendar convertFechaStrWithHour(String fecha) throws Exception{
		if(fecha == null)return null;
		String fechaIn = fecha;
		if(fechaIn.indexOf("/") > 0) {
			fechaIn = fechaIn.replaceAll("/", "-");
		}
		// A date separator and a colon must both be present before the dd-MM-yyyy HH:mm:ss pattern
		// is tried; HH reads hours on a 24-hour clock.
		if(fechaIn.indexOf("-") < 0 || fechaIn.indexOf(":")<0) {
			throw new Exception("Error en el formato de la fecha dd-MM-yyyy HH:mm:ss");
		}
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		Date date = sdf.parse(fechaIn);
		Calendar fechaOut = Calendar.getInstance();
		fechaOut.setTime(date);
		return fechaOut;
	}
	
	/**
	 * Convierte una fecha Calendar a un String
	 * @return String
	 */
	public static String convertFechaCalStrDDMMYYYY(Calendar fecha,String token) throws Exception{
		if(fecha == null)return null;
		// The token goes between the fields of the pattern, so "/" yields "05/03/2020"; letters in
		// the token would be read as pattern letters.
		String format="dd"+token+"MM"+token+"yyyy";
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(fecha.getTime());
	}
	
	/**
	 * Convierte una fecha Calendar a un String
	 * @return String
	 */
	public static String convertFechaCalStrDDMMYYYYWithHour(Calendar fecha,String token) throws Exception{
		if(fecha == null)return null;
		String format="dd"+token+"MM"+token+"yyyy HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(fecha.getTime());
	}
	
	/**
	 * Transforma una fecha en un Calendar a un tipo java.sql.Date
	 * @return java.sql.Date
	 */
	public static java.sql.Date transformarFechaSql(Calendar fecha) {
		if(fecha != null) {
			// Keeps the full millisecond value, including the time of day held by the Calendar.
			return new java.sql.Date(fecha.getTime().getTime());
		}
		return null;
	}
	
	/**
	 * Transforma una fecha en un Calendar a un tipo java.sql.Timestamp
	 * @return java.sql.Timestamp
	 */
	public static Timestamp transformarFechaSqlWithHour(Calendar fecha) {
		if(fecha != null) {
			return new Timestamp(fecha.getTime().getTime());
		}
		return null;
	}
	
	/**
	 * Transforma un java.util.Date en un java.sql.Timestamp
	 * @return java.sql.Timestamp
	 */
	public static Timestamp transformarDateToTimestamp(Date date) {
		if(date != null) {
			return new Timestamp(date.getTime());
		}
		return null;
	}
	
	/**
	 * Transforma un java.sql.Timestamp en un java.util.Date
	 * @return java.util.Date
	 */
	public static Date transformarTimestampToDate(Timestamp timestamp) {
		if(timestamp != null) {
			// Timestamp.getTime gives whole milliseconds only, so sub-millisecond nanos are lost.
			return new Date(timestamp.getTime());
		}
		return null;
	}
}

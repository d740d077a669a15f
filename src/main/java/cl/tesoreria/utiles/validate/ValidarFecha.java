/*
 * Holds a date as day, month and year strings plus a separator token, checks it against calendar
 * rules, and renders it as DD<token>MM<token>YYYY text or an Oracle TO_DATE expression. It is
 * built either from separate parts or from a full string. With a full string, the parts stay empty
 * until validar splits it through SeparadorDatos.devuelveDatos, so toString and toSqlOracle give
 * empty output or "null" before that call. hoy loads the current date and then runs validar.
 */
package cl.tesoreria.utiles.validate;

import cl.tesoreria.utiles.other.SeparadorDatos;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class ValidarFecha {
	/**
	 * Days per month in a common year, indexed 0 to 11; validar adds one to February in leap
	 * years.
	 */
	private static final int[] dias = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31,
			30, 31 };

	private String day;
	private String fechacompleta;

	private String month;
	private String token;
	private String year;

	public ValidarFecha(String newDay, String newMonth, String newYear,
			String newToken) {
		this.day = newDay;
		this.month = newMonth;
		this.year = newYear;
		this.token = newToken;
	}

	public ValidarFecha(String newFecha, String newToken) {
		this.day = "";
		this.month = "";
		this.year = "";
		this.fechacompleta = newFecha;
		this.token = newToken;
	}

	public String getDay() {
		return this.day;
	}

	public String getMonth() {
		return this.month;
	}

	/**
	 * Setters use this to turn null into "", so isNull treats an unset part as empty.
	 */
	private String getString(String s) {
		return s != null ? s : "";
	}

	public String getYear() {
		return this.year;
	}

	public void hoy() throws Exception {
		Calendar cal = GregorianCalendar.getInstance();
		int d, m, y;
		d = cal.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based; adding 1 gives the 1 to 12 form that validar expects.
		m = cal.get(Calendar.MONTH) + 1;
		y = cal.get(Calendar.YEAR);
		setDay(String.valueOf(d));
		setMonth(String.valueOf(m));
		setYear(String.valueOf(y));
		validar();
	}

	/**
	 * Returns true only when all three parts are null or empty; one non-empty part makes it false.
	 */
	public boolean isNull() {
		if (this.day != null && this.day.length() != 0 || this.month != null
				&& this.month.length() != 0 || this.year != null
				&& this.year.length() != 0) {
			return (false);
		} else {
			return (true);
		}
	}

	public void setDay(String newDay) {
		this.day = getString(newDay);
	}

	public void setMonth(String newMonth) {
		this.month = getString(newMonth);
	}

	public void setYear(String newYear) {
		this.year = getString(newYear);
	}

	public String toSqlOracle() {
		if (isNull()) {
			return ("null");
		} else {
			StringBuffer sql = new StringBuffer("TO_DATE(");
			sql.append("'");
			sql.append(toString());
			sql.append("'");
			sql.append(",");
			// The mask follows the token, so with "/" it is 'DD/MM/YYYY', matching the layout
			// toString produces.
			sql.append("'DD" + token + "MM" + token + "YYYY'");
			sql.append(")");
			return (sql.toString());
		}
	}

	public String toString() {
		return (toString(this.token));
	}
	
	public String toString(String tk) {
		if (isNull()) {
			return ("");
		} else {
			StringBuffer sql = new StringBuffer("");
			// Single-digit day and month get a leading zero, e.g. "5" becomes "05"; the year is
			// appended as is.
			if (day.length() < 2) {
				sql.append("0");
			}
			sql.append(day);
			sql.append(tk);
			if (month.length() < 2) {
				sql.append("0");
			}
			sql.append(month);
			sql.append(tk);
			sql.append(year);
			return (sql.toString());
		}
	}

	public boolean validar() {
		int d, m, y;
			// When a full string is present, each call splits it again and overwrites the parts; a
			// split with fewer than three pieces throws inside the try and returns false.
			if (fechacompleta != null && fechacompleta.length() > 0) {
				try {
					String[] fecha = SeparadorDatos.devuelveDatos(fechacompleta,
						token);
					day = fecha[0];
					month = fecha[1];
					year = fecha[2];
				} catch (Exception e) {
					return (false);
				}
			}
		// An empty date counts as valid.
		if (isNull()) {
			return (true);
		} else {
			try {
				d = Integer.parseInt(day);
				// Zero-based month, used both for GregorianCalendar and as the index into dias.
				m = Integer.parseInt(month) - 1;
				y = Integer.parseInt(year);
			
				// The calendar is only used for isLeapYear; range checks are done by hand below.
				GregorianCalendar cal = new GregorianCalendar(y, m, d);
				// Leap-year February accepts day 29, while other years stop at dias[1] = 28; years
				// before 1900 fail in both branches.
				if (cal.isLeapYear(y) && m == 1) {
					if (!(d >= 1 && d <= dias[1] + 1 && y >= 1900)) {
						return (false);
					}
				} else {
					// A month outside 0 to 11 makes dias[m] throw, and the catch below returns
					// false.
					if (!(d >= 1 && d <= dias[m] && m >= 0 && m <= 11 && y >= 1900)) {
						return (false);
					}
				}
				return (true);
			} catch (Exception e) {
				return (false);
			}
		}
	}
}

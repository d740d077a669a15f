/*
 * Renders a list of String[] rows as an HTML table string, with optional attribute text for the
 * table, for each row and for each column. generaHtml walks the rows in order. For each row it
 * asks obtieneTR for the opening row tag, and obtieneTH or obtieneTD for each cell, so subclasses
 * can change the markup by overriding those methods and the cierra* closers. Settings are plain
 * fields set beforehand; nothing is rendered until generaHtml runs.
 */
package cl.tesoreria.utiles.html;

public class Tabla {
	
	/**
	 * Rows to render; generaHtml casts each element to String[], so any other element type throws
	 * ClassCastException there.
	 */
	protected java.util.ArrayList datos;

	protected String descripcionTabla;

	/**
	 * Attribute text by row index: entry 0 goes into the first <tr>, and rows past the array's end
	 * get a bare <tr>.
	 */
	protected String[] descripcionTR;
	
	/**
	 * Attribute text by column index, with the same fallback as descripcionTR; descripcionTH works
	 * the same way for heading cells.
	 */
	protected String[] descripcionTD;
	
	protected String[] descripcionTH;

	/**
	 * When true, row 0 is rendered with th cells instead of td.
	 */
	protected boolean conTitulos;

	protected String cierraTABLE() {
		return "</table>";
	}

	protected String cierraTD() {
		return "</td> \n";
	}

	protected String cierraTH() {
		return "</th> \n";
	}

	protected String cierraTR() {
		return "</tr> \n";
	}


    public String generaHtml(){        
        return generaHtml("");                
    }
    
	/**
	 * A non-empty font is raw attribute text for a font element wrapped around every cell's
	 * content. With null or empty datos this returns null rather than an empty table, so
	 * concatenating the result would give the text null.
	 */
	public String generaHtml(String font) {
        StringBuffer tablaHtml = new StringBuffer();
		if (descripcionTabla != null && descripcionTabla.length() > 0) {
			tablaHtml.append("<table " + descripcionTabla + ">\n");
		} else {
			tablaHtml.append("<table>\n");
        }
		if (datos != null && datos.size() > 0) {
			for (int i = 0; i < datos.size(); i++) {
				tablaHtml.append(obtieneTR(i));
				String[] objeto = (String[]) datos.get(i);
				for (int j = 0; j < objeto.length; j++) {
					if (isConTitulos() && i == 0) {
						tablaHtml.append(obtieneTH(j, objeto[j], font));
					} else {
						tablaHtml.append(obtieneTD(j, objeto[j], font));
					}
				}
				tablaHtml.append(cierraTR());

			}
			tablaHtml.append(cierraTABLE() + "\n");
			return tablaHtml.toString();
		} else {
			return null;
		}
	}

	public String getDescripcionTabla() {
		return descripcionTabla;
	}

	public String[] getDescripcionTD() {
		return descripcionTD;
	}

	public String[] getDescripcionTH() {
		return descripcionTH;
	}

	public String[] getDescripcionTR() {
		return descripcionTR;
	}

	protected boolean isConTitulos() {
		return conTitulos;
	}

	/**
	 * Null content becomes a non-breaking space and other content is trimmed. For example, with
	 * descripcionTD {"align=right"}, column 0 gives <td align=right>…</td> and column 1 gives a
	 * bare <td>.
	 */
	protected String obtieneTD(int col, String ret, String font) {
		StringBuffer td = new StringBuffer();
        String contenido=null;
        if(font!=null && font.length()>0){
            contenido="<font "+font+">"+(ret==null?"&nbsp;":ret.trim())+"</font>";
        }else{
            contenido=(ret==null?"&nbsp;":ret.trim());
        }
		if (descripcionTD != null && descripcionTD.length > 0) {
			if (col < descripcionTD.length) {
				td.append("<td " + descripcionTD[col] + ">" + contenido + cierraTD());
			} else {
				td.append("<td>" + contenido + cierraTD());
			}
		} else {
			td.append("<td>" + contenido + cierraTD());
		}
		return td.toString();
	}

	/**
	 * Same content rules as obtieneTD, but the attribute text comes from the caller instead of the
	 * column array.
	 */
	protected String obtieneTDConDescripcion(String descripcionCasilla, String ret, String font) {
		StringBuffer td = new StringBuffer();
        String contenido=null;
        if(font!=null && font.length()>0){
            contenido="<font "+font+">"+(ret==null?"&nbsp;":ret.trim())+"</font>";
        }else{
            contenido=(ret==null?"&nbsp;":ret.trim());
        }
		if (descripcionCasilla != null && descripcionCasilla.length() > 0) {			
				td.append("<td " + descripcionCasilla + ">" + contenido + cierraTD());			
		} else {
			td.append("<td>" + contenido + cierraTD());
		}
		return td.toString();
	}
	
	protected String obtieneTH(int col, String ret, String font) {
		StringBuffer th = new StringBuffer();
        String contenido=null;
        if(font!=null && font.length()>0){
            contenido="<font "+font+">"+(ret==null?"&nbsp;":ret.trim())+"</font>";
        }else{
            contenido=(ret==null?"&nbsp;":ret.trim());
        }
		if (descripcionTH != null && descripcionTH.length > 0) {
			if (col < descripcionTH.length) {
				th.append("<th " + descripcionTH[col] + ">" + contenido + cierraTH());
			} else {
				th.append("<th>" + contenido + cierraTH());
			}
		} else {
			th.append("<th>" + contenido + cierraTH());
		}
		return th.toString();
	}

	/**
	 * fil is the zero-based row index from generaHtml, so a descripcionTR of length 2 styles only
	 * the first two rows.
	 */
	protected String obtieneTR(int fil) {
		StringBuffer tr = new StringBuffer();
		if (descripcionTR != null && descripcionTR.length > 0) {
			if (fil < descripcionTR.length) {
				tr.append("<tr " + descripcionTR[fil] + " >\n");
			} else {
				tr.append("<tr>\n");
			}
		} else {
			tr.append("<tr>\n");
		}
		return tr.toString();
	}

	public void setDatos(java.util.ArrayList newDatos) {
		datos = newDatos;
	}

	public void setConTitulos(boolean newConTitulos) {
		conTitulos = newConTitulos;
	}

	public void setDescripcionTabla(String newDescripcionTabla) {
		descripcionTabla = newDescripcionTabla;
	}

	public void setDescripcionTD(String[] newDescripcionTD) {
		descripcionTD = newDescripcionTD;
	}

	public void setDescripcionTH(String[] newDescripcionTH) {
		descripcionTH = newDescripcionTH;
	}

	public void setDescripcionTR(String[] newDescripcionTR) {
		descripcionTR = newDescripcionTR;
	}
}

/*
 * Renders a paged radio-button table in a JSP from the DatosFormatosTablaVO stored in the session
 * under the name held in atributo. doStartTag copies the stored rows, page number, id, HTML
 * formats, link settings and titles, together with the tag's action, form and session-variable
 * attributes, into a TablaConPaginasRadio. It then calls ejecutar and prints what generaHtml(null)
 * returns. Unlike PaginacionTag, it also passes the stored page number and id.
 */
package cl.tesoreria.utiles.tag;

import cl.tesoreria.utiles.html.TablaConPaginasRadio;
import cl.tesoreria.utiles.other.SeparadorDatos;
import cl.tesoreria.utiles.vo.DatosFormatosTablaVO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class PaginacionRadioTag extends TagSupport {

	private String atributo;
	private String action;
	private String formulario;
	private String variableSession;

	public int doStartTag() throws JspException {
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		
		// If no attribute exists under this name, datosTabla is null and the next line throws
		// NullPointerException.
		DatosFormatosTablaVO datosTabla = (DatosFormatosTablaVO) request.getSession().getAttribute(atributo);
		
		TablaConPaginasRadio tablaConPaginas = new TablaConPaginasRadio();
		tablaConPaginas.setPagina(datosTabla.getNumPagina());
		tablaConPaginas.setAction(action);
		tablaConPaginas.setFormulario(formulario);
		tablaConPaginas.setDatos(datosTabla.getDatos());
		tablaConPaginas.setRequest(request);
		tablaConPaginas.setDescripcionTabla(datosTabla.getDescTabla());
		// The header formats, cell formats and titles are stored as comma-separated strings, which
		// SeparadorDatos splits before they are set.
		tablaConPaginas.setDescripcionTH(SeparadorDatos.devuelveDatos(datosTabla.getDescTH(), ","));
		tablaConPaginas.setDescripcionTD(SeparadorDatos.devuelveDatos(datosTabla.getDescTD(), ","));
		tablaConPaginas.setVariableSession(variableSession);
		tablaConPaginas.setFormatoLink(datosTabla.getFormatoLink());
		tablaConPaginas.setTablaLink(datosTabla.getTablaLink());
		tablaConPaginas.setTitulos(SeparadorDatos.devuelveDatos(datosTabla.getTitulos(), ","));
		tablaConPaginas.setId(datosTabla.getId());
		// The titles row is turned on whenever a title string exists, even an empty one.
		tablaConPaginas.setConTitulos(datosTabla.getTitulos()!=null);
		// The reloader name is passed only when one is stored, so the setter is never called with
		// null.
		if (datosTabla.getRecargador()!=null) {
			tablaConPaginas.setNombreRecargador(datosTabla.getRecargador());
		}
		
		// The order matters here: every setter runs first, then ejecutar, then generaHtml.
		tablaConPaginas.ejecutar();

		JspWriter out = pageContext.getOut();

		try {
			out.println(tablaConPaginas.generaHtml(null));
		} catch (Exception e) {
			// The stack trace is printed here because the JspException below keeps only the
			// message, not the cause.
			e.printStackTrace();
			throw new JspException(e.getMessage());
		}
		
		return SKIP_BODY;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public void setAtributo(String atributo) {
		this.atributo = atributo;
	}
	public String getAtributo() {
		return atributo;
	}
	public String getFormulario() {
		return formulario;
	}
	public void setFormulario(String formulario) {
		this.formulario = formulario;
	}
	public void setVariableSession(String variableSession) {
		this.variableSession = variableSession;
	}
	public String getVariableSession() {
		return variableSession;
	}	
}

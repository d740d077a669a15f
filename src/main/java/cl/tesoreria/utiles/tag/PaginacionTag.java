/*
 * Renders a paged table in a JSP from the DatosFormatosTablaVO kept in the session under the name
 * given by the tag's atributo attribute. doStartTag fills a TablaConPaginasSola with the stored
 * rows, HTML formats, link settings and titles, plus the tag's action, form and session-variable
 * attributes. It then calls ejecutar and prints the result of generaHtml(null). No page number or
 * id is passed, unlike PaginacionRadioTag, and the tag body is never evaluated.
 */
package cl.tesoreria.utiles.tag;

import cl.tesoreria.utiles.html.TablaConPaginasSola;
import cl.tesoreria.utiles.other.SeparadorDatos;
import cl.tesoreria.utiles.vo.DatosFormatosTablaVO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class PaginacionTag extends TagSupport {

	private String atributo;
	private String action;
	private String formulario;
	private String variableSession;

	public int doStartTag() throws JspException {
		//Obtenemos el request completo
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		
		//Obtenemos los datos
		DatosFormatosTablaVO datosTabla = (DatosFormatosTablaVO) request.getSession().getAttribute(atributo);
		
		//Incializamos la clase que genera la tabla
		TablaConPaginasSola tablaConPaginas = new TablaConPaginasSola();
		// action and formulario come from the tag attributes, not from the session data.
		tablaConPaginas.setAction(action);
		tablaConPaginas.setFormulario(formulario);
		
		// This is the first use of datosTabla, so a missing session attribute throws
		// NullPointerException here.
		tablaConPaginas.setDatos(datosTabla.getDatos());
		tablaConPaginas.setRequest(request);
		
		//Se agregan los formatos HTML correspondientes
		tablaConPaginas.setDescripcionTabla(datosTabla.getDescTabla());
		// Each comma-separated format string is split by SeparadorDatos before it is set; titles
		// are handled the same way below.
		tablaConPaginas.setDescripcionTH(SeparadorDatos.devuelveDatos(datosTabla.getDescTH(), ","));
		tablaConPaginas.setDescripcionTD(SeparadorDatos.devuelveDatos(datosTabla.getDescTD(), ","));
		
		//Agregamos los datos constantes para recargar la página y conservar los datos seleccionados
		tablaConPaginas.setVariableSession(variableSession);
													
		//Le agregamos el link si es necesario
		tablaConPaginas.setFormatoLink(datosTabla.getFormatoLink());
		tablaConPaginas.setTablaLink(datosTabla.getTablaLink());
		
		tablaConPaginas.setTitulos(SeparadorDatos.devuelveDatos(datosTabla.getTitulos(), ","));
		// Titles are shown whenever the title string is not null, even if it is empty.
		tablaConPaginas.setConTitulos(datosTabla.getTitulos()!=null);
		
		//Le agregamos el recargador
		if (datosTabla.getRecargador()!=null) {
			// The reloader is passed only when it is present, so the table never receives a null
			// name.
			tablaConPaginas.setNombreRecargador(datosTabla.getRecargador());
		}
		
		// Runs after all the setters above; generaHtml below prints the outcome.
		tablaConPaginas.ejecutar();

		JspWriter out = pageContext.getOut();

		try {
			out.println(tablaConPaginas.generaHtml(null));
		} catch (Exception e) {			
			// Output errors reach the JSP as a JspException carrying only the message.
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
	/**
	 * atributo names the session attribute that holds the table data.
	 */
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

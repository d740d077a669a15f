/*
 * Writes a client-side script that defines recargarPagina, which puts a page number into the
 * form's NUMERO_PAGINA field, sets the form action and submits the form.
 */
package cl.tesoreria.utiles.tag;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class EncabezadoPaginacionTag extends TagSupport {

	private static final long serialVersionUID = 1L;

	public int doStartTag() throws JspException {
		JspWriter out = pageContext.getOut();

		try {
			out.println("<script language=\"JavaScript\">");
			
			out.println("function recargarPagina(formulario,pagina,action){");
	        // The form passed in must contain a NUMERO_PAGINA field, or this assignment fails in
	        // the browser.
	        out.println("  formulario.NUMERO_PAGINA.value = pagina;");
	        out.println("  formulario.action = action;");
	        out.println("  formulario.submit();");
	        out.println("}");
	        
	        out.println("</script>");
		} catch (Exception e) {			
			// Write errors reach the JSP carrying only the original message.
			throw new JspException(e.getMessage());
		}
		
		return SKIP_BODY;
	}
}

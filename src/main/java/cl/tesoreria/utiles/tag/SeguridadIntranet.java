/*
 * Guards a JSP by page permission. doStartTag checks the SeguridadPersonalVO stored in the session
 * under Globals.USER_LOG, and doEndTag acts on the result. When there is no user, or the user's
 * pages lack idPagina, doEndTag stores the reason under the session key accion, fetches
 * seguridad.jsp from the application server, prints it and skips the rest of the page. Otherwise
 * the body is included and the page continues. The login, accion and name fields carry the
 * decision from one method to the other.
 */
package cl.tesoreria.utiles.tag;

import cl.tesoreria.utiles.Globals;
import cl.tesoreria.utiles.files.LeerTexto;
import cl.tesoreria.utiles.security.GlobalsConstantes;
import cl.tesoreria.utiles.vo.SeguridadPersonalVO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class SeguridadIntranet extends TagSupport {
	
	private static final long serialVersionUID = 1L;
	
	private String idPagina;
	private String accion="";
	private boolean login = false;
	private String name="";
	private String uri;

    public int doStartTag() throws JspException {
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		
		SeguridadPersonalVO seg = (SeguridadPersonalVO) request.getSession().getAttribute(Globals.USER_LOG);
		// name is reset on every start because a tag instance can be reused.
		name="";
		if (seg == null) {
			accion = "autentificar";
			name = "";
			login = true;
			return SKIP_BODY;
		} else {
			String pag = (String) seg.getPaginas().get(idPagina);
			// Access requires that the page map hold this id with a value equal to it after
			// trimming, for example key P01 mapped to " P01 ".
			if (pag != null && pag.trim().equals(idPagina)) {
				login = false;
				return EVAL_BODY_INCLUDE;
			} else {
				accion = "sinPermiso";
				// Only the denied case adds a query string; an unauthenticated user gets the bare
				// seguridad.jsp address.
				name = "?seguridad=" + accion;
				login = true;
				return SKIP_BODY;
			}
		}
    }
    public int doEndTag() throws JspException {
		if (login) {
			HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
			request.getSession().removeAttribute("accion");
			request.getSession().setAttribute("accion", accion);
			
			LeerTexto txt = new LeerTexto();
			
			//Carga el archivo
			GlobalsConstantes.cargarArchivo();
			
			// Example: with APP_SERVER X and uri app, a denied user gets
			// X/app/seguridad.jsp?seguridad=sinPermiso.
			String realPath = GlobalsConstantes.APP_SERVER + "/" + uri + "/seguridad.jsp" + name;
			
	        JspWriter out = pageContext.getOut();	        			
			try {
				out.println(txt.leerCodigoURL(realPath));
			} catch (Exception e) {
				e.printStackTrace();
				throw new JspException(e.getMessage());
			}
			// SKIP_PAGE stops the protected page once the security page has been printed in its
			// place.
			return SKIP_PAGE;
		}else return EVAL_PAGE;	    	
    }
	public String getIdPagina() {
		return idPagina;
	}
	public void setIdPagina(String idPagina) {
		this.idPagina = idPagina;
	}
	public String getUri() {
		return uri;
	}
	public void setUri(String uri) {
		this.uri = uri;
	}
}

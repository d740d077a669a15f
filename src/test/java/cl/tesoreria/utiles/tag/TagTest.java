/*
 * Drives the JSP tags against mock page contexts and checks the HTML they write. Class setup
 * starts a local HTTP server that answers /app/seguridad.jsp with "seguridad " followed by the
 * query string. It also points the utiles properties system property at a temp file whose
 * APP_SERVER names that server, so the security tag's output reveals which query it sent. The
 * pagination tags read their table from the session attribute that paginar fills. Output is read
 * only after the page writer is flushed. A last test checks the tag descriptor against the tag
 * classes.
 */
package cl.tesoreria.utiles.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cl.tesoreria.utiles.vo.DatosFormatosTablaVO;
import cl.tesoreria.utiles.vo.SeguridadPersonalVO;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TagTest {

	private static HttpServer servidor;

	@BeforeClass
	public static void iniciar() throws Exception {
		// Port 0 lets the system pick a free port; the real port is read back when the properties
		// file is written.
		servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		servidor.createContext("/app/seguridad.jsp", intercambio -> {
			byte[] cuerpo = ("seguridad " + intercambio.getRequestURI().getQuery()).getBytes();
			intercambio.sendResponseHeaders(200, cuerpo.length);
			try (OutputStream out = intercambio.getResponseBody()) {
				out.write(cuerpo);
			}
		});
		servidor.start();
		File archivo = File.createTempFile("utiles", ".properties");
		archivo.deleteOnExit();
		try (FileWriter w = new FileWriter(archivo)) {
			w.write("APP_SERVER=http://127.0.0.1:" + servidor.getAddress().getPort() + "\n");
		}
		// The security tests expect the tag to reach the server named by APP_SERVER in the file
		// this property points to.
		System.setProperty("cl.tesoreria.utiles.properties", archivo.getPath());
	}

	@AfterClass
	public static void detener() {
		servidor.stop(0);
	}

	private static String salida(MockPageContext pagina) throws Exception {
		// Flushes the page writer first, so buffered tag output has reached the mock response
		// before it is read.
		pagina.getOut().flush();
		return ((MockHttpServletResponse) pagina.getResponse()).getContentAsString();
	}

	/**
	 * Builds 25 rows of two columns. At the 10 rows per page the assertions expect, that spans 3
	 * pages of 10, 10 and 5 rows. Titles and td attributes are comma separated, one entry per
	 * column.
	 */
	private static DatosFormatosTablaVO datosTabla() {
		ArrayList filas = new ArrayList();
		for (int i = 0; i < 25; i++) {
			filas.add(new String[] {"v" + i, "d" + i});
		}
		DatosFormatosTablaVO vo = new DatosFormatosTablaVO();
		vo.setDatos(filas);
		vo.setTitulos("A,B");
		vo.setDescTD("align=\"left\",align=\"right\"");
		vo.setId("sel");
		return vo;
	}

	private static String paginar(TagSupport tag, DatosFormatosTablaVO vo) throws Exception {
		MockPageContext pagina = new MockPageContext();
		// Stored under TABLA, the name the pagination tests pass to setAtributo.
		pagina.getSession().setAttribute("TABLA", vo);
		tag.setPageContext(pagina);
		assertEquals(Tag.SKIP_BODY, tag.doStartTag());
		return salida(pagina);
	}

	@Test
	public void encabezadoPaginacion() throws Exception {
		// The header tag needs no table; it only emits the recargarPagina script that the
		// pagination links call.
		String html = paginar(new EncabezadoPaginacionTag(), null);
		assertTrue(html.contains("function recargarPagina(formulario,pagina,action){"));
		assertTrue(html.contains("formulario.NUMERO_PAGINA.value = pagina;"));
		assertTrue(html.contains("formulario.submit();"));
	}

	@Test
	public void paginacion() throws Exception {
		PaginacionTag tag = new PaginacionTag();
		tag.setAtributo("TABLA");
		tag.setVariableSession("FILAS");
		tag.setFormulario("forma");
		tag.setAction("lista.do");
		String html = paginar(tag, datosTabla());
		assertTrue(html.contains("<th>A</th>"));
		assertTrue(html.contains("<td align=\"left\">v0</td>") && html.contains("<td align=\"right\">d9</td>"));
		// The expectations treat a page link's value as the starting row, so the link to the
		// second page carries 10.
		assertTrue(html.contains("recargarPagina(document.forma,10,'lista.do');"));
		assertTrue(html.contains("Cantidad Paginas : 3"));
	}

	@Test
	public void paginacionRadio() throws Exception {
		PaginacionRadioTag tag = new PaginacionRadioTag();
		tag.setAtributo("TABLA");
		tag.setVariableSession("FILAS");
		tag.setFormulario("forma");
		DatosFormatosTablaVO vo = datosTabla();
		// Row 10 is the first row of page 2. So v10 comes checked, v11 does not, and 2 is shown
		// bold as the current page.
		vo.setNumPagina("10");
		String html = paginar(tag, vo);
		assertTrue(html.contains("<input type=\"radio\" name=\"sel\" value=\"v10\" checked>"));
		assertTrue(html.contains("<input type=\"radio\" name=\"sel\" value=\"v11\">"));
		assertTrue(html.contains("<b>2</b>"));
	}

	/**
	 * Puts the given user, or null, in the session under USER_LOG, then returns a tag guarding
	 * page P1 under the app path.
	 */
	private static SeguridadIntranet seguridad(MockPageContext pagina, SeguridadPersonalVO usuario) {
		pagina.getSession().setAttribute("USER_LOG", usuario);
		SeguridadIntranet tag = new SeguridadIntranet();
		tag.setPageContext(pagina);
		tag.setIdPagina("P1");
		tag.setUri("app");
		return tag;
	}

	@Test
	public void seguridadSinUsuario() throws Exception {
		MockPageContext pagina = new MockPageContext();
		SeguridadIntranet tag = seguridad(pagina, null);
		assertEquals(Tag.SKIP_BODY, tag.doStartTag());
		assertEquals(Tag.SKIP_PAGE, tag.doEndTag());
		assertEquals("autentificar", pagina.getSession().getAttribute("accion"));
		// With no user in session, the tag stops the page and sets the action to autentificar. It
		// then writes the server's reply to a request with no query string.
		assertEquals("seguridad null", salida(pagina).trim());
	}

	@Test
	public void seguridadConYSinPermiso() throws Exception {
		SeguridadPersonalVO usuario = new SeguridadPersonalVO();
		Hashtable paginas = new Hashtable();
		paginas.put("P1", "P1");
		usuario.setPaginas(paginas);
		MockPageContext pagina = new MockPageContext();
		SeguridadIntranet tag = seguridad(pagina, usuario);
		assertEquals(Tag.EVAL_BODY_INCLUDE, tag.doStartTag());
		assertEquals(Tag.EVAL_PAGE, tag.doEndTag());
		assertEquals("", salida(pagina));

		// Changes the same table that was handed to setPaginas, then expects P1 to be denied.
		paginas.remove("P1");
		paginas.put("P2", "P2");
		pagina = new MockPageContext();
		tag = seguridad(pagina, usuario);
		assertEquals(Tag.SKIP_BODY, tag.doStartTag());
		assertEquals(Tag.SKIP_PAGE, tag.doEndTag());
		assertEquals("sinPermiso", pagina.getSession().getAttribute("accion"));
		// Denial sends seguridad=sinPermiso as the query, which the server echoes back.
		assertEquals("seguridad seguridad=sinPermiso", salida(pagina).trim());
	}

	@Test
	public void descriptorDeEtiquetas() throws Exception {
		// Parses the bundled TLD and expects four tags, each with a tag-class that loads and
		// implements Tag.
		NodeList tags = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(getClass().getResourceAsStream("/META-INF/utiles.tld")).getElementsByTagName("tag");
		assertEquals(4, tags.getLength());
		for (int i = 0; i < tags.getLength(); i++) {
			Element tag = (Element) tags.item(i);
			Class clase = Class.forName(tag.getElementsByTagName("tag-class").item(0).getTextContent());
			assertTrue(Tag.class.isAssignableFrom(clase));
			NodeList atributos = tag.getElementsByTagName("attribute");
			for (int j = 0; j < atributos.getLength(); j++) {
				String nombre = ((Element) atributos.item(j)).getElementsByTagName("name").item(0).getTextContent();
				// getMethod throws NoSuchMethodException unless the class has a JavaBean-style
				// setter taking a String for every declared attribute. That failure ends the test.
				clase.getMethod("set" + Character.toUpperCase(nombre.charAt(0)) + nombre.substring(1), String.class);
			}
		}
	}
}

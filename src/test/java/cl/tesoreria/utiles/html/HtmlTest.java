/*
 * Tests the HTML table builders. Tabla renders a list of String arrays. The TablaConPaginas
 * variants split rows into pages of ten, keep the full list in the session under the given name,
 * and reload a page from the session when the request carries the reload marker. The pagina helper
 * sets the request, data and form details, then calls ejecutar before generaHtml.
 */
package cl.tesoreria.utiles.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class HtmlTest {

	/**
	 * Builds rows v0 to v(cantidad-1) with two columns each, so page contents can be checked by
	 * value.
	 */
	static ArrayList filas(int cantidad) {
		ArrayList filas = new ArrayList();
		for (int i = 0; i < cantidad; i++) {
			filas.add(new String[] {"v" + i, "d" + i});
		}
		return filas;
	}

	private static String pagina(TablaConPaginas tabla, MockHttpServletRequest request, ArrayList datos) {
		tabla.setRequest(request);
		tabla.setDatos(datos);
		tabla.setFormulario("forma");
		tabla.setAction("lista.do");
		tabla.setVariableSession("FILAS");
		tabla.ejecutar();
		return tabla.generaHtml(null);
	}

	@Test
	public void tabla() {
		ArrayList datos = new ArrayList();
		datos.add(new String[] {"A", "B"});
		// A padded value and a null check trimming and the &nbsp; placeholder.
		datos.add(new String[] {" 1 ", null});
		Tabla tabla = new Tabla();
		tabla.setDatos(datos);
		tabla.setConTitulos(true);
		tabla.setDescripcionTabla("border=\"1\"");
		// The TR description is indexed by row, the TH and TD ones by column. Each array has one
		// entry, so only the first row or column gets its attribute and the rest get bare tags.
		tabla.setDescripcionTR(new String[] {"class=\"t\""});
		tabla.setDescripcionTH(new String[] {"bgcolor=\"gray\""});
		tabla.setDescripcionTD(new String[] {"align=\"right\""});
		assertEquals("<table border=\"1\">\n<tr class=\"t\" >\n<th bgcolor=\"gray\">A</th> \n<th>B</th> \n</tr> \n"
				+ "<tr>\n<td align=\"right\">1</td> \n<td>&nbsp;</td> \n</tr> \n</table>\n", tabla.generaHtml());
		// Passing font attributes wraps each cell's text in a font tag.
		assertTrue(tabla.generaHtml("size=\"2\"").contains("<td align=\"right\"><font size=\"2\">1</font></td>"));
		tabla.setConTitulos(false);
		// Without titles, the first row is drawn as data cells.
		assertTrue(tabla.generaHtml().contains("<td align=\"right\">A</td>"));
		// With no data, generaHtml returns null.
		assertNull(new Tabla().generaHtml());
	}

	@Test
	public void primeraPagina() {
		// Pages hold ten rows, so 25 rows give pages 1 to 3, with the current page in bold and the
		// others as links.
		String html = pagina(new TablaConPaginasSola(), new MockHttpServletRequest(), filas(25));
		assertTrue(html.contains("<td>v0</td>") && html.contains("<td>v9</td>"));
		assertFalse(html.contains("v10"));
		assertTrue(html.contains("<b>1</b>"));
		// The link value is the page's first row offset (10 for page 2, 20 for page 3), not the
		// page number.
		assertTrue(html.contains("recargarPagina(document.forma,10,'lista.do');\">2</a>"));
		assertTrue(html.contains("recargarPagina(document.forma,20,'lista.do');\">3</a>"));
		assertTrue(html.contains("Total registros  : 25") && html.contains("Cantidad Paginas : 3"));
		// Hidden fields carry the current offset and the reload marker back with the form.
		assertTrue(html.contains("<input type=\"hidden\" name=\"NUMERO_PAGINA\" value=\"0\">"));
		assertTrue(html.contains("<input type=\"hidden\" name=\"RECARGADOR\" value=\"RECARGADOR\">"));
	}

	@Test
	public void ultimaPaginaDesdeLaSesion() {
		MockHttpServletRequest primera = new MockHttpServletRequest();
		pagina(new TablaConPaginasSola(), primera, filas(25));
		MockHttpServletRequest recarga = new MockHttpServletRequest();
		// Sharing the session lets the reload find the rows the first request stored under FILAS.
		recarga.setSession(primera.getSession());
		// Offset 20 selects page 3, rows v20 to v24.
		recarga.addParameter(TablaConPaginas.NUMERO_PAGINA, "20");
		recarga.addParameter(TablaConPaginas.RECARGADOR, TablaConPaginas.RECARGADOR);
		TablaConPaginasSola tabla = new TablaConPaginasSola();
		String html = pagina(tabla, recarga, null);
		assertTrue(html.contains("<td>v20</td>") && html.contains("<td>v24</td>"));
		assertFalse(html.contains("v19"));
		assertTrue(html.contains("<b>3</b>"));
		assertTrue(html.contains("Total registros  : 25") && html.contains("Cantidad Paginas : 3"));
		// The column count comes from the stored rows, two per String[].
		assertEquals(2, tabla.getColumnas());
	}

	@Test
	public void recargaSinDatosEnLaSesion() {
		MockHttpServletRequest recarga = new MockHttpServletRequest();
		recarga.addParameter(TablaConPaginas.RECARGADOR, TablaConPaginas.RECARGADOR);
		// A reload with nothing stored in the session gives null instead of a page.
		assertNull(pagina(new TablaConPaginasSola(), recarga, null));
	}

	@Test
	public void cadaTablaConSuRecargador() {
		TablaConPaginasSola otra = new TablaConPaginasSola();
		// The reload marker name is set per table, so two paged tables can be told apart; the
		// default stays RECARGADOR.
		otra.setNombreRecargador("OTRO");
		assertTrue(pagina(otra, new MockHttpServletRequest(), filas(3)).contains("name=\"OTRO\" value=\"OTRO\""));
		String html = pagina(new TablaConPaginasSola(), new MockHttpServletRequest(), filas(3));
		assertTrue(html.contains("<input type=\"hidden\" name=\"RECARGADOR\" value=\"RECARGADOR\">"));
	}

	@Test
	public void radioYCheckBox() {
		TablaConPaginasRadio radio = new TablaConPaginasRadio();
		radio.setId("sel");
		radio.setTitulos(new String[] {"Sel", "Desc"});
		radio.setConTitulos(true);
		String html = pagina(radio, new MockHttpServletRequest(), filas(3));
		assertTrue(html.contains("<th>Sel</th>"));
		// The radio variant adds a selection column holding each row's first value and checks the
		// first row; the checkbox variant checks none.
		assertTrue(html.contains("<td><input type=\"radio\" name=\"sel\" value=\"v0\" checked></td>"));
		assertTrue(html.contains("<td><input type=\"radio\" name=\"sel\" value=\"v1\"></td>"));
		TablaConPaginasCheckBox check = new TablaConPaginasCheckBox();
		check.setId("sel");
		html = pagina(check, new MockHttpServletRequest(), filas(3));
		assertTrue(html.contains("<td><input type=\"checkbox\" name=\"sel\" value=\"v0\"></td>"));
		assertFalse(html.contains("checked"));
	}
}

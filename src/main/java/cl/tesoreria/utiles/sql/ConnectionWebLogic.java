/*
 * Looks up a DataSource by its JNDI name, either in the container's default initial context or,
 * when a provider URL was given, in a WebLogic context at that URL. It hands out either the
 * DataSource or one connection from it. Each method builds and closes its own context per call, so
 * no context state is shared between calls.
 */
package cl.tesoreria.utiles.sql;

import java.sql.Connection;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

public class ConnectionWebLogic implements ConnectionBD{
	private String urlConexion=null;
	private String dataSource=null;

	public ConnectionWebLogic(String newURLConexion,String jndiDataSource) {
		urlConexion=newURLConexion;
		dataSource=jndiDataSource;
	}
	/**
	 * Without a URL, urlConexion stays null and lookups use the default InitialContext of the
	 * running container.
	 */
	public ConnectionWebLogic(String jndiDataSource) {
		dataSource=jndiDataSource;
	}
	public Connection crearConexion() throws Exception {
		Context ctx = null;
		Hashtable ht = null;
		// The WebLogic context factory and provider URL are set only together; otherwise the
		// default environment applies.
		if (urlConexion!=null){
			ht = new Hashtable();
			ht.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
			ht.put(Context.PROVIDER_URL, urlConexion);
		}
		try {
			if( ht != null ) {
				ctx = new InitialContext(ht);
			} else {
				ctx = new InitialContext();
			}
			DataSource ds = (DataSource)ctx.lookup(dataSource);
			return ds.getConnection();
		} finally {
			// The context is closed even when the lookup or getConnection fails; the returned
			// connection stays open and the caller must close it.
			if (ctx != null) {
				ctx.close();
			}
		}
	}
	public DataSource getDataSource() throws Exception {
		Context ctx = null;
		Hashtable ht = null;
		if (urlConexion!=null){
			ht = new Hashtable();
			ht.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
			ht.put(Context.PROVIDER_URL, urlConexion);
		}
		try {
			if( ht != null ) {
				ctx = new InitialContext(ht);
			} else {
				ctx = new InitialContext();
			}
			return (DataSource)ctx.lookup(dataSource);
		} finally {
			if (ctx != null) {
				ctx.close();
			}
		}
	}
}

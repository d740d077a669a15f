/*
 * Stand-in for WebLogic Server's JNDI context factory, which these machines lack; compiled with
 * the tests only. It is not WebLogic: every context it makes shares one name table in memory, so
 * what a test binds there is found by lookup, as a DataSource configured in the server would be.
 */
package weblogic.jndi;

import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

public class WLInitialContextFactory implements InitialContextFactory {

	private static final Map<String, Object> NOMBRES = new ConcurrentHashMap<String, Object>();

	public Context getInitialContext(Hashtable<?, ?> environment) {
		return (Context) Proxy.newProxyInstance(WLInitialContextFactory.class.getClassLoader(),
				new Class[] {Context.class}, (contexto, metodo, argumentos) -> {
					switch (metodo.getName()) {
					case "bind":
						NOMBRES.put(argumentos[0].toString(), argumentos[1]);
						return null;
					case "lookup":
						Object objeto = NOMBRES.get(argumentos[0].toString());
						if (objeto == null) {
							throw new NameNotFoundException(argumentos[0].toString());
						}
						return objeto;
					case "close":
						return null;
					default:
						throw new OperationNotSupportedException(metodo.getName());
					}
				});
	}
}

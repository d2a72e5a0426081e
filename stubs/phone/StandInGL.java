/*
 * Stand-in for the GL renderer: a GL10 that accepts every call and draws nothing. glGenTextures
 * hands out fresh names so that each texture has its own, as a driver would.
 */
package phone;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

final class StandInGL {

	private StandInGL() {
	}

	static GL10 create() {
		int[] nextName = { 1 };
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glGenTextures")) {
						int count = (Integer) args[0], offset = (Integer) args[2];
						int[] names = (int[]) args[1];
						for (int i = 0; i < count; i++) names[offset + i] = nextName[0]++;
					}
					if (method.getDeclaringClass() == Object.class) {
						return method.getName().equals("equals") ? proxy == args[0]
								: method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "StandInGL";
					}
					Class<?> type = method.getReturnType();
					if (type == boolean.class) return Boolean.FALSE;
					return type == int.class ? Integer.valueOf(0) : null;
				});
	}
}

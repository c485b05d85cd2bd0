/*
 * Shared MethodName constants: one named GET, one taking the value of LifecycleEvent.NAME, and one
 * with a null name, all built with 6 as the first argument.
 */
package net.ixrino;

import requests.MethodName;

public abstract class HttpMethods {
	public static final MethodName GET = new MethodName(6, "GET");
	public static final MethodName POST = new MethodName(6, LifecycleEvent.NAME);
	public static final MethodName NO_METHOD = new MethodName(6, null);
}

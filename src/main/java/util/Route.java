/*
 * Builds endpoint URLs by appending a route name to one root URL made from the host and port.
 */
package util;

public class Route {

	public static String ip = "localhost";
	public static int port = 8081;

	/**
	 * Set once at class load, so later changes to ip or port leave this and the routes below
	 * unchanged.
	 */
	public static String rootUrl = "http://" + ip + ":" + port + "/";

	public static String rSystemID = rootUrl + "SystemIDCheck";
	public static String rListPort = rootUrl + "ListPort";
	public static String rCredCustomer = rootUrl + "CredCustomer";
	public static String rListCode = rootUrl + "ListCode";
	public static String rCDR = rootUrl + "CDR";
	public static String rSenderIDContent = rootUrl + "SenderIDContent";

}

/*
 * Holds the static base URL and the endpoint URLs built from it, each made by appending one path
 * segment to rootUrl.
 */
package com.solnetro.airtel_customer_onboarding_backend.util;

public class Route
{
    public static     String ip                       = "localhost";
    public static     int    port                     = 8081 ;
    /**
     * Computed once when the class initializes, so a later assignment to ip or port leaves rootUrl
     * and every route below unchanged.
     */
    public static     String rootUrl                  = "http://" + ip + ":" + port + "/";
    public static     String rSystemID                = rootUrl+"SystemIDCheck";
    public static     String rListPort                = rootUrl+"ListPort";
    public static     String rCredCustomer            = rootUrl+"CredCustomer";
    public static     String rListCode                = rootUrl+"ListCode";
    public static     String rCDR                     = rootUrl+"CDR";
    public static     String rSenderIDContent         = rootUrl+"SenderIDContent";

}

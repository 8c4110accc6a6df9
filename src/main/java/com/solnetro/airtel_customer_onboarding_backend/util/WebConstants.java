/*
 * Names the JSON keys that requests and responses use. ValidationChecker reads request fields and
 * writes CID and ResCode under these strings, so the string value, not the field name, is what a
 * client must send. The fields are static and not final, so an assignment anywhere changes the key
 * for every later lookup.
 */
package com.solnetro.airtel_customer_onboarding_backend.util;

public class WebConstants
{
    public static String userID = "UserId";
    public static String password = "Paswd";
    /**
     * Holds the same string as password, so both name one key.
     */
    public static String paswd = "Paswd";

    public static String typeOfRel = "TypeOfRel";

    public static String systemID = "SystemID";
    public static String proto = "Proto";

    public static String sslReq = "SSLReq";

    public static String respStatus = "RespStatus";
    /**
     * Key for the result code that validateCredCustomer adds on failure. CID below is put on every
     * response, with an empty value.
     */
    public static String resCode = "ResCode";
    public static String portList = "PortList";
    public static String port = "Port";

    public static String codeList = "CodeList";
    public static String code = "Code";
    public static String cid = "CID";
    public static String name = "Name";
    public static String action = "Action";
    public static String proType    =   "ProType";
    public static String isEnterprise=   "isEnterprise";
    public static String isHub      =   "isHub";
    public static String trafType   =   "TrafType";
    public static String bAdress    =   "BAdress";
    public static String bcName     =   "BCName";
    public static String bcNo       =   "BCNo";
    public static String emailID    =   "EmailID";
    public static String bEIDTO     =   "BEIDTO";
    public static String bEIDCC     =   "BEIDCC";
    /**
     * The key string contains a space, so a request must use it exactly, space included.
     */
    public static String sriBilling =   "SRI Billing";
    public static String MFCIN      =   "MFCIN";
    public static String MFCOT      =   "MFCOT";
    public static String DFG        =   "DFG";
    public static String Blog       =   "Blog";
    public static String TPS        =   "TPS";
    public static String MaxMsgMin  =   "MaxMsgMin";
    public static String MaxMsgHr   =   "MaxMsgHr";
    public static String MaxMsgDay  =   "MaxMsgDay";
    public static String VP         =   "VP";
    /**
     * The key differs in case from the field name (capital S), and JSON keys are matched
     * case-sensitively.
     */
    public static String MaxMsgLen  =   "MaxMSgLen";
    /**
     * SMPP and SS7 name nested objects. The keys from SysID through EnqTime are read inside SMPP,
     * and SCDPA and SCGPA inside SS7.
     */
    public static String SMPP       =   "SMPP";
    public static String SS7        =   "SS7";
    public static String sysID      =   "SysID";
    public static String pass       =   "Pass";
    public static String SIP        =   "SIP";
    public static String srvType    =   "SrvTyp";
    public static String sPort      =   "Sport";
    public static String DIP        =   "DIP";
    public static String maxSess    =   "MaxSess";
    public static String msgIDType  =   "MsgIDType";
    public static String enqTime    =   "EnqTime";
    public static String SCDPA      =   "SCDPA";
    public static String SCGPA      =   "SCGPA";
    public static String typeOfCode =   "TypeOfCode";
    public static String operator   =   "Operator";
    public static String country    =   "Country";

    public static String cdrFileUrl = "cdrFileUrl";

    public static String senderID   = "senderID";
    public static String contentTemplate = "contentTemplate";
    public static String smsType    = "smsType";

}

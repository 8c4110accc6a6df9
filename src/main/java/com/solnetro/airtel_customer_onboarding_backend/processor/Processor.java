/*
 * Validates the JSON request for each onboarding operation and forwards requests that pass to a
 * backend route through the shared MyHttpPost instance, returning the parsed reply. Each public
 * method first builds a default response. On failure, exceptionResponse adds a result code to that
 * default: 400 when a required field is missing or not a string, 405 when ValidationChecker
 * rejects a value, and 500 for any other exception. Only after every check passes does a method
 * set the route URL on the shared poster and then post the original request unchanged, so the
 * reply replaces the default entirely. The poster's URL is shared state, so setUrl must come
 * immediately before postJSON.
 */
package com.solnetro.airtel_customer_onboarding_backend.processor;

import com.solnetro.airtel_customer_onboarding_backend.exception.ValidationException;
import com.solnetro.airtel_customer_onboarding_backend.util.MyHttpPost;
import com.solnetro.airtel_customer_onboarding_backend.util.Route;
import com.solnetro.airtel_customer_onboarding_backend.util.ValidationChecker;
import com.solnetro.airtel_customer_onboarding_backend.util.WebConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Processor {

    /**
     * Holds the single instance, created lazily by getInstance.
     */
    private static Processor processor;
    private final Logger logger = LoggerFactory.getLogger(Processor.class);

    private Processor() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static Processor getInstance() {
        if (processor == null)
            processor = new Processor();

        return processor;
    }

    /**
     * Requires userID, password, typeOfRel and systemID as strings. The default response carries
     * an empty systemID and respStatus "0", so error replies include them alongside resCode. For
     * example, a request without systemID makes getString throw JSONException, giving
     * {systemID:"", respStatus:"0", resCode:"400"}.
     */
    public JSONObject checkSystemID(JSONObject request) {
        JSONObject response = new JSONObject();
        response.put(WebConstants.systemID, "");
        response.put(WebConstants.respStatus, "0");

        try {
            // userID and password are read only here, so a missing one fails with 400 before
            // anything is posted.
            String userID = request.getString(WebConstants.userID);
            String password = request.getString(WebConstants.password);
            String typeOfRel = request.getString(WebConstants.typeOfRel);
            // The two-part constructor yields the field key followed by "not valid input" as the
            // logged message.
            if (!ValidationChecker.getInstance().validateTypeOfRel(typeOfRel))
                throw new ValidationException(WebConstants.typeOfRel, "not valid input");

            String systemID = request.getString(WebConstants.systemID);
            if (!ValidationChecker.getInstance().validateAlphaNumeric(systemID))
                throw new ValidationException(WebConstants.systemID, "not valid alphanumeric");

            logger.debug("userid: " + userID + " systemID: " + systemID);

        } catch (JSONException je) {
            logger.error(je.getMessage());
            return exceptionResponse(response, "400");
        } catch (ValidationException ve) {
            logger.error(ve.getMessage());
            return exceptionResponse(response, "405");
        } catch (Exception e) {
            logger.error(e.getMessage());
            return exceptionResponse(response, "500");
        }

        // Reached only when no check failed. Exceptions from postJSON, or from parsing a reply
        // that is not a JSON object, are not caught here and propagate to the caller.
        MyHttpPost myHttpPost = MyHttpPost.getInstance();
        myHttpPost.setUrl(Route.rSystemID);
        response = new JSONObject(myHttpPost.postJSON(request));

        return response;
    }

    /**
     * Requires userID, password and proto as strings and sslReq as an int. The default response
     * holds an empty portList array. proto only has to be present.
     */
    public JSONObject listPorts(JSONObject request) {
        JSONObject response = new JSONObject();
        response.put(WebConstants.portList, new JSONArray());

        try {
            String userID = request.getString(WebConstants.userID);
            String password = request.getString(WebConstants.password);
            String proto = request.getString(WebConstants.proto);

            // getInt throws JSONException when the value cannot be read as an int, so a bad sslReq
            // gives 400, while a readable int that the checker rejects gives 405.
            int sslReq = request.getInt(WebConstants.sslReq);
            if (!ValidationChecker.getInstance().validateSSLSupport(sslReq))
                throw new ValidationException(WebConstants.sslReq + " not valid input");

            logger.debug("userid: " + userID + " == proto: " + proto + " == sslReq: " + sslReq);

        } catch (JSONException je) {
            logger.error(je.getMessage());
            return exceptionResponse(response, "400");
        } catch (ValidationException ve) {
            logger.error(ve.getMessage());
            return exceptionResponse(response, "405");
        } catch (Exception e) {
            logger.error(e.getMessage());
            return exceptionResponse(response, "500");
        }

        MyHttpPost myHttpPost = MyHttpPost.getInstance();
        myHttpPost.setUrl(Route.rListPort);
        response = new JSONObject(myHttpPost.postJSON(request));

        return response;
    }

    /**
     * Validates in stages, and each stage can return early with the default response, whose cid is
     * empty. The stages are: required fields (rejections give 405), optional numeric fields
     * (rejections give 400), the optional nested SMPP object, and the optional SS7 object. Only
     * after all of them does it post the request to the customer route.
     */
    public JSONObject credCustomer(JSONObject request) {
        JSONObject response = new JSONObject();
        response.put(WebConstants.cid, "");

        try {
            String userID = request.getString(WebConstants.userID);
            String password = request.getString(WebConstants.password);

            // Every required-field rejection builds its message from invalidInputMessage with the
            // field key, and it is only logged, not returned.
            String action = request.getString(WebConstants.action);
            if (!ValidationChecker.getInstance().validateActions(action))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.action));

            String typeOfRel = request.getString(WebConstants.typeOfRel);
            if (!ValidationChecker.getInstance().validateTypeOfRel(typeOfRel))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.typeOfRel));

            String proType = request.getString(WebConstants.proType);
            if (!ValidationChecker.getInstance().validateProType(proType))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.proType));

            String name = request.getString(WebConstants.name);
            if (!ValidationChecker.getInstance().validateAlphaNumeric(name))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.name));

            String isEnterprise = request.getString(WebConstants.isEnterprise);
            // isEnterprise must arrive as a JSON string holding a number. A numeric JSON value
            // fails getString with 400, and text such as "yes" makes parseInt throw
            // NumberFormatException, which falls to the catch-all and gives 500. isHub and DFG
            // below follow the same rule.
            if (!ValidationChecker.getInstance().validateIsEnterprise(Integer.parseInt(isEnterprise)))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.isEnterprise));

            String isHub = request.getString(WebConstants.isHub);
            if (!ValidationChecker.getInstance().validateIsHub(Integer.parseInt(isHub)))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.isHub));

            String trafType = request.getString(WebConstants.trafType);
            if (!ValidationChecker.getInstance().validateTrafType(trafType))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.trafType));

            String bcName = request.getString(WebConstants.bcName);
            if (!ValidationChecker.getInstance().validateAlphaNumeric(bcName))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.bcName));

            String DFG = request.getString(WebConstants.DFG);
            if (!ValidationChecker.getInstance().validateDFG(Integer.parseInt(DFG)))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.DFG));

            String blog = request.getString(WebConstants.Blog);
            if (!ValidationChecker.getInstance().validateBlog(blog))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.Blog));

            // The rate limits must not decrease: tps ≤ maxMsgMin ≤ maxMsgHr ≤ maxMsgDay. Equal
            // values pass, because only a strictly smaller later value fails. For example, TPS
            // "10", MaxMsgMin "600" and MaxMsgHr "500" fail at the hour check, since 500 < 600,
            // giving 405.
            String TPS = request.getString(WebConstants.TPS);
            int tps = Integer.parseInt(TPS);
            logger.debug("tps: " + tps);
            String MaxMsgMin = request.getString(WebConstants.MaxMsgMin);
            int maxMsgMin = Integer.parseInt(MaxMsgMin);
            if (maxMsgMin < tps)
                throw new ValidationException(WebConstants.TPS, "must be greater than " + WebConstants.MaxMsgMin);

            String MaxMsgHr = request.getString(WebConstants.MaxMsgHr);
            int maxMsgHr = Integer.parseInt(MaxMsgHr);
            if (maxMsgHr < maxMsgMin)
                throw new ValidationException(WebConstants.MaxMsgHr, "must be greater than " + WebConstants.MaxMsgMin);

            String MaxMsgDay = request.getString(WebConstants.MaxMsgDay);
            int maxMsgDay = Integer.parseInt(MaxMsgDay);
            if (maxMsgDay < maxMsgHr)
                throw new ValidationException(WebConstants.MaxMsgDay, "must be greater than " + WebConstants.MaxMsgHr);

            // VP and MaxMsgLen only need to be present as strings.
            String VP = request.getString(WebConstants.VP);
            String MaxMsgLen = request.getString(WebConstants.MaxMsgLen);

        } catch (JSONException je) {
            logger.error(je.getMessage());
            return exceptionResponse(response, "400");
        } catch (ValidationException ve) {
            logger.error(ve.getMessage());
            return exceptionResponse(response, "405");
        } catch (Exception e) {
            logger.error(e.getMessage());
            // This catch also prints the exception to standard output in addition to logging it.
            System.out.println("exception: " + e);

            return exceptionResponse(response, "500");
        }

        if (request.has(WebConstants.bAdress)) { }

        if (request.has(WebConstants.bcNo)) { }

        if (request.has(WebConstants.emailID)) { }

        if (request.has(WebConstants.bEIDTO)) { }

        if (request.has(WebConstants.bEIDCC)) { }

        // The optional fields below are checked only when present. A failed check here returns
        // 400, unlike the 405 used for the required fields above; a value that is not a number
        // returns 500.
        try {
            // Each optional value must be a numeric string. A value present as a JSON number makes
            // getString throw JSONException, which the catch below turns into 500.
            if (request.has(WebConstants.sriBilling)) {
                if (!ValidationChecker.getInstance().validateSriBilling(Integer.parseInt(request.getString(WebConstants.sriBilling))))
                    return exceptionResponse(response, "400");
            }

            if (request.has(WebConstants.MFCIN)) {
                if (!ValidationChecker.getInstance().validateMFCIN(Integer.parseInt(request.getString(WebConstants.MFCIN))))
                    return exceptionResponse(response, "400");
            }

            if (request.has(WebConstants.MFCOT)) {
                if (!ValidationChecker.getInstance().validateMFCIN(Integer.parseInt(request.getString(WebConstants.MFCOT))))
                    return exceptionResponse(response, "400");
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
            return exceptionResponse(response, "500");
        }

        if (request.has(WebConstants.cid)) { }

        // SMPP must be a JSON object when present, and each listed sub-field is checked only if it
        // appears. A checker rejection gives 400. Anything else gives 500, such as a non-object
        // SMPP, a non-string sub-field, or a non-numeric maxSess. Errors in this block are printed
        // rather than logged.
        if (request.has(WebConstants.SMPP)) {
            try {
                JSONObject smpp = request.getJSONObject(WebConstants.SMPP);
                if (smpp.has(WebConstants.sysID)) {
                    if (!ValidationChecker.getInstance().validateAlphaNumeric(smpp.getString(WebConstants.sysID)))
                        throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.sysID));
                }

                if (smpp.has(WebConstants.pass)) {
                    if (!ValidationChecker.getInstance().validateAlphaNumeric(smpp.getString(WebConstants.pass)))
                        throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.pass));
                }

                if (smpp.has(WebConstants.SIP)) {
                    // SIP and DIP go through the same IP check.
                    if (!ValidationChecker.getInstance().validateIP(smpp.getString(WebConstants.SIP)))
                        throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.SIP));
                }

                if (smpp.has(WebConstants.srvType)) { }

                if (smpp.has(WebConstants.sPort)) { }

                if (smpp.has(WebConstants.DIP)) {
                    if (!ValidationChecker.getInstance().validateIP(smpp.getString(WebConstants.DIP)))
                        throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.DIP));
                }

                if (smpp.has(WebConstants.maxSess)) {
                    // maxSess, msgIDType and enqTime must be numeric strings. "abc" throws
                    // NumberFormatException and gives 500, not 400.
                    if (!ValidationChecker.getInstance().validateNum1To10(Integer.parseInt(smpp.getString(WebConstants.maxSess))))
                        throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.maxSess));
                }

                if (smpp.has(WebConstants.msgIDType)) {
                    if (!ValidationChecker.getInstance().validateMsgIDType(Integer.parseInt(smpp.getString(WebConstants.msgIDType))))
                        throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.msgIDType));
                }

                if (smpp.has(WebConstants.enqTime)) {
                    if (!ValidationChecker.getInstance().validateEnqTime(Integer.parseInt(smpp.getString(WebConstants.enqTime))))
                        throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.enqTime));
                }

            } catch (ValidationException ve) {
                return exceptionResponse(response, "400");
            } catch (Exception e) {
                System.out.println(e);

                return exceptionResponse(response, "500");
            }
        }

        // As with SMPP, an SS7 value that is not an object returns 500.
        if (request.has(WebConstants.SS7)) {
            try {
                // getJSONObject throws JSONException when SS7 is not an object.
                JSONObject ss7 = request.getJSONObject(WebConstants.SS7);
                if (ss7.has(WebConstants.SCDPA)) { }
                if (ss7.has(WebConstants.SCGPA)) { }
            } catch (JSONException je) {
                logger.error(je.getMessage());
                return exceptionResponse(response, "500");
            }
        }

        // The whole request is forwarded, including every optional top-level and nested field,
        // whether or not it was checked.
        MyHttpPost myHttpPost = MyHttpPost.getInstance();
        myHttpPost.setUrl(Route.rCredCustomer);
        response = new JSONObject(myHttpPost.postJSON(request));

        return response;
    }

    /**
     * Requires userID, password, typeOfCode, operator and country as strings, and only typeOfCode
     * is checked by value. The default response holds an empty codeList array, which error replies
     * keep.
     */
    public JSONObject listCode(JSONObject request) {
        JSONObject response = new JSONObject();
        response.put(WebConstants.codeList, new JSONArray());

        try {
            String userID = request.getString(WebConstants.userID);
            String password = request.getString(WebConstants.password);

            String typeOfCode = request.getString(WebConstants.typeOfCode);
            if (!ValidationChecker.getInstance().validateTypeOfCode(typeOfCode))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.typeOfCode));

            String operator = request.getString(WebConstants.operator);
            String country = request.getString(WebConstants.country);

            // The password is left out of this debug line; userID, typeOfCode, operator and
            // country are logged.
            logger.debug("userid: " + userID + " == typeOfCode: " + typeOfCode + " == operator: " + operator + " == country: " + country);

        } catch (JSONException je) {
            logger.error(je.getMessage());
            return exceptionResponse(response, "400");
        } catch (ValidationException ve) {
            logger.error(ve.getMessage());
            return exceptionResponse(response, "405");
        } catch (Exception e) {
            logger.error(e.getMessage());
            return exceptionResponse(response, "500");
        }

        MyHttpPost myHttpPost = MyHttpPost.getInstance();
        myHttpPost.setUrl(Route.rListCode);
        response = new JSONObject(myHttpPost.postJSON(request));

        return response;
    }

    /**
     * Requires userID, password, typeOfRel, name and cdrFileUrl. The default response is an empty
     * object, so an error reply contains only resCode, for example {resCode:"405"} for a
     * cdrFileUrl the checker rejects.
     */
    public JSONObject cdr(JSONObject request) {
        JSONObject response = new JSONObject();

        try {
            String userID = request.getString(WebConstants.userID);
            String password = request.getString(WebConstants.password);

            String typeOfRel = request.getString(WebConstants.typeOfRel);
            if (!ValidationChecker.getInstance().validateTypeOfRel(typeOfRel))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.typeOfRel));

            String name = request.getString(WebConstants.name);
            if (!ValidationChecker.getInstance().validateAlphaNumeric(name))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.name));

            String cdrFileUrl = request.getString(WebConstants.cdrFileUrl);
            // The CDR file URL is checked by ValidationChecker before the request is forwarded; it
            // is not fetched here.
            if (!ValidationChecker.getInstance().validateCdrFileUrl(cdrFileUrl))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.cdrFileUrl));

        } catch (JSONException je) {
            logger.error(je.getMessage());
            return exceptionResponse(response, "400");
        } catch (ValidationException ve) {
            logger.error(ve.getMessage());
            return exceptionResponse(response, "405");
        } catch (Exception e) {
            logger.error(e.getMessage());
            return exceptionResponse(response, "500");
        }

        MyHttpPost myHttpPost = MyHttpPost.getInstance();
        myHttpPost.setUrl(Route.rCDR);
        response = new JSONObject(myHttpPost.postJSON(request));

        return response;
    }

    /**
     * Requires userID, password, typeOfRel, name, senderID, contentTemplate, smsType, operator and
     * country as strings. Of these, typeOfRel, name, senderID and smsType are also checked by
     * value. The default response is empty, as in cdr.
     */
    public JSONObject senderIdContent(JSONObject request) {
        JSONObject response = new JSONObject();

        try {
            String userID = request.getString(WebConstants.userID);
            String password = request.getString(WebConstants.password);

            String typeOfRel = request.getString(WebConstants.typeOfRel);
            if (!ValidationChecker.getInstance().validateTypeOfRel(typeOfRel))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.typeOfRel));

            String name = request.getString(WebConstants.name);
            if (!ValidationChecker.getInstance().validateAlphaNumeric(name))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.name));

            String senderID = request.getString(WebConstants.senderID);
            if (!ValidationChecker.getInstance().validateAlphaNumeric(senderID))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.senderID));

            // contentTemplate, operator and country are only required to be present strings; their
            // content is not checked here.
            String contentTemplate = request.getString(WebConstants.contentTemplate);

            String smsType = request.getString(WebConstants.smsType);
            if (!ValidationChecker.getInstance().validateSmsType(smsType))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.smsType));

            String operator = request.getString(WebConstants.operator);

            String country = request.getString(WebConstants.country);

        } catch (JSONException je) {
            logger.error(je.getMessage());
            return exceptionResponse(response, "400");
        } catch (ValidationException ve) {
            logger.error(ve.getMessage());
            return exceptionResponse(response, "405");
        } catch (Exception e) {
            logger.error(e.getMessage());
            return exceptionResponse(response, "500");
        }

        MyHttpPost myHttpPost = MyHttpPost.getInstance();
        myHttpPost.setUrl(Route.rSenderIDContent);
        response = new JSONObject(myHttpPost.postJSON(request));

        return response;
    }

    /**
     * Adds resCode to the given default response and returns that same object, so the operation's
     * default fields come back with the code. For example, listPorts' default becomes
     * {portList:[], resCode:"400"}.
     */
    private JSONObject exceptionResponse(JSONObject resp, String code) {
        resp.put(WebConstants.resCode, code);

        return resp;
    }

}

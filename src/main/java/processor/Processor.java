/*
 * Validates incoming JSON requests for several customer-onboarding operations and forwards the
 * ones that pass to a backend route. Each public method follows the same path. It builds a default
 * response, reads the required fields in a fixed order and checks them with ValidationChecker. On
 * the first failure it returns that default response tagged with a result code through
 * exceptionResponse. A missing required field gives "400", a required value rejected by a checker
 * gives "405", and any other exception, such as a number that fails to parse, gives "500".
 * credCustomer adds optional and nested checks with their own codes. When every check passes, the
 * unmodified request is posted through MyHttpPost to a Route URL, and the parsed reply replaces
 * the default response.
 */
package processor;

import exception.ValidationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.solnetro.airtel_customer_onboarding_backend.util.MyHttpPost;
import util.Route;
import util.ValidationChecker;
import util.WebConstants;

/**
 * Only one instance is meant to exist: the constructor is private, and callers obtain the instance
 * through getInstance. The class keeps no per-request state, so the same instance serves every
 * call.
 */
public class Processor {

    /**
     * Set on the first getInstance call and returned unchanged on every later call.
     */
    private static Processor processor;
    private final Logger logger = LoggerFactory.getLogger(Processor.class);

    private Processor(){

    }

    /**
     * Creates the instance lazily while the field is still null, so the first caller triggers
     * construction and later callers get the same object.
     */
    public static Processor getInstance(){
        if(processor == null)
            processor = new Processor();

        return processor;
    }

    /**
     * Checks credentials, relation type and system ID, then forwards the request to the system ID
     * route. On a failed check the returned object keeps its defaults; for example, a missing
     * password yields systemID "", respStatus "0" and resCode "400".
     */
    public JSONObject checkSystemID(JSONObject request) {

        JSONObject response = new JSONObject(); // this the response JSONObject

        // These defaults stay in the response only on the error paths; a successful call replaces
        // the whole object with the backend reply.
        response.put(WebConstants.systemID, "");
        response.put(WebConstants.respStatus, "0");

        try {

            String userID = request.getString(WebConstants.userID); // todo do it later, validate userID. see also, password
            String pass = request.getString(WebConstants.password);
            String typeOfRel = request.getString(WebConstants.typeOfRel);
            // Checked before systemID is read, so a request with a bad typeOfRel and no systemID
            // gets "405", not "400".
            if (!ValidationChecker.getInstance().validateTypeOfRel(typeOfRel))
                throw new ValidationException(WebConstants.typeOfRel, "not valid input");
            // Must pass validateAlphaNumeric; the two-argument ValidationException builds the
            // message from the constant's value, a space, then "not valid alphanumeric".
            String systemID = request.getString(WebConstants.systemID);
            if (!ValidationChecker.getInstance().validateAlphaNumeric(systemID))
                throw new ValidationException(WebConstants.systemID, "not valid alphanumeric");

            // Logged only after every check has passed; the password is read but not logged.
            logger.debug("userid: " + userID + " systemID: " + systemID);

        } catch (JSONException je) {
            // A JSONException here means a required key was absent or could not be read as the
            // requested type, which is reported as a bad request, "400".
            logger.error(je.getMessage());
            response = exceptionResponse(response, "400");

            return response;

        } catch (ValidationException ve) {
            // A checker rejecting a value gives "405"; the logged message names the field.
            logger.error(ve.getMessage());
            response = exceptionResponse(response, "405");

            return response;

        } catch (Exception e) {
            // Any other exception thrown in the block ends in "500".
            logger.error(e.getMessage());
            response = exceptionResponse(response, "500");

            return response;
        }

        // The URL is set on the instance from MyHttpPost.getInstance() right before postJSON, so
        // the post goes to the route for this operation. The original request is what gets sent,
        // not the checked values.
        MyHttpPost myHttpPost = MyHttpPost.getInstance();

        myHttpPost.setUrl(Route.rSystemID);
        response= new JSONObject(myHttpPost.postJSON(request));

        return response;

    }

    /**
     * Reads userID, password and proto without checking their content, and checks only sslReq
     * before forwarding to the port list route. On failure the response holds an empty port list
     * plus resCode.
     */
    public JSONObject listPorts(JSONObject request){

        // response init
        JSONObject response = new JSONObject();
        response.put(WebConstants.portList, new JSONArray());

        // parse the required params and validate
        try{
            String userID = request.getString(WebConstants.userID);
            String pass = request.getString(WebConstants.password);
            String proto = request.getString(WebConstants.proto);

            // getInt accepts a JSON number or a numeric string; a missing key or a value that
            // cannot be read as an int throws JSONException and gives "400".
            int sslReq = request.getInt(WebConstants.sslReq);
            if(!ValidationChecker.getInstance().validateSSLSupport(sslReq))
                throw new ValidationException(WebConstants.sslReq + " not valid input");

            // Logged only after sslReq has passed, so a rejected request leaves only the error
            // line in the log.
            logger.debug("userid: " + userID + " == proto: " + proto + " == sslReq: " + sslReq);

        }catch (JSONException je){
            logger.error(je.getMessage());
            response = exceptionResponse(response, "400");

            return response;
        }catch (ValidationException ve){
            logger.error(ve.getMessage());
            response = exceptionResponse(response, "405");

            return response;
        }catch (Exception e){
            logger.error(e.getMessage());
            response = exceptionResponse(response, "500");
            return response;
        }

        // As in checkSystemID, the URL is set just before the post, here to the port list route.
        MyHttpPost myHttpPost = MyHttpPost.getInstance();
        myHttpPost.setUrl(Route.rListPort);
        response= new JSONObject(myHttpPost.postJSON(request));

        return response;
    }

    /**
     * Validates the customer credential request in three stages, each with its own error mapping:
     * required fields (400, 405 or 500), optional numeric fields (400 or 500), and the nested SMPP
     * and SS7 objects (400 or 500). Only a request that passes all stages is forwarded to the
     * credential route. On failure the response holds cid "" plus resCode.
     */
    public JSONObject credCustomer(JSONObject request){
        JSONObject response = new JSONObject();
        response.put(WebConstants.cid, "");

        try{
            /**
             * Parsing and validation part here*/
            String subUserID = request.getString(WebConstants.userID); //todo request for REGEX for subuserid

            String password = request.getString(WebConstants.password); //todo verify the password restrictions

            // Each required field is read and checked before the next one is read, so the first
            // missing or invalid field in this order decides the code. For example, a bad action
            // with no name present gives "405".
            String action = request.getString(WebConstants.action);
            if(!ValidationChecker.getInstance().validateActions(action))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.action));

            String typeOfRel = request.getString(WebConstants.typeOfRel);
            if(!ValidationChecker.getInstance().validateTypeOfRel(typeOfRel))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.typeOfRel));

            String proType = request.getString(WebConstants.proType);
            if(!ValidationChecker.getInstance().validateProType(proType))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.proType));

            String name = request.getString(WebConstants.name);
            if(!ValidationChecker.getInstance().validateAlphaNumeric(name))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.name));

            String isEnterprise = request.getString(WebConstants.isEnterprise);
            // isEnterprise, isHub and DFG arrive as strings and are parsed here. A non-numeric
            // value such as "yes" throws NumberFormatException, which falls to the generic handler
            // and gives "500", not "405".
            if(!ValidationChecker.getInstance().validateIsEnterprise(Integer.parseInt(isEnterprise)))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.isEnterprise));

            String isHub = request.getString(WebConstants.isHub);
            if(!ValidationChecker.getInstance().validateIsHub(Integer.parseInt(isHub)))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.isHub));

            String trafType = request.getString(WebConstants.trafType);
            if(!ValidationChecker.getInstance().validateTrafType(trafType))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.trafType));

            String bcName = request.getString(WebConstants.bcName);
            if(!ValidationChecker.getInstance().validateAlphaNumeric(bcName))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.bcName));

            String DFG = request.getString(WebConstants.DFG);
            if(!ValidationChecker.getInstance().validateDFG(Integer.parseInt(DFG)))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.DFG));

            String blog = request.getString(WebConstants.Blog);
            if(!ValidationChecker.getInstance().validateBlog(blog))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.Blog));

            /**
             * TPS, MaxMsgMin, MaxMsgHr and MaxMsgDay must not decrease in that order.
             */

            String TPS = request.getString(WebConstants.TPS);
            // TPS itself is only parsed, not range-checked; it serves as the lower bound for
            // MaxMsgMin.
            int tps = Integer.parseInt(TPS);
            logger.debug("tps: "+tps);

            String MaxMsgMin = request.getString(WebConstants.MaxMsgMin);
            int maxMsgMin = Integer.parseInt(MaxMsgMin);
            // Each limit is compared with the one before it using strict less-than, so equal
            // values pass. For TPS 10, MaxMsgMin 600 and MaxMsgHr 500, the MaxMsgMin check passes
            // and the MaxMsgHr check throws, giving "405".
            if(maxMsgMin < tps )
                throw new ValidationException(WebConstants.MaxMsgMin, "must be greater than "+WebConstants.TPS);

            String MaxMsgHr = request.getString(WebConstants.MaxMsgHr);
            int maxMsgHr = Integer.parseInt(MaxMsgHr);
            if(maxMsgHr < maxMsgMin)
                throw new ValidationException(WebConstants.MaxMsgHr, "must be greater than "+WebConstants.MaxMsgMin);

            String MaxMsgDay = request.getString(WebConstants.MaxMsgDay);
            int maxMsgDay = Integer.parseInt(MaxMsgDay);
            if(maxMsgDay < maxMsgHr)
                throw new ValidationException(WebConstants.MaxMsgDay, "must be greater than "+WebConstants.MaxMsgHr);

            // VP and MaxMsgLen must be present, but their values are not checked.
            String VP = request.getString(WebConstants.VP);
            String MaxMsgLen = request.getString(WebConstants.MaxMsgLen);


        } catch (JSONException je) {
            // A missing required field, including VP or MaxMsgLen, gives "400".
            logger.error(je.getMessage());
            response = exceptionResponse(response, "400");
            return response;
        } catch (ValidationException ve) {
            logger.error(ve.getMessage());
            response = exceptionResponse(response, "405");
            return response;
        } catch (Exception e){
            logger.error(e.getMessage());
            System.out.println("exception: "+e);
            response = exceptionResponse(response, "500");
            return response;
        }


        // optional parameters, checked only if present in the request
        if(request.has(WebConstants.bAdress)){
        }
        if(request.has(WebConstants.bcNo)){
        }
        if(request.has(WebConstants.emailID)){
        }
        if(request.has(WebConstants.bEIDTO)){
        }
        if(request.has(WebConstants.bEIDCC)){
        }
        // Optional fields are checked outside the first try, so a rejected value gives "400" here,
        // not "405". A present but non-numeric or non-string value gives "500".
        try {
            // Each optional check returns at the first rejection, so later optional fields and the
            // SMPP and SS7 blocks are not examined.
            if(request.has(WebConstants.sriBilling)){
                if(!ValidationChecker.getInstance().validateSriBilling(Integer.parseInt(request.getString(WebConstants.sriBilling)))){
                    response = exceptionResponse(response, "400");
                    return response;
                }
            }
            if(request.has(WebConstants.MFCIN)){
                if(!ValidationChecker.getInstance().validateMFCIN(Integer.parseInt(request.getString(WebConstants.MFCIN)))){
                    response = exceptionResponse(response, "400");
                    return response;
                }
            }
            if(request.has(WebConstants.MFCOT)){
                if(!ValidationChecker.getInstance().validateMFCIN(Integer.parseInt(request.getString(WebConstants.MFCOT)))){
                    response = exceptionResponse(response, "400");
                    return response;
                }
            }
        }catch (Exception e){
            logger.error(e.getMessage());
            response = exceptionResponse(response, "500");
            return response;
        }
        if(request.has(WebConstants.cid)){
        }

        /** SMPP */

        if(request.has(WebConstants.SMPP)){
            try {
                // getJSONObject requires SMPP to be a JSON object; anything else throws
                // JSONException, which the generic handler turns into "500".
                JSONObject smpp = request.getJSONObject(WebConstants.SMPP);

                // Every SMPP key is optional and is checked only when present; the first failing
                // check ends the block.
                if (smpp.has(WebConstants.sysID)) {
                    if (!ValidationChecker.getInstance().validateAlphaNumeric(smpp.getString(WebConstants.sysID)))
                        throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.sysID));
                }

                if (smpp.has(WebConstants.pass)) {
                    if (!ValidationChecker.getInstance().validateAlphaNumeric(smpp.getString(WebConstants.pass)))
                        throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.pass));
                }

                // SIP and DIP both go through validateIP; a rejection throws ValidationException
                // with that key's invalid-input message.
                if (smpp.has(WebConstants.SIP)) {
                    if (!ValidationChecker.getInstance().validateIP(smpp.getString(WebConstants.SIP)))
                        throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.SIP));
                }

                if (smpp.has(WebConstants.srvType)) {
                    // no need
                }

                if (smpp.has(WebConstants.sPort)) {
                    // no need
                }

                if (smpp.has(WebConstants.DIP)) {
                    if (!ValidationChecker.getInstance().validateIP(smpp.getString(WebConstants.DIP)))
                        throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.DIP));
                }

                // maxSess, msgIDType and enqTime are held as strings and parsed before checking,
                // so "3" is checked as 3, while "three" throws NumberFormatException and gives
                // "500".
                if (smpp.has(WebConstants.maxSess)) {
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

            }catch (ValidationException ve){
                // Inside SMPP a rejected value maps to "400", unlike the "405" used for the
                // required fields, and the message is not logged here.
                response = exceptionResponse(response, "400");
                return response;
            }catch (Exception e){
                // Parse failures and a non-object SMPP value arrive here; the exception is printed
                // to standard output rather than to the logger.
                System.out.println(e);
                response = exceptionResponse(response, "500");
                return response;
            }

        }

        /**
         * SS7: SCDPA and SCGPA are not checked
         */
        if(request.has(WebConstants.SS7)){
            // SS7 must be a JSON object. Otherwise, as with SMPP, the response gives "500".
            try {
                JSONObject ss7 = request.getJSONObject(WebConstants.SS7);

                if(ss7.has(WebConstants.SCDPA)){
                }

                if(ss7.has(WebConstants.SCGPA)){
                }
            }catch (JSONException je){
                logger.error(je.getMessage());
                response = exceptionResponse(response, "500");
                return response;
            }
        }


        // Reached only when all three stages pass; the full request is posted unchanged to the
        // credential route.
        MyHttpPost myHttpPost = MyHttpPost.getInstance();
        myHttpPost.setUrl(Route.rCredCustomer);
        response= new JSONObject(myHttpPost.postJSON(request));


        return response;
    }

    /**
     * Checks only typeOfCode among its fields; operator and country must be present but are not
     * validated. On failure the response holds an empty code list plus resCode.
     */
    public JSONObject listCode(JSONObject request) {

        JSONObject response = new JSONObject();

        response.put(WebConstants.codeList, new JSONArray());

        try {

            String userID = request.getString(WebConstants.userID); // todo do it later, validate userID. see also, password
            String password = request.getString(WebConstants.password);
            // typeOfCode is read after userID and password, so a request missing the password
            // gives "400" even when typeOfCode is invalid.
            String typeOfCode = request.getString(WebConstants.typeOfCode);
            if(!ValidationChecker.getInstance().validateTypeOfCode(typeOfCode))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.typeOfCode));
            String operator = request.getString(WebConstants.operator);
            String country = request.getString(WebConstants.country);
            logger.debug("userid: "+userID+" == typeOfCode: "+typeOfCode+" == operator: "+operator+" == country: "+country);

        } catch (JSONException je) {

            logger.error(je.getMessage());


            response = exceptionResponse(response, "400");
            return response;
        } catch (ValidationException ve) {

            logger.error(ve.getMessage());

            response = exceptionResponse(response, "405");

            return response;

        } catch (Exception e) {
            logger.error(e.getMessage());

            response = exceptionResponse(response, "500");
            return response;
        }

        // Posts the original request to the code list route and returns the parsed reply as the
        // response.
        MyHttpPost myHttpPost = MyHttpPost.getInstance();
        myHttpPost.setUrl(Route.rListCode);
        response= new JSONObject(myHttpPost.postJSON(request));
        return response;

    }

    /**
     * Validates relation type, name and CDR file URL, then forwards the request to the CDR route.
     */
    public JSONObject cdr(JSONObject request) {



        // Starts empty, so an error response here carries only the resCode entry, for example
        // "405" for a rejected cdrFileUrl.
        JSONObject response = new JSONObject();
        try {

            String userID = request.getString(WebConstants.userID); // todo do it later, validate userID. see also, password
            String password = request.getString(WebConstants.password);
            String typeOfRel = request.getString(WebConstants.typeOfRel);
            if(!ValidationChecker.getInstance().validateTypeOfRel(typeOfRel))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.typeOfRel));
            String name = request.getString(WebConstants.name);
            if(!ValidationChecker.getInstance().validateAlphaNumeric(name))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.name));
            // The URL string goes through validateCdrFileUrl before the request is forwarded; a
            // rejection gives "405".
            String cdrFileUrl = request.getString(WebConstants.cdrFileUrl);
            if(!ValidationChecker.getInstance().validateCdrFileUrl(cdrFileUrl))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.cdrFileUrl));

        } catch (JSONException je) {

            logger.error(je.getMessage());


            response = exceptionResponse(response, "400");
            return response;
        } catch (ValidationException ve) {

            logger.error(ve.getMessage());

            response = exceptionResponse(response, "405");

            return response;

        } catch (Exception e) {
            logger.error(e.getMessage());

            response = exceptionResponse(response, "500");
            return response;
        }

        MyHttpPost myHttpPost = MyHttpPost.getInstance();
        myHttpPost.setUrl(Route.rCDR);
        response= new JSONObject(myHttpPost.postJSON(request));

        return response;
    }

    /**
     * Validates relation type, name, sender ID and SMS type, and requires contentTemplate,
     * operator and country to be present, then forwards the request to the sender ID content
     * route.
     */
    public JSONObject senderIdContent(JSONObject request) {




        // As in cdr, an error response has only the resCode entry.
        JSONObject response = new JSONObject();
        try {

            String userID = request.getString(WebConstants.userID); // todo do it later, validate userID. see also, password
            String password = request.getString(WebConstants.password);
            String typeOfRel = request.getString(WebConstants.typeOfRel);
            if(!ValidationChecker.getInstance().validateTypeOfRel(typeOfRel))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.typeOfRel));
            String name = request.getString(WebConstants.name);
            if(!ValidationChecker.getInstance().validateAlphaNumeric(name))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.name));
            String senderID = request.getString(WebConstants.senderID);
            if(!ValidationChecker.getInstance().validateAlphaNumeric(senderID))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.senderID));
            // contentTemplate is required, but its text is not checked, so any string content
            // passes to the backend.
            String contentTemplate = request.getString(WebConstants.contentTemplate);
            String smsType = request.getString(WebConstants.smsType);
            if(!ValidationChecker.getInstance().validateSmsType(smsType))
                throw new ValidationException(ValidationChecker.getInstance().invalidInputMessage(WebConstants.smsType));
            String operator = request.getString(WebConstants.operator);
            String country = request.getString(WebConstants.country);

        } catch (JSONException je) {

            logger.error(je.getMessage());


            response = exceptionResponse(response, "400");
            return response;
        } catch (ValidationException ve) {

            logger.error(ve.getMessage());

            response = exceptionResponse(response, "405");

            return response;

        } catch (Exception e) {
            logger.error(e.getMessage());

            response = exceptionResponse(response, "500");
            return response;
        }

        // Posts the original request to the sender ID content route and returns the parsed reply.
        MyHttpPost myHttpPost = MyHttpPost.getInstance();
        myHttpPost.setUrl(Route.rSenderIDContent);
        response= new JSONObject(myHttpPost.postJSON(request));

        return response;
    }

    /**
     * Adds resCode to the given object and returns that same object, so the defaults the caller
     * put there stay in the error response. An existing resCode would be overwritten, because put
     * replaces the value for a key.
     */
    private JSONObject exceptionResponse(JSONObject resp, String code){
        resp.put(WebConstants.resCode, code);
        return resp;
    }
}

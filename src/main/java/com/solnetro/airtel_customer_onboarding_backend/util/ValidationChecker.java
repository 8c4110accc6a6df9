/*
 * Checks a customer credential request held in a JSONObject and returns a JSON string with a
 * result code, using single-value checks that compare against the lists and patterns from
 * ValidParams. validateCredCustomer runs in stages: required fields first, then optional numeric
 * codes, then the nested SMPP and SS7 objects, and it returns at the first failure. Each failure
 * response carries an empty CID and a ResCode, while a request that passes every stage gets back
 * only the empty CID. The checker is reached through one lazily created shared instance.
 */
package com.solnetro.airtel_customer_onboarding_backend.util;

import com.solnetro.airtel_customer_onboarding_backend.exception.ValidationException;

import java.util.ArrayList;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ValidationChecker
{

    private static ValidationChecker validationChecker;

    private final Logger logger = LoggerFactory.getLogger(ValidationChecker.class);

    private ValidationChecker(){}

    public static ValidationChecker getInstance(){
        if(validationChecker==null)
            validationChecker=new ValidationChecker();
        return validationChecker;
    }

    /**
     * Compares with valid.equals(val), so a null val yields false rather than throwing, and an
     * empty list also yields false.
     */
    private boolean validate(String val,ArrayList<String> validList)
    {
        boolean validated=false;
        for(String valid: validList)
        {
            if(valid.equals(val))
            {
                validated=true;
                break;
            }
        }
        return validated;
    }

    /**
     * Each Integer in the list is unboxed for the == comparison, so values are compared by number,
     * not by object identity.
     */
    public boolean validate(int val, ArrayList<Integer> validList)
    {
        boolean validated=false;
        for(int valid: validList)
        {
            if(valid==val)
            {
                validated=true;
                break;
            }
        }
        return validated;
    }

    public boolean validateAlphaNumeric(String val)
    {
        // The + demands at least one character, so an empty string fails, and any space, dash or
        // accented letter also fails.
        return val.matches("[a-zA-Z0-9]+");
    }

    public boolean validateTypeOfRel(String val)
    {
        return validate(val,ValidParams.getInstance().getValidTypeOfRels());
    }

    public boolean validateSSLSupport(int val)
    {
        return validate(val,ValidParams.getInstance().getValidSSLSupport());
    }

    public boolean validateActions(String action)
    {
        return validate(action,ValidParams.getInstance().getValidActions());
    }

    public boolean validateProType(String proType)
    {
        return validate(proType,ValidParams.getInstance().getValidProType());
    }

    public boolean validateIsEnterprise(int isEnterprise)
    {
        return validate(isEnterprise,ValidParams.getInstance().getValidEnterprise());
    }

    public boolean validateIsHub(int isHub)
    {
        return validate(isHub,ValidParams.getInstance().getValidHub());
    }

    public boolean validateTrafType(String val)
    {
        return validate(val,ValidParams.getInstance().getValidTrafType());
    }

    public boolean validateBlog(String val)
    {
        return validate(val,ValidParams.getInstance().getValidBlog());
    }

    public boolean validateDFG(int val)
    {
        return validate(val,ValidParams.getInstance().getValidDFG());
    }

    public boolean validateSriBilling(int val)
    {
        return validate(val,ValidParams.getInstance().getValidSriBilling());
    }

    public boolean validateMFCIN(int val)
    {
        return validate(val,ValidParams.getInstance().getValidMFCIN());
    }

    public boolean validateIP(String ip)
    {
        // Uses matches(), so the whole string must fit the pattern, not just a part of it.
        Matcher matcher=ValidParams.getInstance().getValidIPPattern().matcher(ip);
        return matcher.matches();
    }

    /**
     * Accepts 1 through 10 inclusive, so 0 and 11 both fail.
     */
    public boolean validateNum1To10(int num)
    {
        return num > 0 && num < 11;
    }

    public boolean validateMsgIDType(int msgIDType)
    {
        return validate(msgIDType,ValidParams.getInstance().getValidMsgIDType());
    }

    public boolean validateEnqTime(int enqTime)
    {
        // Accepts 1 through 60 inclusive.
        return enqTime >0 && enqTime<61;
    }

    public boolean validateTypeOfCode(String val)
    {
        return validate(val,ValidParams.getInstance().getValidTypeOfCode());
    }

    public boolean validateCdrFileUrl(String val)
    {
        // As in validateIP, the whole value must fit the pattern.
        Matcher matcher=ValidParams.getInstance().getValidCdrFileUrl().matcher(val);
        return matcher.matches();
    }

    public boolean validateSmsType(String val)
    {
        return validate(val,ValidParams.getInstance().getValidSmsType());
    }

    /**
     * A missing required key gives "400", a present but disallowed required value gives "405", and
     * a required number that does not parse gives "500". The later stages use their own codes.
     */
    public String validateCredCustomer(JSONObject req)
    {
        JSONObject resp=new JSONObject();
        // Put in before any check, so every response, success or failure, includes the CID key.
        resp.put(WebConstants.cid,"");

        try
        {
            /*required fields: a missing one raises JSONException*/
            req.getString(WebConstants.userID);
            req.getString(WebConstants.password);

            // Checks run in this order and the first failing field decides the response, so a
            // request with both a bad Action and a bad Name reports Action.
            String action=req.getString(WebConstants.action);
            if(!validateActions(action))
                throw new ValidationException(invalidInputMessage(WebConstants.action));

            String typeOfRel=req.getString(WebConstants.typeOfRel);
            if(!validateTypeOfRel(typeOfRel))
                throw new ValidationException(invalidInputMessage(WebConstants.typeOfRel));

            String proType=req.getString(WebConstants.proType);
            if(!validateProType(proType))
                throw new ValidationException(invalidInputMessage(WebConstants.proType));


            String name=req.getString(WebConstants.name);
            if(!validateAlphaNumeric(name))
                throw new ValidationException(invalidInputMessage(WebConstants.name));


            // These flags arrive as strings and are parsed first. A value like "yes" throws
            // NumberFormatException, which falls to the general catch and yields "500", not "405".
            String isEnterprise=req.getString(WebConstants.isEnterprise);
            if(!validateIsEnterprise(Integer.parseInt(isEnterprise)))
                throw new ValidationException(invalidInputMessage(WebConstants.isEnterprise));


            String isHub=req.getString(WebConstants.isHub);
            if(!validateIsHub(Integer.parseInt(isHub)))
                throw new ValidationException(invalidInputMessage(WebConstants.isHub));


            String trafType=req.getString(WebConstants.trafType);
            if(!validateTrafType(trafType))
                throw new ValidationException(invalidInputMessage(WebConstants.trafType));


            String bcName=req.getString(WebConstants.bcName);
            if(!validateAlphaNumeric(bcName))
                throw new ValidationException(invalidInputMessage(WebConstants.bcName));


            String DFG=req.getString(WebConstants.DFG);
            if(!validateDFG(Integer.parseInt(DFG)))
                throw new ValidationException(invalidInputMessage(WebConstants.DFG));


            String blog=req.getString(WebConstants.Blog);
            if(!validateBlog(blog))
                throw new ValidationException(invalidInputMessage(WebConstants.Blog));


            // The limits must not shrink from one step to the next: MaxMsgMin >= TPS, MaxMsgHr >=
            // MaxMsgMin, and MaxMsgDay >= MaxMsgHr. With TPS 10 and MaxMsgMin 5 the check fails,
            // and the message names TPS, not MaxMsgMin.
            String TPS=req.getString(WebConstants.TPS);
            int tps=Integer.parseInt(TPS);
            System.out.println("tps: "+tps);
            String MaxMsgMin=req.getString(WebConstants.MaxMsgMin);
            int maxMsgMin=Integer.parseInt(MaxMsgMin);
            if(maxMsgMin<tps)
                throw new ValidationException(invalidInputMessage(WebConstants.TPS));



            String MaxMsgHr=req.getString(WebConstants.MaxMsgHr);
            int maxMsgHr=Integer.parseInt(MaxMsgHr);
            if(maxMsgHr<maxMsgMin)
                throw new ValidationException(invalidInputMessage(WebConstants.MaxMsgHr));


            String MaxMsgDay=req.getString(WebConstants.MaxMsgDay);
            int maxMsgDay=Integer.parseInt(MaxMsgDay);
            if(maxMsgDay<maxMsgHr)
                throw new ValidationException(invalidInputMessage(WebConstants.MaxMsgDay));


            // VP and MaxMsgLen need only be present, and their values are not checked.
            req.getString(WebConstants.VP);

            req.getString(WebConstants.MaxMsgLen);

        }
        catch (JSONException je)
        {
            logger.error(je.getMessage());
            return exceptionResponse(resp,"400");
        }
        catch (ValidationException ve)
        {
            // The message from invalidInputMessage, such as "Action => not valid input", goes only
            // to the log, and the caller sees just "405".
            logger.error(ve.getMessage());
            return exceptionResponse(resp,"405");
        }
        catch (Exception e)
        {
            // Catches what the two handlers above do not, chiefly NumberFormatException from the
            // parseInt calls.
            logger.error(e.getMessage());
            System.out.println("exception: "+e);
            return exceptionResponse(resp,"500");
        }
        // optional fields are checked only when present
        if(req.has(WebConstants.bAdress))
        {

        }

        if(req.has(WebConstants.bcNo))
        {

        }

        if(req.has(WebConstants.emailID))
        {

        }

        if(req.has(WebConstants.bEIDTO))
        {

        }

        if(req.has(WebConstants.bEIDCC))
        {

        }

        // An out-of-range optional value returns "400" here, whereas a disallowed required value
        // returned "405"; a value that is not a number returns "500".
        try
        {
            if(req.has(WebConstants.sriBilling))
            {
                String sriBillingString=req.getString(WebConstants.sriBilling);
                int sriBillingInt=Integer.parseInt(sriBillingString);
                if(!validateSriBilling(sriBillingInt))
                    return exceptionResponse(resp,"400");
            }

            if(req.has(WebConstants.MFCIN))
            {
                int MFCIN=Integer.parseInt(req.getString(WebConstants.MFCIN));

                if(!validateMFCIN(MFCIN))
                    return exceptionResponse(resp,"400");
            }

            if(req.has(WebConstants.MFCOT))
            {
                int MFCOT=Integer.parseInt(req.getString(WebConstants.MFCOT));

                // MFCOT is checked against the same list as MFCIN, so only 1 or 2 pass.
                if(!validateMFCIN(MFCOT))
                    return exceptionResponse(resp,"400");
            }
        }
        catch (Exception e)
        {
            logger.error(e.getMessage());
            return exceptionResponse(resp,"500");
        }

        if(req.has(WebConstants.cid))
        {

        }

        // Once present, SMPP must be an object, and each of its checked fields is tested only when
        // present. A failing check gives "400", while a value that does not parse as a number
        // gives "500".
        if(req.has(WebConstants.SMPP))//JSONObject
        {
            try
            {
                JSONObject smpp=req.getJSONObject(WebConstants.SMPP);

                if(smpp.has(WebConstants.sysID))
                {
                    // SysID and Pass follow the same alphanumeric rule as Name, so an empty value
                    // fails.
                    if(!validateAlphaNumeric(smpp.getString(WebConstants.sysID)))
                        throw new ValidationException(invalidInputMessage(WebConstants.sysID));
                }
                if(smpp.has(WebConstants.pass))
                {

                    if(!validateAlphaNumeric(smpp.getString(WebConstants.pass)))
                        throw new ValidationException(invalidInputMessage(WebConstants.pass));
                }
                if(smpp.has(WebConstants.SIP))
                {

                    if(!validateIP(smpp.getString(WebConstants.SIP)))
                        throw new ValidationException(invalidInputMessage(WebConstants.SIP));
                }

                if(smpp.has(WebConstants.srvType))
                {

                }

                if(smpp.has(WebConstants.sPort))
                {

                }
                if(smpp.has(WebConstants.DIP))
                {

                    if(!validateIP(smpp.getString(WebConstants.DIP)))
                        throw new ValidationException(invalidInputMessage(WebConstants.DIP));
                }
                if(smpp.has(WebConstants.maxSess))
                {

                    // Numeric SMPP fields are parsed from strings: MaxSess must be 1 to 10,
                    // MsgIDType 0 to 3, and EnqTime 1 to 60.
                    if(!validateNum1To10(Integer.parseInt(smpp.getString(WebConstants.maxSess))))
                        throw new ValidationException(invalidInputMessage(WebConstants.maxSess));
                }
                if(smpp.has(WebConstants.msgIDType))
                {

                    if(!validateMsgIDType(Integer.parseInt(smpp.getString(WebConstants.msgIDType))))
                        throw new ValidationException(invalidInputMessage(WebConstants.msgIDType));
                }
                if(smpp.has(WebConstants.enqTime))
                {

                    if(!validateEnqTime(Integer.parseInt(smpp.getString(WebConstants.enqTime))))
                        throw new ValidationException(invalidInputMessage(WebConstants.enqTime));
                }
            }
            catch (ValidationException ve)
            {
                return exceptionResponse(resp,"400");
            }
            catch (Exception e)
            {
                System.out.println(e);
                return exceptionResponse(resp,"500");
            }
        }

        // As with SMPP, an SS7 value that is not an object returns "500".
        if(req.has(WebConstants.SS7))//JSONObject
        {
            try
            {
                JSONObject ss7=req.getJSONObject(WebConstants.SS7);

                if(ss7.has(WebConstants.SCDPA))
                {

                }
                if(ss7.has(WebConstants.SCGPA))
                {

                }
            }
            catch (JSONException je)
            {
                logger.error(je.getMessage());
                return exceptionResponse(resp,"500");
            }
        }

        // Reached only when every stage passed, so the result has the CID key and no ResCode.
        return resp.toString();
    }


    public String invalidInputMessage(String name)
    {
        // For the key "Action" this yields "Action => not valid input".
        return name+" => not valid input";
    }

    private String exceptionResponse(JSONObject resp, String code)
    {
        // Writes into the caller's resp, which already holds the empty CID, so the returned string
        // carries both keys.
        resp.put(WebConstants.resCode,code);
        return resp.toString();
    }
}

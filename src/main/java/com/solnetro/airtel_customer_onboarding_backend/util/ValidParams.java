/*
 * Keeps the fixed sets of allowed codes and the compiled patterns that ValidationChecker looks up
 * through a single shared instance. Each getter hands back the stored list or Pattern itself, and
 * the checker either walks the list or runs the Pattern against one request value. The lists are
 * returned as-is, so a caller that changes one changes what every later check accepts.
 */
package com.solnetro.airtel_customer_onboarding_backend.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

public class ValidParams
{
    private final ArrayList<String>  validTypeOfRels    = new ArrayList<>(Arrays.asList("C", "S", "B"));
    private final ArrayList<String>  validProType       = new ArrayList<>(Arrays.asList ("M","S"));
    private final ArrayList<String>  validActions       = new ArrayList<>(Arrays.asList ("A","M","D"));
    private final ArrayList<String>  validTypeOfCode    = new ArrayList<>(Arrays.asList ("S","L"));
    private final ArrayList<String>  validSmsType       = new ArrayList<>(Arrays.asList ("T","P"));
    private final ArrayList<String>  validTrafType      = new ArrayList<>(Arrays.asList ("A","P"));
    private final ArrayList<String>  validBlog          = new ArrayList<>(Arrays.asList ("S","D","T"));
    /**
     * These flag lists hold 1 and 0, and ValidationChecker compares them as unboxed ints.
     */
    private final ArrayList<Integer> validSSLSupport    = new ArrayList<>(Arrays.asList (1,0));
    private final ArrayList<Integer> validEnterprise    = new ArrayList<>(Arrays.asList (1,0));
    private final ArrayList<Integer> validDFG           = new ArrayList<>(Arrays.asList (1,0));
    private final ArrayList<Integer> validHub           = new ArrayList<>(Arrays.asList (1,0));
    private final ArrayList<Integer> validSriBilling    = new ArrayList<>(Arrays.asList (1,0));
    /**
     * Unlike the flag lists above, this one allows 1 and 2, so a 0 is rejected.
     */
    private final ArrayList<Integer> validMFCIN         = new ArrayList<>(Arrays.asList (1,2));

    /**
     * Matches four dot-separated octets from 0 to 255 with no leading zeros. The lookahead (?!$)
     * forbids a dot at the very end, so a trailing dot fails, and so does an octet of 256 or a
     * padded octet such as 01.
     */
    private final String IPV4_PATTERN =
            "^(([0-9]|[1-9][0-9]|1[0-9][0-9]|2[0-4][0-9]|25[0-5])(\\.(?!$)|$)){4}$";
    private final Pattern validIPPattern = Pattern.compile(IPV4_PATTERN);

    /**
     * Requires an http, https, ftp or file scheme followed by ://, then any run of the listed
     * characters. The last character must not be one of . , ; ! : ? so, under a full-string match,
     * a URL ending in a period fails.
     */
    private final String cdrFileUrl="^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";

    private final Pattern validCdrFileUrl   = Pattern.compile(cdrFileUrl);

    private final ArrayList<Integer> validMsgIDType=new ArrayList<>(Arrays.asList(0,1,2,3));

    private static ValidParams validParams;

    private ValidParams(){}

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ValidParams getInstance()
    {
        if(validParams==null)
            validParams=new ValidParams();
        return validParams;
    }

    public ArrayList<String> getValidTypeOfRels()
    {
        return validTypeOfRels;
    }

    public ArrayList<Integer> getValidSSLSupport()
    {
        return validSSLSupport;
    }

    public ArrayList<String> getValidActions()
    {
        return validActions;
    }

    public ArrayList<String> getValidProType()
    {
        return validProType;
    }

    public ArrayList<Integer> getValidEnterprise()
    {
        return validEnterprise;
    }

    public ArrayList<Integer> getValidHub()
    {
        return validHub;
    }

    public ArrayList<String> getValidTrafType()
    {
        return validTrafType;
    }

    public ArrayList<Integer> getValidDFG()
    {
        return validDFG;
    }

    public ArrayList<String> getValidBlog()
    {
        return validBlog;
    }

    public ArrayList<Integer> getValidSriBilling()
    {
        return validSriBilling;
    }

    public ArrayList<Integer> getValidMFCIN()
    {
        return validMFCIN;
    }
    public Pattern getValidIPPattern()
    {
        return validIPPattern;
    }

    public ArrayList<Integer> getValidMsgIDType()
    {
        return validMsgIDType;
    }

    public ArrayList<String> getValidTypeOfCode()
    {
        return validTypeOfCode;
    }

    public Pattern getValidCdrFileUrl()
    {
        return validCdrFileUrl;
    }

    public ArrayList<String> getValidSmsType()
    {
        return validSmsType;
    }
}

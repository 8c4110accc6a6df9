/*
 * Keeps, in one shared instance, the allowed values and patterns that request fields are checked
 * against: fixed lists of code letters and numeric flags, plus compiled patterns for IPv4
 * addresses and file URLs. The constructor builds everything once, and the getters hand back the
 * same objects on every call.
 */
package util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

public class ValidParams {

	
	private final ArrayList<String> validTypeOfRels;
	private final ArrayList<String> validProType;
	private final ArrayList<String> validActions;
	private final ArrayList<String> validTypeOfCode;
	private final ArrayList<String> validSmsType;
	private final ArrayList<String> validTrafType;
	private final ArrayList<String> validBlog;
	private final ArrayList<Integer> validSSLSupport;
	private final ArrayList<Integer> validEnterprise;
	private final ArrayList<Integer> validDFG;
	private final ArrayList<Integer> validHub;
	private final ArrayList<Integer> validSriBilling;
	private final ArrayList<Integer> validMFCIN;
	/**
	 * Matches four dot-separated octets from 0 to 255 with no leading zeros; the lookahead refuses
	 * a dot at the very end, so a trailing dot, an octet like 01 or an octet like 256 fails.
	 */
	private final String IPV4_PATTERN = 
	        "^(([0-9]|[1-9][0-9]|1[0-9][0-9]|2[0-4][0-9]|25[0-5])(\\.(?!$)|$)){4}$"; 
	private final Pattern validIPPattern;
	/**
	 * Requires an http, https, ftp or file scheme followed by ://, and the last character may not
	 * be one of . , ; : ! ? so a URL ending in a period is rejected.
	 */
	private final String cdrFileUrl = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
	private final Pattern validCdrFileUrl;
	private final ArrayList<Integer> validMsgIDType;
	
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static ValidParams validParams;
	
	/**
	 * The getters return these lists themselves, so a caller that adds or removes an entry changes
	 * what every later check accepts.
	 */
	private ValidParams() {
		
		validTypeOfRels = new ArrayList<>(Arrays.asList("C", "S", "B"));
		validProType = new ArrayList<>(Arrays.asList("M", "S"));
		validActions = new ArrayList<>(Arrays.asList("A", "M", "D"));
		validTypeOfCode = new ArrayList<>(Arrays.asList("S", "L"));
		validSmsType = new ArrayList<>(Arrays.asList("T", "P"));
		validTrafType = new ArrayList<>(Arrays.asList("A", "P"));
		validBlog = new ArrayList<>(Arrays.asList("S", "D", "T"));
		validSSLSupport = new ArrayList<>(Arrays.asList(1,0));
		validEnterprise = new ArrayList<>(Arrays.asList(1,0));
		validDFG = new ArrayList<>(Arrays.asList(1,0));
		validHub = new ArrayList<>(Arrays.asList(1,0));
		validSriBilling = new ArrayList<>(Arrays.asList(1,0));
		// Unlike the other 0/1 flags, this list allows 1 and 2, so 0 is rejected.
		validMFCIN = new ArrayList<>(Arrays.asList(1,2));
		validIPPattern = Pattern.compile(IPV4_PATTERN);
		validCdrFileUrl = Pattern.compile(cdrFileUrl);
		validMsgIDType = new ArrayList<>(Arrays.asList(0,1,2,3));
	
	}
	
	public static ValidParams getInstance() {
		if(validParams == null) {
			validParams = new ValidParams();
		}
		return validParams;
	}
	
	public ArrayList<String> getValidTypeOfRels() {
		return validTypeOfRels;
	}

	public ArrayList<Integer> getValidSSLSupport() {
		return validSSLSupport;
	}

	public ArrayList<String> getValidActions() {
		return validActions;
	}

	public ArrayList<String> getValidProType() {
		return validProType;
	}

	public ArrayList<Integer> getValidEnterprise() {
		return validEnterprise;
	}

	public ArrayList<Integer> getValidHub() {
		return validHub;
	}

	public ArrayList<String> getValidTrafType() {
		return validTrafType;
	}

	public ArrayList<Integer> getValidDFG() {
		return validDFG;
	}

	public ArrayList<String> getValidBlog() {
		return validBlog;
	}

	public ArrayList<Integer> getValidSriBilling() {
		return validSriBilling;
	}

	public ArrayList<Integer> getValidMFCIN() {
		return validMFCIN;
	}

	public Pattern getValidIPPattern() {
		return validIPPattern;
	}

	public ArrayList<Integer> getValidMsgIDType() {
		return validMsgIDType;
	}

	public ArrayList<String> getValidTypeOfCode() {
		return validTypeOfCode;
	}

	public Pattern getValidCdrFileUrl() {
		return validCdrFileUrl;
	}

	public ArrayList<String> getValidSmsType() {
		return validSmsType;
	}

}

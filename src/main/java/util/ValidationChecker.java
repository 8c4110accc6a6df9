/*
 * Checks the fields of a customer-credential JSON request against the allowed values held by
 * ValidParams and returns a JSON reply. Small predicates each test one value, by scanning a
 * ValidParams list, matching one of its patterns or comparing a fixed range. validateCredCustomer
 * calls them in a set order and stops at the first failure. Both classes are reached through
 * lazily created single instances. The reply always carries CID set to an empty string, and
 * ResCode is added only on failure.
 */
package util;

import exception.ValidationException;

import java.util.ArrayList;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ValidationChecker {
	
	
	/**
	 * Set by the first getInstance call and returned on every later one.
	 */
	private static ValidationChecker validationChecker;
	private final Logger logger = LoggerFactory.getLogger(ValidationChecker.class);
		
	private ValidationChecker() {}

	public static ValidationChecker getInstance() {
		if(validationChecker == null) {
			validationChecker = new ValidationChecker();
		}
		return validationChecker;
	}

	/**
	 * Linear scan with equals, so matching is case-sensitive ("c" is not "C"); a null value or an
	 * empty list yields false.
	 */
	private boolean validate(String val, ArrayList<String> validList) {

		boolean validated = false;
		
		for(String valid : validList) {
			if(valid.equals(val)) {
				validated = true;
				break;
			}	
		}	
		
		return validated;
	}
	
	/**
	 * Each Integer in the list is unboxed before the == comparison, so values compare by number,
	 * not by object identity.
	 */
	public boolean validate(int val, ArrayList<Integer> validList) {
		
        boolean validated = false;
		
		for(int valid : validList) {
			if(valid == val) {
				validated = true;
				break;
			}	
		}	
		
		return validated;
	}
	
	/**
	 * The whole string must match and + needs at least one character, so an empty string fails, as
	 * do spaces and non-ASCII letters.
	 */
	public boolean validateAlphaNumeric(String val) {
		return val.matches("[a-zA-Z0-9]+");
	}
	
	public boolean validateTypeOfRel(String val) {
		return validate(val, ValidParams.getInstance().getValidTypeOfRels());
	}
	
	public boolean validateSSLSupport(int val) {
		return validate(val, ValidParams.getInstance().getValidSSLSupport());
	}
	
	public boolean validateActions(String action) {
		return validate(action, ValidParams.getInstance().getValidActions());
	}
	
	public boolean validateProType(String proType) {
		return validate(proType, ValidParams.getInstance().getValidProType());
	}
	
	public boolean validateIsEnterprise(int isEnterprise) {
		return validate(isEnterprise, ValidParams.getInstance().getValidEnterprise());
	}
	
	public boolean validateIsHub(int isHub) {
		return validate(isHub, ValidParams.getInstance().getValidHub());
	}
	
	public boolean validateTrafType(String val) {
		return validate(val, ValidParams.getInstance().getValidTrafType());
	}
	
	public boolean validateBlog(String val) {
		return validate(val, ValidParams.getInstance().getValidBlog());
	}
	
	public boolean validateDFG(int val) {
		return validate(val, ValidParams.getInstance().getValidDFG());
	}
	
	public boolean validateSriBilling(int val) {
		return validate(val, ValidParams.getInstance().getValidSriBilling());
	}
	
	public boolean validateMFCIN(int val) {
		return validate(val, ValidParams.getInstance().getValidMFCIN());
	}
	
	public boolean validateIP(String ip) {
		Matcher matcher = ValidParams.getInstance().getValidIPPattern().matcher(ip); 
		return matcher.matches();
	}
	
	/**
	 * Accepts 1 to 10 inclusive; 0 and 11 fail.
	 */
	public boolean validateNum1To10(int num) {
		return num > 0 && num < 11;
	}
	
	public boolean validateMsgIDType(int msgIDType) {
		return validate(msgIDType, ValidParams.getInstance().getValidMsgIDType());
	}
	
	/**
	 * Accepts 1 to 60 inclusive.
	 */
	public boolean validateEnqTime(int enqTime) {
		return enqTime > 0 && enqTime < 61;
	}
	
	public boolean validateTypeOfCode(String val) {
		return validate(val, ValidParams.getInstance().getValidTypeOfCode());
	}
	
	public boolean validateCdrFileUrl(String val) {
		Matcher matcher = ValidParams.getInstance().getValidCdrFileUrl().matcher(val); 
		return matcher.matches();
	}
	
	public boolean validateSmsType(String val) {
		return validate(val, ValidParams.getInstance().getValidSmsType());
	}
	
	/**
	 * Required fields are read first, in order, and the first problem ends the call: a missing key
	 * gives 400, a failed check gives 405, and any other error, such as a flag that is not a
	 * number, gives 500. The optional groups after that are checked only when their keys are
	 * present.
	 */
	@SuppressWarnings("unused")
	public String validateCredCustomer(JSONObject req) {
		
		JSONObject resp = new JSONObject();
		resp.put(WebConstants.cid,"");
		
		try {
			
			// UserId and Paswd are only required to be present; their values are not checked.
			String userID = req.getString(WebConstants.userID);
			String password = req.getString(WebConstants.password);
			String action = req.getString(WebConstants.action);			
			if(!validateActions(action)) {
				throw new ValidationException(invalidInputMessage(WebConstants.action));
			}
			String typeOfRel = req.getString(WebConstants.typeOfRel);			
			if(!validateTypeOfRel(typeOfRel)) {
				throw new ValidationException(invalidInputMessage(WebConstants.typeOfRel));
			}
			String proType = req.getString(WebConstants.proType);	
			if(!validateProType(proType)) {
				throw new ValidationException(invalidInputMessage(WebConstants.proType));
			}
			String name = req.getString(WebConstants.name);	
			if(!validateAlphaNumeric(name)) {
				throw new ValidationException(invalidInputMessage(WebConstants.name));
			}
			String isEnterprise = req.getString(WebConstants.isEnterprise);
			// A value such as "yes" makes parseInt throw NumberFormatException, which is not a
			// JSONException, so it reaches the last catch and gives 500.
			if(!validateIsEnterprise(Integer.parseInt(isEnterprise))) {
				throw new ValidationException(invalidInputMessage(WebConstants.isEnterprise));
			}
			String isHub = req.getString(WebConstants.isHub);
			if(!validateIsHub(Integer.parseInt(isHub))) {
				throw new ValidationException(invalidInputMessage(WebConstants.isHub));
			}
			String trafType = req.getString(WebConstants.trafType);	
			if(!validateTrafType(trafType)) {
				throw new ValidationException(invalidInputMessage(WebConstants.trafType));
			}
			String bcName = req.getString(WebConstants.bcName);
			if(!validateAlphaNumeric(bcName)) {
				throw new ValidationException(invalidInputMessage(WebConstants.bcName));
			}	
			String DFG = req.getString(WebConstants.DFG);
			if(!validateDFG(Integer.parseInt(DFG))) {
				throw new ValidationException(invalidInputMessage(WebConstants.DFG));
			}
			String Blog = req.getString(WebConstants.Blog);
			if(!validateBlog(Blog)) {
				throw new ValidationException(invalidInputMessage(WebConstants.Blog));
			}
			// The four limits must not decrease: TPS <= MaxMsgMin <= MaxMsgHr <= MaxMsgDay. With
			// TPS 10, MaxMsgMin 600 and MaxMsgHr 500, the MaxMsgHr check fails and the reply gets
			// 405.
			String TPS = req.getString(WebConstants.TPS);
			int tps = Integer.parseInt(TPS);
			System.out.println("tps: "+tps);
			String MaxMsgMin = req.getString(WebConstants.MaxMsgMin);
			int maxMsgMin = Integer.parseInt(MaxMsgMin);
			// A MaxMsgMin below TPS is reported under the TPS name.
			if(maxMsgMin < tps) {
				throw new ValidationException(invalidInputMessage(WebConstants.TPS));
			}
			String MaxMsgHr = req.getString(WebConstants.MaxMsgHr);
			int maxMsgHr = Integer.parseInt(MaxMsgHr);
			if(maxMsgHr < maxMsgMin) {
				throw new ValidationException(invalidInputMessage(WebConstants.MaxMsgHr));
			}
			String MaxMsgDay = req.getString(WebConstants.MaxMsgDay);
			int maxMsgDay = Integer.parseInt(MaxMsgDay);
			if(maxMsgDay < maxMsgHr) {
				throw new ValidationException(invalidInputMessage(WebConstants.MaxMsgDay));
			}
			// VP and MaxMsgLen are only required to be present.
			String VP = req.getString(WebConstants.VP);
			String MaxMsgLen = req.getString(WebConstants.MaxMsgLen);	
			
		}catch(JSONException je) {
			logger.error(je.getMessage());
			return exceptionResponse(resp,"400");
		}catch(ValidationException ve) {
			logger.error(ve.getMessage());
			return exceptionResponse(resp,"405");
		}catch(Exception e) {
			logger.error(e.getMessage());
			System.out.println("exception: "+e);
			return exceptionResponse(resp,"500");
		}
		
		if(req.has(WebConstants.bAdress)) {
		}
		if(req.has(WebConstants.bcNo)) {
		}
		if(req.has(WebConstants.emailID)) {
		}
		if(req.has(WebConstants.bEIDTO)) {
		}
		if(req.has(WebConstants.bEIDCC)) {
		}
		// From here on, optional fields that are out of range fail with 400, not 405. A value
		// that is not a number fails with 500.
		try {
			if(req.has(WebConstants.sriBilling)) {
				if(!validateSriBilling(Integer.parseInt(req.getString(WebConstants.sriBilling)))) {
					return exceptionResponse(resp,"400");
				}
			}
			if(req.has(WebConstants.MFCIN)) {
				if(!validateMFCIN(Integer.parseInt(req.getString(WebConstants.MFCIN)))) {
					return exceptionResponse(resp,"400");
				}
			}
			// MFCOT is checked against the same list as MFCIN, so it also accepts only 1 or 2.
			if(req.has(WebConstants.MFCOT)) {
				if(!validateMFCIN(Integer.parseInt(req.getString(WebConstants.MFCOT)))) {
					return exceptionResponse(resp,"400");
				}
			}
		}catch(Exception e) {
			logger.error(e.getMessage());
			return exceptionResponse(resp,"500");
		}
		if(req.has(WebConstants.cid)) {
		}
		// Inside SMPP each field is checked only if present; a failed check gives 400, while a
		// non-numeric MaxSess, MsgIDType or EnqTime, or an SMPP value that is not an object, gives
		// 500.
		if(req.has(WebConstants.SMPP)) {
			try {
				JSONObject smpp = req.getJSONObject(WebConstants.SMPP);
				if(smpp.has(WebConstants.sysID)) {
					if(!validateAlphaNumeric(smpp.getString(WebConstants.sysID))) {
						throw new ValidationException(invalidInputMessage(WebConstants.sysID));
					}
				}
				if(smpp.has(WebConstants.pass)) {
					if(!validateAlphaNumeric(smpp.getString(WebConstants.pass))) {
						throw new ValidationException(invalidInputMessage(WebConstants.pass));
					}
				}
				// SIP and DIP must be dotted IPv4 addresses as the ValidParams pattern defines
				// them, so host names fail.
				if(smpp.has(WebConstants.SIP)) {
					if(!validateIP(smpp.getString(WebConstants.SIP))) {
						throw new ValidationException(invalidInputMessage(WebConstants.SIP));
					}
				}
				if(smpp.has(WebConstants.srvType)) {
				}
				if(smpp.has(WebConstants.sPort)) {
				}
				if(smpp.has(WebConstants.DIP)) {
					if(!validateIP(smpp.getString(WebConstants.DIP))) {
						throw new ValidationException(invalidInputMessage(WebConstants.DIP));
					}
				}
				if(smpp.has(WebConstants.maxSess)) {
					if(!validateNum1To10(Integer.parseInt(smpp.getString(WebConstants.maxSess)))) {
						throw new ValidationException(invalidInputMessage(WebConstants.maxSess));
					}
				}
				if(smpp.has(WebConstants.msgIDType)) {
					if(!validateMsgIDType(Integer.parseInt(smpp.getString(WebConstants.msgIDType)))) {
						throw new ValidationException(invalidInputMessage(WebConstants.msgIDType));
					}
				}
				if(smpp.has(WebConstants.enqTime)) {
					if(!validateEnqTime(Integer.parseInt(smpp.getString(WebConstants.enqTime)))) {
						throw new ValidationException(invalidInputMessage(WebConstants.enqTime));
					}
				}
			}catch(ValidationException ve) {
				return exceptionResponse(resp,"400");
			}catch(Exception e) {
				System.out.println(e);
				return exceptionResponse(resp,"500");
			}
		}
		// As with SMPP, an SS7 value that is not an object gives 500.
		if(req.has(WebConstants.SS7)) {
			try {
				JSONObject ss7 = req.getJSONObject(WebConstants.SS7);
				if(ss7.has(WebConstants.SCDPA)) {
					
				}
				if(ss7.has(WebConstants.SCGPA)) {
					
				}
			}catch(JSONException je) {
				logger.error(je.getMessage());
				return exceptionResponse(resp,"500");
			}
		}		
		
		
		// Reached only when every check passed; the reply then holds just CID with an empty value.
		return resp.toString();
	}
	
	/**
	 * Builds the text carried by ValidationException, such as "Action => not valid input"; it is
	 * logged at most and never put into the reply.
	 */
	public String invalidInputMessage(String name) {
		return name+" => not valid input";
	}
	
	/**
	 * Adds ResCode to the shared reply object and serializes it, so a failure reply holds CID ""
	 * and ResCode, for example "405".
	 */
	private String exceptionResponse(JSONObject resp, String code) {
		resp.put(WebConstants.resCode, code);
		return resp.toString();
	}
	
	
}

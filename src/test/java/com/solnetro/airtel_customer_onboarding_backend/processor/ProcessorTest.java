/*
 * Calls Processor.credCustomer directly, with the local backend running, changing one field of a
 * passing request at a time and comparing the full reply: 400 for a missing or out-of-range field,
 * 405 for a value outside an allowed set or a rate limit below the one before it, 500 for a value
 * of the wrong type. The helpers user, customer and assertJson are also used by the other test
 * classes.
 */
package com.solnetro.airtel_customer_onboarding_backend.processor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import provisioning.ProvisioningBackend;

/** credCustomer's codes and checks, which the backend sees only when all pass. */
public class ProcessorTest {

    private static HttpServer backend;

    private final Processor processor = Processor.getInstance();

    @BeforeAll
    static void startBackend() throws IOException {
        backend = ProvisioningBackend.start();
    }

    @AfterAll
    static void stopBackend() {
        backend.stop(0);
    }

    public static JSONObject user() {
        return new JSONObject().put("UserId", "u1").put("Paswd", "p1");
    }

    /** A CredCustomer request that passes every check, onboarding the customer named. */
    public static JSONObject customer(String name) {
        // The limits climb in step: TPS 10 times 60 is MaxMsgMin 600, times 60 is MaxMsgHr 36000,
        // times 24 is MaxMsgDay 864000.
        return user().put("Action", "A").put("TypeOfRel", "C").put("ProType", "M").put("Name", name)
                .put("isEnterprise", "1").put("isHub", "0").put("TrafType", "A").put("BCName", "Contact").put("DFG", "0")
                .put("Blog", "S").put("TPS", "10").put("MaxMsgMin", "600").put("MaxMsgHr", "36000").put("MaxMsgDay", "864000")
                .put("VP", "24").put("MaxMSgLen", "160");
    }

    public static void assertJson(String expected, JSONObject actual) {
        // Comparing as maps ignores key order and formatting, but an extra or missing key still
        // fails.
        assertEquals(new JSONObject(expected).toMap(), actual.toMap());
    }

    @Test
    void credCustomerCodesMissingDisallowedAndNonNumeric() {
        JSONObject missing = customer("acme");
        missing.remove("Paswd");
        assertJson("{\"CID\":\"\",\"ResCode\":\"400\"}", processor.credCustomer(missing));
        assertJson("{\"CID\":\"\",\"ResCode\":\"405\"}", processor.credCustomer(customer("acme").put("Blog", "X")));
        assertJson("{\"CID\":\"\",\"ResCode\":\"500\"}", processor.credCustomer(customer("acme").put("isHub", "yes")));
    }

    @Test
    void rateLimitsMayBeEqualButNotSmaller() {
        // All four limits at 10 still onboard, so each limit need only be no smaller than the one
        // before it; each smaller value below is one under its predecessor (9 under 10, 599 under
        // 600, 35999 under 36000) and gets 405.
        JSONObject equal = customer("flat").put("TPS", "10").put("MaxMsgMin", "10").put("MaxMsgHr", "10").put("MaxMsgDay", "10");
        assertFalse(processor.credCustomer(equal).getString("CID").isEmpty());
        for (Map.Entry<String, String> smaller : Map.of("MaxMsgMin", "9", "MaxMsgHr", "599", "MaxMsgDay", "35999").entrySet())
            assertJson("{\"CID\":\"\",\"ResCode\":\"405\"}",
                    processor.credCustomer(customer("acme").put(smaller.getKey(), smaller.getValue())));
    }

    @Test
    void optionalFieldsOutOfRangeGive400() {
        Map<String, Object> rejected = Map.of("CID", "", "ResCode", "400");
        Map<String, String> bad = Map.of("SRI Billing", "2", "MFCIN", "0", "MFCOT", "3");
        bad.forEach((key, value) -> assertEquals(rejected, processor.credCustomer(customer("acme").put(key, value)).toMap(), key));
        // Each bad SMPP value breaks one rule: a hyphen in SysID, a space in Pass, three parts in
        // SIP, an octet of 256 in DIP, MaxSess above 10, MsgIDType 4, EnqTime above 60.
        Map<String, String> badSmpp = Map.of("SysID", "sys-1", "Pass", "pa ss", "SIP", "10.0.0", "DIP", "10.0.0.256",
                "MaxSess", "11", "MsgIDType", "4", "EnqTime", "61");
        badSmpp.forEach((key, value) -> assertEquals(rejected,
                processor.credCustomer(customer("acme").put("SMPP", new JSONObject().put(key, value))).toMap(), key));
    }

    @Test
    void optionalFlagsThatAreNotNumbersAndSmppOrSs7ThatAreNotObjectsGive500() {
        // Each key gets the string x where an object (SMPP, SS7) or a number (the three flags) is
        // expected.
        for (String key : List.of("SMPP", "SS7", "SRI Billing", "MFCIN", "MFCOT"))
            assertJson("{\"CID\":\"\",\"ResCode\":\"500\"}", processor.credCustomer(customer("acme").put(key, "x")));
    }
}

/*
 * Checks ValidationChecker's single-field rules at their edges, and that validateCredCustomer
 * returns JSON text with an empty CID, plus a ResCode only when a check fails.
 */
package com.solnetro.airtel_customer_onboarding_backend.util;

import static com.solnetro.airtel_customer_onboarding_backend.processor.ProcessorTest.assertJson;
import static com.solnetro.airtel_customer_onboarding_backend.processor.ProcessorTest.customer;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class ValidationCheckerTest {

    private final ValidationChecker checker = ValidationChecker.getInstance();

    @Test
    void ipIsFourDottedNumbersFrom0To255() {
        assertTrue(checker.validateIP("192.168.0.1"));
        assertTrue(checker.validateIP("255.0.255.0"));
        // A leading zero (01), a trailing dot and a fifth part are all refused, as are letters and
        // an octet of 256.
        for (String bad : List.of("256.1.1.1", "1.2.3", "1.2.3.4.", "01.2.3.4", "1.2.3.4.5", "a.b.c.d"))
            assertFalse(checker.validateIP(bad), bad);
    }

    @Test
    void cdrFileUrlNeedsAKnownSchemeAndAPlainLastCharacter() {
        // Accepted schemes in these cases are http, https, ftp and file; mailto, a missing scheme,
        // a final dot and a space in the host are refused.
        for (String good : List.of("http://files.example/cdr.csv", "https://files.example/cdr?day=1", "ftp://h/cdr", "file:///tmp/cdr"))
            assertTrue(checker.validateCdrFileUrl(good), good);
        for (String bad : List.of("files.example/cdr.csv", "mailto://a@b", "http://files.example/cdr.", "http://files example/cdr"))
            assertFalse(checker.validateCdrFileUrl(bad), bad);
    }

    @Test
    void rangesAreInclusive() {
        // Both ends of each range count: 1 and 10 pass, 0 and 11 fail; EnqTime likewise for 1 and
        // 60.
        assertFalse(checker.validateNum1To10(0));
        assertTrue(checker.validateNum1To10(1));
        assertTrue(checker.validateNum1To10(10));
        assertFalse(checker.validateNum1To10(11));
        assertFalse(checker.validateEnqTime(0));
        assertTrue(checker.validateEnqTime(1));
        assertTrue(checker.validateEnqTime(60));
        assertFalse(checker.validateEnqTime(61));
    }

    @Test
    void allowedSetsMatchExactlyAndCaseSensitively() {
        // b fails where B passes, and CS fails as a whole even though C alone passes in the other
        // tests; the empty string and a space both fail the alphanumeric check.
        assertTrue(checker.validateTypeOfRel("B"));
        assertFalse(checker.validateTypeOfRel("b"));
        assertFalse(checker.validateTypeOfRel("CS"));
        assertFalse(checker.validateSmsType("p"));
        assertFalse(checker.validateSSLSupport(2));
        assertTrue(checker.validateMFCIN(2));
        assertFalse(checker.validateMFCIN(0));
        assertTrue(checker.validateMsgIDType(0));
        assertFalse(checker.validateMsgIDType(4));
        assertTrue(checker.validateAlphaNumeric("Acme1"));
        assertFalse(checker.validateAlphaNumeric(""));
        assertFalse(checker.validateAlphaNumeric("Acme Ltd"));
    }

    @Test
    void validateCredCustomerAnswersAnEmptyCidOnAValidRequest() {
        assertJson("{\"CID\":\"\"}", new JSONObject(checker.validateCredCustomer(customer("acme"))));
    }

    @Test
    void validateCredCustomerAnswers500ForANonNumericFlagOrANonObjectSs7InBothCopies() {
        for (String key : List.of("SS7", "SRI Billing", "MFCIN", "MFCOT")) {
            assertJson("{\"CID\":\"\",\"ResCode\":\"500\"}", new JSONObject(checker.validateCredCustomer(customer("acme").put(key, "x"))));
            // util.ValidationChecker must answer these four inputs with the same 500 reply.
            assertJson("{\"CID\":\"\",\"ResCode\":\"500\"}",
                    new JSONObject(util.ValidationChecker.getInstance().validateCredCustomer(customer("acme").put(key, "x"))));
        }
    }
}

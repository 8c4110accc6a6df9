/*
 * Runs the whole Spring service on a random port against the local provisioning backend and posts
 * JSON to each route as a client would, comparing the full reply. The backend is started once for
 * the class, so customers onboarded in one test stay there for the others; each test uses its own
 * customer name or SysID so that test order does not matter.
 */
package com.solnetro.airtel_customer_onboarding_backend;

import static com.solnetro.airtel_customer_onboarding_backend.processor.ProcessorTest.assertJson;
import static com.solnetro.airtel_customer_onboarding_backend.processor.ProcessorTest.customer;
import static com.solnetro.airtel_customer_onboarding_backend.processor.ProcessorTest.user;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;

import provisioning.ProvisioningBackend;

/** Each route through the running service, forwarding to the stand-in backend. */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class OnboardingRoutesTest {

    private static HttpServer backend;

    @Autowired
    private TestRestTemplate rest;

    @BeforeAll
    static void startBackend() throws IOException {
        backend = ProvisioningBackend.start();
    }

    @AfterAll
    static void stopBackend() {
        backend.stop(0);
    }

    /**
     * Sends the body as JSON text with a JSON content type and parses the reply; a reply that is
     * not a JSON object throws and fails the test.
     */
    private JSONObject post(String route, JSONObject body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return new JSONObject(rest.postForObject("/" + route, new HttpEntity<>(body.toString(), headers), String.class));
    }

    @Test
    void systemIDCheckTellsWhetherAnOnboardedCustomerHoldsTheID() {
        JSONObject check = user().put("TypeOfRel", "C").put("SystemID", "sys1");
        // sys1 is free at first, so RespStatus is 1; once sysOwner is onboarded with SMPP SysID
        // sys1 the backend finds it and answers 0. put changes check in place, so the last call
        // sends TypeOfRel X.
        assertJson("{\"SystemID\":\"sys1\",\"RespStatus\":\"1\"}", post("SystemIDCheck", check));
        post("CredCustomer", customer("sysOwner").put("SMPP", new JSONObject().put("SysID", "sys1")));
        assertJson("{\"SystemID\":\"sys1\",\"RespStatus\":\"0\"}", post("SystemIDCheck", check));
        assertJson("{\"SystemID\":\"\",\"RespStatus\":\"0\",\"ResCode\":\"405\"}", post("SystemIDCheck", check.put("TypeOfRel", "X")));
    }

    @Test
    void credCustomerOnboardsAndRemoves() {
        // customer("gone") carries no CID, so delete finds the customer by Name and echoes the CID
        // that onboarding gave; a second delete finds nobody (404), and Action X is not allowed
        // (405).
        String cid = post("CredCustomer", customer("gone")).getString("CID");
        assertJson("{\"CID\":\"" + cid + "\"}", post("CredCustomer", customer("gone").put("Action", "D")));
        assertJson("{\"CID\":\"\",\"ResCode\":\"404\"}", post("CredCustomer", customer("gone").put("Action", "D")));
        assertJson("{\"CID\":\"\",\"ResCode\":\"405\"}", post("CredCustomer", customer("gone").put("Action", "X")));
    }

    @Test
    void listPortAnswersByProtoAndSSL() {
        JSONObject list = user().put("Proto", "SMPP").put("SSLReq", 1);
        // Proto SMPP with SSLReq 1 picks the backend's list for SMPP/1, which holds only 3550;
        // SSLReq 2 is outside the allowed values, so PortList comes back empty with 405.
        assertJson("{\"PortList\":[{\"Port\":3550}]}", post("ListPort", list));
        assertJson("{\"PortList\":[],\"ResCode\":\"405\"}", post("ListPort", list.put("SSLReq", 2)));
    }

    @Test
    void listCodeAnswersByTypeOperatorAndCountry() {
        JSONObject list = user().put("TypeOfCode", "L").put("Operator", "OperatorA").put("Country", "IN");
        // L, OperatorA and IN pick the one long code the backend holds for that key; removing
        // TypeOfCode then counts as a missing field (400).
        assertJson("{\"CodeList\":[{\"Code\":\"919800000001\"}]}", post("ListCode", list));
        list.remove("TypeOfCode");
        assertJson("{\"CodeList\":[],\"ResCode\":\"400\"}", post("ListCode", list));
    }

    @Test
    void cdrIsTakenForOnboardedCustomersOnly() {
        JSONObject cdr = user().put("TypeOfRel", "C").put("Name", "cdrCo").put("cdrFileUrl", "ftp://files.example/cdr.csv");
        // The backend answers 404 until a customer named cdrCo exists; a cdrFileUrl without a
        // scheme is then refused with 405.
        assertJson("{\"ResCode\":\"404\"}", post("CDR", cdr));
        post("CredCustomer", customer("cdrCo"));
        assertJson("{\"ResCode\":\"200\"}", post("CDR", cdr));
        assertJson("{\"ResCode\":\"405\"}", post("CDR", cdr.put("cdrFileUrl", "files.example/cdr.csv")));
    }

    @Test
    void senderIDContentIsKeptForOnboardedCustomers() {
        post("CredCustomer", customer("senderCo"));
        JSONObject content = user().put("TypeOfRel", "B").put("Name", "senderCo").put("senderID", "SENDER")
                .put("contentTemplate", "Your code is {code}").put("smsType", "T").put("Operator", "OperatorA").put("Country", "IN");
        assertJson("{\"ResCode\":\"200\"}", post("SenderIDContent", content));
        // Lower-case t is not in the allowed smsType set, since the sets match case-sensitively.
        assertJson("{\"ResCode\":\"405\"}", post("SenderIDContent", content.put("smsType", "t")));
    }
}

/*
 * Each route returns the JSON that its Processor call gives back, turned to text with toString and
 * sent with a JSON content type. The controller keeps no state of its own, so every rule about
 * requests lives in Processor.
 */
package com.solnetro.airtel_customer_onboarding_backend.controller;

import com.solnetro.airtel_customer_onboarding_backend.processor.Processor;

import org.json.JSONObject;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Takes each route's raw JSON body and hands it to the matching Processor call.
 */
@RestController
public class OnboardingController {

    @PostMapping(value = "/SystemIDCheck", produces = MediaType.APPLICATION_JSON_VALUE)
    public String systemIDCheck(@RequestBody String body) {
        // The JSONObject constructor throws on a body that is not a JSON object, so such a request
        // fails here and never reaches Processor; the other five routes parse the same way.
        return Processor.getInstance().checkSystemID(new JSONObject(body)).toString();
    }

    @PostMapping(value = "/ListPort", produces = MediaType.APPLICATION_JSON_VALUE)
    public String listPort(@RequestBody String body) {
        return Processor.getInstance().listPorts(new JSONObject(body)).toString();
    }

    @PostMapping(value = "/CredCustomer", produces = MediaType.APPLICATION_JSON_VALUE)
    public String credCustomer(@RequestBody String body) {
        return Processor.getInstance().credCustomer(new JSONObject(body)).toString();
    }

    @PostMapping(value = "/ListCode", produces = MediaType.APPLICATION_JSON_VALUE)
    public String listCode(@RequestBody String body) {
        return Processor.getInstance().listCode(new JSONObject(body)).toString();
    }

    @PostMapping(value = "/CDR", produces = MediaType.APPLICATION_JSON_VALUE)
    public String cdr(@RequestBody String body) {
        return Processor.getInstance().cdr(new JSONObject(body)).toString();
    }

    @PostMapping(value = "/SenderIDContent", produces = MediaType.APPLICATION_JSON_VALUE)
    public String senderIdContent(@RequestBody String body) {
        return Processor.getInstance().senderIdContent(new JSONObject(body)).toString();
    }
}

/*
 * Answers the six routes over a plain HttpServer on Route.ip and Route.port, each at its path
 * below Route.rootUrl, always with HTTP status 200 and any error only as a ResCode in the body.
 * Ports and codes come from fixed tables, and onboarded customers sit in a map that lives only as
 * long as this server, so each test class that calls start begins with none and CIDs count up from
 * 1.
 */
package provisioning;

import com.solnetro.airtel_customer_onboarding_backend.util.Route;
import com.solnetro.airtel_customer_onboarding_backend.util.WebConstants;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the provisioning backend, the operator's own system, which can't be had here. It
 * listens on Route's host and port and answers the six routes from what it is sent and from the
 * customers that earlier requests onboarded, kept in memory only.
 */
public class ProvisioningBackend
{
    private static final Map<String, List<Integer>> PORTS = Map.of(
            "SMPP/0", List.of(2775, 2776), "SMPP/1", List.of(3550),
            "HTTP/0", List.of(80, 8080), "HTTP/1", List.of(443));

    private static final Map<String, List<String>> CODES = Map.of(
            "S/OperatorA/IN", List.of("51234", "52345"), "L/OperatorA/IN", List.of("919800000001"),
            "S/OperatorB/IN", List.of("56767"));

    /** Onboarded customers by CID: Name, and SysID, senderID and contentTemplate once given. */
    private final Map<String, JSONObject> customers = new LinkedHashMap<>();

    private int lastCid;

    public static void main(String[] args) throws IOException
    {
        start();
        System.out.println("Stand-in provisioning backend listening on " + Route.rootUrl);
    }

    public static HttpServer start() throws IOException
    {
        ProvisioningBackend backend = new ProvisioningBackend();
        Map<String, Function<JSONObject, JSONObject>> routes = Map.of(
                Route.rSystemID, backend::systemIDCheck, Route.rListPort, backend::listPort,
                Route.rCredCustomer, backend::credCustomer, Route.rListCode, backend::listCode,
                Route.rCDR, backend::cdr, Route.rSenderIDContent, backend::senderIDContent);
        HttpServer server = HttpServer.create(new InetSocketAddress(Route.ip, Route.port), 0);
        routes.forEach((url, handler) -> server.createContext(url.substring(Route.rootUrl.length() - 1), exchange -> {
            JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = handler.apply(request).toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(reply);
            }
        }));
        server.start();
        return server;
    }

    private JSONObject systemIDCheck(JSONObject request)
    {
        String systemID = request.getString(WebConstants.systemID);
        boolean taken = customers.values().stream().anyMatch(c -> systemID.equals(c.optString(WebConstants.sysID, null)));
        return new JSONObject().put(WebConstants.systemID, systemID).put(WebConstants.respStatus, taken ? "0" : "1");
    }

    private JSONObject listPort(JSONObject request)
    {
        JSONArray ports = new JSONArray();
        PORTS.getOrDefault(request.getString(WebConstants.proto) + "/" + request.getInt(WebConstants.sslReq), List.of())
                .forEach(p -> ports.put(new JSONObject().put(WebConstants.port, p)));
        return new JSONObject().put(WebConstants.portList, ports);
    }

    private JSONObject listCode(JSONObject request)
    {
        JSONArray codes = new JSONArray();
        CODES.getOrDefault(request.getString(WebConstants.typeOfCode) + "/" + request.getString(WebConstants.operator)
                        + "/" + request.getString(WebConstants.country), List.of())
                .forEach(c -> codes.put(new JSONObject().put(WebConstants.code, c)));
        return new JSONObject().put(WebConstants.codeList, codes);
    }

    private JSONObject credCustomer(JSONObject request)
    {
        String action = request.getString(WebConstants.action);
        String cid = "A".equals(action) ? String.valueOf(++lastCid) : findCid(request);
        if (cid == null)
            return new JSONObject().put(WebConstants.cid, "").put(WebConstants.resCode, "404");
        if ("D".equals(action)) {
            customers.remove(cid);
        } else {
            JSONObject customer = customers.computeIfAbsent(cid, k -> new JSONObject());
            customer.put(WebConstants.name, request.getString(WebConstants.name));
            JSONObject smpp = request.optJSONObject(WebConstants.SMPP);
            if (smpp != null && smpp.has(WebConstants.sysID))
                customer.put(WebConstants.sysID, smpp.getString(WebConstants.sysID));
        }
        return new JSONObject().put(WebConstants.cid, cid);
    }

    private JSONObject cdr(JSONObject request)
    {
        return new JSONObject().put(WebConstants.resCode, findByName(request) == null ? "404" : "200");
    }

    private JSONObject senderIDContent(JSONObject request)
    {
        JSONObject customer = findByName(request);
        if (customer == null)
            return new JSONObject().put(WebConstants.resCode, "404");
        customer.put(WebConstants.senderID, request.getString(WebConstants.senderID));
        customer.put(WebConstants.contentTemplate, request.getString(WebConstants.contentTemplate));
        return new JSONObject().put(WebConstants.resCode, "200");
    }

    /** The CID given, or else the one whose customer has the Name given; null when none is onboarded. */
    private String findCid(JSONObject request)
    {
        String cid = request.optString(WebConstants.cid);
        if (!cid.isEmpty())
            return customers.containsKey(cid) ? cid : null;
        return cidByName(request.getString(WebConstants.name));
    }

    private String cidByName(String name)
    {
        return customers.entrySet().stream().filter(e -> name.equals(e.getValue().getString(WebConstants.name)))
                .map(Map.Entry::getKey).findFirst().orElse(null);
    }

    private JSONObject findByName(JSONObject request)
    {
        String cid = cidByName(request.getString(WebConstants.name));
        return cid == null ? null : customers.get(cid);
    }
}

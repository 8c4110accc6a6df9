/*
 * A caller must call setUrl and then postJSON on the same thread, because the URL is read back
 * from that thread's own slot; one HttpClient, made with the instance, carries every post.
 */
package com.solnetro.airtel_customer_onboarding_backend.util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.json.JSONObject;

/**
 * Shared poster that sends a request's JSON to the URL last set and returns the reply body. The URL
 * is kept per thread, so requests served at once on different routes each post to their own.
 */
public class MyHttpPost
{
    private static MyHttpPost myHttpPost;

    private final HttpClient client = HttpClient.newHttpClient();

    /**
     * A thread that never called setUrl reads null here, and URI.create then throws a
     * NullPointerException in postJSON.
     */
    private final ThreadLocal<String> url = new ThreadLocal<>();

    private MyHttpPost(){}

    public static MyHttpPost getInstance()
    {
        if(myHttpPost==null)
            myHttpPost=new MyHttpPost();
        return myHttpPost;
    }

    public void setUrl(String url)
    {
        this.url.set(url);
    }

    /**
     * POSTs the request's JSON text to the URL last set and returns the reply body as text. A backend
     * that can't be reached, or an interrupted call, reaches the caller as an unchecked exception.
     */
    public String postJSON(JSONObject request)
    {
        HttpRequest httpRequest=HttpRequest.newBuilder(URI.create(url.get()))
                .header("Content-Type","application/json")
                .POST(HttpRequest.BodyPublishers.ofString(request.toString()))
                .build();
        try
        {
            // Only the body is returned; the HTTP status is not looked at, so a reply with an
            // error status reaches the caller as an ordinary string.
            return client.send(httpRequest,HttpResponse.BodyHandlers.ofString()).body();
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        catch (InterruptedException e)
        {
            // send clears the interrupt flag when it throws, so it is set again here for code
            // further up the thread to see.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }
}

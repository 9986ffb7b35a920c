package com.peltebex.peltebex.util;

import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;

import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * OkClient that sends a POST or PUT without parameters in its body (only @Query values) with an
 * empty body, as the server expects; OkHttp 2.4 and later refuse such a request without one.
 */
public class EmptyBodyOkClient extends OkClient {
    public EmptyBodyOkClient(OkHttpClient client) {
        super(client);
    }

    @Override
    public Response execute(Request request) throws IOException {
        if (request.getBody() == null && ("POST".equals(request.getMethod()) || "PUT".equals(request.getMethod()))) {
            request = new Request(request.getMethod(), request.getUrl(), request.getHeaders(), new TypedByteArray(null, new byte[0]));
        }
        return super.execute(request);
    }
}

/*
 * Fetches a URL with a GET request on a new thread, parses the body into a User and hands it to
 * the listener only when the User reports success.
 */
package com.dalralia.plug.tools;

import plugin.net.HttpUrlConnectionRequest;
import plugin.net.ResponseListener;

public class HomeDataRequest
{

    public HomeDataRequest() {

    }

    public void requestToken(final String url, final OnDataRequestListener<User> callback) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                new HttpUrlConnectionRequest().sendGet(url, new ResponseListener() {

                    @Override
                    public void onSuccess(String response) {
                        final User user = new User();
                        user.parse(response);
                        // A failed parse, a not-ok User or an HTTP error produces no callback at
                        // all.
                        if (user.isOk()) {
                            if (callback != null) {
                                callback.onRequestDataSuccess(user);
                            }
                        }
                    }

                    @Override
                    public void onError(int responseCode, String response) {

                    }
                });
            }
        }).start();
    }
}

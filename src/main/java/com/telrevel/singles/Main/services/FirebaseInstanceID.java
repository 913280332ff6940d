/*
 * Forwards each newly issued Firebase Cloud Messaging token to Library.update under the key
 * "device_token", so the device can keep receiving push messages after a token refresh.
 */
package com.telrevel.singles.Main.services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.telrevel.singles.Main.Helpers.Library;

public class FirebaseInstanceID  extends FirebaseMessagingService {


        @Override
        public void onNewToken(String refreshToken) {
                super.onNewToken(refreshToken);
                sendTheRegisteredTokenToWebServer(refreshToken);
        }

        public void sendTheRegisteredTokenToWebServer(final String token){
                Library.update(this, "device_token", token);
        }
}

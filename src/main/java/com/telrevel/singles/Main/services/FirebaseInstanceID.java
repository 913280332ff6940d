package com.telrevel.singles.Main.services;

import com.google.firebase.messaging.FirebaseMessagingService;

public class FirebaseInstanceID  extends FirebaseMessagingService {


        /**
         * Firebase calls this whenever the device token is created or refreshed.
         */
        @Override
        public void onNewToken(String refreshToken) {
                super.onNewToken(refreshToken);
                sendTheRegisteredTokenToWebServer(refreshToken);
        }

        public void sendTheRegisteredTokenToWebServer(final String token){
        }
}

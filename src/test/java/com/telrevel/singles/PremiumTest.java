/*
 * Robolectric tests of the premium subscription: the prices shown for each country, the M-Pesa
 * push payment through either request path, the server's premium flag unlocking the likes screen,
 * and the manual pay-bill sheet and code confirmation. The network country set with inCountry
 * picks the currency and decides whether the M-Pesa controls appear. Each test signs a user in,
 * opens InAppPremium and then checks the billing records stored by the test backend, the payment
 * dialog's views, toasts and App.getInstance().getPremium(). The backend and its settings are
 * shared across tests, so the test that changes a setting restores it.
 */
package com.telrevel.singles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.telrevel.singles.Main.Activities.LikesMe;
import com.telrevel.singles.Main.Activities.UserProfileLoad;
import com.telrevel.singles.Main.Billing.InAppPremium;
import com.telrevel.singles.Main.Fragments.DialogPayment;
import com.telrevel.singles.Main.Helpers.Apis;
import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.Libs;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.Main.services.FirebaseMessaging;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** The premium screen, M-Pesa payment, the server's premium and the manual confirmation. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    @BeforeClass
    public static void backend() {
        TestBackend.get();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The country the phone's network reports, which Library.getCountryCodeLib reads. */
    private static void inCountry(String iso) {
        // The shadow TelephonyManager lets the test choose the ISO code: "ke" gives shilling
        // prices and the M-Pesa controls, "us" gives dollar prices.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso(iso);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String clipboard() {
        // Reads the text of the first item in the primary clip, which each copy button replaces.
        return ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void kenyanUserStartsAnStkPushAndStaysUnpaid() throws Exception {
        inCountry("ke");
        String id = TestBackend.signIn(app(), "premium.ke@test.example", "secret1");
        TestBackend.imageLoader();
        Robolectric.buildActivity(MainActivity.class).setup();
        InAppPremium premium = Robolectric.buildActivity(InAppPremium.class).setup().get();
        View screen = premium.getWindow().getDecorView();
        // The Kenyan prices are 150 for a week, 450 for a month and 3500 for three months.
        assertEquals("Ksh. 150", text(screen, R.id.oneWkPrice));
        assertEquals("Ksh. 450", text(screen, R.id.oneMnthPrice));
        assertEquals("Ksh. 3500", text(screen, R.id.threeMnthsPrice));
        assertEquals("Save 33%", text(screen, R.id.saveOne));
        assertEquals("Save 12%", text(screen, R.id.saveThree));
        // Subscribing is only tried after Apis.PASSKEY has been filled in from the backend.
        TestBackend.waitFor(() -> Apis.PASSKEY.equals("standin-passkey"));

        // Choosing three months relabels the period button, and once a number is entered Subscribe
        // is enabled.
        screen.findViewById(R.id.threeMonthsLL).performClick();
        assertEquals("3 months", text(screen, R.id.btnPeriod));
        ((EditText) screen.findViewById(R.id.mpNumber)).setText("0712345678");
        assertTrue(screen.findViewById(R.id.btnSubscribe).isEnabled());
        screen.findViewById(R.id.btnSubscribe).performClick();
        Fragment[] progress = new Fragment[1];
        // The progress dialog is looked up by its tag, and the test waits until both the fragment
        // and its view exist.
        TestBackend.waitFor(() -> (progress[0] = premium.getSupportFragmentManager().findFragmentByTag("YourDialogTag")) != null
                && progress[0].getView() != null);
        // The push is the backend billing record of kind stkpush.php for this user; three months
        // is sent as value 101, with the phone number as typed.
        Map<String, Object> push = TestBackend.get().store().billing().stream()
                .filter(b -> b.get("kind").equals("stkpush.php") && b.get("myid").equals(id)).findFirst().get();
        assertEquals("0712345678", push.get("phone"));
        assertEquals("101", push.get("value"));
        View dialog = progress[0].getView();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.paySuccess).getVisibility());
        // The dialog shows the number in international form, so 0712345678 becomes 254712345678,
        // and an account reference made of the value, then KSD, then the user id.
        assertEquals("254712345678", text(dialog, R.id.phoneTv));
        assertEquals("101KSD" + id, text(dialog, R.id.acctTv));
        assertEquals("KES 3500", text(dialog, R.id.amtTv));

        SharedPreference preference = new SharedPreference(app());
        // Library.MyPremium asks the server; a positive premiumTime shows that the answer arrived,
        // yet premium stays false because nothing was paid.
        Library.MyPremium(app());
        TestBackend.waitFor(() -> preference.getLong("premiumTime") > 0);
        assertFalse(App.getInstance().getPremium());

        // Simulates the server's payment-result push: the result JSON is nested as a string under
        // the server_message key inside the data's message field.
        JSONObject result = new JSONObject().put("type", "lipaMessage").put("msgType", "unpaid").put("message", "Payment not received");
        FirebaseMessaging service = Robolectric.setupService(FirebaseMessaging.class);
        service.onMessageReceived(new RemoteMessage.Builder("singles@fcm.googleapis.com")
                .addData("message", new JSONObject().put(app().getString(R.string.server_message), result.toString()).toString()).build());
        // An unpaid result switches the dialog from success to error and shows the message in a
        // custom toast view.
        TestBackend.waitFor(() -> dialog.findViewById(R.id.payError).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dialog.findViewById(R.id.paySuccess).getVisibility());
        assertEquals("Payment not received", text(ShadowToast.getLatestToast().getView(), R.id.notification_text));
        assertFalse(App.getInstance().getPremium());
    }

    @Test
    public void withoutMpesaoldTheStkPushGoesThroughTheDarajaClient() {
        inCountry("ke");
        // With mpesaold off, the push goes through the processrequest record instead of
        // stkpush.php; the finally block sets it back to true because the backend settings outlive
        // this test.
        TestBackend.get().store().setSetting("mpesaold", "false");
        try {
            String id = TestBackend.signIn(app(), "premium.daraja@test.example", "secret1");
            int tokens = TestBackend.get().store().tokens().size();
            InAppPremium premium = Robolectric.buildActivity(InAppPremium.class).setup().get();
            // Opening the screen adds an access token to the backend's tokens; the test then lets
            // another 500 ms of wall-clock time pass before subscribing.
            TestBackend.waitFor(() -> TestBackend.get().store().tokens().size() > tokens);
            long answered = System.currentTimeMillis() + 500;
            TestBackend.waitFor(() -> System.currentTimeMillis() > answered);
            ((EditText) premium.findViewById(R.id.mpNumber)).setText("0712345678");
            premium.findViewById(R.id.btnSubscribe).performClick();
            Fragment[] progress = new Fragment[1];
            TestBackend.waitFor(() -> (progress[0] = premium.getSupportFragmentManager().findFragmentByTag("YourDialogTag")) != null
                    && progress[0].getView() != null);
            Map<String, Object> push = TestBackend.get().store().billing().stream()
                    .filter(b -> b.get("kind").equals("processrequest") && b.get("AccountReference").equals("33KSD" + id)).findFirst().get();
            assertEquals("254712345678", push.get("PhoneNumber"));
            assertEquals("450", push.get("Amount"));
            // The callback URL carries the user's email and the value as query parameters.
            assertEquals(Apis.URL_CALLBACK + "?name=premium.daraja@test.example&value=33", push.get("CallBackURL"));
            assertEquals(View.VISIBLE, progress[0].getView().findViewById(R.id.paySuccess).getVisibility());
            assertFalse(App.getInstance().getPremium());
        } finally {
            TestBackend.get().store().setSetting("mpesaold", "true");
        }
    }

    @Test
    public void premiumRecordedOnTheServerOpensTheLikesGate() throws Exception {
        String liker = TestBackend.createUser("premium.liker@test.example", "secret1", "username", "Liam", "gender", "male",
                "genderMeet", "female");
        String id = TestBackend.signIn(app(), "premium.liked@test.example", "secret1");
        // Records on the backend that the liker liked this user, so the likes list holds exactly
        // one card.
        TestBackend.call("SET_SWIPES_URL", new JSONObject().put("MyId", liker).put("user2ID", id).put("type", "liked"));
        LikesMe locked = likes();
        // Without premium the see-likes button is visible, and tapping the card opens
        // InAppPremium.
        assertEquals(View.VISIBLE, locked.findViewById(R.id.btnSeeLikes).getVisibility());
        assertEquals(InAppPremium.class.getName(), shadowOf(locked).getNextStartedActivity().getComponent().getClassName());

        // Premium is set directly in the store and then fetched through Library.MyPremium, after
        // which a new likes screen is built.
        TestBackend.get().store().setPremium(id, true, "2027-01-31");
        Library.MyPremium(app());
        TestBackend.waitFor(() -> App.getInstance().getPremium());
        LikesMe open = likes();
        assertEquals(View.GONE, open.findViewById(R.id.btnSeeLikes).getVisibility());
        Intent profile = shadowOf(open).getNextStartedActivity();
        // With premium the button is hidden, and tapping the card opens the liker's profile with
        // their id in the userId extra.
        assertEquals(UserProfileLoad.class.getName(), profile.getComponent().getClassName());
        assertEquals(liker, profile.getStringExtra("userId"));
    }

    /** Opens the likes screen and taps the first card's photo. */
    private static LikesMe likes() {
        LikesMe likes = Robolectric.buildActivity(LikesMe.class).setup().get();
        RecyclerView grid = likes.findViewById(R.id.myLikes);
        // Waits for exactly one card, then runs 400 ms of main-looper time before looking up the
        // card's view holder.
        TestBackend.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.profileImg).performClick();
        return likes;
    }

    @Test
    public void manualPayBillSheetCopiesItsDetails() {
        inCountry("ke");
        String id = TestBackend.signIn(app(), "premium.manual@test.example", "secret1");
        InAppPremium premium = Robolectric.buildActivity(InAppPremium.class).setup().get();
        premium.findViewById(R.id.btnManual).performClick();
        // Libs.dialog is a static field holding the manual sheet, which shows the one-month
        // amount.
        assertTrue(Libs.dialog.isShowing());
        assertEquals("Ksh. 450", text(Libs.dialog.getWindow().getDecorView(), R.id.txtAmount));
        Libs.dialog.findViewById(R.id.copyPb).performClick();
        // Each copy button puts its value on the clipboard: first the pay-bill number, then the
        // account reference, 33KSD followed by the user id.
        assertEquals("YOUR_BUSINESS_SHORT_CODE", clipboard());
        Libs.dialog.findViewById(R.id.copyAccount).performClick();
        assertEquals("33KSD" + id, clipboard());
    }

    @Test
    public void outsideKenyaSubscribeStartsNoMpesaPayment() {
        inCountry("us");
        String id = TestBackend.signIn(app(), "premium.us@test.example", "secret1");
        InAppPremium premium = Robolectric.buildActivity(InAppPremium.class).setup().get();
        // Outside Kenya the prices are in dollars and the M-Pesa number field and manual button
        // are hidden, but Subscribe stays enabled.
        assertEquals("$ 5", ((TextView) premium.findViewById(R.id.oneMnthPrice)).getText().toString());
        assertEquals(View.GONE, premium.findViewById(R.id.mpNumber).getVisibility());
        assertEquals(View.GONE, premium.findViewById(R.id.btnManual).getVisibility());
        assertTrue(premium.findViewById(R.id.btnSubscribe).isEnabled());
        premium.findViewById(R.id.btnSubscribe).performClick();
        // Idling the looper runs everything the tap posted; afterwards no progress dialog exists
        // and no billing record names this user.
        shadowOf(premium.getMainLooper()).idle();
        assertNull(premium.getSupportFragmentManager().findFragmentByTag("YourDialogTag"));
        assertTrue(TestBackend.get().store().billing().stream().noneMatch(b -> id.equals(b.get("myid"))));
        assertFalse(App.getInstance().getPremium());
    }

    @Test
    public void manualConfirmationOfAnUnknownCodeIsNotPaid() {
        inCountry("ke");
        TestBackend.signIn(app(), "premium.code@test.example", "secret1");
        InAppPremium premium = Robolectric.buildActivity(InAppPremium.class).setup().get();
        // The payment dialog is built directly with paid set to false, which gives it the Failed!
        // title and the manual confirmation button.
        DialogPayment payment = new DialogPayment();
        Bundle args = new Bundle();
        args.putBoolean("paid", false);
        payment.setArguments(args);
        payment.show(premium.getSupportFragmentManager(), "payment");
        shadowOf(premium.getMainLooper()).idle();
        assertEquals("Failed!", text(payment.requireView(), R.id.title));
        payment.requireView().findViewById(R.id.btnManual).performClick();
        ((EditText) Libs.dialog.findViewById(R.id.messageBox)).setText("QX12AB34CD");
        Libs.dialog.findViewById(R.id.loginBtn).performClick();
        // The result toast uses a custom view, so the test waits until the latest toast has one
        // that contains a subject field.
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && ShadowToast.getLatestToast().getView().findViewById(R.id.subject) != null);
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("Failed", text(toast, R.id.subject));
        // The backend has no payment for this code, so the toast names the code as not found and
        // premium stays off.
        assertEquals("No payment was found for the code QX12AB34CD", text(toast, R.id.message));
        assertFalse(App.getInstance().getPremium());
    }
}

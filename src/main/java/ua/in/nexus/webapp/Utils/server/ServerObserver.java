/*
 * Builds form parameters for registration and login and posts them through HttpConnection, turning
 * the raw response into a yes/no outcome for the caller. trySignUp and trySignIn each wrap the
 * caller's EventHandler in an inner one. A transport failure passes through unchanged, while a
 * received body goes through checkResponse, which decides success. The pairs are form-encoded and
 * sent in list order.
 */
package ua.in.nexus.webapp.Utils.server;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import ua.in.nexus.webapp.AppConfig;

public class ServerObserver {


    /**
     * Several constants share one value: LOGIN_PARAM and REG_FULLNAME; PASS_PARAM, RE_PASS_PARAM
     * and REG_PASSWORD; STEP_PARAM, REG_STEP and REG_STEP2; and both AGREES names.
     */
    public static final String LOGIN_PARAM = "val[full_name]";

    public static final String EMAIL_PARAM = "val[login]";

    public static final String PASS_PARAM = "val[password]";

    public static final String REMEMBER_PARAM = "val[remember_me]";

    public static final String TASK_PARAM = "task";

    public static final String TRY_LOGIN_VALUE = "trylogin";

    public static final String RE_PASS_PARAM = "val[password]";

    public static final String STEP_PARAM = "val[step]";

    public static final String STEP_SIGNUP_VALUE = "1";

    public static final String STEP2_SIGNUP_VALUE = "2";

    public static final String AGREES1 = "val[agree]";

    public static final String AGREES2 = "val[agree]";


public static final String REG_FULLNAME = "val[full_name]";
    public static final String REG_EMAIL = "val[email]";
    public static final String REG_PASSWORD = "val[password]";
    public static final String REG_STEP2 = "val[step]";
    public static final String REG_STEP = "val[step]";
    public static final String REG_LANG = "phpfoxerlang";


    public static List<NameValuePair> paramsForSignUp (UserInfo userInfo) {
        Log.i("!!!!", "in paramsForSignUp ");

        List<NameValuePair> pairs = new ArrayList<NameValuePair>();

        // The password and the repeated password both go under "val[password]", so the encoded
        // form holds that name twice, in this order.
        pairs.add(new BasicNameValuePair(LOGIN_PARAM, userInfo.getLogin()));
        pairs.add(new BasicNameValuePair(REG_EMAIL, userInfo.getEmail()));
        pairs.add(new BasicNameValuePair(PASS_PARAM, userInfo.getPassword()));
        pairs.add(new BasicNameValuePair(RE_PASS_PARAM, userInfo.getRepassword()));
        pairs.add(new BasicNameValuePair(STEP_PARAM, STEP_SIGNUP_VALUE));
        pairs.add(new BasicNameValuePair(AGREES1,"1"));
        // The language is the default locale's language code, for example "en".
        pairs.add(new BasicNameValuePair(REG_LANG,  Locale.getDefault().getLanguage()));

        Log.i("!!!!", "lang signup in params for SU: "+ Locale.getDefault().getLanguage());
        return pairs;
    }


    /**
     * Sends the same fields as paramsForSignUp; only the step value differs, "2" instead of "1".
     */
    public static List<NameValuePair> paramsForSignUp2 (UserInfo userInfo) {
        Log.i("!!!!", "in paramsForSignUp2 ");
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();

        pairs.add(new BasicNameValuePair(LOGIN_PARAM, userInfo.getLogin()));
        pairs.add(new BasicNameValuePair(REG_EMAIL, userInfo.getEmail()));
        pairs.add(new BasicNameValuePair(PASS_PARAM, userInfo.getPassword()));
        pairs.add(new BasicNameValuePair(RE_PASS_PARAM, userInfo.getRepassword()));

        pairs.add(new BasicNameValuePair(STEP_PARAM, STEP2_SIGNUP_VALUE));
        Log.i("!!!!", "STEP2_SIGNUP_VALUE = "+ STEP2_SIGNUP_VALUE+"");
        pairs.add(new BasicNameValuePair(AGREES1,"1"));
        pairs.add(new BasicNameValuePair(REG_LANG,  Locale.getDefault().getLanguage()));
        Log.i("!!!!", "lang signup in params for SU: " + Locale.getDefault().getLanguage());

        return pairs;
    }
    public static List<NameValuePair> paramsForSignIn(UserInfo userInfo) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();

        pairs.add(new BasicNameValuePair(EMAIL_PARAM, userInfo.getEmail()));
        pairs.add(new BasicNameValuePair(PASS_PARAM, userInfo.getPassword()));
        pairs.add(new BasicNameValuePair(TASK_PARAM, TRY_LOGIN_VALUE));
        pairs.add(new BasicNameValuePair(REMEMBER_PARAM, "1"));

        // Side effect: each build of the sign-in parameters sets AppConfig.FLAG_Signup to "1",
        // even if the request is never sent.
        AppConfig.FLAG_Signup = "1";
        return pairs;
    }


    protected static void checkResponse (Message message, EventHandler handler){

        Log.i("!!!!", "Observer->checkResponseTry...");

        // data is the body string that HttpConnection put in msg.obj; a Message with null data
        // would throw here.
        String x = message.data.toString();
        Log.i("!!!!", "ResponseTry_Register:"+ x);


           // Success only when the body is exactly "1". Other bodies, such as "0" or error text,
           // go on as DID_FAIL data.
           if (x.equals("1")){
               handler.handle(new Message(Message.DID_SUCCEED));
           }
            else{
               handler.handle(new Message(Message.DID_FAIL, x));
           }

    }


    /**
     * The caller's handler hears the checked answer from checkResponse, and a transport failure as
     * it came; the start stops at the inner handler.
     */
    public static void trySignUp(final EventHandler handler, UserInfo userInfo ) {
        try {

            // EventHandler's implicit Handler() constructor binds to the calling thread's Looper,
            // so trySignUp needs a thread with one, and the callbacks run there.
            EventHandler eventHandler = new EventHandler() {
                @Override
                public void didSucceed(Message message) {
                    Log.i("!!!!", "so.trySU.ChechResponse:");
                    checkResponse(message, handler);
                }

                @Override
                public void didStart(Message message) {

                }

                @Override
                public void didFail(Message message) {
                    handler.handle(message);
                }
                    };


            List<NameValuePair> pairs = paramsForSignUp(userInfo);


            // post only registers and pushes the connection; results arrive later through
            // eventHandler. If building the form entity throws, the empty catch below takes it,
            // and handler then gets no callback at all.
            new HttpConnection(eventHandler).post("https://social-app.example/phpfoxer.php?do=/mobile/phpfoxer/register", new UrlEncodedFormEntity(pairs));
            Log.i("!!!!", "S.observerTRegister new HttpConn...");

        } catch (Exception e) {
        }
    }



    /**
     * Same flow as trySignUp, except the inner callbacks are logged too.
     */
    public static void trySignIn(final EventHandler handler, UserInfo userInfo ){
        try {

            // The wrapping is the same as in trySignUp, so the same Looper rule applies to the
            // calling thread.
            EventHandler eventHandler = new EventHandler() {
                @Override
                public void didSucceed(Message message) {
                    Log.i("!!!!", "didSucc");
                    checkResponse(message, handler);
                }

                @Override
                public void didStart(Message message) {
                    Log.i("!!!!", "didStart");
                }

                @Override
                public void didFail(Message message) {
                    Log.i("!!!!", "didfail");
                    handler.handle(message);
                }
            };


            List<NameValuePair> pairs = paramsForSignIn(userInfo);

            // Cookies set by the login response land in the cookie store that HttpConnection
            // shares, so later connections send them.
            new HttpConnection(eventHandler).post("https://social-app.example/phpfoxer.php?do=/mobile/phpfoxer/login", new UrlEncodedFormEntity(pairs));
            Log.i("!!!!", "S.observerTLogin new HttpConn... https://social-app.example/phpfoxer.php?do=/mobile/phpfoxer/login" );
        }   catch (Exception e) {
        }
    }

}

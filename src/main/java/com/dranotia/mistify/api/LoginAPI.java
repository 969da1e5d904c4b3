/*
 * Wraps the account endpoints of a Retrofit interface (lookup, environment discovery, password
 * login, two-factor login, the current-user call and logout). Each call is sent asynchronously
 * with enqueue and answered through a listener callback. Request bodies are built as JSON strings,
 * with values escaped by JSONObject.quote. After a successful password login, savedCredential
 * pulls the session and CSRF cookies out of the response headers. It writes them to default
 * SharedPreferences under keys suffixed with the selected environment. One instance holds the
 * Context used for Retrofit setup, string resources and preferences.
 */
package com.dranotia.mistify.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dranotia.mistify.R;
import com.dranotia.mistify.api.interfaces.LoginInterface;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.api.listeners.EnvironmentAPIListener;
import com.dranotia.mistify.api.listeners.LoginAPIListener;
import com.dranotia.mistify.api.listeners.LogoutAPIListener;
import com.dranotia.mistify.api.listeners.LookupAPIListener;
import com.dranotia.mistify.api.listeners.LookupGovEnvListener;
import com.dranotia.mistify.model.EnvModel;
import com.dranotia.mistify.model.LookUpMdl;
import com.dranotia.mistify.model.SelfMdl;
import com.dranotia.mistify.util.SharedPreferencesUtil;

import org.json.JSONObject;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginAPI {
    public static final String SSO_URL = "SSO_URL";
    private static final String TAG = "LoginAPI";
    /**
     * Used to build Retrofit clients, read the selected environment, reach preferences and look up
     * string resources for the life of this object.
     */
    private Context ctx;
    /**
     * Cookie names for session and CSRF, filled from API.getCookiesKeyNames on each credential
     * save; they stay empty until a login reply carries cookies and are read only inside
     * savedCredential.
     */
    private String sessionKey = "";
    private String csrfKey = "";

    public LoginAPI(Context context) {
        ctx = context;
    }

    /**
     * JSONObject.quote adds the surrounding quotes and escapes quote and backslash characters, so
     * an email such as a"b is sent as "a\"b" and the body stays valid JSON.
     */
    private RequestBody getLoginRequestBody(String username, String password) {
        return RequestBody.create(
                MediaType.parse("application/json"), "{\"email\": " + JSONObject.quote(username) + ",\"password\": " + JSONObject.quote(password) + "}");
    }

    /**
     * Same single-field shape as the environment body below; both send only the quoted email.
     */
    private RequestBody getLookUpRequestBody(String username) {
        return RequestBody.create(
                MediaType.parse("application/json"), "{\"email\": " + JSONObject.quote(username) + "}");
    }

    private RequestBody getEnvRequestBody(String email) {
        return RequestBody.create(
                MediaType.parse("application/json"), "{\"email\": " + JSONObject.quote(email) + "}");
    }

    /**
     * Returns true only when both a CSRF cookie and a session cookie are found and stored; an
     * empty cookie list, a missing cookie or any exception gives false, which login turns into
     * loginFailed.
     */
    private boolean savedCredential(Response<ResponseBody> response) {
        try {
            // A fresh CookieManager is made on each call and installed as the process-wide default
            // handler, so this store holds only the cookies that put parses from this response's
            // headers against the request URL.
            CookieManager cookieManager = new CookieManager();
            CookieHandler.setDefault(cookieManager);
            cookieManager.put(URI.create(response.raw().request().url().toString()), response.headers().toMultimap());
            CookieStore cookieStore = cookieManager.getCookieStore();
            List<HttpCookie> listOfCookies = cookieStore.getCookies();
            if (!listOfCookies.isEmpty()) {
                // Key names depend only on the domain of the first cookie; the array is read as
                // session name first, then CSRF name.
                String[] cookiesKeyNames = API.getCookiesKeyNames(listOfCookies.get(0).getDomain());
                sessionKey = cookiesKeyNames[0];
                csrfKey = cookiesKeyNames[1];
                String sessionId = "";
                String csrfToken = "";
                String csrfKeyName = "";
                String sessionKeyName = "";
                // Each cookie is matched against the domain-specific names or the generic
                // csrftoken and sessionid names; the CSRF test runs first, and if several cookies
                // match the same kind, the last one's value wins.
                for (HttpCookie cookie : listOfCookies) {
                    if (cookie.getName().equals(csrfKey) || cookie.getName().equals("csrftoken")) {
                        csrfToken = cookie.getValue();
                        csrfKeyName = cookie.getName();
                        Log.v(TAG, "****TOKEN**** received");
                    } else if (cookie.getName().equals(sessionKey) || cookie.getName().equals("sessionid")) {
                        sessionId = cookie.getValue();
                        sessionKeyName = cookie.getName();
                        Log.v(TAG, "****SESSION**** received");
                    }
                }

                // If no session id or token is received.
                if (csrfToken.isEmpty() || sessionId.isEmpty()) {
                    return false;
                } else {
                    // Keys are scoped by environment: with selected environment E, the values go
                    // under API.SESSIONID + "." + E and API.CSRFTOKEN + "." + E, so each
                    // environment keeps its own pair.
                    String envSelected = SharedPreferencesUtil.getEnvSelected(ctx);
                    String sessiondIdKey = API.SESSIONID + "." + envSelected;
                    String tokenKey = API.CSRFTOKEN + "." + envSelected;


                    //Save session id and token to shared preference.
                    SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(ctx);
                    SharedPreferences.Editor editor = preference.edit();
                    // Stored as cookie-header text name=value, for example sessionid=abc, keeping
                    // whichever name actually matched.
                    editor.putString(sessiondIdKey, sessionKeyName + "=" + sessionId);
                    editor.putString(tokenKey, csrfKeyName + "=" + csrfToken);
                    // apply writes to disk in the background but updates the in-memory preferences
                    // at once, so code run after the listener fires sees the new values.
                    editor.apply();
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "Unable to retrieve Token and Session ID. Exception: " + e.getMessage());
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "savedCredentails() " + ex.getMessage());
        }

        return false;
    }

    /**
     * Posts the email; a 2xx reply passes the parsed body to lookupSuccess, and any other status
     * passes the HTTP reason phrase, or a fixed text if that is null, to lookupFailed.
     */
    public void lookup(String email, final LookupAPIListener l) {
        final RequestBody requestBody = getLookUpRequestBody(email);
        Call<LookUpMdl> call = API.getRetrofit(ctx, LoginInterface.class).lookup(requestBody);
        call.enqueue(new Callback<LookUpMdl>() {
            @Override
            public void onResponse(Call<LookUpMdl> call,
                                   Response<LookUpMdl> response) {
                Log.v(TAG, "Lookup Successful!");

                if (response.isSuccessful()) {
                    l.lookupSuccess(response.body());
                } else {
                    Log.e(TAG, "Encountered network issue while calling /lookup.");
                    String errorMessage = (response.message() != null) ? response.message() : "Encountered an issue while lookup . Please try again.";
                    l.lookupFailed(errorMessage);
                }
            }

            @Override
            public void onFailure(Call<LookUpMdl> call, Throwable throwable) {
                Log.e(TAG, "Encountered network issue while calling /lookup.");
                l.lookupFailed("Encountered an issue while lookup . Please try again.");
            }
        });
    }

    /**
     * Same flow as lookup but against the production Retrofit client and the environment endpoint;
     * on a non-2xx status the reason phrase is passed on as is.
     */
    public void fetchProdUserEnvironments(String email, final EnvironmentAPIListener l) {
        final RequestBody requestBody = getEnvRequestBody(email);
        Call<EnvModel> call = API.getRetrofitForProductionEnv(ctx, LoginInterface.class).getEnvs(requestBody);
        call.enqueue(new Callback<EnvModel>() {
            @Override
            public void onResponse(Call<EnvModel> call,
                                   Response<EnvModel> response) {
                Log.v(TAG, "Lookup Successful!");

                if (response.isSuccessful()) {
                    l.fetchEnvironmentSuccess(response.body());
                } else {
                    Log.e(TAG, "Encountered network issue while calling fetch environments.");
                    l.fetchEnvironmentError(response.message());
                }
            }

            @Override
            public void onFailure(Call<EnvModel> call, Throwable throwable) {
                Log.e(TAG, "Encountered network issue while calling fetch environments.");
                l.fetchEnvironmentError("Encountered an issue while fetching user environments. Please try again.");
            }
        });
    }

    /**
     * Identical to fetchProdUserEnvironments except that the staging Retrofit client is used.
     */
    public void fetchStagingUserEnvironments(String email, final EnvironmentAPIListener l) {
        final RequestBody requestBody = getEnvRequestBody(email);
        Call<EnvModel> call = API.getRetrofitForStagingEnv(ctx, LoginInterface.class).getEnvs(requestBody);
        call.enqueue(new Callback<EnvModel>() {
            @Override
            public void onResponse(Call<EnvModel> call,
                                   Response<EnvModel> response) {
                Log.v(TAG, "Lookup Successful!");

                if (response.isSuccessful()) {
                    l.fetchEnvironmentSuccess(response.body());
                } else {
                    Log.e(TAG, "Encountered network issue while calling fetch environments.");
                    l.fetchEnvironmentError(response.message());
                }
            }

            @Override
            public void onFailure(Call<EnvModel> call, Throwable throwable) {
                Log.e(TAG, "Encountered network issue while calling fetch environments.");
                l.fetchEnvironmentError("Encountered an issue while fetching user environments. Please try again.");
            }
        });
    }

    /**
     * Queries the government environment chosen by govEnvs through the lookup endpoint with an
     * email-only body; unlike lookup, the listener gets the whole Retrofit Response, not just its
     * body.
     */
    public void fetchGovUserEnvironments(String email, API.GovEnvs govEnvs, final LookupGovEnvListener l) {
        final RequestBody requestBody = getEnvRequestBody(email);
        Call<LookUpMdl> call = API.getRetrofitForGovEnv(ctx, govEnvs, LoginInterface.class).lookup(requestBody);
        call.enqueue(new Callback<LookUpMdl>() {
            @Override
            public void onResponse(Call<LookUpMdl> call,
                                   Response<LookUpMdl> response) {
                Log.v(TAG, "Lookup Successful!");

                if (response.isSuccessful()) {
                    l.lookupSuccess(response);
                } else {
                    Log.e(TAG, "Encountered network issue while calling fetch environments.");
                    l.lookupFailed(response.message());
                }
            }

            @Override
            public void onFailure(Call<LookUpMdl> call, Throwable throwable) {
                Log.e(TAG, "Encountered network issue while calling fetch environments.");
                l.lookupFailed("Encountered an issue while fetching user environments. Please try again.");
            }
        });
    }

    /**
     * Login using username/email and password
     *
     * @param email         username/email
     * @param password      plain password
     * @param loginListener Application implementation of this listener. These application specific actions will be called from api layer.
     */
    public void login(String email, String password,
                      final LoginAPIListener loginListener) {
        // Only exceptions thrown while building or enqueuing the call reach the outer catch; they
        // are logged and the listener is not called.
        try {
            final RequestBody requestBody = getLoginRequestBody(email, password);
            Call<ResponseBody> call = API.getRetrofit(ctx, LoginInterface.class).login(requestBody);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call,
                                       Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        // A 2xx reply counts as a login only if both cookies can be stored;
                        // otherwise the generic login_failed string is reported.
                        if (savedCredential(response)) {
                            // Run application specific actions.
                            loginListener.loginSuccess();
                        } else {
                            Log.e(TAG, "Cannot save credentials :" + response.errorBody());
                            loginListener.loginFailed(ctx.getResources().getString(R.string.login_failed));
                        }
                    } else {
                        String errorMessage;
                        try {
                            // Reading the error body or trimming it may throw; both cases fall
                            // back to the login_failed string.
                            errorMessage = extractErrorMessage(response.errorBody().string());
                        } catch (IOException | RuntimeException e) {
                            errorMessage = ctx.getResources().getString(R.string.login_failed);
                            e.printStackTrace();
                        }
                        Log.e(TAG, "Login was not successful:" + response.errorBody());
                        loginListener.loginFailed(errorMessage);
                    }
                }

                // A transport failure, with no HTTP reply at all, gives a fixed message.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                    Log.e(TAG, "Encountered network issue while calling /login. ");
                    loginListener.loginFailed("Encountered an issue while logging in. Please try again.");
                }
            });
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }

    }

    /**
     * Drops the first 11 and last 3 characters: a 20-character body yields characters 11 to 16. A
     * body shorter than 14 characters makes substring throw StringIndexOutOfBoundsException, which
     * the caller's RuntimeException catch turns into login_failed.
     */
    private String extractErrorMessage(String toBeExtracted) {
        return toBeExtracted.substring(11, toBeExtracted.length() - 3);
    }

    /**
     * A 2xx reply is wrapped in MSTResponse and handed to success. Otherwise the error body text
     * is sent, or the reason phrase if there is no error body or reading it throws IOException.
     */
    public void getSelf(final APIListener l) {
        Call<SelfMdl> call = API.getRetrofit(ctx, LoginInterface.class).getSelf();
        call.enqueue(new Callback<SelfMdl>() {
            @Override
            public void onResponse(Call<SelfMdl> call,
                                   Response<SelfMdl> response) {
                if (response.isSuccessful()) {
                    l.success(new MSTResponse(response));
                } else {
                    try {
                        String message = response.errorBody() != null ? response.errorBody().string() : response.message();
                        l.failed(message);
                    } catch (IOException e) {
                        l.failed(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<SelfMdl> call, Throwable throwable) {
                // Transport failures are logged and reported to the listener as failed.
                Log.e(TAG, "Encountered network issue while calling /self.");
                l.failed("Encountered an issue while calling /self. Please try again.");
            }
        });
    }

    /**
     * Builds the body {"two_factor": code} with the code escaped and quoted.
     */
    private RequestBody getLogin2FRequestBody(String twoFactorCode,
                                              Context ctx) {
        return RequestBody.create(
                MediaType.parse("application/json"), "{\"two_factor\": " + JSONObject.quote(twoFactorCode) + "}");
    }

    /**
     * Unlike login, a 2xx reply here stores no cookies and goes straight to loginSuccess, and any
     * non-2xx status reports the fixed login2f_failed string.
     */
    public void login2f(String twoFactorCode, final LoginAPIListener loginListener) {
        final RequestBody requestBody = getLogin2FRequestBody(twoFactorCode, ctx);
        Call<ResponseBody> call = API.getRetrofit(ctx, LoginInterface.class).login2f(requestBody);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    loginListener.loginSuccess();
                } else {
                    Log.e(TAG, "Login2F was not successful:" + response.errorBody().toString());
                    loginListener.loginFailed(ctx.getResources().getString(R.string.login2f_failed));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                Log.e(TAG, "Encountered network issue while calling /login/two_factor.");
                loginListener.loginFailed("Encountered an issue while logging2f in. Please try again.");
            }
        });
    }

    /**
     * Any HTTP reply, whatever its status, is reported as logoutSuccess; only a transport failure
     * reaches logoutFailed.
     */
    public void logout(final LogoutAPIListener l) {
        Call<ResponseBody> call = API.getRetrofit(ctx, LoginInterface.class).logout();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.v(TAG, "Logout Successful!");
                l.logoutSuccess();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                Log.e(TAG, "Encountered network issue while calling /logout.");
                l.logoutFailed("Encountered an issue while logging out. Please try again.");
            }
        });
    }
}

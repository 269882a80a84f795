// Stand-in for the DS API client library's sign-in calls, answered by the stand-in server for the
// sphere that the settings hold.
package com.garlevio.dsapi.v1;

import com.garlevio.dsapi.v1.server.DsApiServer;
import com.garlevio.dsapi.v1.type.DsApiAuthGetSphere;
import com.garlevio.dsapi.v1.type.DsApiCommunity;
import com.garlevio.dsapi.v1.type.DsApiSuccess;
import com.garlevio.dsapi.v1.type.DsApiUser;

public final class AuthApi {
    private AuthApi() {
    }

    /** The sphere of a community code or of a member's email. */
    public static DsApiResponse<DsApiAuthGetSphere> getSphere(String codeOrEmail) {
        return DsApiServer.get().findSphere(codeOrEmail);
    }

    public static DsApiResponse<DsApiAuthGetSphere> getSphere(long sphereId) {
        return DsApiServer.get().getSphere(sphereId);
    }

    /** The stand-in server keeps one language a community, so languageTag picks nothing. */
    public static DsApiResponse<DsApiCommunity> getCommunity(String languageTag) {
        return DsApiServer.get().getCommunity(DsApiSettings.getInstance().getSphereId());
    }

    public static DsApiResponse<DsApiUser> loginWithEmail(String email, String password) {
        return signedIn(DsApiServer.get().signIn(DsApiSettings.getInstance().getSphereId(), email, true, password));
    }

    public static DsApiResponse<DsApiUser> loginWithUsername(String username, String password) {
        return signedIn(DsApiServer.get().signIn(DsApiSettings.getInstance().getSphereId(), username, false, password));
    }

    public static DsApiResponse<DsApiSuccess> recoverPassword(String email, String handle) {
        return DsApiServer.get().recoverPassword(DsApiSettings.getInstance().getSphereId(), email, handle);
    }

    /** A member who signed in is the current user from then on. */
    private static DsApiResponse<DsApiUser> signedIn(DsApiResponse<DsApiUser> response) {
        if (DsApiResponseUtils.isSuccess(response)) {
            DsApiCurrentUser.getInstance().setUser(response.result);
        }
        return response;
    }
}
